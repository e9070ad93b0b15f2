package com.zalvetor.android.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;

/**
 * The dungeon reward window: the gold box costs more yuanbao than the role has, so it offers
 * recharge; yes goes to the pay screen and back unpaid, and neither the box nor a recharge is asked for.
 */
public class DungeonRechargeTest extends GameTest {
    @Test
    public void goldBoxPromptGoesToThePayScreenAndBackUnpaid() throws Exception {
        host.enterScene("stubs/scenarios/pay.txt");
        host.tap(330, 260);                                   // a walk: the stand-in then clears the dungeon
        assertTrue(host.waitFor(5000, () -> host.serverLog().contains("SEND conn=1 id=60013 ")));
        host.waitMs(1000);
        host.tap(493, 252);                                   // the gold box
        host.waitMs(500);
        host.tap(270, 323);                                   // 确定: open it
        host.waitMs(500);
        assertFalse(PaySteps.payScreenShown());
        host.tap(270, 323);                                   // 确定: not enough yuanbao, recharge now
        assertTrue(host.waitFor(3000, PaySteps::unpaidResultHandled));
        assertTrue(PaySteps.payScreenShown());
        host.waitMs(1000);
        assertFalse(PaySteps.rechargeNoticeSent(host));
        assertTrue(host.requests(60014).isEmpty());
    }
}
