/*
 * Switches channel 16 off through GameApp.setChannelEnabled. It swaps the formation button images
 * so that formationOnButton shows offBitmap and formationOffButton shows onBitmap.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup16Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup16Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(16, false);
		this.owner.formationOnButton.setImage(this.owner.offBitmap, false);
		this.owner.formationOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
