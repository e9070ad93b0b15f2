package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;

/**
 * Lowers screen.takeCount by one and wraps from 1 up to limit / 3, where each unit costs three
 * stones. It then rewrites the count label and the cost line, which names the selected stone in
 * its quality colour. For example, with limit 10 the top is 3, so going down from 1 lands on 3 and
 * shows a cost of ×9.
 */
final class StoneCountDecrease implements DialogListener {
    StoneCountDecrease(GemScreen screen, int limit) {
        this.screen = screen;
        this.limit = limit;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // 数量减一
        if (screen.takeCount > 1) // 最小为1
            screen.takeCount--;
        else
            screen.takeCount = limit / 3; // 最大

        // Both labels are rewritten on every click, so they always show the new count.
        screen.countLabel.setText(screen.takeCount + "");
        screen.costLabel.setText("消耗灵石：<mark c=" + ColorTable.qualityColor(screen.stoneItems[screen.stoneIndex].item.quality)
                + ">" + screen.stoneItems[screen.stoneIndex].item.name + "</mark>×" + (screen.takeCount * 3));
    }

    private final int limit;
    final GemScreen screen;
}
