package com.zalvetor.android.core.object;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.game.Function;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.GameEffect;
import com.zalvetor.android.game.Npc;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.Task;
import com.zalvetor.android.game.particle.Particle;
import com.zalvetor.android.game.skill.SkillResult;
import com.zalvetor.android.uicontrols.controls.DWDialogMenu;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends DWSerializable
{
	public final static int CUTIN_FRAME = 25;
	public final static int[][] SIZE_IMG_DAMAGENUM = new int[][] { { 13, 13 }, { 9, 9 }, { 13, 13 }, { 9, 9 }, { 31, 14 } };
	public final static int EFFECT_MAX_NUM = 50;
	public static final String URL_ANIM_CLICKMOVE = "/anim/npc_djk.anim";
	public static final String URL_ANIM_TARGETFRAME = "/anim/jiaoxiaguanghuan.anim";
	public static final int MESSAGE_DURATION = 40;
	public static final int THUMBNAIL_ZOOM_RATIO = 4;
	public static final String URL_CUTIN = "/anim/cutin";
	protected static final int[] trans = new int[] { 0, 5, 3, 6, 2, 7, 1, 4 };
	protected static final int[] anchor = new int[] { 20, 36, 17, 33, 24, 40 };
	public static Actor s_clickMove;
	public static Actor s_targetFrame;
	public static int TARGET_RANGE = 90;
	public static Actor m_upgradeAcotr; //升级动画

	/**
	 * 初始化静态资源
	 */
	public static void initStaticResource()
	{
		GameEffect.initStaticResource();
		Npc.initStaticResource();
		SkillResult.initStaticResource();

		ResHead resHead = new ResHead(2, URL_ANIM_TARGETFRAME, 1);
		Animation anim = (Animation) ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, resHead);
		s_targetFrame = new Actor(anim);

		ResHead clickMovehead = new ResHead(2, URL_ANIM_CLICKMOVE, 1);
		Animation clickMoveAnim = (Animation) ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, clickMovehead);
		s_clickMove = new Actor(clickMoveAnim);

		//升级动画初始化
		ResHead upgradeResH = new ResHead(2, "/anim/effect_tishidonghua.anim", 1);
		Animation upgradeAnim = (Animation) ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, upgradeResH);
		m_upgradeAcotr = new Actor(upgradeAnim);
		m_upgradeAcotr.m_actionOver = true;
	}

	public static String m_login_password = "修改密码";
	public int m_timer = 0;
	public static int m_upgradeAction_cw = 0;
	public static int m_upgradeAction_rwup = 1;
	public static int m_upgradeAction_wcrw = 2;
	public boolean m_cutin_show = false; //大招的cutin放置
	private Actor m_cutin;
	public CopyOnWriteArrayList<GameEffect> m_effects = new CopyOnWriteArrayList<GameEffect>(); //场景节点上面的效果，例如：文字效果，对招等
	public DWDialogMenu m_dwDMNPCTaskList;
	public DWGraphics m_graphics_thumbnail;
	public Bitmap m_img_thumbnail;
	public boolean m_interact_start = false;
	public CopyOnWriteArrayList<Integer> m_Upgrade_AnimAction;
	public Actor[] m_actorClasses;
	public byte[] m_actorClassesType;
	public ResHead[] m_actorClassesResHead;
	public byte[] m_actorLayers;
	public int m_actorMovableLayer;
	public Background m_bg;
	public int m_cameraX;
	public int m_cameraY;
	public int m_cameraW;
	public int m_cameraH;
	public int m_destCameraX;
	public int m_destCameraY;
	public int m_cameraSpeed = 20;
	public int m_cameraLimitX = 0;
	public int m_cameraLimitY = 0;
	public int m_cameraLimitW = Integer.MAX_VALUE;
	public int m_cameraLimitH = Integer.MAX_VALUE;
	public boolean m_forceCamera = true;
	public boolean mSmoothCamera = false;
	public Actor m_focusActor;
	public Actor m_oldFocusActor;
	public boolean m_isRepaintOnce = false; // 是否重绘一次
	public boolean m_isPainting = true; // 是否绘制
	/**
	 * Until set, the camera has no practical right or bottom bound.
	 */
	public int m_bgWidth = Integer.MAX_VALUE;
	public int m_bgHeight = Integer.MAX_VALUE;
	public ArrayList<Actor> m_staticActors = new ArrayList<Actor>();//静态Actor
	public ArrayList<Actor> m_activeList = new ArrayList<Actor>();
	public ArrayList<Actor> m_drawList = new ArrayList<Actor>();
	public Hashtable<Long, GameActor> m_dynamicActors = new Hashtable<Long, GameActor>(); //非静态的角色，怪物，NPC等
	public String[] m_texts;
	public Hashtable<Integer, Vector<Particle>> m_particle; // 存储粒子效果
	public Vector<Particle> m_particleList;
	public int m_curMessageFrameCounter; // 当前信息帧计数器
	public String m_curMessageContent; // 当前信息内容
	public int m_curMessageColorShadow; // 当前信息阴影颜色
	public int m_curMessageColorWord; // 当前字颜色
	public String m_id; //地图编号
	public String m_name; //地图名字（中文）
	public Role m_controlledActor;//只有此角色可以控制
	byte status; //当前模式  0为普通  1为战斗模式
	public byte m_read_spell_type; //读条的类型  0为普通  其他普通技能  2为采集  6为Npc召唤和传送
	public int m_sceneType = 0; //地图类型  0是普通  1是安全
	public int m_cutin_framecounter = 0; //大招时Cutin的播放时间
	public Vector<Task> m_npc_task = new Vector<Task>();
	public Vector<Function> m_npc_function = new Vector<Function>();

	public void addDynamicActor(GameActor actor)
	{
		// An empty or null animation array leaves m_anim unchanged. A Role takes entry 3, so its
		// array needs at least four animations.
		if (actor.m_anims != null && actor.m_anims.length > 0)
		{
			if (actor instanceof Role)
			{
				//角色站立动画
				actor.m_anim = actor.m_anims[3];
			} else
			{
				actor.m_anim = actor.m_anims[0];
			}
		}
		actor.m_enabled = true;
		actor.m_visible = true;
		actor.m_scene = this;
		actor.m_layer = m_actorMovableLayer;
		if (actor instanceof Npc)
		{
			Npc npc = (Npc) actor;
			// Type 4 NPCs sit one layer below the movable layer, never below 0.
			if (npc.m_type == 4)
			{
				actor.m_layer -= 1;
				if (actor.m_layer < 0)
				{
					actor.m_layer = 0;
				}
			}
		}
		actor.m_resource = DWGameManager.getInstance().m_resourceDynamic;
		// An actor with the same m_gameId replaces the earlier one.
		m_dynamicActors.put(actor.m_gameId, actor);
	}

	public void addDynamicActors(Map<Long, GameActor> actors)
	{
		for (GameActor actor : actors.values())
		{
			// Each actor is set up on its own so one failure does not stop the rest. putAll still
			// adds every actor, including one whose setup failed.
			try
			{
				if (actor.m_anims != null && actor.m_anims.length > 0)
				{
					if (actor instanceof Role)
					{
						actor.m_anim = actor.m_anims[3];
					} else
					{
						actor.m_anim = actor.m_anims[0];
					}
				}
				actor.m_enabled = true;
				actor.m_visible = true;
				actor.m_scene = this;
				actor.m_layer = m_actorMovableLayer;
				// Here the type 4 layer drop applies to any GameActor by m_type, not only to Npc.
				if (actor.m_type == 4)
				{
					actor.m_layer -= 1;
					if (actor.m_layer < 0)
					{
						actor.m_layer = 0;
					}
				}
				actor.m_resource = DWGameManager.getInstance().m_resourceDynamic;
			} catch (Exception e)
			{
				Tools.debug(e);
			}
		}
		m_dynamicActors.putAll(actors);
	}

	public void loadActorClasses(Resource res) throws IOException//从资源文件中加载ActorClasses
	{
		// Entry 0 of m_refsResHead is the background (see loadBackground), so actor classes are
		// entries 1 to n, and the arrays are one shorter.
		m_actorClasses = new Actor[m_refsResHead.length - 1];
		m_actorClassesType = new byte[m_refsResHead.length - 1];
		m_actorClassesResHead = new ResHead[m_refsResHead.length - 1];
		for (int i = 0; i < m_actorClasses.length; i++)
		{
			m_actorClasses[i] = (Actor) ResourceManager.getInstance().loadResource(res, m_refsResHead[i + 1]);
			m_actorClasses[i].m_scene = this;
			m_actorClasses[i].m_visible = false;
			m_actorClasses[i].m_enabled = false;
			m_actorClassesType[i] = m_refsResHead[i + 1].m_type;
			m_actorClassesResHead[i] = m_refsResHead[i + 1];
		}
	}

	public void loadBackground(Resource res) throws IOException//加载背景资源
	{
		m_bg = (Background) ResourceManager.getInstance().loadResource(res, m_refsResHead[0]);
	}

	public void loadActorClasses(Resource res, DataInputStream dis) throws IOException//从数据流中加载ActorClasses
	{
		// Stream layout is a short count, then for each entry a type byte and a UTF name that
		// becomes "/ac/<name>.ac".
		int moduleCount = dis.readShort();
		m_actorClasses = new Actor[moduleCount];
		m_actorClassesResHead = new ResHead[moduleCount];
		for (int i = 0; i < m_actorClasses.length; i++)
		{
			m_actorClassesResHead[i] = new ResHead(dis.readByte(), "/ac/".concat(dis.readUTF()).concat(".ac"), 1);
			switch (m_actorClassesResHead[i].m_type)
			{
			case 6:
				m_actorClasses[i] = new Npc();
				break;
			case 4:
				m_actorClasses[i] = new Actor(this);
				break;
			default:
				break;
			}
			// Only types 6 (Npc) and 4 (Actor) get an object that reads its data and is cached in
			// res. Other slots stay null.
			if (null != m_actorClasses[i])
			{
				m_actorClasses[i].read(res, dis);
				res.put(m_actorClassesResHead[i], m_actorClasses[i]);
			}
		}
	}

	/**
	 * 绘制角色
	 *
	 */
	public void drawActor(DWGraphics g, int layerIndex)
	{
		for (int i = 0; i < m_drawList.size(); i++)
		{
			Actor a = m_drawList.get(i);
			if (a != null && a.m_layer == layerIndex)
			{
				// One actor throwing is logged so the rest of the layer still draws.
				try
				{
					a.draw(g, m_cameraX, m_cameraY);
				} catch (Exception ex)
				{
					Tools.debug(ex);
				}
			}
		}
	}

	public void paintScene(float mapScaleX, float mapScaleY)
	{
		//绘制缩略地图
		if (m_graphics_thumbnail != null)
		{
			DWGraphics g = m_graphics_thumbnail;
			int index = 0;
			// With no layer table, all background layers go first, then static actors of layer 0.
			if (m_actorLayers.length == 0)
			{
				if (m_bg != null)
				{
					m_bg.draw(g, 0, m_bg.m_layerCount - 1, mapScaleX, mapScaleY);
				}
				drawActor(g, 0, mapScaleX, mapScaleY);
			} else
			{
				// m_actorLayers[i] is the highest background layer beneath actor layer i. With {2,
				// 5} it draws bg 0 to 2, actors of layer 0, then bg 3 to 5 and actors of layer 1.
				// If max is below the running index, no background is drawn for that step.
				for (int i = 0; i < m_actorLayers.length; i++)
				{
					int max = m_actorLayers[i];
					if (m_bg != null && max >= index)
					{
						m_bg.draw(g, index, max, mapScaleX, mapScaleY);//绘制index-max层
					}
					drawActor(g, i, mapScaleX, mapScaleY); //绘制该层的actor
					index = max + 1;
				}
			}

		}
	}

	public void drawActor(DWGraphics g, int layerIndex, float mapScaleX, float mapScaleY)
	{
		for (int i = 0; i < m_staticActors.size(); i++)
		{
			Actor a = m_staticActors.get(i);
			if (a != null && a instanceof Actor && a.m_layer == layerIndex)
			{
				// Camera offset is 0 because the thumbnail shows the whole map. Only static actors
				// appear on it.
				a.draw(g, 0, 0, mapScaleX, mapScaleY);
			}
		}
	}

	/**
	 * 绘制全屏半透明黑色遮罩
	 * @param g
	 */
	public void drawSpecialEffect(DWGraphics g)
	{
		// The clip is reset first so an earlier clip cannot cut the mask short. Alpha 0x88 is
		// about 53% opacity.
		g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		g.setColor(0x88000000);
		g.fillRect(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
	}

	public Role getRoleByID(long gameID)
	{
		Role role = null;
		GameActor actor = m_dynamicActors.get(gameID);
		// Returns null both when the id is absent and when it belongs to a non-Role actor.
		if (actor != null && actor instanceof Role)
		{
			actor = (Role) actor;
		} else
		{
			actor = null;
		}
		role = (Role) actor;

		return role;
	}

	public GameActor removeGameActorByID(long gameID)
	{
		return m_dynamicActors.remove(gameID);
	}

	/**
	 * 更新绘制列表
	 *
	 */
	public void updateActorList()
	{
		m_activeList.clear();
		if (m_staticActors != null)
		{
			for (Actor actor : m_staticActors)
			{
				if (actor != null)
				{
					if (actor.m_needDraw && actor.m_enabled)
					{
						m_activeList.add(actor);
					}
				}
			}
		}
		if (m_dynamicActors != null)
		{
			// Both tables are copied to arrays first, so actor logic elsewhere can add or remove
			// entries without breaking this pass.
			Object[] objs = m_dynamicActors.values().toArray();
			for (int i = 0; i < objs.length; i++)
			{
				Actor actor = (Actor) objs[i];
				if (actor != null)
				{
					if (actor.m_needDraw && actor.m_enabled)
					{
						m_activeList.add(actor);
					}
				}
			}
		}
		if (s_clickMove != null)
		{
			if (s_clickMove.m_enabled)
			{
				m_activeList.add(s_clickMove);
			}
		}
		if (m_effects != null)
		{
			Object[] objs = m_effects.toArray();
			for (int i = 0; i < objs.length; i++)
			{
				Actor actor = (Actor) objs[i];
				if (actor != null)
				{
					if (actor.m_needDraw && actor.m_enabled)
					{
						m_activeList.add(actor);
					}
				}
			}
		}
		// Actors are insertion-sorted by m_posY so lower ones draw later and overlap higher ones.
		// An actor goes in front of the first entry with an equal or greater Y, so among equal Y
		// the later-listed actor is drawn first. Invisible actors stay in m_activeList but are
		// left out of drawing.
		m_drawList.clear();
		for (int i = 0; i < m_activeList.size(); i++)
		{
			Actor a = m_activeList.get(i);
			if (a.m_needDraw)
			{
				if (!a.m_visible)
				{
					continue;
				}
				// 按纵坐标从小到大插入
				int j = 0;
				for (; j < m_drawList.size(); j++)
				{
					Actor a1 = m_drawList.get(j);
					if (a1.m_posY >= a.m_posY)
					{
						break;
					}
				}
				m_drawList.add(j, a);
			}
		}
	}

	public void updateLogic()//逻辑
	{
		// The interaction countdown runs before any actor logic in the same tick.
		keyLogic();
		for (Actor actor : m_staticActors)
		{
			if (actor != null)
			{
				if (actor.m_enabled)
				{
					actor.updatePos();//更新坐标
					actor.logic();
					actor.nextFrame();
				}
			}
		}
		Object[] objs = m_dynamicActors.values().toArray();
		for (int i = 0; i < objs.length; i++)
		{
			Actor actor = (Actor) objs[i];
			if (actor != null)
			{
				if (actor.m_enabled)
				{
					// A failing dynamic actor is logged and skipped, and its frame still advances.
					// Static actors and effects are not guarded.
					try
					{
						actor.updatePos();
						actor.logic();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					actor.nextFrame();
				}
			}
		}
		//寻路移动后自动添加的特效
		if (s_clickMove != null)
		{
			if (s_clickMove.m_enabled)
			{
				s_clickMove.updatePos();
				s_clickMove.logic();
				s_clickMove.nextFrame();
			}
		}

		objs = m_effects.toArray();
		for (int i = 0; i < objs.length; i++)
		{
			Actor actor = (Actor) objs[i];
			if (actor != null)
			{
				if (actor.m_enabled)
				{
					actor.updatePos();
					actor.logic();
					actor.nextFrame();
				}
			}
		}
	}

	public void updateFrame() //绘制逻辑
	{
		if (m_bg != null)
		{
			m_bg.tick();
		}
		// Only positions are refreshed here; logic and frames advance in updateLogic.
		for (int i = m_staticActors.size() - 1; i >= 0; i--)
		{
			Actor a = m_staticActors.get(i);
			if (a == null || !a.m_enabled)
			{
				continue;
			}
			a.updatePos();//更新坐标
		}
	}

	/**
	 * 开启粒子效果
	 * @param type 类型
	 * @param Trajectory 轨迹
	 */
	public void startParticle(int type, int Trajectory)
	{
		int num;
		if (m_particle == null)
		{
			m_particle = new Hashtable<Integer, Vector<Particle>>();
		}
		Vector<Particle> vc = new Vector<Particle>();
		switch (type)
		{
		case 97:
			num = 20;
			for (int i = 0; i < num; i++)
			{
				Particle par = new Particle(0, Trajectory);
				vc.add(par);
			}
			break;

		// Type 99 builds a fixed set of 13 particles and ignores Trajectory.
		case 99:
			{
				Particle par = new Particle(2, 3);
				vc.add(par);
				Particle par2 = new Particle(2, 4);
				vc.add(par2);
				Particle par3 = new Particle(4, 5);
				vc.add(par3);
				for (int i = 0; i < 10; i++)
				{
					Particle par4 = new Particle(3, 6);
					vc.add(par4);
				}
			}
			break;

		default:
			num = 20;
			for (int i = 0; i < num; i++)
			{
				Particle par = new Particle(type, Trajectory);
				vc.add(par);
			}
			break;
		}

		// A new effect of the same type replaces the running set under that key.
		m_particle.put(type, vc);
	}

	public void closeParticle(int index)
	{
		if (m_particle != null && !m_particle.isEmpty())
		{
			Integer in = index;
			Tools.debugPrintln("closeParticle in=" + in.intValue());
			// Closing a type that is not running does nothing.
			if (m_particle.containsKey(in))
			{
				Tools.debugPrintln("closeParticle contains in=");
				m_particle.remove(in);
			}
		}
	}

	public void drawParticle(DWGraphics g)
	{
		if (m_particle != null && !m_particle.isEmpty())
		{
			// Hashtable key iterators are fail-fast, so starting or closing particles while this
			// loop runs can throw ConcurrentModificationException.
			Iterator<Integer> it = m_particle.keySet().iterator();
			for (; it.hasNext();)
			{
				Object obj = it.next();
				Integer m = (Integer) obj;
				Vector<Particle> list = m_particle.get(m);
				for (Iterator it2 = list.iterator(); it2.hasNext();)
				{
					Particle obj2 = (Particle) it2.next();
					obj2.paint(g);
				}
			}
		}
	}

	public void updataParticle()
	{
		if (m_particle != null && !m_particle.isEmpty())
		{
			// Same rule as drawParticle: m_particle must not change during this loop.
			Iterator<Integer> it = m_particle.keySet().iterator();
			for (; it.hasNext();)
			{
				Object obj = it.next();
				Integer m = (Integer) obj;
				Vector<Particle> list = m_particle.get(m);
				for (Iterator it2 = list.iterator(); it2.hasNext();)
				{
					Particle obj2 = (Particle) it2.next();
					obj2.logic();
				}
			}
		}
	}

	public void keyLogic()
	{
		if (m_interact_start)//读条开始
		{
			// The count drops once per updateLogic call and ends only when it goes below 0. A time
			// of 3 finishes on the fourth call.
			m_interact_time--;
			if (m_interact_time < 0)//读条结束
			{
				Tools.debugPrintln("NPC交互读条结束！");
				// Clearing the flag first keeps the end handling from firing again on the next
				// tick.
				endNPCInteract();
				DWGameManager.getInstance().m_role.stopCasting();
				DWGameManager.getInstance().m_role.stopCastingDescription();
				DWGameManager.getInstance().getSendMessage().sendNPCInteractEnd(m_read_spell_type);
				m_controlledActor.stay(DWGameManager.getInstance().m_role.m_direct);
				goOnIteract();
			}
		}
	}

	/**
	 * 设置焦点Actor
	 *
	 * @param viewActor
	 */
	public void setFocusActor(Actor viewActor)
	{
		m_oldFocusActor = m_focusActor;
		m_focusActor = viewActor;
	}

	/**
	 * 更新摄像机
	 *
	 */
	public void updateCamera()
	{
		if (m_focusActor != null)
		{
			// Centres the focus actor: posX 500 with camW 480 gives a destination of 260.
			m_destCameraX = m_focusActor.m_posX - (m_cameraW >> 1);
			m_destCameraY = m_focusActor.m_posY - (m_cameraH >> 1);
		}
		// Moves at most m_cameraSpeed per call and never overshoots. With camera 0, destination 50
		// and speed 20 it goes 20, 40, 50.
		if (m_cameraX < m_destCameraX)
		{
			m_cameraX += m_cameraSpeed;
			if (m_cameraX > m_destCameraX)
			{
				m_cameraX = m_destCameraX;
			}
		}
		if (m_cameraX > m_destCameraX)
		{
			m_cameraX -= m_cameraSpeed;
			if (m_cameraX < m_destCameraX)
			{
				m_cameraX = m_destCameraX;
			}
		}
		if (m_cameraY < m_destCameraY)
		{
			m_cameraY += m_cameraSpeed;
			if (m_cameraY > m_destCameraY)
			{
				m_cameraY = m_destCameraY;
			}
		}
		if (m_cameraY > m_destCameraY)
		{
			m_cameraY -= m_cameraSpeed;
			if (m_cameraY < m_destCameraY)
			{
				m_cameraY = m_destCameraY;
			}
		}
		// Unless smooth mode is on, the camera snaps to the destination. m_forceCamera forces one
		// snap and then clears itself, so the next calls ease.
		if (m_forceCamera || !mSmoothCamera)
		{
			m_cameraX = m_destCameraX;
			m_cameraY = m_destCameraY;
			m_forceCamera = false;
		}
		setCameraXY(m_cameraX, m_cameraY);
	}

	/**
	 * 设置摄像机边界
	 *
	 * @param cameraX
	 * @param cameraY
	 * @param cameraW
	 * @param cameraH
	 */
	public void setCameraLimit(int cameraX, int cameraY, int cameraW, int cameraH)
	{
		m_cameraLimitX = cameraX;
		m_cameraLimitY = cameraY;
		m_cameraLimitW = cameraW;
		m_cameraLimitH = cameraH;
	}

	/**
	 * 设置摄像机偏移
	 *
	 * @param cameraX
	 * @param cameraY
	 */
	public void setCameraXY(int cameraX, int cameraY)
	{
		// The upper bound is the background size minus the screen size.
		m_cameraX = Tools.limit(cameraX, 0, m_bgWidth - DWGameManager.Screen_Width);
		m_cameraY = Tools.limit(cameraY, 0, m_bgHeight - DWGameManager.Screen_Height);
		// When the background is smaller than the screen the upper bound goes negative. This keeps
		// the offset at 0 instead.
		m_cameraX = Math.max(0, m_cameraX); // 防止镜头太左或太上而出现边界
		m_cameraY = Math.max(0, m_cameraY); // 防止镜头太左或太上而出现边界
		if (m_bg != null)
		{
			m_bg.setCameraXY(m_cameraX, m_cameraY);
		}
	}

	/**
	 * 设置摄像机窗口
	 *
	 * @param cameraW
	 * @param cameraH
	 */
	public void setCameraWH(int cameraW, int cameraH)
	{
		m_cameraW = cameraW;
		m_cameraH = cameraH;
	}

	/**
	 * 开始Npc交互读条
	 */
	public void startNPCInteract(int time)
	{
		m_interact_start = true;
		m_interact_time = time;
	}

	/**
	 * 结束Npc交互读条
	 */
	public void endNPCInteract()
	{
		m_interact_time = 0;
		m_interact_start = false;
	}

	public CopyOnWriteArrayList<SkillResult> m_skillResultShow_list = new CopyOnWriteArrayList<SkillResult>();
	private int m_interact_time = 0;
	private ArrayList<GameActor> m_update_deficiency = new ArrayList<GameActor>();
	public ArrayList m_targetFriendList = new ArrayList();
	public ArrayList m_targetEnemyList = new ArrayList();
	CopyOnWriteArrayList<GameActor> m_selectA = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectB = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectC = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectD = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectE = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectF = new CopyOnWriteArrayList<GameActor>();
	public SceneHandler m_sceneHandler = new SceneHandler(this);

}
