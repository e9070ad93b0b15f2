/*
 * Click listener bound to one Gem at construction. Each click hands that same gem to the shared
 * item selector in GameContext, with no checks. Presses do nothing.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.game.item.Gem;
import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

// 选择宝石的Action
final class SelectStoneAction implements DialogListener {
    final GemScreen screen;
    private final Gem stone;

    SelectStoneAction(GemScreen screen, Gem stone) {
        this.screen = screen;
        this.stone = stone;
    }

    /**
     * Press events are ignored, and only clicks select.
     */
    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        // 选择这个灵石
        GameContext.getInstance().itemSelector.select(stone);
    }
}
