/*
 * Drives the settings role switch from the HUD scene. After tapping the settings button and then
 * the switch entry, it expects request 124 to go out, the handler to become Login, a second 104 to
 * be recorded and game state 2.
 */
package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Login;

import org.junit.Test;

/** Settings' 切换角色 sends 124; the server's 377 leaves the scene for the role list, asked again (104). */
public class SwitchRoleTest extends GameTest {
    @Test
    public void switchingRoleGoesBackToTheRoleList() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        // Entering the scene has already recorded one 104, so the later check for two counts only
        // the request made after the switch.
        assertEquals(1, host.requests(104).size());
        host.tap(519, 437);                       // SETUP
        host.waitMs(800);
        host.tap(395, 300);                       // 切换角色
        assertTrue(host.waitRequest(124, 5000));
        assertTrue(host.waitFor(5000, () -> DWGameManager.getInstance().getGameHandler() instanceof Login));
        assertTrue(host.waitFor(5000, () -> host.requests(104).size() == 2));
        assertEquals(2, DWGameManager.getInstance().getGameState());
    }
}
