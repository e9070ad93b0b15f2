/*
 * Uses ForgeHelper to open the forge on the items and forge scenarios, switch to the strengthen
 * tab and pick the first row. It then presses the extract button. The preview request and the
 * confirmed extract request must both carry the Sword's guid as their whole payload.
 */
package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UITianGong;

import org.junit.Test;

/**
 * The forge's strengthen tab (forge.txt): 精魂抽取 on the Sword asks what it gives (16036), and,
 * confirmed, extracts its essence (16019): the Sword is back at level 0, essence 200 -> 240.
 */
public class ForgeExtractTest extends GameTest {
    @Test
    public void extractTheSwordsSpirit() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", ForgeHelper.SCENE);
        UITianGong forge = ForgeHelper.open(host);
        ForgeHelper.tab(host, forge, ForgeHelper.STRENGTHEN, forge.m_tgListbox_QiangHua);
        ForgeHelper.row(host, 0);
        // The extract tap is delayed until the grid holds data, so that it happens with the Sword
        // already selected.
        assertTrue(host.waitFor(3000, () -> forge.m_tgGrid03.m_data != null));

        host.tap(230, 360);                                         // 精魂抽取
        assertTrue(host.waitRequest(16036, 3000));
        assertEquals(ForgeHelper.SWORD, host.requests(16036).get(0));
        host.confirm();
        assertTrue(host.waitRequest(16019, 3000));
        assertEquals(ForgeHelper.SWORD, host.requests(16019).get(0));
        // Both the role's essence and the Sword's level must change before the window's essence
        // text is checked.
        assertTrue(host.waitFor(3000, () -> ItemsHelper.role().m_jinghun == 240 && ForgeHelper.sword().m_strengthenLevel == 0));
        assertTrue(host.waitFor(2000, () -> forge.m_tgTextbox07.getText().contains("240")));
    }
}
