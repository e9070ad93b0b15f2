package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWImageBox;

import org.junit.Test;

/**
 * The HUD's guide button (in the feature bar that ">>" pulls down) opens the rankings: the level
 * board is listed; from its first player: view, add friend, chat; the family board's first row
 * asks for that family's info.
 */
public class RankTest extends GameTest {
    @Test
    public void boardsListAndTheirRowsAct() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.openFeatureBar();
        DWImageBox[] boxes = GameHost.field(UIWindows.getInstance().m_main, "m_MainImageBox");
        DWControl guide = boxes[UIWindows.getInstance().m_main.m_main_gonglue];
        host.tap(guide.getShowX() + guide.getShowWidth() / 2, guide.getShowY() + guide.getShowHeight() / 2);
        assertTrue(host.waitRequest(40035, 8000));
        assertEquals("00000009", host.requests(40035).get(0));    // from 0, 9 rows
        Object rank = UIWindows.getInstance().m_rank;
        assertTrue(host.waitFor(8000, () -> Reach.names(rank, "m_rankList").equals(java.util.List.of("Alice", "Bob"))));

        host.tap(60, 153);                                    // the champion, Alice
        host.tap(400, 300);                                   // 加好友
        assertTrue(host.waitRequest(433, 8000));
        assertEquals("000005416c696365", host.requests(433).get(0));
        host.tap(60, 153);
        host.tap(400, 180);                                   // 查看
        assertTrue(host.waitRequest(610, 8000));
        assertEquals("00000000000007d1", host.requests(610).get(0));

        host.tap(155, 65);                                    // 家族 tab
        assertTrue(host.waitRequest(40093, 8000));
        assertTrue(host.waitFor(8000, () -> Reach.names(rank, "m_rankList").equals(java.util.List.of("Dragons"))));
        host.tap(60, 153);                                    // the first family
        host.tap(400, 270);                                   // 查看家族
        assertTrue(host.waitRequest(472, 8000));
        assertEquals("0000000000001771", host.requests(472).get(0));  // family 6001

        host.tap(0, 0);
        host.tap(60, 65);                                     // 等级 tab again
        assertTrue(host.waitFor(5000, () -> host.requests(40035).size() == 2));
        host.waitMs(1000);
        host.tap(60, 153);
        host.tap(400, 240);                                   // 私聊: the chat opens addressed to Alice
        assertTrue(host.waitFor(8000, () -> "Alice : ".equals(((com.zalvetor.android.uicontrols.controls.DWInputBox) GameHost.field(UIWindows.getInstance().m_liaotian, "m_inputbox")).getText())));
    }
}
