package com.zalvetor.android.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.GameHost;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the client update tests. */
final class UpdateSteps {
    private UpdateSteps() {
    }

    /** The stand-in on start.txt plus these scenarios, the game's start, until a dialog titled title shows. */
    static void startUntilDialog(GameHost host, String title, String... scenarios) throws Exception {
        host.startServer(scenarios);
        host.pointSettingsAtServer();
        host.start(DWGameActivity.class);
        if (!host.waitFor(30000, () -> title.equals(title()))) {
            throw new IllegalStateException("no dialog " + title);
        }
    }

    /** Title of the showing dialog, or null. */
    static String title() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        CharSequence t = shadowOf((AlertDialog) d).getTitle();
        return t == null ? null : t.toString();
    }

    /** Message of the showing dialog, or null. */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        CharSequence m = shadowOf((AlertDialog) d).getMessage();
        return m == null ? null : m.toString();
    }
}
