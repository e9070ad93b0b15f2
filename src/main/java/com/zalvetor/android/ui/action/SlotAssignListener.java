/*
 * Handles messages for a BoardPanel. An item message whose SlotItem has type 3 is put into slot 3
 * and recorded in the game context, and every other message is ignored. This matches
 * PendingItemListener but does not clear the selection.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.item.SlotItem;
import com.zalvetor.android.view.MessageHandler;
import com.zalvetor.android.ui.widget.ItemMessage;
import com.zalvetor.android.ui.widget.Message;

final class SlotAssignListener implements MessageHandler {
	final BoardPanel owner;

	SlotAssignListener(BoardPanel board) {
		this.owner = board;
	}

	@Override
	public final void handle(Message message) {
		if (!(message instanceof ItemMessage))
			return;
		ItemMessage itemMessage = (ItemMessage) message;
		// The item is cast to SlotItem without a check, so any ItemMessage reaching here must
		// carry one.
		if (((SlotItem) itemMessage.item).type != 3)
			return;
		this.owner.slots[3].item = itemMessage.item;
		GameApp.getInstance().gameContext
				.setSlot(((SlotItem) itemMessage.item).itemId, 3);
	}
}
