/*
 * Represents a character in the scene. It decodes server messages about the character's looks,
 * stats, team, inventory columns, skills, mail and marriage, and draws the body with separate
 * mount and effect layers. For the controlled role, logic() runs each tick: it updates skill
 * cooldowns, picks targets, walks tile-based A* routes through sceneAutoPathfinding and attacks
 * automatically. useCombatSkill sends each cast to the server and keeps the skill in
 * m_buffer_skill so autoFight can repeat it. Inventory lives in three Cell arrays (bag, equipment,
 * warehouse), selected by column types 0, 1 and 2 through getCells, plus per-key item totals in
 * two hashtables that updataItemCount keeps in step. recvColumnCommand must fill columns and
 * totals before lookups, item changes or shortcut queries use them, and recvSceneAdd must run
 * before recvSceneUpdateFigure because it allocates the animation arrays.
 */
package com.zalvetor.android.game;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.object.Background;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.game.item.ItemEquipment;
import com.zalvetor.android.game.item.MailItem;
import com.zalvetor.android.game.item.Tianming;
import com.zalvetor.android.game.skill.RoleCombatSkill;
import com.zalvetor.android.game.skill.SkillConstants;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.ui.PickItem;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIBag;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.ui.window.UIMail;
import com.zalvetor.android.ui.window.UIMain;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.BinHeapAStar;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Action IDs used here put the direction in the low part: stay uses ACTION_STAND + direct, riding
 * stand uses 8 + direct and death uses 20 + direct. So m_actionIDNow / 4 gives the ACTION_ group
 * constant (0 stand, 2 riding stand, 3 riding move, 5 dead) that the switch statements below test.
 */
public class Role extends GameActor {
	public boolean	m_delete = false;
	
	// 动作
	public static final int	ACTION_STAND		= 0x00;
	public static final int	ACTION_MOVE			= 0x01;
	public static final int	ACTION_STAND_RIDE	= 0x02;
	public static final int	ACTION_MOVE_RIDE	= 0x03;
	public static final int	ACTION_PICK			= 0x04;
	public static final int	ACTION_DEAD			= 0x05;
	public static final int	ACTION_ATTACK1		= 0x06;
	public static final int	ACTION_ATTACK2		= 0x07;
	public static final int	ACTION_ATTACK1_RIDE	= 0x08;
	public static final int	ACTION_ATTACK2_RIDE	= 0x09;
	public static final int	ACTION_HEAD			= 0x0A;
	
	// 动画
	public static final int	ANIM_RIDE			= 0x00;
	/**
	 * Slot indices into m_anims: slot 0 feeds the separate m_ride actor, slots 1 to 4 are drawn by
	 * drawAnimations, and slots 5 and 6 feed m_effect1 and m_effect2 in the scene handlers.
	 */
	public static final int	ANIM_LOWER			= 0x01;
	public static final int	ANIM_UPPER			= 0x02;
	public static final int	ANIM_HEAD			= 0x03;
	public static final int	ANIM_WEAPON			= 0x04;
	public static final int	ANIM_EFFECT1			= 0x05;
	public static final int	ANIM_EFFECT2			= 0x06;

	/* 类常量属性值 */
	public static final int  ACTOR_STATUS_FREE		= 0x00; ///< 正常	
	/**
	 * Compared against m_status; in this class only the dead value changes behaviour, blocking
	 * movement and skills and letting dealDead act.
	 */
	public static final int  ACTOR_STATUS_DEAD		= 0x20; ///< 死亡

	public static final int TEAMMATE_MAX = 4;

	public int m_keepDay  = 0;	//保持时间
	public long m_exp 		= 0;
	public long m_maxExp 	= 0;
	public int m_anger		= 0; 	//怒气
	public int m_angerMax	= 0;	//怒气最大值
	
	public int m_jinglizhi_zonggong = 0; //总精力值
	public int m_jinglizhi_shengyu = 0; //剩余精力值
	public byte m_vip_lv = 0; //VIP等级
	public String m_appellation = null;
	public byte m_appellation_color = 0;
	
	/**
	 * Squared 360 px radius, compared with squared distances in changeTargetMonsterAuto so no
	 * square root is needed; a monster 300 px away gives 90000, inside 129600.
	 */
	public final static int HOOK_TARGET_RANGE_FIND = 360 * 360;
	
	/**
	 * Squared 180 px radius (32400) used by the normal and PK auto-targeting scans.
	 */
	public final static int TARGET_RANGE_FIND = 180 * 180;
	
	/**
	 * Cap on m_list_chats; once the list holds this many, addToChat drops the oldest entry before
	 * adding.
	 */
	public static int MAXNUM_CHATLIST = 100;
	
	/**
	 * These three are set together by openAutoPathfinding when a skill target is out of range;
	 * autoPathfindingLogic casts m_auto_skill on arrival, and resetAutoPathfinding or
	 * breakAutoAttack clears them.
	 */
	public RoleCombatSkill m_auto_skill 	= null;		// 寻路范围内攻击的技能
	public GameActor m_auto_target 	= null;		// 寻路范围内攻击的目标
	public boolean m_skill_auto 		= false;	// 是否跟随目标进行攻击
	public boolean m_is_autopath  = false;
	/**
	 * 自动走路*********************************************************************************************************************************
	 */
	public Vector<PointF> m_pathfinding_point 	= new Vector<PointF>();		// 自动寻路的地点
	/**
	 * Index into m_pathfinding_point of the waypoint being walked to; pausePathfinding advances it
	 * and sceneAutoPathfinding ends the route once it reaches the point count.
	 */
	public int m_pathfinding_label 			= 0;						// 寻路标签对应的坐标
	public boolean m_pathfinding_pause			= false;					// 是否自动寻路暂停
	public boolean m_pathfinding_start 			= false;					// 自动寻路开关
	/**
	 * Tile indices from BinHeapAStar.findPath, each equal to row * columns + column; null means
	 * the path to the current waypoint has not been computed yet.
	 */
	public int[] m_pathfinding_paths 			= null;						// Astar寻路路径
	/**
	 * Next entry of m_pathfinding_paths to walk toward; clearPathfinding resets it to 1 and
	 * pausePathfinding to 0.
	 */
	public int m_pathfinding_index 				= 0;						// 自动寻路路径下标
	public long m_pathfinding_id 				= 0;						// 任务/NPC ID
	/**
	 * 0 for a single-point walk from doPath(PointF), 1 for a waypoint list from doPath(PointF[]),
	 * which ends by targeting NPC m_pathfinding_id.
	 */
	public byte m_pathfinding_way 				= (byte)0;					// 自动寻路类型
	
	public CopyOnWriteArrayList<Task> m_drama_list 			 		=  new CopyOnWriteArrayList<Task> ();				// 已接(正在执行)任务列表
	public CopyOnWriteArrayList<Task> m_acceptably_list			=  new CopyOnWriteArrayList<Task> ();				// 可接任务列表
	public ArrayList<GameCarbon> m_game_carbon 					=  new ArrayList<GameCarbon> ();					// 副本列表
	/**
	 * Created lazily by getChatItemFitType or addToChat; holds at most MAXNUM_CHATLIST entries in
	 * arrival order.
	 */
	public Vector<ChatItem> m_list_chats;																			// 对话框对象(主聊天对象)
	/**
	 * 主包裹 -- 仓库-- 包裹-- 装饰
	 */
	public Cell [] m_column_warehouse;																		// 仓库列
	/**
	 * Each column is replaced as a whole by recvColumnCommand or recvChangeColumnCellNumbers and
	 * stays null until the first such message; getCells maps type 0 to the bag, 1 to equipment and
	 * 2 to the warehouse.
	 */
	public Cell [] m_column_bag;																			// 包裹列
	public Cell [] m_column_equip;																			// 装备列
	public byte petCellMin;                       //宠物 最小栏位
	public byte petCellMax;                       //宠物 最大栏位
	
	/**
	 * Indices into m_shortcut: slots 0 to 3 hold combat skill ids, slot 4 a consumable item key
	 * and slot 5 a mount item guid written as decimal text.
	 */
	public static final int SHORTCUT_SKILL0 = 	0;
	public static final int SHORTCUT_SKILL1 = 	1;
	public static final int SHORTCUT_SKILL2 = 	2;
	public static final int SHORTCUT_SKILL3 = 	3;
	public static final int SHORTCUT_CONSUME = 	4;
	public static final int SHORTCUT_RIDE 	 = 	5;
	public String [] m_shortcut;																					// 快捷键设置
	/**
	 * 36/3 evaluates to 12 equipment cells; the bag constant below is 36*3 = 108.
	 */
	public static final int NUM_COLUMN_EQUIPMENT = 36/3;																		// 最大装备数量
	
	public static final int NUM_COLUNM_BAG = 36*3;																	// 包裹容量

	/**
	 * Pieces joined by getFigureName into body resource names; STR_PART is indexed by animation
	 * slot minus one.
	 */
	public static final String STR_NAN = "nan_";
	public static final String STR_NV = "nv_";
	public static final String STR_ZHU = "zhu_";																			//角色资源相关
	public static final String [] STR_PART = {"_ku","_yi","_tou"};													//角色资源相关
	
	/**
	 * Filled by initCombatSkill; getCombatSkill, cooldown and updateCombatSkill walk it, and
	 * getCombatSkill throws if it is still null.
	 */
	public CopyOnWriteArrayList<RoleCombatSkill> m_roleCombatSkill;	//角色技能

	public Tianming[] m_tianming_bag;
	public Tianming[] m_tianming_minggewei;
	public int m_tianming_nextNeedLevel;
	public Tianming[] xianshiBag;

	/**
	 * Extra actors drawn under (m_ride) and over (the effects) the body; setAction and nextFrame
	 * pass their calls on to them so their frames stay in step with the role.
	 */
	public Actor m_ride;
	public Actor m_effect1;
	public Actor m_effect2;

	public CopyOnWriteArrayList<MailItem> m_recvMails;

	/**
	 * Last skill started by useCombatSkill; autoFight keeps recasting it against a non-friendly
	 * target until the target is gone.
	 */
	public RoleCombatSkill m_buffer_skill = null;

	// 家族
	public byte m_captain = 0;
	public String m_family_name = null;
	public byte m_position = 0;
	public long m_contribution = 0;

	// 队伍
	public Vector<Role> m_roleTeam = new Vector<Role>();
	/**
	 * -1 before any team message; recvTeamLeaderChange stores the leader id here, or 0 after the
	 * team is disbanded.
	 */
	public long m_leaderID = -1;
	public long m_teamID = 0;
	public int m_grade = 0;
	public int m_teamMemberNum = 0;
	public String m_location = null;
	/**
	 * Set only on team-member copies built by recvTeamLeaderChange, where a zero byte from the
	 * server means online.
	 */
	public boolean m_online = false;
	
	/**
	 * Both constructors set the same boxes: a 19 by 19 collision square around the feet (-9 to 10)
	 * and an 80 by 100 active box rising above the position, whose top (-100) anchors the label
	 * stack in draw.
	 */
	public Role(){	
		m_type = 0;
		m_collideBox[0] = -9;
		m_collideBox[1] = -9;
		m_collideBox[2] = 10;
		m_collideBox[3] = 10;
		m_activeBox[0] = -40;
		m_activeBox[1] = -100;
		m_activeBox[2] = 40;
		m_activeBox[3] = 0;
	}
	
	public Role( Resource res ) {
		super(res);
		m_type = 0;
		m_collideBox[0] = -9;
		m_collideBox[1] = -9;
		m_collideBox[2] = 10;
		m_collideBox[3] = 10;
		m_activeBox[0] = -40;
		m_activeBox[1] = -100;
		m_activeBox[2] = 40;
		m_activeBox[3] = 0;
	}
	// 处理移动相关
	public void updateMove() {
		// Only roles in the stand, move, riding stand and riding move groups run the base movement
		// update, and the local player's own m_role is skipped here.
		switch (m_actionIDNow / 4) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
				if (this != DWGameManager.getInstance().m_role)
					super.updateMove();
				break;
			default :
				break;
		}
	}
	/**
	 * 骑马下动作
	 */
	public static final byte RIDE_DOWN = 0x01;
	public boolean m_isride = false;
	public static final byte RIDE_UP = 0x02;
	
	/**
	 * Builds a new Role that copies the argument's base Actor state, with fresh copies of the box
	 * and parameter arrays. The m_anims array is copied but the Animation objects in it are
	 * shared, and Role fields such as inventory, skills or mount stay at their defaults.
	 */
	public Actor clone( Actor actor )
	{
		Role ca = new Role();
		
		ca.m_scene = actor.m_scene;	
		ca.m_anims = new Animation[actor.m_anims.length];
		System.arraycopy(actor.m_anims, 0, ca.m_anims, 0, actor.m_anims.length);
		ca.m_anim = actor.m_anim;
		
		ca.m_actionIDNow = actor.m_actionIDNow;
		ca.m_actionIDBefore = actor.m_actionIDBefore;
		ca.m_frameId = actor.m_frameId;
		ca.m_frameIndex = actor.m_frameIndex;
		ca.m_frameDuration = actor.m_frameDuration;
		ca.m_actionCycle = actor.m_actionCycle;
		ca.m_actionOver = actor.m_actionOver;

		ca.m_layer = actor.m_layer;
		ca.m_phyLayer = actor.m_phyLayer;
		ca.m_flag = actor.m_flag;
		ca.m_flipX = actor.m_flipX;
		ca.m_flipY = actor.m_flipY;
		ca.m_visible = actor.m_visible;
		ca.m_enabled = actor.m_enabled;
		ca.m_needDraw = actor.m_needDraw;

		ca.m_posX = actor.m_posX;
		ca.m_posY = actor.m_posY;
		ca.m_vX = actor.m_vX;
		ca.m_vY = actor.m_vY;

		ca.m_collideBox = new short[actor.m_collideBox.length];
		System.arraycopy(actor.m_collideBox, 0, ca.m_collideBox, 0, actor.m_collideBox.length);
		
		ca.m_activeBox = new short[actor.m_activeBox.length];
		System.arraycopy(actor.m_activeBox, 0, ca.m_activeBox, 0, actor.m_activeBox.length);

		ca.m_parameters = new short[actor.m_parameters.length];
		System.arraycopy(actor.m_parameters, 0, ca.m_parameters, 0, actor.m_parameters.length);

		return ca;
	}
	
	/**
	 * Passes the action to the mount and both effect actors before the body, so every layer plays
	 * the same action id.
	 */
	public void setAction( int actionIDNext, boolean actionCycle )
	{
		if (m_ride != null)
			m_ride.setAction(actionIDNext, actionCycle);
		if (m_effect1 != null)
			m_effect1.setAction(actionIDNext, actionCycle);
		if (m_effect2 != null)
			m_effect2.setAction(actionIDNext, actionCycle);
		super.setAction(actionIDNext, actionCycle);
	}
	
	/**
	 * Advances the mount and effect frames together with the body's, so the layers never drift
	 * apart.
	 */
	public void nextFrame() {
		if (m_ride != null)
			m_ride.nextFrame();
		if (m_effect1 != null)
			m_effect1.nextFrame();
		if (m_effect2 != null)
			m_effect2.nextFrame();
		super.nextFrame();
	}
	
	public synchronized void updatePos() {
		// bgCollide is skipped while a route is active.
		if(!m_pathfinding_start){
			bgCollide();
		}
		super.updatePos();
		// Only the controlled role is clamped to the background: x stays between -m_collideBox[0]
		// and m_bgWidth - m_collideBox[2], so with the default box a 2000 px wide map allows 9 to
		// 1990.
		if (this == m_scene.m_controlledActor) {
			m_posX = Tools.limit(m_posX, 0 - m_collideBox[0], m_scene.m_bgWidth - m_collideBox[2]);
			m_posY = Tools.limit(m_posY, 0 - m_collideBox[1], m_scene.m_bgHeight - m_collideBox[3]);
		}
	}
	
	/**
	 * Draws only body slots 1 to 4 at the shared frame index; slot 0 and slots 5 and 6 are drawn
	 * through m_ride, m_effect1 and m_effect2 in draw.
	 */
	public void drawAnimations( DWGraphics g, int camX, int camY ) {
		if (m_anims == null || m_anims.length == 0)
			return;
		
		int x = m_posX - camX;
		int y = m_posY - camY;
	
		for (int i = 1; i < m_anims.length; ++i) {
			switch (i) {
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					if (m_anims[i] != null)
						m_anims[i].draw(g, x, y, m_flipX, m_flipY, m_frameIndex);
					break;
				default :
					break;
			}
		}
	}
	
	public void draw( DWGraphics g, int camX, int camY ) {
		// When graphics setting 2 is off, friendly roles other than the controlled one are not
		// drawn at all; setting 1 does the same for non-friendly roles. The controlled role passes
		// both filters.
		try {
			// 设置不显示友方或者不显示敌方
			if( !DWGameManager.getSetting_graphics(2) 
					&& m_scene!=null && checkTargetFriend(m_scene.m_controlledActor) ) {
				if( this != m_scene.m_controlledActor )
					return;
			}
			
			if( !DWGameManager.getSetting_graphics(1) 
					&& m_scene!=null && !checkTargetFriend(m_scene.m_controlledActor) ) {
				if( this != m_scene.m_controlledActor )
					return;
			}
			
			// 坐骑、死亡等动作不绘制阴影
			switch (m_actionIDNow / 4) {
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 10:
				break;
			// Every other group gets a filled ellipse as tall as the collision box and twice as
			// wide, starting at twice its left offset; with the default box that is 38 by 19 px
			// starting 18 px left of the role.
			default:
				g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
				g.setColor(0xaa473b34);
				g.fillArc(m_posX - camX + m_collideBox[0] * 2, m_posY - camY +  m_collideBox[1],
						 (m_collideBox[2] - m_collideBox[0]) * 2, m_collideBox[3] - m_collideBox[1], 0, 360);
				break;
			}
			
			// The mount is drawn first so the body covers it; it takes the body's position and
			// flip on every draw instead of moving on its own.
			if (m_ride != null) {
				m_ride.m_flipX 	= m_flipX;
				m_ride.m_posX 	= m_posX;
				m_ride.m_posY 	= m_posY;
				m_ride.draw(g, camX, camY);
			}
			
			super.draw(g, camX, camY);
			
			// Effects are drawn after the body, so they appear over it.
			if (m_effect1 != null) {
				m_effect1.m_flipX 	= m_flipX;
				m_effect1.m_posX 	= m_posX;
				m_effect1.m_posY 	= m_posY;
				m_effect1.draw(g, camX, camY);
			}
			if (m_effect2 != null) {
				m_effect2.m_flipX 	= m_flipX;
				m_effect2.m_posX 	= m_posX;
				m_effect2.m_posY 	= m_posY;
				m_effect2.draw(g, camX, camY);
			}
		
			// Labels appear for the controlled role, or for every role when graphics setting 4 is
			// on.
			if (m_scene!=null && this==m_scene.m_controlledActor
				|| DWGameManager.getSetting_graphics(4)) {
				int tempX = 0;
				int tempY = 0;
				int tempForm = 0;
				int baseY = 0;
				// Riding groups start the label stack 80 px above the active box top, the others
				// 30 px.
				switch (m_actionIDNow / 4) {
				case 2:
				case 3:
				case 8:
				case 9:
					baseY = 80;
					break;
				default:
					baseY = 30;
					break;
				}

				// tempForm starts at half the name width and grows by each icon width plus 1, so
				// icons line up leftward from the name; a 60 px name and a 16 px faction icon give
				// 30 + 17 = 47 px left of the name centre.
				if (m_name != null) {
					tempForm = (int)DWFont.getDefaultFont().stringWidth(m_name) >> 1;
					tempX = m_posX - camX;
					tempY = m_posY - camY + m_activeBox[1];
					g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
					// Name colour: red when bit 0 of m_actor_flag is set, white for friends of the
					// controlled role, orange otherwise.
					if ((m_actor_flag & 0x1) != 0){
						g.drawShadowString(m_name, 0xFF000000, 0xFFFF0000, tempX, tempY - baseY, 33);
					}else if (checkTargetFriend(m_scene.m_controlledActor)){ //友方
						g.drawShadowString(m_name, 0xFF000000, 0xFFFFFFFF, tempX, tempY - baseY, 33);
					}else{
						//敌方
						g.drawShadowString(m_name, 0xFF000000, 0xFFFF9900, tempX, tempY - baseY, 33);
					}
				}
				
				// Faction icons exist only for factions 1 and 2, stored at index faction - 1.
				if( m_faction>0 && m_faction<3 
					&& IconManger.m_factionIcon[m_faction-1]!=null ) {
					tempForm += IconManger.m_factionIcon[m_faction-1].getWidth() + 1;
					g.drawBitmap(IconManger.m_factionIcon[m_faction-1], tempX-tempForm, tempY - baseY, 33);
				}
				
				// VIP level n uses icon n - 1, checked against the icon array length.
				if( m_vip_lv>0 && (m_vip_lv-1)<IconManger.m_vipIcon.length
					&& IconManger.m_vipIcon[m_vip_lv-1]!=null ) {
					tempForm += IconManger.m_vipIcon[m_vip_lv-1].getWidth() + 1;
					g.drawBitmap(IconManger.m_vipIcon[m_vip_lv-1], tempX-tempForm, tempY - baseY, 33);
				}
				
				// Each further line (title, family name, pathfinding notice) raises baseY by one
				// font height, stacking the lines upward above the name.
				if( m_appellation != null && !m_appellation.equals("")) {
					baseY += DWFont.getDefaultFont().getHeight();
					int color = UIBag.getQualityColor(m_appellation_color);
					g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
					g.drawShadowString(m_appellation, 0xFF000000 , color, tempX, tempY - baseY, 33);
				}
				if( m_family_name!=null && !m_family_name.equals("") ) {
					baseY += DWFont.getDefaultFont().getHeight();
					g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
					g.drawShadowString(m_family_name, 0xFF000000 , 0xFF7777ff, tempX, tempY - baseY, 33);
				}
				
				// The notice shows while a route is active and not paused between waypoints.
				if( m_pathfinding_start && !m_pathfinding_pause ){
					baseY += DWFont.getDefaultFont().getHeight();
					g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
					g.drawShadowString("自动寻路中.....", 0xFF000000, 0xFFFF0000, tempX, tempY - baseY, 33);
				}
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	//快捷键设置接收
	public void initShortcut( DataInputStream dis ) throws IOException
	{
        // A negative count gives an empty array and the loop reads nothing; otherwise one UTF
        // string per slot follows, in SHORTCUT_ order.
        int size = dis.readByte();
		
		m_shortcut = new String[Math.max(size, 0)];
		
		for( int i=0; i<size; i++ ) 
		{
			m_shortcut[i] = dis.readUTF();
		}
	}
	
	/**
	 * Local change to a shortcut slot. It returns early when shortcuts are not loaded, when both
	 * the new and the old entry are empty, or when the key is unchanged, so the server only hears
	 * about real changes. A null key is sent as an empty string, and the main window's skill set
	 * is refreshed afterwards. index must lie within m_shortcut.
	 */
	public void setShortcut(String key,int index ){
		if( m_shortcut==null || ((key==null||key.length()==0)&&(m_shortcut[index]==null||m_shortcut[index].length()==0))
				|| (key!=null&&m_shortcut[index]!=null&&key.equals(m_shortcut[index])))return;
		
		//根据类型决定
		m_shortcut[index]=null;
		m_shortcut[index]=key;
		
		if( key != null ) {
			DWGameManager.getInstance().getSendMessage().sendActiveCombatSkill(key,index);
		}
		else {
			DWGameManager.getInstance().getSendMessage().sendActiveCombatSkill("",index);
		}
		
		if(UIWindows.getMain() != null){
			UIWindows.getMain().updateSkillSet();         
		}
	}
	/**
	 * Applies a server-side shortcut change with the same early-return rules as setShortcut, but
	 * sends nothing back and leaves the UI alone.
	 */
	public void recvSetShortcut(String key,int index )
	{
		if( m_shortcut==null || ((key==null||key.length()==0)&&(m_shortcut[index]==null||m_shortcut[index].length()==0))
				|| (key!=null&&m_shortcut[index]!=null&&key.equals(m_shortcut[index])))return;
		
		//根据类型决定
		m_shortcut[index]=null;
		m_shortcut[index]=key;		
	}	
	
	/**
	 * Resolves a shortcut slot to its current object. Skill slots look the id up in
	 * m_roleCombatSkill. The consumable slot returns a copy of the first bag cell with that key,
	 * carrying the total bag count. The ride slot returns the mount item's clone with both display
	 * flags set. Empty slots, unknown indices and unloaded shortcuts give null.
	 */
	public IShortcutObject getShortcutObject( int index )
	{		
		
		Tools.debugPrintln("getShortcutObject index="+index);
		if( m_shortcut==null ) return null;
		
		
		switch( index ) 
		{
			case SHORTCUT_SKILL0:
			case SHORTCUT_SKILL1:
			case SHORTCUT_SKILL2:
			case SHORTCUT_SKILL3:			
				if( m_shortcut[index]!=null &&m_shortcut[index].length() !=0) {
					return getCombatSkill(m_shortcut[index]);
				}
				break;
			case SHORTCUT_CONSUME:
				//根据类型决定
				if( m_shortcut[index]!=null&&m_shortcut[index].length()!=0) {
					Tools.debugPrintln("m_shortcut[index]="+m_shortcut[index]);
					return getShortCutConsume(m_shortcut[index]);
				}
				break;
			case SHORTCUT_RIDE:
				//根据类型决定
				if( m_shortcut[index]!=null&&m_shortcut[index].length()!=0) {
					Tools.debugPrintln("m_shortcut[index]="+m_shortcut[index]);
					// The ride slot holds the item guid as text; it is turned into a number here
					// and matched against bag and equipment items.
					long guid = Tools.getLong(m_shortcut[index]);
					Item so = getItemByGuidForAllColumn(guid);
					if (so != null) {
						// The two flags are set on the result of Clone(), not on the item found in
						// the column.
						so = so.Clone();
						so.m_dbangding = true;
						so.m_dpinzhi = true;  
					}
					return so;
				}
				
				break;
			default:
				break;
		}
		
		return null;
	}

	//初始化技能接收
	public void initCombatSkill( DataInputStream dis ) throws IOException {
		if( m_roleCombatSkill==null )
		{
			m_roleCombatSkill = new CopyOnWriteArrayList<RoleCombatSkill>();
		}
		m_roleCombatSkill.clear();
		int num = dis.readByte();		
		Tools.debugPrintln("技能列表列表长度 : "+num);
		
		for( int i=0; i<num; i++ ) {	
			RoleCombatSkill roleSkill = new RoleCombatSkill();

			roleSkill.m_id = dis.readUTF();			
			roleSkill.read(dis);	
			Tools.debugPrintln("获得技能"+i+" : "+roleSkill.toString());
			
			m_roleCombatSkill.add(roleSkill);
		}
		Tools.debugPrintln("技能列表列表长度完成！ ");
	}
	
	//更新技能接收
	public void updateCombatSkill( DataInputStream dis ) throws IOException {		
						
		// Updates a known skill in place or appends a new one; the id always comes first, so the
		// rest of the record is consumed either way. m_roleCombatSkill must already exist, since
		// getCombatSkill walks it.
		String id = dis.readUTF();		
		
		RoleCombatSkill roleSkill = getCombatSkill(id);
		if( roleSkill!=null ) {
			roleSkill.read(dis);			
		}
		else {
			roleSkill = new RoleCombatSkill();
			roleSkill.m_id = id;
			roleSkill.read(dis);	
			
			m_roleCombatSkill.add(roleSkill);
		}
	}

	private final String 
	SKILL_HINT_CLIENT = "",
	SKILL_HINT_DISSATISFY = "释放条件不满足",
	SKILL_HINT_GCD = "公共CD冷却中",
	SKILL_HINT_COOLING = "技能冷却中",
	SKILL_HINT_MANA = "法力不足",
	SKILL_HINT_NO_TARGET = "当前无目标",
	SKILL_HINT_INVALID_TARGET = "无效的当前目标",
	SKILL_HINT_DEAD_TARGET = "目标已死亡",
	SKILL_HINT_LIVE_TARGET = "目标未死亡";
	
	public void dispose() {
		
		super.dispose();
	}

	public void destroy() {
		super.destroy();
	}

	//-------------------------------------------------------------
	public void initActor() {

	}

	//货币数量转换出来
	public static short[] getMoney(long money) {
		// Splits a copper total into gold, silver and copper at 1 gold = 100 silver = 10000
		// copper, so 1234567 gives {123, 45, 67}; the gold part fits the short only up to 32767.
		short[] ret = new short[3];
		ret[2] = getMoneyGameCopper(money);
		ret[1] = getMoneyGameSilver(money);
		ret[0] = getMoneyGameGold(money);
		return ret;
	}

	//获取货币游戏中的金币
	public final static short getMoneyGameGold(long money) {
		return (short) (money / 10000);
	}

	//获取货币游戏中的银币
	public final static short getMoneyGameSilver(long money) {
		return (short) ((money % 10000) / 100);
	}

	//获取货币游戏中的铜币
	public final static short getMoneyGameCopper(long money) {
		return (short) (money % 100);
	}

	/**
	 * Reverse of getMoney(long): {123, 45, 67} becomes 123*10000 + 45*100 + 67 = 1234567, with the
	 * products computed in int before being added to the long.
	 */
	public static long getMoney(short[] money) {
		long temp = 0;
		temp += money[0] * 10000;
		temp += money[1] * 100;
		temp += money[2];
		return temp;
	}

	public void recvDrive( DataInputStream dis ) throws IOException {
		Tools.debugPrintln("接收到服务器数据 ：接收到骑乘信息");
		
		// The leading short is read and discarded; only a non-empty error text reaches the system
		// info area.
		dis.readShort();
		String errorInfo = dis.readUTF();
		
		if( !errorInfo.equals("") ){
			DWGameManager.getInstance().addSystemInfo(1, errorInfo );
		}
	}

	public static final byte CURRENCY_TYPE_GOLD 	= 0x00;  ///<金币

	public static final byte CURRENCY_TYPE_JINGHUN 	= 0x01;  ///<精魂

	public static final byte CURRENCY_TYPE_RMB 		= 0x02;  ///<真实货币（元宝，钻石，魔晶）

	public static final byte CURRENCY_TYPE_ZHANGONG = 0x03;  ///<战功

	public static final byte CURRENCY_TYPE_BANGGONG = 0x04;  ///<帮贡

	public static final byte CURRENCY_TYPE_XIUWEI 	= 0x05;  ///<修为：游戏中的虚拟货币
	
	public static final byte CURRENCY_TYPE_RONGYU 	= 0x06;  ///<荣誉：游戏中的荣誉
	
	public long m_gold 			= 0;  //金币
	public long m_zhangong 		= 0; //战功
	public long m_rmb 			= 0;  //充值货币
	public long m_banggong 		= 0; //帮贡
	public long m_xiuwei 		= 0;  //修为
	public long m_jinghun 		= 0; //精魂
	public long m_rongyu 		= 0;  //荣誉
	
	/**
	 * Slot 0 counts every chat message and slot type + 1 counts that type, so message types run
	 * from -1 to 7.
	 */
	public int[] m_chats_add 			= new int[9];  ///<新收到的聊天信息数量
	public int[] m_chats_delete 		= new int[9];	///<被移除的聊天信息数量
	public boolean m_is_update_chat 	= false;
	
	/**
	 * Zeroes both counter arrays in place.
	 */
	public void resetChatsUpdateNum() {
		if (m_chats_add != null) {
			int[] chats = m_chats_add;
			for( int i=0; i<chats.length; i++ ) {
				chats[i] = 0;
			}
		}
		if(m_chats_delete != null){
			int[] chats = m_chats_delete;
			for( int i=0; i<chats.length; i++ ) {
				chats[i] = 0;
			}
		}
	}

	/**
	 * 根据类型得到聊天信息
	 * @param type 类型
	 * @return 聊天列表
	 */
	public final ChatItem[] getChatItemFitType( byte type ) {
		// Type -1 selects every message; any other value selects messages with that m_type. When
		// nothing matches the result is null rather than an empty array, so callers must check for
		// null.
		ChatItem[] items = null;
		if( m_list_chats==null ) m_list_chats = new Vector<ChatItem>();
		int size = m_list_chats.size();
		if( size!=0 ) {
			ArrayList<ChatItem> findItems = new ArrayList<ChatItem>();

			for( int i=0; i<size; i++ ) {
				ChatItem item = m_list_chats.elementAt(i);
				if( type==-1 || type==item.m_type ) {
					findItems.add(item);
				}
			}
			size = findItems.size();
			if( size>0 ) {
				items = new ChatItem[size];
				for( int i=0; i<size; i++ ) {
					items[i] = findItems.get(i);
				}
			}
		}
		return items;
	}
	
	/**
	 * Messages of types 5, 6, 2 and 1 are dropped when system settings 1, 2, 4 and 8 are off,
	 * before any counter is touched.
	 */
	public void addToChat( ChatItem item ) {
		if( this.m_list_chats==null ) this.m_list_chats = new Vector<ChatItem>();
		// 按系统设置屏蔽对应类型的聊天
		if( (item.m_type==5 && !DWGameManager.getSetting_system(1))
			|| (item.m_type==6 && !DWGameManager.getSetting_system(2))
			|| (item.m_type==2 && !DWGameManager.getSetting_system(4))
			|| (item.m_type==1 && !DWGameManager.getSetting_system(8))) {
			Tools.debugPrintln("聊天类型"+item.m_type+"被屏蔽此聊天信息不接收!");
			
			return;

		}
		Tools.debugPrintln("addToChat : "+item.m_type);
		
	
		Vector<ChatItem> vector = m_list_chats;

		// At the cap the oldest message is removed and counted in m_chats_delete the same way
		// additions are counted; removing a type 3 message bumps slots 4 and 0.
		if (vector.size() == MAXNUM_CHATLIST) {
			ChatItem ci = vector.get(0);
			m_chats_delete[ci.m_type + 1]++;
			if(ci.m_type != -1)
				m_chats_delete[0]++;
			vector.removeElementAt(0);
		}

		m_chats_add[item.m_type + 1]++;
		if(item.m_type != -1)
			m_chats_add[0]++;
	
		
		// Tells readers that new chat arrived; nothing in this class clears it.
		m_is_update_chat = true;
        vector.addElement(item);
	}	

	/**
	 * Per-tick update. Only the controlled role runs cooldowns, the cast countdown, target loss
	 * and selection, the route step, arrival checks and auto attack, in that order. Target
	 * selection comes before the attack so autoFight sees the newly chosen target, and
	 * sceneAutoPathfinding moves the role before autoPathfindingLogic tests for arrival.
	 */
	public void logic() {
		if( this == m_scene.m_controlledActor) {
			// 更新技能CD		
			cooldown();
			castingTimeTick();
			
			dealTargetActorFar();
			
			if( UIHook.s_autoHook ) {
				changeTargetMonsterAuto();
			}
			else {
				// PK scene mode 2 targets the nearest player of another vocation instead of
				// monsters and NPCs.
				if (DWGameManager.getInstance().m_scene_pk == 2) {
					changeTargetActorAutoForPK();
				}else{
					changeTargetActorAuto();
				}
			}
			
			sceneAutoPathfinding();
			
			// 自动寻路的逻辑
			autoPathfindingLogic();
			
			if( UIHook.s_autoHook ) {			
				autoHookFight();
			}
			else {
				autoFight();
			}
		} 
		
		super.logic();
		
		// After a non-looping attack (groups 6 to 9) finishes, the role goes back to standing in
		// its current direction.
		switch (m_actionIDNow / 4) {
		case 6:
		case 7:
		case 8:
		case 9:
			if (!m_actionCycle & m_actionOver)
				stay(m_direct);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs while a skill-driven walk is active and stops it when the player's target no longer
	 * matches the walk target. Without a skill, arriving within 32 px (squared 1024) targets the
	 * actor and, for types 1 and 3, requests its NPC list. With a skill, arriving within 32 px or
	 * within skill range stops the walk, targets the actor and casts if allowed. Offsets of 20 and
	 * 25 px give 400 + 625 = 1025, still outside.
	 */
	private void autoPathfindingLogic(){
		if( m_skill_auto ) {
			Role player = DWGameManager.getInstance().m_role;
			if( m_auto_target==null||player.m_targetActor==null
				||!player.m_targetActor.equals(m_auto_target)) {
				Tools.debugPrintln("目标被移除,自动寻路结束!");
				resetAutoPathfinding();	
				stay(m_direct);
				return;
			}
			
			if( m_auto_skill==null ) {	
				if((m_posX - m_auto_target.m_posX) * (m_posX - m_auto_target.m_posX) + (m_posY - m_auto_target.m_posY) * (m_posY - m_auto_target.m_posY) < (32 * 32)){					
					if(m_auto_target.m_type == 3|| m_auto_target.m_type == 1){
						m_scene.setTargetActor(m_auto_target);
						DWGameManager.getInstance().getSendMessage().sendNPCList(m_auto_target.m_gameId);
					}
					resetAutoPathfinding();
					stay(m_direct);
				}
			}
			else {							
				if( (m_posX - m_auto_target.m_posX) * (m_posX - m_auto_target.m_posX) + (m_posY - m_auto_target.m_posY) * (m_posY - m_auto_target.m_posY) < (32 * 32)
					|| player.checkTargetDistance(m_auto_skill, m_auto_target) ){ 
					stay(m_direct);
					m_scene.setTargetActor(m_auto_target);
					if( player.canUseCombatSkill(m_auto_skill, m_auto_target) ) {
						player.useCombatSkill(m_auto_skill);
					}					
					resetAutoPathfinding();
				}
			}
				
		}
	}
	
	/**
	 * Drops the target once it is farther than one screen width, compared squared; with an 800 px
	 * screen anything beyond 640000 is released. The check is skipped while a route is active, so
	 * a distant walk target is kept.
	 */
	public void dealTargetActorFar(){
		if( m_targetActor!=null&&!m_pathfinding_start ) {
			
			if((m_targetActor.m_posX - m_posX) * (m_targetActor.m_posX - m_posX) 
				+ ((m_targetActor.m_posY - m_posY) * (m_targetActor.m_posY - m_posY))
				> DWGameManager.Screen_Width*DWGameManager.Screen_Width){
				m_scene.setTargetActor(null);
			}
		}
	}
	
	/**
	 * Only when there is no target: picks the nearest living, enabled Role within 180 px that is
	 * not the controlled role and has a different m_vocation. The scene target is set even when
	 * nothing qualifies, which makes it null.
	 */
	public void changeTargetActorAutoForPK(){
		//自动切换目标
		if( m_targetActor==null ) {
			GameActor nearOtherCamp = null;
			int minValue = TARGET_RANGE_FIND;
				
			for (int i = 0; i < m_scene.m_drawList.size(); i++)
			{
				if (m_scene.m_drawList.get(i) instanceof Role)
				{
					Role role = (Role)m_scene.m_drawList.get(i);
					
					// 不能为死亡状态并且开启了
					if( !role.isDead() && role.m_enabled && role.m_gameId!=m_scene.m_controlledActor.m_gameId  && role.m_vocation != m_scene.m_controlledActor.m_vocation) {
						int tempVlaue = (role.m_posX - m_posX) * (role.m_posX - m_posX) + (role.m_posY - m_posY) * (role.m_posY - m_posY);
						if (tempVlaue < minValue) {
							minValue = tempVlaue;
							nearOtherCamp = role;
						}
					}
				}
			}
			m_scene.setTargetActor(nearOtherCamp);
		}
	}
	/**
	 * When no route is active and the target is empty or of type 1, picks the nearest living,
	 * enabled actor of type 1, 2 or 3 within 180 px, but only while the role is in groups 0 to 4.
	 * An existing type 1 target can therefore be replaced by a nearer actor, or by null when none
	 * is in range.
	 */
	public void changeTargetActorAuto(){
		//自动切换目标
		if( !m_pathfinding_start && (m_targetActor==null||m_targetActor.m_type==1) ) {
			switch (m_actionIDNow / 4) {
				case 0 :
				case 1 :
				case 2 :
				case 3 :
				case 4 :
					GameActor nearMonster = null;
					int minValue = TARGET_RANGE_FIND;
						
					for (int i = 0; i < m_scene.m_drawList.size(); i++)
					{
						if (m_scene.m_drawList.get(i) instanceof GameActor)
						{
							GameActor monster = (GameActor)m_scene.m_drawList.get(i);
							
							// 不能为死亡状态并且开启了
							if( !monster.isDead() && monster.m_enabled &&
								(monster.m_type==2||monster.m_type==3||monster.m_type==1) ) {
								
								int tempVlaue = (monster.m_posX - m_posX) * (monster.m_posX - m_posX) + (monster.m_posY - m_posY) * (monster.m_posY - m_posY);
								if (tempVlaue < minValue) {
									minValue = tempVlaue;
									nearMonster = monster;
								}
							}
								
						}
					}
						
					m_scene.setTargetActor(nearMonster);
					break;
				default :
					break;
			}
		}
	}
	
	/**
	 * Hook-mode targeting measures from the hook centre when the hook window exists, otherwise
	 * from the role, and considers only living, enabled type 2 actors within 360 px. If none is
	 * found and checkPosXY reports the role outside the hook area, the role walks back to the hook
	 * centre through doPath.
	 */
	public void changeTargetMonsterAuto(){
		//自动切换目标
		if( !m_pathfinding_start && (m_targetActor==null||m_targetActor.m_type!=2) ) {
			GameActor nearMonster = null;
			int minValue = HOOK_TARGET_RANGE_FIND;
			int posX = m_posX;
			int posY = m_posY;
			if(UIWindows.getInstance().m_hook != null){
				posX = UIWindows.getInstance().m_hook.m_posx;
				posY = UIWindows.getInstance().m_hook.m_posy;
			}
			for (int i = 0; i < m_scene.m_drawList.size(); i++)
			{
				if (m_scene.m_drawList.get(i) instanceof GameActor)
				{
					GameActor monster = (GameActor)m_scene.m_drawList.get(i);	
					// 怪物不能为死亡状态并且开启了
					if( !monster.isDead() && monster.m_enabled && monster.m_type==2 ) {					
						int tempVlaue = (monster.m_posX - posX) * (monster.m_posX - posX) + (monster.m_posY - posY) * (monster.m_posY - posY);
						if (tempVlaue < minValue) {
							minValue = tempVlaue;
							nearMonster = monster;
						}
					}
				}
			}

			m_scene.setTargetActor(nearMonster);
			if(nearMonster == null && UIWindows.getInstance().m_hook != null && !UIWindows.getInstance().m_hook.checkPosXY(m_posX, m_posY)){
				PointF point = new PointF(posX, posY);
				doPath(point);		
			}
		}
	}
	
	/**
	 * Only the controlled role is ever blocked: while dead, while bit value 2 of m_action is set,
	 * or while its current skill is active in step 1. Other roles always get true.
	 */
	public boolean canMove(){
		boolean result = true;
		
		if( this == m_scene.m_controlledActor) {
			if(m_status == ACTOR_STATUS_DEAD ){
				result = false;
			}
			else if((m_action & 2) != 0) {
				result = false;
			}
			else if(m_curCombatSkill!=null&&m_curCombatSkill.isActive()) {			
				switch (m_curCombatSkill.getCurStep()) {
					case 1:
						result = false;
						break;
					default:
						break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * On foot the base move chooses the action. While riding, the sine of the heading (vY /
	 * velocity) and the sign of vX pick one of eight direction codes, which map to riding move
	 * actions 12 to 15 with m_flipX for mirroring. For example, vY = 0 and vX > 0 lies within
	 * sin(±pi/8), about ±0.38, giving direct 0 and action 12. If no branch matches, the action is
	 * left unchanged.
	 */
	public synchronized void move( float vX, float vY, float velocity )
	{
		if (!canMove())return;
		if(m_isride){
			int moveAction = 12;
			int direct = -1;
			double tan = vY/velocity;
			if(tan >= Math.sin(-Math.PI/8) && tan <= Math.sin(Math.PI/8) && vX > 0 ){
				direct = 0;
			}else if(tan >= Math.sin(Math.PI/8) && tan <= Math.sin(3*Math.PI/8) && vX > 0 ){
				direct = 5;
			}
			else if(tan >= Math.sin(3*Math.PI/8)){
				direct = 1;
			}
			else if( tan >= Math.sin(7*Math.PI/8) && tan <= Math.sin(5*Math.PI/8) && vX <0 ){
				direct = 6;
			}
			else if( tan >= Math.sin(-7*Math.PI/8) 
					 && tan <= Math.sin(7*Math.PI/8) && vX < 0){
				direct = 2;
			}
			else if( tan >= Math.sin(-5*Math.PI/8) &&
					 tan <= Math.sin(-7*Math.PI/8) && vX < 0){
				direct = 7;
			}else if(  tan <= Math.sin(-5*Math.PI/8)){
				direct = 3;
			}
			else if( tan >= Math.sin(-3*Math.PI/8) &&
					 tan <= Math.sin(-Math.PI/8) && vX > 0){
				direct = 8;
			}
			switch(direct){
				case 0:
					m_flipX=false;
					setAction( moveAction + direct , vX, vY, true,false);
				break;
				case 1:
					if( vX<0 ) 
						m_flipX=true;
					setAction( moveAction + direct , vX, vY, true,false);
				break;
				case 2:
					m_flipX=false;
					setAction( moveAction + direct , vX, vY, true,false);
				break;
				case 3:
					if( vX<0 ) 
						m_flipX=true;
					setAction( moveAction + direct , vX, vY, true,false);
				break;
				case 5:
					m_flipX=false;
					setAction( 12, vX, vY, true,false);
				break;
				case 6:
					m_flipX=false;
					setAction( 14 , vX, vY, true,false);
				break;
				case 7:
					m_flipX=true;
					setAction( 12, vX, vY, true,false);
				break;
				case 8:
					m_flipX=false;
					setAction( 12, vX, vY, true,false);
				break;
				default:break;
			}
		}else{
			super.move(vX, vY, velocity);
		}
		
		// Moving the controlled role interrupts channelling and any NPC interaction, and removes
		// the cast bar.
		if( this == m_scene.m_controlledActor) {
			if( m_isCasting ) {// 施法中,移动则打断施法
				m_isCasting = false;
				stopCasting();
				stopCastingDescription();
			}
			if (m_scene.m_interact_start)// 和npc交互中角色移动
			{
				m_scene.endNPCInteract();
				stopCasting();
				stopCastingDescription();
			}
		}
	}
	
	/**
	 * Riding stand actions are direct + 8 and foot stand actions direct + 0, both looping with
	 * zero velocity.
	 */
	public synchronized void stay( int direct ) {
		if(m_isride){
			setAction(direct + 8,0, 0,true,false);
		}else{
			setAction(ACTION_STAND + direct,0, 0,true,false);
		}
	}
	/**
	 * m_castingTime keeps the total while m_castingTimeCounter drops by one per logic tick in
	 * castingTimeTick.
	 */
	public int m_castingTime			= 0;
	public int m_castingTimeCounter	= 0;
	public String m_castingContent		= null;
	public String m_castingContentArray	= null;
	public boolean m_isCasting			= false;
	
	public void startCasting( int time ) {
		m_castingTimeCounter 	= time;
		m_castingTime 			= time;		
		
	}
	public void stopCasting() {
		m_castingTime 			= 0;
		m_castingTimeCounter 	= 0;
	}

	/**
	 * The bar total is m_castingTime * 10, so startCasting must run first or the bar gets 0.
	 */
	public void startCastingDescription( String content) {
		UIWindows.getInstance().m_main.setBarTotal(content,m_castingTime*10);
	}
	public void stopCastingDescription() {
		UIWindows.getInstance().m_main.removeBar();
	}

	//自动挂机攻击
	public void autoHookFight() {
		// While hooking, attacks any non-friendly target with the vocation's general skill from
		// SkillConstants.ID_GENERAL_SKILL; m_vocation must be a valid index into that array.
		if( m_targetActor!=null && !checkTargetFriend(m_targetActor) ) {
			RoleCombatSkill skill = getCombatSkill(SkillConstants.ID_GENERAL_SKILL[m_vocation]);
			if( skill==null ) {
				Tools.debugPrintln("自动挂机缺少技能");
				return;
			}
			
			if( canUseCombatSkill(skill, m_targetActor) ) {
				useCombatSkill(skill);
			}
		}
	}
	
	//普通攻击
	public void autoFight() {

		RoleCombatSkill skill;
		// Recasts the remembered skill; if it can't be used and no route is active, it falls back
		// to the general skill. canUseCombatSkill may itself start a walk toward an out-of-range
		// target, and that walk then blocks the fallback.
		if( m_buffer_skill!=null && m_targetActor!=null && !checkTargetFriend(m_targetActor)) {
			skill = m_buffer_skill;
			if(canUseCombatSkill(skill, m_targetActor)) {
				useCombatSkill(skill);
			}
			else  if(!m_pathfinding_start){
				skill = getCombatSkill(SkillConstants.ID_GENERAL_SKILL[m_vocation]);		
				if( skill!=null && canUseCombatSkill(skill, m_targetActor) ) {
					useCombatSkill(skill);
				}
			}			
			
		}
		
		// Losing the target forgets the remembered skill, so repeated attacks stop.
		if( m_targetActor==null ) {
			m_buffer_skill = null;
		}
	}
	
	//学习技能--推荐技能
	public void learnCombatSkill( RoleCombatSkill skill ) {
		// Only asks the server to teach the skill when m_xiuwei covers m_need_sp; nothing changes
		// locally.
		if( m_xiuwei >= skill.m_need_sp )
		{
			DWGameManager.getInstance().getSendMessage().sendLearnCombatSkill(skill.m_id);
		}
	}
	
	/**
	 * Starts a skill locally and tells the server. Types 0 and 3 are sent as immediate casts and
	 * activated at step 1. Type 2 is sent as a channel, activated at step 0, and starts the cast
	 * timer and bar. Without a target the caster targets itself. The use time is stamped for the
	 * cooldown test in canUseCombatSkill, and the skill is remembered for autoFight.
	 */
	public void useCombatSkill( RoleCombatSkill skill ) {
		if( skill != null ) {
			if( m_curCombatSkill!=null ) {// 点击技能则打断当前技能状态
				m_curCombatSkill.deactive();
			}
			m_curCombatSkill = skill;
			m_curCombatSkill.deactive();
			synPosition();
			
			Tools.debugPrintln("施放技能: "+skill.m_name);
			
			switch( skill.m_type ) {
			case 0:
			case 3:// 即时技能
				//发送
				skill.setCaster(this);
				if (m_targetActor != null) {
					changeDirectToTarget(m_targetActor);
					skill.setTarget(m_targetActor);
					DWGameManager.getInstance().getSendMessage().sendCastSkill(skill.m_id,m_targetActor.m_gameId);
				}
				else {
					skill.setTarget(this);
					DWGameManager.getInstance().getSendMessage().sendCastSkill(skill.m_id,m_gameId);
				}
				skill.active(1);
				
				break;
			case 2: // 持续施法
				//发送
				skill.setCaster(this);
				if (m_targetActor != null) {
					changeDirectToTarget(m_targetActor);
					skill.setTarget(m_targetActor);
					DWGameManager.getInstance().getSendMessage().sendSingSkill(skill.m_id,m_targetActor.m_gameId);
				} 
				else {
					skill.setTarget(this);
					DWGameManager.getInstance().getSendMessage().sendSingSkill(skill.m_id,m_gameId);
				}	
				skill.active(0);
				
				m_isCasting = true;
				startCasting( ((RoleCombatSkill)m_curCombatSkill).m_castingTime );
				startCastingDescription(((RoleCombatSkill)m_curCombatSkill).m_name);
            	m_castingTimeCounter 	= ((RoleCombatSkill)m_curCombatSkill).m_castingTime;
            	m_castingTime 			= ((RoleCombatSkill)m_curCombatSkill).m_castingTime;
				break;
			default:
				break;
			}
			skill.m_lastUsedTime= System.currentTimeMillis();
			initAutoAttack(skill);
		}
	}
	
	/**
	 * Checks run in order, each failure posting its own system message: cast ban (bit value 8 of
	 * m_action), another skill still active, then cooldown (m_cd seconds since the last use, so
	 * m_cd 3 needs 3000 ms), then mana and target. Type 1 skills and a dead caster fail without a
	 * message.
	 */
	public boolean canUseCombatSkill(RoleCombatSkill skill,GameActor target){
		boolean result = false;
		if( skill!=null && skill.m_type!=1 
				&& m_status!= ACTOR_STATUS_DEAD ){
			if ((this.m_action & 8) != 0) {
				DWGameManager.getInstance().addSystemInfo(0, "你处于禁止施法中" );
			}
			else if(m_curCombatSkill!=null&&m_curCombatSkill.isActive()){
				DWGameManager.getInstance().addSystemInfo(0, "你正在施法" );
			}
			else if(System.currentTimeMillis()-skill.m_lastUsedTime<skill.m_cd*1000L){	
				DWGameManager.getInstance().addSystemInfo(0, "技能正在冷却中" );
			}
			else if( m_mp>=skill.m_consumption && checkTarget(skill, target) ){
				result =  true;
			}
		}
		
		return result;
	}
	
	//判断技能目标是否合法
	public boolean checkTarget(RoleCombatSkill skill,GameActor target) {
		boolean ret = true;
		
		if (target == null){
			
			switch(skill.m_targetType){
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 9:
				case 10:
				case 11:
					break;
				default:
					ret = false;
					break;
			}	
			
			return ret;
		}
		
		if((target.m_actor_flag & 1)==0) {
			switch(skill.m_targetType){
		    	case 0:
		    	case 7:
		    		// Types 0 and 7 reject dead targets; type 15 below instead requires a dead
		    		// one.
		    		if( target.m_status==ACTOR_STATUS_DEAD ){
		    			m_scene.addMessage("目标已死亡", 0xFFFF0000, 0xFF000000);
		    			return false;
		    		}
		    		break;
		    	case 2:
		    	case 3:
		    	case 4:
		    	case 5:
		    	case 6:
		    	case 9:
		    	case 10:
		    	case 11:
		    		// 无需检测距离
		    		return ret;
		    	case 13:
		    	case 14:
		    		break;
		    	case 15:
		    		if( target.m_status!=ACTOR_STATUS_DEAD ){
		    			m_scene.addMessage("目标未死亡", 0xFFFF0000, 0xFF000000);
		    			return false;
		    		}
		    		break;
		    	default:
		    		return false;
			}
			
		}
		else {
			switch( skill.m_targetType ){
		    	case 1:
	    		case 8:
	    		case 12:
	    			if( target.isDead() ){
	    				m_scene.addMessage("目标已死亡", 0xFFFF0000, 0xFF000000);
	    				return false;
	    			}
	    			break;
	    		case 2:
	    		case 3:
	    		case 4:
	    		case 5:
	    		case 6:
	    		case 9:
	    		case 10:
	    		case 11:
	    			// 无需检测距离
	    			return ret;
	    		case 13:
	    		case 14:
	    			break;
	    		default:
	    			return false;
			}
		}
		
		if( !checkTargetDistance(skill, target) ){
			ret = false;			
		}
		
		return ret;
	}
	
	/**
	 * A range of 0 means unlimited. Otherwise the squared distance is compared with (range +
	 * target.m_underAttack_range) squared; range 100 and a radius of 20 give 14400. An
	 * out-of-range target starts a walk toward it unless this skill already drives the current
	 * walk, so repeated checks don't restart the route.
	 */
	private boolean checkTargetDistance(RoleCombatSkill skill,GameActor target){
		boolean result = true;
		
		if( skill.m_range!=0
			&&((m_posX - target.m_posX) * (m_posX - target.m_posX) + 
					(m_posY - target.m_posY) * (m_posY - target.m_posY) 
					>(skill.m_range+target.m_underAttack_range)*(skill.m_range+target.m_underAttack_range))){
			if(!skill.equals(m_auto_skill))
				openAutoPathfinding(skill,target);	
			result =  false;
		}
		
		return result;
	}
	
	/**
	 * Walks to the target's position at this moment and records the skill and target so
	 * autoPathfindingLogic casts on arrival; if the target moves later, the destination is not
	 * updated.
	 */
	private void openAutoPathfinding( RoleCombatSkill skill,GameActor target ){
		doPath( new PointF(target.m_posX, target.m_posY) );		
		m_auto_skill = skill;//超出技能范围时寻路到目标身边
		m_auto_target = target;
		m_skill_auto = true;
	}
	
	//收到组队变更信息
	public void recvTeamLeaderChange( DataInputStream dis ) throws IOException {
		// Team message, always applied to the local player's m_roleTeam whichever Role receives
		// it. Types 1, 3 and 5 rebuild the team from team id, leader id, count and members; 2
		// disbands; 4 marks a member offline; 6 removes a member, or the whole list when it is the
		// local player; 7 changes the leader. The team panel is refreshed afterwards.
		Tools.debugPrintln("325: 队伍变更指令");
		
		byte type = dis.readByte();
		Tools.debugPrintln("队伍变更类型： "+type);
		Vector<Role> teamVector = DWGameManager.getInstance().m_role.m_roleTeam;
		switch (type) {
		case 1:
			/* 队伍编号 , 队长编号*/
			teamVector.removeAllElements();
			Role teamrole = null;
			DWGameManager.getInstance().m_role.m_teamID = dis.readLong();
			DWGameManager.getInstance().m_role.m_leaderID = dis.readLong();
			int memberNum = dis.readInt(); //队员数量	
			 
			Tools.debugPrintln("队员数量"+memberNum);
			for (int i = 0; i < memberNum; i++) {
				teamrole = new Role();
				teamrole.m_gameId = dis.readLong();//ID	
				Tools.debugPrintln("队员id"+teamrole.m_gameId);
				// A zero byte means online; only online members carry name, sex, grade and
				// vocation, so offline entries keep default values.
				teamrole.m_online = dis.readByte() == 0; //是否在线
				Tools.debugPrintln("是否在线"+teamrole.m_online);
				if (teamrole.m_online) {
					teamrole.m_name = dis.readUTF();//名字
					teamrole.m_sex = dis.readByte(); //性别
					teamrole.m_grade = dis.readInt();//等级
					Tools.debugPrintln("队员名字："+teamrole.m_name);
					Tools.debugPrintln("等级："+teamrole.m_grade);
					Tools.debugPrintln("性别："+teamrole.m_sex);		
					teamrole.m_vocation = dis.readByte();//职业
				}
				teamVector.addElement(teamrole);
				teamrole = null;
			}
			break;
		case 2: // 解散队伍,清空数据		
			DWGameManager.getInstance().m_role.m_teamID = 0;
			DWGameManager.getInstance().m_role.m_leaderID = 0;
			teamVector.removeAllElements();
			break;

		case 3:
			teamVector.removeAllElements();
			teamrole = null;	
			DWGameManager.getInstance().m_role.m_teamID = dis.readLong();
			DWGameManager.getInstance().m_role.m_leaderID = dis.readLong();
			memberNum = dis.readInt(); //队员数量				
			Tools.debugPrintln("队员数量"+memberNum);
			for (int i = 0; i < memberNum; i++) {
				teamrole = new Role();
				teamrole.m_gameId = dis.readLong();
				Tools.debugPrintln("队员id"+teamrole.m_gameId);
				teamrole.m_online = dis.readByte() == 0; //是否在线
				Tools.debugPrintln("是否在线"+teamrole.m_online);
				if (teamrole.m_online) {
					teamrole.m_name = dis.readUTF();
					teamrole.m_sex = dis.readByte();
					teamrole.m_grade = dis.readInt();
					Tools.debugPrintln("队员名字："+teamrole.m_name);
					Tools.debugPrintln("等级："+teamrole.m_grade);
					Tools.debugPrintln("性别："+teamrole.m_sex);	
					teamrole.m_vocation = dis.readByte();
				} 
				teamVector.addElement(teamrole);
				teamrole = null;
			}
			break;
		case 4://队员下线	
			long targetID = dis.readLong();
			if( teamVector != null ) {
				int size = teamVector.size();
				for(int i=0; i<size; i++) {
					Role temp = teamVector.elementAt(i);
					if(temp.m_gameId == targetID) {
						temp.m_online = false;
					}
				}	
			}
			break;
		case 5:
			teamVector.removeAllElements();
			teamrole = null;
			DWGameManager.getInstance().m_role.m_teamID = dis.readLong();
			DWGameManager.getInstance().m_role.m_leaderID = dis.readLong();
			memberNum = dis.readInt(); //队员数量				
			Tools.debugPrintln("队员数量"+memberNum);
			for (int i = 0; i < memberNum; i++) {
				teamrole = new Role();
				teamrole.m_gameId = dis.readLong();
				Tools.debugPrintln("队员id"+teamrole.m_gameId);
				teamrole.m_online = dis.readByte() == 0; //是否在线
				Tools.debugPrintln("是否在线"+teamrole.m_online);
				if (teamrole.m_online) {
					teamrole.m_name = dis.readUTF();
					teamrole.m_sex = dis.readByte();
					teamrole.m_grade = dis.readInt();
					Tools.debugPrintln("队员名字："+teamrole.m_name);
					Tools.debugPrintln("等级："+teamrole.m_grade);
					Tools.debugPrintln("性别："+teamrole.m_sex);	
					teamrole.m_vocation = dis.readByte();
				} 
				teamVector.addElement(teamrole);
				teamrole = null;
			}
			break;
		case 6:
			long id = dis.readLong();
			if(id == DWGameManager.getInstance().m_role.m_gameId){
				teamVector.removeAllElements();
			}else{
				for(int i = 0;i < teamVector.size();i++){
					long tempId = teamVector.elementAt(i).m_gameId;
					if( id == tempId){
						teamVector.removeElementAt(i);
					}
				}
			}
			
			break;
		case 7:
			DWGameManager.getInstance().m_role.m_leaderID = dis.readLong();
			break;
		default:
			break;
		}
		
		if( UIWindows.getMain()!=null ) {
			UIWindows.getMain().updateTeam();
		}
	}

	/**
	 * Counts the cast timer down by one per logic tick and stops at 0.
	 */
	public void castingTimeTick() {
		if( m_castingTimeCounter>0 )
			m_castingTimeCounter--;
		
	}

	//  各种容器接口
	public Item getItemByGuidForAllColumn(long guid) {
		// Searches the bag (column 0) and then equipment (column 1) for the guid; setting i to 2
		// ends the outer loop after the first match. Guids of 0 or less return null, and both
		// columns must already be received, since a null column throws.
		Item item = null;

		if (guid > 0) {

			Cell[] cells;
			//遍历主背包容器和穿戴容器
			for (int i = 0; i <= 1; i++) {
				cells = getCells(i);
				for (Cell cell : cells) {
					if (cell.m_item != null && cell.m_item.m_guid == guid) {
						item = cell.m_item;
						i = 2;
						break;
					}
				}
			}

		}
		return item;
	}
	/**
	 * Returns the first bag cell whose item key equals key, or null; the bag column must exist.
	 */
	public Cell getCellByKeyForRoleBagColumn(String key){
		Cell cell_temp = null;
		
		Cell[] cells;
		//遍历主背包
		cells = getCells(0);
		for(Cell cell_item : cells){	
			if(cell_item.m_item != null && cell_item.m_item.m_key.equals(key)){
				cell_temp = cell_item;
				break;
			}
		}
		return cell_temp;
	}
	
	/**
	 * 根据guid，去获取快捷栏坐骑对象
	 * @param guid
	 * @return
	 */
	public Cell getShortCutItemRide(String guid) {
		// Builds a throwaway cell holding a bare ItemEquipment with only its guid set; a
		// non-numeric guid throws NumberFormatException.
		Cell reCell = null;
		if (guid != null && !guid.equals("")) {
			reCell = new Cell();
			ItemEquipment rideItem = new ItemEquipment();
			rideItem.m_guid = Long.parseLong(guid);
			reCell.m_item = rideItem;
		}
		return reCell;
	}

	/**
	 * 快捷栏_消耗品获取---
	 * @param key
	 * @return
	 */
	public Cell getShortCutConsume(String key) {
		// Returns a cloned copy of the first bag cell for the key, with m_num replaced by the
		// bag-wide total from m_bag_itemscount; stacks of 20 and 5 show 25.
		Cell reCell = null;
		
		if (key!=null) {
			
			reCell = getCellByKeyForRoleBagColumn(key);
			if(reCell != null){
				reCell = reCell.Clone();
				int number = getItemCountManager((byte) 0, key);
				reCell.m_item.m_num = number;
			}
			
		}
		
		return reCell;
	}
	
	/**
	 * Display names indexed by m_sex, m_vocation and race; index 0 is the none or unrestricted
	 * entry.
	 */
	public static final String [] ROLE_SEX_LIST = {"无","男","女"};

	public static final String [] ROLE_VOCATION_LIST = {"不限制","剑客","武者","道士"};
	
	public static final String [] ROLE_RACE_LIST = {"无","仙","妖","人","鬼"};
	
	/**
	 * Linear search by id, returning the first match or null.
	 */
	public RoleCombatSkill getCombatSkill( String id ) {
		for( int i=0; i<m_roleCombatSkill.size(); i++ ) {
			RoleCombatSkill skill = m_roleCombatSkill.get(i);
			if( skill!=null && skill.m_id.equals(id) )
				return skill;
		}
		return null;
	}
	
	
	/**
	 * Ends a skill-driven walk together with its route, unlike breakAutoAttack, which also clears
	 * m_buffer_skill but leaves the route running.
	 */
	private void resetAutoPathfinding(){
		m_auto_skill = null;
		m_auto_target = null;
		m_skill_auto = false;
		clearPathfinding();
	}
	
	//取消自动执行攻击或者逻辑
	public void breakAutoAttack(){		
		m_auto_skill = null;
		m_auto_target = null;
		m_skill_auto = false;
				
		clearAutoAttack();
		Tools.debugPrintln("breakAutoAttack()");
	}

	public long m_spouseID = 0;//角色的配偶ID
	public String m_spouseName = "";//角色的配偶名字
	public byte m_marriage_lv = 0;		//!<夫妻友好度等级
	public long m_marriage_exp = 0;		//!<夫妻友好度经验
	public long m_marriage_maxExp = 0;	//!<夫妻友好度最大经验
	public byte m_marriage_yuanbao = 0;	//!<元宝加成
	public byte m_marriage_jinbi = 0;	//!<金币加成
	public boolean m_marriage_transfer = false;	//!<是否享受传送
	public long m_marriage_CD = 0;		//!<夫妻传送CD剩余时间
	public long m_marriage_CDStar = 0;		//!<夫妻传送CD开始时间(秒)
	//更新CD
	public void cooldown() {		
		if( m_roleCombatSkill!=null ) {
			for( int i=0; i<m_roleCombatSkill.size(); i++ ) {
				RoleCombatSkill skill = m_roleCombatSkill.get(i);
				if( skill!=null ) {
					skill.cooldown();
				}
			}
		}		
	}
	
	/**
	 * Acts only on a dead status. The controlled role drops casting and its target and plays death
	 * action 20 + direction once. Other roles switch only after their queued flex positions are
	 * used up and they have stopped, so a remote death plays where the role ends up.
	 */
	public void dealDead(){
		if(m_status != ACTOR_STATUS_DEAD)return;
		
		super.dealDead();
		if(m_gameId == m_scene.m_controlledActor.m_gameId){
			stopCasting();
			stopCastingDescription();
			m_isCasting = false;
			m_scene.setTargetActor(null);	
			setAction(m_direct + 20, 0, 0, false, false);	
		}
		else if(m_flexBuffer.isEmpty() && m_vX == 0 && m_vY == 0){
			setAction(m_direct + 20, false,false);
		}
	}
	
	public boolean isDead(){
		if(this.m_status == ACTOR_STATUS_DEAD){
			return true;
		}
		else{
			return false;
		}
	} 

	public void initAutoAttack( RoleCombatSkill skill){
		m_buffer_skill = skill;
	}
	
	public void clearAutoAttack(){
		m_buffer_skill = null;
	}
	
	/**
	 * Bounds-checked cell lookup that returns null for an unknown column type, a missing column or
	 * an out-of-range index; the receive handlers use it to skip bad positions.
	 */
	private Cell getCellAt( int columnType, int index ){
		if( columnType<0 || columnType>=COLUMN_MAX_SIZE.length ) return null;
		Cell[] cells = getCells(columnType);
		if( cells==null || index<0 || index>=cells.length ) return null;
		return cells[index];
	}

	/**
	 * Column type 0 is the bag, 1 equipment and 2 the warehouse; any other value throws
	 * IllegalArgumentException, and the result is null until that column is received.
	 */
	public Cell [] getCells( int columnType ){
		Cell [] cells ;
		
		switch( columnType ){
			case 0	:	cells = m_column_bag; 		break;//道具背包容器
			case 1	:	cells = m_column_equip; 	break;//装备容器	
			case 2	:	cells = m_column_warehouse; break;//仓库容器
			default :
				throw new IllegalArgumentException("无此类型 " + columnType);
			
		} 		
		 
		return cells;
	}
	//购买时的单价 （针对可以购买的道具）
	public int m_bag_unitPrice = 10;
	
	//快速点击骑乘
	public void oneKeyUseRide(ItemEquipment rideItemArg){
		// Toggles the mount. Dismounting only sends the request and stands. Mounting sends the
		// request and at once builds the local player's mount: slot 0 gets a type 2 head for
		// /anim/<first anim url>.anim, the animation is loaded from the dynamic resource set when
		// the slot check asks for it, and a new m_ride actor replaces the disposed old one. These
		// changes go to the global m_role, while stay runs on this role.
		ItemEquipment rideItem = rideItemArg;	
		if (rideItem != null ) {
			if( m_isride ) {
				byte aim = RIDE_DOWN;
				Tools.debugPrintln("下坐骑");
				//发给服务器
				DWGameManager.getInstance().getSendMessage().sendRideStart(aim, rideItem.m_guid);
				stay(m_direct);
			} else {
				byte aim = RIDE_UP;
				Tools.debugPrintln("上坐骑");
				//发给服务器
				DWGameManager.getInstance().getSendMessage().sendRideStart(aim, rideItem.m_guid);
				
				Role role = DWGameManager.getInstance().m_role;
				int resType = 2;
				ResHead reshead =new ResHead(resType,
						new StringBuffer().append("/anim/").append(rideItem.m_anim_url[0]).append(".anim").toString(),1);
				
				/*		动态加载		*/
				role.m_refsResHead[0] = reshead;
				if( role.m_anims[0]==null
					|| !role.m_anims[0].m_resHead.equals(role.m_anims[0].m_refsResHead[0]) ) {
					role.m_anims[0] = (Animation)ResourceManager.getInstance().loadResource(
							DWGameManager.getInstance().m_resourceDynamic, role.m_refsResHead[0]);
				}
				role.m_isride = true;
				if( role.m_ride != null ) role.m_ride.dispose();
		        role.m_ride = null;
				role.m_ride = new Actor(role.m_anims[0]);
				stay(m_direct);
			}
		}
		
	}
	
	/**
	 * Shows a non-empty error text from the mount reply; the flag byte is only logged.
	 */
	public void recvRideIsStart( DataInputStream dis ) throws IOException {
		
		byte flag = dis.readByte();
		String errorInfo = dis.readUTF();
		
		Tools.debugPrintln(flag+"   :1 下坐骑 2上坐骑 :"+errorInfo);
		if( errorInfo !=null && !errorInfo.equals("") )
			DWGameManager.getInstance().addSystemInfo(2,errorInfo);
	}
	
	//角色死亡对话框相关
	
	private String[] m_dead_popups = null;//角色死亡显示相关

	private int[] m_dead_instruct = null;//死亡指令
	
	//拾取物品
	public CopyOnWriteArrayList<PickItem> m_pick_items = new CopyOnWriteArrayList<PickItem>();
	
	/**
	 * Any key input cancels repeated attacks and the current route.
	 */
	public void keyAnyStopOther(){
		clearAutoAttack();
		clearPathfinding();
	}

	//接收死亡弹出菜单
	public void recvDeadPopups( DataInputStream dis ) throws IOException {
		// Reads size pairs of menu label and instruction code into two parallel arrays with
		// matching indices; the menu is shown only when at least one entry arrived.
		int size = dis.readInt();
		m_dead_popups = null;
		ArrayList<String> popups = new ArrayList<String>();
		ArrayList<Integer> instructs = new ArrayList<Integer>();
		for( int i=0; i<size; i++ ) {
			String popup = dis.readUTF();
			int instruct = dis.readInt();
			popups.add(popup);
			instructs.add(instruct);
			Tools.debugPrintln("m_dead_popups["+i+"] = "+popup);
			Tools.debugPrintln("m_dead_instruct["+i+"] = "+instruct);
		}
		m_dead_popups = popups.toArray(new String[popups.size()]);
		m_dead_instruct = new int[instructs.size()];
		for( int i=0; i<m_dead_instruct.length; i++ ) {
			m_dead_instruct[i] = instructs.get(i);
		}
		if( size>0 ) {
			showDeadDialogMenu();
		}
	}

	public void showDeadDialogMenu(){
	}

	public void recvReviveConfirmation( DataInputStream dis ) throws IOException {
	}

	//同意他人复活
	public void recvReviveAgree( DataInputStream dis ) throws IOException {
		// Status 1 carries the new HP after the message text; other statuses carry only the text,
		// which is logged.
		short status = dis.readShort();
		String msg = dis.readUTF();
		if( status==1 ) {
			DWGameManager.getInstance().m_role.m_hp = dis.readInt();
			if( UIWindows.getMain()!=null ) {
				UIWindows.getMain().updateMyHead();
			}
		}
		else {
			Tools.debugPrintln("同意他人复活失败!"+msg);
		}
	}

	//原地复活
	public void recvRevivePos( DataInputStream dis ) throws IOException {
		// Same layout and handling as recvReviveAgree.
		short status = dis.readShort();
		String msg = dis.readUTF();
		if( status==1 ) {
			DWGameManager.getInstance().m_role.m_hp = dis.readInt();
			if( UIWindows.getMain()!=null ) {
				UIWindows.getMain().updateMyHead();
			}
		}
		else {
			Tools.debugPrintln("原地复活失败!"+msg);
		}
	}

	public void recvUpdateJob( DataInputStream dis ) throws IOException {
		byte job = dis.readByte();
		Tools.debugPrintln("更新玩家职业 : "+job);
		m_vocation = job;
	}

	public void recvUpdateMaxJQ( DataInputStream dis ) throws IOException {
		// The new maximum is a single byte, stored in m_mpMax.
		byte maxJQ = dis.readByte();
		Tools.debugPrintln("更新剑客最大剑气"+maxJQ);
		m_mpMax = maxJQ;
	}

	//场景内自动寻路
	public void sceneAutoPathfinding(){
		// One step per logic tick. Past the last waypoint the route ends and a gateway is looked
		// for. Otherwise the A* path to the current waypoint is computed lazily on the tile grid,
		// and the role does not move on that tick. Once the role is within a tile of the waypoint
		// on both axes, the arrival rules for m_pathfinding_way apply. In between, the role steps
		// toward the centre of the next path tile.
		if( !m_pathfinding_start || m_pathfinding_pause ) return;
		DWGameManager.getInstance();
		if( m_pathfinding_label>=m_pathfinding_point.size() ) {
			clearPathfinding();
			stay(m_direct);
			findGateway();
			return;
		}
		Background background = m_scene.m_bg;
		PointF info = m_pathfinding_point.get(m_pathfinding_label);
		int x = (int)info.x;
		int y = (int)info.y;
		if( m_pathfinding_paths==null ) {
			int start = BinHeapAStar.convertXYtoPoint(DWGameManager.getInstance().m_role.m_posX,
					DWGameManager.getInstance().m_role.m_posY, background.m_tileW, background.m_tileH, background.m_columns);
			int end = BinHeapAStar.convertXYtoPoint(x, y, background.m_tileW, background.m_tileH, background.m_columns);
			m_pathfinding_paths = BinHeapAStar.findPath(background.getPhyData(), background.m_columns, background.m_rows, start, end);
			Tools.debugPrintln("第"+m_pathfinding_label+"次寻路 : "+x+" : "+y);
			// An unreachable waypoint ends both the route and any skill-driven walk.
			if( m_pathfinding_paths==null ) {
				Tools.debugPrintln("无法到达当前点!"+background.m_resHead.m_url);
				clearPathfinding();
				resetAutoPathfinding();
			}
			else {
				Tools.debugPrintln("寻路长度 : "+m_pathfinding_paths.length);
			}
		}
		else if( Math.abs(m_posX - x)<background.m_tileW && Math.abs(m_posY - y)<background.m_tileH ) {
			// 到达当前寻路点
			if( m_pathfinding_way==0 ) {
				// Single-point walks end at the waypoint and then check for a gateway under the
				// role.
				clearPathfinding();
				stay(m_direct);
				findGateway();
			}
			else if( m_pathfinding_way==1 ) {
				// The last waypoint of a multi-point walk targets NPC m_pathfinding_id and
				// requests its NPC list for types 1 and 3. Earlier waypoints advance the label,
				// pause and check for a gateway.
				if( m_pathfinding_label==m_pathfinding_point.size()-1 ) {
					Npc npc = m_scene.getNPCByID(m_pathfinding_id);
					Tools.debugPrintln("任务寻路结束 搜索ID : "+m_pathfinding_id+" : "+npc);
					if( npc!=null ) {
						m_scene.setTargetActor(npc);
						if( npc.m_type==1 || npc.m_type==3 ) {
							DWGameManager.getInstance().getSendMessage().sendNPCList(npc.m_gameId);
						}
						stay(m_direct);
					}
					clearPathfinding();
				}
				else {
					pausePathfinding();
					findGateway();
				}
			}
		}
		else if( m_pathfinding_index>=m_pathfinding_paths.length ) {
			Tools.debugPrintln("自动走路中越界 : "+m_pathfinding_paths.length+" : "+m_pathfinding_index);
			clearPathfinding();
			stay(m_direct);
		}
		else {
			// Path entries are tile indices: index % columns gives the column and index / columns
			// the row, and the role aims at the tile centre. With 32 px tiles and 100 columns,
			// entry 205 is column 5, row 2, at (176, 80).
			int targetX = m_pathfinding_paths[m_pathfinding_index] % background.m_columns * background.m_tileW + (background.m_tileW>>1);
			int targetY = m_pathfinding_paths[m_pathfinding_index] / background.m_columns * background.m_tileH + (background.m_tileH>>1);
			int dValueX = targetX - m_posX;
			int dValueY = targetY - m_posY;
			// Within one pixel of the node the role stops and the next node is taken.
			if( Math.abs(dValueX)<=1 && Math.abs(dValueY)<=1 ) {
				m_vX = 0;
				m_vY = 0;
				m_pathfinding_index++;
			}
			else {
				// The step points at the node with length m_velocity, each axis cut to the
				// remaining distance; velocity 4 and an offset of (30, 40) give a 50 px hypotenuse
				// and a step of (2.4, 3.2).
				float hypotenuse = (float)Math.sqrt(dValueX*dValueX + dValueY*dValueY);
				float vx = dValueX*m_velocity/hypotenuse;
				float vy = dValueY*m_velocity/hypotenuse;
				if( Math.abs(dValueX)<=Math.abs(vx) ) {
					vx = dValueX;
				}
				if( Math.abs(dValueY)<=Math.abs(vy) ) {
					vy = dValueY;
				}
				move(vx, vy, Math.min(m_velocity, hypotenuse));
				// The node counts as reached once the remaining offset is within the step plus a
				// quarter tile on each axis, using the tile width for both axes; with 32 px tiles
				// that margin is 8 px.
				if( Math.abs(dValueX)<=Math.abs(vx)+(background.m_tileW>>2)
					&& Math.abs(dValueY)<=Math.abs(vy)+(background.m_tileW>>2) ) {
					m_pathfinding_index++;
				}
			}
		}
	}

	//检测是否到达传送点
	public void findGateway(){
		// Shows a confirmation box for each type 4 NPC that collides with the controlled role.
		// Choice 1 sends a change request for that NPC, choice 2 only closes the box, and both
		// remove it.
		Hashtable<Long, GameActor> actorsHT = m_scene.m_dynamicActors;
		Object[] actors = actorsHT.values().toArray();
		for( Object o : actors ) {
			final GameActor actor = (GameActor)o;
			if( actor!=null && actor instanceof Npc && actor.m_type==4
				&& actor.collide(m_scene.m_controlledActor, true) ) {
				m_is_autopath = true;
				stay(m_direct);
				final DWMessageBox messageBox = new DWMessageBox("", "确认去"+actor.m_name+"?");
				messageBox.addListener(new DWListener() {
					public void OnDoubleClick() {
					}

					public void OnClick() {
						if( 1==messageBox.getResult() ) {
							DWGameManager.getInstance().getSendMessage().sendChange(actor.m_gameId);
							DWControlsManager.getInstance().removeControl(messageBox);
						}
						else if( 2==messageBox.getResult() ) {
							DWControlsManager.getInstance().removeControl(messageBox);
						}
					}
				});
				DWControlsManager.getInstance().addControl(messageBox);
			}
		}
	}

	/**
	 * Resets the whole route. The path index restarts at 1 here but at 0 in pausePathfinding,
	 * m_pathfinding_point becomes null until the next doPath, and m_pathfinding_way is left as it
	 * was.
	 */
	public void clearPathfinding(){
		m_pathfinding_point = null;
		m_pathfinding_label = 0;
		m_pathfinding_pause = false;
		m_pathfinding_start = false;
		m_pathfinding_paths = null;
		m_pathfinding_index = 1;
		m_pathfinding_id = 0;
	}

	/**
	 * Moves on to the next waypoint but stays paused, so sceneAutoPathfinding does nothing until
	 * m_pathfinding_pause becomes false again (doPath sets it); the path is recomputed on resume.
	 */
	public void pausePathfinding(){
		m_pathfinding_label++;
		m_pathfinding_index = 0;
		m_pathfinding_paths = null;
		m_pathfinding_pause = true;
		stay(m_direct);
	}

	//寻路到单个地点
	public void doPath( PointF point ){
		// Replaces any route with a single destination (way 0).
		clearPathfinding();
		m_pathfinding_point = new Vector<PointF>();
		m_pathfinding_point.add(point);
		m_pathfinding_way = 0;
		m_pathfinding_start = true;
		m_pathfinding_pause = false;
	}

	//按多个地点依次寻路
	public void doPath( PointF[] points ){
		// Starts a multi-point route (way 1) without calling clearPathfinding, so the label, index
		// and computed path keep their old values. A null array gives an empty list, which ends
		// the route on the next tick.
		m_pathfinding_point = new Vector<PointF>();
		if( points!=null ) {
			for( int i=0; i<points.length; i++ ) {
				PointF point = points[i];
				m_pathfinding_point.add(point);
			}
		}
		m_pathfinding_way = 1;
		m_pathfinding_start = true;
		m_pathfinding_pause = false;
	}
	
	/**
	 * Only the item's icon goes into the pickup notification list; null items are ignored.
	 */
	public void addToPickItem(Item object)
	{
		if( object != null )
			Tools.debugPrintln("object name=" + object.m_name);
		else
			Tools.debugPrintln("object = NULL");
		
		if( object == null )
			return;

		PickItem pickItem = new PickItem();
		pickItem.m_bitmap = object.m_icon;
		m_pick_items.add(pickItem);
	}


	
	public int tianmingweiNum = 7;
	public int[] m_tianming_shengJBMoney = new int[5];

	/**
	 * Adds item.m_num, which may be a negative change, to the per-key total for the bag (type 0)
	 * or the warehouse (type 2); only item types 2, 3 and 4 are counted. A total of 0 or less
	 * removes the key. In the bag with isShortCut set, it also clears the mount shortcut when the
	 * guid matches, or the consumable shortcut when the key matches. For example, 5 potions and a
	 * change of -5 leave 0 and empty slot 4.
	 */
	public void updataItemCount(byte type,Item item,boolean isShortCut)
	{
		if(item == null)return;
		if(!(item.m_type == 2||
				item.m_type == 3||
				item.m_type == 4))return;
		int num = item.m_num;
		switch( type )
		{
			case 0 :
			{
				String key_url = item.m_key;
					
				if( m_bag_itemscount.containsKey(key_url)){
					Integer key_temp = m_bag_itemscount.get(key_url);
					num += key_temp;
				}
				if(num > 0){
					m_bag_itemscount.put(key_url,num);
				}else{
					m_bag_itemscount.remove(key_url);

					if(isShortCut && m_shortcut != null){ 
						if(m_shortcut[5] != null && m_shortcut[5].equals(String.valueOf(item.m_guid))){
							setShortcut(null, 5);
						} else if(m_shortcut[4] != null && m_shortcut[4].equals(key_url)){
							setShortcut(null, 4);
						}
					}
				}
				// The shortcut bars get the new total whenever shortcut handling is requested.
				if(isShortCut)
					updataShortcutBar(key_url);
				break;
			}
			case 2 :
			{
				String key_url = item.m_key;
				if( m_warehouse_itemscount.containsKey(key_url)){
					Integer key_temp = m_warehouse_itemscount.get(key_url);
					num += key_temp;
				}
				if(num > 0){
					m_warehouse_itemscount.put(key_url,num);
				}else{
					m_warehouse_itemscount.remove(key_url);
				}
				
				break;
			}
			default:
				break;
		}
	}
	
	//--------数量统一管理-----------
	public Hashtable<String,Integer> m_bag_itemscount;

	/**
	 * Per-key item totals for the bag and the warehouse; recvColumnCommand creates them, and
	 * getItemCountManager throws if they are still null.
	 */
	public Hashtable<String,Integer> m_warehouse_itemscount;
	
	//更新快捷栏列表
	public void updataShortcutBar(String key){
		// Pushes the new bag total for key into the bag window's consumable shortcut and into the
		// main window's slot 3 grid when they show that item; a total of 0 or less empties both.
		UIBag uiBag = UIWindows.getInstance().m_bag;
		if(uiBag!=null && uiBag.m_shortcut_consume!=null
				&& uiBag.m_shortcut_consume.m_data!=null
				&& uiBag.m_shortcut_consume.m_data instanceof Cell){
			int num = getItemCountManager((byte) 0,key);

			Cell uiCell = (Cell)uiBag.m_shortcut_consume.m_data;
			if(uiCell.m_item!=null
					&& uiCell.m_item.m_key.equals(key)){
				if(num <= 0)
					uiBag.m_shortcut_consume.m_data = null;
				else
					uiCell.m_item.m_num = num;

				UIMain uiMain = UIWindows.getInstance().m_main;
				if(uiMain!=null && uiMain.m_grid_dizi[3]!=null
							&& uiMain.m_grid_dizi[3].m_data!=null
							&& uiMain.m_grid_dizi[3].m_data instanceof Cell
							&& uiMain.m_main_roleskill[SHORTCUT_CONSUME]!=null
							&& uiMain.m_main_roleskill[SHORTCUT_CONSUME] instanceof Cell){
						if(num <= 0){
							uiMain.m_main_roleskill[SHORTCUT_CONSUME] = null;
							uiMain.m_grid_dizi[3].m_data = null;
						}else{
							Cell uicell_main = (Cell)uiMain.m_main_roleskill[SHORTCUT_CONSUME];
							if(uicell_main.m_item!=null)
								uicell_main.m_item.m_num = num;
							uiMain.m_grid_dizi[3].m_data = uicell_main;
							
						}
				}
			}
		}

	}
	// 接收背包栏数目
	public void recvColumnCommand(DataInputStream dis) throws IOException{
		// Rebuilds one column. The message gives the visible cell count, kept in COLUMN_MAX_SIZE,
		// and the open cell count, which sizes the new array, followed by item_num pairs of index
		// and item. Totals are reset first. Shortcut clearing in updataItemCount is enabled only
		// on the first bag load, when the total map is still null. Items outside the open range
		// still count but are not placed.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1006);
		
		byte type = dis.readByte(); //栏位类型
		Tools.debugPrintln("recvColumnCommand type="+type);
		// An unknown type is thrown as IOException before anything further is read.
		if( type<0 || type>=COLUMN_MAX_SIZE.length ) {
			throw new IOException("无此类型 " + type);
		}
		/* 可见栏位数，已开启栏位数 */

		short maxColumnNum = dis.readShort();
		short nowColumnNum = dis.readShort();
		Tools.debugPrintln("maxColumnNum="+maxColumnNum+";nowColumnNum="+nowColumnNum);
		COLUMN_MAX_SIZE[type] = maxColumnNum;
		int cellsSize = nowColumnNum;
		boolean isShortCut = true;
		if( type == 0 ) {
			
			if(m_bag_itemscount == null)		
				m_bag_itemscount = new Hashtable<String, Integer>();
			else{
				m_bag_itemscount.clear();
				
				isShortCut = false;
			}
		} else if(type == 2){
			if(m_warehouse_itemscount == null)		
				m_warehouse_itemscount = new Hashtable<String, Integer>();
			else
				m_warehouse_itemscount.clear();
		}
		
		Cell[] cells = new Cell[Math.max(cellsSize, 0)];
		for( int i=0; i<nowColumnNum; i++ ) {
			cells[i] = new Cell(type,i);
		}
		
		short item_num =0;
		item_num=dis.readShort();
		Tools.debugPrintln("item_num="+item_num);
		for( int i=0; i<item_num; i++ ) {
			int index = dis.readShort();
			Item item = Item.recvItemFormServer( dis );
			updataItemCount(type,item,isShortCut);
			Tools.debugPrintln("index="+index+";item name="+item.m_name);
			if( index>=0 && index<cells.length ) {
				cells[index].setCell(item,type, index);
			}
		}

		// The finished array replaces the column in one assignment, and only the bag refreshes the
		// bag window.
		switch( type ) {
			case 0:
				m_column_bag = null;
				m_column_bag = cells;
				reflashColumnByUI();
				break;
			case 1:
				m_column_equip = null;
				m_column_equip = cells;
				break;
			case 2:
				m_column_warehouse = null;
				m_column_warehouse = cells;
				break;
			default:
				break;
		}
	
		cells = null;
	}
	
	// 交换容器中格子的道具命令
	public void recvExchangeCellCommand( DataInputStream dis ) throws IOException {
		// On success, swaps the items of two cells, possibly across columns, then refreshes
		// whichever of the bag and equipment views were touched; an unknown cell aborts after both
		// positions have been read.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1006);
		byte state = dis.readByte();

		if( state!=0 ) {
			byte start_type = dis.readByte();
			int start_index = dis.readShort();
			byte target_type = dis.readByte();
			int target_index = dis.readShort();
			
			Cell startCell = getCellAt(start_type, start_index);
			Cell targetCell = getCellAt(target_type, target_index);
			if( startCell==null || targetCell==null ) {
				return;
			}
			if(startCell.m_item != null)
			Tools.debugPrintln("操作起始格子道具："+startCell.m_item.m_name);
			if(targetCell.m_item != null)
			Tools.debugPrintln("操作目标格子道具："+targetCell.m_item.m_name);
			Item item = targetCell.m_item;
			targetCell.m_item = startCell.m_item;
			startCell.m_item = item;
			
			if(start_type == 0 || target_type == 0){
				reflashColumnByUI();
			}
			if(start_type == 1 || target_type == 1){
				reflashColumnByEQUIP();
			}
			if( item==null )
				Tools.debugPrintln("目标格子道具为空");
		}
	}
	
	/**
	 * Applies count changes per cell. num is added to the cell's stack, and a clone carrying just
	 * num updates the totals, so they move by the same change. Positive changes show as pickups,
	 * and a stack that drops below 1 empties the cell, as 3 with num -3 does.
	 */
	public void recvChangeCellCommand(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1006);
		byte state = dis.readByte(); //操作状态(0失败)
		if( state!=0 ) {
			byte size = dis.readByte(); //操作格子个数
			boolean isPick = false;  //主包裹刷新标志
			for( int i=0; i<size; i++ ) {
				byte type = dis.readByte();
				int index = dis.readShort();
				int num = dis.readShort();
				
				Cell cell = getCellAt(type, index);
				if( cell!=null && cell.m_item!=null ) {
					cell.m_item.m_num+=num;
					Item it = cell.m_item.Clone();
					it.m_num = num;
					updataItemCount(type , it, true);
					if(num > 0){
						addToPickItem(it);
					}
					
					if( cell.m_item.m_num<1 ) {
						cell.m_item = null;
					}
				} 
				// The bag is refreshed if any entry named it, even when its cell was not found.
				if(type == 0){
					isPick = true;
				}
			}	
			
			if(isPick){		
				//更新主包裹
				reflashColumnByUI();
			}
		} else {
			Tools.debugPrintln("改变格子道具数量失败");
		}
	}
	public void reflashColumnByUI(){
		UIBag uibag = UIWindows.getInstance().m_bag;
		
		if(uibag !=null){	
			uibag.updateWindow(m_column_bag,(byte) 0);
		}
	}
	public void reflashColumnByEQUIP(){
		UIBag uibag = UIWindows.getInstance().m_bag;
		if(uibag !=null){	
			uibag.updateWindow(m_column_equip,(byte) 1);
		}
	}
	
	// 接收装备属性变化
	public void recvChangeEquipInfosCommand( DataInputStream dis ) throws IOException {
		// Finds the item by guid in the bag and then in equipment, and replaces its base and bonus
		// attribute arrays and its combat power. The attribute data is read only when a matching
		// item is found, and the match is cast to ItemEquipment.
		long guid = dis.readLong(); //guid编号
		
		byte attrSize = dis.readByte(); //附加属性数量

		mLoopOut: for(int type = 0; type<=1; type++){
			Cell[] cells = getCells(type);
			for( Cell cell : cells ) {
				if( cell.m_item==null ) continue;
				if( cell.m_item.m_guid==guid ) {

					ItemEquipment equip = (ItemEquipment)cell.m_item;

					equip.m_attrValue = new int[Math.max(attrSize, 0)];
					equip.m_attrAddValue = new int[Math.max(attrSize, 0)];

					for( int i=0; i<attrSize; i++ ) {
						equip.m_attrValue[i] = dis.readInt();
						equip.m_attrAddValue[i] = dis.readInt();
					}
					equip.m_gs = dis.readInt(); // 装备最终战斗力

					break mLoopOut;
				}
			}
		}

	}
		// 接收强化属性
		public void recvChangeEquipStrengthenCommand( DataInputStream dis ) throws IOException {
			// Same guid search as recvChangeEquipInfosCommand; reads the current level, the
			// maximum level and the amount needed for the next enhancement into the matched
			// equipment.
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1006);
			long guid = dis.readLong(); //guid编号
			
			mLoopOut: for(int type = 0; type<=1; type++){
				Cell[] cells = getCells(type);
				for( Cell cell : cells ) {
					if( cell.m_item==null ) continue;
					if( cell.m_item.m_guid==guid ) {
						
						ItemEquipment equip = (ItemEquipment)cell.m_item;
						
						equip.m_strengthenLevel = dis.readShort();
						
						equip.m_maxStrengthenLevel = dis.readShort();
						
						equip.m_nowStrengthenSpiritNeedAmount = dis.readShort();
						
						break mLoopOut;
					}
				}
			}
		}
		
		/**
		 * 接收设置宝石
		 */
		public void recvChangeEquipSetCommand(DataInputStream dis) throws IOException{
			// Same guid search. For each gem slot, a flag byte of 1 is followed by the gem icon id
			// and name, and any other value leaves the slot empty; the small slot icon comes from
			// the slot index and the flag. A size of 0 or less keeps the previous gem arrays.
			long guid = dis.readLong(); //guid编号
			
			mLoopOut: for(int type = 0; type<=1; type++){
				Cell[] cells = getCells(type);
				for( Cell cell : cells ) {
					if( cell.m_item==null ) continue;
					if( cell.m_item.m_guid==guid ) {
						
						ItemEquipment equip = (ItemEquipment)cell.m_item;
						
						byte equipGsize = dis.readByte();
						equip.m_equipGemsSize = equipGsize;
						if (equipGsize>0) {
							equip.m_hasGem   = new byte[equipGsize];
							equip.m_iconidGem = new short[equipGsize];
							equip.m_nameGem  = new String[equipGsize];
							equip.m_GemData  = new String[equipGsize];

							equip.m_gemIcon = new Bitmap[equipGsize];
							equip.m_gemSamllIcon = new Bitmap[equipGsize];
							for (int gemIndex = 0; gemIndex < equipGsize; gemIndex++) {
								byte hasgg = dis.readByte();
								equip.m_hasGem[gemIndex] = hasgg;

								if (hasgg ==1 ) {
									equip.m_iconidGem[gemIndex] = dis.readShort();
									equip.m_nameGem[gemIndex] = dis.readUTF();

									equip.m_GemData[gemIndex] = equip.getGemDatas(gemIndex);
									equip.m_gemIcon[gemIndex] = IconManger.getInstance().getIcon( equip.m_iconidGem[gemIndex] );
								}else{
									equip.m_GemData[gemIndex] = equip.getGemDatas(-1);
								}

								equip.m_gemSamllIcon[gemIndex] = IconManger.getInstance().getEquipGemIcon(gemIndex, hasgg);
							}
						}
						
						break mLoopOut;
					}
				}
			}
		}
		
		/*
		 * 设置绑定状态
		 */
		public void recvChangeEquipBindingCommand( DataInputStream dis) throws IOException{
			// Same guid search; stores the one-byte binding state.
			long guid = dis.readLong(); //guid编号
			
			mLoopOut: for(int type = 0; type<=1; type++){
				Cell[] cells = getCells(type);
				for( Cell cell : cells ) {
					if( cell.m_item==null ) continue;
					if( cell.m_item.m_guid==guid ) {
						
						ItemEquipment equip = (ItemEquipment)cell.m_item;
						
						equip.m_bindingState = dis.readByte();
						
						break mLoopOut;
					}
				}
			}
		}
		/**
		 * 设置当前耐久度
		 */
		public void recvChangeEquipDurableCommand( DataInputStream dis ) throws IOException{
			// Same guid search; stores the current durability.
			long guid = dis.readLong(); //guid编号
			
			mLoopOut: for(int type = 0; type<=1; type++){
				Cell[] cells = getCells(type);
				for( Cell cell : cells ) {
					if( cell.m_item==null ) continue;
					if( cell.m_item.m_guid==guid ) {
						
						ItemEquipment equip = (ItemEquipment)cell.m_item;
						
						equip.m_nowDurable = dis.readShort();
						
						break mLoopOut;
					}
				}
			}
		}
		
		// 接收添加道具命令
		public void recvAddItemCommand(DataInputStream dis) throws IOException{
			// Each entry is read in full before its cell is looked up, so a bad position skips
			// only that entry and the stream stays aligned; the item's count is added to the
			// totals and shown as a pickup.
			int num = dis.readShort();
			boolean isSign = false;      //主包裹刷新标志
			for(int x=0;x<num;x++){
			byte type = dis.readByte(); // 容器类型
			int index = dis.readShort(); // 更新道具的格子号
			
			Item item = Item.recvItemFormServer( dis );
			Cell cell = getCellAt(type, index);
			if( cell==null ) continue;
			updataItemCount(type,item,true);
			addToPickItem(item);//收到拾取
			cell.m_item = item;
			if(type == 0)
				isSign = true;
			}
			if(isSign){
	             reflashColumnByUI();				
			}
		}
		/**
		 * Visible cell counts per column type, shared by all Role instances and set by
		 * recvColumnCommand; its length also bounds the valid column types.
		 */
		public static int[] COLUMN_MAX_SIZE = new int[3];
		/*
		 * 扩充栏位格子的数量
		 */
	    public void recvChangeColumnCellNumbers(DataInputStream dis) throws IOException {
	    	// Grows a column to cells_num, keeping existing cells and adding empty ones at the new
	    	// indices; a smaller count is ignored, so columns never shrink here.
	    	DWGameManager.getInstance().getSendMessage().unlockNetwork(1006);
			byte type = dis.readByte(); //容器类型
			int cells_num = dis.readShort(); // 容器总数量

			if( type<0 || type>=COLUMN_MAX_SIZE.length ) {
				return;
			}
				
			Cell[] old_cell = getCells(type); 
			int old_cell_length = old_cell.length;
			
			if(old_cell_length > cells_num){
				return;
			}

			Cell[] new_cell = new Cell[cells_num];

			for(int index=0;index<cells_num;index++)
			{
				if(index < old_cell_length)
				{
					new_cell[index] = old_cell[index];
					
				}
				else
				{
					new_cell[index] = new Cell(null,type,index);
				}
			}
			
			switch(type){
				case 0	:   m_column_bag = new_cell;reflashColumnByUI(); break;
				case 1	:	m_column_equip = new_cell; break;
				case 2	:   m_column_warehouse = new_cell; break;
				default	:	break;
			}
		}

		/**
		 * Returns the bag (0) or warehouse (2) total for key, or 0 when the key is absent or the
		 * type is anything else.
		 */
		public int getItemCountManager(byte type,String key ){
			int number = 0;
			switch(type){ //通过操作容器做出响应的容器操作

				case 0 		   	  :
					if(m_bag_itemscount.containsKey(key)){
						number = (Integer)m_bag_itemscount.get(key);
					}
					break;
				case 2 	  :
					if(m_warehouse_itemscount.containsKey(key)){
						number = (Integer)m_warehouse_itemscount.get(key);
					}
					break;
				default:
					break;
			}
			return number;
		}
		

		/**
		 * Default body resource base indexed by m_vocation, used by getFigureName when a part url
		 * is empty.
		 */
		public static final String[] STR_FIGURE_DEFAULT = {"figure_error","jianke_1","daoke_1","fashi_1"};

	//接收邮件列表
	public void recvRequestRoleMails( DataInputStream dis ) throws IOException {
		// Replaces the mail list with the received mails, skipping any that UIMail.recvMail
		// returns as null.
		if( m_recvMails==null ) {
			m_recvMails = new CopyOnWriteArrayList<MailItem>();
		}
		else {
			m_recvMails.clear();
		}
		short size = dis.readShort();
		Tools.debugPrintln("recvRequestRoleMails <>>>>>>>>>>>size="+size);
		for( int i=0; i<size; i++ ) {
			MailItem mail = UIMail.recvMail(dis);
			if( mail!=null ) {
				Tools.debugPrintln("i="+i+";mail.title="+mail.m_title+";mail.state="+mail.m_state);
				m_recvMails.add(mail);
			}
		}
		if( m_recvMails!=null ) {
			Tools.debugPrintln("m_recvMils size="+m_recvMails.size());
		}
		Tools.debugPrintln("role name="+m_name);
	}

	//接收精力值
	public void recvActorVim( DataInputStream dis ) throws IOException {
		// Writes the totals to the local player's role whichever Role receives the message, then
		// opens m_fuben with argument 3.
		DWGameManager.getInstance().m_role.m_jinglizhi_zonggong = dis.readInt();
		DWGameManager.getInstance().m_role.m_jinglizhi_shengyu = dis.readInt();
		Tools.debugPrintln("剩余精力值: "+DWGameManager.getInstance().m_role.m_jinglizhi_zonggong);
		Tools.debugPrintln("剩余精力值: "+DWGameManager.getInstance().m_role.m_jinglizhi_shengyu);
		UIWindows.getInstance().m_fuben.open((byte) 3);
	}
	
	/**
	 * Returns true unless dead; when dead it also shows a toast, so calling it doubles as a user
	 * notice.
	 */
	public boolean isAliveStatus(){
		if(m_status != ACTOR_STATUS_DEAD)
			return true;
		else
			DWGameManager.getInstance().showToast("您已经死亡!", 0);
		return false;
	}

	//根据部位拼出角色资源名
	public String getFigureName( int partInx, String url ){
		// Slots 1 to 3 build zhu_ + nan_ or nv_ + base + part suffix, with the base falling back
		// to the vocation default when url is empty; sex 1, vocation 1, slot 2 and no url give
		// zhu_nan_jianke_1_yi. Other slots use url as it is, or null. Vocation 0 gives null for
		// every slot, and any sex other than 1 uses nv_.
		String s = null;
		Tools.debugPrintln("partInx"+partInx+"角色url:"+url);
		if( m_vocation==0 ) {
			Tools.debugPrintln("getFigureName 角色职业错误--角色："+m_name);
			return s;
		}
		StringBuffer buff = new StringBuffer();
		switch( partInx ) {
			case 1:
			case 2:
			case 3:
				String s1 = (url==null || url.length()<1) ? STR_FIGURE_DEFAULT[m_vocation] : url;
				buff.append(STR_ZHU);
				buff.append(m_sex==1 ? STR_NAN : STR_NV);
				buff.append(s1);
				buff.append(STR_PART[partInx-1]);
				break;
			default:
				if( url!=null && url.length()>=1 ) {
					buff.append(url);
					break;
				}
				return s;
		}
		s = buff.toString();
		return s;
	}

	/**
	 * Rewrites urls in place with full resource names, builds a type 2, version 1 head
	 * /anim/<name>.anim for each slot and loads it from resource; empty names leave the slot null.
	 * Slot 3 becomes the current animation, so urls needs at least four entries.
	 */
	public void initRoleAnims( Resource resource, String[] urls ){
		if( urls==null || urls.length<=0 ) return;
		m_anims = new Animation[urls.length];
		m_refsResHead = new ResHead[urls.length];
		for( int i=0; i<urls.length; i++ ) {
			urls[i] = getFigureName(i, urls[i]);
			if( urls[i]!=null && urls[i].length()!=0 && !urls[i].equals("") ) {
				m_refsResHead[i] = new ResHead();
				m_refsResHead[i].m_type = 2;
				m_refsResHead[i].m_url = new StringBuffer().append("/anim/").append(urls[i]).append(".anim").toString();
				m_refsResHead[i].m_version = 1;
				m_anims[i] = (Animation)ResourceManager.getInstance().loadResource(resource, m_refsResHead[i]);
			}
			else {
				m_refsResHead[i] = null;
				m_anims[i] = null;
			}
		}
		m_anim = m_anims[3];
		setActionFrame(2, 0);
	}

	public void recvSceneAdd( DataInputStream dis ) {
		try {
			// Field order must match the server: faction, flag, vocation, sex, name, level,
			// status, action bits, hit radius, HP and MP pairs, anger pair, resource urls, speed,
			// position, action, family, VIP level, title colour and title, then one skipped byte.
			m_faction = dis.readByte();
			m_actor_flag = dis.readByte();
			m_vocation = dis.readByte();
			m_sex = dis.readByte();
			m_name = dis.readUTF();
			m_lv = dis.readShort();
			m_status = dis.readByte();
			m_action = dis.readInt();
			m_underAttack_range = dis.readShort();
			m_hp = dis.readInt();
			m_hpMax = dis.readInt();
			m_mp = dis.readInt();
			m_mpMax = dis.readInt();
			m_anger = dis.readByte();
			m_angerMax = dis.readByte();
			int resCount = dis.readByte();
			// The arrays are allocated only when missing, so later adds reuse them at their first
			// length.
			if( m_refsResHead==null ) {
				m_refsResHead = new ResHead[resCount];
			}
			if( m_anims==null ) {
				m_anims = new Animation[resCount];
			}
			String[] urls = new String[resCount];
			for( int i=0; i<resCount; i++ ) {
				String temp = dis.readUTF();
				if( temp.length()==0 ) {
					temp = null;
				}
				urls[i] = temp;
			}
			int speed = dis.readShort();
			setAttr(6, speed);
			// Speed arrives in tenths, so 35 becomes a velocity of 3.5.
			m_velocity = speed / 10.0F;
			m_posX = dis.readShort();
			m_posY = dis.readShort();
			m_actionIDNow = dis.readShort();
			m_family_name = dis.readUTF();
			m_vip_lv = dis.readByte();
			m_appellation_color = dis.readByte();
			m_appellation = dis.readUTF();
			dis.readByte();
			// Each slot's head is rebuilt, but the animation is reloaded only when the slot is
			// empty or its head differs, so unchanged parts are not loaded again.
			for( int i=0; i<resCount; i++ ) {
				String resName = getFigureName(i, urls[i]);
				if( resName==null ) {
					m_refsResHead[i] = null;
					m_anims[i] = null;
				}
				else {
					int resType = 2;
					String resUrl = new StringBuffer().append("/anim/").append(resName).append(".anim").toString();
					int resVersion = 1;
					ResHead head = new ResHead(resType, resUrl, resVersion);
					m_refsResHead[i] = head;
					if( m_anims[i]==null || !m_anims[i].m_resHead.equals(m_refsResHead[i]) ) {
						m_anims[i] = (Animation)ResourceManager.getInstance().loadResource(
								DWGameManager.getInstance().m_resourceDynamic, m_refsResHead[i]);
					}
				}
			}
			m_anim = m_anims[3];
			// A non-null slot 0 head means the role is mounted and gets a new m_ride actor; slots
			// 5 and 6 create or drop the effect actors in the same way when the arrays are long
			// enough.
			if( m_refsResHead[0]==null ) {
				m_isride = false;
				m_ride = null;
			}
			else {
				m_isride = true;
				if( m_ride!=null ) {
					m_ride.dispose();
					m_ride = null;
				}
				m_ride = new Actor(m_anims[0]);
			}
			if( m_refsResHead.length>5 ) {
				if( m_refsResHead[5]==null ) {
					m_effect1 = null;
				}
				else {
					if( m_effect1!=null ) {
						m_effect1.dispose();
						m_effect1 = null;
					}
					m_effect1 = new Actor(m_anims[5]);
				}
			}
			if( m_refsResHead.length>6 ) {
				if( m_refsResHead[6]==null ) {
					m_effect2 = null;
				}
				else {
					if( m_effect2!=null ) {
						m_effect2.dispose();
						m_effect2 = null;
					}
					m_effect2 = new Actor(m_anims[6]);
				}
			}
			// Pending flex positions are dropped so the role appears at the received position.
			clearFlex();
			activate();
			// A dead role is shown on the last frame of action 20 instead of standing.
			if( m_status==ACTOR_STATUS_DEAD ) {
				setAction(20, 0, 0, false, true);
				setFrame(m_anim.m_actions[20].length - 1);
				return;
			}
			stay(m_direct);
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvSceneUpdatePosition( DataInputStream dis ) {
		try {
			// Queues the new position for flex movement instead of jumping there.
			short x = dis.readShort();
			short y = dis.readShort();
			activate();
			addFlex(new Point(x, y));
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvSceneUpdateData( DataInputStream dis ) {
		try {
			// Updates the bars and sets attributes 0 and 1 to the maxima, then refreshes the head
			// panel of the controlled role or of its current target; zero anger on the controlled
			// role also calls resetDazhao.
			m_hp = dis.readInt();
			m_hpMax = dis.readInt();
			m_mp = dis.readInt();
			m_mpMax = dis.readInt();
			m_anger = dis.readByte();
			m_angerMax = dis.readByte();
			setAttr(0, m_hpMax);
			setAttr(1, m_mpMax);
			if( this==m_scene.m_controlledActor && m_anger==0 ) {
				UIWindows.getMain().resetDazhao();
			}
			if( this==m_scene.m_controlledActor ) {
				UIWindows.getMain().updateMyHead();
			}
			else if( this==m_scene.m_controlledActor.m_targetActor ) {
				UIWindows.getMain().updateTargetHead();
			}
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvSceneUpdateFigure( DataInputStream dis ) {
		try {
			// Same appearance layout as recvSceneAdd from the url list onward, without position or
			// status; it relies on the m_refsResHead and m_anims arrays that recvSceneAdd
			// allocated.
			int resCount = dis.readByte();
			String[] urls = new String[resCount];
			for( int i=0; i<resCount; i++ ) {
				String temp = dis.readUTF();
				if( temp.length()==0 ) {
					temp = null;
				}
				urls[i] = temp;
			}
			int speed = dis.readShort();
			setAttr(6, speed);
			m_velocity = speed / 10.0F;
			m_family_name = dis.readUTF();
			m_vip_lv = dis.readByte();
			m_appellation_color = dis.readByte();
			m_appellation = dis.readUTF();
			dis.readByte();
			for( int i=0; i<resCount; i++ ) {
				String resName = getFigureName(i, urls[i]);
				if( resName==null ) {
					m_refsResHead[i] = null;
					m_anims[i] = null;
				}
				else {
					int resType = 2;
					String resUrl = new StringBuffer().append("/anim/").append(resName).append(".anim").toString();
					int resVersion = 1;
					ResHead head = new ResHead(resType, resUrl, resVersion);
					m_refsResHead[i] = head;
					if( m_anims[i]==null || !m_anims[i].m_resHead.equals(m_refsResHead[i]) ) {
						m_anims[i] = (Animation)ResourceManager.getInstance().loadResource(
								DWGameManager.getInstance().m_resourceDynamic, m_refsResHead[i]);
					}
				}
			}
			m_anim = m_anims[3];
			if( m_refsResHead[0]==null ) {
				m_isride = false;
				m_ride = null;
			}
			else {
				m_isride = true;
				if( m_ride!=null ) {
					m_ride.dispose();
					m_ride = null;
				}
				m_ride = new Actor(m_anims[0]);
			}
			if( m_refsResHead.length>5 ) {
				if( m_refsResHead[5]==null ) {
					m_effect1 = null;
				}
				else {
					if( m_effect1!=null ) {
						m_effect1.dispose();
						m_effect1 = null;
					}
					m_effect1 = new Actor(m_anims[5]);
				}
			}
			if( m_refsResHead.length>6 ) {
				if( m_refsResHead[6]==null ) {
					m_effect2 = null;
				}
				else {
					if( m_effect2!=null ) {
						m_effect2.dispose();
						m_effect2 = null;
					}
					m_effect2 = new Actor(m_anims[6]);
				}
			}
			if( m_status==ACTOR_STATUS_DEAD ) {
				setAction(20, 0, 0, false, true);
				setFrame(m_anim.m_actions[20].length - 1);
				return;
			}
			stay(m_direct);
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvSceneUpdateStatus( DataInputStream dis ) {
		try {
			// On death, dealDead runs. If this role is the controlled role's target, the target
			// and the repeated attack are dropped; if it is the controlled role, the hook is
			// closed and auto attack is cancelled. Any other status returns the role to standing.
			m_status = dis.readByte();
			if( isDead() ) {
				dealDead();
				if( this==m_scene.m_controlledActor.m_targetActor ) {
					m_scene.setTargetActor(null);
					m_scene.m_controlledActor.clearAutoAttack();
				}
				else if( this==m_scene.m_controlledActor ) {
					UIHook.closeHook();
					breakAutoAttack();
				}
			}
			else {
				stay(m_direct);
			}
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvSceneUpdateAction( DataInputStream dis ) {
		try {
			m_action = dis.readInt();
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	//婚姻信息
	public void recvMarriageMessage( DataInputStream dis ) {
		Tools.debugPrintln("---------------------婚姻信息");
		try {
			// State 1 carries both partners' id and name, and whichever id differs from this
			// role's becomes the spouse. The transfer cooldown start is stamped in seconds when a
			// cooldown is given, otherwise it is set to 0.
			byte state = dis.readByte();
			Tools.debugPrintln("MarriageMessage state="+state);
			if( state==1 ) {
				for( int i=0; i<2; i++ ) {
					long id = dis.readLong();
					String name = dis.readUTF();
					if( id!=m_gameId ) {
						m_spouseID = id;
						m_spouseName = name;
					}
				}
				Tools.debugPrintln("m_spouseName="+m_spouseName);
				m_marriage_lv = dis.readByte();
				Tools.debugPrintln("m_marriage_lv="+m_marriage_lv);
				m_marriage_exp = dis.readLong();
				Tools.debugPrintln("m_marriage_exp="+m_marriage_exp);
				m_marriage_maxExp = dis.readLong();
				Tools.debugPrintln("m_marriage_maxExp="+m_marriage_maxExp);
				m_marriage_yuanbao = dis.readByte();
				Tools.debugPrintln("m_marriage_yuanbao="+m_marriage_yuanbao);
				m_marriage_jinbi = dis.readByte();
				Tools.debugPrintln("m_marriage_jinbi="+m_marriage_jinbi);
				byte isTransfer = dis.readByte();
				Tools.debugPrintln("isTransfer="+isTransfer);
				m_marriage_transfer = isTransfer != 0;
				m_marriage_CD = dis.readLong();
				Tools.debugPrintln("m_marriage_CD="+m_marriage_CD);
				if( m_marriage_CD>0 ) {
					m_marriage_CDStar = System.currentTimeMillis() / 1000L;
				}
				else {
					m_marriage_CDStar = 0;
				}
			}
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvMarriageLv( DataInputStream dis ) {
		Tools.debugPrintln("---------------------婚姻等级");
		try {
			m_marriage_lv = dis.readByte();
			Tools.debugPrintln("m_marriage_lv="+m_marriage_lv);
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvMarriageExp( DataInputStream dis ) {
		try {
			Tools.debugPrintln("------------夫妻友好度");
			m_marriage_exp = dis.readLong();
			Tools.debugPrintln("m_marriage_exp="+m_marriage_exp);
			m_marriage_maxExp = dis.readLong();
			Tools.debugPrintln("m_marriage_maxExp="+m_marriage_maxExp);
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}

	public void recvTransferCD( DataInputStream dis ) {
		try {
			// Stamps the start in local epoch seconds together with the new cooldown value.
			m_marriage_CD = dis.readLong();
			m_marriage_CDStar = System.currentTimeMillis() / 1000L;
		}
		catch( Exception e ) {
			Tools.debug(e);
		}
	}
}
