package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** The NPC shop from the NPC menu: buy one Bread, then sell the Sword on the sell page. */
public class NpcShopTest extends GameTest {
    @Test
    public void buyThenSell() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(260, 175);                                  // the Elder
        assertTrue(host.waitRequest(509, 3000));
        host.waitMs(500);
        host.tap(255, 188);                                  // menu row Shop
        assertTrue(host.waitRequest(13000, 3000));
        assertEquals("000573686f7031", host.requests(13000).get(0));      // utf shop1
        Object shop = UIWindows.getInstance().m_npcShop;
        assertTrue(host.waitFor(3000, () -> "General store".equals(GameHost.field(shop, "m_shop_title"))));
        host.waitMs(300);

        host.tap(60, 100);                                   // Bread: its details and 购买
        assertTrue(host.waitFor(2000, () -> GameHost.field(shop, "m_npc_goodsMsg") != null));
        host.tapOn(GameHost.field(shop, "m_msg_button"));
        assertTrue(host.waitRequest(13001, 3000));
        assertEquals("00" + "0006627265616431" + "00000001", host.requests(13001).get(0)); // gold, bread1, 1
        assertTrue(host.waitFor(3000, () -> "购买成功".equals(GameHost.toastText())));

        host.tap(375, 28);                                   // close, the Elder again, row Sell
        host.tap(260, 175);
        assertTrue(host.waitFor(3000, () -> host.requests(509).size() == 2));
        host.waitMs(500);
        host.tap(255, 218);
        assertTrue(host.waitRequest(13104, 3000));
        host.waitMs(500);
        host.tap(68, 125);                                   // bag cell 0: the Sword, 出售
        assertTrue(host.waitFor(2000, () -> GameHost.field(shop, "m_npc_goodsMsg") != null));
        host.tapOn(GameHost.field(shop, "m_msg_button"));
        assertTrue(host.waitRequest(13002, 3000));
        assertEquals("00" + "00000000" + "00000001", host.requests(13002).get(0));  // bag, cell 0, 1
        assertTrue(host.waitFor(3000, () -> "出售成功".equals(GameHost.toastText())));
    }
}
