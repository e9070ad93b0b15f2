/*
 * Handles a tap on one slot in row 0 of tradeSlots. It selects that cell and, if the item stored
 * at the same index in tradeItems row 0 has goods, opens the item menu with mode byte 0.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;

final class SlotClickListener implements DialogListener {
    final DungeonScreen owner;
    private final int index;

    SlotClickListener(final DungeonScreen dungeonscreen,
                      final int i) {
        owner = dungeonscreen;
        index = i;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DungeonScreen.selectCell(owner, owner.tradeSlots[0][index]);
        // The item is read from the screen when clicked, so it follows later changes to the slot.
        if (owner.tradeItems[0][index].goods != null) {
            DungeonScreen.showItemMenu(owner, owner.tradeItems[0][index],
                    (byte) 0);
        }
    }
}
