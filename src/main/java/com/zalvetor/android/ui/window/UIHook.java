/*
 * Shows the auto-hook window, which turns the static s_autoHook flag on and off, records the
 * role's position when hooking starts, and offers a blood-pool purchase button. The same class
 * also builds a separate purchase dialog, chosen by open(1) and close(1). init must load the
 * bitmaps before either frame is built. open(0) builds the hook frame only while flag is false and
 * otherwise re-registers the existing frame. close(0) clears flag, so the next open(0) builds a
 * fresh frame. Outside code can cancel hooking through the static closeHook, and it can reach the
 * window's controls through accessors that return null while the frame is not registered.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 挂机
 */
public class UIHook implements IUIWindows {
	
	/**
	 * Static, so it outlives any one frame; hook() reads it to label the button, and closeHook
	 * clears it.
	 */
	public static boolean s_autoHook = false;

	/**
	 * True once hook() has built the hook frame and close(0) has not run since.
	 */
	private boolean flag = false;

	// 挂机
	public DWFrame m_hook_frame = null; // 背景面板
	private DWTitle m_hook_title = null;
	private DWImageBox m_imageBox_title = null;//挂机图片
	private Bitmap m_bm_title = null;
	private DWImageBox m_hook_close = null; // 关闭按钮
	
	private DWBackground m_hook_background = null; // 背景面板
	private DWBackground m_background_top = null; // 背景面板
	private DWBackground m_background_botton = null; // 背景面板
	private Bitmap m_bm_background=null;
	private Bitmap m_bm_close=null;

	private DWTextbox m_textBox_top = null; // 上边介绍
	private DWTextbox m_textBox_time = null; // 倒计时
	private DWTextbox m_textBox_bottom = null;// 下边介绍

	private DWButton m_button_top = null;
	private DWButton m_button_bottom = null;
	private Bitmap m_bm_button01=null;
	private Bitmap m_bm_buttonDown=null;

	private DWTextbox m_textBox_shuoming = null;// 说明

	private String m_str_top = "自动攻击周围的怪物，自动使用恢复品，自动修理装备。";
	private String m_str_bottom = "挂机血池";
	private String m_str_time = "0/2000";
	/**
	 * Countdown value in milliseconds, reduced by 1000 on each timer tick in ding.
	 */
	private long m_system_time = 90 * 60 * 1000; // 90分钟是5400000
	private Timer m_time = null;
	private TimerTask m_timeTask = null;

	private DWListener m_close = new DWListener() {
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// *** 关闭 1表示buy
			UIWindows.getInstance().m_hook.close((byte) 0);
		}
	};

	private DWListener m_guaji = new DWListener() {
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// *** 挂机
			s_autoHook = !s_autoHook;
			Role role = DWGameManager.getInstance().m_role;
			if (s_autoHook == false) {
				m_button_top.setName("开始挂机");
				// Stopping passes null to the role's auto-attack setup.
				role.initAutoAttack(null);
			} else {
				m_button_top.setName("停止挂机");
				// Starting stores the role's current coordinates so that checkPosXY can later
				// compare against them.
				setPosXY(role.m_posX, role.m_posY);
			}
		}
	};

	private DWListener m_goumai = new DWListener() {
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// *** 购买
		    DWGameManager.getInstance().addSystemInfo(1, "暂不开放！");
		}
	};

	// 购买框
	private DWFrame m_buy_frame = null;
	private DWTitle m_buy_title = null;
	private DWBackground m_buy_backGround = null; // 背景面板
	private DWImageBox m_buy_close = null; // 关闭按钮

	private DWTextbox m_textBox_name = null; // 商品名字
	private DWTextbox m_textBox_num = null; // 购买次数
	private DWTextbox m_textBox_huode = null; // 购买后获得的东西
	private DWTextbox m_textBox_money = null; // 花费

	private DWButton m_button_ok = null; // 购买

	private DWListener m_close_goumai = new DWListener() {
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// *** 关闭 1表示buy
			UIWindows.getInstance().m_hook.close((byte) 1);
		}
	};

	private DWListener m_buy = new DWListener() {
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// *** 购买
		    DWGameManager.getInstance().addSystemInfo(1, "暂不开放！");
		}
	};

	private void hook() {
		m_hook_frame = new DWFrame((byte)1);
		m_hook_frame.setClickClose(false);

		m_hook_title = new DWTitle("", m_hook_frame);
		
		m_imageBox_title = new DWImageBox(m_bm_title);
		m_imageBox_title.setNearAnchor(m_hook_title, 3, 3, 0, 0);
		
		m_hook_close = new DWImageBox(m_bm_close);
		m_hook_close.setTouchZoomIn(30, 30);
		m_hook_close.addListener(m_close);
		m_hook_close.setNearAnchor(m_hook_title, 40, 40, 0, 0);
		
		m_hook_background = new DWBackground(340,380);
		// Hidden, but the top panel and the top text box are anchored to it, so it still sets
		// their position.
		m_hook_background.setShow(false);
		m_hook_background.setNearAnchor(m_hook_title, 20, 20, 10, 40);

		m_background_top = new DWBackground(350, 170);
		m_background_top.setFill(true);
		m_background_top.setNearAnchor(m_hook_background, 20, 20, 0, 0);

		m_background_botton = new DWBackground(350, 190);
		m_background_botton.setFill(true);
		m_background_botton.setNearAnchor(m_background_top, 20, 20, 0, 180);

		m_textBox_top = new DWTextbox(m_str_top, 300, 60);
		m_textBox_top.setNearAnchor(m_hook_background, 20, 20, 20, 20);

		String div_name="";
		// Picks the label from the current static state so that a rebuilt frame matches whether
		// hooking is running.
		if(s_autoHook==true)
		{
			div_name="停止挂机";
		}
		else {
			div_name="开始挂机";
		}
		
		m_button_top = new DWButton(div_name,m_bm_button01);
		m_button_top.setDownImage(m_bm_buttonDown);
		m_button_top.addListener(m_guaji);
		m_button_top.setNearAnchor(m_textBox_top, 36, 36, 90, 60);

		m_textBox_bottom = new DWTextbox(m_str_bottom, 300);
		m_textBox_bottom.setNearAnchor(m_background_botton, 20, 20, 20, 20);

		m_textBox_time = new DWTextbox(m_str_time, 300);
		m_textBox_time.setNearAnchor(m_textBox_bottom, 20, 36, 0, 0);

		m_button_bottom = new DWButton("购买生命",m_bm_button01);
		m_button_bottom.setDownImage(m_bm_buttonDown);
		m_button_bottom.addListener(m_goumai);
		m_button_bottom.setNearAnchor(m_textBox_time, 36, 36, 90, 50);

		m_textBox_shuoming = new DWTextbox("挂机中被怪攻击，优先扣除血池中的生命值。",
				300);
		m_textBox_shuoming.setNearAnchor(m_button_bottom, 20, 36, -90, 10);

		m_hook_frame.addControl(m_hook_background);
		m_hook_frame.addControl(m_background_top);
		m_hook_frame.addControl(m_background_botton);
		m_hook_frame.addControl(m_hook_title);
		m_hook_frame.addControl(m_hook_close);
		m_hook_frame.addControl(m_textBox_top);
		m_hook_frame.addControl(m_textBox_bottom);
		m_hook_frame.addControl(m_textBox_time);
		m_hook_frame.addControl(m_button_bottom);
		m_hook_frame.addControl(m_textBox_shuoming);		
		m_hook_frame.addControl(m_button_top);
		m_hook_frame.addControl(m_imageBox_title);
		DWControlsManager.getInstance().addControl(m_hook_frame);
	}

	private void ding() {
		// The task runs on the Timer's own thread, once at once and then every 1000 ms; each run
		// takes one second off the countdown and rewrites the time text.
		m_timeTask = new TimerTask() {
			public void run() {
				m_system_time -= 1000;
				// Appends whole hours, a colon and the whole minutes left within the hour; at
				// 5,400,000 ms this gives 1 hour and 1,800,000 / 60,000 = 30 minutes, so the text
				// ends in "1:30".
				m_textBox_time.setText(m_str_time + m_system_time/(60 * 60 * 1000) + ":" + (m_system_time%(60 * 60 * 1000))/(60 * 1000));
			}
		};
		m_time = new Timer();
		m_time.schedule(m_timeTask, 0, 1000);
	}

	public void init() {
		// 自动挂机
		m_bm_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_button01 = UIWindows.createImage("/img/newui/anniu_5.gnp");
		m_bm_buttonDown = UIWindows.createImage("/img/newui/anniu_5ax.gnp");	
		m_bm_title = UIWindows.createImage("/img/newui/zidongguaji_1.gnp");
	}

	/**
	 * 开始挂机时记录坐标
	 * @param x
	 * @param y
	 */
	public void setPosXY(int x, int y)
	{
		// Overwrites any earlier position, so only the position from the latest start is kept.
		m_posx = x;
		m_posy = y;
	}
	public int m_posx = 0;
	public int m_posy = 0;
	
	/**
	 * 判断当前挂机者的坐标是否与记录的坐标一致
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean checkPosXY(int x, int y)
	{
		boolean bResult = false;
		// Only exact equality on both axes counts as a match; a change of one unit on either axis
		// returns false.
		if (x == m_posx && y == m_posy)
		{
			bResult = true;;
		}
		
		return bResult;
	}
	
	public void open(byte by) {
		switch (by) {
		case 0:// 挂机
			// The first open builds the frame. Later opens re-register the same frame, but only
			// while it still exists.
			if (flag == false) {
				hook();
				flag = true;
			} else {
				if(null!=m_hook_frame){
					DWControlsManager.getInstance().addControl(m_hook_frame);
				}
				
			}
			break;
		case 1:// buy
			// Builds a new purchase frame on every call.
			buyItem();
			break;
		}
	}

	public void logic() {

	}

	public void close(byte by) {
		switch (by) {
		case 0:// 挂机
			// Clearing flag here makes the next open(0) call hook() and build a new frame.
			flag = false;
			DWControlsManager.getInstance().removeControl(m_hook_frame);
			break;
		case 1:// buy
			DWControlsManager.getInstance().removeControl(m_buy_frame);
			break;
		}
	}
	public static void closeHook()
	{
		//如果自动挂机中，则关闭自动挂机
		if (s_autoHook)
		{
			// The label is reset only when the window and its button exist, which means hook() has
			// run at least once.
			s_autoHook = false;
			if (UIWindows.getInstance().m_hook != null && 
					UIWindows.getInstance().m_hook.m_button_top != null)
			{
				UIWindows.getInstance().m_hook.m_button_top.setName("开始挂机");
				
			}
			// This notice appears only when hooking was active, since the whole block depends on
			// s_autoHook.
			DWGameManager.getInstance().addSystemInfo(1, "自动挂机被取消！");
		}
	}
	private void buyItem() {
		m_buy_frame = new DWFrame((byte)3,true);
		
		m_buy_title = new DWTitle("购买", m_buy_frame);
		
		m_buy_close = new DWImageBox(m_bm_close);
		m_buy_close.setTouchZoomIn(20, 20);
		m_buy_close.addListener(m_close_goumai);
		m_buy_close.setNearAnchor(m_buy_title, 24, 24, 0, 0);
		
		// The background is 50 px smaller than the frame in each direction.
		m_buy_backGround = new DWBackground(m_buy_frame.getShowWidth() - 50, m_buy_frame.getShowHeight() - 50);
		m_buy_backGround.setNearAnchor(m_buy_frame, 3, 3, 0, 0);
		
		m_textBox_name = new DWTextbox("挂机血池");
		m_textBox_name.setNearAnchor(m_buy_backGround, 20, 20, 20, 10);
		
		m_textBox_num = new DWTextbox("今日可购买3次");
		m_textBox_num.setNearAnchor(m_textBox_name, 20, 36, 0, 10);

		m_textBox_huode = new DWTextbox("购买后为血池增加10000血");
		m_textBox_huode.setNearAnchor(m_textBox_name, 20, 36, 0, 50);
		
		m_textBox_money = new DWTextbox("需要花费5元宝");
		m_textBox_money.setNearAnchor(m_textBox_huode, 20, 36, 0, 50);
		
		m_button_ok = new DWButton("购买",m_bm_button01);
		m_button_ok.addListener(m_buy);
		m_button_ok.setDownImage(m_bm_buttonDown);
		m_button_ok.setNearAnchor(m_textBox_money, 20, 36, 0, 50);
		
		m_buy_frame.addControl(m_buy_backGround);
		
		m_buy_frame.addControl(m_buy_title);
		
		m_buy_frame.addControl(m_buy_close);

		m_buy_frame.addControl(m_textBox_name);
		
		m_buy_frame.addControl(m_textBox_num);
		
		m_buy_frame.addControl(m_textBox_huode);
		
		m_buy_frame.addControl(m_textBox_money);
		
		m_buy_frame.addControl(m_button_ok);
		
		DWControlsManager.getInstance().addControl(m_buy_frame);
	}

	public void dispose() {

	}

	/**
	 * 外部引用挂机按钮
	 * @return DWButton
	 */
	public DWButton hookButton()
	{
		// Returns null when the frame is not registered, such as before the first open or after
		// close(0), so callers must check for null.
		boolean bContain = DWControlsManager.getInstance().contains(m_hook_frame);
		if (bContain == false)
			return null;
		else
			return m_button_top;
	}
	
	/**
	 * 外部引用血池回复按钮
	 * @return DWButton
	 */
	public DWButton experienceButton()
	{
		// Uses the same registration check as hookButton, so it returns null under the same
		// conditions.
		boolean bContain = DWControlsManager.getInstance().contains(m_hook_frame);
		if (bContain == false)
			return null;
		else
			return m_button_bottom;
	}
	/**
	 * 外部引用关闭按钮
	 * @return
	 */
	public DWImageBox closeButton()
	{
		// Uses the same registration check, so the close image is only returned while the hook
		// frame is shown.
		boolean bContain = DWControlsManager.getInstance().contains(m_hook_frame);
		if (bContain == false)
			return null;
		else
			return m_hook_close;
	}
}
