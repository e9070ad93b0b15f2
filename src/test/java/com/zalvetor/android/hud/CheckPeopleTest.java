package com.zalvetor.android.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWInputBox;

import org.junit.Test;

/**
 * Another player targeted in the scene, its portrait opens the popup: 加为好友 sends 433 and the
 * friend is added; 密语 opens the chat on the private channel and the line goes to that player (430).
 */
public class CheckPeopleTest extends GameTest {
    @Test
    public void addFriendAndWhisperFromTheTargetsPopup() throws Exception {
        host.enterScene("stubs/scenarios/hud.txt");
        assertTrue(host.waitFor(5000, () -> DWGameManager.getInstance().m_role.m_scene.m_dynamicActors.containsKey(1002L)));
        host.waitMs(500);
        host.tap(320, 230);                       // Rival in the scene
        assertTrue(host.waitFor(2000, () -> DWGameManager.getInstance().m_role.m_targetActor != null
                && DWGameManager.getInstance().m_role.m_targetActor.m_gameId == 1002L));
        host.tap(230, 30);                        // the target's portrait
        host.waitMs(500);
        host.tap(400, 270);                       // 加为好友
        assertTrue(host.waitRequest(433, 5000));
        assertEquals("00" + GameHost.utf("Rival"), host.requests(433).get(0));
        assertTrue(host.waitFor(3000, () -> "添加好友成功".equals(GameHost.toastText())));

        host.tap(230, 30);
        host.waitMs(500);
        host.tap(400, 90);                        // 密语
        assertTrue(host.waitFor(2000, () -> GameHost.shown(UIWindows.getInstance().m_liaotian.m_liaotian_Frame)));
        assertEquals("私聊", ((DWButton) GameHost.field(UIWindows.getInstance().m_liaotian, "m_pindao_but")).getName());
        assertEquals("Rival : ", ((DWInputBox) GameHost.field(UIWindows.getInstance().m_liaotian, "m_inputbox")).getText());
        host.tap(440, 415);
        host.text("Rival : hi");
        host.tap(697, 337);                       // 发送
        assertTrue(host.waitRequest(430, 5000));
        assertEquals("00000000000003ea" + GameHost.utf(" hi"), host.requests(430).get(0));
    }
}
