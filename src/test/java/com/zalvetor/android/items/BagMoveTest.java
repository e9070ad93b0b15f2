package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.GameTest;

import org.junit.Test;

/** Moving an item between bag cells: a long-press drag asks the server to swap the two cells. */
public class BagMoveTest extends GameTest {
    @Test
    public void draggingAnItemToAnotherCellMovesIt() throws Exception {
        host.enterScene("stubs/scenarios/items.txt");
        host.tap(278, 437);                                  // HUD bag
        host.tap(120, 100);                                  // the Helmet off first: to bag cell 3
        host.tap(310, 400);
        assertTrue(host.waitFor(3000, () -> "Helmet".equals(ItemsHelper.itemAt(0, 3))));
        // cell 3 -> cell 5: the dragged icon, and the drop point, is 48 px up and left of the finger
        host.longDrag(648, 135, 448 + 48, 202 + 48);
        assertTrue(host.waitRequest(16001, 3000));
        assertEquals("00000300" + "0005", host.requests(16001).get(0));
        assertTrue(host.waitFor(3000, () -> "Helmet".equals(ItemsHelper.itemAt(0, 5))));
        assertNull(ItemsHelper.itemAt(0, 3));
    }
}
