/*
 * Loads items.txt with jmt.txt so the repair costs, 6000 and 9000, exceed the role's 5000 gold. It
 * then opens the repair window from the Elder's menu and taps both buttons. The window checks the
 * cost against the gold itself: the first tap shows 金钱不足~, and neither 13102 nor 13103 goes out.
 */
package com.zalvetor.android.items;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

/** Repair that costs more than the role's gold (6000 and 9000 against 5000): the window refuses. */
public class RepairNoMoneyTest extends GameTest {
    @Test
    public void repairAboveTheGoldIsRefused() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", "stubs/scenarios/jmt.txt");
        host.tap(260, 175);                                  // the Elder
        assertTrue(host.waitRequest(509, 5000));
        host.waitMs(500);
        host.tap(255, 248);                                  // menu row Repair
        assertTrue(host.waitRequest(13100, 5000));
        DWButton[] repair = GameHost.field(UIWindows.getInstance().m_fix, "m_fix_fixEquip");
        // A width above zero on repair[1] shows the buttons are laid out; a tap made earlier could
        // miss them.
        assertTrue(host.waitFor(5000, () -> repair[1] != null && repair[1].getShowWidth() > 0));
        host.waitMs(300);
        host.shot("items-repair-nomoney");

        host.tapOn(repair[0]);                               // 修理装备栏装备 (6000 gold)
        assertTrue(host.waitFor(5000, () -> "金钱不足~".equals(GameHost.toastText())));
        host.tapOn(repair[1]);                               // 修理所有装备 (9000 gold)
        // The second refusal is checked only by the absence of requests, after a pause that would
        // give any send time to be recorded.
        host.waitMs(500);
        assertTrue(host.requests(13102).isEmpty() && host.requests(13103).isEmpty());
    }
}
