/*
 * Answers a confirm prompt for one board cell. Yes places grid[row][column] through
 * BoardPanel.placeItem and refreshes that row; no clears the board's selection.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.view.ConfirmListener;

final class BoardCellConfirmListener implements ConfirmListener {
	final BoardPanel owner;
	private final int column;
	private final int row;

	/**
	 * Arguments come as row then column, matching the grid's [row][column] indexing.
	 */
	BoardCellConfirmListener(BoardPanel board, int row, int column) {
		this.owner = board;
		this.row = row;
		this.column = column;
	}

	@Override
	public final void onResult(boolean flag) {
		if (flag) {
			BoardPanel.placeItem(this.owner,
					this.owner.grid[this.row][this.column]);
			BoardPanel.refreshRow(this.owner, this.row);
			return;
		}
		this.owner.clearSelection();
	}
}
