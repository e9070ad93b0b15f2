package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;

import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Version and resource checks against the stand-in lead to the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoginScreenTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void versionAndResourceChecksLeadToTheLoginScreen() throws Exception {
        host.toLoginScreen();
        // 157: utf client version, int channel 3106; 902: utf resource version.
        assertEquals("0007" + hex("1.0.1.0") + "00000c22", host.requests(157).get(0));
        assertEquals("0001" + hex("1"), host.requests(902).get(0));
        assertTrue(host.serverLog().contains("HTTP POST /android_HTTP/http_findServerInfo"));
    }
}
