/*
 * Carries out the option picked in the player-page dialog opened by ItemSlotActionListener. The
 * target member is memberList entry pageTotals[page].slotId(), recomputed through parent.owner at
 * each use, so it follows the page and slot current when confirm runs. Option 0 calls
 * requestFriend for another member or shows scene 0 for the player. Option 1 opens a private chat,
 * and option 2 sends a friend request to a same-camp member by name.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.data.GameContext;
import com.zalvetor.android.net.BattleControl;
import com.zalvetor.android.ui.widget.ChoiceDialog;
import com.zalvetor.android.ui.DialogManager;
import com.zalvetor.android.ui.DialogListener;

final class ItemSlotCallback implements DialogListener {
	final ItemSlotActionListener parent;

	/**
	 * The dialog this callback answers: its choice() picks the branch, and it is dismissed at the
	 * end.
	 */
	private final ChoiceDialog request;

	ItemSlotCallback(ItemSlotActionListener parent,
			ChoiceDialog request) {
		this.parent = parent;
		this.request = request;
	}

	@Override
	public final void onConfirm() {
		if (this.request.choice() == 0) {
			if (this.parent.owner.memberList
					.get(this.parent.owner.pageTotals[this.parent.owner
							.pageOf(this.parent.owner.pager.index())].slotId()).id != GameApp
					.get().player.id) {
				GameApp.get().network()
						.requestFriend(this.parent.owner.memberList
								.get(this.parent.owner.pageTotals[this.parent.owner
										.pageOf(this.parent.owner.pager.index())]
										.slotId()).id);
			} else if (this.parent.owner.memberList
					.get(this.parent.owner.pageTotals[this.parent.owner
							.pageOf(this.parent.owner.pager.index())].slotId()).id == GameApp
					.get().player.id) {
				// Reached only when the member's id equals the player's own id, because the
				// else-if repeats the negated test.
				GameContext.get().scene.show((byte) 0);
			}
		} else if (this.request.choice() == 1) { // 进入聊天
			if (this.parent.owner.memberList
					.get(this.parent.owner.pageTotals[this.parent.owner
							.pageOf(this.parent.owner.pager.index())].slotId()).id != GameApp
					.get().player.id) {
				// The chat panel is cleared and switched to tab 6 and the private channel before
				// the input is prefilled with the member's name and a colon.
				GameContext.get().chatPanel.clear();
				GameContext.get().chatPanel.tabs.select(6);
				GameContext.get().chatPanel.channel.select("私聊");
				GameContext.get().chatPanel.input
						.setText(this.parent.owner.memberList
								.get(this.parent.owner.pageTotals[this.parent.owner
										.pageOf(this.parent.owner.pager.index())]
										.slotId()).name
								+ ":");
				// The target id and name are stored on both the panel and the chat panel before
				// openChat is called with the name.
				this.parent.owner.chatTargetId = this.parent.owner.memberList
						.get(this.parent.owner.pageTotals[this.parent.owner
								.pageOf(this.parent.owner.pager.index())]
								.slotId()).id;
				GameContext.get().chatPanel.targetId = this.parent.owner.chatTargetId;
				this.parent.owner.chatTargetName = this.parent.owner.memberList
						.get(this.parent.owner.pageTotals[this.parent.owner
								.pageOf(this.parent.owner.pager.index())]
								.slotId()).name;
				GameContext.get().chatPanel.openChat(this.parent.owner.chatTargetName);
			} else {
				GameApp.get().showToast(1, "抱歉，不能和自己聊天。");
			}
		} else if (this.request.choice() == 2) { // 加为好友
			if (this.parent.owner.memberList
					.get(this.parent.owner.pageTotals[this.parent.owner
							.pageOf(this.parent.owner.pager.index())].slotId()).id != GameApp
					.get().player.id) {
				// A request goes out only when both camps match; a different camp, or the player's
				// own entry, gets a toast instead.
				if (this.parent.owner.memberList
						.get(this.parent.owner.pageTotals[this.parent.owner
								.pageOf(this.parent.owner.pager.index())]
								.slotId()).camp == GameApp.get().player.camp) {
					GameApp.get().network();
					BattleControl
							.sendFriendRequest(
									(byte) 0,
									this.parent.owner.memberList
											.get(this.parent.owner.pageTotals[this.parent.owner
													.pageOf(this.parent.owner.pager
															.index())].slotId()).name);
				} else {
					GameApp.get().showToast(1, "对方和您不在一个阵营，无法发送加好友。");
				}
			} else {
				GameApp.get().showToast(1, "抱歉，不能加自己为好友。");
			}
		}
		// Runs after every choice, including values other than 0, 1 and 2, so the dialog closes on
		// each confirm.
		DialogManager.get().dismiss(this.request);
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
