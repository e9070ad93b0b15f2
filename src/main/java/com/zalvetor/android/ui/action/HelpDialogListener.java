/*
 * Shows the game-help ChoiceDialog, whose text carries contact details, through DialogManager. It
 * attaches HelpDialogCloseListener so that either answer closes the dialog again.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class HelpDialogListener implements DialogListener {
	final SettingsScreen owner;

	HelpDialogListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		ChoiceDialog dialog = new ChoiceDialog("游戏帮助",
				"想了解更多的详情，请直接登陆我们的官网`地址：www.game.example`联系电话：400-000-0000");
		dialog.setListener(new HelpDialogCloseListener(this, dialog));
		DialogManager.getInstance().show(dialog);
	}

	@Override
	public final void onCancel() {
	}
}
