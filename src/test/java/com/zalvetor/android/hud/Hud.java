package com.zalvetor.android.hud;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.ChatItem;


/** A small helper of the hud tests: the chat lines. */
final class Hud {
    private Hud() {}

    /** The chat lines the role holds, joined, as the chat window shows them (marked-up text). */
    static String chats() {
        StringBuilder sb = new StringBuilder();
        if (DWGameManager.getInstance().m_role.m_list_chats != null) {
            for (ChatItem item : DWGameManager.getInstance().m_role.m_list_chats) sb.append(item.m_content).append('\n');
        }
        return sb.toString();
    }
}
