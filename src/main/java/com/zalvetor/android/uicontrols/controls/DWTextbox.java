/*
 * Shows text, which may contain hyperlink markup, in one of three layouts picked by the
 * constructor: a fixed rectangle, a fixed width that grows in height, or a single line sized to
 * the text. setText does all the layout work. It builds a hyperlink renderer or splits plain text
 * into lines, sets the actual and shown sizes, and in rectangle mode adds or removes a scroll bar.
 * render and renderLimits draw using m_offset_x and m_offset_y; logic moves the first as a
 * horizontal marquee and doScroll moves the second. doClick finds which hyperlink was hit and
 * stores it for the getters.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWAbsHyperlink;
import com.zalvetor.android.uicontrols.DWControlTools;
import com.zalvetor.android.uicontrols.DWHyperlink;

/**
 * 文本类<br>
 * 支持单行、多行文本显示<br>
 * 支持滚动条<br>
 * 支持富文本
 */
public class DWTextbox extends DWControl {

	/**
	 * 文本显示类型为固定矩形框
	 */
	private static final byte TEXT_TYPE_RECT = 0;

	/**
	 * 文本显示类型为固定宽度
	 */
	private static final byte TEXT_TYPE_WIDTH = 1;

	/**
	 * 文本显示类型为显示单行文本
	 */
	private static final byte TEXT_TYPE_SINGLE = 2;

	/**
	 * m_contents 多行文本
	 */
	private String[] m_contents = null;

	/**
	 * m_hyperlink 超链接类
	 */
	private DWAbsHyperlink m_hyperlink = null;

	/**
	 * m_scrollbar 滚动条
	 */
	private DWScrollBar m_scrollbar = null;

	/**
	 * m_offset_x 渐变时x轴偏移值
	 */
	private float m_offset_x = 0.0f;

	/**
	 * m_offset_y 滚动时y轴偏移值
	 */
	private float m_offset_y = 0.0f;

	/**
	 * 字体
	 */
	private DWFont m_font = DWFont.getDefaultFont();

	/**
	 * Number of logic() ticks the marquee pauses, both before it starts and after it reaches the
	 * end.
	 */
	private final int STOP_TIME = 10;

	/**
	 * m_stop_time 进入渐变效果的停顿时间
	 */
	private int m_stop_time = STOP_TIME;

	/**
	 * m_wait_time 渐变完毕的等待时间
	 */
	private int m_wait_time = 0;

	/**
	 * m_hyperlink_type 当前选中超链接的类型
	 */
	private char m_hyperlink_type = 0;

	/**
	 * m_hyperlink_key 当前选中超链接的键值
	 */
	private String m_hyperlink_key = null;

	/**
	 * m_hyperlink_content 当前选中超链接的显示值
	 */
	private String m_hyperlink_content = null;

	/**
	 * m_text 文本内容
	 */
	private String m_text = null;

	/**
	 * m_text_type 文本显示类型
	 */
	private byte m_text_type = TEXT_TYPE_RECT;

	/**
	 * 构造方法<br>
	 * 指定文本显示类型为：显示单行文本
	 * 
	 * @param text
	 *            文本内容，文本中可使用“`”键做换行标记
	 * @see DWControlTools
	 */
	public DWTextbox(String text) {
		// The layout type must be set before setText, because setText switches on it; setFont
		// relies on the same stored type.
		m_text_type = TEXT_TYPE_SINGLE;
		setText(text);
	}

	/**
	 * 构造方法<br>
	 * 指定文本显示类型为：显示固定宽度的文本
	 * 
	 * @param text
	 *            文本内容
	 * @param x
	 *            左上角X
	 * @param y
	 *            左上角Y
	 * @param w
	 *            控件宽度，在此宽度上做文本换行
	 */
	public DWTextbox(String text, int x, int y, int w) {
		m_text_type = TEXT_TYPE_WIDTH;
		setPoint(x, y);
		// In width mode setText replaces this height of 500 with the measured text height.
		setShowWideHigh(w, 500);
		setText(text);
	}

	/**
	 * 构造方法<br>
	 * 指定文本显示类型为：显示固定矩形框的文本
	 * 
	 * @param text
	 *            文本内容
	 * @param x
	 *            左上角X
	 * @param y
	 *            左上角Y
	 * @param w
	 *            控件宽度
	 * @param h
	 *            控件高度
	 */
	public DWTextbox(String text, int x, int y, int w, int h) {
		m_text_type = TEXT_TYPE_RECT;
		setPoint(x, y);
		setShowWideHigh(w, h);
		setText(text);
	}

	/**
	 * 构造方法<br>
	 * 指定文本显示类型为：显示固定矩形框的文本
	 * 
	 * @param text
	 *            文本内容
	 * @param w
	 *            控件宽度
	 * @param h
	 *            控件高度
	 */
	public DWTextbox(String text, int w, int h) {
		this(text, 0, 0, w, h);
	}

	/**
	 * 构造方法<br>
	 * 指定文本显示类型为：显示固定宽度的文本
	 * 
	 * @param text
	 *            文本内容
	 * @param w
	 *            控件宽度
	 */
	public DWTextbox(String text, int w) {
		this(text, 0, 0, w);
	}

	/**
	 * 指定文本内容
	 * 
	 * @param text
	 *            文本内容
	 */
	public void setText(String text) {
		// Scrolling goes back to the top, but m_offset_x is left alone, so a running marquee keeps
		// its position.
		m_text = text;
		m_hyperlink = null;
		m_contents = null;
		m_offset_y = 0.0f;
		if (text == null) {
			return;
		}
		switch (m_text_type) {
		case TEXT_TYPE_RECT:
			// 指定文本显示类型为：显示固定矩形框的文本
			if (DWAbsHyperlink.isHyperLink(text)) {
				m_hyperlink = DWAbsHyperlink.createHyperLinker(text, m_show_w,
						m_show_h, m_font);
				m_actual_h = m_hyperlink.getRealHeight();
				// The hyperlink area is at least one line tall; with a font height of 20 that is
				// 22 pixels.
				if (m_actual_h < m_font.getHeight() + 2) {
					m_actual_h = m_font.getHeight() + 2;
				}
			} else {
				m_contents = DWControlTools.splitString(text, m_font,
						'`', m_show_w, 0);
				// Every line takes font height plus 2 pixels, so 5 lines at font height 20 give
				// 110.
				m_actual_h = m_contents.length * (m_font.getHeight() + 2);
			}
			// A new scroll bar is made on every setText that overflows; the old one is destroyed
			// first.
			if (m_actual_h > m_show_h) {
				if (m_scrollbar != null) {
					m_scrollbar.destroy();
				}
				m_scrollbar = new DWScrollBar(m_show_h);
				m_scrollbar.setNearAnchor(this, 20, 24, 2, 0);
			} else if (m_scrollbar != null) {
				m_scrollbar.destroy();
				m_scrollbar = null;
			}
			break;
		case TEXT_TYPE_WIDTH:
			// 指定文本显示类型为：显示固定宽度的文本
			if (DWAbsHyperlink.isHyperLink(text)) {
				m_hyperlink = DWAbsHyperlink.createHyperLinker(text, m_show_w,
						m_show_h, m_font);
				// In width mode the control grows to fit its content, so it never overflows and
				// doScroll does nothing.
				m_show_h = m_hyperlink.getRealHeight();
				if (m_show_h < m_font.getHeight() + 2) {
					m_show_h = m_font.getHeight() + 2;
				}
			} else {
				m_contents = DWControlTools.splitString(text, m_font,
						'`', m_show_w, 0);
				m_show_h = m_contents.length * (m_font.getHeight() + 2);
			}
			setActualWideHigh(m_show_w, m_show_h);
			break;
		case TEXT_TYPE_SINGLE:
			// 指定文本显示类型为：显示单行文本
			if (DWAbsHyperlink.isHyperLink(text)) {
				m_hyperlink = DWAbsHyperlink.createHyperLinker(text,
						(int) m_font.stringWidth(text), m_font.getHeight() + 2,
						m_font);
				m_actual_w = m_hyperlink.getRealWidth();
				m_actual_h = m_hyperlink.getRealHeight();
			} else {
				// The width is measured over the whole string, including any '`' break marks, and
				// that width is used for the split.
				m_actual_w = (int) m_font.stringWidth(text);
				m_contents = DWControlTools.splitString(text, m_font,
						'`', m_actual_w, 0);
				m_actual_h = m_contents.length * (m_font.getHeight() + 2);
			}
			setShowWideHigh(m_actual_w, m_actual_h);
			break;
		}
	}

	public void setFont(DWFont font) {
		m_font = font;
		setText(m_text);
	}

	public void render(DWGraphics g) {
		if (m_hyperlink == null && m_contents == null) {
			// 如果不是超链接类，并且没有文本数据，则不渲染此控件
			return;
		}
		// Content is drawn shifted left by the marquee offset and up by the scroll offset, with a
		// 2-pixel top margin.
		g.setClip(m_show_x, m_show_y, m_show_w + 1, m_show_h + 1);
		if (m_hyperlink == null) {
			// 不是超链接
			drawContents(g, (int) (m_show_x - m_offset_x),
					(int) (m_show_y - m_offset_y + 2));
		} else {
			// 是超链接
			m_hyperlink.paintRect(g, (int) (m_show_x - m_offset_x),
					(int) (m_show_y - m_offset_y + 2));
		}
		this.renderRect(g);
		if (m_scrollbar != null) {
			m_scrollbar.setDefaultNearAnchorUn();
			m_scrollbar.render(g);
		}
	}

	public void renderLimits(DWGraphics g, int off_x, int off_y, int off_w,
			int off_h, int offsetx, int offsety) {
		if (m_hyperlink == null && m_contents == null) {
			// 如果不是超链接类，并且没有文本数据，则不渲染此控件
			return;
		}
		// Same as render, but drawn inside a parent region: off_x and off_y shift the control and
		// offsetx and offsety subtract the parent's own scroll.
		setSubClip(g, off_x, off_y, off_w, off_h, offsetx, offsety);
		if (m_hyperlink == null) {
			// 不是超链接
			drawContents(g, (int) (m_show_x + off_x - m_offset_x - offsetx),
					(int) (m_show_y + off_y - m_offset_y - offsety + 2));
		} else {
			// 是超链接
			m_hyperlink.paintRect(g, (int) (m_show_x + off_x - m_offset_x
					- offsetx), (int) (m_show_y + off_y - m_offset_y - offsety
					+ 2));
		}
		renderLimitsRect(g, off_x, off_y, offsetx, offsety);
		if (m_scrollbar != null) {
			m_scrollbar.setDefaultNearAnchorUn();
			m_scrollbar.renderLimits(g, off_x, off_y, off_w, off_h, offsetx,
					offsety);
		}
	}

	public void logic() {
		// Marquee cycle for text wider than the box. Example: actual width 200 and shown width 100
		// give 10 idle ticks, then 50 ticks of +2 until the offset reaches 100, then 10 waiting
		// ticks, then a reset to 0.
		if (m_actual_w > m_show_w) {
			// 如果实际宽度大于显示宽度，则启动横向渐变效果
			if (m_stop_time > 0) {
				m_stop_time--;
			} else {
				if (m_wait_time > 0) {
					m_wait_time--;
					if (m_wait_time == 0) {
						m_offset_x = 0;
						m_stop_time = STOP_TIME;
					}
				} else {
					m_offset_x += 2;
					if (m_offset_x + m_show_w >= m_actual_w) {
						m_wait_time = STOP_TIME;
					}
				}
			}
		}
	}

	/**
	 * Intentionally empty; layout is refreshed only through setText.
	 */
	@Override
	public void refreshControl() {
	}

	public String getText() {
		return m_text;
	}

	public char getHyperlinkType() {
		return m_hyperlink_type;
	}

	public String getHyperlinkKey() {
		return m_hyperlink_key;
	}

	public String getHyperlnkContent() {
		return m_hyperlink_content;
	}

	public boolean doClick(float pointX, float pointY) {
		final float x = pointX;
		final float y = pointY;
		// Any press inside the box clears the previous key and type and returns true, whether or
		// not a link was hit.
		if (checkPointOnRect(x, y)) {
			m_hyperlink_key = null;
			m_hyperlink_type = 0;
			if (m_hyperlink != null && m_hyperlink.getHyperLinkSize() > 0) {
				DWHyperlink hl = (DWHyperlink) m_hyperlink;
				char[] links = hl.m_markTypes;
				for (int i = 0; i < links.length; i++) {
					if (!hl.isHyper(i)) {
						continue;
					}
					String[] contents = hl.m_contents[i];
					for (int j = 0; j < contents.length; j++) {
						String content = contents[j];
						// Each wrapped line j of link i is tested as its own box. The first line
						// starts at m_xs[i] and later lines start at 0. Example: font height 20
						// with m_ys[i] of 44 and j of 1 gives rows 66 to 88. The click y is moved
						// into content space by adding m_offset_y.
						float px = x - m_show_x;
						float py = y - m_show_y + m_offset_y;
						float rx = 0;
						if (j == 0) {
							rx = hl.m_xs[i];
						}
						float rw = rx + m_font.stringWidth(content);
						float ry = hl.m_ys[i] + (m_font.getHeight() + 2) * j;
						float rh = hl.m_ys[i] + (j + 1)
								* (m_font.getHeight() + 2);
						// The bounds are strict, so a click exactly on an edge misses, and the
						// first matching link wins.
						if (px > rx && px < rw && py > ry && py < rh) {
							m_hyperlink_key = hl.m_ids[i];
							m_hyperlink_type = hl.m_markTypes[i];
							m_hyperlink_content = hl.m_contents_copy[i];
							if (m_listener != null) {
								m_listener.OnClick();
							}
							return true;
						}
					}
				}
			}
			// A click that misses every link still fires OnClick, with the key null and the type
			// 0.
			if (m_listener != null) {
				m_listener.OnClick();
			}
			return true;
		}
		return false;
	}

	public boolean doDoubleClick(float pointX, float pointY) {
		return false;
	}

	@Override
	public boolean doScroll(PointF e1, PointF e2, float distanceX,
			float distanceY) {
		// Scrolling only applies when the content is taller than the box.
		if (checkPointOnRect(e1.x, e1.y) && m_actual_h > m_show_h) {
			// The drag distance is divided by the overflow ratio and doubled. Example: actual
			// height 400 and shown height 100 give a ratio of 4, so a distanceY of 20 adds 10 to
			// the offset.
			final float ratio = (float) m_actual_h / m_show_h;
			m_offset_y += (distanceY / ratio ) * 2.0f;
			// The offset is clamped to the range 0 to actual minus shown, which is 0 to 300 in the
			// example above.
			if (m_offset_y < 0) {
				m_offset_y = 0;
			} else if (m_offset_y + m_show_h > m_actual_h) {
				m_offset_y = m_actual_h - m_show_h;
			}
			// Scrolling restarts the marquee from the left after the full pause.
			m_offset_x = 0.0f;
			m_stop_time = STOP_TIME;
			if (m_scrollbar != null) {
				// The scroll bar mark is a percentage of the overflow; an offset of 150 out of 300
				// gives 50.
				m_scrollbar
						.setMark((int) (m_offset_y * 100 / (m_actual_h - m_show_h)));
			}
			return true;
		}

		return false;
	}

	/**
	 * 绘制控件文本
	 * 
	 * @param g
	 * @param off_x
	 * @param off_y
	 */
	private void drawContents(DWGraphics g, int off_x, int off_y) {
		// Each line is drawn with a shadow in fixed colours, one line pitch (font height plus 2)
		// below the previous one.
		String[] texts = m_contents;
		if (texts != null) {
			for (int i = 0; i < texts.length; i++) {
				g.drawShadowString(m_font, texts[i], -15792639,
						-1, off_x, off_y + (m_font.getHeight() + 2)
								* i, DWGraphics.TOP | DWGraphics.LEFT);
			}
		}
	}

}
