/*
 * Walks the role with a world tap to (200, 330) and checks that a position request goes out, then
 * drags the on-screen joystick to the right and checks that X grows.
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

/** A tap on the ground walks the role there and its position goes out as 1000; so does the joystick. */
public class MoveTest extends GameTest {
    @Test
    public void aTapOnTheGroundAndTheJoystickMoveTheRole() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        Role role = DWGameManager.getInstance().m_role;
        // The count is taken before the walk, so only 1000 requests sent after it satisfy the
        // check below.
        int sent = host.requests(1000).size();
        Steps.tapWorld(host, 200, 330);
        // Only Y is compared, with 24 pixels of slack.
        assertTrue(host.waitFor(8000, () -> Math.abs(role.m_posY - 330) < 24));
        assertTrue(host.waitFor(3000, () -> host.requests(1000).size() > sent));
        host.shot("scene-moved");

        int x = role.m_posX;
        UIMain main = UIWindows.getMain();
        com.zalvetor.android.uicontrols.controls.DWControl stick = GameHost.field(main, "m_VirtualKey");
        // The drag starts at the joystick's centre and moves 40 pixels right over 1000 ms, so the
        // role should walk toward larger X.
        float cx = stick.getShowX() + stick.getShowWidth() / 2f, cy = stick.getShowY() + stick.getShowHeight() / 2f;
        host.hold(cx, cy, cx + 40, cy, 1000);
        assertTrue(host.waitFor(3000, () -> role.m_posX > x));
    }
}
