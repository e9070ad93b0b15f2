package com.zalvetor.android.scene;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.core.graphics.DWScreen;
import com.zalvetor.android.core.object.Scene;
import android.view.MotionEvent;
import com.zalvetor.android.uicontrols.controls.DWControl;


/** What the scene tests share: taps on controls and on world points, and a look at private state. */
public class Steps {
    /** A tap on a point of the scene (world coordinates, shifted by the camera). */
    public static void tapWorld(GameHost host, int x, int y) {
        Scene scene = scene();
        host.tap(x - scene.m_cameraX, y - scene.m_cameraY);
    }

    /** A finger put down at (x1, y1), moved to (x2, y2) and held there for ms before it lifts. */
    public static void hold(GameHost host, float x1, float y1, float x2, float y2, long ms) {
        android.view.View v = DWGameManager.getInstance().getGameView();
        float sx = (float) DWScreen.Instance.m_width / DWGameManager.Screen_Width;
        float sy = (float) DWScreen.Instance.m_height / DWGameManager.Screen_Height;
        long t = android.os.SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy);
        long end = System.currentTimeMillis() + ms;
        for (int i = 1; System.currentTimeMillis() < end; i++) {
            float f = Math.min(i, 5) / 5f;
            touch(v, t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * f) * sx, (y1 + (y2 - y1) * f) * sy);
            host.waitMs(60);
        }
        touch(v, t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2 * sx, y2 * sy);
        host.waitMs(100);
    }

    private static void touch(android.view.View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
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
