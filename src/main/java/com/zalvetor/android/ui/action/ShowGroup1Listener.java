/*
 * Switches channel 1 on through GameApp.setChannelEnabled and gives worldOnButton onBitmap and
 * worldOffButton offBitmap. This undoes HideGroup1Listener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup1Listener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup1Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(1, true);
		this.owner.worldOnButton.setImage(this.owner.onBitmap, false);
		this.owner.worldOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
