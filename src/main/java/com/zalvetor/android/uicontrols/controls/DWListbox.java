/*
 * Keeps a vertical, scrollable list of sub-items, chaining each item's anchor to the one before it
 * and summing their heights plus line spacing into m_actual_h. The scroll position m_offset_y is
 * copied into m_deviant_y before drawing or clicking, so items are drawn and hit-tested shifted up
 * by that amount. Touch events inside the box are moved into content coordinates (box origin
 * subtracted, offset added) and offered to items in order until one takes them. A scrollbar exists
 * only while the content is taller than the view, and every add or remove keeps height, offset and
 * scrollbar in step through refreshControl or updateScrollbar.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.ui.UIWindows;

import java.util.concurrent.CopyOnWriteArrayList;

public class DWListbox extends DWControl {
	private CopyOnWriteArrayList<DWListSubItem> m_items;
	/**
	 * Index of the selected item, or -1 for none; removeSubItem(int) shifts it so it keeps
	 * pointing at the same item.
	 */
	private int m_touch_index;
	/**
	 * Pixels scrolled from the top; scrolling clamps it to the range 0 to m_actual_h - m_show_h.
	 */
	private float m_offset_y;
	private DWScrollBar m_scrollbar;
	private int m_line_spacing;// 行间距
	private boolean m_is_draw_rect;// 是否绘制背景框
	/**
	 * When true, adding an item to a list that already overflows jumps the view to the bottom.
	 */
	private boolean m_is_bottom;

	private Bitmap img_select;

	public DWListbox(int w, int h) {
		m_items = new CopyOnWriteArrayList<DWListSubItem>();
		m_touch_index = -1;
		m_offset_y = 0.0f;
		m_scrollbar = null;
		m_line_spacing = 0;
		m_is_draw_rect = true;
		m_is_bottom = false;

		img_select = null;

		setShowWideHigh(w, h);

		// Selection image drawn behind the touched item; loaded once for each list box.
		img_select = UIWindows.createImage("/img/newui/xuanzekuang_1.gnp");
	}

	@Override
	public void render(DWGraphics g) {
		g.setClip(m_show_x, m_show_y, m_show_w + 1, m_show_h + 1);
		// Items read m_deviant_y as their shift, so it is refreshed from the scroll offset every
		// frame.
		m_deviant_y = (int) m_offset_y;
		for (int i = 0; i < m_items.size(); ++i) {
			DWListSubItem subItem = m_items.get(i);
			if (m_is_draw_rect) {
				if (i == m_touch_index) {
					// Re-applies the box clip just before the selection image is drawn under the
					// touched item.
					g.setClip(m_show_x, m_show_y, m_show_w + 1, m_show_h + 1);
					renderSelectRect(g, subItem, m_show_x, m_show_y, (int) m_deviant_x, (int) m_deviant_y);
				}

			}
			subItem.renderLimits(g, m_show_x, m_show_y, m_show_w, m_show_h, (int) m_deviant_x, (int) m_deviant_y);
		}
		renderRect(g);

		if (m_scrollbar != null) {
			m_scrollbar.render(g);
		}
		renderGuide(g);
	}

	@Override
	public void renderLimits(DWGraphics g, int x, int y, int w, int h, int offsetx, int offsety) {
		// Nested form of render: the parent origin x,y is added to this box's position and the
		// parent offsets are added to this box's own shift.
		setSubClip(g, x, y, w, h, offsetx, offsety);

		m_deviant_y = (int) m_offset_y;
		for (int i = 0; i < m_items.size(); ++i) {
			DWListSubItem subItem = m_items.get(i);
			if (m_is_draw_rect) {
				if (i == m_touch_index) {
					setSubClip(g, x, y, w, h, offsetx, offsety);
					renderSelectRect(g, subItem, x + m_show_x, y + m_show_y, offsetx + (int) m_deviant_x, offsety + (int) m_deviant_y);
				}
			}
			subItem.renderLimits(g, x + m_show_x, y + m_show_y, m_show_w, m_show_h, offsetx + (int) m_deviant_x, offsety + (int) m_deviant_y);
		}
		renderLimitsRect(g, x, y, offsetx, offsety);

		if (m_scrollbar != null) {
			m_scrollbar.setDefaultNearAnchor();
			m_scrollbar.renderLimits(g, x, y, w, h, offsetx, offsety);
		}
		renderGuide(g, (int) (x - offsetx - m_deviant_x), (int) (y - offsety - m_deviant_y));
	}

	private void renderSelectRect(DWGraphics g, DWListSubItem lsi, int x, int y, int offsetx, int offsety) {
		g.setColor(0x88000080);

		// Item position is relative to the list, so the list origin is added and the scroll shift
		// subtracted to reach screen space.
		g.drawBitmap(img_select, lsi.getShowX() + x - offsetx, lsi.getShowY() + y - offsety, lsi.getShowWidth(), lsi.getShowHeight(),
				20);
	}

	public void setBottom(boolean bottom) {
		m_is_bottom = bottom;
	}

	public void setLineSpacing(int spacing) {
		m_line_spacing = spacing;
	}

	public void setShowBackgroundRect(boolean show) {
		m_is_draw_rect = show;
	}

	public void setScrollbar(int index) {
		if (m_scrollbar == null || (m_actual_h <= m_show_h)) {
			return;
		}
		// Maps the item index to a share of the content height, then clamps. Example: height 500,
		// view 200, 10 items, index 4 gives 200 and a mark of 200*100/300 = 66; index 9 gives 450,
		// clamped to 300, mark 100.
		m_offset_y = m_actual_h * index / m_items.size();
		if (m_offset_y < 0) {
			m_offset_y = 0;
		} else if ((m_offset_y + m_show_h) > m_actual_h) {
			m_offset_y = m_actual_h - m_show_h;
		}
		if (m_scrollbar != null) {
			m_scrollbar.setMark((int) (m_offset_y * 100 / (m_actual_h - m_show_h)));
		}

	}

	public void addSubItem(DWListSubItem subItem) {
		setRelyControl(this);
		if (m_items.size() == 0) {
			// The first item hangs off the list itself with half the spacing above it; later items
			// hang off the previous item with full spacing.
			subItem.setNearAnchor(this, 20, 20, 0, m_line_spacing / 2);
			// Turns the anchored screen position into a position relative to the list, which the
			// render and hit-test code expects.
			subItem.setPoint(subItem.m_show_x - m_show_x, subItem.m_show_y - m_show_y);
		} else
			subItem.setNearAnchor(m_items.get(m_items.size() - 1), 20, 36, 0, m_line_spacing);

		subItem.refreshControl();

		boolean update = false;
		// Checked before the new height is added, so only an add to a list that already overflows
		// scrolls to the bottom. With a 200 view, going from 180 to 220 does not scroll; the next
		// add does.
		if (m_actual_h > m_show_h && m_is_bottom) {
			update = true;
		}
		m_actual_h += subItem.m_show_h + m_line_spacing;

		if (m_actual_w < subItem.m_show_w) {
			m_actual_w = subItem.m_show_w;
		}
		m_items.add(subItem);
		updateScrollbar(update);
	}

	@Override
	public void refreshControl() {
		// Rebuilds the whole layout: first re-chains all anchors, then converts positions and adds
		// up the size again, so the first loop must finish before the second starts.
		int i = 0;
		for (i = 0; i < m_items.size(); ++i) {
			DWListSubItem lsi = m_items.get(i);
			if (i == 0)
				lsi.setNearAnchor(this, 20, 20, 0, m_line_spacing / 2);
			else
				lsi.setNearAnchor(m_items.get(i - 1), 20, 36, 0, m_line_spacing);
		}

		m_actual_h = 0;
		m_actual_w = 0;
		for (i = 0; i < m_items.size(); ++i) {
			DWListSubItem lsi = m_items.get(i);
			lsi.setPoint(lsi.m_show_x - m_show_x, lsi.m_show_y - m_show_y);
			lsi.refreshControl();

			m_actual_h += lsi.m_show_h + m_line_spacing;

			if (m_actual_w < lsi.m_show_w) {
				m_actual_w = lsi.m_show_w;
			}
		}

		// A rebuild always returns to the top, so removing an item resets the scroll position.
		m_offset_y = 0.0f;
		updateScrollbar(false);
		if (m_scrollbar != null) {
			m_scrollbar.setMark(0);
		}
	}

	public void removeSubItem(int index) {
		if (index > -1 && index < m_items.size()) {
			m_items.remove(index);
			// Keeps the selection on the same item. With item 3 selected, removing item 1 makes it
			// 2; removing item 3 clears it.
			if (index < m_touch_index) {
				--m_touch_index;
			} else if (index == m_touch_index) {
				m_touch_index = -1;
			}
			refreshControl();
		}
	}

	public void removeSubItem(DWListSubItem subItem) {
		if (subItem != null) {
			// Removal goes through the list's equals match, and the layout is rebuilt only when an
			// item was actually removed.
			if (m_items.remove(subItem)) {
				refreshControl();
			}
		}
	}

	public void removeAllSubItem() {
		m_items.clear();
		m_offset_y = 0.0f;

		// Unlike the other removers, this resets the sizes and drops the scrollbar directly
		// instead of calling refreshControl.
		setActualWideHigh(0, 0);

		if (m_scrollbar != null) {
			m_scrollbar.destroy();
			m_scrollbar = null;
		}
	}

	public void removeSubItemControl(int index, int subIndex) {
		if (index > -1 && index < m_items.size()) {
			m_items.get(index).removeControl(subIndex);
			refreshControl();
		}
	}

	public void removeSubItemControl(int index, DWListSubItem subControl) {
		if (index > -1 && index < m_items.size()) {
			if (m_items.get(index).removeControl(subControl)) {
				refreshControl();
			}
		}
	}

	public void removeSubItemControl(DWListSubItem control, int subIndex) {
		if (m_items.contains(control)) {
			DWControl subcontrol = control.removeControl(subIndex);
			if (subcontrol != null) {
				refreshControl();
			}
		}
	}

	public void removeSubItemControl(DWListSubItem control, DWControl subControl) {
		if (m_items.contains(control)) {
			if (control.removeControl(subControl)) {
				refreshControl();
			}
		}
	}

	private void updateScrollbar(boolean update) {
		if (m_actual_h > m_show_h) {
			if (m_scrollbar == null) {
				// Created lazily with the view height and anchored to this box's edge.
				m_scrollbar = new DWScrollBar(m_show_h);
				m_scrollbar.setNearAnchor(this, 24, 24, 2, 0);
			}

			if (update) {
				// Jumping to the bottom makes the mark (h - s) * 100 / (h - s), which is always
				// 100.
				m_offset_y = m_actual_h - m_show_h;
				m_scrollbar.setMark((int) (m_offset_y * 100 / (m_actual_h - m_show_h)));
			}
		} else {
			if (m_scrollbar != null) {
				m_scrollbar.destroy();
				m_scrollbar = null;
			}
		}
	}

	@Override
	public void logic() {
		for (int i = 0; i < m_items.size(); ++i) {
			m_items.get(i).logic();
		}
	}

	public DWListSubItem getListSubItem(int index) {
		return m_items.get(index);
	}

	public int getSubItemSize() {
		return m_items.size();
	}

	public int getTouchIndex() {
		return m_touch_index;
	}

	public void setTouchIndex(int index) {
		this.m_touch_index = index;
	}

	@Override
	public boolean doLongPress(PointF start_point) {
		if (checkPointOnRect(start_point.x, start_point.y)) {
			// Example: box at y 100 scrolled by 50, a press at y 130 becomes content y 80.
			start_point = new PointF(start_point.x - m_show_x, start_point.y - m_show_y + m_offset_y);
			for (int i = 0; i < m_items.size(); ++i) {
				DWListSubItem lsi = m_items.get(i);
				if (lsi.doLongPress(start_point)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doDown(PointF down_point) {
		if (checkPointOnRect(down_point.x, down_point.y)) {
			down_point = new PointF(down_point.x - m_show_x, down_point.y - m_show_y + m_offset_y);
			for (int i = 0; i < m_items.size(); ++i) {
				DWListSubItem lsi = m_items.get(i);
				if (lsi.doDown(down_point)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean doDrag(PointF from, PointF to, float velocityx, float velocityy) {
		if (checkPointOnRect(to.x, to.y)) {
			from = new PointF(from.x - m_show_x, from.y - m_show_y + m_offset_y);
			to = new PointF(to.x - m_show_x, to.y - m_show_y + m_offset_y);
			for (int i = 0; i < m_items.size(); ++i) {
				DWListSubItem lsi = m_items.get(i);
				if (lsi.doDrag(from, to, velocityx, velocityy)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doFling(PointF down_point, PointF up_point, float velocityx, float velocityy) {
		if (checkPointOnRect(up_point.x, up_point.y)) {
			down_point = new PointF(down_point.x - m_show_x, down_point.y - m_show_y + m_offset_y);
			up_point = new PointF(up_point.x - m_show_x, up_point.y - m_show_y + m_offset_y);
			for (int i = 0; i < m_items.size(); ++i) {
				DWListSubItem lsi = m_items.get(i);
				if (lsi.doFling(down_point, up_point, velocityx, velocityy)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doClick(float x, float y) {
		if (checkPointOnRect(x, y)) {
			setGuide(false);
			// doClick tests items in content coordinates through m_deviant_y rather than building
			// a PointF like the other handlers.
			m_deviant_y = (int) m_offset_y;
			for (int i = 0; i < m_items.size(); ++i) {
				DWListSubItem lsi = m_items.get(i);
				boolean result = false;

				// A hit on the item's rectangle selects it and fires the list listener. The item's
				// own doClick still runs, and either one ends the loop.
				if (lsi.checkPointOnRect(x - m_show_x, y - m_show_y + m_deviant_y)) {
					m_touch_index = i;
					if (m_listener != null) {
						m_listener.OnClick();
					}
					result = true;
				}

				if (lsi.doClick(x - m_show_x, y - m_show_y + m_deviant_y)) {
					result = true;
				}

				if (result) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean doScroll(PointF down_point, PointF up_point, float distance_x, float distance_y) {
		if (checkPointOnRect(down_point.x, down_point.y)) {
			down_point = new PointF(down_point.x - m_show_x, down_point.y - m_show_y + m_offset_y);
			up_point = new PointF(up_point.x - m_show_x, up_point.y - m_show_y + m_offset_y);
			// Any scroll that starts inside the box is reported as consumed, whether an item took
			// it or the list scrolled.
			boolean result = true;
			for (int i = 0; i < m_items.size(); ++i) {
				DWListSubItem lsi = m_items.get(i);
				if (lsi.doScroll(down_point, up_point, distance_x, distance_y)) {
					return result;
				}
			}

			if (m_actual_h > m_show_h) {
				// Example: content 500, view 200, offset 250 and distance 80 give 330, clamped to
				// 300, so the mark is 100.
				m_offset_y += distance_y;

				if (m_offset_y < 0.0f) {
					m_offset_y = 0.0f;
				} else if ((m_offset_y + m_show_h) > m_actual_h) {
					m_offset_y = m_actual_h - m_show_h;
				}
				if (m_scrollbar != null) {
					m_scrollbar.setMark((int) (m_offset_y * 100 / (m_actual_h - m_show_h)));
				}
			}
			return result;
		}
		return false;
	}
}
