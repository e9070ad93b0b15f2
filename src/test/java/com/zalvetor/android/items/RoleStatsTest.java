package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWGrid;

import org.junit.Test;

/** Role stats: own (from the bag's 属性 button, with the worn Helmet), then another player's (610). */
public class RoleStatsTest extends GameTest {
    /** The items the stats window's equipment grids show, by key. */
    private static String shownKeys(Object stats) {
        StringBuilder sb = new StringBuilder();
        for (Object g : (Object[]) GameHost.field(stats, "m_rolestats_equipimg")) {
            Object data = g == null ? null : ((DWGrid) g).m_data;
            if (data instanceof Cell && ((Cell) data).m_item != null) sb.append(((Cell) data).m_item.m_key).append(' ');
            else if (data != null && !(data instanceof Cell)) sb.append(GameHost.<Object>field(data, "m_key")).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void ownThenOtherPlayers() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(278, 437);                                  // HUD bag
        host.tap(345, 412);                                  // 属性
        Object stats = UIWindows.getInstance().m_rolestats;
        assertTrue(host.waitFor(2000, () -> GameHost.field(stats, "m_rolestats_Frame") != null));
        assertEquals("helm1 ", shownKeys(stats));
        host.tap(768, 28);                                   // close

        ItemsHelper.targetRival(host);
        host.tap(400, 210);                                  // 查看
        assertTrue(host.waitRequest(610, 3000));
        assertEquals("00000000000003eb", host.requests(610).get(0));
        // recvOtherRoleInfo sets m_role first and fills it field by field: wait for the grids too
        assertTrue(host.waitFor(3000, () -> GameHost.field(stats, "m_role") != null
                && "rival".equals(((Role) GameHost.field(stats, "m_role")).m_name)
                && "helm2 ".equals(shownKeys(stats))));
        assertEquals(12, ((Role) GameHost.field(stats, "m_role")).m_lv);
        assertEquals("helm2 ", shownKeys(stats));
    }
}
