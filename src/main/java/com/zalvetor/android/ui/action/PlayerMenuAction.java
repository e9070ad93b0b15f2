/*
 * Runs the action chosen in the per-player popup menu against panel.selectedPlayer. Index 0 starts
 * a whisper, 1 sends a friend request, 2 opens the side panel, 3 to 5 call BattleControl, and 6
 * opens the whisper panel. Indexes 2 to 6 are refused with a message while the player is stalling.
 * For any index the popup is then removed from the container.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.widget.DialogListener;

final class PlayerMenuAction implements DialogListener {
	final ChatPanel panel;

	PlayerMenuAction(ChatPanel ui) {
		panel = ui;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		int selectedIndex = this.panel.playerMenu.getSelectedIndex();
		// Index 0 fills the input field with "Name:" and switches to the whisper channel, which
		// gives the "name:content" shape that SendChatMessage splits. Long.parseLong needs a
		// numeric player id; otherwise it throws NumberFormatException.
		if (selectedIndex == 0) {
			if ((this.panel.selectedPlayer != null)
					&& (this.panel.selectedPlayer.getName() != null)
					&& ((this.panel.selectedPlayer.getType() == 'p') || (this.panel.selectedPlayer
							.getType() == 'a'))) {
				this.panel.textChanged = false;
				this.panel.inputField.setText(new StringBuilder(String
						.valueOf(this.panel.selectedPlayer.getName())).append(":")
						.toString());
				this.panel.channelSelector.setChannel("私聊");
				this.panel.whisperId = Long.parseLong(this.panel.selectedPlayer.getId());
				this.panel.findPlayerIndex(this.panel.selectedPlayer.getName());
			}
		} else if (selectedIndex == 1) {
			if ((this.panel.selectedPlayer != null)
					&& (this.panel.selectedPlayer.getName() != null)
					&& ((this.panel.selectedPlayer.getType() == 'p') || (this.panel.selectedPlayer
							.getType() == 'a'))) {
				// The friend request is issued on the object returned by showLoading, using the
				// numeric player id.
				GameApp.getInstance().showLoading()
						.addFriend(Long.parseLong(this.panel.selectedPlayer.getId()));
			}
		} else if (selectedIndex == 2) {
			if (GameApp.getInstance().playerData.isStalling()) {
				GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			} else {
				// The side panel is reset and switched to tab 1 even when no valid player is
				// selected; only the chat target depends on the selected player.
				GameContext.getInstance().sidePanel.reset();
				GameContext.getInstance().sidePanel.tabSelector.select(1);
				// From here on, the branches accept only type 'p', whereas indexes 0 and 1 also
				// accept 'a'.
				if ((this.panel.selectedPlayer != null)
						&& (this.panel.selectedPlayer.getName() != null)
						&& (this.panel.selectedPlayer.getType() == 'p')) {
					GameContext.getInstance().sidePanel.chatTarget
							.setTarget(this.panel.selectedPlayer.getName());
				}
			}
		} else if (selectedIndex == 3) {
			if (GameApp.getInstance().playerData.isStalling()) {
				GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			} else if ((this.panel.selectedPlayer != null)
					&& (this.panel.selectedPlayer.getName() != null)
					&& (this.panel.selectedPlayer.getType() == 'p')) {
				GameApp.getInstance().showLoading();
				BattleControl.kickMember(Long.parseLong(this.panel.selectedPlayer
						.getId()));
			}
		} else if (selectedIndex == 4) {
			if (GameApp.getInstance().playerData.isStalling()) {
				GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			} else if ((this.panel.selectedPlayer != null)
					&& (this.panel.selectedPlayer.getName() != null)
					&& (this.panel.selectedPlayer.getType() == 'p')) {
				GameApp.getInstance().showLoading();
				// Indexes 4 and 5 differ only in the first byte passed to respondToInvite: 0 here
				// and 1 below.
				BattleControl.respondToInvite((byte) 0,
						this.panel.selectedPlayer.getName());
			}
		} else if (selectedIndex == 5) {
			if (GameApp.getInstance().playerData.isStalling()) {
				GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			} else if ((this.panel.selectedPlayer != null)
					&& (this.panel.selectedPlayer.getName() != null)
					&& (this.panel.selectedPlayer.getType() == 'p')) {
				GameApp.getInstance().showLoading();
				BattleControl.respondToInvite((byte) 1,
						this.panel.selectedPlayer.getName());
			}
		} else if (selectedIndex == 6) {
			if (GameApp.getInstance().playerData.isStalling()) {
				GameApp.getInstance().showMessage(1, "摆摊中，无法操作！");
			} else if ((this.panel.selectedPlayer != null)
					&& (this.panel.selectedPlayer.getName() != null)
					&& (this.panel.selectedPlayer.getType() == 'p')) {
				GameContext.getInstance().whisperPanel.reset();
				// Java evaluates arguments left to right, after reset() has run. whisperId is
				// assigned from the parsed id first, then findPlayerIndex runs, and open receives
				// both values.
				GameContext.getInstance().whisperPanel.open(
						this.panel.whisperId = Long.parseLong(this.panel.selectedPlayer
								.getId()), this.panel
								.findPlayerIndex(this.panel.selectedPlayer.getName()));
			}
		}
		// This runs for unmatched and refused indexes too, so the popup closes after every confirm
		// unless a parse above throws.
		this.panel.container.remove(this.panel.playerMenu);
	}
}
