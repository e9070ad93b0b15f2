/*
 * Dialog listener that, on confirm, closes the panel's tip dialog and then asks the shared friend
 * list to sync for the current player's id; cancelling does nothing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.DialogManager;

final class FriendListSyncAction implements DialogListener {
    final KarmaPanel panel;

    FriendListSyncAction(KarmaPanel owner) {
        panel = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(panel.tipDialog);
        GameContext.getInstance().friendList.sync(GameApp.getInstance().player.id);
    }
}
