package com.zalvetor.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.zalvetor.android.core.resource.ResourceVerifier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: DWGameActivity starts the game thread, which runs ResourceVerifier. */
public class StartTest extends GameTest {
    /** The placeholder logo (res/raw/logo.png) is a solid amber block. */
    private boolean logoAtCentre() {
        int c = host.screen().getPixel(400, 240);
        return Math.abs(Color.red(c) - 200) < 10 && Math.abs(Color.green(c) - 160) < 10 && Math.abs(Color.blue(c) - 40) < 10;
    }

    @Test
    public void gameThreadPaintsTheLogoCopiesResourcesThenShowsTheConnectionFailure() {
        host.pointSettingsAtServer();
        // The game thread starts in onCreate; the logo shows for its first two seconds.
        ActivityController<DWGameActivity> controller = Robolectric.buildActivity(DWGameActivity.class).create();
        long end = System.currentTimeMillis() + 15000;
        boolean logo = false;
        while (!logo && System.currentTimeMillis() < end) {
            Thread.yield(); // a call in the loop: the game thread's fields are read anew each pass
            Object handler = DWGameManager.getInstance().getGameHandler();
            if (!(handler instanceof ResourceVerifier)) continue;
            ResourceVerifier verifier = (ResourceVerifier) handler;
            if (verifier.m_state > ResourceVerifier.LOGIC_Logo2) break;
            if (verifier.m_state < ResourceVerifier.LOGIC_Logo2) continue;
            // Hold the game at the top of its next frame, so the logo frame it is drawing stays in the buffer.
            long frame = verifier.m_frameCounter;
            verifier.setPause(true);
            if (verifier.m_frameCounter == frame) {
                while (verifier.m_frameCounter == frame && System.currentTimeMillis() < end) Thread.yield();
                logo = verifier.m_state == ResourceVerifier.LOGIC_Logo2 && logoAtCentre();
            }
            verifier.setPause(false);
        }
        assertTrue("logo drawn into the screen buffer", logo);
        host.m_controller = controller.start().resume().visible();
        host.m_activity = controller.get();
        // No server listens: first launch copies the resources, then the connection fails.
        assertTrue("connection-failure box", host.waitFor(20000,
                () -> host.controls().stream().anyMatch(c -> c instanceof com.zalvetor.android.uicontrols.controls.DWMessageBox)));
        assertTrue(new java.io.File(DWGameManager.s_res_dir, "scene/scene1.scn").exists());
        assertTrue(!DWGameManager.s_config.getBoolean(DWGameManager.CFG_KEY_FIRST_LOGIN, true));
    }
}
