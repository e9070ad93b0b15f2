package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** The HUD's assistant icon asks for the daily list and shows it; joining a path-type entry paths to it. */
public class AssistantTest extends GameTest {
    @Test
    public void dailyListAndJoin() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(155, 106);                                   // ASSIST
        assertTrue(host.waitRequest(10521, 8000));
        assertTrue(host.waitFor(8000, () -> UIWindows.getInstance().m_assistant.m_everyday_list != null));
        host.waitMs(800);
        assertEquals("Daily quiz", UIWindows.getInstance().m_assistant.m_everyday_list[0].m_name);
        assertEquals("Herb hunt", UIWindows.getInstance().m_assistant.m_everyday_list[1].m_name);
        host.tap(688, 394);                                   // 参与 on Daily quiz (type 1: path there)
        assertTrue(host.waitRequest(3006, 8000));
        assertEquals("00047175697a", host.requests(3006).get(0));   // "quiz"
    }
}
