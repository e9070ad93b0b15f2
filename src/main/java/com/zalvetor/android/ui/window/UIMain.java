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

/*
 * The main game window: fields for its constants, UI controls, bitmaps, actors and listeners.
 */
public class UIMain implements IUIWindows{

	/**
	 * Static, so one frame reference is shared by all UIMain instances and is reachable without
	 * one.
	 */
	public static DWFrame m_Uimain_Frame = null;//主界面窗口外体
	public static DWImageBox m_renwuanniu = null;//任务按钮
	
	//绑定父面板
	public static final byte	ACCOUNT_MANAGE_PASSWORD = 0;//修改密码
	public static final byte	ACCOUNT_MANAGE_BINDING = 1;//账号绑定
	public static final byte    ACCOUNT_MANAGE_BACK = 2;//找回密码
	public static final byte	ACCOUNT_MANAGE_UNBIND = 3;//解除绑定

	// 修改密码面板
	public DWButton m_u_but1;
	public DWTitle m_u_tit;
	public DWBackground m_xbj_bg;
	public DWInputBox m_u_ib1, m_u_ib2, m_u_ib3,m_u_ib4;
	public DWLabel m_u_lab1, m_u_lab2, m_u_lab3,m_u_lab4;
	public DWTextbox m_u_t_1,m_u_t_2,m_u_t_3;
	DWTextbox m_chat_lb = null;
	DWTabPage m_chat_page = null;
	DWBackground m_chat_bg = null;
	public DWImageBox m_tuichu_ima;

	// 账号绑定面板
	public DWFrame m_bind_frame;
	public DWButton m_bind_but1;
	public DWTitle m_bind_tit;
	public DWTextbox m_bind_tb,m_bind_t_1,m_bind_t_2;
	public DWInputBox m_bind_ib1, m_bind_ib2,m_bind_ib3,m_bind_ib4;
	public DWLabel m_bind_lab1, m_bind_lab2,m_bind_lab3,m_bind_lab4;

	// 找回密码面板
	public DWFrame m_ret_frame;
	public DWButton m_rt_but1;
	public DWTitle m_rt_tit;
	public DWTextbox m_rt_tb;
	public DWInputBox m_rt_ib1, m_rt_ib2;
	public DWLabel m_rt_lab1, m_rt_lab2;

	// 解除绑定面板
	public DWFrame m_unbind_frame;
	public DWButton m_ub_but1;
	public DWTitle m_ub_tit;
	public DWTextbox m_ub_t_1,m_ub_t_2;
	public DWInputBox m_ub_ib1, m_ub_ib2;
	public DWLabel m_ub_lab1, m_ub_lab2;
	
	
	
	public	DWFrame 			m_change_frame;
	
 
	public DWImageBox m_tit_ima;
	//影响主界面变量、方法
	public GameActor m_HeadTarget;

	
	 public DWListSubItem[] m_ttLSItem;

	private long sysTime = 0;
	private DWImageBox m_cannot_touch = null;
	public DWAnimationBox aBox = null;
	public DWImageBox m_zhurenwu = null;
	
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
	 * Must stay greater than the largest m_main_* index, which is m_main_buf01 = 50, because
	 * m_MainImageBox and m_MainBitmap both have this length. 51 is the smallest length that fits.
	 */
	private static final int M_IMAGE_NUM =51;
	private DWLabel m_text_point = null;
	private DWLabel m_text_location = null;
	private DWImageBox m_imageBox_location = null;
	private Bitmap m_bm_location = null;

	public DWBackground m_task_background = null;
	public DWListbox m_task_listBox = null;
	
	public DWImageBox m_task_close = null;
	private Bitmap m_bm_close = null;

	private Role role = null;
	/**
	 * Six shortcut skill slots. The big skill is kept separately in m_bigSkill.
	 */
	public IShortcutObject[] m_main_roleskill = new IShortcutObject[6];//定义快捷技能图标
	public IShortcutObject m_bigSkill = null;// 定义大招（绝招）
	

	/**
	 * Ten buff slots each for the player and for the selected target.
	 */
	private DWGrid [] m_grid_main_buff = new DWGrid[10];
	private DWGrid [] m_grid_target_buff = new DWGrid[10];
	private Bitmap m_bm_buff = null;
	
	private DWPercentBar m_pBar_exp = null;
	private Bitmap m_bm_jingyantiao = null;
	private Bitmap m_bm_nuqishang = null;
	private Bitmap m_bm_nuqixia = null;
	private DWImageBox [] m_imageBox_nuqi = new DWImageBox[10];
	private DWImageBox m_imageBox_team = null;
	private Bitmap m_bm_near = null;
	private DWLabel[] m_text_team = new DWLabel[3];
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
	private int m_time = 0;
	private int m_time_total = 0;
	private long m_valib_time = 0;
	private boolean time_flag = true;
	
	private DWPercentBar m_pBar_skill = null;
	private DWLabel m_text_skill = null;
	private int m_total = 0;
	private boolean m_skill_flag = false;
	private int m_curr = 0;
	private Bitmap m_skill_ditu = null;
	private Bitmap m_skill_jindu = null;
	private DWTitle m_UiTitle = null;
	public DWStretchBox m_main_sb01 = null;
	public DWStretchBox m_main_sb02 = null;
	boolean flag = false;
	boolean flag1 = false;
	/**
	 * Uses the same indices as m_MainBitmap. For example, m_xiayin gives box 30
	 * (m_main_xiayincang) either bitmap 30 or bitmap 49.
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
	
	private int m_main_hp = 0;
	private int m_main_maxHp = 0;
	private int m_main_mp = 0;
	private int m_main_maxMp = 0;
	private int m_main_lv = 0;
	private int m_checked_hp = 0;
	private int m_checked_maxHp = 0;
	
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
	 * Slot numbers into m_MainImageBox and m_MainBitmap. These are plain instance fields, not
	 * constants, so reassigning one changes which slot every user addresses. The numbers need not
	 * be contiguous: none of them is 31.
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
	private Bitmap m_bm_yaoqianshu	=	null;
	private Bitmap m_bm_gongfang	=	null;
	private Bitmap m_bm_fuben	=	null;
	private Bitmap m_bm_paihang	=	null;
	private Bitmap m_bm_jitiantai	=	null;
	private Bitmap m_bm_liandan	=	null;
	private Bitmap m_bm_lianhun	=	null;
	private Bitmap m_bm_zuoqi	=	null;
	public 	Bitmap 	m_bm_haveMail	=	null;
	private DWLabel m_label_showtime = null;
	private DWLabel m_label_fight = null;
	public Bitmap[]			m_MainBitmap	=	new Bitmap[M_IMAGE_NUM];
	public static boolean s_showNewMail = false;
	
	private int change = 0;		//拖动过程中计数
	private int x = 0;			//触屏时的x值
	private int y = 0;			//触屏时的y值
	long a1 = 0;		//获取时间
	/**
	 * Holds the time this instance was created until something reassigns it.
	 */
	long m_sys_time = System.currentTimeMillis();
	private int m_x = 0;
	private int m_system_x = 0;
	private int m_jishu = 0;
	public boolean m_flag = false;

	/**
	 * Toggles the lower panel. While flag is false, a click puts bitmap 49 (m_main_shangyinchang)
	 * on image box 30, sets both stretch boxes to state true and sets m_num to 30. The next click
	 * puts bitmap 30 back, sets both states to false and sets m_num to 0. m_main_sb01 and
	 * m_main_sb02 must be assigned before this listener can fire.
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
	 * Toggles only m_main_sb02, and flag1 records the state this listener last set. m_xiayin sets
	 * the same box without changing flag1, so after it runs, this listener's next click may set
	 * the state the box already has.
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
	 * These are blank finals, as are SMALLMAP_NAME, SCENE_SCOPE and CHAT_DIS. Every constructor
	 * must assign each of them exactly once, or the class does not compile.
	 */
	private final byte SMALLMAP_TYPE_GUAIWU;		//怪物
	private final byte SMALLMAP_TYPE_ZIJI;			//自己
	private final byte SMALLMAP_TYPE_TONGWAN;		//队友
	private final byte SMALLMAP_TYPE_QIWAN;		//敌人
	private final byte SMALLMAP_TYPE_CHUANSONG;	//传送点
	private final byte SMALLMAP_TYPE_TONGNPC;		//友方NPC
	private final byte SMALLMAP_TYPE_QINPC;		//敌方NPC
	private final byte SMALLMAP_TYPE_HUIWEN;		//灰色点
	private final byte SMALLMAP_TYPE_HUANGTAN;		//黄地
	private final byte SMALLMAP_TYPE_HUANGWEN;		//黄色点
	private final byte SMALLMAP_TYPE_LANTAN;		//蓝地
	private final byte SMALLMAP_TYPE_LANWEN;		//蓝色点
	private final byte SMALLMAP_TYPE_ALL;			//总图

	private final String[] SMALLMAP_NAME;
	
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
	private float m_particle_x;
	
	long m_begin_time;			//开始播放滚动频道的时间
	long m_next_time;
	
	public final int SCENE_SCOPE;//要声明地图的实际范围大小
	public int SMALL_MAP_W;
	public int SMALL_MAP_H;
	public int SMALL_MAP_X;
	public int SMALL_MAP_Y;
	public float SCALED_DOWN_X;
	public float SCALED_DOWN_Y;
	
	public DWExternalDraw m_small_map;
	
	private DWListener m_dazhao;
	private DWListener m_close;
	
	/**
	 * Each add or remove copies the backing array, and iterators walk a snapshot. A loop over the
	 * items therefore never throws ConcurrentModificationException, even if the list changes
	 * during the loop.
	 */
	CopyOnWriteArrayList<PickItem>	m_pick;
	
	public int m_number;
	public int m_bag_x;
	public int m_bag_y;
	public int m_times;
	public int m_w;
	public int m_h;
	private int m_jishi;
	long m_start_time;
	long m_next_second;
	private int m_num;
	private long m_total_time;
	private final int CHAT_DIS;
	private long m_chat_dis;
	private long m_chat_cur;
	
	private DWFrame m_Update_Frame;
	Bitmap m_cr_tit;
	Bitmap m_cr_dbj;
	Bitmap m_cr_button;
	Bitmap m_cr_but_bianhou;
	Bitmap m_cr_tuichu;
	private DWListener update_button1_lis;
	private DWListener Bind_button1_lis;
	private DWListener rt_button1_lis;
	private DWListener ub_button1_lis;
}
