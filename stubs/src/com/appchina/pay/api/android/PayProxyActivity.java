// Stand-in for the AppChina pay SDK (a billing service). It answers unpaid: no payment is ever made.
package com.appchina.pay.api.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The pay screen. It shows nothing and returns at once without payment: RESULT_CANCELED, with a
 * "resultinfo" text and no "signvalue", so the caller takes its not-paid path.
 */
public class PayProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("resultinfo", "not paid: billing stand-in");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
