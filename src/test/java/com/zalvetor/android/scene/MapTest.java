/*
 * Opens the world map from the minimap button, taps the forest destination and follows the
 * teleport through its requests until a scene handler runs again on stage scene2 with map name
 * Forest, taking screenshots at the map, the cast bar and arrival.
 */
package com.zalvetor.android.scene;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIMain;
import com.zalvetor.android.uicontrols.DWControlsManager;

import org.junit.Test;

/** The world map from the minimap (723 data): a destination asks to teleport (3010), the cast bar of 3007 completes into 3011, and 715 loads the next scene. */
public class MapTest extends GameTest {
    /**
     * Screen pixel of the forest destination on the world map; if the map's layout changes, the
     * tap misses.
     */
    static final int MAP_FOREST_X = 320, MAP_FOREST_Y = 131;

    @Test
    public void teleportingFromTheWorldMap() throws Exception {
        host.enterScene("stubs/scenarios/scene.txt");
        UIMain main = UIWindows.getMain();
        // The minimap's index in m_MainImageBox is read from a private byte field of UIMain rather
        // than written as a number.
        host.tapOn(main.m_MainImageBox[GameHost.<Byte>field(main, "m_main_xiaoditu")]);
        com.zalvetor.android.ui.window.UIMap map = UIWindows.getInstance().m_map;
        assertTrue(host.waitFor(2000, () -> DWControlsManager.getInstance().contains(map.m_world_map)));
        host.waitMs(300);
        host.shot("scene-map");
        host.tap(MAP_FOREST_X, MAP_FOREST_Y);
        assertTrue(host.waitRequest(3010, 5000));
        assertEquals(GameHost.utf("forest"), host.requests(3010).get(0));
        // m_is_transit is static, so it is read from the class; it goes true while the teleport
        // cast bar runs.
        assertTrue(host.waitFor(3000, () -> com.zalvetor.android.ui.window.UIMap.m_is_transit));
        host.shot("scene-map-bar");
        assertTrue(host.waitRequest(3011, 8000));
        assertEquals(GameHost.utf("forest"), host.requests(3011).get(0));
        // The long wait covers the 3011 answer, 715 and the scene load; the stage name alone is
        // not enough, and the handler must be a scene handler again.
        assertTrue(host.waitFor(15000, () -> "scene2".equals(DWGameManager.getInstance().m_stage)
                && DWGameManager.getInstance().getGameHandler() instanceof com.zalvetor.android.core.object.Scene.SceneHandler));
        assertEquals("Forest", DWGameManager.getInstance().m_map_name);
        host.waitMs(1000);
        host.shot("scene-map-arrived");
    }
}
