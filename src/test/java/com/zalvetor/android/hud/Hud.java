package com.zalvetor.android.hud;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWControl;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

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

    /** DataOutput.writeUTF of s, in hex. */
    static String utf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return String.format("%04x", b.length) + hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A tap at the middle of a control as it is shown now. */
    static void tap(com.zalvetor.android.GameHost host, DWControl c) {
        host.tap(c.getShowX() + c.getShowWidth() / 2f, c.getShowY() + c.getShowHeight() / 2f);
    }

    /** The first control of this type inside a frame (its own list). */
    @SuppressWarnings("unchecked")
    static <T extends DWControl> T inFrame(com.zalvetor.android.uicontrols.controls.DWFrame frame, Class<T> type) throws Exception {
        Field f = com.zalvetor.android.uicontrols.controls.DWFrame.class.getDeclaredField("m_controls");
        f.setAccessible(true);
        for (DWControl c : (java.util.List<DWControl>) f.get(frame)) {
            if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    /** A field of an object that its class keeps private. */
    static Object field(Object owner, String name) throws Exception {
        Class<?> cls = owner.getClass();
        while (true) {
            try { cls.getDeclaredField(name); break; } catch (NoSuchFieldException e) { cls = cls.getSuperclass(); if (cls == null) throw e; }
        }
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
