/*
 * Listens on the notice dialog shown by HttpQueryTask. A confirm with selection 2 stops the
 * current game state and exits the app; other selections do nothing here.
 */
package com.zalvetor.android.net;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.ui.DialogListener;
import com.zalvetor.android.ui.widget.ChoiceDialog;

final class ServerDialogListener implements DialogListener {

	ServerDialogListener(HttpQueryTask httpQueryTask, ChoiceDialog choicedailog) {
		this.owner = httpQueryTask;
		this.dialog = choicedailog;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onConfirm() {
		if (dialog.getSelection() == 2) {
			GameApp.getInstance().getCurrentState().setRunning(false);
			GameApp.getInstance().exit();
		}
	}

	private final ChoiceDialog dialog;
	final HttpQueryTask owner;
}
