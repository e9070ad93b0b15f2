package com.zalvetor.android.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.core.resource.ResourceVerifier;
import com.zalvetor.android.download.UpdateManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * The version check offers an update; yes downloads the package from the stand-in into the apk
 * folder, with the progress the start screen draws, then asks Android to install it.
 */
public class UpdateAcceptedTest extends GameTest {
    @Test
    public void acceptedUpdateIsDownloadedAndInstalled() throws Exception {
        UpdateSteps.startUntilDialog(host, "更新客户端", "stubs/scenarios/start.txt", "stubs/scenarios/update.txt");
        assertEquals("有客户端更新, 是否更新？", UpdateSteps.message());
        ResourceVerifier verifier = (ResourceVerifier) DWGameManager.getInstance().getGameHandler();
        host.click("确定");

        File apk = new File(DWGameManager.s_apk_dir, UpdateManager.UPDATE_SAVENAME);
        assertTrue(host.waitFor(10000, () -> shadowOf(host.m_activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(host.m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), new File(install.getData().getPath()).getAbsolutePath());
        assertArrayEquals(Files.readAllBytes(new File(GameHost.BASE, "stubs/scenarios/update-package.bin").toPath()),
                Files.readAllBytes(apk.toPath()));
        assertTrue(host.serverLog().contains("HTTP GET /version/xycs_lite.apk -> 200"));
        // The start screen draws "更新客户端中 N%" from UpdateManager.progress in this state.
        assertEquals(ResourceVerifier.LOGIC_ISCodeVersion_Waite_Download, verifier.m_state);
        assertTrue(UpdateManager.progress >= 99);
    }
}
