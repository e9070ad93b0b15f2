/*
 * Reaches the login screen, opens settings from it, switches the family channel off and saves.
 * Confirming in the message box makes the game write setting.properties, whose system value must
 * then have the family-channel bit clear. Going back to login must replace the running Login
 * handler with a new one and hide the panel.
 */
package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UISetup;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/** The login screen's SETTINGS: the family channel off, 保存修改 writes setting.properties, 返回登录 goes back. */
public class LoginSettingsTest extends GameTest {
    @Test
    public void settingsFromTheLoginScreenAreSavedAndItGoesBack() throws Exception {
        host.toLoginScreen("stubs/scenarios/hud.txt");
        // The handler is kept so the later wait can tell a fresh Login from the one already
        // running.
        Object login = DWGameManager.getInstance().getGameHandler();
        host.waitMs(2000);                        // the login panel is built
        host.tap(645, 400);                       // SETTINGS
        UISetup setup = UIWindows.getInstance().m_setup;
        assertTrue(host.waitFor(5000, () -> GameHost.shown(setup.m_stFrame)));
        host.waitMs(500);
        host.tap(300, 185);                       // 家族频道: 关闭
        assertFalse(DWGameManager.getSetting_system(DWGameManager.设置系统_家族频道));
        host.tap(663, 347);                       // 保存修改
        host.waitMs(300);
        // Saving asks for confirmation in a message box held inside the settings frame.
        DWMessageBox box = GameHost.find(setup.m_stFrame, DWMessageBox.class);
        host.tapOn((DWControl) GameHost.field(box, "m_softkey_left"));   // 确定
        assertTrue(host.waitFor(2000, () -> "您的修改已经保存。".equals(GameHost.toastText())));
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(new File("data/data/com.zalvetor.android/files/setting.properties"))) {
            saved.load(in);
        }
        // The saved system value is a bit mask: ANDing it with the family-channel bit gives 0 when
        // that channel is off, whatever the other bits are.
        assertEquals(0, Integer.parseInt(saved.getProperty(DWGameManager.SETTING_KEY_SYSTEM)) & DWGameManager.设置系统_家族频道);

        host.tap(85, 429);                        // 返回登录
        // The instanceof check alone would pass at once, because the current handler is already a
        // Login. The identity check makes the wait hold until a new one replaces it.
        assertTrue(host.waitFor(3000, () -> DWGameManager.getInstance().getGameHandler() instanceof Login
                && DWGameManager.getInstance().getGameHandler() != login));
        assertNotSame(login, DWGameManager.getInstance().getGameHandler());
        assertFalse(GameHost.shown(setup.m_stFrame));
    }
}
