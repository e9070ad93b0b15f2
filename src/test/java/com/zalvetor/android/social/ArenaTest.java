/*
 * Enters the scene with the social and events scenarios, joins the first timed entry, waits for
 * the invitation frame, enters through its confirm button and checks the result frame's opponent
 * name and score.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIAthletics;

import org.junit.Test;

/** The arena from the assistant's timed tab: join, the opponent's invitation, accept, the result. */
public class ArenaTest extends GameTest {
    @Test
    public void joinAcceptAndWin() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/events.txt");
        Events.join(host, 0);                                  // 立即参加 on Arena (type 1)
        assertTrue(host.waitRequest(10401, 8000));
        assertEquals("01", host.requests(10401).get(0));
        UIAthletics arena = UIWindows.getInstance().m_jingji;
        // GameHost.shown is checked on the private frame field; the short wait after it lets the
        // frame finish drawing before the screenshot.
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(arena, "m_count_frame"))));
        host.waitMs(500);
        host.shot("events-arena-invite");
        host.tapOn(GameHost.field(arena, "m_submit_but"));   // 确定: enter
        assertTrue(host.waitRequest(10403, 8000));
        assertEquals("0101000000000000004d", host.requests(10403).get(0));   // enter, type 1, arena 77
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(arena, "m_win_frame"))));
        host.waitMs(500);
        host.shot("events-arena-result");
        // name2 and addScore are private fields of UIAthletics, read through reflection and filled
        // from the result that the scenario sends.
        assertEquals("Rival", GameHost.field(arena, "name2"));
        assertEquals(112, (int) GameHost.field(arena, "addScore"));
    }
}
