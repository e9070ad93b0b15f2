// Stand-in for the AppChina pay SDK (a billing service). It answers unpaid: no payment is ever made.
package com.appchina.pay.api.android;

import android.app.Activity;

/**
 * The SDK's entry object. init only records the wares id; there is no billing service to connect to.
 */
public class PayConnect {
    private static PayConnect s_instance;

    private String m_waresId;

    private PayConnect() {
    }

    public static synchronized PayConnect getInstance(Activity activity) {
        if (s_instance == null) {
            s_instance = new PayConnect();
        }
        return s_instance;
    }

    public void init(String waresId) {
        m_waresId = waresId;
    }
}
