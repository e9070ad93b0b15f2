/*
 * Keeps one shared registry of the game's window objects and the helpers that load images and
 * animations for them. createInstance builds the singleton with the help and setup windows and
 * eight rotating icon frames, then init (writing through the static m_wins) builds the remaining
 * windows, loads 18 emote bitmaps into DWControlsManager and initialises that manager. Each tick,
 * logic drives a subset of windows while the game is in GS_GAME and advances m_timer, which
 * drawBaGua uses to pick the icon frame. createInstance must run before init, logic or
 * getInstance-based calls, since those dereference m_wins.
 */
package com.zalvetor.android.ui;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.ui.window.UIAnnouncement;
import com.zalvetor.android.ui.window.UIAnswer;
import com.zalvetor.android.ui.window.UIAssistant;
import com.zalvetor.android.ui.window.UIAthletics;
import com.zalvetor.android.ui.window.UIBag;
import com.zalvetor.android.ui.window.UIBattlefield;
import com.zalvetor.android.ui.window.UIBlackList;
import com.zalvetor.android.ui.window.UICheckPeople;
import com.zalvetor.android.ui.window.UIExchangWindow;
import com.zalvetor.android.ui.window.UIFamilyCarbonWindow;
import com.zalvetor.android.ui.window.UIFamilyWindow;
import com.zalvetor.android.ui.window.UIFixWindow;
import com.zalvetor.android.ui.window.UIFriend;
import com.zalvetor.android.ui.window.UIGameCarbonWindow;
import com.zalvetor.android.ui.window.UIGetMoney;
import com.zalvetor.android.ui.window.UIGiftBag;
import com.zalvetor.android.ui.window.UIHelp;
import com.zalvetor.android.ui.window.UIHook;
import com.zalvetor.android.ui.window.UIJiMingTai;
import com.zalvetor.android.ui.window.UILiaoTianWindow;
import com.zalvetor.android.ui.window.UIMail;
import com.zalvetor.android.ui.window.UIMain;
import com.zalvetor.android.ui.window.UIMap;
import com.zalvetor.android.ui.window.UIMarriage;
import com.zalvetor.android.ui.window.UINeiDanWindow;
import com.zalvetor.android.ui.window.UINpcShopWindow;
import com.zalvetor.android.ui.window.UINrearby;
import com.zalvetor.android.ui.window.UIPet;
import com.zalvetor.android.ui.window.UIPetMenu;
import com.zalvetor.android.ui.window.UIPrizeWindow;
import com.zalvetor.android.ui.window.UIRankWindow;
import com.zalvetor.android.ui.window.UIRecharge;
import com.zalvetor.android.ui.window.UIRecord;
import com.zalvetor.android.ui.window.UIReliveWindow;
import com.zalvetor.android.ui.window.UIRenWuWindow;
import com.zalvetor.android.ui.window.UIRoleStatsWindow;
import com.zalvetor.android.ui.window.UISetSkillWindow;
import com.zalvetor.android.ui.window.UISetup;
import com.zalvetor.android.ui.window.UIShop;
import com.zalvetor.android.ui.window.UIShopBuy;
import com.zalvetor.android.ui.window.UISocial;
import com.zalvetor.android.ui.window.UITianGong;
import com.zalvetor.android.ui.window.UITyfon;
import com.zalvetor.android.ui.window.UIVip;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.utils.Tools;

public class UIWindows {
	/**
	 * The singleton; stays null until createInstance runs, so getInstance and getMain return null
	 * before then.
	 */
	private static UIWindows m_wins = null;
	public UIMain m_main = null;//主界面
	public UIShop m_shop = null;//商城
	public UIGetMoney m_getMoney = null;
	public UISocial m_social = null;
	public UIFriend m_friend = null;
	public UIRenWuWindow m_renwu = null;
	public UILiaoTianWindow m_liaotian = null;
	public UIMail m_mail = null;//邮件
	public UINeiDanWindow m_neidan = null;//内丹修炼
	public UIGameCarbonWindow m_fuben = null;//副本选择
	public UISetup	 m_setup = null;//个人中心
	public UIJiMingTai m_jiming = null;//祭命坛
	public UITianGong m_tiangong = null;//天宫
	public UIGiftBag m_giftBag = null;//礼包
	public UIHelp m_help = null;//帮助
	public UIBag m_bag = null;//背包
	public UIRoleStatsWindow m_rolestats = null;//角色属性
	public UIAnnouncement m_announ = null;//系统公告
	public UISetSkillWindow m_skill = null;//技能学习
	public UIFamilyWindow m_family = null;//氏族 
	public UINpcShopWindow m_npcShop = null;//游戏商店
	public UIReliveWindow m_relive = null;//复活窗体
	public UIExchangWindow m_exchang = null;//兑换  
	public UIFixWindow m_fix = null;	//修理装备
	public UIMarriage m_marriage = null;//夫妻
	public UICheckPeople m_checked = null;//审核
	public UIVip m_vip = null;//vip
	public UIPet m_pet = null;//宠物
	public UIPetMenu m_petMenu = null;//宠物菜单
	public UIBlackList m_blackList = null;//黑名单
	public UIRecharge m_recharge = null;//充值
	public UIRecord m_record = null;//交易记录 
	public UIShopBuy m_shopBuy = null;//商城界面buy
	public UIHook m_hook = null;//挂机信息
	public UIRankWindow m_rank = null;//排行榜  
	public UIAthletics m_jingji = null;//竞技场  
	/**
	 * Eight frames filled by createInstance and shown in turn by drawBaGua, indexed by m_timer
	 * modulo the array length.
	 */
	public Bitmap[] m_bagua = null;//太极图标
	public UIMap		m_map = null;//地图
	public UITyfon		m_tyfon = null;//喊话
	public UIAssistant m_assistant = null;//助手
	public UINrearby  m_nearby = null;//附近
	public UIFamilyCarbonWindow m_facarbon = null;//氏族副本
	public UIPrizeWindow m_prize = null;//神秘宝箱
	public UIBattlefield m_battlefield = null;//战场
	public UIAnswer m_answer = null;//玩家答题
	
	/**
	 * Frame counter, incremented once per logic call and reset to 0 once it passes 1000000. For
	 * example, m_timer 13 gives 13 % 8 = 5, so bagua_5 is drawn.
	 */
	private int m_timer = 0;
	/**
	 * Every step only fills a field that is still null, so repeated calls keep the existing
	 * singleton, windows and frames instead of replacing them.
	 */
	public static void createInstance(){
		if(m_wins == null){
			m_wins = new UIWindows();
		}
		if(m_wins.m_help == null){
			m_wins.m_help = new UIHelp();
			m_wins.m_help.init();
		}
		if(m_wins.m_setup == null){
			m_wins.m_setup = new UISetup();
			m_wins.m_setup.init();
		}
		if(m_wins.m_bagua == null){
			m_wins.m_bagua = new Bitmap[8];
			for(int i = 0; i < m_wins.m_bagua.length; i ++){
				// Loads bagua_0 through bagua_7; going through createImage means a missing file
				// yields the fallback bitmap rather than a null slot.
				m_wins.m_bagua[i] = UIWindows.createImage("/img/newui/bagua_"+i+".gnp");
			}
		}
	}

	/**
	 * @功能：绘制主界面八卦旋转
	 */
	public void drawBaGua(DWGraphics g){
		// Network timing logic runs on every draw call, whether or not the icon is then drawn.
		DWGameManager.getInstance().getSendMessage().networkTimeLogic();
		// The icon is drawn only once the frames exist and ishaveNetLocked() returns false.
		if (m_bagua != null && !DWGameManager.getInstance().getSendMessage().ishaveNetLocked()) {
			// Resets the clip to the full screen so a clip left by earlier drawing cannot cut off
			// the icon.
			g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
			Bitmap img = this.m_bagua[(m_timer) % m_bagua.length];
			int img_w = img.getWidth();
			int img_h = img.getHeight();
			// Anchors the frame at the bottom-right corner: on an 800-wide screen a 64-wide frame
			// lands at x = 736. The same index is used as for img, so the size matches the bitmap
			// drawn.
			g.drawBitmap(this.m_bagua[(m_timer) % m_bagua.length], DWGameManager.Screen_Width - img_w, DWGameManager.Screen_Height  - img_h, 0);
		}
	}
	/**
	 * Builds each remaining window once, calling its init right after construction; existing
	 * windows are left untouched.
	 */
	public void init(){
		if(m_wins.m_answer == null){//玩家答题
			m_wins.m_answer = new UIAnswer();
			m_wins.m_answer.init();
		}
		if(m_wins.m_battlefield == null){//战场
			m_wins.m_battlefield = new UIBattlefield();
			m_wins.m_battlefield.init();
		}
		if(m_wins.m_liaotian == null){
			m_wins.m_liaotian = new UILiaoTianWindow();
			m_wins.m_liaotian.init();
		}
		if(m_wins.m_renwu == null){
			m_wins.m_renwu = new UIRenWuWindow();
			m_wins.m_renwu.init();
		}
		if(m_wins.m_tiangong == null){//天宫
			m_wins.m_tiangong = new UITianGong();
			m_wins.m_tiangong.init();
		}
		if(m_wins.m_jiming == null){//祭命坛
			m_wins.m_jiming = new UIJiMingTai();
			m_wins.m_jiming.init();
		}
		if(m_wins.m_giftBag == null){//礼包
			m_wins.m_giftBag = new UIGiftBag();
			m_wins.m_giftBag.init();
		}
		if (m_wins.m_main == null) {//主界面
			m_wins.m_main = new UIMain();
			m_wins.m_main.init();
		}
		if(m_wins.m_shop == null){//商城
			m_wins.m_shop = new UIShop();
			m_wins.m_shop.init();
		}
		if(m_wins.m_shopBuy == null){//商城
			m_wins.m_shopBuy = new UIShopBuy();
			m_wins.m_shopBuy.init();
		}
		if(m_wins.m_getMoney == null){//领取
			m_wins.m_getMoney = new UIGetMoney();
			m_wins.m_getMoney.init();
		}
		if(m_wins.m_social == null){//社会关系
			m_wins.m_social = new UISocial();
			m_wins.m_social.init();
		}
		if(m_wins.m_friend == null) {//好友
			m_wins.m_friend = new UIFriend();
			m_wins.m_friend.init();
		}
		if(m_wins.m_blackList == null){//黑名单
			m_wins.m_blackList = new UIBlackList();
			m_wins.m_blackList.init();
		}
		if(m_wins.m_jingji == null){//竞技场
			m_wins.m_jingji = new UIAthletics();
			m_wins.m_jingji.init();
		}
		if(m_wins.m_renwu == null){//任务
			m_wins.m_renwu = new UIRenWuWindow();
			m_wins.m_renwu.init();
		}
		if(m_wins.m_fuben == null){//副本
			m_wins.m_fuben = new UIGameCarbonWindow();
			m_wins.m_fuben.init();
		}
		if(m_wins.m_facarbon==null){//氏族副本
			m_wins.m_facarbon=new UIFamilyCarbonWindow();
			m_wins.m_facarbon.init();
		}
		if(m_wins.m_mail == null){//邮件
			m_wins.m_mail = new UIMail();
			m_wins.m_mail.init();
		}
		if(m_wins.m_neidan == null){//内丹
			m_wins.m_neidan = new UINeiDanWindow();
			m_wins.m_neidan.init();
		}
		if(m_wins.m_assistant == null){//助手
			m_wins.m_assistant = new UIAssistant();
			m_wins.m_assistant.init();
		}
		if(m_wins.m_rank == null){//排行榜
			m_wins.m_rank = new UIRankWindow();
			m_wins.m_rank.init();
		}
		
		if(m_wins.m_bag == null){//背包装备
			m_wins.m_bag = new UIBag();
			m_wins.m_bag.init();
		}
		if(m_wins.m_rolestats == null){//角色属性
			m_wins.m_rolestats = new UIRoleStatsWindow();
			m_wins.m_rolestats.init();
		}
		if(m_wins.m_family == null){//氏族
			m_wins.m_family = new UIFamilyWindow();
			m_wins.m_family.init();
		}
		if(m_wins.m_announ == null){//系统公告
			m_wins.m_announ = new UIAnnouncement();
			m_wins.m_announ.init();
		}
		if(m_wins.m_skill == null){//技能学习
			m_wins.m_skill = new UISetSkillWindow();
			m_wins.m_skill.init();
		}
		if(m_wins.m_npcShop==null){//游戏商店
			m_wins.m_npcShop = new UINpcShopWindow();
			m_wins.m_npcShop.init();
		}
		if(m_wins.m_relive == null) {//复活窗体
		    m_wins.m_relive = new UIReliveWindow();
		    m_wins.m_relive.init();
		}
		if(m_wins.m_exchang == null) {//兑换
		    m_wins.m_exchang = new UIExchangWindow();
		    m_wins.m_exchang.init();
		}
		if(m_wins.m_fix==null) {//修理装备 
			m_wins.m_fix=new UIFixWindow();
			m_wins.m_fix.init();
		}
		if(m_wins.m_marriage==null) {//夫妻
			m_wins.m_marriage=new UIMarriage();
			m_wins.m_marriage.init();
		}
		if(m_wins.m_checked==null) {//审核  
			m_wins.m_checked=new UICheckPeople();
			m_wins.m_checked.init();
		}
		if(m_wins.m_vip==null) {//vip
			m_wins.m_vip=new UIVip();
			m_wins.m_vip.init();
		}
		if(m_wins.m_recharge==null) {//充值
			m_wins.m_recharge=new UIRecharge();
			m_wins.m_recharge.init();
		}
		if(m_wins.m_record==null) {//交易记录
			m_wins.m_record=new UIRecord();
			m_wins.m_record.init();
		}
		if(m_wins.m_pet==null) {//宠物
			m_wins.m_pet=new UIPet();
			m_wins.m_pet.init();
		}
		if(m_wins.m_petMenu==null) {//宠物菜单
			m_wins.m_petMenu=new UIPetMenu();
			m_wins.m_petMenu.init();
		}
		if(m_wins.m_map==null) {//地图
			m_wins.m_map=new UIMap();
			m_wins.m_map.init();
		}
		if(m_wins.m_tyfon==null) {//喊话
			m_wins.m_tyfon=new UITyfon();
			m_wins.m_tyfon.init();
		}
		
		// These checks read the fields of this while the assignments go through m_wins, so they
		// stay in step only when init is called on the singleton.
		if(m_hook==null) {//挂机
			m_wins.m_hook=new UIHook();
			m_wins.m_hook.init();
		}
		if(m_nearby == null) {
			m_wins.m_nearby = new UINrearby();
			m_wins.m_nearby.init();
		}
		if(m_answer == null) {//玩家答题
			m_wins.m_answer = new UIAnswer();
			m_wins.m_answer.init();
		}
		if(m_prize==null){//神秘宝箱
			m_wins.m_prize=new UIPrizeWindow();
			m_wins.m_prize.init();
		}
		// The 18 emote bitmaps use file numbers 271 to 288 (index i maps to i + 271) and are
		// stored on the controls manager, so they load only on the first call.
		if(DWControlsManager.getInstance().img_biaoqing == null){
			 DWControlsManager.getInstance().img_biaoqing = new Bitmap[18];
			 for(int i=0; i<DWControlsManager.getInstance().img_biaoqing.length; i++ ){
				 DWControlsManager.getInstance().img_biaoqing[i] = UIWindows.createImage("/img/icon/big_datubiao_"+(i+271)+".gnp");
			 }
		 }
		// Unlike the window steps above, the controls manager's init runs on every call to this
		// method.
		if(DWControlsManager.getInstance()!=null) {
			DWControlsManager.getInstance().init();
		}
	}

	/**
	 * Window logic runs only in the GS_GAME state, but the frame counter below advances in every
	 * state.
	 */
	public void logic(){
		if(DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME){
			
			if(m_wins.m_answer!=null){//玩家答题
				m_wins.m_answer.logic();
			}
			if(m_wins.m_main != null){//主界面
				m_wins.m_main.logic();
			}
			if(m_wins.m_liaotian != null){//聊天界面
				m_wins.m_liaotian.logic();
			}
			if(m_wins.m_jingji != null ){//竞技场
				m_wins.m_jingji.logic();
			}
			if(m_wins.m_battlefield != null){//战场
				m_wins.m_battlefield.logic();
			}
			if(m_wins.m_map!=null) {//地图界面
				m_wins.m_map.logic();
			}
			if(m_wins.m_family!=null) {//氏族界面
				// When both m_qifu_grids and m_family are non-null, the family window's logic is
				// called twice in the same tick.
				if(m_wins.m_family.m_qifu_grids!=null){//祈福界面
					m_wins.m_family.logic();	
				}
				if(m_wins.m_family.m_family!=null) {//氏族
					m_wins.m_family.logic();	
				}
			}
			if(m_wins.m_assistant != null){//助手窗体
				m_wins.m_assistant.logic();
			}
			if(m_wins.m_fuben!=null) {//副本
				m_wins.m_fuben.logic();
			}
			if(m_wins.m_neidan!=null) {//内丹
				m_wins.m_neidan.logic();
			}
			if(m_wins.m_facarbon!=null) {//氏族副本
				m_wins.m_facarbon.logic();
			}
			if (m_wins.m_prize!=null) {//神秘宝箱
				m_wins.m_prize.logic();
			}
			if(m_wins.m_marriage != null) {
				// Marriage logic runs only while the social window's static frame is currently
				// held by the controls manager.
				if(m_wins.m_social!=null&&UISocial.m_si_fram!=null&&DWControlsManager.getInstance().contains(UISocial.m_si_fram)) {
					m_wins.m_marriage.logic();
				
				}
			}
		}
		m_timer ++;
		// Wrapping keeps the counter from overflowing; the jump back to 0 may skip the frame
		// sequence once, since 1000001 % 8 is 1.
		if (m_timer > 1000000) {
			m_timer = 0;
		}
	}
	
	public static UIWindows getInstance(){
		return m_wins;
	}
	
	/**
	 * Null-safe accessor: returns null rather than throwing when the singleton has not been
	 * created.
	 */
	public static UIMain getMain(){
		if(m_wins!=null){
			return m_wins.m_main;
		}else {
			return null;
		}
	}

	/**
	 * Builds the same descriptor shape as createImage (type 1, version 1, the given path), so it
	 * addresses the entry that createImage loaded into the static resource pool.
	 */
	public static void removeImage(String path) {
        ResHead head = new ResHead();
        head.m_type = 1;
        head.m_url = path;
        head.m_version = 1;
        ResourceManager.getInstance().removeResource(DWGameManager.getInstance().m_resourceStatic, head);
	}

	/**
	 * Loads a bitmap from the static resource pool. If the bitmap comes back null, or any
	 * exception is thrown, it logs the path and loads anniu_6 instead. The fallback load inside
	 * the catch block has no guard of its own, so an error there reaches the caller.
	 */
	public static Bitmap createImage(String path){
		ResHead head = null;
		Bitmap img = null;
		try {
			head = new ResHead();
			head.m_type = 1;
			head.m_url = path;
			head.m_version = 1;
			DWBitmap resource = (DWBitmap)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, head);
			// A null resource or a failed cast throws here and is handled by the catch block
			// below.
			img = resource.getImage();
			if ( null== img ) {
				head = new ResHead();
				head.m_type = 1;
				head.m_url = "/img/newui/anniu_6.gnp";
				head.m_version = 1;
				Tools.debugPrintln("图片路径错误,加载图片失败 : " + path);
				resource = (DWBitmap)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, head);
				img = resource.getImage();
				
			}
		} catch (Exception e) {
			head = new ResHead();
			head.m_type = 1;
			head.m_url = "/img/newui/anniu_6.gnp";
			head.m_version = 1;
			Tools.debugPrintln("图片路径错误,加载图片失败 : " + path);
			DWBitmap resource = (DWBitmap)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, head);
			img = resource.getImage();
		}
		return img;
	}
	
	/**
	 * Type 2 marks an animation resource. There is no fallback, so the caller receives whatever
	 * loadResource returns, cast to Animation.
	 */
	public static Animation createAnimation(String path){
		ResHead head = new ResHead();
		head.m_type = 2;
		head.m_url = path;
		head.m_version = 1;
		Animation a = (Animation)ResourceManager.getInstance().loadResource(DWGameManager.getInstance().m_resourceStatic, head);
		return a;
	}
}
