package com.zalvetor.android.login;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The login screen refuses an empty account itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EmptyAccountTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void emptyAccountIsRefusedOnTheScreen() throws Exception {
        host.toLoginScreen();
        host.tap(583, 278);
        assertTrue(host.waitFor(2000, () -> "账号不能为空!".equals(GameHost.toastText())));
        assertTrue(host.requests(101).isEmpty());
    }
}
