/*
 * On click, resets the view of the panel's current tab to its first item; tabViews needs an entry
 * for every tab index.
 */
package com.zalvetor.android.ui.action;

import com.zalvetor.android.ui.DialogListener;

final class TabSelectAction implements DialogListener {
    final KarmaPanel panel;
    TabSelectAction(KarmaPanel owner) {
        panel = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        panel.tabViews[panel.tabBar.getCurrentTab()].setSelection(0);
    }
}
