/*
 * Static helpers for a 2D Android game: rectangle, circle and point tests, splitting and
 * font-based wrapping of strings, clamping and random numbers, byte-array resizing, bitmap loading
 * from streams, and drawing integers from a strip bitmap of digit glyphs through DWGraphics. The
 * only mutable state is the shared Random behind random() and getSequence(). The alignment bits
 * defined first are what the drawNumber overloads switch on, and drawNumber saves the graphics
 * clip before it starts and restores it once drawing is done.
 */
package com.zalvetor.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Alignment flags each occupy one bit so a horizontal and a vertical flag can be OR-ed together;
 * the combined constants below are those OR results.
 */
public class Tools {
	/**
	 * 左端，所有对象对齐其左端
	 */
	public static final int LEFT = 1 << 2;
	/**
	 * 右端，所有对象对齐其右端
	 */
	public static final int RIGHT = 1 << 3;
	/**
	 * 水平居中，所有的对象都在其中水平居中
	 */
	public static final int HCENTER = 1 << 0;

	/**
	 * 顶端，所有的对象都对齐其顶端。
	 */
	public static final int TOP = 1 << 4;
	/**
	 * 底端，所有的对象都对齐其底端
	 */
	public static final int BOTTOM = 1 << 5;
	/**
	 * 垂直居中，所有的对象都在其中垂直居中
	 */
	public static final int VCENTER = 1 << 1;

	/**
	 * drawNumber matches these combined values exactly in its switch, so any other bit mix falls
	 * to its default and is treated as a top-left position.
	 */
	public static final int HCENTER_VCENTER = 1 << 0 | 1 << 1;
	public static final int LEFT_VCENTER = 1 << 1 | 1 << 2;
	public static final int RIGHT_VCENTER = 1 << 1 | 1 << 3;

	public static final int LEFT_TOP = 1 << 2 | 1 << 4;
	public static final int RIGHT_TOP = 1 << 3 | 1 << 4;
	public static final int HCENTER_TOP = 1 << 0 | 1 << 4;

	public static final int LEFT_BOTTOM = 1 << 2 | 1 << 5;
	public static final int RIGHT_BOTTOM = 1 << 3 | 1 << 5;
	public static final int HCENTER_BOTTOM = 1 << 0 | 1 << 5;

	/**
	 * 红色
	 */
	public static final int RED = 0xffff0000;
	/**
	 * 白色
	 */
	public static final int WHITE = 0xffffffff;
	/**
	 * 蓝色
	 */
	public static final int BLUE = 0xff0000ff;
	/**
	 * 浅灰色
	 */
	public static final int LIGHT_GRAY = 0xffd3d3d3;
	/**
	 * 灰色
	 */
	public static final int GRAY = 0xff808080;
	/**
	 * 黑色
	 */
	public static final int BLACK = 0xff000000;

	/**
	 * 绿色
	 */
	public static final int GREEN = 0xff00ff00;

	/**
	 * 黄色
	 */
	public static final int YELLOW = 0xffffff00;

	/**
	 * 深黄色
	 */
	public static final int DEEP_YELLOW = 0xffffbb11;

	/**
	 * 品红
	 */
	public static final int MAGENTA = 0xffff00ff;
	/**
	 * 青色
	 */
	public static final int CYAN = 0xff00ffff;

	/**
	 * 深灰色
	 */
	public static final int DARK_GRAY = 0xffa9a9a9;

	public static final int ZHILI = 0xffddb956;

	public static final int LILIANG = 0xffd36060;

	public static final int MINJIE = 0xff60d3d3;

	public static final int JIQIAO = 0xff6065d3;

	public static final int JIAZU = 0xff7777ff;
	/**
	 * 粉色<br>
	 * R 255<br>
	 * G 192<br>
	 * B 203
	 */
	public static final int PINK = 0xffffc0cb;

	/**
	 * 橙色<br>
	 * R 255<br>
	 * G 153<br>
	 * B 0
	 */
	public static final int ORANGE = 0xffff9900;

	/**
	 * 紫色
	 */
	public static final int PURPLE = 0xffff00ff;

	/**
	 * These values equal the glyph indices 10 and 11 that drawNumber multiplies by the digit width
	 * to reach the plus and minus cells of the strip.
	 */
	public static final int NUM_SIGN_PLUS = 10;
	public static final int NUM_SIGN_MINUS = 11;

	public static final int ALPHA = 0x123456;

	public static final boolean DEBUG = false;
	public static final boolean DEBUG2 = false;

	public static final String DEBUG_STRING = "调试信息";

	/**
	 * 矩形 (x, y)-(x2, y2) 与矩形 (oX, oY)-(oX2, oY2) 是否相交
	 */
	public static boolean collide(int x, int y, int x2, int y2, int oX,
			int oY, int oX2, int oY2) {
		if (x < oX2 && x2 > oX && y < oY2
				&& y2 > oY) {
			return true;
		}
		return false;
	}

	public static boolean collide(float x, float y, float x2, float y2,
			float oX, float oY, float oX2, float oY2) {
		if (x < oX2 && x2 > oX && y < oY2
				&& y2 > oY) {
			return true;
		}
		return false;
	}

	/**
	 * Prints only while DEBUG is true; with DEBUG false as declared, this and the overload below
	 * do nothing.
	 */
	public static void debugPrintln(String msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}

	public static void debugPrintln(String filter, String msg) {
		if (DEBUG) {
			if (filter == null || filter.equals("")) {
				System.out.println(msg);
			} else {
				System.out.println("[" + filter + "]: " + msg);
			}
		}
	}

	/**
	 * 输出异常信息到标准输出流
	 * 
	 * @param ex
	 *            异常实例
	 */
	public static final void debug(Exception ex) {
		debugPrintln(ex.toString());
	}

	/**
	 * Pieces between consecutive separators come out empty and a leading separator gives an empty
	 * first piece, but a trailing separator adds nothing: "a,,b" gives a, "", b while "a,b," gives
	 * a, b. A null input returns null and an empty input returns a one-element array.
	 */
	public static String[] splitString(String string, char regex) {
		if (string == null) {
			return null;
		} else if (string.length() == 0) {
			return new String[] { string };
		}
		int start = 0;
		int end = 0;
		ArrayList<String> objs = new ArrayList<String>();
		while (end < string.length()) {
			while (end < string.length() && string.charAt(end) != regex) {
				end++;
			}
			String tmp = string.substring(start, end);
			objs.add(tmp);
			if (end < string.length() && string.charAt(end) == regex) {
				end++;
			}
			start = end;
		}

		String[] strings = new String[objs.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = objs.get(i).toString();
		}
		return strings;

	}

	/**
	 * Breaks at the flag character, at newlines, and, when trageticW is nonzero, wherever adding
	 * the next character's width would reach trageticW. The linewidth argument is the width
	 * already used on the first line. A first pass counts the breaks to size the array, and a
	 * second pass fills it.
	 */
	public static String[] splitString(String inf, DWFont font, char flag,
			int trageticW, int linewidth) {
		if (inf != null) {
			int startix = 0, endix = 0, i = 0, tmp_index = 1, is_n = linewidth;
			String str = inf;
			for (i = 0; i < str.length(); i++) {
				if (str.charAt(i) == flag || str.charAt(i) == '\n'
						|| (trageticW != 0 && is_n + font.charWidth(str.charAt(i)) >= trageticW)) {
					is_n = 0;
					tmp_index++;
				}
				is_n += font.charWidth(str.charAt(i));
			}
			String[] s_control = new String[tmp_index];
			i = 0;
			endix = 0;
			is_n = linewidth;
			// An empty input skips the fill loop, so this makes the result a single empty string
			// instead of a null entry.
			s_control[0] = "";
			while (endix < str.length()) {
				// The is_n == 0 test lets a fresh line take at least one character even if that
				// character alone is wider than trageticW, so the loop always advances.
				while (endix < str.length()
						&& str.charAt(endix) != flag
						&& str.charAt(endix) != '\n'
						&& (trageticW == 0 || is_n == 0 || trageticW != 0 && is_n
								+ font.charWidth(str.charAt(endix)) < trageticW)) {
					is_n += font.charWidth(str.charAt(endix));
					endix++;
				}
				s_control[i] = str.substring(startix, endix);

				i++;
				is_n = 0;
				if (endix < str.length() && (str.charAt(endix) == flag || str.charAt(endix) == '\n')) {
					endix++;
				}
				startix = endix;

			}
			// The counting pass can reserve more slots than the fill pass uses. For "ab|" it
			// counts two lines but fills only "ab", so the unused null tail is dropped here.
			while (s_control[s_control.length - 1] == null) {
				String[] s_tmp = new String[s_control.length - 1];
				arraycopy(s_control, 0, s_tmp, 0, s_tmp.length);
				s_control = null;
				s_control = s_tmp;
			}
			return s_control;
		} else {
			return null;
		}
	}

	public static void arraycopy(Object src, int index, Object dest,
			int destIndex, int length) {
		System.arraycopy(src, index, dest, destIndex, length);
	}

	/**
	 * Wraps greedily one character at a time against width w, and the final character is appended
	 * to the current line without a width test. With w 20 and 8-pixel characters, "abcd" becomes
	 * "ab" and "cd". Empty text returns an empty array.
	 */
	public static final String[] splitString(String text, int w, int x,
			DWFont font) {
		ArrayList<String> texts = new ArrayList<String>();
		String temp = "";
		for (int i = 0; i < text.length(); i++) {
			if (i == text.length() - 1) {
				texts.add(temp + text.substring(i, text.length()));
				break;
			}
			int amountW = (int) font.stringWidth(temp);
			int curW = (int) font.stringWidth(text.substring(i, i + 1));
			if (amountW + curW > w) {
				texts.add(temp);
				temp = text.substring(i, i + 1);
			} else {
				temp += text.substring(i, i + 1);
			}
		}
		String[] list = new String[texts.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = texts.get(i).toString();
		}
		return list;

	}

	/**
	 * Reversed bounds are swapped first, so limit(15, 10, 0) clamps to the range 0..10 and returns
	 * 10.
	 */
	public static int limit(int num, int min, int max) {
		if (min > max) {
			int tmp = min;
			min = max;
			max = tmp;
		}
		if (num <= max) {
			if (num < min) {
				num = min;
			}
		} else {
			num = max;
		}
		return num;
	}

	/**
	 * Returns the smallest power of two not below size, using the floor of the base-2 logarithm:
	 * 100 gives a floor of 6, 64 is below 100, so 128 is returned; 64 returns 64.
	 */
	public static int pow2(int size) {
		int small = (int) (Math.log(size) / Math.log(2));
		if ((1 << small) >= size) {
			return 1 << small;
		} else {
			return 1 << (small + 1);
		}
	}

	/**
	 * Tests bit number index counting from the least significant bit: num 5 (binary 101) with
	 * index 2 returns true, with index 1 false.
	 */
	public static final boolean getBitNum(long num, int index) {
		for (int i = 0; i < index; i++) {
			num >>= 1;
		}
		if ((num & 0x1l) == 0x1l) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A positive delta inserts delta zero bytes at index, and a negative delta removes -delta
	 * bytes starting at index. For {a,b,c,d} with index 1, delta 2 gives {a,0,0,b,c,d}, while
	 * delta -2 gives {a,d}.
	 */
	public static final byte[] resizeArray(byte[] array, int index, int delta) {
		byte tmp[] = array;
		int len = tmp.length;
		array = null;
		array = new byte[len + delta];
		System.arraycopy(tmp, 0, array, 0, index);
		if (delta > 0) {
			System.arraycopy(tmp, index, array, index + delta, len - index);
		} else {
			System.arraycopy(tmp, index - delta, array, index, len + delta
					- index);
		}
		tmp = null;
		return array;
	}

	/**
	 * 
	 * @param x1
	 *            要判断是否在圆内的坐标x轴
	 * @param y1
	 *            要判断是否在圆内的坐标y轴
	 * @param cirX
	 *            圆心x轴坐标
	 * @param cirY
	 *            圆心y轴坐标
	 * @param r
	 *            圆半径
	 * @return 是否在圆内
	 */
	public static final boolean isInCircle(float x1, float y1, float cirX,
			float cirY, float r) {
		double distance = distancePointToPoint(x1, y1, cirX, cirY);// 计算两点间距离
		// The comparison is strict, so a point exactly on the circle is outside.
		return distance < r;
	}

	/**
	 * Despite the parameter names, cirX and cirY are the rectangle's top-left corner; all four
	 * edges count as inside.
	 */
	public static final boolean isInRectangle(float x1, float y1, float cirX,
			float cirY, float w, float h) {
		if (x1 - cirX >= 0 && x1 - cirX <= w && y1 - cirY >= 0
				&& y1 - cirY <= h) {
			return true;
		} else {

			return false;
		}
	}

	/**
	 * 计算点是否在矩形范围内
	 * 
	 * @param x
	 *            需要判断的x坐标
	 * @param y
	 *            需要判断的y坐标
	 * @param rx1
	 *            矩形左上角x坐标
	 * @param ry1
	 *            矩形左上角y坐标
	 * @param rx2
	 *            矩形右下角x坐标
	 * @param ry2
	 *            矩形右下角y坐标
	 * @return 是否在矩形里面
	 */
	public static boolean pointInRectangle(float x, float y, float rx1,
			float ry1, float rx2, float ry2) {
		// Edges are inclusive, and the test expects rx1 <= rx2 and ry1 <= ry2; reversed corners
		// never match.
		if (x >= rx1 && x <= rx2 && y >= ry1 && y <= ry2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 计算点与点距离
	 * 
	 * @param x1
	 *            点1的X轴坐标
	 * @param y1
	 *            点1的Y轴坐标
	 * @param x2
	 *            点2的X轴坐标
	 * @param y2
	 *            点2的Y轴坐标
	 * @return 距离
	 */
	public static double distancePointToPoint(float x1, float y1, float x2,
			float y2) {
		return Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
	}

	/**
	 * Skips the square root, so compare the result with a squared radius to test range cheaply.
	 */
	public static float distanceSquare(float x1, float y1, float x2, float y2) {
		return ((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2));
	}

	/**
	 * A single generator, seeded from the clock, serves both random overloads and getSequence.
	 */
	private static Random rand = new Random(System.currentTimeMillis());

	/**
	 * Both bounds are inclusive and swapped if reversed: random(3, 5) reduces the draw modulo 3 to
	 * 0..2, then adds 3 to give 3..5.
	 */
	public static int random(int min, int max) {
		if (max < min) {
			int tmp = min;
			min = max;
			max = tmp;
		}
		int num = Math.abs(rand.nextInt()) % (max - min + 1);
		return num + min;
	}

	public static int random(int max) {
		// Returns a value from 0 to max inclusive.
		return Math.abs(rand.nextInt()) % (max + 1);
	}

	public static InputStream getResourceAndroidRes(Context context, int id) {
		// The caller owns the returned stream and must close it; createBinImage does so.
		return context.getResources().openRawResource(id);
	}

	/**
	 * Returns null when the stream is null. The stream is closed in every case.
	 */
	public static Bitmap createBinImage(InputStream is) {
		Bitmap bitmap = null;
		if (is != null) {
			byte[] data = null;
			int index = 0;
			int length = 0;
			try {
				length = 0;
				try {
					int size = is.available();
					// The buffer holds 20 more bytes than the stream and the data is read at
					// offset 8, leaving 8 bytes in front and 12 behind for the bytes written
					// below.
					data = new byte[size + 20];
					is.read(data, 8, size);
					// When byte 8, the first data byte, already equals the first byte of the
					// prefix written below, only the data range is decoded; otherwise the full
					// padded buffer from index 0 is decoded.
					if (data[8] == -119) {
						index = 8;
						length = size;
					} else {
						// 补全被去掉的 PNG 文件头和 IEND 结尾
						index = 0;
						data[index++] = (byte) -119;
						data[index++] = (byte) 80;
						data[index++] = (byte) 78;
						data[index++] = (byte) 71;
						data[index++] = (byte) 13;
						data[index++] = (byte) 10;
						data[index++] = (byte) 26;
						data[index++] = (byte) 10;
						length = size + 20;
						data[length - 1] = (byte) -126;
						data[length - 2] = (byte) 96;
						data[length - 3] = (byte) 66;
						data[length - 4] = (byte) -82;
						data[length - 5] = (byte) 68;
						data[length - 6] = (byte) 78;
						data[length - 7] = (byte) 69;
						data[length - 8] = (byte) 73;
						data[length - 9] = (byte) 0;
						data[length - 10] = (byte) 0;
						data[length - 11] = (byte) 0;
						data[length - 12] = (byte) 0;
						index = 0;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					is.close();
				} catch (IOException ioe) {
					showErrorMessage("CreatImage error!|path = ", ioe);
				}
			}

			if (data != null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 stores no alpha channel, so transparent pixels in the source lose their
				// transparency.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inInputShareable = true;
				opt.inPurgeable = true;
				opt.inTempStorage = new byte[12 * 1024];
				bitmap = BitmapFactory.decodeByteArray(data, index,
						length, opt);
			}
		}
		return bitmap;
	}

	public static void showErrorMessage(String message, Exception e) {

	}

	/**
	 * 从指定图片中指定位置画数字
	 * 
	 * @param g
	 * @param img
	 *            数字图片
	 * @param fixx
	 * @param fixy
	 * @param srcw
	 *            数字可见部分的宽度
	 * @param h
	 *            数字高度
	 * @param number
	 *            要绘制的数字
	 * @param interval
	 *            数字之间的间距
	 * @param anchor
	 *            绘制数字的对齐方式
	 * @param plus
	 *            是否绘制正负号
	 */
	public static void drawNumber(DWGraphics g, Bitmap img, int fixx, int fixy,
			int srcw, int h, long number, int interval, int anchor, boolean plus) {
		// The clip is saved here because each digit below replaces it with a single-cell clip; it
		// is restored at the end.
		float clip_x = g.getClipX();
		float clip_y = g.getClipY();

		float clip_width = g.getClipWidth();
		float clip_height = g.getClipHeight();
		long m;
		long num = Math.abs(number);
		byte nums[] = new byte[20];
		int digit = 0, i;
		// Collects digits least significant first; the loop stops once the quotient reaches zero,
		// so 0 still yields one digit and 305 gives nums {5,0,3} with digit 3.
		for (i = 0; i < 20; i++) {
			m = num % 10;
			num /= 10;
			nums[i] = (byte) m;
			if (num == 0) {
				digit = i + 1;
				break;
			}
		}
		int tempy = fixy;
		int tempx = fixx;
		// Moves the top-left corner so the whole run of digit cells lines up with the anchor;
		// anchors not listed keep fixx and fixy as the top-left.
		switch (anchor) {
		case (HCENTER_VCENTER):
			tempx = fixx - digit * (srcw + interval) / 2;
			tempy = fixy - h / 2;
			break;
		case (HCENTER_TOP):
			tempx = fixx - digit * (srcw + interval) / 2;
			break;
		case (HCENTER_BOTTOM):
			tempx = fixx - digit * (srcw + interval) / 2;
			tempy -= h;
			break;
		case (LEFT_BOTTOM):
			tempy -= h;
			break;
		case (RIGHT_BOTTOM):
			tempx -= (srcw + interval) * digit;
			tempy -= h;
			break;
		case (RIGHT_TOP):
			tempx -= (srcw + interval) * digit;
			break;
		default:
			break;
		}
		// Digit i goes in cell digit-i-1 from the left, clipped to that cell, and the strip is
		// shifted left by nums[i]*srcw so only that glyph shows. With srcw 10, interval 2 and 305
		// at x 0, the 5 lands in the cell at x 24 while the strip is drawn from x -26.
		for (i = 0; i < digit; i++) {
			g.setClip(tempx + (digit - i - 1) * (srcw + interval), tempy,
					srcw + interval, h);

			g.drawBitmap(img, tempx - nums[i] * srcw + (digit - i - 1)
					* (srcw + interval), tempy, TOP | LEFT);

		}

		// The sign cell sits just left of the first digit and shows glyph 10 for positive or 11
		// for negative; zero draws no sign.
		if (plus) {
			g.setClip(tempx - (srcw + interval), tempy, srcw + interval, h);
			if (number > 0) {
				g.drawBitmap(img, tempx - 10 * srcw - (srcw + interval), tempy,
						 TOP | LEFT);
			} else if (number < 0) {
				g.drawBitmap(img, tempx - 11 * srcw - (srcw + interval), tempy,
						TOP | LEFT);
			}
		}
		g.setClip(clip_x, clip_y, clip_width, clip_height);
	}


	/**
	 * Matches the overload above, except that the strip is drawn scaled to bitmap_width by
	 * bitmap_height. The cell width, height and interval are scaled to match, with the interval
	 * using scaleX.
	 */
	public static void drawNumber(DWGraphics g, Bitmap img, int fixx, int fixy,
            int srcw, int srch, float scaleX, float scaleY, long number, int src_interval, int anchor, boolean plus) {
		float bitmap_width = img.getWidth() * scaleX;
		float bitmap_height = img.getHeight() * scaleY ;

		
		float clip_x = g.getClipX();
		float clip_y = g.getClipY();

		float clip_width = g.getClipWidth();
		float clip_height = g.getClipHeight();
		long m;
		long num = Math.abs(number);
		byte nums[] = new byte[20];
		int digit = 0, i;
		
		for (i = 0; i < 20; i++) {
			m = num % 10;
			num /= 10;
			nums[i] = (byte) m;
			if (num == 0) {
				digit = i + 1;
				break;
			}
		}
		float tempy = fixy;
		float tempx = fixx;
		float w = srcw * scaleX;
		float h = srch * scaleY;
		float interval = src_interval * scaleX;
		switch (anchor) {
		case (HCENTER_VCENTER):
			tempx = fixx - digit * (w + interval) / 2;
			tempy = fixy - h / 2;
			break;
		case (HCENTER_TOP):
			tempx = fixx - digit * (w + interval) / 2;
			break;
		case (HCENTER_BOTTOM):
			tempx = fixx - digit * (w + interval) / 2;
			tempy -= h;
			break;
		case (LEFT_BOTTOM):
			tempy -= h;
			break;
		case (RIGHT_BOTTOM):
			tempx -= (w + interval) * digit;
			tempy -= h;
			break;
		case (RIGHT_TOP):
			tempx -= (w + interval) * digit;
			break;
		default:
			break;
		}
		for (i = 0; i < digit; i++) {
			g.setClip(tempx + (digit - i - 1) * (w + interval), tempy,
					w + interval, h);

			g.drawBitmap(img, tempx - nums[i] * w + (digit - i - 1)
					* (w + interval), tempy, bitmap_width, bitmap_height,
                    TOP | LEFT);

		}

		if (plus) {
			g.setClip(tempx - (w + interval), tempy, w + interval, h);
			if (number > 0) {
				g.drawBitmap(img, tempx - 10 * w - (w + interval), tempy,
						bitmap_width, bitmap_height, TOP | LEFT);
			} else if (number < 0) {
				g.drawBitmap(img, tempx - 11 * w - (w + interval), tempy,
						bitmap_width, bitmap_height, TOP | LEFT);
			}
		}
		g.setClip(clip_x, clip_y, clip_width, clip_height);
	}

	/**
	 * Matches the first overload, but the sign comes from a separate bitmap. It is drawn whenever
	 * that bitmap is non-null, whatever the sign of number.
	 */
	public static void drawNumber(DWGraphics g, Bitmap img, int fixx, int fixy,
			int srcw, int h, long number, int interval, int anchor, Bitmap sign) {

		float clip_x = g.getClipX();
		float clip_y = g.getClipY();

		float clip_width = g.getClipWidth();
		float clip_height = g.getClipHeight();
		long m;
		long num = Math.abs(number);
		byte nums[] = new byte[20];
		int digit = 0, i;
		for (i = 0; i < 20; i++) {
			m = num % 10;
			num /= 10;
			nums[i] = (byte) m;
			if (num == 0) {
				digit = i + 1;
				break;
			}
		}
		int tempy = fixy;
		int tempx = fixx;
		switch (anchor) {
		case (HCENTER_VCENTER):
			tempx = fixx - digit * (srcw + interval) / 2;
			tempy = fixy - h / 2;
			break;
		case (HCENTER_TOP):
			tempx = fixx - digit * (srcw + interval) / 2;
			break;
		case (HCENTER_BOTTOM):
			tempx = fixx - digit * (srcw + interval) / 2;
			tempy -= h;
			break;
		case (LEFT_BOTTOM):
			tempy -= h;
			break;
		case (RIGHT_BOTTOM):
			tempx -= (srcw + interval) * digit;
			tempy -= h;
			break;
		case (RIGHT_TOP):
			tempx -= (srcw + interval) * digit;
			break;
		default:
			break;
		}
		for (i = 0; i < digit; i++) {
			g.setClip(tempx + (digit - i - 1) * (srcw + interval), tempy,
					srcw + interval, h);
			g.drawBitmap(img, tempx - nums[i] * srcw + (digit - i - 1)
					* (srcw + interval), tempy, TOP
					| LEFT);
		}

		if (sign != null) {
			int sign_w = sign.getWidth();
			int sign_h = sign.getHeight();

			// The sign is right-aligned interval pixels left of the digits, and its bottom lines
			// up with the digit bottom even when it is taller than h.
			g.setClip(tempx - (sign_w + interval), tempy - (sign_h - h),
					sign_w + interval, sign_h);
			g.drawBitmap(sign, tempx - interval,
					tempy - (sign_h - h), TOP
							| RIGHT);

		}
		g.setClip(clip_x, clip_y, clip_width, clip_height);
	}

	/**
	 * 将 <code>String</code> 类型转型为 <code>long</code> 类型
	 * 
	 * @param str
	 *            要转型的字符串
	 * @return 转型的结果,若遇到异常则返回<strong>0</strong>
	 */
	public static long getLong(String str) {
		// Null, empty or non-numeric input makes Long.valueOf throw, and the catch leaves the
		// default in place.
		long retVal = 0;

		try {
			retVal = Long.valueOf(str).longValue();
		} catch (Exception exc) {
		} // 若遇到异常,则返回0

		return retVal;
	}

	/**
	 * Shortens with integer division, which truncates: 123456 gives 12万 and 250000000 gives 2亿.
	 * Values up to 9999, negatives included, are returned unchanged.
	 */
	public static String getMoney(long money) {
		String temp = "";
		if (money > 9999 && money < 100000000) {
			temp = String.valueOf(money / 10000).concat("万");
		} else if (money >= 100000000) {
			temp = String.valueOf(money / 100000000).concat("亿");
		} else {
			temp = String.valueOf(money);
		}
		return temp;
	}

	/**
	 * 用于打乱一个数组
	 * 
	 * @param no
	 *            要打乱的数组大小
	 * @return 乱序数组
	 */
	public static int[] getSequence(int no) {
		int sequence[] = new int[no];
		int i;

		for (i = 0; i < no; i++) {
			sequence[i] = i;
		} // for

		int p, tmp;

		// Swaps each position with a random index in 0..no-1. The result is always a permutation
		// of 0..no-1, and a size of 0 returns an empty array.
		for (i = 0; i < no; i++) {
			p = random(no - 1);
			tmp = sequence[i];
			sequence[i] = sequence[p];
			sequence[p] = tmp;
		} // for

		return sequence;
	}// getSequence

}
