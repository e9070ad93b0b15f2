package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;

/** A mail is written on the send tab, an item from the bag attached (the bag opens to pick it), and sent. */
public class MailSendTest extends GameTest {
    @Test
    public void composeAttachFromTheBagAndSend() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(22, 157);                                    // MAIL
        assertTrue(host.waitRequest(459, 8000));
        assertTrue(Reach.inboxShown(host));
        host.tap(160, 57);                                    // 发信
        host.tap(210, 98);
        host.text("Hi");
        host.tap(195, 138);
        host.text("Alice");
        host.tap(185, 362);
        host.text("10");
        host.tap(120, 305);                                   // the attachment slot opens the bag
        assertTrue(host.waitRequest(16000, 8000));
        host.waitMs(800);
        host.tap(467, 140);                                   // Herb
        host.tap(320, 362);                                   // 发送
        assertTrue(host.waitRequest(7001, 8000));
        // to "Alice", title "Hi", no text, 10 gold, item 9001 x 1
        assertEquals("0005416c696365000248690000000000000000000a00000000000023290001", host.requests(7001).get(0));
        assertTrue(Reach.toast(host, "恭喜您，邮件已经发送成功！"));
    }
}
