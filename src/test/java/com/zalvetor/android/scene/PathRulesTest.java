package com.zalvetor.android.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetor.android.utils.BinHeapAStar;

import org.junit.Test;

/** The path a tap on the ground walks (utils/BinHeapAStar on the scene's walk map, 0 = blocked). */
public class PathRulesTest {
    // 5 x 3 cells; column 2 is a wall in rows 0 and 1, so the way round is the gap at cell 12.
    private static final byte[] WALL = {
            1, 1, 0, 1, 1,
            1, 1, 0, 1, 1,
            1, 1, 1, 1, 1 };

    @Test
    public void thePathGoesRoundTheBlockedCells() {
        int[] path = BinHeapAStar.findPath(WALL, 5, 3, 0, 4);
        assertEquals(0, path[0]);
        assertEquals(4, path[path.length - 1]);
        assertTrue(contains(path, 12));
        assertFalse(contains(path, 2) || contains(path, 7));
        for (int i = 1; i < path.length; i++) {      // each step goes to a neighbouring cell
            assertTrue(Math.abs(path[i] % 5 - path[i - 1] % 5) <= 1 && Math.abs(path[i] / 5 - path[i - 1] / 5) <= 1);
        }
        // pixel (40, 35) on 16 x 16 cells of a 50-cell-wide map is row 2, column 2
        assertEquals(102, BinHeapAStar.convertXYtoPoint(40, 35, 16, 16, 50));
    }

    @Test
    public void aBlockedDestinationHasNoPathAndAnOpenLineIsStraight() {
        assertNull(BinHeapAStar.findPath(WALL, 5, 3, 0, 7));
        assertArrayEquals(new int[] { 10, 11, 12, 13, 14 }, BinHeapAStar.findPath(WALL, 5, 3, 10, 14));
        // cell 4 is open but walled in by 3, 8 and 9
        byte[] pocket = { 1, 1, 1, 0, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1 };
        assertNull(BinHeapAStar.findPath(pocket, 5, 3, 0, 4));
    }

    private static boolean contains(int[] path, int cell) {
        for (int c : path) if (c == cell) return true;
        return false;
    }
}
