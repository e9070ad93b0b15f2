/*
 * Closes whatever dialog the GemScreen holds in takeDialog when clicked. The field is read at
 * click time, not at construction. A press does nothing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;

final class CloseStoneDialog implements DialogListener {
    CloseStoneDialog(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // Closes the dialog the screen holds now, which may have been replaced since this listener
        // was built.
        DialogManager.getInstance().close(screen.takeDialog);
    }

    final GemScreen screen;
}
