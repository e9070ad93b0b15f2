/*
 * Holds a set of child controls and slides them by an animated offset, m_cur_length. Each frame,
 * logic() moves that offset toward m_tag_length in the TAG_STATE_STRICTION state and toward zero
 * in the TAG_STATE_STRETCH state. render() applies the offset along one or both axes, chosen by
 * m_tag_direct. In TAG_STATE_STRETCH an optional timer set by setStretchTime switches the box to
 * TAG_STATE_STRICTION when it runs out, unless the manager's guide control is one of the children.
 * Clicks reach the children only in TAG_STATE_STRETCH.
 */
package com.zalvetor.android.uicontrols.controls;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ClassName：弹出框<br>
 * Description：
 */
public class DWStretchBox extends DWControl {
	/**
	 * These two flags are the values setState is given; note that TAG_STATE_STRETCH is false and
	 * is the state that drives the offset toward zero.
	 */
	public static boolean TAG_STATE_STRETCH = false;
	public static boolean TAG_STATE_STRICTION = true;
	/**
	 * Chooses the shift pattern in render(); any value other than 4, 8, 16, 20, 24, 32, 36 or 40
	 * makes render() draw nothing.
	 */
	private int m_tag_direct = 0;
	private int m_tag_length = 0;
	private boolean m_tag_state = TAG_STATE_STRETCH;
	private int m_cur_length = 0;
	/**
	 * Divisor of each easing step: a larger value gives smaller steps and a slower slide.
	 */
	private float m_tag_scale = 3f;
	/**
	 * Distance from the end value at which logic() snaps the offset to that end value.
	 */
	private int m_tolerance = 5;

	/**
	 * Timeout in milliseconds, where 0 or less means no timeout; m_failure_start holds when the
	 * current timing run began, and 0 means it has not started.
	 */
	private long m_failure_time = 0;
	private long m_failure_start = 0;

	public CopyOnWriteArrayList<DWControl> m_controls = new CopyOnWriteArrayList<DWControl>();

	/**
	 * @Description：构造函数
	 * @param tag_dir
	 *            参照方向
	 * @param tag_len
	 *            伸缩的距离
	 */
	public DWStretchBox(final int tag_dir, final int tag_len) {
		super();
		this.m_tag_direct = tag_dir;
		this.m_tag_length = tag_len;
	}

	@Override
	public void render(final DWGraphics g) {
		// Each child is drawn in the box's own rectangle moved by m_cur_length: cases 4, 20 and 36
		// subtract it from x, cases 8, 24 and 40 add it to x, cases 16, 20 and 24 subtract it from
		// y, and cases 32, 36 and 40 add it to y.
		for (int i = 0; i < m_controls.size(); i++) {
			switch (m_tag_direct) {
			case 4:
				m_controls.get(i).renderLimits(g, m_show_x - m_cur_length, m_show_y, m_show_w, m_show_h, 0, 0);
				break;
			case 8:
				m_controls.get(i).renderLimits(g, m_show_x + m_cur_length, m_show_y, m_show_w, m_show_h, 0, 0);
				break;
			case 16:
				m_controls.get(i).renderLimits(g, m_show_x, m_show_y - m_cur_length, m_show_w, m_show_h, 0, 0);
				break;
			case 20:
				m_controls.get(i).renderLimits(g, m_show_x - m_cur_length, m_show_y - m_cur_length, m_show_w, m_show_h,
						0, 0);
				break;
			case 24:
				m_controls.get(i).renderLimits(g, m_show_x + m_cur_length, m_show_y - m_cur_length, m_show_w, m_show_h,
						0, 0);
				break;
			case 32:
				m_controls.get(i).renderLimits(g, m_show_x, m_show_y + m_cur_length, m_show_w, m_show_h, 0, 0);
				break;
			case 36:
				m_controls.get(i).renderLimits(g, m_show_x - m_cur_length, m_show_y + m_cur_length, m_show_w, m_show_h,
						0, 0);
				break;
			case 40:
				m_controls.get(i).renderLimits(g, m_show_x + m_cur_length, m_show_y + m_cur_length, m_show_w, m_show_h,
						0, 0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @Description：设置弹出框状态（拉伸、收缩）
	 * @param state
	 *            弹出框状态
	 */
	public void setState(final boolean state) {
		this.m_tag_state = state;
		// Clearing the start time makes the timeout count afresh from the next logic() call in
		// TAG_STATE_STRETCH.
		this.m_failure_start = 0;
	}

	public void setScale(final float scale) {
		this.m_tag_scale = scale;
	}

	public void setStretchTime(final long sceond) {
		// Takes whole seconds and stores milliseconds, so 3 becomes 3000.
		this.m_failure_time = sceond * 1000;
	}

	@Override
	public void logic() {
		if (m_tag_state == TAG_STATE_STRICTION) {
			if (m_cur_length < m_tag_length) {
				// Each step is truncated to an int. With m_tag_length 100 and scale 3 the offset
				// goes 0, 33, 55, 70, 80, 86, 90, 93, 95, 96, then snaps to 100 because the gap of
				// 4 is under the tolerance. With scale 3 and tolerance 5, any gap of 5 or more
				// still moves by at least 1.
				m_cur_length += (m_tag_length - m_cur_length) / m_tag_scale;
				if (m_tag_length - m_cur_length < m_tolerance)
					m_cur_length = m_tag_length;
			} else {
				// Once the offset is at or past the end, it is pinned to the end value.
				m_cur_length = m_tag_length;
			}
		} else if (m_tag_state == TAG_STATE_STRETCH) {
			if (m_cur_length > 0) {
				// At scale 3 the offset loses a third each tick: 100, 66, 44, 29, 19, 12, 8, 5, 3,
				// then 0 because 3 is under the tolerance.
				m_cur_length -= m_cur_length / m_tag_scale;
				if (m_cur_length < m_tolerance)
					m_cur_length = 0;
			} else {
				m_cur_length = 0;
			}
		}
		//超时收回
		if (m_tag_state == TAG_STATE_STRETCH) {
			if (m_failure_time > 0) {
				long curTime = System.currentTimeMillis();
				// The first tick of a run only records the start time.
				if (m_failure_start == 0)
					m_failure_start = curTime;
				if (curTime - m_failure_start >= m_failure_time) {
					//查看当前有没有引导框指向弹出框的子项
					DWControl guide = DWControlsManager.getInstance().m_guide_control;
					if (guide != null) {
						// While the guide points at a child the method returns without retracting,
						// so the check repeats each tick until the guide moves elsewhere.
						for (int i = 0; i < m_controls.size(); i++) {
							if (m_controls.get(i) == guide)
								return;
						}
					}
					// setState also zeroes m_failure_start, and because the new state is not
					// TAG_STATE_STRETCH the timer stops.
					this.setState(TAG_STATE_STRICTION);
				}
			}
		}
	}

	@Override
	public void refreshControl() {
		int maxW = 0, maxH = 0;
		for (int i = 0; i < m_controls.size(); i++) {
			DWControl control = m_controls.get(i);
			if (control != null) {
				// Every child's anchor is reset, but only the first child has its position
				// rewritten relative to the box's position.
				control.setDefaultNearAnchorUn();
				// 第一项强制锚点位置定在用户设置的坐标
				if (i == 0)
					control.setPointUn(control.m_show_x - m_show_x, control.m_show_y - m_show_y);
			}
			// The box size becomes the largest right edge and bottom edge among the children; with
			// no children both are 0.
			int w = control.m_show_x + control.m_show_w;
			if (maxW < w)
				maxW = w;
			int h = control.m_show_y + control.m_show_h;
			if (maxH < h)
				maxH = h;
		}
		setShowWideHighUn(maxW, maxH);
	}

	public void addControl(DWControl control) {
		if (control != null) {
			// The child is tied to this box, and the size is recomputed on each addition.
			control.setRelyControl(this);
			m_controls.add(control);
			refreshControl();
		}
	}

	@Override
	public boolean doClick(float x, float y) {
		// Children are tried in insertion order with the caller's coordinates unchanged, and the
		// first child to accept the click ends the search.
		if (checkPointOnRect(x, y))
			if (m_tag_state == TAG_STATE_STRETCH)
				for (int i = 0; i < m_controls.size(); i++)
					if (m_controls.get(i).doClick(x, y))
						return true;
		return false;
	}

}
