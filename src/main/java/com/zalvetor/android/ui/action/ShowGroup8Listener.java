/*
 * Enables display flag 8 with GameApp.setDisplayEnabled and puts onBitmap on otherEffectOnButton
 * and offBitmap on its off twin. This undoes HideGroup8Listener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup8Listener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup8Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(8, true);
		this.owner.otherEffectOnButton.setImage(this.owner.onBitmap, false);
		this.owner.otherEffectOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
