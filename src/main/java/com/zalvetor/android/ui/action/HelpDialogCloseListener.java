/*
 * Closes the help dialog opened by HelpDialogListener when its result is 1 or 2, logging first.
 * Both results act the same, and any other result leaves the dialog showing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class HelpDialogCloseListener implements DialogListener {
	/**
	 * The dialog whose result is read and which is then closed.
	 */
	private final ChoiceDialog dialog;
	final HelpDialogListener owner;

	HelpDialogCloseListener(HelpDialogListener listener, ChoiceDialog dialog) {
		this.owner = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		if (this.dialog.getResult() == 1) {
			Logger.info();
			DialogManager.getInstance().close(this.dialog);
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
