/*
 * Commits the BoardPanel's pendingItem on confirm. Only a type 3 item goes into slot 3 and is
 * recorded in the game context, and other types are simply dropped.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class PendingItemListener implements DialogListener {
	final BoardPanel owner;

	PendingItemListener(BoardPanel board) {
		this.owner = board;
	}

	@Override
	public final void onConfirm() {
		if (this.owner.pendingItem == null)
			return;
		// Selection is cleared before the slot changes. pendingItem is nulled at the end, so a
		// second confirm returns at the null check.
		this.owner.clearSelection();
		if (this.owner.pendingItem.type == 3) {
			this.owner.slots[3].item = this.owner.pendingItem;
			GameApp.getInstance().gameContext.setSlot(
					this.owner.pendingItem.itemId, 3);
		}
		this.owner.pendingItem = null;
	}

	@Override
	public final void onCancel() {
	}
}
