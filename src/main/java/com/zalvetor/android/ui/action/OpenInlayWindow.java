/*
 * Handles the slot menu. Choice 0 builds the inlay window if a stone for the current slot exists:
 * a 300×300 dialog with a title sprite and a 260×250 list starting at row 0. It then shows the
 * window and fills the list. If no such stone exists, a message points the player to the shop.
 * Choice 1 does nothing, and the menu is removed from the parent screen afterwards in every case.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.Dialog;
import com.zalvetor.android.gui.widget.ListBox;
import com.zalvetor.android.ui.widget.Sprite;

final class OpenInlayWindow implements DialogListener {
    OpenInlayWindow(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        switch (screen.menu.getChoice()) {
            case 0:
                // findStone takes a slot type, which is the slot index plus 2. For example, slot 0
                // looks for type 2.
                if (screen.findStone(screen.slotIndex + 2) != null) {
                    screen.inlayWindow = new Dialog(300, 300);
                    screen.inlaySprite = new Sprite(screen.inlayTitle);
                    screen.inlaySprite.setSize(screen.inlayWindow.getWidth(), screen.inlayWindow.getHeight());
                    screen.inlaySprite.attach(screen.inlayWindow, 3, 3);
                    screen.inlayList = new ListBox(260, 250);
                    screen.inlayList.attach(screen.inlayWindow, 20, 20, 10, 30);
                    screen.inlayList.setSpacing(10);
                    screen.inlayList.select(0);
                    screen.inlayWindow.add(screen.inlaySprite);
                    screen.inlayWindow.add(screen.inlayList);
                    DialogManager.getInstance().show(screen.inlayWindow);
                    // Called only after inlayWindow and inlayList have been assigned to the screen
                    // and the window is shown.
                    screen.fillInlayList();
                } else
                    GameApp.getInstance().showMessage(1, "灵石不足，商城中可以购买灵石");
                break;

            case 1:
                break;
        }

        // Runs for every choice, including values outside 0 and 1.
        screen.parentScreen.remove(screen.menu);
    }

    final GemScreen screen;
}
