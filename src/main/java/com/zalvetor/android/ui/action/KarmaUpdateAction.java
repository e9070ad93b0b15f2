/*
 * Listener whose confirm click just closes the owning KarmaPanel's confirm dialog and sends no
 * request; cancel does nothing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.DialogManager;

final class KarmaUpdateAction implements DialogListener {
    final KarmaPanel panel;
    KarmaUpdateAction(KarmaPanel owner) {
        panel = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(panel.confirmDialog);
    }
}
