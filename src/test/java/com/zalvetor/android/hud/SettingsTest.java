package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Settings, 系统 page: the world channel switched off is kept in the game_setting preferences (and read
 * from them as at the next start), 保存修改 writes setting.properties, and world chat lines are no
 * longer taken.
 */
public class SettingsTest extends GameTest {
    @Test
    public void worldChannelOffIsSavedAndReadBack() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        host.tap(519, 437);                       // SETUP
        assertTrue(host.waitFor(3000, () -> GameHost.shown(UIWindows.getInstance().m_setup.m_stFrame)));
        host.tap(155, 55);                        // 系统
        host.waitMs(300);
        host.tap(300, 117);                       // 世界频道: 关闭
        host.waitMs(300);
        assertFalse(DWGameManager.getSetting_system(DWGameManager.设置系统_世界频道));
        int stored = RuntimeEnvironment.getApplication().getSharedPreferences(DWGameManager.SETTING_NAME, Context.MODE_PRIVATE)
                .getInt(DWGameManager.SETTING_KEY_SYSTEM, -1);
        assertEquals(DWGameManager.s_setting_system, stored);
        assertEquals(0, stored & DWGameManager.设置系统_世界频道);

        host.tap(668, 359);                       // 保存修改
        host.waitMs(300);
        DWMessageBox box = GameHost.find(UIWindows.getInstance().m_setup.m_stFrame, DWMessageBox.class);
        host.tapOn((DWControl) GameHost.field(box, "m_softkey_left"));   // 确定
        assertTrue(host.waitFor(2000, () -> "您的修改已经保存。".equals(GameHost.toastText())));
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(new File("data/data/com.zalvetor.android/files/setting.properties"))) {
            saved.load(in);
        }
        assertEquals(String.valueOf(stored), saved.getProperty(DWGameManager.SETTING_KEY_SYSTEM));

        DWGameManager.s_setting_system = -1;      // as at a new start: read from the preferences
        DWGameManager.readSetting();
        assertEquals(stored, DWGameManager.s_setting_system);

        host.tap(766, 30);                        // close; a world line is now refused by the role's chat list
        host.tap(571, 383);
        host.tap(440, 415);
        host.text("hello");
        host.tap(697, 337);
        assertTrue(host.waitRequest(40047, 5000));
        host.waitMs(800);
        assertEquals("", Hud.chats());
    }
}
