package com.zalvetor.android.game;
import android.graphics.Bitmap;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.AbstractGameHandler;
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

/**
 * Builds the password-change, account-binding and account-recovery screens. Each builder takes
 * m_login_Frame out of DWControlsManager and puts its own full-screen frame in.
 */
public class Login extends AbstractGameHandler {
	/**
	 * These bitmaps, m_tit_ima and the two backgrounds are shared by all three builders. Each call
	 * overwrites them, so they only refer to the screen built last.
	 */
	Bitmap m_cr_tit;//标题
	Bitmap m_cr_dbj;//大背景
	Bitmap m_cr_button;//按钮
	Bitmap m_cr_but_bianhou;//变化后按钮
	Bitmap m_cr_tuichu;//退出按钮

	DWInputBox m_rt_ib1;
	DWInputBox m_rt_ib2;

	DWInputBox m_bind_ib1;
	DWInputBox m_bind_ib2;
	DWInputBox m_bind_ib3;
	DWInputBox m_bind_ib4;
	DWInputBox m_u_ib1;
	DWInputBox m_u_ib2;
	DWInputBox m_u_ib3;
	DWInputBox m_u_ib4;
	DWImageBox m_tit_ima;
	/**
	 * Updatepassword and Bind_on_Account read this box to prefill the account field. It must be
	 * set before either runs, or getText throws NullPointerException.
	 */
	DWInputBox m_l_ib1;

	DWBackground m_xbj_bg;
	DWBackground m_dbj_bg;

	/**
	 * Builds a new m_Update_Frame on every call. Only m_login_Frame is removed from the manager
	 * here, so a frame from an earlier call is not taken out.
	 */
	public void Updatepassword() {

		m_cr_tit=createImage("/img/newui/xiugaimima_1.gnp");
		m_cr_dbj=createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button=createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu=createImage("/img/newui/fanhuianniu_1.gnp");
		/* 页面总控制 */
		m_Update_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj,m_Update_Frame.getShowWidth(),m_Update_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Update_Frame, 3, 3, 0, 0);
		
		m_xbj_bg=new DWBackground(m_dbj_bg.getShowWidth()-200,m_dbj_bg.getShowHeight()-150);
		// Centres the inner panel with an offset of half the size difference: 200/2 = 100 across
		// and 150/2 = 75 down.
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth()-m_xbj_bg.getShowWidth())/2, (m_dbj_bg.getShowHeight()-m_xbj_bg.getShowHeight())/2);
		DWTitle m_u_tit=new DWTitle("", m_Update_Frame);
		m_u_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		// The title is 16 wider than the panel and shifted by -8, so it overhangs the panel by 8
		// on each side.
		m_u_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_u_tit.getShowHeight());
		m_tit_ima=new DWImageBox(m_cr_tit);	
		m_tit_ima.setNearAnchor(m_u_tit, 3,	3, 0, 0);
		
		DWLabel m_u_lab1=new DWLabel("当前账号");
		// All labels on the three screens use this background and text colour pair; keep them
		// matching.
		m_u_lab1.setBackgroundColor(1193046);
		m_u_lab1.setTextColor(-17647);
		DWLabel m_u_lab2=new DWLabel("当前密码");
		m_u_lab2.setBackgroundColor(1193046);
		m_u_lab2.setTextColor(-17647);
		DWLabel m_u_lab3=new DWLabel("新密码");
		m_u_lab3.setBackgroundColor(1193046);
		m_u_lab3.setTextColor(-17647);
		DWLabel m_u_lab4=new DWLabel("确认新密码");
		m_u_lab4.setBackgroundColor(1193046);
		m_u_lab4.setTextColor(-17647);
		m_u_lab1.setShowWideHigh(m_u_lab1.getShowWidth(), 30);
		// The x offset puts the label column at one fifth of the panel width. The y offset is the
		// title height plus one fifth of the height left after the title and four 30-high labels.
		// For example, a panel 330 high with a 40-high title gives 40 + (330 - 40 - 120) / 5 = 74.
		m_u_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/5, (m_u_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_u_tit.getShowHeight()-m_u_lab1.getShowHeight()*4)/5));
		m_u_lab2.setShowWideHigh(m_u_lab2.getShowWidth(), 30);
		m_u_lab2.setNearAnchor(m_u_lab1, 20, 36, 0, 30);
		m_u_lab3.setShowWideHigh(m_u_lab3.getShowWidth(), 30);
		m_u_lab3.setNearAnchor(m_u_lab2, 24, 40, 0, 30);
		m_u_lab4.setShowWideHigh(m_u_lab4.getShowWidth(), 30);
		m_u_lab4.setNearAnchor(m_u_lab3, 24, 40, 0, 30);
		m_u_ib1 = new DWInputBox(210, 30, m_Update_Frame);

		m_u_ib1.setNearAnchor(m_u_lab1, 6,
				10, 20, 0);

		// Copies the account typed on the login screen, so m_l_ib1 must already exist.
		m_u_ib1.setText(m_l_ib1.getText());
		DWTextbox m_u_t_1=new DWTextbox("(6~11个字符)");
		m_u_t_1.setNearAnchor(m_u_ib1, 6, 10, 5, 0);

		m_u_ib2 = new DWInputBox(210, 30, m_Update_Frame);

		m_u_ib2.setNearAnchor(m_u_lab2, 6,
				10, 20, 0);
		DWTextbox m_u_t_2=new DWTextbox("(6~11个字符)");
	    m_u_t_2.setNearAnchor(m_u_ib2, 6, 10, 5, 0);
		
		m_u_ib3 = new DWInputBox(210, 30, m_Update_Frame);
		m_u_ib3.setNearAnchor(m_u_lab3, 6,
				10, 20, 0);
		DWTextbox m_u_t_3=new DWTextbox("(6~11个字符)");
		m_u_t_3.setNearAnchor(m_u_ib3, 6, 10, 5, 0);
		
		m_u_ib4 = new DWInputBox(210, 30, m_Update_Frame);
		m_u_ib4.setNearAnchor(m_u_lab4, 6,
				10, 20, 0);
		DWButton m_u_but1 = new DWButton("修改密码", m_cr_button);
		m_u_but1.setDownImage(m_cr_but_bianhou);
		m_u_but1.addListener(update_button1_lis);
		m_u_but1.setNearAnchor(m_xbj_bg, 40, 40, -10, -20);
		DWButton m_u_but2 = new DWButton("返回登陆", m_cr_button);
		m_u_but2.setDownImage(m_cr_but_bianhou);
		m_u_but2.addListener(update_button2_lis);
		m_u_but2.setNearAnchor(m_xbj_bg, 24, 36, m_u_but2.getShowWidth()/2, 10);

		m_Update_Frame.addControl(m_dbj_bg);
		m_Update_Frame.addControl(m_xbj_bg);
		m_Update_Frame.addControl(m_u_tit);
		m_Update_Frame.addControl(m_tit_ima);
		m_Update_Frame.addControl(m_u_lab1);
		m_Update_Frame.addControl(m_u_lab2);
		m_Update_Frame.addControl(m_u_lab3);
		m_Update_Frame.addControl(m_u_lab4);
		m_Update_Frame.addControl(m_u_ib1);
		m_Update_Frame.addControl(m_u_ib2);
		m_Update_Frame.addControl(m_u_ib3);
		m_Update_Frame.addControl(m_u_ib4);
		m_Update_Frame.addControl(m_u_but1);
		m_Update_Frame.addControl(m_u_but2);
		m_Update_Frame.addControl(m_u_t_1);
		m_Update_Frame.addControl(m_u_t_2);
		m_Update_Frame.addControl(m_u_t_3);
		// Removes the login frame first, then shows the new one.
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_Update_Frame);

	}
	public void Bind_on_Account() {
		m_cr_tit=createImage("/img/newui/zhanghaobangding_1.gnp");
		m_cr_dbj=createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button=createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu=createImage("/img/newui/fanhuianniu_1.gnp");
		/* 页面总控制 */
		m_Bind_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj,m_Bind_Frame.getShowWidth(),m_Bind_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Bind_Frame, 3, 3, 0, 0);
		
		// This panel is 180 narrower and 130 shorter than the outer background. It is anchored
		// with zero offset rather than centred by a computed offset as on the other two screens.
		m_xbj_bg=new DWBackground(m_dbj_bg.getShowWidth()-180,m_dbj_bg.getShowHeight()-130);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 3, 3, 0, 0);
		DWTitle m_bind_tit=new DWTitle("", m_Bind_Frame);
		m_bind_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_bind_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_bind_tit.getShowHeight());
		m_tit_ima=new DWImageBox(m_cr_tit);	
		m_tit_ima.setNearAnchor(m_bind_tit, 3,	3, 0, 0);	
		DWLabel m_bind_lab1=new DWLabel("账号");
		m_bind_lab1.setBackgroundColor(1193046);
		m_bind_lab1.setTextColor(-17647);
		m_bind_lab1.setShowWideHigh(m_bind_lab1.getShowWidth(), 30);
		DWLabel m_bind_lab2=new DWLabel("密码");
		m_bind_lab2.setBackgroundColor(1193046);
		m_bind_lab2.setTextColor(-17647);
		m_bind_lab2.setShowWideHigh(m_bind_lab2.getShowWidth(), 30);
		DWLabel m_bind_lab3=new DWLabel("绑定手机号");
		m_bind_lab3.setBackgroundColor(1193046);
		m_bind_lab3.setTextColor(-17647);
		m_bind_lab3.setShowWideHigh(m_bind_lab3.getShowWidth(), 30);
		DWLabel m_bind_lab4=new DWLabel("绑定邮箱");
		m_bind_lab4.setBackgroundColor(1193046);
		m_bind_lab4.setTextColor(-17647);
		m_bind_lab4.setShowWideHigh(m_bind_lab4.getShowWidth(), 30);
		m_bind_ib1 = new DWInputBox(210, 30, m_Bind_Frame);//账号
		m_bind_ib1.setText(m_l_ib1.getText());
		m_bind_ib2 = new DWInputBox(210, 30, m_Bind_Frame);
		m_bind_ib3 = new DWInputBox(210, 30, m_Bind_Frame);
		m_bind_ib4 = new DWInputBox(210, 30, m_Bind_Frame);
		// The wrap width is the input box width plus the label width plus 150, e.g. 210 + label +
		// 150.
		DWTextbox m_bind_tb=new DWTextbox("<mark c=55FF00>绑定手机号方便您找回自己的账号密码,请仔细确认输入的手机号和邮箱的正确性。</mark>",m_bind_ib4.getShowWidth()+m_bind_lab4.getShowWidth()+150);
		
		// Spreads the rows like the password screen, but it also subtracts the tip text height and
		// divides the remaining space by 6. The label column starts at one third of the panel
		// width minus 30.
		m_bind_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/3-30, (m_bind_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_bind_tit.getShowHeight()-m_bind_lab1.getShowHeight()*4-m_bind_tb.getShowHeight())/6));
		m_bind_ib1.setNearAnchor(m_bind_lab1, 20,
				24, 20, 0);
		DWTextbox m_bind_t_1=new DWTextbox("(6~11个字符)");
		m_bind_t_1.setNearAnchor(m_bind_ib1, 6, 10, 5, 0);
		m_bind_lab2.setNearAnchor(m_bind_lab1, 20, 36, 0, 30);
		m_bind_ib2.setNearAnchor(m_bind_lab2, 20, 24, 20, 0);
		DWTextbox m_bind_t_2=new DWTextbox("(6~11个字符)");
		m_bind_t_2.setNearAnchor(m_bind_ib2, 6, 10, 5, 0);
		m_bind_lab3.setNearAnchor(m_bind_lab2, 24, 40, 0, 30);
		m_bind_ib3.setNearAnchor(m_bind_lab3, 20, 24, 20, 0);
		m_bind_lab4.setNearAnchor(m_bind_lab3, 24, 40, 0, 30);
		m_bind_ib4.setNearAnchor(m_bind_lab4, 20, 24, 20, 0);
		m_bind_tb.setNearAnchor(m_bind_lab4, 20, 36, -100, 10);
		DWButton m_bind_but1 = new DWButton("绑定账号", m_cr_button);
		m_bind_but1.setDownImage(m_cr_but_bianhou);
		m_bind_but1.addListener(Bind_button1_lis);
		m_bind_but1.setNearAnchor(m_xbj_bg, 40, 40, -10, -20);
		DWButton m_bind_but2 = new DWButton("返回登陆", m_cr_button);
		m_bind_but2.setDownImage(m_cr_but_bianhou);
		m_bind_but2.addListener(Bind_button2_lis);
		m_bind_but2.setNearAnchor(m_xbj_bg, 24, 36, m_bind_but2.getShowWidth()/2, 10);

		m_Bind_Frame.addControl(m_dbj_bg);
		m_Bind_Frame.addControl(m_xbj_bg);
		m_Bind_Frame.addControl(m_bind_tit);
		m_Bind_Frame.addControl(m_tit_ima);
		m_Bind_Frame.addControl(m_bind_lab1);
		m_Bind_Frame.addControl(m_bind_lab2);
		m_Bind_Frame.addControl(m_bind_lab3);
		m_Bind_Frame.addControl(m_bind_lab4);
		m_Bind_Frame.addControl(m_bind_ib1);
		m_Bind_Frame.addControl(m_bind_ib2);
		m_Bind_Frame.addControl(m_bind_ib3);
		m_Bind_Frame.addControl(m_bind_ib4);
		m_Bind_Frame.addControl(m_bind_but1);
		m_Bind_Frame.addControl(m_bind_but2);
		m_Bind_Frame.addControl(m_bind_tb);
		m_Bind_Frame.addControl(m_bind_t_1);
		m_Bind_Frame.addControl(m_bind_t_2);
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_Bind_Frame);

	}
	public void Retrieve() {
		m_cr_tit=createImage("/img/newui/zhaohuizhanghao_1.gnp");
		m_cr_dbj=createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button=createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu=createImage("/img/newui/fanhuianniu_1.gnp");
		/* 页面总控制 */
		m_Retrieve_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj,m_Retrieve_Frame.getShowWidth(),m_Retrieve_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Retrieve_Frame, 3, 3, 0, 0);
		
		m_xbj_bg=new DWBackground(m_dbj_bg.getShowWidth()-200,m_dbj_bg.getShowHeight()-150);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth()-m_xbj_bg.getShowWidth())/2, (m_dbj_bg.getShowHeight()-m_xbj_bg.getShowHeight())/2);
		DWTitle m_rt_tit=new DWTitle("", m_Retrieve_Frame);
		m_rt_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_rt_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_rt_tit.getShowHeight());
		m_tit_ima=new DWImageBox(m_cr_tit);	
		m_tit_ima.setNearAnchor(m_rt_tit, 3,	3, 0, 0);			
		DWLabel m_rt_lab1=new DWLabel("已绑定的手机号");
		m_rt_lab1.setBackgroundColor(1193046);
		m_rt_lab1.setTextColor(-17647);
		m_rt_lab1.setShowWideHigh(m_rt_lab1.getShowWidth(), 30);
		DWLabel m_rt_lab2=new DWLabel("已绑定的邮箱");
		m_rt_lab2.setBackgroundColor(1193046);
		m_rt_lab2.setTextColor(-17647);
		m_rt_lab2.setShowWideHigh(m_rt_lab2.getShowWidth(), 30);
		m_rt_ib1 = new DWInputBox(210, 30, m_Retrieve_Frame);
		m_rt_ib2 = new DWInputBox(210, 30, m_Retrieve_Frame);
		
		// The wrap width is the input box width plus the label width plus 130.
		DWTextbox m_rt_tb=new DWTextbox("<mark c=55FF00>输入绑定的手机号、绑定的邮箱，请您去邮箱查找密码。</mark>",m_rt_ib2.getShowWidth()+m_rt_lab2.getShowWidth()+130);
		
		// There are two labels and the tip text here. The space left after the title, the labels
		// and the tip text is divided by 4, and the column starts at one quarter of the panel
		// width.
		m_rt_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/4, (m_rt_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_rt_tit.getShowHeight()-m_rt_lab1.getShowHeight()*2-m_rt_tb.getShowHeight())/4));
		m_rt_lab2.setNearAnchor(m_rt_lab1, 24, 40, 0, 30);
		m_rt_tb.setNearAnchor(m_rt_lab2, 20, 36, -100, 30);
		
		m_rt_ib1.setNearAnchor(m_rt_lab1, 20,
				24, 20, 0);
		
		m_rt_ib2.setNearAnchor(m_rt_lab2, 20,
				24, 20, 0);
		DWButton m_rt_but1 = new DWButton("找回密码", m_cr_button);
		m_rt_but1.setDownImage(m_cr_but_bianhou);
		m_rt_but1.addListener(rt_button1_lis);
		m_rt_but1.setNearAnchor(m_xbj_bg, 40, 40, -20, -20);
		DWButton m_rt_but2 = new DWButton("返回登陆", m_cr_button);
		m_rt_but2.setDownImage(m_cr_but_bianhou);
		m_rt_but2.addListener(rt_button2_lis);
		m_rt_but2.setNearAnchor(m_xbj_bg, 24, 36, m_rt_but2.getShowWidth()/2, 10);

		m_Retrieve_Frame.addControl(m_dbj_bg);
		m_Retrieve_Frame.addControl(m_xbj_bg);
		m_Retrieve_Frame.addControl(m_rt_tit);
		m_Retrieve_Frame.addControl(m_tit_ima);
		m_Retrieve_Frame.addControl(m_rt_but1);
		m_Retrieve_Frame.addControl(m_rt_but2);
		m_Retrieve_Frame.addControl(m_rt_ib1);
		m_Retrieve_Frame.addControl(m_rt_ib2);
		m_Retrieve_Frame.addControl(m_rt_lab1);
		m_Retrieve_Frame.addControl(m_rt_lab2);
		m_Retrieve_Frame.addControl(m_rt_tb);
		// Same swap as the other screens: the login frame leaves the manager before the recovery
		// frame is added.
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		     
		DWControlsManager.getInstance().addControl(m_Retrieve_Frame);
	}
	private DWFrame m_login_Frame;//登录主页面
	private DWFrame m_Bind_Frame;
	private DWFrame m_Update_Frame;
	private DWFrame m_Retrieve_Frame;

	private DWListener update_button1_lis;
	private DWListener update_button2_lis;
	private DWListener Bind_button1_lis;
	private DWListener Bind_button2_lis;
	private DWListener rt_button1_lis;
	private DWListener rt_button2_lis;
	
}
