/*
 * Opens the prize window from the HUD's award icon once it shows, and waits for the two-prize list
 * from 1042. It reads the second prize's rules, returns to the first prize and claims it with
 * 1044. After the claim the list is asked for again, and the single remaining entry is the second
 * prize. Screenshots are taken of the list, the rules and the claimed state after short pauses.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIPrizeWindow;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/** The HUD's prize icon: the prize list, another prize's rules, claiming the first one. */
public class PrizeTest extends GameTest {
    @Test
    public void listRulesAndClaim() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/events.txt");
        UIPrizeWindow prize = UIWindows.getInstance().m_prize;
        assertTrue(host.waitFor(8000, () -> UIWindows.getInstance().m_main.m_imageBox_banjiang.isShow()));
        host.tapOn(UIWindows.getInstance().m_main.m_imageBox_banjiang);   // AWARD
        assertTrue(host.waitRequest(1042, 8000));
        // Both the row texts and the claim button are polled, so the list and its button are ready
        // before any prize data is read.
        assertTrue(host.waitFor(8000, () -> prize.m_list_text != null && prize.m_list_text.length == 2
                && ((DWButton) GameHost.field(prize, "m_but")).isShow()));
        host.waitMs(500);
        host.shot("events-prize-list");
        assertEquals("Log in every day", prize.m_prize_list.get(0).m_desc);
        host.tap(100, 147);                                   // the second row: Online gift
        assertTrue(host.waitFor(5000, () -> prize.m_data_tb != null && prize.m_data_tb.getText().contains("Stay online one hour")));
        host.waitMs(300);
        host.shot("events-prize-rules");
        host.tap(100, 107);                                   // back to Login gift
        assertTrue(host.waitFor(5000, () -> !prize.m_flag && ((DWButton) GameHost.field(prize, "m_but")).isShow()));
        host.waitMs(300);
        host.tapOn(GameHost.field(prize, "m_but"));           // 领取
        assertTrue(host.waitRequest(1044, 8000));
        assertEquals(GameHost.utf("p1"), host.requests(1044).get(0));
        assertTrue(Reach.toast(host, "\u5956\u52b1\u9886\u53d6\u6210\u529f\u3002"));
        // A second 1042 shows that the claim refreshed the list, which now holds one row instead
        // of two.
        assertTrue(host.waitFor(8000, () -> host.requests(1042).size() == 2 && prize.m_list_text.length == 1));
        host.waitMs(300);
        host.shot("events-prize-claimed");
        // The first key is now p2, so the claimed p1 no longer heads the list.
        assertEquals("p2", prize.m_prize_list.get(0).m_key);
    }
}
