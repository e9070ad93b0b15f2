package com.zalvetor.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.zalvetor.android.core.resource.ResourceVerifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: DWGameActivity starts the game thread, which runs ResourceVerifier. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    /** The placeholder logo (res/raw/logo.png) is a solid amber block. */
    private boolean logoAtCentre() {
        int c = host.screen().getPixel(400, 240);
        return Math.abs(Color.red(c) - 200) < 10 && Math.abs(Color.green(c) - 160) < 10 && Math.abs(Color.blue(c) - 40) < 10;
    }

    @Test
    public void gameThreadPaintsTheLogoCopiesResourcesThenShowsTheConnectionFailure() {
        host.pointSettingsAtServer();
        host.start(DWGameActivity.class);
        assertTrue(host.waitFor(3000, () -> DWGameManager.getInstance().getGameHandler() instanceof ResourceVerifier));
        assertTrue("logo drawn into the screen buffer", host.waitFor(3000, this::logoAtCentre));
        // No server listens: first launch copies the resources, then the connection fails.
        assertTrue("connection-failure box", host.waitFor(20000,
                () -> host.controls().stream().anyMatch(c -> c instanceof com.zalvetor.android.uicontrols.controls.DWMessageBox)));
        assertTrue(new java.io.File(DWGameManager.s_res_dir, "scene/scene1.scn").exists());
        assertTrue(!DWGameManager.s_config.getBoolean(DWGameManager.CFG_KEY_FIRST_LOGIN, true));
    }
}
