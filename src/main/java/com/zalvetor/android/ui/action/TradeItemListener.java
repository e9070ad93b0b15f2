/*
 * Handles messages for one trade slot in row 0. A TradeMessage brings in a cell: its item goes
 * into this slot with its full count only if the item can be traded, and otherwise a tip is shown.
 * An ItemMessage passes its item and the item now in the slot to swapItems. Other messages are
 * ignored.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.gui.MessageHandler;
import com.zalvetor.android.ui.widget.ItemMessage;
import com.zalvetor.android.ui.widget.Message;
import com.zalvetor.android.ui.widget.TradeMessage;

final class TradeItemListener implements MessageHandler {
    final DungeonScreen owner;
    private final int slotIndex;

    TradeItemListener(final DungeonScreen dungeonscreen,
                      final int i) {
        owner = dungeonscreen;
        slotIndex = i;
    }

    @Override
    public final void onMessage(final Message message) {
        if (message instanceof TradeMessage) {
            final TradeMessage tradesubwidget = (TradeMessage) message;
            ItemData clickitem = (ItemData) tradesubwidget
                    .getCell().data;
            // Both conditions must hold. For example, bindType 0 without attribute 4 is refused,
            // and so is bindType 1 with attribute 4.
            if (clickitem.goods.bindType != 1 &&
                    clickitem.goods.hasAttribute((byte) 4)) {
                DungeonScreen.putTradeItem(owner, slotIndex,
                        clickitem,
                        clickitem.goods.count);
            } else {
                GameApp.getInstance().showTip(1, "该物品不可交易");
            }
        } else if (message instanceof ItemMessage) {
            final ItemMessage imessage = (ItemMessage) message;
            final ItemData cellinfo = (ItemData) imessage.data;
            // The current item is read from the screen when the message arrives, not stored in
            // this listener.
            final ItemData curcellinfo = owner.tradeItems[0][slotIndex];
            DungeonScreen.swapItems(cellinfo, curcellinfo);
        }
    }
}
