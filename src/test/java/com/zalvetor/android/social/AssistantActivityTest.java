package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UIAssistant;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWLabel;

import org.junit.Test;

/**
 * The assistant's other pages. Timed activities (10501): the arena is joined (10401: queued, a
 * countdown) and left again after a confirm (10406); the dungeon entry asks, then checks entry
 * (60002). Operations (10531): the gift code entry sends its code (10532) and comes back claimed;
 * an entry that is not open sends nothing.
 */
public class AssistantActivityTest extends GameTest {
    @Test
    public void timedActivitiesAndOperations() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", "stubs/scenarios/activity.txt");
        UIAssistant assistant = UIWindows.getInstance().m_assistant;
        host.tap(155, 106);                                   // ASSIST: the daily page
        assertTrue(host.waitRequest(10521, 8000));
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(assistant, "m_assistant_frame"))));
        host.waitMs(800);

        timedPage(assistant);
        assertEquals("Arena", assistant.m_activity_list[0].m_name);
        DWButton[] join = GameHost.field(assistant, "m_but");
        assertEquals("未开启", join[2].getName());            // Battlefield is not open
        host.tap(329, 162);                                   // Arena's 立即参加
        assertTrue(host.waitRequest(10401, 8000));
        assertEquals("01", host.requests(10401).get(0));
        assertTrue(host.waitFor(8000, () -> "取消报名".equals(join[0].getName())));   // 10503
        DWLabel[] text = GameHost.field(assistant, "m_data_text");
        assertTrue(text[0].getName().startsWith("倒计时："));
        host.tap(329, 162);                                   // 取消报名: asks first
        host.waitMs(800);
        assertTrue(host.requests(10406).isEmpty());
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(10406, 8000));
        assertEquals("01", host.requests(10406).get(0));
        assertTrue(host.waitFor(8000, () -> "立即参加".equals(join[0].getName())));   // 10504
        assertEquals("One on one", text[0].getName());

        host.tap(245, 57);                                    // 运营活动
        assertTrue(host.waitRequest(10531, 8000));
        assertTrue(host.waitFor(8000, () -> assistant.m_operate_list != null
                && ((com.zalvetor.android.uicontrols.controls.DWControl) GameHost.field(assistant, "m_but_yunying")).getShowWidth() > 0));
        host.waitMs(800);
        host.tap(100, 178);                                   // Spring sale: not open
        host.tap(688, 394);                                   // 参与
        host.waitMs(500);
        assertTrue(host.requests(10532).isEmpty());
        host.tap(100, 98);                                    // Gift code
        host.tap(688, 394);                                   // 参与: sends its code
        assertTrue(host.waitRequest(10532, 8000));
        assertEquals(GameHost.utf("op1") + "02" + GameHost.utf("GIFT2026"), host.requests(10532).get(0));
        assertTrue(host.waitFor(8000, () -> assistant.m_operate_list[0].m_state == 0));   // claimed

        timedPage(assistant);
        host.tap(679, 162);                                   // Dragon cave's 立即参加: asks first
        host.waitMs(800);
        assertTrue(host.requests(60002).isEmpty());
        host.tap(270, 323);                                   // 确定
        assertTrue(host.waitRequest(60002, 8000));
        assertEquals(GameHost.utf("fb1"), host.requests(60002).get(0));
    }

    /** The 定时活动 tab: the list is asked for and laid out. */
    private void timedPage(UIAssistant assistant) {
        int asked = host.requests(10501).size();
        assistant.m_activity_list = null;
        host.tap(165, 57);
        assertTrue(host.waitFor(8000, () -> host.requests(10501).size() == asked + 1));
        assertTrue(host.waitFor(8000, () -> assistant.m_activity_list != null && GameHost.field(assistant, "m_but") != null
                && ((DWButton[]) GameHost.field(assistant, "m_but"))[0].getShowWidth() > 0));
        host.waitMs(800);
    }
}
