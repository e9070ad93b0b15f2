/*
 * Opens a trade with the rival, then closes it from the window's close box. The close asks for
 * confirmation in a message box, and only confirming sends 16031 with the partner's id. After the
 * cancel, the window clears its frame field and the frame leaves DWControlsManager, so the test
 * checks both the reference and the registration.
 */
package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;

import org.junit.Test;

/** Trade cancelled from its close box: the question, then 16031 with the partner and the window gone. */
public class TradeCancelTest extends GameTest {
    @Test
    public void closeAsksThenCancels() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", "stubs/scenarios/jmt.txt");
        ItemsHelper.targetRival(host);
        host.tap(400, 150);                                  // 交易
        assertTrue(host.waitRequest(16025, 5000));
        Object trade = UIWindows.getInstance().m_exchang;
        assertTrue(host.waitFor(5000, () -> GameHost.field(trade, "m_exchang_lock") != null));
        // The frame is captured before the cancel. That way it can still be checked against the
        // controls manager after the window clears its own field.
        Object frame = GameHost.field(trade, "m_exchang_frame");
        assertTrue(host.waitFor(5000, () -> host.controls().contains(frame)));
        host.waitMs(500);

        host.tapOn(GameHost.field(trade, "m_exchang_close"));
        assertTrue(host.waitFor(5000, () -> host.messageBox() != null));
        host.shot("items-trade-cancel");
        assertEquals("你确定要取消与对方的交易？", GameHost.field(GameHost.field(host.messageBox(), "m_contents"), "m_text"));
        host.confirm();
        assertTrue(host.waitRequest(16031, 5000));
        assertEquals("00000000000003eb", host.requests(16031).get(0));      // rival, 1003
        assertNull(GameHost.field(trade, "m_exchang_frame"));
        assertTrue(!DWControlsManager.getInstance().contains((com.zalvetor.android.uicontrols.controls.DWControl) frame));
    }
}
