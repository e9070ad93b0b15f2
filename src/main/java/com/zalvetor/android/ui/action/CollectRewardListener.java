/*
 * Confirms a collection. If BattleControl lacks flag 1015, it sends message 39 with an empty body
 * and sets the flag. In every case it then closes the owning screen's rootLayout.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class CollectRewardListener implements DialogListener {
	final SettingsScreen owner;

	CollectRewardListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		BattleControl battleControl = GameApp.getInstance()
				.getBattleControl();
		if (!battleControl.hasFlag(Integer.valueOf(1015))) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			try {
				GameApp.getInstance().getNetwork()
						.send(39, byteStream.toByteArray());
				Logger.info();
				dataStream.close();
				byteStream.close();
				// Set only after a successful send, so an IOException leaves the flag clear for a
				// retry.
				battleControl.setFlag(Integer.valueOf(1015));
			} catch (IOException e) {
				Logger.error(e);
			}
		}
		// Also runs when the flag was already set, so a repeat confirm only closes the screen.
		DialogManager.getInstance().close(this.owner.rootLayout);
	}

	@Override
	public final void onCancel() {
	}
}
