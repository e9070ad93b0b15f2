/*
 * On click, calls sendCommand with 16034 only when both entries of lockColumns are true. For
 * example, {true, false} sends nothing, and the click only reaches the debug log call.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.pay.Logger;

final class LockCheckListener implements DialogListener {
    final DungeonScreen owner;

    LockCheckListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        final String s = (new StringBuilder())
                .append(
                        (new StringBuilder())
                                .append(
                                        (new StringBuilder())
                                                .append("m_LockColumn[LOCKOWN]=")
                                                .append(owner.lockColumns[0])
                                                .toString())
                                .append("m_LockColumn[LOCKOTHER]=")
                                .append(owner.lockColumns[1]).toString())
                .toString();
        Logger.debug();
        // Both flags must be set, index 0 and index 1, before the command goes out.
        if (owner.lockColumns[0] &&
                owner.lockColumns[1]) {
            DungeonScreen.sendCommand(owner, 16034);
        }
    }
}
