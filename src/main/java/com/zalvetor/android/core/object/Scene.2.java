package com.zalvetor.android.core.object;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.game.Function;
import com.zalvetor.android.game.GameActor;
import com.zalvetor.android.game.Loading;
import com.zalvetor.android.game.Npc;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.Task;
import com.zalvetor.android.game.skill.SkillResult;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWDialogMenu;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/*
 ** 游戏场景(关卡)中的场景
 */
public class Scene extends DWSerializable
{
	public String m_name;		// 场景名字
	byte status;
	
	public String[] m_texts;	// 公用字符串
	public Actor[] m_actorClasses;	// 各个Actor的类型
	public ResHead[] m_actorClassesResHead;
	public byte[] m_actorClassesType;
	public int	 m_actorMovableLayer;		// 可以移动的层id
	public byte[] m_actorLayers;		// 场景中包含的所有层id
	public Background m_bg;		// 场景背景
	public ArrayList<Actor> m_staticActors = new ArrayList<Actor>(); 		// 场景中静态Actor
	public Hashtable<Long, GameActor> m_dynamicActors = new Hashtable<Long, GameActor>();//Actor
	
	public DWGraphics m_graphics_thumbnail;// 缩略地图
	public Bitmap m_img_thumbnail;
	
	public Role m_controlledActor;
	
	public Actor m_focusActor;		// 焦点Actor
	public DWDialogMenu m_dwDMNPCTaskList;
	
	public boolean m_interact_start=false;
	
	public Vector<Task>  m_npc_task = new Vector<Task>();
	public Vector<Function>  m_npc_function = new Vector<Function>();
	
	public byte m_read_spell_type;
	@Override
	public void read(Resource res, DataInputStream dis) throws IOException
	{
		int i, j, k, m_actor_count;
		readHead(res, dis);
		loadActorClasses(res, dis);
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
			actor.m_flipX = (actor.m_flag & 1) != 0;
			actor.m_flipY = (actor.m_flag & 2) != 0;
			actor.m_enabled = true;
			actor.m_visible = true;	// 默认设置可显示
			k = dis.readByte();	// action
			if(k < 0)
				k += 256;
			actor.setAction(k, true, true);
			actor.m_layer = dis.readByte();
			actor.m_posX = dis.readShort();
			actor.m_posY = dis.readShort();
			actor.m_id = (short)i;
		}
		checkLoadFinished();
	}
	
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
		return res.m_type == 3 || res.m_type == 4 ? super.isContainRefHead(res) : false;
	}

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

		m_graphics_thumbnail = null;
		if(m_img_thumbnail != null)
		{
			m_img_thumbnail.recycle();
			m_img_thumbnail = null;
		}
	}
	private void recvSceneConfirmation(DataInputStream dis) throws IOException
	{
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
			DWGameManager.getInstance().setGameState(1);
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
			
			String[] m_npclist_str = getNPCListData(m_npc_task, m_npc_function);
			m_dwDMNPCTaskList = new DWDialogMenu(m_npc_name, m_npc_dialog, m_npclist_str);
			DWControlsManager.getInstance().removeOtherControl();
			DWControlsManager.getInstance().addControl(m_dwDMNPCTaskList);
			m_dwDMNPCTaskList.addListener( new DWListener(){

				@Override
				public void OnDoubleClick() {
					
				}

				@Override
				public void OnClick() {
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
}
