package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.skill.RoleCombatSkill;
import com.zalvetor.android.game.skill.SkillConstants;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPercentBar;
import com.zalvetor.android.uicontrols.controls.DWStretchBox;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.uicontrols.controls.DWVirtualKey;
import com.zalvetor.android.utils.Tools;

/**
 * Main in-game HUD. Builds the frame, buttons, bars, chat strip, minimap, joystick and skill
 * slots, and wires their click handlers.
 */
public class UIMain implements IUIWindows {
	
	/**
	 * Shared by every instance and null until the first uiMainPut(). Once built it is never
	 * rebuilt, only re-registered.
	 */
	public static DWFrame m_Uimain_Frame = null;
	private DWImageBox m_cannot_touch = null;

	/**
	 * Static so that it outlives any single instance, like the frame it belongs to.
	 */
	public static DWImageBox m_renwuanniu = null;

	public DWAnimationBox aBox = null;
	public DWImageBox m_zhurenwu = null;
	private  Bitmap m_zhurenwu_jiannan = null;	//男性剑士头像
	private  Bitmap m_zhurenwu_wunan = null;	//武士
	private  Bitmap m_zhurenwu_daonan = null;	//道士
	private  Bitmap m_zhurenwu_jiannv = null;	//女剑
	private  Bitmap m_zhurenwu_wunv = null;	//武士
	private  Bitmap m_zhurenwu_daonv = null;	//道士
	private int m_zhurenwu_sex =0;
	private int m_zhurenwu_vocation=0;

	
	private DWLabel m_lb_lv = null;
	// HP
	private DWPercentBar m_main_pb_xue = null;
	// MP
	private DWPercentBar m_main_pb_lan = null;
	// 坐标
	private DWLabel m_text_point = null;	//坐标
	private DWLabel m_text_location = null;		//位置

	private DWImageBox m_imageBox_location = null;
	private Bitmap m_bm_location = null;
	
	// 任务列表
	public DWBackground m_task_background = null;
	public DWListbox m_task_listBox=null;
	public DWImageBox m_task_close=null;
	private Bitmap m_bm_close=null;
	// 主角色
	private Role role = null;
	// skill
	public IShortcutObject[] m_main_roleskill = new IShortcutObject[6];
	//BUFF
	private DWGrid[] m_grid_main_buff = new DWGrid[10];
	private DWGrid[] m_grid_target_buff = new DWGrid[10];
	private Bitmap m_bm_buff = null;
	//经验条
	private DWPercentBar m_pBar_exp=null;
	private Bitmap m_bm_jingyantiao=null;
	//怒气
	private Bitmap m_bm_nuqixia=null;
	private DWImageBox[] m_imageBox_nuqi  = new DWImageBox[10];
	//附近
	private Bitmap m_bm_near = null;
	//队伍
	private DWLabel[] m_text_team = new DWLabel[3];
	private DWPercentBar [] m_pbar_team = new DWPercentBar [5];
	private DWImageBox[] m_main_team = new DWImageBox[3];
	private DWImageBox[] m_iamgeBox_team = new DWImageBox[3];
	public Bitmap m_team_daonan=null;
	//暂时主页的消息  活动按钮
	public DWImageBox m_imageBox_huodong = null;
	public Bitmap m_bm_huodong = null;
	public DWImageBox m_imageBox_yunying = null;
	//颁奖
	public DWImageBox m_imageBox_banjiang = null;
	private Bitmap m_bm_banjiang = null;
	public DWTextbox m_label_banjiang = null;
	//附近按钮
	private DWImageBox m_imageBox_nearby = null;
	//领奖
	public DWImageBox m_imageBox_lingjiang = null;
	private Bitmap m_bm_lingjiang =null;
	public DWLabel m_lable_lingjiang =null;
	//活动修正
	private DWImageBox m_imageBox_fix = null;
	private Bitmap m_bm_fix = null;
	//查看玩家
	private DWBackground m_bacBackground_checked = null;
	private DWLabel m_checked_lv=null;
	private Bitmap m_bm_checked = null;
	private DWLabel m_text_checked = null;
	private DWPercentBar m_checked_xue =null;
	private Bitmap m_bm_tubiao = null;
	public DWGrid[] m_grid_dizi = new DWGrid[6];	
	private DWImageBox[] m_imageBox_shiti = new DWImageBox[6];
	private Bitmap m_bm_chiyaoditu = null;
	private Bitmap m_bm_zuoqiditu = null;
	//大招
	private Actor m_actor_dazhao_head = null;
	private Actor m_actor_dazhao_center = null;
	private DWAnimationBox m_animBox_dazhao_head = null;
	private DWAnimationBox m_animBox_dazhao_center = null;
	private DWGrid m_grid_dazhao = null;
	private DWPercentBar m_pBar_skill = null;
	private DWLabel m_text_skill = null;
	private Bitmap m_skill_ditu = null;
	private Bitmap m_skill_jindu = null;
	private DWTitle m_UiTitle = null;
	public DWStretchBox m_main_sb01 = null;
	public DWStretchBox m_main_sb02 = null;
	boolean flag = false;
	boolean flag1=false;

	/**
	 * Both arrays hold 51 entries, indexed by the m_main_* index fields. Each image box is built
	 * from the bitmap at the same index.
	 */
	public DWImageBox[] m_MainImageBox = new DWImageBox[51];
	public Bitmap[] m_MainBitmap = new Bitmap[51];
	
	public DWBackground m_jingji_bg = null;
	public DWTextbox m_jingji_tb=null;
	
	// 摇杆
	private DWVirtualKey m_VirtualKey = null;
	//聊天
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
	
	private DWImageBox [] m_imageBox_pickup=new DWImageBox[5];
	//宠物
	public DWImageBox m_iamgeBox_chongwu=null;

	/**
	 * Time of the first build, in milliseconds.
	 */
	long openTimeMillis  = 0;

	/**
	 * Builds the main HUD on first call and reuses it after that. If the frame is already
	 * registered with the controls manager, only reset() runs. If it was never built, every
	 * control and listener is created here. If it was built but later removed from the manager, it
	 * is re-registered and reset without being rebuilt. Because m_Uimain_Frame is static, a second
	 * UIMain instance takes the re-register path and reuses the first instance's controls.
	 */
	public void uiMainPut() {
		if (DWControlsManager.getInstance().contains(m_Uimain_Frame)) {
			reset();
		} else {
			if (m_Uimain_Frame == null) {
				// Set only when the frame is first built. The reuse paths leave it unchanged.
				openTimeMillis  = System.currentTimeMillis();
				m_Uimain_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
				// A full-screen frame that cannot be closed by clicking, lets input through to the
				// scene underneath, and is shielded.
				m_Uimain_Frame.m_null_frame = true;
				m_Uimain_Frame.setClickClose(false);
				m_Uimain_Frame.setThrough(true);
				m_Uimain_Frame.setShield(true);
				m_UiTitle = new DWTitle("", m_Uimain_Frame);
				
				m_cannot_touch=new DWImageBox(m_bm_near);
				// Hidden box of one fifth of the width by 5/12 of the height, anchored at the
				// frame's origin.
				m_cannot_touch.setShowWideHigh(DWGameManager.Screen_Width/5, DWGameManager.Screen_Height*5/12);
				m_cannot_touch.setShow(false);
				m_cannot_touch.setNearAnchor(m_Uimain_Frame, 40, 40, 0, 0);
				m_Uimain_Frame.addControl(m_cannot_touch);
				
				//任务列表
				m_task_background=new DWBackground(DWGameManager.Screen_Width/5, DWGameManager.Screen_Height*5/24);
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
				// The task list is filled only after the listbox has been added to the frame.
				refreshTask();	
				
				
				
				//主页
				m_MainImageBox[m_main_renwu] = new DWImageBox(m_MainBitmap[m_main_renwu]);
				// Bottom-bar buttons are 8% of the width by 2/15 of the height and are spaced
				// W*3/40 apart. On 800×480 that is 64×64 each, 60 px apart, so neighbours overlap
				// slightly.
				m_MainImageBox[m_main_renwu].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_renwu].setNearAnchor(m_Uimain_Frame, 33, 33, -DWGameManager.Screen_Width*9/40, -10);
				
				// Chat width is 17 glyph widths, taken from the width of one wide CJK character
				// times 51/3. A 24 px glyph gives 408 px. The height fits three text lines plus 6
				// px, so a 20 px font gives 66 px.
				float w=DWFont.getDefaultFont().stringWidth("国")*51.0f/3.0f;
							
				m_chat_page = new DWTabPage();
				m_chat_page.setSelect(true);
				m_chat_page.setShowWideHigh((int)w, (int)(DWFont.getDefaultFont().getFontHeight()*3.0f+6.0f));
				m_chat_page.setNearAnchor(m_MainImageBox[m_main_renwu], 36, 20, 0, -5);
				
				m_chat_lb = new DWTextbox("", (int)w);
				m_chat_lb.setNearAnchor(m_chat_page, 36, 36, 0, 0);
				m_chat_page.addControls(m_chat_lb);
				
				// The chat background is 10 px wider than the tab page and sits 5 px off the
				// page's anchor, so it extends past the page.
				m_chat_bg=new DWBackground(UIWindows.createImage("/img/newui/liaotianwaixian_1.gnp"),m_chat_page.getShowWidth()+10,m_chat_page.getShowHeight());
				m_chat_bg.setNearAnchor(m_chat_page, 20, 20, -5, 0);
				
				// Runs only after the chat page, textbox and background all exist.
				ChatUpdate();
				
				
				m_MainImageBox[m_main_beibao] = new DWImageBox(m_MainBitmap[m_main_beibao]);
				m_MainImageBox[m_main_beibao].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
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
				
				m_imageBox_shiti[0] = new DWImageBox(m_MainBitmap[m_main_jineng01]);
				// Skill slot boxes are 57/800 of the width by 19/160 of the height, which is 57×57
				// on 800×480. Each slot is placed relative to the previous one, so moving slot 0
				// moves the whole arc.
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
				
				
				// Each grid is anchored onto the slot box with the same index, so it moves with
				// that box.
				m_grid_dizi[0] = new DWGrid(m_bm_tubiao);
				m_grid_dizi[0].setDarg(true);
				m_grid_dizi[0].setNearAnchor(m_imageBox_shiti[0], 3, 3, 0, 0);
				
				m_grid_dizi[1] = new DWGrid(m_bm_tubiao);
				m_grid_dizi[1].setDarg(true);
				m_grid_dizi[1].setNearAnchor(m_imageBox_shiti[1], 3, 3, 0, 0);
				
				m_grid_dizi[2] = new DWGrid(m_bm_tubiao);
				m_grid_dizi[2].setDarg(true);
				m_grid_dizi[2].setNearAnchor(m_imageBox_shiti[2], 3, 3, 0, 0);
				
				
				m_grid_dizi[3] = new DWGrid(m_bm_chiyaoditu);
				m_grid_dizi[3].setDarg(true);
				m_grid_dizi[3].setNearAnchor(m_imageBox_shiti[3], 3, 3, 0, 0);
				
				
				m_grid_dizi[4] = new DWGrid(m_bm_zuoqiditu);
				m_grid_dizi[4].setDarg(true);
				m_grid_dizi[4].setNearAnchor(m_imageBox_shiti[4], 3, 3, 0, 0);
				
				// Slot 5 uses the auto-play image and opens the hook window. It does not fire a
				// shortcut.
				m_grid_dizi[5] = new DWGrid(m_MainBitmap[m_main_zidong]);
				m_grid_dizi[5].setDarg(true);
				m_grid_dizi[5].setNearAnchor(m_imageBox_shiti[5], 3, 3, 0, 0);
				
				
				m_background_middle = new DWBackground(m_bm_middle,DWGameManager.Screen_Width*350/800,DWGameManager.Screen_Height*5/48);		
				m_background_middle.setNearAnchor(m_MainImageBox[m_main_renwu], 36, 36, 0, 0);
				
				m_background_right = new DWBackground(m_bm_right,DWGameManager.Screen_Width/40,DWGameManager.Screen_Height*5/48);
				m_background_right.setNearAnchor(m_background_middle, 20, 24, 0, 0);
				
				m_background_left = new DWBackground(m_bm_left,DWGameManager.Screen_Width/40,DWGameManager.Screen_Height*5/48);
				m_background_left.setNearAnchor(m_background_middle, 24, 20, 0, 0);
				
					
				//头像
				m_MainImageBox[m_main_zhurenwu] = new DWImageBox(m_MainBitmap[m_main_zhurenwu]);				
				m_MainImageBox[m_main_zhurenwu].setNearAnchor(m_Uimain_Frame, 20, 20, 0, 0);
				
				//等级
				m_lb_lv = new DWLabel("");
				// HUD labels use a 16 px font in white with no background, so the text draws
				// straight over the scene.
				m_lb_lv.setFont(DWFont.getFont(16));
				m_lb_lv.setShowBackground(false);
				m_lb_lv.setTextColor(Color.WHITE);
				m_lb_lv.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 20, 20, 5, 2);		
				

				m_MainImageBox[m_main_chongwu] = new DWImageBox(m_MainBitmap[m_main_chongwu]);
				m_MainImageBox[m_main_chongwu].setNearAnchor(m_MainImageBox[m_main_zhurenwu], 36, 36, 0, 63);
				
				m_iamgeBox_chongwu=new DWImageBox(m_bm_chongwu);
				m_iamgeBox_chongwu.setNearAnchor(m_MainImageBox[m_main_chongwu], 3, 3,-4, 0);
				
				// Three team rows are stacked below the pet box, each offset by its own height
				// times (i+1). They start hidden and untouchable until shown.
				for(int i=0;i<3;i++){
					m_main_team[i]=new DWImageBox(m_MainBitmap[m_main_duiwu01]);
					m_main_team[i].setShow(false);
					m_main_team[i].setTouch(false);
					m_main_team[i].setShowWideHigh(DWGameManager.Screen_Width*111/800, DWGameManager.Screen_Height*11/96);
					m_main_team[i].setNearAnchor(m_MainImageBox[m_main_chongwu], 36,36, 0,m_main_team[i].getShowHeight()*(i+1));
					
					// The team HP bars are one sixteenth of the screen wide, which is 50 px on an
					// 800 px screen.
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
				// The ultimate-skill animations and grid start hidden and untouchable. They are
				// anchored here and shown elsewhere.
				m_animBox_dazhao_head.setShowWideHigh(10, 100);
				m_animBox_dazhao_head.setShow(false);
				m_animBox_dazhao_head.setTouch(false);
				
				m_animBox_dazhao_center=new DWAnimationBox(m_actor_dazhao_center);
				m_animBox_dazhao_center.setShowWideHigh(50, 50);
				m_animBox_dazhao_center.setShow(false);
				m_animBox_dazhao_center.setTouch(false);
				m_animBox_dazhao_center.setNearAnchor(m_Uimain_Frame, 3, 3, 0, -25);
				
				m_grid_dazhao=new DWGrid(m_bm_tubiao,200,100);
				m_grid_dazhao.setShow(false);
				m_grid_dazhao.setTouch(false);
				m_grid_dazhao.addListener(m_dazhao);
				m_grid_dazhao.setNearAnchor(m_Uimain_Frame, 3, 3, 0, 0);
				
				// Fixed 200 px wide, matching the width of the ultimate-skill grid and label.
				m_pBar_skill= new DWPercentBar(200,m_skill_jindu,m_skill_ditu);
				m_pBar_skill.setShow(false);
				m_pBar_skill.setTouch(false);
				m_pBar_skill.setNearAnchor(m_Uimain_Frame, 3, 3, 0, 140);	
				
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
				m_imageBox_yunying.setShow(false);
				m_imageBox_yunying.setTouch(false);
				m_imageBox_yunying.setNearAnchor(m_imageBox_huodong, 6, 10, 10, 0);
				m_Uimain_Frame.addControl(m_imageBox_yunying);
				
				m_imageBox_banjiang=new DWImageBox(m_bm_banjiang);
				m_imageBox_banjiang.setShow(false);
				m_imageBox_banjiang.setNearAnchor(m_imageBox_yunying, 6, 10, -48, 0);
				m_Uimain_Frame.addControl(m_imageBox_banjiang);
				
				m_label_banjiang=new DWTextbox("123");
				m_label_banjiang.setShow(false);
				m_label_banjiang.setTouch(false);
				m_label_banjiang.setNearAnchor(m_imageBox_banjiang, 17, 33, 0, 0);
				m_Uimain_Frame.addControl(m_label_banjiang);
				
				m_MainImageBox[m_main_youjian] = new DWImageBox(m_MainBitmap[m_main_youjian]);
				m_MainImageBox[m_main_youjian].setNearAnchor(m_MainImageBox[m_main_chongwu], 20, 36, 0, 10);
				m_imageBox_fix=new DWImageBox(m_bm_fix);
				m_imageBox_fix.setShow(false);
				m_imageBox_fix.setNearAnchorUn(m_MainImageBox[m_main_youjian], 6, 10, 10, 0);
				m_Uimain_Frame.addControl(m_imageBox_fix);
				
				
				m_VirtualKey = new DWVirtualKey(m_MainBitmap[m_main_yaogan01], m_MainBitmap[m_main_yaogan02]);// 摇杆底图
				m_VirtualKey.setNearAnchor(m_Uimain_Frame, 36, 36, 40, -50);
				
				m_MainImageBox[m_main_xiayincang] = new DWImageBox(m_MainBitmap[m_main_xiayincang]);
				// The touch area is enlarged by H/24 vertically, which is 20 px on a 480 px
				// screen.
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
				
				m_MainImageBox[m_main_xiaoditu] = new DWImageBox(m_MainBitmap[m_main_xiaoditu]);
				m_MainImageBox[m_main_xiaoditu].setNearAnchor(m_imageBox_location, 24, 40, 0,0);
				m_MainImageBox[m_main_xiaoditu].addExternalDraw(m_small_map);
				// The small-map drawing area is the box inset by 3 px on each side. A 126×96 box
				// gives a 120×90 area. The position is read once, after anchoring, so it is not
				// updated if the box moves later.
				SMALL_MAP_X = m_MainImageBox[m_main_xiaoditu].getShowX()+3;
				SMALL_MAP_Y = m_MainImageBox[m_main_xiaoditu].getShowY()+3;
				SMALL_MAP_W = m_MainImageBox[m_main_xiaoditu].getShowWidth()-6;
				SMALL_MAP_H = m_MainImageBox[m_main_xiaoditu].getShowHeight()-6;
				// Screen-to-minimap scale factor. A 120 px wide area on an 800 px screen gives
				// 0.15, so 400 screen px map to 60 minimap px.
				SCALED_DOWN_X = SMALL_MAP_W/(float)DWGameManager.Screen_Width;
				SCALED_DOWN_Y = SMALL_MAP_H/(float)DWGameManager.Screen_Height;
				
				m_MainImageBox[m_main_shangcheng] = new DWImageBox(m_MainBitmap[m_main_shangcheng]);
				m_MainImageBox[m_main_shangcheng].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_shangcheng].setNearAnchor(m_imageBox_location, 24, 20, -20,0);
				
				m_MainImageBox[m_main_youxirenwu] = new DWImageBox(m_MainBitmap[m_main_youxirenwu]);
				m_MainImageBox[m_main_youxirenwu].setShowWideHigh(DWGameManager.Screen_Width*2/25, DWGameManager.Screen_Height*2/15);
				m_MainImageBox[m_main_youxirenwu].setNearAnchor(m_MainImageBox[m_main_shangcheng], 24, 20, -20,0);
				
				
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
				
				m_background_middle_shang = new DWBackground(m_bm_middle_shang,DWGameManager.Screen_Width*11/40,DWGameManager.Screen_Height*5/18);//设置长度
				m_background_middle_shang.setNearAnchor(m_MainImageBox[m_main_fuben], 20, 20,DWGameManager.Screen_Width*9/400, -DWGameManager.Screen_Height/96);

				// The side pieces use a fixed height of 140 px, while the middle piece scales with
				// the screen at 5/18 of the height.
				m_background_right_shang = new DWBackground(m_bm_right_shang,DWGameManager.Screen_Width*9/160,140);
				m_background_right_shang.setNearAnchor(m_background_middle_shang, 24, 24,DWGameManager.Screen_Width*9/160, -DWGameManager.Screen_Height/96);
				
				m_background_left_shang = new DWBackground(m_bm_left_shang,DWGameManager.Screen_Width*9/160,140);
				m_background_left_shang.setNearAnchor(m_background_middle_shang, 20, 20,-DWGameManager.Screen_Width*9/160, -DWGameManager.Screen_Height/96);
								
				m_background_middle_shang .setShow(false);
				m_background_right_shang .setShow(false);
				m_background_left_shang .setShow(false);
				
				m_renwuanniu=new DWImageBox(m_MainBitmap[m_main_dituxia]);
				m_renwuanniu.setTouchZoomIn(20, 20);
				// Anchored at the same corner as the task panel, H/3-18 down against the panel's
				// H/3. The button appears 18 px above where the panel starts.
				m_renwuanniu.setNearAnchor(m_Uimain_Frame, 24, 24, 0, DWGameManager.Screen_Height/3-18);			
				
				
				
				// This textbox is only used for measuring. The arena background is as wide as that
				// sample string and tall enough for two lines plus 5 px.
				DWTextbox m_jingji_tb_1=new DWTextbox("家族竞技场名：剩余100人");
				m_jingji_bg=new DWBackground(m_jingji_tb_1.getShowWidth(),m_jingji_tb_1.getShowHeight()*2+5);
				m_jingji_bg.setNearAnchor(m_Uimain_Frame, 10, 10, 0, -10);
				m_jingji_tb=new DWTextbox("家族1家族2`家族2");
				m_jingji_tb.setNearAnchor(m_jingji_bg, 3, 3, 0, 0);
				m_jingji_bg.setShow(false);
				m_jingji_tb.setShow(false);
				
				
				//查看玩家				
				m_checked_xue=new DWPercentBar(50,m_MainBitmap[m_main_xianxue],m_MainBitmap[m_main_xuanzhongxue]);
				m_checked_xue.setShow(false);
				m_checked_xue.setTouch(false);
				m_main_pb_xue = new DWPercentBar(91, m_MainBitmap[m_main_xianxue], m_MainBitmap[m_main_xuetiao]);
				m_main_pb_xue.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 20, 20, 90, 25);
							
				// Ten rage pips start 5 px under the HP bar, spaced 9 px apart. That spans 90 px
				// against the 91 px bar.
				for(int i=0;i<10;i++){
					m_imageBox_nuqi[i]=new DWImageBox(m_bm_nuqixia);
					m_imageBox_nuqi[i].setNearAnchor(m_main_pb_xue, 20, 36, i*9, 5);
				} 
				
				m_main_pb_lan = new DWPercentBar(91, m_MainBitmap[m_main_xianlan], m_MainBitmap[m_main_xuetiao]);				
				// Anchoring the MP bar to the first rage pip keeps it directly under the pip row.
				m_main_pb_lan.setNearAnchor(m_imageBox_nuqi[0], 20, 36, 0, 5);
				m_animBox_dazhao_head.setNearAnchor(m_main_pb_xue, 3, 3, 0, -20);							
							
				// The first five self buffs sit in one row next to the portrait, 23 px apart (a 20
				// px cell plus a 3 px gap). The second five start hidden, one row of 20 px lower,
				// aligned to cell 0.
				for(int i=0;i<5;i++){
					m_grid_main_buff[i]=new DWGrid(0,0,20,20);
					m_grid_main_buff[i].setDarg(true);
					m_grid_main_buff[i].setTouch(false);
					m_grid_main_buff[i].setNearAnchor(m_MainImageBox[m_main_zhurenwu], 33, 33, i*23-10, 0);
				}
				for(int i=5;i<10;i++){
					m_grid_main_buff[i]=new DWGrid(0,0,20,20);
					m_grid_main_buff[i].setDarg(true);
					m_grid_main_buff[i].setShow(false);
					m_grid_main_buff[i].setTouch(false);
					m_grid_main_buff[i].setNearAnchor(m_grid_main_buff[0], 20, 20, (i-5)*23, 20);
				}
								
				m_zhurenwu=new DWImageBox(m_zhurenwu_daonan);
				m_zhurenwu.setNearAnchor(m_MainImageBox[m_main_zhurenwu], 33, 36, 50, 0);
				// Sex and vocation are read once at build time. A later change to the role does
				// not change the portrait in this method.
				m_zhurenwu_sex=DWGameManager.getInstance().m_role.m_sex;
				m_zhurenwu_vocation=DWGameManager.getInstance().m_role.m_vocation;
				// Portrait chosen by sex (1 or 2) and vocation (1 to 3). Any other pair keeps the
				// image given to the constructor.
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
				
				// The experience bar spans 391/400 of the screen width, which is 782 px on an 800
				// px screen.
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
				aBox=new DWAnimationBox();					
				aBox.setTouch(false);
				aBox.setNearAnchor(m_bacBackground_checked, 36, 36, 0,-10);																					
				m_checked_xue.setNearAnchor(aBox, 6, 10, -8, 50);
				// 目标BUFF
				for (int i = 0; i < 4; i++) {
					m_grid_target_buff[i] = new DWGrid(m_bm_buff);
					m_grid_target_buff[i].setDarg(true);
					m_grid_target_buff[i].setShow(false);
					m_grid_target_buff[i].setTouch(false);
					m_grid_target_buff[i].setNearAnchor(m_checked_xue, 20, 20, i * 23, 15);
				}
				for (int i = 4; i < 7; i++) {
					m_grid_target_buff[i] = new DWGrid(m_bm_buff);
					m_grid_target_buff[i].setDarg(true);
					m_grid_target_buff[i].setShow(false);
					m_grid_target_buff[i].setTouch(false);
					m_grid_target_buff[i].setNearAnchor(
							m_grid_target_buff[0], 20, 20, (i - 4) * 23, 23);
				}

				for (int i = 7; i < 10; i++) {
					m_grid_target_buff[i] = new DWGrid(m_bm_buff);
					m_grid_target_buff[i].setDarg(true);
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
				
				// The stretch box heights follow the shop button. The first fits one row plus 10
				// px, and the second fits two rows plus 20 px, holding the two rows of feature
				// buttons.
				m_main_sb01 = new DWStretchBox(32, m_MainImageBox[m_main_shangcheng].getShowHeight()+10);
				m_main_sb02 = new DWStretchBox(16, m_MainImageBox[m_main_shangcheng].getShowHeight()*2+20);				
				// Both boxes use a stretch time of 30, but only the second starts with its state
				// set.
				m_main_sb01.setStretchTime(30);
				m_main_sb02.setState(true);
				m_main_sb02.setStretchTime(30);		
				// Starting values for the two state flags, set on each first build.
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
				
				// The first stretch box holds the bottom bar and the chat strip, so collapsing it
				// hides them together.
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
				
				
				
				// The second stretch box holds the upper feature buttons and their backdrop.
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
				m_Uimain_Frame.addControl(aBox);
				m_Uimain_Frame.addControl(m_zhurenwu);
				m_Uimain_Frame.addControl(m_lb_lv);	
				m_Uimain_Frame.addControl(m_animBox_dazhao_head);
				m_Uimain_Frame.addControl(m_VirtualKey);
				
				for(int i=0;i<5;i++){
					m_Uimain_Frame.addControl(m_imageBox_pickup[i]);
				} 
				
				m_Uimain_Frame.addControl(m_iamgeBox_chongwu);
				m_Uimain_Frame.addControl(m_pBar_skill);
				m_Uimain_Frame.addControl(m_text_skill);
				m_Uimain_Frame.addControl(m_animBox_dazhao_head);
				// The frame is registered before reset() and the m_main open calls, so these act
				// on a frame the manager already holds.
				DWControlsManager.getInstance().addControl(m_Uimain_Frame);
				refreshBackGround();
				reset();
				// Opened with modes 1, 2 and 3 in that order on first build only. The reuse paths
				// skip this.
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
				m_MainImageBox[m_main_yaoqianshu].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
							// 摇钱树
						role = DWGameManager.getInstance().m_role;
						
						// The money tree opens only at level 5 or higher.
						if(role.m_lv<5){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
						DWGameManager.getInstance().getSendMessage().sendYQSInto(DWGameManager.getInstance().m_role.m_gameId);
						// The friend list request uses page size UIGetMoney.num, starting at 0.
						DWGameManager.getInstance().getSendMessage().sendYQSFriendList((byte) 0, 0, UIGetMoney.num);
						}
				});
				m_MainImageBox[m_main_jitian].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
							// 祭天
						role = DWGameManager.getInstance().m_role;				
						// This entry opens only at level 20 or higher.
						if(role.m_lv<20){
							DWGameManager.getInstance().addSystemInfo(1, "还未达到开启等级");
							return;	
						}
							UIWindows.getInstance().m_jiming.open((byte) 0);
						}
				});
				m_MainImageBox[m_main_lianhun].addListener( new DWListener() {
					public void OnDoubleClick() {}

					public void OnClick() {
						role = DWGameManager.getInstance().m_role;
						// This entry opens only at level 60 or higher. At that level it only shows
						// a toast.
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
						// The celestial palace opens only at level 10 or higher.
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
						// This entry opens only at level 25 or higher, and then asks the server to
						// open the window.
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
						// Dungeons open only at level 15 or higher.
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
							// With m_assistant_type_1 at 0, m_assistant_type chooses between
							// everyday (0) and activity (1). With it at 1, m_assistant_icon_1
							// chooses instead (0 means everyday, anything else means activity).
							// Any other value sends nothing.
							if (UIWindows.getInstance().m_assistant.m_assistant_type_1 == 0) {
								if (UIWindows.getInstance().m_assistant.m_assistant_type == 0) {
									//此为你的助手，日常活动。
									DWGameManager.getInstance().getSendMessage().sendAssistantEverydayOpen();
								}else if (UIWindows.getInstance().m_assistant.m_assistant_type == 1) {
									//此为你的助手，活动图标。
									DWGameManager.getInstance().getSendMessage().sendAssistantActivityOpen();
									// Selection is cleared only on the activity path.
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
			
				// Skill slot grids are cross-wired to shortcut indices. Grid 0 fires shortcut 2,
				// grid 1 fires 1, grid 2 fires 0, and grids 3 and 4 fire m_main_roleskill[4] and
				// [5]. Nothing fires unless role has been assigned and the matching
				// m_main_roleskill entry is non-null.
				m_grid_dizi[0].addListener(new DWListener() {
							public void OnDoubleClick() {}

							public void OnClick() {
								if(role!=null&&m_main_roleskill[2]!=null){
									DWGameManager.getInstance().m_role.clearAutoAttack();
									// The object comes from the live role's shortcut list, not
									// from m_main_roleskill. The cast below needs it to be a
									// RoleCombatSkill, or it throws ClassCastException. The hook
									// is closed only when the skill is not the vocation's general
									// attack.
									IShortcutObject obj = DWGameManager.getInstance().m_role.getShortcutObject(2);
									obj.doShortcutAction(role);
									RoleCombatSkill skill = (RoleCombatSkill)obj;								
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
				
				// Opens the hook window whether or not role is set.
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
						// Opens the inspect window only when the current target is another Role.
						if(DWGameManager.getInstance().m_role.m_targetActor != null&&DWGameManager.getInstance().m_role.m_targetActor instanceof Role){
							
							UIWindows.getInstance().m_checked.open((byte)0);
						}
						
				          }
				 });
				 
				// The task button is not added to the frame at build time, so the task panel shows
				// first. Clicking the button removes the button and re-adds the panel's three
				// controls in the same order as the build.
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
				
				// Handlers below dereference role with no null check. role is only assigned inside
				// the level-gated button handlers, so it must be set before the joystick is
				// touched.
				m_VirtualKey.addListener(new DWListener() {
					public void OnDoubleClick() {
						// A double tap stops the role in its current facing.
						role.stay(role.m_direct);
					}

					public void OnClick() {
						// Any joystick touch closes the hook first, even when the offset is zero.
						UIHook.closeHook();
						
						float dx = m_VirtualKey.getOffsetX();
						float dy = m_VirtualKey.getOffsetY();
						
						// A zero offset is skipped so the division below never sees a zero
						// hypotenuse. The offset is scaled to unit length and then to m_velocity.
						// For example, dx=3 and dy=4 give a hypotenuse of 5, and a velocity of 10
						// gives vx=6, vy=8.
						if (dx != 0 || dy != 0) {
							// Pathfinding is cleared before manual movement so the two cannot both
							// steer the role.
							role.clearPathfinding();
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
				// Controls and listeners already exist from the first build, so this only
				// re-registers the frame and refreshes state.
				DWControlsManager.getInstance().addControl(m_Uimain_Frame);
				reset();
			}
		}
	}
	
}
