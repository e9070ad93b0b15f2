/*
 * Opens the altar window from the HUD and waits for its data request and for the role's xianshiBag
 * to be filled. It then worships at the first altar and expects exactly one result, Star Fate.
 */
package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** JiMingTai from the HUD (level 30 passes the level-20 gate): its data (10105), worship (10102). */
public class JiMingTaiTest extends GameTest {
    @Test
    public void openAndWorship() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        ItemsHelper.tapHudFeature(host, ItemsHelper.ALTAR);
        assertTrue(host.waitRequest(10105, 3000));
        // A non-null xianshiBag shows the 10105 reply was applied, and the length check after
        // worship dereferences it.
        assertTrue(host.waitFor(3000, () -> ItemsHelper.role().xianshiBag != null));
        host.waitMs(500);
        host.shot("items-jimingtai");
        host.tapOn(GameHost.field(UIWindows.getInstance().m_jiming, "m_jmtButton03"));   // altar 1
        assertTrue(host.waitRequest(10102, 3000));
        assertTrue(host.waitFor(5000, () -> ItemsHelper.role().xianshiBag.length == 1));
        assertEquals("Star Fate", ItemsHelper.role().xianshiBag[0].getName());
    }
}
