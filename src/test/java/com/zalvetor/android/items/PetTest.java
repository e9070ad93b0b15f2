package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIPet;

import org.junit.Test;

/** Pets from the HUD portrait: the list, deploy Spot (Fluffy goes back), rename Spot. */
public class PetTest extends GameTest {
    @Test
    public void listDeployRename() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(28, 106);                                   // HUD pet portrait
        assertTrue(host.waitRequest(10201, 3000));
        assertTrue(host.waitFor(3000, () -> UIPet.pets.length == 2 && UIPet.m_pet_frame != null));
        assertTrue(UIPet.pets[0].isChuZhan);
        host.waitMs(500);

        host.tap(280, 243);                                  // row Spot: the pet menu
        assertTrue(host.waitFor(2000, () -> UIPet.index == 1));
        host.tap(500, 370);                                  // 出战
        assertTrue(host.waitRequest(10202, 3000));
        assertEquals("01" + "0000000000001b5a", host.requests(10202).get(0));
        assertTrue(host.waitFor(3000, () -> UIPet.pets[1].isChuZhan));
        assertFalse(UIPet.pets[0].isChuZhan);

        host.waitMs(500);
        host.tap(280, 243);
        host.tap(400, 370);                                  // 改名, 确定 to pay 20 yuanbao
        host.tap(270, 323);
        Object menu = UIWindows.getInstance().m_petMenu;
        host.tapOn(GameHost.field(menu, "m_name_inputBox"));
        host.text("Rex");
        host.tapOn(GameHost.field(menu, "m_button_ok"));
        assertTrue(host.waitRequest(10204, 3000));
        assertEquals("0000000000001b5a" + "0003526578", host.requests(10204).get(0));
        assertTrue(host.waitFor(3000, () -> "Rex".equals(UIPet.pets[1].name)));
    }
}
