/*
 * Shows a small dialog for adding a player to the blacklist by name, positioned relative to the
 * social window's frame. open builds the controls and adds the frame to the control manager,
 * guarded by flag. close removes the frame and clears flag, so the next open builds a fresh
 * dialog. Confirming closes the dialog and sends the typed name to the server with type 1. The
 * bitmaps loaded in init must exist before open.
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

public class UIBlackList implements IUIWindows
{
	//好友黑名单
	private DWFrame m_bl_frame = null;											
	private DWTitle m_bl_title = null;											//标题
	private DWImageBox m_bl_close = null;										//关闭按钮
	private Bitmap m_bm_close = null;
	private DWBackground m_bl_background = null;								//背景
	private DWTextbox m_bl_name = null;											//玩家
	private DWInputBox m_bl_namein = null;										//玩家 input
	private DWButton m_bl_button = null;										//确定
	private Bitmap m_bm_button = null;
	private Bitmap m_bm_buttonDown = null;
	/**
	 * True while a dialog is built and shown; stops repeated open calls from stacking duplicate
	 * dialogs.
	 */
	private boolean flag = false;

	
	//添加黑名单
		private void addBlackList()
		{
			m_bl_frame = new DWFrame(300,120);
			m_bl_frame.setClickClose(false);
			// Requires UISocial.m_si_fram to exist, since the dialog is anchored to it.
			m_bl_frame.setNearAnchor(UISocial.m_si_fram, 3, 3, 0, 0);
			m_bl_title = new DWTitle("添加黑名单", m_bl_frame);
			
			//关闭按钮
			m_bl_close = new DWImageBox(m_bm_close);
			m_bl_close.setTouchZoomIn(20, 20);
			m_bl_close.setNearAnchor(m_bl_title, 24, 24, 0, 0);
			
			//背景
			m_bl_background = new DWBackground(m_bl_frame.getShowWidth(),m_bl_frame.getShowHeight());
			m_bl_background.setNearAnchor(m_bl_frame, 20, 20, 0, 0);
			
			//玩家名称
			m_bl_name = new DWTextbox("玩家姓名");
			m_bl_name.setNearAnchor(m_bl_title, 20, 20, 10, 40);
			// The input box is 150 wide and as tall as its label so both sit in one row, with the
			// box 120 to the right of the label.
			m_bl_namein = new DWInputBox(150, m_bl_name.getShowHeight(), m_bl_frame);
			m_bl_namein.setNearAnchor(m_bl_name, 3, 3, 120, 0);
			
			//确定
			m_bl_button = new DWButton("确定", m_bm_button);
			m_bl_button.setDownImage(m_bm_buttonDown);
			m_bl_button.setNearAnchor(m_bl_title, 3, 3, 100, 80);
			
			m_bl_frame.addControl(m_bl_background);
			m_bl_frame.addControl(m_bl_title);
			m_bl_frame.addControl(m_bl_close);
			m_bl_frame.addControl(m_bl_name);
			m_bl_frame.addControl(m_bl_namein);
			m_bl_frame.addControl(m_bl_button);
			DWControlsManager.getInstance().addControl(m_bl_frame);
			
			//监听关闭按钮
			m_bl_close.addListener(new DWListener() {
				public void OnDoubleClick() {	}
				public void OnClick() {
					// Closes through the shared UIWindows instance, so flag is reset only when
					// that instance is this window.
					UIWindows.getInstance().m_blackList.close((byte)(0));
				}
			});
			
			//监听确定按钮
			m_bl_button.addListener(new DWListener() {
				public void OnDoubleClick() {}
				public void OnClick() 
				{
					//向服务器发送(添加颜面单好友)
					UIWindows.getInstance().m_blackList.close((byte)(0));
					// Type 1 is the same value the player menu sends for its blacklist item, while
					// its add-friend item sends 0.
					DWGameManager.getInstance().getSendMessage().sendSocialAddForName((byte)(1), m_bl_namein.getText().toString());
				}
			});
			
		}


	@Override
	public void dispose() {
	}

	@Override
	public void init() {
		//添加黑名单相关
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_button = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_bm_buttonDown = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
	}

	@Override
	public void logic() {
	}

	@Override
	public void open(byte type) {
		if(!flag){
			addBlackList();
			flag = true;
		}
	}

	@Override
	public void close(byte type) {
		flag = false;
		// The frame reference is kept; the next open replaces it with a new one.
		DWControlsManager.getInstance().removeControl(m_bl_frame);
	}

}
