/*
 * Opens the nearby list once the scene holds the other player, id 1002, and checks that its first
 * row is that player. Tapping the row both targets the player and opens a popup menu in the same
 * frame. The menu's last entry sends request 442 with the id and closes the menu.
 */
package com.zalvetor.android.hud;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;

import org.junit.Test;

/** The HUD's NEAR lists the other player; its row targets it and its menu's 邀请组队 sends the invite (442). */
public class NearbyTest extends GameTest {
    @Test
    public void theOtherPlayerIsListedAndInvited() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        // Waiting for actor 1002 first keeps the list from being opened before the Rival is in the
        // scene.
        assertTrue(host.waitFor(5000, () -> DWGameManager.getInstance().m_role.m_scene.m_dynamicActors.containsKey(1002L)));
        host.waitMs(500);
        host.tap(97, 106);                        // NEAR
        host.waitMs(500);
        DWFrame frame = (DWFrame) GameHost.field(UIWindows.getInstance().m_nearby, "m_near_frame");
        assertTrue(GameHost.shown(frame));
        DWListbox list = GameHost.find(frame, DWListbox.class);
        assertEquals("1002", list.getListSubItem(0).getName());   // the hero is not listed
        host.tap(60, 153);                        // the Rival row
        host.waitMs(500);
        assertEquals(1002L, DWGameManager.getInstance().m_role.m_targetActor.m_gameId);
        DWPopMenu menu = GameHost.find(frame, DWPopMenu.class);
        assertTrue(menu != null);
        host.tap(90, 329);                        // 邀请组队, the menu's last entry
        assertTrue(host.waitRequest(442, 5000));
        // 0x3ea is 1002, so the logged body is the target's id padded to 16 hex digits.
        assertEquals("00000000000003ea", host.requests(442).get(0));
        // find returning null is taken to mean the menu is gone from the frame.
        assertTrue(GameHost.find(frame, DWPopMenu.class) == null);
    }
}
