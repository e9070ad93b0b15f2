/*
 * Click handler that calls login on the held e object with the stored activity and a callback. The
 * callback shows whatever text it is given in a long toast, whenever login invokes it.
 */
package com.dorrevik.activity.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorrevik.net.e;

/** Opens the SDK's login dialog and shows its answer. */
public class LoginDialogClickListener implements View.OnClickListener {
    private final Activity m_activity;
    private final e m_user;

    public LoginDialogClickListener(Activity activity, e user) {
        m_activity = activity;
        m_user = user;
    }

    public void onClick(View v) {
        m_user.login(m_activity, new e.Callback() {
            public void onResult(String text) {
                Toast.makeText(m_activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
