/*
 * Turns one touch stream into a four-way direction and draws it. onTouch records the press point,
 * classifies each move against it, and clears the state on release or cancel. draw paints a
 * translucent ring with the chosen quarter lit, using only the state onTouch left. Both must
 * therefore be called on the same object.
 */
package com.zalvetor.android.core.input;

import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.graphics.DWScreen;

/**
 * 虚拟方向键：按下处为中心，手指移出 DEAD_ZONE 后按位移较大的轴取上下左右之一
 * （DWTouch.TOUCH_*），松开后清除。按住一个方向时在按下处画出方向盘并点亮该方向。
 * 坐标按 DWScreen 的比例换成逻辑坐标。
 */
public class DWDPad {
	private static final int RADIUS = 50;
	private static final int DEAD_ZONE = 20;
	private static final int COLOR_PAD = 0x60FFFFFF;
	private static final int COLOR_ARM = 0xA0FFD449;

	private boolean m_pressed = false;
	private float m_centerX, m_centerY;
	private int m_direction = 0;

	public DWDPad() {
	}

	/**
	 * Returns true while a direction is held.
	 */
	public boolean onTouch(MotionEvent event) {
		// Maps view pixels to logical ones; for example, a 1920-wide surface with a 960 logical
		// width maps x 1000 to 500. DWScreen.Instance must be set, with a non-zero size.
		float x = event.getX() * DWGameManager.Screen_Width / DWScreen.Instance.m_width;
		float y = event.getY() * DWGameManager.Screen_Height / DWScreen.Instance.m_height;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			m_pressed = true;
			m_centerX = x;
			m_centerY = y;
			m_direction = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_pressed) {
				float dx = x - m_centerX;
				float dy = y - m_centerY;
				// Both axes under 20 logical pixels means no direction; reaching 20 on either axis
				// leaves the dead zone. On a tie between |dx| and |dy| the vertical branch wins,
				// so dx 30, dy -30 gives DWTouch.onUp().
				if (Math.abs(dx) < DEAD_ZONE && Math.abs(dy) < DEAD_ZONE) {
					m_direction = 0;
				} else if (Math.abs(dx) > Math.abs(dy)) {
					m_direction = dx > 0 ? DWTouch.onRight() : DWTouch.onLeft();
				} else {
					m_direction = dy > 0 ? DWTouch.onDown() : DWTouch.onUp();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_pressed = false;
			m_direction = 0;
			break;
		}
		// A fresh press returns false until a move leaves the dead zone.
		return m_direction != 0;
	}

	public void draw(DWGraphics g) {
		if (!m_pressed || m_direction == 0) {
			return;
		}
		g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		g.setAntiAlias(true);
		g.setColor(COLOR_PAD);
		g.drawCircle(m_centerX, m_centerY, RADIUS);
		// Each arm is a quarter of the ring; Canvas angles start at 3 o'clock and turn clockwise.
		float start = 0;
		switch (m_direction) {
		case DWTouch.TOUCH_RIGHT:
			// Each start angle centres the 90-degree arc on its direction: right spans -45 to 45,
			// and down spans 45 to 135 because y grows downward.
			start = -45;
			break;
		case DWTouch.TOUCH_DOWN:
			start = 45;
			break;
		case DWTouch.TOUCH_LEFT:
			start = 135;
			break;
		case DWTouch.TOUCH_UP:
			start = 225;
			break;
		}
		g.setColor(COLOR_ARM);
		g.fillArc(m_centerX - RADIUS, m_centerY - RADIUS, RADIUS * 2, RADIUS * 2, start, 90);
		g.setAntiAlias(false);
	}
}
