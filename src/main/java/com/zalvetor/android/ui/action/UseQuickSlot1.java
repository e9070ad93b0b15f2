/*
 * On click, selects quick slot 1's data as an Item through the shared item selector. This requires
 * the slot to be non-null and quickItems to hold more than one entry.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

final class UseQuickSlot1 implements DialogListener {
    UseQuickSlot1(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (screen.quickSlots[1] != null && screen.quickItems.size() > 1)
            GameContext.getInstance().itemSelector
                    .select((com.zalvetor.android.game.item.Item) screen.quickSlots[1].data);
    }

    final GemScreen screen;
}
