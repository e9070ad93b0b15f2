/*
 * When the back sprite is tapped, closes the dungeon panel's main window and sets the leave
 * countdown to zero. With the countdown at zero, updateLeaveCountdown does nothing more for that
 * window.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;

final class BackButtonListener implements DialogListener {
    final DungeonPanel panel;

    BackButtonListener(final DungeonPanel dungeonpanel) {
        panel = dungeonpanel;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(
                panel.mainWindow);
        panel.leaveCountdown = 0;
    }
}
