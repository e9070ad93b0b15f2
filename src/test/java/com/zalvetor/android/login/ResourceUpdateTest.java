/*
 * Drives the login screen through a scenario that offers a resource zip, then checks the download
 * request, the unpacked file, the stored resource version and the removal of the zip.
 */
package com.zalvetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The resource check downloads a zip, unzips it into the resource folder and raises the version. */
public class ResourceUpdateTest extends GameTest {
    @Test
    public void resourceZipIsDownloadedUnzippedAndTheVersionRaised() throws Exception {
        host.toLoginScreen("src/test/resources/scenarios/zip-update.txt");
        // The file name goes out length-prefixed: 000a is 10, the length of update.zip, just as
        // 0007 precedes newbie1 in the register request.
        assertEquals("000a" + GameHost.hex("update.zip") + "00000000", host.requests(903).get(0));
        File news = new File(DWGameManager.s_res_dir, "update/news.txt");
        assertEquals("resource update 2\n", new String(Files.readAllBytes(news.toPath()), StandardCharsets.UTF_8));
        assertEquals("2", DWGameManager.s_config.getString(DWGameManager.CFG_KEY_RES_VERSION, null));
        assertTrue(!new File(DWGameManager.s_res_dir, "update.zip").exists());
    }
}
