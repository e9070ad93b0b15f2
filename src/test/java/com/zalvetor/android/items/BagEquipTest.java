/*
 * Opens the bag from the HUD on the items scenario and checks equipping, then unequipping. Each
 * step is checked two ways: by the encoded request that goes out, and by where the role's cells
 * hold the items afterwards. Both halves use the same bag window, whose use button is relabelled
 * to match the cell tapped.
 */
package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** The bag from the HUD: an item's details, equip the Sword, take the Helmet off. */
public class BagEquipTest extends GameTest {
    @Test
    public void detailsThenEquipAndUnequip() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(278, 437);                                  // HUD bag
        assertEquals("Sword", ItemsHelper.itemAt(0, 0));
        host.tap(448, 135);                                  // bag cell 0: the Sword's details
        // The details frame and use button are private, so they are read reflectively through
        // GameHost.field. A non-null frame shows the cell tap built the details panel.
        Object bag = UIWindows.getInstance().m_bag;
        assertNotNull(GameHost.field(bag, "m_item_frame"));
        assertEquals("装备", ItemsHelper.label(GameHost.field(bag, "m_item_use")));
        host.tap(310, 400);                                  // 装备
        assertTrue(host.waitRequest(16009, 3000));
        assertEquals("000000", host.requests(16009).get(0)); // bag column 0, cell 0
        // Equipping moves the Sword from bag cell 0 to equipment cell 1, so bag cell 0 must then
        // be empty.
        assertTrue(host.waitFor(3000, () -> "Sword".equals(ItemsHelper.itemAt(1, 1))));
        assertNull(ItemsHelper.itemAt(0, 0));

        host.tap(120, 100);                                  // equipment cell 0: the Helmet
        assertEquals("卸下", ItemsHelper.label(GameHost.field(bag, "m_item_use")));
        host.tap(310, 400);
        assertTrue(host.waitRequest(16010, 3000));
        assertEquals("010000", host.requests(16010).get(0)); // equipment column 1, cell 0
        assertTrue(host.waitFor(3000, () -> "Helmet".equals(ItemsHelper.itemAt(0, 3))));
        assertNull(ItemsHelper.itemAt(1, 0));
    }
}
