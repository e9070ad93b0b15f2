/*
 * Adds direction-aware movement, combat stats, buffs and network position sync to an animated
 * scene actor. Velocity-based moves sort the velocity into one of eight 45-degree sectors and pick
 * a move action with id ACTION_MOVE * DIRECT_NUM + a cardinal direction; setAction then reads the
 * direction back by modulo. Each frame, logic runs the base logic and may send the position every
 * SENDPATH_INTERVAL frames. It then runs either the active skill or updateMove, which walks actors
 * other than the controlled one through server positions queued by addFlex. Buffs and debuffs live
 * in concurrent maps keyed by id until dispose or destroy.
 */
package com.zalvetor.android.game;

import android.graphics.Point;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.game.skill.CombatSkill;
import com.zalvetor.android.utils.MathConstants;
import com.zalvetor.android.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Attribute access required by IActorAttribute goes through the fixed-size m_attributes array,
 * while hp and mp are kept in their own fields and returned by getHp and getMp.
 */
public class GameActor extends Actor implements IActorAttribute {

	/** 动作－站立 */
	public static final int ACTION_STAND 	 = 0;
	/** 动作－移动 */
	public static final int ACTION_MOVE  	 = 1;
	
	/** 方向－东 */
	public static final int DIRECT_E 	 	= 0;
	/** 方向－南 */
	public static final int DIRECT_S 	 	= 1;
	/** 方向－西 */
	public static final int DIRECT_W	 	= 2;
	/** 方向－北 */
	public static final int DIRECT_N	 	= 3;
	
	/** 方向－东北 */
	public static final int DIRECT_NE	 	= 8;
	/** 方向－西北 */
	public static final int DIRECT_WN	 	= 7;
	/** 方向－西南 */
	public static final int DIRECT_SW	 	= 6;
	/** 方向－东南 */
	public static final int DIRECT_ES	 	= 5;
	
	/** 方向数目 */
	public static final int DIRECT_NUM = 4;
	
	/** 无Buf标记 */
	public static final int NO_BUF_FLAG = -1;

	/** 阵营－友方 */
	public static final int FACTION_FRIEND		= 3;
	/** 阵营－敌方 */
	public static final int FACTION_ENEMY	    = 4;
	/** 阵营1 */
	public static final int FACTION_1			= 1;
	/** 阵营2 */
	public static final int FACTION_2			= 2;

	
	public static final short FLEX_INDEX_X = 0;
	public static final short FLEX_INDEX_Y = 1;
	public static final short FLEX_INDEX_COUNT = 2;
	
	/** 发送路径间隔帧数 */
	public static final int SENDPATH_INTERVAL = 3;
	
	//TODO BUF数目限制，处理数目一旦超限，需要删除 
	/** 最大单体Buf数 */
	public static final int BUF_MAX_NUM = 6;
	
	/** 角色属性 */
	public int[] m_attributes = new int[19];
	/** 构位 */
	public int m_actor_flag;
	
	/** 类型-主角|怪物|npc A B C D*/
	public byte m_type = (byte) GameActorConstants.ACTOR_TYPE_ROLE;	

	/** 朝向 */
	public byte m_direct = DIRECT_E;
	/** 上次朝向index */
	public byte m_directBefore = DIRECT_E;
	
	/** 名字 */
	public String m_name = null;
	/** 性别 性别_无／性别_男／性别_女 */
	public byte m_sex = GameActorConstants.性别_无;
	/** 阵营-中立 FACTION_NEUTRAL|睦邻FACTION_FRIEND|害群ATTR_FACTION_ENEMY */
	public int m_faction = 0;
	/** 职业 职业_无／职业_剑客／武者／道士*/
	public int m_vocation = GameActorConstants.职业_无;
	/** 等级 */
	public int m_lv = 0;
	/** 战斗标记 */
	public boolean m_combating = false;
	/** 位置描述 */
	public String m_location = null;
	//角色的状态标记
	public int m_status = 0;
	/** 动作标记 */
	public int m_action = ACTION_STAND;

	/** 被攻击的 */
	public int m_underAttack_range = 0;
	
	/** 需要发送行走路径 */
	public boolean m_needSendPath = false;
	/** 路径结点缓存 */
	public ArrayList<Integer> m_pathPoint = new ArrayList<Integer>();
	/** 比较坐标存储 */
	public int m_lastPosX,m_lastPosY;
	
	/** 主角插花状态 */
	public int m_head_state = 0;
	
	/** 服务端位置缓存 */
	public CopyOnWriteArrayList<Point> m_flexBuffer = new CopyOnWriteArrayList<Point>();

	/** 技能站立效果 */
	public GameEffect m_castSrcEffect;
	
	/** 攻击目标 */
	public GameActor m_targetActor = null;
	
	/** BUF列表 */
	public ConcurrentHashMap<Long, ActorBuffer> m_buf = new ConcurrentHashMap<Long, ActorBuffer>();
	/** DEBUF列表 */
	public ConcurrentHashMap<Long, ActorBuffer> m_debuf = new ConcurrentHashMap<Long, ActorBuffer>();
	
	/** 最大hp */
	public int m_hpMax = 1;
	/** hp */
	public int m_hp = 1;
	/** 最大mp */
	public int m_mpMax = 1;
	/** mp */
	public int m_mp = 1;
	
	/** 目前施放的技能 */
	public CombatSkill m_curCombatSkill = null;

	public GameActor() {
		super();
	}
	
	public GameActor(Resource resource) {
		super(resource);
	}
	
	/**
	 * 移动至方向 DIRECT_N
	 * @param direction
	 */
	public void move(int direction) {
		
		// Each cardinal case sets action id ACTION_MOVE * DIRECT_NUM + direction, so east gives 4
		// and north gives 7, with speed on one axis only. Diagonal cases reuse a cardinal action
		// and scale m_velocity by sqrt2/2 on each axis so the total speed stays m_velocity; for
		// example, velocity 4 gives about 2.83 per axis.
		switch(direction)	{
		case DIRECT_E:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + direction, m_velocity, 0, true, false);
			break;
		case DIRECT_S:
			// For south and north, the flip is only turned on when the actor currently faces west;
			// otherwise the earlier flip value is kept.
			if(m_direct == DIRECT_W)	{
				m_flipX = true;
			}
			setAction(ACTION_MOVE * DIRECT_NUM + direction, 0, m_velocity, true, false);
			break;
		case DIRECT_W:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + direction, -m_velocity, 0, true, false);
			break;
		case DIRECT_N:
			if(m_direct == DIRECT_W)	{
				m_flipX = true;
			}
			setAction(ACTION_MOVE * DIRECT_NUM + direction, 0, -m_velocity, true, false);
			break;
		case DIRECT_SW:
			// South-west plays the west move action and leaves m_flipX as it was.
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_W, -m_velocity * (float) MathConstants.sqrt2/2, m_velocity * (float) MathConstants.sqrt2/2, true, false);
			break;
		case DIRECT_NE:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_N, m_velocity * (float) MathConstants.sqrt2/2, -m_velocity * (float) MathConstants.sqrt2/2, true, false);
			break;
		case DIRECT_ES:
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_E, m_velocity * (float) MathConstants.sqrt2/2, m_velocity * (float) MathConstants.sqrt2/2, true, false);
			break;
		case DIRECT_WN:
			m_flipX = true;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_N, -m_velocity * (float) MathConstants.sqrt2/2, -m_velocity * (float) MathConstants.sqrt2/2, true, false);
			break;
		}
	}
	
	/**
	 * 直接移动到点，速度为m_velocity
	 * @param posX
	 * @param posY
	 */
	public void moveto(float posX, float posY) {
		// TODO 客户端方向－服务端框架
		
		float diffX = posX - m_posX;
		float diffY = posY - m_posY;
		// When the target equals the current position the distance is 0, the components below
		// become NaN, no sector matches and no action is set.
		float moveToDistance = (float) Math.sqrt(diffX * (diffX) + (diffY * diffY));
		
		// The velocity is the unit vector toward the target times m_velocity; from (0,0) to (3,4)
		// with velocity 10 the distance is 5 and the raw components are 6 and 8.
		float vX = m_velocity * (diffX) / moveToDistance;
		float vY = m_velocity * (diffY) / moveToDistance;
		
		// 已经到了
		if(Math.abs(diffX) <= Math.abs(vX)) {
			// A component larger than the remaining offset is cut to that offset so the step lands
			// on the target instead of passing it; in the example vX becomes 3 and vY becomes 4.
			vX = diffX;
		}
		// 已经到了
		if(Math.abs(diffY) <= Math.abs(vY)) {
			vY = diffY;
		}

		// vNow is the length this step will have, so vY / vNow works as the sine of the heading;
		// in the example vNow is min(10, 5) = 5 and the ratio is 0.8.
		float vNow = Math.min(m_velocity, moveToDistance);
		int direction = -1;
		// South is positive y. The sectors are 45 degrees wide, with edges at sines of about
		// ±0.383 and ±0.924, and the sign of vX splits east-side from west-side sectors. A ratio
		// of 0.8 with vX > 0 lies in [0.383, 0.924] and selects DIRECT_ES.
		if(vY/vNow >= Math.sin(-Math.PI/8) && vY/vNow <= Math.sin(Math.PI/8) && vX > 0)	{
			direction = DIRECT_E;
		} else if(vY/vNow >= Math.sin(Math.PI/8) && vY/vNow <= Math.sin(3 * Math.PI/8) && vX > 0)	{
			direction = DIRECT_ES;	// 东南
		} else if(vY/vNow >= Math.sin(3 * Math.PI/8)) {
			direction = DIRECT_S;
		} else if(vY/vNow >= Math.sin(7 * Math.PI/8) && vY/vNow <= Math.sin(5 * Math.PI/8) && vX < 0) {
			direction = DIRECT_SW;
		} else if(vY/vNow >= Math.sin((-7) * Math.PI/8) && vY/vNow <= Math.sin(7 * Math.PI/8) && vX < 0)	{
			direction = DIRECT_W;
		} else if(vY/vNow >= Math.sin((-5) * Math.PI/8) && vY/vNow <= Math.sin((-7) * Math.PI/8) && vX < 0)	{
			direction = DIRECT_WN;
		} else if(vY/vNow <= Math.sin((-5) * Math.PI/8)) {
			direction = DIRECT_N;
		} else if(vY/vNow >= Math.sin((-3) * Math.PI/8) && vY/vNow <= Math.sin(-Math.PI/8) && vX > 0)	{
			direction = DIRECT_NE;
		}
		
		// The sector picks the action and the flip, and the clamped vX and vY become the velocity
		// passed to setAction.
		switch(direction)	{
		case DIRECT_E:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_S:
			if(vX < 0)	{
				m_flipX = true;
			}
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_W:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_N:
			if(vX < 0)	{
				m_flipX = true;
			}
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_SW:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_W, vX, vY, true, false);
			break;
		case DIRECT_NE:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_N, vX, vY, true, false);
			break;
		case DIRECT_ES:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_E, vX, vY, true, false);
			break;
		case DIRECT_WN:
			m_flipX = true;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_N, vX, vY, true, false);
			break;
		}		
	}
	
	/**
	 * 按照速度进行移动,最好要先setVX(vX),setVY(vY);
	 * @param vX vX
	 * @param vY vY
	 */
	public void move(float vX, float vY, float vNow) {
		// TODO 客户端方向－服务端框架

		int direction = -1;
		// Uses the same sector test as moveto but takes vNow from the caller; updateMove passes
		// min(m_velocity, distance) so the ratio acts as a sine.
		if(vY/vNow >= Math.sin(-Math.PI/8) && vY/vNow <= Math.sin(Math.PI/8) && vX > 0)	{
			direction = DIRECT_E;
		} else if(vY/vNow >= Math.sin(Math.PI/8) && vY/vNow <= Math.sin(3 * Math.PI/8) && vX > 0)	{
			direction = DIRECT_ES;	// 东南
		} else if(vY/vNow >= Math.sin(3 * Math.PI/8)) {
			direction = DIRECT_S;
		} else if(vY/vNow >= Math.sin(7 * Math.PI/8) && vY/vNow <= Math.sin(5 * Math.PI/8) && vX < 0) {
			direction = DIRECT_SW;
		} else if(vY/vNow >= Math.sin((-7) * Math.PI/8) && vY/vNow <= Math.sin(7 * Math.PI/8) && vX < 0)	{
			direction = DIRECT_W;
		} else if(vY/vNow >= Math.sin((-5) * Math.PI/8) && vY/vNow <= Math.sin((-7) * Math.PI/8) && vX < 0)	{
			direction = DIRECT_WN;
		} else if(vY/vNow <= Math.sin((-5) * Math.PI/8)) {
			direction = DIRECT_N;
		} else if(vY/vNow >= Math.sin((-3) * Math.PI/8) && vY/vNow <= Math.sin(-Math.PI/8) && vX > 0)	{
			direction = DIRECT_NE;
		}
		
		// Diagonals map onto cardinal move actions, and a direction left at -1 leaves the current
		// action untouched.
		switch(direction)	{
		case DIRECT_E:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_S:
			if(vX < 0)	{
				m_flipX = true;
			}
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_W:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_N:
			if(vX < 0)	{
				m_flipX = true;
			}
			setAction(ACTION_MOVE * DIRECT_NUM + direction, vX, vY, true, false);
			break;
		case DIRECT_SW:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_W, vX, vY, true, false);
			break;
		case DIRECT_NE:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_E, vX, vY, true, false);
			break;
		case DIRECT_ES:
			m_flipX = false;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_E, vX, vY, true, false);
			break;
		case DIRECT_WN:
			m_flipX = true;
			setAction(ACTION_MOVE * DIRECT_NUM + DIRECT_E, vX, vY, true, false);
			break;
		}
	}
	
	/**
	 * 
	 * @param direction m_dir值
	 */
	public void stay(int direction) {
		// Stand actions occupy ids 0 to 3, so the direction itself becomes the action id; m_direct
		// as set in this class always stays in 0 to 3.
		setAction(ACTION_STAND * DIRECT_NUM + direction, 0, 0, true, false);
	}

	/**
	 * 设置actionId,之前的actionId会被缓存在m_actionIDBefore。
	 * @param actionIDNext actionID
	 * @param actionOver	即使动作相同也强制重设
	 */
	public void setAction(int actionIDNext, boolean actionOver) {
		
		// When m_anim is null nothing changes, and when it has no action table the call returns
		// after logging.
		try	{
			
			if(m_anim != null)	{
				// 动作id错误
				if(m_anim.m_actions == null) {
					Tools.debugPrintln("GameActor setAction(): actions == null! name: " + m_name);
					return;
				}
				// The previous facing is saved on every call that reaches this point, even when
				// the action stays the same.
				m_directBefore = m_direct;

				// 不是当前动作，且强制设为下一帧动作
				if(actionOver || m_actionIDNow != actionIDNext) {
					
					// 如果当前动作不是actionIDNext，则缓存当前动作id至上次动作id
					if(m_actionIDNow != actionIDNext) {
						m_actionIDBefore = m_actionIDNow;
					}

					m_actionIDNow = actionIDNext;
					// The direction is read back from the id by modulo; for example, move action 6
					// gives 6 % 4 = 2, which is west.
					int actionDir = m_actionIDNow % DIRECT_NUM;
					m_direct = (byte)actionDir;
					
					// 直接处理动作
					m_frameId = 0;
					// 显示第一帧
					if(m_actionIDNow < 0)	{
						Tools.debugPrintln("GameActor setAction(): actionIDNow < 0 ! name: " + m_name + "-- actionId: " + m_actionIDNow);
					}	else if(m_anim != null && m_anim.m_actions != null && m_actionIDNow < m_anim.m_actions.length) {
						if(m_anim.m_actions[m_actionIDNow].length != 0) {
							// The first frame entry of the action is masked to its low 10 bits to
							// get the frame index.
							m_frameIndex = m_anim.m_actions[m_actionIDNow][0] & 0x3ff;
						}	else {
							Tools.debugPrintln("GameActor setAction(): action has no frame! name: " + m_name + "-- actionId: " + m_actionIDNow);
						}
					} else if(m_anim != null) {
						Tools.debugPrintln("GameActor setAction(): actionIDNow >= length ! name: " + m_name + "-- actionId: " + m_actionIDNow);
						// An id past the end of the table wraps by modulo; for example, id 7 with
						// 6 actions uses action 1.
						m_frameIndex = m_anim.m_actions[m_actionIDNow % m_anim.m_actions.length][0] & 0x3ff;
					}

					// Frame timing and the done flag are reset so the new action plays from its
					// start.
					m_frameDuration = 0;
					m_actionOver = false;
				}
			}
		}	catch (Exception e) {
			// Any runtime error is logged and swallowed, leaving the fields as far as they had
			// been updated.
			Tools.debug(e);
		}
	}
	
	public void hpChanged(int hpChange)	{
		
		// The change is added first and the sum is then bounded by 0 and m_hpMax through
		// Tools.limit, so a negative value acts as damage.
		m_hp += hpChange;
		
		m_hp = Tools.limit(m_hp, 0, m_hpMax);
	}
	
	public void mpChanged(int mpChange)	{
		
		m_mp += mpChange;
		
		// Same handling as hpChanged, bounded by 0 and m_mpMax.
		m_mp = Tools.limit(m_mp, 0, m_mpMax);
	}
	
	/** 处理死亡 */
	public void dealDead()	{
	}
	
	/**
	 * 是否死亡
	 * @return true/false
	 */
	public boolean isDead()	{
		
		return false;
	}
	
	/**
	 * 增加位置信息
	 * @param location 位置信息
	 */
	public void addFlex(Point location)	{
		
		m_flexBuffer.add(location);
	}
	
	/**
	 * 清除位置信息
	 */
	public void clearFlex()	{
		
		m_flexBuffer.clear();
	}
	
	/**
	 * 更新移动，根据目标点的时间戳
	 */
	public void updateMove()	{
		
		// Only actors driven by server positions move here; the controlled actor and an actor
		// without a scene are skipped.
		if(m_scene == null)	return;
		// 如果是主角,无需设置位置信息
		if(this == m_scene.m_controlledActor) return;
		
		if(m_flexBuffer.isEmpty()) return;
		
		// 缓存超过3个点时重置角色位置
		if(m_flexBuffer.size() > 3) {
			// 只取最后一个位置，清空模拟缓存
			Point flexTemp = m_flexBuffer.get(m_flexBuffer.size() - 1);
			// With more than three queued points the actor jumps straight to the newest one and
			// the queue is emptied, instead of walking through each point.
			m_posX = flexTemp.x;
			m_posY = flexTemp.y;
			m_flexBuffer.clear();
		}
		// 不超过3个点时,有多远移动多远
		else {
			
			// Otherwise it steers toward the oldest point, and a point within 1 pixel on both axes
			// counts as reached.
			Point flexTemp = m_flexBuffer.get(0);
			// 本来位置，目标点，xy方向距离
			int diffX = flexTemp.x - m_posX;
			int diffY = flexTemp.y - m_posY;
			
			// 已经到了，删除点，计算下一个点
			if(Math.abs(diffX) <= 1 && Math.abs(diffY) <= 1) {
				// A reached point is dropped; when none remain, the actor takes its stand action
				// in its current facing and stops here.
				m_flexBuffer.remove(0);
				if(m_flexBuffer.isEmpty()) {
					stay(m_direct);
					return;
				}
				flexTemp = m_flexBuffer.get(0);
				// 本来位置，目标点，xy方向距离
				diffX = flexTemp.x - m_posX;
				diffY = flexTemp.y - m_posY;
			}
			
			// 已经到了，不用移动
			if(Math.abs(diffX) <= 1 && Math.abs(diffY) <= 1) {
				
				// The next point is also within reach, so the velocity is zeroed without changing
				// the action.
				m_vX = 0;
				m_vY = 0;
			} else {
			
				// 本来位置，目标点，直线距离
				float distance = (float) Math.sqrt(diffX * (diffX) + (diffY * diffY));
				// 根据+-方向计算速度分量
				float vX = m_velocity * (diffX) / distance;
				float vY = m_velocity * (diffY) / distance;
				
				// 已经到了
				if(Math.abs(diffX) <= Math.abs(vX)) {
					// Components are capped to the remaining offset as in moveto, and then move
					// picks the facing; from (10,10) to (13,14) with velocity 10 the step is (3,4)
					// and vNow is 5.
					vX = diffX;
				}
				// 已经到了
				if(Math.abs(diffY) <= Math.abs(vY)) {
					vY = diffY;
				}
				move(vX, vY, Math.min(m_velocity, distance));
			}
		}
	}
	
	/**
	 * 逻辑\\
	 * 运行当前pos状态
	 * 换算下一个逻辑区域的index
	 */
	public void logic()	{
		// Base logic runs first, then the position sync, then either the active skill or
		// server-driven movement, never both in one frame.
		super.logic();
		
		// 发送路径信息
		if(m_needSendPath && m_scene.m_sceneHandler.m_frameCounter % SENDPATH_INTERVAL == 0) {
			// Sends happen only on frames where the scene's frame counter is a multiple of
			// SENDPATH_INTERVAL (3), and synPosition also skips positions that have not changed.
			synPosition();
		}
		
		if(m_curCombatSkill != null && m_curCombatSkill.isActive()) {
			// While a skill is active it owns the frame, and queued server positions wait in
			// m_flexBuffer.
			m_curCombatSkill.logic();
		} else {
			updateMove();	
		}
	}
	
	/**
	 * 绘图
	 */
	public void draw(DWGraphics g, int originX, int originY) {
		
		// The shared target marker is drawn before the actor so the actor is painted over it, and
		// nextFrame advances the marker's animation once per draw.
		if(m_scene != null && this == m_scene.m_controlledActor.m_targetActor) {
			Scene.s_targetFrame.m_posX = m_posX;
			Scene.s_targetFrame.m_posY = m_posY;
			Scene.s_targetFrame.draw(g, originX, originY);
			Scene.s_targetFrame.nextFrame();
		}
		
		super.draw(g, originX, originY);
	}
	
	/**
	 * 检查目标是否是友方
	 * @param target	目标
	 * @return
	 */
	public boolean checkTargetFriend(GameActor target)	{
		
		// A target counts as friendly when its faction is FACTION_FRIEND or equals this actor's
		// faction value, so two actors both with faction 0 are friends.
		return target.m_faction == FACTION_FRIEND || target.m_faction == m_faction;
	}
	
	/**
	 * 根据目标位置，调整方向附带调整滑行方向
	 * @param target 目标
	 */
	public void changeDirectToTarget(GameActor target)	{
		
		// TODO 目前方向只有左右，可在此处改为8方向
		if(target != null)	{
			// Only facing and flip change here and no action is set; a target at the same x counts
			// as east.
			if(target.m_posX < this.m_posX)	{
				this.m_flipX = false;
				this.m_direct = DIRECT_W;
			}	else	{
				this.m_flipX = false;
				this.m_direct = DIRECT_E;
			}
		}
	}
	
	/**
	 * 清除所有buf和debuf
	 */
	public void clearBufAndDebuf()	{
		// The null checks let this run after destroy has set the maps to null.
		if(m_buf != null) m_buf.clear();
		if(m_debuf != null) m_debuf.clear();
	}

	/**
	 * buf ID获取BUF信息（BUF与DEBUF共用）
	 * @param id
	 * @return
	 */
	public ActorBuffer getBufByID(long id) {
		
		ActorBuffer buf = null;
		// The buf map is searched first, so an id present in both maps returns the buf.
		buf = m_buf.get(id);
		if(buf == null) {
			buf = m_debuf.get(id);
		}
		return buf;
	}
	
	/**
	 * 添加BUF
	 * @param id buffID
	 * @param iconId buff图标id
	 * @param duration 持续时间(0代表持续性buf);
	 */
	public void addBuf(long id, short iconId, int duration)	{
		
		ActorBuffer buf = new ActorBuffer();
		// Type 0 marks a buf and type 1 a debuf for init, and put replaces any existing entry with
		// the same id.
		buf.init(this, (byte) 0, id, iconId, duration);
		m_buf.put(id, buf);
	}
	
	/**
	 * 移除BUF
	 * @param id buffID
	 */
	public void removeBuf(long id) {
		
		// The cast boxes the id so the matching Long key is removed.
		m_buf.remove((Long)id);
	}

	/**
	 * 添加DeBUF
	 * @param id buffID
	 * @param iconId buff图标id
	 * @param duration 持续时间(0代表持续性buf);
	 */
	public void addDebuf(long id, short iconId, int duration)	{
		
		ActorBuffer buf = new ActorBuffer();
		buf.init(this, (byte) 1, id, iconId, duration);
		// Same as addBuf with type 1, stored in the debuf map.
		m_debuf.put(id, buf);
	}
	
	/**
	 * 移除DeBUF
	 * @param id buffID
	 */
	public void removeDeBuf(long id) {
		
		m_debuf.remove((Long)id);
	}

	/**
	 * 置空，释放对象，但是static对象不释放
	 */
	public void dispose() {
		// Unlike destroy, dispose keeps both buffer maps. The path and position lists become null,
		// so methods that use them must not run on this actor afterwards.
		super.dispose();
		
		// 删除角色名
		m_name = null;
		
		// 移除路径信息
		if (m_pathPoint != null) {
			m_pathPoint.clear();
			m_pathPoint = null;
		}

		// 移除其他角色位置
		if (m_flexBuffer != null) {
			m_flexBuffer.clear();
			m_flexBuffer = null;
		}

		m_targetActor = null;
	}
	
	/**
	 * 销毁，摧毁对象
	 */
	public void destroy() {
		super.destroy();
		
		// 删除角色名
		m_name = null;
		
		// 移除路径信息
		if (m_pathPoint != null) {
			m_pathPoint.clear();
			m_pathPoint = null;
		}

		// 移除其他角色位置
		if (m_flexBuffer != null) {
			m_flexBuffer.clear();
			m_flexBuffer = null;
		}
		
		// destroy also drops the buf and debuf maps, which getBufByID and the add and remove
		// methods need.
		if(m_buf != null) {
			m_buf.clear();
			m_buf = null;
		}
		
		if(m_debuf != null) {
			m_debuf.clear();
			m_debuf = null;
		}
		
		m_targetActor = null;
	}

	/**
	 * String描述
	 */
	public String toString() {
		return "GameActor [m_name=" + m_name + ", m_gameId=" + m_gameId + ", m_resHead=" + m_resHead
				+ "]";
	}

	@Override
	public void addAttr(int attrCode, int value) {
		
		// Adds value to the current one. attrCode must be non-negative; only the upper bound is checked.
		if(m_attributes != null && attrCode < m_attributes.length) {
			m_attributes[attrCode] += value;
		}
	}

	@Override
	public void setAttr(int attrCode, int value) {
		if(m_attributes != null && attrCode < m_attributes.length) {
			m_attributes[attrCode] = value;
		}
	}

	@Override
	public int getAttr(int attrCode) {
		// Returns 0 when the array is null or the code is past its end.
		if(m_attributes != null && attrCode < m_attributes.length) {
			return m_attributes[attrCode];
		}
		return 0;
	}

	@Override
	public int getHp() {
		return m_hp;
	}
	
	@Override
	public int getMp() {
		return m_mp;
	}

	/**
	 * 同步路径位置信息
	 */
	public void synPosition() {
		// Nothing is sent unless the position has changed since the last send.
		if(m_lastPosX != m_posX || m_lastPosY != m_posY ){
			m_lastPosX = m_posX;
			m_lastPosY = m_posY;
			
			// x goes in the low 16 bits and y in the high 16. For example, (100, 200) packs to 100
			// + 200 * 65536 = 13107300. The two parts only separate cleanly while x stays within 0
			// to 65535.
			int posInt = m_posX | (m_posY << 16);
			// 移动路径发线信息
			m_pathPoint.clear();
			m_pathPoint.add(posInt);
			DWGameManager.getInstance().getSendMessage().sendMove(m_pathPoint);
		}
	}

}
