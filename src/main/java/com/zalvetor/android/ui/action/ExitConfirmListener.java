/*
 * Opens the exit confirmation. It builds a ChoiceDialog asking whether to quit, wires
 * ExitConfirmDialogListener to it, and shows it through DialogManager.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class ExitConfirmListener implements DialogListener {
	final SettingsScreen owner;

	ExitConfirmListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		ChoiceDialog dialog = new ChoiceDialog("提示", "您确定要退出?");
		dialog.setListener(new ExitConfirmDialogListener(this, dialog));
		DialogManager.getInstance().show(dialog);
	}

	@Override
	public final void onCancel() {
	}
}
