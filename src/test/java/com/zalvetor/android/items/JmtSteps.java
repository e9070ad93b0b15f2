package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;

/** Steps the JiMingTai, friends' tree and trade-cancel tests share. */
final class JmtSteps {
    private JmtSteps() {}

    /** The question box the game shows on top, or null. */
    static DWMessageBox box(GameHost host) {
        DWMessageBox found = null;
        for (DWControl c : host.controls()) {
            if (c instanceof DWMessageBox) found = (DWMessageBox) c;
        }
        return found;
    }

    /** Waits for the game's question box and answers it with its left key (确定). */
    static void confirm(GameHost host) {
        if (!host.waitFor(5000, () -> box(host) != null)) throw new AssertionError("no question box");
        DWMessageBox box = box(host);
        host.tapOn(GameHost.field(box, "m_softkey_left"));
        if (!host.waitFor(5000, () -> box(host) != box)) throw new AssertionError("the box stayed");
    }

    /** Waits until the control is laid out (it has a size), then taps its middle. */
    static void tapWhenShown(GameHost host, Object control) {
        DWControl c = (DWControl) control;
        if (!host.waitFor(5000, () -> c.getShowWidth() > 0)) throw new AssertionError("not laid out");
        host.tapOn(c);
    }
}
