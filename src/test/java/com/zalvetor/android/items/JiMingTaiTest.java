package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.ui.UIWindows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** JiMingTai from the HUD (level 30 passes the level-20 gate): its data (10105), worship (10102). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class JiMingTaiTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void openAndWorship() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        ItemsHelper.tapHudFeature(host, ItemsHelper.ALTAR);
        assertTrue(host.waitRequest(10105, 3000));
        assertTrue(host.waitFor(3000, () -> ItemsHelper.role().xianshiBag != null));
        host.waitMs(500);
        host.shot("items-jimingtai");
        ItemsHelper.tapOn(host, ItemsHelper.field(UIWindows.getInstance().m_jiming, "m_jmtButton03"));   // altar 1
        assertTrue(host.waitRequest(10102, 3000));
        assertTrue(host.waitFor(5000, () -> ItemsHelper.role().xianshiBag.length == 1));
        assertEquals("Star Fate", ItemsHelper.role().xianshiBag[0].getName());
    }
}
