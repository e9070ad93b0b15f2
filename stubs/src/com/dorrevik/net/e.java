// Stand-in for the dorrevik SDK (a sign-in and billing service). It signs in locally, keeps the
// signed-in member in SharedPreferences, and answers every payment unpaid.
package com.dorrevik.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

public class e {
    /** Receives the answer of the login dialog. */
    public interface Callback {
        void onResult(String text);
    }

    private static final String PREFS = "dorrevik_member";

    private final String m_appId;

    public e(String appId, String appKey) {
        m_appId = appId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows a name/password dialog; a filled-in pair signs in locally with a new token. */
    public void login(final Activity activity, final Callback callback) {
        final EditText name = new EditText(activity);
        name.setHint("name");
        final EditText password = new EditText(activity);
        password.setHint("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(password);
        new AlertDialog.Builder(activity)
                .setTitle("dorrevik login")
                .setView(layout)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String n = name.getText().toString().trim();
                        if (n.length() == 0 || password.getText().length() == 0) {
                            callback.onResult("login refused: name and password must not be empty");
                            return;
                        }
                        prefs(activity).edit().putString("name", n).putString("app", m_appId)
                                .putString("token", UUID.randomUUID().toString()).commit();
                        callback.onResult("signed in as " + n + "\n" + member(activity));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult("login cancelled");
                    }
                })
                .show();
    }

    /** The signed-in member's info, or a refusal when nobody is signed in. */
    public static String member(Context context) {
        SharedPreferences p = prefs(context);
        String name = p.getString("name", null);
        if (name == null) {
            return "refused: nobody is signed in";
        }
        return "member: " + name + "\napp: " + p.getString("app", "") + "\ntoken: " + p.getString("token", "");
    }

    /** Gives the signed-in member a new token, or refuses when nobody is signed in. */
    public String refreshToken(Context context) {
        SharedPreferences p = prefs(context);
        if (p.getString("name", null) == null) {
            return "token refresh refused: nobody is signed in";
        }
        String token = UUID.randomUUID().toString();
        p.edit().putString("token", token).commit();
        return "new token: " + token;
    }

    /** Signs the member out. */
    public String logout(Context context) {
        SharedPreferences p = prefs(context);
        String name = p.getString("name", null);
        p.edit().clear().commit();
        return name == null ? "nobody was signed in" : name + " signed out";
    }

    /** There is no billing service: every order answers unpaid. */
    public static String pay(Context context, String orderNo) {
        return "order " + orderNo + ": not paid (billing stand-in)";
    }
}
