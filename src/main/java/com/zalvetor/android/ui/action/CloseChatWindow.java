/*
 * Confirming the chat-channel menu sets the panel's channel to the menu item at the selected
 * index, then removes the menu from the container.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.widget.DialogListener;

final class CloseChatWindow implements DialogListener {
	final ChatPanel panel;

	CloseChatWindow(ChatPanel ui) {
		panel = ui;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		int selectedIndex = this.panel.menu.getSelectedIndex();
		this.panel.channelSelector.setChannel(this.panel.menuItems[selectedIndex]);
		this.panel.container.remove(this.panel.menu);
	}
}
