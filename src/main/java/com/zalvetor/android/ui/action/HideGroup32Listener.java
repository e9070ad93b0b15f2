/*
 * Switches channel 32 off through GameApp.setChannelEnabled and gives musicOnButton offBitmap and
 * musicOffButton onBitmap. ShowGroup32Listener reverses both steps.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup32Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup32Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(32, false);
		this.owner.musicOnButton.setImage(this.owner.offBitmap, false);
		this.owner.musicOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
