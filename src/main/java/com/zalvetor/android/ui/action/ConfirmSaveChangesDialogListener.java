/*
 * Shows, on the screen's rootLayout, a ChoiceDialog asking whether changes made should be saved.
 * It hands the answer to CancelDialogListener together with the screen and the dialog.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class ConfirmSaveChangesDialogListener implements DialogListener {
	final SettingsScreen owner;

	ConfirmSaveChangesDialogListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		SettingsScreen screen = this.owner;
		ChoiceDialog dialog = new ChoiceDialog("提示", "您已经进行的修改保存吗？");
		dialog.setListener(new CancelDialogListener(screen, dialog));
		screen.rootLayout.addDialog(dialog);
	}

	@Override
	public final void onCancel() {
	}
}
