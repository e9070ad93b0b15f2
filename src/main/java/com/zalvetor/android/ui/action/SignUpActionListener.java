/*
 * Dispatches a tap on one ActivityPanel entry according to that activity's type. Types 1, 2 and 5
 * join or cancel sign-up depending on the button label, and type 3 asks before entering. Type 6
 * sends a one-time request, and types 7 and 8 enter the activity directly. Every tap first plays
 * click feedback and refreshes the game context.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.game.BattleControl;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;
import com.zalvetor.android.view.DialogManager;
import com.zalvetor.android.ui.widget.ChoiceDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class SignUpActionListener implements DialogListener {
	final ActivityPanel owner;
	/**
	 * Position of this entry in both owner.activities and owner.buttons; both arrays are indexed
	 * with it.
	 */
	private final int index;

	SignUpActionListener(ActivityPanel panel, int index) {
		this.owner = panel;
		this.index = index;
	}

	@Override
	public final void onConfirm() {
		Feedback.click();
		GameApp.getInstance().gameContext.refresh();
		ChoiceDialog dialog;
		if ((this.owner.activities[this.index].type == 1)
				|| (this.owner.activities[this.index].type == 2)
				|| (this.owner.activities[this.index].type == 5)) {
			ActivityPanel panel = this.owner;
			int position = this.index;
			byte type = this.owner.activities[this.index].type;
			// The label 立即参加 sends message 10401 whose body is the single type byte. For example,
			// type 2 gives a one-byte body of 2.
			if (panel.buttons[position].getLabel().equals("立即参加")) {
				GameApp.getInstance().getBattleControl();
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				try {
					dataStream.writeByte(type);
					GameApp.getInstance().getNetwork()
							.send(10401, byteStream.toByteArray());
					Logger.info();
					dataStream.close();
					byteStream.close();
					return;
				} catch (IOException e) {
					Logger.error(e);
					return;
				}
			}
			// The label 取消报名 opens a confirmation dialog naming the activity. The type is stored
			// in pendingActionType before the dialog is shown, and any other label does nothing.
			if (panel.buttons[position].getLabel().equals("取消报名")) {
				dialog = new ChoiceDialog("温馨提示", "确定取消"
						+ panel.activities[position].name + "的报名？",
						"确定", "返回");
				panel.pendingActionType = type;
				dialog.setListener(new ConfirmSignUpListener(panel, dialog));
				DialogManager.getInstance().show(dialog);
			}
			return;
		}
		if (this.owner.activities[this.index].type == 3) {
			dialog = new ChoiceDialog("温馨提示", "确定进入"
					+ this.owner.activities[this.index].name + "？", "确定", "返回");
			DialogManager.getInstance().show(dialog);
			// EnterSceneListener receives this listener, the dialog and the index, so it can reach
			// the same activity entry.
			dialog.setListener(new EnterSceneListener(this, dialog, this.index));
			return;
		}
		if (this.owner.activities[this.index].type == 6) {
			Logger.info();
			BattleControl battleControl = GameApp.getInstance()
					.getBattleControl();
			long lastTime = GameApp.getInstance().gameContext.lastTime;
			// Guarded by flag 1022. The body is lastTime as an 8-byte big-endian long, and the
			// flag is set only after a successful send, so later taps send nothing.
			if (!battleControl.hasFlag(Integer.valueOf(1022))) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				try {
					dataStream.writeLong(lastTime);
					GameApp.getInstance().getNetwork()
							.send(60037, byteStream.toByteArray());
					Logger.info();
					dataStream.close();
					byteStream.close();
					battleControl.setFlag(Integer.valueOf(1022));
					return;
				} catch (IOException e) {
					Logger.error(e);
					return;
				}
			}
			return;
		}
		if (this.owner.activities[this.index].type == 7) {
			GameApp.getInstance().getBattleControl()
					.enter(this.owner.activities[this.index].id);
			// pendingMessage is closed only when it is non-null and currently showing; otherwise
			// the method returns after entering.
			if ((!DialogManager.getInstance().isShowing(
					this.owner.pendingMessage))
					|| (this.owner.pendingMessage == null))
				return;
			DialogManager.getInstance().close(this.owner.pendingMessage);
			return;
		}
		// Type 8 takes exactly the type 7 path, and any unlisted type has no effect beyond the
		// click and refresh.
		if (this.owner.activities[this.index].type == 8) {
			GameApp.getInstance().getBattleControl()
					.enter(this.owner.activities[this.index].id);
			if ((!DialogManager.getInstance().isShowing(
					this.owner.pendingMessage))
					|| (this.owner.pendingMessage == null))
				return;
			DialogManager.getInstance().close(this.owner.pendingMessage);
		}
	}

	@Override
	public final void onCancel() {
	}
}
