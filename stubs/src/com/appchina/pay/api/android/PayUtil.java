// Stand-in for the AppChina pay SDK (a billing service). It answers unpaid: no payment is ever made.
package com.appchina.pay.api.android;

import android.content.Context;

public class PayUtil {
    /**
     * Test-only switch: tests may set it to true to take the paid path. The program never sets it.
     */
    public static boolean s_testPaid = false;

    /**
     * There is no billing service to check a signature with, so every signature is refused, unless
     * a test has set s_testPaid (and then a signature must still be present).
     */
    public static boolean isLegalSign(String sign, String orderNo, Context context) {
        return s_testPaid && sign != null;
    }
}
