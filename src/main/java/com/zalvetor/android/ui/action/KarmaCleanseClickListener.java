/*
 * Handles the choice made in the karma cleanse prompt built by KarmaCleanseDialogLauncher. The
 * selection value picks one of two network requests, or none, and the container dialog is then
 * closed through DialogManager. A request goes out only while BattleControl reports no pending
 * 1000 entry.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.control.BattleControl;
import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.widget.Dialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class KarmaCleanseClickListener  implements DialogListener {
    final KarmaCleanseDialogLauncher launcher;
    private final ChoiceDialog choiceDialog;
    /**
     * Container that holds the choice widget; this is what gets closed, not the choice itself.
     */
    private final Dialog dialog;

    KarmaCleanseClickListener(KarmaCleanseDialogLauncher owner, ChoiceDialog choice, Dialog container) {
        this.launcher = owner;
        this.choiceDialog = choice;
        this.dialog = container;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        BattleControl control;
        ByteArrayOutputStream bytes;
        DataOutputStream out;
        // button 1 sends request 1314, button 3 sends request 1315, every button closes the dialog
        if (this.choiceDialog.getSelected() == 1) {
            KarmaCleanseDialogLauncher owner = this.launcher;
            control = GameApp.getInstance().getBattleControl();
            // When a 1000 entry is already pending the send is skipped, yet the dialog below still
            // closes, so the click is dropped without notice.
            if (!control.isPending(1000)) {
                bytes = new ByteArrayOutputStream();
                out = new DataOutputStream(bytes);

                try {
                    // The payload is built in memory first so it can be handed to send as one byte
                    // array; an IOException is logged and the dialog still closes.
                    out.writeUTF("");
                    GameApp.getInstance().getNetwork().send(4, 1314, bytes.toByteArray());
                    Logger.flush();
                    out.close();
                    bytes.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }

            DialogManager.getInstance().close(this.dialog);
        }

        if (this.choiceDialog.getSelected() == 2) {
            DialogManager.getInstance().close(this.dialog);
        }

        if (this.choiceDialog.getSelected() == 3) {
            KarmaCleanseDialogLauncher owner = this.launcher;
            control = GameApp.getInstance().getBattleControl();
            if (!control.isPending(1000)) {
                bytes = new ByteArrayOutputStream();
                out = new DataOutputStream(bytes);

                try {
                    out.writeUTF("");
                    GameApp.getInstance().getNetwork().send(4, 1315, bytes.toByteArray());
                    Logger.flush();
                    out.close();
                    bytes.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }

            DialogManager.getInstance().close(this.dialog);
        }

    }

}
