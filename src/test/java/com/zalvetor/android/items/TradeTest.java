package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

/**
 * Trade with another player from the HUD target menu: request, put a Potion, money that is not a
 * number (refused), 100 gold, lock, confirm.
 */
public class TradeTest extends GameTest {
    @Test
    public void requestPutLockConfirm() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        ItemsHelper.targetRival(host);
        host.tap(400, 150);                                  // 交易
        assertTrue(host.waitRequest(16025, 3000));
        assertEquals("00000000000003eb", host.requests(16025).get(0));
        Object trade = UIWindows.getInstance().m_exchang;
        assertTrue(host.waitFor(3000, () -> GameHost.field(trade, "m_exchang_lock") != null));
        int sent = host.requests(16032).size();              // the window sends its empty offer

        host.waitMs(500);
        host.tap(510, 155);                                  // bag cell 1, the Potion: details, 添加
        Object itemFrame = GameHost.field(trade, "item_Frame");
        host.tapOn(GameHost.find(itemFrame, DWButton.class));   // 添加
        assertTrue(host.waitFor(3000, () -> host.requests(16032).size() == sent + 1));
        // l money 0, then the own trade slots: b n 1, {i slot 0, l guid 9002, i count 5}
        assertEquals("0000000000000000" + "01" + "00000000" + "000000000000232a" + "00000005", host.requests(16032).get(sent));

        Object[] money = (Object[]) GameHost.field(trade, "m_left_money");
        host.tapOn(money[0]);
        host.text("abc");
        assertTrue(host.waitFor(3000, () -> "请输入数字~".equals(GameHost.toastText())));
        host.tapOn(money[0]);
        host.text("100");
        assertTrue(host.waitFor(3000, () -> host.requests(16032).get(host.requests(16032).size() - 1).startsWith("0000000000000064")));

        host.tapOn(GameHost.field(trade, "m_exchang_lock"));
        assertTrue(host.waitRequest(16029, 3000));
        assertEquals("01", host.requests(16029).get(0));
        host.waitMs(500);
        host.tapOn(GameHost.field(trade, "m_exchang_exchang"));
        assertTrue(host.waitRequest(16034, 3000));
        assertTrue(host.waitFor(3000, () -> "交易成功！".equals(GameHost.toastText())));
    }
}
