/*
 * Clears one of the panel's two active states on click, unless the player is stalling, in which
 * case only a message is shown. It resets panel.changed and then branches on firstActive and
 * secondActive. When both are active, it clears the one equal to selectedOption, applies the other
 * option with 1, and calls the matching cancel. When one is active, it clears it, applies option 0
 * with 0, and cancels it. When neither is active, it only applies option 0 with 0.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.gui.DialogListener;

/**
 * 改变状态<BR>
 */
final class ToggleStateAction implements DialogListener {
    ToggleStateAction(ActivityPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
    	// Returns before any panel field changes, so changed keeps its value.
    	if (GameApp.getInstance().player.isStalling()) { // 摆摊中不能操作
			GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			return;
		}
        short noOption = 0;
        panel.changed = false;
        if (panel.firstActive && panel.secondActive) {
            // If selectedOption equals neither option, both flags stay set and nothing is applied.
            if (panel.selectedOption == panel.firstOption) {
                panel.firstActive = false;
                ActivityPanel.applyOption(panel.secondOption, 1);
                GameApp.getInstance().getBattleControl();
                BattleControl.cancelFirstState();
            } else if (panel.selectedOption == panel.secondOption) {
                panel.secondActive = false;
                ActivityPanel.applyOption(panel.firstOption, 1);
                GameApp.getInstance().getBattleControl();
                BattleControl.cancelSecondState();
            }
        } else if (!panel.firstActive && panel.secondActive) {
            panel.secondActive = false;
            ActivityPanel.applyOption(noOption, 0);
            GameApp.getInstance().getBattleControl();
            BattleControl.cancelSecondState();
        } else if (panel.firstActive && !panel.secondActive) {
            panel.firstActive = false;
            ActivityPanel.applyOption(noOption, 0);
            GameApp.getInstance().getBattleControl();
            BattleControl.cancelFirstState();
        } else if (!panel.firstActive && !panel.secondActive) {
            ActivityPanel.applyOption(noOption, 0);
        }
    }

    final ActivityPanel panel;
}
