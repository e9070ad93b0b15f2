package com.zalvetor.android.items;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.Role;


/** What the items tests share: the role's cells, the last chat line, taps on HUD features, the rival targeted, a button's label. */
final class ItemsHelper {
    private ItemsHelper() {}

    static Role role() {
        return DWGameManager.getInstance().m_role;
    }

    /** The name of the item in cell index of column (0 bag, 1 equipment), or null when empty. */
    static String itemAt(int column, int index) {
        Cell[] cells = column == 0 ? role().m_column_bag : role().m_column_equip;
        return cells[index].m_item == null ? null : cells[index].m_item.m_name;
    }

    /** The last line the game put in the chat (system messages of type 2 go there), or "". */
    static String lastChat() {
        java.util.Vector<com.zalvetor.android.ui.ChatItem> chats = role().m_list_chats;
        return chats == null || chats.isEmpty() ? "" : chats.lastElement().m_content;
    }

    /** HUD feature icons in the two top rows that ">>" slides out. */
    static final int[] FORGE = { 365, 31 }, TREE = { 435, 31 }, ELIXIR = { 365, 100 }, ALTAR = { 435, 100 };

    /** Slides out the HUD's two top feature rows (tree, forge, altar, elixir...) and taps one icon. */
    static void tapHudFeature(GameHost host, int[] icon) {
        host.openFeatureBar();
        host.tap(icon[0], icon[1]);
    }

    /** Selects the other player (1003, rival) and opens the HUD target menu on him. */
    static void targetRival(GameHost host) {
        host.waitFor(5000, () -> ((com.zalvetor.android.core.object.Scene.SceneHandler) DWGameManager.getInstance().getGameHandler())
                .m_scene.m_dynamicActors.containsKey(1003L));
        host.tap(330, 175);
        host.waitMs(600);
        host.tap(250, 30);
        host.waitMs(600);
    }

    /** The label a button draws. */
    static String label(Object button) {
        return (String) GameHost.field(button, "m_name");
    }
}
