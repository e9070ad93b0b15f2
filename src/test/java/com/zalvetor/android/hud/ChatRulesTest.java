package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** Chat lines the window refuses: an empty one, and one to the family channel without a family. */
public class ChatRulesTest extends GameTest {
    @Test
    public void emptyAndFamilyLinesWithoutAFamilyAreRefused() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        host.tap(571, 383);                       // CHAT
        assertTrue(host.waitFor(3000, () -> GameHost.shown(UIWindows.getInstance().m_liaotian.m_liaotian_Frame)));
        host.tap(697, 337);                       // 发送 with nothing typed
        assertTrue(host.waitFor(2000, () -> "发言内容不能为空。".equals(GameHost.toastText())));
        host.tap(70, 415);                        // channel button: 世界 / 阵营 / 家族 / 队伍
        host.waitMs(300);
        host.tap(400, 270);                       // 家族
        host.waitMs(300);
        host.tap(440, 415);
        host.text("hi clan");
        host.tap(697, 337);
        assertTrue(host.waitFor(2000, () -> "您还没有家族，不能家族喊话。".equals(GameHost.toastText())));
        host.waitMs(500);
        assertTrue(host.requests(40047).isEmpty());
        assertTrue(host.requests(40027).isEmpty());
        assertEquals("", Hud.chats());
    }
}
