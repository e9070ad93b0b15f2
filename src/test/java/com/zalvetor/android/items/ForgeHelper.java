package com.zalvetor.android.items;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.game.item.ItemEquipment;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UITianGong;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;

import static org.junit.Assert.assertTrue;

/**
 * What the forge tests (stubs/scenarios/forge.txt) share. Controls inside a tab page keep
 * page-relative places, so they are tapped at their screen places: the four tabs 80 wide along
 * y 55, the right-hand list's rows 35 apart from y 153, the page's left button at 105,360.
 */
final class ForgeHelper {
    private ForgeHelper() {}

    static final String SCENE = "stubs/scenarios/forge.txt";
    static final int STRENGTHEN = 1, INLAY = 2, SYNTHESIZE = 3;
    /** Sword's guid (9001) as the requests carry it. */
    static final String SWORD = "0000000000002329";

    /** Opens the forge from the HUD and waits until it is shown and laid out. */
    static UITianGong open(GameHost host) {
        ItemsHelper.tapHudFeature(host, ItemsHelper.FORGE);
        UITianGong forge = UIWindows.getInstance().m_tiangong;
        assertTrue(host.waitFor(5000, () -> forge.m_tgFrame != null
                && DWControlsManager.getInstance().contains(forge.m_tgFrame)
                && forge.m_tgTabControl01.getShowWidth() > 0));
        host.waitMs(300);
        return forge;
    }

    /** Taps tab index and waits until its list (of that tab) has rows. */
    static void tab(GameHost host, UITianGong forge, int index, DWListbox list) {
        host.tap(70 + 80 * index, 55);
        assertTrue(host.waitFor(3000, () -> forge.m_tgTabControl01.getPageIndex() == index && list.getSubItemSize() > 0));
        host.waitMs(300);
    }

    /** Taps row of the right-hand list. */
    static void row(GameHost host, int row) {
        host.tap(590, 153 + 35 * row);
    }

    /** The Sword in bag cell 0. */
    static ItemEquipment sword() {
        return (ItemEquipment) ItemsHelper.role().m_column_bag[0].m_item;
    }
}
