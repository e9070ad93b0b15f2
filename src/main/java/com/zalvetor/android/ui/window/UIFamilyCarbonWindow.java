/*
 * Drives the end-of-run screens: a result frame on success, a revive countdown frame on death, a
 * buff icon in the main frame and a screen-sized failure image. Each recv method reads its fields
 * from a DataInputStream in a fixed order, stores them in fields, and then builds or updates
 * controls. The recv methods also stamp millisecond start times, which logic uses to advance the
 * revive and result countdowns by whole elapsed seconds. init must load the bitmaps before any
 * frame is built, because layout reads their sizes.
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
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UIFamilyCarbonWindow implements IUIWindows {
	public Bitmap m_cr_tuichu = null;// 系统的切图资源

	public Bitmap m_cr_shengli = null;// 系统的切图资源

	public Bitmap m_cr_ima = null;// 系统的切图资源
	
	public DWFrame m_djs_frame = null;
	
	public Bitmap m_cr_but = null;// 系统的切图资源
	
	public Bitmap m_cr_buff = null;// 系统的切图资源
	
	public Bitmap m_cr_but_anxia = null;// 系统的切图资源
	
	public Bitmap m_cr_die_djs = null;// 系统的切图资源
	
	public DWBackground m_djs_xbj = null;				//小背景
	
	public DWButton m_die_djs__but;								//倒计时显示
	
	/**
	 * Millisecond stamp taken when a revive countdown arrives. DJS subtracts it from the current
	 * time to get elapsed seconds, and sets it itself if it is still zero.
	 */
	public long m_over_count_1 = 0;								//时间计时

	/**
	 * Millisecond stamp for the result countdown, set when a result arrives and read by DJS_djs in
	 * the same way.
	 */
	public long m_over_count_2 = 0;								//时间计时
	
	public DWButton m_fuhuo_but;								//复活按钮
	
	public DWTextbox m_die_djs_tb;								//文本
	
	public DWTextbox m_tb;										//文本框
	
	public DWImageBox m_tit_ima;								//标体
	
	public DWImageBox m_tc;										//退出按钮
	
	public DWFrame m_count_frame;								//胜利框
	
	DWLabel m_die_tb;								//死亡提示
	
	public DWButton m_djs_ima;								//结算倒计时
	
	public DWImageBox m_shengli_ima;							//提示框
	
	Bitmap m_cr_shibai = null;									//失败
	
	DWTextbox m_lb;
	
	DWImageBox m_de_but;										//buff按钮
	
	public DWFrame m_shibai_frame = null;						//失败框
	
	String m_family_carbon_name;
	
	String m_key;
	
	String m_boss;
	
	/**
	 * Completion time in seconds, split into minutes and seconds for the result label.
	 */
	int m_time;
	
	int m_money;
	
	/**
	 * Seconds the result frame stays open. DJS_djs counts it down, and a value of zero or less
	 * makes it return at once.
	 */
	int m_jiesuan_time;
	
	/**
	 * Revive countdown in seconds. It is zeroed when the frame closes by timeout, by paid revive
	 * or by failure, so DJS stops counting.
	 */
	int m_djs;
	
	/**
	 * Cost that is compared with the role's m_rmb before a paid revive is sent.
	 */
	int m_die_money;
	
	String m_depr;
	
	/**
	 * Buff state byte: 0 removes the buff icon and 1 shows it with m_depr as its text. Any other
	 * value runs neither branch.
	 */
	byte m_state;
	
	/**
	 * 家族副本结算信息显示
	 */
	public void FamilyCarbonCount()
	{
		//胜利框
		m_count_frame = new DWFrame((byte)3, true);
		m_count_frame.setClickClose(false);
		m_count_frame.setThrough(true);
		DWControlsManager.getInstance().addControl(m_count_frame);
		
		DWTitle m_tit = new DWTitle("", m_count_frame);
		m_tit_ima = new DWImageBox(m_cr_ima);
		m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);
		
		m_tc = new DWImageBox(m_cr_tuichu);
		m_tc.setNearAnchor(m_tit, 10, 10, 0, 0);
		
		m_tc.setTouchZoomIn(40, 40);
		m_tc.addListener(new DWListener() {
			public void OnDoubleClick() {

			}

			// Closing by hand also zeroes the result countdown, so later ticks find nothing to
			// count.
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_count_frame);
				m_jiesuan_time = 0;
			}
		});
		
		m_tb = new DWTextbox("", m_count_frame.getShowWidth() - 30,
				m_count_frame.getShowHeight() - (m_tit.getShowHeight() -20 ) - 40 - m_cr_die_djs.getHeight() - 10);
		m_tb.setNearAnchor(m_count_frame, 20, 20, 15,  m_tit.getShowHeight() -20 + 20); // 文本框锚点
	
		m_lb = new DWTextbox("");
		
		m_shengli_ima = new DWImageBox(m_cr_shengli);
		// The vertical offset centres the result image in the height left above the countdown
		// image: (frame height - image height - countdown image height - 10) / 2.
		m_shengli_ima.setNearAnchor(m_count_frame, 24, 24, -10, (m_count_frame.getShowHeight() - m_cr_shengli
				.getHeight() - m_cr_die_djs.getHeight() - 10) / 2);
		
		m_djs_ima = new DWButton("", m_cr_die_djs);
		m_djs_ima.setNearAnchor(m_tb, 17, 33, 0, 10);
		
		m_count_frame.addControl(m_tit);
		m_count_frame.addControl(m_tit_ima);
		m_count_frame.addControl(m_tc);
		m_count_frame.addControl(m_lb);
		m_count_frame.addControl(m_shengli_ima);
		m_count_frame.addControl(m_djs_ima);
		
	}

	/**
	 * 处理完成副本指令
	 * 
	 * @param dis
	 * @throws IOException
	 */
	 public void recvFamilyCarbon(DataInputStream dis) throws IOException {
			// The order must match the message layout: name, key, time, boss, money, result
			// seconds. Reading out of order would misparse every later field.
			m_family_carbon_name = dis.readUTF();
			m_key = dis.readUTF();
			m_time = dis.readInt();
			m_boss = dis.readUTF();
			m_money = dis.readInt();
			m_jiesuan_time = dis.readInt();
			
			// The countdown start is stamped on arrival, so DJS_djs measures from the moment the
			// message came in.
			m_over_count_2 = System.currentTimeMillis();
			
			// A new result frame is built for every message. m_lb exists only after this call, so
			// setText must come after it.
			FamilyCarbonCount();
			// Time is split with /60 and %60: for example, 125 seconds shows as 2 minutes and 5
			// seconds.
			m_lb.setText("`<mark c=FFBB11>" + m_boss + "</mark>给予BOSS致命一击。``完成时间：<mark c=00BBFF>" + m_time/60 + "</mark>分钟" + "<mark c=55FF00>" + m_time%60 + "</mark>秒``<mark c=FFBB11>金钱：</mark>" + m_money +"金");
			// Anchoring comes after setText, so getShowWidth and getShowHeight are read with the
			// text in place. x centres the label in the width beside the result image; y centres
			// it in the height above the countdown image.
			m_lb.setNearAnchor(m_count_frame, 20, 20, (m_count_frame.getShowWidth() - m_cr_shengli.getWidth() - 10 - m_lb.getShowWidth())/2, (m_count_frame.getShowHeight() - m_lb.getShowHeight() - m_cr_die_djs.getHeight() - 10)/2);
	 }
	
	 public void recvFamilyDJS(DataInputStream dis) throws IOException {
		// Countdown seconds are read first, then the revive cost, matching the message layout.
		m_djs = dis.readInt();
		m_die_money = dis.readInt();
		
		Tools.debugPrintln("m_djs:" + m_djs + "m_die_money:" + m_die_money);
		
		m_over_count_1 = System.currentTimeMillis();
		
		if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_map.m_world_map))
		{
			DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_map.m_world_map);
		}
		if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_hook.m_hook_frame))
		{
			DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_hook.m_hook_frame);
		}
		
		// DJS_Time rebuilds m_die_djs_tb with a generic hint, so the cost text is set only after
		// it and re-anchored to the revive button.
		DJS_Time();
		m_die_djs_tb.setText("您可以使用" + m_die_money + "元宝");
		m_die_djs_tb.setNearAnchor(m_fuhuo_but, 10, 6, 0 , 0);
	}
	 
	 
	 
	 /**
	  * 刷新buff
	  * @param dis
	  * @throws IOException
	  */
	 public void recvFamilyDepr(DataInputStream dis) throws IOException {
		m_state = dis.readByte();
		
		Tools.debugPrintln("m_state:" + m_state + "m_depr:" + m_depr);
		
		if(m_state == 0)
		{
			// Removing the icon also reopens the task list that state 1 closed. If the icon is not
			// shown, nothing happens.
			if(UIWindows.getInstance().m_main.m_Uimain_Frame.contains(m_de_but))
			{
				UIWindows.getInstance().m_main.m_Uimain_Frame.removeControl(m_de_but);
				UIWindows.getInstance().m_main.OpenTaskList();
			}
		}
		else if(m_state == 1)
		{
			// The description is present only in state-1 messages. The debug print above therefore
			// shows the value from the previous message.
			m_depr = dis.readUTF();
			
			UIWindows.getInstance().m_main.closeTaskList();
			
			// An icon that exists but is not shown is added back. Otherwise, when it is not shown,
			// a new icon is built and anchored beside the main task button. If it is already
			// shown, neither branch runs.
			if(m_de_but!=null && !UIWindows.getInstance().m_main.m_Uimain_Frame.contains(m_de_but))
			{
				UIWindows.getInstance().m_main.m_Uimain_Frame.addControl(m_de_but);
				m_de_but.setSelect(true);
			}
				else if(!UIWindows.getInstance().m_main.m_Uimain_Frame.contains(m_de_but))
				{
					m_de_but = new DWImageBox(m_cr_buff);
					m_de_but.setSelect(true);
					m_de_but.setNearAnchor(UIWindows.getInstance().m_main.m_renwuanniu, 10, 6, -5,0);
					UIWindows.getInstance().m_main.m_Uimain_Frame.addControl(m_de_but);
				}
			
			
			
			m_de_but.addListener(new DWListener() {
				
				public void OnDoubleClick() {
					
				}
				
				public void OnClick() {
					// m_depr is read at click time, so the box shows the latest text received.
					DWMessageBox m_mb=new DWMessageBox("温馨提示",m_depr,"确定","返回");
					DWControlsManager.getInstance().addControl(m_mb);
					m_mb.addListener(new DWListener() {

						public void OnDoubleClick() {
							
						}

						public void OnClick() {	
						// A result of 1 deselects the icon and sends a buff purchase. Any other
						// result only closes the box.
						if (m_mb.getResult()==1) {	
									m_de_but.setSelect(false);
									DWGameManager.getInstance().getSendMessage().sendBuyBuff();
								}
								else{
									m_mb.getResult();	
								}
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					});
					
				}
			});
		
		}
	 }
	 
	 /**
	  * Must run before FamilyCarbonCount, DJS_Time and recvFamilyDepr, which read these bitmaps,
	  * several of them for their heights in layout.
	  */
	 public void init() {
			m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
			m_cr_shengli = UIWindows.createImage("/img/newui/fubensl_1.gnp");
			m_cr_ima = UIWindows.createImage("/img/newui/fuben_1.gnp");
			m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
			m_cr_but_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
			m_cr_die_djs = UIWindows.createImage("/img/newui/fubenshenglidmk_1.gnp");
			m_cr_shibai = UIWindows.createImage("/img/newui/fubensb_1.gnp");
			m_cr_buff = UIWindows.createImage("/img/icon/big_datubiao_242.gnp");
		}
		
		public void open(byte param) {
			FamilyCarbonCount();
		}

		public void close(byte param) {

		}

		public void dispose() {

		}

		/**
		 * Both countdowns run here. Each one returns at once unless its frame is shown and its
		 * seconds are above zero.
		 */
		public void logic() {
    		DJS();
    		
    		DJS_djs();
		}

		/**
		 * 复活倒计时
		 */
    	public void DJS_Time(){
    		// Any previous revive frame is removed first, so only one is shown at a time.
    		if(DWControlsManager.getInstance().contains(m_djs_frame)&&m_djs_frame!=null)
    		{
    			DWControlsManager.getInstance().removeControl(m_djs_frame);
    		}
    		
    		m_djs_frame = new DWFrame(350, 300);
    		m_djs_frame.setCentre();
    		m_djs_frame.setClickClose(false);
    		DWControlsManager.getInstance().addControl(m_djs_frame);
    		
			m_djs_xbj = new DWBackground(m_djs_frame.getShowWidth() - 20, m_djs_frame.getShowHeight() - 30);
			m_djs_xbj.setNearAnchor(m_djs_frame, 3, 3,  0, 0);
			m_djs_frame.addControl(m_djs_xbj);
    		
    		m_die_djs__but = new DWButton("", m_cr_die_djs);
    		m_die_djs__but.setNearAnchor(m_djs_xbj, 24, 24, -10, 10);
    		m_djs_frame.addControl(m_die_djs__but);
    		
			m_die_tb = new DWLabel("您在战场中已经死亡，请等待复活！");
			m_die_tb.setBackgroundColor(0x123456);
			// The label height is the background height minus the button height, the countdown
			// image height and three 10-pixel gaps, so it fits between them.
			m_die_tb.setShowWideHigh(m_djs_xbj.getShowWidth() - 20, m_djs_xbj.getShowHeight() - m_cr_but.getHeight() - 10 - m_cr_die_djs.getHeight() - 10 - 10);
			m_die_tb.setNearAnchor(m_djs_xbj, 20, 20, 10, m_cr_die_djs.getHeight() + 10 + 5);
			m_djs_frame.addControl(m_die_tb);
			
			
			m_fuhuo_but = new DWButton("立即复活", m_cr_but);
			m_fuhuo_but.setDownImage(m_cr_but_anxia);
			m_fuhuo_but.setNearAnchor(m_djs_xbj, 40, 40, -5, -10);
			m_fuhuo_but.addListener(new DWListener() {
				
				public void OnDoubleClick() {
					
				}
				
				public void OnClick() {
					// A paid revive goes ahead only when m_rmb covers m_die_money. Otherwise a
					// system message appears and the countdown keeps running.
					if(DWGameManager.getInstance().m_role.m_rmb < m_die_money)
					{
						DWGameManager.getInstance().addSystemInfo(1, "您的元宝不足，请等待倒计时，结束后复活。");
					}	
					else{
						DWControlsManager.getInstance().removeControl(m_djs_frame);
						DWGameManager.getInstance().getSendMessage().sendReliveRole();
						// Zeroing m_djs makes DJS return early after the frame has closed.
						m_djs = 0;
					}
				}
			});
			m_djs_frame.addControl(m_fuhuo_but);
			
			
			m_die_djs_tb = new DWTextbox("您可以使用元宝复活");
			m_die_djs_tb.setNearAnchor(m_fuhuo_but, 10, 6, 0, 0);
			m_djs_frame.addControl(m_die_djs_tb);
    	}
    	
    	public void DJS(){
    		if(!DWControlsManager.getInstance().contains(m_djs_frame)|| m_djs <= 0)
    		{
    			return;
    		}
    		// Fallback for when no message stamped the start time.
    		if(m_over_count_1 == 0)
    			m_over_count_1 = System.currentTimeMillis();
    		
    		long over_live = System.currentTimeMillis();
    		
    		// Integer division counts only whole seconds. For example, m_djs 30 with 12,500 ms
    		// elapsed gives 30 - 12 = 18.
    		int djs = (int)(m_djs - (over_live-m_over_count_1)/1000);
    		
    		// An overrun past zero is treated as zero so the dialog still closes.
    		if(djs<0)
    		{
    			djs = 0;
    		}
    		
    		m_die_djs__but.setName(String.valueOf(djs));
        		// At zero the frame closes and m_djs is zeroed, so later ticks return early.
        		if(djs == 0)
        		{
        			DWControlsManager.getInstance().removeControl(m_djs_frame);
        			m_djs = 0;
        		}
			}
    	
    	public void DJS_djs(){
    		if(!DWControlsManager.getInstance().contains(m_count_frame)|| m_jiesuan_time <= 0)
    		{
    			return;
    		}
    		if(m_over_count_2 == 0)
    			m_over_count_2 = System.currentTimeMillis();
    		
    		long over_live = System.currentTimeMillis();
    		
    		// Same arithmetic as DJS: m_jiesuan_time 10 with 10,400 ms elapsed gives 0, and the
    		// result frame closes.
    		int djs = (int)(m_jiesuan_time - (over_live-m_over_count_2)/1000);
    		
    		if(djs<0)
    		{
    			djs = 0;
    		}
    		
    		m_djs_ima.setName(String.valueOf(djs));
        		if(djs == 0)
        		{
        			DWControlsManager.getInstance().removeControl(m_count_frame);
        			m_jiesuan_time = 0;
        		}
			}
    	
    	/**
    	 * 家族副本失败
    	 */
    	public void recvFamilyFail(DataInputStream dis) throws IOException
    			{
    		Tools.debugPrintln("读取副本失败指令。");
		  	if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_map.m_world_map))
		  	{
		  		DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_map.m_world_map);
		  	}
		  	if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_hook.m_hook_frame))
			{
				DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_hook.m_hook_frame);
			}
		  	
			// A screen-sized frame holds the failure image. No close control or countdown is
			// attached to it here.
			m_shibai_frame = new DWFrame(0,0,DWGameManager.Screen_Width,DWGameManager.Screen_Height);
			m_shibai_frame.m_null_frame = true;
			m_shibai_frame.setShield(true);
			m_shibai_frame.setThrough(true);
			DWImageBox m_shibai_ima = new DWImageBox(m_cr_shibai);
			m_shibai_ima.setNearAnchor(m_shibai_frame, 3, 3, 0, 0);
			DWControlsManager.getInstance().addControl(m_shibai_frame);
			m_shibai_frame.addControl(m_shibai_ima);
			
			// A pending revive frame is closed and its countdown zeroed, so DJS stops.
			if(DWControlsManager.getInstance().contains(m_djs_frame)&&m_djs_frame!=null)
    		{
    			DWControlsManager.getInstance().removeControl(m_djs_frame);
    			m_djs = 0;
    		}
					}
}
