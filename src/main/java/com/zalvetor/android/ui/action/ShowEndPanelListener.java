/*
 * If the player is stalling, a message is shown and nothing else happens. Otherwise it clears the
 * shared board, selects the board's tab at index 2 and closes the settings screen's rootLayout.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;

final class ShowEndPanelListener implements DialogListener {
	final SettingsScreen owner;

	ShowEndPanelListener(SettingsScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onConfirm() {
		if (GameApp.getInstance().gameContext.isStalling()) {
			GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			return;
		}
		GameContext.getInstance().board.clear();
		GameContext.getInstance().board.tabBar.select(2);
		DialogManager.getInstance().close(this.owner.rootLayout);
	}

	@Override
	public final void onCancel() {
	}
}
