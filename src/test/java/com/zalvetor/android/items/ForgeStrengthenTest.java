package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;
import com.zalvetor.android.ui.window.UITianGong;

import org.junit.Test;

/**
 * The forge's strengthen tab (forge.txt): the Sword shows its next level's cost (16022), and
 * 强化装备, confirmed, strengthens it (16015) to level 2 for 30 of the 200 essence.
 */
public class ForgeStrengthenTest extends GameTest {
    @Test
    public void strengthenTheSword() throws Exception {
        host.enterScene("stubs/scenarios/items.txt", ForgeHelper.SCENE);
        UITianGong forge = ForgeHelper.open(host);
        ForgeHelper.tab(host, forge, ForgeHelper.STRENGTHEN, forge.m_tgListbox_QiangHua);
        ForgeHelper.row(host, 0);
        assertTrue(host.waitRequest(16022, 3000));
        assertEquals("000000", host.requests(16022).get(0));         // bag column, cell 0
        assertTrue(host.waitFor(2000, () -> "消耗精魂：30点".equals(forge.m_tgTextbox15.getText())));

        host.tap(105, 360);                                         // 强化装备
        host.confirm();
        assertTrue(host.waitRequest(16015, 3000));
        assertEquals("000000", host.requests(16015).get(0));
        assertTrue(host.waitFor(3000, () -> ForgeHelper.sword().m_strengthenLevel == 2 && host.requests(16022).size() == 2));
        assertEquals(170, ItemsHelper.role().m_jinghun);
        assertTrue(forge.m_tgTextbox07.getText().contains("170"));
    }
}
