/*
 * Taps the login button with no account typed and expects the client to refuse it with a toast,
 * without sending a 101 login request.
 */
package com.zalvetor.android.login;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;

import org.junit.Test;

/** The login screen refuses an empty account itself. */
public class EmptyAccountTest extends GameTest {
    @Test
    public void emptyAccountIsRefusedOnTheScreen() throws Exception {
        host.toLoginScreen();
        host.tap(583, 278);
        assertTrue(host.waitFor(2000, () -> "账号不能为空!".equals(GameHost.toastText())));
        assertTrue(host.requests(101).isEmpty());
    }
}
