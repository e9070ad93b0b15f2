/*
 * Buys the same cash-shop item twice. The first 60024 succeeds, and the second is refused for lack
 * of yuanbao. Both outcomes are read from the last chat line. The refusal also adds a DWMessageBox
 * offering a recharge to the shop frame, which the success must not do. buyWindowShown counts the
 * buy window as open only while its frame is both set and registered with DWControlsManager.
 */
package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;

import org.junit.Test;

/** The cash shop from the HUD: a buy that goes through, then one refused for lack of yuanbao. */
public class ShopBuyTest extends GameTest {
    @Test
    public void buyThenRefusedBuy() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(588, 32);                                   // HUD shop
        assertTrue(host.waitRequest(60023, 3000));
        assertEquals("0100", host.requests(60023).get(0));   // type 1, first open
        Object shop = UIWindows.getInstance().m_shop;
        assertTrue(host.waitFor(3000, () -> GameHost.field(shop, "m_sp_frame") != null));
        host.waitMs(500);

        host.tap(380, 120);                                  // Elixir: the buy window, count 1
        assertTrue(host.waitFor(3000, () -> buyWindowShown(shop)));
        host.tap(540, 433);                                  // 购买
        assertTrue(host.waitRequest(60024, 5000));
        // The item key goes out as a two-byte length and its bytes, followed by a single count
        // byte of 1.
        assertEquals("0007656c697869723101", host.requests(60024).get(0));   // utf elixir1, b 1
        assertTrue(host.waitFor(3000, () -> ItemsHelper.lastChat().contains("成功")));
        Object frame = GameHost.field(shop, "m_sp_frame");
        assertNull(GameHost.find(frame, DWMessageBox.class));

        // The buy window closes without a tap after a purchase. Waiting for that keeps the next
        // tap from landing on the old window.
        assertTrue(host.waitFor(3000, () -> !buyWindowShown(shop)));
        host.waitMs(300);
        host.tap(380, 120);
        assertTrue(host.waitFor(3000, () -> buyWindowShown(shop)));
        host.tap(540, 433);
        assertTrue(host.waitFor(5000, () -> host.requests(60024).size() == 2));
        assertTrue(host.waitFor(3000, () -> ItemsHelper.lastChat().contains("元宝不够买的数量")));
        assertNotNull(GameHost.find(frame, DWMessageBox.class));    // offer to recharge
    }

    /**
     * A frame that is built but not registered with the controls manager counts as closed.
     */
    private static boolean buyWindowShown(Object shop) {
        Object frame = GameHost.field(shop, "m_buy_frame");
        return frame != null && DWControlsManager.getInstance().contains((DWControl) frame);
    }
}
