/*
 * Disables display flag 8 with GameApp.setDisplayEnabled and swaps the otherEffect button images
 * so the off button carries onBitmap. ShowGroup8Listener restores the pair.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup8Listener implements DialogListener {
	final SettingsScreen owner;

	HideGroup8Listener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(8, false);
		this.owner.otherEffectOnButton.setImage(this.owner.offBitmap, false);
		this.owner.otherEffectOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
