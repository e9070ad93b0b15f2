package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

/** With no family, the HUD's clan button offers join or create; a family is created and its page lists the members. */
public class FamilyTest extends GameTest {
    @Test
    public void createAFamilyAndSeeItsMembers() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(340, 437);                                   // CLAN
        assertTrue(host.waitRequest(474, 8000));
        host.waitMs(1000);
        host.tap(400, 347);                                   // 创建家族
        host.waitMs(500);
        host.tap(467, 239);
        host.text("Dragon");
        host.tap(236, 341);                                   // 创建
        assertTrue(host.waitRequest(5502, 8000));
        assertEquals("0006447261676f6e", host.requests(5502).get(0));   // "Dragon"
        assertTrue(host.waitFor(8000, () -> host.requests(474).size() == 2));   // the window reopens on the new family
        assertTrue(host.waitRequest(482, 8000));              // its members
        assertEquals("Dragon", DWGameManager.getInstance().m_role.m_family_name);
        assertTrue(host.waitFor(8000, () -> {
            SimpleRole[] list = GameHost.field(UIWindows.getInstance().m_family, "m_family_member_list");
            return list != null && list.length >= 2 && list[1] != null;   // the array is made before it is filled
        }));
        SimpleRole[] members = GameHost.field(UIWindows.getInstance().m_family, "m_family_member_list");
        assertEquals("hero", members[0].m_name);
        assertEquals("Alice", members[1].m_name);
    }
}
