/*
 * Builds a form window with a title, a close icon, a reward-amount input, a notice text input and
 * cancel and confirm buttons. init loads the bitmaps. open rebuilds the frame through initFrame
 * and then registers it with the control manager, and close unregisters it. initFrame lays
 * controls out relative to one another, so each anchor target must be created before any control
 * that refers to it. The background is sized from the frame and the button image, and the text
 * areas are sized from the background. The close icon's listener calls close, so closing by icon
 * and closing through the interface take the same path.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

public class UIWarrantWindow implements IUIWindows {
	
	private DWFrame m_Frame;
	private DWTitle m_title;
	private DWImageBox m_nextImg;
	private DWImageBox m_beforImg;
	private Bitmap img_button;
	private Bitmap img_anxia;
	private Bitmap img_close;
	private DWButton m_backButton;
	private DWButton m_okButton;
	private DWBackground m_backgound;
	private Bitmap img_beforePage;
	private Bitmap img_nextPage;
	private DWImageBox m_closeImgBox;
	private DWTextbox m_msgTextBox;
	private DWLabel m_msgLabel;
	private DWInputBox m_awardMoney;
	private DWTextbox m_tipsTextbox;
	private DWInputBox m_msgInput;
	private DWTextbox m_feeTexbox;
	private DWLabel m_moneyType;
	private DWListener m_closeListener = new DWListener() {
		
		@Override
		public void OnDoubleClick() {}
		
		@Override
		public void OnClick() {
			// close ignores its type argument, so the 0 passed here has no effect.
			close((byte)0);
		}
	};
	
	
	@Override
	public void init() {
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		img_button = UIWindows.createImage("/img/newui/anniu_1.gnp");
		img_anxia = UIWindows.createImage("/img/newui/anniu_1ax.gnp");
		img_beforePage = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		img_nextPage = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
	}

	@Override
	public void logic() {

	}

	@Override
	public void open(byte type) {
		// initFrame must run first, because it replaces m_Frame. Adding before it would register
		// the previous frame, or null on the first open.
		initFrame();
		DWControlsManager.getInstance().addControl(m_Frame);
	}

	@Override
	public void close(byte type) {
		DWControlsManager.getInstance().removeControl(m_Frame);
	}

	@Override
	public void dispose() {

	}

	private void initFrame() {
		// Removes any frame still registered before the reference is replaced. Without this, a
		// repeated open would leave the old frame in the manager, where close could no longer
		// reach it.
		if(DWControlsManager.getInstance().contains(m_Frame)) {
			DWControlsManager.getInstance().removeControl(m_Frame);
			m_Frame = null;
		}
		m_Frame = new DWFrame((byte) 3);
		m_Frame.setClickClose(false);
		m_title = new DWTitle("通缉令", m_Frame);
		m_Frame.addControl(m_title);

		m_closeImgBox = new DWImageBox(img_close);
		m_closeImgBox.addListener(m_closeListener);
		m_closeImgBox.setNearAnchor(m_title, 10, 10);
		m_Frame.addControl(m_closeImgBox);
		
		// Leaves room below for the buttons. For example, a frame 300 high with a button image 40
		// high gives a background 300-40-50 = 210 high.
		m_backgound = new DWBackground(m_Frame.getShowWidth() - 40, m_Frame.getShowHeight() - img_button.getHeight() - 50);
		m_backgound.setNearAnchor(m_Frame, 20, 20, 20, 20);
		m_Frame.addControl(m_backgound);
		
		m_backButton = new DWButton("取消", img_button);
		m_backButton.setDownImage(img_anxia);
		m_backButton.setNearAnchor(m_backgound, 20, 36, 20, 10);
		m_Frame.addControl(m_backButton);
		
		m_okButton = new DWButton("确定", img_button);
		m_okButton.setDownImage(img_anxia);
		m_okButton.setNearAnchor(m_backgound, 24, 40, -20, 10);
		m_Frame.addControl(m_okButton);
		
		// Takes about a third of the background's height after subtracting 20. With a background
		// 210 high this gives (210-20)/3 = 63, using integer division.
		m_msgTextBox = new DWTextbox("", m_backgound.getShowWidth() - 40, (m_backgound.getShowHeight() - 20) / 3);
		m_msgTextBox.setNearAnchor(m_backgound, 17, 17, 0, 10);
		m_Frame.addControl(m_msgTextBox);
		
		// The label is created before the amount input because its width sets the input's
		// horizontal offset. It is anchored only afterwards, to that input.
		m_msgLabel = new DWLabel("奖金数额：");
		m_msgLabel.setBackgroundColor(0x123456);
		
		m_awardMoney = new DWInputBox(80, 40, m_Frame);
		m_awardMoney.setNearAnchor(m_msgTextBox, 20, 36, m_msgLabel.getShowWidth(), 5);
		m_Frame.addControl(m_awardMoney);
		
		m_msgLabel.setNearAnchor(m_awardMoney, 10, 6);
		m_Frame.addControl(m_msgLabel);
		
		m_moneyType = new DWLabel("金");
		m_moneyType.setNearAnchor(m_awardMoney, 6, 10);
		m_Frame.addControl(m_moneyType);
		
		m_tipsTextbox = new DWTextbox("通缉榜文：（30字）");
		m_tipsTextbox.setNearAnchor(m_msgTextBox, 20, 36, 0, 50);
		m_Frame.addControl(m_tipsTextbox);
		
		// The notice input is a third of the background's height, so a background 210 high gives
		// 70.
		m_msgInput = new DWInputBox(m_backgound.getShowWidth() - 40, m_backgound.getShowHeight() / 3, m_Frame);
		m_msgInput.setNearAnchor(m_tipsTextbox, 20, 36, 0, 5);
		m_Frame.addControl(m_msgInput);
		
		m_feeTexbox = new DWTextbox("手续费：10%奖金");
		m_feeTexbox.setNearAnchor(m_msgInput, 20, 36);
		m_Frame.addControl(m_feeTexbox);
	}
	
}
