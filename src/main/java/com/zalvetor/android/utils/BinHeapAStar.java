/*
 * Finds a shortest grid path with A* over a flat byte map, where a cell index is row times width
 * plus column and a zero byte marks a blocked cell. findPath resets the shared static state
 * through init, then repeatedly moves the lowest-F node from the open list (a binary min-heap)
 * into the unordered close list and scores its up to eight neighbours through analyseAround and
 * analyseNode. Once the destination is closed, getPath follows parent ids back through the close
 * list. Every search uses the same static arrays and counters, so only one search may run at a
 * time.
 */
package com.zalvetor.android.utils;

import java.lang.reflect.Array;

public class BinHeapAStar {
    /**
     * Only zero blocks a cell, so any other byte value, including a negative one, is walkable.
     */
    public static boolean isBlocked(int value) {
        return value == 0;
    }

    /**
     * Converts pixel coordinates to a cell index, e.g. x=70, y=45 with 32x32 tiles and width 10
     * gives (45/32)*10 + 70/32 = 10 + 2 = 12.
     */
    final public static int convertXYtoPoint(int x, int y, int tile_w2, int tile_h2, int m_nMapWidth) {
        return (y / tile_h2) * m_nMapWidth + (x / tile_w2);
    }

    /**
     * Cost of an orthogonal step, and also the multiplier for the Manhattan heuristic.
     */
    private static final int G_VALUE_1 = 100;

    /**
     * Cost of a diagonal step, used for the four diagonal neighbours in analyseAround.
     */
    private static final int G_VALUE_2 = 141;

    /**
     * Starting row count for both lists; they double when full.
     */
    public static final int SIZE = 40;

    private static int s_map_width;

    private static byte[] s_maps;

    private static int s_map_height;

    private static int s_dest;

    private static int s_start;

    // Binary min-heap on F_VALUE, root at index 1
    private static int[][] s_open_list;

    /**
     * Next free heap slot, so the heap holds count - 1 nodes and a value of 1 means it is empty.
     */
    private static int s_open_list_count = 1;

    /**
     * Closed nodes in insertion order; the destination, once found, is the last entry, which
     * getPath relies on.
     */
    private static int[][] s_close_list;

    private static int s_close_list_count = 0;

    /**
     * Node being expanded; analyseNode reads its id and G from here, so setCurNode must run before
     * analyseAround.
     */
    private static int[] s_cur_node = new int[5];

    private static boolean s_dest_in_closelist = false;

    /**
     * Column offsets into each 5-int node row.
     */
    private static final int NODE_ID = 0;

    private static final int F_VALUE = 1;

    private static final int H_VALUE = 2;

    private static final int G_VALUE = 3;

    private static final int PARENT_ID = 4;

    private static void init(byte[] map, int map_w, int map_h, int start, int dest) {
        s_maps = null;
        s_maps = map;
        s_map_height = map_h;
        s_map_width = map_w;
        s_start = start;
        s_dest = dest;
        s_open_list_count = 1;
        s_close_list_count = 0;
        // Lists are allocated once and kept across searches, so a grown list stays large; only the
        // counts are reset.
        if (s_open_list == null) {
            int[] i1 = { SIZE, 5 };
            s_open_list = (int[][]) Array.newInstance(int.class, i1);
        }
        if (s_close_list == null) {
            int[] i2 = { SIZE, 5 };
            s_close_list = (int[][]) Array.newInstance(int.class, i2);
        }
        s_dest_in_closelist = false;
        // Seeds the heap with the start, G 0, parent -1 and a Manhattan heuristic, e.g. width 10,
        // start 0, dest 23: (2 rows + 3 cols) * 100 = 500.
        addToOpenList(s_start, (Math.abs(s_dest / s_map_width - s_start / s_map_width) + Math.abs(s_dest % s_map_width - s_start % s_map_width)) * G_VALUE_1, 0, -1);
    }

    private static void addToOpenList(int id, int h_value,
            int g_value,
            int parent_id) {
        int tmp_id;
        int[] tmp;
        // Grows the heap first, because the write below goes to slot s_open_list_count.
        resizeOpenlist();
        tmp_id = s_open_list_count;
        s_open_list[tmp_id][NODE_ID] = id;
        s_open_list[tmp_id][H_VALUE] = h_value;
        s_open_list[tmp_id][G_VALUE] = g_value;
        s_open_list[tmp_id][F_VALUE] = h_value + g_value;
        s_open_list[tmp_id][PARENT_ID] = parent_id;
        // Post-increment leaves tmp_id on the new slot while the count moves past it.
        tmp_id = s_open_list_count++;
        // Sift-up; using <= lets a new node move above a parent with equal F.
        while (tmp_id > 1 && s_open_list[tmp_id][F_VALUE] <= s_open_list[tmp_id / 2][F_VALUE]) {
            tmp = s_open_list[tmp_id];
            s_open_list[tmp_id] = s_open_list[tmp_id / 2];
            s_open_list[tmp_id / 2] = tmp;
            tmp_id = tmp_id / 2;
        }
    }

    private static void removeFromOpenList() {
        int[] tmp = null;
        // Copies the last node's values into the root instead of swapping rows; the old last row
        // then lies beyond the count and is ignored. Callers must ensure the heap is not empty.
        s_open_list[1][NODE_ID] = s_open_list[s_open_list_count - 1][NODE_ID];
        s_open_list[1][H_VALUE] = s_open_list[s_open_list_count - 1][H_VALUE];
        s_open_list[1][G_VALUE] = s_open_list[s_open_list_count - 1][G_VALUE];
        s_open_list[1][F_VALUE] = s_open_list[s_open_list_count - 1][F_VALUE];
        s_open_list[1][PARENT_ID] = s_open_list[s_open_list_count - 1][PARENT_ID];
        s_open_list_count--;
        int tmp_maxvalue_index = 1;
        // Runs only while both children exist, moving the node to the smaller of itself and its
        // children, with ties going to the child.
        while (tmp_maxvalue_index * 2 + 1 < s_open_list_count) {
            int index = tmp_maxvalue_index;
            if (s_open_list[tmp_maxvalue_index][F_VALUE] >= s_open_list[tmp_maxvalue_index * 2][F_VALUE]) {
                index = tmp_maxvalue_index * 2;
            }

            if (s_open_list[index][F_VALUE] >= s_open_list[tmp_maxvalue_index * 2 + 1][F_VALUE]) {
                index = tmp_maxvalue_index * 2 + 1;
            }

            if (index != tmp_maxvalue_index) {
                tmp = s_open_list[tmp_maxvalue_index];
                s_open_list[tmp_maxvalue_index] = s_open_list[index];
                s_open_list[index] = tmp;
                tmp_maxvalue_index = index;
            } else {
                break;
            }
        }
        // Handles a lone left child, which the loop above never looks at.
        if (tmp_maxvalue_index * 2 < s_open_list_count && s_open_list[tmp_maxvalue_index][F_VALUE] >= s_open_list[tmp_maxvalue_index * 2][F_VALUE]) {
            tmp = s_open_list[tmp_maxvalue_index];
            s_open_list[tmp_maxvalue_index] = s_open_list[tmp_maxvalue_index * 2];
            s_open_list[tmp_maxvalue_index * 2] = tmp;
        }
        return;
    }

    private static void resizeOpenlist() {
        if (s_open_list_count >= s_open_list.length) {
            int[] temp_size = { s_open_list.length << 1, 5 };
            int[][] temp = (int[][]) Array.newInstance(int.class, temp_size);
            // Copies row references into the larger array; rows past the old length are fresh
            // zeroed rows.
            System.arraycopy(s_open_list, 0, temp, 0, s_open_list.length);
            s_open_list = temp;
        }
    }

    private static void addToCloseList(int[] node) {
        resizeCloselist();
        // Copies values, since the passed node is the reused s_cur_node.
        s_close_list[s_close_list_count][NODE_ID] = node[0];
        s_close_list[s_close_list_count][F_VALUE] = node[1];
        s_close_list[s_close_list_count][G_VALUE] = node[3];
        s_close_list[s_close_list_count][H_VALUE] = node[2];
        s_close_list[s_close_list_count][PARENT_ID] = node[PARENT_ID];
        s_close_list_count++;
    }

    private static void resizeCloselist() {
        if (s_close_list_count >= s_close_list.length) {
            int[] i3 = { s_close_list.length << 1, 5 };
            int[][] temp = (int[][]) Array.newInstance(int.class, i3);
            System.arraycopy(s_close_list, 0, temp, 0, s_close_list.length);
            s_close_list = temp;
        }
    }

    private static boolean isCloseListContainNode(int id) {
        int i;
        boolean flag = false;
        // Linear scan, so each membership test costs time proportional to the closed count.
        for (i = 0; i < s_close_list_count; i++) {
            if (s_close_list[i][NODE_ID] == id) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private static void setCurNode(int[] node) {
        // Takes a copy of the root before removeFromOpenList overwrites it.
        node[NODE_ID] = s_open_list[1][NODE_ID];
        node[G_VALUE] = s_open_list[1][G_VALUE];
        node[H_VALUE] = s_open_list[1][H_VALUE];
        node[F_VALUE] = s_open_list[1][F_VALUE];
        node[PARENT_ID] = s_open_list[1][PARENT_ID];
    }

    private static void analyseAround(int[] node) {
        // Up and down need no column check, because analyseNode drops ids outside the map.
        analyseNode(node[0] - s_map_width, G_VALUE_1);
        analyseNode(node[0] + s_map_width, G_VALUE_1);
        // Right-side moves are skipped in the last column so they don't wrap to the next row, e.g.
        // width 10, node 19 skips 20, 10 and 30.
        if (node[0] % s_map_width != s_map_width - 1) {
            analyseNode(node[0] + 1, G_VALUE_1);
            analyseNode(node[0] - s_map_width + 1, G_VALUE_2);
            analyseNode(node[0] + s_map_width + 1, G_VALUE_2);
        }
        // Left-side moves are skipped in column 0 for the same reason.
        if (node[0] % s_map_width != 0) {
            analyseNode(node[0] - 1, G_VALUE_1);
            analyseNode(node[0] - s_map_width - 1, G_VALUE_2);
            analyseNode(node[0] + s_map_width - 1, G_VALUE_2);
        }
    }

    private static void analyseNode(int id, int giScore) {
        int tmp_g_value;
        int tmp_h_value;
        int tmp_parent_id;
        // Drops ids that are out of range, already closed or blocked.
        if (id < 0 || id >= s_maps.length || isCloseListContainNode(id) || isBlocked(s_maps[id])) {
            return;
        }

        boolean contain = false;
        for (int i = 1; i < s_open_list_count; i++) {
            if (s_open_list[i][NODE_ID] == id) {
                contain = true;
                // Relaxes an open node when this route gives a lower G, then re-parents it and
                // sifts it up, since its F can only fall.
                if (s_cur_node[G_VALUE] + giScore < s_open_list[i][G_VALUE]) {
                    s_open_list[i][G_VALUE] = s_cur_node[G_VALUE] + giScore;
                    s_open_list[i][F_VALUE] = s_open_list[i][G_VALUE] + s_open_list[i][H_VALUE];
                    s_open_list[i][PARENT_ID] = s_cur_node[NODE_ID];
                    int index = i;
                    int[] tmp;
                    while (index > 1 && s_open_list[index][F_VALUE] <= s_open_list[index / 2][F_VALUE]) {
                        tmp = s_open_list[index];
                        s_open_list[index] = s_open_list[index / 2];
                        s_open_list[index / 2] = tmp;
                        index /= 2;
                    }
                }
                break;
            }
        }
        if (!contain) {
            tmp_g_value = s_cur_node[G_VALUE] + giScore;
            // The new node's H is its Manhattan distance to the destination times 100.
            tmp_h_value = (Math.abs(s_dest / s_map_width - id / s_map_width) + Math.abs(s_dest % s_map_width - id % s_map_width)) * G_VALUE_1;
            tmp_parent_id = s_cur_node[NODE_ID];
            addToOpenList(id, tmp_h_value, tmp_g_value, tmp_parent_id);
        }
        return;
    }

    private static int[] getPath(int[][] close_list, int close_list_count) {
        // Path nodes are distinct close entries, so close_list_count bounds the length.
        int[] tmp = new int[close_list_count];
        int tmp_count = 0;
        int[] cursor_node = close_list[close_list_count - 1];
        // Walks parent ids back from the destination until reaching the start, searching the close
        // list linearly at each step.
        while (cursor_node[0] != s_start) {
            tmp[tmp_count++] = cursor_node[0];
            for (int i = 0; i < close_list_count; i++) {
                if (close_list[i][NODE_ID] == cursor_node[PARENT_ID]) {
                    cursor_node = close_list[i];
                    break;
                }
            }
        }
        tmp[tmp_count++] = s_start;
        int[] path = new int[tmp_count];
        // Reverses the collected ids, e.g. closed start 0, 11 (parent 0), 22 (parent 11) give tmp
        // [22, 11, 0] and path [0, 11, 22]. If start equals dest, the path is just [start].
        for (int j = 0; j < tmp_count; j++) {
            path[j] = tmp[tmp_count - 1 - j];
        }
        return path;
    }

    public static int[] findPath(byte[] map, int map_w, int map_h, int start, int dest) {
        int[] path = null;
        // A null map, a dest at or past the map end or a blocked dest returns null without
        // searching.
        if (map == null || dest >= map.length || isBlocked(map[dest])) {
            return path;
        }

        try {

            init(map, map_w, map_h, start, dest);

            // Stops once the destination is closed or the heap is empty, in which case the result
            // stays null.
            while (!s_dest_in_closelist && s_open_list_count > 1) {
                setCurNode(s_cur_node);
                removeFromOpenList();
                addToCloseList(s_cur_node);
                if (s_cur_node[0] == s_dest) {
                    s_dest_in_closelist = true;
                    // The continue re-tests the loop condition, which now ends the search.
                    continue;
                }
                analyseAround(s_cur_node);
            }
            if (s_dest_in_closelist) {
                path = getPath(s_close_list, s_close_list_count);
            }
        } catch (Exception e) {
        }
        return path;
    }

}
