/*
 * Click handler that calls logout on the held e object with the stored activity. The returned text
 * goes straight into a long toast, so the call finishes on the click thread before anything shows.
 */
package com.dorrevik.activity.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorrevik.net.e;

/** Logs the member out and shows the SDK's answer. */
public class LogoutClickListener implements View.OnClickListener {
    private final Activity m_activity;
    private final e m_user;

    public LogoutClickListener(Activity activity, e user) {
        m_activity = activity;
        m_user = user;
    }

    public void onClick(View v) {
        Toast.makeText(m_activity, m_user.logout(m_activity), Toast.LENGTH_LONG).show();
    }
}
