/*
 * Switches channel 64 on through GameApp.setChannelEnabled and gives soundOnButton onBitmap and
 * soundOffButton offBitmap. This undoes HideGroup64Listener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup64Listener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup64Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(64, true);
		this.owner.soundOnButton.setImage(this.owner.onBitmap, false);
		this.owner.soundOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
