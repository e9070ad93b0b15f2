/*
 * On confirm, lowers the owning QuantityPanel's counter by one and rewrites costLabel to match; a
 * count already at zero or below is left unchanged and only a toast appears.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.ui.DialogListener;

final class ConsumeItemListener implements DialogListener {
	final QuantityPanel owner;

	ConsumeItemListener(QuantityPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		if (this.owner.counter != null) {
			final int count = Integer.parseInt(this.owner.counter.value());

			if (count > 0) {
				this.owner.counter.setValue(Integer.toString(count - 1));
				// The label shows the new count times unitCost: count 3 with unitCost 50 becomes
				// 2, shown as 100.
				this.owner.costLabel.setText("需要<mark c=ffc001>"
						+ ((count - 1) * this.owner.unitCost) + "</mark>");
				this.owner.pageSizeLabel.refresh(this.owner.costLabel, 6, 10, 5, 0);
			} else {
				GameApp.get().showToast(1, "当前数量为0，操作无效。");
			}
		}
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
