/*
 * Holds the controls of one tab page, which are drawn only while the page is selected, and draws
 * the page's label when DWTabControl asks. refreshControl() makes each child's position relative
 * to the page, refreshes the child, and sizes the page to the children's extent. When that extent
 * is taller than the page, it creates a DWScrollBar. The input handlers translate coordinates to
 * page-relative ones and try children from last added to first, the reverse of the drawing order.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ClassName：选项卡页<br>
 * Description：
 */
public class DWTabPage extends DWControl {
	private CopyOnWriteArrayList<DWControl> m_controls = new CopyOnWriteArrayList<DWControl>();// 选项卡中的控件
	private DWScrollBar m_scrollbar = null;
	private boolean m_is_select = false;
	private DWFont m_font = DWFont.getDefaultFont();// 选项卡标签字体

	@Override
	public void render(DWGraphics g) {
		if (m_is_select) {
			for (int i = 0; i < m_controls.size(); i++) {
				DWControl control = m_controls.get(i);
				if (control.m_is_show) {
					control.renderLimits(g, m_show_x, m_show_y, m_show_w, m_show_h, 0, 0);
				}
			}
		}
	}

	@Override
	public void renderLimits(DWGraphics g, int x, int y, int w, int h, int offsetx, int offsety) {
		if (m_is_select) {
			// Draws the page's own rectangle first, then each visible child with its origin moved
			// by the page position and with the caller's offsets passed through.
			renderLimitsRect(g, x, y, offsetx, offsety);
			for (int i = 0; i < m_controls.size(); i++) {
				DWControl control = m_controls.get(i);
				if (control.m_is_show) {
					control.renderLimits(g, x + m_show_x, y + m_show_y, m_show_w, m_show_h, offsetx, offsety);
				}
			}
		}
	}

	// 绘制选项卡标签（图片和名称）
	public void renderTag(DWGraphics g, Bitmap sImg, Bitmap nImg, String name, int x, int y, int w, int h, boolean select) {
		// The name is centred. With x 0, w 80, h 40 and a name 30 pixels wide, tx is 40 and nw is
		// 15, so the text starts at x 25 and at y 20 minus half the font height. The bitmap is
		// placed at the label's horizontal centre and bottom edge with anchor constant 33.
		int tx = x + w / 2, ty = y + h / 2;
		int nw = name != null ? (int) m_font.stringWidth(name) / 2 : 0;
		// Nothing is drawn when the name or the bitmap for the current state is null.
		if (select) {
			if (sImg != null && name != null) {
				g.drawBitmap(sImg, tx, y + h, 33);
				g.drawShadowString(m_font, name, 0xFF0F0601, 0xFFFFFFFF, tx - nw, ty - (m_font.getHeight() / 2), 20);
			}
		} else {
			if (nImg != null && name != null) {
				g.drawBitmap(nImg, tx, y + h, 33);
				g.drawShadowString(m_font, name, 0xFF0F0601, 0xFFFFFFFF, tx - nw, ty - (m_font.getHeight() / 2), 20);
			}
		}
	}

	public void setFont(DWFont font) {
		m_font = font;
	}

	public void setSelect(boolean b) {
		m_is_select = b;
	}

	public boolean getSelect() {
		return m_is_select;
	}

	public void addControls(DWControl control) {
		if (control != null) {
			control.setRelyControl(this);
			m_controls.add(control);
			// Adding re-runs the full layout, including the scroll-bar check.
			refreshControl();
		}
	}

	/**
	 * @Description：删除一个组件
	 * @param control
	 *            组件对象
	 */
	public void removeControl(DWControl control) {
		if (control != null) {
			m_controls.remove(control);
			refreshControl();
		}
	}

	/**
	 * @Description：删除所有组件
	 */
	public void removeAllControl() {
		// Clears the children and drops the scroll bar but does not re-run refreshControl, so the
		// page keeps its last computed size.
		m_controls.clear();
		if (m_scrollbar != null) {
			m_scrollbar.destroy();
			m_scrollbar = null;
		}
	}

	/**
	 * @Description：是否包含组件
	 * @param control
	 *            组件对象
	 * @return boolean
	 */
	public boolean contains(DWControl control) {
		if (control != null) {
			return m_controls.contains(control);
		}
		return false;
	}

	@Override
	public void refreshControl() {
		int maxW = 0, maxH = 0;
		DWControl control;
		// Every child's anchor is reset in one pass before any position is read in the second
		// pass.
		for (int i = 0; i < m_controls.size(); i++) {
			control = m_controls.get(i);
			control.setDefaultNearAnchorUn();
		}
		for (int i = 0; i < m_controls.size(); i++) {
			control = m_controls.get(i);
			// Positions become relative to the page, and each child is refreshed before its edges
			// are read, so a child container has already resized itself.
			control.setPointUn(control.m_show_x - m_show_x, control.m_show_y - m_show_y);
			control.refreshControl();
			int w = control.m_show_x + control.m_show_w;
			if (maxW < w)
				maxW = w;
			int h = control.m_show_y + control.m_show_h;
			if (maxH < h)
				maxH = h;
		}
		// Y轴超过显示高度时出现滚动条
		if (maxH > m_show_h) {
			// A new scroll bar as tall as the page is created on each refresh that overflows, and
			// the content width is reduced by the bar's width. For example, children reaching 300
			// on a 200-high page, with maxW 150 and a bar 10 wide, give an actual size of 140 by
			// 300.
			m_scrollbar = null;
			m_scrollbar = new DWScrollBar(this.m_show_h);
			m_scrollbar.setNearAnchor(this, 20, 24, -m_scrollbar.getShowWidth(), 0);
			// 重设控件大小；
			setActualWideHigh(maxW - m_scrollbar.getShowWidth(), maxH);
		} else
			setActualWideHigh(maxW, maxH);
	}

	@Override
	public void logic() {
		for (int i = 0; i < m_controls.size(); i++) {
			DWControl control = m_controls.get(i);
			if (control != null) {
				control.logic();
			}
		}
	}

	@Override
	public boolean doDown(PointF point) {
		if (checkPointOnRect(point.x, point.y)) {
			PointF newPoint = new PointF(point.x - m_show_x, point.y - m_show_y);
			// Children are asked from last added to first, and a press inside the page is consumed
			// even if no child takes it.
			for (int i = m_controls.size() - 1; i > -1; i--) {
				if (m_controls.get(i).doDown(newPoint)) {
					return true;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean doLongPress(PointF point) {
		if (checkPointOnRect(point.x, point.y)) {
			PointF newPoint = new PointF(point.x - m_show_x, point.y - m_show_y);
			for (int i = m_controls.size() - 1; i > -1; i--) {
				if (m_controls.get(i).doLongPress(newPoint)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doScroll(PointF start, PointF end, float distanceX, float distanceY) {
		if (checkPointOnRect(start.x, start.y)) {
			PointF newStart = new PointF(start.x - m_show_x, start.y - m_show_y);
			PointF newEnd = new PointF(end.x - m_show_x, end.y - m_show_y);
			for (int i = m_controls.size() - 1; i > -1; i--) {
				if (m_controls.get(i).doScroll(newStart, newEnd, distanceX, distanceY)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doDrag(PointF start, PointF end, float velocityX, float velocityY) {
		// A drag is gated on its end point, while doScroll checks the start point.
		if (checkPointOnRect(end.x, end.y)) {
			PointF newStart = new PointF(start.x - m_show_x, start.y - m_show_y);
			PointF newEnd = new PointF(end.x - m_show_x, end.y - m_show_y);
			for (int i = m_controls.size() - 1; i > -1; i--) {
				if (m_controls.get(i).doDrag(newStart, newEnd, velocityX, velocityY)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doFling(PointF start, PointF end, float velocityX, float velocityY) {
		// A fling is forwarded without checking the page rectangle.
		PointF newStart = new PointF(start.x - m_show_x, start.y - m_show_y);
		PointF newEnd = new PointF(end.x - m_show_x, end.y - m_show_y);
		for (int i = m_controls.size() - 1; i > -1; i--) {
			if (m_controls.get(i).doFling(newStart, newEnd, velocityX, velocityY)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean doClick(float x, float y) {
		// The click coordinates are made page-relative in each child call, and the first child
		// that accepts the click ends the search.
		if (checkPointOnRect(x, y))
			for (int i = m_controls.size() - 1; i > -1; i--)
				if (m_controls.get(i).doClick(x - m_show_x, y - m_show_y))
					return true;
		return false;
	}

	@Override
	public boolean onTouch(MotionEvent event, PointF point) {
		if (checkPointOnRect(point.x, point.y))
			for (int i = m_controls.size() - 1; i > -1; i--)
				if (m_controls.get(i)
						.onTouch(event, new PointF(point.x - m_show_x, point.y - m_show_y)))
					return true;
		return false;
	}

}
