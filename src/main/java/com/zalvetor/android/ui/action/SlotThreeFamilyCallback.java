/*
 * Answers the family-page dialog for candidates[2] by comparing the player's family name with the
 * candidate's name. Option 0 joins when the player has no family and otherwise shows a toast.
 * Option 1 leaves when the names match and applies to candidates[2].id in every other case,
 * including having no family. The dialog is dismissed afterwards.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.ui.DialogListener;

final class SlotThreeFamilyCallback implements DialogListener {
	final SlotThreeActionListener parent;
	private final ChoiceDialog request;

	SlotThreeFamilyCallback(
			SlotThreeActionListener parent, ChoiceDialog request) {
		this.parent = parent;
		this.request = request;
	}

	@Override
	public final void onConfirm() {
		if (this.request.choice() == 0) {
			// A null or empty family is treated as none, and the null check runs first so equals
			// is never called on null.
			if (GameApp.get().player.family == null
					|| GameApp.get().player.family.equals("")) {
				GameApp.get().network()
						.joinFamily(this.parent.owner.candidates[2].id);
			} else {
				if (GameApp.get().player.family
						.equals(this.parent.owner.candidates[2].name)) {
					GameApp.get().showToast(1, "您已经在此家族中。");
				} else {
					GameApp.get().showToast(1,
							"您已经在其他家族中，不能再加入此家族。");
				}
			}
		} else if (this.request.choice() == 1) {
			if ((GameApp.get().player.family != null && !GameApp.get().player.family
					.equals(""))
					&& this.parent.owner.candidates[2].name
							.equals(GameApp.get().player.family)) {
				// 已在此家族中则退出
				GameApp.get().network().leaveFamily();
			} else {
				GameApp.get().network()
						.applyFamily(
								this.parent.owner.candidates[2].id);
			}
		}
		DialogManager.get().dismiss(this.request);
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
