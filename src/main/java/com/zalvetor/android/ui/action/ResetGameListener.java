/*
 * Restarts the game session. It clears every dialog and builds a GameStartInfo in mode 0 with the
 * default host, port and key. It then resets Session.state to 0, enters the game and switches to
 * scene 2.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.GameStartInfo;
import com.zalvetor.android.game.Session;
import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;

final class ResetGameListener implements DialogListener {
	final SettingsScreen owner;

	ResetGameListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		DialogManager.getInstance().clear();
		GameStartInfo startInfo = new GameStartInfo();
		startInfo.setMode(0);
		startInfo.host = GameStartInfo.defaultHost;
		startInfo.port = GameStartInfo.defaultPort;
		startInfo.key = GameStartInfo.defaultKey;
		// Reset before enterGame, so the new session is entered with state 0.
		Session.state = 0;
		GameApp.getInstance().enterGame(startInfo);
		GameApp.getInstance().switchScene(2);
		// Released last, after the new game has been entered and the scene switched.
		this.owner.release();
	}

	@Override
	public final void onCancel() {
	}
}
