/*
 * Taps the NPC at world point (265, 180), checks its menu request, picks the first menu row and
 * checks that the function request goes out and that its answer opens the main window's change
 * frame.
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

/** A tap on the NPC asks for its menu (509); the chosen function goes out as its own id (603), whose answer opens its frame. */
public class NpcTest extends GameTest {
    @Test
    public void tappingTheNpcOpensItsMenuAndAChoiceSendsItsFunction() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        Steps.tapWorld(host, 265, 180);
        assertTrue(host.waitRequest(509, 5000));
        // Sixteen hex digits, one eight-byte value: 0x1389 is 5001.
        assertEquals("0000000000001389", host.requests(509).get(0));
        com.zalvetor.android.core.object.Scene scene = Steps.scene();
        // The menu is a private field of the scene and stays null until the menu is built, so the
        // wait polls it by reflection.
        assertTrue(host.waitFor(3000, () -> GameHost.field(scene, "m_dwDMNPCTaskList") != null));
        // Lets the menu finish laying out before the screenshot and the tap.
        host.waitMs(800);
        host.shot("scene-npc-menu");
        com.zalvetor.android.uicontrols.controls.DWDialogMenu menu = GameHost.field(scene, "m_dwDMNPCTaskList");
        com.zalvetor.android.uicontrols.controls.DWListbox list = GameHost.field(menu, "m_listbox");
        // 40 and 12 from the list's shown corner land inside the first row.
        host.tap(list.getShowX() + 40, list.getShowY() + 12);
        assertTrue(host.waitRequest(603, 5000));
        // The chosen row's id, pwd, is the whole payload.
        assertEquals(GameHost.utf("pwd"), host.requests(603).get(0));
        UIMain main = UIWindows.getMain();
        assertTrue(host.waitFor(3000, () -> DWControlsManager.getInstance().contains(main.m_change_frame)));
        host.waitMs(800);
        host.shot("scene-npc-function");
    }
}
