/*
 * Opens the inbox through the HUD and takes two mails through reading, taking an attachment and
 * deleting. It checks each request body and the role's received-mail list, which mails() reads
 * directly. The Gift object is kept from the start, and its fields are checked as the answers
 * update it, so later asserts rely on that same instance staying in the list.
 */
package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.GameHost;
import com.zalvetor.android.GameTest;
import com.zalvetor.android.game.item.MailItem;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWButton;

import org.junit.Test;

import java.util.List;

/**
 * The HUD's mail icon opens the inbox; a mail is read, its attachment taken, another mail ticked and
 * deleted, then the first deleted from its details.
 */
public class MailTest extends GameTest {
    @Test
    public void inboxReadTakeAndDelete() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(22, 157);                                    // MAIL
        assertTrue(host.waitRequest(459, 8000));
        assertTrue(Reach.inboxShown(host));
        assertEquals(2, mails().size());
        MailItem gift = mails().get(0);
        assertEquals("Gift", gift.m_title);
        assertEquals("Sword", gift.m_item.m_name);
        assertEquals("03-15", mails().get(1).m_time);        // Hello, sent 2026-03-15

        host.tap(140, 149);                                   // the Gift row: read it
        assertTrue(host.waitRequest(40079, 8000));
        assertEquals("0000000000001f41", host.requests(40079).get(0));   // mail 8001
        // Reading sets the state to 2 on the object that has been held since the inbox loaded.
        assertEquals(2, gift.m_state);

        host.tap(487, 402);                                   // 收取附件
        assertTrue(host.waitRequest(7002, 8000));
        assertEquals("0000000000001f41", host.requests(7002).get(0));
        // Taking the attachment clears both the item and the money; the money is checked once the
        // item wait has passed.
        assertTrue(host.waitFor(8000, () -> gift.m_item == null));
        assertEquals(0, gift.m_money);

        host.tap(72, 228);                                    // tick Hello
        host.tap(233, 405);                                   // 删除
        assertTrue(host.waitRequest(460, 8000));
        assertEquals("00010000000000001f42", host.requests(460).get(0)); // 1 mail: 8002
        // Only Hello is removed. The remaining mail is Gift, whose item has already been taken,
        // hence null.
        assertEquals(1, mails().size());
        assertNull(mails().get(0).m_item);

        host.tap(140, 149);                                   // Gift again: deleted from its details
        Object mail = UIWindows.getInstance().m_mail;
        assertTrue(host.waitFor(8000, () -> GameHost.shown(GameHost.field(mail, "m_information_Frame"))));
        host.tapOn(GameHost.<DWButton[]>field(mail, "m_xq_but")[2]);   // 删除邮件
        // The count reaches two because the ticked delete sent the first 460; the second body
        // names mail 8001 instead of Hello's id.
        assertTrue(host.waitFor(8000, () -> host.requests(460).size() == 2));
        assertEquals("00010000000000001f41", host.requests(460).get(1));
    }

    /**
     * Reads the role's live list on every call, so sizes reflect the answers already applied.
     */
    private static List<MailItem> mails() {
        return DWGameManager.getInstance().m_role.m_recvMails;
    }
}
