/*
 * Opens the social window and visits four of its tabs. Each tab sends its own list request, and
 * the test polls the list field the window fills, reading the names through `Reach.names`. The
 * blacklist shares request id 429 with the window's opening request. The last tab ends by joining
 * a nearby team from its row, which sends 450.
 */
package com.zalvetor.android.social;

import com.zalvetor.android.GameHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWTextbox;

import org.junit.Test;

import java.util.List;

/** The social window's other tabs: enemies, blacklist (with its camp), my team, nearby teams; a nearby team is joined from its row. */
public class SocialTabsTest extends GameTest {
    @Test
    public void eachTabAsksForItsListAndShowsIt() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(459, 437);                                   // SOCIAL
        assertTrue(host.waitRequest(429, 8000));
        host.waitMs(500);
        Object social = UIWindows.getInstance().m_social;

        host.tap(532, 56);                                    // 仇敌
        assertTrue(host.waitRequest(452, 8000));
        assertEquals("00000005", host.requests(452).get(0));  // page 0, 5 a page
        assertTrue(host.waitFor(8000, () -> Reach.names(social, "m_social_enemy_list").equals(List.of("Villain"))));

        host.tap(612, 56);                                    // 黑名单
        // The blacklist tab sends 429 again, so the test waits for the second one and checks that
        // body.
        assertTrue(host.waitFor(5000, () -> host.requests(429).size() == 2));
        assertEquals("010000000000000005", host.requests(429).get(1));
        assertTrue(host.waitFor(8000, () -> Reach.names(social, "m_social_black_list").equals(List.of("Eve"))));
        // The box grid is indexed by row, then column; column 3 of the first row holds the camp
        // name.
        assertEquals("天机", GameHost.<DWTextbox[][]>field(social, "m_backlist_textBox")[0][3].getText());   // camp 1

        host.tap(685, 56);                                    // 我的队伍
        assertTrue(host.waitRequest(444, 8000));
        // The null check comes first because `Reach.names` iterates the field, and the team list
        // does not exist until 444 is answered.
        assertTrue(host.waitFor(8000, () -> GameHost.field(social, "teamList") != null
                && Reach.names(social, "teamList").equals(List.of("hero", "Alice"))));

        host.tap(750, 56);                                    // 附近队伍
        assertTrue(host.waitRequest(462, 8000));
        assertTrue(host.waitFor(8000, () -> GameHost.field(social, "nearTeamList") != null
                && Reach.names(social, "nearTeamList").equals(List.of("Dan"))));
        host.tap(440, 123);                                   // Dan's team
        assertTrue(host.waitRequest(450, 8000));
        assertEquals("0000000000001b5a", host.requests(450).get(0));     // team 7002
    }
}
