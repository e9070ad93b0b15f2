/*
 * Walks two side windows of the cash shop. VIP特权 sends 60035, and the reply sets m_vip_count. A
 * row tap then asks for one level with 60036, and the reply fills m_vip_shown and m_vip_text. The
 * shop is then reopened, and 充值记录 loads the records through 60039. Each check waits on a field the
 * reply fills, not on the request alone.
 */
package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** From the cash shop: the VIP window and another level's privileges, then the recharge records. */
public class ShopVipRecordTest extends GameTest {
    @Test
    public void vipLevelsThenRechargeRecords() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(588, 32);                                   // HUD shop
        assertTrue(host.waitRequest(60023, 3000));
        host.waitMs(500);
        host.tap(410, 430);                                  // VIP特权
        assertTrue(host.waitRequest(60035, 3000));
        Object vip = UIWindows.getInstance().m_vip;
        assertTrue(host.waitFor(3000, () -> Integer.valueOf(3).equals(GameHost.field(vip, "m_vip_count"))));
        host.waitMs(300);
        host.tap(60, 154);                                   // row VIP2
        assertTrue(host.waitRequest(60036, 3000));
        // The level goes out as one byte, so row VIP2 sends 02.
        assertEquals("02", host.requests(60036).get(0));
        assertTrue(host.waitFor(3000, () -> Integer.valueOf(2).equals(GameHost.field(vip, "m_vip_shown"))));
        assertTrue(((String) GameHost.field(vip, "m_vip_text")).contains("Double exp"));

        host.tap(768, 28);                                   // close VIP, open the shop again
        host.tap(588, 32);
        // The shop sends 60023 on each open, so the reopen is confirmed by the count reaching 2.
        assertTrue(host.waitFor(3000, () -> host.requests(60023).size() == 2));
        host.waitMs(500);
        host.tap(540, 430);                                  // 充值记录
        assertTrue(host.waitRequest(60039, 3000));
        Object record = UIWindows.getInstance().m_record;
        assertTrue(host.waitFor(3000, () -> Integer.valueOf(2).equals(GameHost.field(record, "m_size"))));
        // The reply fills m_dingdanhao by row, so index 1 is the second of the two records.
        assertEquals("A1002", ((String[]) GameHost.field(record, "m_dingdanhao"))[1]);
    }
}
