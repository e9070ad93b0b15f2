/*
 * Confirms a one-time claim. Unless BattleControl already holds flag 1000, it sends message 3/124
 * with an empty body and then sets that flag, so later confirms send nothing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class ClaimBonusListener implements DialogListener {
	final SettingsScreen owner;

	ClaimBonusListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		BattleControl battleControl = GameApp.getInstance()
				.getBattleControl();
		if (!battleControl.hasFlag(Integer.valueOf(1000))) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			try {
				GameApp.getInstance().getNetwork().send(3, 124, byteStream.toByteArray());
				Logger.info();
				dataStream.close();
				byteStream.close();
				// The flag is set only after send returns normally. If send throws, the flag stays
				// clear and the next confirm tries again.
				battleControl.setFlag(Integer.valueOf(1000));
				return;
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	public final void onCancel() {
	}
}
