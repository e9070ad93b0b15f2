package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;

/** The bag: use a Potion, drop the Stone, open more cells, sort. */
public class BagUseDropExpandSortTest extends GameTest {
    @Test
    public void useDropExpandSort() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(278, 437);                                  // HUD bag
        host.tap(514, 135);                                  // cell 1: Potion x5
        host.tap(310, 400);                                  // 使用
        assertTrue(host.waitRequest(16013, 3000));
        assertEquals("000001", host.requests(16013).get(0));
        assertTrue(host.waitFor(3000, () -> ItemsHelper.role().m_column_bag[1].m_item.m_num == 4));

        host.tap(581, 135);                                  // cell 2: Stone
        host.tap(490, 400);                                  // 丢弃, then 确定 in the question
        host.tap(270, 323);
        assertTrue(host.waitRequest(16012, 3000));
        assertEquals("000002", host.requests(16012).get(0));
        assertTrue(host.waitFor(3000, () -> ItemsHelper.itemAt(0, 2) == null));

        host.tap(448, 268);                                  // a locked cell: open more, 确定
        host.tap(270, 323);
        assertTrue(host.waitRequest(16014, 3000));
        assertEquals("00000a", host.requests(16014).get(0)); // the locked cell tapped: 10
        assertTrue(host.waitFor(3000, () -> ItemsHelper.role().m_column_bag.length == 15));

        host.tap(720, 412);                                  // 整理
        assertTrue(host.waitRequest(16011, 3000));
        assertEquals("00", host.requests(16011).get(0));
        assertTrue(host.waitFor(3000, () -> "Stone".equals(ItemsHelper.itemAt(0, 0))));
        assertEquals("Sword", ItemsHelper.itemAt(0, 2));
    }
}
