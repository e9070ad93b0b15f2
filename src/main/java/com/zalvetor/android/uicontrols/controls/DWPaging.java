/*
 * Draws a page indicator with the current and total page between two arrows, or only the arrows in
 * ALLPAGE_STYLE. In ONEPAGE_STYLE, a click left of the horizontal centre goes back a page and a
 * click right of it goes forward, kept within 1 to the page total. A total of zero or less leaves
 * both counters at 0.
 */
package com.zalvetor.android.uicontrols.controls;

import com.zalvetor.android.core.graphics.DWGraphics;

public class DWPaging extends DWControl {

	public static int ONEPAGE_STYLE = 0;
	public static int ALLPAGE_STYLE = 1;

	private int m_allPage = 0;
	private int m_nowPage = 0;

	private int m_pageStyle = ONEPAGE_STYLE;
	private String StrLeft = " ◀ ";
	private String StrRight = " ▶ ";
	private String text;
	private DWGraphics m_g;

	DWPaging(int allPage, int w, int h) {
		if (allPage > 0) {
			m_allPage = allPage;
			m_nowPage = 1;

		}
		

		setShowWideHigh(w, h);
	}

	DWPaging(int allPage, int x, int y, int w, int h) {
		if (allPage > 0) {
			m_allPage = allPage;
			m_nowPage = 1;
		}
		
		setPoint(x, y);
		setShowWideHigh(w, h);
	}

	public void setPageStyle(int style) {
		if (style == ONEPAGE_STYLE || style == ALLPAGE_STYLE) {
			m_pageStyle = style;
		}
	}

	@Override
	public void render(DWGraphics g) {
		// Stores the graphics so paintPageNum can also draw from doClick using the last render's
		// context.
		this.m_g = g;

		g.setColor(0xffffffff);

		g.setClip(m_show_x, m_show_y, m_show_w, m_show_h);
		paintPageNum();

	}

	public void paintPageNum() {
		if (m_pageStyle == ONEPAGE_STYLE) {
			text = m_nowPage + "/" + m_allPage;
		} else if (m_pageStyle == ALLPAGE_STYLE) {
			text = "";
		}
		m_g.drawString(StrLeft + text + StrRight, 0xff000000, m_show_x, m_show_y, 3);
	}

	@Override
	public void logic() {

	}

	@Override
	public boolean doClick(float pointX, float pointY) {
		if (m_pageStyle == ONEPAGE_STYLE) {
			// Example: with x 0 and width 100, a click at 30 goes back a page and one at 70 goes
			// forward; exactly 50 does nothing.
			if (pointX < m_show_x + m_show_w / 2) {// 点击了左侧
				if (m_nowPage > 1) {
					m_nowPage--;
					paintPageNum();
				}
			} else if (pointX > m_show_x + m_show_w / 2) {// 点击了右侧
				if (m_nowPage < m_allPage) {
					m_nowPage++;
					paintPageNum();
				}
			}
		}
		// Always returns false, even after the page changes.
		return false;
	}

}
