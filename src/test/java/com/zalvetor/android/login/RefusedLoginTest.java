package com.zalvetor.android.login;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.game.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A login that the server refuses shows the program's own message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RefusedLoginTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void loginRefusedByTheServerShowsItsMessage() throws Exception {
        host.toLoginScreen("src/test/resources/scenarios/refused-login.txt");
        host.login("hero01", "wrong12");
        assertTrue(host.waitFor(5000, () -> String.valueOf(GameHost.toastText()).startsWith("密码错误")));
        assertTrue(host.requests(107).isEmpty());
        assertTrue(DWGameManager.getInstance().getGameHandler() instanceof Login);
    }
}
