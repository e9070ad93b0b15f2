/*
 * Logs in, picks a server and creates a role in the empty second slot. The first name has seven
 * characters, and the client refuses it with a toast. The second name, hero2, goes out once as
 * 105. Success is read from Login's private mRoleList through reflection, where the reply places
 * the role in slot 1 with game id 1002.
 */
package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.game.Role;

import java.lang.reflect.Field;

import org.junit.Test;

/** Create a role from the role list: a too-long name is refused on the screen; a good one goes out (105) and joins the list. */
public class CreateRoleTest extends GameTest {
    @Test
    public void createdRoleJoinsTheRoleList() throws Exception {
        host.toLoginScreen();
        host.login("hero01", "secret1");
        host.waitRequest(107, 10000);
        host.waitMs(800);
        host.tap(200, 165);              // the stand-in's server
        host.waitRequest(104, 10000);
        host.waitMs(800);
        host.tap(400, 170);              // the empty second slot
        host.tap(723, 449);              // 创建角色
        host.waitMs(600);
        host.tap(550, 419);
        host.text("newhero");            // 7 characters
        host.tap(708, 419);              // CREATE
        assertTrue(host.waitFor(2000, () -> "请输入2到6个字符".equals(GameHost.toastText())));
        host.tap(550, 419);
        host.text("hero2");
        host.tap(708, 419);
        assertTrue(host.waitRequest(105, 5000));
        // Exactly one 105 request shows that the refused name never reached the server.
        assertEquals(1, host.requests(105).size());
        assertTrue(host.requests(105).get(0).startsWith("0005" + GameHost.hex("hero2")));
        assertTrue(host.waitFor(3000, () -> {
            Role[] roles = roles();
            return roles[1] != null && "hero2".equals(roles[1].m_name) && roles[1].m_gameId == 1002;
        }));
    }

    /**
     * Reads mRoleList from the current game handler, which has to be the Login instance at this
     * point. Reflective errors are rethrown unchecked so the waitFor lambda needs no exception
     * handling.
     */
    private static Role[] roles() {
        try {
            Field f = Login.class.getDeclaredField("mRoleList");
            f.setAccessible(true);
            return (Role[]) f.get(DWGameManager.getInstance().getGameHandler());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
