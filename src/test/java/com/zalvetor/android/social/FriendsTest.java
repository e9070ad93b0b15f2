/*
 * Opens the social window from the HUD and checks that 429 asks for the first friend page with
 * Alice and Bob listed. It then adds Carol by name with 433 and deletes Alice from her row's menu
 * with 422. Each change is confirmed by polling the friend list's names until the answer has been
 * applied.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.UIWindows;

import org.junit.Test;

import java.util.List;

/** The HUD's social button lists the friends; a friend is added by name and one is deleted from its row's menu. */
public class FriendsTest extends GameTest {
    @Test
    public void friendsAreListedAddedByNameAndDeleted() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(459, 437);                                   // SOCIAL
        assertTrue(host.waitRequest(429, 8000));
        assertEquals("000000000000000005", host.requests(429).get(0));   // friends, page 0, 5 a page
        Object social = UIWindows.getInstance().m_social;
        assertTrue(host.waitFor(8000, () -> Reach.names(social, "m_social_friend_list").equals(List.of("Alice", "Bob"))));
        // A short pause before the taps below, which hit fixed screen coordinates.
        host.waitMs(500);

        host.tap(667, 383);                                   // 添加好友
        host.tap(610, 212);
        host.text("Carol");
        host.tap(700, 255);                                   // 确定
        assertTrue(host.waitRequest(433, 8000));
        assertEquals("0000054361726f6c", host.requests(433).get(0));     // friend, "Carol"
        assertTrue(host.waitFor(8000, () -> Reach.names(social, "m_social_friend_list").contains("Carol")));

        // These are screen positions, so they reach Alice's row and its menu entry only while the
        // window keeps its layout.
        host.tap(440, 123);                                   // Alice's row
        host.tap(600, 389);                                   // 删除好友
        assertTrue(host.waitRequest(422, 8000));
        assertEquals("0000000000000007d1", host.requests(422).get(0));   // friend, id 2001
        assertTrue(host.waitFor(8000, () -> !Reach.names(social, "m_social_friend_list").contains("Alice")));
        // The list is checked not to have been emptied entirely by the delete.
        assertFalse(Reach.names(social, "m_social_friend_list").isEmpty());
    }
}
