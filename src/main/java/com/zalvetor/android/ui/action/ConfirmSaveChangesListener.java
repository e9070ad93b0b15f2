/*
 * Shows the same save-changes prompt as ConfirmSaveChangesDialogListener on the screen's
 * rootLayout. The answer is routed to ConfirmDialogListener instead.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class ConfirmSaveChangesListener implements DialogListener {
	final SettingsScreen owner;

	ConfirmSaveChangesListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		SettingsScreen screen = this.owner;
		ChoiceDialog dialog = new ChoiceDialog("提示", "您已经进行的修改保存吗？");
		dialog.setListener(new ConfirmDialogListener(screen, dialog));
		screen.rootLayout.addDialog(dialog);
	}

	@Override
	public final void onCancel() {
	}
}
