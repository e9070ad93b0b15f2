package com.zalvetor.android.login;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;

import org.junit.Test;

/** Register on the login screen: the new account goes out (125), and the offered login uses it (101). */
public class RegisterTest extends GameTest {
    @Test
    public void registeredAccountLogsIn() throws Exception {
        host.toLoginScreen();
        host.tap(318, 400);              // REGISTER
        host.tap(420, 173);
        host.text("newbie1");
        host.tap(420, 233);
        host.text("secret1");
        host.tap(420, 293);
        host.text("secret1");
        host.tap(623, 354);              // 注册账号
        assertTrue(host.waitRequest(125, 5000));
        assertTrue(host.requests(125).get(0).startsWith("0007" + GameHost.hex("newbie1") + "0007" + GameHost.hex("secret1")));
        host.waitMs(600);
        host.tap(270, 325);              // 确定 on "账号注册成功,是否进入游戏"
        assertTrue(host.waitRequest(101, 5000));
        assertTrue(host.requests(101).get(0).startsWith("0007" + GameHost.hex("newbie1")));
    }
}
