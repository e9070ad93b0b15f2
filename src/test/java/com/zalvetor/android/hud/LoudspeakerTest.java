package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UITyfon;

import org.junit.Test;

/**
 * A loudspeaker used from the bag opens the shout window with the item's guid: an empty shout is
 * refused, a shout goes out with the item (585) and the server's 38 closes the window.
 */
public class LoudspeakerTest extends GameTest {
    @Test
    public void aShoutIsSentWithTheItemAndTheWindowCloses() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        UITyfon tyfon = UIWindows.getInstance().m_tyfon;
        host.tap(280, 437);                       // BAG
        assertTrue(host.waitRequest(16000, 5000));
        host.waitMs(1000);
        host.tap(447, 140);                       // the loudspeakers in cell 0
        host.waitMs(300);
        host.tap(310, 399);                       // 使用
        assertTrue(host.waitFor(2000, () -> GameHost.shown(tyfon.m_tyfon_frame)));
        assertEquals(77L, tyfon.m_id);
        host.tapOn(tyfon.m_but);               // 发送 with nothing typed
        assertTrue(host.waitFor(2000, () -> "喊话内容不能为空。".equals(GameHost.toastText())));
        host.tapOn(tyfon.m_input);
        host.text("hi all");
        host.tapOn(tyfon.m_but);
        assertTrue(host.waitRequest(585, 5000));
        assertEquals(GameHost.utf("hi all") + "000000000000004d", host.requests(585).get(0));
        assertTrue(host.waitFor(3000, () -> !GameHost.shown(tyfon.m_tyfon_frame)));
        assertFalse(GameHost.shown(tyfon.m_tyfon_frame));
    }
}
