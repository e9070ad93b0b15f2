/*
 * Runs an NPC shop window in one of two modes: a buy list sent by the server, or a sell view of
 * the role's bag split across tabs. recvNpcShopList stores the shop name, goods and currency code
 * and then calls open; recvOpenSailShop opens sell mode. open rebuilds the frame through
 * initFrame, then fills it with two goods per list row or with tabbed bag grids. Clicking a goods
 * grid or bag cell calls showItemMessage, which builds a second frame with item details, a
 * quantity stepper, a total price and a button that sends the buy or sell request. The reply
 * handlers show the result and refresh the money text and bag. init must run before open, because
 * every control is built from the bitmaps it loads.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.core.object.Scene;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWGrids;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NPC商店界面
 */
public class UINpcShopWindow implements IUIWindows{

	private String m_shop_title; //商店名称
	/**
	 * Filled only by recvNpcShopList, in packet order; close sets it to null, so a later open(0)
	 * with no new list makes addGoodsItem return early.
	 */
	private Item []m_shop_item;	//商品列表
	private byte m_shop_sellType; // 0 金钱  3战功  4家族贡献   6荣誉

	/**
	 * Set from open's argument; it picks the frame content, the detail frame's title text and the
	 * quantity limits used by the stepper listeners.
	 */
	private byte m_shop_stats; //0 购买商店 1出售列表

	public final static byte SHOP_STATS_BUY 		= 0x00; // 购买列表
	public final static byte SHOP_STATS_SALE 			= 0x01; // 出售列表

	public DWFrame m_npc_shop;
	private DWTitle m_npc_shoptitle;
	private DWImageBox m_npc_close;

	private DWTabControl m_npc_tabcontrol;

	private DWListbox m_npc_goodslist;
	/**
	 * One row per two goods, hence (n+1)/2 rows; for example 5 goods give 3 rows, and the last row
	 * holds one item.
	 */
	private DWListSubItem []m_npc_subList;

	/**
	 * Background, grid, name and price arrays are parallel and indexed by position in m_shop_item.
	 */
	private DWBackground [] m_npc_itemackground;
	private DWGrid [] m_npc_itemImg;
	private DWTextbox [] m_npc_name;                   //物品名称
	private DWTextbox [] m_npc_price;				//物品价格


	private DWTextbox m_npc_money;					//持有的钱

	private DWBackground m_npc_shopBackground;

	private DWFrame m_npc_goodsMsg;
	private DWTitle m_msg_title;
	private DWButton m_msg_button;		//购买/出售按钮
	private DWImageBox m_msg_close;		//关闭按钮

	private DWBackground m_msg_winBackground;

	private DWBackground m_msg_itemMsgBackground;
	private DWListbox m_msg_listbox ;			//道具信息列表
	/**
	 * Item shown in the detail frame; the quantity listeners and setItemPrice read this field
	 * after showItemMessage has returned.
	 */
	private Item item;

	private DWTextbox m_msg_numLable;
	private DWImageBox m_msg_plusNum;			//三角形-
	private DWInputBox m_msg_num;				//编辑框			//物品数量
	private DWImageBox m_msg_addNum;			//三角形+
	private DWTextbox m_msg_itemPrice;			//总价

	private Bitmap img_close;
	private Bitmap img_grid;
	private Bitmap img_goodsBackground;
	private Bitmap img_page_before;
	private Bitmap img_page_next;
	private Bitmap img_button;
	private Bitmap img_anxia;

	private Bitmap tabSelectImg;
	private Bitmap tabUnSelectImg;

	private Bitmap img_title;

	@Override
	public void init() {
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		img_grid = UIWindows.createImage("/img/newui/wupinlan.gnp");
		img_goodsBackground = UIWindows.createImage("/img/newui/zhujiemianltk_1.gnp");
		img_page_before = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		img_page_next = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		img_button = UIWindows.createImage("/img/newui/anniu_2.gnp");
		img_anxia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");

		tabSelectImg = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		tabUnSelectImg = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		img_title = UIWindows.createImage("/img/newui/wupingchushou_1.gnp");
	}

	/**
	 * selectIndex is reset because the goods grids are rebuilt, and an old index could point at a
	 * grid from the previous list.
	 */
	public void open(byte index) {
		selectIndex = -1;
		this.m_shop_stats = index;
		// Assumes the game handler is a Scene.SceneHandler; the scene's NPC task list control is
		// removed if it exists.
		if(((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene!=null
				&&((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene.m_dwDMNPCTaskList!=null){
			DWControlsManager.getInstance().removeControl(((Scene.SceneHandler) DWGameManager.getInstance().getGameHandler()).m_scene.m_dwDMNPCTaskList);
		}
		initFrame();
		switch (m_shop_stats) {
		case SHOP_STATS_BUY:
			addSubItem();	// 添加 子项
			break;
		// Forcing the code to 0 makes setOwnMoney, getUnitPrice and setItemPrice read gold fields,
		// whatever the last buy list set.
		case SHOP_STATS_SALE:
			//出售列表按金钱计价
			m_shop_sellType = 0x00;
			addTablepage();
			break;
		default:
			break;
		}
		// The frame is handed to the controls manager only after all of its children are attached.
		DWControlsManager.getInstance().addControl(m_npc_shop);
	}

	@Override
	public void close(byte index) {
		// Both the shop frame and any open detail frame are removed and dropped; the index
		// argument is not read.
		if(DWControlsManager.getInstance().contains(m_npc_shop)) {
			DWControlsManager.getInstance().removeControl(m_npc_shop);
			m_npc_shop = null;
		}
		if(DWControlsManager.getInstance().contains(m_npc_goodsMsg)){
			DWControlsManager.getInstance().removeControl(m_npc_goodsMsg);
			m_npc_goodsMsg = null;
		}
		m_shop_item = null;
	}

	@Override
	public void logic() {

	}

	@Override
	public void dispose() {

	}

	//创建窗体
	private void initFrame(){
		// Any previously shown shop frame is removed first, so repeated opens never leave two
		// frames registered.
		if(DWControlsManager.getInstance().contains(m_npc_shop)) {
			DWControlsManager.getInstance().removeControl(m_npc_shop);
			m_npc_shop = null;
		}
		m_npc_shop = new DWFrame((byte)1);

		m_npc_shop.setClickClose(true);

		m_npc_shoptitle = new DWTitle(m_shop_title, m_npc_shop);

		if(m_shop_stats == SHOP_STATS_SALE) {
			m_npc_shoptitle.setBackground(img_title,false);
		}
		m_npc_shop.addControl(m_npc_shoptitle);

		m_npc_shop.setClickClose(false);

		m_npc_close = new DWImageBox(img_close);
		m_npc_close.setNearAnchor(m_npc_shoptitle, 10, 10);
		m_npc_close.setTouchZoomIn(30, 30);
		m_npc_close.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				close((byte)0);
			}
		});
		m_npc_shop.addControl(m_npc_close);

		// The inner background leaves 20 pixels of width and 60 of height of the frame free for
		// the title and the money line.
		m_npc_shopBackground = new DWBackground(m_npc_shop.getShowWidth()-20, m_npc_shop.getShowHeight()-60);
		m_npc_shopBackground.setNearAnchor(m_npc_shop, 3, 3, 0, -10);
		m_npc_shop.addControl(m_npc_shopBackground);

		// Created empty; setOwnMoney writes the text later, in addSubItem or in recvOpenSailShop.
		m_npc_money = new DWTextbox("", m_npc_shop.getShowWidth()-40);
		m_npc_money.setNearAnchor(m_npc_shopBackground, 20, 36,10,5);
		m_npc_shop.addControl(m_npc_money);

	}

	//添加 商品子项

	private void addSubItem(){
		m_npc_goodslist = new DWListbox(m_npc_shopBackground.getShowWidth()-10, m_npc_shopBackground.getShowHeight()-10);
		m_npc_goodslist.setLineSpacing(10);
		m_npc_goodslist.setShowBackgroundRect(false);
		m_npc_goodslist.setNearAnchor(m_npc_shopBackground, 3, 3);

		 //设置自身持有的货币数量
		setOwnMoney();
		addGoodsItem();
		m_npc_shop.addControl(m_npc_goodslist);
	}

	// 显示当前角色货币的数量
	private void setOwnMoney(){
		long mm=0;
		Role role = DWGameManager.getInstance().m_role;
		switch (m_shop_sellType) {
		case 0:				// 钱
			mm = role.m_gold;
			break;
		case 3:			// 战功
			mm = role.m_zhangong;
			break;
		case 4:
			mm = role.m_banggong;
			break;
		case 6:
			mm = role.m_rongyu;
			break;
		default:
			break;
		}
		m_npc_money.setText("<mark c=FFF8DC>"+(m_shop_sellType==0?UIBag.splitMoney(mm):mm)+getType()+"</mark>");
	}

	/**
	 * Lays goods out two per row: an even index creates a row and anchors to it, and an odd index
	 * anchors beside the previous item's background. Each background is (listWidth-15)/2 wide and
	 * (listHeight-20)/4 tall, so about four rows fill the visible list.
	 */
	private void addGoodsItem(){
		selectIndex = -1;
		if(m_shop_item == null || m_shop_item.length < 1){
			return;
		}
		m_npc_goodslist.removeAllSubItem();

		final int length = m_shop_item.length;
		m_npc_subList = new DWListSubItem[(length+1)/2];
		m_npc_itemackground = new DWBackground[length];
		m_npc_itemImg = new DWGrid[length];

		m_npc_name = new DWTextbox[length];
		m_npc_price = new DWTextbox[length];

		for(int i =0; i < length; i++){
			// Copies the loop index into a final variable so each click listener keeps its own
			// position.
			final int num = i;
			m_npc_itemackground[i] = new DWBackground(img_goodsBackground, (m_npc_goodslist.getShowWidth()-15)/2, (m_npc_goodslist.getShowHeight()-20)/4);
			if(i%2==0){
				m_npc_subList[i/2] = new DWListSubItem();
				m_npc_itemackground[i].setNearAnchor(m_npc_subList[i/2], 20, 20);
			}else{
				m_npc_itemackground[i].setNearAnchor(m_npc_itemackground[i-1], 6, 10, 5, 0);
			}

			m_npc_subList[i/2].addControls(m_npc_itemackground[i]);

			m_npc_itemImg[i] = new DWGrid(img_grid);
			m_npc_itemImg[i].setNoDrag(true);
			m_npc_itemImg[i].addObject(m_shop_item[i]);
			m_npc_itemImg[i].setNearAnchor(m_npc_itemackground[i], 6, 6, 5, 0);

			m_npc_itemImg[i].addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Clears the highlight on the previously selected grid, highlights this one,
					// and passes the Item itself to showItemMessage.
					if(selectIndex>-1) {
						m_npc_itemImg[selectIndex].setSelect(false);
					}
					selectIndex = num;
					m_npc_itemImg[selectIndex].setSelect(true);
					showItemMessage(m_shop_item[num]);
				}
			});
			m_npc_subList[i/2].addControls(m_npc_itemImg[i]);

			// Name text is coloured by the item's quality through UIBag.getNameColor.
			m_npc_name[i] = new DWTextbox("<mark c="+UIBag.getNameColor(m_shop_item[i].m_quality)+">"
					+ m_shop_item[i].m_name
					+ "</mark>");
			m_npc_name[i].setFont(DWFont.getFont(15));
			m_npc_name[i].setNearAnchor(m_npc_itemImg[i], 36, 10, 5, -10);
			m_npc_subList[i/2].addControls(m_npc_name[i]);

			// Shows the unit price with the currency label; for codes other than 0 and 3,
			// getUnitPrice returns 0.
			m_npc_price[i] = new DWTextbox(getUnitPrice(m_shop_item[i])+getType());
			m_npc_price[i].setFont(DWFont.getFont(15));
			m_npc_price[i].setNearAnchor(m_npc_itemImg[i], 20, 10, 5, 10);
			m_npc_subList[i/2].addControls(m_npc_price[i]);


			// Each row is added to the list once, when its first item is built; the second item is
			// attached to the same row object afterwards.
			if(i%2==0){
				m_npc_goodslist.addSubItem(m_npc_subList[i/2]);
			}
		}
	}

	/**
	 * -1 means no goods grid is selected.
	 */
	private int selectIndex = -1;

	/**
	 * Tab positions are passed to getBagDate as item types: position 0 shows the whole bag, and
	 * positions 1 to 4 show only items whose m_type equals that position.
	 */
	private String m_npc_pageName[] = {"全部", "装备", "消耗", "宝石", "其他"};
	private DWTabPage []m_npc_tabpage = new DWTabPage[m_npc_pageName.length];
	private DWGrids []m_npc_grids = new DWGrids[m_npc_pageName.length];

	/**
	 * Builds one tab page and grid per tab name, fills the current page, and repopulates the
	 * selected page on every tab click.
	 */
	private void addTablepage(){
		m_npc_tabcontrol = new DWTabControl(tabUnSelectImg,tabSelectImg,
				m_npc_shopBackground.getShowWidth()-20, m_npc_shopBackground.getShowHeight()-10);
		m_npc_tabcontrol.setNearAnchor(m_npc_shopBackground, 3, 3);

		for(int i = 0;i<m_npc_pageName.length;i++){
			m_npc_tabpage[i] = new DWTabPage();
			m_npc_tabpage[i].setName(m_npc_pageName[i]);
			addGrids(i);
		}
		refreshBag();

		m_npc_tabcontrol.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				refreshBag();
			}
		});
		m_npc_tabcontrol.addTabPages(m_npc_tabpage);
		m_npc_shop.addControl(m_npc_tabcontrol);
	}

	/**
	 * Bag size captured in addGrids; setGrids clears exactly this many cells before filling.
	 */
	private int length = 0;
	/**
	 * Nothing is built when the role has no bag. Horizontal spacing is (tabWidth - 5*cellWidth -
	 * 10)/5; for example a 400-wide tab with 64-wide cells gives (400-320-10)/5 = 14. Vertical
	 * spacing uses the cell width as well and subtracts a further 37.
	 */
	private void addGrids(final int num) {

		if (DWGameManager.getInstance().m_role.m_column_bag != null
				) {
			length = DWGameManager.getInstance().m_role.m_column_bag.length;
			m_npc_grids[num] = new DWGrids(img_grid, length, 5,4);
			int len1 = (m_npc_tabcontrol.getShowWidth() - img_grid.getWidth()*5 - 10)/5;
			int len2 = (m_npc_tabcontrol.getShowHeight() - img_grid.getWidth()*4 - 10 - 37)/4;
			m_npc_grids[num].setInterspace(len1, len2);
			m_npc_grids[num].addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Only a cell that holds an item opens the detail frame, and only while
					// request 1017 is not locked; recvNpcshopSail unlocks it.
					if (m_npc_grids[num].getTouchGrid().m_data != null && ((Cell)m_npc_grids[num].getTouchGrid().m_data).m_item != null) {
						if(!DWGameManager.getInstance().getSendMessage().isNetLocked(1017))
						showItemMessage(m_npc_grids[num].getTouchGrid().m_data);
					}
				}
			});

			m_npc_grids[num].setNearAnchor(m_npc_tabpage[num], 20, 20);
			m_npc_tabpage[num].addControls(m_npc_grids[num]);

		}
	}

	private void refreshBag(){
		int index = m_npc_tabcontrol.getPageIndex();
		setGrids(index, getBagDate(index));
	}

	/**
	 * Empties the first length cells, then fills from the start, so filtered tabs pack matching
	 * items at the front of the grid.
	 */
	private void setGrids(int num, Cell[] cell){
		for(int i = 0; i < length; i++){
			m_npc_grids[num].m_grids.get(i).m_data = null;
		}
		if(cell!= null && cell.length > 0){
			for(int i = 0; i < cell.length; i++){
				m_npc_grids[num].m_grids.get(i).addObject(cell[i]);
			}
		}
	}

	/**
	 * Type 0 returns the role's bag array itself. Any other type builds a new array of the cells
	 * whose item has that m_type, skipping empty cells; for example type 2 with matching items in
	 * slots 5 and 9 gives a two-element array. The result is null when there is no role or bag, or
	 * when the bag is empty.
	 */
	private Cell[] getBagDate(int columnType){
		Cell []m_npc_bag = null;
		if (DWGameManager.getInstance().m_role != null && DWGameManager.getInstance().m_role.m_column_bag != null) {
			m_npc_bag = DWGameManager.getInstance().m_role.m_column_bag;
			if (columnType == 0) {
				return m_npc_bag;
			} else {
				int num = m_npc_bag.length;
				Cell[] m_npc_bagTemp = null;
				if (m_npc_bag != null && num > 0) {
					CopyOnWriteArrayList<Cell> list = new CopyOnWriteArrayList<Cell>();
					int l = m_npc_bag.length;
					for (int i = 0; i < l; i++) {
						Cell m = m_npc_bag[i];
						if (m.m_item != null && m.m_item.m_type == columnType) {
							list.add(m);
						}
					}
					int size = list.size();
					m_npc_bagTemp = new Cell[size];
					for (int i = 0; i < size; i++) {
						Cell m = list.get(i);
						m_npc_bagTemp[i] = m;
						Tools.debugPrintln("m.name=" + m.m_item.m_name);
					}
					return m_npc_bagTemp;
				}
				return null;
			}
		}
		return m_npc_bag;
	}

	/**
	 * Accepts an Item from the buy list or a Cell from the bag; null or any other type does
	 * nothing. An already open detail frame is removed before the new one is built.
	 */
	private void showItemMessage(final Object obj) {
		if(obj != null){
			item = null;
			if(obj instanceof Item){
				item = (Item)obj;
			}else if(obj instanceof Cell){
				item = ((Cell)obj).m_item;
			}else{
				return;
			}
			if(DWControlsManager.getInstance().contains(m_npc_goodsMsg)){
				DWControlsManager.getInstance().removeControl(m_npc_goodsMsg);
				m_npc_goodsMsg = null;
			}

		m_npc_goodsMsg = new DWFrame((byte)2);
		m_npc_goodsMsg.setClickClose(true);
		m_npc_goodsMsg.setTouchZoomIn(0, 0);
		// Every detail frame starts at quantity 1, which matches the first setItemPrice call
		// below.
		m_buy_num = "1";

		// title is shared with the quantity label, the total text and the button caption.
		title = "";
		switch (m_shop_stats) {
		case SHOP_STATS_BUY:
			title = "购买";
			break;
		case SHOP_STATS_SALE:
			title = "出售";
			break;
		default:
			break;
		}

		m_msg_title = new DWTitle(title, m_npc_goodsMsg);
		m_npc_goodsMsg.addControl(m_msg_title);

		m_msg_close = new DWImageBox(img_close);
		m_msg_close.setNearAnchor(m_msg_title, 10, 10);
		m_msg_close.setTouchZoomIn(30, 30);
		m_msg_close.addListener(new DWListener() {
			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_npc_goodsMsg);
				m_npc_goodsMsg = null;
			}
		});
		m_npc_goodsMsg.addControl(m_msg_close);

		m_msg_winBackground = new DWBackground(m_npc_goodsMsg.getShowWidth()-20,
				m_npc_goodsMsg.getShowHeight()-40);
		m_msg_winBackground.setNearAnchor(m_msg_title, 17, 33);
		m_npc_goodsMsg.addControl(m_msg_winBackground);

		// Selling a single item shows no quantity row, so the detail area takes 4/5 of the height
		// instead of 2/3.
		if(m_shop_stats == SHOP_STATS_SALE && item.m_num == 1){
			m_msg_itemMsgBackground = new DWBackground(img_goodsBackground,
					m_msg_winBackground.getShowWidth()-20, m_msg_winBackground.getShowHeight()*4/5);
		}else{
			m_msg_itemMsgBackground = new DWBackground(img_goodsBackground,
					m_msg_winBackground.getShowWidth()-20, m_msg_winBackground.getShowHeight()*2/3);
		}

		m_msg_itemMsgBackground.setNearAnchor(m_msg_winBackground, 20, 20, 10, 10);
		m_npc_goodsMsg.addControl(m_msg_itemMsgBackground);

		m_msg_listbox = new DWListbox(m_msg_itemMsgBackground.getShowWidth()-20,
				m_msg_itemMsgBackground.getShowHeight()-20);
		m_msg_listbox.setShowBackgroundRect(false);
		m_msg_listbox.setNearAnchor(m_msg_itemMsgBackground, 3, 3);
		m_npc_goodsMsg.addControl(m_msg_listbox);

		DWListSubItem subItem = new DWListSubItem();
		UIBag bag = UIWindows.getInstance().m_bag;
		// Detail lines are produced by the bag window's fillItemDetails, so UIWindows must already
		// hold m_bag.
		bag.fillItemDetails(subItem, 0, 0, m_msg_listbox.getShowWidth(), item);
		m_msg_listbox.addSubItem(subItem);

		// Quantity controls appear when buying, or when selling a stack of more than one.
		if(m_shop_stats != SHOP_STATS_SALE || item.m_num > 1){
			m_msg_numLable = new DWTextbox(title+"数量：");
			m_msg_numLable.setNearAnchor(m_msg_itemMsgBackground, 20, 36, 20, 30);
			m_npc_goodsMsg.addControl(m_msg_numLable);

			m_msg_plusNum = new DWImageBox(img_page_before);
			m_msg_plusNum.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Steps down by one; from 1 it wraps to 999 when buying or to the stack size
					// when selling, for example 1 becomes 5 for a stack of 5.
					if(isNumber(m_msg_num.getText())){
						int num = Integer.valueOf(m_msg_num.getText());
						if(num > 1){
							num--;
						}else{
							switch (m_shop_stats) {
							case SHOP_STATS_BUY:
								num = 999;
								break;
							case SHOP_STATS_SALE:
								if(item.m_num == 1){
									return;
								}
								num = item.m_num;
								break;
							default:
								break;
							}
						}
						m_buy_num = num+"";
						m_msg_num.setText(m_buy_num);
						setItemPrice(item, num);
					}
				}
			});

			m_msg_plusNum.setNearAnchor(m_msg_numLable, 6, 10, 20, 0);
			m_npc_goodsMsg.addControl(m_msg_plusNum);

			m_msg_num = new DWInputBox(80, 40, m_npc_goodsMsg);
			m_msg_num.setText(m_buy_num);
			m_msg_num.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {

					// Acts only when the text differs from the last accepted quantity. Text that
					// Integer.valueOf cannot hold becomes Integer.MAX_VALUE and is then clamped;
					// for example 1200 while buying becomes 999 and 0 becomes 1. Non-digit text is
					// replaced by the previous value.
					if(!m_buy_num.equals(m_msg_num.getText())){
						if(isNumber(m_msg_num.getText())){
							int num;
							try {
								num = Integer.valueOf(m_msg_num.getText());
							} catch (NumberFormatException e) {
								num = Integer.MAX_VALUE;
							}
							if(num < 1){
								num = 1;
							}else{
								switch (m_shop_stats) {
								case SHOP_STATS_BUY:
									if(num > 999){
										num = 999;
									}
									break;
								case SHOP_STATS_SALE:
									if(num > item.m_num){
										num = item.m_num;
									}
									break;
								default:
									break;
								}
							}

							m_buy_num = num+"";
							m_msg_num.setText(m_buy_num);
							setItemPrice(item, num);
						}else{
							m_msg_num.setText(m_buy_num);
						}
					}
				}
			});
			m_msg_num.setNearAnchor(m_msg_plusNum, 6, 10, 20, 0);
			m_npc_goodsMsg.addControl(m_msg_num);

			m_msg_addNum = new DWImageBox(img_page_next);
			m_msg_addNum.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Steps up to the limit (999 when buying, the stack size when selling) and
					// then wraps to 1.
					if(isNumber(m_msg_num.getText())){
						int num = Integer.valueOf(m_msg_num.getText());
						int maxNum;
						if(m_shop_stats == SHOP_STATS_BUY){
							maxNum = 999;
						}else{
							maxNum = item.m_num;
						}
						if(num < maxNum){
							num++;
						}else{
							num = 1;
						}
						m_buy_num = num+"";
						m_msg_num.setText(m_buy_num);
						setItemPrice(item, num);
					}
				}
			});

			m_msg_addNum.setNearAnchor(m_msg_num, 6, 10, 20, 0);
			m_npc_goodsMsg.addControl(m_msg_addNum);
		}
			m_msg_itemPrice = new DWTextbox("", m_msg_winBackground.getShowWidth()*3/4);
			setItemPrice(item, 1);
			m_msg_itemPrice.setNearAnchor(m_msg_winBackground, 36, 36, 10, -10);
			m_npc_goodsMsg.addControl(m_msg_itemPrice);


			m_msg_button = new DWButton(title, img_button);
			m_msg_button.setDownImage(img_anxia);
			m_msg_button.addListener(new DWListener() {
				public void OnDoubleClick() {
				};
				// The detail frame is closed before the quantity is checked, so invalid input
				// leaves only the system message. A buy sends the currency code, item key and
				// quantity; a sale casts obj to Cell and sends its column type, slot index and
				// quantity.
				public void OnClick() {
					DWControlsManager.getInstance().removeControl(m_npc_goodsMsg);
					m_npc_goodsMsg = null;
					int num = 1;
					if(m_shop_stats == SHOP_STATS_SALE && ((Cell)obj).m_item.m_num == 1){

					}else{
						if(!isNumber(m_msg_num.getText())){
							DWGameManager.getInstance().addSystemInfo(1,"请输入正确的数量~");
							return;
						}
						num = Integer.valueOf(m_msg_num.getText());
					}
					switch (m_shop_stats) {
					case SHOP_STATS_BUY:
						DWGameManager.getInstance().getSendMessage().sendShopBuyItem(m_shop_sellType, item.m_key, num);
						break;
					case SHOP_STATS_SALE:
						DWGameManager.getInstance().getSendMessage().sendNpcShopSail((byte)((Cell)obj).m_column_type,((Cell)obj).m_index,num);
						break;
					default:
						break;
					}

				}
			});
			m_msg_button.setNearAnchor(m_msg_winBackground, 40, 40, -20, -10);
			m_npc_goodsMsg.addControl(m_msg_button);

			DWControlsManager.getInstance().addControl(m_npc_goodsMsg);
		}
	}

	// 单价，与总价使用相同的价格字段
	private int getUnitPrice(Item item){
		switch (m_shop_sellType) {
		case 0:
			return item.m_goldPrice;
		case 3:
			return item.m_zhangongPrice;
		default:
			return 0;
		}
	}

	// 设置物品价格
	private void setItemPrice(Item item, int num){
		int price = 0;
		switch (m_shop_sellType) {
		case 0:				// 钱
			price = item.m_goldPrice;
			break;
		case 3:			// 战功
			price = item.m_zhangongPrice;
			break;
		default:
			break;
		}
		m_msg_itemPrice.setText(title+"总价：<mark c=00BBFF>"+(m_shop_sellType==0?UIBag.splitMoney(price*num):(price*num))+getType()+"</mark>");
	}

	private String getType(){   //货币类型：金钱 0   战功 3   家族贡献 4   荣誉 6
		// Unknown codes give an empty label.
		String type = "";
		switch (m_shop_sellType) {
		case 0:	type = "金";		break;  			//金钱
		case 3:type = "战功";	break;			//战功
		case 4:type = "家族贡献";	break;			//家族贡献
		case 6:	type = "荣誉";	break;		//荣誉
		default:break;
		}
		return type;
	}

	//判断字符串是否是数字
	public static boolean isNumber(String str) {
		// Accepts only non-empty runs of ASCII digits, so "007" passes and "-3", "+3" or "1.5"
		// fail.
		return str != null && !str.equals("") && str.matches("^[0-9]*$");
	}

	/**
	 * Last accepted quantity as text; the input listener compares against it to detect edits and
	 * restores it when the text is invalid.
	 */
	String m_buy_num = "1";
	String title = "";

	/**
	 * Packet layout: a flag byte; if it is non-zero, the shop name, a description that is only
	 * logged, a currency byte, an int count and that many items read by Item.recvItemFormServer. A
	 * flag of 0 changes nothing.
	 */
	public void recvNpcShopList(DataInputStream dis) {

		Tools.debugPrintln("recvNpcShopList ");

		try {

			// 是否有商品
			byte type = dis.readByte();

			String shopname;
			Item[] items;
			if (0x00 != type) {

				shopname = dis.readUTF();

				String shopdescrip = dis.readUTF();

				Tools.debugPrintln("shopdescrip=" + shopdescrip);

				// 货币类型
				byte sellType = dis.readByte();

				// 商品个数
				int len = dis.readInt();
				Tools.debugPrintln("size=" + len);
				// 储存生成的 SHOP_ITEM
				items = new Item[len];

				for (int i = 0; i < len; i++) {
					items[i] = Item.recvItemFormServer(dis);
				}

				// Fields are assigned only after every item has been read, so a read exception
				// leaves the previous list in place and the window unopened.
				m_shop_title = shopname;
				m_shop_item = items;
				m_shop_sellType = sellType;
				items = null;
				items = null;

				open((byte)0);

			}

		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * Each result code maps to a toast; only code 1 refreshes the money text, and codes above 5
	 * show nothing.
	 */
	public void recvShopBuyItem(DataInputStream dis) {

		Tools.debugPrintln("recvShopBuyItem ");
		try {
			byte type = dis.readByte();
			if(type==0x00)
			{
				DWGameManager.getInstance().showToast("购买失败!", 0);
			}
			else if(type==0x01)
			{
				DWGameManager.getInstance().showToast("购买成功", 0);
				setOwnMoney();
			}
			else if(type==0x02)
			{
				DWGameManager.getInstance().showToast("失败，道具不存在!", 0);
			}

			else if(type==0x03)
			{
				DWGameManager.getInstance().showToast("失败，金钱不足!", 0);
			}

			else if(type==0x04)
			{
				DWGameManager.getInstance().showToast("失败，背包已满!", 0);
			}
			else if(type==0x05)
			{
				DWGameManager.getInstance().showToast("失败，背包已满，请扩充背包!", 0);
			}
		} catch (Exception e) {
			Tools.debug(e);
		}


	}

	/**
	 * 接收开启出售列表
	 * @param dis
	 */
	public void recvOpenSailShop(DataInputStream dis) {
		try {
			byte success = dis.readByte();
			if(success==0){
				DWGameManager.getInstance().addSystemInfo(1, "打开商店失败~");
			}else{
				open(SHOP_STATS_SALE);
				setOwnMoney();
			}
		}catch (IOException e) {
			Tools.debugPrintln("开启贩卖商店出错");
		}
	}

	//接收出售结果
	public void recvNpcshopSail(DataInputStream dis) throws IOException{
		// Request 1017 is unlocked before the result is read, so bag cells respond again whatever
		// the outcome; an IOException from reading is passed to the caller.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1017);
		byte len=dis.readByte();
		switch (len) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(1, "出售失败");
			break;
		// A sale changes both the bag and the money, so the current tab and the money text are
		// refreshed.
		case 1:
			DWGameManager.getInstance().addSystemInfo(1, "出售成功");
			refreshBag();
			setOwnMoney();
			break;
		default:
			DWGameManager.getInstance().addSystemInfo(1, "道具不可出售");
			break;
		}
	}
}
