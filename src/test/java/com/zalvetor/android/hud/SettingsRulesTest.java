/*
 * Round-trips the static settings through setting.properties in a temporary folder, without
 * starting the game. Values written by writeSettingToProperties are overwritten in memory, then
 * read back by readSettingFromProperties. A folder without the file leaves the statics as they
 * were.
 */
package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** setting.properties: what writeSettingToProperties writes, readSettingFromProperties reads back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void settingsWrittenToThePropertiesFileAreReadBack() throws Exception {
        // The folder is not created beforehand, so the write has to create it for the isFile check
        // to pass.
        String dir = new File(tmp.getRoot(), "files").getPath();     // a folder not there yet
        // -1 has every bit set. Clearing only the world-channel bit leaves the family-channel bit
        // on, which is what the two later checks tell apart.
        DWGameManager.s_setting_system = -1 & ~DWGameManager.设置系统_世界频道;
        DWGameManager.s_setting_graphic = DWGameManager.设置画面_显示战斗信息;
        DWGameManager.s_setting_light = 70;
        DWGameManager.writeSettingToProperties(dir);
        assertTrue(new File(dir, "setting.properties").isFile());

        // The in-memory values are replaced with different ones, so the checks can only pass if
        // the read loads them from the file.
        DWGameManager.s_setting_system = -1;
        DWGameManager.s_setting_graphic = -1;
        DWGameManager.s_setting_light = 50;
        DWGameManager.readSettingFromProperties(dir);
        assertFalse(DWGameManager.getSetting_system(DWGameManager.设置系统_世界频道));
        assertTrue(DWGameManager.getSetting_system(DWGameManager.设置系统_家族频道));
        assertEquals(DWGameManager.设置画面_显示战斗信息, DWGameManager.s_setting_graphic);
        assertEquals(70, DWGameManager.getSetting_light());
    }

    @Test
    public void withNoPropertiesFileTheSettingsStayAsTheyAre() {
        DWGameManager.s_setting_system = 5;
        DWGameManager.s_setting_light = 30;
        DWGameManager.readSettingFromProperties(new File(tmp.getRoot(), "none").getPath());
        assertEquals(5, DWGameManager.s_setting_system);
        assertEquals(30, DWGameManager.getSetting_light());
    }
}
