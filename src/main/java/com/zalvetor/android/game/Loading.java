/*
 * Drives the loading screen shown before entering a scene. logic() steps the shared static
 * s_progress through a fixed sequence, and recvMessage() advances it when particular server
 * replies arrive. Steps 0, 1, 3 and 5 act and advance on their own. Steps 2 and 4 only raise
 * m_counter toward 50 and 99 until replies 1008 and 703 push the state on. Reply 703 parses the
 * scene data and loads m_scene, which step 5 hands to the game manager as the new handler before
 * setting s_progress to -1; paint() draws the background, a random tip and a bar sized from
 * m_counter.
 */
package com.zalvetor.android.game;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.ui.window.UIMap;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Loading extends AbstractGameHandler {
	
	/**
	 * 提示语分行
	 */
	private String[] m_str_tip;
	
	/**
	 * Candidate tips; init picks one through Tools.random with bound STR_TIPS.length-1.
	 */
	public static final String STR_TIPS[]= new String[]{
		"好友可为你的摇钱树浇水，摇钱树每天可以收获一次，可收获到元宝！",
		"进入家族后，只要完成任务及通关副本，即可获得家族贡献值；家族达到升级人数及经验值要求后，就会自动升级。",
		"家族副本每日均可开启，击杀boss可获得大量金钱",
		"个人竞技场每日均会根据排名颁发奖励，排名越高，奖励越丰厚！",
		"只要参加个人与家族竞技场即可获得战功，积攒一定量战功之后即可炼化内丹",
		"装备灵石和炼化内丹都可以提升你的基础属性，从而增加你的能力",
		"将你杀死的玩家会自动成为你的“仇敌”",
		"使用金钱拜祭神仙即可获得天命，装备可以极大地提升你的战斗能力",
		"力量可提升物理攻击及防御、智力可提升法术攻击及防御、技巧可提升命中与暴击减免、敏捷可提升闪避及暴击伤害，每个属性都十分有用！",
		"击杀世界boss可获得意想不到的独特装备，世界boss重生时间很长，要注意查看服务器的通知信息",
		"通关副本需要消耗精力值，精力值每天发放100点，还可使用元宝购买额外精力",
		"宠物可以提升你的各项属性或经验值获取，坐骑则可以极大地提升你的行走速度",
		"在“助手”中可以查看每天可以完成的任务，与定时开启的活动",
	};

	private Bitmap m_tiao_1 = null;// 进度条下
	private Bitmap m_tiao_2 = null;// 进度条上
	private Bitmap[] m_tou = null;// 进度条头
	private Bitmap m_beijing = null;// 背景
	
	/**
	 * Top-left of the lower bar image. Example: with an 800-pixel screen height, integer division
	 * gives 800/7*6 = 114*6 = 684.
	 */
	private int m_tiao1_x = 0;
	private int m_tiao1_y = 0;

	/**
	 * Top-left of the fill image, offset 32 pixels right and 12 pixels down from the lower bar.
	 */
	private int m_tiao2_x = 0;
	private int m_tiao2_y = 0;

	/**
	 * Step of the loading sequence, static and so shared by all instances. init does not reset it,
	 * logic ends it at -1, and recvMessage advances it on orders 703 and 1008.
	 */
	public static int s_progress = 0;
	private Scene m_scene = null;
	/**
	 * Percentage shown by the bar: capped at 50 while role data loads and at 99 while the scene
	 * loads, then set to 100 in the final step.
	 */
	public int m_counter = 0;
	/**
	 * Frame count that picks the animated bar head. It wraps to 0 after passing 1000000, so the
	 * modulo index never overflows.
	 */
	private int m_timer = 0;

	/**
	 * Input is ignored during loading; each gesture hook reports the event as unhandled.
	 */
	public boolean doClick(PointF e) {
		return false;
	}

	public boolean doDoubleClick(PointF e) {
		return false;
	}

	public boolean doLongPress(PointF e) {
		return false;
	}

	public boolean doScroll(PointF e1, PointF e2, float distanceX,
			float distanceY) {
		return false;
	}

	public boolean doFling(PointF e1, PointF e2, float velocityX,
			float velocityY) {
		return false;
	}

	public boolean doDrag(PointF e1, PointF e2, float pixelX,
			float pixelY) {
		return false;
	}

	public boolean doDown(PointF e){
		return false;
	}
	
	public boolean onTouch(MotionEvent e, PointF event) {
		return false;
	}
	
	public boolean doLongScroll(PointF start, PointF end,
			float distanceX, float distanceY){
		return false;
	}

	@Override
	public void init() {
		// The images load before the positions are computed, because centring the bar needs the
		// lower bar's width.
		this.setFrameInterval(20);
		m_tiao_1 = UIWindows.createImage("/img/newui/jinduxia_1.gnp");
		m_tiao_2 = UIWindows.createImage("/img/newui/jindushang_1.gnp");
		m_tou = new Bitmap[3];
		for (int i = 0; i < m_tou.length; i++) {
			m_tou[i] = UIWindows.createImage("/img/newui/jindubiao_"+(i+1)+".gnp");
		}
		m_beijing = UIWindows.createImage("/img/newui/denglubjt_1.gnp"); 
		m_tiao1_x = (DWGameManager.Screen_Width - m_tiao_1.getWidth()) / 2;
		m_tiao1_y = (DWGameManager.Screen_Height/7*6);
		m_tiao2_x = m_tiao1_x + 32;
		m_tiao2_y = m_tiao1_y + 12;
		
		//随机一条
		String str = STR_TIPS[Tools.random(STR_TIPS.length-1)];
		m_str_tip = Tools.splitString(str, (DWGameManager.Screen_Width*2)/3, 0, DWFont.getDefaultFont());

	}

	@Override
	public void quit() {
		// These paths must match the ones loaded in init so that each cached image is released;
		// the head frames use the same 1 to 3 numbering.
		UIWindows.removeImage("/img/newui/jinduxia_1.gnp");
		UIWindows.removeImage("/img/newui/jindushang_1.gnp");
		UIWindows.removeImage("/img/newui/denglubjt_1.gnp");
		m_tiao_1 = null;
		m_tiao_2 = null;
		if(m_tou!=null){
			for (int i = 0; i < m_tou.length; i++){
				m_tou[i] = null;
				UIWindows.removeImage("/img/newui/jindubiao_"+(i+1)+".gnp");
			}
			m_tou = null;
		}
	}

	@Override
	public void logic() {
		switch (s_progress) {
		case 0:// 写入通行证
			Login.writePastInto();
			s_progress++;
			break;
		case 1:
			// UI windows are initialised before the requests go out; recvMessage routes some
			// replies into UIWindows members such as m_renwu.
			UIWindows.getInstance().init();
			//通知发送角色信息
			DWGameManager.getInstance().getSendMessage().sendUserInformation(DWGameManager.getInstance().m_role.m_gameId);
			//自动发送角色邮件请求
			DWGameManager.getInstance().getSendMessage().sendRequestRoleMails();
			s_progress++;
			break;
		case 2:// 读取角色基础信息
			// This step does not advance by itself: it waits until recvMessage sees order 1008,
			// holding the bar at 50% meanwhile.
			if (m_counter <50)
				m_counter++;
			break;
		case 3:
			// Requests scene data; the reply, order 703, loads m_scene and moves the state to 5.
			DWGameManager.getInstance().getSendMessage().sendSceneInformation(DWGameManager.getInstance().m_role.m_gameId);
			s_progress++;
			break;
		case 4:// 读取场景
			// Waits for the 703 reply, holding the bar at 99% so it never reads complete before
			// the scene is loaded.
			if (m_counter <99)
				m_counter++;
			break;
		case 5:
			m_counter = 100;
			// m_scene must already be set by recvSceneInformation; the manager's scene id, name
			// and type are copied into it before its handler takes over.
			m_scene.m_id = DWGameManager.getInstance().m_stage;
			m_scene.m_name = DWGameManager.getInstance().m_map_name;
			m_scene.m_sceneType = DWGameManager.getInstance().m_scene_type;
			DWGameManager.getInstance().setGameHandler(m_scene.m_sceneHandler);
			DWGameManager.getInstance().setGameState(DWGameManager.GS_GAME);
			// -1 matches no case, so later logic calls only advance m_timer.
			s_progress = -1;
			break;
		}

		if (++m_timer > 1000000) {
			m_timer = 0;
		}
	}

	@Override
	public void paint(DWGraphics g) {
		drawLoadingBar(g,m_counter);
	}

	public void drawLoadingBar(DWGraphics g, int counter) {
		// A counter outside 0 to 100 draws nothing.
		if (counter >= 0 && counter <= 100) {
			g.setClip(0, 0, DWGameManager.Screen_Width,
					DWGameManager.Screen_Height);
			g.drawBitmap(m_beijing,0, 0,DWGameManager.Screen_Width, DWGameManager.Screen_Height,20);
			//提示语
			for (int i=0; i < m_str_tip.length; i++){
				g.drawShadowString(m_str_tip[i],0xFF000000 ,0xFFFFFFFF ,
						DWGameManager.Screen_Width/2, m_tiao1_y - (g.getFontHeight()*(m_str_tip.length-1-i)),33);
			}
			//显示进度
			g.drawShadowString(DWFont.getFont(22),"("+counter+"%)",0xFF000000 ,0xFFFFFFFF ,
					DWGameManager.Screen_Width/2, m_tiao1_y+50,17);
			
			//进度条
			g.drawBitmap(m_tiao_1,m_tiao1_x,m_tiao1_y, 20);
			//计算进度
			int pw = (counter*m_tiao_2.getWidth())/100;
			// The fill width scales with the counter. A 400-pixel fill at counter 50 gives pw =
			// 50*400/100 = 200, and the clip reveals only that much of the upper image.
			g.setClip(m_tiao2_x,m_tiao2_y, pw, m_tiao_2.getHeight());
			g.drawBitmap(m_tiao_2,m_tiao2_x,m_tiao2_y, 20);
			//进度条头
			g.setClip(m_tiao2_x,m_tiao2_y, pw+50, m_tiao_2.getHeight());
			// The clip is widened 50 pixels past the fill edge so the head frame drawn there stays
			// visible; the frame is chosen by m_timer modulo 3.
			g.drawBitmap(m_tou[m_timer%m_tou.length],m_tiao2_x+pw, m_tiao2_y, 17);
		}
	}

	/**
	 * 接受信息
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean recvMessage(int type, DataInputStream dis) throws Exception {
		// Dispatches on BaseConnection.s_perseOrderID, not on the type argument.
		int order = BaseConnection.s_perseOrderID;

		try {
			Tools.debugPrintln("Loading 接收到指令号 : " + order);
			// The network is unlocked before parsing, so it stays unlocked even if parsing then
			// throws.
			DWGameManager.getInstance().getSendMessage().unlockNetwork(
					1000);
			switch (order) {
			case 325:// 读取角色组队信息
				Tools.debugPrintln("读取角色队伍信息");
				DWGameManager.getInstance().m_role.recvTeamLeaderChange(dis);
				break;
			case 702:// 读取角色基础信息
				Tools.debugPrintln("读取角色基础信息");
				recvRoleInformation(dis);
				break;
			case 703:// 读取场景信息
				Tools.debugPrintln("读取场景信息");
				recvSceneInformation(dis);
				// Only 703 and 1008 advance the sequence; the other orders just store data.
				s_progress++;
				break;
			case 1008://读取角色信息完毕
				Tools.debugPrintln("读取角色信息完毕");
				s_progress++;
				break;
			case 5200://读取角色技能信息
				Tools.debugPrintln("读取角色技能信息");
				DWGameManager.getInstance().m_role.initCombatSkill(dis);
				break;
			case 5203:// 读取角色激活技能列表
				Tools.debugPrintln("读取角色激活技能列表");
				DWGameManager.getInstance().m_role.initShortcut(dis);
				break;
			case 16000:// 读取道具信息
				Tools.debugPrintln("读取角色道具信息");
				DWGameManager.getInstance().m_role.recvColumnCommand(dis);
				break;
			case 333:// 读取邮件信息，接受
				Tools.debugPrintln("读取角色邮件");
				DWGameManager.getInstance().m_role.recvRequestRoleMails(dis);
				break;
			case 555:// 读取任务信息
				Tools.debugPrintln("读取角色任务");
				UIWindows.getInstance().m_renwu.recvRoleTaskList(dis);
				break;
			case 10101:// 读取天命背包信息
				Tools.debugPrintln("recv 天命背包数据");
				UIWindows.getInstance().m_jiming.recvTianMingBug(dis);
				break;
			case 10106:// 读取 天命拜神花费
				Tools.debugPrintln("recv k开启天命拜神花费");
				UIWindows.getInstance().m_jiming.recvTianMingJiBaiMoney(dis);
				break;
				
			case 558://角色可接任务信息
				Tools.debugPrintln("读取角色可接任务");
				UIWindows.getInstance().m_renwu.recvRoleacceptablyTaskList(dis);
				break;
			case 1031://角色婚姻信息接收
				Tools.debugPrintln("婚姻信息1031");
				DWGameManager.getInstance().m_role.recvMarriageMessage(dis);
				break;
			case 10203://宠物扩背包数据
				Tools.debugPrintln("recv 宠物扩背包数据");
				UIWindows.getInstance().m_pet.recvPetBagNum(dis);
				break;
			case 723:
				UIMap.recvSceneMap(dis);
				break;
			}
			// Unknown orders fall through and still return true; any exception while parsing is
			// logged and yields false.
			return true;
		} catch (Exception e) {
			Tools.debug(e);
			return false;
		}
	}

	/**
	 * 接受场景信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recvSceneInformation(DataInputStream dis) throws IOException {
		// Fields are read in the sender's fixed order, so any change here must match the server.
		UIHook.closeHook();
		DWGameManager.getInstance().m_stage = dis.readUTF();//场景ID
		DWGameManager.getInstance().m_map_name = dis.readUTF();
		// The role is deactivated between reading the map name and reading its coordinates.
		DWGameManager.getInstance().m_role.deactivate();
		DWGameManager.getInstance().m_role_x = dis.readShort();// X
		DWGameManager.getInstance().m_role_y = dis.readShort();// Y
		DWGameManager.getInstance().m_scene_type = dis.readByte();//地图类型
		DWGameManager.getInstance().m_scene_pk = dis.readByte();//地图PK类型
		Tools.debugPrintln("地图ID : " + DWGameManager.getInstance().m_stage);
		Tools.debugPrintln("坐标 x : " + DWGameManager.getInstance().m_role.m_posX);
		Tools.debugPrintln("坐标 y : " + DWGameManager.getInstance().m_role.m_posY);
		Tools.debugPrintln("地图类型 : " + DWGameManager.getInstance().m_scene_type);
		Tools.debugPrintln("地图专属是否PK : " + DWGameManager.getInstance().m_scene_pk);
		DWGameManager.getInstance().m_role.setAction(0, true);
		// The list is cleared before refilling so that entries from the previous scene are not
		// carried over.
		DWGameManager.getInstance().m_sceneResList.clean();
		ResHead[] m_refsResHead = DWGameManager.getInstance().m_role.m_refsResHead;
		int resNum = dis.readShort();
		StringBuffer s_buffer = new StringBuffer();
		for (int i = 0; i < resNum; i++) {
			int type = dis.readByte();
			String url = dis.readUTF();
			int version = dis.readInt();
			// The buffer is reused and emptied on each pass. Example: type 2 with url "hero"
			// becomes "/anim/hero.anim".
			s_buffer.delete(0, s_buffer.length());
			// 1 图片, 2 动画, 3 背景, 8 场景
			switch (type) {
			case 1:
				s_buffer.append("/img/");
				s_buffer.append(url);
				s_buffer.append(".gnp");
				break;
			case 2:
				s_buffer.append("/anim/");
				s_buffer.append(url);
				s_buffer.append(".anim");
				break;
			case 3:
				s_buffer.append("/bg/");
				s_buffer.append(url);
				s_buffer.append(".bg");
				break;
			case 8:
				s_buffer.append("/scene/");
				s_buffer.append(url);
				s_buffer.append(".scn");
				break;
			}
			url = s_buffer.toString();
			ResHead resHead = new ResHead(type, url, version);
			DWGameManager.getInstance().m_sceneResList.put(resHead);

			if (type == 8) {
				// If several type-8 entries arrive, the last one becomes the scene head.
				DWGameManager.getInstance().mSceneResHead = resHead;
			}
		}

		// Resources are updated from the list before the scene head is loaded and cast to Scene
		// for step 5.
		ResourceManager.getInstance().updateResource(
				DWGameManager.getInstance().m_resourceDynamic,
				DWGameManager.getInstance().m_sceneResList);
		m_scene = (Scene) ResourceManager.getInstance().loadResource(
				DWGameManager.getInstance().m_resourceDynamic,
				DWGameManager.getInstance().mSceneResHead);

		Tools.debugPrintln("场景信息读取完毕!");
	}

	/**
	 * 接受角色基础信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recvRoleInformation(DataInputStream dis) throws IOException {
		// Reads the role's fields in the sender's fixed order; experience values arrive as longs
		// and are truncated to int.
		Role role = DWGameManager.getInstance().m_role;
		role.m_name = dis.readUTF();
		Tools.debugPrintln("名字 : " + role.m_name);
		role.m_sex = dis.readByte();
		Tools.debugPrintln("性别 : " + role.m_sex);
		role.m_vocation = dis.readByte();
		Tools.debugPrintln("职业 : " + role.m_vocation);
		role.m_faction = dis.readByte();
		Tools.debugPrintln("阵营 : " + role.m_faction);
		role.m_lv = dis.readInt();
		Tools.debugPrintln("等级 : " + role.m_lv);
		role.m_vip_lv = dis.readByte();
		Tools.debugPrintln("VIP等级 : " + role.m_vip_lv);
		role.m_status = dis.readByte();
		Tools.debugPrintln("状态 : " + role.m_status);
		role.m_action = dis.readInt();
		Tools.debugPrintln("行为 : " + role.m_action);
		role.m_hp = dis.readInt();
		Tools.debugPrintln("当前HP : " + role.m_hp);
		role.m_mp = dis.readInt();
		Tools.debugPrintln("当前MP : " + role.m_mp);
		role.m_exp = (int) dis.readLong();
		Tools.debugPrintln("当前经验 : " + role.m_exp);
		role.m_maxExp = (int) dis.readLong();
		Tools.debugPrintln("当前总经验 : " + role.m_maxExp);
		role.m_gold = (long) dis.readLong();
		Tools.debugPrintln("游戏金币 : " + role.m_gold);
		role.m_zhangong = (long) dis.readLong();
		Tools.debugPrintln("游戏战功 : " + role.m_zhangong);
		role.m_rmb = (long) dis.readLong();
		Tools.debugPrintln("游戏元宝 : " + role.m_rmb);
		
		role.m_banggong = dis.readLong();
		Tools.debugPrintln("游戏帮贡 : " + role.m_banggong);
		
		role.m_xiuwei = dis.readLong();
		Tools.debugPrintln("游戏修为 : " + role.m_xiuwei);

		role.m_jinghun = dis.readLong();
		Tools.debugPrintln("游戏精魂 : " + role.m_jinghun);
		role.m_rongyu = dis.readLong();
		Tools.debugPrintln("游戏荣誉 : " + role.m_rongyu);
		role.m_position = dis.readByte();
		Tools.debugPrintln("家族职位 : " + role.m_position);
		role.m_teamID = dis.readLong();
		Tools.debugPrintln("队伍ID : " + role.m_teamID);
		role.m_jinglizhi_zonggong  = dis.readInt();
		Tools.debugPrintln("总共精力值: " + role.m_jinglizhi_zonggong);
		
		role.m_jinglizhi_shengyu  = dis.readInt();
		Tools.debugPrintln("剩余精力值: " + role.m_jinglizhi_shengyu);
		
		// The attribute count comes from one signed byte, which sizes the array.
		int size = dis.readByte();
		role.m_attributes = new int[size];
		for (int i = 0; i < size; i++) {
			role.m_attributes[i] = dis.readInt();
		}

		// 属性 0 为最大HP, 1 为最大MP
		role.m_hpMax = role.getAttr(0);
		Tools.debugPrintln("当前HP_MAX: " + role.m_hp);
		role.m_mpMax = role.getAttr(1);
		Tools.debugPrintln("当前MP_MAX: " + role.m_mp);

		// The path flag is set and the actor initialised only after every field has been read.
		role.m_needSendPath = true;
		role.initActor();
		}

}
