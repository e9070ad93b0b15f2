package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UITianGong;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;

import org.junit.Test;

/**
 * The forge's inlay tab (forge.txt): the Jade into the Sword's empty slot 1 (16017), then the
 * Ruby out of slot 0 (16018, the slot goes out as 0 + 2) into the bag.
 */
public class ForgeGemTest extends GameTest {
    @Test
    public void inlayAndRemoveAGem() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", ForgeHelper.SCENE);
        UITianGong forge = ForgeHelper.open(host);
        ForgeHelper.tab(host, forge, ForgeHelper.INLAY, forge.m_tgListbox_XiangQian);
        ForgeHelper.row(host, 0);
        assertTrue(host.waitFor(3000, () -> forge.m_tgGrid04.m_data != null));

        host.tap(340, 157);                                         // slot 1 (top right), empty
        tapMenu(forge);                                             // 镶嵌灵石
        assertTrue(host.waitFor(3000, () -> forge.m_lsFrame != null
                && DWControlsManager.getInstance().contains(forge.m_lsFrame)
                && forge.m_listbox_LingShiList.getSubItemSize() > 0));
        host.waitMs(300);
        host.tap(390, 139);                                         // the Jade
        host.confirm();
        assertTrue(host.waitRequest(16017, 3000));
        assertEquals("0000000000002333" + ForgeHelper.SWORD, host.requests(16017).get(0));
        assertTrue(host.waitFor(3000, () -> ForgeHelper.sword().m_hasGem[1] == 1 && forge.m_tgGrid05[1].m_data != null));

        host.tap(82, 157);                                          // slot 0 (top left), the Ruby
        tapMenu(forge);                                             // 取下灵石
        host.confirm();
        assertTrue(host.waitRequest(16018, 3000));
        assertEquals(ForgeHelper.SWORD + "02", host.requests(16018).get(0));
        assertTrue(host.waitFor(3000, () -> ForgeHelper.sword().m_hasGem[0] == 0 && "Ruby".equals(ItemsHelper.itemAt(0, 3))));
        assertNull(forge.m_tgGrid05[0].m_data);
    }

    /** Waits for the slot's one-line menu on the window and taps it. */
    private void tapMenu(UITianGong forge) {
        assertTrue(host.waitFor(3000, () -> GameHost.find(forge.m_tgFrame, DWPopMenu.class) != null));
        host.waitMs(300);
        host.tapOn(GameHost.find(forge.m_tgFrame, DWPopMenu.class));
    }
}
