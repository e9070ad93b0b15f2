package com.zalvetor.android.hud;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** The HUD's chat button opens the chat; a world line is sent (40047) and the server's line is shown. */
public class ChatTest extends GameTest {
    @Test
    public void aWorldLineIsSentAndShown() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        host.tap(571, 383);                       // CHAT
        assertTrue(host.waitFor(3000, () -> GameHost.shown(UIWindows.getInstance().m_liaotian.m_liaotian_Frame)));
        host.tap(440, 415);                       // the input line
        host.text("hello");
        host.tap(697, 337);                       // 发送
        assertTrue(host.waitRequest(40047, 5000));
        assertEquals(GameHost.utf("hello"), host.requests(40047).get(0));
        assertTrue(host.waitFor(3000, () -> Hud.chats().contains("【世】") && Hud.chats().contains("hero</mark>:hello")));
    }
}
