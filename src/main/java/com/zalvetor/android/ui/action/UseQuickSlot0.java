/*
 * On click, passes quick slot 0's data, cast to Item, to the shared item selector. This happens
 * only when the slot exists and quickItems has at least one entry; otherwise nothing happens.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

final class UseQuickSlot0 implements DialogListener {
    UseQuickSlot0(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (screen.quickSlots[0] != null && screen.quickItems.size() > 0)
            GameContext.getInstance().itemSelector
                    .select((com.zalvetor.android.game.item.Item) screen.quickSlots[0].data);
    }

    final GemScreen screen;
}
