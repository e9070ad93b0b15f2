/*
 * Starts from a scenario whose server refuses the login. The client must stay on the Login
 * handler, show a toast starting with 密码错误, and never ask for the server list (107).
 */
package com.zalvetor.android.login;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Login;

import org.junit.Test;

/** A login that the server refuses shows the program's own message. */
public class RefusedLoginTest extends GameTest {
    @Test
    public void loginRefusedByTheServerShowsItsMessage() throws Exception {
        host.toLoginScreen("src/test/resources/scenarios/refused-login.txt");
        host.login("hero01", "wrong12");
        // String.valueOf turns a missing toast into the text "null", so the check fails instead of
        // throwing.
        assertTrue(host.waitFor(5000, () -> String.valueOf(GameHost.toastText()).startsWith("密码错误")));
        assertTrue(host.requests(107).isEmpty());
        assertTrue(DWGameManager.getInstance().getGameHandler() instanceof Login);
    }
}
