package com.zalvetor.android.game;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.zalvetor.android.core.net.DWConnectionCreator;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import java.util.ArrayList;

/**
 * Holds the controls, bitmaps, listeners and values for every pre-game screen (login, register,
 * bind, unbind, change and retrieve password, server list, role list and role creation), grouped
 * by screen.
 */
public class Login extends AbstractGameHandler {
	/**
	 * Screen codes run from 0 to 13 with no gaps. The three waiting states are the last three
	 * values (11 to 13). The literal initial value of m_next_status depends on this numbering.
	 */
	public final static int STATUS_MAIN = 0;
	public final static int STATUS_ROLES = 1;
	public final static int STATUS_CREATE = 2;
	public final static int STATUS_SERVER = 3;
	public final static int STATUS_REGISTER = 4;
	public final static int STATUS_BINDING = 5;
	public final static int STATUS_UNBIND = 6;
	public final static int STATUS_CHANGE_PASSWORD = 7;
	public final static int STATUS_FORGOT_PASSWORD = 8;
	public final static int STATUS_SETTING = 9;
	public final static int STATUS_SOUND = 10;
	public final static int STATUS_WAIT_SERVER = 11;
	public final static int STATUS_WAIT_LOGIN = 12;
	public final static int STATUS_WAIT_QUICK = 13;	
	/**
	 * These static fields are shared by every Login instance. They keep their values for as long
	 * as the class stays loaded, even if a new handler is created.
	 */
	public static boolean m_back_status = false;
	public static String m_back_l_ib1;
	public static String m_back_l_ib2;
	
	public static String m_login_name = "xxxxxx1";
	public static String m_login_password = "修改密码";
	public static boolean m_icon_flag = true;
	public static boolean m_icon_more_flag = true;
	public static boolean m_ckecked_fag = true;
	/**
	 * All of these preference handles start as null. Each one must be assigned before it is read.
	 */
	public static SharedPreferences m_sp1 = null;
	public static SharedPreferences m_sp1_rg = null;
	public static SharedPreferences m_sp2 = null;
	public static SharedPreferences m_sp2_rg = null;
	public static SharedPreferences m_sp3 = null;
	public static SharedPreferences m_sp3_rg = null;
	public static SharedPreferences m_fastIntoIP = null;
	public static SharedPreferences m_fastIntoPOST = null;
	public static SharedPreferences m_fastIntoROLEID = null;
	/**
	 * These are static defaults of 1, so a creation choice made in one handler instance is seen by
	 * the next.
	 */
	public static byte ROLE_SEX=1;  
	public static byte ROLE_RACE=1;
	public static byte ROLE_VOCATION = 1;
	public static byte ROLE_CAMP = 1;
	byte amount;
	byte state;
	boolean m_flag;	
	/*========================================== 登录 ==========================================*/
	// 登录界面
	DWBackground m_logo_bg;
	DWBackground m_xbj_bg;
	DWCheckbox m_l_cb;
	DWInputBox m_l_ib1;
	DWInputBox m_l_ib2;
	DWButton m_l_but7;
	DWImageBox m_logo_ima;
	DWImageBox m_tuichu_ima;
	DWImageBox m_tit_ima;
	DWPopMenu m_pm;
	/**
	 * This byte field is separate from the int m_status declared further down. Changing one does
	 * not change the other. A byte holds -128 to 127, so every STATUS_ code from 0 to 13 fits.
	 */
	byte status;
	private DWFrame m_login_Frame;
	private DWConnectionCreator m_connectionCreator;
	public int mWaitingCommandId = -1;
	private boolean m_Auth_state = false;
	public int DLstate = 0;
	public String name;
	public String password;
	private Resource mUserResource;
	
	// 注册界面
	private DWFrame m_Register_Frame;
	Bitmap m_cr_logo;
	Bitmap m_cr_button;
	Bitmap m_cr_but_bianhou;	
	public String m_register_name;
	public String m_register_password1;
	Bitmap m_cr_tuichu;
	
	DWInputBox m_r_ib1;
	DWInputBox m_r_ib2;
	DWInputBox m_r_ib3;
	Bitmap m_cr_tit;

	// 绑定界面
	private DWFrame m_Bind_Frame;
	DWInputBox m_bind_ib1;
	DWInputBox m_bind_ib2;
	DWInputBox m_bind_ib3;
	DWInputBox m_bind_ib4;

	// 修改密码界面
	private DWFrame m_Update_Frame;
	DWInputBox m_u_ib1;
	DWInputBox m_u_ib2;
	DWInputBox m_u_ib3;
	DWInputBox m_u_ib4;

	// 找回密码界面
	private DWFrame m_Retrieve_Frame;
	DWInputBox m_rt_ib1;
	DWInputBox m_rt_ib2;
	
	// 解除绑定界面
	private DWFrame m_UnBind_Frame;
	DWInputBox m_ub_ib1;
	DWInputBox m_ub_ib2;
	
	// 服务器
	public ArrayList<Function> m_server_list = new ArrayList<Function>();
	public String m_input_box_1 = "";
	public String m_input_box_2 = "";
	public boolean m_check_box_flag = true;
	public long m_server_session = 0;
	/**
	 * mSeverName and mServerName are two distinct fields. A value written to one is not visible
	 * through the other.
	 */
	String mSeverName;
	private String mServerName;

	DWBackground m_dbj_bg;
	Bitmap m_cr_dbj;

	/**
	 * No STATUS_ constant equals -1, so the handler starts outside every defined screen state.
	 */
	private int m_status = -1;
	/**
	 * The value 12 equals STATUS_WAIT_LOGIN. If the constants are renumbered, this literal must be
	 * updated to match.
	 */
	private int m_next_status = 12;

	private DWListener m_kuzc_lis;
	private DWListener m_kujr_lis;
	private DWListener m_tuichu_lis;
	private DWListener m_button3_lis;
	private DWListener m_cb_lis;
	private DWListener m_button4_lis;

	// 跳转“用户注册”
	boolean m_flag_rg_write;
	private DWListener r_button1_lis;
	private DWListener r_button2_lis;
	private DWListener m_button5_lis;
	private DWListener m_pm_lis;
	
	// 跳转“修改密码”
	private DWListener update_button1_lis;
	private DWListener update_button2_lis;
	
	// 跳转“绑定界面”
	private DWListener Bind_button1_lis;
	private DWListener Bind_button2_lis;

	// 跳转“找回密码”
	private DWListener rt_button1_lis;
	private DWListener rt_button2_lis;
	
	// 跳转“解除绑定界面”
	private DWListener ub_button1_lis;
	private DWListener ub_button2_lis;
	
	/*==========================================================================================*/

	
	/*========================================== 选择人物 ==========================================*/

	// 角色选择状态.
	private boolean m_role_lock;
	// 判断用于记录是第一次进入"角色选择"界面.
	boolean m_rolelis_isFirst;
	// 角色选择界面.
	private DWFrame m_rolelis_Frame;
	private DWBackground m_rolelis_background;
	DWButton m_rolelis_backbutton;
	// 读取服务器的标题
	DWTitle m_rolelis_title;
	DWLabel m_rolelis_readserver;
	/**
	 * This array and the other control and bitmap arrays stay null until they are allocated.
	 * Indexing them before allocation throws a NullPointerException.
	 */
	private DWTextbox[] m_rolelis_textbox;
	private DWControl[] m_rolelis_show;
	DWBackground m_rolelis_backgroundImg;
	DWBackground[] m_rolelis_msgBackground;
	DWBackground[] m_rolelis_selectBackground;
	// 控制加入进度条
	boolean addreadserver_flag;
	//菜单图片
	private Bitmap img_button;
	private Bitmap img_axButton;
	private Bitmap img_selectBround;
	private Bitmap img_delete_role;
	private Bitmap img_back;
	private Bitmap img_back1;
	//大背景
	private Bitmap img_bigBackground;
	private String[] m_buttonMenu;
	DWButton[] m_rolelis_listbox;
	private DWButton[] m_rolelis_buttonMenu;//控制下三按钮
	/**
	 * This is a blank final field, so Java requires every constructor to assign it exactly once.
	 * After that it cannot change.
	 */
	private final byte ROLE_LIST_SIZE;
	//播放动画所需的值
	private int keepTime;
	private int currentFrameIndex;
	private Role[] mRoleList;
	public byte mRoleAmount;
	// 角色列表返回按钮.
	private DWButton m_cr_bt_back;
	// 角色操作类型
	private final static byte CREATROLE = 0;
	private final static byte DELELTROLE = 1;
	private final static byte SELCTROLE = 2;
	
	private byte mRoleSelect = 0;	
	/*==========================================================================================*/

	/*========================================== 服务器 ==========================================*/
	//加入访问服务器后，进入游戏的状态保存
	private int m_server_select = 0;
	
	DWListSubItem[] m_ttLSItem;
	DWTextbox[] m_ttTextbox01;
	DWTextbox[] m_ttTextbox02;
	DWTextbox[] m_ttTextbox03;
	DWTextbox[] m_ttTextbox04;
	DWTextbox[] m_ttTextbox05;
	DWTextbox[] m_ttTextbox06;
	// 角色创建界面.
	private DWFrame m_cr_Frame; 
	private DWTitle m_cr_title;
	private DWLabel m_cr_lb;
	private DWImageBox m_cr_camp;
	private DWImageBox m_cr_zhiye;
	private DWTextbox m_cr_zhongzu;
	private DWImageBox m_cr_xingbie;
	private DWImageBox m_cr_nicheng;
	private Bitmap m_bm_zhenying;
	private Bitmap m_bm_zhiye;
	private Bitmap m_bm_xingbie;
	private Bitmap m_bm_nicheng;
	private DWTextbox m_zhenying;
	private DWTextbox m_zhiye;
	private DWTextbox m_xingbie;
	private DWTextbox m_cr_zhiyejieshao;
	private DWTextbox m_cr_jeishaoneirong;
	private DWInputBox m_ib_nicheng;
	private DWBackground m_frame_background;
	private DWBackground m_frame_minbeijing;
	private DWBackground m_title_beijing;
	private Bitmap m_bt_background;
	private Bitmap m_bt_fanhui;
	private Bitmap m_bp_open;
	private Bitmap m_bp_close;
	private Bitmap m_bp_title;
	private Role m_cr_role;
	private DWButton m_cr_bt_ok;
	private DWButton m_bt_lingyin;
	private DWButton m_bt_tianji;
	private DWButton m_bt_jianke;
	private DWButton m_bt_wuze;
	private DWButton m_bt_daoshi;
	private DWButton m_bt_xian;
	private DWButton m_bt_yao;
	private DWButton m_bt_ren;
	private DWButton m_bt_gui;
	private DWButton m_bt_nan;
	private DWButton m_bt_nv;
	private DWButton m_bt_nicheng;
	private DWButton[] m_button;
	private Bitmap[] m_bm;
	private byte m_lingyin01; 
	private byte m_lingyin02;
	private byte m_tianji01;
	private byte m_tianji02;
	private byte m_jianke01;
	private byte m_jianke02;
	private byte m_wuzhe01;
	private byte m_wuzhe02;
	private byte m_daoshi01;
	private byte m_daoshi02;
	private byte m_nan01;
	private byte m_nan02;
	private byte m_nv01;
	private byte m_nv02;
	private DWImageBox m_imageBox_touxiang;
	private Bitmap[]  m_bm_touxiang;
	

	private byte nanjianke;
	private byte nandaoke;
	private byte nanfashi;
	private byte nvjianke;
	private byte nvdaoke;
	private byte nvfashi;
	private DWBackground m_background_touxiang;
	private DWBackground m_background_donghua;
	private Bitmap m_bm_background; 
	
	private int randomSex;
	private int randomVocation;
	private int randomCamp;
	private String VOCATION_JIANKE;
	private String VOCATION_WUZHE;
	private String VOCATION_DAOSHI;
	
	
	// 进入游戏界面.
	private DWControl[] m_cr_show;
	private  Bitmap m_role_dh;
	private DWAnimationBox m_cr_abox;
	private Actor m_cr_actor;
	private String animation;
	
	private DWListener m_cr_back;
	private DWListener m_cr_chuanjian;
	private DWListener m_al_nan;
	private DWListener m_al_nv;
	private DWListener m_al_lingyin;
	private DWListener m_al_tianji;
	private DWListener m_al_jianke;
	private DWListener m_al_wuze;
	private DWListener m_al_daoshi;
	
	// 服务器列表界面
	private DWFrame m_fwqFrame;
//	主标题
	private DWTitle m_fwqTitle;
//	弹入的框
	private DWBackground m_fwqBackground01;
	private DWBackground m_fwqBackground02;
	private DWBackground m_fwqBackground03;
//	主标题背景
	private Bitmap m_fwqBitmap01;
	private Bitmap m_fwqBitmap02;
	private Bitmap m_fwqBitmap03;
	private Bitmap m_fwqBitmap04;
	private Bitmap m_fwqBitmap06;
	private DWImageBox m_fwqImageBox01;
//	服务器名称.
	private DWTextbox m_fwqTextbox01;
//	新服标志
	private DWTextbox m_fwqTextbox02;
//	服务器状态
	private DWTextbox m_fwqTextbox03;
//	PVP or PVE
	private DWTextbox m_fwqTextbox04;
//	经验
	private DWTextbox m_fwqTextbox05;
//	推荐
	private DWTextbox m_fwqTextbox06;
//	推荐信息
	private DWTextbox m_fwqTextbox_TS;
//  列表,类似数组	
	private DWListbox m_ttListbox;
	
	private DWListener m_help1_lis;
	
	private DWListener m_setup_lis;
	
	/*==========================================================================================*/
	
}
