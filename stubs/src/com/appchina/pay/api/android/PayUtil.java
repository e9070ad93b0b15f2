// Stand-in for the AppChina pay SDK (a billing service). It answers unpaid: no payment is ever made.
package com.appchina.pay.api.android;

import android.content.Context;

public class PayUtil {
    /**
     * There is no billing service to check a signature with, so every signature is refused.
     */
    public static boolean isLegalSign(String sign, String orderNo, Context context) {
        return false;
    }
}
