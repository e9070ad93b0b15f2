/*
 * Enables display flag 4 with GameApp.setDisplayEnabled and puts onBitmap on otherNameOnButton and
 * offBitmap on its off twin. This undoes HideGroup4Listener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup4Listener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup4Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(4, true);
		this.owner.otherNameOnButton.setImage(this.owner.onBitmap, false);
		this.owner.otherNameOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
