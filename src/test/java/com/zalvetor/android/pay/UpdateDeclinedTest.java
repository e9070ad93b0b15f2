package com.zalvetor.android.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** The update offer declined: the game loop ends and the program ends its process; nothing is downloaded. */
public class UpdateDeclinedTest extends GameTest {
    @Test
    public void declinedUpdateEndsTheProgram() throws Exception {
        UpdateSteps.startUntilDialog(host, "更新客户端", "stubs/scenarios/start.txt", "stubs/scenarios/update.txt");
        host.click("取消");
        assertTrue(host.waitFor(5000, () -> ShadowProcess.wasKilled(Process.myPid())));
        assertFalse(host.serverLog().contains("HTTP GET"));
        assertTrue(host.requests(902).isEmpty());
    }
}
