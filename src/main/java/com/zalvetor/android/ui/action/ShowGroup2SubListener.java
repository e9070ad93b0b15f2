/*
 * Switches channel 2 on through GameApp.setChannelEnabled. It puts onBitmap on familyOnButton and
 * offBitmap on familyOffButton so the pair marks the on state.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.view.DialogListener;

final class ShowGroup2SubListener implements DialogListener {
	final SettingsScreen owner;

	ShowGroup2SubListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		GameApp.setChannelEnabled(2, true);
		this.owner.familyOnButton.setImage(this.owner.onBitmap, false);
		this.owner.familyOffButton.setImage(this.owner.offBitmap, false);
	}

	@Override
	public final void onCancel() {
	}
}
