package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;

import java.util.ArrayList;
import java.util.List;

/** What the social tests share: the names of a role list, the inbox shown, a toast. */
final class Reach {
    private Reach() {}

    /** The m_name of each SimpleRole in a list the window holds. */
    static List<String> names(Object owner, String listField) {
        List<String> out = new ArrayList<>();
        for (Object r : (List<?>) GameHost.field(owner, listField)) {
            out.add(((com.zalvetor.android.ui.SimpleRole) r).m_name);
        }
        return out;
    }

    /** Waits until the mail window has built its inbox rows (after 459's answer). */
    static boolean inboxShown(GameHost host) {
        Object mail = com.zalvetor.android.ui.UIWindows.getInstance().m_mail;
        boolean shown = host.waitFor(8000, () -> GameHost.field(mail, "m_present") != null);
        host.waitMs(500);
        return shown;
    }

    /** Waits for the toast with this text. */
    static boolean toast(GameHost host, String text) {
        return host.waitFor(8000, () -> text.equals(GameHost.toastText()));
    }
}
