package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;

import org.junit.Test;

/** Version and resource checks against the stand-in lead to the login screen. */
public class LoginScreenTest extends GameTest {
    @Test
    public void versionAndResourceChecksLeadToTheLoginScreen() throws Exception {
        host.toLoginScreen();
        // 157: utf client version, int channel 3106; 902: utf resource version.
        assertEquals("0007" + GameHost.hex("1.0.1.0") + "00000c22", host.requests(157).get(0));
        assertEquals("0001" + GameHost.hex("1"), host.requests(902).get(0));
        assertTrue(host.serverLog().contains("HTTP POST /android_HTTP/http_findServerInfo"));
    }
}
