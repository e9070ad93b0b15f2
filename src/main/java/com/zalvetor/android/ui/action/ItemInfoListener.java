/*
 * Handles a tap on one slot in row 1 of tradeSlots. It selects that cell and, if the ItemData
 * given to the constructor has goods, shows its item tips.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

final class ItemInfoListener implements DialogListener {
    final DungeonScreen owner;
    private final int index;
    private final ItemData item;

    ItemInfoListener(final DungeonScreen dungeonscreen,
                     final int i,
                     final ItemData cellinfo) {
        owner = dungeonscreen;
        index = i;
        item = cellinfo;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DungeonScreen.selectCell(owner, owner.tradeSlots[1][index]);
        // This checks the item fixed when the listener was built, not whatever the slot holds at
        // click time.
        if (item.goods != null) {
            GameContext.getInstance().itemTips.show(item.goods);
        }
    }
}
