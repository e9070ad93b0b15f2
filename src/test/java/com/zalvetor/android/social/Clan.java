package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;

import java.util.ArrayList;
import java.util.List;

/** What the family and marriage tests share: the family window opened from the HUD, its rows, menus and boxes. */
final class Clan {
    private Clan() {}

    static final String SCENARIO = "stubs/scenarios/family.txt";

    static UIFamilyWindow window() {
        return UIWindows.getInstance().m_family;
    }

    /** Taps the HUD's clan button and waits until the family window shows its members (the three lists answered). */
    static UIFamilyWindow open(GameHost host) {
        host.tap(340, 437);                                   // CLAN
        UIFamilyWindow w = window();
        host.waitFor(8000, () -> Boolean.FALSE.equals(GameHost.field(w, "m_frame_isFirst"))
                && GameHost.<DWListbox>field(w, "m_family_Listbox").getSubItemSize() > 0);
        host.waitMs(300);
        return w;
    }

    /** The names of the members the window holds. */
    static List<String> members() {
        List<String> out = new ArrayList<>();
        for (SimpleRole r : GameHost.<SimpleRole[]>field(window(), "m_family_member_list")) {
            out.add(r.m_name + "/" + r.m_position);
        }
        return out;
    }

    /**
     * Taps the middle of the last control of a chain whose positions add up: a tab page's
     * controls stand relative to the page, the page to its tab control, a list's rows to the list.
     */
    static void tapIn(GameHost host, DWControl... chain) {
        DWControl last = chain[chain.length - 1];
        host.waitFor(5000, () -> last.getShowWidth() > 0);
        float x = last.getShowWidth() / 2f, y = last.getShowHeight() / 2f;
        for (DWControl c : chain) {
            x += c.getShowX();
            y += c.getShowY();
        }
        host.tap(x, y);
    }

    /** Taps a control on page i of the family window. */
    static void onPage(GameHost host, int page, DWControl control) {
        tapIn(host, GameHost.field(window(), "m_family_TabControl"),
                GameHost.<DWControl[]>field(window(), "m_family_pages")[page], control);
    }

    /** Taps row i of a list box on page p of the family window. */
    static void rowOnPage(GameHost host, int page, DWListbox list, int i) {
        tapIn(host, GameHost.field(window(), "m_family_TabControl"),
                GameHost.<DWControl[]>field(window(), "m_family_pages")[page], list, list.getListSubItem(i));
    }

    /** Taps row i of a list box that stands in a frame. */
    static void row(GameHost host, DWListbox list, int i) {
        tapIn(host, list, list.getListSubItem(i));
    }

    /** The tabs of the family window: 成员, 等级, 管理, 祈福. */
    static void tab(GameHost host, int i) {
        host.tap(90 + 80 * i, 68);
        host.waitMs(500);
    }

    /** The pop-up menu that frame shows, after waiting for it. */
    static DWPopMenu menu(GameHost host, DWFrame frame) {
        host.waitFor(5000, () -> GameHost.find(frame, DWPopMenu.class) != null);
        host.waitMs(200);
        return GameHost.find(frame, DWPopMenu.class);
    }

    /** Taps entry i of a pop-up menu (its buttons stand one under another, equally high). */
    static void pick(GameHost host, DWPopMenu menu, int i) {
        int n = GameHost.<Object[]>field(menu, "m_buttons").length;
        float step = menu.getShowHeight() / (float) n;
        host.tap(menu.getShowX() + menu.getShowWidth() / 2f, menu.getShowY() + step * i + step / 2);
    }

    /** The last control of this type the screen shows, or null. */
    static <T> T top(GameHost host, Class<T> type) {
        List<DWControl> all = host.controls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
        }
        return null;
    }
}
