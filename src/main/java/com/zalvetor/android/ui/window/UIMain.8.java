package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

/**
 * Builds the account bind, password retrieval and unbind windows, and resets the skill-bar
 * ultimate widgets. The bitmaps, m_xbj_bg and m_tit_ima are shared by all three windows, so each
 * builder overwrites what the previous one left there.
 */
public class UIMain implements IUIWindows {

	private DWAnimationBox m_animBox_dazhao_head = null; // 大招头动画
	private DWAnimationBox m_animBox_dazhao_center = null; // 大招中心动画
	private DWGrid m_grid_dazhao = null; // grid对象
	
	// 以下组件的功能是绑定账号功能
	public DWImageBox m_tit_ima;
	Bitmap m_cr_tit;
	Bitmap m_cr_dbj;
	Bitmap m_cr_button;
	Bitmap m_cr_but_bianhou;
	Bitmap m_cr_tuichu;

	public DWFrame m_bind_frame;
	public DWBackground m_xbj_bg;
	public DWTitle m_bind_tit; // 绑定界面标题
	public DWLabel m_bind_lab1; // "账号"
	public DWLabel m_bind_lab2; // "密码"
	public DWLabel m_bind_lab3; // "绑定手机号"
	public DWLabel m_bind_lab4; // "绑定邮箱"
	public DWInputBox m_bind_ib1; // 输入"账号"
	public DWInputBox m_bind_ib2; // 输入"密码"
	public DWInputBox m_bind_ib3; // 输入绑定"手机号"
	public DWInputBox m_bind_ib4; // 输入"绑定邮箱"
	public DWTextbox m_bind_tb; // 警告提示语
	public DWTextbox m_bind_t_1;// 账号位数
	public DWTextbox m_bind_t_2;// 密码位数
	public DWButton m_bind_but1; // 绑定账号按钮

	private DWListener Bind_button1_lis; // 绑定账号按钮的监听

	/**
	 * Rebuilds the bind window from scratch on every call. Any bind frame still registered is
	 * removed first so repeated calls don't stack frames.
	 */
	public void Bind_on_Account() {
		m_cr_tit = UIWindows.createImage("/img/newui/zhanghaobangding_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");

		// -------------------主界面容器--------当成单第一层---------------------------------------------------
		if (DWControlsManager.getInstance().contains(m_bind_frame)
				&& m_bind_frame != null) {
			DWControlsManager.getInstance().removeControl(m_bind_frame);
		}
		// The frame is 180 px narrower and 130 px shorter than the screen. For example, 800x480
		// gives 620x350. The background below must keep the same size.
		m_bind_frame = new DWFrame(DWGameManager.Screen_Width - (220 - 40),
				DWGameManager.Screen_Height - (200 - 70));
		m_bind_frame.setCentre();
		// Clicking does not close this frame. Only the back image's listener removes it.
		m_bind_frame.setClickClose(false);
		DWControlsManager.getInstance().addControl(m_bind_frame);
		m_xbj_bg = new DWBackground(DWGameManager.Screen_Width
				- (220 - 40), DWGameManager.Screen_Height
				- (200 - 70));
		m_xbj_bg.setNearAnchor(m_bind_frame, 3, 3, 0, 0);

		// ------------------主界面 顶部包括标题图等-------------------------------------------------------------
		m_bind_tit = new DWTitle("", m_bind_frame);
		m_bind_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		// The title is 16 px wider than the background, and its -8 x offset is half of that extra
		// width.
		m_bind_tit.setShowWideHigh(m_xbj_bg.getShowWidth() + 16,
				m_bind_tit.getShowHeight());

		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setTouchZoomIn(40, 40);
		m_tit_ima.setNearAnchor(m_bind_tit, 3, 3, 0, 0);

		DWImageBox m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.addListener(new DWListener() {
			public void OnDoubleClick() {
			}

			public void OnClick() {
				// Reads the field at click time, so it removes whichever bind frame was built
				// last.
				DWControlsManager.getInstance().removeControl(m_bind_frame);
			}
		});

		m_tuichu_ima.setNearAnchor(m_bind_tit, 10, 10, 0, 0);

		// -------------------绑定界面显示文字部分-----------------------------------------------------------------------------
		m_bind_lab1 = new DWLabel("账号");
		m_bind_lab1.setBackgroundColor(1193046);
		m_bind_lab1.setTextColor(-17647);
		// The height is fixed at 30 here because the layout of m_bind_lab1 below reads the label
		// heights.
		m_bind_lab1.setShowWideHigh(m_bind_lab1.getShowWidth(), 30);
		m_bind_lab2 = new DWLabel("密码");
		m_bind_lab2.setBackgroundColor(1193046);
		m_bind_lab2.setTextColor(-17647);
		m_bind_lab2.setShowWideHigh(m_bind_lab2.getShowWidth(), 30);
		m_bind_lab3 = new DWLabel("绑定手机号");
		m_bind_lab3.setBackgroundColor(1193046);
		m_bind_lab3.setTextColor(-17647);
		m_bind_lab3.setShowWideHigh(m_bind_lab3.getShowWidth(), 30);
		m_bind_lab4 = new DWLabel("绑定邮箱");
		m_bind_lab4.setBackgroundColor(1193046);
		m_bind_lab4.setTextColor(-17647);
		m_bind_lab4.setShowWideHigh(m_bind_lab4.getShowWidth(), 30);

		// Must run before the account box is filled, which takes its text from Login.m_back_l_ib1.
		Login.Read();
		// -------------------------输入账号 密码-------输入绑定手机号-----输入绑定邮箱---------
		m_bind_ib1 = new DWInputBox(400 - 190, 30, m_bind_frame);
		m_bind_ib1.setText(Login.m_back_l_ib1);
		m_bind_ib2 = new DWInputBox(400 - 190, 30, m_bind_frame);
		m_bind_ib3 = new DWInputBox(400 - 190, 30, m_bind_frame);
		m_bind_ib4 = new DWInputBox(400 - 190, 30, m_bind_frame);

		// Width is the input width plus the label width plus 150. It is built before the layout
		// below because its height is part of the spacing.
		m_bind_tb = new DWTextbox("<mark c=55FF00>绑定手机号方便您找回自己的账号密码,请仔细确认输入的手机号和邮箱的正确性。</mark>",
				m_bind_ib4.getShowWidth() + m_bind_lab4.getShowWidth() + (250 - 100));
		// Spreads the free space evenly. Free height is the background minus the title, four 30 px
		// labels and the tip. For example, 350 - 40 - (120 + 40) = 150, and 150 / 6 = 25, so the
		// first label sits 40 + 25 = 65 px down.
		m_bind_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth() / 3
				- 30,
				m_bind_tit.getShowHeight()
						+ (m_xbj_bg.getShowHeight() - m_bind_tit
								.getShowHeight() - (m_bind_lab1
								.getShowHeight() * 4 + m_bind_tb
								.getShowHeight())) / 6);
		m_bind_ib1.setNearAnchor(m_bind_lab1, 20, 24, 20, 0);
		m_bind_t_1 = new DWTextbox("(6~11个字符)");
		m_bind_t_1.setNearAnchor(m_bind_ib1, 6, 10, 5, 0);

		// The labels below chain from this one, each placed 30 px below the one before.
		m_bind_lab2.setNearAnchor(m_bind_lab1, 20, 36, 0, 30);
		m_bind_ib2.setNearAnchor(m_bind_lab2, 20, 24, 20, 0);
		m_bind_t_2 = new DWTextbox("(6~11个字符)");
		m_bind_t_2.setNearAnchor(m_bind_ib2, 6, 10, 5, 0);
		m_bind_lab3.setNearAnchor(m_bind_lab2, 24, 40, 0, 30);
		m_bind_ib3.setNearAnchor(m_bind_lab3, 20, 24, 20, 0);
		m_bind_lab4.setNearAnchor(m_bind_lab3, 24, 40, 0, 30);
		m_bind_ib4.setNearAnchor(m_bind_lab4, 20, 24, 20, 0);
		m_bind_tb.setNearAnchor(m_bind_lab4, 20, 36, (-100), 10);

		m_bind_but1 = new DWButton("绑定账号", m_cr_button);
		m_bind_but1.setDownImage(m_cr_but_bianhou);
		m_bind_but1.addListener(Bind_button1_lis);
		m_bind_but1.setNearAnchor(m_xbj_bg, 40, 40, (-10), (-20));

		m_bind_frame.addControl(m_xbj_bg);
		m_bind_frame.addControl(m_bind_tit);
		m_bind_frame.addControl(m_tit_ima);
		m_bind_frame.addControl(m_tuichu_ima);
		m_bind_frame.addControl(m_bind_lab1);
		m_bind_frame.addControl(m_bind_lab2);
		m_bind_frame.addControl(m_bind_lab3);
		m_bind_frame.addControl(m_bind_lab4);
		m_bind_frame.addControl(m_bind_ib1);
		m_bind_frame.addControl(m_bind_ib2);
		m_bind_frame.addControl(m_bind_ib3);
		m_bind_frame.addControl(m_bind_ib4);
		m_bind_frame.addControl(m_bind_but1);
		m_bind_frame.addControl(m_bind_tb);
		m_bind_frame.addControl(m_bind_t_1);
		m_bind_frame.addControl(m_bind_t_2);

	}

	// 以下组件的功能是找回密码功能
	public DWFrame m_ret_frame;
	public DWTitle m_rt_tit; // 找回密码界面标题
	public DWInputBox m_rt_ib1; // 输入"已绑定的手机号"
	public DWInputBox m_rt_ib2; // 输入"已绑定的邮箱"
	public DWLabel m_rt_lab1; // "已绑定的手机号"
	public DWLabel m_rt_lab2; // "已绑定的邮箱"

	public DWTextbox m_rt_tb; // 警告提示语

	public DWButton m_rt_but1; // 找回密码按钮

	private DWListener rt_button1_lis; // 找回密码按钮的监听
	
	/**
	 * Rebuilds the password retrieval window, removing any earlier one first. Its frame is 200 x
	 * 150 px smaller than the screen.
	 */
	public void Retrieve() {
		m_cr_tit = UIWindows.createImage("/img/newui/zhaohuizhanghao_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");

		if (DWControlsManager.getInstance().contains(m_ret_frame)
				&& m_ret_frame != null) {
			DWControlsManager.getInstance().removeControl(m_ret_frame);
		}
		m_ret_frame = new DWFrame(DWGameManager.Screen_Width - 200,
				DWGameManager.Screen_Height - 150);
		m_ret_frame.setCentre();
		m_ret_frame.setClickClose(false);
		DWControlsManager.getInstance().addControl(m_ret_frame);
		m_xbj_bg = new DWBackground(DWGameManager.Screen_Width - 200,
				DWGameManager.Screen_Height - 150);
		m_xbj_bg.setNearAnchor(m_ret_frame, 3, 3, 0, 0);

		m_rt_tit = new DWTitle("", m_ret_frame);
		m_rt_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_rt_tit.setShowWideHigh(m_xbj_bg.getShowWidth() + 16,
				m_rt_tit.getShowHeight());

		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_rt_tit, 3, 3, 0, 0);
		DWImageBox m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.addListener(new DWListener() {
			public void OnDoubleClick() {
			}

			public void OnClick() {
				// Reads m_ret_frame at click time, so it closes the most recently built window.
				DWControlsManager.getInstance().removeControl(m_ret_frame);
			}
		});

		m_tuichu_ima.setNearAnchor(m_rt_tit, 10, 10, 0, 0);

		// -------------------------找回界面显示文字部分----------------------------------------------------------------------------
		m_rt_lab1 = new DWLabel("已绑定的手机号");
		m_rt_lab1.setBackgroundColor(1193046);
		m_rt_lab1.setTextColor(-17647);
		m_rt_lab1.setShowWideHigh(m_rt_lab1.getShowWidth(), 30);
		m_rt_lab2 = new DWLabel("已绑定的邮箱");
		m_rt_lab2.setBackgroundColor(1193046);
		m_rt_lab2.setTextColor(-17647);
		m_rt_lab2.setShowWideHigh(m_rt_lab2.getShowWidth(), 30);
		m_rt_ib1 = new DWInputBox(400 - 190, 30, m_ret_frame);
		m_rt_ib2 = new DWInputBox(400 - 190, 30, m_ret_frame);

		// Width is the input width plus the label width plus 130. It is built before the layout
		// below because its height is used in it.
		m_rt_tb = new DWTextbox("<mark c=55FF00>输入绑定的手机号、绑定的邮箱，请您去邮箱查找密码。</mark>",
				m_rt_ib2.getShowWidth() + m_rt_lab2.getShowWidth() + (200 - 70));
		// Same spacing scheme as the bind window, with two labels and the tip, and the free height
		// divided by 4.
		m_rt_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth() / 4,
				m_rt_tit.getShowHeight()
						+ (m_xbj_bg.getShowHeight() - m_rt_tit
								.getShowHeight() - (m_rt_lab1
								.getShowHeight() * 2 + m_rt_tb
								.getShowHeight())) / 4);
		m_rt_lab2.setNearAnchor(m_rt_lab1, 24, 40, 0, 30);
		m_rt_tb.setNearAnchor(m_rt_lab2, 20, 36, (-100), 30);
		m_rt_ib1.setNearAnchor(m_rt_lab1, 20, 24, 20, 0);
		m_rt_ib2.setNearAnchor(m_rt_lab2, 20, 24, 20, 0);

		m_rt_but1 = new DWButton("找回密码", m_cr_button);
		m_rt_but1.setDownImage(m_cr_but_bianhou);
		m_rt_but1.addListener(rt_button1_lis);
		m_rt_but1.setNearAnchor(m_xbj_bg, 40, 40, (-20), (-20));

		m_ret_frame.addControl(m_xbj_bg); // 背景

		m_ret_frame.addControl(m_rt_tit);
		m_ret_frame.addControl(m_tit_ima);
		m_ret_frame.addControl(m_tuichu_ima); // 返回按钮
		m_ret_frame.addControl(m_rt_but1);
		m_ret_frame.addControl(m_rt_ib1);
		m_ret_frame.addControl(m_rt_ib2);
		m_ret_frame.addControl(m_rt_lab1);
		m_ret_frame.addControl(m_rt_lab2);
		m_ret_frame.addControl(m_rt_tb);
	}
	
	//以下是解除账号绑定的窗口
	public DWFrame m_unbind_frame;
	public DWTitle m_ub_tit;    //解除绑定界面标题
	public DWInputBox m_ub_ib1;  //输入"账号"
	public DWInputBox m_ub_ib2;  //输入"密码"	
	public DWLabel m_ub_lab1;  //"已绑定的账号"
	public DWLabel m_ub_lab2;  //"账号的密码"
	public DWTextbox m_ub_t_1;//账号位数
	public DWTextbox m_ub_t_2;//密码位数
	public DWButton m_ub_but1;    //解除绑定按钮
	
	private DWListener ub_button1_lis; //解除绑定按钮的监听
	
	/**
	 * Rebuilds the unbind window, removing any earlier one first. It has no tip text, so the free
	 * space for its two labels is divided by 3.
	 */
	public void UnBind()
	{
		m_cr_tit = UIWindows.createImage("/img/newui/jiechubangding_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
		if(DWControlsManager.getInstance().contains(m_unbind_frame)&& m_unbind_frame!=null)			
		{
			DWControlsManager.getInstance().removeControl(m_unbind_frame);
		}
		m_unbind_frame = new DWFrame(DWGameManager.Screen_Width-200, DWGameManager.Screen_Height-150);
		m_unbind_frame.setCentre();
		m_unbind_frame.setClickClose(false);
		DWControlsManager.getInstance().addControl(m_unbind_frame);
		m_xbj_bg = new DWBackground(DWGameManager.Screen_Width-200, DWGameManager.Screen_Height-150);
		m_xbj_bg.setNearAnchor(m_unbind_frame,3,3,0,0);
		
		m_ub_tit = new DWTitle("",m_unbind_frame);
		m_ub_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_ub_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_ub_tit.getShowHeight());
			
		m_tit_ima=new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_ub_tit, 3, 3, 0, 0);
		DWImageBox m_tuichu_ima=new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(40,40);
		m_tuichu_ima.addListener(new DWListener(){
			public void OnDoubleClick() {}
			public void OnClick() 
			{
				DWControlsManager.getInstance().removeControl(m_unbind_frame);
			}
		});
		
		m_tuichu_ima.setNearAnchor(m_ub_tit, 10, 10, 0, 0);	
	
		//-------------------------解绑界面显示文字部分----------------------------------------------------------------------------
		m_ub_lab1 = new DWLabel("已绑定的账号");
		m_ub_lab1.setBackgroundColor(1193046);
		m_ub_lab1.setTextColor(-17647);
		m_ub_lab2 = new DWLabel("账号的密码");
		m_ub_lab2.setBackgroundColor(1193046);	
		m_ub_lab2.setTextColor(-17647);			
		// The 30 px height must be set before the next line reads it for spacing.
		m_ub_lab1.setShowWideHigh(m_ub_lab1.getShowWidth(), 30);
		m_ub_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/4-10,m_ub_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_ub_tit.getShowHeight()-m_ub_lab1.getShowHeight()*2)/3);
		m_ub_lab2.setShowWideHigh(m_ub_lab2.getShowWidth(), 30);
		m_ub_lab2.setNearAnchor(m_ub_lab1, 24, 40, 0, 30);	
		// Refreshes Login before its stored account text is copied into the account box.
		Login.Read();
		m_ub_ib1=new DWInputBox(400-190, 30,m_unbind_frame);
		m_ub_ib1.setText(Login.m_back_l_ib1);
		m_ub_ib1.setNearAnchor(m_ub_lab1, 6, 10, 20, 0);
		m_ub_t_1=new DWTextbox("(6~11个字符)");
		m_ub_t_1.setNearAnchor(m_ub_ib1, 6, 10, 5, 0);
		m_ub_ib2=new DWInputBox(400-190, 30,m_unbind_frame);
		m_ub_ib2.setNearAnchor(m_ub_lab2, 6, 10, 20, 0);
		m_ub_t_2=new DWTextbox("(6~11个字符)");
		m_ub_t_2.setNearAnchor(m_ub_ib2, 6, 10, 5, 0);
		
		m_ub_but1 = new DWButton("解除绑定",m_cr_button);
		m_ub_but1.setDownImage(m_cr_but_bianhou);
		m_ub_but1.addListener(ub_button1_lis);
		m_ub_but1.setNearAnchor(m_xbj_bg, 40, 40, (-20), (-30));
		
		m_unbind_frame.addControl(m_xbj_bg);	
		m_unbind_frame.addControl(m_ub_tit);
		m_unbind_frame.addControl(m_tit_ima);
		m_unbind_frame.addControl(m_tuichu_ima);	
		m_unbind_frame.addControl(m_ub_but1);	
		m_unbind_frame.addControl(m_ub_ib1);
		m_unbind_frame.addControl(m_ub_ib2);
		m_unbind_frame.addControl(m_ub_lab1);
		m_unbind_frame.addControl(m_ub_lab2);
		m_unbind_frame.addControl(m_ub_t_1);
		m_unbind_frame.addControl(m_ub_t_2);
	}
	
	/**
	 * Refreshes the main HUD. Any exception is logged and the remaining steps are skipped,
	 * including resetDazhao.
	 */
	public void reset(){
		try{
			updateSkillSet();
			updateLv();
			updateExp();
			updateMyHead();	
			updateOpenIcon();
			
			refreshMapName();
			
			resetDazhao();
		}catch(Exception e ){
			Tools.debug(e);
		}
	}
	
	/**
	 * Hides the ultimate widgets and stops them taking touches. Each one may still be null if it
	 * was never created.
	 */
	public void resetDazhao(){
		if(m_animBox_dazhao_head != null){
			m_animBox_dazhao_head.setShow(false);
			m_animBox_dazhao_head.setTouch(false);
		}
		if(m_animBox_dazhao_center != null){
			m_animBox_dazhao_center.setShow(false);
			m_animBox_dazhao_center.setTouch(false);
		}
		if(m_grid_dazhao != null){
			m_grid_dazhao.setShow(false);
			m_grid_dazhao.setTouch(false);
		}
	}
	
}
