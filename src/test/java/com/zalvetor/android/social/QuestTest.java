/*
 * Drives one quest through the Elder's dialog by screen taps and checks what the client sends and
 * how the role's quest list changes. The first visit views and accepts the quest, which is
 * followed by an auto-path request (3006) and a request for the acceptable list (558). The second
 * visit to the same spots completes it. The quest log then shows the list that came back after the
 * accept. `quests` is the role's live list, so the `waitFor` polls see each server update as it
 * lands.
 */
package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Task;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWImageBox;

import org.junit.Test;

import java.util.List;

/**
 * A quest from the NPC's dialog: viewed, accepted (the hero paths to it and the acceptable list
 * is asked for), its status updated by the server, completed at the NPC; then the quest log.
 */
public class QuestTest extends GameTest {
    @Test
    public void acceptUpdateCompleteAndTheLog() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        List<Task> quests = DWGameManager.getInstance().m_role.m_drama_list;
        host.tap(260, 175);                                   // the Elder
        assertTrue(host.waitRequest(509, 8000));
        // Taps go by screen position, so the pause lets the dialog draw before the next tap lands
        // on it.
        host.waitMs(800);
        host.tap(300, 188);                                   // [未接]Find herbs
        assertTrue(host.waitRequest(510, 8000));
        assertEquals("00027131", host.requests(510).get(0));  // "q1"
        host.waitMs(800);
        host.tap(508, 413);                                   // 接取任务
        assertTrue(host.waitRequest(552, 8000));
        assertEquals("00027131", host.requests(552).get(0));
        assertTrue(host.waitRequest(3006, 8000));             // auto-path to the quest
        assertEquals("00027131", host.requests(3006).get(0));
        assertTrue(host.waitRequest(558, 8000));              // the acceptable list
        // Accepting only sends requests; the list changes only once the server's answer is
        // applied, so this polls for exactly one task with status 2.
        assertTrue(host.waitFor(8000, () -> quests.size() == 1 && quests.get(0).m_status == 2));   // 720
        assertEquals("3/3", quests.get(0).m_progress);

        host.tap(260, 175);
        // A 509 was already recorded on the first visit, so the test waits for the count to reach
        // two, which only this second tap can satisfy.
        assertTrue(host.waitFor(8000, () -> host.requests(509).size() == 2));
        host.waitMs(800);
        host.tap(300, 188);
        assertTrue(host.waitFor(8000, () -> host.requests(510).size() == 2));
        host.waitMs(800);
        host.tap(508, 413);                                   // 完成任务
        assertTrue(host.waitRequest(554, 8000));
        assertEquals("00027131", host.requests(554).get(0));
        // Completing the quest removes it, so an empty list is the sign that 554 was answered.
        assertTrue(host.waitFor(8000, quests::isEmpty));

        host.openFeatureBar();
        // `m_MainImageBox` is private and read by reflection; the daily button's slot index picks
        // its box, and the tap goes to its centre.
        DWImageBox[] boxes = GameHost.field(UIWindows.getInstance().m_main, "m_MainImageBox");
        DWControl daily = boxes[UIWindows.getInstance().m_main.m_main_youxirenwu];
        host.tap(daily.getShowX() + daily.getShowWidth() / 2, daily.getShowY() + daily.getShowHeight() / 2);
        host.waitMs(1500);
        // The window must both have built its frame and registered it with the controls manager to
        // count as open.
        assertTrue(UIWindows.getInstance().m_renwu.m_rw_Frame != null
                && com.zalvetor.android.uicontrols.DWControlsManager.getInstance().contains(UIWindows.getInstance().m_renwu.m_rw_Frame));
        host.tap(200, 57);                                    // 可接: the list asked for after the accept
        host.waitMs(800);
        assertEquals("Slay wolves", DWGameManager.getInstance().m_role.m_acceptably_list.get(0).m_name);
    }
}
