/*
 * Opens the skill window from the HUD button, learns skill 1003 through the list's 升级 and the
 * learn frame's button, then opens its details and sets it on shortcut slot 2. The learn request
 * carries the skill id; the set request puts the slot byte 02 before it, and the role's shortcut
 * array must then hold 1003 at index 2.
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

/** The skill window from the HUD's button: learning a skill (5201) and putting it on a shortcut slot (5202). */
public class SkillsTest extends GameTest {
    @Test
    public void learningASkillAndSettingItsShortcut() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        UIMain main = UIWindows.getMain();
        // The button's index into m_MainImageBox comes from the private byte field m_main_jineng.
        host.tapOn(main.m_MainImageBox[GameHost.<Byte>field(main, "m_main_jineng")]);
        com.zalvetor.android.ui.window.UISetSkillWindow skills = UIWindows.getInstance().m_skill;
        assertTrue(host.waitFor(2000, () -> DWControlsManager.getInstance().contains(GameHost.field(skills, "m_skill_Frame"))));
        host.waitMs(300);
        host.shot("scene-skills");
        Role role = DWGameManager.getInstance().m_role;
        host.tap(443, 316);                                 // Guard's 升级 in the list
        host.waitMs(300);
        host.shot("scene-skills-learn");
        // The same learn frame is searched here for 升级 and below for 设置, each button found by its
        // text through Steps.button.
        host.tapOn(Steps.button(GameHost.field(skills, "m_learn_skill"), "升级"));
        assertTrue(host.waitRequest(5201, 5000));
        assertEquals(GameHost.utf("1003"), host.requests(5201).get(0));
        // The learn is confirmed from the role's own skill state as well as the request: the
        // skill's level must reach 1.
        assertTrue(host.waitFor(3000, () -> role.getCombatSkill("1003").m_level == 1));

        host.tap(334, 281);                                 // Guard's icon: its details
        host.waitMs(300);
        host.shot("scene-skills-detail");
        host.tapOn(Steps.button(GameHost.field(skills, "m_learn_skill"), "设置"));
        com.zalvetor.android.uicontrols.controls.DWGrid[] slots = GameHost.field(skills, "m_skill_jineng_grid");
        // Slot index 2 of the window's shortcut grids becomes the 02 that leads the 5202 payload.
        host.tapOn(slots[2]);
        assertTrue(host.waitRequest(5202, 5000));
        assertEquals("02" + GameHost.utf("1003"), host.requests(5202).get(0));
        assertEquals("1003", role.m_shortcut[2]);
        host.waitMs(300);
        host.shot("scene-skills-set");
    }
}
