/*
 * Switches channel 64 off through GameApp.setChannelEnabled and gives soundOnButton offBitmap and
 * soundOffButton onBitmap. ShowGroup64Listener reverses both steps.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup64Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup64Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(64, false);
		this.owner.soundOnButton.setImage(this.owner.offBitmap, false);
		this.owner.soundOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
