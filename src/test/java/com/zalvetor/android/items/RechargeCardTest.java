package com.zalvetor.android.items;

import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.utils.ChannelOperation;

import org.junit.After;
import org.junit.Test;

/**
 * Recharge by card from the cash shop, on a channel without SDK recharge
 * (ChannelOperation.isChanneSdkChongZhi false): a card number with letters is refused, then a
 * 30 card goes out (21002).
 */
public class RechargeCardTest extends GameTest {
    @After
    public void channelRecharge() {
        ChannelOperation.isChanneSdkChongZhi = true;
    }

    @Test
    public void lettersRefusedThenCardSent() throws Exception {
        ChannelOperation.isChanneSdkChongZhi = false;
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(588, 32);                                   // HUD shop
        assertTrue(host.waitRequest(60023, 3000));
        host.waitMs(500);
        host.tap(673, 430);                                  // 充值
        Object recharge = UIWindows.getInstance().m_recharge;
        Object[] inputs = (Object[]) GameHost.field(recharge, "m_recharge_ib");
        assertTrue(host.waitFor(2000, () -> inputs[0] != null));
        host.shot("items-recharge");

        host.tapOn(inputs[0]);
        host.text("12ab");
        assertTrue(host.waitFor(3000, () -> "请输入数字".equals(GameHost.toastText())));

        host.tapOn(inputs[0]);
        host.text("1234567890");
        host.tapOn(inputs[1]);
        host.text("4321");
        host.tapOn(((Object[]) GameHost.field(recharge, "m_recharge_checkBox"))[1]);   // 30
        host.tapOn(GameHost.field(recharge, "m_recharge_ok"));
        assertTrue(host.waitRequest(21002, 3000));
        // operator first, then amount 30, card, password, list row
        assertTrue(host.requests(21002).get(0).contains("00023330000a31323334353637383930000434333231"));
        assertTrue(host.waitFor(3000, () -> "订单已提交，请稍后查看充值记录".equals(GameHost.toastText())));
    }
}
