package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/**
 * The HUD's dungeon icon lists the dungeons. A dungeon that needs more energy than the role has
 * offers to buy some (60020); with enough, it joins the auto-team (60009); one with no tries left
 * adds one (60011), a queued one leaves the queue (60010), each row changing as the server says, and
 * one whose tries are used up can't be entered;
 * a dungeon's name shows its drops (60016), and a slow drag scrolls the list. One is entered (its
 * entry check, 60002) and the server
 * clears it: the bronze box opens free, the gold box after its prompt (60014), a box opens only
 * once, and leaving with a box still shut asks first, then quits the dungeon (60015); the server's finish
 * message (736) shows, and its 确定 closes it.
 */
public class DungeonTest extends GameTest {
    @Test
    public void listButtonsThenEnterClearOpenBoxesAndLeave() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/activity.txt");
        Object fuben = UIWindows.getInstance().m_fuben;
        ActivitySteps.openDungeons(host);
        DWButton[] enter = GameHost.field(fuben, "m_carbon_but");
        assertEquals(5, enter.length);
        assertEquals("进入", enter[0].getName());             // Cave
        assertEquals("增加次数", enter[2].getName());         // Abyss: no tries left
        assertEquals("取消排队", enter[3].getName());         // Lair: queued
        assertEquals("不可进入", enter[4].getName());         // Crypt: tries used up

        DWTextbox energy = GameHost.field(fuben, "m_jingli_textbox");
        assertEquals("10", energy.getText());
        Object list = GameHost.field(fuben, "m_listbox");
        host.drag(400, 300, 400, 288);                        // a slow drag, 2.4 px a move, between the rows
        assertTrue(host.waitFor(2000, () -> (Float) GameHost.field(list, "m_offset_y") > 0));
        host.drag(400, 288, 400, 300);                        // and back

        host.tap(688, 197);                                   // Tower's 进入: 20 energy, the role has 10
        host.waitMs(800);
        assertTrue(host.requests(60009).isEmpty() && host.requests(60002).isEmpty());
        host.tap(270, 323);                                   // 购买
        assertTrue(host.waitRequest(60020, 8000));
        assertEquals("00000014", host.requests(60020).get(0));   // 20 energy
        assertTrue(host.waitFor(8000, () -> "30".equals(energy.getText())));
        assertEquals(30, DWGameManager.getInstance().m_role.m_jinglizhi_shengyu);
        assertTrue(host.waitFor(5000, () -> "恭喜您，购买精力成功。".equals(GameHost.toastText())));

        host.tap(688, 197);                                   // Tower again: auto-team or enter
        assertTrue(host.waitFor(5000, () -> GameHost.shown(GameHost.field(fuben, "m_carbon_pm"))));
        host.waitMs(300);
        host.tap(399, 211);                                   // 自动组队
        assertTrue(host.waitRequest(60009, 8000));
        assertEquals(GameHost.utf("fb2"), host.requests(60009).get(0));
        host.waitMs(800);
        host.tap(528, 323);                                   // the notice's 确定

        host.tap(323, 363);                                   // Abyss's 增加次数
        host.waitMs(800);
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(60011, 8000));
        assertEquals(GameHost.utf("fb3"), host.requests(60011).get(0));
        assertTrue(host.waitFor(8000, () -> "进入".equals(enter[2].getName())));   // 60012

        host.tap(688, 363);                                   // Lair's 取消排队
        host.waitMs(800);
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(60010, 8000));
        assertEquals(GameHost.utf("fb4"), host.requests(60010).get(0));
        assertTrue(host.waitFor(8000, () -> "进入".equals(enter[3].getName())));

        host.tap(140, 90);                                    // Cave's name: its drops
        assertTrue(host.waitRequest(60016, 8000));
        assertEquals(GameHost.utf("fb1"), host.requests(60016).get(0));
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(fuben, "m_lose_frame"))
                && GameHost.field(fuben, "m_lose_textbox") != null));
        DWTextbox[] drops = GameHost.field(fuben, "m_lose_textbox");
        assertEquals(3, drops.length);
        host.tap(567, 26);                                    // the drops' exit
        assertTrue(host.waitFor(5000, () -> !GameHost.shown(GameHost.field(fuben, "m_lose_frame"))));

        host.tap(323, 197);                                   // Cave's 进入: auto-team or enter
        assertTrue(host.waitFor(5000, () -> GameHost.shown(GameHost.field(fuben, "m_carbon_pm"))));
        host.waitMs(300);
        host.tap(399, 270);                                   // 进入副本
        assertTrue(host.waitRequest(60002, 8000));
        assertEquals(GameHost.utf("fb1"), host.requests(60002).get(0));

        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(fuben, "m_win_frame"))));   // 60013
        host.waitMs(500);
        host.tapOn(GameHost.field(fuben, "m_box_1"));         // bronze: free
        assertTrue(host.waitRequest(60014, 8000));
        assertEquals("01", host.requests(60014).get(0));
        assertTrue(host.waitFor(8000, () -> Boolean.FALSE.equals(GameHost.field(fuben, "m_flag_1"))));
        assertEquals("Herb", ((Item[]) GameHost.field(fuben, "items"))[0].m_name);
        host.tap(100, 460);                                   // outside the items shown: they close
        host.waitMs(500);

        host.tapOn(GameHost.field(fuben, "m_box_1"));         // again
        assertTrue(host.waitFor(5000, () -> "这个宝箱您已经开启，不能重复开启。".equals(GameHost.toastText())));
        assertEquals(1, host.requests(60014).size());

        host.tapOn(GameHost.field(fuben, "m_box_3"));         // gold: 50 yuanbao, the role has 100
        host.waitMs(800);
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitFor(8000, () -> host.requests(60014).size() == 2));
        assertEquals("03", host.requests(60014).get(1));
        assertTrue(host.waitFor(8000, () -> Boolean.FALSE.equals(GameHost.field(fuben, "m_flag_3"))));
        assertEquals("Dragon scale", ((Item[]) GameHost.field(fuben, "items"))[0].m_name);
        host.tap(100, 460);
        host.waitMs(500);

        host.tap(567, 26);                                    // leave: the silver box is still shut
        host.waitMs(800);
        assertTrue(host.requests(60015).isEmpty());
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(60015, 8000));
        assertFalse(Boolean.FALSE.equals(GameHost.field(fuben, "m_flag_2")));
        assertTrue(host.waitFor(8000, () -> host.messageBox() != null                  // 736: the finish message
                && "恭喜您完成Cave!`获得20 gold!".equals(GameHost.field(GameHost.field(host.messageBox(), "m_contents"), "m_text"))));
        host.confirm();                                       // its 确定 closes it
        assertTrue(host.waitFor(5000, () -> host.messageBox() == null));
    }
}
