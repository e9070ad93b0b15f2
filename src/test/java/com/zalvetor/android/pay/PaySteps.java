package com.zalvetor.android.pay;

import com.zalvetor.android.GameHost;

import org.robolectric.shadows.ShadowLog;

/** Steps and checks shared by the pay tests. */
final class PaySteps {
    private PaySteps() {
    }

    /** In the scene: SHOP, then the shop's recharge button (充值). */
    static void tapShopRecharge(GameHost host) {
        host.tap(587, 32);
        if (!host.waitRequest(60023, 5000)) throw new IllegalStateException("shop not asked for");
        host.waitMs(1000);
        host.tap(673, 430);
        host.waitMs(500);
    }

    /** Whether the pay screen (the SDK's PayProxyActivity) was shown. */
    static boolean payScreenShown() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LifecycleMonitor")) {
            if (item.msg.contains("PayProxyActivity") && item.msg.endsWith("RESUMED")) return true;
        }
        return false;
    }

    /** Whether the game's result handler (ChannelOperation.doonYYH) took the not-paid path. */
    static boolean unpaidResultHandled() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fang")) {
            if (item.msg.equals("return Error")) return true;
        }
        return false;
    }

    /** Whether the server stand-in got any request of the recharge family (21xxx). */
    static boolean rechargeNoticeSent(GameHost host) {
        return host.serverLog().matches("(?s).*REQ [^\\n]* id=21\\d\\d\\d .*");
    }
}
