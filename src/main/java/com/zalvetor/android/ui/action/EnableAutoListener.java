/*
 * Turns auto-fight on when clicked. It shows the waiting indicator and passes byte 0 to
 * BattleControl.setAutoFight 1, the counterpart of DisableAutoListener's 0.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.gui.DialogListener;

final class EnableAutoListener implements DialogListener {
    final DungeonScreen owner;

    EnableAutoListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        GameApp.getInstance().showWaiting();
        BattleControl.setAutoFight((byte) 1);
    }
}
