/*
 * Walks a hero with no family through the family list. The join frame's list button sends 471 for
 * page 0, and the two rows fill the list box. A row's menu then sends 473 to apply and 472 for
 * details, both carrying the same family id. An invitation arriving from the scenario shows as a
 * message box, whose confirmation sends 480. Each step waits for its request before reading the
 * window's private fields through GameHost.field.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/** With no family: the family list, an application from a row's menu, that family's details; its leader's invitation accepted. */
public class FamilyListTest extends GameTest {
    @Test
    public void listApplyDetailsAndAnInvitation() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO, "stubs/scenarios/family-none.txt");
        host.tap(340, 437);                                   // CLAN
        UIFamilyWindow w = Clan.window();
        // The join frame appears only after the tap, so the field is polled before it is read.
        assertTrue(host.waitFor(8000, () -> GameHost.field(w, "m_family_Frame") != null));
        DWFrame join = GameHost.field(w, "m_family_Frame");
        host.tapOn(GameHost.find(join, DWButton.class)); // 家族列表
        assertTrue(host.waitRequest(471, 8000));
        assertTrue(host.requests(471).get(0).startsWith("0000"));          // page 0
        DWListbox list = GameHost.field(w, "m_familylist_listbox");
        // Waiting for two rows makes sure the list answer has been applied before the array and
        // the page label are read.
        assertTrue(host.waitFor(8000, () -> list.getSubItemSize() == 2));
        Object[] families = GameHost.field(w, "m_familylist");
        assertEquals("Tigers", ((UIFamilyWindow.Family) families[0]).m_name);
        assertEquals("1/1", GameHost.<DWTextbox>field(w, "m_famliylist_pageNum").getText());

        DWFrame listFrame = GameHost.field(w, "m_familyList_Frame");
        Clan.row(host, list, 0);                              // Tigers
        Clan.pick(host, Clan.menu(host, listFrame), 1);       // 申请加入
        assertTrue(host.waitRequest(473, 8000));
        assertEquals("0000000000001772", host.requests(473).get(0));       // 6002
        assertTrue(Reach.toast(host, "申请成功! "));

        Clan.row(host, list, 0);
        Clan.pick(host, Clan.menu(host, listFrame), 0);       // 家族详情
        assertTrue(host.waitRequest(472, 8000));
        // Details are asked for by the same id as the application, so picking a wrong row would
        // show in both bodies.
        assertEquals("0000000000001772", host.requests(472).get(0));
        // The frame is checked first so that GameHost.find is never handed null while the details
        // frame is still absent.
        assertTrue(host.waitFor(8000, () -> GameHost.field(w, "m_other_family") != null
                && GameHost.find(GameHost.field(w, "m_other_family"), DWTextbox.class) != null));
        DWTextbox details = GameHost.find(GameHost.field(w, "m_other_family"), DWTextbox.class);
        assertTrue(details.getText().contains("家族名称：Tigers"));
        assertTrue(details.getText().contains("族长：Tom"));

        // No tap triggers this box; the invitation comes from the scenario on its own, so the test
        // only waits for it.
        assertTrue(host.waitFor(5000, () -> host.messageBox() != null));   // Tom invites the hero
        assertEquals("Tigers家族邀请您加入!", GameHost.<DWTextbox>field(host.messageBox(), "m_contents").getText());
        host.confirm();
        assertTrue(host.waitRequest(480, 8000));
        // The expected body is written as three joined parts so that each field's boundary stays
        // readable.
        assertEquals("00" + "0000000000000bba" + "0000000000001772", host.requests(480).get(0));   // yes, 3002, 6002
    }
}
