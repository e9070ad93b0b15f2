/*
 * Enters the scene, waits for actor 6001 to appear, targets it with a world tap, casts from skill
 * slot 2 and waits for the server's result to lower its HP to 70.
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

/** Tapping the monster targets it; the skill slot casts at it (5204) and the server's result (5205) hurts it. */
public class CombatTest extends GameTest {
    @Test
    public void aSkillCastAtTheTargetHitsIt() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        com.zalvetor.android.core.object.Scene scene = Steps.scene();
        assertTrue(host.waitFor(5000, () -> scene.m_dynamicActors.containsKey(6001L)));
        Role role = DWGameManager.getInstance().m_role;
        // 335, 240 are world coordinates; tapWorld subtracts the camera offset, so the tap lands
        // on the monster wherever the camera is.
        Steps.tapWorld(host, 335, 240);
        assertTrue(host.waitFor(2000, () -> role.m_targetActor != null && role.m_targetActor.m_gameId == 6001L));
        host.tapOn(UIWindows.getMain().m_grid_dizi[2]);
        assertTrue(host.waitRequest(5204, 5000));
        // Skill id 1001 as a UTF string, then the target as sixteen hex digits: 0x1771 is 6001.
        assertEquals(GameHost.utf("1001") + "0000000000001771", host.requests(5204).get(0));
        assertTrue(host.waitFor(5000, () -> scene.m_dynamicActors.get(6001L).m_hp == 70));
        host.shot("scene-combat");
    }
}
