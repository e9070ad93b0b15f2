package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

/** The blessing tab shows the prizes and today's draws; a draw spins, asks for its result and shows the prize won. */
public class FamilyBlessingTest extends GameTest {
    @Test
    public void drawOnce() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO);
        UIFamilyWindow w = Clan.open(host);
        Clan.tab(host, 3);                                    // 祈福: the blessing frame
        assertTrue(host.waitFor(5000, () -> w.m_qifu_grids != null && w.m_qifu_grids.length == 2));
        DWTextbox info = GameHost.field(w, "m_qifu_Textbox");
        assertEquals("家族等级2`每天可以抽奖<mark c=55FF00>2</mark>次,每次消耗<mark c=55FF00>100</mark>贡献值`今日可抽奖<mark c=55FF00>2</mark>次",
                info.getText());
        assertTrue(DWControlsManager.getInstance().contains(GameHost.<DWFrame>field(w, "m_qifu_frame")));

        host.tapOn(GameHost.field(w, "m_qifu_buton"));   // 祈福
        assertTrue(host.waitRequest(587, 8000));             // after the spin
        assertTrue(host.waitFor(8000, () -> GameHost.field(w, "frame") != null));
        DWFrame prize = GameHost.field(w, "frame");
        assertTrue(GameHost.find(prize, DWTextbox.class).getText().contains("Goldx1"));
        assertTrue(w.m_qifu_grids[1].getSelect());   // the spin stopped on prize 1
        assertTrue(info.getText().endsWith("今日可抽奖<mark c=55FF00>1</mark>次"));
    }
}
