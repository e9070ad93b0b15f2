/*
 * Handles the answer from a ChoiceDialog. Result 1 asks the battle control to refresh, but only
 * when the screen's quickItems exists, and then closes the dialog. Result 2 only closes the
 * dialog.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.pay.Logger;

final class ConfirmRefreshPanel implements DialogListener {
    ConfirmRefreshPanel(GemScreen screen, ChoiceDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // Any result other than 1 or 2 leaves the dialog open, so another click can still be
        // handled.
        if (dialog.getResult() == 1) {
            Logger.trace();
            if (screen.quickItems != null)
                GameApp.getInstance().getBattleControl().refresh();
            DialogManager.getInstance().close(dialog);
        } else if (dialog.getResult() == 2) {
            Logger.trace();
            DialogManager.getInstance().close(dialog);
        }
    }

    private final ChoiceDialog dialog;
    final GemScreen screen;
}
