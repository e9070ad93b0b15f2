/*
 * Confirms releasing an item. On result 1 it sends message 16019 with the id of
 * equipItems[releaseIndex] as one long, unless key 1007 is pending, and then closes the dialog.
 * Result 2 only closes the dialog. The request shares the same pending key as the other stone
 * requests in this package.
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

final class ReleaseStoneConfirm implements DialogListener {
    ReleaseStoneConfirm(GemScreen screen, ChoiceDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (dialog.getResult() == 1) {
            Logger.trace();

            BattleControl battle = GameApp.getInstance().getBattleControl();
            // The id is read before the pending check, so releaseIndex must be a valid index with
            // a non-null item even when no request is sent.
            long id = screen.equipItems[screen.releaseIndex].item.id;
            if (!battle.isPending(Integer.valueOf(1007))) {
                ByteArrayOutputStream dataarraystream = new ByteArrayOutputStream();
                DataOutputStream dataoutputstream = new DataOutputStream(
                        dataarraystream);
                try {
                    dataoutputstream.writeLong(id);

                    GameApp.getInstance().getConnection().send(16019, dataarraystream.toByteArray());

                    dataoutputstream.close();
                    dataarraystream.close();
                    // Marked pending only after send returns normally. An IOException is logged
                    // and the key stays clear.
                    battle.setPending(Integer.valueOf(1007));
                } catch (IOException ioexception) {
                    Logger.error(ioexception);
                }
            }

            // Closes after the attempt whether the request was sent, skipped or failed.
            DialogManager.getInstance().close(dialog);
        } else if (dialog.getResult() == 2) {
            Logger.trace();
            DialogManager.getInstance().close(dialog);
        }
    }

    final GemScreen screen;
    private final ChoiceDialog dialog;
}
