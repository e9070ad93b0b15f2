/*
 * Shows a gift-pack window with three ways to claim: two fixed claim buttons and one for a typed
 * exchange code. Each button sends an exchange request that pairs a code with one of the three
 * type keys defined here. open builds and registers a new frame on every call, and close clears
 * the input and removes the frame. init must run before open, because giftBag uses the bitmaps it
 * loads.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Login;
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
import com.zalvetor.android.utils.Tools;

/**
 * 内测礼包界面
 * */
public class UIGiftBag implements IUIWindows {

	/**
	 * NC_LB    领取内测礼包码
	 * NC_GH_LB 领取内测公会礼包码
	 * DHM_LB   兑换类码
	 */

	public static String NC_LB = "libao_neice";
	/**
	 * These type keys go with each exchange request, so the receiver can tell the two fixed claims
	 * from a typed exchange code.
	 */
	public static String NC_GH_LB = "libao_gonghui";
	public static String DHM_LB = "qita";

	private DWFrame m_gbFrame = null;
	private DWTitle m_gbTitle = null;
	private DWImageBox m_gbImageBox_GB = null;
	private Bitmap m_gbBitmap_GB = null;
	private DWBackground m_gbBackground = null;
	/**
	 * m_gbBitmap01 is the normal button image and m_gbBitmap02 is the pressed image, and all three
	 * buttons share them.
	 */
	private Bitmap m_gbBitmap01 = null;
	private Bitmap m_gbBitmap02 = null;
	private DWImageBox m_gbImageBox_BT = null;
	private Bitmap m_gbBitmap_BT = null;
	private DWTextbox m_gbTextbox01 = null;
	private DWTextbox m_gbTextbox02 = null;
	private DWTextbox m_gbTextbox03 = null;
	private DWInputBox m_gbInputBox = null;
	private DWButton m_gbButton01 = null;
	private DWButton m_gbButton02 = null;
	private DWButton m_gbButton03 = null;

	@Override
	public void init() {
		m_gbBitmap_GB = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_gbBitmap_BT = UIWindows.createImage("/img/newui/duihuanlibao.gnp");
		m_gbBitmap01 = UIWindows.createImage("/img/newui/anniu_1.gnp");
		m_gbBitmap02 = UIWindows.createImage("/img/newui/anniu_1ax.gnp");

	}
	/**
	 * Builds every control anew and registers the frame each time it is called. Nothing here
	 * checks for an earlier frame.
	 */
	public void giftBag() {
		m_gbFrame = new DWFrame(400, 300);
		// The title is given no text; the image box anchored to it supplies the visible heading.
		m_gbTitle = new DWTitle(null, m_gbFrame);
		m_gbImageBox_BT = new DWImageBox(m_gbBitmap_BT);
		m_gbImageBox_BT.setNearAnchor(m_gbTitle, 17, 17);
		m_gbBackground = new DWBackground(m_gbFrame.getShowWidth(),m_gbFrame.getShowHeight() - 10);
		m_gbBackground.setNearAnchor(m_gbFrame, 33, 33);
		m_gbImageBox_GB = new DWImageBox(m_gbBitmap_GB);
		m_gbImageBox_GB.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				close((byte)0);
			}
		});
		m_gbImageBox_GB.setNearAnchor(m_gbTitle, 10, 10);
		m_gbImageBox_GB.setTouchZoomIn(20, 20);
		m_gbTextbox01 = new DWTextbox("内测礼包领取：");
		m_gbTextbox02 = new DWTextbox("内测公会礼包领取：");
		m_gbTextbox03 = new DWTextbox("输入兑换码领取：");
		m_gbTextbox01.setNearAnchor(m_gbFrame, 20, 20, 50, 50);
		m_gbTextbox02.setNearAnchor(m_gbTextbox01, 20, 20, 0, 50);
		m_gbTextbox03.setNearAnchor(m_gbTextbox02, 20, 20, 0, 50);
		m_gbInputBox = new DWInputBox(250, 30, m_gbFrame);
		m_gbInputBox.setNearAnchor(m_gbFrame, 3, 3, 0, 50);
		// The input box starts empty, and this null is what the confirm button later tests for.
		m_gbInputBox.setText(null);
		m_gbButton01 = new DWButton("领取", m_gbBitmap01);
		m_gbButton02 = new DWButton("领取", m_gbBitmap01);
		m_gbButton03 = new DWButton("确定", m_gbBitmap01);
		m_gbButton01.setDownImage(m_gbBitmap02);
		m_gbButton02.setDownImage(m_gbBitmap02);
		m_gbButton03.setDownImage(m_gbBitmap02);
		m_gbButton01.setNearAnchor(m_gbTextbox01, 20, 20, 200, 0);
		m_gbButton02.setNearAnchor(m_gbTextbox02, 20, 20, 200, 0);
		m_gbButton03.setNearAnchor(m_gbButton02, 20, 20, 0, 130);
		m_gbButton01.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				// Login.Read runs before Login.m_back_l_ib1 is read, so the request carries the
				// value it loads rather than an earlier one.
				Login.Read();
				DWGameManager.getInstance().getSendMessage().sendGiftBagExchange(Login.m_back_l_ib1, UIGiftBag.NC_LB);
			}
		});
		m_gbButton02.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				Login.Read();
				DWGameManager.getInstance().getSendMessage().sendGiftBagExchange(Login.m_back_l_ib1, UIGiftBag.NC_GH_LB);
	
			}
		});
		m_gbButton03.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				// Only a null text shows the enter-a-code prompt. Any other text, empty included,
				// is sent with the exchange-code type.
				if(m_gbInputBox.getText() != null) {
					DWGameManager.getInstance().getSendMessage().sendGiftBagExchange(m_gbInputBox.getText(), UIGiftBag.DHM_LB);
				} else {
					DWGameManager.getInstance().addSystemInfo(1, "请输入兑换码");
				}
			}
		});
		m_gbFrame.addControl(m_gbBackground);
		m_gbFrame.addControl(m_gbTitle);
		m_gbFrame.addControl(m_gbImageBox_BT);
		m_gbFrame.addControl(m_gbImageBox_GB);
		m_gbFrame.addControl(m_gbTextbox01);
		m_gbFrame.addControl(m_gbTextbox02);
		m_gbFrame.addControl(m_gbTextbox03);
		m_gbFrame.addControl(m_gbInputBox);
		m_gbFrame.addControl(m_gbButton01);
		m_gbFrame.addControl(m_gbButton02);
		m_gbFrame.addControl(m_gbButton03);
		DWControlsManager.getInstance().addControl(m_gbFrame); 
	}
	@Override
	public void open(byte index) {
		// A failure while building is passed to Tools.debug, so open itself does not throw.
		try {
			giftBag();
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	@Override
	public void close(byte index) {
		// open must have run first, since this uses m_gbInputBox. The input is cleared so the next
		// frame built does not matter, but the box reference held here is reset before removal.
		m_gbInputBox.setText(null);
		DWControlsManager.getInstance().removeControl(m_gbFrame);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void logic() {
	}

}
