/*
 * Disables display flag 2 with GameApp.setDisplayEnabled and swaps the allyShow button images so
 * the off button carries onBitmap. ShowGroup2Listener reverses both steps.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup2Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup2Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(2, false);
		this.owner.allyShowOnButton.setImage(this.owner.offBitmap, false);
		this.owner.allyShowOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
