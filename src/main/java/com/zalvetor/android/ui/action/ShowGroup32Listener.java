/*
 * Switches channel 32 on through GameApp.setChannelEnabled and gives musicOnButton onBitmap and
 * musicOffButton offBitmap. This undoes HideGroup32Listener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup32Listener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup32Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(32, true);
		this.owner.musicOnButton.setImage(this.owner.onBitmap, false);
		this.owner.musicOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
