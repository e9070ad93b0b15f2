/*
 * Handles confirming a purchase of extra attempts on an ActivityPanel. It reads the count typed
 * into amountInput and prices it. It then checks the player's ingot balance and remaining
 * attempts, and only then sends message 60028 with the count as a single byte.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.pay.Logger;
import com.zalvetor.android.view.DialogListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class BuyTimesListener implements DialogListener {
	final ActivityPanel owner;

	BuyTimesListener(ActivityPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void onConfirm() {
		int cost;
		try {
			// The same text is parsed twice, and either parse failing returns with no message. For
			// example, "200" passes parseInt but fails parseByte, so buyTimes is left as it was.
			// With "3" and a unitPrice of 20, cost is 60.
			cost = Integer.parseInt(this.owner.amountInput.getText())
					* this.owner.unitPrice;
			this.owner.buyTimes = Byte.parseByte(this.owner.amountInput.getText());
		} catch (NumberFormatException e) {
			return;
		}
		// Balance is checked before remaining attempts. A player with no attempts left and too few
		// ingots therefore sees the balance message.
		if (cost > GameApp.getInstance().gameContext.ingot) {
			GameApp.getInstance().showMessage(1,
					"抱歉，您的元宝不足" + cost + "，无法购买" + this.owner.buyTimes
							+ "次。");
		} else if (this.owner.remainingTimes == 0) {
			GameApp.getInstance().showMessage(1, "抱歉，您今日的次数已经耗尽。");
		} else if (this.owner.remainingTimes > 0) {
			// A count of zero reaches the else branch, and so does a negative count, since its
			// cost never exceeds the balance.
			if (this.owner.buyTimes > 0) {
				GameApp.getInstance().getBattleControl();
				byte times = this.owner.buyTimes;
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				try {
					dataStream.writeByte(times);
					GameApp.getInstance().getNetwork()
							.send(60028, byteStream.toByteArray());
					Logger.info();
					dataStream.close();
					byteStream.close();
				} catch (IOException e) {
					Logger.error(e);
				}
			} else {
				GameApp.getInstance().showMessage(1, "抱歉,无法购买0次,操作无效。");
			}
		}
	}

	@Override
	public final void onCancel() {
	}
}
