/*
 * Opens a choice dialog for the first candidate slot on confirm, reading
 * slotOneFields[page].value(). Page 10 is ignored. Pages 2 and 9 get a familyLabel dialog answered
 * by SlotOneFamilyCallback, and other pages get a costLabel dialog answered by
 * SlotOneChatCallback.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.ui.DialogListener;

final class SlotOneActionListener implements DialogListener {
	final SlotPanel owner;

	SlotOneActionListener(SlotPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		if (this.owner.pageOf(this.owner.pager.index()) != 10) {
			if (this.owner.pageOf(this.owner.pager.index()) == 2
					|| this.owner.pageOf(this.owner.pager.index()) == 9) {// 家族页
				// A null or empty slotOneFields value for the page means no dialog opens; the null
				// test runs first so equals is never called on null.
				if ((this.owner.pageOf(this.owner.pager.index()) == 2 || this.owner
						.pageOf(this.owner.pager.index()) == 9)
						&& this.owner.slotOneFields[this.owner.pageOf(this.owner.pager
								.index())].value() != null
						&& !this.owner.slotOneFields[this.owner.pageOf(this.owner.pager
								.index())].value().equals("")) {
					final ChoiceDialog dialog = new ChoiceDialog(this.owner.familyLabel,
							this.owner.context);
					dialog.setStyle(this.owner.dialogStyle);
					// The dialog is shown first and its listener set afterwards. The callback gets
					// this listener and the dialog so it can reach the panel and close the dialog.
					DialogManager.get().show(dialog);
					dialog.setListener(new SlotOneFamilyCallback(this, dialog));
				}
			} else {// 玩家页
				if (this.owner.slotOneFields[this.owner.pageOf(this.owner.pager.index())]
						.value() != null
						&& !this.owner.slotOneFields[this.owner
								.pageOf(this.owner.pager.index())].value().equals("")) {
					final ChoiceDialog dialog = new ChoiceDialog(this.owner.costLabel,
							this.owner.context);
					dialog.setStyle(this.owner.dialogStyle);
					DialogManager.get().show(dialog);
					dialog.setListener(new SlotOneChatCallback(this, dialog));
				}
			}
		}
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
