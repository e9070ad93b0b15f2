/*
 * Enables display flag 2 with GameApp.setDisplayEnabled and puts onBitmap on allyShowOnButton and
 * offBitmap on allyShowOffButton. This undoes HideGroup2Listener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup2Listener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup2Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(2, true);
		this.owner.allyShowOnButton.setImage(this.owner.onBitmap, false);
		this.owner.allyShowOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
