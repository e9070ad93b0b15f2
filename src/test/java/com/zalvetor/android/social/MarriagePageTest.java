package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIMarriage;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

import java.util.List;

/** A married hero's social window has a marriage page (level, affection, bonuses); its button transfers to the spouse and starts the cooldown;
 * the tabs after it ask for their own lists. */
public class MarriagePageTest extends GameTest {
    @Test
    public void marriagePageAndTransfer() throws Exception {
        host.enterScene("stubs/scenarios/social.txt", Clan.SCENARIO);
        assertTrue(host.waitFor(8000, () -> "Alice".equals(DWGameManager.getInstance().m_role.m_spouseName)));
        host.tap(459, 437);                                   // SOCIAL
        assertTrue(host.waitRequest(429, 8000));
        UIMarriage marriage = UIWindows.getInstance().m_marriage;
        assertTrue(host.waitFor(8000, () -> marriage.m_hunyin_mainPage != null));
        host.waitMs(500);
        host.tap(532, 56);                                    // 婚姻: asks for nothing
        DWTextbox text = GameHost.field(marriage, "m_hunyin_msgTexbox");
        assertEquals("婚姻等级：2`恩爱值：30/100`充值元宝赠送：5%`掉落金币：10%", text.getText());
        assertEquals("Alice", GameHost.<DWTextbox[]>field(marriage, "m_hunyin_name")[0].getText());   // the hero is the husband

        Clan.tapIn(host, UIWindows.getInstance().m_social.m_si_tc, marriage.m_hunyin_mainPage,
                GameHost.field(marriage, "m_hunyin_button"));   // transfer to the spouse
        assertTrue(host.waitRequest(1034, 8000));
        assertTrue(host.waitFor(8000, () -> GameHost.field(marriage, "m_hunyin_CDLable") != null));
        DWLabel cd = GameHost.field(marriage, "m_hunyin_CDLable");
        assertNotNull(cd);
        assertTrue(cd.getName(), cd.getName().matches("冷却：00:09:5\\d"));   // of 600 s

        assertTrue(host.requests(452).isEmpty());
        host.tap(612, 56);                                    // 仇敌, after the marriage page
        assertTrue(host.waitRequest(452, 8000));
        assertEquals(1, host.requests(429).size());
        assertTrue(host.waitFor(8000, () -> Reach.names(UIWindows.getInstance().m_social, "m_social_enemy_list").equals(List.of("Villain"))));
        host.tap(685, 56);                                    // 黑名单
        assertTrue(host.waitFor(5000, () -> host.requests(429).size() == 2));
        assertEquals("010000000000000005", host.requests(429).get(1));
    }
}
