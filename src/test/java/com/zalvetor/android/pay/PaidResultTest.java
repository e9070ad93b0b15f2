package com.zalvetor.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appchina.pay.api.android.PayUtil;
import com.zalvetor.android.GameTest;

import org.junit.After;
import org.junit.Test;

/**
 * The paid branch: a pay screen's RESULT_OK goes out as the recharge notice (21002) only with a
 * signature that the SDK accepts (the stand-in's test switch stands in for a paid order).
 */
public class PaidResultTest extends GameTest {
    @After
    public void unpaid() {
        PayUtil.s_testPaid = false;
    }

    @Test
    public void aSignedResultSendsTheRechargeNotice() throws Exception {
        host.enterScene("stubs/scenarios/pay.txt");
        PaySteps.tapShopRecharge(host);
        assertTrue(host.waitFor(3000, PaySteps::unpaidResultHandled));
        assertTrue(PaySteps.payScreenShown());
        PayUtil.s_testPaid = true;

        shadowOf(host.m_activity).callOnActivityResult(199, Activity.RESULT_OK, new Intent());
        host.waitMs(1000);
        assertFalse(PaySteps.rechargeNoticeSent(host));      // no signature: nothing sent

        shadowOf(host.m_activity).callOnActivityResult(199, Activity.RESULT_OK, new Intent().putExtra("signvalue", "sig"));
        assertTrue(host.waitRequest(21002, 3000));
        assertEquals("01", host.requests(21002).get(0));
    }
}
