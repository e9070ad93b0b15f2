/*
 * Switches channel 1 off through GameApp.setChannelEnabled and gives worldOnButton offBitmap and
 * worldOffButton onBitmap. ShowGroup1Listener reverses both steps.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup1Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup1Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(1, false);
		this.owner.worldOnButton.setImage(this.owner.offBitmap, false);
		this.owner.worldOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
