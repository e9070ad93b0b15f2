/*
 * Static helpers for the UI. One group draws bevelled labels, framed window backgrounds, corner
 * brackets and selection highlights from fixed ARGB colors. Another group measures strings, clamps
 * integers and splits text into rows. The splitters break rows by the font's pixel widths and by a
 * break char, '`' by default, which is the same char hyperlink text uses as a row break.
 */
package com.zalvetor.android.uicontrols;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;

import java.util.Vector;

public class DWControlTools
{
	public static final char	CHANGE_ROW	= '`';

	/**
	 * Border colors from the outer ring to the inner one, one ring per entry.
	 */
	private static final int[]	COLOR_WIN_BORDER	= new int[] {0xFF580D00, 0xFFFFFFE1, 0xFF484232, 0xFF230200};

	/**
	 * Selected and normal labels differ only in the seven colors passed on.
	 */
	public static final void drawLabel(DWGraphics g, int x, int y, int w, int h, boolean isSel)
	{
		if (isSel)
		{
			drawLabel(g, x, y, w, h, 0xff180100, 0xffe0e16a, 0xff461a17, 0xffb6554d, 0xff92422e, 0xff753c2e, 0xff768768);
		}
		else
		{
			drawLabel(g, x, y, w, h, 0xff230200, 0xffd5c181, 0xff685a4b, 0xffdb867b, 0xffb37868, 0xff91685e, 0xff473218);
		}
	}

	private static final void drawLabel(DWGraphics g, int x, int y, int w, int h, int color1, int color2, int color3,
			int color4, int color5, int color6, int color7)
	{
		// Three outlines are drawn inset by 0, 1 and 2 pixels, then the inside from inset 3 gets a
		// top line, two fill bands and a bottom line. For h=20, h becomes 13: the top line is at
		// y+3, the upper band covers 6 rows from y+4, the lower band 7 rows from y+10, and the
		// bottom line lands at y+17.
		drawRect(g, x, y, w, h, color1, 0);
		drawRect(g, x, y, w, h, color2, 1);
		drawRect(g, x, y, w, h, color3, 2);
		x += 3;
		y += 3;
		w -= 6;
		h = h - 7;
		int height = h >> 1;
		g.setColor(color4);
		g.drawLine(x, y, x + w, y);
		y++;
		g.setColor(color5);
		g.fillRect(x, y, w + 1, height);
		g.setColor(color6);
		y += height;
		height = h - height;
		g.fillRect(x, y, w + 1, height);
		g.setColor(color5);
		// 底边：原始y + 原始h - 3
		y += height;
		g.drawLine(x, y, x + w, y);
	}

	public static void drawRect(DWGraphics g, int x, int y, int w, int h, int color, int interval)
	{
		// interval insets all four sides, so the box shrinks by twice the interval in each
		// dimension.
		g.setColor(color);
		g.drawRect(x + interval, y + interval, w - (interval << 1), h - (interval << 1));
	}

	public static void fillRect(DWGraphics g, int x, int y, int w, int h, int color, int interval)
	{
		// The fill is one pixel wider and taller than the drawRect outline for the same arguments.
		g.setColor(color);
		g.fillRect(x + interval, y + interval, w - (interval << 1) + 1, h - (interval << 1) + 1);
	}

	public static final void drawWindowBackgroud(DWGraphics g, int x, int y, int w, int h)
	{
		// Leaves the clip set to this window's rectangle. Ring i is inset by i pixels with width
		// w-2i-1, so the four rings nest inside each other.
		g.setClip(x, y, w, h);
		g.setColor(0xff3b2415);
		g.fillRect(x, y, w, h);

		int length = COLOR_WIN_BORDER.length;
		for (int i = 0; i < length; i++)
		{
			drawColorRect(g, x + i, y + i, w - (i << 1) - 1, h - (i << 1) - 1, COLOR_WIN_BORDER[i]);
		}
	}

	public static final void drawColorRect(DWGraphics g, int x, int y, int w, int h, int color)
	{
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	public final static void paintBox(DWGraphics g, int x, int y, int w, int h)
	{
		// Eight small rectangles form an L-shaped bracket 2 pixels in from each corner, drawn in
		// whatever color is already set.
		g.drawRect(x + 2, y + 2, 2, 4);
		g.drawRect(x + 2, y + 2, 4, 2);
		g.drawRect(x + w - 6, y + 2, 4, 2);
		g.drawRect(x + w - 4, y + 2, 2, 4);
											
		g.drawRect(x + 2, y + h - 6, 2, 4);
		g.drawRect(x + 2, y + h - 4, 4, 2);
		g.drawRect(x + w - 6, y + h - 4, 4, 2);
		g.drawRect(x + w - 4, y + h - 6, 2, 4);
	}

	public final static void paintSelItem(DWGraphics g, int x, int y, int w, int h)
	{
		// Two outlines, then a fill from inset 2.
		drawRect(g, x, y, w, h, 0xff946300, 0);
		drawRect(g, x, y, w, h, 0xffffd447, 1);
		fillRect(g, x, y, w, h, 0xff8c5a5a, 2);
	}

	public final static int getMaxWidth(String[] menus)
	{
		// Measures with the default font, not a passed one; null entries are skipped, and null or
		// empty input gives 0.
		if (menus == null || menus.length == 0)
		{
			return 0;
		}
		int maxWidth = 0;
		int tempW;
		int length = menus.length;
		for (int i = 0; i < length; i++)
		{
			String temp = menus[i];
			if (temp != null)
			{
				tempW = (int) DWFont.getDefaultFont().stringWidth(temp);
				if (tempW > maxWidth)
				{
					maxWidth = tempW;
				}
			}
		}
		return maxWidth;
	}

	/**
	 * Clamps the value into the range.
	 * <ul>
	 * <li>if num>min&&num<max, returns num;</li>
	 * <li>if num<=min, returns min;</li>
	 * <li>if num>min&&num>=max, returns max.</li>
	 * </ul>
	 */
	public static final int getMidNum(int num, int min, int max)
	{
		if (num > min)
		{
			if (num >= max)
			{
				return max;
			}
			return num;
		}
		return min;
	}

	public static String[] getStrArray(String content, DWFont font, int maxWidth)
	{
		return getStrArray(content, font, CHANGE_ROW, maxWidth);
	}

	public static String[] splitString(String inf, DWFont font, char tag, int width, int x)
	{
		// x is unused; this only forwards to cutString with width as the limit.
		return cutString(font, inf, width, tag);
	}

	/**
	 * Greedy split: a row ends when the next char would make it wider than length, or when the
	 * char is tag. The tag itself is dropped, while an overflowing char starts the next row. The
	 * last buffer is always added, so empty input gives one empty string and two tags in a row
	 * give an empty row.
	 */
	public static String[] cutString(DWFont sysFont, String sbsrc, int length, char tag)
	{
		String[] helpContext;
		Vector<String> strVector = new Vector<String>();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < sbsrc.length(); i++)
		{
			if (sysFont.stringWidth(sb.toString() + sbsrc.charAt(i)) > length || sbsrc.charAt(i) == tag)
			{
				strVector.add(sb.toString());
				sb.delete(0, sb.toString().length());
				if (sbsrc.charAt(i) != tag)
				{
					sb.append(sbsrc.charAt(i));
				}
			}
			else
			{
				sb.append(sbsrc.charAt(i));
			}
		}
		strVector.add(sb.toString());
		helpContext = new String[strVector.size()];
		strVector.copyInto(helpContext);
		return helpContext;
	}

	public static void arraycopy(Object src, int srcPos, Object dest, int destPos, int length)
	{
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	/**
	 * Breaks on tag or '\n' and by summed char widths. A char that overflows maxWidth starts the
	 * next row, and one that fills it exactly ends the current row: with maxWidth 30 and 10-pixel
	 * chars, "abcd" gives "abc" then "d". Null content returns null.
	 */
	public static String[] getStrArray(String content, DWFont font, char tag, int maxWidth)
	{
		if (content == null)
		{
			return null;
		}
		String[] temp = new String[30];

		int rowLength = 0, start = 0;
		int row = 0;
		char[] chars = content.toCharArray();
		char tempChar;
		char changeRow = '\n';
		int charlength;
		int sumW;
		for (int i = 0, size = content.length(); i < size; i++)
		{
			tempChar = chars[i];
			charlength = (int) font.charWidth(tempChar);
			sumW = rowLength + charlength;
			if (tempChar == tag || tempChar == changeRow)
			{
				if (i <= start)
				{
					temp[row] = "";
				}
				else
				{
					temp[row] = content.substring(start, i);
				}
				start = i + 1;
				rowLength = 0;
				row++;
			}
			else
			{
				if (sumW > maxWidth)
				{
					temp[row] = content.substring(start, i);
					start = i;
					rowLength = charlength;
					row++;
				}
				else if (sumW == maxWidth)
				{
					temp[row] = content.substring(start, i + 1);
					row++;
					start = i + 1;
					rowLength = 0;
				}
				else
				{
					rowLength += charlength;
				}
			}
			// 行数组已满时扩容
			if (row >= temp.length)
			{
				String[] _temp = new String[temp.length + 10];

				System.arraycopy(temp, 0, _temp, 0, temp.length);
				temp = null;
				temp = _temp;
			}
		}
		// Text after the last break becomes the final row.
		if (start < chars.length)
		{
			temp[row] = content.substring(start, content.length());
		}
		String[] result = new String[row + 1];
		for (int i = 0, length = result.length; i < length; i++)
		{
			result[i] = temp[i];
		}
		return result;
	}

}
