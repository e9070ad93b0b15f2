/*
 * Handles only ItemMessage and ignores other message types. It takes the ItemData the message
 * carries, removes it from the trade with removeTradeItem, and then calls sendCommand with 16032.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.game.ItemData;
import com.zalvetor.android.gui.MessageHandler;
import com.zalvetor.android.ui.widget.ItemMessage;
import com.zalvetor.android.ui.widget.Message;

final class ItemSelectListener implements MessageHandler {
    final DungeonScreen owner;

    ItemSelectListener(final DungeonScreen dungeonscreen) {
        owner = dungeonscreen;
    }

    @Override
    public final void onMessage(final Message message) {
        if (message instanceof ItemMessage) {
            final ItemData cellinfo = (ItemData) ((ItemMessage) message).data;
            DungeonScreen.removeTradeItem(owner, cellinfo);
            DungeonScreen.sendCommand(owner, 16032);
        }
    }
}
