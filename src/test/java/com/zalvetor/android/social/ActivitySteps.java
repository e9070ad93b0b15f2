package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;

/** What the activity tests share: the HUD's dungeon icon. */
final class ActivitySteps {
    private ActivitySteps() {}

    /** Slides out the HUD's top feature rows, taps DUNGEON and waits for the list to be laid out. */
    static void openDungeons(GameHost host) {
        host.openFeatureBar();
        host.tap(296, 31);                                    // DUNGEON
        host.waitRequest(60008, 8000);
        host.waitFor(8000, () -> GameHost.shown(GameHost.field(com.zalvetor.android.ui.UIWindows.getInstance().m_fuben, "m_fuben_frame")));
        host.waitMs(500);
    }
}
