/*
 * Turns a confirm into a second yes/no ChoiceDialog asking whether to repair the game. It is
 * answered by RepairDialogListener and attached to the screen's rootLayout rather than
 * DialogManager.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class ConfirmRepairGameListener implements DialogListener {
	final SettingsScreen owner;

	ConfirmRepairGameListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		SettingsScreen screen = this.owner;
		ChoiceDialog dialog = new ChoiceDialog("游戏设置", "是否确定要修复游戏？");
		dialog.setListener(new RepairDialogListener(screen, dialog));
		screen.rootLayout.addDialog(dialog);
	}

	@Override
	public final void onCancel() {
	}
}
