/*
 * On-screen joystick. The tray bitmap sets the control's size, and the key bitmap is drawn centred
 * at m_key_x and m_key_y relative to the control. A press inside the tray (doDown) opens the
 * control. While it is open, scrolls and long presses move the key toward the touch point, limited
 * to a circle, and each move fires OnClick. A click, fling or drag recentres the key, closes the
 * control and fires OnDoubleClick. Listeners read the displacement from getOffsetX and getOffsetY.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zalvetor.android.core.graphics.DWGraphics;

public class DWVirtualKey extends DWControl {

	/**
	 * img_tray 托盘图
	 */
	private Bitmap img_tray = null;

	/**
	 * img_key 键盘按键图片
	 */
	private Bitmap img_key = null;

	/**
	 * m_key_x 当前键盘x位置
	 */
	private float m_key_x = 0;

	/**
	 * m_key_y 当前键盘y位置
	 */
	private float m_key_y = 0;

	/** 是否打开 */
	private boolean m_is_open = false;

	public DWVirtualKey(Bitmap tray, Bitmap key) {
		this(tray, key, 0, 0);
	}

	public DWVirtualKey(Bitmap tray, Bitmap key, int x, int y) {
		if (tray == null) {
			throw new NullPointerException("DWVirtualKey tray is null!");
		}
		if (key == null) {
			throw new NullPointerException("DWVirtualKey key is null!");
		}
		img_tray = tray;
		img_key = key;
		setPoint(x, y);
		setShowWideHigh(img_tray.getWidth(), img_tray.getHeight());
		// The key starts in the centre of the tray; the halves use integer division.
		m_key_x = m_show_w / 2;
		m_key_y = m_show_h / 2;
	}

	public void render(DWGraphics g) {
		setClip(g);
		g.drawBitmap(img_key, m_show_x + (int) m_key_x, m_show_y
				+ (int) m_key_y, DWGraphics.VCENTER | DWGraphics.HCENTER);
	}

	public void logic() {
	}

	/**
	 * 事件：改变虚拟键位置
	 * 
	 * @param pointX
	 * @param pointY
	 * @return
	 */
	private boolean changeKey(float pointX, float pointY) {
		final float x = pointX;
		final float y = pointY;
		// Half the tray width serves as the centre on both axes, so the tray is treated as square.
		// The radius keeps the whole key inside it: a 200-pixel tray and a 60-pixel key give cx
		// 100 and radius 70.
		final int cx = img_tray.getWidth() / 2;
		final int radius = cx - img_key.getWidth() / 2;
		float x1 = (x) - (m_show_x + cx);
		float y1 = (y) - (m_show_y + cx);
		// Inside the circle the key follows the finger. Outside it, the key is projected onto the
		// circle's edge: a touch at x1 of 140 and y1 of 0 gives m_key_x of 170.
		if (Math.abs(x1 * x1 + y1 * y1) <= radius * radius) {
			m_key_x = (cx + x1);
			m_key_y = (cx + y1);
		} else {
			m_key_x = (int) (radius * x1 / Math.hypot(x1, y1))
					+ cx;
			m_key_y = (int) (radius * y1 / Math.hypot(x1, y1))
					+ cx;
		}
		if (m_listener != null) {
			m_listener.OnClick();
		}
		// Returns false even after moving the key, so the calling event handlers report the
		// gesture as unhandled.
		return false;
	}

	/**
	 * 获取键盘偏移X值
	 * 
	 * @return
	 */
	public float getOffsetX() {
		// Example: m_key_x of 170 in a 200-pixel-wide tray gives an offset of 70.
		return m_key_x - m_show_w / 2;
	}

	/**
	 * 获取键盘偏移Y值
	 * 
	 * @return
	 */
	public float getOffsetY() {
		return m_key_y - m_show_h / 2;
	}

	@Override
	public boolean doFling(PointF e1, PointF e2, float velocityX,
			float velocityY) {
		if (m_is_open) {
			m_key_x = m_show_w / 2;
			m_key_y = m_show_h / 2;
			m_is_open = false;
			if (m_listener != null) {
				m_listener.OnDoubleClick();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean doDrag(PointF e1, PointF e2, float velocityX, float velocityY) {
		if (m_is_open) {
			m_key_x = m_show_w / 2;
			m_key_y = m_show_h / 2;
			m_is_open = false;
			if (m_listener != null) {
				m_listener.OnDoubleClick();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean doLongPress(PointF point) {
		if (m_is_open) {
			return changeKey(point.x, point.y);
		}
		return false;
	}

	@Override
	public boolean doLongScroll(PointF e1, PointF e2, float distanceX,
			float distanceY) {
		if (m_is_open) {
			return changeKey(e2.x, e2.y);
		}
		return false;
	}

	@Override
	public boolean doScroll(PointF e1, PointF e2, float distanceX,
			float distanceY) {
		if (m_is_open) {
			return changeKey(e2.x, e2.y);
		}
		return false;
	}

	@Override
	public boolean doDown(PointF point) {
		// Only doDown checks the bounds; every other handler acts on m_is_open alone.
		if (checkPointOnRect(point.x, point.y)) {
			m_is_open = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean doClick(float pointX, float pointY) {
		if (m_is_open) {
			m_key_x = m_show_w / 2;
			m_key_y = m_show_h / 2;
			m_is_open = false;
			if (m_listener != null) {
				m_listener.OnDoubleClick();
			}
			return true;
		}
		return false;
	}

}
