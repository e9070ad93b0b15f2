/*
 * On click, hands quick slot 2's data, cast to Item, to the shared item selector. This happens
 * only when that slot exists and quickItems holds at least three entries.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

final class UseQuickSlot2 implements DialogListener {
    UseQuickSlot2(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (screen.quickSlots[2] != null && screen.quickItems.size() > 2)
            GameContext.getInstance().itemSelector
                    .select((com.zalvetor.android.game.item.Item) screen.quickSlots[2].data);
    }

    final GemScreen screen;
}
