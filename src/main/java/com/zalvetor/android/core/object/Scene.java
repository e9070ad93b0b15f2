/*
 * Holds one loaded map and everything drawn on it: the background, the static actors read from the
 * scene resource stream, and the dynamic roles, NPCs and effects that arrive from server messages
 * and are keyed by game id in m_dynamicActors. The inner SceneHandler drives each frame: logic()
 * runs actor logic, camera, draw-list rebuild, particles, the upgrade prompt and the message
 * timer, and paint() draws background layer spans interleaved with Y-sorted actor layers, then the
 * overlays. recvMessage routes each server order id either to a recv method here or to a UI
 * window. read() must finish before SceneHandler.init(), because init sizes the map, camera,
 * thumbnail and background buffer from m_bg and m_actorLayers. quit() calls dispose(), after which
 * the collections are null and the scene cannot be reused. m_controlledActor, set in init, is read
 * by most handlers, which assume it is present.
 */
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
import android.graphics.Point;
import android.graphics.PointF;
import com.zalvetor.android.game.Loading;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import java.util.HashMap;
import com.zalvetor.android.game.skill.RoleCombatSkill;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.core.media.DWAudio;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.ui.ChatItem;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.ui.window.UIMail;
import com.zalvetor.android.ui.window.UIMap;
import android.view.MotionEvent;
import com.zalvetor.android.game.particle.ParticleConstants;
import com.zalvetor.android.utils.BinHeapAStar;

public class Scene extends DWSerializable
{
	/**
	 * Same value as the literal 25 that startCutin stores in m_cutin_framecounter; logicCutin
	 * counts that down once per painted frame while the cut-in shows.
	 */
	public final static int CUTIN_FRAME = 25;
	public final static int[][] SIZE_IMG_DAMAGENUM = new int[][] { { 13, 13 }, { 9, 9 }, { 13, 13 }, { 9, 9 }, { 31, 14 } };
	/**
	 * Same cap as the literal 50 in both addEffect overloads; once m_effects holds 50 entries, a
	 * new effect overwrites the slot chosen by getEarliestEffect instead of growing the list.
	 */
	public final static int EFFECT_MAX_NUM = 50;
	/**
	 * Loaded once by initStaticResource into s_clickMove, the marker shown where the player taps
	 * empty ground.
	 */
	public static final String URL_ANIM_CLICKMOVE = "/anim/npc_djk.anim";
	/**
	 * Loaded once by initStaticResource into s_targetFrame.
	 */
	public static final String URL_ANIM_TARGETFRAME = "/anim/jiaoxiaguanghuan.anim";
	/**
	 * Same value as the literal 40 set by addMessage; updateMessage lowers the counter once per
	 * logic tick, so a message stays visible for 40 ticks.
	 */
	public static final int MESSAGE_DURATION = 40;
	/**
	 * Matches the thumbnail built in init: a bitmap of a quarter of the map size painted with
	 * scale 0.25.
	 */
	public static final int THUMBNAIL_ZOOM_RATIO = 4;
	/**
	 * Same prefix that startCutin joins with a vocation and a sex suffix plus ".anim".
	 */
	public static final String URL_CUTIN = "/anim/cutin";
	protected static final int[] trans = new int[] { 0, 5, 3, 6, 2, 7, 1, 4 };
	protected static final int[] anchor = new int[] { 20, 36, 17, 33, 24, 40 };
	/**
	 * Static, so it is shared by every Scene; doClick moves it and picks its action,
	 * updateActorList draws it only while it is enabled, and init rebinds it to the current scene
	 * and layer.
	 */
	public static Actor s_clickMove;
	/**
	 * Static and shared like s_clickMove; init only moves it onto the movable actor layer.
	 */
	public static Actor s_targetFrame;
	public static int TARGET_RANGE = 90;
	/**
	 * Static prompt actor; m_actionOver true means idle, and updatePromptUpgradeAnim starts the
	 * next queued action only then.
	 */
	public static Actor m_upgradeAcotr; //升级动画

	/**
	 * 初始化静态资源
	 */
	public static void initStaticResource()
	{
		// The effect, NPC and skill-result statics are set up before the three shared actors below
		// are wrapped.
		GameEffect.initStaticResource();
		Npc.initStaticResource();
		SkillResult.initStaticResource();

		// Type 2 with version 1 is the head form this file uses for every ".anim" file. It loads
		// from m_resourceStatic, which quit() never clears, unlike m_resourceDynamic.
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
		// Marked finished so the first addUpgradeAnimAction entry is started at once by
		// updatePromptUpgradeAnim rather than waiting for an action to end.
		m_upgradeAcotr.m_actionOver = true;
	}

	/**
	 * Static; recvChangePassword overwrites it with the new password sent by the server, and the
	 * confirm dialog then prints it in the system info.
	 */
	public static String m_login_password = "修改密码";
	public int m_timer = 0;
	/**
	 * Action ids for m_upgradeAcotr, queued through addUpgradeAnimAction; recvSceneUpgrade queues
	 * m_upgradeAction_rwup when the player's own role levels up.
	 */
	public static int m_upgradeAction_cw = 0;
	public static int m_upgradeAction_rwup = 1;
	public static int m_upgradeAction_wcrw = 2;
	/**
	 * While true, showCutin darkens the screen and draws m_cutin every painted frame until
	 * logicCutin calls endCutin.
	 */
	public boolean m_cutin_show = false; //大招的cutin放置
	/**
	 * Created by startCutin and destroyed by endCutin, so it is only valid while m_cutin_show is
	 * true.
	 */
	private Actor m_cutin;
	/**
	 * A copy-on-write list, so addEffect may add or overwrite entries while updateLogic and
	 * updateActorList work on toArray snapshots.
	 */
	public CopyOnWriteArrayList<GameEffect> m_effects = new CopyOnWriteArrayList<GameEffect>(); //场景节点上面的效果，例如：文字效果，对招等
	/**
	 * Rebuilt on every NPC list reply; its click listener reads the selected index back from this
	 * field.
	 */
	public DWDialogMenu m_dwDMNPCTaskList;
	/**
	 * Drawing surface over m_img_thumbnail; set to null in dispose before the bitmap is recycled.
	 */
	public DWGraphics m_graphics_thumbnail;
	/**
	 * RGB_565 bitmap one quarter the map's width and height, created in init and recycled in
	 * dispose.
	 */
	public Bitmap m_img_thumbnail;
	/**
	 * True between startNPCInteract and endNPCInteract; keyLogic counts m_interact_time down only
	 * while it is set.
	 */
	public boolean m_interact_start = false;
	/**
	 * Created on first use by addUpgradeAnimAction; entries are consumed one at a time in FIFO
	 * order.
	 */
	public CopyOnWriteArrayList<Integer> m_Upgrade_AnimAction;
	/**
	 * Class templates indexed by the short class index stored with each placed actor in read();
	 * templates stay hidden and disabled, and type-4 ones are cloned for placement.
	 */
	public Actor[] m_actorClasses;
	public byte[] m_actorClassesType;
	/**
	 * Parallel to m_actorClasses; read() uses its m_type to decide whether a placed actor is
	 * cloned or skipped.
	 */
	public ResHead[] m_actorClassesResHead;
	/**
	 * Entry i is the last background layer index drawn before actor layer i, so paint alternates
	 * background spans with actor layers. An empty array means all background layers, then actor
	 * layer 0.
	 */
	public byte[] m_actorLayers;
	/**
	 * Layer given to every dynamic actor, to the shared markers and to the upgrade prompt; type-4
	 * NPCs go one layer below it.
	 */
	public int m_actorMovableLayer;
	public Background m_bg;
	/**
	 * World offset of the screen's top-left corner, always clamped by setCameraXY to the map area.
	 */
	public int m_cameraX;
	public int m_cameraY;
	public int m_cameraW;
	public int m_cameraH;
	/**
	 * Target offset that updateCamera moves the camera toward; it centres m_focusActor on screen.
	 */
	public int m_destCameraX;
	public int m_destCameraY;
	/**
	 * Pixels the camera moves per axis per updateCamera call when smooth movement is in effect.
	 */
	public int m_cameraSpeed = 20;
	/**
	 * init sets these to the largest scroll offsets, never below 0.
	 */
	public int m_cameraLimitX = 0;
	public int m_cameraLimitY = 0;
	public int m_cameraLimitW = Integer.MAX_VALUE;
	public int m_cameraLimitH = Integer.MAX_VALUE;
	/**
	 * Makes the next updateCamera jump straight to the target; that call clears it.
	 */
	public boolean m_forceCamera = true;
	/**
	 * While false, updateCamera jumps to the target on every call, so m_cameraSpeed has no visible
	 * effect.
	 */
	public boolean mSmoothCamera = false;
	public Actor m_focusActor;
	public Actor m_oldFocusActor;
	public boolean m_isRepaintOnce = false; // 是否重绘一次
	public boolean m_isPainting = true; // 是否绘制
	/**
	 * Remains Integer.MAX_VALUE until init computes tile size times tile count, so camera clamping
	 * before init is bounded only below.
	 */
	public int m_bgWidth = Integer.MAX_VALUE;
	public int m_bgHeight = Integer.MAX_VALUE;
	/**
	 * One entry per placed actor in read() order. Skipped classes leave a null placeholder so each
	 * actor's m_id equals its index here, and every loop over this list checks for null.
	 */
	public ArrayList<Actor> m_staticActors = new ArrayList<Actor>();//静态Actor
	/**
	 * Scratch list rebuilt by updateActorList: every enabled actor from all sources that wants
	 * drawing.
	 */
	public ArrayList<Actor> m_activeList = new ArrayList<Actor>();
	/**
	 * The visible subset of m_activeList kept sorted by m_posY ascending, so actors lower on
	 * screen are drawn later and overlap those above.
	 */
	public ArrayList<Actor> m_drawList = new ArrayList<Actor>();
	/**
	 * Keyed by m_gameId for roles and NPCs alike, so a role and an NPC cannot share an id.
	 * Hashtable rejects null keys and values.
	 */
	public Hashtable<Long, GameActor> m_dynamicActors = new Hashtable<Long, GameActor>(); //非静态的角色，怪物，NPC等
	public String[] m_texts;
	/**
	 * Particle groups keyed by the type passed to startParticle; created on first use.
	 */
	public Hashtable<Integer, Vector<Particle>> m_particle; // 存储粒子效果
	public Vector<Particle> m_particleList;
	/**
	 * Counts down from 40 in updateMessage; showMessage draws while it is above 0.
	 */
	public int m_curMessageFrameCounter; // 当前信息帧计数器
	public String m_curMessageContent; // 当前信息内容
	public int m_curMessageColorShadow; // 当前信息阴影颜色
	public int m_curMessageColorWord; // 当前字颜色
	public String m_id; //地图编号
	public String m_name; //地图名字（中文）
	/**
	 * Set to the game manager's role in init; many handlers dereference it without a null check,
	 * so they rely on init having run.
	 */
	public Role m_controlledActor;//只有此角色可以控制
	/**
	 * Package field reused as scratch by the account handlers to hold the last status byte read.
	 */
	byte status; //当前模式  0为普通  1为战斗模式
	/**
	 * Read from the NPC interaction order and sent back unchanged in sendNPCInteractEnd once the
	 * countdown finishes.
	 */
	public byte m_read_spell_type; //读条的类型  0为普通  其他普通技能  2为采集  6为Npc召唤和传送
	public int m_sceneType = 0; //地图类型  0是普通  1是安全
	public int m_cutin_framecounter = 0; //大招时Cutin的播放时间
	/**
	 * Reused by recvNPCList and cleared before each refill; its order gives the first menu
	 * entries.
	 */
	public Vector<Task> m_npc_task = new Vector<Task>();
	/**
	 * Listed after the tasks in the NPC menu; a menu index at or past the task count maps to one
	 * of these.
	 */
	public Vector<Function> m_npc_function = new Vector<Function>();

	/**
	 * Registers one actor: gives it a default animation (index 3 for a Role, index 0 otherwise),
	 * enables it, binds it to this scene and the movable layer, and stores it under m_gameId,
	 * replacing any actor already stored with that id. A Role needs at least four animations.
	 */
	public void addDynamicActor(GameActor actor)
	{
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
			// NPCs of type 4 go one layer below the movable layer, clamped at 0; a movable layer
			// of 0 therefore leaves them on layer 0 rather than -1.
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
		m_dynamicActors.put(actor.m_gameId, actor);
	}

	/**
	 * Batch form of addDynamicActor. The type-4 layer drop here checks GameActor.m_type on every
	 * actor, not only on Npc instances. Actors are stored under the keys of the given map rather
	 * than their own m_gameId.
	 */
	public void addDynamicActors(Map<Long, GameActor> actors)
	{
		for (GameActor actor : actors.values())
		{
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

	/**
	 * m_refsResHead[0] belongs to the background (see loadBackground), so the classes are entries
	 * 1 to n and each array is one shorter. For example, 5 heads give 4 classes, and class i comes
	 * from head i + 1. An empty head array gives a negative length and throws.
	 */
	public void loadActorClasses(Resource res) throws IOException//从资源文件中加载ActorClasses
	{
		m_actorClasses = new Actor[m_refsResHead.length - 1];
		m_actorClassesType = new byte[m_refsResHead.length - 1];
		m_actorClassesResHead = new ResHead[m_refsResHead.length - 1];
		for (int i = 0; i < m_actorClasses.length; i++)
		{
			m_actorClasses[i] = (Actor) ResourceManager.getInstance().loadResource(res, m_refsResHead[i + 1]);
			// Templates are bound to the scene but stay invisible and disabled; only clones made
			// in read() appear on the map.
			m_actorClasses[i].m_scene = this;
			m_actorClasses[i].m_visible = false;
			m_actorClasses[i].m_enabled = false;
			m_actorClassesType[i] = m_refsResHead[i + 1].m_type;
			m_actorClassesResHead[i] = m_refsResHead[i + 1];
		}
	}

	public void loadBackground(Resource res) throws IOException//加载背景资源
	{
		// Head index 0 is the background; updateComponent relies on the same index when a late
		// background arrives.
		m_bg = (Background) ResourceManager.getInstance().loadResource(res, m_refsResHead[0]);
	}

	/**
	 * Stream form: a short count, then per class a type byte and a name turned into
	 * "/ac/<name>.ac". Type 6 builds an Npc and type 4 an Actor bound to this scene, each then
	 * reading its own body; for any other type the slot stays null and no more bytes are read.
	 */
	public void loadActorClasses(Resource res, DataInputStream dis) throws IOException//从数据流中加载ActorClasses
	{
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
			if (null != m_actorClasses[i])
			{
				m_actorClasses[i].read(res, dis);
				// Stores the freshly read class in the resource set under its head.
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
		// Draws only the entries of m_drawList on the requested layer, in its Y order, at the
		// current camera offset. An exception in one actor's draw is logged and the rest of the
		// layer still draws.
		for (int i = 0; i < m_drawList.size(); i++)
		{
			Actor a = m_drawList.get(i);
			if (a != null && a.m_layer == layerIndex)
			{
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

	/**
	 * Renders the scene into the thumbnail at the given scale with no camera offset, using the
	 * same background-span and actor-layer interleave as paint but drawing static actors only.
	 * init calls it with 0.25 on both axes.
	 */
	public void paintScene(float mapScaleX, float mapScaleY)
	{
		//绘制缩略地图
		if (m_graphics_thumbnail != null)
		{
			DWGraphics g = m_graphics_thumbnail;
			int index = 0;
			if (m_actorLayers.length == 0)
			{
				if (m_bg != null)
				{
					m_bg.draw(g, 0, m_bg.m_layerCount - 1, mapScaleX, mapScaleY);
				}
				drawActor(g, 0, mapScaleX, mapScaleY);
			} else
			{
				// Example: m_actorLayers {2, 5} draws background layers 0-2, actor layer 0, then
				// background 3-5, actor layer 1. index then becomes 6, and background layers above
				// the last entry are not drawn.
				for (int i = 0; i < m_actorLayers.length; i++)
				{
					int max = m_actorLayers[i];
					// A span is skipped when an entry is below the next unpainted layer; with {2,
					// 2}, the second pass draws actor layer 1 but no background.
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

	/**
	 * Thumbnail counterpart of drawActor: it walks m_staticActors instead of the draw list, so
	 * dynamic actors never reach the thumbnail.
	 */
	public void drawActor(DWGraphics g, int layerIndex, float mapScaleX, float mapScaleY)
	{
		for (int i = 0; i < m_staticActors.size(); i++)
		{
			Actor a = m_staticActors.get(i);
			if (a != null && a instanceof Actor && a.m_layer == layerIndex)
			{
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
		g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		// Alpha byte 0x88 in this ARGB value makes the black fill about half transparent over the
		// frame drawn so far.
		g.setColor(0x88000000);
		g.fillRect(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
	}

	/**
	 * Returns null when the id is absent or maps to a non-Role, such as an NPC.
	 */
	public Role getRoleByID(long gameID)
	{
		Role role = null;
		GameActor actor = m_dynamicActors.get(gameID);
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
		// Removes from the map only; draw lists keep the actor until the next updateActorList.
		return m_dynamicActors.remove(gameID);
	}

	/**
	 * 更新绘制列表
	 *
	 */
	public void updateActorList()
	{
		// Rebuilds both lists each logic tick. Candidates come from static actors, dynamic actors,
		// the click marker and effects, in that order; only enabled actors that want drawing
		// qualify. The visible ones are then insertion-sorted into m_drawList by m_posY.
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
			// Iterating a toArray snapshot lets the Hashtable change while this loop runs without
			// a ConcurrentModificationException.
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
				// The marker is added whenever it is enabled, without the m_needDraw check that
				// every other source gets.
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
		m_drawList.clear();
		for (int i = 0; i < m_activeList.size(); i++)
		{
			Actor a = m_activeList.get(i);
			if (a.m_needDraw)
			{
				// Invisible actors are left out of the draw list only; updateLogic still runs
				// their logic.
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
		// The interaction countdown runs first. Then every enabled static actor, dynamic actor,
		// the click marker and each effect runs updatePos, logic and nextFrame in that order.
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
					// Only dynamic actors are guarded: an exception in their position or logic
					// step is printed and nextFrame still advances the animation.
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

		// Snapshot of the copy-on-write list; effects added by addEffect during this pass wait
		// until the next tick.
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
		// Advances background animation and refreshes static actor positions, walking the list
		// from back to front and skipping null or disabled entries.
		if (m_bg != null)
		{
			m_bg.tick();
		}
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
		// Builds a new group for the type and replaces any group already stored under that type.
		// Type 97 makes 20 particles of kind 0 on the given trajectory. Type 99 makes a fixed set
		// of 13 (three singles plus ten of kind 3) and ignores the trajectory. Any other type
		// makes 20 of its own kind.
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

		m_particle.put(type, vc);
	}

	public void closeParticle(int index)
	{
		// Removing a type with no group is a no-op; the null and empty checks keep the method safe
		// before startParticle has ever run.
		if (m_particle != null && !m_particle.isEmpty())
		{
			Integer in = index;
			Tools.debugPrintln("closeParticle in=" + in.intValue());
			if (m_particle.containsKey(in))
			{
				Tools.debugPrintln("closeParticle contains in=");
				m_particle.remove(in);
			}
		}
	}

	/**
	 * Paints every particle of every active group; groups are drawn in the Hashtable's key order,
	 * which has no fixed meaning.
	 */
	public void drawParticle(DWGraphics g)
	{
		if (m_particle != null && !m_particle.isEmpty())
		{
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
		// Runs particle logic once per SceneHandler.logic tick, independent of actor logic.
		if (m_particle != null && !m_particle.isEmpty())
		{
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
		// recvNPCInteract sets the countdown to time * 10 ticks, and it ends only after it falls
		// below 0. Example: time 3 gives 30, and the end fires on the 31st tick.
		if (m_interact_start)//读条开始
		{
			m_interact_time--;
			if (m_interact_time < 0)//读条结束
			{
				Tools.debugPrintln("NPC交互读条结束！");
				// On completion: clear the interaction state, hide the cast bar and its text,
				// report the read type to the server, make the controlled role stand, then
				// goOnIteract may ask for the NPC list again.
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
		// The previous focus is kept in m_oldFocusActor before being replaced.
		m_oldFocusActor = m_focusActor;
		m_focusActor = viewActor;
	}

	/**
	 * 更新摄像机
	 *
	 */
	public void updateCamera()
	{
		// Aims the camera so the focus actor sits at screen centre. Example: focus x 500 with
		// width 800 gives a target x of 500 - 400 = 100. Each axis then steps toward the target by
		// m_cameraSpeed without overshooting, and setCameraXY clamps the result to the map.
		if (m_focusActor != null)
		{
			m_destCameraX = m_focusActor.m_posX - (m_cameraW >> 1);
			m_destCameraY = m_focusActor.m_posY - (m_cameraH >> 1);
		}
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
		// With m_forceCamera set or smoothing off, the stepped position is replaced by the exact
		// target. The first call after init always jumps, even with smoothing on.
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
		// Only stores the four values; setCameraXY clamps against the map size instead.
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
		// Clamps to [0, map size - screen size]. The Math.max calls keep the offset at or above 0
		// even when the map is smaller than the screen and the upper bound is negative, for
		// example 600 - 800 = -200.
		m_cameraX = Tools.limit(cameraX, 0, m_bgWidth - DWGameManager.Screen_Width);
		m_cameraY = Tools.limit(cameraY, 0, m_bgHeight - DWGameManager.Screen_Height);
		m_cameraX = Math.max(0, m_cameraX); // 防止镜头太左或太上而出现边界
		m_cameraY = Math.max(0, m_cameraY); // 防止镜头太左或太上而出现边界
		if (m_bg != null)
		{
			// Hands the clamped offset to the background so it scrolls in step with the actors.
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
		// The time is counted in logic ticks by keyLogic, not in milliseconds.
		m_interact_start = true;
		m_interact_time = time;
	}

	/**
	 * 结束Npc交互读条
	 */
	public void endNPCInteract()
	{
		// Clearing the flag and the counter together stops keyLogic from ending the interaction a
		// second time.
		m_interact_time = 0;
		m_interact_start = false;
	}

	/**
	 * Floating damage and gain numbers. showSkillResultList removes an entry once its draw returns
	 * false; the copy-on-write list allows removal during that loop.
	 */
	public CopyOnWriteArrayList<SkillResult> m_skillResultShow_list = new CopyOnWriteArrayList<SkillResult>();
	private int m_interact_time = 0;
	private ArrayList<GameActor> m_update_deficiency = new ArrayList<GameActor>();
	/**
	 * Both lists are cleared whenever setTargetActor is given null.
	 */
	public ArrayList m_targetFriendList = new ArrayList();
	public ArrayList m_targetEnemyList = new ArrayList();
	/**
	 * Priority buckets filled by isClickNpc and drained in A to F order by getSelectActor, which
	 * clears them all before returning.
	 */
	CopyOnWriteArrayList<GameActor> m_selectA = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectB = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectC = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectD = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectE = new CopyOnWriteArrayList<GameActor>();
	CopyOnWriteArrayList<GameActor> m_selectF = new CopyOnWriteArrayList<GameActor>();
	/**
	 * Inner handler bound to this scene; recvSingForward also reads its frame interval to turn
	 * seconds into frames.
	 */
	public SceneHandler m_sceneHandler = new SceneHandler(this);


	@Override
	public void read(Resource res, DataInputStream dis) throws IOException
	{
		// Read order: header, actor classes, background, map name, movable layer, the layer table,
		// the text table, then the placed actors. Each placed actor is a short class index
		// followed by 10 bytes: int flag, action byte, layer byte, and short X and Y (4 + 1 + 1 +
		// 2 + 2).
		int i, j, k, m_actor_count;
		readHead(res, dis);
		loadActorClasses(res, dis);
		// Runs after readHead because loadBackground reads m_refsResHead[0].
		loadBackground(res);
		m_name = dis.readUTF();		// 地图名字
		Tools.debugPrintln("ags read name : "+m_name);
		m_actorMovableLayer = dis.readByte();
		
		k = dis.readByte();
		m_actorLayers = new byte[k];
		for(i = 0; i < k; i++)
			m_actorLayers[i] = dis.readByte();
		k = dis.readShort();
		m_texts = new String[k];
		for(i = 0; i < k; i++)
			m_texts[i] = dis.readUTF();
		Actor actor;
		m_actor_count = dis.readShort();
		for(i = 0; i < m_actor_count; i++)
		{
			j = dis.readShort();

			actor = m_actorClasses[j];
			if(actor != null)
				switch(m_actorClassesResHead[j].m_type)
				{
				case 4:
					actor = actor.clone();
					break;
				default:
					dis.skip(10);
					m_staticActors.add(null);
					continue;
				}
			else
				switch(m_actorClassesResHead[j].m_type)
				{
				case 4:
					actor = new Actor();
					break;
				default:
					dis.skip(10);
					m_staticActors.add(null);
					continue;
				}
			m_staticActors.add(actor);
			
			actor.m_resHead = m_actorClassesResHead[j];
			actor.m_flag = dis.readInt();
			// Bit 0 of the flag mirrors horizontally and bit 1 vertically; a flag of 3 sets both.
			actor.m_flipX = (actor.m_flag & 1) != 0;
			actor.m_flipY = (actor.m_flag & 2) != 0;
			actor.m_enabled = true;
			actor.m_visible = true;	// 默认设置可显示
			k = dis.readByte();	// action
			// readByte is signed, so adding 256 maps -128..-1 to 128..255 and allows action ids up
			// to 255. For example, -2 becomes 254.
			if(k < 0)
				k += 256;
			actor.setAction(k, true, true);
			actor.m_layer = dis.readByte();
			actor.m_posX = dis.readShort();
			actor.m_posY = dis.readShort();
			// The index counts placeholders too, so it equals the actor's position in
			// m_staticActors.
			actor.m_id = (short)i;
		}
		// Recomputes m_loadFinished now that the background and all classes have been attempted.
		checkLoadFinished();
	}

	/**
	 * Synchronized entry for components that finish loading later. It ignores calls once loading
	 * is finished and accepts only head types 3 and 4. A match at head 0 installs the background,
	 * and any match re-checks completion.
	 */
	public synchronized void updateComponent(ResHead resHead, DWSerializable component)
	{
		if(m_loadFinished == true)
			return;	// 已经加载完毕
		if(resHead.m_type != 3 && resHead.m_type != 4)
			return;
		if(m_refsResHead == null || m_refsResHead.length == 0)
			return;
		for(int i = 0; i < m_refsResHead.length; i++)
		{
			if(m_refsResHead[i].equals(resHead))
			{
				if(i == 0)
					m_bg = (Background)component;
				checkLoadFinished();
			}
		}
	}

	public void checkLoadFinished()
	{
		// Loading is finished only when the background exists and every actor class slot is
		// non-null; any null slot, including ones left by the stream loader, keeps it false.
		if(m_bg == null)
		{
			m_loadFinished = false;
			return;
		}
		if(m_actorClasses != null)
		{
			for(int i = 0; i < m_actorClasses.length; i++)
			{
				if(m_actorClasses[i] == null)
				{
					m_loadFinished = false;
					return;
				}
			}
			m_loadFinished = true;
		}
		else
			m_loadFinished = false;
	}

	public boolean isContainRefHead(ResHead res)
	{
		// Only heads of type 3 or 4 are passed to the superclass check; all others report false.
		return res.m_type == 3 || res.m_type == 4 ? super.isContainRefHead(res) : false;
	}

	/**
	 * Releases the scene's state: header, every UI control, class templates, layers, background,
	 * both actor collections and the thumbnail. The collections become null, so any later call
	 * that touches them, such as updateActorList, fails; quit calls this last.
	 */
	public void dispose()
	{
		disposeHead();
		DWControlsManager.getInstance().removeAllControl();
		if(m_actorClasses != null)
		{
			for(int i = 0; i < m_actorClasses.length; i++)
			{
				if(m_actorClasses[i] == null)
					continue;
				m_actorClasses[i] = null;
			}
			m_actorClasses = null;
		}
		m_actorClassesType = null;
		m_actorLayers = null;
		if(m_bg != null)
		{
			m_bg = null;
		}
		if(m_dynamicActors != null)
		{
			for(GameActor actor : m_dynamicActors.values())
			{
			}
			m_dynamicActors.clear();
			m_dynamicActors = null;
		}
		if(m_staticActors != null)
		{
			for(Actor actor : m_staticActors)
			{
			}
			m_staticActors.clear();
			m_staticActors = null;
		}
		m_focusActor = null;

		// The drawing wrapper is dropped before the bitmap is recycled so nothing is left holding
		// the released pixels.
		m_graphics_thumbnail = null;
		if(m_img_thumbnail != null)
		{
			m_img_thumbnail.recycle();
			m_img_thumbnail = null;
		}
	}

	private void recvSceneConfirmation(DataInputStream dis) throws IOException
	{
		// A short of 1 confirms the scene change: the target is cleared, movement stops unless
		// auto-pathing, and the game switches to a new Loading handler at progress 3. Any other
		// value is only logged. Both paths unlock the network.
		short con = dis.readShort();
		
		if(con == 1)
		{
			setTargetActor(null);
			//取消自动寻路
			if(!DWGameManager.getInstance().m_role.m_is_autopath)
				DWGameManager.getInstance().m_role.keyAnyStopOther();
			
			DWGameManager.getInstance().m_role.m_is_autopath = false;
			Loading.s_progress = 3;
			Loading loading = new Loading();
			DWGameManager.getInstance().setGameHandler(loading);
			DWGameManager.getInstance().setGameState(DWGameManager.GS_LOADING);
			Tools.debugPrintln("确认切换场景!");
		}
		else
		{
			Tools.debugPrintln("切换场景确认信息失败!");
		}
		
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
	}

	private void recvUpdateRoleProperties(DataInputStream dis) throws IOException
	{
		Role m_role = DWGameManager.getInstance().m_role;
		// A byte count followed by that many ints. The array is replaced only when missing or too
		// short, so a longer earlier array keeps its old tail values. Attributes 0 and 1 then give
		// the HP and MP maximums.
		int size = dis.readByte();
		if(m_role.m_attributes == null || m_role.m_attributes.length < size)
			m_role.m_attributes = new int[size];
		for(int i=0;i<size;i++)
			m_role.m_attributes[i]= dis.readInt();
		m_role.m_hpMax= m_role.getAttr(0);
		Tools.debugPrintln("当前HP_MAX: "+m_role.m_hpMax);
		m_role.m_mpMax= m_role.getAttr(1);
		Tools.debugPrintln("当前MP_MAX: "+m_role.m_mpMax);
		
		if(UIWindows.getMain() != null)
			UIWindows.getMain().updateMyHead();
	}

	private void recvRoleMoney(DataInputStream dis) throws IOException
	{
		// The type byte picks which currency field gets the new absolute total. Only type 6 shows
		// a gain: an old value of 100 and a new one of 150 floats +50 above the controlled role.
		byte type = dis.readByte();
		long count = dis.readLong();
		Tools.debugPrintln("读取玩家货币增删 type : "+ type + ",count : "+ count);
		switch(type)
		{
		case 0:
			DWGameManager.getInstance().m_role.m_gold = count;
			break;
		case 1:
			DWGameManager.getInstance().m_role.m_jinghun = count;
			break;
		case 2:
			DWGameManager.getInstance().m_role.m_rmb = count;
			break;
		case 3:
			DWGameManager.getInstance().m_role.m_zhangong = count;
			break;
		case 4:
			DWGameManager.getInstance().m_role.m_banggong = count;
			break;
		case 5:
			DWGameManager.getInstance().m_role.m_xiuwei = count;
			break;
		case 6: {
			long value = count - DWGameManager.getInstance().m_role.m_rongyu;
			DWGameManager.getInstance().m_role.m_rongyu = count;
			if(value > 0)
			{
				SkillResult sr = new SkillResult(0,m_controlledActor.m_gameId, (int) value);
				sr.show(this, m_controlledActor.m_posX, m_controlledActor.m_posY, 2);
			}
			break;
		}
		default:
			break;
		}
	}

	private void recvRoleExp(DataInputStream dis) throws IOException
	{
		// The server sends the new total, not a delta. The gain, for example 1200 - 1000 = 200,
		// floats above the controlled role only when positive, cast to int.
		long curExp = dis.readLong();
		long exp = curExp- DWGameManager.getInstance().m_role.m_exp;
		DWGameManager.getInstance().m_role.m_exp = curExp;

		if(UIWindows.getMain() != null)
			UIWindows.getMain().updateExp();
		
		if(exp > 0)
		{
			SkillResult sr = new SkillResult(0,m_controlledActor.m_gameId, (int) exp);
			sr.show(this, m_controlledActor.m_posX, m_controlledActor.m_posY, 1);
		}
		Tools.debugPrintln("当前玩家获得经验 : "+ DWGameManager.getInstance().m_role.m_exp);
	}

	private void recvExtraDamage(DataInputStream dis) throws IOException
	{
		// The damage number appears at the actor's X and at its Y plus activeBox[1], the top edge
		// of its active box. Unknown actors are ignored after all fields are read.
		int type = dis.readByte();
		long id = dis.readLong();
		int value = dis.readInt();

		GameActor actor = getGameActorByID(type, id);
		if(actor != null)
		{
			SkillResult sr = new SkillResult(type, id, value);
			sr.show(this, actor.m_posX, actor.m_posY + actor.m_activeBox[1]);
		}
	}

	private void recvNPCInteractBreak(DataInputStream dis) throws IOException
	{
		Tools.debugPrintln("读取互动任务打断指令!"+m_interact_start);
		// An interruption is acted on only while a countdown runs; otherwise the order has no
		// effect.
		if(m_interact_start)
		{
			endNPCInteract();
			
			DWGameManager.getInstance().m_role.stopCasting();
			DWGameManager.getInstance().m_role.stopCastingDescription();
		}
	}

	/**
	 * 读取NPC互动信息，开始读条
	 * @param dis
	 * @throws IOException
	 */
	public void recvNPCInteract(DataInputStream dis) throws IOException
	{
		// Reads the read type, the role and NPC action ids, the time and the caption. The role
		// stands and then plays its action, and its current target, if any, plays the NPC action.
		// The cast bar starts with the raw time while the local countdown gets time * 10 ticks.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		
		m_read_spell_type = dis.readByte();
		Tools.debugPrintln("读条类型 : "+ m_read_spell_type);
		int role_act_id = dis.readInt();
		Tools.debugPrintln("玩家动作ID : "+ role_act_id);
		int npc_act_id =  dis.readInt();
		Tools.debugPrintln("NPC动作ID : "+ npc_act_id);
		int time =  dis.readInt();
		Tools.debugPrintln("互动时间 : "+ time);
		String msg =  dis.readUTF();
		Tools.debugPrintln("互动信息 : "+ msg);
		
		DWGameManager.getInstance().m_role.stay(DWGameManager.getInstance().m_role.m_direct);
		
		DWGameManager.getInstance().m_role.setAction(role_act_id,true);
		if(DWGameManager.getInstance().m_role.m_targetActor!=null)
		{
			DWGameManager.getInstance().m_role.m_targetActor.setAction(npc_act_id,true);
		}
		
		DWGameManager.getInstance().m_role.startCasting(time);
		DWGameManager.getInstance().m_role.startCastingDescription(msg);
		
		startNPCInteract(time*10);
	}

	public void recvNPCList(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		
		// State 0 means failure and state 2 means the NPC is too far, followed by its id. Any
		// other state carries the NPC name, dialog, head url, then the task list and the function
		// list in that order.
		short state = dis.readShort();
		String	m_npc_name,m_npc_dialog,headUrl;
		byte taskListSize,funListSize;
		/*
		**{
		**	short	状态(1:NPC交互 0:失败,2:寻路)
		**	long	ID
		**}
		*/
		Tools.debugPrintln("state = "+state);
		if(state == 0)
			Tools.debugPrintln("读取NPC信息失败!");
		else if(state == 2)
		{
			long id = dis.readLong();
			if(id>0)
			{
				((Scene)DWGameManager.getInstance().getGameHandler()).getNPCByID(id);
				Tools.debugPrintln("距离过远寻路到 : "+ id);
			}
			else
				Tools.debugPrintln("距离过远id为0!");
		}
		else
		{
			/*
			**{
			**	UTF		NPC名称
			**	UTF		NPC对话
			**	UTF		NPC头像url
			**	byte	任务列表长度
			**	{
			**		UTF	任务key(后台的id)
			**		UTF	任务名称
			**		byte	任务状态
			**	}
			**	byte	功能列表长度
			**	{
			**		UTF	功能名称
			**		int	功能指令
			**		UTF	功能id
			**	}
			**}
			*/
			m_npc_name = dis.readUTF();
			m_npc_dialog = dis.readUTF();
			headUrl = dis.readUTF();
			taskListSize = dis.readByte();
			
			Tools.debugPrintln("name = "+m_npc_name);
			Tools.debugPrintln("dialog = "+m_npc_dialog);
			Tools.debugPrintln("headUrl = "+headUrl);
			
			Tools.debugPrintln("taskList size = "+taskListSize);
			// Both lists are reused and cleared before refilling, so the menu never mixes entries
			// from two NPCs.
			if(m_npc_task == null)
				m_npc_task = new Vector<Task>();
			else
				m_npc_task.removeAllElements();
			if(taskListSize>0)
			{
				for(int i=0;i<taskListSize;i++)
				{
					Task task = new Task();
					String taskKey = dis.readUTF();
					String taskName = dis.readUTF();
					byte taskState = dis.readByte();
					task.m_key = taskKey;
					task.m_name = taskName;
					task.m_status = taskState;
					Tools.debugPrintln("taskId["+i+"].taskID = "+ taskKey);
					Tools.debugPrintln("taskId["+i+"].taskName = "+ taskName);
					Tools.debugPrintln("taskId["+i+"].taskState = "+ taskState);
					
					m_npc_task.addElement(task);
				}
			}
			
			funListSize = dis.readByte();
			Tools.debugPrintln("funList size = "+funListSize);
			if(m_npc_function == null)
				m_npc_function = new Vector<Function>();
			else
				m_npc_function.removeAllElements();
			if(funListSize>0)
			{
				for(int i=0;i<funListSize;i++)
				{
					Function function = new Function();
					function.m_name = dis.readUTF();
					function.m_instruct = dis.readInt();
					function.m_id_utf = dis.readUTF();
					
					Tools.debugPrintln("funName["+i+"].funName = "+ function.m_name);
					Tools.debugPrintln("funName["+i+"].instruct = "+ function.m_instruct);
					Tools.debugPrintln("funName["+i+"].id = "+ function.m_id_utf);
					
					m_npc_function.addElement(function);
				}
			}
			
			// The menu lists tasks first, then functions. With 2 tasks and 3 functions, index 3
			// maps to function 3 - 2 = 1.
			String[] m_npclist_str = getNPCListData(m_npc_task, m_npc_function);
			m_dwDMNPCTaskList = new DWDialogMenu(m_npc_name, m_npc_dialog, m_npclist_str);
			// Other controls are removed before the menu is added, so the NPC menu is the only
			// control left on screen.
			DWControlsManager.getInstance().removeOtherControl();
			DWControlsManager.getInstance().addControl(m_dwDMNPCTaskList);
			m_dwDMNPCTaskList.addListener( new DWListener(){

				@Override
				public void OnDoubleClick() {
					
				}

				@Override
				public void OnClick() {
					// The menu closes before the selection is sent, so a second click cannot send
					// twice.
					DWControlsManager.getInstance().removeControl(m_dwDMNPCTaskList);
					
					if(m_npc_task == null && m_npc_task.size()>0)
						Tools.debugPrintln("getNPCListListener m_npc_task is null!");
					if(m_npc_function == null && m_npc_function.size()>0)
						Tools.debugPrintln("getNPCListListener m_npc_function is null!");
					
					int index = m_dwDMNPCTaskList.getMenusIndex();
					Tools.debugPrintln("NPC列表选择index : "+index);
					
					if(m_npc_task == null && m_npc_task.size()>0)
					{
						//函数
						Function func = m_npc_function.elementAt(index);
						if(func != null)
						{
							DWGameManager.getInstance().getSendMessage().sendFunction(func.m_instruct, func.m_id_utf);
						}	
					}
					else
					{
						// An index at or past the task count falls into the function list, offset
						// by the task count; lower indexes view a task by its key.
						if(index>=m_npc_task.size())
						{
							Function func = m_npc_function.elementAt(index-m_npc_task.size());
							if(func != null)
							{
								DWGameManager.getInstance().getSendMessage().sendFunction(func.m_instruct, func.m_id_utf);
							}	
						}
						else
						{
							Task task = m_npc_task.elementAt(index);
							if(task != null)
							{
								DWGameManager.getInstance().getSendMessage().sendNPCTaskView(task.m_key);
								
							}
								
						}
					}
				}
				
			});
		}
	}

	public String[] getNPCListData(Vector m_npc_task,Vector m_npc_function)
	{
		// Returns null when both lists are empty; callers pass that straight to DWDialogMenu. The
		// parameters shadow the fields of the same names.
		int len = 0;
		int k=0;
		String[] npcList = null;
		
		if(m_npc_task!=null && m_npc_task.size()>0)
			len+=m_npc_task.size();
		
		if(m_npc_function!=null && m_npc_function.size()>0)
			len+=m_npc_function.size();
		
		if(len>0)
			npcList = new String[len];
		else
			return npcList;
		
		k=0;
		if(m_npc_task!=null && m_npc_task.size()>0)
		{
			for(int i=0;i<m_npc_task.size();i++)
			{
				Task task = (Task)m_npc_task.elementAt(i);
				// Each task line joins a colour tag and a status label, both picked by m_status,
				// with the task name; m_status must be a valid index into both tables.
				npcList[k] = "<mark c="+task.TASK_NAME_COLOR_STR[task.m_status]+">"+task.TASK_STATUS[task.m_status]+"</mark>"+task.m_name;
				Tools.debugPrintln("添加NPC列表 : "+npcList[k]);
				k++;
			}
		}
		
		if(m_npc_function!=null && m_npc_function.size()>0)
		{
			for(int i=0;i<m_npc_function.size();i++)
			{
				Function func = (Function)m_npc_function.elementAt(i);
				npcList[k] = func.m_name;
				Tools.debugPrintln("添加NPC列表 : "+npcList[k]);
				k++;
			}
		}
		
		return npcList;
	}

	/**
	 * 可见角色NPC坐标点,类型
	 * @param dis
	 * @throws IOException
	 */
	private void recvSceneNPCStatus(DataInputStream dis)throws IOException
	{
		/**{
		 * 		short 	 NPC个数,
		 * 		{
		 * 			long	npc id
		 * 			short	npc X
		 * 			short	npc Y
		 * 			byte	npc 类型[若为角色则需要判断敌我]
		 * 			byte	npc 阵营
		 * 			int		npc 头顶状态字段
		 * 			byte	npc 功能性标签
		 * 			String	npc 头顶信息
		 * 		}
		 * }
		 */
		short size = dis.readShort();
		
		// Every field of a record is read before the NPC is looked up, so the stream stays aligned
		// whatever the lookup finds. An NPC created for an unknown id is never added to
		// m_dynamicActors, so its values are discarded.
		if(size>0)
		{
			long npc_id;
			short x,y;
			byte type,faction,function;
			int status;
			String headtips;
			for(short i=0;i<size;i++)
			{
				npc_id=dis.readLong();
				x = dis.readShort();
				y = dis.readShort();
				type = dis.readByte();
				faction = dis.readByte();
				status = dis.readInt();
				function = dis.readByte();
				headtips=dis.readUTF();
								
				Npc npc = getNPCByID(npc_id);
				if(npc == null)
				{
					npc = new Npc();
					npc.m_type = type;
					npc.m_posX= x;
					npc.m_posY = y;
				}
				npc.m_head_state = status;
				npc.m_function_icon= function;
				npc.m_head_tips = headtips;
				npc.m_faction= faction;
				
				// Only type-1 NPCs are checked against the player's role to decide whether they
				// count as friendly.
				if(npc.m_type == 1|| npc.m_type == 4)
				{
					/*
					**是否可以主动攻击
					** 阵营 和功能
					*/
					if(npc.m_type == 1)
					{
						npc.checkTargetFriend(DWGameManager.getInstance().m_role);
					}
					else 
					{
						byte m_type = npc.m_type;
					}
				}
			}
		}
	}

	/*
	 * 服务器返回寻路信息
	 */
	public void recvScenePathfinding(DataInputStream dis)throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		
		// Status 1 carries the path id, an int point count and that many int pairs, but they are
		// read only while the role is alive. Any other status shows the message in system info.
		short status = dis.readShort();
		String msg = dis.readUTF();
		if(status == 1)
		{
			// 寻路id, 坐标个数, 各坐标(x, y)
			Role role = DWGameManager.getInstance().m_role;
			if(role.isAliveStatus())
			{
				int size,x,y;
				PointF Point;
				// The old path is cleared before the new id and points are stored, and doPath runs
				// only when at least one point arrived.
				role.clearPathfinding();
				role.m_pathfinding_id = dis.readLong();
				size = dis.readInt();
				if(size > 0)
				{
					role.m_pathfinding_label = 0;
					Tools.debugPrintln("坐标长度 : "+size);
					ArrayList<PointF> pointList = new ArrayList<PointF>();
				    for(int i=0;i<size;i++)
				    {
				    	x = dis.readInt();
				    	y = dis.readInt();
				    	
				    	Point = new PointF(x, y);
				    	pointList.add(Point);
				    	Tools.debugPrintln("第"+i+"维 : "+x+" : "+y);
				    }
				    PointF[] points = pointList.toArray(new PointF[pointList.size()]);
				    if(points != null && points.length != 0)
				    	role.doPath(points);
				}
				DWGameManager.getInstance().m_role.stay(DWGameManager.getInstance().m_role.m_direct);
				DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_renwu.m_rw_Frame);
				Tools.debugPrintln("读取寻路成功!"+role.m_pathfinding_id);
			}
		}
		else
		{
			DWGameManager.getInstance().addSystemInfo(0,msg);
		}
	}

    public GameEffect addEffect(int id, int srcx, int srcy, int destx, int desty,
                                boolean flipX) {

        GameEffect effect;

        // A negative id adds nothing and returns null. Below 50 effects, a clone of the shared
        // template is initialised and appended; at the cap it overwrites the slot chosen by
        // getEarliestEffect. This overload passes -1 as the duration.
        if (id < 0)

            return null;

        else if (m_effects.size() < 50) {

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, -1, flipX);
            m_effects.add(effect);
        }

        else {

            int index = getEarliestEffect();

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, -1, flipX);

            m_effects.set(index, effect);
        }
        return effect;
    }

    public GameEffect addEffect(int id, int srcx, int srcy, int destx, int desty,
                                int duration, boolean flipX) {

        GameEffect effect;

        // Same as the other overload, except the caller's duration in frames is passed to init
        // instead of -1.
        if (id < 0)

            return null;

        else if (m_effects.size() < 50) {

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, duration,
                    flipX);

            m_effects.add(effect);
        }

        else {

            int index = getEarliestEffect();

            effect = (GameEffect) GameEffect.s_effect.clone();

            effect.init(this, srcx, srcy, destx, desty, id, true, duration,
                    flipX);

            m_effects.set(index, effect);
        }
        return effect;
    }

    public int getEarliestEffect() {
        // Returns the first disabled effect at once, since it can be reused. Otherwise it returns
        // the one with the fewest frames left; with frames left [12, 5, 9], it returns index 1.
        // Ties keep the earlier index, and an empty list returns -1.
        int index = -1;
        int left = Integer.MAX_VALUE;

        for (int i = 0; i < m_effects.size(); i++) {
            GameEffect effect = m_effects.get(i);

            // 选择可以重置的效果
            if (effect.m_enabled == false)
                return i;

            if (effect.getFrameLeft() < left) {
                left = effect.getFrameLeft();
                index = i;
            }
        }

        return index;
    }

    public GameActor getGameActorByID(int type, long id) {
        GameActor ret = null;
        // Type 0 looks up a Role and every other type an Npc, both in the single id map; an id
        // stored with the other class yields null.
        switch (type) {
            case 0:
                ret = getRoleByID(id);
                break;
            default:
                ret = getNPCByID(id);
                break;
        }
        return ret;
    }

    private void recvAddActor2(DataInputStream dis) throws IOException {

        // Each record is built into a local map and everything is registered at once by
        // addDynamicActors. Anger bytes and the family, VIP and title fields exist only for type
        // 0, so the read order depends on the type byte.
        short count = dis.readShort();

        Map<Long, GameActor> actors = new HashMap<Long, GameActor>();

        for (int i = 0; i < count; i++) {
            try {
                long gameID = dis.readLong();
                byte type = dis.readByte();
                byte faction = dis.readByte();
                byte flag = dis.readByte();
                byte vocation = dis.readByte();
                byte sex = dis.readByte();
                String name = dis.readUTF();
                short level = dis.readShort();
                byte status = dis.readByte();
                int action = dis.readInt();
                short attacked_range = dis.readShort();
                int hp = dis.readInt();
                int hpMax = dis.readInt();
                int mp = dis.readInt();
                int mpMax = dis.readInt();
                byte anger = 0;
                byte angerMax = 0;
                if (type == 0) {
                    anger = dis.readByte();
                    angerMax = dis.readByte();
                }
                byte resCount = dis.readByte();
                String[] urls = new String[resCount];
                for (int j = 0; j < resCount; j++) {
                    String temp = dis.readUTF();
                    // An empty resource name becomes null, meaning that figure slot is unused.
                    if (temp.length() == 0) {
                        temp = null;
                    }
                    urls[j] = temp;
                }
                int speed = (int) dis.readShort();
                short posX = dis.readShort();
                short posY = dis.readShort();
                short actionId = dis.readShort();
                byte vip_lv = 0;
                String family = null;
                byte appellation_color = 0;
                String appellation = null;
                if (type == 0) {
                    family = dis.readUTF();
                    vip_lv = dis.readByte();
                    appellation_color = dis.readByte();
                    appellation = dis.readUTF();
                    // The attack flag byte is read only to keep the stream aligned and is then
                    // discarded.
                    byte attack_flag = dis.readByte();
                }
                if (type == 0) {
                    Role role = getRoleByID(gameID);
                    // A known role is updated in place; an unknown id gets a new Role with its
                    // type and id set.
                    if (role == null) {
                        role = new Role();
                        role.m_type = type;
                        role.m_gameId = gameID;
                    }

                    role.m_faction = faction;
                    role.m_actor_flag = flag;

                    role.m_vip_lv = vip_lv;
                    role.m_family_name = family;
                    role.m_vocation = vocation;
                    role.m_sex = sex;
                    role.m_name = name;
                    role.m_lv = level;
                    role.m_status = status;
                    role.m_action = action;
                    role.m_underAttack_range = attacked_range;
                    role.m_hp = hp;
                    role.m_hpMax = hpMax;
                    role.m_mp = mp;
                    role.m_mpMax = mpMax;
                    role.m_anger = anger;
                    role.m_angerMax = angerMax;
                    role.m_appellation_color = appellation_color;
                    role.m_appellation = appellation;

                    role.m_anims = new Animation[resCount];
                    role.m_refsResHead = new ResHead[resCount];
                    // Speed arrives in tenths, so 35 becomes a velocity of 3.5.
                    role.m_velocity = (float) speed / 10.0f;

                    {
                        if (role.m_refsResHead == null)
                            role.m_refsResHead = new ResHead[resCount];
                        if (role.m_anims == null)
                            role.m_anims = new Animation[resCount];

                        // getFigureName maps each slot to an animation name; null clears the slot.
                        // An animation is loaded only when the slot is empty or its head differs
                        // from the new one.
                        for (int j = 0; j < resCount; j++) {
                            ResHead temp;
                            String resName = role.getFigureName(j, urls[j]);
                            if (resName == null) {
                                role.m_refsResHead[j] = null;
                                role.m_anims[j] = null;
                                continue;
                            }
                            StringBuffer str = new StringBuffer();
                            str.append("/anim/" + resName + ".anim");
                            temp = new ResHead(2,
                                    str.toString(), 1);

                            role.m_refsResHead[j] = temp;
                            if (role.m_anims[j] == null
                                    || !role.m_anims[j].m_resHead
                                    .equals(role.m_refsResHead[j])) {

                                role.m_anims[j] = (Animation) ResourceManager
                                        .getInstance()
                                        .loadResource(
                                                DWGameManager.getInstance().m_resourceDynamic,
                                                role.m_refsResHead[j]);

                            }
                        }
                    }
                    // 基础人物形象
                    role.m_anim = role.m_anims[3];
                    // 坐骑
                    if (role.m_refsResHead[0] == null) {
                        role.m_isride = false;
                        role.m_ride = null;
                    } else {
                        role.m_isride = true;
                        if (role.m_ride != null) {
                            role.m_ride.dispose();
                            role.m_ride = null;
                        }
                        role.m_ride = new Actor(
                                role.m_anims[0]);
                    }
                    if (role.m_refsResHead.length > 5) {
                        if (role.m_refsResHead[5] == null) {
                            role.m_effect1 = null;
                        } else {
                            if (role.m_effect1 != null) {
                                role.m_effect1.dispose();
                                role.m_effect1 = null;
                            }
                            role.m_effect1 = new Actor(
                                    role.m_anims[5]);
                        }
                    }

                    if (role.m_refsResHead.length > 6) {
                        if (role.m_refsResHead[6] == null) {
                            role.m_effect2 = null;
                        } else {
                            if (role.m_effect2 != null) {
                                role.m_effect2.dispose();
                                role.m_effect2 = null;
                            }
                            role.m_effect2 = new Actor(
                                    role.m_anims[6]);
                        }
                    }

                    role.clearFlex();

                    role.m_posX = posX;
                    role.m_posY = posY;

                    // Status 32 shows action 20 frozen on its last frame; any other status makes
                    // the role stand facing its current direction.
                    if (role.m_status == 32) {
                        role.setAction(20, 0, 0, false, true);
                        role.setFrame(role.m_anim.m_actions[20].length - 1);
                    } else {
                        role.stay(role.m_direct);
                    }
                    role.activate();

                    actors.put(role.m_gameId, role);

                } else if (type != 7 && type != 8) {

                    Npc npc = getNPCByID(gameID);

                    ResHead head = new ResHead();
                    head.m_type = 6;
                    head.m_url = new StringBuffer("/ac/").append(urls[0])
                            .append(".ac").toString();
                    head.m_version = 1;

                    Npc model = (Npc) ResourceManager
                            .getInstance()
                            .loadResource(
                                    DWGameManager.getInstance().m_resourceDynamic,
                                    head);

                    if (npc == null) {
                        if (model != null) {
                            npc = (Npc) model.clone();
                            npc.m_type = type;
                            npc.m_gameId = gameID;
                        } else {
                            Tools.debugPrintln("场景文件中缺失NPC数据： NPC url = "
                                    + head.m_url);
                            continue;
                        }
                    } else {
                        npc.copy(model);
                    }

                    npc.m_faction = faction;
                    npc.m_actor_flag = flag;
                    npc.m_name = name;
                    npc.m_lv = level;
                    npc.m_status = status;
                    npc.m_action = action;
                    npc.m_underAttack_range = attacked_range;
                    npc.m_hp = hp;
                    npc.m_hpMax = hpMax;
                    npc.m_mp = mp;
                    npc.m_mpMax = mpMax;

                    npc.m_anim = npc.m_anims[0];

                    npc.clearFlex();

                    npc.m_posX = posX;
                    npc.m_posY = posY;
                    npc.m_velocity = (float) speed / 10.0f;

                    // Status 11 shows action 8 frozen on its last frame; otherwise the server's
                    // action id is played.
                    if (npc.m_status == 11) {
                        npc.setAction(8, 0, 0, false, true);
                        npc.setFrame(npc.m_anim.m_actions[8].length - 1);
                    } else {
                        npc.setAction(actionId, true);
                    }
                    npc.activate();

                    actors.put(npc.m_gameId, npc);
                } else {
                    Npc npc = getNPCByID(gameID);
                    if (npc == null) {
                        npc = new Npc();
                        npc.m_type = type;
                        npc.m_gameId = gameID;
                    }

                    // 模型碰撞盒子
                    npc.m_collideBox[0] = -30;
                    npc.m_collideBox[1] = -13;
                    npc.m_collideBox[2] = 30;
                    npc.m_collideBox[3] = 13;

                    // 模型激活盒子
                    npc.m_activeBox[0] = -30;
                    npc.m_activeBox[1] = -90;
                    npc.m_activeBox[2] = 30;
                    npc.m_activeBox[3] = 10;

                    npc.m_faction = faction;
                    npc.m_actor_flag = flag;
                    npc.m_name = name;
                    npc.m_lv = level;
                    npc.m_status = status;
                    npc.m_action = action;
                    npc.m_underAttack_range = attacked_range;
                    npc.m_hp = hp;
                    npc.m_hpMax = hpMax;
                    npc.m_mp = mp;
                    npc.m_mpMax = mpMax;
                    ResHead head = null;
                    npc.m_anims = new Animation[urls.length];
                    npc.m_refsResHead = new ResHead[urls.length];
                    for (int j = 0; j < urls.length; j++) {
                        head = new ResHead();
                        head.m_type = 2;
                        head.m_url = new StringBuffer().append("/anim/")
                                .append(urls[j]).append(".anim").toString();
                        head.m_version = 1;
                        npc.m_refsResHead[j] = head;
                        npc.m_anims[j] = (Animation) ResourceManager
                                .getInstance()
                                .loadResource(
                                        DWGameManager.getInstance().m_resourceDynamic,
                                        npc.m_refsResHead[j]);
                    }

                    npc.m_anim = npc.m_anims[0];

                    npc.clearFlex();

                    npc.m_posX = posX;
                    npc.m_posY = posY;
                    npc.m_velocity = (float) speed / 10.0f;

                    npc.setAction(actionId, true);
                    npc.activate();

                    actors.put(npc.m_gameId, npc);
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

        addDynamicActors(actors);
    }

    private void recvUpdateActorPosition2(DataInputStream dis)
            throws IOException {
        // Each record gives a target point queued by addFlex. Unknown ids get a bare Role or Npc
        // with only type and id, are registered, and are sent to the server through
        // sendSceneUpdateDeficiency.
        short count = dis.readShort();

        Map<Long, GameActor> actors = new Hashtable<Long, GameActor>();

        ArrayList<GameActor> missActors = new ArrayList<GameActor>();
        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                short x = dis.readShort();
                short y = dis.readShort();

                GameActor actor = getGameActorByID(type, id);
                if (actor == null) {
                    switch (type) {
                        case 0:
                            actor = new Role();
                            break;
                        default:
                            actor = new Npc();
                            break;
                    }

                    if (actor != null) {
                        actor.m_type = type;
                        actor.m_gameId = id;

                        missActors.add(actor);
                    }
                }

                actor.activate();
                actor.addFlex(new Point(x, y));

                actors.put(actor.m_gameId, actor);
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

        if (missActors.size() > 0) {
            DWGameManager.getInstance().getSendMessage()
                    .sendSceneUpdateDeficiency(missActors);
        }

        addDynamicActors(actors);
    }

    private void recvUpdateActorData2(DataInputStream dis) throws IOException {
        // The anger bytes for type 0 are read before the null check so the stream stays aligned
        // when the actor is unknown. The head panels refresh only for the controlled role or its
        // current target.
        short count = dis.readShort();

        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                int hp = dis.readInt();
                int hpMax = dis.readInt();
                int mp = dis.readInt();
                int mpMax = dis.readInt();
                byte anger = 0;
                byte angerMax = 0;
                GameActor actor = getGameActorByID(type, id);
                if (type == 0) {
                    anger = dis.readByte();
                    angerMax = dis.readByte();
                }
                if (actor != null) {
                    actor.m_hp = hp;
                    actor.m_hpMax = hpMax;
                    actor.m_mp = mp;
                    actor.m_mpMax = mpMax;
                    if (type == 0) {
                        ((Role) actor).m_anger = anger;
                        ((Role) actor).m_angerMax = angerMax;
                    }
                    // Attributes 0 and 1 are kept equal to the new HP and MP maximums.
                    actor.setAttr(0, actor.m_hpMax);
                    actor.setAttr(1, actor.m_mpMax);
                    if (actor == m_controlledActor) {
                        UIWindows.getMain().updateMyHead();
                    } else if (m_controlledActor.m_targetActor != null
                            && actor == m_controlledActor.m_targetActor) {
                        UIWindows.getMain().updateTargetHead();
                    }
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

    }

    private void recvUpdateActorFigure2(DataInputStream dis) throws IOException {
        // Same payload as the figure part of recvAddActor2, but only for actors already present.
        // Unknown ids are logged and skipped after their bytes are read. For NPCs only the speed
        // is applied.
        short count = dis.readShort();

        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                byte resCount = dis.readByte();
                String[] urls = new String[resCount];
                for (int j = 0; j < resCount; j++) {
                    String temp = dis.readUTF();
                    if (temp.length() == 0) {
                        temp = null;
                    }
                    urls[j] = temp;
                }
                int speed = (int) dis.readShort();
                byte vip = 0;
                String appellation = null;
                String family = null;
                byte appellation_color = 0;
                if (type == 0) {
                    family = dis.readUTF();
                    vip = dis.readByte();
                    appellation_color = dis.readByte();
                    appellation = dis.readUTF();
                    byte attack_flag = dis.readByte();
                }

                if (type == 0) {
                    Role role = getRoleByID(id);
                    if (role == null) {
                        Tools.debugPrintln("更新角色形象失败 ,无法找到该角色--id:" + id);
                        continue;
                    }

                    role.m_appellation_color = appellation_color;
                    role.m_appellation = appellation;

                    role.m_vip_lv = vip;
                    role.m_family_name = family;

                    {
                        if (role.m_refsResHead == null)
                            role.m_refsResHead = new ResHead[resCount];
                        if (role.m_anims == null)
                            role.m_anims = new Animation[resCount];

                        for (int j = 0; j < resCount; j++) {
                            ResHead temp;
                            String resName = role.getFigureName(j, urls[j]);
                            if (resName == null) {
                                role.m_refsResHead[j] = null;
                                role.m_anims[j] = null;
                                continue;
                            }
                            StringBuffer str = new StringBuffer();
                            str.append("/anim/" + resName + ".anim");
                            temp = new ResHead(2,
                                    str.toString(), 1);

                            role.m_refsResHead[j] = temp;
                            if (role.m_anims[j] == null
                                    || !role.m_anims[j].m_resHead
                                    .equals(role.m_refsResHead[j])) {
                                role.m_anims[j] = (Animation) ResourceManager
                                        .getInstance()
                                        .loadResource(
                                                DWGameManager.getInstance().m_resourceDynamic,
                                                role.m_refsResHead[j]);

                            }
                        }
                    }
                    // 基础人物形象
                    role.m_anim = role.m_anims[3];
                    // 坐骑
                    if (role.m_refsResHead[0] == null) {
                        role.m_isride = false;
                        role.m_ride = null;
                    } else {
                        role.m_isride = true;
                        if (role.m_ride != null) {
                            role.m_ride.dispose();
                            role.m_ride = null;
                        }
                        role.m_ride = new Actor(
                                role.m_anims[0]);
                    }
                    if (role.m_refsResHead.length > 5) {
                        if (role.m_refsResHead[5] == null) {
                            role.m_effect1 = null;
                        } else {
                            if (role.m_effect1 != null) {
                                role.m_effect1.dispose();
                                role.m_effect1 = null;
                            }
                            role.m_effect1 = new Actor(
                                    role.m_anims[5]);
                        }
                    }

                    if (role.m_refsResHead.length > 6) {
                        if (role.m_refsResHead[6] == null) {
                            role.m_effect2 = null;
                        } else {
                            if (role.m_effect2 != null) {
                                role.m_effect2.dispose();
                                role.m_effect2 = null;
                            }
                            role.m_effect2 = new Actor(
                                    role.m_anims[6]);
                        }
                    }

                    // Attribute 6 keeps the raw speed in tenths, and the velocity keeps the
                    // divided value.
                    role.setAttr(6, speed);
                    role.m_velocity = (float) speed / 10.0f;
                    if (role.m_status == 32) {
                        role.setAction(20, 0, 0, false, true);
                        role.setFrame(role.m_anim.m_actions[20].length - 1);
                    } else {
                        role.stay(role.m_direct);
                    }
                } else {
                    Npc npc = getNPCByID(id);
                    if (npc == null) {
                        Tools.debugPrintln("更新NPC形象失败 ,无法找到该NPC--id:" + id + "  name:");
                        continue;
                    }

                    npc.setAttr(6, speed);
                    npc.m_velocity = (float) speed / 10.0f;
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }
    }

    public void recvRemoveActor(DataInputStream dis) throws IOException {
        // Each removal goes through removeGameActorById, so the result depends on the type: some
        // actors are removed, some only deactivated.
        short count = dis.readShort();

        for (int i = 0; i < count; i++) {
            try {
                long id = dis.readLong();
                byte type = dis.readByte();
                GameActor actor = removeGameActorById(type, id);
                if (actor != null) {
                    Tools.debugPrintln("同屏删除actor:" + actor.toString());
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

    }

    private void recvScenePostionRevise(DataInputStream dis) throws IOException {
        // Moves the actor directly to the given point without going through its flex queue.
        Tools.debugPrintln("更正坐标733指令!");
        int type = (int) dis.readByte();
        long id = dis.readLong();
        int x = dis.readShort();
        int y = (int) dis.readShort();
        GameActor actor = getGameActorByID(type, id);
        if (actor != null) {
            actor.m_posX = x;
            actor.m_posY = y;
            Tools.debugPrintln("更正[" + actor.m_name + "]坐标  x:" + x + "--y:"
                    + y);
        }
    }

    /**
     * 角色升级
     *
     * @throws IOException
     */
    public void recvSceneUpgrade(DataInputStream dis) throws IOException {

        // The player's own level-up sets HP and MP to the new maximums and refreshes the head,
        // level, experience and icons. Another role gets the same stats if present. Both play
        // effect 15 at the role's position.
        long id = dis.readLong();
        int level = dis.readInt();
        int maxHP = dis.readInt();
        int maxMP = dis.readInt();
        long exp = dis.readLong();
        long maxExp = dis.readLong();

        Tools.debugPrintln("角色升级 : " + id + " : " + level + " : " + maxHP + " : "
                + maxMP + " : " + exp + " : " + maxExp);
        Role myRole = DWGameManager.getInstance().m_role;
        if (id == myRole.m_gameId) {
            m_controlledActor.m_lv = level;
            m_controlledActor.m_hp = maxHP;
            m_controlledActor.m_hpMax = maxHP;
            m_controlledActor.m_mp = maxMP;
            m_controlledActor.m_mpMax = maxMP;

            myRole.m_exp = exp;
            myRole.m_maxExp = maxExp;

            // 播放升级动画
            addEffect(15, myRole.m_posX, myRole.m_posY, myRole.m_posX,
                    myRole.m_posY, false);


            if (UIWindows.getMain() != null) {
                UIWindows.getMain().updateMyHead();// 更新主人公头像
            }

            // 更新等级
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateLv();

            // 更新经验
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateExp();

            // 更新当前可开的功能图标
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateOpenIcon();

        } else {
            Role role = getRoleByID(id);
            if (role != null) {
                role.m_lv = level;

                role.m_hp = maxHP;
                role.m_hpMax = maxHP;
                role.m_mp = maxMP;
                role.m_mpMax = maxMP;

                role.m_exp = exp;
                role.m_maxExp = maxExp;

                // 播放升级动画
                addEffect(15, role.m_posX, role.m_posY, role.m_posX,
                        role.m_posY, false);
            } else {
                Tools.debugPrintln("没有找到升级玩家!");
            }
        }

        // Only the player's own level-up queues the prompt animation and asks for the acceptable
        // task list.
        if (id == DWGameManager.getInstance().m_role.m_gameId) {
            addUpgradeAnimAction(m_upgradeAction_rwup);// 自己升级才做提示
            // 发送升级完成，计算下载可接任务
            DWGameManager.getInstance().getSendMessage().sendTaskacceptablyTaskList();
        }
    }

    private void recvUpdateActorStatus(DataInputStream dis) throws IOException {
        Tools.debugPrintln("接收更新Actor状态：5212");
        // A byte count, then per entry type, id and status; unknown actors are skipped after their
        // bytes are read. A dead target is cleared and auto-attack stops, a dead controlled role
        // closes the hook, and living actors stand.
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int type = (int) dis.readByte();
            long id = dis.readLong();
            int status = dis.readByte();

            GameActor actor = getGameActorByID(type, id);
            if (actor == null) {
                continue;
            }
            actor.m_status = status;

            if (actor.isDead()) {
                if (actor == m_controlledActor.m_targetActor) { // 目标死亡，取消目标
                    setTargetActor(null);
                    m_controlledActor.clearAutoAttack();
                } else if (actor == m_controlledActor) { // 自动挂机时自己死亡，停止挂机
                    UIHook.closeHook();
                    m_controlledActor.breakAutoAttack();
                }

            } else {
                actor.stay(actor.m_direct);
            }
        }
    }

    private void recvUpdateActorAction(DataInputStream dis) throws IOException {
        Tools.debugPrintln("接收更新Actor行为：5217");
        // Only stores the new action id; nothing is played here.
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int type = (int) dis.readByte();
            long id = dis.readLong();
            int action = dis.readInt();
            GameActor actor = getGameActorByID(type, id);
            if (actor == null) {
                continue;
            }
            actor.m_action = action;
        }

    }

    private void recvUpdateActorFlag(DataInputStream dis) throws IOException {
        // A single record, with no count prefix, unlike the neighbouring handlers.
        int type = (int) dis.readByte();
        long id = dis.readLong();
        int flag = dis.readByte();
        GameActor actor = getGameActorByID(type, id);
        if (actor == null) {
            return;
        }
        actor.m_actor_flag = flag;
    }

    /**
     * 5201
     *
     * @param dis
     * @throws IOException
     */
    private void recvLearnCombatSkill(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到学习技能指令：5201");
        // State 1 lets the role parse the rest of the stream and then refreshes the skill window;
        // state 0 reads nothing further.
        DWGameManager.getInstance().getSendMessage().unlockNetwork(1012);
        int state = dis.readByte();

        if (state == 1) {
            DWGameManager.getInstance().m_role.updateCombatSkill(dis);
            // 更新技能页
            UIWindows.getInstance().m_skill.updateWindow();
            Tools.debugPrintln("学习技能成功");
        } else if (state == 0) {
            Tools.debugPrintln("学习技能失败");
        }
    }

    /**
     * 5202
     *
     * @param dis
     * @throws IOException
     */
    private void recvActiveCombatSkill(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到激活技能指令：5202");
        // The slot index and key follow only when state is 1, and they are stored as a shortcut.
        int state = dis.readByte();
        if (state == 1) {
            // 激活成功，保存快捷键设置
            int index = dis.readByte();
            String key = dis.readUTF();
            Tools.debugPrintln("recvActiveCombatSkill index=" + index + ";key="
                    + key);
            DWGameManager.getInstance().m_role.recvSetShortcut(key, index);

            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateSkillSet();

            Tools.debugPrintln("激活技能成功");
        } else if (state == 0) {
            Tools.debugPrintln("激活技能失败");
        }
    }

    /**
     * 收到施法中断指令：5204
     *
     * @param dis
     * @throws IOException
     */
    private void recvCastSkill(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到施法中断指令：5204");
        // State 0 ends without change. Otherwise the cast is interrupted: the role stands, the
        // current skill's m_lastUsedTime is set to 0 so it can be used again, the skill is
        // deactivated, the cast bar is hidden and auto-attack is cleared.
        int state = dis.readByte();
        Tools.debugPrintln("施法状态 : " + state);
        if (state == 0) {
            return;
        }
        Role myRole = DWGameManager.getInstance().m_role;
        // 中断施法
        myRole.stay(myRole.m_direct);// 恢复正常状态

        // 中断技能时，冷却时间至0
        if (myRole.m_curCombatSkill != null) {
            ((RoleCombatSkill) myRole.m_curCombatSkill).m_lastUsedTime = 0;
            myRole.m_curCombatSkill.deactive();
            myRole.m_curCombatSkill = null;
        }

        myRole.m_isCasting = false;
        myRole.stopCasting();
        myRole.stopCastingDescription();
        // 服务器中断施法，客户端设置自动攻击和战斗状态为不可用
        myRole.clearAutoAttack();

    }

    /**
     * 收到吟唱转发指令：5206
     *
     * @param dis
     * @throws IOException
     */
    private void recvSingForward(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到吟唱转发指令：5206");
        // Each record has a type, an id and four bytes: time, action, effect and one ignored byte.
        // The time in seconds becomes frames: 2 seconds at a 50 ms interval gives 2 * 1000 / 50 =
        // 40. The player's own role and unknown actors are skipped after reading.
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int casterType = (int) dis.readByte();
            long casterID = dis.readLong();
            int singTime = dis.readByte();
            int singActionId = dis.readByte();
            int singEffectId = dis.readByte();
            dis.readByte();

            GameActor actor = getGameActorByID(casterType, casterID);
            if (actor == m_controlledActor) { // 自定义角色的施法已处理
                continue;
            }

            if (actor == null) {
                continue;
            }
            // 播放吟唱特效和动作
            if (singEffectId != -1) {
                addEffect(singEffectId, (int) actor.m_posX, (int) actor.m_posY,
                        (int) actor.m_posX, (int) actor.m_posY, singTime * 1000
                                / m_sceneHandler.getFrameInterval(), GameEffect
                                .checkFlipX(actor));
            }
            if (singActionId != -1) {
                // The sing action id is multiplied by 4 before it is played.
                actor.setAction(singActionId * 4, 0, 0, true, true);
            }

        }
    }

    /**
     * 收到吟唱中断指令：5208
     *
     * @param dis
     * @throws IOException
     */
    public void recvSingInterrupt(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到吟唱中断指令：5208");
        // 获取actor
        int type = (int) dis.readByte();
        long id = dis.readLong();
        GameActor actor = getGameActorByID(type, id);
        if (actor == null) {
            return;
        }

        if (actor == m_controlledActor) {
            // 中断施法
            m_controlledActor.stopCasting();
            m_controlledActor.stopCastingDescription();
            if (m_controlledActor.m_curCombatSkill != null) {
                m_controlledActor.m_curCombatSkill.deactive();
                m_controlledActor.m_curCombatSkill = null;
            }
            m_controlledActor.stay(m_controlledActor.m_direct);// 恢复正常状态
        } else {
            // 恢复正常状态
            actor.stay(actor.m_direct);
            if (actor.m_castSrcEffect != null) {// 中断施法特效
                actor.m_castSrcEffect.deactivate();
                actor.m_castSrcEffect = null;
            }
        }
       
    }

    /**
     * 收到施法转发指令：5205
     *
     * @param dis
     * @throws IOException
     */
    private void recvCastSkillForward(DataInputStream dis) throws IOException {
        Tools.debugPrintln("收到施法转发指令：5205");
        // The whole skill record and its target list are read before the caster is examined,
        // keeping the stream aligned. For the controlled role, skill types 0 and 3 attach the
        // results to its current skill, and type 2 also ends its cast and moves the skill to step
        // 1.
        int size = dis.readByte();
        for (int i = 0; i < size; i++) {
            int casterType = (int) dis.readByte();
            long casterID = dis.readLong();
            GameActor actor = getGameActorByID(casterType, casterID);

            RoleCombatSkill skillSet = new RoleCombatSkill();

            skillSet.m_type = dis.readByte();// 技能类型
            skillSet.m_targetType = (int) dis.readByte();// 目标类型
            skillSet.m_castingTime = dis.readByte();
            skillSet.m_castSrcActionId = dis.readByte();
            skillSet.m_castSrcEffectId = dis.readByte();
            skillSet.m_castSrcSoundId = dis.readByte();
            skillSet.m_castTgtEffectId = dis.readByte();
            skillSet.m_castTgtSoundId = dis.readByte();
            skillSet.m_castProcEffectId = dis.readByte();
            skillSet.m_castProcSoundId = dis.readByte();
            // 前后坐标
            skillSet.m_procStartX = dis.readShort();
            skillSet.m_procStartY = dis.readShort();
            skillSet.m_procEndX = dis.readShort();
            skillSet.m_procEndY = dis.readShort();

            skillSet.m_castSpecEffectId = dis.readByte();
            skillSet.m_castSpecSoundId = dis.readByte();
            int tgtSize = dis.readByte();
            SkillResult[] tgtResult = new SkillResult[tgtSize];
            for (int m = 0; m < tgtSize; m++) {
                tgtResult[m] = new SkillResult();
                tgtResult[m].m_tgtType = (int) dis.readByte();
                tgtResult[m].m_tgtId = dis.readLong();
                tgtResult[m].m_tgtValue = dis.readInt();
                tgtResult[m].m_tgtResult = dis.readByte();
                tgtResult[m].m_tgtCurHp = dis.readInt();

            }

            try {
                if (actor == m_controlledActor) { // 自定义角色的施法已处理
                    Tools.debugPrintln(actor.m_name + " 正在施法技能！！");
                    if (skillSet.m_type == 0
                            || skillSet.m_type == 3) {
                        m_controlledActor.m_curCombatSkill
                                .setSkillResult(tgtResult);

                        // 设置前后坐标
                        m_controlledActor.m_curCombatSkill.setProcEffectPosition(
                                skillSet.m_procStartX, skillSet.m_procStartY,
                                skillSet.m_procEndX, skillSet.m_procEndY);

                    } else if (skillSet.m_type == 2) {
                        // 中断自己的咏唱进程
                        if (m_controlledActor.m_isCasting) {
                            m_controlledActor.m_isCasting = false;
                            m_controlledActor.stopCasting();
                            m_controlledActor.stopCastingDescription();
                        }

                        actor.m_curCombatSkill.setSkillResult(tgtResult);

                        // 设置前后坐标
                        actor.m_curCombatSkill.setProcEffectPosition(
                                skillSet.m_procStartX, skillSet.m_procStartY,
                                skillSet.m_procEndX, skillSet.m_procEndY);
                        // 激活
                        actor.m_curCombatSkill.setToStep(1);
                    }
                } else if (actor != null) {
                    // Another caster drops any running skill, takes the forwarded one and
                    // activates it at once. It faces the first target when that target is known
                    // and otherwise targets itself; with no targets, setTarget is not called.
                    if (actor.m_curCombatSkill != null) {
                        actor.m_curCombatSkill.deactive();
                        actor.m_curCombatSkill = null;

                    }
                    skillSet.setCaster(actor);
                    skillSet.setSkillResult(tgtResult);
                    actor.m_curCombatSkill = skillSet;
                    // 立即激活转发来的技能
                    actor.m_curCombatSkill.active(1);

                    if (tgtResult.length > 0) {
                        GameActor target = getGameActorByID(tgtResult[0].m_tgtType, tgtResult[0].m_tgtId);
                        if (target != null) {
                            actor.changeDirectToTarget(target);// 调整施法方向
                            skillSet.setTarget(target);
                        } else {
                            skillSet.setTarget(actor);
                        }
                    }
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }
    }

    /**
     * buffer更新指令 5209
     *
     * @param dis
     * @throws IOException
     */
    private void recvBufferUpdate(DataInputStream dis) throws IOException {
        int type = (int) dis.readByte();
        long id = dis.readLong();
        Tools.debugPrintln("更新buffer：5209-- actor id :" + id);
        GameActor actor = getGameActorByID(type, id);
        if (actor == null) {
            return;
        }

        int num = dis.readByte();
        for (int i = 0; i < num; i++) {
            // Action byte 0 removes a buff, with no further fields; any other value adds one and
            // carries an icon short and an int duration. bufType 0 is a buff and any other value a
            // debuff.
            byte aord = dis.readByte();// = 0,删除buffer,!= 0增加buffer
            byte bufType = dis.readByte();// 0为buffer，1为debuffer
            long bufId = dis.readLong();
            if (aord == 0) {
                if (bufType == 0) {
                    actor.removeBuf(bufId);
                } else {
                    actor.removeDeBuf(bufId);
                }
                Tools.debugPrintln("删除buffer：" + bufType + " : " + bufId);
                continue;
            } else {
                short iconId = dis.readShort();
                int duration = dis.readInt();
                if (bufType == 0) {
                    actor.addBuf(bufId, iconId, duration);
                } else {
                    actor.addDebuf(bufId, iconId, duration);
                }
                Tools.debugPrintln("添加buffer：" + bufType + " : " + bufId
                        + ", 持续时间：" + duration);
            }

        }
        // Refreshes the buff row of the player's own head or of the target head, whichever matches
        // the id.
        if (id == m_controlledActor.m_gameId) {
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateMyBuff();
        } else if (m_controlledActor.m_targetActor != null
                && m_controlledActor.m_targetActor.m_gameId == id) {
            if (UIWindows.getMain() != null)
                UIWindows.getMain().updateTargetBuff();
        }

    }

    /**
     * 5211 -- 接收是否激活绝技 后 修改状态 和 效果
     *
     * @param dis
     * @throws IOException
     */
    private void recvSpecialSkillActive(DataInputStream dis) throws IOException {
        Tools.debugPrintln("怒气已满，激活绝技！ 接收到指令：5211");
        boolean active;
        // A non-zero byte lights the special-skill icon and zero resets it; nothing changes when
        // the main window is absent.
        active = dis.readByte() == 0 ? false : true;
        if (active) {
            // 怒气已满，激活绝技
            if (UIWindows.getMain() != null)
                UIWindows.getMain().bigSkill(Integer.MAX_VALUE);
        } else {
            if (UIWindows.getMain() != null) {
                // 重置绝技图标
                UIWindows.getMain().resetDazhao();
            }

        }
    }

    public GameActor removeGameActorById(int type, long id) {
        GameActor actor = null;
        // Types 0-3, 7 and 8 are removed from the map, while types 4-6 are only deactivated and
        // stay registered. Any other type returns null.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                actor = removeGameActorByID(id);
                break;
            case 4:
            case 5:
            case 6:
                actor = deactivateNPCByID(id);
                break;
            default:
                actor = null;
                break;
        }

        // Also runs when nothing was removed and there is no target, since null equals null;
        // setTargetActor(null) then just clears the lists again.
        if (m_controlledActor != null && actor == m_controlledActor.m_targetActor) { // 如果移除的GameActor是目标，置目标null
            setTargetActor(null);
        }

        return actor;
    }

    public Npc deactivateNPCByID(long id) {
        // The NPC is deactivated but stays in m_dynamicActors.
        GameActor actor = m_dynamicActors.get(id);
        if (actor != null && actor instanceof Npc) {
            actor.deactivate();
            actor = (Npc) actor;
        } else {
            actor = null;
        }

        return (Npc) actor;
    }

    public Npc getNPCByID(long id) {
        // Returns null both for unknown ids and for ids that belong to a Role.
        GameActor actor = m_dynamicActors.get(id);
        if (actor != null && actor instanceof Npc) {
            actor = (Npc) actor;
        } else {
            actor = null;
        }

        return (Npc) actor;
    }

    public void setTargetActor(GameActor actor) {
        // Every call clears auto-attack, even when the same target is set again, and needs
        // m_controlledActor to be set.
        m_controlledActor.m_targetActor = actor;

        m_controlledActor.clearAutoAttack();

        if (UIWindows.getMain() != null) {
            UIWindows.getMain().updateTargetHead();
        }
        if (actor == null) {
            m_targetFriendList.clear();
            m_targetEnemyList.clear();
        }

    }

    public boolean containRole(long gameId) {
        // Compares with the game manager's role only, not with m_dynamicActors.
        return DWGameManager.getInstance().m_role.m_gameId == gameId;
    }

    /**
     * 清空所有列表
     */
    public void releaseSelect() {
        m_selectA.clear();
        m_selectB.clear();
        m_selectC.clear();
        m_selectD.clear();
        m_selectE.clear();
        m_selectF.clear();
    }

    public GameActor isClickNpc(PointF point) {
        // The point must be in world coordinates, and only game actors of types 0-3 are tested
        // against their active boxes. Type 3 goes to A, type 1 to B, type 2 to D. Roles go to C if
        // of another faction, F if they are the player, otherwise E.
        Object[] actors = m_drawList.toArray();
        int drawsize = actors.length;
        for (int i = 0; i < drawsize; i++) {
            Actor actor = (Actor) actors[i];
            if (!(actor instanceof GameActor)) {
                continue;
            }
            GameActor ga = (GameActor) actor;
            if ((ga.m_type != 1
                    && ga.m_type != 3
                    && ga.m_type != 0
                    && ga.m_type != 2)) {
                continue;
            }
            int x1 = ga.m_activeBox[0] + ga.m_posX;
            int y1 = ga.m_activeBox[1] + ga.m_posY;
            int x2 = ga.m_activeBox[2] + ga.m_posX;
            int y2 = ga.m_activeBox[3] + ga.m_posY;
            boolean isIn = Tools.pointInRectangle(point.x, point.y, x1, y1,
                    x2, y2);
            if (isIn) {
                switch (ga.m_type) {
                    case 1:
                        m_selectB.add(ga);
                        break;
                    case 2:
                        m_selectD.add(ga);
                        break;
                    case 3:
                        m_selectA.add(ga);
                        break;
                    case 0:
                        Role role = (Role) ga;
                        if (role.m_faction != m_controlledActor.m_faction) {
                            m_selectC.add(ga);
                        } else if (role.m_gameId == m_controlledActor.m_gameId) {
                            m_selectF.add(ga);
                        } else {
                            m_selectE.add(ga);
                        }
                        break;
                }
            }
        }
        return getSelectActor();
    }

    /**
     * 主人公范围内的选择目标
     * 要判断列表中的对象是否已经拥有了目标
     * 取优先级最高的列表中第一个不是当前目标的对象，若只有当前目标则保留当前目标
     * @return
     */
    public GameActor getSelectActor() {
        boolean isTargetActor = false;
        GameActor actor = null;
        boolean flag = false;
        // Takes the first non-empty bucket from A to F and picks its first actor that is not the
        // current target. For example, [current, X] gives X. If the bucket holds only the current
        // target, that target is kept. All buckets are cleared before returning.
        if (m_controlledActor.m_targetActor == null) {
            flag = true;//选择目标为空
        }
        
      
        Tools.debugPrintln("是否已经有了目标="+flag);
        CopyOnWriteArrayList<GameActor> list = null;
        // 优先级为：怪，Npc,玩家
        if (m_selectA.size() > 0) {
            // 种子，人物
            list = m_selectA;
            Tools.debugPrintln("选择的目标数目A=" + list.size());
        } else if (m_selectB.size() > 0) {
            // Npc
            list = m_selectB;
            Tools.debugPrintln("选择的目标数目B=" + list.size());
        } else if (m_selectC.size() > 0) {
            // 玩家
            list = m_selectC;
            Tools.debugPrintln("选择的目标数目C=" + list.size());
        } else if (m_selectD.size() > 0) {
            // 怪
            list = m_selectD;
            Tools.debugPrintln("选择的目标数目D=" + list.size());
        } else if (m_selectE.size() > 0) {
            // 同阵营玩家
            list = m_selectE;
            Tools.debugPrintln("选择的目标数目E=" + list.size());
        } else if (m_selectF.size() > 0) {
            // 主人公
            list = m_selectF;
            Tools.debugPrintln("选择的目标数目F=" + list.size());
        }
        if (list != null) {
            for (GameActor object : list) {
                if (actor == null) {
                    if (flag) {
                        actor = object;
                    } else {
                        Tools.debugPrintln("列表="+object.m_gameId+";当前="+m_controlledActor.m_targetActor.m_gameId);
                        //判断该目标是否是当前目标的id
                        if(object.m_gameId!=m_controlledActor.m_targetActor.m_gameId){
                            actor = object;
                        }else{
                            isTargetActor = true;
                        }
                    }

                } else {
                    break;
                }
            }
        } else {
            Tools.debugPrintln("选择的目标时空的》》》》》》》》》》》");
        }
        if (!flag&&actor==null) {
            if(isTargetActor){
                actor=m_controlledActor.m_targetActor;//只点到当前目标，保留当前目标
            }
        }
        releaseSelect();
        return actor;
    }

	private void recvChatWorld(DataInputStream in) {

		byte state = 0;
		// A read failure leaves state at 0, so it is reported as having no horn; any non-zero
		// state closes the horn window if it is open.
		try {
			state = in.readByte();
		} catch (IOException e) {

		}

		if (state == 0) {
			DWGameManager.getInstance().addSystemInfo(1, "您没有大喇叭，无法发言");
		} else if (DWControlsManager.getInstance().contains(
				UIWindows.getInstance().m_tyfon.m_tyfon_frame))
			DWControlsManager.getInstance().removeControl(
					UIWindows.getInstance().m_tyfon.m_tyfon_frame);
	}

	private String recvReadString(DataInputStream in) throws IOException {
		return in.readUTF();
	}

	public void recvInfo(DataInputStream in) throws IOException {

		// The type byte becomes a two-digit prefix on the system line: 5 gives "05" and 12 gives
		// "12". A sender id of 0 produces a system chat item instead of a player one.
		long id_sender = in.readLong();
		String name = in.readUTF();

		byte type = in.readByte();
		String info = in.readUTF();
		String temp = "";
		if (type < 10) {
			temp = "0" + type;
		} else {
			temp = String.valueOf(type);
		}

		ChatItem item = null;

		if (id_sender == 0) {
			DWGameManager.getInstance().addSystemInfo(4, temp + info);
			item = ChatItem.createChatItem((byte) 0, id_sender, "系", "您", info);
		} else {
			DWGameManager.getInstance().addSystemInfo(4,
					temp + name + ":" + info);
			item = ChatItem.createChatItem((byte) 5, id_sender, name, "您",
					info);
		}

		DWGameManager.getInstance().m_role.addToChat(item);
	}

	private void recvChatInfos(DataInputStream in) throws IOException {
		Tools.debugPrintln("获得聊天信息 ------------------");

		ChatItem item = ChatItem.readChatInfos(in);
		DWGameManager.getInstance().m_role.addToChat(item);
	}

	private void recvTeamMSG(DataInputStream in) throws IOException {
		// Members flagged 0 carry HP maximum, HP and position, and only they update the matching
		// entry in the team list; others send no data.
		int memberNum = in.readInt();
		Vector<Role> rolelist = DWGameManager.getInstance().m_role.m_roleTeam;
		for (int i = 0; i < memberNum; i++) {
			long gameID = in.readLong();
			byte online = in.readByte();
			int maxHp = 0, hp = 0, x = 0, y = 0;
			if (online == 0) {
				maxHp = in.readInt();
				hp = in.readInt();
				x = in.readInt();
				y = in.readInt();
			}

			for (int j = 0; j < rolelist.size(); j++) {
				Role role = rolelist.elementAt(j);
				if (gameID == role.m_gameId && online == 0) {
					role.m_hpMax = maxHp;
					role.m_hp = hp;
					role.m_posX = x;
					role.m_posY = y;
				}
			}
		}

		if (UIWindows.getMain() != null) {
			UIWindows.getMain().updateTeam();
		}
	}

	private void recvWEATHERANDMUSIC(DataInputStream in) throws IOException {
		// weather, not used
		in.readByte();

		// The weather byte is read only to reach the music id.
		byte musicID = in.readByte();

		DWAudio.getInstance().loadMusic(musicID);
		DWAudio.getInstance().playMusic();
	}

	private void recvGiftBagOpen(DataInputStream in) throws IOException {
		UIWindows.getInstance().m_giftBag.open((byte) 0);
	}

	public static void recvSysInfo(DataInputStream in) {
		try {
			// An empty string shows nothing; a read failure is ignored.
			final String text = in.readUTF();
			if (!text.equals("")) {
				final DWMessageBox mb = new DWMessageBox("提示", text);
				mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						DWControlsManager.getInstance().removeControl(mb);
					}

					@Override
					public void OnDoubleClick() {

					}
				});

				DWControlsManager.getInstance().addControl(mb);
			}

		} catch (IOException e) {

		}

	}

	/**
	 * 显示隐藏行动力不够等信息
	 * 
	 * @param content
	 */
	public void addMessage(String content, int colorWord, int colorShadow) {
		m_curMessageContent = content;
		m_curMessageColorWord = colorWord;
		m_curMessageColorShadow = colorShadow;
		// A new message replaces the current one and restarts its 40-tick timer.
		m_curMessageFrameCounter = 40;
	}

	public void showMessage(DWGraphics g) {
		if (m_curMessageFrameCounter > 0) {
			// Drawn at the horizontal centre, one sixth of the way down the screen, while the
			// counter is above 0.
			g.setClip(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			g.drawShadowString(m_curMessageContent, m_curMessageColorShadow,
					m_curMessageColorWord, DWGameManager.Screen_Width >> 1,
					DWGameManager.Screen_Height / 6, 17);
		}
	}

	public void updateMessage() {
		// The counter may go below 0; showMessage only checks that it is above 0.
		m_curMessageFrameCounter--;
	}

	public void showSkillResultList(DWGraphics g) {
		try {
			boolean showing;
			// Iterates a copy-on-write snapshot, so removing finished entries inside the loop is
			// allowed.
			for (SkillResult sr : m_skillResultShow_list) {
				showing = sr.draw(g);
				if (!showing) {
					m_skillResultShow_list.remove(sr);
				}
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	public void addUpgradeAnimAction(int action) {

		if (m_Upgrade_AnimAction == null) {
			m_Upgrade_AnimAction = new CopyOnWriteArrayList<Integer>();
		}
		m_Upgrade_AnimAction.add(action);
	}

	/**
	 * 绘制玩家升级属性变化提示动画
	 * 
	 * @param g
	 */
	public void drawPromptUpgradeAnim(DWGraphics g) {
		if (m_upgradeAcotr != null && !m_upgradeAcotr.m_actionOver) {
			m_upgradeAcotr.draw(g, 0, 0);
			m_upgradeAcotr.nextFrame();
		}
	}

	/** 升级属性变化提示 逻辑处理 */
	public void updatePromptUpgradeAnim() {

		// One action starts at a time, centred on screen, and only after the previous one has
		// finished.
		if (m_Upgrade_AnimAction != null && m_Upgrade_AnimAction.size() > 0) {
			if (m_upgradeAcotr.m_actionOver) {
				int actionid = m_Upgrade_AnimAction.remove(0);
				m_upgradeAcotr.m_posX = DWGameManager.Screen_Width >> 1;
				m_upgradeAcotr.m_posY = DWGameManager.Screen_Height >> 1;
				m_upgradeAcotr.setAction(actionid, false, true);
			}
		}
	}

	public void goOnIteract() {
		Tools.debugPrintln("=======自动继续采集=======>");
		GameActor actor = DWGameManager.getInstance().m_role.m_targetActor;
		// Only a type-3 target triggers a new NPC list request, with the path and cast bar cleared
		// first.
		if (actor != null && actor.m_type == 3) {
			DWGameManager.getInstance().m_role.clearPathfinding();
			DWGameManager.getInstance().m_role.stopCasting();
			DWGameManager.getInstance().m_role
					.stopCastingDescription();
			DWGameManager.getInstance().getSendMessage()
					.sendNPCList(actor.m_gameId);
		}
	}

	public void startCutin(int vocation, int sex) {
		String str_vocation;
		// Vocation 1-3 chooses the suffix, and any other vocation falls back to "_daoke". Sex 1
		// gives "_nan" and anything else "_nv". For example, vocation 3 with sex 1 loads
		// "/anim/cutin_fashi_nan.anim".
		switch (vocation) {
		case 1:
			str_vocation = "_jianke";
			break;

		case 2:
			str_vocation = "_daoke";
			break;

		case 3:
			str_vocation = "_fashi";
			break;

		default:
			str_vocation = "_daoke";
		}

		String str_sex;
		switch (sex) {
		case 1:
			str_sex = "_nan";
			break;

		case 2:
			str_sex = "_nv";
			break;

		default:
			str_sex = "_nv";
		}

		Animation anim = UIWindows.createAnimation("/anim/cutin" + str_vocation
				+ str_sex + ".anim");

		// A missing animation leaves m_cutin_show unchanged, so nothing is shown.
		if (anim == null) {
			Tools.debugPrintln("Cutin资源异常：/anim/cutin" + str_vocation
					+ str_sex + ".anim");
			return;
		}

		m_cutin = new Actor(anim);
		m_cutin.setAction(0, true);
		m_cutin.m_isOnce = true;
		m_cutin.activate();
		m_cutin_show = true;
		m_cutin_framecounter = 25;
	}

	public void endCutin() {
		// m_cutin is destroyed but not set to null here.
		m_cutin_show = false;
		m_cutin_framecounter = 0;
		if (m_cutin != null) {
			m_cutin.destroy();
		}
	}

	public void showCutin(DWGraphics g) {
		// Drawing also advances the cut-in: nextFrame and logicCutin run from paint, so its
		// 25-frame life counts painted frames. The cut-in is centred on the camera window.
		if (m_cutin_show) {
			g.setClip(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			g.setColor(0xaa000000);
			g.fillRect(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			if (m_cutin != null && m_cutin.m_enabled) {
				m_cutin.m_posX = m_cameraX + (m_cameraW / 2);
				m_cutin.m_posY = m_cameraY + (m_cameraH / 2);
				m_cutin.draw(g, m_cameraX, m_cameraY);
				m_cutin.nextFrame();
			}
			logicCutin();
		}
	}

	public void logicCutin() {
		if (m_cutin_show) {
			if (m_cutin_framecounter > 0) {
				m_cutin_framecounter--;
			} else {
				endCutin();
			}
		}
	}

	private void recvChangePassword(DataInputStream in) throws IOException {
		// Status 1 carries the new password. In the game state, the saved login is rewritten when
		// the remembered account matches the current one, and a dialog confirms. Other statuses
		// show a toast.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);

		status = in.readByte();

		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示: 未知错误!",1000);
			break;
		case 1:
			m_login_password = in.readUTF();
			if (DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME) {
				if (Login.m_ckecked_fag) {
					Login.Read();
					if (Login.m_back_l_ib1.equals(UIWindows.getInstance().m_main.m_u_ib1
							.getText())) {
						write_update();
					}
				}
				final DWMessageBox m_mb = new DWMessageBox("提示", "恭喜您,密码修改成功!");
				m_mb.addListener(new DWListener() {

					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWControlsManager.getInstance().removeControl(m_mb);
							DWGameManager
									.getInstance()
									.addSystemInfo(
											1,
											"账号："
													+ UIWindows
															.getInstance().m_main.m_u_ib1
															.getText()
													+ " 新密码："
													+ m_login_password);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_change_frame);

						} else if(m_mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}

					@Override
					public void OnDoubleClick() {
						
					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;
		case 2:

			DWGameManager.getInstance().showToast("提示: 账号错误!",1000);
			break;
		case 3:

			DWGameManager.getInstance().showToast("提示: 密码错误!",1000);
			break;
		}

	}

	private void recvAccountBinding(DataInputStream in) throws IOException {
		// Status 1 shows a confirm dialog that closes the bind window on OK; statuses 0 and 2-4
		// show toasts.
		status = in.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);

		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示：未知错误!",1000);
			break;
		case 1:
			if (DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME) {
				final DWMessageBox mb = new DWMessageBox("提示", "恭喜您,账号绑定成功!");
				mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWControlsManager.getInstance().removeControl(mb);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_bind_frame);

						} 
						else if(mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(mb);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
				DWControlsManager.getInstance().addControl(mb);
			}
			break;
		case 2:
			DWGameManager.getInstance().showToast("提示：账号错误!",1000);
			break;
		case 3:
			DWGameManager.getInstance().showToast("提示:密码错误!",1000);
			break;
		case 4:

			DWGameManager.getInstance().showToast("提示:此账号已经绑定,无需再重复绑定!",1000);
			break;
		}

	}

	private void recvAccountUnbind(DataInputStream in) throws IOException {
		// Same shape as recvAccountBinding, but OK closes the unbind window.
		status = in.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示：未知错误!",1000);
			break;
		case 1:
			if (DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME) {
				final DWMessageBox m_mb = new DWMessageBox("提示", "账号成功解除绑定!");
				m_mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWControlsManager.getInstance().removeControl(m_mb);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_unbind_frame);

						} else if(m_mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;

		case 2:
			DWGameManager.getInstance().showToast("提示：账号错误!",1000);
			break;
		case 3:
			DWGameManager.getInstance().showToast("提示:密码错误!",1000);
			break;
		case 4:
			DWGameManager.getInstance().showToast("提示:此账号已经解除绑定,不需要重复解除!",1000);
			break;
		}

	}

	private void recvRetrievePassword(DataInputStream in) throws IOException {
		// Status 1 shows a dialog whose OK adds a system line and closes the recovery window;
		// statuses 0, 5 and 6 show toasts.
		status = in.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:

			DWGameManager.getInstance().showToast("提示:未知错误!",1000);
			break;
		case 1:
			if (DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME) {
				final DWMessageBox m_mb = new DWMessageBox("提示", "成功找回密码!");
				m_mb.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							DWGameManager
									.getInstance()
									.addSystemInfo(
											1,
											"手机短信找回密码尚未开放，请您去邮箱找回密码。");
							DWControlsManager.getInstance().removeControl(m_mb);
							DWControlsManager
									.getInstance()
									.removeControl(
											UIWindows.getInstance().m_main.m_ret_frame);

						} else if(m_mb.getResult()==2){
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;

		case 5:
			DWGameManager.getInstance().showToast("提示: 与绑定的手机号码不一致!",1000);
			break;
		case 6:
			DWGameManager.getInstance().showToast("提示: 与绑定的邮箱不一致!",1000);
			break;
		}

	}

	/** 保存修改后的账号和密码 */
	private void write_update() {
		// Saves the account and password to their preferences and sets the remember flag, only
		// when both fields have text.
		if (UIWindows.getInstance().m_main.m_u_ib1.getText() != null
				&& UIWindows.getInstance().m_main.m_u_ib3.getText() != null) {
			Login.m_sp1.edit().putString("m_l_ib1", UIWindows.getInstance().m_main.m_u_ib1.getText()).commit();
			Login.m_sp2.edit().putString("m_l_ib2", UIWindows.getInstance().m_main.m_u_ib3.getText()).commit();
			Login.m_sp3.edit().putBoolean("m_l_cb", true).commit();
		}
	}

    // Nested message handler: reads the incoming server order id
    // and routes the data stream to the matching receiver.
	public class SceneHandler extends AbstractGameHandler {
		/**
		 * The same object as Scene.this; the handler uses both forms.
		 */
		public Scene m_scene;
		private long drawtime1;
		private long drawtime2;
		private long drawtime3;
		private long start;
		private long end;

		public SceneHandler(Scene scene) {
			m_scene = scene;
		}

		@Override
		public void logic() {
			// Actor positions change first, so the camera follows them, and the draw list is
			// rebuilt from the new positions.
			Scene.this.updateLogic();
			Scene.this.updateCamera();
			Scene.this.updateActorList();
			DWControlsManager.getInstance().logic();
			UIWindows.getInstance().logic();
			Scene.this.updataParticle();
			Scene.this.updatePromptUpgradeAnim();
			Scene.this.updateMessage();
		}

        @Override
        public boolean recvMessage(int pos, DataInputStream dis)
                throws Exception {

            // The order id comes from a static value kept by the connection, not from the pos
            // argument.
            int order = BaseConnection.s_perseOrderID;

            try {
                // Every order unlocks the network first, including ones whose handler unlocks it
                // again.
                DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
                // Unknown orders are ignored, a failing handler is only logged, and the method
                // always returns false.
                switch (order) {

                    case 31:
                        Tools.debugPrintln("读取A类提示!");
                        DWGameManager.getInstance().addSystemInfo(0, recvReadString(dis));
                        break;
                    case 32:
                        Tools.debugPrintln("读取B类提示!");
                        DWGameManager.getInstance().addSystemInfo(1, recvReadString(dis));
                        break;
                    case 33:
                        Tools.debugPrintln("读取C类提示!");
                        DWGameManager.getInstance().addSystemInfo(2, recvReadString(dis));
                        break;
                    case 34:
                        Tools.debugPrintln("读取D类提示!");
                        DWGameManager.getInstance().addSystemInfo(3, recvReadString(dis));
                        break;
                    case 35:
                        Tools.debugPrintln("读取E类提示!");
                        recvInfo(dis);
                        break;
                    case 36:
                        Tools.debugPrintln("读取F类提示!");
                        DWGameManager.getInstance().addSystemInfo(5, recvReadString(dis));
                        break;
                    case 37:
                        Tools.debugPrintln("读取系统信息!");
                        recvSysInfo(dis);
                        break;

                    case 38:
                        recvChatWorld(dis);
                        break;
                    case 39:
                        Tools.debugPrintln("recv 公告提示");
                        UIWindows.getInstance().m_announ.recvAnnouncement(dis);
                        break;
                    case 310:
                        Tools.debugPrintln("读取社交列表!");
                        UIWindows.getInstance().m_social.recvSocialList(dis);
                        break;
                    case 311:
                        Tools.debugPrintln("读取社交列表添加玩家!");
                        UIWindows.getInstance().m_social.recvSocialAdd(dis);
                        break;
                    case 312:
                        Tools.debugPrintln("读取添加好友确认信息!");
                        UIWindows.getInstance().m_social.recvSocialConfirmation(dis);
                        break;
                    case 313:
                        Tools.debugPrintln("读取社交列表删除玩家!");
                        UIWindows.getInstance().m_social.recvSocialDelete(dis);
                        break;
                    case 314:
                        recvChatInfos(dis);
                        break;
                    case 319:
                        Tools.debugPrintln("recv组队是否成功");
                        UIWindows.getInstance().m_social.recvTeamIsSucceed(dis);
                        break;
                    case 320:
                        Tools.debugPrintln("recv组队请求是否同意");
                        UIWindows.getInstance().m_social.recvTeamIsAgree(dis);
                        break;
                    case 321:
                        Tools.debugPrintln("recv获得全队信息");
                        UIWindows.getInstance().m_social.recvTeamInfo(dis);
                        break;
                    case 322:
                        Tools.debugPrintln("recv退出队伍是否成功");
                        UIWindows.getInstance().m_social.recvTeamRequst(dis);
                        break;
                    case 323:
                        Tools.debugPrintln("recv队长操作SC");
                        UIWindows.getInstance().m_social.recvTeamLeader(dis);
                        break;
                    case 324:
                        Tools.debugPrintln("recv自动组队");
                        UIWindows.getInstance().m_social.recvTeamAutoCreate(dis);
                        break;
                    case 325:
                        Tools.debugPrintln("recv 队伍变更");
                        DWGameManager.getInstance().m_role.recvTeamLeaderChange(dis);
                        break;
                    case 326:
                        // 仇敌信息
                        Tools.debugPrintln("recv仇敌信息");
                        UIWindows.getInstance().m_social.recvSocialEnemyList(dis);
                        break;
                    case 327:
                        // 仇敌详细信息
                        Tools.debugPrintln("recv仇敌详细信息");
                        UIWindows.getInstance().m_social.recvSocialEnemyInfo(dis);
                        break;
                    case 328:
                        Tools.debugPrintln("recv仇敌具体位置");
                        UIWindows.getInstance().m_social.recvSocialEnemyPosition(dis);
                        break;
                    case 330:
                        // 仇敌解除
                        Tools.debugPrintln("recv仇敌解除");
                        UIWindows.getInstance().m_social.recvSocialEnemyDelete(dis);
                        break;
                    case 332:
                        // 仇敌锁定
                        Tools.debugPrintln("recv仇敌锁定");
                        UIWindows.getInstance().m_social.recvSocialEnemyLock(dis);
                        break;
                    case 335:
                        Tools.debugPrintln("recv 界面显示有新邮件,邮件界面提示335");
                        UIWindows.getInstance().m_main.recvNewMailShow(dis);
                        break;
                    case 338:
                        // 加入队伍
                        Tools.debugPrintln("recv加入队伍");
                        UIWindows.getInstance().m_social.recvTeamApplyJoin(dis);
                        break;
                    case 339:
                        // 附近队伍
                        Tools.debugPrintln("recv附近队伍");
                        UIWindows.getInstance().m_social.recvTeamNearby(dis);
                        break;
                    case 344:
                        Tools.debugPrintln("recv 家族列表获得344");
                        UIWindows.getInstance().m_family.recvFamilyList(dis);
                        break;
                    case 345:
                        Tools.debugPrintln("recv 查看其他家族的信息");
                        UIWindows.getInstance().m_family.recvFamilyOtherMessage(dis);
                        break;
                    case 346:
                        Tools.debugPrintln("recv 读取申请加入家族");
                        UIWindows.getInstance().m_family.recvFamilyApplyAdd(dis);
                        break;
                    case 347:
                        Tools.debugPrintln("recv 查看自己家族的信息");
                        UIWindows.getInstance().m_family.recvFamilyOwnMessage(dis);
                        break;
                    case 348:
                        Tools.debugPrintln("recv 修改家族宣言");
                        UIWindows.getInstance().m_family.recvFamilyModifyManifesto(dis);
                        break;
                    case 349:
                        Tools.debugPrintln("recv 修改家族公告");
                        UIWindows.getInstance().m_family.recvFamilyModifyNotice(dis);
                        break;
                    case 350:
                        Tools.debugPrintln("recv 服务器更新家族职位");
                        UIWindows.getInstance().m_family.recvFamilyUpdatePosition(dis);
                        break;
                    case 351:
                        Tools.debugPrintln("recv 查看家族申请列表");
                        UIWindows.getInstance().m_family.recvFamilyApplyList(dis);
                        break;
                    case 352:
                        Tools.debugPrintln("recv 通过名字邀请加入家族");
                        UIWindows.getInstance().m_family.recvFamilyInviteAdd(dis);
                        break;
                    case 353:
                        Tools.debugPrintln("recv 被邀请加入家族");
                        UIWindows.getInstance().m_family.recvFamilyInviteeAdd(dis);
                        break;
                    case 355:
                        Tools.debugPrintln("recv 家族成员列表");
                        UIWindows.getInstance().m_family.recvFamilyMemberList(dis);
                        break;
                    case 357:
                        Tools.debugPrintln("recv 读取批准申请");
                        UIWindows.getInstance().m_family.recvFamilyRatifyAdd(dis);
                        break;
                    case 359:
                        Tools.debugPrintln("recv 确认离开家族");
                        UIWindows.getInstance().m_family.recvFamilyConfirmLeave(dis);
                        break;
                    case 360:
                        Tools.debugPrintln("recv 开除成员");
                        UIWindows.getInstance().m_family.recvFamilyExpel(dis);
                        break;
                    case 361:
                        Tools.debugPrintln("recv 解散家族");
                        UIWindows.getInstance().m_family.recvFamilyDismiss(dis);
                        break;
                    case 362:
                        UIWindows.getInstance().m_family.recvFamilyCancelDismiss(dis);
                        Tools.debugPrintln("recv 取消解散家族");
                        break;
                    case 364:
                        Tools.debugPrintln("recv 提拔/免职长老");
                        UIWindows.getInstance().m_family.recvFamilySetElder(dis);
                        break;
                    case 365:
                        Tools.debugPrintln("recv 禅让族长");
                        UIWindows.getInstance().m_family.recvFamilyDemiseSheikh(dis);
                        break;
                    case 368:
                        //yaoyaoshu
                        Tools.debugPrintln("recv进入摇钱树");
                        UIWindows.getInstance().m_getMoney.recvYaoQianShu(dis);
                        break;
                    case 369:
                        //yaoyaoshu
                        Tools.debugPrintln("recv 摇钱树浇灌");
                        UIWindows.getInstance().m_getMoney.recvWarteing(dis);
                        break;
                    case 377:
                        //游戏内更换帐号
                        UIWindows.getInstance().m_setup.recvChangeRole(dis);
                        break;
                    case 380:
                        //等级排行榜
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 等级排行榜");
                            UIWindows.getInstance().m_rank.recvLevelRankingList(dis);
                        }
                        break;
                    case 381:
                        //修改密码
                        Tools.debugPrintln("修改密码：381");
                        recvChangePassword(dis);
                        break;
                    case 382:
                        //帐号绑定
                        Tools.debugPrintln("账号绑定：382");
                        recvAccountBinding(dis);
                        break;
                    case 383:
                        //帐号解绑
                        Tools.debugPrintln("账号解除绑定：383");
                        recvAccountUnbind(dis);
                        break;
                    case 384:
                        Tools.debugPrintln("recv 开启抽奖界面");
                        UIWindows.getInstance().m_family.recvFamilyLuckOpen(dis);
                        break;
                    case 388:
                        //找回密码
                        Tools.debugPrintln("找回密码：388");
                        recvRetrievePassword(dis);
                        break;
                    case 391:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 财富排行榜");
                            UIWindows.getInstance().m_rank.recvWealthRankingList(dis);
                        }
                        break;
                    case 392:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 贡献排行榜");
                            UIWindows.getInstance().m_rank.recvContrbutionRankingList(dis);
                        }
                        break;
                    case 393:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 战功排行榜");
                            UIWindows.getInstance().m_rank.recvMilitaryExploitsRankingList(dis);
                        }
                        break;
                    case 396:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 击杀排行榜");
                            UIWindows.getInstance().m_rank.recvKillRankingList(dis);
                        }
                        break;
                    case 397:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 社交排行榜");
                            UIWindows.getInstance().m_rank.recvSocialContactRankingList(dis);
                        }
                        break;
                    case 552:
                        Tools.debugPrintln("recv  接受任务");
                        UIWindows.getInstance().m_renwu.recvTaskBegin(dis);
                        break;
                    case 553:
                        Tools.debugPrintln("recv  放弃任务");
                        UIWindows.getInstance().m_renwu.recvTaskAbort(dis);
                        break;
                    case 554:
                        Tools.debugPrintln("recv  完成任务");
                        UIWindows.getInstance().m_renwu.recvTaskFinish(dis);
                        break;
                    case 555:
                        // 任务列表
                        Tools.debugPrintln("recv  剧情任务列表\t");
                        UIWindows.getInstance().m_renwu.recvRoleTaskList(dis);
                        break;
                    case 558:
                        // 可接任务列表
                        Tools.debugPrintln("recv 可接任务列表。。。");
                        UIWindows.getInstance().m_renwu.recvRoleacceptablyTaskList(dis);
                        break;
                    case 601:
                        Tools.debugPrintln("recv 公告内容");
                        UIWindows.getInstance().m_announ.recvAnnouncementInfos(dis);
                        break;
                    case 603:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 0);
                        break;
                    case 604:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 1);
                        break;
                    case 605:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 2);
                        break;
                    case 606:
                        UIWindows.getInstance().m_main.recvNpcUser((byte) 3);
                        break;
                    case 607:
                        UIWindows.getInstance().m_main.recvGetTime(dis);
                        break;
                    case 610:
                        // 查看其他人信息
                        Tools.debugPrintln("recv 查看其他人信息610");
                        UIWindows.getInstance().m_rolestats.recvOtherRoleInfo(dis);
                        break;
                    case 701:
                        // 属性更新动作
                        recvUpdateRoleProperties(dis);
                        break;
                    case 704:
                        Tools.debugPrintln("recv  任务列表的详细信息\t");
                        UIWindows.getInstance().m_renwu.recvTaskViewRole(dis);
                        break;
                    case 707:
                        Tools.debugPrintln("recv 任务列表");
                        recvNPCList(dis);
                        break;
                    case 708:
                        // NPC任务列表
                        Tools.debugPrintln("recv  NPC任务列表的详细信息");
                        UIWindows.getInstance().m_renwu.recvTaskViewNPC(dis);
                        break;
                    case 709:
                        //请求地上的精灵状态
                        recvSceneNPCStatus(dis);
                        break;
                    case 710:
                        Tools.debugPrintln("读取升级信息");
                        recvSceneUpgrade(dis);
                        break;
                    case 711:
                        //接受金钱信息
                        recvRoleMoney(dis);
                        break;
                    case 712:
                        Tools.debugPrintln("读取NPC互动任务!");
                        recvNPCInteract(dis);
                        break;
                    case 713:
                        //接受任务互动中断信息
                        recvNPCInteractBreak(dis);
                        break;
                    case 715:
                        //待确认消息
                        recvSceneConfirmation(dis);
                        break;
                    case 716:
                        // GameProtocol.SC_UPDATE_MAX_JQ
                        DWGameManager.getInstance().m_role.recvUpdateMaxJQ(dis);
                        break;
                    case 718:
                        // 申请合并家族
                        Tools.debugPrintln("recv 申请合并家族");
                        UIWindows.getInstance().m_family.recvFamilyApplyMerge(dis);
                        break;
                    case 719:
                        //仇敌发布通缉令
                        Tools.debugPrintln("recv仇敌发布通缉令");
                        UIWindows.getInstance().m_social.recvSocialEnemyWanted(dis);
                        break;
                    case 720:
                        // 任务状态更新。。。
                        Tools.debugPrintln("recv 任务状态更新。。。");
                        UIWindows.getInstance().m_renwu.recvTaskUpdateStatus(dis);
                        break;
                    case 729:
                        //请求天气和音乐
                        Tools.debugPrintln("recv 天气和音乐");
                        recvWEATHERANDMUSIC(dis);
                        break;
                    case 733:
                        recvScenePostionRevise(dis);
                        Tools.debugPrintln(" 入口处复活");
                        break;
                    case 734:
                        recvRoleExp(dis);
                        break;
                    case 736:
                        // 副本通关提示
                        Tools.debugPrintln("接收副本通关提示" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonFinish(dis);
                        break;
                    case 756:
                        // 精力值
                        Tools.debugPrintln("recv 精力值");
                        DWGameManager.getInstance().m_role.recvActorVim(dis);
                        break;
                    case 1001:
                        // 创建人物2
                        recvAddActor2(dis);
                        break;
                    case 1002:
                        // 更新人物位置2
                        recvUpdateActorPosition2(dis);
                        break;
                    case 1003:
                        // 属性更新2
                        recvUpdateActorData2(dis);
                        break;
                    case 1004:
                        // 更换外观2
                        recvUpdateActorFigure2(dis);
                        break;
                    case 1009:
                        //移除人物
                        recvRemoveActor(dis);
                        break;
                    case 1010:
                        //更新人物标记
                        recvUpdateActorFlag(dis);
                        break;
                    case 1021:
                        Tools.debugPrintln("请求打开求婚界面1021");
                        UIWindows.getInstance().m_marriage.recvMarriageOpenUI(dis);
                        break;
                    case 1023:
                        Tools.debugPrintln("求婚申请1023");
                        UIWindows.getInstance().m_marriage.recvMarriageConfirm(dis);
                        break;
                    case 1024:
                        Tools.debugPrintln("被求婚1024");
                        UIWindows.getInstance().m_marriage.recvMarriageRequest(dis);
                        break;
                    case 1026:
                        Tools.debugPrintln("求婚结果1026");
                        UIWindows.getInstance().m_marriage.recvMarriageResult(dis);
                        break;
                    case 1028:
                        Tools.debugPrintln("离婚申请1028");
                        UIWindows.getInstance().m_marriage.recvDivorceApplication(dis);
                        break;
                    case 1030:
                        Tools.debugPrintln("离婚结果1030");
                        UIWindows.getInstance().m_marriage.recvDivorceResult(dis);
                        break;
                    case 1031:
                        Tools.debugPrintln("婚姻信息1031");
                        DWGameManager.getInstance().m_role.recvMarriageMessage(dis);
                        break;
                    case 1032:
                        Tools.debugPrintln("婚姻等级1032");
                        DWGameManager.getInstance().m_role.recvMarriageLv(dis);
                        break;
                    case 1033:
                        Tools.debugPrintln("夫妻友好度1033");
                        DWGameManager.getInstance().m_role.recvMarriageExp(dis);
                        break;
                    case 1035:
                        Tools.debugPrintln("夫妻传送冷却时间冷却时间1035");
                        DWGameManager.getInstance().m_role.recvTransferCD(dis);
                        break;
                    case 1041:
                        Tools.debugPrintln("收到指令：1041");
                        UIWindows.getInstance().m_prize.recvPrizeMessage(dis);
                        break;
                    case 1043:
                        Tools.debugPrintln("收到指令：1041");
                        UIWindows.getInstance().m_prize.recvPrizeList(dis);
                        break;
                    case 1045:
                        Tools.debugPrintln("收到指令：1041");
                        UIWindows.getInstance().m_prize.recvPrizeApply(dis);
                        break;
                    case 3006:
                        Tools.debugPrintln("读取世界寻路");
                        recvScenePathfinding(dis);
                        break;
                    case 3007:
                        Tools.debugPrintln("世界地图读条");
                        //请求场景传送读条
                        UIMap.recvTransitTime(dis);
                        break;
                    case 3008:
                        Tools.debugPrintln("宠物坐骑消失3008");
                        UIWindows.getInstance().m_bag.recvOpenPanel(dis);
                        break;
                    case 3010:
                        recvTeamMSG(dis);
                        break;
                    case 5201:
                        // 学习技能
                        recvLearnCombatSkill(dis);
                        break;
                    case 5202:
                        // 激活技能
                        recvActiveCombatSkill(dis);
                        break;
                    case 5204:
                        // 释放技能
                        recvCastSkill(dis);
                        break;
                    case 5205:
                        // 通知客户端释放普攻转发
                        recvCastSkillForward(dis);
                        break;
                    case 5206:
                        // 通知客户端读条初始化
                        recvSingForward(dis);
                        break;
                    case 5208:
                        // 中断吟唱
                        recvSingInterrupt(dis);
                        break;
                    case 5209:
                        // 更新技能效果
                        recvBufferUpdate(dis);
                        break;
                    case 5210:
                        // 通知对目标造成技能及伤害
                        recvExtraDamage(dis);
                        break;
                    case 5211:
                        // 特殊技能激活
                        recvSpecialSkillActive(dis);
                        break;
                    case 5212:
                        // 更新角色数据
                        recvUpdateActorStatus(dis);
                        break;
                    case 5217:
                        // 通知角色行为
                        recvUpdateActorAction(dis);
                        break;
                    case 5222:
                        Tools.debugPrintln("recv 角色死亡5222");
                        UIWindows.getInstance().m_relive.recvRoleDead(dis);
                        break;
                    case 5223:
                        Tools.debugPrintln("recv 其他人复活5223");
                        UIWindows.getInstance().m_relive.recvRoleOtherRelive(dis);
                        break;
                    case 5225:
                        Tools.debugPrintln("recv 复活角色5223");
                        UIWindows.getInstance().m_relive.recvRoleRliveStates(dis);
                        break;
                    case 5501:
                        Tools.debugPrintln("recv 验证是否可以创建家族");
                        UIWindows.getInstance().m_family.recvFamilyVerify(dis);
                        break;
                    case 5502:
                        Tools.debugPrintln("recv 创建家族");
                        UIWindows.getInstance().m_family.recvFamilyCreate(dis);
                        break;
                    case 5600:
                        Tools.debugPrintln("recv 抽奖结果获得");
                        UIWindows.getInstance().m_family.recvFamilyLuckResult(dis);
                        break;
                    case 6021:
                        // GameProtocol.SC_RIDE_ISSTARTRIDE, the answer to sendRideStart
                        DWGameManager.getInstance().m_role.recvRideIsStart(dis);
                        break;
                    case 7001:
                        Tools.debugPrintln("recv 发送邮件是否成功7001");
                        UIWindows.getInstance().m_mail.recvSendMail(dis);
                        break;
                    case 7002:
                        Tools.debugPrintln("recv 获取附件是否成功7002");
                        UIWindows.getInstance().m_mail.recvGetMailAnnex(dis);
                        break;
                    case 10101:
                        //天命背包数据
                        Tools.debugPrintln("recv 天命背包数据");
                        UIWindows.getInstance().m_jiming.recvTianMingBug(dis);
                        break;
                    case 10105:
                        //开启天命所需数据
                        Tools.debugPrintln("recv 开启天命所需数据");
                        UIWindows.getInstance().m_jiming.recvTianMingData(dis);
                        break;
                    case 10106:
                        //开启天命拜神花费
                        Tools.debugPrintln("recv 开启天命拜神花费");
                        UIWindows.getInstance().m_jiming.recvTianMingJiBaiMoney(dis);
                        break;
                    case 10108:
                        //天命卸下
                        Tools.debugPrintln("recv 天命卸下");
                        UIWindows.getInstance().m_jiming.recvTianMingUnLoadTM(dis);
                        break;
                    case 10111:
                        //天命所有操作放回
                        Tools.debugPrintln("recv 天命所有操作放回");
                        UIWindows.getInstance().m_jiming.recvTianMingState(dis);
                        break;
                    case 10113:
                        //打开祭天台
                        Tools.debugPrintln("recv 打开祭天台");
                        UIWindows.getInstance().m_jiming.recvTianMingDaKai(dis);
                        break;
                    case 10115:
                        //扩充天命背包
                        Tools.debugPrintln("recv 扩充天命背包");
                        UIWindows.getInstance().m_jiming.recvTianMingKuoBeiBao(dis);
                        break;
                    case 10116:
                        //祭拜结果
                        Tools.debugPrintln("recv 祭拜结果");
                        UIWindows.getInstance().m_jiming.recvTianMingJiBaiJieGuo(dis);
                        break;
                    case 10201:
                        //打开宠物界面
                        Tools.debugPrintln("recv 打开宠物界面");
                        UIWindows.getInstance().m_pet.recvPetOpenWin(dis);
                        break;
                    case 10202:
                        //宠物出战或收回
                        Tools.debugPrintln("recv 宠物出战或收回");
                        UIWindows.getInstance().m_pet.recvPetCZorSH(dis);
                        break;
                    case 10203:
                        //宠物扩背包
                        Tools.debugPrintln("recv 宠物扩背包");
                        UIWindows.getInstance().m_pet.recvPetBagNum(dis);
                        break;
                    case 10204:
                        //宠物改名
                        Tools.debugPrintln("recv 宠物改名");
                        UIWindows.getInstance().m_petMenu.recvChangeName(dis);
                        break;
                    case 10302:
                        //打开内丹界面
                        Tools.debugPrintln("recv 开启内丹界面");
                        UIWindows.getInstance().m_neidan.recvNeiDanOpenWin(dis);
                        break;
                    case 10305:
                        //使用内丹
                        Tools.debugPrintln("recv 使用内丹");
                        UIWindows.getInstance().m_neidan.recvNeiDanEat(dis);
                        break;
                    case 10402:
                        //判断是否立即进入
                        UIWindows.getInstance().m_jingji.recvIsImmediatelyInto(dis);
                        break;
                    case 10404:
                        //活动倒计时
                        UIWindows.getInstance().m_jingji.recvDJS(dis);
                        break;
                    case 10405:
                        //活动结束
                        UIWindows.getInstance().m_jingji.recvOVER(dis);
                        break;
                    case 10406:
                        //退出竞技分队
                        UIWindows.getInstance().m_assistant.recvActivityQuit(dis);
                        break;
                    case 10410:
                        //竞技场人数
                        UIWindows.getInstance().m_jingji.recvFamilyArenaRoleAmount(dis);
                        break;
                    case 10411:
                        //竞技场移除
                        UIWindows.getInstance().m_jingji.recvFamilyRemove(dis);
                        break;
                    case 10501:
                        //定时刷新
                        Tools.debugPrintln("recv 助手10501");
                        UIWindows.getInstance().m_assistant.recvDingShi(dis);
                        break;
                    case 10502:
                        //修改军机处按钮角标
                        Tools.debugPrintln("recv 助手10502");
                        UIWindows.getInstance().m_assistant.recvUpdateIconMore(dis);
                        break;
                    case 10503:
                        //战场分配
                        Tools.debugPrintln("recv 助手10503");
                        UIWindows.getInstance().m_assistant.recvActivityLineup(dis);
                        break;
                    case 10504:
                        //退出战场分队
                        Tools.debugPrintln("recv 助手10504");
                        UIWindows.getInstance().m_assistant.recvActivityQuit(dis);
                        break;
                    case 10511:
                        //战场分队积分
                        UIWindows.getInstance().m_battlefield.recvScore(dis);
                        break;
                    case 10512:
                        //战场分队结束
                        UIWindows.getInstance().m_battlefield.recvOVER(dis);
                        break;
                    case 10521:
                        //每日推送列表
                        Tools.debugPrintln("recv 助手10521");
                        UIWindows.getInstance().m_assistant.recvEverydayList(dis);
                        break;
                    case 10522:
                        //添加每日推送信息
                        Tools.debugPrintln("recv 助手10522");
                        UIWindows.getInstance().m_assistant.recvEverydayAdd(dis);
                        break;
                    case 10531:
                        //运营手册
                        Tools.debugPrintln("recv 助手10531");
                        UIWindows.getInstance().m_assistant.recvOperateList(dis);
                        break;
                    case 13000:
                        //打开商店
                        Tools.debugPrintln("recv 打买开商店界面");
                        UIWindows.getInstance().m_npcShop.recvNpcShopList(dis);
                        break;
                    case 13001:
                        //购买商店的道具是否成功
                        Tools.debugPrintln("recv 购买商店的道具是否成功");
                        if (UIWindows.getInstance().m_npcShop != null) {
                            UIWindows.getInstance().m_npcShop.recvShopBuyItem(dis);
                        }
                        break;
                    case 13002:
                        //出售道具是否成功
                        Tools.debugPrintln("recv 出售道具是否成功");
                        if (UIWindows.getInstance().m_npcShop != null) {
                            UIWindows.getInstance().m_npcShop.recvNpcshopSail(dis);
                        }
                        break;
                    case 13100:
                        //打开修理商店
                        Tools.debugPrintln("recv 打开修理商店");
                        if (UIWindows.getInstance().m_fix != null) {
                            UIWindows.getInstance().m_fix.recvOpenFixShop(dis);
                        }
                        break;
                    case 13102:
                        //修理装备栏
                        Tools.debugPrintln("recv 修理装备栏装备");
                        if (UIWindows.getInstance().m_fix != null) {
                            UIWindows.getInstance().m_fix.recvFixEquips(dis);
                        }
                        break;
                    case 13103:
                        //修理所有装备
                        Tools.debugPrintln("recv 修理所有装备");
                        if (UIWindows.getInstance().m_fix != null) {
                            UIWindows.getInstance().m_fix.recvFixAll(dis);
                        }
                        break;
                    case 13104:
                        //打卖开商店
                        Tools.debugPrintln("recv 打卖开商店界面");
                        if (UIWindows.getInstance().m_npcShop != null) {
                            UIWindows.getInstance().m_npcShop.recvOpenSailShop(dis);
                        }
                        break;

                    case 16000:
                        //整理背包栏
                        Tools.debugPrintln("recv 整理背包栏");
                        DWGameManager.getInstance().m_role.recvColumnCommand(dis);
                        break;
                    case 16001:
                        //交换格子信息
                        Tools.debugPrintln("recv 交换格子信息");
                        DWGameManager.getInstance().m_role.recvExchangeCellCommand(dis);
                        break;
                    case 16002:
                        //改变格子道具信息
                        Tools.debugPrintln("recv 改变格子道具信息");
                        DWGameManager.getInstance().m_role.recvChangeCellCommand(dis);
                        break;
                    case 16003:
                        //改变装备属性信息
                        Tools.debugPrintln("recv 改变装备属性信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipInfosCommand(dis);
                        break;
                    case 16004:
                        //改变装备强化信息
                        Tools.debugPrintln("recv 改变装备强化信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipStrengthenCommand(dis);
                        break;
                    case 16005:
                        //改变装备镶嵌信息
                        Tools.debugPrintln("recv 改变装备镶嵌信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipSetCommand(dis);
                        break;
                    case 16006:
                        //改变装备绑定信息
                        Tools.debugPrintln("recv 改变装备绑定信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipBindingCommand(dis);
                        break;
                    case 16007:
                        //改变装备耐久信息
                        Tools.debugPrintln("recv 改变装备耐久信息");
                        DWGameManager.getInstance().m_role.recvChangeEquipDurableCommand(dis);
                        break;
                    case 16008:
                        //添加道具信息
                        Tools.debugPrintln("recv 添加道具信息");
                        DWGameManager.getInstance().m_role.recvAddItemCommand(dis);
                        break;
                    case 16014:
                        //扩充格子
                        Tools.debugPrintln("recv 扩充格子");
                        DWGameManager.getInstance().m_role.recvChangeColumnCellNumbers(dis);
                        break;
                    case 16015:
                        //强化是否成功
                        Tools.debugPrintln("recv 强化是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvStrengThen(dis);
                        }
                        break;
                    case 16016:
                        //合成宝石是否成成功
                        Tools.debugPrintln("recv 合成宝石是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSynthesisGem(dis);
                        }
                        break;
                    case 16017:
                        //镶嵌宝石是否成成功
                        Tools.debugPrintln("recv 镶嵌宝石是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSetGem(dis);
                        }
                        break;
                    case 16018:
                        //取下宝石是否成成功
                        Tools.debugPrintln("recv 取下宝石是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvDownGem(dis);
                        }
                        break;
                    case 16019:
                        //抽取精魂是否成成功
                        Tools.debugPrintln("recv 抽取精魂是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvExtractionSpirit(dis);
                        }
                        break;
                    case 16020:
                        // 处理返回的结果
                        Tools.debugPrintln("recv 分解装备是否成成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSmeltingEquip(dis);
                        }
                        break;
                    case 16021:
                        Tools.debugPrintln("recv 查看道具详情");
                        if (UIWindows.getInstance().m_bag != null) {
                            UIWindows.getInstance().m_bag.recvSeeItemInfos(dis);
                        }
                        break;
                    case 16022:
                        Tools.debugPrintln("recv 查看下级强化值");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvStrengthenNextLevelValues(dis);
                        }
                        break;
                    case 16023:
                        Tools.debugPrintln("recv 确定分解是否成功");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSureToSmelting(dis);
                        }
                        break;
                    case 16024:
                        //查看下一级宝石
                        Tools.debugPrintln("recv 查看下一级宝石");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvSeeNextLevelGem(dis);
                        }
                        break;
                    case 16026:
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionOpen(dis);
                        }
                        break;
                    case 16027:
                        //目标请求与你交易
                        Tools.debugPrintln("目标请求与你交易16027");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionTargetRequest(dis);
                        }
                        break;
                    case 16030:
                        //双方锁定状态
                        Tools.debugPrintln("双方锁定状态：16030");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionClock(dis);
                        }
                        break;
                    case 16033:
                        //目标交易物品列表
                        Tools.debugPrintln("目标交易物品列表16033");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionTargetList(dis);
                        }
                        break;
                    case 16035:
                        //最终交易结果
                        Tools.debugPrintln("最终交易结果16035");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionResult(dis);
                        }
                        break;
                    case 16036:
                        // 处理返回的结果
                        Tools.debugPrintln("recv 抽取精魂消耗金钱数及获得精魂数");
                        if (UIWindows.getInstance().m_tiangong != null) {
                            UIWindows.getInstance().m_tiangong.recvExtractionSpiritNum(dis);
                        }
                        break;
                    case 16037:
                        //双方交易确定状态
                        Tools.debugPrintln("双方交易确定状态：16037");
                        if (UIWindows.getInstance().m_exchang != null) {
                            UIWindows.getInstance().m_exchang.recvTranActionTargetComFirm(dis);
                        }
                        break;
                    case 17003:
                        //摇钱树收获
                        Tools.debugPrintln("recv摇钱树收获");
                        UIWindows.getInstance().m_getMoney.recvReapYQS(dis);
                        break;
                    case 18002:
                        // GameProtocol.SC_BATTLEFIELD_CONFIRMATION_INTO
                        UIWindows.getInstance().m_battlefield.recvIsImmediatelyInto(dis);
                        break;
                    case 21002:
                        // 开启充值面版
                        UIWindows.getInstance().m_recharge.recvChongZhi(dis);
                        break;
                    case 21003:
                        //接受充值记录
                        UIWindows.getInstance().m_recharge.recvChongzhiRecord(dis);
                        break;
                    case 21004:
                        //接受消费记录
                        UIWindows.getInstance().m_recharge.recvConsumeRecord(dis);
                        break;
                    case 30003:
                        //yaoyaoshu
                        Tools.debugPrintln("recv 摇钱树浇灌");
                        UIWindows.getInstance().m_getMoney.recvYQSFriendList(dis);
                        break;
                    case 30004:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 个人竞技排行榜");
                            UIWindows.getInstance().m_rank.recvIndividualSportsRankingList(dis);
                        }
                        break;
                    case 30007:
                        // 助手更新icon角标
                        Tools.debugPrintln("recv 助手30007");
                        UIWindows.getInstance().m_assistant.recvUpdateIcon(dis);
                        break;
                    case 30008:
                        //新邮件信息
                        Tools.debugPrintln("recv 新邮件信息30008");
                        UIMail.recvRequestNewMails(dis);
                        break;
                    case 30009:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 家族竞技排行榜");
                            UIWindows.getInstance().m_rank.recvFamilySportsRankingList(dis);
                        }
                        break;
                    case 30010:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 家族排行榜");
                            UIWindows.getInstance().m_rank.recvFamilyRankingList(dis);
                        }
                        break;
                    case 30011:
                        if (UIWindows.getInstance().m_rank != null) {
                            Tools.debugPrintln("recv 婚姻排行榜");
                            UIWindows.getInstance().m_rank.recvMarriageRankingList(dis);
                        }
                        break;
                    case 60002:
                        // 副本检测
                        Tools.debugPrintln("接收副本检测" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonCheck(dis);
                        break;
                    case 60008:
                        // 副本界面开启
                        Tools.debugPrintln("接收副本界面开启" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonOpen(dis);
                        break;
                    case 60009:
                        // 副本自动组队
                        Tools.debugPrintln("接收副本自动组队" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonAuto(dis);
                        break;
                    case 60011:
                        // 副本增次
                        Tools.debugPrintln("接收副本增次" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonAdd(dis);
                        break;
                    case 60012:
                        // 副本状态更新
                        Tools.debugPrintln("接收副本状态更新" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonUpdate(dis);
                        break;
                    case 60013:
                        // 副本通关
                        Tools.debugPrintln("接收副本通关" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonOverReward(dis);
                        break;
                    case 60014:
                        // 副本通关开启某个宝箱
                        Tools.debugPrintln("接收副本通关开启某个宝箱：" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonOpenBox(dis);
                        break;
                    case 60016:
                        // 副本详情
                        Tools.debugPrintln("接收副本详情：" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonRewardDetails(dis);
                        break;
                    case 60017:
                        // 家族副本
                        Tools.debugPrintln("recv 家族副本结算");
                        UIWindows.getInstance().m_facarbon.recvFamilyCarbon(dis);
                        break;
                    case 60018:
                        // 家族副本倒计时
                        Tools.debugPrintln("recv 家族副本倒计时");
                        UIWindows.getInstance().m_facarbon.recvFamilyDJS(dis);
                        break;
                    case 60020:
                        // 副本购买精力
                        Tools.debugPrintln("接收副本购买精力：" + order + "!");
                        UIWindows.getInstance().m_fuben.recvGameCarbonGVim(dis);
                        break;
                    case 60021:
                        // 新手引导
                        if (DWControlsManager.getInstance() != null) {
                            DWControlsManager.getInstance().m_guides
                                    .recvGuide(dis);
                        }
                        break;
                    case 60023:
                        // 开启商店
                        UIWindows.getInstance().m_shop.recvOpenShop(dis);
                        break;
                    case 60024:
                        // 购买商品
                        UIWindows.getInstance().m_shop.recvBuyItemSucceed(dis);
                        break;
                    case 60031:
                        Tools.debugPrintln("recv 家族副本的购买");
                        UIWindows.getInstance().m_facarbon.recvFamilyDepr(dis);
                        break;
                    case 60033:
                        Tools.debugPrintln("recv 家族副本失败");
                        UIWindows.getInstance().m_facarbon.recvFamilyFail(dis);
                        break;
                    case 60035:
                        // 开启VIP 界面
                        UIWindows.getInstance().m_vip.recvOpenVIP(dis);
                        break;
                    case 60036:
                        // VIP 等级改变
                        UIWindows.getInstance().m_vip.recvVipLevel(dis);
                        break;
                    case 60037:
                        UIWindows.getInstance().m_answer.drawtwoconfirmed(dis);
                        break;
                    case 60038:
                        UIWindows.getInstance().m_answer.recvAnswer(dis);
                        break;
                    case 60039:
                        // 充值记录
                        UIWindows.getInstance().m_record.recvGetChongZhiJiLu(dis);
                        break;
                    case 70001:
                        Tools.debugPrintln("接收开启兑换窗口" + order + "!");
                        recvGiftBagOpen(dis);
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                Tools.debug(e);
            }

            return false;
        }

        @Override
        public boolean doClick(PointF point) {
            // UI controls see the tap first; only an unconsumed tap reaches the map. The tap
            // closes the hook, stops auto-attack and is converted to world coordinates by adding
            // the camera offset.
            float x1 = point.x;
            float y1 = point.y;
            if (DWGameManager.getInstance().m_role.m_scene != null) {
                if (!DWControlsManager.getInstance().doClick(x1, y1)) {
                    UIHook.closeHook();
                    DWGameManager.getInstance().m_role.breakAutoAttack();//打断前一次自动攻击设置。

                    x1 = point.x + DWGameManager.getInstance().m_role.m_scene.m_cameraX;
                    y1 = point.y + DWGameManager.getInstance().m_role.m_scene.m_cameraY;

                    GameActor clickActor = isClickNpc(new PointF(x1, y1));
                    // A tapped actor becomes the target. Within a squared distance of 8 * 8 * 100
                    // = 6400, types 1 and 3 request the NPC list; farther away, types 0, 1 and 3
                    // make the role walk to the tap point. Tapping your own role only targets it.
                    if (clickActor != null) {
                        setTargetActor(clickActor);
                        if (clickActor.m_gameId != DWGameManager.getInstance().m_role.m_gameId) {
                            if (Tools.distanceSquare(m_controlledActor.m_posX, m_controlledActor.m_posY, clickActor.m_posX, clickActor.m_posY) <= 8 * 8 * 100) {
                                switch (clickActor.m_type) {
                                    case 1:
                                    case 3:
                                        DWGameManager.getInstance().getSendMessage().sendNPCList(clickActor.m_gameId);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                if (clickActor.m_type == 1 || clickActor.m_type == 3 || clickActor.m_type == 0) {
                                    DWGameManager.getInstance().m_role.doPath(new PointF(x1, y1));//寻路到目标点后自动行走。
                                }
                            }
                        }
                    } else {
                        Background bg = m_scene.m_bg;
                        // Start and end are converted to tile indexes using the background's tile
                        // size and column count before A* runs on its physics grid.
                        int start = BinHeapAStar.convertXYtoPoint(DWGameManager.getInstance().m_role.m_posX, DWGameManager.getInstance().m_role.m_posY, bg.m_tileW, bg.m_tileH, bg.m_columns);
                        int end = BinHeapAStar.convertXYtoPoint((int) x1, (int) y1, bg.m_tileW, bg.m_tileH, bg.m_columns);
                        int[] m_pathfinding_paths = BinHeapAStar.findPath(bg.getPhyData(), bg.m_columns, bg.m_rows, start, end);
                        // marker action 0: reachable target, 1: unreachable target
                        if (m_pathfinding_paths != null) {
                            s_clickMove.setAction(0, true);
                            s_clickMove.m_posX = (int) x1;
                            s_clickMove.m_posY = (int) y1;
                            s_clickMove.setEnabled(true);
                            DWGameManager.getInstance().m_role.doPath(new PointF(x1, y1));
                        } else {
                            s_clickMove.setAction(1, true);
                            s_clickMove.m_posX = (int) x1;
                            s_clickMove.m_posY = (int) y1;
                            s_clickMove.setEnabled(true);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean doScroll(PointF e1, PointF e2, float v1, float v2) {
            // Gestures other than the tap are passed straight to the UI controls.
            DWControlsManager.getInstance().doScroll(e1, e2, v1, v2);
            return true;
        }

        @Override
        public boolean doDoubleClick(PointF e) {
            DWControlsManager.getInstance().doDoubleClick(e);
            return false;
        }

        @Override
        public boolean doLongPress(PointF e) {
            DWControlsManager.getInstance().doLongPress(e);
            return false;
        }

        @Override
        public boolean doDrag(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doDrag(e1, e2, v1, v2);
            return false;
        }

        @Override
        public boolean doDown(PointF e) {
            DWControlsManager.getInstance().doDown(e);
            return false;
        }

        @Override
        public boolean doLongScroll(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doLongScroll(e1, e2, v1, v2);
            return false;
        }

        @Override
        public boolean doFling(PointF e1, PointF e2, float v1, float v2) {
            DWControlsManager.getInstance().doFling(e1, e2, v1, v2);
            return false;
        }

        @Override
        public void paint(DWGraphics g) {

            // Draw order: background spans and actor layers, floating numbers, UI controls,
            // upgrade prompt, bagua, message, FPS, then the cut-in overlay, with particles drawn
            // last on top of everything.
            g.setClip(0.0F, 0.0F, DWGameManager.Screen_Width, DWGameManager.Screen_Height);

            int top = 0;
            if (m_actorLayers.length == 0) {
                if (m_bg != null) {
                    if (m_bg.m_isUseBuffer) {
                        m_bg.drawBuffer(g, 0, m_bg.m_layerCount - 1);
                    } else {
                        m_bg.draw(g, 0, m_bg.m_layerCount - 1);
                    }
                }

                drawActor(g, 0);
            } else {
                for (int i = 0; i < m_actorLayers.length; i++) {
                    int bottom = m_actorLayers[i];
                    if (m_bg != null && bottom >= top) {
                        // The buffered background is used only for the first span; later spans
                        // always draw layer by layer.
                        if (m_bg.m_isUseBuffer && i == 0) {
                            m_bg.drawBuffer(g, top, bottom);
                        } else {
                            m_bg.draw(g, top, bottom);
                        }
                    }

                    drawActor(g, i);

                    top = bottom + 1;
                }
            }
            showSkillResultList(g);//展示技能带来的效果数据

            DWControlsManager.getInstance().paint(g);
            drawPromptUpgradeAnim(g);
            UIWindows.getInstance().drawBaGua(g);
            showMessage(g);
            paintFPS(g);

            showCutin(g);//人物特写效果
            drawParticle(g);
        }

        @Override
        public void init() {
            // Static resources load first, then the camera is sized to the screen and the map to
            // tile size times tile count; for example, 32-pixel tiles in 100 columns give 3200.
            // Scene lists are then reset and the player's role is placed and registered.
            setRunning(true);
            initStaticResource();

            ParticleConstants.initResource();

            m_isPainting = true;
            m_isRepaintOnce = false;
            m_cameraW = DWGameManager.Screen_Width;
            m_cameraH = DWGameManager.Screen_Height;
            m_bgWidth = (m_bg.m_tileW * m_bg.m_columns);
            m_bgHeight = (m_bg.m_tileH * m_bg.m_rows);

            m_cameraLimitX = 0;
            m_cameraLimitY = 0;
            m_cameraLimitW = Math.max(0, m_bgWidth - m_cameraW);
            m_cameraLimitH = Math.max(0, m_bgHeight - m_cameraH);

            // The span that can be buffered ends at the first actor layer's boundary, or at the
            // top background layer when there are no actor layers.
            int endLayer = (m_actorLayers.length > 0) ? m_actorLayers[0] : m_bg.m_layerCount - 1;

            // the buffer is only usable when every layer below the first actor layer is of type 2 or 3
            boolean isUseBuffer = true;
            if (m_bg.m_layers != null) {
                // Null layers do not affect the decision; a single layer of another type disables
                // buffering.
                for (int i = 0; i <= endLayer; i++) {
                    if (m_bg.m_layers[i] != null) {
                        if (m_bg.m_layers[i].m_type != 2
                                && m_bg.m_layers[i].m_type != 3) {
                            isUseBuffer = false;
                            break;
                        }
                    }
                }
                m_bg.m_isUseBuffer = isUseBuffer;
            }

            m_bg.setCameraWH(m_cameraW, m_cameraH);
            m_bg.initResource();


            // Quarter size: a 3200 by 1600 map gives an 800 by 400 thumbnail.
            m_img_thumbnail = Bitmap.createBitmap(m_bgWidth / 4, m_bgHeight / 4, Bitmap.Config.RGB_565);
            m_graphics_thumbnail = new DWGraphics(m_img_thumbnail); //创建一个和场景小样
            // Painted before dynamic actors exist, so the thumbnail holds only the background and
            // static actors.
            paintScene(0.25f, 0.25f);

            //clear
            m_dynamicActors.clear();
            m_activeList.clear();
            m_drawList.clear();
            m_skillResultShow_list.clear();
            m_targetEnemyList.clear();
            m_targetFriendList.clear();

            if (GameEffect.s_effect == null) {
                GameEffect.initStaticResource();
            }
            // The shared effect template is pointed at this scene, so clones made by addEffect
            // start bound to it.
            GameEffect.s_effect.m_scene = m_scene;

            Role role = DWGameManager.getInstance().m_role;

            // Current and previous positions both start at the spawn point stored by the game
            // manager.
            role.m_posX = role.m_prevPosX = DWGameManager.getInstance().m_role_x;
            role.m_posY = role.m_prevPosY = DWGameManager.getInstance().m_role_y;


            Tools.debugPrintln("GameScene init role status : " + role.m_status);

            // Status 32 starts the role on action 20, as recvAddActor2 does for other roles;
            // otherwise the role stands.
            if (role.m_status == 32) {
                role.setAction(20, 0, 0, false, true);
            } else {
                role.stay(role.m_direct);
            }

            role.activate();
            role.m_targetActor = null;

            m_controlledActor = role;
            m_focusActor = role;

            s_targetFrame.m_layer = m_actorMovableLayer;
            s_clickMove.m_layer = m_actorMovableLayer;
            s_clickMove.m_isOnce = true;
            s_clickMove.setVisible(true);
            s_clickMove.m_scene = m_scene;

            m_upgradeAcotr.m_layer = m_actorMovableLayer;
            m_upgradeAcotr.m_scene = m_scene;

            // Runs after the map clear above, so the player's role is the first dynamic actor and
            // gets the movable layer.
            addDynamicActor(role);
            DWControlsManager.getInstance().removeAllControl(); //隐藏所有控件。
            UIWindows.getInstance().m_main.open((byte) 0);


            // The server is told the change is finished only after the scene, role and main window
            // are ready.
            DWGameManager.getInstance().getSendMessage().sendChangeFinished();//sendChangeFinished
            DWGameManager.getInstance().getSendMessage().sendRoleSight(DWGameManager.Screen_Width);//场景的可视大小
            DWGameManager.getInstance().getSendMessage().sendPrizeMessage();//奖励信息

            if (DWGameManager.getInstance().m_role.m_pathfinding_start) {//寻路是否开始。
                DWGameManager.getInstance().m_role.m_pathfinding_pause = false;//取消寻路停止操作。
            }

            if (DWControlsManager.getInstance() != null && DWControlsManager.getInstance().m_guides.m_parent != null) {
                //引导窗口已打开,则关闭
                DWControlsManager.getInstance().m_guides.m_parent.closeGuide();
            }
        }

        @Override
        public void quit() {
            try {
                // The role's cast bar is stopped and the role removed before the scene resource is
                // released and dispose clears everything. Dynamic resources are also cleared when
                // the role is being switched; any failure is only logged.
                DWGameManager.getInstance().m_role.stopCasting();
                DWGameManager.getInstance().m_role.stopCastingDescription();
                removeGameActorByID(DWGameManager.getInstance().m_role.m_gameId);
                ResourceManager.getInstance().removeResource(DWGameManager.getInstance().m_resourceDynamic, m_scene.m_resHead);

                dispose();
                if (DWGameManager.s_change_role) {
                    DWGameManager.getInstance().m_resourceDynamic.removeAll();//如果角色切换,清除动态资源。
                }
            } catch (Exception e) {
                Tools.debug(e);
            }
        }

        @Override
        public boolean onTouch(MotionEvent event, PointF point) {
            // Raw touches go only to the UI controls and are reported unhandled when no manager
            // exists.
            return DWControlsManager.getInstance() != null ? DWControlsManager.getInstance().onTouch(event, point) : false;
        }
	}
}
