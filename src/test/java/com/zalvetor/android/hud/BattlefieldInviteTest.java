package com.zalvetor.android.hud;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;

import org.junit.Test;

/** The battlefield invitation (18002), now dispatched, opens the countdown window with the match id. */
public class BattlefieldInviteTest extends GameTest {
    @Test
    public void theInvitationOpensTheCountdown() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt", "stubs/scenarios/hud-battlefield.txt");
        Object battlefield = UIWindows.getInstance().m_battlefield;
        assertTrue(host.waitFor(5000, () -> {
            try { return Hud.shown((DWControl) GameHost.field(battlefield, "m_count_frame")); } catch (Exception e) { return false; }
        }));
        assertEquals(9L, (long) GameHost.<Long>field(battlefield, "id"));
    }
}
