/*
 * Confirming sets the channel to the selected tab's name and always clears the input field.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.widget.DialogListener;

final class SelectChatTab implements DialogListener {
	final ChatPanel panel;

	SelectChatTab(ChatPanel ui) {
		panel = ui;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		int selectedIndex = this.panel.tabs.getSelectedIndex();
		// The table is the identity 0..6, so index 3 selects channelNames[3], and an index outside
		// 0..6 leaves the channel unchanged.
		int[] tabs = { 0, 1, 2, 3, 4, 5, 6 };
		for (int i = 0; i < tabs.length; i++) {
			if ((tabs[i] == selectedIndex) && (this.panel.channelSelector != null)) {
				this.panel.channelSelector.setChannel(this.panel.channelNames[i]);
			}
		}
		this.panel.inputField.setText("");
	}
}
