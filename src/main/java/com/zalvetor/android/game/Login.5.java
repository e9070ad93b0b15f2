package com.zalvetor.android.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

public class Login extends AbstractGameHandler
{

	DWImageBox m_tit_ima;

	DWBackground m_dbj_bg;

	DWBackground m_xbj_bg;

	DWImageBox m_logo_ima;

	DWInputBox m_l_ib1;

	DWInputBox m_l_ib2;

	DWCheckbox m_l_cb;

	DWButton m_l_but7;

	DWImageBox m_tuichu_ima;

	public String m_input_box_1 = "";

	public String m_input_box_2 = "";

	public String name;

	public String password;

	public boolean m_check_box_flag = true;

	public static SharedPreferences m_sp1;

	public static SharedPreferences m_sp2;

	public static SharedPreferences m_sp3;

	public static SharedPreferences m_fastIntoIP;

	public static SharedPreferences m_fastIntoPOST;

	public static SharedPreferences m_fastIntoROLEID;

	public static String m_back_l_ib1;

	public static String m_back_l_ib2;

	public static boolean m_back_status;

	private Resource mUserResource;

	Bitmap m_cr_dbj, m_cr_logo, m_cr_button, m_cr_but_bianhou, m_cr_tuichu;

	private DWFrame m_login_Frame;

	private DWFrame m_Register_Frame;

	private DWListener m_kuzc_lis;

	// 快速进入
	private DWListener m_kujr_lis;

	// 退出
	private DWListener m_tuichu_lis;

	// 游戏登录
	private DWListener m_button3_lis;

	// 记录登录密码
	private DWListener m_cb_lis;

	// 账号注册
	private DWListener m_button4_lis;

	// 账号管理
	private DWListener m_button5_lis;

	// 游戏设置
	private DWListener m_setup_lis;

	// 注册界面
	DWInputBox m_r_ib1;

	DWInputBox m_r_ib2;

	DWInputBox m_r_ib3;

	Bitmap m_cr_tit;

	// 注册账号
	private DWListener r_button1_lis;

	// 返回登录
	private DWListener r_button2_lis;

	/********************************************************************************************************************************************************************
	 * 进入登录界面
	 *******************************************************************************************************************************************************************/
	private void dl_login()
	{
		ResHead tempResHead = new ResHead();
		tempResHead.m_type = 1;
		tempResHead.m_url = "/img/newui/denglubjt_1.gnp";
		tempResHead.m_version = 1;
		m_cr_dbj = ((DWBitmap) ResourceManager.getInstance().loadResource(mUserResource, tempResHead)).getImage();
		m_cr_logo = createImage("/img/newui/denglulg_1.gnp");
		m_cr_button = createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = createImage("/img/newui/fanhuianniu_1.gnp");
		DWGameManager.getInstance().initResource();
		// 界面
		if (m_login_Frame != null)
			DWControlsManager.getInstance().removeControl(m_login_Frame);
		m_login_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);// 窗口
		// 登陆背景
		m_dbj_bg = new DWBackground(m_cr_dbj, m_login_Frame.getShowWidth(), m_login_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_login_Frame, 3, 3, 0, 0);
		// 登陆小背景
		m_xbj_bg = new DWBackground(m_dbj_bg.getShowWidth() - 120, m_dbj_bg.getShowHeight() - 80);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth() - m_xbj_bg.getShowWidth()) / 2, (m_dbj_bg.getShowHeight() - m_xbj_bg.getShowHeight()) / 2);
		// 返回按钮
		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.addListener(m_tuichu_lis);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.setNearAnchor(m_dbj_bg, 24, 24, -20, 5);
		// 大logo
		m_logo_ima = new DWImageBox(m_cr_logo);
		m_logo_ima.setNearAnchor(m_xbj_bg, 3, 17, 0, 50);

		// 账号
		DWLabel m_l_lab1 = new DWLabel("账号");
		m_l_lab1.setShowBackground(false);
		m_l_lab1.setShowWideHigh(m_l_lab1.getShowWidth(), 30);
		m_l_lab1.setNearAnchor(m_logo_ima, 20, 36, 0, 18);
		// 密码
		DWLabel m_l_lab2 = new DWLabel("密码");
		m_l_lab2.setShowBackground(false);
		m_l_lab2.setShowWideHigh(m_l_lab2.getShowWidth(), 30);
		m_l_lab2.setNearAnchor(m_l_lab1, 20, 36, 0, 30);
		// 账号输入框背景条
		DWImageBox ib1 = new DWImageBox(createImage("/img/newui/tiao.gnp"));
		ib1.setNearAnchor(m_l_lab1, 6, 6, -20, 0);
		// 密码输入框背景条
		DWImageBox ib2 = new DWImageBox(createImage("/img/newui/tiao.gnp"));
		ib2.setNearAnchor(m_l_lab2, 6, 6, -20, 0);

		if (m_back_l_ib1 != null)
		{
			name = m_back_l_ib1;
		}
		// 账号输入框
		this.m_l_ib1 = new DWInputBox(210, 30, m_login_Frame);
		m_l_ib1.setText(name);
		m_l_ib1.setNearAnchor(m_l_lab1, 20, 24, 20, 0);
		// 账号输入框下 提示
		DWTextbox m_l_t_1 = new DWTextbox("(6~11个字符)");
		m_l_t_1.setNearAnchor(m_l_ib1, 6, 10, 10, 0);
		if (m_back_l_ib1 != null)
			password = m_back_l_ib2;
		// 密码输入框
		m_l_ib2 = new DWInputBox(210, 30, m_login_Frame);
		m_l_ib2.setPassword(true);
		m_l_ib2.setText(password);
		m_l_ib2.setNearAnchor(m_l_lab2, 20, 24, 20, 0);
		// 密码输入框下 提示
		DWTextbox m_l_t_2 = new DWTextbox("(6~11个字符)");
		m_l_t_2.setNearAnchor(m_l_ib2, 6, 10, 10, 0);
		// checkbox
		m_l_cb = new DWCheckbox();
		m_l_cb.addListener(m_cb_lis);
		m_l_cb.setNearAnchor(m_l_lab2, 24, 36, -5, 30);
		m_l_cb.setChecked(m_back_status);
		// 记录登录密码textbox
		DWTextbox m_l_tb = new DWTextbox("<mark c=FFBB11>记录账号及密码</mark>");
		m_l_tb.setShowWideHigh(m_l_tb.getShowWidth(), m_xbj_bg.getShowHeight() / 16);
		m_l_tb.setNearAnchor(m_l_cb, 6, 10, 5, 0);
		// 游戏登录按钮
		DWButton m_l_but3 = new DWButton("登陆游戏", createImage("/img/newui/dlyx_0.gnp"));
		m_l_but3.setName(null);
		m_l_but3.setDownImage(createImage("/img/newui/dlyx_1.gnp"));
		m_l_but3.setNearAnchor(m_l_tb, 6, 10, ((m_xbj_bg.getShowWidth() - m_l_but3.getShowWidth() * 4) / 5 + m_l_but3.getShowWidth() / 2), 0);
		m_l_but3.addListener(m_button3_lis);
		// 快速进入
		m_l_but7 = new DWButton("", createImage("/img/newui/kuzc_0.gnp"));
		m_l_but7.setName(null);
		m_l_but7.setDownImage(createImage("/img/newui/kuzc_1.gnp"));
		m_l_but7.setNearAnchor(m_xbj_bg, 36, 36, (m_xbj_bg.getShowWidth() - m_l_but7.getShowWidth() * 4) / 5, -15);
		if (m_back_l_ib1 == null)
		{
			m_l_but7.addListener(m_kuzc_lis);
		}
		else if (m_back_l_ib1 != null)
		{
			m_l_but7.setBackground(createImage("/img/newui/ksjr_0.gnp"), false);
			m_l_but7.setDownImage(createImage("/img/newui/kujr_1.gnp"));
			m_l_but7.addListener(m_kujr_lis);
		}
		// 账号注册
		DWButton m_l_but4 = new DWButton("账号注册", createImage("/img/newui/zhzc_0.gnp"));
		m_l_but4.setName(null);
		m_l_but4.setDownImage(createImage("/img/newui/zhzc_1.gnp"));
		m_l_but4.setNearAnchor(m_l_but7, 6, 10, (m_xbj_bg.getShowWidth() - m_l_but4.getShowWidth() * 4) / 5, 0);
		m_l_but4.addListener(m_button4_lis);
		// 账号管理
		DWButton m_l_but5 = new DWButton("账号管理", createImage("/img/newui/zhgl_0.gnp"));
		m_l_but5.setName(null);
		m_l_but5.setDownImage(createImage("/img/newui/zhgl_1.gnp"));
		m_l_but5.setNearAnchor(m_l_but4, 6, 10, (m_xbj_bg.getShowWidth() - m_l_but4.getShowWidth() * 4) / 5, 0);
		m_l_but5.addListener(m_button5_lis);
		// 游戏设置
		DWButton m_l_but6 = new DWButton("游戏设置", createImage("/img/newui/yxsz_0.gnp"));
		m_l_but6.setName(null);
		m_l_but6.setDownImage(createImage("/img/newui/yxsz_1.gnp"));
		m_l_but6.setNearAnchor(m_l_but5, 6, 10, (m_xbj_bg.getShowWidth() - m_l_but4.getShowWidth() * 4) / 5, 0);
		m_l_but6.addListener(m_setup_lis);
		// 添加
		m_login_Frame.addControl(m_dbj_bg);
		m_login_Frame.addControl(m_xbj_bg);
		m_login_Frame.addControl(m_logo_ima);
		m_login_Frame.addControl(m_tuichu_ima);
		m_login_Frame.addControl(ib1);
		m_login_Frame.addControl(ib2);
		m_login_Frame.addControl(m_l_lab1);
		m_login_Frame.addControl(m_l_lab2);
		m_login_Frame.addControl(m_l_ib1);
		m_login_Frame.addControl(m_l_ib2);
		m_login_Frame.addControl(m_l_cb);
		m_login_Frame.addControl(m_l_tb);
		m_login_Frame.addControl(m_l_but3);
		m_login_Frame.addControl(m_l_but4);
		m_login_Frame.addControl(m_l_but5);
		m_login_Frame.addControl(m_l_but6);
		m_login_Frame.addControl(m_l_but7);
		m_login_Frame.addControl(m_l_t_1);
		m_login_Frame.addControl(m_l_t_2);
		// 整个界面　
		DWControlsManager.getInstance().addControl(m_login_Frame);
	}

	// 初始化各项共享存储
	private void wr(Context context)
	{
		if (m_sp1 == null)
		{
			m_sp1 = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_sp2 == null)
		{
			m_sp2 = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_sp3 == null)
		{
			m_sp3 = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_fastIntoIP == null)
		{
			m_fastIntoIP = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_fastIntoPOST == null)
		{
			m_fastIntoPOST = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_fastIntoROLEID == null)
		{
			m_fastIntoROLEID = context.getSharedPreferences("com.zalvetor.android", 0);
		}
	}

	public static void writePastInto()
	{
		try
		{
			m_fastIntoIP.edit().putString("SERVERIP", DWGameManager.SERVER_URL).commit();
			m_fastIntoPOST.edit().putString("SERVERPOST", String.valueOf(DWGameManager.SERVER_PORT)).commit();
			long roleID = 0;
			if (DWGameManager.getInstance().m_role != null)
			{
				roleID = DWGameManager.getInstance().m_role.m_gameId;
			}
			m_fastIntoROLEID.edit().putString("ROLEID", String.valueOf(roleID)).commit();
			Tools.debugPrintln("m_fastIntoIP=" + DWGameManager.SERVER_URL);
			Tools.debugPrintln("m_fastIntoPOST=" + DWGameManager.SERVER_PORT);
			Tools.debugPrintln("m_fastIntoROLEID=" + roleID);
		}
		catch (Exception ex)
		{
			Tools.debug(ex);
		}
	}

	public String[] getPastInto()
	{
		String[] temp = null;
		String m_fastIntoIP1, m_fastIntoPOST1, m_fastIntoROLEID1;
		m_fastIntoIP1 = m_fastIntoIP.getString("SERVERIP", null);
		m_fastIntoPOST1 = m_fastIntoPOST.getString("SERVERPOST", null);
		m_fastIntoROLEID1 = m_fastIntoROLEID.getString("ROLEID", null);
		if (m_fastIntoIP1 != null && m_fastIntoPOST1 != null && m_fastIntoROLEID1 != null)
		{
			temp = new String[] { m_fastIntoIP1, m_fastIntoPOST1, m_fastIntoROLEID1 };
		}
		return temp;
	}

	public long getPastIntoRoleID()
	{
		String m_fastIntoROLEID1;
		m_fastIntoROLEID1 = m_fastIntoROLEID.getString("ROLEID", null);
		return Tools.getLong(m_fastIntoROLEID1);
	}

	private void write()
	{
		if (m_l_cb.getChecked())
		{
			if (m_l_ib1.getText() != null && m_l_ib2.getText() != null)
			{
				m_sp1.edit().putString("m_l_ib1", m_l_ib1.getText()).commit();
				m_sp2.edit().putString("m_l_ib2", m_l_ib2.getText()).commit();
			}
		}
		m_sp3.edit().putBoolean("m_l_cb", m_l_cb.getChecked()).commit();
	}

	public static void Read()
	{
		m_back_l_ib1 = m_sp1.getString("m_l_ib1", null);
		m_back_l_ib2 = m_sp2.getString("m_l_ib2", null);
		m_back_status = m_sp3.getBoolean("m_l_cb", true);
	}

	public void Read_read()
	{
		m_back_l_ib1 = m_sp1.getString("m_l_ib1", null);
		m_back_l_ib2 = m_sp2.getString("m_l_ib2", null);
		m_back_status = m_sp3.getBoolean("m_l_cb", true);
		if (m_back_l_ib1 != null && m_back_l_ib2 != null)
		{
			m_input_box_1 = m_back_l_ib1;
			m_input_box_2 = m_back_l_ib2;
			m_check_box_flag = m_back_status;
		}
		setNextStatus(12);
	}

	private void read()
	{
		m_back_l_ib1 = m_sp1.getString("m_l_ib1", null);
		m_back_l_ib2 = m_sp2.getString("m_l_ib2", null);
		m_back_status = m_sp3.getBoolean("m_l_cb", true);
		setNextStatus(12);
		if (m_back_l_ib1 != null && m_back_l_ib2 != null)
		{
			m_input_box_1 = m_back_l_ib1;
			m_input_box_2 = m_back_l_ib2;
			m_check_box_flag = m_back_status;
		}
	}

	private void register()
	{
		m_cr_tit = createImage("/img/newui/zhucezhanghao_1.gnp");
		m_cr_dbj = createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = createImage("/img/newui/fanhuianniu_1.gnp");
		// 界面
		m_Register_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);// 窗口
		// 登陆背景
		m_dbj_bg = new DWBackground(m_cr_dbj, m_Register_Frame.getShowWidth(), m_Register_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Register_Frame, 3, 3, 0, 0);
		// 登陆小背景
		m_xbj_bg = new DWBackground(m_dbj_bg.getShowWidth() - 200, m_dbj_bg.getShowHeight() - 150);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth() - m_xbj_bg.getShowWidth()) / 2, (m_dbj_bg.getShowHeight() - m_xbj_bg.getShowHeight()) / 2);

		// 标题
		DWTitle m_r_tit = new DWTitle("", m_Register_Frame);
		m_r_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_r_tit.setShowWideHigh(m_xbj_bg.getShowWidth() + 16, m_r_tit.getShowHeight());

		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_r_tit, 3, 3, 0, 0);
		// 账号
		DWLabel m_r_lab1 = new DWLabel("账号");
		m_r_lab1.setBackgroundColor(0x123456);
		m_r_lab1.setTextColor(0xffffbb11);
		// 密码
		DWLabel m_r_lab2 = new DWLabel("密码");
		m_r_lab2.setBackgroundColor(0x123456);
		m_r_lab2.setTextColor(0xffffbb11);
		// 确认密码
		DWLabel m_r_lab3 = new DWLabel("确认密码");
		m_r_lab3.setBackgroundColor(0x123456);
		m_r_lab3.setTextColor(0xffffbb11);
		// 均等间隔
		m_r_lab1.setShowWideHigh(m_r_lab1.getShowWidth(), 30);
		m_r_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth() / 4, m_r_tit.getShowHeight() + (m_xbj_bg.getShowHeight() - m_r_tit.getShowHeight() - m_r_lab1.getShowHeight()
				* 3) / 4);
		m_r_lab2.setShowWideHigh(m_r_lab2.getShowWidth(), 30);
		m_r_lab2.setNearAnchor(m_r_lab1, 20, 36, 0, 30);
		m_r_lab3.setShowWideHigh(m_r_lab3.getShowWidth(), 30);
		m_r_lab3.setNearAnchor(m_r_lab2, 24, 40, 0, 30);
		// 账号输入框
		m_r_ib1 = new DWInputBox(210, 30, m_Register_Frame);
		m_r_ib1.setNearAnchor(m_r_lab1, 6, 10, 20, 0);
		DWTextbox m_r_t_1 = new DWTextbox("(6~11个字符)");
		m_r_t_1.setNearAnchor(m_r_ib1, 6, 10, 5, 0);
		// 密码输入框
		m_r_ib2 = new DWInputBox(210, 30, m_Register_Frame);
		m_r_ib2.setNearAnchor(m_r_lab2, 6, 10, 20, 0);
		DWTextbox m_r_t_2 = new DWTextbox("(6~11个字符)");
		m_r_t_2.setNearAnchor(m_r_ib2, 6, 10, 5, 0);
		// 确认密码输入框
		m_r_ib3 = new DWInputBox(210, 30, m_Register_Frame);
		m_r_ib3.setNearAnchor(m_r_lab3, 6, 10, 20, 0);
		// 注册账号按钮
		DWButton m_r_but1 = new DWButton("注册账号", m_cr_button);
		m_r_but1.setDownImage(m_cr_but_bianhou);
		m_r_but1.addListener(r_button1_lis);
		m_r_but1.setNearAnchor(m_xbj_bg, 40, 40, -20, -30);
		// 返回登陆按钮
		DWButton m_r_but2 = new DWButton("返回登陆", m_cr_button);
		m_r_but2.setDownImage(m_cr_but_bianhou);
		m_r_but2.addListener(r_button2_lis);
		m_r_but2.setNearAnchor(m_xbj_bg, 24, 36, m_r_but2.getShowWidth() / 2, 10);
		// 添加
		m_Register_Frame.addControl(m_dbj_bg);
		m_Register_Frame.addControl(m_xbj_bg);
		m_Register_Frame.addControl(m_r_tit);
		m_Register_Frame.addControl(m_tit_ima);
		m_Register_Frame.addControl(m_r_lab1);
		m_Register_Frame.addControl(m_r_lab2);
		m_Register_Frame.addControl(m_r_lab3);
		m_Register_Frame.addControl(m_r_ib1);
		m_Register_Frame.addControl(m_r_ib2);
		m_Register_Frame.addControl(m_r_ib3);
		m_Register_Frame.addControl(m_r_but1);
		m_Register_Frame.addControl(m_r_but2);
		m_Register_Frame.addControl(m_r_t_1);
		m_Register_Frame.addControl(m_r_t_2);
		// 整个界面　
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_Register_Frame);
	}

}
