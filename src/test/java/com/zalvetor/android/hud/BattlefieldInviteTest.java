package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The battlefield invitation (18002), now dispatched, opens the countdown window with the match id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BattlefieldInviteTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theInvitationOpensTheCountdown() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt", "stubs/scenarios/hud-battlefield.txt");
        Object battlefield = UIWindows.getInstance().m_battlefield;
        assertTrue(host.waitFor(5000, () -> {
            try { return Hud.shown((DWControl) Hud.field(battlefield, "m_count_frame")); } catch (Exception e) { return false; }
        }));
        assertEquals(9L, Hud.field(battlefield, "id"));
    }
}
