/*
 * Builds a window frame with a title, a title image and an exit image whose listener removes the
 * frame. init loads the bitmaps the frame uses, so it has to run first. open, close, logic and
 * dispose do nothing, so the frame appears only when FamilyHappyPlace is called. recvnumber only
 * closes the main task list and reads nothing from its stream.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

import java.io.DataInputStream;

public class UIFamilyHappyPlace implements IUIWindows {
	Bitmap m_cr_but = null;
	Bitmap m_cr_but_anxia = null;

	Bitmap m_cr_tit = null;
	Bitmap m_cr_tuichu = null;
	
	DWFrame m_happya_place_frame = null;
	
	DWImageBox m_tuichu_ima;
	
	DWImageBox m_tit_ima;
	
	DWBackground m_xbj = null;							//小背景
	
	public void FamilyHappyPlace() {
		// A new frame is made on each call. The field keeps only the latest one, which is the
		// frame the exit listener removes.
		m_happya_place_frame = new DWFrame((byte)3, true);
		DWControlsManager.getInstance().addControl(m_happya_place_frame);

		DWTitle m_tit = new DWTitle("", m_happya_place_frame);
		m_happya_place_frame.addControl(m_tit);
		
		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);
		m_happya_place_frame.addControl(m_tit_ima);
		
		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(30, 30);
		m_tuichu_ima.setNearAnchor(m_tit, 10, 10, 0, 0);
		m_happya_place_frame.addControl(m_tuichu_ima);
		m_tuichu_ima.addListener(m_tuichu_lis);
		
		m_xbj = new DWBackground(m_happya_place_frame.getShowWidth() - 30, m_happya_place_frame.getShowHeight() - 20);
	}
	/**
	 * Created with the instance, so it exists before FamilyHappyPlace attaches it. A click removes
	 * whichever frame m_happya_place_frame holds at that moment.
	 */
	private DWListener m_tuichu_lis = new DWListener() {
		public void OnDoubleClick() {

		}

		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_happya_place_frame);
		}
	};

	public void init() {
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");

		m_cr_tit = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
	}

	public void open(byte param) {

	}

	public void close(byte param) {

	}

	public void dispose() {

	}

	public void logic() {

	}
	
	public void recvnumber(DataInputStream dis) {
		UIWindows.getInstance().m_main.closeTaskList();
	}

}
