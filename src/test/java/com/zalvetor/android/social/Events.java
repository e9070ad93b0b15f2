package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIAssistant;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWTabControl;

/** What the event tests share: the way to the assistant's timed activities. */
final class Events {
    private Events() {}

    /** Where the timed tab shows the join buttons of its three cards (arena, battlefield, quiz). */
    private static final float[][] JOIN = {{329, 163}, {679, 163}, {329, 333}};

    /** From the HUD: the assistant icon (its daily list), the timed tab, then the join button of activity i. */
    static void join(GameHost host, int i) {
        UIAssistant assistant = UIWindows.getInstance().m_assistant;
        host.tap(155, 106);                                   // ASSIST
        if (!host.waitFor(8000, () -> assistant.m_everyday_list != null && GameHost.shown(GameHost.field(assistant, "m_assistant_frame")))) {
            throw new IllegalStateException("no assistant window");
        }
        host.waitMs(500);
        DWTabControl tabs = GameHost.field(assistant, "m_tabcontrol");
        int w = GameHost.field(tabs, "w_tag");
        int h = GameHost.field(tabs, "h_tag");
        host.tap(tabs.getShowX() + w * 1.5f, tabs.getShowY() + h / 2f);   // 定时活动
        if (!host.waitFor(8000, () -> {
            DWButton[] buttons = GameHost.field(assistant, "m_but");
            return assistant.m_activity_list != null && buttons != null && buttons.length > i && buttons[i] != null
                    && buttons[i].getShowWidth() > 0;
        })) {
            throw new IllegalStateException("no timed activities");
        }
        host.waitMs(500);
        host.tap(JOIN[i][0], JOIN[i][1]);
    }
}
