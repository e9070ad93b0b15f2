/*
 * Builds a 400x240 dialog centred on screen: a frame holding a title, a filled background, a text
 * box and up to two buttons, and only the frame is drawn. Click, fling or drag on the left button
 * stores SOFTKEY_OK in m_result, and on the right button SOFTKEY_BACK. The listener is then
 * called, so it can read the choice through getResult. Each input handler returns true whatever
 * was hit, and onTouch reports only whether the point lies in the frame.
 */
package com.zalvetor.android.uicontrols.controls;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.uicontrols.DWControlsManager;

public class DWMessageBox extends DWControl {
	public static final byte SOFTKEY_OK = 0x01;
	public static final byte SOFTKEY_BACK = 0x02;

	private DWButton m_softkey_left;
	private DWButton m_softkey_right;

	private DWTextbox m_contents;
	private DWTitle m_title;
	private DWFrame m_frame;

	private DWBackground m_background;

	/**
	 * Stays 0 until a button fires, so 0 means no choice yet.
	 */
	private byte m_result;

	public DWMessageBox(String title, String message, String leftkey, String rightkey) {
		m_softkey_left = null;
		m_softkey_right = null;
		m_contents = null;
		m_title = null;
		m_frame = null;
		m_background = null;
		m_result = 0;

		setShowWideHigh(400, 240);
		// Centres by halving the spare space; on an 800x480 screen the box sits at (200,120).
		setPoint((DWGameManager.Screen_Width - m_show_w) >> 1, (DWGameManager.Screen_Height - m_show_h) >> 1);

		m_frame = new DWFrame(m_show_x, m_show_y, m_show_w, m_show_h);
		m_title = new DWTitle(title, m_frame);
		m_frame.addControl(m_title);

		Bitmap img = null;
		Bitmap imgDown = null;
		// Button images are loaded only when a button is requested, and both buttons share the
		// same pair.
		if (rightkey != null || leftkey != null) {
			img = DWControlsManager.getInstance().createControlImage("anniu_6");
			imgDown = DWControlsManager.getInstance().createControlImage("anniu_6ax");
		}

		// Background height is the box height minus the title height plus 20.
		m_background = new DWBackground(m_show_w - 20, m_show_h - m_title.getShowHeight() + 20);
		m_background.setFill(true);

		m_background.setNearAnchor(m_frame, 17, 17, 0, 10);
		m_frame.addControl(m_background);

		if (leftkey != null) {
			m_softkey_left = new DWButton(leftkey, img);
			m_softkey_left.setDownImage(imgDown);
			m_softkey_left.setNearAnchor(m_frame, 36, 36, 15, -15);
			m_frame.addControl(m_softkey_left);
		}
		if (rightkey != null) {
			m_softkey_right = new DWButton(rightkey, img);
			m_softkey_right.setDownImage(imgDown);

			m_softkey_right.setNearAnchor(m_frame, 40, 40, -15, -15);
			m_frame.addControl(m_softkey_right);
		}

		// The text box is 20 smaller than the background on each axis and inset by 10, which
		// leaves a 10 margin around it.
		m_contents = new DWTextbox(message, m_background.getShowWidth() - 20, m_background.getShowHeight() - 20);
		m_contents.setNearAnchor(m_background, 20, 20, 10, 10);
		m_frame.addControl(m_contents);
	}

	public DWMessageBox(String title, String message) {
		// Uses the default left and right labels, so both buttons are always present.
		this(title, message, "确定", "返回");
	}

	@Override
	public void render(DWGraphics g) {
		m_frame.render(g);
	}

	@Override
	public void logic() {
	}

	@Override
	public void refreshControl() {

	}

	public byte getResult() {
		return m_result;
	}

	@Override
	public boolean doDown(PointF point) {
		// the right key only gets the event when the left key did not take it
		if (m_softkey_left == null || !m_softkey_left.doDown(point)) {
			if (m_softkey_right != null) {
				m_softkey_right.doDown(point);
			}
		}
		return true;
	}

	@Override
	public boolean doFling(PointF down_point, PointF up_point, float velocityx, float velocityy) {

		// The left button is tried first, so when both report the event it counts as OK.
		if (m_softkey_left != null && m_softkey_left.doFling(down_point, up_point, velocityx, velocityy)) {
			m_result = SOFTKEY_OK;
			if (m_listener != null) {
				m_listener.OnClick();
			}
		} else if (m_softkey_right != null && m_softkey_right.doFling(down_point, up_point, velocityx, velocityy)) {
			m_result = SOFTKEY_BACK;
			if (m_listener != null) {
				m_listener.OnClick();
			}
		}
		return true;
	}

	@Override
	public boolean doDrag(PointF from, PointF to, float velocityx, float velocityy) {
		if (m_softkey_left != null && m_softkey_left.doDrag(from, to, velocityx, velocityy)) {
			m_result = SOFTKEY_OK;
			if (m_listener != null) {
				m_listener.OnClick();
			}
		} else if (m_softkey_right != null && m_softkey_right.doDrag(from, to, velocityx, velocityy)) {
			m_result = SOFTKEY_BACK;
			if (m_listener != null) {
				m_listener.OnClick();
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(MotionEvent event, PointF point) {
		return m_frame.checkPointOnRect(point.x, point.y);
	}

	@Override
	public boolean doClick(float x, float y) {
		if (m_frame.checkPointOnRect(x, y)) {
			// Hits are tested against the button rectangles only, so a click anywhere on a button
			// picks it without a prior press.
			if (m_softkey_left != null && m_softkey_left.checkPointOnRect(x, y)) {
				m_result = SOFTKEY_OK;
				if (m_listener != null) {
					m_listener.OnClick();
				}
			} else if (m_softkey_right != null && m_softkey_right.checkPointOnRect(x, y)) {
				m_result = SOFTKEY_BACK;
				if (m_listener != null) {
					m_listener.OnClick();
				}
			}
		}

		return true;
	}
}
