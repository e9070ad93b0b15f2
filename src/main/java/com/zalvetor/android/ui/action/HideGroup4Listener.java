/*
 * Disables display flag 4 with GameApp.setDisplayEnabled and swaps the otherName button images so
 * the off button carries onBitmap. ShowGroup4Listener reverses this.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup4Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup4Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(4, false);
		this.owner.otherNameOnButton.setImage(this.owner.offBitmap, false);
		this.owner.otherNameOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
