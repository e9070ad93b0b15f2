package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIFamilyCarbonWindow;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWImageBox;

import org.junit.Test;

/**
 * The family dungeon, driven by the server: the buff offer's HUD icon buys the buff (60032) and
 * goes; the role dies: the revive dialog counts down and revives for yuanbao (5225); the dungeon
 * is won: the result counts down and is closed; a later run's failure shows the failure screen.
 */
public class FamilyDungeonTest extends GameTest {
    @Test
    public void buffReviveResultAndFailure() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/activity.txt");
        UIFamilyCarbonWindow family = UIWindows.getInstance().m_facarbon;
        host.tap(330, 260);                                   // a walk: the stand-in offers the buff
        assertTrue(host.waitFor(8000, () -> UIWindows.getInstance().m_main.m_Uimain_Frame.contains(GameHost.field(family, "m_de_but"))));
        DWImageBox buff = GameHost.field(family, "m_de_but");
        host.waitMs(800);
        host.tapOn(buff);
        host.waitMs(800);
        host.tap(270, 323);                                   // 确定: buy
        assertTrue(host.waitRequest(60032, 8000));
        assertTrue(host.waitFor(8000, () -> !UIWindows.getInstance().m_main.m_Uimain_Frame.contains(buff)));   // 60031 b 0

        assertTrue(host.waitFor(8000, () -> GameHost.shown(family.m_djs_frame)));   // 60018: dead
        host.waitFor(5000, () -> family.m_die_djs__but.getName().matches("\\d+"));
        host.waitMs(800);
        int left = Integer.parseInt(family.m_die_djs__but.getName());
        assertTrue(left > 0 && left <= 30);
        host.tapOn(family.m_fuhuo_but);                       // 立即复活: 5 yuanbao, the role has 100
        assertTrue(host.waitRequest(5225, 8000));
        assertFalse(DWControlsManager.getInstance().contains(family.m_djs_frame));

        assertTrue(host.waitFor(8000, () -> GameHost.shown(family.m_count_frame)));   // 60017: won
        assertTrue(host.waitFor(5000, () -> family.m_djs_ima.getName().matches("\\d+")));
        assertTrue(Integer.parseInt(family.m_djs_ima.getName()) <= 10);
        host.waitMs(1000);
        host.tapOn(family.m_tc);
        host.waitMs(500);
        assertFalse(DWControlsManager.getInstance().contains(family.m_count_frame));

        assertTrue(host.waitFor(8000, () -> GameHost.shown(family.m_shibai_frame)));   // 60033: a run fails
        host.waitMs(800);
    }
}
