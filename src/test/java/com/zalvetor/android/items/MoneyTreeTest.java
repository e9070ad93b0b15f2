/*
 * Drives the money tree window through one scene. A HUD tap opens it and sends 40002 for the own
 * role. The same button m_gm_bn02 then waters the tree and, once m_yqs_status reads 2, harvests
 * it. Each step waits first on the recorded request and then on a window field that the reply
 * sets.
 */
package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** The money tree from the HUD: open (40002), water the own tree (40008), harvest it (17003). */
public class MoneyTreeTest extends GameTest {
    @Test
    public void waterThenHarvest() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        ItemsHelper.tapHudFeature(host, ItemsHelper.TREE);
        assertTrue(host.waitRequest(40002, 3000));
        assertEquals("00000000000003e9", host.requests(40002).get(0));   // own id 1001
        Object tree = UIWindows.getInstance().m_getMoney;
        assertTrue(host.waitFor(3000, () -> GameHost.field(tree, "m_gm_frame") != null));
        host.waitMs(500);
        host.shot("items-tree");

        host.tapOn(GameHost.field(tree, "m_gm_bn02"));        // 浇灌
        assertTrue(host.waitRequest(40008, 3000));
        assertEquals("00000000000003e9", host.requests(40008).get(0));
        // Status 2 is the ripe state that the next tap depends on. Without this wait, the second
        // tap on m_gm_bn02 could water again instead of harvesting.
        assertTrue(host.waitFor(3000, () -> Byte.valueOf((byte) 2).equals(GameHost.field(tree, "m_yqs_status"))));

        host.tapOn(GameHost.field(tree, "m_gm_bn02"));        // ripe: harvest
        assertTrue(host.waitRequest(17003, 3000));
        assertEquals("0032", host.requests(17003).get(0));                   // the 50 shown
        assertTrue(host.waitFor(3000, () -> GameHost.field(tree, "m_gm_messageBox") != null));
    }
}
