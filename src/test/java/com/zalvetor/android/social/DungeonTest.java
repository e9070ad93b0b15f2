package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

/**
 * The HUD's dungeon icon lists the dungeons; one is entered (its entry check), the server clears
 * it: the reward window's bronze box opens free, the gold box after its prompt, a box opens only
 * once, and leaving with a box still shut asks first, then quits the dungeon.
 */
public class DungeonTest extends GameTest {
    @Test
    public void enterClearOpenBoxesAndLeave() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/activity.txt");
        Object fuben = UIWindows.getInstance().m_fuben;
        ActivitySteps.openDungeons(host);
        DWButton[] enter = GameHost.field(fuben, "m_carbon_but");
        assertEquals(4, enter.length);
        assertEquals("进入", enter[0].getName());             // Cave
        assertEquals("增加次数", enter[2].getName());         // Abyss: no tries left
        assertEquals("取消排队", enter[3].getName());         // Lair: queued

        host.tap(323, 197);                                   // Cave's 进入: auto-team or enter
        assertTrue(host.waitFor(5000, () -> ActivitySteps.on(GameHost.field(fuben, "m_carbon_pm"))));
        host.waitMs(300);
        host.tap(399, 270);                                   // 进入副本
        assertTrue(host.waitRequest(60002, 8000));
        assertEquals(GameHost.utf("fb1"), host.requests(60002).get(0));

        assertTrue(host.waitFor(8000, () -> ActivitySteps.shown(GameHost.field(fuben, "m_win_frame"))));   // 60013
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
    }
}
