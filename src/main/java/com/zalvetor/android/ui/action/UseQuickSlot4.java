/*
 * On click, hands quick slot 4's data, cast to Item, to the shared item selector. This happens
 * only when the slot exists and quickItems has at least five entries; otherwise nothing happens.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

final class UseQuickSlot4 implements DialogListener {
    UseQuickSlot4(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (screen.quickSlots[4] != null && screen.quickItems.size() > 4)
            GameContext.getInstance().itemSelector
                    .select((com.zalvetor.android.game.item.Item) screen.quickSlots[4].data);
    }

    final GemScreen screen;
}
