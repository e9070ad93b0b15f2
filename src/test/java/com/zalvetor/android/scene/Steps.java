package com.zalvetor.android.scene;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.uicontrols.controls.DWControl;


/** What the scene tests share: taps on world points, a frame's button, the scene. */
public class Steps {
    /** A tap on a point of the scene (world coordinates, shifted by the camera). */
    public static void tapWorld(GameHost host, int x, int y) {
        Scene scene = scene();
        host.tap(x - scene.m_cameraX, y - scene.m_cameraY);
    }

    /** The button of a frame that shows this text. */
    public static DWControl button(com.zalvetor.android.uicontrols.controls.DWFrame frame, String label) {
        java.util.List<DWControl> controls = GameHost.field(frame, "m_controls");
        for (DWControl c : controls) {
            if (c instanceof com.zalvetor.android.uicontrols.controls.DWButton && label.equals(c.getName())) return c;
        }
        throw new IllegalArgumentException("no button " + label);
    }

    public static Scene scene() {
        return ((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene;
    }
}
