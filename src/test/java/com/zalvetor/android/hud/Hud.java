package com.zalvetor.android.hud;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWControl;


/** Small helpers of the hud tests: shown controls, chat lines, hex bodies. */
final class Hud {
    private Hud() {}

    static boolean shown(DWControl c) {
        return c != null && DWControlsManager.getInstance().contains(c);
    }

    /** The chat lines the role holds, joined, as the chat window shows them (marked-up text). */
    static String chats() {
        StringBuilder sb = new StringBuilder();
        if (DWGameManager.getInstance().m_role.m_list_chats != null) {
            for (ChatItem item : DWGameManager.getInstance().m_role.m_list_chats) sb.append(item.m_content).append('\n');
        }
        return sb.toString();
    }
}
