/*
 * Confirming builds a new MenuPanel from the panel's menu items, style, position and options, adds
 * it to the container, and stores it in panel.menu, where the close action later reads the
 * selection.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.widget.DialogListener;
import com.zalvetor.android.widget.component.MenuPanel;

final class OpenChatWindow implements DialogListener {
	final ChatPanel panel;

	OpenChatWindow(ChatPanel ui) {
		panel = ui;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		this.panel.menu = new MenuPanel(this.panel.menuItems, this.panel.menuStyle);
		this.panel.menu.setPosition(this.panel.menuPosition);
		this.panel.menu.setOptions(this.panel.menuOptions);
		this.panel.container.add(this.panel.menu);
	}
}
