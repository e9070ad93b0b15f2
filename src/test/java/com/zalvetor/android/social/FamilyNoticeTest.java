/*
 * Edits the family notice and manifesto as leader through the edit helper, which opens a dialog
 * and submits typed text. A one-letter notice is refused on the client with a toast and no 477
 * request. The still-open top dialog is then filled again with a longer text. Each accepted edit
 * is checked both in the request body and in the info textbox.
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
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/** The leader edits the family's notice and manifesto on the member page; a one-letter text is refused. */
public class FamilyNoticeTest extends GameTest {
    @Test
    public void editNoticeAndManifesto() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO);
        UIFamilyWindow w = Clan.open(host);
        DWTextbox info = GameHost.field(w, "m_family_MessageBox");
        assertTrue(info.getText().contains("家族公告：Meet at dawn"));

        edit(w, "m_family_notice", "D");                      // too short
        assertTrue(Reach.toast(host, "家族公告过短!"));
        // No 477 request was recorded, so the short text never left the client; the dialog found
        // on top below is filled again.
        assertEquals(0, host.requests(477).size());
        host.tapOn(GameHost.find(Clan.top(host, DWFrame.class), DWInputBox.class));
        host.text("Dusk");
        host.tapOn(GameHost.find(Clan.top(host, DWFrame.class), DWButton.class));   // 修改
        assertTrue(host.waitRequest(477, 8000));
        assertEquals(GameHost.utf("Dusk"), host.requests(477).get(0));
        assertTrue(host.waitFor(8000, () -> info.getText().contains("家族公告：Dusk")));

        edit(w, "m_family_manifesto", "Ride on");
        assertTrue(host.waitRequest(476, 8000));
        assertEquals(GameHost.utf("Ride on"), host.requests(476).get(0));
        assertTrue(host.waitFor(8000, () -> info.getText().contains("家族宣言：Ride on")));
        // The manifesto edit leaves the stored notice at the earlier accepted text.
        assertEquals("Dusk", w.m_family.m_notice);
    }

    /** Taps the page's edit button, types the text in the dialog and taps 修改. */
    private void edit(UIFamilyWindow w, String button, String text) {
        // Counting the controls before the tap lets the wait detect the dialog being added.
        int before = host.controls().size();
        Clan.onPage(host, 0, GameHost.field(w, button));
        assertTrue(host.waitFor(5000, () -> host.controls().size() > before));
        // The newest frame is taken as the dialog, and its input box and button are then found by
        // type inside it.
        DWFrame dialog = Clan.top(host, DWFrame.class);
        DWInputBox input = GameHost.find(dialog, DWInputBox.class);
        host.tapOn(input);
        host.text(text);
        host.tapOn(GameHost.find(dialog, DWButton.class));   // 修改
    }
}
