package com.zalvetor.android.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.zalvetor.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/** The update offer declined: the game loop ends and the program ends its process; nothing is downloaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class UpdateDeclinedTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void declinedUpdateEndsTheProgram() throws Exception {
        UpdateSteps.startUntilDialog(host, "更新客户端", "stubs/scenarios/start.txt", "stubs/scenarios/update.txt");
        host.click("取消");
        assertTrue(host.waitFor(5000, () -> ShadowProcess.wasKilled(Process.myPid())));
        assertFalse(host.serverLog().contains("HTTP GET"));
        assertTrue(host.requests(902).isEmpty());
    }
}
