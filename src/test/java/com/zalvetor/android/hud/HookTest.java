/*
 * Opens auto-battle from the HUD's AUTO slot and checks that one button toggles it. The first tap
 * sets the static UIHook.s_autoHook, relabels the button, and makes checkPosXY accept the hero's
 * current position. The second tap clears the flag and restores the label.
 */
package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIHook;

import org.junit.Test;

/** The HUD's AUTO slot opens auto-battle; 开始挂机 starts it where the hero stands, 停止挂机 stops it. */
public class HookTest extends GameTest {
    @Test
    public void autoBattleStartsAtTheHerosPlaceAndStops() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        UIHook hook = UIWindows.getInstance().m_hook;
        host.tap(750, 423);                       // AUTO
        assertTrue(host.waitFor(3000, () -> hook.hookButton() != null));
        assertEquals("开始挂机", hook.hookButton().getName());
        host.tapOn(hook.hookButton());
        assertTrue(UIHook.s_autoHook);
        assertEquals("停止挂机", hook.hookButton().getName());
        // The position is read after the start tap, so checkPosXY is tested against where the hero
        // stands now.
        int x = DWGameManager.getInstance().m_role.m_posX, y = DWGameManager.getInstance().m_role.m_posY;
        assertTrue(hook.checkPosXY(x, y));
        host.tapOn(hook.hookButton());
        assertFalse(UIHook.s_autoHook);
        assertEquals("开始挂机", hook.hookButton().getName());
    }
}
