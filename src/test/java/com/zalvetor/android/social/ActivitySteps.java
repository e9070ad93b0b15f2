package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWControl;

/** What the activity tests share: the HUD's dungeon icon, whether a window is on screen and laid out. */
final class ActivitySteps {
    private ActivitySteps() {}

    /** Slides out the HUD's top feature rows, taps DUNGEON and waits for the list to be laid out. */
    static void openDungeons(GameHost host) {
        host.tap(580, 447);                                   // ">>" twice: the feature rows come down
        host.waitMs(800);
        host.tap(580, 447);
        host.waitMs(1200);
        host.tap(296, 31);                                    // DUNGEON
        host.waitRequest(60008, 8000);
        host.waitFor(8000, () -> shown(GameHost.field(com.zalvetor.android.ui.UIWindows.getInstance().m_fuben, "m_fuben_frame")));
        host.waitMs(500);
    }

    /** The control is on screen (the controls manager holds it). */
    static boolean on(Object control) {
        return control != null && DWControlsManager.getInstance().contains((DWControl) control);
    }

    /** The control is on screen (the controls manager holds it) and has been laid out. */
    static boolean shown(Object control) {
        return control != null && DWControlsManager.getInstance().contains((DWControl) control)
                && ((DWControl) control).getShowWidth() > 0;
    }
}
