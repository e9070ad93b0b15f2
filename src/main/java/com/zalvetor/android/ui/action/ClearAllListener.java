package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ClearAllListener implements DialogListener {
	final SettingsScreen owner;

	ClearAllListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		// Refused while stalling, and nothing is sent.
		if (GameApp.getInstance().gameContext.isStalling()) {
			GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			return;
		}
		GameApp.getInstance().getBattleControl();
		// Message 513 goes out with an empty body because the stream is never written. Send
		// exceptions are logged and reported to the player, and finally closes both streams either way.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);
		try {
			GameApp.getInstance().getNetwork()
					.send(513, byteStream.toByteArray());
			return;
		} catch (Exception e) {
			Logger.error(e);
			GameApp.getInstance().showMessage(1, "操作失败！");
		} finally {
			try {
				dataStream.close();
			} catch (IOException e) {
			}
			try {
				byteStream.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public final void onCancel() {
	}
}
