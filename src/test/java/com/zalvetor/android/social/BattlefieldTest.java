/*
 * Drives the battlefield flow end to end against the loaded scenarios. Events.join opens the
 * assistant's timed tab and taps the battlefield card, then the test checks the join request,
 * waits for the invitation countdown, confirms it, and follows the UIBattlefield window through
 * the scoreboard and then the result frame. The window's private fields are read through
 * GameHost.field, so every assertion depends on those field names as they stand.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIBattlefield;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

/** The camp battlefield from the assistant's timed tab: join, accept the invitation, the live scoreboard, the result. */
public class BattlefieldTest extends GameTest {
    @Test
    public void joinScoreboardAndWin() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/events.txt", "stubs/scenarios/events-battlefield.txt");
        // Index 1 picks the second entry of Events.JOIN, the battlefield card's join button.
        Events.join(host, 1);                                  // 立即参加 on Battlefield (type 5)
        assertTrue(host.waitRequest(10401, 8000));
        assertEquals("05", host.requests(10401).get(0));
        UIBattlefield battlefield = UIWindows.getInstance().m_battlefield;
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(battlefield, "m_count_frame"))));
        // The countdown is matched loosely, as 30, 29 or 28, so a second or two passing before the
        // check does not fail the test.
        assertTrue(host.waitFor(3000, () -> ((DWButton) GameHost.field(battlefield, "m_count_ima_but")).getName().matches("(30|29|28)")));
        host.waitMs(300);
        host.shot("events-battlefield-invite");
        host.tapOn(GameHost.field(battlefield, "m_submit_but"));   // 确定: enter
        assertTrue(host.waitRequest(10403, 8000));
        assertEquals("01050000000000000058", host.requests(10403).get(0));   // enter, type 5, match 88
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(battlefield, "m_right_frame"))));
        host.waitMs(300);
        host.shot("events-battlefield-score");
        assertEquals("Alice", GameHost.field(battlefield, "Name1"));
        assertEquals("灵隐", ((String[]) GameHost.field(battlefield, "Reaml"))[1]);
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(battlefield, "m_win_frame"))));
        host.waitMs(500);
        host.shot("events-battlefield-result");
        // Once the result frame shows, the scoreboard frame must already be hidden, so the two
        // never stand on screen together.
        assertFalse(GameHost.shown(GameHost.field(battlefield, "m_right_frame")));
        assertEquals(20, (int) GameHost.field(battlefield, "zhangong"));
        Object win = GameHost.field(battlefield, "m_win_frame");
        // The win button must be one of the win frame's own controls, not just a filled field, so
        // it shows and is tapped together with that frame.
        assertTrue(((java.util.List<?>) GameHost.field(win, "m_controls")).contains(GameHost.field(battlefield, "m_win_but")));
    }
}
