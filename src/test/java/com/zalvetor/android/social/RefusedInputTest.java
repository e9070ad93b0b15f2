package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;

/** Mistakes the windows check for show their own message and send nothing: mail and family forms. */
public class RefusedInputTest extends GameTest {
    @Test
    public void formsRefuseWhatTheyCheck() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(22, 157);                                    // MAIL
        assertTrue(host.waitRequest(459, 8000));
        assertTrue(Reach.inboxShown(host));
        host.tap(160, 57);                                    // 发信
        host.tap(320, 362);                                   // 发送 with nothing written
        assertTrue(Reach.toast(host, "标题不能为空。"));
        host.tap(210, 98);
        host.text("Hi");
        host.tap(320, 362);                                   // no receiver
        assertTrue(Reach.toast(host, "收件人不能为空。"));
        host.tap(195, 138);
        host.text("Alice");
        host.tap(185, 362);
        host.text("abc");
        host.tap(320, 362);                                   // letters for money
        assertTrue(Reach.toast(host, "抱歉，只允许输入数字。"));
        assertEquals(0, host.requests(7001).size());
        host.tap(372, 27);                                    // close the mail window

        host.tap(340, 437);                                   // CLAN
        assertTrue(host.waitRequest(474, 8000));
        host.waitMs(1000);
        host.tap(400, 347);                                   // 创建家族
        host.waitMs(500);
        host.tap(236, 341);                                   // 创建 with no name
        assertTrue(Reach.toast(host, "家族名称不能为空"));
        host.tap(467, 239);
        host.text("D");
        host.tap(236, 341);                                   // a one-letter name
        assertTrue(Reach.toast(host, "用户名过短!"));
        assertEquals(0, host.requests(5502).size());
    }
}
