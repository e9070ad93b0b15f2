package com.zalvetor.android.hud;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWInputBox;

import org.junit.Test;

/** In the chat, 表情 puts an emoticon into the line and 背包 an item link (the bag in its choosing mode); both are sent. */
public class ChatLinkTest extends GameTest {
    @Test
    public void anEmoticonAndAnItemLinkAreSent() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        host.tap(571, 383);                       // CHAT
        assertTrue(host.waitFor(3000, () -> GameHost.shown(UIWindows.getInstance().m_liaotian.m_liaotian_Frame)));
        host.tap(697, 195);                       // 表情
        host.waitMs(500);
        host.tap(509, 96);                        // the first emoticon
        host.waitMs(300);
        DWInputBox input = (DWInputBox) GameHost.field(UIWindows.getInstance().m_liaotian, "m_inputbox");
        assertEquals("<pic i=0></pic>", input.getText());
        host.tap(697, 125);                       // 背包
        assertTrue(host.waitRequest(16000, 5000));
        host.waitMs(1000);
        host.tap(467, 140);                       // the loudspeakers in cell 0
        host.waitMs(300);
        String line = input.getText();
        assertTrue(line, line.startsWith("<pic i=0></pic><mark c=") && line.endsWith(",t=i,i=horn>[Horn]</mark>"));
        host.tap(697, 337);                       // 发送
        assertTrue(host.waitRequest(40047, 5000));
        assertEquals(GameHost.utf(line), host.requests(40047).get(0));
    }
}
