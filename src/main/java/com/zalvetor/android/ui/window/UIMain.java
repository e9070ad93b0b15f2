/*
 * Builds and runs the in-game main HUD. uiMainPut lays out one full-screen frame of menu buttons,
 * two stretch boxes, health and anger bars, a minimap, skill grids, and team and target panels.
 * Each control gets a listener that opens another UIWindows window or sends a request through
 * DWGameManager's sender. init must run first, because it loads every bitmap and animation that
 * uiMainPut hands to those controls. logic runs once per tick and drives the cast bar, big-skill
 * timer, flying pickup icons, scrolling banners and chat fade, while the update* methods repaint
 * parts of the HUD from the shared role. recvNpcUser opens one of four account dialogs, and each
 * dialog's button listener validates its input boxes before sending one request.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.PickItem;
import com.zalvetor.android.uicontrols.DWExternalDraw;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPercentBar;
import com.zalvetor.android.uicontrols.controls.DWStretchBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.uicontrols.controls.DWVirtualKey;
import java.util.concurrent.CopyOnWriteArrayList;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.IGameHandler;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.uicontrols.DWCharsDetection;
import com.zalvetor.android.utils.Tools;
import android.graphics.Color;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.skill.RoleCombatSkill;
import com.zalvetor.android.game.skill.SkillConstants;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Task;
import java.util.ArrayList;
import com.zalvetor.android.game.Cell;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Vector;
import com.zalvetor.android.game.ActorBuffer;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.ui.ChatItem;
import java.util.concurrent.ConcurrentHashMap;

/*
 * The main game window: fields for its constants, UI controls, bitmaps, actors and listeners.
 */
public class UIMain implements IUIWindows{

	/**
	 * Static, so every UIMain shares one frame. uiMainPut builds the controls only while it is
	 * null, and dispose sets it back to null so the next uiMainPut rebuilds everything.
	 */
	public static DWFrame m_Uimain_Frame = null;//主界面窗口外体
	/**
	 * Static toggle button that takes the place of the collapsed task list. m_close, OpenTaskList,
	 * closeTaskList and the button's own listener swap it with the three task-list controls, and
	 * m_flag records which of the two is in the frame.
	 */
	public static DWImageBox m_renwuanniu = null;//任务按钮
	
	//绑定父面板
	public static final byte	ACCOUNT_MANAGE_PASSWORD = 0;//修改密码
	/**
	 * Together with the password value these codes run 0 to 3, in the same order as the cases
	 * recvNpcUser switches on. That switch compares literal numbers, not these names, so
	 * renumbering them changes nothing there.
	 */
	public static final byte	ACCOUNT_MANAGE_BINDING = 1;//账号绑定
	public static final byte    ACCOUNT_MANAGE_BACK = 2;//找回密码
	public static final byte	ACCOUNT_MANAGE_UNBIND = 3;//解除绑定

	// 修改密码面板
	public DWButton m_u_but1;
	/**
	 * Fields for the password-change dialog, set again on every Updatepassword call. The four
	 * labels below are created once with the object, and each call only resizes and re-anchors
	 * them.
	 */
	public DWTitle m_u_tit;
	public DWBackground m_xbj_bg;
	public DWInputBox m_u_ib1, m_u_ib2, m_u_ib3,m_u_ib4;
	/**
	 * These labels are built when the object is built, unlike the other dialog fields. Each
	 * Updatepassword call adds the same label objects to a fresh frame.
	 */
	public DWLabel m_u_lab1 = new DWLabel("当前账号");
    public DWLabel m_u_lab2 = new DWLabel("当前密码");
    public DWLabel m_u_lab3 = new DWLabel("新密码");
    public DWLabel m_u_lab4 = new DWLabel("确认新密码");
	public DWTextbox m_u_t_1,m_u_t_2,m_u_t_3;
	/**
	 * Small chat preview in the lower bar. ChatUpdate fills it with the latest lines and shows it,
	 * and Chat_dissolve hides it and m_chat_bg ten seconds later.
	 */
	DWTextbox m_chat_lb = null;
	DWTabPage m_chat_page = null;
	DWBackground m_chat_bg = null;
	public DWImageBox m_tuichu_ima;

	// 账号绑定面板
	public DWFrame m_bind_frame;
	/**
	 * Binding-dialog controls, all recreated by Bind_on_Account. Bind_button1_lis reads the four
	 * input boxes.
	 */
	public DWButton m_bind_but1;
	public DWTitle m_bind_tit;
	public DWTextbox m_bind_tb,m_bind_t_1,m_bind_t_2;
	public DWInputBox m_bind_ib1, m_bind_ib2,m_bind_ib3,m_bind_ib4;
	public DWLabel m_bind_lab1, m_bind_lab2,m_bind_lab3,m_bind_lab4;

	// 找回密码面板
	public DWFrame m_ret_frame;
	/**
	 * Retrieve rebuilds these controls on each call, and rt_button1_lis validates the two input
	 * boxes.
	 */
	public DWButton m_rt_but1;
	public DWTitle m_rt_tit;
	public DWTextbox m_rt_tb;
	public DWInputBox m_rt_ib1, m_rt_ib2;
	public DWLabel m_rt_lab1, m_rt_lab2;

	// 解除绑定面板
	public DWFrame m_unbind_frame;
	/**
	 * UnBind rebuilds these controls on each call, and ub_button1_lis reads the two input boxes.
	 */
	public DWButton m_ub_but1;
	public DWTitle m_ub_tit;
	public DWTextbox m_ub_t_1,m_ub_t_2;
	public DWInputBox m_ub_ib1, m_ub_ib2;
	public DWLabel m_ub_lab1, m_ub_lab2;
	
	
	
	/**
	 * Frame of the password dialog. Updatepassword removes the old one from DWControlsManager
	 * before it registers a new one, so only one copy stays open.
	 */
	public	DWFrame 			m_change_frame;
	
 
	public DWImageBox m_tit_ima;
	//影响主界面变量、方法
	public GameActor m_HeadTarget;

	
	 /**
	  * One row per task, rebuilt by refreshTask from whichever task list it shows. getSubItem
	  * hands out the first row, or null when there are none.
	  */
	 public DWListSubItem[] m_ttLSItem;

	/**
	 * Seconds left on the reward countdown. recvGetTime sets it from the server, and
	 * countDownTime, called once per second from ChatCountDown, counts it down to zero.
	 */
	private long sysTime = 0;
	private DWImageBox m_cannot_touch = null;
	/**
	 * Target portrait box. updateTargetHead plays the target's animation in it and enables touch,
	 * and a tap opens the checked-player window only when the target is a Role.
	 */
	public DWAnimationBox aBox = null;
	public DWImageBox m_zhurenwu = null;
	
	/**
	 * Portrait bitmaps for the player. uiMainPut chooses one by m_sex (1 or 2) and m_vocation (1
	 * to 3); any other pair keeps the m_zhurenwu_daonan image the box was created with.
	 */
	private Bitmap m_zhurenwu_jiannan = null;
	private Bitmap m_zhurenwu_wunan = null;
	private Bitmap m_zhurenwu_daonan = null;
	private Bitmap m_zhurenwu_jiannv = null;
	private Bitmap m_zhurenwu_wunv = null;
	private Bitmap m_zhurenwu_daonv = null;
	private int m_zhurenwu_sex = 0;
	private int m_zhurenwu_vocation = 0;
	
	private DWLabel m_lb_lv = null;
	private DWPercentBar m_main_pb_xue = null;
	private DWPercentBar m_main_pb_lan = null;
	/**
	 * Length of m_MainImageBox and m_MainBitmap. The m_main_* index constants run 0 to 30 and 32
	 * to 50, so slot 31 has no name.
	 */
	private static final int M_IMAGE_NUM =51;
	private DWLabel m_text_point = null;
	private DWLabel m_text_location = null;
	private DWImageBox m_imageBox_location = null;
	private Bitmap m_bm_location = null;

	/**
	 * Task-list panel: background, list box and close arrow. They are added, removed, shown and
	 * hidden together as one group.
	 */
	public DWBackground m_task_background = null;
	public DWListbox m_task_listBox = null;
	
	public DWImageBox m_task_close = null;
	private Bitmap m_bm_close = null;

	private Role role = null;
	/**
	 * Cached shortcut slots 0 to 5 from the role, refilled by updateSkillSet. Slot 3 is the big
	 * skill shown in m_grid_dazhao. Slots 0, 1 and 2 go to grids 2, 1 and 0 in reverse order, and
	 * slots 4 and 5 go to grids 3 and 4.
	 */
	public IShortcutObject[] m_main_roleskill = new IShortcutObject[6];//定义快捷技能图标
	public IShortcutObject m_bigSkill = null;// 定义大招（绝招）
	

	/**
	 * Ten buff icons under the portrait in two rows of five. The second row starts hidden, and
	 * updateMyBuff shows a grid once it holds a buff.
	 */
	private DWGrid [] m_grid_main_buff = new DWGrid[10];
	/**
	 * Target buff icons in rows of four, three and three, each row anchored under the first grid
	 * of the row above. All start hidden.
	 */
	private DWGrid [] m_grid_target_buff = new DWGrid[10];
	private Bitmap m_bm_buff = null;
	
	private DWPercentBar m_pBar_exp = null;
	private Bitmap m_bm_jingyantiao = null;
	private Bitmap m_bm_nuqishang = null;
	private Bitmap m_bm_nuqixia = null;
	/**
	 * Ten anger segments in a row over the HP bar. updateMyHead lights the first mp*10/maxMp of
	 * them with m_bm_nuqishang and paints the rest with m_bm_nuqixia.
	 */
	private DWImageBox [] m_imageBox_nuqi = new DWImageBox[10];
	private DWImageBox m_imageBox_team = null;
	private Bitmap m_bm_near = null;
	private DWLabel[] m_text_team = new DWLabel[3];
	/**
	 * uiMainPut fills only indices 0 to 2, matching the three team slots that teamList drives.
	 */
	private DWPercentBar[] m_pbar_team = new DWPercentBar[5];
	private DWImageBox [] m_main_team = new DWImageBox [3];
	private DWImageBox [] m_iamgeBox_team = new DWImageBox[3];
	public Bitmap m_team_jiannan = null;
	public Bitmap m_team_wunan = null;
	public Bitmap m_team_daonan = null;
	public Bitmap m_team_jiannv = null;
	public Bitmap m_team_wunv = null;
	public Bitmap m_team_daonv = null;
	
	//活动相关
	public DWImageBox m_imageBox_huodong = null;
	/**
	 * Helper and event button. Its listener picks a request from the two assistant type fields of
	 * UIWindows.m_assistant.
	 */
	public Bitmap m_bm_huodong = null;
	//运营相关
	public DWImageBox m_imageBox_yunying = null;
	//悬赏任务相关
	public DWImageBox m_imageBox_banjiang = null;
	private Bitmap m_bm_banjiang = null;
	public DWTextbox m_label_banjiang = null;
	//附近相关
	private DWImageBox m_imageBox_nearby = null;
	private Bitmap m_bm_nearby = null;
	//领奖相关
	public DWImageBox m_imageBox_lingjiang = null;
	private Bitmap m_bm_lingjiang = null;
	public DWLabel m_lable_lingjiang = null;
	private DWImageBox m_imageBox_fix = null;
	private Bitmap m_bm_fix = null;
	
	//被对战方
	private DWBackground m_bacBackground_checked = null;
	private DWLabel m_checked_lv= null;
	private Bitmap m_bm_checked = null;
	private DWLabel m_text_checked = null;
	private DWPercentBar m_checked_xue = null;
	private Bitmap m_bm_tubiao = null;
	
	/**
	 * Six action grids. Grids 0 to 2 fire skill shortcuts, grids 3 and 4 fire shortcut slots 4 and
	 * 5, and grid 5 opens the hook window; each sits centered on the matching m_imageBox_shiti
	 * backing.
	 */
	public DWGrid[] m_grid_dizi = new DWGrid[6];
	private DWImageBox[] m_imageBox_shiti = new DWImageBox[6];
	private Bitmap m_bm_chiyaoditu = null;
	private Bitmap m_bm_zuoqiditu = null;
	
	private Bitmap m_bm_dazhao = null;
	private Actor m_actor_dazhao_head = null;
	private Actor m_actor_dazhao_center = null;
	private DWAnimationBox m_animBox_dazhao_head = null;
	private DWAnimationBox m_animBox_dazhao_center = null;
	private DWGrid m_grid_dazhao = null;
	/**
	 * m_valib_time counts logic ticks left for the big-skill prompt. bigSkill(int) sets it, and
	 * the no-argument bigSkill lowers it by one each tick and hides the prompt once it is below
	 * zero.
	 */
	private int m_time = 0;
	private int m_time_total = 0;
	private long m_valib_time = 0;
	private boolean time_flag = true;
	
	/**
	 * Cast bar state. setBarTotal sets m_total, zeroes m_curr and raises m_skill_flag, then
	 * countDown adds one to m_curr per tick until it passes m_total.
	 */
	private DWPercentBar m_pBar_skill = null;
	private DWLabel m_text_skill = null;
	private int m_total = 0;
	private boolean m_skill_flag = false;
	private int m_curr = 0;
	private Bitmap m_skill_ditu = null;
	private Bitmap m_skill_jindu = null;
	private DWTitle m_UiTitle = null;
	/**
	 * m_main_sb01 holds the lower menu bar and chat preview, and m_main_sb02 holds the upper
	 * feature buttons. flag and flag1 record the state last passed to setState on each box by the
	 * two toggle listeners.
	 */
	public DWStretchBox m_main_sb01 = null;
	public DWStretchBox m_main_sb02 = null;
	boolean flag = false;
	boolean flag1 = false;
	/**
	 * Controls for the m_main_* slots. Only the slots uiMainPut assigns are non-null, and the
	 * others stay null.
	 */
	public DWImageBox[]		m_MainImageBox	=	new DWImageBox[M_IMAGE_NUM];
	
	public DWBackground m_jingji_bg = null;
	public DWTextbox m_jingji_tb = null;
	
	private DWVirtualKey m_VirtualKey = null;
	
	private DWBackground m_background_middle = null;
	private DWBackground m_background_left = null;
	private DWBackground m_background_right = null;
	private Bitmap m_bm_middle = null;
	private Bitmap m_bm_left = null;
	private Bitmap m_bm_right = null;
	
	private DWBackground m_background_middle_shang = null;
	private DWBackground m_background_left_shang = null;
	private DWBackground m_background_right_shang = null;
	private Bitmap m_bm_middle_shang = null;
	private Bitmap m_bm_left_shang = null;
	private Bitmap m_bm_right_shang = null;
	
	/**
	 * Copies of role and target values. updateMyHead and updateTargetHead refresh them before
	 * setting the bars.
	 */
	private int m_main_hp = 0;
	private int m_main_maxHp = 0;
	private int m_main_mp = 0;
	private int m_main_maxMp = 0;
	private int m_main_lv = 0;
	private int m_checked_hp = 0;
	private int m_checked_maxHp = 0;
	
	/**
	 * Up to five flying pickup icons, indexed by PickItem.m_index. A null entry is a free slot,
	 * and pickItemLogic nulls an entry once its icon reaches the bag point.
	 */
	private DWImageBox [] m_imageBox_pickup = new DWImageBox [5];
	private Bitmap m_bm_pickup = null;
	
	public DWImageBox m_iamgeBox_chongwu = null;
	public Bitmap m_bm_chongwu = null;
	
	private DWImageBox m_imageBox_hanhua = null;
	private DWTabControl m_tc_hanhua = null;
	private DWTabPage m_tabPage_hanhua = null;
	private DWTextbox m_textBox_hanhua = null;
	
	private Bitmap	m_bm_xitong	=	null;
	private Bitmap	m_bm_chouhen	=	null;
	private Bitmap	m_bm_fennu	=	null;
	private Bitmap	m_bm_ganji	=	null;
	private Bitmap	m_bm_chicheng	=	null;
	
	private Actor m_actor_chicheng = null;
	private Actor m_actor_fennu = null;
	private Actor m_actor_chouhenleft = null;
	private Actor m_actor_chouhenright = null;
	private Actor m_actor_ganji = null;
	private Actor m_actor_ganji1 = null;
	
	private DWAnimationBox m_ab_chicheng = null;
	private DWAnimationBox m_ab_fennu = null;
	private DWAnimationBox m_ab_chouhenleft = null;
	private DWAnimationBox m_ab_chouhenright = null;
	private DWAnimationBox m_ab_ganji = null;
	private DWAnimationBox m_ab_ganji1 = null;
	
	/**
	 * Slot indices 0 to 14 are the menu and feature buttons. They are plain instance fields rather
	 * than constants, so assigning to one at runtime would move which array slot that control
	 * uses.
	 */
	private byte m_main_shangcheng = 0;
	public byte	m_main_yaoqianshu		=	1;
	public byte	m_main_jitian	=	2;
	public byte	m_main_lianhun	=	3;
	public byte	m_main_gongfang		=	4;
	public byte	m_main_liandan	=	5;
	public byte	m_main_gonglue	=	6;
	public byte	m_main_youxirenwu		=	7;
	public byte	m_main_fuben	=	8;
	public byte	m_main_beibao	=	9;
	public byte	m_main_renwu		=	10;
	public byte	m_main_jiazu	=	11;
	public byte	m_main_jineng	=	12;
	public byte	m_main_shejiao	=	13;
	public byte	m_main_shezhi		=	14;
	
	/**
	 * HUD slot indices from 15 up. Several of them only pick a bitmap in init and never get an
	 * image box of their own.
	 */
	private byte	m_main_jineng01	=	15;
	private byte	m_main_jineng02	=	16;
	private byte	m_main_jineng03		=	17;
	private byte	m_main_chiyao	=	18;
	private byte	m_main_zuoqi	=	19;
	private byte	m_main_zidong	=	20;
	private byte	m_main_zhurenwu	=	21;
	private byte	m_main_xuanzhong	=	22;
	private byte	m_main_zhubuff	=	23;
	private byte	m_main_xuanbuff	=	24;
	private byte	m_main_duiwu01	=	25;
	private byte	m_main_duiwu02	=	26;
	private byte	m_main_duiwu03	=	27;
	public byte	m_main_youjian	=	28;
	private byte	m_main_yaogan01	=	29;
	public byte	m_main_xiayincang	=	30;
	/**
	 * Numbering skips 31, so the slot at that index in both main arrays is never filled.
	 */
	public byte m_main_liaotiananniu	=	32;
	public byte m_main_xiaoditu	=	33;
	private byte m_main_dituxia	=	34;
	private byte m_main_xiayincangback	=	35;
	private byte m_main_nengliang	=	36;
	private byte m_main_xuetiao	=	37;
	private byte m_main_touxiang	=	38;
	private byte m_main_jingyan	=	39;
	private byte m_main_dituming	=	40;
	private byte m_main_xianxue	=	41;
	private byte m_main_xianlan	=	42;
	private byte m_main_xuanzhongxue	=	43;
	private byte m_main_duiwuxue01	=	44;
	private byte m_main_duiwuxue02	=	45;
	private byte m_main_duiwuxue03	=	46;
	private byte m_main_yaogan02	=	47;
	private byte m_main_chongwu = 48;
	private byte m_main_shangyinchang = 49;
	private byte m_main_buf01 = 50;
	/**
	 * Images shown on the feature buttons below their unlock level. uiMainPut creates these
	 * buttons with them, and updateOpenIcon swaps in the m_MainBitmap icon once the role reaches
	 * each button's level.
	 */
	private Bitmap m_bm_yaoqianshu	=	null;
	private Bitmap m_bm_gongfang	=	null;
	private Bitmap m_bm_fuben	=	null;
	private Bitmap m_bm_paihang	=	null;
	private Bitmap m_bm_jitiantai	=	null;
	private Bitmap m_bm_liandan	=	null;
	private Bitmap m_bm_lianhun	=	null;
	private Bitmap m_bm_zuoqi	=	null;
	/**
	 * Mail icon with the new-mail mark. showNewMial swaps it with the plain
	 * m_MainBitmap[m_main_youjian] icon.
	 */
	public 	Bitmap 	m_bm_haveMail	=	null;
	private DWLabel m_label_showtime = null;
	private DWLabel m_label_fight = null;
	public Bitmap[]			m_MainBitmap	=	new Bitmap[M_IMAGE_NUM];
	/**
	 * Static new-mail state, written by recvNewMailShow and showNewMial.
	 */
	public static boolean s_showNewMail = false;
	
	/**
	 * Touch tracking fields. None of the methods below read or write change, x or y; pickup code
	 * uses local x and y instead.
	 */
	private int change = 0;		//拖动过程中计数
	private int x = 0;			//触屏时的x值
	private int y = 0;			//触屏时的y值
	long a1 = 0;		//获取时间
	long m_sys_time = System.currentTimeMillis();
	/**
	 * m_x is the world-banner scroll offset, which grows by 7 per tick. m_system_x is the
	 * system-banner offset, which grows by 6. updateNotice sets each back to 0 when its message
	 * has scrolled out.
	 */
	private int m_x = 0;
	private int m_system_x = 0;
	private int m_jishu = 0;
	/**
	 * True while the task list is collapsed to m_renwuanniu and false while the list is in the
	 * frame. uiMainPut starts with the list showing, so it starts false.
	 */
	public boolean m_flag = false;

	/**
	 * Toggles the lower stretch box. It flips the button image between the two shousuo bitmaps and
	 * calls setState on both stretch boxes.
	 */
	private DWListener m_xiayin = new DWListener()
	{
		@Override
		public void OnDoubleClick() {
			
		}

		@Override
		public void OnClick() {
			if(!flag){
				m_MainImageBox[m_main_xiayincang].setBackground(m_MainBitmap[m_main_shangyinchang], true);
				m_main_sb01.setState(true); 

				m_main_sb02.setState(true);
				
				// Setting m_num to 30 moves the one-second counter in ChatCountDown past its
				// trigger. Closing sets it to 0, so 30 seconds later ChatCountDown switches this
				// button's image and sets flag to true without calling setState.
				m_num = 30;
				flag = true;
			}else{
				m_MainImageBox[m_main_xiayincang].setBackground(m_MainBitmap[m_main_xiayincang], true);
				m_main_sb01.setState(false); 
				m_main_sb02.setState(false);
				
				m_num = 0;
				flag = false;
			}
		}
	};
	/**
	 * Toggles only the upper stretch box. flag1 starts true because uiMainPut opens that box with
	 * setState(true).
	 */
	private DWListener m_shangyin = new DWListener()
	{
		@Override
		public void OnDoubleClick() {
			
		}

		@Override
		public void OnClick() {
			if(!flag1){
				m_main_sb02.setState(true);
				flag1 = true;
			}else{
				m_main_sb02.setState(false);
				flag1 = false;
			}
		}
	};
	
	/**
	 * Indices into img_small_map and SMALLMAP_NAME, so this order must match that array.
	 * SMALLMAP_TYPE_ALL equals the image count, and the minimap never picks it.
	 */
	private final byte SMALLMAP_TYPE_GUAIWU = 0;		//怪物
	private final byte SMALLMAP_TYPE_ZIJI = 1;			//自己
	private final byte SMALLMAP_TYPE_TONGWAN = 2;		//队友
	private final byte SMALLMAP_TYPE_QIWAN = 3;		//敌人
	private final byte SMALLMAP_TYPE_CHUANSONG = 4;	//传送点
	private final byte SMALLMAP_TYPE_TONGNPC = 5;		//友方NPC
	private final byte SMALLMAP_TYPE_QINPC = 6;		//敌方NPC
	private final byte SMALLMAP_TYPE_HUIWEN = 7;		//灰色点
	private final byte SMALLMAP_TYPE_HUANGTAN = 8;		//黄地
	private final byte SMALLMAP_TYPE_HUANGWEN = 9;		//黄色点
	private final byte SMALLMAP_TYPE_LANTAN = 10;		//蓝地
	private final byte SMALLMAP_TYPE_LANWEN = 11;		//蓝色点
	private final byte SMALLMAP_TYPE_ALL = 12;			//总图

    /**
     * Each name becomes the file suffix init loads as "/img/newui/th_" + name + ".gnp". Its
     * position must match the SMALLMAP_TYPE_* index it is drawn for.
     */
    private final String[] SMALLMAP_NAME = {"r_g", "y_z", "g_tzh", "r_qzh",
            "b_m", "y_tn", "y_qn", "g_q", "y_e", "y_q", "b_e", "b_q"};
	
	//定义地图小图片
	private Bitmap[] img_small_map;
	
	private DWFrame m_horn_frame;
	
    private DWFrame m_system_frame;
	private DWImageBox m_system_imageBox;
	private DWTabPage m_system_tabPage;
	private DWTextbox m_system_textBox;
	
	private DWFrame m_particle_frame;
	private DWImageBox m_particle_imageBox;
	private DWTabPage m_particle_tabPage;
	private DWTextbox m_particle_textBox;
	/**
	 * Float scroll offset of the particle banner. updateParticleNotice advances it by a step sized
	 * to the text, so every message crosses in the same number of ticks.
	 */
	private float m_particle_x = 0;
	
	long m_begin_time = 0;			//开始播放滚动频道的时间
	long m_next_time = 0;
	
    /**
     * The scene range is taken as one screen width. The minimap scales screen-sized offsets from
     * the camera rather than whole-map positions.
     */
    public final int SCENE_SCOPE = DWGameManager.Screen_Width;//要声明地图的实际范围大小
	/**
	 * uiMainPut sets these four values once, after it anchors the minimap image: they are the
	 * image box shrunk by 3 pixels on each side. For a 156x106 box on an 800x480 screen they are W
	 * 150 and H 100, so SCALED_DOWN_X is 0.1875 and SCALED_DOWN_Y is about 0.208.
	 */
	public int SMALL_MAP_W = 0; // 小地图宽度
	public int SMALL_MAP_H = 0; // 小地图高度
	public int SMALL_MAP_X = 0; // 起点x
	public int SMALL_MAP_Y = 0; // 起点y
	public float SCALED_DOWN_X = 0; // 缩小比例x
	public float SCALED_DOWN_Y = 0; // 缩小比例y
	
	// 在椭圆形小地图内绘制场景中各角色的图标
    public DWExternalDraw m_small_map = new DWExternalDraw() {

        // Draws one icon per enabled dynamic actor whose scaled offset from the camera falls
        // inside the oval minimap. It does nothing unless the current game handler is a
        // Scene.SceneHandler with a scene.
        @Override
        public void externalDraw(DWGraphics g, int _x, int _y) {
            IGameHandler gameHandler = DWGameManager.getInstance()
                    .getGameHandler();
            // In other states, such as loading, the handler is not a scene handler, and the
            // minimap draws nothing.
            if (gameHandler instanceof Scene.SceneHandler) {
                Scene.SceneHandler sceneHandler = (Scene.SceneHandler) gameHandler;

                if (sceneHandler != null
                        && sceneHandler.m_scene != null) {

                    // The clip keeps icons near the edge from spilling outside the minimap
                    // rectangle.
                    g.setClip(SMALL_MAP_X, SMALL_MAP_Y, SMALL_MAP_W,
                            SMALL_MAP_H);

                    // An array snapshot of the actor map, so actors added or removed while drawing
                    // do not affect this pass.
                    Object[] dyAc = sceneHandler.m_scene.m_dynamicActors
                            .values().toArray();
                    int index = 0;
                    for (int i = 0; i < dyAc.length; i++) {
                        GameActor gameActor = (GameActor) dyAc[i];
                        // -1 means no icon. Disabled actors, and actor types without a case below,
                        // keep it and are skipped by the range check before drawing.
                        index = -1;

                        if (gameActor != null && gameActor.m_enabled) {
                            index = -1;
                            // m_head_state is compared for exact values 1, 2, 4, 8 and 16. Any
                            // other value, including a sum such as 3, falls to the plain
                            // friendly-NPC icon.
                            switch (gameActor.m_type) {
                                // 玩家
                                case 0:
                                    // Compares the actor's id with the player's own id first, so
                                    // the player never shows as a teammate or an enemy.
                                    if (DWGameManager.getInstance().m_role.m_gameId == gameActor.m_gameId) {
                                        index = SMALLMAP_TYPE_ZIJI;
                                    } else if (DWGameManager.getInstance().m_role
                                            .checkTargetFriend(gameActor)) {
                                        // 友方玩家
                                        index = SMALLMAP_TYPE_TONGWAN;
                                    } else {
                                        // 敌方玩家
                                        index = SMALLMAP_TYPE_QIWAN;
                                    }
                                    break;
                                // NPC
                                case 1:
                                    if (DWGameManager.getInstance().m_role
                                            .checkTargetFriend(gameActor)) {
                                        // 友方NPC
                                        if (gameActor.m_head_state == 1) {
                                            index = SMALLMAP_TYPE_HUANGWEN;
                                        } else if (gameActor.m_head_state == 2) {
                                            index = SMALLMAP_TYPE_LANWEN;
                                        } else if (gameActor.m_head_state == 4) {
                                            index = SMALLMAP_TYPE_HUANGTAN;
                                        } else if (gameActor.m_head_state == 8) {
                                            index = SMALLMAP_TYPE_LANTAN;
                                        } else if (gameActor.m_head_state == 16) {
                                            // 灰色NPC
                                            index = SMALLMAP_TYPE_HUIWEN;
                                        } else {
                                            index = SMALLMAP_TYPE_TONGNPC;
                                        }

                                    } else {
                                        // 敌方NPC
                                        index = SMALLMAP_TYPE_QINPC;
                                    }

                                    break;
                                // 怪物
                                case 2:
                                    index = SMALLMAP_TYPE_GUAIWU;
                                    break;
                                // 传送点
                                case 4:
                                    index = SMALLMAP_TYPE_CHUANSONG;
                                    break;

                            }
                        }

                        // Offset from the camera, scaled down to minimap pixels. An actor 400
                        // pixels right of the camera on an 800-wide screen with scale 0.1875 lands
                        // 75 pixels in, the centre of a 150-wide map.
                        float pos_x = (gameActor.m_posX - sceneHandler.m_scene.m_cameraX)
                                * SCALED_DOWN_X;
                        float pos_y = (gameActor.m_posY - sceneHandler.m_scene.m_cameraY)
                                * SCALED_DOWN_Y;
                        // Moves the point to be relative to the ellipse centre and shrinks the
                        // radii by 3. Continuing the example, (75, 50) on a 150x100 map becomes
                        // (-3, -3) against radii 72 and 47, which is inside.
                        if (pointOnEllipse(pos_x - SMALL_MAP_W / 2 - 3,
                                pos_y - SMALL_MAP_H / 2 - 3, SMALL_MAP_W / 2 - 3,
                                SMALL_MAP_H / 2 - 3)) {
                            // Besides -1 this range check also guards against a missing image
                            // array. The icon is drawn at the same scaled offset from the box
                            // origin, with anchor 3.
                            if (index > -1 && img_small_map != null && index >= 0 && index < img_small_map.length) {
                                g.drawBitmap(
                                        img_small_map[index],
                                        _x
                                                + (gameActor.m_posX - sceneHandler.m_scene.m_cameraX)
                                                * SCALED_DOWN_X,
                                        _y
                                                + (gameActor.m_posY - sceneHandler.m_scene.m_cameraY)
                                                * SCALED_DOWN_Y,
                                        3);
                            }

                        }

                    }

                }
            }
        }

    };
	
	/**
	 * Listener on the big-skill grid. It fires shortcut slot 3 for the role and, on success, hides
	 * the prompt and starts the scene's cut-in for the role's vocation and sex.
	 */
	private DWListener m_dazhao = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {

            // role is the field last set by an update method. reset inside uiMainPut assigns it
            // before any tap can arrive.
            if (role != null && m_main_roleskill[3] != null) {

                DWGameManager.getInstance().m_role.clearAutoAttack();

                // Uses the role's live slot 3 rather than the cached m_main_roleskill[3], which is
                // only checked for null.
                IShortcutObject object = DWGameManager.getInstance().m_role
                        .getShortcutObject(3);
                if (object.doShortcutAction(role)) {

                    removeBigSkill();

                    role.m_scene.startCutin(role.m_vocation, role.m_sex);
                } else {
                    Tools.debugPrintln("施放绝技失败！！！");
                }

                // Closes the hook whether or not the skill fired.
                UIHook.closeHook();
            }
        }
    };
	/**
	 * Collapses the task list: puts the arrow button back, removes the three list controls and
	 * sets m_flag to true.
	 */
	private DWListener m_close = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            m_Uimain_Frame.addControl(m_renwuanniu);
            m_Uimain_Frame.removeControl(m_task_background);
            m_Uimain_Frame.removeControl(m_task_listBox);
            m_Uimain_Frame.removeControl(m_task_close);
            m_flag = true;
        }
    };
	
	/**
	 * Pickup items whose icons are in flight. pickItemLogic moves them and empties the list once
	 * all five slots are free.
	 */
	CopyOnWriteArrayList<PickItem> m_pick = new CopyOnWriteArrayList<PickItem>();
	
	/**
	 * m_number is the next pickup slot to fill. It only returns to 0 when every slot is empty, so
	 * no new item launches while it is 5.
	 */
	public int m_number = 0;
    /**
     * Point the pickup icons fly to. On an 800x480 screen it is (300, 450).
     */
    public int m_bag_x = DWGameManager.Screen_Width * 3 / 8;
	public int m_bag_y = DWGameManager.Screen_Height * 45 / 48;
	/**
	 * Launch spacing in ticks. refreshPickItems lowers it every tick and sets it to 5 after each
	 * launch, so at most one item starts every five ticks.
	 */
	public int m_times = 1;
	/**
	 * One size shared by all flying icons. refreshPickItems sets it to double the shown size, and
	 * pickItemLogic multiplies it by 8/10 for each moving item per tick.
	 */
	public int m_w = 0;
	public int m_h = 0;
	private int m_jishi = 1;
	/**
	 * The one-second schedule ChatCountDown runs on: the second that has begun and the time the
	 * next one is due.
	 */
	long m_start_time = 0;
	long m_next_second = 0;
	/**
	 * Seconds counted by ChatCountDown. The stretch-box toggles set it to 30 or 0, which decides
	 * when the 30-second image switch fires.
	 */
	private int m_num = 0;
	/**
	 * Seconds toward the 600-second prize message. Chat_dissolve measures its ten seconds with a
	 * literal value, not CHAT_DIS.
	 */
	private long m_total_time = 0;
	private final int CHAT_DIS = 10000;
	private long m_chat_dis = 0;
	private long m_chat_cur = 0;
	
	private DWFrame m_Update_Frame;
	Bitmap m_cr_tit;
	Bitmap m_cr_dbj;
	Bitmap m_cr_button;
	Bitmap m_cr_but_bianhou;
	Bitmap m_cr_tuichu;
	// 修改密码
    private DWListener update_button1_lis = new DWListener() {
        // Password-change validation. Checks run in order, the first failure shows its toast and
        // stops, and only input that passes every check sends a request.
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // Account: letters and digits only, 6 to 11 characters. Current and new passwords: 4
            // to 11 characters, and the new one must differ from the current one. The confirmation
            // must equal the new password exactly.
            if (m_u_ib1.getText() != null && !m_u_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionLetterNumbers(m_u_ib1.getText())) {
                    DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
                } else if (m_u_ib1.getText().length() < 6) {
                    DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
                } else if (m_u_ib1.getText().length() > 11) {
                    DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
                } else if (m_u_ib2.getText() != null && !m_u_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionLetterNumbers(m_u_ib2.getText())) {
                        DWGameManager.getInstance().showToast("当前密码只允许输入数字与字母!", 1);
                    } else if (m_u_ib2.getText().length() < 4) {
                        DWGameManager.getInstance().showToast("当前密码不能少于4个字符!", 1);
                    } else if (m_u_ib2.getText().length() > 11) {
                        DWGameManager.getInstance().showToast("当前密码不能高于11个字符!", 1);
                    } else if (m_u_ib3.getText() != null && !m_u_ib3.getText().equals("")) {
                        if (!DWCharsDetection.detectionLetterNumbers(m_u_ib3.getText())) {
                            DWGameManager.getInstance().showToast("新密码只允许输入数字与字母!", 1);
                        } else if (m_u_ib3.getText().length() < 4) {
                            DWGameManager.getInstance().showToast("新密码不能少于4个字符!", 1);
                        } else if (m_u_ib3.getText().length() > 11) {
                            DWGameManager.getInstance().showToast("新密码不能高于11个字符!", 1);
                        } else if (m_u_ib3.getText().equals(m_u_ib2.getText())) {
                            DWGameManager.getInstance().showToast("新密码不能和当前密码相同!", 1);
                        } else if (m_u_ib4.getText() != null && !m_u_ib4.getText().equals("")) {
                            if (!m_u_ib4.getText().equals(m_u_ib3.getText())) {
                                DWGameManager.getInstance().showToast("确认新密码输入错误!", 1);
                            } else {
                                DWGameManager.getInstance().getSendMessage()
                                        .sendUserChangePassword(m_u_ib1.getText(),
                                                m_u_ib2.getText(), m_u_ib3.getText());
                            }
                        } else {
                            DWGameManager.getInstance().showToast("确认新密码不能为空!", 1);
                        }
                    } else {
                        DWGameManager.getInstance().showToast("新密码不能为空!", 1);
                    }
                } else {
                    DWGameManager.getInstance().showToast("当前密码不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("账号不能为空!", 1);
            }
        }
    };
	// 绑定账号
    private DWListener Bind_button1_lis = new DWListener() {
        // Binding validation. Account and password each need letters and digits only, 6 to 11
        // characters. The phone only needs to be all digits, with no length check, and the mail
        // must pass detectionMail.
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            if (m_bind_ib1.getText() != null && !m_bind_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionLetterNumbers(m_bind_ib1.getText())) {
                    DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
                } else if (m_bind_ib1.getText().length() < 6) {
                    DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
                } else if (m_bind_ib1.getText().length() > 11) {
                    DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
                } else if (m_bind_ib2.getText() != null && !m_bind_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionLetterNumbers(m_bind_ib2.getText())) {
                        DWGameManager.getInstance().showToast("密码只允许输入数字与字母!", 1);
                    } else if (m_bind_ib2.getText().length() < 6) {
                        DWGameManager.getInstance().showToast("密码不能少于6个字符!", 1);
                    } else if (m_bind_ib2.getText().length() > 11) {
                        DWGameManager.getInstance().showToast("密码不能高于11个字符!", 1);
                    } else if (m_bind_ib3.getText() != null && !m_bind_ib3.getText().equals("")) {
                        if (!DWCharsDetection.detectionNumbers(m_bind_ib3.getText())) {
                            DWGameManager.getInstance().showToast("绑定的手机号格式不对，必须全是数字!", 1);
                        } else if (m_bind_ib4.getText() != null && !m_bind_ib4.getText().equals("")) {
                            if (!DWCharsDetection.detectionMail(m_bind_ib4.getText())) {
                                DWGameManager.getInstance().showToast("绑定的邮箱格式不对!", 1);
                            } else {
                                DWGameManager.getInstance().getSendMessage()
                                        .sendUserBinding(m_bind_ib1.getText(),
                                                m_bind_ib2.getText(), m_bind_ib3.getText(),
                                                m_bind_ib4.getText());
                            }
                        } else {
                            DWGameManager.getInstance().showToast("绑定的邮箱不能为空!", 1);
                        }
                    } else {
                        DWGameManager.getInstance().showToast("绑定的手机号不能为空!", 1);
                    }
                } else {
                    DWGameManager.getInstance().showToast("密码不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("账号不能为空!", 1);
            }
        }
    };
	// 找回密码
    private DWListener rt_button1_lis = new DWListener() {
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            // Retrieval needs a phone number of exactly 11 digits and a mail that passes
            // detectionMail. Then it sends both.
            if (m_rt_ib1.getText() != null && !m_rt_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionNumbers(m_rt_ib1.getText())) {
                    DWGameManager.getInstance().showToast("已绑定的手机号必须全是数字格式!", 1);
                } else if (m_rt_ib1.getText().length() != 11) {
                    DWGameManager.getInstance().showToast("已绑定的手机号格式不对!", 1);
                } else if (m_rt_ib2.getText() != null && !m_rt_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionMail(m_rt_ib2.getText())) {
                        DWGameManager.getInstance().showToast("已绑定的邮箱格式不对!", 1);
                    } else {
                        DWGameManager.getInstance().getSendMessage()
                                .sendUserRetrievePassword(m_rt_ib1.getText(),
                                        m_rt_ib2.getText());
                    }
                } else {
                    DWGameManager.getInstance().showToast("已绑定的邮箱不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("已绑定的手机号不能为空!", 1);
            }
        }
    };
	// 解除绑定
    private DWListener ub_button1_lis = new DWListener() {
        // Unbind validation. The account needs letters and digits only, 6 to 11 characters, and
        // the password 4 to 11 characters.
        @Override
        public void OnDoubleClick() {

        }

        @Override
        public void OnClick() {
            if (m_ub_ib1.getText() != null && !m_ub_ib1.getText().equals("")) {
                if (!DWCharsDetection.detectionLetterNumbers(m_ub_ib1.getText())) {
                    DWGameManager.getInstance().showToast("已绑定的账号只允许输入数字与字母!", 1);
                } else if (m_ub_ib1.getText().length() < 6) {
                    DWGameManager.getInstance().showToast("已绑定的账号不能少于6个字符!", 1);
                } else if (m_ub_ib1.getText().length() > 11) {
                    DWGameManager.getInstance().showToast("已绑定的账号不能高于11个字符!", 1);
                } else if (m_ub_ib2.getText() != null && !m_ub_ib2.getText().equals("")) {
                    if (!DWCharsDetection.detectionLetterNumbers(m_ub_ib2.getText())) {
                        DWGameManager.getInstance().showToast("账号的密码只允许输入数字与字母!", 1);
                    } else if (m_ub_ib2.getText().length() < 4) {
                        DWGameManager.getInstance().showToast("账号的密码不能少于4个字符!", 1);
                    } else if (m_ub_ib2.getText().length() > 11) {
                        DWGameManager.getInstance().showToast("账号的密码不能高于11个字符!", 1);
                    } else {
                        DWGameManager.getInstance().getSendMessage()
                                .sendUserUnbind(m_ub_ib1.getText(), m_ub_ib2.getText());
                    }
                } else {
                    DWGameManager.getInstance().showToast("账号的密码不能为空!", 1);
                }
            } else {
                DWGameManager.getInstance().showToast("已绑定的账号不能为空!", 1);
            }
        }
    };

	/**
	 * Set when the main frame is first built and never reset by dispose.
	 */
	long openTimeMillis  = 0;

	/**
	 * Three cases. If the frame is registered, it refreshes values. If no frame exists yet, it
	 * builds and registers one. If a built frame is no longer registered, it registers it again
	 * and then refreshes values.
	 */
	public void uiMainPut() {
		if (DWControlsManager.getInstance().contains(m_Uimain_Frame)) {
			reset();
		} else {
			// Everything inside this branch needs init to have loaded the bitmaps and the role to
			// exist in DWGameManager, because the portrait choice reads m_role directly.
			if (m_Uimain_Frame == null) {
				openTimeMillis  = System.currentTimeMillis();
				m_Uimain_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
				m_Uimain_Frame.m_null_frame = true;
				m_Uimain_Frame.setClickClose(false);
				m_Uimain_Frame.setThrough(true);
				m_Uimain_Frame.setShield(true);
				// This title is never added to the frame. It only serves as the anchor for the
				// three banner frames, so horn, systemHorn and marriageHorn must run after it
				// exists.
				m_UiTitle = new DWTitle("", m_Uimain_Frame);
				
				m_cannot_touch=new DWImageBox(m_bm_near);
				m_cannot_touch.setShowWideHigh(DWGameManager.Screen_Width/5, DWGameManager.Screen_Height*5/12);
				m_cannot_touch.setShow(false);
				m_cannot_touch.setNearAnchor(m_Uimain_Frame, 40, 40, 0, 0);
				m_Uimain_Frame.addControl(m_cannot_touch);
				
				//任务列表
				m_task_background=new DWBackground(DWGameManager.Screen_Width/5, DWGameManager.Screen_Height*5/24);
				// The task panel is 1/5 of the screen wide and 5/24 high, offset Screen_Height/3
				// from its anchor. On 800x480 that is 160x100 at an offset of 160.
				m_task_background.setNearAnchor(m_Uimain_Frame,24,24,0,DWGameManager.Screen_Height/3);
				m_task_listBox=new DWListbox(m_task_background.getShowWidth(),m_task_background.getShowHeight());
				m_task_listBox.setShowBackgroundRect(true);
				m_task_listBox.setNearAnchor(m_task_background, 20, 20, 0, 0);
				m_task_close=new DWImageBox(m_bm_close);
				m_task_close.setTouchZoomIn(20, 20);
				m_task_close.addListener(m_close);
				m_task_close.setNearAnchor(m_task_background, 40, 24, 0, 0);
				
				m_Uimain_Frame.addControl(m_task_background);
				m_Uimain_Frame.addControl(m_task_listBox);
				m_Uimain_Frame.addControl(m_task_close);
				// refreshTask reads m_task_background's width for each row, so it has to follow
				// the background's creation.
				refreshTask();	
				
				
				
				//主页
				m_MainImageBox[m_main_renwu] = new DWImageBox(m_MainBitmap[m_main_renwu]);
				// Menu buttons are 2/25 of the screen wide and 2/15 high, which is 64x64 on
				// 800x480.
				m_MainImageBox[m_main_renwu].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_renwu].setNearAnchor(m_Uimain_Frame, 33, 33, -DWGameManager.Screen_Width*9/40, -10);
				
				// The chat width is 17 times the width of one wide glyph (51/3). With a 16-pixel
				// glyph that is 272 pixels, and the height is three font lines plus 6.
				float w=DWFont.getDefaultFont().stringWidth("国")*51.0f/3.0f;
							
				m_chat_page = new DWTabPage();
				m_chat_page.setSelect(true);
				m_chat_page.setShowWideHigh((int)w, (int)(DWFont.getDefaultFont().getFontHeight()*3.0f+6.0f));
				m_chat_page.setNearAnchor(m_MainImageBox[m_main_renwu], 36, 20, 0, -5);
				
				m_chat_lb = new DWTextbox("", (int)w);
				m_chat_lb.setNearAnchor(m_chat_page, 36, 36, 0, 0);
				m_chat_page.addControls(m_chat_lb);
				
				// The background is 10 pixels wider than the chat page and shifted 5 left, so it
				// extends evenly on both sides.
				m_chat_bg=new DWBackground(UIWindows.createImage("/img/newui/liaotianwaixian_1.gnp"),m_chat_page.getShowWidth()+10,m_chat_page.getShowHeight());
				m_chat_bg.setNearAnchor(m_chat_page, 20, 20, -5, 0);
				
				// Fills the preview right away if the role already has unread chat flagged.
				ChatUpdate();
				
				
				m_MainImageBox[m_main_beibao] = new DWImageBox(m_MainBitmap[m_main_beibao]);
				m_MainImageBox[m_main_beibao].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				// Each lower-bar button is chained to the previous one with an offset of
				// Screen_Width*3/40, 60 pixels on an 800-wide screen.
				m_MainImageBox[m_main_beibao].setNearAnchor(m_MainImageBox[m_main_renwu], 10, 10, DWGameManager.Screen_Width*3/40, 0);
				
				m_MainImageBox[m_main_jiazu] = new DWImageBox(m_MainBitmap[m_main_jiazu]);
				m_MainImageBox[m_main_jiazu].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_jiazu].setNearAnchor(m_MainImageBox[m_main_beibao], 10, 10, DWGameManager.Screen_Width*3/40, 0);
				
				m_MainImageBox[m_main_jineng] = new DWImageBox(m_MainBitmap[m_main_jineng]);
				m_MainImageBox[m_main_jineng].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_jineng].setNearAnchor(m_MainImageBox[m_main_jiazu], 10, 10, DWGameManager.Screen_Width*3/40, 0);
				
				m_MainImageBox[m_main_shejiao] = new DWImageBox(m_MainBitmap[m_main_shejiao]);
				m_MainImageBox[m_main_shejiao].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_shejiao].setNearAnchor(m_MainImageBox[m_main_jineng], 10, 10, DWGameManager.Screen_Width*3/40, 0);
				
				m_MainImageBox[m_main_shezhi] = new DWImageBox(m_MainBitmap[m_main_shezhi]);
				m_MainImageBox[m_main_shezhi].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_shezhi].setNearAnchor(m_MainImageBox[m_main_shejiao], 10, 10, DWGameManager.Screen_Width*3/40, 0);
				
				// Backing images for the six action grids, each anchored to the one before it.
				// Only backings 3, 4 and 5 are added to the frame later, and backing 5 stays
				// hidden.
				m_imageBox_shiti[0] = new DWImageBox(m_MainBitmap[m_main_jineng01]);
				m_imageBox_shiti[0].setShowWideHigh(DWGameManager.Screen_Width*57/800,DWGameManager.Screen_Height*19/160);				
				m_imageBox_shiti[0].setNearAnchor(m_Uimain_Frame,40,40,-DWGameManager.Screen_Width*13/80,-(DWGameManager.Screen_Height/48));
				
				m_imageBox_shiti[1] = new DWImageBox(m_MainBitmap[m_main_jineng02]);
				m_imageBox_shiti[1].setShowWideHigh(DWGameManager.Screen_Width*57/800,DWGameManager.Screen_Height*19/160);				
				m_imageBox_shiti[1].setNearAnchor(m_imageBox_shiti[0],17,33,DWGameManager.Screen_Width*21/800,-(DWGameManager.Screen_Height*61/240));
				
				m_imageBox_shiti[2] = new DWImageBox(m_MainBitmap[m_main_jineng03]);
				m_imageBox_shiti[2].setShowWideHigh(DWGameManager.Screen_Width*57/800,DWGameManager.Screen_Height*19/160);				
				m_imageBox_shiti[2].setNearAnchor(m_imageBox_shiti[1], 17, 33,DWGameManager.Screen_Width*35/800,-(DWGameManager.Screen_Height*61/240));
				
				m_imageBox_shiti[3] = new DWImageBox(m_bm_chiyaoditu);
				m_imageBox_shiti[3].setShowWideHigh(DWGameManager.Screen_Width*57/800,DWGameManager.Screen_Height*19/160);
				m_imageBox_shiti[3].setNearAnchor(m_imageBox_shiti[2], 17, 33,DWGameManager.Screen_Width*31/400,-DWGameManager.Screen_Height/6);				
				
				m_imageBox_shiti[4] = new DWImageBox(m_bm_zuoqiditu);
				m_imageBox_shiti[4].setShowWideHigh(DWGameManager.Screen_Width*57/800,DWGameManager.Screen_Height*19/160);
				m_imageBox_shiti[4].setNearAnchor(m_imageBox_shiti[3], 17, 33,-DWGameManager.Screen_Width*3/800,DWGameManager.Screen_Height/48);
				
				m_imageBox_shiti[5] = new DWImageBox(m_bm_tubiao);
				m_imageBox_shiti[5].setShow(false);
				m_imageBox_shiti[5].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_imageBox_shiti[5].setNearAnchor(m_imageBox_shiti[4], 17, 33, -DWGameManager.Screen_Width/160,DWGameManager.Screen_Height/60);
				
				
				// Each grid is centered on its backing, and dragging is disabled so the slots
				// cannot be rearranged here.
				m_grid_dizi[0] = new DWGrid(m_bm_tubiao);
				m_grid_dizi[0].setNoDrag(true);
				m_grid_dizi[0].setNearAnchor(m_imageBox_shiti[0], 3, 3, 0, 0);
				
				m_grid_dizi[1] = new DWGrid(m_bm_tubiao);
				m_grid_dizi[1].setNoDrag(true);
				m_grid_dizi[1].setNearAnchor(m_imageBox_shiti[1], 3, 3, 0, 0);
				
				m_grid_dizi[2] = new DWGrid(m_bm_tubiao);
				m_grid_dizi[2].setNoDrag(true);
				m_grid_dizi[2].setNearAnchor(m_imageBox_shiti[2], 3, 3, 0, 0);
				
				
				m_grid_dizi[3] = new DWGrid(m_bm_chiyaoditu);
				m_grid_dizi[3].setNoDrag(true);
				m_grid_dizi[3].setNearAnchor(m_imageBox_shiti[3], 3, 3, 0, 0);
				
				
				m_grid_dizi[4] = new DWGrid(m_bm_zuoqiditu);
				m_grid_dizi[4].setNoDrag(true);
				m_grid_dizi[4].setNearAnchor(m_imageBox_shiti[4], 3, 3, 0, 0);
				
				m_grid_dizi[5] = new DWGrid(m_MainBitmap[m_main_zidong]);
				m_grid_dizi[5].setNoDrag(true);
				m_grid_dizi[5].setNearAnchor(m_imageBox_shiti[5], 3, 3, 0, 0);
				
				
				// Three background pieces of the lower bar: a middle strip 350/800 of the screen
				// wide, with end caps 1/40 wide on each side.
				m_background_middle = new DWBackground(m_bm_middle,DWGameManager.Screen_Width*350/800,DWGameManager.Screen_Height*5/48);		
				m_background_middle.setNearAnchor(m_MainImageBox[m_main_renwu], 36, 36, 0, 0);
				
				m_background_right = new DWBackground(m_bm_right,DWGameManager.Screen_Width/40,DWGameManager.Screen_Height*5/48);
				m_background_right.setNearAnchor(m_background_middle, 20, 24, 0, 0);
				
				m_background_left = new DWBackground(m_bm_left,DWGameManager.Screen_Width/40,DWGameManager.Screen_Height*5/48);
				m_background_left.setNearAnchor(m_background_middle, 24, 20, 0, 0);
				
					
				//头像
				m_MainImageBox[m_main_zhurenwu] = new DWImageBox(m_MainBitmap[m_main_zhurenwu]);				
				// Portrait frame at the corner. Level, HP, anger, buffs and team slots all anchor
				// to it or to controls anchored to it.
				m_MainImageBox[m_main_zhurenwu].setNearAnchor(m_Uimain_Frame, 20, 20, 0, 0);
				
				//等级
				m_lb_lv = new DWLabel("");
				m_lb_lv.setFont(DWFont.getFont(16));
				m_lb_lv.setShowBackground(false);
				m_lb_lv.setTextColor(Color.WHITE);
				m_lb_lv.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 20, 20, 5, 2);		
				

				// Pet button below the portrait. The team slots and the mail button are positioned
				// from it.
				m_MainImageBox[m_main_chongwu] = new DWImageBox(m_MainBitmap[m_main_chongwu]);
				m_MainImageBox[m_main_chongwu].setNearAnchor(m_MainImageBox[m_main_zhurenwu], 36, 36, 0, 63);
				
				m_iamgeBox_chongwu=new DWImageBox(m_bm_chongwu);
				m_iamgeBox_chongwu.setNearAnchor(m_MainImageBox[m_main_chongwu], 3, 3,-4, 0);
				
				// Three team slots, each stacked one slot height further below the pet button. All
				// start hidden and untouchable until teamList fills them.
				for(int i=0;i<3;i++){
					m_main_team[i]=new DWImageBox(m_MainBitmap[m_main_duiwu01]);
					m_main_team[i].setShow(false);
					m_main_team[i].setTouch(false);
					m_main_team[i].setShowWideHigh(DWGameManager.Screen_Width*111/800, DWGameManager.Screen_Height*11/96);
					m_main_team[i].setNearAnchor(m_MainImageBox[m_main_chongwu], 36,36, 0,m_main_team[i].getShowHeight()*(i+1));
					
					// Team HP bars are 1/16 of the screen wide, 50 pixels on an 800-wide screen.
					m_pbar_team[i]=new DWPercentBar(DWGameManager.Screen_Width/16,m_MainBitmap[m_main_xianxue],m_MainBitmap[m_main_xuanzhongxue]);
					m_pbar_team[i].setShow(false);
					m_pbar_team[i].setTouch(false);
					m_pbar_team[i].setNearAnchor(m_main_team[i], 10,10,-DWGameManager.Screen_Width/160, 0);
					
					//名字
					m_text_team[i]=new DWLabel("");
					m_text_team[i].setFont(DWFont.getFont(16));
					m_text_team[i].setTouch(false);
					m_text_team[i].setShow(false);
					m_text_team[i].setShowBackground(false);
					m_text_team[i].setTextColor(Color.WHITE);
					m_text_team[i].setNearAnchor(m_pbar_team[i], 20, 20, 0,-DWGameManager.Screen_Height/24);
					
					// Every slot starts with one portrait image, and teamList replaces it per
					// member.
					m_iamgeBox_team[i]=new DWImageBox(m_team_daonan);
					m_iamgeBox_team[i].setShow(false);
					m_iamgeBox_team[i].setTouch(false);
					m_iamgeBox_team[i].setNearAnchor(m_main_team[i], 33, 36, 30, -5);
					
					
					m_Uimain_Frame.addControl(m_main_team[i]);
					m_Uimain_Frame.addControl(m_pbar_team[i]);
					m_Uimain_Frame.addControl(m_text_team[i]);
					m_Uimain_Frame.addControl(m_iamgeBox_team[i]);
				}
				
				
				//大招
				m_animBox_dazhao_head=new DWAnimationBox(m_actor_dazhao_head);
				// The big-skill prompt starts hidden. bigSkill(int) shows it and removeBigSkill or
				// resetDazhao hide it again.
				m_animBox_dazhao_head.setShowWideHigh(10, 100);
				m_animBox_dazhao_head.setShow(false);
				m_animBox_dazhao_head.setTouch(false);
				
				m_animBox_dazhao_center=new DWAnimationBox(m_actor_dazhao_center);
				m_animBox_dazhao_center.setShowWideHigh(50, 50);
				m_animBox_dazhao_center.setShow(false);
				m_animBox_dazhao_center.setTouch(false);
				m_animBox_dazhao_center.setNearAnchor(m_Uimain_Frame, 3, 3, 0, -25);
				
				// A 200x100 touch grid for the big skill, hidden and untouchable until
				// bigSkill(int) puts slot 3 in it.
				m_grid_dazhao=new DWGrid(m_bm_tubiao,200,100);
				m_grid_dazhao.setShow(false);
				m_grid_dazhao.setTouch(false);
				m_grid_dazhao.addListener(m_dazhao);
				m_grid_dazhao.setNearAnchor(m_Uimain_Frame, 3, 3, 0, 0);
				
				// The 200-pixel cast bar starts hidden. setBarTotal shows it and removeBar hides
				// it.
				m_pBar_skill= new DWPercentBar(200,m_skill_jindu,m_skill_ditu);
				m_pBar_skill.setShow(false);
				m_pBar_skill.setTouch(false);
				m_pBar_skill.setNearAnchor(m_Uimain_Frame, 3, 3, 0, 140);	
				
				// No anchor here. setBarTotal anchors the label above the bar each time it shows
				// it.
				m_text_skill=new DWLabel("");
				m_text_skill.setShowWideHigh(200, 25);
				m_text_skill.setShow(false);
				m_text_skill.setTouch(false);
				m_text_skill.setShowBackground(false);
				m_text_skill.setTextColor(Color.YELLOW);
								
				m_imageBox_nearby=new DWImageBox(m_bm_near);
				m_imageBox_nearby.setNearAnchor(m_MainImageBox[m_main_chongwu], 6, 10, 10, 0);
				
				m_imageBox_huodong=new DWImageBox(m_bm_huodong);
				m_imageBox_huodong.setNearAnchor(m_imageBox_nearby, 6, 10, 10, 0);
				
				//运营
				m_imageBox_yunying=new DWImageBox(m_bm_huodong);
				// The event button shares the helper button's image and starts hidden and
				// untouchable.
				m_imageBox_yunying.setShow(false);
				m_imageBox_yunying.setTouch(false);
				m_imageBox_yunying.setNearAnchor(m_imageBox_huodong, 6, 10, 10, 0);
				m_Uimain_Frame.addControl(m_imageBox_yunying);
				
				// Bounty button and its text box, both hidden at first.
				m_imageBox_banjiang=new DWImageBox(m_bm_banjiang);
				m_imageBox_banjiang.setShow(false);
				m_imageBox_banjiang.setNearAnchor(m_imageBox_yunying, 6, 10, -48, 0);
				m_Uimain_Frame.addControl(m_imageBox_banjiang);
				
				m_label_banjiang=new DWTextbox("123");
				m_label_banjiang.setShow(false);
				m_label_banjiang.setTouch(false);
				m_label_banjiang.setNearAnchor(m_imageBox_banjiang, 17, 33, 0, 0);
				m_Uimain_Frame.addControl(m_label_banjiang);
				
				// Mail button below the pet button. teamList moves it below the helper button
				// whenever the role has a team list.
				m_MainImageBox[m_main_youjian] = new DWImageBox(m_MainBitmap[m_main_youjian]);
				m_MainImageBox[m_main_youjian].setNearAnchor(m_MainImageBox[m_main_chongwu], 20, 36, 0, 10);
				m_imageBox_fix=new DWImageBox(m_bm_fix);
				m_imageBox_fix.setShow(false);
				m_imageBox_fix.setNearAnchorUn(m_MainImageBox[m_main_youjian], 6, 10, 10, 0);
				m_Uimain_Frame.addControl(m_imageBox_fix);
				
				
				// Joystick built from two bitmaps. Its listener turns the stick offset into a
				// movement velocity.
				m_VirtualKey = new DWVirtualKey(m_MainBitmap[m_main_yaogan01], m_MainBitmap[m_main_yaogan02]);// 摇杆底图
				m_VirtualKey.setNearAnchor(m_Uimain_Frame, 36, 36, 40, -50);
				
				// Toggle for the lower stretch box. m_xiayin swaps its image on each tap.
				m_MainImageBox[m_main_xiayincang] = new DWImageBox(m_MainBitmap[m_main_xiayincang]);
				m_MainImageBox[m_main_xiayincang].setTouchZoomIn(0, DWGameManager.Screen_Height/24);
				m_MainImageBox[m_main_xiayincang].addListener(m_xiayin);
				m_MainImageBox[m_main_xiayincang].setNearAnchor(m_MainImageBox[m_main_shezhi], 10, 10, DWGameManager.Screen_Width*5/80, 10);
				
				m_MainImageBox[m_main_liaotiananniu] = new DWImageBox(m_MainBitmap[m_main_liaotiananniu]);
				m_MainImageBox[m_main_liaotiananniu].setShowWideHigh(DWGameManager.Screen_Width*47/800, DWGameManager.Screen_Height/12);
				m_MainImageBox[m_main_liaotiananniu].setNearAnchor(m_MainImageBox[m_main_xiayincang], 33, 33, -DWGameManager.Screen_Width/80, -DWGameManager.Screen_Height/8);			
			
				m_imageBox_location=new DWImageBox(m_bm_location);
				m_imageBox_location.setNearAnchor(m_Uimain_Frame, 24, 24, 0,0);
				m_Uimain_Frame.addControl(m_imageBox_location);
				
				//坐标
				m_text_point = new DWLabel("");
				m_text_point.setFont(DWFont.getFont(16));
				m_text_point.setShowBackground(false);
				m_text_point.setTextColor(Color.WHITE);
				//位置
				m_text_location = new DWLabel("");
				m_text_location.setFont(DWFont.getFont(16));
				m_text_location.setShowBackground(false);
				m_text_location.setTextColor(Color.WHITE);
				
				// The external draw hook lets m_small_map paint actor icons over this image each
				// frame.
				m_MainImageBox[m_main_xiaoditu] = new DWImageBox(m_MainBitmap[m_main_xiaoditu]);
				m_MainImageBox[m_main_xiaoditu].setNearAnchor(m_imageBox_location, 24, 40, 0,0);
				m_MainImageBox[m_main_xiaoditu].addExternalDraw(m_small_map);
				// These lines read the box's shown position, so they must run after setNearAnchor.
				// They are not recomputed if the layout moves later.
				SMALL_MAP_X = m_MainImageBox[m_main_xiaoditu].getShowX()+3;
				SMALL_MAP_Y = m_MainImageBox[m_main_xiaoditu].getShowY()+3;
				SMALL_MAP_W = m_MainImageBox[m_main_xiaoditu].getShowWidth()-6;
				SMALL_MAP_H = m_MainImageBox[m_main_xiaoditu].getShowHeight()-6;
				SCALED_DOWN_X = SMALL_MAP_W/(float)DWGameManager.Screen_Width;
				SCALED_DOWN_Y = SMALL_MAP_H/(float)DWGameManager.Screen_Height;
				
				// Shop button anchored beside the location image. Three chains hang off it: the
				// upper feature buttons, the reward timer and the fight label.
				m_MainImageBox[m_main_shangcheng] = new DWImageBox(m_MainBitmap[m_main_shangcheng]);
				m_MainImageBox[m_main_shangcheng].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_shangcheng].setNearAnchor(m_imageBox_location, 24, 20, -20,0);
				
				m_MainImageBox[m_main_youxirenwu] = new DWImageBox(m_MainBitmap[m_main_youxirenwu]);
				m_MainImageBox[m_main_youxirenwu].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_youxirenwu].setNearAnchor(m_MainImageBox[m_main_shangcheng], 24, 20, -20,0);
				
				
				// The feature buttons start with their locked images. reset calls updateOpenIcon,
				// which swaps in the real icons the role's level allows.
				m_MainImageBox[m_main_yaoqianshu] = new DWImageBox(m_bm_yaoqianshu);
				m_MainImageBox[m_main_yaoqianshu].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_yaoqianshu].setNearAnchor(m_MainImageBox[m_main_youxirenwu], 24, 20, -5,0);
				
				m_MainImageBox[m_main_gongfang] = new DWImageBox(m_bm_gongfang);
				m_MainImageBox[m_main_gongfang].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_gongfang].setNearAnchor(m_MainImageBox[m_main_yaoqianshu], 24, 20, -5,0);
				
				m_MainImageBox[m_main_fuben] = new DWImageBox(m_bm_fuben);
				m_MainImageBox[m_main_fuben].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_fuben].setNearAnchor(m_MainImageBox[m_main_gongfang], 24, 20, -5,0);
								
				m_MainImageBox[m_main_gonglue] = new DWImageBox(m_MainBitmap[m_main_gonglue]);
				m_MainImageBox[m_main_gonglue].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_gonglue].setNearAnchor(m_MainImageBox[m_main_youxirenwu], 17, 33, 0,DWGameManager.Screen_Height/96);
				
				m_MainImageBox[m_main_jitian] = new DWImageBox(m_bm_jitiantai);
				m_MainImageBox[m_main_jitian].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_jitian].setNearAnchor(m_MainImageBox[m_main_gonglue], 24, 20, -5,0);
				
				m_MainImageBox[m_main_liandan] = new DWImageBox(m_bm_liandan);
				m_MainImageBox[m_main_liandan].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_liandan].setNearAnchor(m_MainImageBox[m_main_jitian], 24, 20, -5,0);
				
				m_MainImageBox[m_main_lianhun] = new DWImageBox(m_bm_lianhun);
				m_MainImageBox[m_main_lianhun].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_lianhun].setNearAnchor(m_MainImageBox[m_main_liandan], 24, 20, -5,0);
				
				m_MainImageBox[m_main_shangyinchang] = new DWImageBox(m_MainBitmap[m_main_shangyinchang]);
				m_MainImageBox[m_main_shangyinchang].setShowWideHigh(DWGameManager.Screen_Width*47/800, DWGameManager.Screen_Height*13/160);
				m_MainImageBox[m_main_shangyinchang].setTouchZoomIn(0, DWGameManager.Screen_Height/24);
				m_MainImageBox[m_main_shangyinchang].addListener(m_shangyin);
				m_MainImageBox[m_main_shangyinchang].setNearAnchor(m_MainImageBox[m_main_gongfang], 10, 10, DWGameManager.Screen_Width*3/40, 0);
					
				m_imageBox_lingjiang=new DWImageBox(m_bm_lingjiang);
				m_imageBox_lingjiang.setShow(false);
				m_imageBox_lingjiang.setNearAnchor(m_MainImageBox[m_main_shangcheng], 20, 36, 0, 0);
				m_Uimain_Frame.addControl(m_imageBox_lingjiang);
				m_lable_lingjiang=new DWLabel("");
				m_lable_lingjiang.setTouch(false);
				m_lable_lingjiang.setShow(false);
				m_lable_lingjiang.setFont(DWFont.getFont(16));
				m_lable_lingjiang.setShowBackground(false);
				m_lable_lingjiang.setTextColor(Color.WHITE);
				m_Uimain_Frame.addControl(m_lable_lingjiang);
				
				// Upper-bar background: a middle part 11/40 of the screen wide with two 9/160-wide
				// end caps 140 pixels high. All three start hidden.
				m_background_middle_shang = new DWBackground(m_bm_middle_shang,DWGameManager.Screen_Width*11/40,DWGameManager.Screen_Height*5/18);//设置长度
				m_background_middle_shang.setNearAnchor(m_MainImageBox[m_main_fuben], 20, 20,DWGameManager.Screen_Width*9/400, -DWGameManager.Screen_Height/96);

				m_background_right_shang = new DWBackground(m_bm_right_shang,DWGameManager.Screen_Width*9/160,140);
				m_background_right_shang.setNearAnchor(m_background_middle_shang, 24, 24,DWGameManager.Screen_Width*9/160, -DWGameManager.Screen_Height/96);
				
				m_background_left_shang = new DWBackground(m_bm_left_shang,DWGameManager.Screen_Width*9/160,140);
				m_background_left_shang.setNearAnchor(m_background_middle_shang, 20, 20,-DWGameManager.Screen_Width*9/160, -DWGameManager.Screen_Height/96);
								
				m_background_middle_shang .setShow(false);
				m_background_right_shang .setShow(false);
				m_background_left_shang .setShow(false);
				
				// Task-list arrow button. It is not added here, because the list itself starts
				// open with m_flag false.
				m_renwuanniu=new DWImageBox(m_MainBitmap[m_main_dituxia]);
				m_renwuanniu.setTouchZoomIn(20, 20);
				m_renwuanniu.setNearAnchor(m_Uimain_Frame, 24, 24, 0, DWGameManager.Screen_Height/3-18);			
				
				
				
				// A temporary text box used only to measure a sample line. The arena background
				// gets its width and twice its height plus 5.
				DWTextbox m_jingji_tb_1=new DWTextbox("家族竞技场名：剩余100人");
				m_jingji_bg=new DWBackground(m_jingji_tb_1.getShowWidth(),m_jingji_tb_1.getShowHeight()*2+5);
				m_jingji_bg.setNearAnchor(m_Uimain_Frame, 10, 10, 0, -10);
				m_jingji_tb=new DWTextbox("家族1家族2`家族2");
				m_jingji_tb.setNearAnchor(m_jingji_bg, 3, 3, 0, 0);
				m_jingji_bg.setShow(false);
				m_jingji_tb.setShow(false);
				
				
				//查看玩家				
				m_checked_xue=new DWPercentBar(50,m_MainBitmap[m_main_xianxue],m_MainBitmap[m_main_xuanzhongxue]);
				// Target HP bar, 50 pixels wide. It stays hidden until updateTargetHead finds a
				// target with an animation.
				m_checked_xue.setShow(false);
				m_checked_xue.setTouch(false);
				// Player HP bar, 91 pixels wide. The ten anger segments below step by 9 pixels, so
				// they span about the same width.
				m_main_pb_xue = new DWPercentBar(91, m_MainBitmap[m_main_xianxue], m_MainBitmap[m_main_xuetiao]);
				m_main_pb_xue.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 20, 20, 90, 25);
							
				for(int i=0;i<10;i++){
					m_imageBox_nuqi[i]=new DWImageBox(m_bm_nuqixia);
					m_imageBox_nuqi[i].setNearAnchor(m_main_pb_xue, 20, 36, i*9, 5);
				} 
				
				// This bar shows role.m_anger against m_angerMax, while the segments above it show
				// m_mp.
				m_main_pb_lan = new DWPercentBar(91, m_MainBitmap[m_main_xianlan], m_MainBitmap[m_main_xuetiao]);				
				m_main_pb_lan.setNearAnchor(m_imageBox_nuqi[0], 20, 36, 0, 5);
				// Anchored here because the HP bar it hangs from has only just been created.
				m_animBox_dazhao_head.setNearAnchor(m_main_pb_xue, 3, 3, 0, -20);							
							
				// The first buff row is placed in 23-pixel steps from the portrait. The second row
				// starts 20 pixels under the first grid.
				for(int i=0;i<5;i++){
					m_grid_main_buff[i]=new DWGrid(0,0,20,20);
					m_grid_main_buff[i].setNoDrag(true);
					m_grid_main_buff[i].setTouch(false);
					m_grid_main_buff[i].setNearAnchor(m_MainImageBox[m_main_zhurenwu], 33, 33, i*23-10, 0);
				}
				for(int i=5;i<10;i++){
					m_grid_main_buff[i]=new DWGrid(0,0,20,20);
					m_grid_main_buff[i].setNoDrag(true);
					m_grid_main_buff[i].setShow(false);
					m_grid_main_buff[i].setTouch(false);
					m_grid_main_buff[i].setNearAnchor(m_grid_main_buff[0], 20, 20, (i-5)*23, 20);
				}
								
				// Any sex and vocation pair outside 1 and 1 to 3 keeps the default image set in
				// this constructor.
				m_zhurenwu=new DWImageBox(m_zhurenwu_daonan);
				m_zhurenwu.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 33, 36, 50, 0);
				m_zhurenwu_sex=DWGameManager.getInstance().m_role.m_sex;
				m_zhurenwu_vocation=DWGameManager.getInstance().m_role.m_vocation;
				if (m_zhurenwu_sex == 1 && m_zhurenwu_vocation == 1) {
					m_zhurenwu.setBackground(m_zhurenwu_jiannan, true);//剑士
				}else if(m_zhurenwu_sex == 1 && m_zhurenwu_vocation == 2){
					m_zhurenwu.setBackground(m_zhurenwu_wunan, true);//武士
				}else if(m_zhurenwu_sex == 1 && m_zhurenwu_vocation == 3){
					m_zhurenwu.setBackground(m_zhurenwu_daonan, true);//道士
				}else if(m_zhurenwu_sex == 2 && m_zhurenwu_vocation == 1){
					m_zhurenwu.setBackground(m_zhurenwu_jiannv, true);//剑士女
				}else if(m_zhurenwu_sex == 2 && m_zhurenwu_vocation == 2){
					m_zhurenwu.setBackground(m_zhurenwu_wunv, true);//武士女
				}else if(m_zhurenwu_sex == 2 && m_zhurenwu_vocation == 3){
					m_zhurenwu.setBackground(m_zhurenwu_daonv, true);//道士女
				}
				
				// Experience bar 391/400 of the screen wide, anchored to the frame rather than to
				// the lower bar.
				m_pBar_exp=new DWPercentBar(DWGameManager.Screen_Width*391/400,m_bm_jingyantiao,m_MainBitmap[m_main_jingyan]);
				m_pBar_exp.setNearAnchor(m_Uimain_Frame, 33, 33, 0, 0);
				m_bacBackground_checked=new DWBackground(m_bm_checked,111,55);
				m_bacBackground_checked.setShow(false);
				m_bacBackground_checked.setTouch(false);
				m_bacBackground_checked.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 6, 10,	0, 0);
				m_checked_lv=new DWLabel("");
					m_checked_lv.setTouch(false);
					m_checked_lv.setShowBackground(false);
					m_checked_lv.setTextColor(Color.WHITE);
					m_checked_lv.setFont(DWFont.getFont(16));
					m_checked_lv.setNearAnchor(m_bacBackground_checked, 20, 20, 0, 0);
				// The target panel's background, level, portrait, HP bar and name are added hidden
				// or empty. updateTargetHead fills them.
				aBox=new DWAnimationBox();					
				aBox.setTouch(false);
				aBox.setNearAnchor(m_bacBackground_checked, 36, 36, 0,-10);																					
				m_checked_xue.setNearAnchor(aBox, 6, 10, -8, 50);
				// 目标BUFF
				for (int i = 0; i < 4; i++) {
					// Target buffs in rows of four, three and three, 23 pixels apart, with each
					// row 23 pixels below the row above.
					m_grid_target_buff[i] = new DWGrid(m_bm_buff);
					m_grid_target_buff[i].setNoDrag(true);
					m_grid_target_buff[i].setShow(false);
					m_grid_target_buff[i].setTouch(false);
					m_grid_target_buff[i].setNearAnchor(m_checked_xue, 20, 20, i * 23, 15);
				}
				for (int i = 4; i < 7; i++) {
					m_grid_target_buff[i] = new DWGrid(m_bm_buff);
					m_grid_target_buff[i].setNoDrag(true);
					m_grid_target_buff[i].setShow(false);
					m_grid_target_buff[i].setTouch(false);
					m_grid_target_buff[i].setNearAnchor(
							m_grid_target_buff[0], 20, 20, (i - 4) * 23, 23);
				}

				for (int i = 7; i < 10; i++) {
					m_grid_target_buff[i] = new DWGrid(m_bm_buff);
					m_grid_target_buff[i].setNoDrag(true);
					m_grid_target_buff[i].setShow(false);
					m_grid_target_buff[i].setTouch(false);
					m_grid_target_buff[i].setNearAnchor(
							m_grid_target_buff[4], 20, 20, (i - 7) * 23, 23);
				}
								
				m_text_checked = new DWLabel("");
				m_text_checked.setFont(DWFont.getFont(16));
				m_text_checked.setShowBackground(false);
				m_text_checked.setTextColor(Color.WHITE);
				m_text_checked.setNearAnchor(m_checked_xue, 20, 20, 10,-DWGameManager.Screen_Height/24);				
				
			
				m_Uimain_Frame.addControl(m_bacBackground_checked);
				m_Uimain_Frame.addControl(aBox);
				m_Uimain_Frame.addControl(m_checked_xue);
				m_Uimain_Frame.addControl(m_text_checked);
				m_Uimain_Frame.addControl(m_checked_lv);
								
				m_label_showtime = new DWLabel("");
				m_label_showtime.setFont(DWFont.getFont(16));
				m_label_showtime.setShowBackground(false);
				m_label_showtime.setTextColor(Color.WHITE);				
				m_Uimain_Frame.addControl(m_label_showtime);
				
				m_label_fight = new DWLabel("");
				m_label_fight.setFont(DWFont.getFont(16));
				m_label_fight.setShowBackground(false);
				m_label_fight.setTextColor(Color.WHITE);				
				m_Uimain_Frame.addControl(m_label_fight);
				
							
				m_Uimain_Frame.addControl(m_jingji_bg);
				m_Uimain_Frame.addControl(m_jingji_tb);
				
				// The lower box is one button row tall plus 10, and the upper box two rows plus
				// 20, both taken from the shop button's height.
				m_main_sb01 = new DWStretchBox(32, m_MainImageBox[m_main_shangcheng].getShowHeight()+10);
				m_main_sb02 = new DWStretchBox(16, m_MainImageBox[m_main_shangcheng].getShowHeight()*2+20);				
				m_main_sb01.setStretchTime(30);
				m_main_sb02.setState(true);
				m_main_sb02.setStretchTime(30);		
				// These values match the initial box states: the lower box has no setState call
				// and the upper one is set true above.
				flag=false;
				flag1=true;
				
				m_Uimain_Frame.addControl(m_main_sb01);
				m_Uimain_Frame.addControl(m_main_sb02);
				
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_youjian]);
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_xiayincang]);
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_shangcheng]);
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_liaotiananniu]);
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_xiaoditu]);
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_chongwu]);
				
				m_Uimain_Frame.addControl(m_MainImageBox[m_main_zhurenwu]);
				m_Uimain_Frame.addControl(m_imageBox_shiti[3]);
				m_Uimain_Frame.addControl(m_imageBox_shiti[4]);
				m_Uimain_Frame.addControl(m_imageBox_shiti[5]);				
				for(int i=0;i<6;i++){					
					m_Uimain_Frame.addControl(m_grid_dizi[i]);
				}
				for(int i=0;i<10;i++){
					m_Uimain_Frame.addControl(m_imageBox_nuqi[i]);
				} 				
				for(int i=0;i<10;i++){
					m_Uimain_Frame.addControl(m_grid_main_buff[i]);
				} 				
				for(int i=0;i<10;i++){
					m_Uimain_Frame.addControl(m_grid_target_buff[i]);
				}				
				m_Uimain_Frame.addControl(m_pBar_exp);
				m_Uimain_Frame.addControl(m_animBox_dazhao_center);
				m_Uimain_Frame.addControl(m_grid_dazhao);
				m_Uimain_Frame.addControl(m_imageBox_huodong);
				m_Uimain_Frame.addControl(m_imageBox_nearby);
				
				// Controls added to a stretch box instead of the frame are the ones that box's
				// state affects.
				m_main_sb01.addControl(m_background_middle);
				m_main_sb01.addControl(m_background_right);
				m_main_sb01.addControl(m_background_left);		
				m_main_sb01.addControl(m_MainImageBox[m_main_renwu]);			
				m_main_sb01.addControl(m_MainImageBox[m_main_beibao]);		
				m_main_sb01.addControl(m_MainImageBox[m_main_jiazu]);		
				m_main_sb01.addControl(m_MainImageBox[m_main_jineng]);		
				m_main_sb01.addControl(m_MainImageBox[m_main_shejiao]);		
				m_main_sb01.addControl(m_MainImageBox[m_main_shezhi]);	
				
				m_main_sb01.addControl(m_chat_bg);
				m_main_sb01.addControl(m_chat_page);
				
				
				
				m_main_sb02.addControl(m_background_middle_shang);		
				m_main_sb02.addControl(m_background_right_shang);		
				m_main_sb02.addControl(m_background_left_shang);		
				m_main_sb02.addControl(m_MainImageBox[m_main_yaoqianshu]);
				m_main_sb02.addControl(m_MainImageBox[m_main_jitian]);
				m_main_sb02.addControl(m_MainImageBox[m_main_lianhun]);
				m_main_sb02.addControl(m_MainImageBox[m_main_gongfang]);
				m_main_sb02.addControl(m_MainImageBox[m_main_liandan]);
				m_main_sb02.addControl(m_MainImageBox[m_main_youxirenwu]);
				m_main_sb02.addControl(m_MainImageBox[m_main_fuben]);
				m_main_sb02.addControl(m_MainImageBox[m_main_gonglue]);
				
				m_Uimain_Frame.addControl(m_text_point);
				m_Uimain_Frame.addControl(m_text_location);
			
				m_Uimain_Frame.addControl(m_main_pb_xue);
				m_Uimain_Frame.addControl(m_main_pb_lan);
				m_Uimain_Frame.addControl(m_zhurenwu);
				m_Uimain_Frame.addControl(m_lb_lv);	
				m_Uimain_Frame.addControl(m_animBox_dazhao_head);
				m_Uimain_Frame.addControl(m_VirtualKey);
				
				// Registers the pickup slots. At this point the array entries are still empty, and
				// refreshPickItems adds each icon to the frame itself when it launches.
				for(int i=0;i<5;i++){
					m_Uimain_Frame.addControl(m_imageBox_pickup[i]);
				} 
				
				m_Uimain_Frame.addControl(m_iamgeBox_chongwu);
				m_Uimain_Frame.addControl(m_pBar_skill);
				m_Uimain_Frame.addControl(m_text_skill);
				// After registering the frame, refreshBackGround moves the task controls to the
				// end of its control list, reset loads live values, and open 1 to 3 builds the
				// three banner frames that updateNotice and updateParticleNotice later register.
				DWControlsManager.getInstance().addControl(m_Uimain_Frame);
				refreshBackGround();
				reset();
				UIWindows.getInstance().m_main.open((byte) 1);
				UIWindows.getInstance().m_main.open((byte) 2);
				UIWindows.getInstance().m_main.open((byte) 3);
			
			
				m_MainImageBox[m_main_shangcheng].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
							// 商城
							DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 1, (byte) 0);
					}
				});
				// Feature buttons check these unlock levels: 5 money tree, 20 sacrifice, 60 soul
				// refining, 10 workshop, 25 alchemy, 15 dungeon. updateOpenIcon uses the same
				// thresholds, so changing one means changing both.
				m_MainImageBox[m_main_yaoqianshu].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
							// 摇钱树
						role = DWGameManager.getInstance().m_role;
						
						if(role.m_lv<5){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
						// Sends two requests: one to enter the money tree, then a friend-list page
						// whose size comes from UIGetMoney.num.
						DWGameManager.getInstance().getSendMessage().sendYQSInto(DWGameManager.getInstance().m_role.m_gameId);
						DWGameManager.getInstance().getSendMessage().sendYQSFriendList((byte) 0, 0, UIGetMoney.num);
						}
				});
				m_MainImageBox[m_main_jitian].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
							// 祭天
						role = DWGameManager.getInstance().m_role;				
						if(role.m_lv<20){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
							UIWindows.getInstance().m_jiming.open((byte) 0);
						}
				});
				// At or above level 60 this button only shows a toast and opens nothing.
				m_MainImageBox[m_main_lianhun].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						role = DWGameManager.getInstance().m_role;
						if(role.m_lv<60){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
							// 炼魂
								DWGameManager.getInstance().showToast("点击了炼魂", 0);
						}
				});
				m_MainImageBox[m_main_gongfang].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						role = DWGameManager.getInstance().m_role;					
						if(role.m_lv<10){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
							// 天宫
								UIWindows.getInstance().m_tiangong.open((byte) 0);
						}
				});
				m_MainImageBox[m_main_liandan].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						role = DWGameManager.getInstance().m_role;					
						if(role.m_lv<25){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
							// 炼丹
							DWGameManager.getInstance().getSendMessage().sendNeiDangOpenWindow();
						}
				});
				m_MainImageBox[m_main_gonglue].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 攻略
								UIWindows.getInstance().m_rank.open((byte) 0);
							}
				});
				m_MainImageBox[m_main_youxirenwu].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 日常游戏任务
								UIWindows.getInstance().m_renwu.open((byte) 0);
							}
				});
				
				m_MainImageBox[m_main_fuben].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 副本
						role = DWGameManager.getInstance().m_role;					
						if(role.m_lv<15){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
						DWGameManager.getInstance().getSendMessage().sendGameCarbonOpen();
					}
				});
				
				m_MainImageBox[m_main_beibao].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 背包
								UIWindows.getInstance().m_bag.open((byte) 0);
					}
				});
							
				m_MainImageBox[m_main_renwu].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 人物属性
								UIWindows.getInstance().m_rolestats.open((byte) 0);
					}
				});
				
				m_MainImageBox[m_main_jiazu].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 家族
								UIWindows.getInstance().m_family.open((byte) 0);
					}
				});
				m_MainImageBox[m_main_jineng].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 技能
								UIWindows.getInstance().m_skill.open((byte) 0);
					}
				});
				
				m_MainImageBox[m_main_shejiao].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 社交
								DWGameManager.getInstance().getSendMessage().sendSocialList((byte) 0, 0, 5);							
					}
				});
				m_MainImageBox[m_main_shezhi].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 设置
						UIWindows.getInstance().m_setup.open((byte) 1);
					}
				});
				m_MainImageBox[m_main_xiaoditu].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 大地图
						UIWindows.getInstance().m_map.open((byte) 0);
					}
				});
				
				 m_MainImageBox[m_main_liaotiananniu].addListener( new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
								// 点击按钮开启聊天界面
							   UIWindows.getInstance().m_liaotian.open((byte) 0);
						   }
					   });
				 m_imageBox_huodong.addListener( new DWListener() {
						public void OnDoubleClick() {}

						public void OnClick() {
							// 点击按钮运营活动 
							Tools.debugPrintln("进入监听。");
							// With m_assistant_type_1 at 0, m_assistant_type picks the daily (0)
							// or activity (1) request. With it at 1, m_assistant_icon_1 picks
							// daily (0) or activity (anything else). The activity requests also
							// clear the button's selection.
							if (UIWindows.getInstance().m_assistant.m_assistant_type_1 == 0) {
								if (UIWindows.getInstance().m_assistant.m_assistant_type == 0) {
									//此为你的助手，日常活动。
									DWGameManager.getInstance().getSendMessage().sendAssistantEverydayOpen();
								}else if (UIWindows.getInstance().m_assistant.m_assistant_type == 1) {
									//此为你的助手，活动图标。
									DWGameManager.getInstance().getSendMessage().sendAssistantActivityOpen();
									m_imageBox_huodong.setSelect(false);
								}
							}else if (UIWindows.getInstance().m_assistant.m_assistant_type_1 == 1) {
								//此时存在其他活动：
								if (UIWindows.getInstance().m_assistant.m_assistant_icon_1 == 0) {
									//为日常我的说明
									DWGameManager.getInstance().getSendMessage().sendAssistantEverydayOpen();
								}else {
									//为活动的说明
									DWGameManager.getInstance().getSendMessage().sendAssistantActivityOpen();
									m_imageBox_huodong.setSelect(false);
								}
							}
							Tools.debugPrintln("结束监听。");
						}
					});
				 
				 m_imageBox_banjiang.addListener(new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						 UIWindows.getInstance().m_prize.open((byte) 0);
					}
				});
				 m_imageBox_nearby.addListener(new DWListener() {
						public void OnDoubleClick() {}

						public void OnClick() {
						   UIWindows.getInstance().m_nearby.open((byte) 0);
					   }
				 });
			
				// Action grids 0 to 2 fire the role's live shortcut slots 2, 1 and 0, mirroring
				// how updateSkillSet loads them. The hook stays open only when the skill is the
				// general attack for the role's vocation.
				m_grid_dizi[0].addListener(new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
								if(role!=null&&m_main_roleskill[2]!=null){
									DWGameManager.getInstance().m_role.clearAutoAttack();
									IShortcutObject obj = DWGameManager.getInstance().m_role.getShortcutObject(2);
									obj.doShortcutAction(role);
									RoleCombatSkill skill = (RoleCombatSkill)obj;								
									// The cast assumes these shortcut slots hold a
									// RoleCombatSkill.
									if(!skill.m_id.equals(SkillConstants.ID_GENERAL_SKILL[DWGameManager.getInstance().m_role.m_vocation])){
										UIHook.closeHook();
									}
									
								}
				          }
				 });
					
				m_grid_dizi[1].addListener(new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						if(role!=null&&m_main_roleskill[1]!=null){	
							DWGameManager.getInstance().m_role.clearAutoAttack();
							IShortcutObject obj = DWGameManager.getInstance().m_role.getShortcutObject(1);
							obj.doShortcutAction(role);
							RoleCombatSkill skill = (RoleCombatSkill)obj;					
							
							if(!skill.m_id.equals(SkillConstants.ID_GENERAL_SKILL[DWGameManager.getInstance().m_role.m_vocation])){
								UIHook.closeHook();
							}
						}
			          }
				});
				
				m_grid_dizi[2].addListener(new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
								if(role!=null&&m_main_roleskill[0]!=null){			
									DWGameManager.getInstance().m_role.clearAutoAttack();
									IShortcutObject obj = DWGameManager.getInstance().m_role.getShortcutObject(0);
									obj.doShortcutAction(role);
									RoleCombatSkill skill = (RoleCombatSkill)obj;								
									if(!skill.m_id.equals(SkillConstants.ID_GENERAL_SKILL[DWGameManager.getInstance().m_role.m_vocation])){
										UIHook.closeHook();
									}
								}
				          }
				 });
				
				// Grids 3 and 4 call the cached object's no-argument action. Unlike the skill
				// grids they neither clear auto attack nor close the hook.
				m_grid_dizi[3].addListener(new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
								if(role!=null&&m_main_roleskill[4]!=null){
									m_main_roleskill[4].doShortcutAction();
								}
				          }
				 });
				
				m_grid_dizi[4].addListener(new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
								if(role!=null&&m_main_roleskill[5]!=null){
									m_main_roleskill[5].doShortcutAction();
								}
				          }
				 });
				
				// The last grid only opens the hook window and carries no shortcut.
				m_grid_dizi[5].addListener(new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
				        	  	UIWindows.getInstance().m_hook.open((byte) 0);							
				          }
				 });
				
				m_MainImageBox[m_main_youjian].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
								// 邮件
								DWGameManager.getInstance().getSendMessage().sendRequestNewMails();
							}
				});
				
				aBox.addListener(new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						// Non-Role targets such as monsters can still fill the panel, but tapping
						// it opens nothing for them.
						if(DWGameManager.getInstance().m_role.m_targetActor != null&&DWGameManager.getInstance().m_role.m_targetActor instanceof Role){
							
							UIWindows.getInstance().m_checked.open((byte)0);
						}
						
				          }
				 });
				 
				// Reverse of m_close: swaps the arrow button for the three task-list controls and
				// sets m_flag to false.
				m_renwuanniu.addListener(new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						m_Uimain_Frame.removeControl(m_renwuanniu);
						m_Uimain_Frame.addControl(m_task_background);
						m_Uimain_Frame.addControl(m_task_listBox);
						m_Uimain_Frame.addControl(m_task_close);
						m_flag=false;
					}
				
				});
				
				m_VirtualKey.addListener(new DWListener() {
					// A double tap stops the role facing its current direction.
					public void OnDoubleClick() {
						role.stay(role.m_direct);
					}

					// Any touch first closes the hook. A non-zero stick offset then cancels
					// pathfinding and moves at the role's speed in that direction.
					public void OnClick() {
						UIHook.closeHook();
						
						float dx = m_VirtualKey.getOffsetX();
						float dy = m_VirtualKey.getOffsetY();
						
						if (dx != 0 || dy != 0) {
							role.clearPathfinding();
							// Normalises the offset to unit length before scaling. With an offset
							// of (30, 40) and m_velocity 6 the length is 50, so the move is (3.6,
							// 4.8). The zero check above prevents dividing by 0.
							float hypotenuse = (float) Math.sqrt(dx * dx + dy * dy);
							float vx = role.m_velocity * dx / hypotenuse;
							float vy = role.m_velocity * dy / hypotenuse;
							
							role.move(vx, vy, role.m_velocity);
						}
					}
				});
			
				m_iamgeBox_chongwu.addListener(new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						DWGameManager.getInstance().getSendMessage().sendChongWuOpenWin();
				   }
			    });
				
				m_zhurenwu.addListener(new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						UIWindows.getInstance().m_bag.open((byte) 0);
				   }
			    });
			} else {
				// A frame that exists but was removed by close(0) is registered again as it is,
				// without rebuilding or re-adding listeners.
				DWControlsManager.getInstance().addControl(m_Uimain_Frame);
				reset();
			}
		}
	}

	/**
	 * Loads every bitmap and animation the HUD uses into fields and into m_MainBitmap. uiMainPut
	 * and horn read these, so this has to run before either of them.
	 */
	@Override
	public void init() {
		m_bm_close  = UIWindows.createImage("/img/newui/renwujiantou_1.gnp");
		
		// Menu and feature button icons come from IconManger by icon number. Locked look-alikes
		// are loaded from files just below.
		m_MainBitmap[m_main_shangcheng] = IconManger.getInstance().getIcon(7);
		m_MainBitmap[m_main_yaoqianshu] = IconManger.getInstance().getIcon(8);  
		m_MainBitmap[m_main_jitian]     = IconManger.getInstance().getIcon(9);
		m_MainBitmap[m_main_lianhun]    = IconManger.getInstance().getIcon(10);
		m_MainBitmap[m_main_gongfang]   = IconManger.getInstance().getIcon(11);
		m_MainBitmap[m_main_liandan]    = IconManger.getInstance().getIcon(12);
		m_MainBitmap[m_main_gonglue]    = IconManger.getInstance().getIcon(15);
		m_MainBitmap[m_main_youxirenwu] = IconManger.getInstance().getIcon(13);
		m_MainBitmap[m_main_fuben]      = IconManger.getInstance().getIcon(14);
	
		m_MainBitmap[m_main_renwu]	    = IconManger.getInstance().getIcon(1);  
		m_MainBitmap[m_main_beibao]	    = IconManger.getInstance().getIcon(2);
		m_MainBitmap[m_main_jiazu]      = IconManger.getInstance().getIcon(3);
		m_MainBitmap[m_main_jineng]     = IconManger.getInstance().getIcon(4);
		m_MainBitmap[m_main_shejiao]    = IconManger.getInstance().getIcon(5);            
		m_MainBitmap[m_main_shezhi]     = IconManger.getInstance().getIcon(6); 
		

		m_bm_yaoqianshu = UIWindows.createImage("/img/newui/big_black_8.gnp");
		m_bm_gongfang = UIWindows.createImage("/img/newui/big_black_11.gnp");
		m_bm_fuben = UIWindows.createImage("/img/newui/big_black_14.gnp");
		m_bm_paihang = UIWindows.createImage("/img/newui/big_black_15.gnp");
		m_bm_jitiantai = UIWindows.createImage("/img/newui/big_black_9.gnp");
		m_bm_liandan = UIWindows.createImage("/img/newui/big_black_12.gnp");
		m_bm_lianhun = UIWindows.createImage("/img/newui/big_black_10.gnp");

		m_MainBitmap[m_main_jineng01] = UIWindows.createImage("/img/newui/zhujiemianjnan_1.gnp");
		m_MainBitmap[m_main_jineng02] = UIWindows.createImage("/img/newui/zhujiemianjnan_2.gnp");
		m_MainBitmap[m_main_jineng03] = UIWindows.createImage("/img/newui/zhujiemianjnan_3.gnp");

		m_MainBitmap[m_main_chiyao]   = UIWindows.createImage("/img/newui/zhujiemianjncy_1.gnp");
		m_MainBitmap[m_main_zuoqi]   = UIWindows.createImage("/img/newui/zhujiemianjnzq_2.gnp");

		m_bm_zuoqi   = UIWindows.createImage("/img/newui/zhujiemianjnzq_1.gnp");

		m_MainBitmap[m_main_zidong]   = UIWindows.createImage("/img/newui/guaji_1.gnp");
		m_MainBitmap[m_main_zhurenwu]   = UIWindows.createImage("/img/newui/zhujiemiantxk_1.gnp");

		// The three team-slot and three team-HP indices each receive the same image file.
		m_MainBitmap[m_main_duiwu01]   = UIWindows.createImage("/img/newui/zhujiemiandytx_1.gnp");
		m_MainBitmap[m_main_duiwu02]   = UIWindows.createImage("/img/newui/zhujiemiandytx_1.gnp");
		m_MainBitmap[m_main_duiwu03]   = UIWindows.createImage("/img/newui/zhujiemiandytx_1.gnp");
		m_MainBitmap[m_main_youjian]   = UIWindows.createImage("/img/newui/zhujiemianyj_1.gnp");
		m_bm_haveMail   = UIWindows.createImage("/img/newui/zhujiemianyxyj_1.gnp");
		m_MainBitmap[m_main_yaogan01]   = UIWindows.createImage("/img/newui/zhujiemianyg_1.gnp");
		m_MainBitmap[m_main_yaogan02]   = UIWindows.createImage("/img/newui/zhujiemianyg_2.gnp");
		m_MainBitmap[m_main_xiayincang]   = UIWindows.createImage("/img/newui/shousuo_2.gnp");
		m_MainBitmap[m_main_shangyinchang]  = UIWindows.createImage("/img/newui/shousuo_1.gnp");
		
		m_MainBitmap[m_main_liaotiananniu]   = UIWindows.createImage("/img/newui/zhujiemianltan_1.gnp");
		m_MainBitmap[m_main_xiaoditu]   = UIWindows.createImage("/img/newui/zhujiemiandt_1.gnp");
		m_MainBitmap[m_main_dituxia]   = UIWindows.createImage("/img/newui/renwujiantou_2.gnp");
		m_MainBitmap[m_main_nengliang]   = UIWindows.createImage("/img/newui/zhujiemianxc_1.gnp");
		m_MainBitmap[m_main_xuetiao]   = UIWindows.createImage("/img/newui/xuetiaoxia_1.gnp");
		

		m_MainBitmap[m_main_jingyan]   = UIWindows.createImage("/img/newui/zhujiemianjdt_1.gnp");
		m_bm_jingyantiao  = UIWindows.createImage("/img/newui/zhujiemianjdt_2.gnp");
		m_MainBitmap[m_main_xianxue]   = UIWindows.createImage("/img/newui/xuetiaoshang_1.gnp");
		m_MainBitmap[m_main_xianlan]   = UIWindows.createImage("/img/newui/lvtiaoshang_1.gnp");
		m_MainBitmap[m_main_xuanzhongxue] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_duiwuxue01] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_duiwuxue02] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_duiwuxue03] = UIWindows.createImage("/img/newui/zhujiemiangwxt_1.gnp");
		m_MainBitmap[m_main_chongwu] = UIWindows.createImage("/img/newui/zhujiemiancwtb_2.gnp");
		m_bm_chongwu   = UIWindows.createImage("/img/newui/chong_1.gnp");
		m_bm_near  = UIWindows.createImage("/img/newui/wanjia_1.gnp");
		m_bm_huodong  = UIWindows.createImage("/img/newui/xiaozhushou_1.gnp");
		m_bm_fix  = UIWindows.createImage("/img/newui/zhujiemianwpsh_1.gnp");
		m_bm_lingjiang  = UIWindows.createImage("/img/newui/lingjiang_1.gnp");
		m_bm_banjiang  = UIWindows.createImage("/img/icon/big_datubiao_346.gnp");
		m_skill_ditu   = UIWindows.createImage("/img/newui/caijidt_2.gnp");
		m_skill_jindu   = UIWindows.createImage("/img/newui/caijidt_1.gnp");
		m_bm_middle    = UIWindows.createImage("/img/newui/zhujiemianxttbk_1.gnp"); 
		m_bm_right	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_2.gnp"); 
		m_bm_left	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_3.gnp"); 
		m_bm_middle_shang    = UIWindows.createImage("/img/newui/zhujiemianxttbk_4.gnp");
		m_bm_right_shang	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_5.gnp"); 
		m_bm_left_shang	 = UIWindows.createImage("/img/newui/zhujiemianxttbk_6.gnp"); 
		
		m_bm_checked  = UIWindows.createImage("/img/newui/peijuemian_1.gnp");
		m_bm_tubiao  = UIWindows.createImage("/img/newui/zhujiemiancy_1.gnp");
		m_bm_chiyaoditu  = UIWindows.createImage("/img/newui/jimingtaijnk_3.gnp");
		m_bm_zuoqiditu  = UIWindows.createImage("/img/newui/jimingtaijnk_2.gnp");
		m_bm_nuqishang  = UIWindows.createImage("/img/newui/huangtiaoshang_1.gnp");
		m_bm_nuqixia  = UIWindows.createImage("/img/newui/huangtiaoxia_1.gnp");
		m_bm_buff  = UIWindows.createImage("/img/newui/20x20kuangzi.gnp");
		m_bm_xitong   = UIWindows.createImage("/img/newui/liaotiandsrks1.gnp");
		m_bm_chicheng   = UIWindows.createImage("/img/newui/chicheng_1.gnp");

		m_bm_chouhen    = UIWindows.createImage("/img/newui/chouhen_1.gnp");
		m_bm_fennu    = UIWindows.createImage("/img/newui/fennu_1.gnp");
		m_bm_ganji    = UIWindows.createImage("/img/newui/ganji_1.gnp");
		
		// Pickup icon bitmap. refreshPickItems uses each PickItem's own bitmap instead.
		m_bm_pickup = IconManger.getInstance().getIcon(261);

		m_zhurenwu_jiannan  = UIWindows.createImage("/img/newui/bigtx_nan_jianke.gnp");
		m_zhurenwu_wunan    = UIWindows.createImage("/img/newui/bigtx_nan_daoke.gnp");
		m_zhurenwu_daonan   = UIWindows.createImage("/img/newui/bigtx_nan_fashi.gnp");
		m_zhurenwu_jiannv    = UIWindows.createImage("/img/newui/bigtx_nv_jianke.gnp");
		m_zhurenwu_wunv      = UIWindows.createImage("/img/newui/bigtx_nv_daoke.gnp");
		m_zhurenwu_daonv     = UIWindows.createImage("/img/newui/bigtx_nv_fashi.gnp");

		m_team_jiannan   = UIWindows.createImage("/img/newui/smalltx_nan_jianke.gnp");
	    m_team_wunan     = UIWindows.createImage("/img/newui/smalltx_nan_daoke.gnp");
		m_team_daonan    = UIWindows.createImage("/img/newui/smalltx_nan_fashi.gnp");
		m_team_jiannv     = UIWindows.createImage("/img/newui/smalltx_nv_jianke.gnp");
		m_team_wunv      = UIWindows.createImage("/img/newui/smalltx_nv_daoke.gnp");
		m_team_daonv     = UIWindows.createImage("/img/newui/smalltx_nv_fashi.gnp");
		m_bm_location    = UIWindows.createImage("/img/newui/zhujiemiandt_2.gnp");
		// One minimap icon per SMALLMAP_NAME entry, in the same order as the SMALLMAP_TYPE_*
		// indices.
		img_small_map = new Bitmap[12];
		for (int i = 0; i < 12; i++) {
			img_small_map[i] = UIWindows.createImage("/img/newui/th_" + SMALLMAP_NAME[i] + ".gnp");
		}
		Animation anim_1 = UIWindows.createAnimation("/anim/juejiui_00.anim");
		m_actor_dazhao_head = new Actor(anim_1);
		Animation anim_2 = UIWindows.createAnimation("/anim/juejiui_01.anim");
		m_actor_dazhao_center = new Actor(anim_2);
		
		Animation chicheng = UIWindows.createAnimation("/anim/chicheng.anim"); // 赤诚
		m_actor_chicheng = new Actor(chicheng);
		
		Animation fennu    = UIWindows.createAnimation("/anim/fennu.anim"); // 愤怒
		m_actor_fennu = new Actor(fennu);
		
		// The same animation file is loaded twice, so the left and right boxes each get their own
		// Actor.
		Animation chouhenleft = UIWindows.createAnimation("/anim/chouhen.anim"); // 仇恨
		m_actor_chouhenleft = new Actor(chouhenleft);
		Animation chouhenright = UIWindows.createAnimation("/anim/chouhen.anim"); // 仇恨
		m_actor_chouhenright = new Actor(chouhenright);
		
		Animation ganji = UIWindows.createAnimation("/anim/ganji.anim"); // 感激
		m_actor_ganji = new Actor(ganji);
		
		Animation ganji1  = UIWindows.createAnimation("/anim/ganji_1.anim");
		m_actor_ganji1 = new Actor(ganji1);	
	}

	/**
	 * Type 0 builds or refreshes the HUD, type 1 builds the world banner frame, type 2 the system
	 * banner and type 3 the particle banner. Other values do nothing.
	 */
	@Override
	public void open(byte type) {
		if(type == 0)
		{
			uiMainPut();
			Tools.debugPrintln("开启主界面");
		}else if(type == 1)
		{
			horn();
		}else if(type == 2){
			systemHorn();
		}else if(type==3){
			marriageHorn();
		}
	}

	/**
	 * Only the main frame (0) and the world banner (1) can be closed here.
	 */
	@Override
	public void close(byte type) {
		if(type == 0)
		{
			DWControlsManager.getInstance().removeControl(m_Uimain_Frame);
		}else if(type == 1)
		{
			DWControlsManager.getInstance().removeControl(m_horn_frame);
		}
	}

	/**
	 * Only clears the static reference. The frame stays in DWControlsManager if it was registered,
	 * and the next uiMainPut builds a new one.
	 */
	@Override
	public void dispose() {
		m_Uimain_Frame = null;
	}

	/**
	 * Builds the world-banner frame and its animation boxes without registering it. updateNotice
	 * adds it when a world message waits and removes it when the message has scrolled out. Each
	 * call replaces the previous controls.
	 */
	public void horn(){
	//喇叭
		m_horn_frame = new DWFrame();
		
		m_horn_frame.setShowWideHigh(700, 100);
		m_horn_frame.setThrough(true);
		m_horn_frame.setTouch(false);
		m_horn_frame.setShield(true);
		m_horn_frame.setClickClose(false);
		m_horn_frame.setTop(true);
		// The three banner frames stack below the hidden title at offsets 100, 150 and 200.
		m_horn_frame.setNearAnchor(m_UiTitle, 17, 
				3,0, 100);
		
		m_imageBox_hanhua = new DWImageBox(m_bm_chouhen);
		m_imageBox_hanhua.setTouch(false);
		m_imageBox_hanhua.setTop(true);
		m_imageBox_hanhua.setNearAnchor(m_horn_frame, 3, 
				3, 0, -20);
		m_horn_frame.addControl(m_imageBox_hanhua);
		
		//数据框;
		m_tabPage_hanhua = new DWTabPage();
		m_tabPage_hanhua.setSelect(true);
		m_tabPage_hanhua.setTouch(false);
		m_tabPage_hanhua.setTop(true);
		m_tabPage_hanhua.setShowWideHigh(420, 50);
		m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3,
				3, 0, 18);

		// The text starts at x 420, the right edge of the 420-wide page, so it scrolls in from the
		// right.
		m_textBox_hanhua = new DWTextbox("");
		m_tabPage_hanhua.addControls(m_textBox_hanhua);
		m_textBox_hanhua.setPoint(420, 0);
		m_horn_frame.addControl(m_tabPage_hanhua);
		
		m_ab_chicheng = new DWAnimationBox(m_actor_chicheng);
		m_ab_fennu = new DWAnimationBox(m_actor_fennu);
		m_ab_chouhenleft = new DWAnimationBox(m_actor_chouhenleft);
		m_ab_chouhenright = new DWAnimationBox(m_actor_chouhenright);
		m_ab_ganji = new DWAnimationBox(m_actor_ganji);
		m_ab_ganji1 = new DWAnimationBox(m_actor_ganji1);
		
		// All six effect boxes start hidden. updateNotice shows only m_ab_chouhenright, for type 2
		// messages, and hides them all when a message ends.
		m_ab_chicheng.setShow(false);
		m_ab_fennu.setShow(false);
		m_ab_chouhenleft.setShow(false);
		m_ab_chouhenright.setShow(false);
		m_ab_ganji.setShow(false);
		m_ab_ganji1.setShow(false);
		
		m_ab_chicheng.setNearAnchor(m_imageBox_hanhua, 33,
				33, 0, 0);
		m_ab_fennu.setNearAnchor(m_imageBox_hanhua, 40,
				40, 0, -30);
		m_ab_chouhenleft.setNearAnchor(m_imageBox_hanhua, 33,
				36, 0, 0);
		m_ab_chouhenright.setNearAnchor(m_imageBox_hanhua, 40,
				40, 0, -30);
		m_ab_ganji.setNearAnchor(m_imageBox_hanhua, 40,
				40, 0, -40);
		m_ab_ganji1.setNearAnchor(m_ab_ganji, 33,
				20, 0, -40);
		
		m_horn_frame.addControl(m_ab_chicheng);
		m_horn_frame.addControl(m_ab_fennu);
		m_horn_frame.addControl(m_ab_chouhenleft);
		m_horn_frame.addControl(m_ab_chouhenright);
		m_horn_frame.addControl(m_ab_ganji);
		m_horn_frame.addControl(m_ab_ganji1);
		
	}

	/**
	 * Builds the system-banner frame the same way, 600 wide instead of 420. updateNotice registers
	 * and removes it.
	 */
	public void systemHorn(){
		//喇叭
		m_system_frame = new DWFrame();
		
		m_system_frame.setShowWideHigh(700, 100);
		m_system_frame.setThrough(true);
		m_system_frame.setTouch(false);
		m_system_frame.setShield(true);
		m_system_frame.setClickClose(false);
		m_system_frame.setTop(true);
		m_system_frame.setNearAnchor(m_UiTitle, 17, 
				3,0, 200);
		
		m_system_imageBox = new DWImageBox(m_bm_xitong);
		m_system_imageBox.setTouch(false);
		m_system_imageBox.setTop(true);
		m_system_imageBox.setNearAnchor(m_system_frame, 3, 
				3, 0, -20);
		m_system_frame.addControl(m_system_imageBox);
		
		//数据框;
		m_system_tabPage = new DWTabPage();
		m_system_tabPage.setSelect(true);
		m_system_tabPage.setTouch(false);
		m_system_tabPage.setTop(true);
		m_system_tabPage.setShowWideHigh(600, 50);
		m_system_tabPage.setNearAnchor(m_system_imageBox, 3,
				3, 0, 15);

		m_system_textBox = new DWTextbox("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
		m_system_tabPage.addControls(m_system_textBox);
		// Starting at x 600 places the text just past the right edge of the 600-wide page.
		m_system_textBox.setPoint(600, 0);
		m_system_frame.addControl(m_system_tabPage);
	}

	/**
	 * Builds the particle-banner frame. updateParticleNotice registers it together with a scene
	 * particle effect.
	 */
	public void marriageHorn(){
		//喇叭
		m_particle_frame = new DWFrame();
		
		m_particle_frame.setShowWideHigh(700, 100);
		m_particle_frame.setThrough(true);
		m_particle_frame.setTouch(false);
		m_particle_frame.setShield(true);
		m_particle_frame.setClickClose(false);
		m_particle_frame.setTop(true);
		m_particle_frame.setNearAnchor(m_UiTitle, 17, 
				3,0, 150);
		
		m_particle_imageBox = new DWImageBox(m_bm_xitong);
		m_particle_imageBox.setTouch(false);
		m_particle_imageBox.setNearAnchor(m_particle_frame, 3, 
				3, 0, -20);
		m_particle_frame.addControl(m_particle_imageBox);
		
		//数据框;
		m_particle_tabPage = new DWTabPage();
		m_particle_tabPage.setSelect(true);
		m_particle_tabPage.setTouch(false);
		m_particle_tabPage.setShowWideHigh(600, 50);
		m_particle_tabPage.setNearAnchor(m_particle_imageBox, 3,
				3, 0, 15);
	
		m_particle_textBox = new DWTextbox("");
		m_particle_tabPage.addControls(m_particle_textBox);
		m_particle_textBox.setPoint(600, 0);
		
		m_particle_frame.addControl(m_particle_tabPage);
	}

	/**
	 * Called once per tick from logic.
	 */
	public void marriageRefreshTime(){
		updateParticleNotice();
	}

	/** 消息前两位是特效类型，其余为滚动文字 */
	public void updateParticleNotice(){
		// Message format: the first two characters are a decimal type, 97, 98 or 99, and the rest
		// is the text. The head of the list is shown until it scrolls out and is removed.
		ArrayList<String> m_hanhua = DWGameManager.getInstance().m_particle_message;
		if(m_hanhua != null && m_hanhua.size()>0){
			String m_system_str = m_hanhua.get(0);
			int m_type = Integer.parseInt(m_system_str.substring(0, 2));
			// While the frame is not registered, the head message starts here: the scene starts
			// its particle effect, the text is set, and the frame is registered.
			if(!DWControlsManager.getInstance().contains(m_particle_frame)){
			
			switch (m_type) {
			case 97:
				DWGameManager.getInstance().m_role.m_scene.startParticle(97, 1);
				break;
			case 98:
				DWGameManager.getInstance().m_role.m_scene.startParticle(1, 2);
				break;
			case 99:
				m_particle_tabPage.setNearAnchor(m_particle_imageBox, 3,
						3, 0, 15);
				DWGameManager.getInstance().m_role.m_scene.startParticle(99, 0);
				break;
			// An unknown type returns before the frame is added and leaves the message at the head
			// of the list.
			default:
				return;
			}
			
			m_particle_textBox.setText(m_system_str.substring(2));
			m_particle_textBox.setPoint(600,0);
			DWControlsManager.getInstance().addControl(m_particle_frame);
			}else if((m_particle_textBox.getShowWidth()+600) >= m_particle_x){
				float per = (float) 150.0;
				float time = (m_particle_textBox.getShowWidth()+600)/per;
				m_particle_x += time;
				int step = (int)m_particle_x;
				m_particle_textBox.setPoint(600 - step, 0);
			}else{
				// The particle ids closed here mirror the ones started above: 97, 1 and 99.
				switch (m_type) {
				case 97:
					DWGameManager.getInstance().m_role.m_scene.closeParticle(97);
					break;
				case 98:
					DWGameManager.getInstance().m_role.m_scene.closeParticle(1);
					break;
				case 99:
					DWGameManager.getInstance().m_role.m_scene.closeParticle(99);
					break;
				default:
					return;
				}
				// Clearing the text and the offset before removing the message lets the next
				// message start fresh on the next tick.
				m_particle_textBox.setText(null);
				DWControlsManager.getInstance().removeControl(m_particle_frame);
				m_particle_x = 0;
				m_hanhua.remove(0);
			}
		}
	}

	/**
	 * True only strictly inside the ellipse. For x 3, y 4 and radii 10 and 10 the sum is 0.25,
	 * inside; at the rim the sum equals 1 and the point is left out.
	 */
	private boolean pointOnEllipse(float x,float y,float radius_x,float radius_y){
		return (Math.pow(x, 2)/Math.pow(radius_x, 2)+Math.pow(y, 2)/Math.pow(radius_y, 2))<1;
	}

	public void setFlag(){
		
	}

	/** 删除公共读条 */
	public void removeBar(){
		// Also clears the map's transit flag, so countDown will not send the pending transit
		// request once the bar is gone.
		m_skill_flag = false;
		UIMap.m_is_transit = false;
		m_pBar_skill.setShow(false);
		m_text_skill.setShow(false);
	}

	/** 设置进度条总值 */
	public void setBarTotal(String skillName,int total){
		// The bar and label are shown even when the name is null or total is not positive. In that
		// case counting does not start, and the bar stays until removeBar.
		m_pBar_skill.setShow(true);
		m_text_skill.setShow(true);
		m_curr = 0;
		if(skillName != null && total > 0){
			m_text_skill.setName(skillName);
			m_text_skill.setNearAnchor(m_pBar_skill, 17
					, 17, 0, -20);
			m_total = total;
			m_skill_flag = true;
		}
	}

	/** 大招出现 */
	public void bigSkill(int time){
		// Without a big skill in slot 3 nothing is shown. time is counted in logic ticks, not
		// milliseconds.
		if(m_main_roleskill[3] != null){
			m_valib_time = time;
			m_animBox_dazhao_head.setShow(true);
			m_animBox_dazhao_center.setShow(true);
			m_grid_dazhao.addObject(m_main_roleskill[3]);
			m_grid_dazhao.setShow(true);
			m_grid_dazhao.setTouch(true);
		}
	}

	/** 删除大招 */
	public void removeBigSkill(){
		// Resets the timer and hides the prompt but leaves the skill object in the grid.
		m_valib_time = 0;
		m_animBox_dazhao_head.setShow(false);
		m_animBox_dazhao_center.setShow(false);
		m_grid_dazhao.setShow(false);
		m_grid_dazhao.setTouch(false);
	}

	/** 从新装填格子 */
	public void addGridAgain(Object object,int index){
		// index must be 0 to 5, the m_grid_dizi slots.
		m_grid_dizi[index].removeObject();
		m_grid_dizi[index].addObject(object);
	}

	/**
	 * Rebuilds the task rows. It lists m_drama_list when that list is non-empty, and otherwise
	 * m_acceptably_list when it exists. Each row pathfinds to its task when tapped.
	 */
	public  void refreshTask(){
		if(m_task_listBox!=null){
		
			// Clears existing rows first, so calling this again never duplicates them.
			m_task_listBox.removeAllSubItem();
			if(DWGameManager.getInstance().m_role.m_drama_list.size()>=1){
				m_ttLSItem = new DWListSubItem[DWGameManager.getInstance().m_role.m_drama_list.size()];
				DWTextbox [] m_ttTextbox01 = new DWTextbox[DWGameManager.getInstance().m_role.m_drama_list.size()];
						
				for(int i = 0;i<DWGameManager.getInstance().m_role.m_drama_list.size();i++){
					final int index = i;
					Task task = DWGameManager.getInstance().m_role.m_drama_list.get(i);
					m_ttLSItem[i] = new DWListSubItem();
					// A missing progress string is replaced on the task object itself, not only
					// for display.
					if(task.m_progress ==null) task.m_progress ="";
					// The name and status are wrapped in mark tags, and the progress follows a
					// backtick, the separator ChatUpdate also uses between chat lines.
					// task.TASK_STATUS is indexed by m_status.
					m_ttTextbox01[i] = new DWTextbox("<mark c=00BFFF>" + task.m_name + "</mark>"
                        + "<mark c=FF0000>" + task.TASK_STATUS[task.m_status] + "</mark>`" + task.m_progress,m_task_background.getShowWidth());
					
					m_ttTextbox01[i].setFont(DWFont.getFont(18));
					m_ttTextbox01[i].setNearAnchor(m_ttLSItem[i], 
							20, 20, 0, 0);
					m_ttLSItem[i].addControls(m_ttTextbox01[i]);
					m_task_listBox.addSubItem(m_ttLSItem[i]);
					// The listener captures the row index and reads the list again when tapped, so
					// the rows stay in step with the tasks only if refreshTask runs after the list
					// changes.
					m_ttTextbox01[index].addListener(new DWListener(){

						@Override
						public void OnDoubleClick() {
							
						}

						@Override
						public void OnClick() {
										if(DWGameManager.getInstance().m_role.m_drama_list.size()>=1){
											UIHook.closeHook();
											DWGameManager.getInstance().m_role.breakAutoAttack();
											Task task = DWGameManager.getInstance().m_role.m_drama_list.get(index);
											DWGameManager.getInstance().getSendMessage().sendScenePathfinding(task.m_key);
										}
						}
						
					});
				}
				
			}else if( DWGameManager.getInstance().m_role.m_acceptably_list!= null&&
					DWGameManager.getInstance().m_role.m_drama_list.size()<1){
				m_ttLSItem = new DWListSubItem[DWGameManager.getInstance().m_role.m_acceptably_list.size()];
				DWTextbox [] m_ttTextbox01 = new DWTextbox[DWGameManager.getInstance().m_role.m_acceptably_list.size()];
				for(int i = 0;i<DWGameManager.getInstance().m_role.m_acceptably_list.size();i++){
					final int index = i;
					Task task  = DWGameManager.getInstance().m_role.m_acceptably_list.get(i);
					m_ttLSItem[i] = new DWListSubItem();
					if(task.m_progress ==null)task.m_progress ="";
					m_ttTextbox01[i] = new DWTextbox("<mark c=00BFFF>" + task.m_name + "</mark>"
			                        + "<mark c=FF0000>" + task.TASK_STATUS[task.m_status] + "</mark>`" + task.m_progress,m_task_background.getShowWidth());
					m_ttTextbox01[i].setFont(DWFont.getFont(18));
					m_ttTextbox01[i].setNearAnchor(m_ttLSItem[i], 
							20, 20);
					m_ttLSItem[i].addControls(m_ttTextbox01[i]);
					m_task_listBox.addSubItem(m_ttLSItem[i]);
					
					m_ttTextbox01[index].addListener(new DWListener() {
						
						@Override
						public void OnDoubleClick() {
							
						}
						
						@Override
						public void OnClick() {
							
							// Tapping closes the hook and stops auto attack before it asks the
							// server for a path to the task's key.
							if(DWGameManager.getInstance().m_role.m_acceptably_list.size() >= 1){
								UIHook.closeHook();
								DWGameManager.getInstance().m_role.breakAutoAttack();
								Task task = DWGameManager.getInstance().m_role.m_acceptably_list.get(index);
								DWGameManager.getInstance().getSendMessage().sendScenePathfinding(task.m_key);
							}
						}
					});
				}
			}
			
		}
	}

    /**
     * Returns the first task row, or null when there are no rows.
     */
    public DWListSubItem getSubItem(){
    	if(m_ttLSItem != null&&m_ttLSItem.length > 0&&m_ttLSItem[0] != null) return m_ttLSItem[0];
    	return null;
    }

    /**
     * Removes and re-adds the three task controls so they come after every control added before
     * them in the frame's list.
     */
    private void refreshBackGround(){
    	m_Uimain_Frame.removeControl(m_task_background);
    	m_Uimain_Frame.removeControl(m_task_listBox);
    	m_Uimain_Frame.removeControl(m_task_close);
    	m_Uimain_Frame.addControl(m_task_background);
    	m_Uimain_Frame.addControl(m_task_listBox);
    	m_Uimain_Frame.addControl(m_task_close);
    }

    /**
     * Guarded by m_flag, so repeated calls never add the list controls twice.
     */
    public void OpenTaskList(){
    	if(m_flag==true){
    	m_Uimain_Frame.removeControl(m_renwuanniu);
    	m_Uimain_Frame.addControl(m_task_background);
    	m_Uimain_Frame.addControl(m_task_listBox);
    	m_Uimain_Frame.addControl(m_task_close);
    	m_flag=false;
    	}	
    }

    /**
     * Counterpart of OpenTaskList. It acts only while the list is open and leaves m_flag true.
     */
    public void closeTaskList(){
    	if(m_flag == false){
    		m_Uimain_Frame.addControl(m_renwuanniu);
    		m_Uimain_Frame.removeControl(m_task_background);
        	m_Uimain_Frame.removeControl(m_task_listBox);
        	m_Uimain_Frame.removeControl(m_task_close);
        	m_flag=true;
    	}
    	
    	
    }

    /**
     * Hides whichever form is in place, the list or the arrow, without changing m_flag.
     * showTaskList reverses exactly what this hides.
     */
    public void hideTaskList(){
    	
    	if(m_flag==false){
    	m_task_background.setShow(false);
    	m_task_listBox.setShow(false);
    	m_task_close.setShow(false);
    	m_task_background.setTouch(false);
    	m_task_listBox.setTouch(false);
    	m_task_close.setTouch(false);
    	}else{
    		m_renwuanniu.setShow(false);
    		m_renwuanniu.setTouch(false);
    	}
    	
    }

    public void showTaskList(){
    	
    	if(m_flag==false){
    	m_task_background.setShow(true);
    	m_task_listBox.setShow(true);
    	m_task_close.setShow(true);
    	m_task_background.setTouch(true);
    	m_task_listBox.setTouch(true);
    	m_task_close.setTouch(true);
    	}else{
    		m_renwuanniu.setShow(true);
    		m_renwuanniu.setTouch(true);
    	}
    }

	/**
	 * Fills up to three team slots with every member except the player. The player is matched by
	 * name, and the slots are filled in list order.
	 */
	private void teamList()
	{
		role = DWGameManager.getInstance().m_role;

		Vector<Role> m_team = role.m_roleTeam;

		int m_index_change = 0;
		if(m_team != null)
		{
			// With a team list, the mail button moves under the helper button; without one it goes
			// back under the pet button.
			m_MainImageBox[m_main_youjian].setNearAnchor(m_imageBox_huodong,20,36,0,10);
			m_imageBox_fix.setNearAnchorUn(m_MainImageBox[m_main_youjian],6, 10, 10,0);
			// Clears all slots first, so members who left do not linger.
			if(m_team.size()!= 0)
			{
				for(int j =0;j<3;j++)
				{
					m_main_team[j].setShow(false);
					m_text_team[j].setName("");
					m_text_team[j].setShow(false);
					m_pbar_team[j].setShow(false);
					m_iamgeBox_team[j].setShow(false);
				}
				for(int i =0;i<m_team.size();i++)
				{
					Role m_team_role = (Role)m_team.elementAt(i);
					if(m_team_role != null)
					{
						// Members fill slots in order. For a team [self, B, C], B gets slot 0, C
						// gets slot 1, and slot 2 stays hidden.
						int m_index = m_index_change;
				    if(!role.m_name.equals(m_team_role.m_name))
					{
				    	m_main_team[m_index].setShow(true);
				    	m_text_team[m_index].setShow(true);
				    	m_text_team[m_index].setName(m_team_role.m_name);
				    	m_text_team[m_index].resetWideHigh();
				    	m_pbar_team[m_index].setPercent(m_team_role.m_hp,m_team_role.m_hpMax);
				    	m_pbar_team[m_index].setShow(true);

				    	if(m_team_role.m_sex==1 && m_team_role.m_vocation==1)
						{
							m_iamgeBox_team[m_index].setBackground(m_team_jiannan, true);
						}
						else if(m_team_role.m_sex == 1 && m_team_role.m_vocation==2)
						{
							m_iamgeBox_team[m_index].setBackground(m_team_wunan, true);
						}
						else if(m_team_role.m_sex == 1 && m_team_role.m_vocation==3)
						{
							m_iamgeBox_team[m_index].setBackground(m_team_daonan, true);
						}
						else if(m_team_role.m_sex == 2 && m_team_role.m_vocation==1)
						{
							m_iamgeBox_team[m_index].setBackground(m_team_jiannv, true);
						}
						else if(m_team_role.m_sex == 2 && m_team_role.m_vocation==2)
						{
							m_iamgeBox_team[m_index].setBackground(m_team_wunv, true);
						}
						else if(m_team_role.m_sex == 2 && m_team_role.m_vocation==3)
						{
							m_iamgeBox_team[m_index].setBackground(m_team_daonv, true);
						}

						m_iamgeBox_team[m_index].setShow(true);

						m_index_change++;
				    }

				    else if(role.m_name.equals(m_team_role.m_name) && m_team.size()==1)
					{

				    	// A team that holds only the player hides every slot.
				    	for(int j =0;j<3;j++)
						{
							m_main_team[j].setShow(false);
							m_text_team[j].setName("");
							m_text_team[j].setShow(false);
							m_pbar_team[j].setShow(false);
							m_iamgeBox_team[j].setShow(false);
						}
					}
					}
					else
					{
						m_main_team[i].setShow(false);
						m_text_team[i].setName("");
						m_pbar_team[i].setShow(false);
						m_iamgeBox_team[i].setShow(false);
					}

				}
			}
			else
			{
				for(int i =0;i<3;i++)
				{
					m_main_team[i].setShow(false);
					m_text_team[i].setName("");
					m_iamgeBox_team[i].setShow(false);
					m_pbar_team[i].setShow(false);
				}
			}
		}
		else
		{
			// A null team list means no team, so all three slots are hidden.
			m_MainImageBox[m_main_youjian].setNearAnchor(m_MainImageBox[m_main_chongwu],20,36,0,10);
			m_imageBox_fix.setNearAnchorUn(m_MainImageBox[m_main_youjian],6, 10, 10,0);

			for(int i =0;i<3;i++)
			{
				m_main_team[i].setShow(false);
				m_text_team[i].setName("");
				m_iamgeBox_team[i].setShow(false);
				m_pbar_team[i].setShow(false);
			}
		}
	}

	@Override
	public void logic() {

		// Per-tick steps. The scroll steps move by pixels or counts per call, so their speed
		// follows the tick rate, while ChatCountDown works from the wall clock.
		countDown();// 倒时间框逻辑
		bigSkill();// 大招有效时间逻辑
		refreshPickItems();// 处理拾取物品飞行
		marriageRefreshTime(); // 婚宴
		ChatCountDown(); // 私聊
		Chat_dissolve();// 私聊
		updateMap();//小地图
		updateNotice();//系统公告
		showTime();
		fight();

	}

	/**
	 * 处理物品飞行
	 */
	public void refreshPickItems() {
		// Moves items already in flight before it considers launching a new one.
		pickItemLogic();
		CopyOnWriteArrayList<PickItem> pick = DWGameManager.getInstance().m_role.m_pick_items;
		m_times--;
		// Launches only when an item is waiting, a slot is free and the five-tick spacing has
		// passed.
		if (pick.size() > 0 && m_number < 5 && m_times < 1) {
			m_times = 5;
			PickItem item = pick.get(0);
			item.m_index = m_number;
			// Slots are spread 65 pixels apart from a quarter of the screen width. On 800x480,
			// slot 0 starts at (200, 250) and slot 2 at (330, 250).
			int x = DWGameManager.Screen_Width/4 + m_number * 65;
			int y = DWGameManager.Screen_Height*25/48;
			m_imageBox_pickup[m_number] = new DWImageBox(item.m_bitmap);
			m_imageBox_pickup[m_number].setPoint(x, y);
			m_imageBox_pickup[m_number].setShowWideHigh(128, 128);
			// The shared size starts at twice the icon's shown size and shrinks from there in
			// pickItemLogic.
			m_w = m_imageBox_pickup[m_number].getShowWidth()*2;
			m_h = m_imageBox_pickup[m_number].getShowHeight()*2;
			// Offsets by 64, half of the 128-pixel box.
			item.m_x = x-64;
			item.m_y = y-64;
			// Gives the bag point to PickItem.init. pickItemLogic then adds the item's m_speedx
			// and m_speedy each tick.
			item.init(m_bag_x, m_bag_y);
			m_pick.add(item);
			// Moved from the role's queue to m_pick, so the item is not launched twice.
			pick.remove(0);
			m_Uimain_Frame.addControl(m_imageBox_pickup[m_number]);
			m_number++;
		}
	}

	/**
	 * 拾取物品飞行动画逻辑
	 */
	public void pickItemLogic() {
		// Each item first waits out its m_time ticks, then moves by its speed until its y reaches
		// the bag row, and then its icon is removed and its slot nulled.
		int size = m_pick.size();
		if(size>=1){
			for (int i = 0; i < size; i++) {
				PickItem pick = m_pick.get(i);
				int index = pick.m_index;//控件id

				if(m_imageBox_pickup[index] != null){
					if (pick.m_time > 0) {
						pick.m_time--;
					} else {
						if (pick.m_y >= m_bag_y) {
							m_Uimain_Frame.removeControl(m_imageBox_pickup[index]);
							m_imageBox_pickup[index] = null;
						}else{
							pick.m_x += pick.m_speedx;
							pick.m_y += pick.m_speedy;
							// Integer shrink by 8/10 of the shared size: 256 becomes 204, then
							// 163, then 130.
							m_w = m_w*8/10;
							m_h = m_h*8/10;
							m_imageBox_pickup[index].setShowWideHigh(m_w, m_h);
							m_imageBox_pickup[index].setPoint(pick.m_x, pick.m_y);
						}
					}
				}
			}

			// Clears m_pick and restarts slot numbering only when all five slots are empty.
			int num = 0;
			for(DWImageBox img:m_imageBox_pickup){
				if(img == null){
					num++;
				}
			}

			if(num == m_imageBox_pickup.length){
				m_pick.clear();
				m_number = 0;
			}
		}
	}

	/**
	 * Runs while m_skill_flag is set. The bar fills one step per tick, so with total 60 it is full
	 * after 60 ticks and ends on the 61st.
	 */
	private void countDown() {
		if(m_skill_flag){
			m_curr++;
			if(m_curr<=m_total){
				m_pBar_skill.setPercent(m_curr, m_total);
			}else{
				m_skill_flag=false;
				// When the bar was a map transit, the stored command goes out when it completes
				// and removeBar hides the bar. Otherwise the bar stays full on screen until
				// removeBar is called.
				if(UIMap.m_is_transit){
					DWGameManager.getInstance().getSendMessage().sendFunction(UIMap.m_transit_cmd, UIMap.m_transit_function);
					removeBar();
				}
			}


		}
	}

	private void bigSkill() {

		// Decreases every tick even when no prompt is shown, so removeBigSkill's hide calls repeat
		// while it stays negative.
		m_valib_time--;
		if (m_valib_time < 0) {//消除效果
			removeBigSkill();
		}

	}

	public void showTime(){
		// 获取系统当前时间
		long sysTime = System.currentTimeMillis();

		// Formats the local wall-clock time as hours and minutes and re-anchors the label after
		// resizing, so it stays under the minimap.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		CharSequence sysTimeStr =  sdf.format(sysTime);
		m_label_showtime.setName("" + sysTimeStr);
		m_label_showtime.resetWideHigh();
		m_label_showtime.setNearAnchor(m_MainImageBox[m_main_xiaoditu], 17, 33, 0,0);
	}

	/** 灵将苏醒之类的倒计时 */
	public void countDownTime(){
		// Called once per second. At zero it hides the reward icon and label and holds the value
		// at 0.
		sysTime--;

		if(sysTime <= 0){
			sysTime = 0;
			m_imageBox_lingjiang.setShow(false);
			m_lable_lingjiang.setShow(false);
			m_lable_lingjiang.setName("");
			m_lable_lingjiang.resetWideHigh();
			m_lable_lingjiang.setNearAnchor(m_imageBox_lingjiang, 17, 33, 0,0);
		}else{
			// Splits seconds with no zero padding: 3725 gives hh 1, mm 2, ss 5, shown as "1:2:5";
			// 125 gives "2:5".
			int hh = (int)sysTime/3600;
			int mm = (int)sysTime%3600/60;
			int ss = (int)sysTime%3600%60;
			if(hh == 0){
				m_lable_lingjiang.setName(mm+":"+ss);
			}else{
				m_lable_lingjiang.setName(hh+":"+mm+":"+ss);
			}
			m_imageBox_lingjiang.setShow(true);
			m_lable_lingjiang.setShow(true);
			m_lable_lingjiang.resetWideHigh();
			m_lable_lingjiang.setNearAnchor(m_imageBox_lingjiang, 17, 33, 0,0);
		}
	}

	/**
	 * Reads one 8-byte value as the countdown in seconds. A read failure is logged and keeps the
	 * old value.
	 */
	public void recvGetTime (DataInputStream dis) throws IOException{
		try {
			long time = dis.readLong();

			sysTime = time;

		} catch (Exception e) {
			Tools.debug(e);
		}

	}

	public void fight(){
		role = DWGameManager.getInstance().m_role;
		// Both branches set an empty name, so the label shows no text whether or not the role is
		// fighting.
		if(!role.m_combating){
			m_label_fight.setName("");
		}else{
			m_label_fight.setName("");
		}
		m_label_fight.resetWideHigh();
		m_label_fight.setNearAnchor(m_MainImageBox[m_main_shangcheng], 20, 36, 0, 0);
	}

	/**
	 * HP and the anger segments take their values from the role. Either one falls back to full
	 * when its max is 0 or the current value is above the max.
	 */
	public void updateMyHead()
	{
		role = DWGameManager.getInstance().m_role;

		if(role !=null)
		{
			m_main_hp=role.m_hp;

			m_main_maxHp=role.m_hpMax;

			m_main_mp =   role.m_mp; // 目前的怒气

			m_main_maxMp = role.m_mpMax ; // 最大怒气

			if(m_main_pb_xue != null)
			{
				if(m_main_maxHp != 0 && m_main_hp<=m_main_maxHp)
				{
					m_main_pb_xue.setPercent(m_main_hp,m_main_maxHp);
				}
				else
				{
					m_main_pb_xue.setPercent(100, 100);
				}
			}
			if(m_imageBox_nuqi != null)
			{
				if(m_main_maxMp != 0 && m_main_mp<=m_main_maxMp)
				{
					// Integer division rounds down: mp 37 of 100 lights 3 segments and 100 of 100
					// lights all 10. If mp is above max, the segments are left as they were.
					int size = (m_main_mp*10)/m_main_maxMp;
					for(int i =0;i<size;i++)
					{
						if(m_imageBox_nuqi[i]!=null)
							m_imageBox_nuqi[i].setBackground(m_bm_nuqishang, false);
					}
					for(int i =size;i<10;i++)
					{
						if(m_imageBox_nuqi[i]!=null)
							m_imageBox_nuqi[i].setBackground(m_bm_nuqixia,false);
					}
				}

			}

			if(m_main_pb_lan != null)
			{
				// The lower bar is only set when m_anger is within a non-zero max. Otherwise it
				// keeps its last percent.
				if(role.m_anger<=role.m_angerMax && role.m_angerMax != 0)
				{
					m_main_pb_lan.setPercent(role.m_anger,role.m_angerMax);
				}

			}
		}
	}

	/**
	 * Writes the role's level into the portrait label and resizes the label to fit.
	 */
	public void updateLv()
	{
		role = DWGameManager.getInstance().m_role;
		if(role != null)
		{
			if(m_lb_lv !=null){
				m_lb_lv.setName(Integer.toString(role.m_lv));
				m_lb_lv.resetWideHigh();
			}

		}
	}

	/**
	 * 更新主角系统开启图标
	 */
	public void updateOpenIcon()
	{
		// Thresholds match the feature-button listeners. Reaching a level enables touch, but
		// dropping below one only swaps the image back.
		role = DWGameManager.getInstance().m_role;
		if(role!=null)
		{
			if(role.m_lv >= 5)
			{
				m_MainImageBox[m_main_yaoqianshu].setBackground(m_MainBitmap[m_main_yaoqianshu], false);
				m_MainImageBox[m_main_yaoqianshu].setTouch(true);
			}
			else
			{
				m_MainImageBox[m_main_yaoqianshu].setBackground(m_bm_yaoqianshu, false);
			}

			if(role.m_lv >= 10)
			{
				m_MainImageBox[m_main_gongfang].setBackground(m_MainBitmap[m_main_gongfang], false);
				m_MainImageBox[m_main_gongfang].setTouch(true);
			}
			else
			{
				m_MainImageBox[m_main_gongfang].setBackground(m_bm_gongfang, false);
			}

			if(role.m_lv >= 15)
			{
				m_MainImageBox[m_main_fuben].setBackground(m_MainBitmap[m_main_fuben], false);
				m_MainImageBox[m_main_fuben].setTouch(true);
			}
			else
			{
				m_MainImageBox[m_main_fuben].setBackground(m_bm_fuben, false);
			}

			if(role.m_lv >= 20)
			{
				m_MainImageBox[m_main_jitian].setBackground(m_MainBitmap[m_main_jitian], false);
				m_MainImageBox[m_main_jitian].setTouch(true);
			}
			else
			{
				m_MainImageBox[m_main_jitian].setBackground(m_bm_jitiantai, false);
			}
			if(role.m_lv >= 25)
			{
				m_MainImageBox[m_main_liandan].setBackground(m_MainBitmap[m_main_liandan], false);
				m_MainImageBox[m_main_liandan].setTouch(true);
			}
			else
			{
				m_MainImageBox[m_main_liandan].setBackground(m_bm_liandan, false);
			}
			if(role.m_lv >= 60)
			{
				m_MainImageBox[m_main_lianhun].setBackground(m_MainBitmap[m_main_lianhun], false);
				m_MainImageBox[m_main_lianhun].setTouch(true);
			}
			else
			{
				m_MainImageBox[m_main_lianhun].setBackground(m_bm_lianhun, false);
			}

		}
	}

	/**
	 * A target with the same id as the last one only updates its HP. A new target rebuilds the
	 * name, level and portrait animation, and no target, or a target without an animation, hides
	 * the panel.
	 */
	public void updateTargetHead(){
		try {
			GameActor target = DWGameManager.getInstance().m_role.m_targetActor;
			if (target == null) {
				m_HeadTarget = null;
			} else {
				// Skipping the rebuild for the same target keeps the portrait animation from
				// restarting on every call.
				if(m_HeadTarget != null && m_HeadTarget.m_gameId == target.m_gameId){
					m_checked_hp = target.m_hp;
					m_checked_maxHp = target.m_hpMax;

					if(m_checked_maxHp != 0 && m_checked_hp<=m_checked_maxHp)
					{
						m_checked_xue.setPercent(m_checked_hp, m_checked_maxHp);
					}
					else
					{
						m_checked_xue.setPercent(100, 100);
					}

					return;
				}
			}
			if (target == null || target.m_anim == null) {
				m_text_checked.setName("");
				m_checked_lv.setName("");
				aBox.setAnimation(null);
				aBox.setTouch(false);
				m_checked_xue.setShow(false);
				m_bacBackground_checked.setShow(false);

			} else {
				// Only a target with an animation becomes m_HeadTarget, so an animation-less
				// target is re-checked on every call.
				m_HeadTarget = target;
				m_checked_lv.setName(Integer.toString(target.m_lv));
				m_checked_lv.resetWideHigh();
				m_text_checked.setName(target.m_name);
				m_text_checked.resetWideHigh();
				m_checked_hp = target.m_hp;
				m_checked_maxHp = target.m_hpMax;

				aBox.setAnimation(target);
				aBox.setTouch(true);
				// Shows the last action in the target's animation list.
				aBox.setAction(target.m_anim.m_actions.length-1);
				m_checked_xue.setShow(true);
				m_bacBackground_checked.setShow(true);
			}

			if(m_checked_maxHp != 0 && m_checked_hp<=m_checked_maxHp)
			{
				m_checked_xue.setPercent(m_checked_hp, m_checked_maxHp);
			}
			else
			{
				m_checked_xue.setPercent(100, 100);
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * Copies shortcut slots 0 to 5 from the role and loads them into the action grids.
	 */
	public void updateSkillSet()
	{
		role= DWGameManager.getInstance().m_role;
		m_main_roleskill[0] = role.getShortcutObject(0);
		m_main_roleskill[1] = role.getShortcutObject(1);
		m_main_roleskill[2] = role.getShortcutObject(2);
		m_main_roleskill[3] = role.getShortcutObject(3);
		m_main_roleskill[4] = role.getShortcutObject(4);

		// Slot 4 is also handed to the bag's consume shortcut, which requires it to be a Cell.
		if(UIWindows.getInstance().m_bag != null && UIWindows.getInstance().m_bag.m_shortcut_consume != null)
		{
			UIWindows.getInstance().m_bag.m_shortcut_consume.m_data = (Cell)m_main_roleskill[4];
		}

		m_main_roleskill[5] = role.getShortcutObject(5);
		if(m_main_roleskill != null)
		{
			// Slots 0, 1 and 2 go to grids 2, 1 and 0, matching the slot numbers the grid
			// listeners fire.
			m_grid_dizi[2].addObject(m_main_roleskill[0]);//0
			m_grid_dizi[1].addObject(m_main_roleskill[1]);//1
			m_grid_dizi[0].addObject(m_main_roleskill[2]);//2
			m_grid_dizi[3].addObject(m_main_roleskill[4]);//x
			m_grid_dizi[4].addObject(m_main_roleskill[5]);//y
			// Only grid 4 is emptied explicitly when its slot is null.
			if(m_main_roleskill[5]==null)
			{
				m_grid_dizi[4].removeObject();
			}
		}
	}

	public void updateItemSet()
	{
	}

	public void updateTeam()
	{
		teamList();
	}

	public void updateAccessTask()
	{

	}

	/**
	 * Falls back to a full bar when the max is 0 or exp is above the max.
	 */
	public void updateExp()
	{
		role = DWGameManager.getInstance().m_role;
		if(role.m_maxExp != 0 && role.m_exp<=role.m_maxExp)
		{
			if(m_pBar_exp != null)
			{
				m_pBar_exp.setPercent(role.m_exp,role.m_maxExp);
		}
		}
		else
		{
			if(m_pBar_exp != null)
		{
			m_pBar_exp.setPercent(100, 100);
		}
		}

	}

	/**
	 * Fills the buff grids in the order of the role's buff map values. A hash map gives no fixed
	 * order, so icons may swap places between calls.
	 */
	public void updateMyBuff() {
		try {
			
		role = DWGameManager.getInstance().m_role;
		
		ConcurrentHashMap<Long, ActorBuffer> m_main_buff = role.m_buf;
		Object[] buffs = m_main_buff.values().toArray();
		
		for (int i = 0; i < m_grid_main_buff.length; i++) {
			if(m_grid_main_buff[i] != null){
				m_grid_main_buff[i].removeObject();
				// Grids beyond the buff count are emptied but keep their shown state, so a
				// second-row grid shown once stays shown.
				if(i < buffs.length){
					ActorBuffer buff = (ActorBuffer)buffs[i];
					m_grid_main_buff[i].addObject(buff);
					m_grid_main_buff[i].setShow(true);
				}
			}
		}
		
		} catch (Exception ex) {
		   Tools.debug( ex);
		}
	}

	public void updateTargetBuff() {
	}

	/**
	 * Shows the role's position divided by 32 with integer division: a position of (1000, 650)
	 * shows as "31,20".
	 */
	public void updateMap() {
		
		role = DWGameManager.getInstance().m_role;
		if (m_text_point != null) {
			m_text_point.setName(role.m_posX / 32 + "," + role.m_posY / 32);
			m_text_point.resetWideHigh();
			m_text_point.setNearAnchor(m_imageBox_location, 24, 40, 0, 0);
		}
	}

	public void refreshMapName() {
		role = DWGameManager.getInstance().m_role;
		if (DWGameManager.getInstance().m_map_name != null
				&& m_text_location != null) {
			// Scene type 0 gets the safe suffix and one text colour, and every other type gets the
			// battle suffix and a different colour.
			if (DWGameManager.getInstance().m_scene_type == 0) {
				m_text_location.setName(DWGameManager.getInstance().m_map_name
						+ "(安全)");
				m_text_location.setTextColor(0xff00ff00);
			} else {
				m_text_location.setName(DWGameManager.getInstance().m_map_name
						+ "(战斗)");
				m_text_location.setTextColor(0xffff0000);
			}
			m_text_location.resetWideHigh();
			m_text_location.setNearAnchor(m_Uimain_Frame, 24, 24, 0, 0);
		}
	}

	/**
	 * Every tick it advances both the world and the system queues, each scrolling its head message
	 * and removing it once it has scrolled past.
	 */
	public void updateNotice() {

		// Each message has a two-digit type prefix. This queue needs horn to have built its frame
		// and controls, which uiMainPut does through open(1).
		ArrayList m_hanhua = DWGameManager.getInstance().m_sys_world_message;

		if (m_hanhua != null && m_hanhua.size() > 0) {
			
			// The frame is registered only while a message waits, and unregistered once the last
			// step has scrolled it out.
			if(!DWControlsManager.getInstance().contains(m_horn_frame)) {
				DWControlsManager.getInstance().addControl(m_horn_frame);
			}
			
			String m_system_str = (String) m_hanhua.get(0);

			m_tabPage_hanhua.setSelect(true);

			// 消息前两位为类型，其余为正文
			int m_type = Integer.parseInt(m_system_str.substring(0, 2));
			// Types 1 to 4 swap the icon and shift the text a few pixels. Type 0 only re-anchors,
			// and other types keep whatever icon was last set.
			if (m_type == 0) {
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 15);
			} else if (m_type == 1) {
				m_imageBox_hanhua.setBackground(m_bm_chicheng, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 18);
			} else if (m_type == 2) {
				m_ab_chouhenright.setShow(true);
				m_imageBox_hanhua.setBackground(m_bm_fennu, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 20);
			} else if (m_type == 3) {
				m_imageBox_hanhua.setBackground(m_bm_ganji, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 18);
			} else if (m_type == 4) {
				m_imageBox_hanhua.setBackground(m_bm_chouhen, true);
				m_tabPage_hanhua.setNearAnchor(m_imageBox_hanhua, 3, 3, 0, 18);
			}

			// The text is reset every tick but stays the same until the message is removed.
			m_textBox_hanhua.setText(m_system_str.substring(2));

			// 文字向左滚动，滚出后移除该条消息
			m_x += 7;
			// 7 pixels per tick starting at x 420: a 280-wide text runs for 100 ticks until m_x
			// passes 700, and then the message is dropped.
			if ((m_textBox_hanhua.getShowWidth() + 420) >= m_x) {
				m_textBox_hanhua.setPoint(420 - m_x, 0);
			} else {
				// Clears the text, deselects the page, hides every effect box and unregisters the
				// frame before removing the message.
				m_textBox_hanhua.setText(null);
				m_tabPage_hanhua.setSelect(false);
				m_ab_chicheng.setShow(false);

				m_ab_fennu.setShow(false);

				m_ab_chouhenleft.setShow(false);

				m_ab_chouhenright.setShow(false);

				m_ab_ganji.setShow(false);

				m_ab_ganji1.setShow(false);
				
				DWControlsManager.getInstance().removeControl(m_horn_frame);

				m_x = 0;
				m_hanhua.remove(0);
			}
		}
		
		
		// System queue, built by systemHorn through open(2). It only re-anchors for type 0 and
		// shows no effects.
		if (DWGameManager.getInstance().m_sys_message != null && DWGameManager.getInstance().m_sys_message.size() != 0){
			
			if(!DWControlsManager.getInstance().contains(m_system_frame)) {
				DWControlsManager.getInstance().addControl(m_system_frame);
			}

			ArrayList<String> m_system_hanhua = DWGameManager.getInstance().m_sys_message;

			String m_system_str = m_system_hanhua.get(0);
			m_system_tabPage.setSelect(true);
			
			int m_type = Integer.parseInt(m_system_str.substring(0, 2));
			if (m_type == 0) {
				m_system_tabPage.setNearAnchor(m_system_imageBox, 3, 3, 0, 15);
			}
			m_system_textBox.setText(m_system_str.substring(2));
			
			m_system_x += 6;
			// 6 pixels per tick from x 600, so a 300-wide text takes 150 ticks.
			if ((m_system_textBox.getShowWidth() + 600) >= m_system_x) {
				m_system_textBox.setPoint(600 - m_system_x, 0);
			} else {
				m_system_textBox.setText(null);
				m_system_tabPage.setSelect(false);
				DWControlsManager.getInstance().removeControl(m_system_frame);

				m_system_x = 0;
				m_system_hanhua.remove(0);
			}
			
		}
		
	}

	/**
	 * Runs only when the role flags new chat. It shows the last four chat items in time order,
	 * joined by backticks, then clears the flag so Chat_dissolve starts its timer.
	 */
	public void ChatUpdate() {
		Role role = DWGameManager.getInstance().m_role;
		if (null == role) return;
		if (role.m_is_update_chat) {
			ChatItem[] chats =  role.getChatItemFitType((byte)(-1));
			if (null == chats || m_chat_lb == null || m_chat_page == null) return;
			StringBuffer strBuffer = new StringBuffer();
			int k = 0;			
			// Walks backwards and inserts at the front, so the text keeps chronological order. For
			// items a to e the result is "b`c`d`e", and the break stops it after four.
			for (int i=chats.length-1; i>=0; i--) {
				if (k > 0) strBuffer.insert(0, '`');
				strBuffer.insert(0, chats[i].m_content);
				if (++k > 3) break;
			}			
			m_chat_lb.setText(strBuffer.toString());
			m_chat_lb.setShow(true);
			m_chat_bg.setShow(true);
			// Anchors the text at the page and then stores its position relative to the page, as
			// setPointUn takes it.
			m_chat_lb.setNearAnchor(m_chat_page, 36, 36);
			m_chat_lb.setPointUn(m_chat_lb.getShowX() - m_chat_page.getShowX(), m_chat_lb.getShowY() - m_chat_page.getShowY());
			role.m_is_update_chat = false;
		}
	}

	/**
	 * Runs its body once per wall-clock second. A late tick moves the schedule forward by only one
	 * second, so any missed seconds fire on the following calls until it has caught up.
	 */
	public void ChatCountDown(){			
		// The first call only starts the schedule, so the first second fires a full second later.
		if(m_start_time == 0){
			m_start_time = System.currentTimeMillis();
			m_next_second = m_start_time + 1000;
		}
		long m_currrent_time = System.currentTimeMillis();
		if(m_currrent_time >= m_next_second){
			m_num++;
			ChatUpdate();			
			countDownTime();
			// Fires once when the counter passes 30: it switches the lower toggle image and sets
			// flag, but does not change the stretch box.
			if(m_num == 30){
				m_MainImageBox[m_main_xiayincang].setBackground(m_MainBitmap[m_main_shangyinchang], true);
				flag = true;
			}			
			// 每10分钟发送一次奖励消息
			m_total_time += 1;
			// 600 one-second steps, ten minutes, between prize requests. The count then starts
			// again at 0.
			if (m_total_time == 10 * 60) {
				m_total_time = 0;
				DWGameManager.getInstance().getSendMessage().sendPrizeMessage();
			} 
			m_start_time = m_next_second;
			m_next_second += 1000;	
		}		
	}

	/**
	 * Hides the chat preview ten seconds after ChatUpdate last filled it. It waits while new chat
	 * is still flagged or the preview is already hidden.
	 */
	public void Chat_dissolve(){
		Role role = DWGameManager.getInstance().m_role;
		if(null == role) return;
		if(m_chat_lb == null) return;
		if (role.m_is_update_chat) return;
		if (!m_chat_lb.isShow()) return;		
		
		m_chat_cur = System.currentTimeMillis();
		// The first call after the preview appears records the start time, and hiding sets it back
		// to 0 for the next preview.
		if(m_chat_dis == 0){
			m_chat_dis = m_chat_cur;
		}
		if(m_chat_cur - m_chat_dis >= 10 * 1000){
			m_chat_dis = 0;
			m_chat_lb.setShow(false);
			m_chat_bg.setShow(false);
		}
	}

	/**
	 * Stores the flag and swaps the mail button's image to match.
	 */
	public void showNewMial(boolean showNewMail)
	{	
		s_showNewMail = showNewMail;
		if (s_showNewMail) {
			m_MainImageBox[m_main_youjian].setBackground(m_bm_haveMail, false);
		} else {
			m_MainImageBox[m_main_youjian].setBackground(m_MainBitmap[m_main_youjian], false);		
		}
	}

	/**
	 * Reads a 2-byte count. Any value above 0 shows the new-mail icon, and 0 or a negative value
	 * hides it.
	 */
	public void recvNewMailShow(DataInputStream dis) throws IOException {
		try {
			short state = dis.readShort();
			Tools.debugPrintln("新邮件主界面提示的指令state=" + state);
			if (state > 0) {
				s_showNewMail = true;
			} else {
				s_showNewMail = false;			
			}			
			showNewMial(s_showNewMail);
		} catch (Exception ex) {
			Tools.debug(ex);
		}
	}

	public void recvNpcUser(byte userType)
	{
		switch (userType) {
		// Cases 0 and 1 call Login.Read first, so the saved account is ready to pre-fill the
		// account box. UnBind calls Login.Read itself, and Retrieve fills nothing in.
		case 0:
			new Login();
			Login.Read();
			Updatepassword();
			break;
		case 1:
			new Login();
			Login.Read();
			Bind_on_Account();
			break;
		case 2:
			Retrieve();
			break;
		case 3:
			UnBind();
			break;
			default:
				break;
		}
	}

	/**
	 * Builds a centered password dialog 200 pixels narrower and 150 shorter than the screen,
	 * replacing a registered copy first. The button runs update_button1_lis.
	 */
	public void Updatepassword() {
		this.m_cr_tit = UIWindows.createImage("/img/newui/xiugaimima_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
		// Checking contains first means a dialog that was never registered is just dropped and
		// replaced.
		if(DWControlsManager.getInstance().contains(m_change_frame) && m_change_frame != null){
			DWControlsManager.getInstance().removeControl(m_change_frame);
		}  
		this.m_change_frame = new DWFrame(DWGameManager.Screen_Width - 200,
				DWGameManager.Screen_Height - 150);
		this.m_change_frame.setClickClose(false);
		this.m_change_frame.setCentre();
		DWControlsManager.getInstance().addControl(this.m_change_frame);
		this.m_xbj_bg = new DWBackground(DWGameManager.Screen_Width - 200, DWGameManager.Screen_Height - 150);
		this.m_xbj_bg.setNearAnchor(m_change_frame, 3, 3, 0, 0);
		this.m_u_tit = new DWTitle("",m_change_frame);
		this.m_u_tit.setNearAnchor(m_xbj_bg, 36,
				20, -8, 0);
		this.m_u_tit
				.setShowWideHigh(m_xbj_bg.getShowWidth() + 16, m_u_tit.getShowHeight());
		this.m_tit_ima = new DWImageBox(m_cr_tit);
		this.m_tit_ima.setNearAnchor(m_u_tit, 3, 3, 0, 0);
		
		DWImageBox m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.setNearAnchor(m_u_tit, 10, 10, 0, 0);
		
		m_tuichu_ima.addListener(new DWListener(){

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_change_frame);				
			}			
		});
		
		this.m_u_lab1.setShowWideHigh(this.m_u_lab1.getShowWidth(), 30);
		this.m_u_lab1.setBackgroundColor(0x123456);
		this.m_u_lab1.setTextColor(0xffffbb11); 
		// The first label sits a fifth of the width in, with the room left below the title split
		// into five gaps. On 800x480 with a 40-pixel title and 30-pixel labels: (330 - 40 - 120) /
		// 5 = 34, so it sits at x 120, y 74.
		this.m_u_lab1.setNearAnchor(m_xbj_bg, 20, 20, 
														  m_xbj_bg.getShowWidth() / 5, 
														  m_u_tit.getShowHeight() + (m_xbj_bg.getShowHeight() - m_u_tit.getShowHeight() - this.m_u_lab1.getShowHeight() * 4) / 5);

		this.m_u_lab2.setShowWideHigh(this.m_u_lab2.getShowWidth(), 30);
		this.m_u_lab2.setBackgroundColor(0x123456);
		this.m_u_lab2.setTextColor(0xffffbb11);
		this.m_u_lab2.setNearAnchor(m_u_lab1, 20, 36, 0, 30);

		this.m_u_lab3.setShowWideHigh(this.m_u_lab3.getShowWidth(), 30);
		this.m_u_lab3.setBackgroundColor(0x123456);
		this.m_u_lab3.setTextColor(0xffffbb11);
		this.m_u_lab3.setNearAnchor(m_u_lab2, 24, 40, 0, 30);
		
		this.m_u_lab4.setShowWideHigh(this.m_u_lab4.getShowWidth(), 30);
		this.m_u_lab4.setBackgroundColor(0x123456);
		this.m_u_lab4.setTextColor(0xffffbb11);
		this.m_u_lab4.setNearAnchor(m_u_lab3, 24, 40, 0, 30);
		// Login.Read runs right before the account box is filled from Login.m_back_l_ib1.
		Login.Read();
		this.m_u_ib1 = new DWInputBox(210, 30, this.m_change_frame);
		this.m_u_ib1.setNearAnchor(this.m_u_lab1, 6, 10, 20, 0);
		this.m_u_ib1.setText(Login.m_back_l_ib1);
		this.m_u_t_1 = new DWTextbox("(6~11个字符)");
		this.m_u_t_1.setNearAnchor(this.m_u_ib1, 6, 10, 5, 0);
		
		this.m_u_ib2= new DWInputBox(210, 30, this.m_change_frame);		
		this.m_u_ib2.setNearAnchor(this.m_u_lab2, 6, 10, 20, 0);
		this.m_u_t_2 = new DWTextbox("(6~11个字符)");
		this.m_u_t_2.setNearAnchor(this.m_u_ib2, 6, 10, 5, 0);		

		this.m_u_ib3 = new DWInputBox(210, 30, this.m_change_frame);
		this.m_u_ib3.setNearAnchor(this.m_u_lab3, 6, 10, 20, 0);
		this.m_u_t_3 = new DWTextbox("(6~11个字符)");
		this.m_u_t_3.setNearAnchor(this.m_u_ib3, 6, 10, 5, 0);
		
		this.m_u_ib4 = new DWInputBox(210, 30, this.m_change_frame);
		this.m_u_ib4.setNearAnchor(this.m_u_lab4, 6, 10, 20, 0);				
		this.m_u_but1 = new DWButton("修改密码", m_cr_button);
		this.m_u_but1.setDownImage(m_cr_but_bianhou);
		this.m_u_but1.addListener(update_button1_lis);
		this.m_u_but1.setNearAnchor(m_xbj_bg, 40, 40, -10, -20);
		
		// Controls are added to the frame in this order; the close arrow only removes the frame
		// from DWControlsManager.
		m_change_frame.addControl(m_xbj_bg);
		m_change_frame.addControl(m_u_tit);
		m_change_frame.addControl(m_tit_ima);
		m_change_frame.addControl(m_tuichu_ima);
		m_change_frame.addControl(m_u_lab1);
		m_change_frame.addControl(m_u_lab2);
		m_change_frame.addControl(m_u_lab3);
		m_change_frame.addControl(m_u_lab4);
		m_change_frame.addControl(m_u_ib1);
		m_change_frame.addControl(m_u_ib2);
		m_change_frame.addControl(m_u_ib3);
		m_change_frame.addControl(m_u_ib4);
		m_change_frame.addControl(m_u_but1);
		m_change_frame.addControl(m_u_t_1);
		m_change_frame.addControl(m_u_t_2);
		m_change_frame.addControl(m_u_t_3);
	}

	public void Bind_on_Account() {
		m_cr_tit = UIWindows.createImage("/img/newui/zhanghaobangding_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");

		// -------------------主界面容器--------当成单第一层---------------------------------------------------
		if (DWControlsManager.getInstance().contains(m_bind_frame)
				&& m_bind_frame != null) {
			// Replaces any registered binding dialog, so tapping the entry again never stacks two
			// copies.
			DWControlsManager.getInstance().removeControl(m_bind_frame);
		}
		// The binding dialog is 180 pixels narrower and 130 shorter than the screen, 620x350 on
		// 800x480, and centered.
		m_bind_frame = new DWFrame(DWGameManager.Screen_Width - (220 - 40),
				DWGameManager.Screen_Height - (200 - 70));
		m_bind_frame.setCentre();
		m_bind_frame.setClickClose(false);
		DWControlsManager.getInstance().addControl(m_bind_frame);
		m_xbj_bg = new DWBackground(DWGameManager.Screen_Width
				- (220 - 40), DWGameManager.Screen_Height
				- (200 - 70));
		m_xbj_bg.setNearAnchor(m_bind_frame, 3, 3, 0, 0);

		// ------------------主界面 顶部包括标题图等-------------------------------------------------------------
		m_bind_tit = new DWTitle("", m_bind_frame);
		m_bind_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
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
				DWControlsManager.getInstance().removeControl(m_bind_frame);
			}
		});

		m_tuichu_ima.setNearAnchor(m_bind_tit, 10, 10, 0, 0);

		// -------------------绑定界面显示文字部分-----------------------------------------------------------------------------
		m_bind_lab1 = new DWLabel("账号");
		// Here the label colours are written as decimal literals, while the password dialog uses
		// hex.
		m_bind_lab1.setBackgroundColor(1193046);
		m_bind_lab1.setTextColor(-17647);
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

		Login.Read();
		// -------------------------输入账号 密码-------输入绑定手机号-----输入绑定邮箱---------
		m_bind_ib1 = new DWInputBox(400 - 190, 30, m_bind_frame);
		// Only the account box is pre-filled from the saved login, and the password, phone and
		// mail boxes start empty.
		m_bind_ib1.setText(Login.m_back_l_ib1);
		m_bind_ib2 = new DWInputBox(400 - 190, 30, m_bind_frame);
		m_bind_ib3 = new DWInputBox(400 - 190, 30, m_bind_frame);
		m_bind_ib4 = new DWInputBox(400 - 190, 30, m_bind_frame);

		// The hint's width is the mail box plus its label plus 150, and it is placed 100 pixels
		// left of the fourth label so it spans both.
		m_bind_tb = new DWTextbox("<mark c=55FF00>绑定手机号方便您找回自己的账号密码,请仔细确认输入的手机号和邮箱的正确性。</mark>",
				m_bind_ib4.getShowWidth() + m_bind_lab4.getShowWidth() + (250 - 100));
		// Splits the room left below the title into six gaps, counting four labels and the hint: a
		// third of the width minus 30 from the left, then one gap down.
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

	public void Retrieve() {
		m_cr_tit = UIWindows.createImage("/img/newui/zhaohuizhanghao_1.gnp");
		m_cr_dbj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");

		if (DWControlsManager.getInstance().contains(m_ret_frame)
				&& m_ret_frame != null) {
			// Replaces any registered retrieval dialog before it builds a new one.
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

		m_rt_tb = new DWTextbox("<mark c=55FF00>输入绑定的手机号、绑定的邮箱，请您去邮箱查找密码。</mark>",
				m_rt_ib2.getShowWidth() + m_rt_lab2.getShowWidth() + (200 - 70));
		// Two labels plus the hint share the room below the title, split into four gaps, starting
		// a quarter of the width in.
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
		// The unbind dialog matches the password dialog's size: 200 narrower and 150 shorter than
		// the screen.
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
		m_ub_lab1.setShowWideHigh(m_ub_lab1.getShowWidth(), 30);
		// Splits the room below the title into three gaps for the two labels.
		m_ub_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/4-10,m_ub_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_ub_tit.getShowHeight()-m_ub_lab1.getShowHeight()*2)/3);
		m_ub_lab2.setShowWideHigh(m_ub_lab2.getShowWidth(), 30);
		m_ub_lab2.setNearAnchor(m_ub_lab1, 24, 40, 0, 30);	
		// Reads the saved login so the account box can be pre-filled.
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

	public void reset(){
		// One try block wraps every step, so an exception in any step skips all the steps after
		// it, such as the map name and the big-skill reset.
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
	 * Null checks let this run before uiMainPut has built the big-skill controls. It hides the
	 * prompt without resetting m_valib_time.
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
