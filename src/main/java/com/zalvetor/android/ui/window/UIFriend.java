/*
 * Shows a small add-friend dialog over the social window, where a player name can be typed and
 * sent as a friend request. open builds and registers the frame only while flag is false, and
 * close clears the flag and removes the frame, so the two calls alternate. init must run first,
 * since the dialog uses its bitmaps.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

/**
 * 社交 -好友界面 
 */
public class UIFriend implements IUIWindows {

	/**
	 * 社交 -添加好友界面
	 */
	private DWFrame m_fd_frame = null;
	private DWTitle m_fd_title = null;
	private DWImageBox m_fd_close = null;
	private Bitmap m_bm_close = null;
	private DWBackground m_fd_background = null;
	private DWTextbox m_fd_name = null;
	private DWInputBox m_fd_namein = null;
	private DWButton m_fd_button = null;
	private Bitmap m_bm_button = null;
	private Bitmap m_bm_buttonDown = null;
	/**
	 * True while the dialog is built and registered, and it blocks a second build on repeated
	 * opens.
	 */
	private boolean flag = false;

	private void addFriend() {
		m_fd_frame = new DWFrame(300, 120);
		// The frame is positioned relative to the social window's static frame, which must already
		// exist when the dialog opens.
		m_fd_frame.setNearAnchor(UISocial.m_si_fram,
				3, 3, 0, 0);
		m_fd_frame.setClickClose(false);
		m_fd_title = new DWTitle("添加好友", m_fd_frame);
		m_fd_close = new DWImageBox(m_bm_close);
		m_fd_close.setTouchZoomIn(20, 20);
		m_fd_close.setNearAnchor(m_fd_title, 24, 24, 0, 0);
		m_fd_background = new DWBackground(m_fd_frame.getShowWidth(),
				m_fd_frame.getShowHeight());
		m_fd_background.setNearAnchor(m_fd_frame,
				20, 20,
				0, 0);
		m_fd_name = new DWTextbox("玩家姓名");
		m_fd_name.setNearAnchor(m_fd_title, 20, 20, 10, 40);
		m_fd_namein = new DWInputBox(150, m_fd_name.getShowHeight(), m_fd_frame);
		m_fd_namein.setNearAnchor(m_fd_name, 3, 3, 120, 0);
		m_fd_button = new DWButton("确定", m_bm_button);
		m_fd_button.setDownImage(m_bm_buttonDown);
		m_fd_button.setNearAnchor(m_fd_title, 3, 3, 100, 80);
		m_fd_frame.addControl(m_fd_background);
		m_fd_frame.addControl(m_fd_title);
		m_fd_frame.addControl(m_fd_close);
		m_fd_frame.addControl(m_fd_name);
		m_fd_frame.addControl(m_fd_namein);
		m_fd_frame.addControl(m_fd_button);
		// The frame is registered as soon as it is built, and the listeners are attached after
		// that.
		DWControlsManager.getInstance().addControl(m_fd_frame);
		m_fd_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				UIWindows.getInstance().m_friend.close((byte) 0);
			}
		});
		m_fd_button.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				// The dialog closes through the instance registered in UIWindows, and then the
				// typed name is sent with a first argument of 0. The text is read through the
				// field m_fd_namein, which still holds the input box after the frame is removed.
				UIWindows.getInstance().m_friend.close((byte) 0);
				 DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte) 0,
						 m_fd_namein.getText().toString());
			}
		});
	}

	@Override
	public void init() {
		// Loads the close and confirm-button images that addFriend passes to its controls.
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_button = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_bm_buttonDown = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
	}

	@Override
	public void open(byte index) {
		// A repeated open while the dialog is up does nothing, because the frame is only built
		// when flag is false.
		if(!flag) {
			addFriend();
			flag = true;
		}
	}

	@Override
	public void close(byte index) {
		// The flag is cleared before the removal, so the next open rebuilds the dialog from
		// scratch.
		flag = false;
		DWControlsManager.getInstance().removeControl(m_fd_frame);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void logic() {

	}
}
