package com.zalvetor.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.utils.ChannelOperation;

import org.junit.Test;

/** The cash shop's recharge button: the pay screen, back unpaid, nothing sent to the server. */
public class ShopRechargeTest extends GameTest {
    @Test
    public void rechargeGoesToThePayScreenAndBackUnpaid() throws Exception {
        host.enterScene("stubs/scenarios/pay.txt");
        PaySteps.tapShopRecharge(host);
        assertTrue(host.waitFor(3000, PaySteps::unpaidResultHandled));
        assertTrue(PaySteps.payScreenShown());
        // The order the pay screen was given: role name, game id in hex, channel.
        assertEquals("hero-3e9-3106", ChannelOperation.exOrderNo);
        host.waitMs(1000);
        assertFalse(PaySteps.rechargeNoticeSent(host));
        assertTrue(DWGameManager.getInstance().getGameHandler() instanceof Scene.SceneHandler);
    }
}
