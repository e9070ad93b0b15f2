/*
 * Confirms taking a stone out of the selected equipment. On result 1 it sends message 16018,
 * unless key 1007 is pending. The message holds the selected cell's item id as a long and the slot
 * as one byte. It then closes the dialog. Result 2 only closes the dialog, and other results leave
 * it open.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.pay.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 取出宝石
final class UnequipStoneConfirm implements DialogListener {
    UnequipStoneConfirm(UnequipStoneAction parent, ChoiceDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (dialog.getResult() == 1) { // 确定
            Logger.trace();
            // 获取选中道具的id
            ItemData itemData = (ItemData) parent.screen.selectedCell.data;
            long id = itemData.item.id;
            BattleControl battle = GameApp.getInstance().getBattleControl();
            byte slot = (byte) parent.screen.slotIndex; // 洞

            // 取下宝石
            if (!battle.isPending(Integer.valueOf(1007))) {
                ByteArrayOutputStream dataarraystream = new ByteArrayOutputStream();
                DataOutputStream dataoutputstream = new DataOutputStream(
                        dataarraystream);
                try {
                    dataoutputstream.writeLong(id);
                    // Sends the slot type rather than the index: slot 0 goes out as 2, slot 1 as
                    // 3. This matches the offset used when inlaying.
                    dataoutputstream.writeByte(slot + 2);

                    GameApp.getInstance().getConnection().send(16018, dataarraystream.toByteArray());

                    dataoutputstream.close();
                    dataarraystream.close();
                    // Set only after a successful send. A logged IOException leaves the key clear.
                    battle.setPending(Integer.valueOf(1007));
                } catch (IOException ioexception) {
                    Logger.error(ioexception);
                }
            }

            DialogManager.getInstance().close(dialog);
        } else if (dialog.getResult() == 2) { // 取消
            Logger.trace();
            DialogManager.getInstance().close(dialog);
        }
    }

    private final ChoiceDialog dialog;
    final UnequipStoneAction parent;
}
