/*
 * Checks the amount typed into the screen's first money input when it is clicked, then calls
 * sendCommand with 16032. A value that is not a number, is negative, or is above the player's gold
 * is reset to "0" and a tip is shown. A valid value is left as typed.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.gui.DialogListener;

final class AmountInputListener implements DialogListener {
    final DungeonScreen owner;

    AmountInputListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        final String s = owner.moneyInputs[0]
                .getText();
        if (TextUtil.isNumber(s)) {
            final int i = Integer.valueOf(s);
            if (i < 0) {
                GameApp.getInstance().showTip(1,
                        "请输入正确的数据~");
                owner.moneyInputs[0].setText("0");
            } else if (i >
                    GameApp.getInstance().player.gold) {
                GameApp.getInstance().showTip(1, "数字超过当前上限");
                owner.moneyInputs[0].setText("0");
            }
        } else {
            owner.moneyInputs[0].setText("0");
            GameApp.getInstance().showTip(1, "请输入数字~");
        }
        // This runs on every path, so command 16032 goes out even after the input was reset to
        // "0".
        DungeonScreen.sendCommand(owner, 16032);
    }
}
