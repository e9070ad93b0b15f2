/*
 * Reaches the gift-code window through the Elder's NPC menu and checks the window's own guard. A
 * confirm with nothing typed shows a toast and sends no 514. After text is typed into the input
 * box, the same button sends the code followed by a second string.
 */
package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;

import org.junit.Test;

/** The gift-code window from the NPC menu: an empty code is refused, a typed one goes out (514). */
public class GiftCodeTest extends GameTest {
    @Test
    public void emptyCodeRefusedThenCodeSent() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(260, 175);                                  // the Elder
        // A 509 shows that the tap on the Elder reached the server, and the 500 ms wait lets the
        // menu show before its row is tapped.
        assertTrue(host.waitRequest(509, 3000));
        host.waitMs(500);
        host.tap(272, 278);                                  // menu row Gift code
        assertTrue(host.waitRequest(70001, 3000));
        assertEquals("00056769667431", host.requests(70001).get(0));      // utf gift1
        Object gift = UIWindows.getInstance().m_giftBag;
        // The window's controls are private and read reflectively. Waiting for the frame to be
        // registered with the control manager makes the later button taps land on a shown window.
        assertTrue(host.waitFor(3000, () -> GameHost.field(gift, "m_gbFrame") != null
                && DWControlsManager.getInstance().contains((com.zalvetor.android.uicontrols.controls.DWControl) GameHost.field(gift, "m_gbFrame"))));

        host.tapOn(GameHost.field(gift, "m_gbButton03"));  // 确定 with no code
        assertTrue(host.waitFor(3000, () -> "请输入兑换码".equals(GameHost.toastText())));
        assertTrue(host.requests(514).isEmpty());

        host.tapOn(GameHost.field(gift, "m_gbInputBox"));
        host.text("ABC123");
        host.tapOn(GameHost.field(gift, "m_gbButton03"));
        assertTrue(host.waitRequest(514, 3000));
        assertEquals("0006414243313233" + "000471697461", host.requests(514).get(0)); // code, "qita"
    }
}
