/*
 * Acts on the answer to the exit prompt built by ExitConfirmListener. Result 1 closes the dialog
 * and exits the app, and result 2 only closes the dialog. Any other result leaves the dialog
 * showing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class ExitConfirmDialogListener implements DialogListener {
	/**
	 * The dialog this listener is attached to; it is both read for its result and closed here.
	 */
	private final ChoiceDialog dialog;
	final ExitConfirmListener owner;

	ExitConfirmDialogListener(ExitConfirmListener listener, ChoiceDialog dialog) {
		this.owner = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		if (this.dialog.getResult() == 1) {
			Logger.info();
			DialogManager.getInstance().close(this.dialog);
			// Runs after the dialog is closed, so DialogManager has already dropped it when exit
			// begins.
			GameApp.getInstance().exit();
		} else {
			if (this.dialog.getResult() != 2)
				return;
			Logger.info();
			DialogManager.getInstance().close(this.dialog);
		}
	}

	@Override
	public final void onCancel() {
	}
}
