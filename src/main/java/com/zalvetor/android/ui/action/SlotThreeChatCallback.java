/*
 * Handles the player-page dialog for candidates[2]. Option 0 calls requestFriend with its id, or
 * shows scene 0 if it is the player. Option 1 opens a private chat with it, and option 2 sends a
 * friend request by name when both camps match. The dialog is dismissed after any choice.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.net.BattleControl;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.ui.DialogListener;

final class SlotThreeChatCallback implements DialogListener {
	final SlotThreeActionListener parent;
	private final ChoiceDialog request;

	SlotThreeChatCallback(
			SlotThreeActionListener parent, ChoiceDialog request) {
		this.parent = parent;
		this.request = request;
	}

	@Override
	public final void onConfirm() {
		if (this.request.choice() == 0) {
			if (this.parent.owner.candidates[2].id != GameApp.get().player.id) {
				GameApp.get().network().requestFriend(this.parent.owner.candidates[2].id);
			} else if (this.parent.owner.candidates[2].id == GameApp
					.get().player.id) {
				// Reached only when candidates[2] is the player, because this else-if is the
				// negation of the first test.
				GameContext.get().scene.show((byte) 0);
			}
		} else if (this.request.choice() == 1) { // 进入聊天
			if (this.parent.owner.candidates[2].id != GameApp.get().player.id) {
				// The chat panel is cleared, moved to tab 6 and the private channel, and its input
				// prefilled with the name and a colon. The id and name are then stored on both
				// panels before openChat.
				GameContext.get().chatPanel.clear();
				GameContext.get().chatPanel.tabs.select(6);
				GameContext.get().chatPanel.channel.select("私聊");
				GameContext.get().chatPanel.input.setText(this.parent.owner.candidates[2].name
						+ ":");
				this.parent.owner.chatTargetId = this.parent.owner.candidates[2].id;
				GameContext.get().chatPanel.targetId = this.parent.owner.chatTargetId;
				this.parent.owner.chatTargetName = this.parent.owner.candidates[2].name;
				GameContext.get().chatPanel.openChat(this.parent.owner.chatTargetName);
			} else {
				GameApp.get().showToast(1, "抱歉，不能和自己聊天。");
			}
		} else if (this.request.choice() == 2) { // 加为好友
			if (this.parent.owner.candidates[2].id != GameApp.get().player.id) {
				// A candidate from a different camp gets a toast and nothing is sent; picking the
				// player itself is refused one level up.
				if (this.parent.owner.candidates[2].camp == GameApp.get().player.camp) {
					GameApp.get().network();
					BattleControl
							.sendFriendRequest(
									(byte) 0,
									this.parent.owner.candidates[2].name);
				} else {
					GameApp.get().showToast(1, "对方和您不在一个阵营，无法发送加好友。");
				}
			} else {
				GameApp.get().showToast(1, "抱歉，不能加自己为好友。");
			}
		}
		DialogManager.get().dismiss(this.request);
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
