/*
 * Click listener that closes the dialog held in screen.takeDialog at the moment of the click.
 * Pressing has no effect, and the listener keeps no state besides the screen.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;

// 关闭当前窗口的Action
final class CloseWindowAction implements DialogListener {
    final GemScreen screen;

    CloseWindowAction(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // The field is read on each click, so a dialog swapped in later is the one that closes.
        DialogManager.getInstance().close(screen.takeDialog);
    }
}
