/*
 * Sends a request to use screen.takeCount units of the selected stone, then closes the take
 * dialog. A count of zero or less shows a shortage message instead. If key 1007 is already
 * pending, nothing is sent and no message appears. The payload is the stone code in modified UTF-8
 * followed by the count as a two-byte short, sent as message 16016.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.pay.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ConsumeStoneAction implements DialogListener {
    ConsumeStoneAction(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (screen.takeCount <= 0) { // 宝石数量不足
            GameApp.getInstance().showMessage(1, "宝石数量不足");
        } else {
            BattleControl battle = GameApp.getInstance().getBattleControl();
            String id = screen.stoneItems[screen.stoneIndex].item.code;
            // Narrowed to short to match the two-byte field written below.
            short count = (short) screen.takeCount;

            if (!battle.isPending(Integer.valueOf(1007))) {
                ByteArrayOutputStream dataarraystream = new ByteArrayOutputStream();
                DataOutputStream dataoutputstream = new DataOutputStream(dataarraystream);
                try {
                    dataoutputstream.writeUTF(id);
                    dataoutputstream.writeShort(count);

                    GameApp.getInstance().getConnection().send(16016, dataarraystream.toByteArray());
                    Logger.trace();

                    dataoutputstream.close();
                    dataarraystream.close();
                    // The key is marked pending only after send returns normally. After an
                    // IOException it stays clear, so a later tap can try again.
                    battle.setPending(Integer.valueOf(1007));
                } catch (IOException e) {
                    GameApp.getInstance().showMessage(1, "发送失败");
                }
            }
        }

        // Reached on every path, including the shortage and already-pending cases.
        DialogManager.getInstance().close(screen.takeDialog);
    }

    final GemScreen screen;
}
