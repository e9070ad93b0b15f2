/*
 * Two tests. The first walks the quiz and award windows through cases the client refuses on its
 * own, checking that neither a quiz start (60038) nor a prize claim (1044) is ever sent. The
 * second builds a prize record by hand with DataOutputStream, feeds it to Prize.recvPrize, and
 * checks where each value lands and that reading stops exactly at the record's end.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.Prize;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIAnswer;
import com.zalvetor.android.ui.window.UIPrizeWindow;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** The rules under the event jobs: what the quiz and the prize window refuse, and the prize record's layout. */
public class EventsRulesTest extends GameTest {
    @Test
    public void quizAndPrizeRefusals() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/events.txt");
        Events.join(host, 2);                                  // 立即参加 on Quiz
        assertTrue(host.waitRequest(60037, 8000));
        UIAnswer quiz = UIWindows.getInstance().m_answer;
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(quiz, "m_Interrupt_Frame"))));
        host.waitMs(300);
        // The first interrupt frame is kept so the later wait can tell a freshly built frame from
        // this one shown again.
        Object first = GameHost.field(quiz, "m_Interrupt_Frame");
        host.tapOn(GameHost.field(GameHost.find(first, DWMessageBox.class), "m_softkey_right"));   // 返回
        assertTrue(host.waitFor(3000, () -> !GameHost.shown(first)));
        host.tap(329, 333);                                   // 立即参加 on Quiz again: the period is over
        assertTrue(host.waitFor(8000, () -> GameHost.field(quiz, "m_Interrupt_Frame") != first
                && GameHost.shown(GameHost.field(quiz, "m_Interrupt_Frame"))));
        host.waitMs(300);
        DWMessageBox over = GameHost.find(GameHost.field(quiz, "m_Interrupt_Frame"), DWMessageBox.class);
        assertEquals("本时段答题已结束。", ((DWTextbox) GameHost.field(over, "m_contents")).getText());
        host.tapOn(GameHost.field(over, "m_softkey_left"));   // 确定
        // Confirming the "period is over" message must not start the quiz, so no 60038 has gone
        // out.
        assertEquals(0, host.requests(60038).size());
        host.tapOn(GameHost.field(UIWindows.getInstance().m_assistant, "m_tuichu_ima"));   // close the assistant

        UIPrizeWindow prize = UIWindows.getInstance().m_prize;
        host.tapOn(UIWindows.getInstance().m_main.m_imageBox_banjiang);   // AWARD
        assertTrue(host.waitFor(8000, () -> prize.m_list_text != null && ((DWButton) GameHost.field(prize, "m_but")).isShow()));
        host.waitMs(300);
        host.tap(100, 147);                                   // Online gift: not claimable yet
        // m_flag false marks the gift as not yet claimable, and the detail text tells the player
        // to stay online.
        assertTrue(host.waitFor(5000, () -> !prize.m_flag && prize.m_data_tb != null && prize.m_data_tb.getText().contains("Stay online")));
        host.tapOn(GameHost.field(prize, "m_but"));           // 领取
        host.waitMs(1000);
        // The one-second wait gives a wrongly sent claim time to appear; zero 1044 requests means
        // 领取 did nothing on the network.
        assertEquals(0, host.requests(1044).size());
    }

    @Test
    public void prizeRecordIsReadInStreamOrder() throws Exception {
        // The record is laid out as the assertions read it back: three strings, a long timer, a
        // claim byte, a count byte of 2 followed by two money entries of a type byte and a long
        // value, (0, 100) and (3, 7), then an item count byte; a trailing string follows outside
        // the record.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("p9");
        out.writeUTF("Gift");
        out.writeUTF("Rules");
        out.writeLong(5);
        out.writeByte(1);
        out.writeByte(2);
        out.writeByte(0);
        out.writeLong(100);
        out.writeByte(3);
        out.writeLong(7);
        out.writeByte(0);                                     // no items
        out.writeUTF("next");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        Prize p = new Prize();
        p.recvPrize(in);
        assertEquals("p9", p.m_key);
        assertEquals("Rules", p.m_desc);
        // The 5 written becomes 50, the timer being held in tenths of a second.
        assertEquals(50, p.m_timer);                          // kept in tenths
        assertEquals(1, p.m_can_get);
        assertEquals(3, p.m_money_type[1]);
        assertEquals(7, p.m_money_value[1]);
        assertEquals(0, p.itemsize);
        // Reading "next" back proves recvPrize consumed exactly the record's bytes, neither
        // stopping early nor reading past them.
        assertEquals("next", in.readUTF());                   // nothing more was read
        // One count-down step takes 50 tenths to 49, and 4 is that value in whole seconds with the
        // remainder dropped.
        assertEquals(4, p.countDown());                       // 49 tenths
        // With an item count of zero, no item list is built at all.
        assertFalse(p.m_item_list != null);
    }
}
