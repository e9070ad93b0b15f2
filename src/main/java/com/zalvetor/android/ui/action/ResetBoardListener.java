/*
 * Resets to mode 0 in three places together: the screen's player-count highlight,
 * BattleMode.current and the activity's mode. This keeps all three consistent.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.game.BattleMode;
import com.zalvetor.android.view.DialogListener;

final class ResetBoardListener implements DialogListener {
	final SettingsScreen owner;

	ResetBoardListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		this.owner.highlightPlayerCount(0);
		BattleMode.current = 0;
		DWGameActivity.setMode(0);
	}

	@Override
	public final void onCancel() {
	}
}
