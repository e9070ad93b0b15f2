/*
 * Checks the pet window in one scene. The HUD portrait loads the list (10201) into the static
 * UIPet.pets, and a row tap opens UIPetMenu for that index. The menu's buttons send deploy or
 * recall (10202) and rename (10204). The assertions read UIPet and UIPetMenu statics directly, so
 * each one waits on a request count or a field that the reply updates.
 */
package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIPet;
import com.zalvetor.android.ui.window.UIPetMenu;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/**
 * Pets from the HUD portrait: the list, deploy Spot (Fluffy goes back), rename Spot to Rex, recall
 * Rex (收回: no pet deployed).
 */
public class PetTest extends GameTest {
    @Test
    public void listDeployRenameRecall() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(28, 106);                                   // HUD pet portrait
        assertTrue(host.waitRequest(10201, 3000));
        assertTrue(host.waitFor(3000, () -> UIPet.pets.length == 2 && UIPet.m_pet_frame != null));
        // The scene starts with two pets, and Fluffy at index 0 is already deployed.
        assertTrue(UIPet.pets[0].isChuZhan);
        host.waitMs(500);

        host.tap(280, 243);                                  // row Spot: the pet menu
        assertTrue(host.waitFor(2000, () -> UIPet.index == 1));
        host.tap(500, 370);                                  // 出战
        assertTrue(host.waitRequest(10202, 3000));
        // Byte 01 asks to deploy and is followed by Spot's eight-byte id; the recall below sends
        // the same id with 00.
        assertEquals("01" + "0000000000001b5a", host.requests(10202).get(0));
        assertTrue(host.waitFor(3000, () -> UIPet.pets[1].isChuZhan));
        // Deploying Spot also clears Fluffy's flag.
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
        // The pet id comes first, then the new name as the two-byte length 0003 and its three
        // bytes.
        assertEquals("0000000000001b5a" + "0003526578", host.requests(10204).get(0));
        assertTrue(host.waitFor(3000, () -> "Rex".equals(UIPet.pets[1].name)));

        host.tap(400, 40);                                   // outside the menu: it closes
        // A null from isNewButton is how the test sees that the menu has closed, so the next row
        // tap builds a fresh menu for the now-deployed pet.
        assertTrue(host.waitFor(2000, () -> UIWindows.getInstance().m_petMenu.isNewButton() == null));
        host.tap(280, 243);                                  // deployed Rex: the menu offers 收回
        assertTrue(host.waitFor(2000, () -> UIWindows.getInstance().m_petMenu.isNewButton() != null
                && UIPetMenu.m_menu_button02.getShowWidth() > 0));
        assertEquals("收回", UIPetMenu.m_menu_button02.getName());
        host.tapOn(UIPetMenu.m_menu_button02);
        assertTrue(host.waitFor(3000, () -> host.requests(10202).size() == 2));
        // The recall reuses 10202 with flag 00, so it is the second recorded request.
        assertEquals("00" + "0000000000001b5a", host.requests(10202).get(1));
        assertTrue(host.waitFor(3000, () -> !UIPet.pets[1].isChuZhan));
        assertFalse(UIPet.pets[0].isChuZhan);
        // With nothing deployed, the name label shows 无, while the list row keeps Rex's new name
        // and level.
        assertEquals("名字：无", UIPet.m_pet_leixing.getText());
        DWListbox list = GameHost.field(UIWindows.getInstance().m_pet, "m_pet_list");
        assertEquals("Rex  3级", ((DWTextbox) list.getListSubItem(1).getControl(0)).getText());
    }
}
