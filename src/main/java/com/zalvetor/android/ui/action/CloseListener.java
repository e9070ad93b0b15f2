/*
 * Passes a click on to the owning DungeonScreen's close method with byte 0; what closing does is
 * left to that screen.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;

final class CloseListener implements DialogListener {
    final DungeonScreen owner;

    CloseListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        owner.close((byte) 0);
    }
}
