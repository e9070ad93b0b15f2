/*
 * Passes a click on to the owning DungeonScreen's refresh method; this listener holds no other
 * state.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;

final class RefreshListener implements DialogListener {
    final DungeonScreen owner;

    RefreshListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        owner.refresh();
    }
}
