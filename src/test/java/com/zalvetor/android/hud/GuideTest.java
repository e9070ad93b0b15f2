/*
 * Checks that the guide follows taps. The two steps from hud-guide.txt first anchor on the HUD
 * grid slot at index 5. Tapping that slot moves the guide to index 1, anchored on the auto-battle
 * window's start button.
 */
package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWGuideAttention;

import org.junit.Test;

/** Guide steps (60021) point at the HUD's AUTO slot, then, once it is tapped, at the auto-battle start button. */
public class GuideTest extends GameTest {
    @Test
    public void theGuideFollowsTheTappedControl() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt", "stubs/scenarios/hud-guide.txt");
        DWGuideAttention guides = DWControlsManager.getInstance().m_guides;
        // The anchor checks wait until both steps are listed.
        assertTrue(host.waitFor(5000, () -> guides.m_guide_list.size() == 2));
        assertSame(UIWindows.getMain().m_grid_dizi[5], guides.m_parent);
        assertEquals("Auto battle", guides.getCurrentGuideObject().m_message);
        host.tap(750, 423);                       // AUTO
        // The null check stops the wait from passing early while the guide has no parent and
        // hookButton() still returns null, since null == null would hold.
        assertTrue(host.waitFor(3000, () -> guides.m_parent != null && guides.m_parent == UIWindows.getInstance().m_hook.hookButton()));
        assertEquals(1, guides.m_guide_index);
        assertEquals("Start here", guides.getCurrentGuideObject().m_message);
    }
}
