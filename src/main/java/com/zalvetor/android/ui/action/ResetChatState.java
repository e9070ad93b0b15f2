/*
 * Confirming removes the chat container from the DialogManager. It then raises the refresh flags
 * on the chat window, the room state's chat, member and list views, and the map view, the same set
 * SendChatMessage raises after a send.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.widget.DialogListener;
import com.zalvetor.android.widget.DialogManager;

final class ResetChatState implements DialogListener {
	final ChatPanel panel;

	ResetChatState(ChatPanel ui) {
		panel = ui;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		DialogManager.getInstance().remove(this.panel.container);
		GameContext.getInstance().chatWindow.dirty = true;
		GameContext.getInstance().roomState.refreshChat = true;
		GameContext.getInstance().roomState.refreshMembers = true;
		GameContext.getInstance().roomState.refreshList = true;
		GameContext.getInstance().mapView.dirty = true;
	}
}
