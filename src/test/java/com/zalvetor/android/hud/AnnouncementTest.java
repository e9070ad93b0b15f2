/*
 * Drives the settings panel to the announcement board and checks both the traffic and the state
 * behind it. The 游戏公告 tap sends request 39 and the board frame shows. The game then asks for entry
 * 0 with request 601, and the stub's reply fills the detail text. Private fields of the
 * announcement window are read by reflection, so renaming them breaks this test.
 */
package com.zalvetor.android.hud;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;

import org.junit.Test;

/** Settings' 游戏公告 asks for the announcements (39); the board opens and shows the first entry (601). */
public class AnnouncementTest extends GameTest {
    @Test
    public void theBoardOpensWithItsEntriesAndTheFirstText() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        host.tap(519, 437);                       // SETUP
        assertTrue(host.waitFor(3000, () -> GameHost.shown(UIWindows.getInstance().m_setup.m_stFrame)));
        host.tap(609, 191);                       // 游戏公告
        assertTrue(host.waitRequest(39, 5000));
        Object announ = UIWindows.getInstance().m_announ;
        // Any exception from the reflective read counts as not yet shown, so waitFor keeps polling
        // until its timeout instead of failing at once.
        assertTrue(host.waitFor(3000, () -> {
            try { return GameHost.shown((DWControl) GameHost.field(announ, "m_announ_Fram")); } catch (Exception e) { return false; }
        }));
        assertTrue(host.waitRequest(601, 5000));
        assertEquals("00", host.requests(601).get(0));   // entry 0
        assertTrue(host.waitFor(3000, () -> {
            try { return "Server opens at noon".equals(GameHost.field(announ, "m_announ_specificinfos")); } catch (Exception e) { return false; }
        }));
        String[] entries = (String[]) GameHost.field(announ, "m_announ_messaglis");
        assertEquals(2, entries.length);
        // Opening the board is expected to have closed the settings frame.
        assertTrue(!GameHost.shown(UIWindows.getInstance().m_setup.m_stFrame));
    }
}
