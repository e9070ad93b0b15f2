/*
 * Drives the family window as a plain member of the member scenario. It checks that the manage tab
 * offers leaving as its only button, then confirms the leave and expects request 488, a toast and
 * the role's position falling back to 0.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

/** A plain member's manage page offers only leaving; the member leaves after confirming. */
public class FamilyLeaveTest extends GameTest {
    @Test
    public void aMemberLeaves() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO, "stubs/scenarios/family-member.txt");
        UIFamilyWindow w = Clan.open(host);
        // Guards the precondition: the scenario must load the hero at position 1, or the button
        // checks below would test some other role.
        assertEquals(1, DWGameManager.getInstance().m_role.m_position);
        assertNull(GameHost.field(w, "m_family_notice"));     // no edit buttons for a member
        Clan.tab(host, 2);
        DWButton[] buttons = GameHost.field(w, "m_family_button");
        assertEquals("退出家族", GameHost.<String[]>field(w, "m_family_buttonStr")[0]);
        assertEquals(1, GameHost.<String[]>field(w, "m_family_buttonStr").length);
        Clan.onPage(host, 2, buttons[0]);                     // 退出家族
        host.confirm();
        assertTrue(host.waitRequest(488, 8000));
        assertTrue(Reach.toast(host, "退出家族!"));
        // The position is expected to fall from 1 to 0 only after the leave has been answered.
        assertEquals(0, DWGameManager.getInstance().m_role.m_position);
    }
}
