package com.dorrevik.activity.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorrevik.net.e;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Pays with the current time (14 digits) as order number and shows the SDK's answer. */
public class PaymentClickListener implements View.OnClickListener {
    private final Activity m_activity;
    private final SimpleDateFormat m_sdf;

    public PaymentClickListener(Activity activity, SimpleDateFormat sdf) {
        m_activity = activity;
        m_sdf = sdf;
    }

    public void onClick(View v) {
        String orderNo = m_sdf.format(new Date());
        Toast.makeText(m_activity, e.pay(m_activity, orderNo), Toast.LENGTH_LONG).show();
    }
}
