/*
 * Like a plain stone selection, but a click passes the bound gem to the shared item selector only
 * while the screen's previewCell holds data. Presses are ignored.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.game.item.Gem;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

// 该参数中的灵石选中监听器
final class SelectStoneIfPresent implements DialogListener {
    final GemScreen screen;
    private final Gem stone;

    SelectStoneIfPresent(GemScreen screen, Gem stone) {
        this.screen = screen;
        this.stone = stone;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // While the preview cell is empty, the click does nothing.
        if (screen.previewCell.data != null)
            // 选择这个灵石
            GameContext.getInstance().itemSelector.select(stone);
    }
}
