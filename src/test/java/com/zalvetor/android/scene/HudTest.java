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

/** The HUD as the scene opens it: HP bar, skill slots, and the server's new-mail flag (335) and time (607). */
public class HudTest extends GameTest {
    @Test
    public void theHudShowsTheRoleAndTheServersPushes() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        UIMain main = UIWindows.getMain();
        assertTrue(DWControlsManager.getInstance().contains(UIMain.m_Uimain_Frame));
        assertTrue(host.waitFor(3000, () -> UIMain.s_showNewMail));
        long left = GameHost.<Long>field(main, "sysTime");                      // 600000 s, less one a second since
        assertTrue(left <= 600000L && left > 600000L - 60);
        assertEquals(100, (int) GameHost.<Integer>field(main, "m_main_hp"));          // the HP bar
        assertEquals(100, (int) GameHost.<Integer>field(main, "m_main_maxHp"));
        assertEquals("1001", ((com.zalvetor.android.game.skill.RoleCombatSkill) main.m_grid_dizi[2].m_data).m_id);
        host.shot("scene-hud");
    }
}
