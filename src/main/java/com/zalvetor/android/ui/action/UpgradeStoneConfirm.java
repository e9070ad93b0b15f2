/*
 * Confirms raising an item's enhancement level. On result 1 it sends message 60058 with the id of
 * equipItems[upgradeIndex] and screen.ownerId as two longs, unless key 1007 is pending. It then
 * switches the screen to mode 1. Result 2 adds nothing. Unlike the other confirmations in this
 * package, the dialog closes for every result value.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.pay.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 强化确认
final class UpgradeStoneConfirm implements DialogListener {
    UpgradeStoneConfirm(UpgradeStoneRequest parent, ChoiceDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (dialog.getResult() == 1) {
            BattleControl battle = GameApp.getInstance().getBattleControl();
            // upgradeIndex was stored by the request action just before this dialog opened.
            long stoneid = parent.screen.equipItems[parent.screen.upgradeIndex].item.id; // 装备Id
            long petid = parent.screen.ownerId;

            if (!battle.isPending(Integer.valueOf(1007))) {
                ByteArrayOutputStream dataarraystream = new ByteArrayOutputStream();
                DataOutputStream dataoutputstream = new DataOutputStream(
                        dataarraystream);
                try {
                    dataoutputstream.writeLong(stoneid);
                    dataoutputstream.writeLong(petid);

                    GameApp.getInstance().getConnection()
                            .send(60058, dataarraystream.toByteArray());
                    Logger.trace();

                    dataoutputstream.close();
                    dataarraystream.close();
                    // Marked pending only after send returns normally. After a logged IOException
                    // it stays clear.
                    battle.setPending(Integer.valueOf(1007));
                } catch (IOException ioexception) {
                    Logger.error(ioexception);
                }
            }
            // Runs even when the request was skipped because one was already pending.
            parent.screen.setMode((byte) 1);
        } else if (dialog.getResult() == 2) {
            // 由于是‘取消’，直接关闭窗口
        }

        // Outside the branches, so results other than 1 and 2 also close the dialog.
        DialogManager.getInstance().close(dialog);
    }

    final UpgradeStoneRequest parent;
    private final ChoiceDialog dialog;
}
