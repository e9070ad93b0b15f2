/*
 * Disables display flag 1 with GameApp.setDisplayEnabled and swaps the enemyShow button images so
 * the off button carries onBitmap. ShowGroup1SubListener restores them.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class HideGroup1SubListener implements DialogListener {
	final SettingsScreen owner;

	HideGroup1SubListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(1, false);
		this.owner.enemyShowOnButton.setImage(this.owner.offBitmap, false);
		this.owner.enemyShowOffButton.setImage(this.owner.onBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
