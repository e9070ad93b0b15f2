package com.dorrevik.activity.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorrevik.net.e;

/** Shows the signed-in member's info as the SDK keeps it. */
public class ReadMemberClickListener implements View.OnClickListener {
    private final Activity m_activity;

    public ReadMemberClickListener(Activity activity) {
        m_activity = activity;
    }

    public void onClick(View v) {
        Toast.makeText(m_activity, e.member(m_activity), Toast.LENGTH_LONG).show();
    }
}
