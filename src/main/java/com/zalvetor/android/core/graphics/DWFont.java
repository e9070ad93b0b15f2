/*
 * Builds one anti-aliased TextPaint per pixel size in the DWGameManager.FONT_COMMON family. It
 * caches each by size and answers width and height queries from that paint and metrics read once.
 * Instances come only from getFont, because the constructor is private.
 */
package com.zalvetor.android.core.graphics;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.zalvetor.android.DWGameManager;

import java.util.HashMap;

/**
 * 字体：一个固定字号的 TextPaint。同一字号只建一个对象，所有使用者共用它的画笔，
 * DWGraphics 在画字前会改它的颜色和样式。
 */
public class DWFont {
	public static final int DEFAULT_SIZE = 20;

	/**
	 * Guarded by getFont's class lock; entries are never removed, so each size keeps one font for
	 * the life of the process.
	 */
	private static final HashMap<Integer, DWFont> s_fonts = new HashMap<Integer, DWFont>();

	private final TextPaint m_paint;
	private final Typeface m_typeface;
	private final int m_size;
	/**
	 * Read once in the constructor, after the typeface and text size are set; later changes to the
	 * shared paint do not update it.
	 */
	private final Paint.FontMetrics m_metrics;

	private DWFont(int size) {
		m_size = size;
		m_typeface = Typeface.create(DWGameManager.FONT_COMMON, Typeface.NORMAL);
		m_paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		m_paint.setTypeface(m_typeface);
		m_paint.setTextSize(size);
		m_metrics = m_paint.getFontMetrics();
	}

	public static DWFont getDefaultFont() {
		return getFont(DEFAULT_SIZE);
	}

	/**
	 * The font of this pixel size, made on first use and cached.
	 */
	public static synchronized DWFont getFont(int size) {
		DWFont font = s_fonts.get(size);
		if (font == null) {
			font = new DWFont(size);
			s_fonts.put(size, font);
		}
		return font;
	}

	public float stringWidth(String str) {
		return m_paint.measureText(str);
	}

	public float charWidth(char c) {
		return m_paint.measureText(String.valueOf(c));
	}

	/**
	 * Line height in whole pixels (ascent to descent, rounded up).
	 */
	public int getHeight() {
		// ascent is negative, so descent minus ascent adds both parts. For example, ascent -18.6
		// and descent 4.9 give 23.5, returned as 24.
		return (int) Math.ceil(getFontHeight());
	}

	public float getFontHeight() {
		return m_metrics.descent - m_metrics.ascent;
	}

	public int getFontSize() {
		return m_size;
	}

	/**
	 * ascent is negative (above the baseline), descent positive.
	 */
	public Paint.FontMetrics getFontMetrics() {
		return m_metrics;
	}

	public TextPaint getPaint() {
		return m_paint;
	}

	public Typeface getTypeface() {
		return m_typeface;
	}
}
