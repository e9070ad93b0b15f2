/*
 * Drives each button of DemoActivity under Robolectric through a GameHost and checks the toast it
 * leaves behind. Each test starts the activity fresh in start(), clicks buttons by their label,
 * fills the dialog's fields by index through login(), and reads the latest toast's text. Reading
 * member info, refreshing the token and logging out only answer for a member once login has run
 * first.
 */
package com.dorrevik.activity.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each button of the demo screen, as DemoActivity joins it to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host and its own
     * activity.
     */
    private final GameHost host = new GameHost();

    @Before
    public void start() {
        host.start(DemoActivity.class);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fields 0 and 1 are the dialog's text fields in view-tree order: the name, then the password.
     */
    private void login(String name, String password) {
        host.click("dorrevik login dialog");
        host.type(0, name);
        host.type(1, password);
        host.click("Login");
    }

    @Test
    public void loginSignsInAndEmptyFieldIsRefused() {
        login("bob", "");
        assertEquals("login refused: name and password must not be empty", toast());
        login("bob", "secret");
        assertTrue(toast(), toast().startsWith("signed in as bob"));
    }

    @Test
    public void readMemberInfoAnswersForTheSignedInMemberOnly() {
        host.click("dorrevik read member info");
        assertEquals("refused: nobody is signed in", toast());
        login("bob", "secret");
        host.click("dorrevik read member info");
        assertTrue(toast(), toast().startsWith("member: bob"));
    }

    @Test
    public void tokenRefreshGivesANewToken() {
        login("bob", "secret");
        String before = toast();
        host.click("dorrevik token refresh");
        assertTrue(toast(), toast().startsWith("new token: "));
        // The token shown after the refresh must not appear in the sign-in toast that was read
        // before it.
        assertTrue(!before.contains(toast().substring("new token: ".length())));
    }

    @Test
    public void logoutClearsTheMember() {
        login("bob", "secret");
        host.click("dorrevik logout");
        assertEquals("bob signed out", toast());
        host.click("dorrevik read member info");
        assertEquals("refused: nobody is signed in", toast());
    }

    @Test
    public void paymentWithA14DigitOrderIsUnpaid() {
        host.click("dorrevik payment");
        // The pattern needs exactly fourteen digits between "order " and ": not paid"; anything
        // may follow.
        assertTrue(toast(), toast().matches("order \\d{14}: not paid.*"));
    }
}
