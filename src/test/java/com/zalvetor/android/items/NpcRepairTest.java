package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;

import org.junit.Test;

/** Repair from the NPC menu: the worn items, again (nothing to repair), then everything. */
public class NpcRepairTest extends GameTest {
    @Test
    public void repairWornThenAll() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(260, 175);                                  // the Elder
        assertTrue(host.waitRequest(509, 3000));
        assertEquals("0000000000001389", host.requests(509).get(0));
        host.waitMs(500);
        host.tap(255, 248);                                  // menu row Repair
        assertTrue(host.waitRequest(13100, 3000));
        assertEquals("0004666978" + "31", host.requests(13100).get(0));   // utf fix1
        host.waitMs(500);

        host.tap(400, 162);                                  // 修理装备栏装备 (120 gold)
        assertTrue(host.waitRequest(13102, 3000));
        assertEquals("01", host.requests(13102).get(0));
        assertTrue(host.waitFor(3000, () -> "修理装备栏装备成功".equals(GameHost.toastText())));

        host.tap(400, 162);                                  // cost is 0 now: the window refuses
        assertTrue(host.waitFor(3000, () -> "不需要修理~".equals(GameHost.toastText())));
        assertEquals(1, host.requests(13102).size());

        host.tap(400, 282);                                  // 修理所有装备 (300 gold)
        assertTrue(host.waitRequest(13103, 3000));
        assertTrue(host.waitFor(3000, () -> "修理所有道具成功".equals(GameHost.toastText())));
    }
}
