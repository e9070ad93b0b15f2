package com.zalvetor.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;

/** The NPC's marriage function opens the propose form; a name is proposed to; a proposal that arrives is accepted. */
public class MarriageTest extends GameTest {
    @Test
    public void proposeFromTheNpcAndAnswerAProposal() throws Exception {
        host.enterScene("stubs/scenarios/social.txt");
        host.tap(260, 175);                                   // the Elder
        assertTrue(host.waitRequest(509, 8000));
        host.waitMs(800);
        host.tap(272, 218);                                   // Marriage
        assertTrue(host.waitRequest(1020, 8000));
        assertEquals("00026d31", host.requests(1020).get(0)); // the function's id "m1"
        host.waitMs(800);
        host.tap(236, 389);                                   // 确定 with no name
        assertTrue(Reach.toast(host, "配偶名称不能为空"));
        host.tap(338, 192);
        host.text("Alice");
        host.tap(236, 389);                                   // 确定
        assertTrue(host.waitRequest(1022, 8000));
        assertEquals("0005416c696365", host.requests(1022).get(0));
        assertTrue(Reach.toast(host, "求婚申请已发出"));
        host.waitMs(1500);                                    // Alice's proposal (1024) arrives
        host.tap(270, 323);                                   // 同意
        assertTrue(host.waitRequest(1025, 8000));
        assertEquals("0100000000000007d1", host.requests(1025).get(0));   // yes, to 2001
    }
}
