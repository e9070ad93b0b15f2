/*
 * Runs the leader's manage page through merge, dismissal and cancel in one sequence. The merge
 * button is first tried with an empty name, which the client stops with a toast, then with a typed
 * name that is sent as request 550. Dismissal (490) swaps the family frame out of
 * DWControlsManager for a countdown frame, and cancelling (491) removes that frame and zeroes the
 * family's dismiss time.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;

import org.junit.Test;

/**
 * The leader's manage page: a merge asked with another family by name (not without one); the family dismissed
 * (the countdown frame replaces the window) and the dismissal cancelled.
 */
public class FamilyDismissTest extends GameTest {
    @Test
    public void mergeThenDismissAndCancel() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO);
        UIFamilyWindow w = Clan.open(host);
        // Page 2 is the 管理 tab; Clan.onPage adds the tab control's and the page's offsets, because
        // these controls are placed relative to the page.
        Clan.tab(host, 2);
        DWButton[] buttons = GameHost.field(w, "m_family_button");
        Clan.onPage(host, 2, buttons[1]);                     // 家族合并: the name form
        // With the name box still empty, tapping merge must only raise a toast; the first 550
        // request counted later carries the typed name.
        Clan.onPage(host, 2, GameHost.<DWButton>field(w, "hebing"));       // no name yet
        assertTrue(Reach.toast(host, "请输入家族名称"));
        Clan.onPage(host, 2, GameHost.<DWInputBox>field(w, "familyName"));
        host.text("Tigers");
        Clan.onPage(host, 2, GameHost.<DWButton>field(w, "hebing"));   // 合并家族
        assertTrue(host.waitRequest(550, 8000));
        assertEquals(GameHost.utf("Tigers"), host.requests(550).get(0));
        assertTrue(Reach.toast(host, "申请合并家族成功!"));

        Clan.onPage(host, 2, buttons[2]);                     // 家族解散
        host.confirm();
        assertTrue(host.waitRequest(490, 8000));
        assertTrue(Reach.toast(host, "申请解散成功!"));
        DWFrame family = GameHost.field(w, "m_family_Frame");
        // Dismissing takes the family frame off the control manager, which is how the countdown
        // frame comes to replace the window.
        assertFalse(DWControlsManager.getInstance().contains(family));
        assertTrue(host.waitFor(8000, () -> GameHost.field(w, "m_dismiss_time_lable") != null));
        // A 3600-second countdown reads 59分5x秒 once up to ten seconds have passed: 3600 − 3 leaves
        // 3597 s, shown as 59分57秒.
        assertTrue(GameHost.<DWLabel>field(w, "m_dismiss_time_lable").getName().matches("59分5\\d秒"));   // of 3600 s
        DWFrame dismiss = GameHost.field(w, "m_dismiss_frame");
        assertTrue(DWControlsManager.getInstance().contains(dismiss));

        host.tapOn(GameHost.field(w, "m_dismiss_cancel"));   // 取消解散
        assertTrue(host.waitRequest(491, 8000));
        assertTrue(Reach.toast(host, "取消解散成功!"));
        // Cancelling takes the countdown frame off the manager as well.
        assertFalse(DWControlsManager.getInstance().contains(dismiss));
        assertEquals(0, w.m_family.m_dismiss_time);
    }
}
