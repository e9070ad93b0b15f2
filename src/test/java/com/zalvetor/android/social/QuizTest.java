/*
 * Joins the Quiz event through the assistant's timed tab, which sends 60037, and then confirms the
 * interrupt box, which sends the first 60038. It answers two questions through `answer`, which
 * reads the window's private state by reflection, and checks that each answer adds one more 60038
 * request. Finally it reads the result box's text. Screenshots are taken at the question, after
 * the first answer, and at the result.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIAnswer;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/** The quiz from the assistant's timed tab: confirm, two questions (one right, one wrong), the result. */
public class QuizTest extends GameTest {
    @Test
    public void twoQuestionsAndResult() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/events.txt");
        Events.join(host, 2);                                  // 立即参加 on Quiz (type 6)
        assertTrue(host.waitRequest(60037, 8000));
        assertEquals("00000000000003e9", host.requests(60037).get(0));   // the role's id
        UIAnswer quiz = UIWindows.getInstance().m_answer;
        // The frame field is read again on each poll, because the window creates it only after the
        // server answers.
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(quiz, "m_Interrupt_Frame"))));
        host.waitMs(300);
        DWMessageBox confirm = GameHost.find(GameHost.field(quiz, "m_Interrupt_Frame"), DWMessageBox.class);
        host.tapOn(GameHost.field(confirm, "m_softkey_left"));   // 确定
        assertTrue(host.waitRequest(60038, 8000));
        assertEquals("00", host.requests(60038).get(0));

        answer(host, quiz, true, "events-quiz-question");      // question 1: the right answer
        host.waitMs(300);
        host.shot("events-quiz-answered");
        // Request 60038 has already been seen, so the test waits on the count of 60038 requests
        // rather than on the id.
        assertTrue(host.waitFor(8000, () -> host.requests(60038).size() >= 2));
        assertEquals("0101", host.requests(60038).get(1));     // next, right
        answer(host, quiz, false, null);                            // question 2: a wrong one
        assertTrue(host.waitFor(8000, () -> host.requests(60038).size() >= 3));
        assertEquals("0202", host.requests(60038).get(2));     // last, wrong
        assertTrue(host.waitFor(5000, () -> GameHost.shown(GameHost.field(quiz, "m_Soa_Frame"))));
        host.waitMs(300);
        host.shot("events-quiz-result");
        DWMessageBox result = GameHost.find(GameHost.field(quiz, "m_Soa_Frame"), DWMessageBox.class);
        String text = ((DWTextbox) GameHost.field(result, "m_contents")).getText();
        System.out.println("DBG " + text);
        // Passing the text as the assertion message puts the actual result in the failure report.
        assertTrue(text, text.contains("1/2") && text.contains("50") && text.contains("10"));
    }

    /** Waits for the question window, then taps the right answer (the server's first, shuffled) or a wrong one. */
    private static void answer(GameHost host, UIAnswer quiz, boolean right, String shot) throws Exception {
        // Tapping is only tried once the question frame is shown, no result frame exists and the
        // `touch` flag is set; before that, a tap could be ignored or hit the previous question.
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(quiz, "m_Ans_Frame"))
                && GameHost.field(quiz, "m_Soa_Frame") == null && (boolean) GameHost.field(quiz, "touch")));
        host.waitMs(300);
        if (shot != null) host.shot(shot);
        // `m_Ans_index` gives, for each shown slot, the server's index of the answer in that slot;
        // index 0 is the right one.
        int[] order = GameHost.field(quiz, "m_Ans_index");
        DWTextbox[] answers = GameHost.field(quiz, "m_checkBox_textBox");
        for (int i = 0; i < order.length; i++) {
            // This picks the first slot that matches the wanted outcome. For example, with order
            // {2,0,1}, right picks slot 1 and wrong picks slot 0. If no slot matches, nothing is
            // tapped and the caller's next wait times out.
            if ((order[i] == 0) == right) {
                host.tapOn(answers[i]);
                return;
            }
        }
    }
}
