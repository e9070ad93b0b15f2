/*
 * Confirm-dialog listener that closes the panel's confirm dialog and sends the panel's page type
 * and selected entry to the server as a two-byte request.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.control.BattleControl;
import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.pay.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class KarmaPacketSender implements DialogListener {
    final KarmaPanel panel;

    KarmaPacketSender(KarmaPanel owner) {
        panel = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(panel.confirmDialog);
        BattleControl control = GameApp.getInstance().getBattleControl();
        byte pageType = panel.pageType;
        // Sent one-based, so selectedIndex 0 goes out as 1; the byte cast wraps larger values, so
        // selectedIndex 127 becomes 128 and is sent as -128.
        byte index = (byte)(panel.selectedIndex + 1);
        // request 1008 is only sent while no earlier one is still pending
        if (!control.isPending(1008)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                out.writeByte(pageType);
                out.writeByte(index);
                GameApp.getInstance().getNetwork().send(10303, bytes.toByteArray());
                out.close();
                bytes.close();
                // Marked pending only after a successful send, so a failed write leaves 1008
                // unmarked and a later click can retry.
                control.addPending(1008);
            } catch (IOException e) {
                Logger.error(e);
            }

        }
    }
}
