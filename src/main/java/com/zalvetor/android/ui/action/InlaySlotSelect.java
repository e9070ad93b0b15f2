/*
 * Handles a pick in the inlay list. It stores the chosen index in screen.inlayChoice and checks
 * that the entry is a gem whose slot type fits the current slot. It also checks that the selected
 * cell holds equipment. If that equipment's slot is not marked 1, it shows a confirmation wired to
 * an InlayConfirm. If the slot is marked 1, it asks the player to take the existing gem out first.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.game.item.Equipment;
import com.zalvetor.android.game.item.Gem;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class InlaySlotSelect implements DialogListener {
    InlaySlotSelect(GemScreen screen, ItemData aitem[]) {
        this.screen = screen;
        this.slots = aitem;
    }

    @Override
    public final void onPress() {

    }

    @Override
    public final void onClick() {
        int selected = screen.inlayList.getSelectedIndex();
        screen.inlayChoice = selected;

        // Empty entries and entries that are not gems are ignored without any message.
        if (slots[screen.inlayChoice].item != null && (slots[screen.inlayChoice].item instanceof Gem)) {
            Gem gem = (Gem) slots[screen.inlayChoice].item;
            // Slot types run 2 above slot indices, so a gem with slotType 3 fits only slotIndex 1.
            // Any other pairing shows the mismatch message.
            if (gem.slotType - 2 == screen.slotIndex) {
                // If the selected cell holds no equipment, nothing happens and no message is
                // shown.
                if (screen.selectedCell.data != null && (screen.selectedCell.data instanceof ItemData)) {
                    ItemData itemData = (ItemData) screen.selectedCell.data;
                    if (itemData.item != null && itemData.item instanceof Equipment) {
                        Equipment equipment = (Equipment) itemData.item;
                        StringBuilder stringbuilder = new StringBuilder();
                        // A value of 1 leads to the take-out-first message, and any other value
                        // allows the inlay.
                        if (equipment.gemSlots[screen.slotIndex] != 1) {
                            // The gem name is wrapped in a mark tag coloured by its quality.
                            String s = stringbuilder.append("是否镶嵌“")
                                    .append("<mark c=" + ColorTable.qualityColor(gem.quality) + ">")
                                    .append(gem.name + "</mark>").toString()
                                    + "”？";
                            ChoiceDialog choicedialog = new ChoiceDialog("镶嵌提示",
                                    s);
                            choicedialog.setListener(new InlayConfirm(this, choicedialog, gem, equipment));
                            DialogManager.getInstance().show(choicedialog);
                        } else {
                            GameApp.getInstance().showMessage(1, "请先取下宝石");
                        }
                    }
                }
            } else {
                GameApp.getInstance().showMessage(1, "当前宝石槽和操作宝石类型不对应");
            }
        }
    }

    private final ItemData slots[];
    final GemScreen screen;
}
