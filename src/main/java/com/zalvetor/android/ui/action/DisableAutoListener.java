/*
 * Turns auto-fight off when clicked. It shows the waiting indicator and passes byte 0 to
 * BattleControl.setAutoFight; EnableAutoListener passes 1 the same way.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.gui.DialogListener;

final class DisableAutoListener implements DialogListener {
    final DungeonScreen owner;

    DisableAutoListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        GameApp.getInstance().showWaiting();
        BattleControl.setAutoFight((byte) 0);
    }
}
