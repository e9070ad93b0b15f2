package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The resource check downloads a zip, unzips it into the resource folder and raises the version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResourceUpdateTest {
    private final GameHost host = new GameHost();

    @After
    public void stop() {
        host.stop();
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void resourceZipIsDownloadedUnzippedAndTheVersionRaised() throws Exception {
        host.toLoginScreen("src/test/resources/scenarios/zip-update.txt");
        assertEquals("000a" + hex("update.zip") + "00000000", host.requests(903).get(0));
        File news = new File(DWGameManager.s_res_dir, "update/news.txt");
        assertEquals("resource update 2\n", new String(Files.readAllBytes(news.toPath()), StandardCharsets.UTF_8));
        assertEquals("2", DWGameManager.s_config.getString(DWGameManager.CFG_KEY_RES_VERSION, null));
        assertTrue(!new File(DWGameManager.s_res_dir, "update.zip").exists());
    }
}
