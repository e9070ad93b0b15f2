/*
 * Handles the answer from a ChoiceDialog. The dialog is always closed, and the screen's accept
 * method runs only for choice 1. The choice is then always sent with command 16028, together with
 * the screen's partner id, so a refusal is reported too.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.pay.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ConfirmRevivalListener implements DialogListener {
    final DungeonScreen owner;
    private final ChoiceDialog packet;

    ConfirmRevivalListener(final DungeonScreen dungeonscreen,
            final ChoiceDialog scdialog) {
        owner = dungeonscreen;
        packet = scdialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // Stays false for every choice other than 1, so a refusal goes out as byte 0 instead of
        // being dropped.
        boolean flag = false;
        DialogManager.getInstance().close(packet);
        if (packet.getChoice() == 1) {
            owner.accept();
            flag = true;
        }
        GameApp.getInstance().showWaiting();
        long l = owner.partnerId;
        final ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        final DataOutputStream dataoutputstream = new DataOutputStream(
                bytearrayoutputstream);
        try {
            // The payload is 9 bytes: the 8-byte big-endian partner id written by
            // DataOutputStream, then one byte that is 1 for accept or 0 otherwise.
            dataoutputstream.writeLong(l);
            dataoutputstream.writeByte(flag ? (byte) 1 : (byte) 0);
            GameApp.getInstance()
                    .getConnection()
                    .send(16028,
                            bytearrayoutputstream.toByteArray());
            Logger.debug();
            dataoutputstream.close();
            bytearrayoutputstream.close();
        } catch (final IOException ioexception) {
            // If writing or sending throws, no packet goes out and only the error is logged.
            Logger.error(ioexception);
        }
    }
}
