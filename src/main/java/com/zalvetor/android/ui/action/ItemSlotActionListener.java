/*
 * Opens a choice dialog for the selected item slot when the user confirms. The page comes from
 * owner.pageOf(pager.index()), and page 10 is ignored. Pages 2 and 9 get a dialog built from
 * familyLabel and answered by ItemSlotFamilyCallback. Any other page gets one built from costLabel
 * and answered by ItemSlotCallback. The slot row is pageTotals[page].slotId(), and column 1 of
 * itemFields for that row must hold non-empty text, or nothing opens.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.ui.DialogListener;

final class ItemSlotActionListener implements DialogListener {
	final SlotPanel owner;

	ItemSlotActionListener(SlotPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		if (this.owner.pageOf(this.owner.pager.index()) != 10) {
			if (this.owner.pageOf(this.owner.pager.index()) == 2
					|| this.owner.pageOf(this.owner.pager.index()) == 9) {// 家族页
				// The page test repeats the outer one, so only the text check decides here; a null
				// text is tested before equals is called.
				if ((this.owner.pageOf(this.owner.pager.index()) == 2 || this.owner
						.pageOf(this.owner.pager.index()) == 9)
						&& this.owner.itemFields[this.owner.pageOf(this.owner.pager
								.index())][this.owner.pageTotals[this.owner
								.pageOf(this.owner.pager.index())].slotId()][1].text() != null
						&& !this.owner.itemFields[this.owner.pageOf(this.owner.pager
								.index())][this.owner.pageTotals[this.owner
								.pageOf(this.owner.pager.index())].slotId()][1]
								.text().equals("")) {
					final ChoiceDialog dialog = new ChoiceDialog(this.owner.familyLabel,
							this.owner.context);
					dialog.setStyle(this.owner.dialogStyle);
					DialogManager.get().show(dialog);
					dialog.setListener(new ItemSlotFamilyCallback(this, dialog));
				}
			} else {// 玩家页
				if (this.owner.itemFields[this.owner.pageOf(this.owner.pager.index())][this.owner.pageTotals[this.owner
						.pageOf(this.owner.pager.index())].slotId()][1].text() != null
						&& !this.owner.itemFields[this.owner.pageOf(this.owner.pager
								.index())][this.owner.pageTotals[this.owner
								.pageOf(this.owner.pager.index())].slotId()][1]
								.text().equals("")) {
					final ChoiceDialog dialog = new ChoiceDialog(this.owner.costLabel,
							this.owner.context);
					dialog.setStyle(this.owner.dialogStyle);
					DialogManager.get().show(dialog);
					// ItemSlotCallback reads the panel through this listener and dismisses this
					// same dialog when it finishes.
					dialog.setListener(new ItemSlotCallback(this, dialog));
				}
			}
		}
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
