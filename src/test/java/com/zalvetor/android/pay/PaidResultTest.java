package com.zalvetor.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.appchina.pay.api.android.PayUtil;
import com.zalvetor.android.GameTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The paid branch: a pay screen's RESULT_OK goes out as the recharge notice (21002) with a
 * signature that the SDK accepts (a shadow of the SDK, in this test alone, stands in for a paid order).
 */
@Config(shadows = PaidResultTest.PaidSdk.class, instrumentedPackages = "com.appchina.pay.api.android")
public class PaidResultTest extends GameTest {
    /** The SDK of a paid order: it accepts a present signature. */
    @Implements(PayUtil.class)
    public static class PaidSdk {
        @Implementation
        protected static boolean isLegalSign(String sign, String orderNo, Context context) {
            return sign != null;
        }
    }

    @Test
    public void aSignedResultSendsTheRechargeNotice() throws Exception {
        host.enterScene("stubs/scenarios/pay.txt");
        PaySteps.tapShopRecharge(host);
        assertTrue(host.waitFor(3000, PaySteps::unpaidResultHandled));
        assertTrue(PaySteps.payScreenShown());

        shadowOf(host.m_activity).callOnActivityResult(199, Activity.RESULT_OK, new Intent().putExtra("signvalue", "sig"));
        assertTrue(host.waitRequest(21002, 3000));
        assertEquals("01", host.requests(21002).get(0));
    }
}
