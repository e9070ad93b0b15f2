/*
 * Handles the early-revive button. If the player's ingots are below reviveCost, it only shows a
 * tip and the window and timer keep running. Otherwise it closes the revive window, shows the
 * waiting indicator, calls BattleControl.requestRevive and sets reviveCountdown to zero.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;

final class ReviveButtonListener implements DialogListener {
    final DungeonPanel panel;

    ReviveButtonListener(
            final DungeonPanel dungeonpanel) {
        panel = dungeonpanel;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // Strictly less than: 50 ingots against a cost of 50 is enough.
        if (GameApp.getInstance().player.ingot < panel.reviveCost) {
            GameApp.getInstance().showTip(1, "您的元宝不足，请等待倒计时，结束后复活。");
        } else {
            DialogManager.getInstance().close(
                    panel.reviveWindow);
            GameApp.getInstance().showWaiting();
            BattleControl.requestRevive();
            // Setting it to zero stops updateReviveCountdown from acting on the closed window.
            panel.reviveCountdown = 0;
        }
    }
}
