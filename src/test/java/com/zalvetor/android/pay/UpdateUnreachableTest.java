/*
 * Accepts the client update while a third scenario makes the download address unreachable, then
 * checks that an error dialog appears and that retrying brings up another.
 */
package com.zalvetor.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The update's address cannot be reached: the program's retry dialog; retrying fails again and asks again. */
public class UpdateUnreachableTest extends GameTest {
    @Test
    public void unreachableAddressShowsTheRetryDialog() throws Exception {
        UpdateSteps.startUntilDialog(host, "更新客户端",
                "stubs/scenarios/start.txt", "stubs/scenarios/update.txt", "stubs/scenarios/update-unreachable.txt");
        host.click("确定");
        assertTrue(host.waitFor(10000, () -> "错误".equals(UpdateSteps.title())));
        assertEquals("下载更新失败，是否重试？", UpdateSteps.message());
        // Kept so that the wait below can tell a newly shown error dialog from this one, since the
        // same title would otherwise match at once.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        host.click("重新下载");
        assertTrue(host.waitFor(10000, () -> ShadowDialog.getLatestDialog() != first && "错误".equals(UpdateSteps.title())));
    }
}
