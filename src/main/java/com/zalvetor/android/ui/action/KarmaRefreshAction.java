/*
 * Confirm-dialog listener that only closes the confirm dialog of the KarmaPanel reached through
 * its host; cancel is a no-op.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.DialogManager;

final class KarmaRefreshAction implements DialogListener {
    final KarmaRefreshHost host;

    KarmaRefreshAction(KarmaRefreshHost owner) {
        host = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(host.panel.confirmDialog);
    }
}
