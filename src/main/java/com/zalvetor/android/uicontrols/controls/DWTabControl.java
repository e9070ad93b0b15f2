/*
 * Shows a row of tab labels along the top edge, each w_tag by h_tag pixels, with the pages stacked
 * below; only the selected page draws its content. m_page_index names the page that receives
 * input, and setSelectPage, doClick and the remove methods keep it in step with the pages' select
 * flags. Input in the top h_tag pixels goes to the label row. A click there chooses a page, and a
 * scroll slides the row sideways through m_tag_offset_x when the labels are wider in total than
 * the control. Other input goes to the current page, with coordinates made relative to this
 * control.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWGuideObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ClassName：选项卡<br>
 * Description：
 */
public class DWTabControl extends DWControl {
	private CopyOnWriteArrayList<DWTabPage> m_items = new CopyOnWriteArrayList<DWTabPage>();
	private final String TAB_PAGE_NAME = "TabPage";
	private int w_tag = 0;
	private int h_tag = 0;
	/**
	 * The add and remove methods set this to the item count times w_tag; it is compared with
	 * m_show_w to decide whether the label row can scroll.
	 */
	private int w_amount_tag = 0;// 所有选项卡总宽度
	private int m_page_index = 0;
	private float m_page_offset_y = 0;// 页中的Y轴偏移
	/**
	 * Horizontal scroll of the label row in pixels; doScroll keeps it between 0 and w_amount_tag
	 * minus m_show_w.
	 */
	private float m_tag_offset_x = 0;// 显示不全，长出显示范围

	private Bitmap img_tag_noSelected = null;
	private Bitmap img_tag_selected = null;
	private int m_guide_index = 0;// 指向哪一个选项卡

	/**
	 * @Description：控件构造函数
	 * @param noSelected
	 *            未选中标签图片
	 * @param selected
	 *            选中标签图片
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public DWTabControl(Bitmap noSelected, Bitmap selected, int w, int h) {
		super();
		// Both bitmaps are required, but the label size is read from the selected bitmap alone.
		if (noSelected == null || selected == null) {
			throw new NullPointerException("DWTabControl Bitmap is null!");
		}
		setShowWideHigh(w, h);
		img_tag_noSelected = noSelected;
		img_tag_selected = selected;

		w_tag = img_tag_selected.getWidth();
		h_tag = img_tag_selected.getHeight();
	}

	@Override
	public void render(DWGraphics g) {
		// The clip is one pixel wider and taller than the control so that its right and bottom
		// edges are drawn.
		g.setClip(m_show_x, m_show_y, m_show_w + 1, m_show_h + 1);
		renderRect(g);
		m_deviant_y = (int) m_page_offset_y;
		int tag_ox = (int) m_tag_offset_x;

		for (int i = 0; i < m_items.size(); i++) {
			DWTabPage tabPage = m_items.get(i);
			if (tabPage.m_is_show) {
				// The clip is set again before each page, so every label and page is drawn inside
				// the control's bounds.
				g.setClip(m_show_x, m_show_y, m_show_w + 1, m_show_h + 1);
				// Label i starts at w_tag times i minus the row offset, so with w_tag 80 and
				// offset 30 the third label starts 130 pixels from the left edge; the page itself
				// draws only when it is selected.
				tabPage.renderTag(g, img_tag_selected, img_tag_noSelected, tabPage.getName(), m_show_x + w_tag * i - tag_ox, m_show_y, w_tag, h_tag, tabPage.getSelect());
				tabPage.renderLimits(g, m_show_x, m_show_y, m_show_w, m_show_h, (int) m_deviant_x, (int) m_deviant_y);
			}
		}
		renderGuide(g);
	}

	@Override
	public void renderGuide(DWGraphics g) {
		if (m_is_guide) {
			DWGuideObject guide = DWControlsManager.getInstance().m_guides.getCurrentGuideObject();
			// The guide is drawn over the label at m_guide_index, placed with the same position
			// formula as render().
			if (guide != null)
				guide.draw(g, m_show_x + w_tag * m_guide_index - (int) m_tag_offset_x, m_show_y, w_tag, h_tag);
		}
	}

	public int getTagHeight() {
		return this.h_tag;
	}

	@Override
	public void logic() {
		for (int i = 0; i < m_items.size(); i++) {
			DWTabPage tabPage = m_items.get(i);
			tabPage.logic();
		}
	}

	public void setSelectPage(int index) {
		// Out-of-range indexes are ignored; otherwise exactly one page ends up selected.
		if (index > -1 && index < m_items.size()) {
			for (int i = 0; i < m_items.size(); i++) {
				if (index == i)
					m_items.get(i).setSelect(true);
				else
					m_items.get(i).setSelect(false);
			}
			m_page_index = index;
		}
	}

	public int getPageIndex() {
		return m_page_index;
	}

	@Override
	public void setPoint(int x, int y) {
		super.setPoint(x, y);
	}

	@Override
	public void setShowWideHigh(int wide, int high) {
		super.setShowWideHigh(wide, high);
	}

	/**
	 * @Description：添加多个TABPage
	 * @param tabPages
	 */
	public void addTabPages(DWTabPage[] tabPages) {
		if (tabPages != null) {
			for (int i = 0; i < tabPages.length; i++) {
				addTabPage(tabPages[i]);
			}
		}
	}

	/**
	 * @Description：添加一个TABPage
	 * @param tabPage
	 */
	public void addTabPage(DWTabPage tabPage) {
		if (tabPage != null) {
			if (tabPage.isNoName()) {
				// An unnamed page is named from the count before it is added, so the third page
				// becomes TabPage2.
				tabPage.setName(TAB_PAGE_NAME + m_items.size());
			}
			// 设置高度 减去选项卡标签的高度
			tabPage.setShowWideHigh(m_show_w, m_show_h - h_tag);
			// The page takes the control's current width and its height minus the label row, so
			// the size at the time of adding is what counts; its position is then stored relative
			// to this control.
			tabPage.setNearAnchor(this, 20, 20, 0, h_tag);
			tabPage.setPointUn(tabPage.m_show_x - m_show_x, tabPage.m_show_y - m_show_y);

			tabPage.setRelyControl(this);
			tabPage.refreshControl();
			// Only the first page added is selected, which matches m_page_index starting at 0.
			if (m_items.size() < 1) // 默认第一个选中
				tabPage.setSelect(true);
			m_items.add(tabPage);

			w_amount_tag = m_items.size() * w_tag;
		}
	}

	public void setGuidePageIndex(int index) {
		m_guide_index = index;
	}

	/**
	 * @Description：删除一条TabPage
	 * @param index
	 *            位置索引
	 */
	public void removeTabPage(int index) {
		if (index > -1 && index < m_items.size()) {
			DWTabPage tp = m_items.remove(index);
			// If the selected page was removed, the first remaining page becomes current. If an
			// earlier page was removed, the index shifts down by one so it still names the same
			// page; for example, current 2 becomes 1 after page 0 is removed.
			if (tp.getSelect()) {
				if (m_items.size() > 0) {
					m_items.get(0).setSelect(true);
					m_page_index = 0;
				}
			} else if (index < m_page_index) {
				m_page_index--;
			}
			w_amount_tag = m_items.size() * w_tag;
		}
	}

	/**
	 * @Description：删除一条TabPage
	 * @param tabPage
	 */
	public void removeTabPage(DWTabPage tabPage) {
		if (tabPage != null) {
			// The position is read before removal because it is needed to adjust m_page_index
			// afterwards.
			int index = m_items.indexOf(tabPage);
			if (m_items.remove(tabPage)) {
				if (tabPage.getSelect()) {
					if (m_items.size() > 0) {
						m_items.get(0).setSelect(true);
						m_page_index = 0;
					}
				} else if (index < m_page_index) {
					m_page_index--;
				}
				w_amount_tag = m_items.size() * w_tag;
			}
		}
	}

	/**
	 * @Description：删除所有TabPage
	 */
	public void removeAllTabPage() {
		m_items.clear();
	}

	/**
	 * Clears every select flag without touching m_page_index; doClick sets both right after
	 * calling this.
	 */
	public void resetTabPageSelect() {
		for (int i = 0; i < m_items.size(); i++) {
			DWTabPage tabPage = m_items.get(i);
			tabPage.setSelect(false);
		}
	}

	public boolean isClickTabPageTag(Float y) {
		// True for any y no more than h_tag below the top edge; callers check the rectangle first.
		if (y - m_show_y <= h_tag)
			return true;
		else
			return false;
	}

	@Override
	public boolean doDown(PointF point) {
		if (checkPointOnRect(point.x, point.y)) {
			// When the labels fit, a press on them also goes to the current page. Any press inside
			// the control is consumed whether or not the page handles it.
			if (!isClickTabPageTag(point.y) || w_amount_tag <= m_show_w) {
				PointF newPoint = new PointF(point.x - m_show_x, point.y - m_show_y);
				if (m_items.get(m_page_index).doDown(newPoint)) {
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
			// Routed the same way as doDown, but the result is false when the page does not handle
			// the press.
			if (!isClickTabPageTag(point.y) || w_amount_tag <= m_show_w) {
				PointF newPoint = new PointF(point.x - m_show_x, point.y - m_show_y);
				if (m_items.get(m_page_index).doLongPress(newPoint)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doScroll(PointF start, PointF end, float distanceX, float distanceY) {
		if (checkPointOnRect(start.x, start.y)) {
			if (isClickTabPageTag(start.y) && w_amount_tag > m_show_w) { // 在标签上滑动
				// The ratio is an integer division done before conversion to float, and it is at
				// least 1 here because the total exceeds the width. For example, 400 over 150
				// gives 2, so a 10-pixel scroll moves the row 5 pixels, and the offset is held
				// between 0 and 250.
				float b = w_amount_tag / m_show_w;
				m_tag_offset_x += distanceX / b;
				if (m_tag_offset_x < 0) {
					m_tag_offset_x = 0;
				} else if (m_tag_offset_x + m_show_w > w_amount_tag) {
					m_tag_offset_x = w_amount_tag - m_show_w;
				}
			} else {
				// Scrolls below the label row, and scrolls on it when the labels fit, go to the
				// current page.
				PointF newSrart = new PointF(start.x - m_show_x, start.y - m_show_y);
				PointF newEnd = new PointF(end.x - m_show_x, end.y - m_show_y);
				if (m_items.get(m_page_index).doScroll(newSrart, newEnd, distanceX, distanceY)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doDrag(PointF start, PointF end, float velocityX, float velocityY) {
		// A drag is handled only when the end point is inside the control and the start point is
		// below the label row.
		if (checkPointOnRect(end.x, end.y)) {
			PointF newStart = new PointF(start.x - m_show_x, start.y - m_show_y);
			PointF newEnd = new PointF(end.x - m_show_x, end.y - m_show_y);
			if (!isClickTabPageTag(start.y)) {
				if (m_items.get(m_page_index).doDrag(newStart, newEnd, velocityX, velocityY)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean doFling(PointF start, PointF end, float velocityX, float velocityY) {
		// A fling is forwarded without a rectangle check; only flings that start in the label row
		// are skipped.
		PointF newStart = new PointF(start.x - m_show_x, start.y - m_show_y);
		PointF newEnd = new PointF(end.x - m_show_x, end.y - m_show_y);
		if (!isClickTabPageTag(start.y)) {
			if (m_items.get(m_page_index).doFling(newStart, newEnd, velocityX, velocityY)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean doClick(float x, float y) {
		if (checkPointOnRect(x, y)) {
			if (isClickTabPageTag(y)) {
				// The hit test adds the row offset. With the click 100 pixels right of the left
				// edge, offset 30 and w_tag 80, the index is 130 / 80 = 1, the second tab. A click
				// past the last label gives an index beyond the list and returns false.
				int index = (int) ((x - m_show_x + m_tag_offset_x) / w_tag);
				if (index > -1 && index < m_items.size()) {
					// Clicking the guided tab turns the guide off before the tab is selected.
					if (m_guide_index == index)
						setGuide(false);
					resetTabPageSelect();
					m_items.get(index).setSelect(true);
					m_page_index = index;
					if (m_listener != null)
						m_listener.OnClick();
					return true;
				}
			} else {
				// Clicks below the label row go to the current page in control-relative
				// coordinates.
				if (m_items.get(m_page_index).doClick(x - m_show_x, y - m_show_y)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(MotionEvent event, PointF point) {
		if (checkPointOnRect(point.x, point.y)) {
			// Touches in the label row are not forwarded; other touches go to the current page
			// with a translated point.
			if (!isClickTabPageTag(point.y)) {
				if (m_items.get(m_page_index).onTouch(event, new PointF(point.x - m_show_x, point.y - m_show_y))) {
					return true;
				}
			}
		}
		return false;
	}

}
