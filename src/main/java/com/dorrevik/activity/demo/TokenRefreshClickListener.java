/*
 * Click handler that calls refreshToken on the held e object with the stored activity. The
 * returned text is shown at once in a long toast, so the call runs on the click thread.
 */
package com.dorrevik.activity.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorrevik.net.e;

/** Refreshes the member's token and shows the SDK's answer. */
public class TokenRefreshClickListener implements View.OnClickListener {
    private final Activity m_activity;
    private final e m_user;

    public TokenRefreshClickListener(Activity activity, e user) {
        m_activity = activity;
        m_user = user;
    }

    public void onClick(View v) {
        Toast.makeText(m_activity, m_user.refreshToken(m_activity), Toast.LENGTH_LONG).show();
    }
}
