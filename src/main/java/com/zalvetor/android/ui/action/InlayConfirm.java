/*
 * Confirms inlaying a gem into a piece of equipment. On result 1 it closes the inlay window held
 * by the parent's screen. Unless key 1007 is pending, it then sends the gem id and the equipment
 * id as two big-endian longs in message 16017, marks the key pending, and closes this dialog.
 * Result 2 only closes this dialog, and any other result leaves it open.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.game.item.Equipment;
import com.zalvetor.android.game.item.Gem;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.pay.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 镶嵌确认
final class InlayConfirm implements DialogListener {
    InlayConfirm(InlaySlotSelect parent, ChoiceDialog dialog, Gem stone, Equipment inlaid) {
        this.parent = parent;
        this.dialog = dialog;
        this.stone = stone;
        this.inlaid = inlaid;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (dialog.getResult() == 1) { // 确定镶嵌
            Logger.trace();
            // The inlay window closes before the request, so it is gone even when the send is
            // skipped or fails.
            DialogManager.getInstance().close(parent.screen.inlayWindow);

            BattleControl battle = GameApp.getInstance().getBattleControl();
            long stoneid = stone.id; // 宝石Id
            // This local hides the field of the same name. The field still supplies the equipment
            // id.
            long inlaid = this.inlaid.id; // 被镶嵌的装备

            // 镶嵌宝石
            if (!battle.isPending(Integer.valueOf(1007))) {
                ByteArrayOutputStream dataarraystream = new ByteArrayOutputStream();
                DataOutputStream dataoutputstream = new DataOutputStream(
                        dataarraystream);
                try {
                    dataoutputstream.writeLong(stoneid);
                    dataoutputstream.writeLong(inlaid);

                    GameApp.getInstance().getConnection()
                            .send(16017, dataarraystream.toByteArray());
                    Logger.trace();

                    dataoutputstream.close();
                    dataarraystream.close();
                    // Set only after a successful send. An IOException is ignored and leaves the
                    // key clear.
                    battle.setPending(Integer.valueOf(1007));
                } catch (IOException ignored) {
                }
            }

            DialogManager.getInstance().close(dialog);
        } else if (dialog.getResult() == 2) { // 取消
            Logger.trace();
            DialogManager.getInstance().close(dialog);
        }
    }

    private final Gem stone;
    final InlaySlotSelect parent;
    private final ChoiceDialog dialog;
    private final Equipment inlaid;
}
