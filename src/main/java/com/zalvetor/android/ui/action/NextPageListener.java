/*
 * Requests the next page of a paged list on confirm. The text of pageFirst[page] is parsed as the
 * current page number and pageLast[page] as the last one. The request type depends on which page
 * the pager shows. Each request also stores total()/pageSize.total() into owner.pageCounter.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.GameApp;
import com.zalvetor.android.ui.DialogListener;

final class NextPageListener implements DialogListener {
	final SlotPanel owner;

	NextPageListener(SlotPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm() {
		// 如果下一页超过最大页数，不再请求
		if (Integer.parseInt(this.owner.pageFirst[this.owner
				.pageOf(this.owner.pager.index())].text()) + 1 > Integer
				.parseInt(this.owner.pageLast[this.owner
						.pageOf(this.owner.pager.index())].text())) {
			// Example: pageFirst "3" and pageLast "3" give 4 > 3, so no request is sent.
			GameApp.get().showToast(1, "当前页已是最后一页。");
		} else if (this.owner.pageOf(this.owner.pager.index()) >= 2) {
			// The second argument is the displayed number unchanged. The third is total/pageSize
			// with integer division, so 45 and 10 give 4. Both are cast to short.
			GameApp.get().network()
					.requestRange(
							(byte) (this.owner
									.pageOf(this.owner.pager.index()) - 1),
							(short) (Integer
									.parseInt(this.owner.pageFirst[this.owner
											.pageOf(this.owner.pager.index())]
											.text())),
							(short) (this.owner.pageTotals[this.owner
									.pageOf(this.owner.pager.index())].total() / this.owner.pageSize
									.total()));
			this.owner.pageCounter = this.owner.pageTotals[this.owner
					.pageOf(this.owner.pager.index())].total()
					/ this.owner.pageSize.total();
		} else if (this.owner.pageOf(this.owner.pager.index()) == 0) {
			GameApp.get().network()
					.requestRange(
							(byte) (this.owner.pageOf(this.owner.pager.index())),
							(short) (Integer
									.parseInt(this.owner.pageFirst[this.owner
											.pageOf(this.owner.pager.index())]
											.text())),
							(short) (this.owner.pageTotals[this.owner
									.pageOf(this.owner.pager.index())].total() / this.owner.pageSize
									.total()));
			this.owner.pageCounter = this.owner.pageTotals[this.owner
					.pageOf(this.owner.pager.index())].total()
					/ this.owner.pageSize.total();
		} else if (this.owner.pageOf(this.owner.pager.index()) == 1) {
			// Page 1 sends the fixed type 10 instead of its own index.
			GameApp.get().network()
					.requestRange(
							(byte) (10),
							(short) (Integer
									.parseInt(this.owner.pageFirst[this.owner
											.pageOf(this.owner.pager.index())]
											.text())),
							(short) (this.owner.pageTotals[this.owner
									.pageOf(this.owner.pager.index())].total() / this.owner.pageSize
									.total()));
			this.owner.pageCounter = this.owner.pageTotals[this.owner
					.pageOf(this.owner.pager.index())].total()
					/ this.owner.pageSize.total();
		}
	}

	@Override
	public final void onCancel() {
		// cancel
	}
}
