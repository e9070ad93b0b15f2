/*
 * Handles the slot menu for taking a stone out. Choice 0 opens a confirmation, but only when
 * screen.equipItems is non-null. That confirmation's listener gets this action so it can reach the
 * screen. Choice 1 does nothing, and the menu is removed from the parent screen in every case.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

/**
 * 取出宝石<BR>
 */
final class UnequipStoneAction implements DialogListener {
    UnequipStoneAction(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        switch (screen.menu.getChoice()) {
            case 0:
                if (screen.equipItems != null) {
                    ChoiceDialog choicedialog = new ChoiceDialog("取下灵石",
                            "确定取下灵石？");
                    choicedialog
                            .setListener(new UnequipStoneConfirm(this, choicedialog));
                    DialogManager.getInstance().show(choicedialog);
                    break;
                }
                break;

            case 1:
                break;
        }

        // Runs for every choice, even when no dialog was opened.
        screen.parentScreen.remove(screen.menu);
    }

    final GemScreen screen;
}
