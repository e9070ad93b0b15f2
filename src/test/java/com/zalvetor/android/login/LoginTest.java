package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;

import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Login: the typed account and password go out, then the server list is asked for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoginTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void loginSendsAccountAndPasswordThenAsksForTheServers() throws Exception {
        host.toLoginScreen();
        host.login("hero01", "secret1");
        assertTrue(host.waitRequest(107, 10000));
        assertEquals("0006" + hex("hero01") + "0007" + hex("secret1") + "0007" + hex("1.0.1.0") + "00000c22" + "00",
                host.requests(101).get(0));
        assertEquals("hero", DWGameManager.getInstance().m_rolename);
    }
}
