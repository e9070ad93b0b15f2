/*
 * On click, passes quick slot 3's data, cast to Item, to the shared selector. It does so only when
 * the slot is non-null and quickItems has four or more entries.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.gui.DialogListener;
import com.zalvetor.android.data.GameContext;

final class UseQuickSlot3 implements DialogListener {
    UseQuickSlot3(GemScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onClick() {
        if (screen.quickSlots[3] != null && screen.quickItems.size() > 3)
            GameContext.getInstance().itemSelector
                    .select((com.zalvetor.android.game.item.Item) screen.quickSlots[3].data);
    }

    final GemScreen screen;
}
