/*
 * Logs in as hero01 and checks the 101 request. Account, password and client version each go out
 * as a two-byte length and their bytes. Channel 3106 follows as four bytes, and a final zero byte
 * ends the request. The role name the manager then holds is set from the login reply.
 */
package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;

import org.junit.Test;

/** Login: the typed account and password go out, then the server list is asked for. */
public class LoginTest extends GameTest {
    @Test
    public void loginSendsAccountAndPasswordThenAsksForTheServers() throws Exception {
        host.toLoginScreen();
        host.login("hero01", "secret1");
        assertTrue(host.waitRequest(107, 10000));
        assertEquals("0006" + GameHost.hex("hero01") + "0007" + GameHost.hex("secret1") + "0007" + GameHost.hex("1.0.1.0") + "00000c22" + "00",
                host.requests(101).get(0));
        assertEquals("hero", DWGameManager.getInstance().m_rolename);
    }
}
