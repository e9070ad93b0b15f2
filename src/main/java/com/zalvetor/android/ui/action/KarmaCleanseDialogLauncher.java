/*
 * Reads the two cleanse prices from a server stream, then builds and shows a modal full-screen
 * prompt with three buttons, wired to KarmaCleanseClickListener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.widget.Dialog;
import com.zalvetor.android.ui.DialogManager;

import java.io.DataInputStream;
import java.io.IOException;

public final class KarmaCleanseDialogLauncher {
    public int partialCost = 0;
    public int fullCost = 0;

    public final void read(DataInputStream stream) throws IOException {
        // The two ints must arrive in this order, partial price then full price; both are stored
        // before the prompt text is built from them.
        this.partialCost = stream.readInt();
        this.fullCost = stream.readInt();
        Dialog dialog = new Dialog(GameApp.screenWidth, GameApp.screenHeight);
        dialog.centered = true;
        dialog.setTitleVisible(false);
        dialog.setModal(true);
        dialog.init();
        ChoiceDialog choiceDialog = new ChoiceDialog("请选择", "您可以消耗" + this.partialCost + "元宝消除10点罪恶值，也可以消耗" + this.fullCost + "元宝消除所有的罪恶值", "消除10点", "全部消除", "算了");
        choiceDialog.setListener(new KarmaCleanseClickListener(this, choiceDialog, dialog));
        dialog.add(choiceDialog);
        DialogManager.getInstance().show(dialog);
    }
}
