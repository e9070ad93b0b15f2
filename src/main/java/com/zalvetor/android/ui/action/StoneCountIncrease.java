/*
 * Raises screen.takeCount by one up to limit / 3 and wraps back to 1 beyond that. It then
 * refreshes the count label and the cost line, which shows count × 3. For example, with limit 9
 * the sequence is 1, 2, 3, 1. With limit below 3 the top is 0, so every click sets the count to 1.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;

final class StoneCountIncrease implements DialogListener {
    StoneCountIncrease(GemScreen screen, int limit) {
        this.screen = screen;
        this.limit = limit;
    }

    @Override
    public final void onPress() {

    }

    @Override
    public final void onClick() {
        // 数量加一
        if (screen.takeCount < limit / 3) // 最大为 limit / 3
            screen.takeCount++;
        else
            screen.takeCount = 1; // 最小

        // Labels are updated after the change, so the cost line reflects the new count.
        screen.countLabel.setText(screen.takeCount + "");
        screen.costLabel.setText("消耗灵石：<mark c=" + ColorTable.qualityColor(screen.stoneItems[screen.stoneIndex].item.quality)
                + ">" + screen.stoneItems[screen.stoneIndex].item.name + "</mark>×" + (screen.takeCount * 3));
    }

    private final int limit;
    final GemScreen screen;
}
