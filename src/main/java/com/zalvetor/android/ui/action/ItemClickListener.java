/*
 * Handles a tap on one bag slot of the screen. It always selects that slot's cell; if the cell
 * holds ItemData with goods, it also opens the item menu with mode byte 1.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.gui.DialogListener;

final class ItemClickListener implements DialogListener {
    final DungeonScreen owner;
    private final int index;

    ItemClickListener(final DungeonScreen dungeonscreen, final int i) {
        owner = dungeonscreen;
        index = i;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DungeonScreen.selectCell(owner, owner.bagSlots[index].getCell());
        // An empty cell, or an item without goods, is only selected and no menu opens.
        if (owner.bagSlots[index].getCell().data != null &&
                ((ItemData) owner.bagSlots[index].getCell().data).goods != null) {
            DungeonScreen.showItemMenu(owner, (ItemData) owner.bagSlots[index].getCell().data, (byte) 1);
        }
    }
}
