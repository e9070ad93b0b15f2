/*
 * Builds a screen of five full-width buttons stacked vertically, each wired to its own click
 * listener. One com.dorrevik.net.e instance, created once per onCreate, is shared by the login,
 * token refresh and logout listeners. The read-member listener receives only the activity, and the
 * payment listener receives the shared date formatter.
 */
package com.dorrevik.activity.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.text.SimpleDateFormat;

public class DemoActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the super call, and the framework throws if it is skipped.
        super.onCreate(savedInstanceState);
        // Login, token refresh and logout all receive this same object, so any state one of them
        // leaves in it is what the others see.
        final com.dorrevik.net.e mUser = new com.dorrevik.net.e("YOUR_APP_ID", "YOUR_APP_KEY");
        // The pattern gives a 14-character string: 4-digit year, then month, day, 24-hour hour,
        // minute and second, each 2 digits.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        Button btnLoginDialog = new Button(this);
        btnLoginDialog.setText("dorrevik login dialog");
        btnLoginDialog.setVisibility(View.VISIBLE);
        // FILL_PARENT is the older name for MATCH_PARENT, so each button spans the full width and
        // is only as tall as its text.
        btnLoginDialog.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        btnLoginDialog.setOnClickListener(new LoginDialogClickListener(this, mUser));

        Button btnReadMember = new Button(this);
        btnReadMember.setText("dorrevik read member info");
        btnReadMember.setVisibility(View.VISIBLE);
        btnReadMember.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // Unlike the other listeners, this one gets no shared object.
        btnReadMember.setOnClickListener(new ReadMemberClickListener(this));
        
        Button btnTokenRefresh = new Button(this);
        btnTokenRefresh.setText("dorrevik token refresh");
        btnTokenRefresh.setVisibility(View.VISIBLE);
        btnTokenRefresh.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        btnTokenRefresh.setOnClickListener(new TokenRefreshClickListener(this, mUser));
        
        Button btnLogout = new Button(this);
        btnLogout.setText("dorrevik logout");
        btnLogout.setVisibility(View.VISIBLE);
        btnLogout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        btnLogout.setOnClickListener(new LogoutClickListener(this, mUser));
        
        Button btnPayment = new Button(this);
        btnPayment.setText("dorrevik payment");
        btnPayment.setVisibility(View.VISIBLE);
        btnPayment.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        btnPayment.setOnClickListener(new PaymentClickListener(this, sdf));

        LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // The order of the addView calls sets the buttons' top-to-bottom order on screen.
        mLinearLayout.addView(btnLoginDialog);
        mLinearLayout.addView(btnReadMember);
        mLinearLayout.addView(btnTokenRefresh);
        mLinearLayout.addView(btnLogout);
        mLinearLayout.addView(btnPayment);
        // The layout is built in code, with no XML resource.
        setContentView(mLinearLayout);
    }
}
