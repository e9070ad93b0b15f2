/*
 * Checks the divorce path: once the role's spouse is known, tapping the Elder opens its functions,
 * the Divorce entry sends that function's id, the prompt naming the item it costs is confirmed,
 * and the role's spouse fields end up cleared.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/** The married hero divorces from the NPC's divorce function: the item it costs is shown, confirmed, the spouse is gone. */
public class DivorceTest extends GameTest {
    @Test
    public void divorceFromTheNpc() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO);
        // Waiting for the spouse name makes sure the marriage data has reached the role before the
        // Elder is tapped; otherwise the final checks could pass with the spouse never having been
        // set.
        assertTrue(host.waitFor(8000, () -> "Alice".equals(DWGameManager.getInstance().m_role.m_spouseName)));
        host.tap(260, 175);                                   // the Elder
        assertTrue(host.waitRequest(509, 8000));
        host.waitMs(800);
        host.tap(272, 218);                                   // Divorce
        assertTrue(host.waitRequest(1027, 8000));
        assertEquals(GameHost.utf("d1"), host.requests(1027).get(0));   // the function's id
        assertTrue(host.waitFor(5000, () -> host.messageBox() != null));
        assertTrue(GameHost.<DWTextbox>field(host.messageBox(), "m_contents").getText().contains("Parting letter"));
        host.confirm();
        assertTrue(host.waitRequest(1029, 8000));
        assertEquals("01", host.requests(1029).get(0));
        assertTrue(Reach.toast(host, "You are divorced"));
        // After the divorce the name is the empty string and the id zero, not null.
        assertEquals("", DWGameManager.getInstance().m_role.m_spouseName);
        assertEquals(0, DWGameManager.getInstance().m_role.m_spouseID);
    }
}
