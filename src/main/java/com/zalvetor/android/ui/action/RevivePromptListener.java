/*
 * Set on the HUD state icon by readState. Each tap builds a new ChoiceDialog with the panel's
 * deathReason as its message and a confirm and a back button. It shows the dialog and attaches
 * RevivePromptConfirmListener to handle the answer.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class RevivePromptListener implements DialogListener {
    final DungeonPanel panel;

    RevivePromptListener(
            final DungeonPanel dungeonpanel) {
        panel = dungeonpanel;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        final ChoiceDialog scdialog = new ChoiceDialog(
                "温馨提示",
                panel.deathReason,
                "确定", "返回");
        DialogManager.getInstance().show(scdialog);
        scdialog.setListener(new RevivePromptConfirmListener(
                this, scdialog));
    }
}
