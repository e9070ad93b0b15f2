package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** The forge from the HUD (level 30 passes the level-10 gate): smelt the Sword (16020, 16023). */
public class ForgeSmeltTest extends GameTest {
    @Test
    public void smeltTheSword() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        ItemsHelper.tapHudFeature(host, ItemsHelper.FORGE);
        Object forge = UIWindows.getInstance().m_tiangong;
        assertTrue(host.waitFor(3000, () -> GameHost.field(forge, "m_tgListbox_RongLianCao") != null));
        host.waitMs(500);
        host.tap(590, 157);                                      // the Sword's row, then its box
        host.tap(534, 162);
        host.tap(105, 360);                                      // 熔炼精魂
        assertTrue(host.waitRequest(16020, 3000));
        host.waitMs(500);
        host.tap(270, 323);                                      // 确定
        assertTrue(host.waitRequest(16023, 3000));
    }
}
