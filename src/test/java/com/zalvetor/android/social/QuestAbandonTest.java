/*
 * Accepts a quest at the Elder: 509 follows the NPC tap, 510 the quest row and 558 the accept tap.
 * It then opens the quest log from the feature bar and abandons the quest through the log's delete
 * button and the confirm box. After the answer it checks that the role's quest list and the log's
 * rows are empty while the log frame stays open. It also checks that the chat's last line carries
 * the message and that a second 558 refills the acceptable list with q1 first.
 */
package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Task;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIRenWuWindow;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListbox;

import org.junit.Test;

import java.util.List;

/**
 * A quest accepted at the NPC, then abandoned from the quest log: 删除任务, the confirm box, 确定;
 * 553 carries the quest's key, and the answer empties the log and puts its message in the chat.
 */
public class QuestAbandonTest extends GameTest {
    @Test
    public void abandonFromTheLog() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/quest-abandon.txt");
        // The list is captured once, so the later isEmpty wait relies on the answers changing this
        // same list.
        List<Task> quests = DWGameManager.getInstance().m_role.m_drama_list;
        host.tap(260, 175);                                   // the Elder
        assertTrue(host.waitRequest(509, 8000));
        host.waitMs(800);
        host.tap(300, 188);                                   // [未接]Find herbs
        assertTrue(host.waitRequest(510, 8000));
        host.waitMs(800);
        host.tap(508, 413);                                   // 接取任务
        assertTrue(host.waitRequest(558, 8000));
        // Waiting for one quest with status 1 keeps the log from being opened before the accept
        // answer is applied.
        assertTrue(host.waitFor(8000, () -> quests.size() == 1 && quests.get(0).m_status == 1));   // 720

        host.openFeatureBar();
        DWImageBox[] boxes = GameHost.field(UIWindows.getInstance().m_main, "m_MainImageBox");
        DWControl daily = boxes[UIWindows.getInstance().m_main.m_main_youxirenwu];
        // The icon must have a width and a y of at least 0 before it is tapped, so tapOn does not
        // aim at a control that is not yet laid out.
        assertTrue(host.waitFor(5000, () -> daily.getShowWidth() > 0 && daily.getShowY() >= 0));
        host.tapOn(daily);                                    // the quest log
        assertTrue(host.waitRequest(506, 8000));              // the first quest's detail
        UIRenWuWindow log = UIWindows.getInstance().m_renwu;
        DWButton drop = GameHost.field(log, "m_task_but");   // 删除任务, shown by 704
        assertTrue(host.waitFor(8000, () -> drop.isShow() && drop.getShowWidth() > 0));
        host.waitMs(300);
        host.tap(555, 387);                                   // its show position is the tab page's, not the screen's
        // Waiting for a message box among the live controls makes sure 确定 lands on the box and not
        // on the log behind it.
        assertTrue(host.waitFor(5000, () -> host.controls().stream().anyMatch(c ->
                c instanceof com.zalvetor.android.uicontrols.controls.DWMessageBox)));
        host.waitMs(500);
        host.tap(270, 324);                                   // 确定
        assertTrue(host.waitRequest(553, 8000));
        assertEquals(GameHost.utf("q1"), host.requests(553).get(0));

        assertTrue(host.waitFor(8000, quests::isEmpty));
        DWListbox rows = ((DWListbox[]) GameHost.field(log, "m_listbox_data"))[0];
        assertTrue(host.waitFor(3000, () -> rows.getSubItemSize() == 0));
        // The log frame stays registered with the control manager; only its rows empty out.
        assertTrue(DWControlsManager.getInstance().contains(log.m_rw_Frame));
        assertTrue(host.waitFor(3000, () -> lastChat().contains("Quest abandoned")));
        // A second 558 after the abandon is followed by the acceptable list refilling to two
        // entries.
        assertTrue(host.waitFor(8000, () -> host.requests(558).size() == 2));
        assertTrue(host.waitFor(8000, () -> DWGameManager.getInstance().m_role.m_acceptably_list.size() == 2));
        assertEquals("q1", DWGameManager.getInstance().m_role.m_acceptably_list.get(0).m_key);
    }

    /**
     * Returns the newest chat entry's text, or an empty string while the chat list is null or
     * empty, so the polling lambda never fails before the message arrives.
     */
    private static String lastChat() {
        java.util.Vector<com.zalvetor.android.ui.ChatItem> chats = DWGameManager.getInstance().m_role.m_list_chats;
        return chats == null || chats.isEmpty() ? "" : chats.lastElement().m_content;
    }
}
