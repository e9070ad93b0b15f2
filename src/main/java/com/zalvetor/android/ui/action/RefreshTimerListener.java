/*
 * On click, closes the TimerScreen's popup and then calls reload. The popup is closed before
 * reload runs.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;

final class RefreshTimerListener implements DialogListener {
    final TimerScreen owner;

    RefreshTimerListener(final TimerScreen s) {
        owner = s;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(owner.popup);
        owner.reload();
    }
}
