package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/**
 * The dungeon list's other buttons: a dungeon that needs more energy than the role has offers
 * to buy some (60020); with enough, it joins the auto-team (60009); a dungeon with no tries left
 * adds one (60011), a queued one leaves the queue (60010), each row changing as the server says;
 * a dungeon's name asks for its drops (60016).
 */
public class DungeonListTest extends GameTest {
    @Test
    public void buyEnergyAutoTeamAddTriesLeaveQueueAndDrops() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/activity.txt");
        Object fuben = UIWindows.getInstance().m_fuben;
        ActivitySteps.openDungeons(host);
        DWTextbox energy = GameHost.field(fuben, "m_jingli_textbox");
        assertEquals("10", energy.getText());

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
        assertTrue(host.waitFor(5000, () -> ActivitySteps.on(GameHost.field(fuben, "m_carbon_pm"))));
        host.waitMs(300);
        host.tap(399, 211);                                   // 自动组队
        assertTrue(host.waitRequest(60009, 8000));
        assertEquals(GameHost.utf("fb2"), host.requests(60009).get(0));
        host.waitMs(800);
        host.tap(528, 323);                                   // the notice's 确定

        DWButton[] rows = GameHost.field(fuben, "m_carbon_but");
        host.tap(323, 363);                                   // Abyss's 增加次数
        host.waitMs(800);
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(60011, 8000));
        assertEquals(GameHost.utf("fb3"), host.requests(60011).get(0));
        assertTrue(host.waitFor(8000, () -> "进入".equals(rows[2].getName())));   // 60012

        host.tap(688, 363);                                   // Lair's 取消排队
        host.waitMs(800);
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(60010, 8000));
        assertEquals(GameHost.utf("fb4"), host.requests(60010).get(0));
        assertTrue(host.waitFor(8000, () -> "进入".equals(rows[3].getName())));

        host.tap(140, 90);                                    // Cave's name: its drops
        assertTrue(host.waitRequest(60016, 8000));
        assertEquals(GameHost.utf("fb1"), host.requests(60016).get(0));
        assertTrue(host.waitFor(8000, () -> ActivitySteps.on(GameHost.field(fuben, "m_lose_frame"))));
        DWTextbox[] drops = GameHost.field(fuben, "m_lose_textbox");
        assertEquals(3, drops.length);
    }
}
