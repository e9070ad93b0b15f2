/*
 * Switches the GemScreen to mode 1 on click. Presses are ignored, and no other state is touched.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;

final class SetModeAction implements DialogListener {
    SetModeAction(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        screen.setMode((byte) 1);
    }

    final GemScreen screen;
}
