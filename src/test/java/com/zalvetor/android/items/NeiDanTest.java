package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

/**
 * NeiDan from the HUD (level 30 passes the level-25 gate): open (10301), a level-2 pill that is
 * not unlocked yet is refused with the window's own message, a level-1 pill is eaten (10303).
 */
public class NeiDanTest extends GameTest {
    @Test
    public void openAndEat() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        ItemsHelper.tapHudFeature(host, ItemsHelper.ELIXIR);
        assertTrue(host.waitRequest(10301, 3000));
        Object neidan = UIWindows.getInstance().m_neidan;
        assertTrue(host.waitFor(3000, () -> GameHost.field(neidan, "m_neidan_Frame") != null));
        host.waitMs(500);
        host.tap(460, 240);                                      // an empty slot in row 2级
        assertTrue(host.waitFor(3000, () -> GameHost.toastText() != null && GameHost.toastText().startsWith("您当前的级别还不能吃")));
        host.tap(460, 180);                                      // an empty slot in row 1级
        Object ask = GameHost.field(neidan, "m_tishi_Frame");
        host.tapOn(GameHost.find(ask, DWButton.class));   // 是
        assertTrue(host.waitRequest(10303, 3000));
        assertEquals("0001", host.requests(10303).get(0));       // kind 0, level 1
        assertTrue(host.waitFor(3000, () -> GameHost.toastText() != null && GameHost.toastText().startsWith("您成功吃了1个1级")));
    }
}
