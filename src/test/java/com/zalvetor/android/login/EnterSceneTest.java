/*
 * Enters the default scene and checks the handoff from login to play. The 111 request carries the
 * chosen role's id, and the game handler becomes a Scene.SceneHandler for scene1. NPC 5001 then
 * appears among the dynamic actors at x 260, and the manager's role has id 1001.
 */
package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.core.object.Scene;

import org.junit.Test;

/** Server list, role list, enter: Loading, then the scene with the player and the NPC. */
public class EnterSceneTest extends GameTest {
    @Test
    public void choosingTheRoleEntersTheSceneWithThePlayerAndTheNpc() throws Exception {
        host.enterScene();
        assertEquals("00000000000003e9", host.requests(111).get(0));   // role id 1001
        Scene scene = ((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene;
        assertEquals("scene1", scene.m_name);
        assertTrue(host.waitFor(3000, () -> scene.m_dynamicActors.containsKey(5001L)));
        assertEquals(260, scene.m_dynamicActors.get(5001L).m_posX);
        assertEquals(1001L, DWGameManager.getInstance().m_role.m_gameId);
    }
}
