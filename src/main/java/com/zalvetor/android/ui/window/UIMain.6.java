package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.IShortcutObject;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.PickItem;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWPercentBar;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Main HUD window: team list, pick-up item animation, countdown timers,
 * and the head, level, skill and experience displays.
 */
public class UIMain implements IUIWindows{

	public static DWFrame m_Uimain_Frame = null;

	public GameActor    m_HeadTarget; // 当前鼠标点中目标的人物或怪物

	private long sysTime = 0;// 倒计时剩余秒数

	public DWAnimationBox aBox = null;// 点中目标的动画框
	private DWLabel m_lb_lv = null; // 0主角等级

	private DWPercentBar m_main_pb_xue = null; //1主角血条
	private DWPercentBar m_main_pb_lan = null; //2主角蓝条
	private Role role = null;

	// 快捷栏对象
	public IShortcutObject[] m_main_roleskill = new IShortcutObject[6];

	private DWPercentBar m_pBar_exp = null;	// 20主角经验条
	// 怒气图片
	private Bitmap m_bm_nuqishang = null;
	private Bitmap m_bm_nuqixia = null;
	private DWImageBox[] m_imageBox_nuqi = new DWImageBox[10];//十个怒气

	private DWLabel[] m_text_team = new DWLabel[3];		// 队伍时的队员名字
	private DWPercentBar[] m_pbar_team = new DWPercentBar[5];	// 队员血条
	private DWImageBox[] m_main_team = new DWImageBox[3];		// 队员头像
	private DWImageBox[] m_iamgeBox_team = new DWImageBox[3];

	public Bitmap m_team_jiannan = null;
	public Bitmap m_team_wunan = null;
	public Bitmap m_team_daonan = null;
	public Bitmap m_team_jiannv = null;
	public Bitmap m_team_wunv = null;
	public Bitmap m_team_daonv = null;

	public DWImageBox m_imageBox_huodong = null;
	public DWImageBox m_imageBox_lingjiang = null;

	public DWLabel m_lable_lingjiang = null;
	private DWImageBox m_imageBox_fix = null;

	private DWBackground m_bacBackground_checked = null;
	private DWLabel m_checked_lv = null; // 0目标等级
	private DWLabel m_text_checked = null;
	private DWPercentBar m_checked_xue = null;

	public DWGrid[] m_grid_dizi = new DWGrid[6];

	private long         m_valib_time=0; // 大招的有效时间

	private DWPercentBar  m_pBar_skill = null;
	private int m_total=0;
	private boolean m_skill_flag=false;
	private int m_curr=0;

	// 按钮
	public DWImageBox[] m_MainImageBox = new DWImageBox[51];

	public Bitmap[] m_MainBitmap = new Bitmap[51];

	private int m_main_hp = 0;

	private int m_main_maxHp = 0;
	private int m_main_mp = 0;
	private int m_main_maxMp = 0;
	private int m_checked_hp = 0;
	private int m_checked_maxHp = 0;
	private DWImageBox[] m_imageBox_pickup = new DWImageBox[5];
	private byte m_main_shangcheng = 0;// 0上城

	public byte m_main_yaoqianshu = 1;// 1摇钱树

	public byte m_main_jitian = 2;// 2祭天台

	public byte m_main_lianhun = 3;// 3炼魂

	public byte m_main_gongfang = 4;// 4工坊

	public byte m_main_liandan = 5;// 5炼丹

	public byte m_main_fuben = 8;// 8副本
	public byte m_main_youjian = 28;// 28邮件
	public byte m_main_xiaoditu = 33;
	private byte m_main_chongwu = 48;

	private Bitmap m_bm_yaoqianshu = null;

	private Bitmap m_bm_gongfang = null;

	private Bitmap m_bm_fuben = null;
	private Bitmap m_bm_jitiantai = null;
	private Bitmap m_bm_liandan = null;
	private Bitmap m_bm_lianhun = null;

	private DWLabel m_label_showtime=null;// 小地图旁的时间
	private DWLabel m_label_fight=null;

	private int x = 0;
	private int y = 0;

	private void teamList()
	{
		role = DWGameManager.getInstance().m_role;

		Vector<Role> m_team = role.m_roleTeam;

		int m_index_change = 0;
		if(m_team != null)
		{
			// While the player is in a team, the mail icon is anchored to the activity icon.
			// Otherwise it goes next to the pet icon. The fix icon always follows the mail icon,
			// so it must be re-anchored after it.
			m_MainImageBox[m_main_youjian].setNearAnchor(m_imageBox_huodong,20,36,0,10);
			m_imageBox_fix.setNearAnchorUn(m_MainImageBox[m_main_youjian],6, 10, 10,0);
			if(m_team.size()!= 0)
			{
				for(int i =0;i<m_team.size();i++)
				{
					Role m_team_role = (Role)m_team.elementAt(i);
					if(m_team_role != null)
					{
						// Slots are filled only for members other than the player, so the slot
						// index counts those members rather than using i. There are only three
						// display slots.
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

	public int m_number; // 拿到的道具数量

	public int m_bag_x;

	public int m_bag_y;

	public int m_times;

	public int m_w;

	public int m_h;

	CopyOnWriteArrayList<PickItem> m_pick;

	/**
	 * 处理物品飞行
	 */
	public void refreshPickItems() {
		pickItemLogic();
		CopyOnWriteArrayList<PickItem> pick = DWGameManager.getInstance().m_role.m_pick_items;
		m_times--;
		// Starts at most one item flying every five logic ticks. No more than five are in flight
		// at once, matching the five pick-up image slots. m_number is the next free slot.
		if (pick.size() > 0 && m_number < 5 && m_times < 1) {
			m_times = 5;
			PickItem item = pick.get(0);
			item.m_index = m_number;
			// Items sit in a row 65 px apart. With a screen width of 800, slot 2 starts at x = 200
			// + 130 = 330.
			int x = DWGameManager.Screen_Width/4 + m_number * 65;
			int y = DWGameManager.Screen_Height*25/48;
			m_imageBox_pickup[m_number] = new DWImageBox(item.m_bitmap);
			m_imageBox_pickup[m_number].setPoint(x, y);
			m_imageBox_pickup[m_number].setShowWideHigh(128, 128);
			// Starts at twice the shown size. m_w and m_h are shared by every flying item, so each
			// launch resets the shrink for all of them.
			m_w = m_imageBox_pickup[m_number].getShowWidth()*2;
			m_h = m_imageBox_pickup[m_number].getShowHeight()*2;
			// The start point is moved back by 64, half of the 128 px shown size.
			item.m_x = x-64;
			item.m_y = y-64;
			item.init(m_bag_x, m_bag_y);
			m_pick.add(item);
			// The item moves from the role's queue into m_pick, so each queued item is launched
			// once.
			pick.remove(0);
			m_Uimain_Frame.addControl(m_imageBox_pickup[m_number]);
			m_number++;
		}
	}

	/**
	 * 拾取物品飞行动画逻辑
	 */
	public void pickItemLogic() {
		int size = m_pick.size();
		if(size>=1){
			for (int i = 0; i < size; i++) {
				PickItem pick = m_pick.get(i);
				int index = pick.m_index;//控件id

				// A null box means this item has already landed. It is skipped, but it stays in
				// m_pick until every slot is empty.
				if(m_imageBox_pickup[index] != null){
					if (pick.m_time > 0) {
						pick.m_time--;
					} else {
						// The item disappears once its y reaches or passes m_bag_y.
						if (pick.m_y >= m_bag_y) {
							m_Uimain_Frame.removeControl(m_imageBox_pickup[index]);
							m_imageBox_pickup[index] = null;
						}else{
							pick.m_x += pick.m_speedx;
							pick.m_y += pick.m_speedy;
							// Each step shrinks the size by a fifth, for example 256, 204, 163.
							m_w = m_w*8/10;
							m_h = m_h*8/10;
							m_imageBox_pickup[index].setShowWideHigh(m_w, m_h);
							m_imageBox_pickup[index].setPoint(pick.m_x, pick.m_y);
						}
					}
				}
			}

			int num = 0;
			for(DWImageBox img:m_imageBox_pickup){
				if(img == null){
					num++;
				}
			}

			// The list is cleared and slot numbering restarts at 0 only after every launched item
			// has landed.
			if(num == m_imageBox_pickup.length){
				m_pick.clear();
				m_number = 0;
			}
		}
	}

	private void countDown() {
		if(m_skill_flag){
			m_curr++;
			// Fills the progress bar by one step per logic tick up to m_total.
			if(m_curr<=m_total){
				m_pBar_skill.setPercent(m_curr, m_total);
			}else{
				m_skill_flag=false;
				// When the bar is full and a map transit is pending, the stored transit command is
				// sent.
				if(UIMap.m_is_transit){
					DWGameManager.getInstance().getSendMessage().sendFunction(UIMap.m_transit_cmd, UIMap.m_transit_function);
					removeBar();
				}
			}


		}
	}
	private void bigSkill() {

		// The big skill timer counts logic ticks. Once it drops below zero, removeBigSkill runs on
		// every tick.
		m_valib_time--;
		if (m_valib_time < 0) {//消除效果
			removeBigSkill();
		}

	}

	public void showTime(){
		// 获取系统当前时间
		long sysTime = System.currentTimeMillis();

		// 24-hour clock, for example 14:05.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		CharSequence sysTimeStr =  sdf.format(sysTime);
		m_label_showtime.setName("" + sysTimeStr);
		m_label_showtime.resetWideHigh();
		m_label_showtime.setNearAnchor(m_MainImageBox[m_main_xiaoditu], 17, 33, 0,0);
	}

	/** 灵将苏醒之类的倒计时 */
	public void countDownTime(){
		// sysTime holds seconds and drops by one per call. At zero or below it is clamped to 0 and
		// the countdown display is hidden.
		sysTime--;

		if(sysTime <= 0){
			sysTime = 0;
			m_imageBox_lingjiang.setShow(false);
			m_lable_lingjiang.setShow(false);
			m_lable_lingjiang.setName("");
			m_lable_lingjiang.resetWideHigh();
			m_lable_lingjiang.setNearAnchor(m_imageBox_lingjiang, 17, 33, 0,0);
		}else{
			// Split into h:m:s with no zero padding, so 3725 seconds shows as 1:2:5. The hour is
			// left out when it is zero.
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

	public void recvGetTime (DataInputStream dis) throws IOException{
		try {
			// A failed read is only logged, and the previous countdown is kept.
			long time = dis.readLong();

			sysTime = time;

		} catch (Exception e) {
			Tools.debug(e);
		}

	}

	public void fight(){
		role = DWGameManager.getInstance().m_role;
		if(!role.m_combating){
			m_label_fight.setName("");
		}else{
			m_label_fight.setName("");
		}
		m_label_fight.resetWideHigh();
		m_label_fight.setNearAnchor(m_MainImageBox[m_main_shangcheng], 20, 36, 0, 0);
	}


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
				// If the maximum is zero or the current value exceeds it, the bar is shown full.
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
					// Ten rage pips, with integer division rounding down: 37 of 100 lights 3 pips
					// and dims the other 7. Since mp never exceeds the maximum here, size never
					// exceeds 10.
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
				// If anger is out of range, the bar keeps its last value.
				if(role.m_anger<=role.m_angerMax && role.m_angerMax != 0)
				{
					m_main_pb_lan.setPercent(role.m_anger,role.m_angerMax);
				}

			}
		}
	}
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
		role = DWGameManager.getInstance().m_role;
		if(role!=null)
		{
			// Each feature icon shows its own image from its unlock level on, and a separate image
			// below that level. Touch is only enabled in the unlocked branches.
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
	public void updateTargetHead(){
		try {
			GameActor target = DWGameManager.getInstance().m_role.m_targetActor;
			if (target == null) {
				m_HeadTarget = null;
			} else {
				// For the same target, only the health bar is refreshed. Returning here skips
				// rebuilding the name, level and animation.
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
			// A target with no animation is treated as no target.
			if (target == null || target.m_anim == null) {
				m_text_checked.setName("");
				m_checked_lv.setName("");
				aBox.setAnimation(null);
				aBox.setTouch(false);
				m_checked_xue.setShow(false);
				m_bacBackground_checked.setShow(false);

			} else {
				m_HeadTarget = target;
				m_checked_lv.setName(Integer.toString(target.m_lv));
				m_checked_lv.resetWideHigh();
				m_text_checked.setName(target.m_name);
				m_text_checked.resetWideHigh();
				m_checked_hp = target.m_hp;
				m_checked_maxHp = target.m_hpMax;

				aBox.setAnimation(target);
				aBox.setTouch(true);
				// Shows the animation's last action, so the animation must have at least one
				// action.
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


	public void updateSkillSet()
	{
		role= DWGameManager.getInstance().m_role;
		m_main_roleskill[0] = role.getShortcutObject(0);
		m_main_roleskill[1] = role.getShortcutObject(1);
		m_main_roleskill[2] = role.getShortcutObject(2);
		m_main_roleskill[3] = role.getShortcutObject(3);
		m_main_roleskill[4] = role.getShortcutObject(4);

		if(UIWindows.getInstance().m_bag != null && UIWindows.getInstance().m_bag.m_shortcut_consume != null)
		{
			// Shortcut slot 4 is cast to Cell for the bag's consumable shortcut, so it must hold a
			// Cell or null.
			UIWindows.getInstance().m_bag.m_shortcut_consume.m_data = (Cell)m_main_roleskill[4];
		}

		m_main_roleskill[5] = role.getShortcutObject(5);
		if(m_main_roleskill != null)
		{
			// Shortcuts map to grids out of order: 0 to grid 2, 1 to 1, 2 to 0, 4 to 3 and 5 to 4.
			// Shortcut 3 is not placed in any grid.
			m_grid_dizi[2].addObject(m_main_roleskill[0]);//0
			m_grid_dizi[1].addObject(m_main_roleskill[1]);//1
			m_grid_dizi[0].addObject(m_main_roleskill[2]);//2
			m_grid_dizi[3].addObject(m_main_roleskill[4]);//x
			m_grid_dizi[4].addObject(m_main_roleskill[5]);//y
			// Grid 4 is emptied when slot 5 has no shortcut.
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
	public void updateExp()
	{
		role = DWGameManager.getInstance().m_role;
		// An experience maximum of zero, or experience above the maximum, shows the bar full.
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


}
