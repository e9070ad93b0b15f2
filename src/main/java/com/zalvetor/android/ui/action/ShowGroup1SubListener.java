/*
 * Enables display flag 1 with GameApp.setDisplayEnabled and puts onBitmap on enemyShowOnButton and
 * offBitmap on its off twin. This undoes HideGroup1SubListener.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup1SubListener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup1SubListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setDisplayEnabled(1, true);
		this.owner.enemyShowOnButton.setImage(this.owner.onBitmap, false);
		this.owner.enemyShowOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
