/*
 * Checks UIBag's static formatters directly, with no scene or host. They cover name and quality
 * colours by quality, second counts as text in two styles, and money grouped by thousands.
 */
package com.zalvetor.android.items;

import static org.junit.Assert.assertEquals;

import com.zalvetor.android.ui.window.UIBag;

import org.junit.Test;

/** UIBag's formats: quality colours, durations, money. */
public class ItemsRulesTest {
    @Test
    public void qualityColours() {
        assertEquals("00BBFF", UIBag.getNameColor(2));
        assertEquals("FFFFFF", UIBag.getNameColor(9));         // unknown quality
        assertEquals(0xFFFF3300, UIBag.getQualityColor((byte) 6));
    }

    @Test
    public void durations() {
        // 90061 s is 86400 (one day) plus 3661, which is 1 h, 1 min and 1 s. Style 2 turns 3725
        // into 01:02:05.
        assertEquals("1天1小时1分1秒", UIBag.getTime(90061, (byte) 0));
        assertEquals("5分0秒", UIBag.getTime(300, (byte) 0));
        assertEquals("01:02:05", UIBag.getTime(3725, (byte) 2));
    }

    @Test
    public void money() {
        assertEquals("1,234,567", UIBag.splitMoney(1234567));
        assertEquals("999", UIBag.splitMoney(999));
        assertEquals("-1,000", UIBag.splitMoney(-1000));
    }
}
