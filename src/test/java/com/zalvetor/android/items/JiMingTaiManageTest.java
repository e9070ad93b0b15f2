package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIJiMingTai;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWGrids;

import org.junit.Test;

/**
 * JiMingTai, one screen after the other: collect the two shown tianming (10114), the 天命台, merge
 * them by dragging one onto the other (10104), inject mingli (10107), equip (10103), unload (10108);
 * auto-merge refused with one tianming; open two locked bag cells (10115).
 */
public class JiMingTaiManageTest extends GameTest {
    @Test
    public void collectMergeInjectEquipUnload() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", "stubs/scenarios/jmt.txt");
        Role role = ItemsHelper.role();
        ItemsHelper.tapHudFeature(host, ItemsHelper.ALTAR);
        assertTrue(host.waitRequest(10105, 5000));
        assertTrue(host.waitFor(5000, () -> role.xianshiBag != null && role.xianshiBag.length == 2));
        UIJiMingTai jmt = UIWindows.getInstance().m_jiming;

        host.tapOn(GameHost.field(jmt, "m_jmtButton_jttBT04"));     // 收取天命
        assertTrue(host.waitRequest(10114, 5000));
        assertTrue(host.waitFor(5000, () -> role.m_tianming_bag.length == 2 && role.xianshiBag.length == 0));

        host.tapOn(GameHost.field(jmt, "m_jmtButton_jttBT01"));     // 装备天命: the 天命台
        DWGrids bag = jmt.m_tGrids02;
        assertTrue(host.waitFor(5000, () -> bag.getShowWidth() > 0 && bag.m_grids.get(1).m_data != null));
        host.waitMs(300);
        host.shot("items-jmt-bag");

        float[] c0 = cell(bag, 0), c1 = cell(bag, 1);
        // Moon Fate onto Star Fate: the drop point is 48 px up and left of the finger (BagMoveTest)
        host.longDrag(c1[0], c1[1], c0[0] + 48, c0[1] + 48);
        host.confirm();
        assertTrue(host.waitRequest(10104, 5000));
        assertEquals("0100", host.requests(10104).get(0));                           // dragged cell, drop cell
        assertTrue(host.waitFor(5000, () -> role.m_tianming_bag.length == 1 && bag.m_grids.get(1).m_data == null));

        host.tap(c0[0], c0[1]);                                                      // Star Fate: its options
        assertTrue(host.waitFor(5000, () -> jmt.button_open() != null));
        host.tapOn(GameHost.field(jmt, "m_tcButton01"));            // 升级
        assertTrue(host.waitRequest(10107, 5000));
        assertEquals("0000000000001f41", host.requests(10107).get(0));
        assertTrue(host.waitFor(5000, () -> role.m_tianming_bag[0].getLevel() == 2));

        host.tap(c0[0], c0[1]);
        assertTrue(host.waitFor(5000, () -> jmt.button_open() != null));
        host.shot("items-jmt-options");
        host.tapOn(jmt.button_open());                               // 装备
        assertTrue(host.waitRequest(10103, 5000));
        assertEquals("0000", host.requests(10103).get(0));                           // bag cell 0 into slot 0
        DWGrid slot0 = jmt.m_jmtGrid11[0];
        assertTrue(host.waitFor(5000, () -> role.m_tianming_minggewei.length == 1 && slot0.m_data != null
                && bag.m_grids.get(0).m_data == null));
        host.waitMs(300);
        host.shot("items-jmt-equipped");

        host.tapOn(slot0);                                                           // the worn one: 卸下
        assertTrue(host.waitFor(5000, () -> GameHost.field(jmt, "m_tcButton04") != null));
        host.tapOn(GameHost.field(jmt, "m_tcButton04"));
        assertTrue(host.waitRequest(10108, 5000));
        assertEquals("0000000000001f41", host.requests(10108).get(0));
        assertTrue(host.waitFor(5000, () -> role.m_tianming_minggewei.length == 0 && bag.m_grids.get(0).m_data != null));
        assertNull(slot0.m_data);
        assertNotNull(bag.m_grids.get(0).m_data);

        host.tapOn(GameHost.field(jmt, "m_jmtButton_jttBT03"));     // 自动吞噬 with one tianming
        assertTrue(host.waitFor(5000, () -> "天命数量不足，无法吞噬".equals(GameHost.toastText())));
        assertTrue(host.requests(10110).isEmpty());

        float[] c11 = cell(bag, 11);                                                 // a locked cell: open 10 and 11
        host.tap(c11[0], c11[1]);
        host.confirm();
        assertTrue(host.waitRequest(10115, 5000));
        assertEquals("02", host.requests(10115).get(0));
        assertTrue(host.waitFor(5000, () -> ((Number) GameHost.field(jmt, "tianmingbagNum")).intValue() == 12));
    }

    /** The middle of cell i of a grid set, on the screen. */
    private static float[] cell(DWGrids grids, int i) {
        DWGrid g = grids.m_grids.get(i);
        return new float[] { grids.getShowX() + g.getShowX() + g.getShowWidth() / 2f,
                grids.getShowY() + g.getShowY() + g.getShowHeight() / 2f };
    }
}
