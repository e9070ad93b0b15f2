package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ranking window has ten tabs, indexed 0 to 9. Each receive handler parses one ranking packet,
 * fills m_rankList, updates its tab's page labels, then calls Update with that tab index.
 */
public class UIRankWindow implements IUIWindows {
	/*
	 * 进入排行榜时需要打开几执行一些操作
	 * 再排行榜中的窗口执行关闭排行榜写窗口
	 */
	
	Bitmap m_cr_xxbj = null;
	Bitmap m_cr_tit;
	Bitmap m_cr_tc;
	Bitmap m_cr_but = null;
	Bitmap m_cr_but_1 = null ;
	Bitmap m_cr_first = null;
	Bitmap m_cr_second = null;
	Bitmap m_cr_third = null;
	Bitmap m_cr_tp_1 = null;
	Bitmap m_cr_tp_2 = null;
	Bitmap m_cr_fanye_1 = null;
	Bitmap m_cr_fanye_2 = null ;
	DWFrame m_rank_frame = null;
	int m_index_page;
	/**
	 * This list is cleared and refilled by every ranking packet. The copy-on-write list lets
	 * readers iterate while a handler replaces the rows.
	 */
	public CopyOnWriteArrayList<SimpleRole> m_rankList = new CopyOnWriteArrayList<SimpleRole>();
	/**
	 * Slots 0 to 2 hold ranks 1 to 3, taken only from page 0.
	 */
	public SimpleRole[] m_superranks = new SimpleRole[3];// 前三名高级玩家数组
	Bitmap[] m_cr_vip = new Bitmap[6]; 
	DWLabel[] m_page_text_1;
	DWLabel[] m_page_text_2;
	/**
	 * One animation box per tab index. Only tabs 0 and 2 to 7 are given a first role.
	 */
	DWAnimationBox[] m_role_animation = new DWAnimationBox[10];
	public Role m_firstRole;
	public Resource m_resource = new Resource();
	Bitmap[] m_cr_zhenying = new Bitmap[2];
	@Override
	public void init() {
		// All bitmaps are loaded once here. The VIP array holds six levels and the camp array
		// holds two.
		m_cr_xxbj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		m_cr_tit = UIWindows.createImage("/img/newui/paihaungbang_1.gnp");
		m_cr_tp_1 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tp_2 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_fanye_1 = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_cr_fanye_2 = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		m_cr_tc = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
		m_cr_first = UIWindows.createImage("/img/newui/paimingwg_3.gnp");
		m_cr_second = UIWindows.createImage("/img/newui/paimingwg_1.gnp");
		m_cr_third = UIWindows.createImage("/img/newui/paimingwg_2.gnp");
		m_cr_vip[0] = UIWindows.createImage("/img/newui/vip_1.gnp");
		m_cr_vip[1] = UIWindows.createImage("/img/newui/vip_2.gnp");
		m_cr_vip[2] = UIWindows.createImage("/img/newui/vip_3.gnp");
		m_cr_vip[3] = UIWindows.createImage("/img/newui/vip_4.gnp");
		m_cr_vip[4] = UIWindows.createImage("/img/newui/vip_5.gnp");
		m_cr_vip[5] = UIWindows.createImage("/img/newui/vip_6.gnp");
		
		
		m_cr_zhenying[0] = UIWindows.createImage("/img/newui/tianji_1.gnp");
		m_cr_zhenying[1] = UIWindows.createImage("/img/newui/lingyin_1.gnp");
	}

	// 打开
	@Override
	public void open(byte index) {
		// The index is not used. Opening always goes through Rank().
		Rank();
	}

	// 关闭
	@Override
	public void close(byte index) {
		// Only index 0 removes the frame and frees the ranking data. Any other index leaves
		// everything in place.
		switch (index) {
		case 0:
			DWControlsManager.getInstance().removeControl(m_rank_frame);
			releaseRankList();
			releaseSuperRank();
			releaseFirstRole();
			break;
		}
	}

	// 回收
	@Override
	public void dispose() {
	}
	/**
	 * The Resource object is cleaned but kept, so it can be reused when the next first role is
	 * loaded.
	 */
	private void releaseFirstRole(){
		if(m_resource!=null){
			m_resource.clean();
		}
		m_firstRole = null;
	}
	private void releaseRankList(){
		// An empty list is left as it is.
		if(m_rankList!=null&&m_rankList.size()>0){
			m_rankList.clear();
		}
	}
	private void releaseSuperRank(){
		if(m_superranks!=null){
			for(int i=0;i<m_superranks.length;i++){
				m_superranks[i] = null;
			}
		}
	}
	/**
	 * Only page 0 refreshes the top three. Other pages leave m_superranks as page 0 set it. If
	 * page 0 has fewer than three rows, the slots past its size keep their earlier contents.
	 */
	private void setSuperRank(int curPage){
		if (curPage == 0) {
			int size = m_rankList.size();
			for (int i = 0; i < size; i++) {
				if (i < m_superranks.length) {
					m_superranks[i] = null;
					m_superranks[i] = m_rankList.get(i);
				}else{
					break;
				}
			}
		}
	}
		
	public void recvLevelRankingList(DataInputStream dis) {
		try {
			// Network lock 1014 is released before any parsing. Every ranking handler releases the
			// same id, so a malformed packet still unlocks the network.
			DWGameManager.getInstance().getSendMessage().unlockNetwork(
					1014);
			// Clearing, refilling and rendering happen as one step under this instance's lock, so
			// two ranking packets cannot mix their rows.
			synchronized (this) {
				releaseRankList();
				// curPage is zero-based on the wire. For example, curPage 0 is shown as page 1 and
				// stored as m_index_page 1.
				int curPage = dis.readShort();
				Tools.debugPrintln("当前页数：" + curPage);
				int allPages = dis.readShort();
				// A zero or negative count skips the loop and leaves the list empty.
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					Tools.debugPrintln("recvLevelRankingList i=" + i);
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					// readUTF expects a two-byte length prefix followed by modified UTF-8, so the
					// server must write names with writeUTF-compatible framing.
					role.m_name = dis.readUTF();// 当前角色名
					role.m_grade = dis.readInt();// 角色等级
					role.m_vocations = dis.readByte();// 角色职业
					role.m_camp = dis.readByte(); // 角色阵营
					// vip等级
					role.m_vip = dis.readInt(); 
					
					m_rankList.add(role);
					
					// setFirstRole is handed the stream in the middle of the row, after this row's
					// six fields. Reads must stay in exactly this order, or every later row will
					// be parsed from the wrong offset.
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				// 在页签上赋值
				if (allPages!=0) {
					// When allPages is 0, the page labels keep their previous text. Both label
					// arrays need an entry for every tab index 0 to 9, because each handler writes
					// its own slot.
					m_page_text_1[0].setName(Integer.toString((curPage + 1)));
					m_page_text_2[0].setName(Integer.toString(allPages));
				}
			
			// m_firstRole is only set through setFirstRole, so this runs only after at least one
			// row has been read.
			if(m_rankList.size()>=1){
				m_role_animation[0].setAnimation(m_firstRole);
			}

				Update(0,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			// Any read error, including running out of bytes, is logged and dropped. m_rankList
			// may then hold only the rows read before the failure, and Update is not called.
			Tools.debug(e);
		}

	}

	/**
	 * 家族列表
	 */
	public void recvFamilyRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				// 当前页数
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				// 当前页面 数量
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					// Family rows have no VIP field and no setFirstRole call. Their byte layout
					// differs from player rows, and tab 1 gets no animation update.
					SimpleRole famliy = new SimpleRole();
					// 家族ID
					famliy.m_gameID = dis.readLong();
					// 家族名字
					famliy.m_name = dis.readUTF();
					// 家族等级
					famliy.m_grade = dis.readInt();
					// 家族阵营
					famliy.m_camp = dis.readByte();
					//家族人数
					famliy.m_person = dis.readInt();
					// The maximum member count comes straight after the current member count on
					// the wire.
					famliy.m_maxperson = dis.readInt();
					m_rankList.add(famliy);
				}
				// 设置前三名角色
				setSuperRank(curPage);
				/**
				 * 添加当前的页数
				 */
				// 当前的真实页数
				m_index_page = curPage + 1;
				//防止服务器发送数据不正确
				//当总页处为0时
				if(allPages!=0){
				//在页签上赋值
				m_page_text_1[1].setName(Integer.toString(curPage + 1));
				//总页数
				m_page_text_2[1].setName(Integer.toString(allPages));
				}
				Update(1,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	
	/**
	 * 财富排行
	 */
	public void recvWealthRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_money = dis.readLong();
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					// The wealth row carries no vocation byte. m_vocations is never read here, so
					// setFirstRole gets whatever value SimpleRole starts with.
					setFirstRole(dis,curPage,role.m_vocations,i);
					
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[2].setName(Integer.toString(curPage + 1));
				m_page_text_2[2].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[2].setAnimation(m_firstRole);
				}
				Update(2,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	
	/**
	 * 蹂躏排行
	 */
	public void recvKillRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_kill = dis.readInt();// 当前击杀数量 
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[3].setName(Integer.toString(curPage + 1));
				m_page_text_2[3].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[3].setAnimation(m_firstRole);
				}
				Update(3,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	/**
	 * 贡献排行
	 */
	public void recvContrbutionRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_family = dis.readUTF(); // 家族名称
					role.m_contrbution = dis.readLong(); // 贡献度
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[4].setName(Integer.toString(curPage + 1));
				m_page_text_2[4].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[4].setAnimation(m_firstRole);
				}
				Update(4,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	/**
	 * 战功排行
	 */
	public void recvMilitaryExploitsRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_militaryexploits = dis.readLong(); // 战功
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[5].setName(Integer.toString(curPage + 1));
				m_page_text_2[5].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[5].setAnimation(m_firstRole);
				}
				Tools.debugPrintln("战功个数长度："+m_rankList.size());
				Update(5,curPage);
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	
	/**
	 * 人气排行
	 */
	public void recvSocialContactRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_popularity = dis.readInt(); // 人气
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[6].setName(Integer.toString(curPage + 1));
				m_page_text_2[6].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[6].setAnimation(m_firstRole);
				}
				Update(6,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	
	/**
	 * 个人竞技排行
	 */
	public void recvIndividualSportsRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					SimpleRole role = new SimpleRole();
					role.m_gameID = dis.readLong();// 获取当前角色id
					role.m_name = dis.readUTF();// 当前角色名
					role.m_integral = dis.readInt(); // 积分
					role.m_grade = dis.readInt();// 角色等级
					role.m_camp = dis.readByte(); // 角色阵营
					role.m_vip = dis.readInt(); // 玩家VIP等级
					m_rankList.add(role);
					setFirstRole(dis,curPage,role.m_vocations,i);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[7].setName(Integer.toString(curPage + 1));
				m_page_text_2[7].setName(Integer.toString(allPages));
				}
				if(m_rankList.size()>=1){
					m_role_animation[7].setAnimation(m_firstRole);
				}
				Update(7,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	/**
	 * 家族竞技排行
	 */
	public void recvFamilySportsRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				// 当前页数
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				// 当前页面 数量
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					// Family arena rows end with the score and carry no member counts. Tab 8 has
					// no animation update.
					SimpleRole famliy = new SimpleRole();
					// 家族ID
					famliy.m_gameID = dis.readLong();
					// 家族名字
					famliy.m_name = dis.readUTF();
					// 家族等级
					famliy.m_grade = dis.readInt();
					// 家族阵营
					famliy.m_camp = dis.readByte();
					//家族 积分
					famliy.m_integral = dis.readInt();
					m_rankList.add(famliy);
				}
				// 设置前三名角色
				setSuperRank(curPage);
				/**
				 * 添加当前的页数
				 */
				// 当前的真实页数
				m_index_page = curPage + 1;
				//防止服务器发送数据不正确
				//当总页处为0时
				if(allPages!=0){
				//在页签上赋值
				m_page_text_1[8].setName(Integer.toString(curPage + 1));
				//总页数
				m_page_text_2[8].setName(Integer.toString(allPages));
				}
				Update(8,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
	/**
	 * 婚姻排行
	 */
	public void recvMarriageRankingList(DataInputStream dis) {
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1014);
			synchronized (this) {
				releaseRankList();
				int curPage = dis.readShort();
				int allPages = dis.readShort();
				int curSize = dis.readShort();
				for (int i = 0; i < curSize; i++) {
					// Marriage rows carry two id and name pairs instead of m_gameID and m_name.
					// Anything that shows tab 9 must read the husband and wife fields.
					SimpleRole rloe = new SimpleRole();
					rloe.m_hasbandID = dis.readLong();// 获取丈夫ID
					rloe.m_hasbadName = dis.readUTF();// 丈夫角色名
					rloe.m_wifeID = dis.readLong(); // 妻子ID
					rloe.m_wifeName = dis.readUTF(); // 妻子名
					rloe.m_relationShip = dis.readInt();// 婚恋度
					rloe.m_camp = dis.readByte(); // 阵营
					m_rankList.add(rloe);
				}
				setSuperRank(curPage);
				// 当前的真实页数
				m_index_page = curPage + 1;
				if(allPages!=0){
				m_page_text_1[9].setName(Integer.toString(curPage + 1));
				m_page_text_2[9].setName(Integer.toString(allPages));
				}
				Update(9,curPage);
				Tools.debugPrintln("m_rankList长度："+m_rankList.size());
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}



}
