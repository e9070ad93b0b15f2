/*
 * Exercises the leader's member jobs in one window, across the manage tab (2) and the member tab
 * (0). Each action follows the same pattern: select a row or a button through the Clan helpers,
 * pick a menu entry and confirm where asked. It then waits for the request, checks its body and
 * toast, and polls Clan.members() until the update shows. Members are listed as name/position
 * strings, so promotions and hand-overs show as changed suffixes. Later steps rely on the state
 * that earlier ones leave behind.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

import java.util.List;

/**
 * The leader's member jobs: an applicant approved and an invitation sent (not without a name) on the manage page;
 * on the member page a member made an elder, another expelled and the lead handed to the elder
 * from their rows' menus.
 */
public class FamilyMembersTest extends GameTest {
    @Test
    public void approveInviteAppointExpel() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO);
        UIFamilyWindow w = Clan.open(host);
        DWFrame frame = GameHost.field(w, "m_family_Frame");
        // Positions here read 3 for the leader and 1 for the plain members; the later checks track
        // changes to these suffixes.
        assertEquals(List.of("hero/3", "Alice/1", "Bob/1"), Clan.members());

        Clan.tab(host, 2);                                    // 管理: Carol applies
        DWTextbox[] applicants = GameHost.field(w, "m_family_supTextbox");
        assertEquals("玩家Carol申请加入家族", applicants[0].getText());
        Clan.rowOnPage(host, 2, GameHost.field(w, "m_family_supList"), 0);
        Clan.pick(host, Clan.menu(host, frame), 0);           // 同意
        assertTrue(host.waitRequest(485, 8000));
        assertEquals("0100000000000007d300", host.requests(485).get(0));   // an applicant (1), 2003
        assertTrue(Reach.toast(host, "操作成功! "));
        // Carol's joining and the cleared applicant line are polled separately. The member count
        // then reads 4: the three members plus Carol.
        assertTrue(host.waitFor(8000, () -> Clan.members().contains("Carol/1")));
        assertTrue(host.waitFor(8000, () -> applicants[0].getText().trim().isEmpty()));
        assertEquals(4, w.m_family.m_nnt);

        DWButton[] buttons = GameHost.field(w, "m_family_button");
        Clan.onPage(host, 2, buttons[0]);                     // 邀请入族: the name form
        // With the name field still empty, the send button only gives a toast; this is checked
        // before any name is typed.
        Clan.onPage(host, 2, GameHost.<DWButton>field(w, "supAddUser"));   // no name yet
        assertTrue(Reach.toast(host, "请输入玩家名称"));
        Clan.onPage(host, 2, GameHost.<DWInputBox>field(w, "supUsername"));
        host.text("Dan");
        Clan.onPage(host, 2, GameHost.<DWButton>field(w, "supAddUser"));
        assertTrue(host.waitRequest(479, 8000));
        assertEquals(GameHost.utf("Dan"), host.requests(479).get(0));
        assertTrue(Reach.toast(host, "已发出邀请! "));

        Clan.tab(host, 0);
        DWListbox list = GameHost.field(w, "m_family_Listbox");
        // Row indices follow the member order shown above: 0 is the hero, 1 is Alice and 2 is Bob.
        Clan.rowOnPage(host, 0, list, 1);                     // Alice
        Clan.pick(host, Clan.menu(host, frame), 4);           // 提拔长老
        host.confirm();
        assertTrue(host.waitRequest(493, 8000));
        // Unlike the bodies of 489 and 494, this body carries an extra leading field ahead of the
        // member id.
        assertEquals("0000000000000007d1", host.requests(493).get(0));     // promote, 2001
        assertTrue(Reach.toast(host, "设置成功!"));
        assertTrue(host.waitFor(8000, () -> Clan.members().contains("Alice/2")));

        Clan.rowOnPage(host, 0, list, 2);                     // Bob
        Clan.pick(host, Clan.menu(host, frame), 2);           // 开除成员
        host.confirm();
        assertTrue(host.waitRequest(489, 8000));
        assertEquals("00000000000007d2", host.requests(489).get(0));
        assertTrue(Reach.toast(host, "开除成功!"));
        // Checking for equality rather than contains also proves that Bob is gone and that the
        // order is kept.
        assertTrue(host.waitFor(8000, () -> Clan.members().equals(List.of("hero/3", "Alice/2", "Carol/1"))));
        assertEquals(3, list.getSubItemSize());

        Clan.rowOnPage(host, 0, list, 1);                     // Alice, now an elder
        Clan.pick(host, Clan.menu(host, frame), 3);           // 禅让族长
        host.confirm();
        assertTrue(host.waitRequest(494, 8000));
        assertEquals("00000000000007d1", host.requests(494).get(0));
        assertTrue(Reach.toast(host, "设置成功!"));
        // After the hand-over the hero drops from 3 to 1 and Alice rises from 2 to 3.
        assertTrue(host.waitFor(8000, () -> Clan.members().equals(List.of("hero/1", "Alice/3", "Carol/1"))));
    }
}
