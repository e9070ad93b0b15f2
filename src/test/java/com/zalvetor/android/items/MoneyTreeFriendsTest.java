package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/**
 * Friends' money trees: the tree asks for the friend page (40080 -> 30003), a tap on a friend
 * waters his tree (40008), a friend already watered today is refused by the window.
 */
public class MoneyTreeFriendsTest extends GameTest {
    @Test
    public void listThenWaterAFriend() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", "stubs/scenarios/jmt.txt");
        ItemsHelper.tapHudFeature(host, ItemsHelper.TREE);
        assertTrue(host.waitRequest(40080, 5000));
        assertEquals("00" + "00000000" + "00000005", host.requests(40080).get(0));   // type 0, page 0, 5 a page
        Object tree = UIWindows.getInstance().m_getMoney;
        DWTextbox[][] rows = GameHost.field(tree, "m_haoyou_jiaoshui");
        assertTrue(host.waitFor(5000, () -> rows[1][0] != null && rows[1][0].getShowWidth() > 0));
        host.waitMs(500);
        host.shot("items-tree-friends");
        assertEquals("rival", GameHost.field(rows[0][0], "m_text"));
        assertEquals("剑客", GameHost.field(rows[0][2], "m_text"));

        DWImageBox[] drops = GameHost.field(tree, "m_haoyou_tubian");
        tapRow(tree, rows[0][0]);                               // rival: water his tree
        assertTrue(host.waitRequest(40008, 5000));
        assertEquals("00000000000003eb", host.requests(40008).get(0));
        assertTrue(host.waitFor(5000, () -> !drops[0].isShow()));

        tapRow(tree, rows[1][0]);                               // sleeper: watered today already
        assertTrue(host.waitFor(5000, () -> "已经不能浇水了".equals(GameHost.toastText())));
        assertEquals(1, host.requests(40008).size());
        assertFalse(drops[1].isShow());
    }

    /** A tap on a control of a friend row: rows lie out relative to the list box. */
    private void tapRow(Object tree, DWControl c) {
        DWControl lb = GameHost.field(tree, "m_gm_lb");
        host.tap(lb.getShowX() + c.getShowX() + c.getShowWidth() / 2f, lb.getShowY() + c.getShowY() + c.getShowHeight() / 2f);
    }
}
