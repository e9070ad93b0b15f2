/*
 * After closing the screen's action menu, runs the action chosen at construction. Action 0 removes
 * the item from the trade and calls sendCommand with 16032. Action 1 puts the item into an empty
 * trade slot, or shows a tip when none is free. Any other action value only closes the menu.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.gui.DialogManager;

final class TradeActionListener implements DialogListener {
    final DungeonScreen owner;
    private final byte action;
    private final ItemData item;

    TradeActionListener(final DungeonScreen dungeonscreen,
                        final byte byte0, final ItemData cellinfo) {
        owner = dungeonscreen;
        action = byte0;
        item = cellinfo;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        DialogManager.getInstance().close(owner.actionMenu);
        switch (action) {
            case 0:
                DialogManager.getInstance().close(owner.actionMenu);
                DungeonScreen.removeTradeItem(owner, item);
                DungeonScreen.sendCommand(owner, 16032);
                break;
            case 1:
                // A negative result means there is no free slot; index 0 is a valid slot.
                final int i = DungeonScreen.findEmptySlot(owner);
                if (i >= 0) {
                    // The whole stack goes in; for example, goods.count 20 places all 20. This
                    // branch does not call sendCommand.
                    DungeonScreen.putTradeItem(owner, i, item,
                            item.goods.count);
                } else {
                    GameApp.getInstance().showTip(1,
                            "交易栏已满，清空出一格交易栏后又添加");
                }
                break;
        }
    }
}
