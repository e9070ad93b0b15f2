/*
 * Handles the answer from a ChoiceDialog, which is always closed first. Only choice 1 goes on: it
 * shows the waiting indicator, sends command 16031 with the partner id, and calls the screen's
 * exit method.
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

final class LeaveDungeonListener implements DialogListener {
    final DungeonScreen owner;
    private final ChoiceDialog packet;

    LeaveDungeonListener(final DungeonScreen dungeonscreen,
            final ChoiceDialog scdialog) {
        owner = dungeonscreen;
        packet = scdialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(packet);
        if (packet.getChoice() == 1) {
            GameApp.getInstance().showWaiting();
            long l = owner.partnerId;
            final ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            final DataOutputStream dataoutputstream = new DataOutputStream(
                    bytearrayoutputstream);
            try {
                // The payload is just the partner id as an 8-byte big-endian long.
                dataoutputstream.writeLong(l);
                GameApp.getInstance()
                        .getConnection()
                        .send(16031,
                                bytearrayoutputstream.toByteArray());
                Logger.debug();
                dataoutputstream.close();
                bytearrayoutputstream.close();
            } catch (final IOException ioexception) {
                Logger.error(ioexception);
            }
            // exit runs even when writing failed and only the error was logged.
            owner.exit();
        }
    }
}
