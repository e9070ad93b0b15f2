/*
 * Targets actor 6001 and casts the chanted skill from slot 1. It waits for the cast to end with
 * the monster at 30 HP, then for the role's status 32, and revives through the relive box's right
 * softkey until the status is back to 0.
 */
package com.zalvetor.android.scene;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIMain;
import com.zalvetor.android.uicontrols.DWControlsManager;

import org.junit.Test;

/** The chanted skill (5207) casts until its result (5205); the role dies (5222), and the relive box revives it in town (5226 -> 5225). */
public class ReliveTest extends GameTest {
    @Test
    public void afterDeathTheReliveBoxRevivesTheRole() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        com.zalvetor.android.core.object.Scene scene = Steps.scene();
        assertTrue(host.waitFor(5000, () -> scene.m_dynamicActors.containsKey(6001L)));
        Role role = DWGameManager.getInstance().m_role;
        Steps.tapWorld(host, 335, 240);
        // Unlike the combat test, this one does not wait for the target before the slot tap.
        host.tapOn(UIWindows.getMain().m_grid_dizi[1]);
        assertTrue(host.waitRequest(5207, 5000));
        // startsWith, because the 5207 payload carries more after skill 1002 and target 6001
        // (0x1771).
        assertTrue(host.requests(5207).get(0).startsWith(GameHost.utf("1002") + "0000000000001771"));
        // Both must hold together: m_isCasting cleared and the HP lowered by the result.
        assertTrue(host.waitFor(4000, () -> !role.m_isCasting && scene.m_dynamicActors.get(6001L).m_hp == 30));
        assertTrue(host.waitFor(4000, () -> role.m_status == 32));
        com.zalvetor.android.ui.window.UIReliveWindow relive = UIWindows.getInstance().m_relive;
        com.zalvetor.android.uicontrols.controls.DWMessageBox box = GameHost.field(relive, "m_relive_relive");
        assertTrue(host.waitFor(2000, () -> DWControlsManager.getInstance().contains(box)));
        host.shot("scene-dead");
        host.tapOn(GameHost.field(box, "m_softkey_right"));
        assertTrue(host.waitRequest(5226, 5000));
        assertTrue(host.waitFor(5000, () -> role.m_status == 0));
    }
}
