/*
 * Runs the synthesize tab twice on one window. The single Pearl row's press must be stopped in the
 * window with a toast and no 16024 on record. The Jade row then goes through the preview request
 * and the count dialog to the make request, and the result lands in the bag.
 */
package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UITianGong;
import com.zalvetor.android.uicontrols.DWControlsManager;

import org.junit.Test;

/**
 * The forge's synthesize tab (forge.txt): one Pearl is refused by the window itself (no request);
 * four Jade: 合成灵石 previews Jade II (16024), and the count dialog's 确定 makes one (16016).
 */
public class ForgeSynthesizeTest extends GameTest {
    @Test
    public void synthesizeJade() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", ForgeHelper.SCENE);
        UITianGong forge = ForgeHelper.open(host);
        ForgeHelper.tab(host, forge, ForgeHelper.SYNTHESIZE, forge.m_tgListbox_HeCheng);
        ForgeHelper.row(host, 1);                                   // Pearl x1
        // Slot 0 of the grid array filling shows the Pearl row is selected; the Jade row is
        // awaited on slot 2 instead.
        assertTrue(host.waitFor(3000, () -> forge.m_tgGrid10[0].m_data != null));
        host.tap(105, 360);                                         // 合成灵石
        assertTrue(host.waitFor(2000, () -> "灵石数量不足".equals(GameHost.toastText())));
        assertTrue(host.requests(16024).isEmpty());

        ForgeHelper.row(host, 0);                                   // Jade x4
        assertTrue(host.waitFor(3000, () -> forge.m_tgGrid10[2].m_data != null));
        host.tap(105, 360);
        assertTrue(host.waitRequest(16024, 3000));
        assertEquals(GameHost.utf("jade1"), host.requests(16024).get(0));
        // The confirm frame must exist, be registered with the control manager and have a laid-out
        // button width, and it gets a further 300 ms before tapOn aims at it.
        assertTrue(host.waitFor(3000, () -> forge.m_tgQRFrame01 != null
                && DWControlsManager.getInstance().contains(forge.m_tgQRFrame01)
                && forge.m_tgQRButton01.getShowWidth() > 0));
        host.waitMs(300);
        host.tapOn(forge.m_tgQRButton01);                           // 确定, count 1
        assertTrue(host.waitRequest(16016, 3000));
        // The make request repeats the preview's encoded id and then appends the count field.
        assertEquals(GameHost.utf("jade1") + "0001", host.requests(16016).get(0));
        assertTrue(host.waitFor(3000, () -> forge.m_tgGrid09.m_data != null && "Jade II".equals(ItemsHelper.itemAt(0, 4))));
        // The Jade sat in bag cell 1 as four; one left there means three were used for the single
        // Jade II.
        assertEquals(1, ItemsHelper.role().m_column_bag[1].m_item.m_num);
    }
}
