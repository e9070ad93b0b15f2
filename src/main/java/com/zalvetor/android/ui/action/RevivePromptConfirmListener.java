/*
 * Handles the dialog opened by RevivePromptListener. For choice 1 it makes the panel's state icon
 * inactive, shows the waiting indicator, and sends command 60032. The dialog is closed last,
 * whatever the choice.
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

final class RevivePromptConfirmListener implements DialogListener {
    final RevivePromptListener prompt;
    private final ChoiceDialog packet;

    RevivePromptConfirmListener(
            final RevivePromptListener reviveconfirmlistener,
            final ChoiceDialog scdialog) {
        prompt = reviveconfirmlistener;
        packet = scdialog;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (packet.getChoice() == 1) {
            // stateIcon is not null here, because this prompt can only be reached from the
            // listener that readState sets on that icon.
            prompt.panel.stateIcon.setActive(false);
            GameApp.getInstance().showWaiting();
            // Nothing is written to the stream, so toByteArray gives an empty payload for command
            // 60032.
            final ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            final DataOutputStream dataoutputstream = new DataOutputStream(
                    bytearrayoutputstream);
            try {
                GameApp
                        .getInstance()
                        .getConnection()
                        .send(60032,
                                bytearrayoutputstream.toByteArray());
                Logger.debug();
                dataoutputstream.close();
                bytearrayoutputstream.close();
            } catch (final IOException ioexception) {
                Logger.error(ioexception);
            }
        } else {
            packet.getChoice();
        }
        DialogManager.getInstance().close(packet);
    }
}
