/*
 * Builds and drives a four-page crafting window: smelting equipment into m_jinghun, strengthening
 * one item, setting gems into an item's four holes, and combining gems of one key into the next
 * level. open calls updata, which loads the role's cells into m_equip_list and m_gem_list, then
 * tiangong to build every control, then the listbox_* methods that fill each page's right-hand
 * list from those arrays. Row clicks store an index (m_tgIndex02, m_tgIndex03, m_tgIndex04,
 * m_lsIndex02) or a selected flag, and later button handlers read it back and send a request
 * through getSendMessage. The recv* methods read the server's reply from a DataInputStream and
 * then rebuild lists or open a confirmation box that sends the follow-up request.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.Attribute;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.game.item.ItemEquipment;
import com.zalvetor.android.game.item.ItemGem;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Implements IUIWindows so the window layer can open, close and tick it. logic and dispose are
 * empty, so all work happens in open, close, the control listeners and the recv* handlers.
 */
public class UITianGong implements IUIWindows {
	public DWFrame m_tgFrame = null;
	public DWTitle m_tgTitle = null;
	public Bitmap m_tgBitmap01 = null;
	public Bitmap m_tgBitmap02 = null;
	public Bitmap m_tgBitmap04 = null;
	public Bitmap m_tgBitmap04_ax = null;
	public Bitmap m_tgBitmap_BT = null;
	public Bitmap m_tgBitmapTab01 = null;
	public Bitmap m_tgBitmapTab02 = null;
	public Bitmap m_tgBitmap11 = null;
	/**
	 * Arrow images. Slot 0 is used on the smelting and strengthen pages, and slots 2 to 4 sit
	 * around the combine result grid.
	 */
	public Bitmap[] m_tgBitmap12 = new Bitmap[5];

	public Bitmap m_fy_left = null;
	public Bitmap m_fy_right = null;

	public DWImageBox m_tgImageBox01 = null;
	public DWImageBox m_tgImageBox02 = null;
	public DWImageBox m_tgImageBox03 = null;
	public DWImageBox m_tgImageBox_BT = null;
	/**
	 * Slots 1 and 2 are the left work panel and the right list panel. Widths of the headers and
	 * right-hand lists on every page are derived from slot 2.
	 */
	public DWBackground[] m_tgBackground01 = new DWBackground[4];
	public Bitmap m_Bitmap_ZB = null;

	public DWTabControl m_tgTabControl01 = null;
	public DWTabPage m_tgTabPage01 = null;
	public DWTabPage m_tgTabPage02 = null;
	public DWTabPage m_tgTabPage03 = null;
	public DWTabPage m_tgTabPage04 = null;
	/**
	 * Page names. Array order matches the page index that m_tabindex, tiangong_open_state and
	 * refreshEquipList use, 0 to 3.
	 */
	public String[] m_tgString = { "装备熔炼", "装备强化", "灵石镶嵌", "灵石合成" };

	// 熔炼界面

	// 文字描述
	public DWTextbox m_tgLabel01 = null;
	public DWTextbox m_tgLabel05 = null;
	public DWTextbox m_tgTextbox01 = null;
	public DWTextbox m_tgTextbox04 = null;
	public DWTextbox m_tgTextbox05 = null;

	public DWBackground m_tgBackground04 = null;

	public Bitmap m_tgBitmap_RL = null;
	public DWImageBox m_tgImageBox_RL = null;
	/**
	 * Five preview grids for the smelting cache. Each holds the Item (not the Cell) of the cache
	 * entry at the same position. Grids 1 and 3 are chained off grid 0 with -70 offsets and grids
	 * 2 and 4 with +70 offsets, so they read 3, 1, 0, 2, 4 across.
	 */
	public DWGrid[] m_tgGrid_RL01 = new DWGrid[5];
	public DWButton m_tgButton01 = null;

	// 列表框
	public DWListbox m_tgListbox_RongLianCao = null;
	/**
	 * Lists the names of the cached smelting equipment. addCache rebuilds it and delCacheList
	 * empties it.
	 */
	public DWListbox m_tgListbox_HuanCunCao = null;
	public int m_tgIndex01 = 0;

	// 强化界面
	public DWImageBox m_tgImageBox_JH = null;
	// 文字描述
	public DWTextbox m_tgLabel02 = null;
	public DWTextbox m_tgLabel06 = null;
	public DWTextbox m_tgTextbox06 = null;
	public DWTextbox m_tgTextbox07 = null;
	public DWTextbox m_tgTextbox08 = null;
	public DWTextbox m_tgTextbox09 = null;
	public DWTextbox m_tgTextbox10 = null;
	public DWTextbox m_tgTextbox15 = null;
	public DWTextbox m_tgTextbox_maxLevel = null;
	/**
	 * Only slots 0 and 4 are created. PatternChange writes the current attribute lines into slot 0
	 * and the next-level lines into slot 4.
	 */
	public DWTextbox[] m_qh_tgTextbox31 = new DWTextbox[8];
	public DWTextbox m_tgTextbox18 = null;

	// 强化按钮
	public DWButton m_tgButton02 = null;
	public DWButton m_tgButton03 = null;
	public DWBackground m_tgBackground06 = null;
	public DWGrid m_tgGrid03 = null;
	public DWImageBox m_tgImageBox04 = null;
	public DWTextbox m_tgTextbox_MAXLEVEL = null;

	public DWListbox m_tgListbox_QiangHua = null;
	/**
	 * Row of m_equip_list picked on the strengthen page. The buttons, the grid and the strengthen
	 * reply handlers all index m_equip_list with it, so it is only meaningful while m_equip_list
	 * keeps the order it had when the row was clicked.
	 */
	public int m_tgIndex02 = 0;
	public DWListbox m_tgListbox_qh01 = null;
	// 镶嵌界面
	public DWTextbox m_tgLabel03 = null;
	public DWTextbox m_tgLabel07 = null;
	public DWBackground m_tgBackground07 = null;
	public DWTextbox m_tgTextbox11 = null;
	public DWTextbox m_tgTextbox12 = null;
	public DWTextbox m_tgTextbox19 = null;

	public DWTextbox[] m_tgTextbox_BSMS = new DWTextbox[4];
	public DWButton m_tgButton06 = null;
	public DWGrid m_tgGrid04 = null;
	/**
	 * Hole grids around m_tgGrid04. Hole i accepts gems whose m_attrindex is i + 2, as
	 * getGemList(m_lsIndex02 + 2) and the check in listbox_LingShiList require.
	 */
	public DWGrid[] m_tgGrid05 = new DWGrid[4];
	public DWImageBox[] m_tgImageBox_DH_XQ = new DWImageBox[4];
	public DWImageBox[] m_tgImageBox08 = new DWImageBox[4];

	public DWListbox m_tgListbox_XiangQian = null;
	/**
	 * Row of m_equip_list picked on the inlay page, set by the inlay list's click handler.
	 */
	public int m_tgIndex03 = 0;
	/**
	 * One frame image per hole, drawn over the hole grids with touch turned off so clicks still
	 * reach the grids.
	 */
	public Bitmap[] m_tgBitmap23 = new Bitmap[4];

	// 弹出菜单
	public DWPopMenu m_tgPopMenu01 = null;

	// 合成界面
	public DWTextbox m_tgLabel04 = null;
	public DWTextbox m_tgLabel08 = null;
	public DWBackground m_tgBackground08 = null;
	public DWTextbox m_tgTextbox13 = null;
	public DWTextbox m_tgTextbox14 = null;
	public DWTextbox m_tgTextbox20 = null;

	public DWButton m_tgButton07 = null;
	public DWButton m_tgButton08 = null;
	public DWGrid m_tgGrid09 = null;
	public DWImageBox m_tgImageBox_DH_HC = null;
	/**
	 * Three input grids on the combine page. The list click fills as many of them as the selected
	 * gem's total count allows, up to three.
	 */
	public DWGrid[] m_tgGrid10 = new DWGrid[3];
	public DWImageBox m_tgImageBox05 = null;
	public DWImageBox m_tgImageBox06 = null;
	public DWImageBox m_tgImageBox07 = null;

	public DWListbox m_tgListbox_HeCheng = null;
	/**
	 * Row of m_gem_list picked on the combine page. The combine button, the input grids and
	 * hecheng_QueRen all read the gem at this row.
	 */
	public int m_tgIndex04 = 0;

	// 变量
	boolean m_tgXuanzhong01 = false;
	/**
	 * Next-level bonus per attribute index. recvStrengthenNextLevelValues writes the slots it
	 * receives, which must be indexes 0 to 18, and PatternChange reads slots 7 to 10.
	 */
	public int[] m_nextStrengthenAttrAddValue = new int[19];

	/**
	 * Equipment cells for the current page, rebuilt by refreshEquipList with that page's filter.
	 * It is null when nothing matches. Row i of each equipment list box is built from element i,
	 * which is why touch indexes can be used to index it directly.
	 */
	public Cell[] m_equip_list;
	public Cell[] m_gem_list;
	/**
	 * Parallel to m_gem_list: starts as each stack's m_num and is counted down by putGemInCell and
	 * back up by outGemToCell.
	 */
	public int[] m_gem_num;
	/**
	 * Jinghun cost from the last recvStrengthenNextLevelValues. It is shown in the strengthen
	 * confirmation, so it describes whichever item was last queried.
	 */
	public int m_jinghun_num;
	/**
	 * Cells chosen for smelting, in the order they were checked. The preview grids, the name list
	 * and sendSmeltingEquip all read it. close sets it to null and updata recreates it.
	 */
	public Vector<Cell> m_equip_cache_list;

	/**
	 * Page index of the page last built or switched to. The building loop in tiangong leaves it at
	 * 3.
	 */
	public byte tiangong_open_state = 0;
	/**
	 * Current page. The page listener ignores clicks on it, and the reply handlers pass it to
	 * refreshEquipList so m_equip_list is rebuilt with the same filter the visible list used.
	 */
	public int m_tabindex;
	/**
	 * Five frame images cycled in the hole and combine-result image boxes.
	 */
	private Bitmap[] m_tgBitmap_DH = new Bitmap[5];

	/**
	 * When true, listbox_RongLian rebuilds every row. When false, it only removes the rows whose
	 * checkbox is checked. tiangong sets it back to true.
	 */
	boolean m_flag_ronglian = true;

	int m_size;

	/**
	 * One checkbox per smelting row, indexed like m_equip_list. m_size is the row count at the
	 * time the rows were built, and the in-place removal loop uses it.
	 */
	DWCheckbox[] m_tgCheckbox01;

	// 合成数量
	public DWFrame m_tgQRFrame01 = null;
	public DWTitle m_tgQRTitle01 = null;
	public DWButton m_tgQRButton01 = null;
	public DWButton m_tgQRButton02 = null;
	public DWGrid m_tgQRGtid01 = null;
	public DWTextbox m_tgQRTextbox01 = null;
	public DWTextbox m_tgQRTextbox02 = null;
	public DWTextbox m_tgQRTextbox03 = null;
	public DWImageBox m_tgQRImageBox01 = null;
	public DWInputBox m_tgQRInputBox01 = null;
	public DWTextbox m_tgQRTextbox04 = null;
	public DWImageBox m_tgQRImageBox03 = null;
	public DWImageBox m_tgQRImageBox04 = null;
	/**
	 * Number of combines requested in the quantity dialog. Each combine consumes three gems, and
	 * the arrow buttons keep the value within 1 to totals / 3.
	 */
	public int hecheng_num = 1;

	// 灵石界面
	public DWFrame m_lsFrame = null;
	public DWListbox m_listbox_LingShiList = null;
	public int m_lsIndex01 = 0;// 灵石下标
	/**
	 * Hole index the player clicked, or -1 for none. An equipment row click and the delayed
	 * refresh of a hole both set it back to -1.
	 */
	public int m_lsIndex02 = -1;

	/**
	 * Back button handler. close clears selections, caches and panels before removing the frame,
	 * so leaving through this button leaves no cell marked selected.
	 */
	private DWListener m_back_lis = new DWListener() {

		@Override
		public void OnDoubleClick() {
		}

		@Override
		public void OnClick() {
			close((byte) 0);
		}
	};

	private DWFrame m_bsFrame = null;
	private DWListbox m_bsListbox01 = null;

	/**
	 * Loads every bitmap the pages use. It must run before tiangong, because the controls are
	 * built from these fields and a field still null would give an imageless control.
	 */
	public void init() {
		m_tgBitmap01 = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_tgBitmap02 = UIWindows.createImage("/img/newui/anniu_4.gnp");
		m_tgBitmap04 = UIWindows.createImage("/img/newui/anniu_1.gnp");
		m_tgBitmap04_ax = UIWindows.createImage("/img/newui/anniu_1ax.gnp");
		m_tgBitmapTab01 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_tgBitmapTab02 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_tgBitmap_BT = UIWindows.createImage("/img/newui/tiangongfang_1.gnp");
		m_tgBitmap_RL = UIWindows.createImage("/img/newui/rongzhubj_1.gnp");
		m_fy_left = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_fy_right = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		m_tgBitmap11 = UIWindows.createImage("/img/newui/wupinlan.gnp");
		m_tgBitmap12[0] = UIWindows.createImage("/img/newui/tiangongfangzbrljt_1.gnp");
		m_tgBitmap12[2] = UIWindows.createImage("/img/newui/tiangongfanglshcjt_1.gnp");
		m_tgBitmap12[3] = UIWindows.createImage("/img/newui/tiangongfanglshcjt_2.gnp");
		m_tgBitmap12[4] = UIWindows.createImage("/img/newui/tiangongfanglshcjt_3.gnp");
		m_tgBitmap23[0] = IconManger.getInstance().getPinzhi(6);
		m_tgBitmap23[1] = IconManger.getInstance().getPinzhi(2);
		m_tgBitmap23[2] = IconManger.getInstance().getPinzhi(3);
		m_tgBitmap23[3] = IconManger.getInstance().getPinzhi(5);
		m_tgBitmap_DH[0] = UIWindows.createImage("/img/newui/xuanzhongdonghua_0.gnp");
		m_tgBitmap_DH[1] = UIWindows.createImage("/img/newui/xuanzhongdonghua_1.gnp");
		m_tgBitmap_DH[2] = UIWindows.createImage("/img/newui/xuanzhongdonghua_2.gnp");
		m_tgBitmap_DH[3] = UIWindows.createImage("/img/newui/xuanzhongdonghua_3.gnp");
		m_tgBitmap_DH[4] = UIWindows.createImage("/img/newui/xuanzhongdonghua_4.gnp");
		m_Bitmap_ZB = UIWindows.createImage("/img/newui/tiangongfangxyf_1.gnp");
	}

	/**
	 * Resets to page 0, creates or empties the smelting cache, then loads equipment with the
	 * page-0 filter and the gem list. open calls it before tiangong and the list builders, so all
	 * four lists start from the page-0 equipment snapshot.
	 */
	public void updata() {
		m_tabindex = 0;
		if (m_equip_cache_list == null) {
			m_equip_cache_list = new Vector<Cell>();
		} else {
			m_equip_cache_list.clear();
		}
		refreshEquipList(m_tabindex);
		refreshGemList();
	}

	/**
	 * Builds all four pages in one pass, in page order, and adds the finished frame to
	 * DWControlsManager last. m_flag_ronglian is reset first so the next smelting list build is a
	 * full rebuild.
	 */
	public void tiangong() {
		m_flag_ronglian = true;
		// An existing frame is removed first, so reopening the window does not leave a second copy
		// in the control manager.
		if (m_tgFrame != null) {
			DWControlsManager.getInstance().removeControl(m_tgFrame);
		}
		m_tgFrame = new DWFrame((byte) 0, true);
		m_tgFrame.setClickClose(false);
		m_tgTitle = new DWTitle("", m_tgFrame);
		m_tgImageBox_BT = new DWImageBox(m_tgBitmap_BT);
		m_tgImageBox_BT.setNearAnchor(m_tgTitle, 17, 17);
		m_tgImageBox01 = new DWImageBox(m_tgBitmap01);
		m_tgImageBox01.addListener(m_back_lis);
		m_tgImageBox01.setNearAnchor(m_tgTitle, 10, 10);
		m_tgImageBox01.setTouchZoomIn(20, 20);// 扩大点击范围
		m_tgBackground01[0] = new DWBackground(m_tgFrame.getShowWidth() - 40, m_tgFrame.getShowHeight() - 60);
		m_tgBackground01[0].setNearAnchor(m_tgFrame, 33, 33, 0, -10);
		m_tgBackground01[1] = new DWBackground(0, 0, m_tgFrame.getShowWidth() / 7 * 4 + 20, m_tgFrame.getShowHeight() - 100);
		m_tgBackground01[1].setNearAnchor(m_tgFrame, 20, 20, 10, 47);
		m_tgBackground01[2] = new DWBackground(0, 0, m_tgFrame.getShowWidth() / 7 * 3 - 50, m_tgFrame.getShowHeight() - 100);
		m_tgBackground01[2].setNearAnchor(m_tgFrame, 24, 24, -10, 47);
		m_tgTabControl01 = new DWTabControl(m_tgBitmapTab01, m_tgBitmapTab02, m_tgFrame.getShowWidth() - 20, m_tgFrame.getShowHeight() - 20);
		m_tgTabControl01.setNearAnchor(m_tgFrame, 17, 17, 0, 10);
		// On a page change, reloads the data for the new page (equipment with that page's filter,
		// or gems for combine) and rebuilds only that page's list. It then refreshes the jinghun
		// text, clears the selection panels of the other pages and empties the smelting cache. For
		// example, moving from smelting to inlay drops every checked smelting item through
		// delCacheList.
		m_tgTabControl01.addListener(new DWListener() {
			public void OnClick() {
				int index = m_tgTabControl01.getPageIndex();
				// Clicking the page already shown returns here, so its current selection is not
				// wiped.
				if (index == m_tabindex)
					return;
				m_tabindex = index;

				switch (index) {
				case 0:// 熔炼
					tiangong_open_state = 0;
					refreshEquipList(index);
					if (m_tgListbox_RongLianCao != null) {
						m_tgListbox_RongLianCao.removeAllSubItem();
						listbox_RongLian();
					}

					refreshText();
					refreshListbox_QiangHua();
					refreshListbox_XiangQian();
					refreshListbox_XiangQianBaoShi();
					refreshListbox_HeCheng();
					delCacheList();
					break;
				case 1:// 强化
					tiangong_open_state = 1;
					refreshEquipList(index);
					if (m_tgListbox_QiangHua != null) {
						m_tgListbox_QiangHua.removeAllSubItem();
						listbox_QiangHua();
					}
					refreshText();
					refreshListbox_RongLian();
					refreshListbox_XiangQian();
					refreshListbox_XiangQianBaoShi();
					refreshListbox_HeCheng();
					delCacheList();
					break;
				case 2:// 镶嵌
					tiangong_open_state = 2;
					refreshEquipList(index);
					if (m_tgListbox_XiangQian != null) {
						m_tgListbox_XiangQian.removeAllSubItem();
						listbox_XiangQian();
					}
					// The inlay page also rebuilds the gem picker list when the picker exists. It
					// uses the hole currently held in m_lsIndex02.
					if (m_listbox_LingShiList != null) {
						m_listbox_LingShiList.removeAllSubItem();
						listbox_LingShiList();
					}
					refreshText();
					refreshListbox_RongLian();
					refreshListbox_QiangHua();
					refreshListbox_HeCheng();
					delCacheList();
					break;
				case 3:// 合成
					tiangong_open_state = 3;

					// The combine page reloads gems only, so m_equip_list keeps the previous
					// page's equipment.
					refreshGemList();
					if (m_tgListbox_HeCheng != null) {
						m_tgListbox_HeCheng.removeAllSubItem();
						listbox_HeCheng();
					}

					refreshText();
					refreshListbox_RongLian();
					refreshListbox_QiangHua();
					refreshListbox_XiangQian();
					refreshListbox_XiangQianBaoShi();
					delCacheList();
					break;
				}
			}

			@Override
			public void OnDoubleClick() {
			}
		});

		// The loop index equals the page index, because pages are added to the tab control in this
		// order.
		for (int i = 0; i < 4; i++) {
			switch (i) {
			// 熔炼界面
			case 0:
				tiangong_open_state = 0;
				m_tgTabPage01 = new DWTabPage();
				m_tgTabPage01.setName(m_tgString[0]);
				m_tgTabControl01.addTabPage(m_tgTabPage01);
				m_tgImageBox_RL = new DWImageBox(m_tgBitmap_RL);
				m_tgImageBox_RL.setNearAnchor(m_tgTabPage01, 20, 20, 0, 0);

				m_tgTextbox01 = new DWTextbox("<mark c=00ffff>从右侧勾选装备进行熔炼</mark>");
				m_tgTextbox01.setNearAnchor(m_tgTabPage01, 20, 20, 40, 20);
				m_tgTextbox04 = new DWTextbox("当前精魂:<mark c=FF0000>" + DWGameManager.getInstance().m_role.m_jinghun + "</mark>");
				m_tgTextbox04.setNearAnchor(m_tgTabPage01, 36, 36, 50, -10);
				m_tgTextbox05 = new DWTextbox("熔炼可以将装备转化为精魂");
				m_tgTextbox05.setNearAnchor(m_tgTabPage01, 33, 33, 50, -10);
				m_tgButton01 = new DWButton("熔炼精魂", m_tgBitmap04);
				m_tgButton01.setDownImage(m_tgBitmap04_ax);
				m_tgButton01.setNearAnchor(m_tgTabPage01, 36, 36, 20, -60);
				// Sends the whole cache, even when it is empty. The server answers through
				// recvSmeltingEquip with a preview of the jinghun gained, and nothing is smelted
				// until that confirmation is accepted.
				m_tgButton01.addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (m_equip_cache_list != null) {
							DWGameManager.getInstance().getSendMessage().sendSmeltingEquip(m_equip_cache_list);
						}
					}

					@Override
					public void OnDoubleClick() {
					}
				});
				m_tgGrid_RL01[0] = new DWGrid(190, 50, 64, 64);
				m_tgGrid_RL01[0].setNearAnchor(m_tgTabPage01, 20, 20, 190, 50);
				m_tgGrid_RL01[0].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// A grid only shows item details when the cache holds an entry for its
						// position, here at least one. Grids 1 to 4 below use size > 1 to size > 4
						// in the same way.
						if (m_tgGrid_RL01[0] != null) {
							if (m_equip_cache_list.size() > 0) {
								UIWindows.getInstance().m_bag.showItemMessage((Item) m_tgGrid_RL01[0].m_data);
							}
						}
					}
				});
				m_tgGrid_RL01[1] = new DWGrid(120, 50, 64, 64);
				m_tgGrid_RL01[1].setNearAnchor(m_tgGrid_RL01[0], 10, 10, -70, 0);
				m_tgGrid_RL01[1].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid_RL01[1] != null) {
							if (m_equip_cache_list.size() > 1) {
								UIWindows.getInstance().m_bag.showItemMessage((Item) m_tgGrid_RL01[1].m_data);
							}
						}
					}
				});
				m_tgGrid_RL01[2] = new DWGrid(260, 50, 64, 64);
				m_tgGrid_RL01[2].setNearAnchor(m_tgGrid_RL01[0], 6, 6, 70, 0);
				m_tgGrid_RL01[2].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid_RL01[2] != null) {
							if (m_equip_cache_list.size() > 2) {
								UIWindows.getInstance().m_bag.showItemMessage((Item) m_tgGrid_RL01[2].m_data);
							}
						}
					}
				});
				m_tgGrid_RL01[3] = new DWGrid(50, 50, 64, 64);
				m_tgGrid_RL01[3].setNearAnchor(m_tgGrid_RL01[1], 10, 10, -70, 0);
				m_tgGrid_RL01[3].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid_RL01[3] != null && m_equip_cache_list.size() > 3) {
							UIWindows.getInstance().m_bag.showItemMessage((Item) m_tgGrid_RL01[3].m_data);
						}
					}
				});
				m_tgGrid_RL01[4] = new DWGrid(330, 50, 64, 64);
				m_tgGrid_RL01[4].setNearAnchor(m_tgGrid_RL01[2], 6, 6, 70, 0);
				m_tgGrid_RL01[4].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid_RL01[4] != null && m_equip_cache_list.size() > 4) {
							UIWindows.getInstance().m_bag.showItemMessage((Item) m_tgGrid_RL01[4].m_data);
						}
					}
				});
				m_tgImageBox03 = new DWImageBox(m_tgBitmap12[0]);
				m_tgImageBox03.setNearAnchor(m_tgGrid_RL01[0], 6, 6, 80, 35);

				m_tgLabel01 = new DWTextbox("装备");
				m_tgLabel05 = new DWTextbox("等级");

				// Header strip across the right panel, with its height taken from the label height
				// plus 10 so the two labels fit.
				m_tgBackground04 = new DWBackground(0, 0, m_tgBackground01[2].getShowWidth(), m_tgLabel01.getShowHeight() + 10);
				m_tgBackground04.setNearAnchor(m_tgTabPage01, 24, 24, 0, 60);
				m_tgTabPage01.addControls(m_tgBackground04);

				m_tgLabel01.setNearAnchor(m_tgBackground04, 6, 6, 40, 0);
				m_tgLabel05.setNearAnchor(m_tgBackground04, 10, 10, -40, 0);
				m_tgTabPage01.addControls(m_tgLabel01);
				m_tgTabPage01.addControls(m_tgLabel05);
				// 右侧的列表
				m_tgListbox_RongLianCao = new DWListbox(m_tgBackground01[2].getShowWidth() - 20, m_tgFrame.getShowHeight() - 170);
				m_tgListbox_RongLianCao.setNearAnchor(m_tgTabPage01, 24, 24, -15, 65);
				m_tgListbox_RongLianCao.setLineSpacing(10);
				// 左侧的列表
				m_tgListbox_HuanCunCao = new DWListbox(140, 140);
				m_tgListbox_HuanCunCao.setNearAnchor(m_tgGrid_RL01[1], 17, 17, 30, 70);
				m_tgListbox_HuanCunCao.setShowBackgroundRect(false);
				m_tgTabPage01.addControls(m_tgImageBox_RL);
				m_tgTabPage01.addControls(m_tgTextbox01);
				m_tgTabPage01.addControls(m_tgTextbox04);
				m_tgTabPage01.addControls(m_tgTextbox05);
				m_tgTabPage01.addControls(m_tgButton01);
				m_tgTabPage01.addControls(m_tgBackground04);
				m_tgTabPage01.addControls(m_tgLabel01);
				m_tgTabPage01.addControls(m_tgLabel05);
				for (int j = 0; j < m_tgGrid_RL01.length; j++) {
					m_tgTabPage01.addControls(m_tgGrid_RL01[j]);
				}
				m_tgTabPage01.addControls(m_tgListbox_RongLianCao);
				m_tgTabPage01.addControls(m_tgListbox_HuanCunCao);
				break;
			// 强化页面
			case 1:
				tiangong_open_state = 1;

				m_tgTabPage02 = new DWTabPage();
				m_tgTabPage02.setName(m_tgString[1]);
				m_tgTabControl01.addTabPage(m_tgTabPage02);
				m_tgTextbox06 = new DWTextbox("<mark c=00ffff>从右侧选择装备进行强化</mark>");
				m_tgTextbox06.setNearAnchor(m_tgTabPage02, 20, 20, 40, 20);
				// 强化页面的按钮控件
				m_tgButton02 = new DWButton("强化装备", m_tgBitmap04);
				m_tgButton02.setDownImage(m_tgBitmap04_ax);
				m_tgButton02.setNearAnchor(m_tgTabPage02, 36, 36, 20, -60);
				// Needs both an item in m_tgGrid03 and the strengthen list. The cell is captured
				// as final, so the confirmation later acts on the item chosen at click time even
				// if m_tgIndex02 changes in between.
				m_tgButton02.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						final Cell cell;
						if (m_tgGrid03.m_data != null) {
							if (m_equip_list != null) {
								cell = m_equip_list[m_tgIndex02];
								Tools.debugPrintln("cell.name=" + cell.m_item.m_name + ";cell type=" + cell.m_column_type + ";cell index=" + cell.m_index);
								ItemEquipment equip = (ItemEquipment) cell.m_item;
								// An item already at m_maxStrengthenLevel only gets a message and
								// no request is sent.
								if (equip.m_strengthenLevel >= equip.m_maxStrengthenLevel) {
									DWGameManager.getInstance().addSystemInfo(1, "当前已强化到最大等级");
								} else {
									// The two boxes differ only in wording. Above level 0 the text
									// names both the current and the next level, and at level 0 it
									// names only the target level. Both quote m_jinghun_num as the
									// cost.
									if (equip.m_strengthenLevel > 0) {
										final DWMessageBox mb = new DWMessageBox("提示", "将装备“<mark c=" + UIBag.getNameColor(cell.m_item.m_quality) + ">" + cell.m_item.m_name + "</mark>”自"
												+ equip.getProductOrder(equip.m_strengthenLevel) + "强化至" + equip.getProductOrder((short) (equip.m_strengthenLevel + 1))
												+ "将消耗<mark c=FF0000>" + m_jinghun_num + "</mark>点精魂，是否继续？");
										mb.addListener(new DWListener() {

											@Override
											public void OnDoubleClick() {
											}

											@Override
											public void OnClick() {
												// Result 1 sends command 16015 with the cell's
												// column type and index, and the reply arrives in
												// recvStrengThen. Result 2 only logs. Either way the
												// box is removed.
												if (mb.getResult() == 1) {
													Tools.debugPrintln("装备强化");
													DWGameManager
															.getInstance()
															.getSendMessage()
															.sendOperaterCellMenuCommand(16015, (byte) cell.m_column_type, cell.m_index);
												} else if (mb.getResult() == 2) {
													Tools.debugPrintln("返回");
												}
												DWControlsManager.getInstance().removeControl(mb);
											}
										});
										DWControlsManager.getInstance().addControl(mb);
									} else {
										final DWMessageBox mb = new DWMessageBox("提示", "将装备“<mark c=" + UIBag.getNameColor(cell.m_item.m_quality) + ">" + cell.m_item.m_name
												+ "</mark>”强化至" + equip.getProductOrder((short) (equip.m_strengthenLevel + 1)) + "将消耗<mark c=FF0000>"
												+ m_jinghun_num + "</mark>点精魂，是否继续？");
										mb.addListener(new DWListener() {

											@Override
											public void OnDoubleClick() {
											}

											@Override
											public void OnClick() {
												if (mb.getResult() == 1) {
													Tools.debugPrintln("装备强化");
													DWGameManager
															.getInstance()
															.getSendMessage()
															.sendOperaterCellMenuCommand(16015, (byte) cell.m_column_type, cell.m_index);
												} else if (mb.getResult() == 2) {
													Tools.debugPrintln("返回");
												}
												DWControlsManager.getInstance().removeControl(mb);
											}
										});
										DWControlsManager.getInstance().addControl(mb);
									}
								}
							}
						} else {
							DWGameManager.getInstance().addSystemInfo(1, "请先选择一件装备");
						}
					}
				});
				m_tgButton03 = new DWButton("精魂抽取", m_tgBitmap04);
				m_tgButton03.setDownImage(m_tgBitmap04_ax);
				m_tgButton03.setNearAnchor(m_tgButton02, 24, 24, 125, 0);
				m_tgButton03.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// Sends the selected item's guid. recvExtractionSpiritNum replies with the
						// amount and gold cost and asks for confirmation before anything is
						// extracted.
						if (m_tgGrid03.m_data != null) {
							DWGameManager.getInstance().getSendMessage()
									.sendExtractionSpiritNum(m_equip_list[m_tgIndex02].m_item.m_guid);
						} else {
							DWGameManager.getInstance().addSystemInfo(1, "请先选择一件装备");
						}
					}
				});
				m_tgTextbox07 = new DWTextbox("当前精魂:<mark c=FF0000>" + DWGameManager.getInstance().m_role.m_jinghun + "</mark>");
				m_tgTextbox07.setNearAnchor(m_tgTabPage02, 36, 36, 50, -10);
				m_tgTextbox08 = new DWTextbox("使用熔炼的精魂可以强化装备属性");
				m_tgTextbox08.setNearAnchor(m_tgTabPage02, 33, 33, 50, -10);
				m_tgTextbox15 = new DWTextbox(null);
				m_tgTextbox15.setNearAnchor(m_tgTabPage02, 40, 40,
						-(m_tgBackground01[2].getShowWidth() + 200), -85);
				// The grid is centred in the left panel. For example, with a frame 700 wide: 700 /
				// 7 * 4 = 400, plus 60 is 460, halved is 230, minus 60 gives 170.
				m_tgGrid03 = new DWGrid((m_tgFrame.getShowWidth() / 7 * 4 + 60) / 2 - 60, 70, 64, 64);
				m_tgGrid03.setNearAnchor(m_tgTabPage02, 20, 20, (m_tgFrame.getShowWidth() / 7 * 4 + 60) / 2 - 60, 70);
				m_tgGrid03.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid03.m_data != null) {
							UIWindows.getInstance().m_bag.showItemMessage(m_equip_list[m_tgIndex02].m_item);
						}
					}
				});
				m_tgTextbox18 = new DWTextbox(null);
				m_tgTextbox18.setNearAnchor(m_tgGrid03, 20, 20, 75, 55);
				m_tgImageBox04 = new DWImageBox(m_tgBitmap12[0]);
				// The arrow and the top-level text share one position, and the list click and
				// recvStrengThen show exactly one of them.
				m_tgImageBox04.setShow(false);
				m_tgImageBox04.setNearAnchor(m_tgGrid03, 3, 3, 0, 100);
				m_tgTextbox_MAXLEVEL = new DWTextbox("装备已强化至顶级");
				m_tgTextbox_MAXLEVEL.setShow(false);
				m_tgTextbox_MAXLEVEL.setNearAnchor(m_tgGrid03, 3, 3, 0, 100);
				m_tgTextbox_maxLevel = new DWTextbox(null);
				m_tgTextbox_maxLevel.setNearAnchor(m_tgImageBox04, 17, 17, -120, 50);
				m_tgTextbox09 = new DWTextbox(null);
				m_tgTextbox09.setNearAnchor(m_tgImageBox04, 20, 20, -160, 0);
				m_qh_tgTextbox31[0] = new DWTextbox(null);
				m_qh_tgTextbox31[0].setNearAnchor(m_tgTextbox09, 20, 20, 0, 30);
				m_tgListbox_qh01 = new DWListbox(135, 120);
				m_tgListbox_qh01.setNearAnchor(m_tgTextbox09, 20, 20, 0, 30);
				m_tgTextbox10 = new DWTextbox(null);
				m_tgTextbox10.setNearAnchor(m_tgTextbox09, 20, 20, 250, 0);
				m_qh_tgTextbox31[4] = new DWTextbox(null);
				m_qh_tgTextbox31[4].setNearAnchor(m_tgTextbox10, 20, 20, 0, 30);

				m_tgLabel02 = new DWTextbox("装备");
				m_tgLabel06 = new DWTextbox("等级");
				m_tgBackground06 = new DWBackground(0, 0, m_tgBackground01[2].getShowWidth(), m_tgLabel02.getShowHeight() + 10);
				m_tgBackground06.setNearAnchor(m_tgTabPage02, 24, 24, 0, 60);
				m_tgTabPage02.addControls(m_tgBackground06);
				m_tgLabel02.setNearAnchor(m_tgBackground06, 6, 6, 40, 0);
				m_tgLabel06.setNearAnchor(m_tgBackground06, 10, 10, -40, 0);
				m_tgTabPage02.addControls(m_tgLabel02);
				m_tgTabPage02.addControls(m_tgLabel06);
				// 右侧的列表
				m_tgListbox_QiangHua = new DWListbox(m_tgBackground01[2].getShowWidth() - 20, m_tgFrame.getShowHeight() - 170);
				m_tgListbox_QiangHua.setNearAnchor(m_tgTabPage02, 24, 24, -15, 65);
				m_tgListbox_QiangHua.setLineSpacing(5);

				m_tgTabPage02.addControls(m_tgTextbox06);
				m_tgTabPage02.addControls(m_tgTextbox07);
				m_tgTabPage02.addControls(m_tgTextbox08);
				m_tgTabPage02.addControls(m_tgTextbox09);
				m_tgTabPage02.addControls(m_tgTextbox10);
				m_tgTabPage02.addControls(m_tgTextbox15);
				m_tgTabPage02.addControls(m_qh_tgTextbox31[0]);
				m_tgTabPage02.addControls(m_qh_tgTextbox31[4]);
				m_tgTabPage02.addControls(m_tgTextbox18);
				m_tgTabPage02.addControls(m_tgButton02);
				m_tgTabPage02.addControls(m_tgButton03);
				m_tgTabPage02.addControls(m_tgGrid03);
				m_tgTabPage02.addControls(m_tgImageBox04);
				m_tgTabPage02.addControls(m_tgTextbox_MAXLEVEL);

				m_tgTabPage02.addControls(m_tgTextbox_maxLevel);
				m_tgTabPage02.addControls(m_tgBackground06);
				m_tgTabPage02.addControls(m_tgLabel02);
				m_tgTabPage02.addControls(m_tgLabel06);
				m_tgTabPage02.addControls(m_tgListbox_QiangHua);
				break;
			// 镶嵌页面
			case 2:
				tiangong_open_state = 2;

				m_tgTabPage03 = new DWTabPage();
				m_tgTabPage03.setName(m_tgString[2]);
				m_tgTabControl01.addTabPage(m_tgTabPage03);
				m_tgLabel03 = new DWTextbox("装备");
				m_tgLabel07 = new DWTextbox("灵石");
				m_tgBackground07 = new DWBackground(0, 0, m_tgBackground01[2].getShowWidth(), m_tgLabel03.getShowHeight() + 10);
				m_tgBackground07.setNearAnchor(m_tgTabPage03, 24, 24, 0, 60);
				m_tgTabPage03.addControls(m_tgBackground07);
				m_tgLabel03.setNearAnchor(m_tgBackground07, 6, 6, 40, 0);
				m_tgLabel07.setNearAnchor(m_tgBackground07, 10, 10, -40, 0);
				m_tgTabPage03.addControls(m_tgLabel03);
				m_tgTabPage03.addControls(m_tgLabel07);
				m_tgTextbox11 = new DWTextbox("<mark c=00ffff>从右侧选择装备进行镶嵌</mark>");
				m_tgTextbox11.setNearAnchor(m_tgTabPage03, 20, 20, 40, 20);
				m_tgTextbox12 = new DWTextbox("灵石槽可以镶嵌同颜色的灵石");
				m_tgTextbox12.setNearAnchor(m_tgTabPage03, 33, 33, 0, -10);
				// 右侧的列表
				m_tgListbox_XiangQian = new DWListbox(m_tgBackground01[2].getShowWidth() - 20, m_tgFrame.getShowHeight() - 170);
				m_tgListbox_XiangQian.setNearAnchor(m_tgTabPage03, 24, 24, -15, 65);
				m_tgListbox_XiangQian.setLineSpacing(5);
				// 购买灵石按钮
				m_tgButton06 = new DWButton("购买灵石", m_tgBitmap04);
				m_tgButton06.setDownImage(m_tgBitmap04_ax);
				m_tgButton06.setNearAnchor(m_tgTabPage03, 40, 40,
						-(m_tgBackground01[2].getShowWidth() + 40), -60);
				m_tgButton06.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// Opens the shop through sendOpenVipShop(1, 0) and removes the frame
						// directly.
						DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 1, (byte) 0);
						DWControlsManager.getInstance().removeControl(m_tgFrame);
					}

				});

				// Central equipment grid of the inlay page. Its m_data holds the chosen Cell,
				// which the hole clicks, popmenu_XiangQian and the gem picker all read back.
				m_tgGrid04 = new DWGrid(m_tgBitmap11);
				m_tgGrid04.setNearAnchor(m_tgTabPage03, 20, 20, (m_tgFrame.getShowWidth() / 7 * 4 + 60) / 2 - 90, (m_tgFrame
						.getShowHeight() - 80) / 2 - 60);

				m_tgGrid04.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid04.m_data != null) {
							UIWindows.getInstance().m_bag.showItemMessage(m_equip_list[m_tgIndex03].m_item);
						}
					}
				});
				m_tgTextbox19 = new DWTextbox(null);
				m_tgTextbox19.setNearAnchor(m_tgGrid04, 20, 20, 75, 55);

				for (int j = 0; j < 4; j++) {
					m_tgGrid05[j] = new DWGrid(m_tgBitmap11);
					m_tgImageBox_DH_XQ[j] = new DWImageBox(m_tgBitmap_DH[0]);
					m_tgImageBox_DH_XQ[j].setShow(false);
					m_tgImageBox_DH_XQ[j].setTouch(false);

					// Each listener captures its own hole number, because the loop variable cannot
					// be captured.
					final int index = j;
					m_tgGrid05[j].addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							// The hole is recorded before the menu opens, because
							// popmenu_XiangQian and its handlers read m_lsIndex02.
							m_lsIndex02 = index;
							if (m_tgGrid04.m_data != null) {
								popmenu_XiangQian();
							} else {
								DWGameManager.getInstance().addSystemInfo(1, "请先选择一件装备");
							}
						}
					});
				}
				for (int j = 0; j < 4; j++) {
					m_tgTextbox_BSMS[j] = new DWTextbox(null);
					// 字体小一点
					m_tgTextbox_BSMS[j].setFont(DWFont.getFont(15));
				}
				for (int j = 0; j < 4; j++) {
					m_tgTextbox_BSMS[j].setNearAnchor(m_tgGrid05[j], 6, 6, 65, -20);
				}

				// Holes are placed at offsets of plus or minus 130 and plus or minus 50 around the
				// equipment grid, one per corner.
				m_tgGrid05[0].setNearAnchor(m_tgGrid04, 20, 20, -130, -50);
				m_tgGrid05[1].setNearAnchor(m_tgGrid04, 20, 20, 130, -50);
				m_tgGrid05[2].setNearAnchor(m_tgGrid04, 20, 20, -130, 50);
				m_tgGrid05[3].setNearAnchor(m_tgGrid04, 20, 20, 130, 50);

				for (int j = 0; j < 4; j++) {
					m_tgImageBox_DH_XQ[j].setNearAnchor(m_tgGrid05[j], 3, 3);
				}

				for (int j = 0; j < m_tgImageBox08.length; j++) {
					if (m_tgImageBox08 == null) {
						Tools.debugPrintln("m_tgBitmap23[" + j + "]=NULL");
					}
					m_tgImageBox08[j] = new DWImageBox(m_tgBitmap23[j]);
					m_tgImageBox08[j].setTouch(false);
				}
				m_tgImageBox08[0].setNearAnchor(m_tgGrid05[0], 3, 3);
				m_tgImageBox08[1].setNearAnchor(m_tgGrid05[1], 3, 3);
				m_tgImageBox08[2].setNearAnchor(m_tgGrid05[2], 3, 3);
				m_tgImageBox08[3].setNearAnchor(m_tgGrid05[3], 3, 3);

				m_tgTabPage03.addControls(m_tgTextbox11);
				m_tgTabPage03.addControls(m_tgTextbox12);
				m_tgTabPage03.addControls(m_tgTextbox19);
				m_tgTabPage03.addControls(m_tgButton06);
				m_tgTabPage03.addControls(m_tgListbox_XiangQian);
				m_tgTabPage03.addControls(m_tgGrid04);
				for (int j = 0; j < 4; j++) {
					m_tgTabPage03.addControls(m_tgGrid05[j]);
					m_tgTabPage03.addControls(m_tgImageBox08[j]);
					m_tgTabPage03.addControls(m_tgTextbox_BSMS[j]);
					m_tgTabPage03.addControls(m_tgImageBox_DH_XQ[j]);
				}
				m_tgTabPage03.addControls(m_tgBackground07);
				m_tgTabPage03.addControls(m_tgLabel03);
				m_tgTabPage03.addControls(m_tgLabel07);
				break;
			case 3:
				tiangong_open_state = 3;

				// 合成页
				m_tgTabPage04 = new DWTabPage();
				m_tgTabPage04.setName(m_tgString[3]);
				m_tgTabControl01.addTabPage(m_tgTabPage04);
				m_tgLabel04 = new DWTextbox("灵石");
				m_tgLabel08 = new DWTextbox("数量");
				m_tgBackground08 = new DWBackground(0, 0, m_tgBackground01[2].getShowWidth(), m_tgLabel04.getShowHeight() + 10);
				m_tgBackground08.setNearAnchor(m_tgTabPage04, 24, 24, 0, 60);
				m_tgTabPage04.addControls(m_tgBackground08);
				m_tgLabel04.setNearAnchor(m_tgBackground08, 6, 6, 40, 0);
				m_tgLabel08.setNearAnchor(m_tgBackground08, 10, 10, -40, 0);
				m_tgTabPage04.addControls(m_tgLabel04);
				m_tgTabPage04.addControls(m_tgLabel08);
				m_tgTextbox13 = new DWTextbox("<mark c=00ffff>从右侧选择灵石进行合成</mark>");
				m_tgTextbox13.setNearAnchor(m_tgTabPage04, 20, 20, 40, 20);
				// 右侧的列表
				m_tgListbox_HeCheng = new DWListbox(m_tgBackground01[2].getShowWidth() - 20, m_tgFrame.getShowHeight() - 170);
				m_tgListbox_HeCheng.setNearAnchor(m_tgTabPage04, 24, 24, -15, 65);
				m_tgListbox_HeCheng.setLineSpacing(5);
				// 合成页面的按钮控件
				m_tgButton07 = new DWButton("合成灵石", m_tgBitmap04);
				m_tgButton07.setDownImage(m_tgBitmap04_ax);
				m_tgButton07.setNearAnchor(m_tgTabPage04, 36, 36, 20, -60);
				m_tgButton07.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// m_tgGrid10[0] is only filled after a combine-list row click. The count
						// sums every stack with the same key, so stacks of 2 and 1 give 3 and the
						// request is sent. The reply recvSeeNextLevelGem previews the result and
						// opens the quantity dialog.
						if (m_tgGrid10[0].m_data != null) {
							ItemGem item = (ItemGem) m_gem_list[m_tgIndex04].m_item;
							int num = getGemNum(item.m_key);
							if (num >= 3) {
								DWGameManager.getInstance().getSendMessage().sendSeeNextLevelGem(item.m_key);
							} else {
								DWGameManager.getInstance().addSystemInfo(1, "灵石数量不足");
							}
						} else {
							DWGameManager.getInstance().addSystemInfo(1, "请先选择灵石");
						}
					}
				});
				m_tgButton08 = new DWButton("购买灵石", m_tgBitmap04);
				m_tgButton08.setDownImage(m_tgBitmap04_ax);
				// Hidden until the selected gem has fewer than three in total. The list click then
				// shows it and gives it a shop listener.
				m_tgButton08.setShow(false);
				m_tgButton08.setTouch(false);
				m_tgButton08.setNearAnchor(m_tgTabPage04, 40, 40,
						-(m_tgBackground01[2].getShowWidth() + 40), -60);

				m_tgGrid09 = new DWGrid(m_tgBitmap11);
				m_tgGrid09.setNearAnchor(m_tgTabPage04, 20, 20, (m_tgFrame.getShowWidth() / 7 * 4 + 60) / 2 - 100, (m_tgFrame
						.getShowHeight() - 80) / 2 - 10);

				m_tgImageBox_DH_HC = new DWImageBox(m_tgBitmap_DH[0]);
				m_tgImageBox_DH_HC.setShow(false);
				m_tgImageBox_DH_HC.setTouch(false);
				m_tgImageBox_DH_HC.setNearAnchor(m_tgGrid09, 3, 3);

				m_tgGrid10[0] = new DWGrid(m_tgBitmap11);
				m_tgGrid10[0].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid10[0].m_data != null) {
							UIWindows.getInstance().m_bag.showItemMessage(m_gem_list[m_tgIndex04].m_item);
						}
					}
				});

				m_tgGrid10[1] = new DWGrid(m_tgBitmap11);

				m_tgGrid10[1].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid10[1].m_data != null) {
							UIWindows.getInstance().m_bag.showItemMessage(m_gem_list[m_tgIndex04].m_item);
						}
					}
				});
				m_tgGrid10[2] = new DWGrid(m_tgBitmap11);
				m_tgGrid10[2].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (m_tgGrid10[2].m_data != null) {
							UIWindows.getInstance().m_bag.showItemMessage(m_gem_list[m_tgIndex04].m_item);
						}
					}
				});

				// Input grids in a triangle around the result grid: slot 0 at offset (0, -110),
				// slot 1 at (-115, 20) and slot 2 at (110, 20).
				m_tgGrid10[0].setNearAnchor(m_tgGrid09, 17, 17, 0, -110);
				m_tgGrid10[1].setNearAnchor(m_tgGrid09, 20, 20, -115, 20);
				m_tgGrid10[2].setNearAnchor(m_tgGrid09, 24, 24, 110, 20);

				m_tgTextbox14 = new DWTextbox("可以将低等级的灵石合成高等级");
				m_tgTextbox14.setNearAnchor(m_tgTabPage04, 33, 33, 0, -10);

				m_tgTextbox20 = new DWTextbox(null);
				m_tgTextbox20.setNearAnchor(m_tgGrid10[0], 10, 10, 0, 10);

				m_tgImageBox05 = new DWImageBox(m_tgBitmap12[2]);
				m_tgImageBox05.setNearAnchor(m_tgGrid09, 20, 20, -50, 50);
				m_tgImageBox06 = new DWImageBox(m_tgBitmap12[3]);
				m_tgImageBox06.setNearAnchor(m_tgGrid09, 17, 17, 0, -10);
				m_tgImageBox07 = new DWImageBox(m_tgBitmap12[4]);
				m_tgImageBox07.setNearAnchor(m_tgGrid09, 24, 24, 45, 50);
				m_tgTabPage04.addControls(m_tgButton07);
				m_tgTabPage04.addControls(m_tgButton08);
				m_tgTabPage04.addControls(m_tgTextbox13);
				m_tgTabPage04.addControls(m_tgTextbox14);
				m_tgTabPage04.addControls(m_tgTextbox20);
				m_tgTabPage04.addControls(m_tgImageBox05);
				m_tgTabPage04.addControls(m_tgImageBox06);
				m_tgTabPage04.addControls(m_tgImageBox07);
				m_tgTabPage04.addControls(m_tgListbox_HeCheng);
				m_tgTabPage04.addControls(m_tgGrid09);
				m_tgTabPage04.addControls(m_tgImageBox_DH_HC);
				m_tgTabPage04.addControls(m_tgGrid10[0]);
				m_tgTabPage04.addControls(m_tgGrid10[1]);
				m_tgTabPage04.addControls(m_tgGrid10[2]);
				m_tgTabPage04.addControls(m_tgBackground08);
				m_tgTabPage04.addControls(m_tgLabel04);
				m_tgTabPage04.addControls(m_tgLabel08);

				break;
			}
		}
		// Pages hang off the tab control, so only the title, the heading image, the back button,
		// two panels and the tab control go into the frame. The frame joins DWControlsManager only
		// after it is complete.
		m_tgFrame.addControl(m_tgTitle);
		m_tgFrame.addControl(m_tgImageBox_BT);
		m_tgFrame.addControl(m_tgImageBox01);
		m_tgFrame.addControl(m_tgBackground01[1]);
		m_tgFrame.addControl(m_tgBackground01[2]);
		m_tgFrame.addControl(m_tgTabControl01);
		DWControlsManager.getInstance().addControl(m_tgFrame);
	}

	/**
	 * 添加熔炼列表
	 */
	public void listbox_RongLian() {
		// Needs m_tgListbox_RongLianCao, so it does nothing before tiangong has run.
		if (m_tgListbox_RongLianCao != null) {
			// In-place branch: removes the rows whose checkbox is ticked and returns without
			// rereading m_equip_list.
			if (!m_flag_ronglian) {
				for (int i = 0; i < m_size; i++) {
					if (m_tgCheckbox01[i].getChecked()) {
						m_tgListbox_RongLianCao.removeSubItem(i);
					}
				}
				m_tgListbox_RongLianCao.refreshControl();
				return;
			}
			// Full rebuild with one row per m_equip_list entry: checkbox, quality-coloured name
			// and strengthen level. Each checkbox starts from cell.m_selected, so selections
			// survive a rebuild as long as the same Cell objects remain.
			m_tgListbox_RongLianCao.removeAllSubItem();

			if (m_equip_list != null) {
				DWListSubItem[] m_tgLSItem01 = new DWListSubItem[m_equip_list.length];
				// 装备名字
				DWTextbox[] m_tgTextbox01 = new DWTextbox[m_equip_list.length];
				// 等级
				DWTextbox[] m_tgTextbox04 = new DWTextbox[m_equip_list.length];
				m_tgCheckbox01 = new DWCheckbox[m_equip_list.length];
				m_size = m_equip_list.length;

				for (int j = 0; j < m_equip_list.length; j++) {
					m_tgLSItem01[j] = new DWListSubItem();
					m_tgLSItem01[j].setAutoWideHigh(false);
					m_tgLSItem01[j].setShowWideHighUn(m_tgListbox_RongLianCao.getShowWidth(), 40);

					m_tgCheckbox01[j] = new DWCheckbox();
					m_tgCheckbox01[j].setNearAnchor(m_tgLSItem01[j], 20, 20, 0, 0);
					m_tgCheckbox01[j].setChecked(m_equip_list[j].m_selected);
					m_tgCheckbox01[j].addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							// The row is found from the list box touch index, which matches the
							// m_equip_list index because rows were added in array order.
							final int index = m_tgListbox_RongLianCao.getTouchIndex();
							Tools.debugPrintln("OnClick index=" + index);
							final boolean flag = m_tgCheckbox01[index].getChecked();
							// Checking an item whose strengthen level is above 0 asks first. Yes
							// marks it selected and caches it, and No unticks it without touching
							// the cache. Unticking, or ticking an item at level 0, updates
							// m_selected and the cache at once.
							if (flag && ((ItemEquipment) m_equip_list[index].m_item).m_strengthenLevel > 0) {
								final DWMessageBox mb = new DWMessageBox("提示", "装备已强化，是否熔炼精魂？");
								mb.addListener(new DWListener() {

									@Override
									public void OnDoubleClick() {
									}

									@Override
									public void OnClick() {
										if (mb.getResult() == 1) {
											DWControlsManager.getInstance().removeControl(mb);
											m_equip_list[index].m_selected = m_tgCheckbox01[index].getChecked();
											addCache(m_equip_list[index]);
										} else if (mb.getResult() == 2) {
											DWControlsManager.getInstance().removeControl(mb);
											m_tgCheckbox01[index].setChecked(false);
										}
									}
								});
								DWControlsManager.getInstance().addControl(mb);
							} else {
								m_equip_list[index].m_selected = m_tgCheckbox01[index].getChecked();
								addCache(m_equip_list[index]);
							}
						}
					});
					m_tgTextbox01[j] = new DWTextbox("<mark c=" + UIBag.getNameColor(m_equip_list[j].m_item.m_quality) + ">" + m_equip_list[j].m_item.m_name + "</mark>");
					m_tgTextbox01[j].setNearAnchor(m_tgCheckbox01[j], 20, 20, 60, 0);
					m_tgTextbox04[j] = new DWTextbox("<mark c=FFBB11>"
							+ ((ItemEquipment) m_equip_list[j].m_item).getProductOrder(((ItemEquipment) m_equip_list[j].m_item).m_strengthenLevel) + "</mark>");
					m_tgTextbox04[j].setNearAnchor(m_tgTextbox01[j], 20, 20, 110, 0);
					m_tgLSItem01[j].addControls(m_tgCheckbox01[j]);
					m_tgLSItem01[j].addControls(m_tgTextbox01[j]);
					m_tgLSItem01[j].addControls(m_tgTextbox04[j]);

					m_tgListbox_RongLianCao.addSubItem(m_tgLSItem01[j]);
				}
			}
		}
	}

	/**
	 * 添加强化列表
	 */
	public void listbox_QiangHua() {
		// Does not clear the list itself. Callers remove all rows first (the page listener,
		// recvStrengThen and recvExtractionSpirit); at open the list is freshly built.
		if (m_equip_list != null) {
			DWListSubItem[] m_tgLSItem01 = new DWListSubItem[m_equip_list.length];
			// 装备名字
			DWTextbox[] m_tgTextbox01 = new DWTextbox[m_equip_list.length];
			// 装备强化等级strengthenLevel
			DWTextbox[] m_tgTextbox02 = new DWTextbox[m_equip_list.length];
			// 装备在身上的象征
			DWImageBox[] m_tgImageBox01 = new DWImageBox[m_equip_list.length];
			for (int j = 0; j < m_equip_list.length; j++) {
				m_tgLSItem01[j] = new DWListSubItem();
				m_tgLSItem01[j].setAutoWideHigh(false);
				m_tgLSItem01[j].setShowWideHighUn(m_tgListbox_QiangHua.getShowWidth(), 30);
				m_tgTextbox01[j] = new DWTextbox("<mark c=" + UIBag.getNameColor(m_equip_list[j].m_item.m_quality) + ">" + m_equip_list[j].m_item.m_name + "</mark>");
				m_tgTextbox01[j].setNearAnchor(m_tgLSItem01[j], 20, 20, 30, 0);
				m_tgTextbox02[j] = new DWTextbox("<mark c=FFBB11>"
						+ ((ItemEquipment) m_equip_list[j].m_item).getProductOrder(((ItemEquipment) m_equip_list[j].m_item).m_strengthenLevel) + "</mark>");
				m_tgTextbox02[j].setNearAnchor(m_tgTextbox01[j], 20, 20, 140, 0);
				// Cells with column type 1 get the m_Bitmap_ZB marker left of their name.
				if (1 == m_equip_list[j].m_column_type) {
					m_tgImageBox01[j] = new DWImageBox(m_Bitmap_ZB);
					m_tgImageBox01[j].setNearAnchor(m_tgTextbox01[j], 20, 20, -25, 0);
				}
				m_tgListbox_QiangHua.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// An item at its top level is shown with the top-level text and no
						// request. Any other item asks the server for next-level values and calls
						// PatternChange(0), so the current stats appear with a cost of 0 until
						// recvStrengthenNextLevelValues fills in the real cost and bonuses.
						int index = m_tgListbox_QiangHua.getTouchIndex();
						m_tgIndex02 = index;
						Cell cell = m_equip_list[m_tgIndex02];
						ItemEquipment equip = ((ItemEquipment) cell.m_item);
						m_qh_tgTextbox31[0].setText(null);
						m_qh_tgTextbox31[4].setText(null);
						if (equip.m_strengthenLevel >= equip.m_maxStrengthenLevel) {
							refreshListbox_QiangHua();
							m_tgTextbox18.setText("<mark c=" + UIBag.getNameColor(equip.m_quality) + ">" + equip.m_name + "</mark>");
							m_tgGrid03.setImage(m_tgBitmap11);
							m_tgGrid03.m_data = cell;
							m_tgTextbox_MAXLEVEL.setShow(true);
						} else {
							DWGameManager.getInstance().getSendMessage()
									.sendStrengthenNextLevelValues((byte) m_equip_list[m_tgIndex02].m_column_type, m_equip_list[m_tgIndex02].m_index);
							m_tgTextbox18.setText("<mark c=" + UIBag.getNameColor(equip.m_quality) + ">" + equip.m_name + "</mark>");
							PatternChange(0);
							m_tgGrid03.setImage(m_tgBitmap11);
							m_tgImageBox04.setShow(true);
							m_tgTextbox_MAXLEVEL.setShow(false);
							m_tgGrid03.m_data = cell;
						}
					}
				});
				m_tgLSItem01[j].addControls(m_tgTextbox01[j]);
				m_tgLSItem01[j].addControls(m_tgTextbox02[j]);
				m_tgLSItem01[j].addControls(m_tgImageBox01[j]);
				m_tgListbox_QiangHua.addSubItem(m_tgLSItem01[j]);
			}
		}
	}

	/**
	 * 添加镶嵌列表
	 */
	public void listbox_XiangQian() {
		// Clears its own list before adding rows, so callers may call it repeatedly.
		if (m_equip_list != null) {
			if (m_tgListbox_XiangQian != null) {
				m_tgListbox_XiangQian.removeAllSubItem();
			}

			for (int j = 0; j < m_equip_list.length; j++) {
				// 显示装备条栏的控件
				DWListSubItem[] m_tgLSItem01 = new DWListSubItem[m_equip_list.length];
				// 装备名字
				DWTextbox[] m_tgTextbox01 = new DWTextbox[m_equip_list.length];
				// 宝石精灵图片
				DWImageBox[][] m_tgImageBox01 = new DWImageBox[m_equip_list.length][4];
				// 装备在身上的象征
				DWImageBox[] m_tgImageBox02 = new DWImageBox[m_equip_list.length];
				if (m_equip_list[j] != null && m_equip_list[j] instanceof Cell) {
					Cell cell = m_equip_list[j];
					if (cell.m_item != null && cell.m_item instanceof ItemEquipment) {
						ItemEquipment equip = (ItemEquipment) cell.m_item;
						m_tgLSItem01[j] = new DWListSubItem();
						m_tgLSItem01[j].setAutoWideHigh(false);
						m_tgLSItem01[j].setShowWideHighUn(m_tgListbox_XiangQian.getShowWidth(), 30);
						m_tgTextbox01[j] = new DWTextbox("<mark c=" + UIBag.getNameColor(m_equip_list[j].m_item.m_quality) + ">" + m_equip_list[j].m_item.m_name + "</mark>");
						// 宝石的精灵
						for (int i = 0; i < equip.m_equipGemsSize; i++) {
							m_tgImageBox01[j][i] = new DWImageBox(equip.m_gemSamllIcon[i]);
						}
						// 装备在身上的象征
						if (1 == m_equip_list[j].m_column_type) {
							m_tgImageBox02[j] = new DWImageBox(m_Bitmap_ZB);
							m_tgImageBox02[j].setNearAnchor(m_tgTextbox01[j], 20, 20, -30, 0);
						}

						m_tgTextbox01[j].setNearAnchor(m_tgLSItem01[j], 20, 20, 30, 0);
						if (m_tgImageBox01[j][0] != null && m_tgImageBox01[j][1] != null && m_tgImageBox01[j][2] != null && m_tgImageBox01[j][3] != null) {
							m_tgImageBox01[j][0].setNearAnchor(m_tgTextbox01[j], 6, 6, 140, 0);
							m_tgImageBox01[j][1].setNearAnchor(m_tgImageBox01[j][0], 20, 20, 20, 0);
							m_tgImageBox01[j][2].setNearAnchor(m_tgImageBox01[j][1], 20, 20, 20, 0);
							m_tgImageBox01[j][3].setNearAnchor(m_tgImageBox01[j][2], 20, 20, 20, 0);
						}
					}
				}
				m_tgLSItem01[j].addControls(m_tgTextbox01[j]);
				for (int i = 0; i < 4; i++) {
					m_tgLSItem01[j].addControls(m_tgImageBox01[j][i]);
				}
				m_tgLSItem01[j].addControls(m_tgImageBox02[j]);
				m_tgListbox_XiangQian.addSubItem(m_tgLSItem01[j]);
			}
			m_tgListbox_XiangQian.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Clears the hole index so the refresh below does not run the frame loop on
					// any hole, then points the equipment grid at the clicked cell and redraws its
					// holes.
					m_lsIndex02 = -1;
					int index = m_tgListbox_XiangQian.getTouchIndex();

					m_tgIndex03 = index;
					m_tgTextbox19.setText("<mark c=" + UIBag.getNameColor(m_equip_list[m_tgIndex03].m_item.m_quality) + ">" + m_equip_list[m_tgIndex03].m_item.m_name
							+ "</mark>");
					m_tgGrid04.m_data = m_equip_list[m_tgIndex03];

					// 刷新孔列表
					refreshListbox_XiangQianBaoShi();

				}
			});
		}
	}

	/**
	 * 添加合成列表
	 */
	public void listbox_HeCheng() {
		// One row per gem stack with its name and stack count. Two stacks of the same gem give two
		// rows, while getGemNum sums both.
		if (m_gem_list != null) {
			DWListSubItem[] m_tgLSItem01 = new DWListSubItem[m_gem_list.length];
			// 灵石名字
			DWTextbox[] m_tgTextbox01 = new DWTextbox[m_gem_list.length];
			// 灵石数量
			DWTextbox[] m_tgTextbox02 = new DWTextbox[m_gem_list.length];
			for (int j = 0; j < m_gem_list.length; j++) {
				m_tgLSItem01[j] = new DWListSubItem();
				m_tgLSItem01[j].setAutoWideHigh(false);
				m_tgLSItem01[j].setShowWideHighUn(m_tgListbox_HeCheng.getShowWidth(), 30);
				m_tgTextbox01[j] = new DWTextbox("<mark c=" + UIBag.getNameColor(m_gem_list[j].m_item.m_quality) + ">" + m_gem_list[j].m_item.m_name + "</mark>");
				m_tgTextbox01[j].setNearAnchor(m_tgLSItem01[j], 20, 20, 0, 0);
				m_tgTextbox02[j] = new DWTextbox(m_gem_list[j].m_item.m_num + "");
				m_tgTextbox02[j].setNearAnchor(m_tgTextbox01[j], 20, 20, 200, 0);

				m_tgListbox_HeCheng.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						// Clears the previous combine selection first. The input grids are then
						// filled from the total count: three or more fills all three and hides the
						// buy button, 2 fills two and 1 fills one, each showing the buy button.
						// The result grid is always emptied.
						int index = m_tgListbox_HeCheng.getTouchIndex();
						m_tgIndex04 = index;
						ItemGem gem = (ItemGem) m_gem_list[m_tgIndex04].m_item;
						int num = getGemNum(gem.m_key);
						refreshListbox_HeCheng();

						m_tgButton08.setShow(false);
						m_tgButton08.setTouch(false);
						// Gem name, then a backquote, then the attribute name looked up by
						// m_attrindex and its bonus.
						m_tgTextbox20.setText("<mark c=" + UIBag.getNameColor(gem.m_quality) + ">" + gem.m_name + "</mark>`" + Attribute.ATTRIBUTE_NAME[gem.m_attrindex] + ": +"
								+ gem.m_attrvalue);
						if (num >= 3) {
							for (int i = 0; i < 3; i++) {
								m_tgGrid10[i].m_data = m_gem_list[m_tgIndex04].m_item;
								m_tgButton08.setShow(false);
								m_tgButton08.setTouch(false);
							}
						} else if (num == 2) {
							for (int i = 0; i < 2; i++) {
								m_tgGrid10[i].m_data = m_gem_list[m_tgIndex04].m_item;
								m_tgButton08.setShow(true);
								m_tgButton08.setTouch(true);
								m_tgButton08.addListener(new DWListener() {

									@Override
									public void OnDoubleClick() {
									}

									@Override
									public void OnClick() {
										DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 1, (byte) 0);
										DWControlsManager.getInstance().removeControl(m_tgFrame);
									}
								});
							}
						} else if (num == 1) {
							m_tgGrid10[0].m_data = m_gem_list[m_tgIndex04].m_item;
							m_tgButton08.setShow(true);
							m_tgButton08.setTouch(true);
							m_tgButton08.addListener(new DWListener() {

								@Override
								public void OnDoubleClick() {
								}

								@Override
								public void OnClick() {
									DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 1, (byte) 0);
									DWControlsManager.getInstance().removeControl(m_tgFrame);
								}
							});
						}
						m_tgGrid09.m_data = null;
					}
				});
				m_tgLSItem01[j].addControls(m_tgTextbox01[j]);
				m_tgLSItem01[j].addControls(m_tgTextbox02[j]);
				m_tgListbox_HeCheng.addSubItem(m_tgLSItem01[j]);
			}
		}
	}

	/**
	 * Returns the first row of a page's list only while the frame is in the control manager and
	 * that page is showing, otherwise null. The three methods below follow the same rule for pages
	 * 1 to 3.
	 */
	public DWListSubItem ronglian_open() {
		if (DWControlsManager.getInstance().contains(m_tgFrame) && m_tgTabControl01.getPageIndex() == 0) {
			return m_tgListbox_RongLianCao.getListSubItem(0);
		}
		return null;
	}

	public DWListSubItem qianghua_open() {
		if (DWControlsManager.getInstance().contains(m_tgFrame) && m_tgTabControl01.getPageIndex() == 1) {
			return m_tgListbox_QiangHua.getListSubItem(0);
		}
		return null;
	}

	public DWListSubItem xiangqian_open() {
		if (DWControlsManager.getInstance().contains(m_tgFrame) && m_tgTabControl01.getPageIndex() == 2) {
			return m_tgListbox_XiangQian.getListSubItem(0);
		}
		return null;
	}

	public DWListSubItem hecheng_open() {
		if (DWControlsManager.getInstance().contains(m_tgFrame) && m_tgTabControl01.getPageIndex() == 3) {
			return m_tgListbox_HeCheng.getListSubItem(0);
		}
		return null;
	}

	// 刷新所选装备的灵石孔
	private void refreshListbox_XiangQianBaoShi() {
		// Redraws the four holes for the item in m_tgGrid04 and does nothing when no equipment
		// cell is there.
		if (m_tgGrid05 != null) {
			if (m_tgGrid04.m_data != null && m_tgGrid04.m_data instanceof Cell) {
				Cell cell = (Cell) m_tgGrid04.m_data;
				if (cell.m_item != null && cell.m_item instanceof ItemEquipment) {
					ItemEquipment equip = (ItemEquipment) cell.m_item;
					// Items whose hole count is not 4 only have the hole grids emptied. The hole
					// texts keep whatever they last showed.
					if (equip.m_equipGemsSize != m_tgGrid05.length) {
						for (int i = 0; i < m_tgGrid05.length; i++) {
							m_tgGrid05[i].m_data = null;
						}
					} else {
						for (int i = 0; i < m_tgGrid05.length; i++) {
							// A bare ItemGem carrying only the hole's icon is put into the grid so
							// the grid has something to draw; it is not a real inventory item.
							if (equip.m_hasGem[i] == 1) {
								Item gem = new ItemGem();
								gem.m_icon = equip.m_gemIcon[i];
								// For the hole just acted on, the nested loops cycle the frame
								// box. Only the final pass (j == 4, k == 999999) hides it, fills
								// the hole grid and text as the else branch does, and resets
								// m_lsIndex02 to -1.
								if (i == m_lsIndex02) {
									for (int j = 0; j < 5; j++) {
										for (int k = 0; k < 1000000; k++) {
											m_tgImageBox_DH_XQ[i].setImage(m_tgBitmap_DH[j]);
											m_tgImageBox_DH_XQ[i].setShow(true);
											if (k == 999999 && j == 4) {
												m_tgImageBox_DH_XQ[i].setShow(false);
												m_tgGrid05[i].m_data = gem;
												m_tgTextbox_BSMS[i].setText(equip.m_nameGem[i] + "`" + equip.getGemDatas(i));
												m_lsIndex02 = -1;
											}
										}
									}

								} else {
									m_tgGrid05[i].m_data = gem;
									m_tgTextbox_BSMS[i].setText(equip.m_nameGem[i] + "`" + equip.getGemDatas(i));
								}
							} else {
								m_tgGrid05[i].m_data = null;
								m_tgTextbox_BSMS[i].setText("<mark c=ABABAB>尚未镶嵌</mark>");
							}
						}
					}
				}
			}
		}
	}

	// 装备熔炼列表刷新
	private void refreshListbox_RongLian() {
		// The check on slot 0 lets this run safely before tiangong has created the grids.
		if (m_tgGrid_RL01[0] != null) {
			for (int i = 0; i < m_tgGrid_RL01.length; i++) {
				m_tgGrid_RL01[i].m_data = null;
				m_tgGrid_RL01[i].setImage(null);
			}
		}
	}

	// 装备强化列表刷新
	private void refreshListbox_QiangHua() {
		// Empties the strengthen panel: grid, arrow, top-level text, item name, level headers,
		// cost and both attribute lines.
		if (m_tgGrid03 != null) {
			m_tgGrid03.m_data = null;
			m_tgGrid03.setImage(null);
			m_tgImageBox04.setShow(false);
			m_tgTextbox_MAXLEVEL.setShow(false);
			m_tgTextbox18.setText(null);
			m_tgTextbox09.setText(null);
			m_tgTextbox10.setText(null);
			m_tgTextbox_maxLevel.setText(null);
			m_tgTextbox15.setText(null);
			m_qh_tgTextbox31[0].setText(null);
			m_qh_tgTextbox31[4].setText(null);
		}
	}

	// 装备镶嵌列表刷新
	private void refreshListbox_XiangQian() {
		// Clears the chosen equipment, the four hole grids and their texts, and the name label.
		if (m_tgGrid04 != null) {
			m_tgGrid04.m_data = null;
			for (int i = 0; i < 4; i++) {
				m_tgGrid05[i].m_data = null;
				m_tgTextbox_BSMS[i].setText(null);
			}
			m_tgTextbox19.setText(null);
		}
	}

	// 灵石合成列表刷新
	private void refreshListbox_HeCheng() {
		// Clears the result and input grids and the gem text, and hides the buy button.
		if (m_tgGrid10 != null) {
			m_tgGrid09.m_data = null;
			for (int i = 0; i < 3; i++) {
				m_tgGrid10[i].m_data = null;
			}
			m_tgTextbox20.setText(null);
			m_tgButton08.setShow(false);
			m_tgButton08.setTouch(false);
		}
	}

	/**
	 * 精魂刷新
	 */
	public void refreshText() {
		// Needs the text boxes of pages 0 and 1, so it must not run before tiangong.
		m_tgTextbox04.setText("当前精魂:<mark c=FF0000>" + DWGameManager.getInstance().m_role.m_jinghun + "</mark>");
		m_tgTextbox07.setText("当前精魂:<mark c=FF0000>" + DWGameManager.getInstance().m_role.m_jinghun + "</mark>");
	}

	/**
	 * The pattern also matches an empty string, so callers check the length first. For example,
	 * "12" returns true, while "12a" posts the prompt and returns false.
	 */
	public static boolean isNumber(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		if (!pattern.matcher(str).matches()) {
			DWGameManager.getInstance().addSystemInfo(1, "请输入数字");
		}
		return pattern.matcher(str).matches();
	}

	/**
	 * 获取灵石总数
	 * 
	 * @param key
	 * @return
	 */
	public int getGemNum(String key) {
		// Sums m_num over every stack whose key matches. For example, stacks of 2 and 5 with the
		// same key give 7, and a null or empty m_gem_list gives 0.
		int num = 0;
		if (m_gem_list != null && m_gem_list.length > 0) {
			for (Cell cell : m_gem_list) {
				if (cell.m_item instanceof ItemGem) {
					ItemGem gem = (ItemGem) cell.m_item;
					if (gem.m_key.equals(key)) {
						num += gem.m_num;
					}
				}
			}
			return num;
		}
		return num;
	}

	/**
	 * 合成灵石的弹出框
	 */
	public void hecheng_QueRen() {
		// Requires m_tgQRGtid01 and m_tgQRTextbox04, which recvSeeNextLevelGem creates just before
		// calling this. The count starts at the maximum totals / 3: for example, 10 gems give 3
		// combines, and the text shows ×9.
		if (m_gem_list != null) {

			final ItemGem gem = (ItemGem) m_gem_list[m_tgIndex04].m_item;
			final int totals = getGemNum(gem.m_key);
			hecheng_num = totals / 3;
			m_tgQRFrame01 = new DWFrame(400, 300);
			m_tgQRTitle01 = new DWTitle("提示", m_tgQRFrame01);
			m_tgQRButton01 = new DWButton("确定", m_tgBitmap04);
			m_tgQRButton02 = new DWButton("取消", m_tgBitmap04);
			m_tgQRButton01.setDownImage(m_tgBitmap04_ax);
			m_tgQRButton02.setDownImage(m_tgBitmap04_ax);
			m_tgQRTextbox01 = new DWTextbox("合成数量：");
			m_tgQRTextbox02 = new DWTextbox("消耗灵石：<mark c=" + UIBag.getNameColor(m_gem_list[m_tgIndex04].m_item.m_quality) + ">" + m_gem_list[m_tgIndex04].m_item.m_name
					+ "</mark>×" + hecheng_num * 3);
			m_tgQRTextbox03 = new DWTextbox(hecheng_num + "");
			m_tgQRImageBox01 = new DWImageBox(m_tgBitmap01);
			m_tgQRImageBox03 = new DWImageBox(m_fy_left);
			m_tgQRImageBox04 = new DWImageBox(m_fy_right);
			m_tgQRInputBox01 = new DWInputBox(60, m_tgQRImageBox03.getShowHeight(), m_tgQRFrame01);

			m_tgQRImageBox03.setNearAnchor(m_tgQRFrame01, 20, 20, 160, 135);
			m_tgQRImageBox04.setNearAnchor(m_tgQRImageBox03, 20, 20, 120, 0);
			m_tgQRInputBox01.setNearAnchor(m_tgQRImageBox03, 24, 24, 75, 0);
			m_tgQRTextbox03.setNearAnchor(m_tgQRImageBox03, 20, 20, 50, 0);
			m_tgQRTextbox04.setNearAnchor(m_tgQRFrame01, 20, 20, 130, 60);

			m_tgQRImageBox01.setNearAnchor(m_tgQRTitle01, 10, 10);
			m_tgQRImageBox01.setTouchZoomIn(20, 20);// 扩大点击范围
			m_tgQRButton01.setNearAnchor(m_tgQRFrame01, 36, 36, 20, -20);
			m_tgQRButton02.setNearAnchor(m_tgQRFrame01, 40, 40, -20, -20);
			m_tgQRGtid01.setNearAnchor(m_tgQRFrame01, 20, 20, 50, 50);
			m_tgQRTextbox01.setNearAnchor(m_tgQRGtid01, 20, 20, 0, 90);
			m_tgQRTextbox02.setNearAnchor(m_tgQRFrame01, 3, 3, -20, 50);

			m_tgQRInputBox01.setText(hecheng_num + "");
			m_tgQRInputBox01.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					String text = m_tgQRInputBox01.getText().toString();
					// Parses the typed count and caps it at totals / 3. For example, "99" with 10
					// gems becomes 3. A value too large for an int throws NumberFormatException
					// and also falls back to the maximum.
					if (text.length() > 0 && isNumber(text)) {
						int Number = totals / 3;
						try {
							hecheng_num = Integer.parseInt(m_tgQRInputBox01.getText().toString());
						} catch (NumberFormatException e) {
							hecheng_num = Number;
						}
						if (hecheng_num > Number) {
							hecheng_num = Number;
						}
						m_tgQRInputBox01.setText(hecheng_num + "");
						if (hecheng_num > Number) {
							m_tgQRTextbox02.setText("消耗灵石：<mark c=" + UIBag.getNameColor(m_gem_list[m_tgIndex04].m_item.m_quality) + ">" + m_gem_list[m_tgIndex04].m_item.m_name
									+ "</mark>×" + Number * 3);
						} else {
							m_tgQRTextbox02.setText("消耗灵石：<mark c=" + UIBag.getNameColor(m_gem_list[m_tgIndex04].m_item.m_quality) + ">" + m_gem_list[m_tgIndex04].m_item.m_name
									+ "</mark>×" + hecheng_num * 3);
						}
					}
				}
			});
			m_tgQRImageBox03.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Counts down and wraps from 1 to the maximum. For example, with 7 gems the
					// maximum is 2, so 1 becomes 2.
					if (hecheng_num > 1) {
						hecheng_num -= 1;
					} else {
						hecheng_num = totals / 3;
					}
					m_tgQRInputBox01.setText(hecheng_num + "");
					m_tgQRTextbox02.setText("消耗灵石：<mark c=" + UIBag.getNameColor(m_gem_list[m_tgIndex04].m_item.m_quality) + ">" + m_gem_list[m_tgIndex04].m_item.m_name
							+ "</mark>×" + hecheng_num * 3);
				}
			});
			m_tgQRImageBox04.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// Counts up and wraps from the maximum to 1. For example, with 7 gems, 2
					// becomes 1.
					if (hecheng_num < (totals / 3)) {
						hecheng_num += 1;
					} else {
						hecheng_num = 1;
					}
					m_tgQRInputBox01.setText(hecheng_num + "");
					m_tgQRTextbox02.setText("消耗灵石：<mark c=" + UIBag.getNameColor(m_gem_list[m_tgIndex04].m_item.m_quality) + ">" + m_gem_list[m_tgIndex04].m_item.m_name
							+ "</mark>×" + hecheng_num * 3);
				}
			});
			m_tgQRImageBox01.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					DWControlsManager.getInstance().removeControl(m_tgQRFrame01);
				}
			});
			m_tgQRButton01.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					// With fewer than three gems the starting count is 0 (for example, 2 / 3 = 0),
					// which posts a message instead of sending. Otherwise the gem key and the
					// count, cast to short, are sent, and the reply arrives in recvSynthesisGem.
					if (hecheng_num < 1) {
						DWGameManager.getInstance().addSystemInfo(1, "宝石数量不足");
					} else {
						DWGameManager.getInstance().getSendMessage()
								.sendSynthesisGemCommand(m_gem_list[m_tgIndex04].m_item.m_key, (short) hecheng_num);// 合成灵石
					}
					DWControlsManager.getInstance().removeControl(m_tgQRFrame01);
				}
			});
			m_tgQRButton02.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					DWControlsManager.getInstance().removeControl(m_tgQRFrame01);
				}
			});
			m_tgQRFrame01.addControl(m_tgQRTitle01);
			m_tgQRFrame01.addControl(m_tgQRImageBox01);
			m_tgQRFrame01.addControl(m_tgQRButton01);
			m_tgQRFrame01.addControl(m_tgQRButton02);
			m_tgQRFrame01.addControl(m_tgQRGtid01);
			m_tgQRFrame01.addControl(m_tgQRTextbox01);
			m_tgQRFrame01.addControl(m_tgQRTextbox02);
			m_tgQRFrame01.addControl(m_tgQRTextbox04);
			m_tgQRFrame01.addControl(m_tgQRImageBox03);
			m_tgQRFrame01.addControl(m_tgQRImageBox04);
			m_tgQRFrame01.addControl(m_tgQRInputBox01);
			DWControlsManager.getInstance().addControl(m_tgQRFrame01);
		}
	}

	/**
	 * 镶嵌 弹出菜单
	 */
	public void popmenu_XiangQian() {
		// Requires an equipment Cell in m_tgGrid04 and m_lsIndex02 between 0 and 3, both set by
		// the inlay clicks before this is called.
		Cell cell = (Cell) m_tgGrid04.m_data;
		ItemEquipment equip = (ItemEquipment) cell.m_item;
		// A filled hole offers only removal. Confirming sends the item guid and the hole index,
		// and the reply arrives in recvDownGem.
		if (equip.m_hasGem[m_lsIndex02] == 1) {
			String[] m_popmenu_name = new String[] { "取下灵石" };
			m_tgPopMenu01 = new DWPopMenu(m_popmenu_name, m_tgBitmap02);
			m_tgPopMenu01.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					int m_index = m_tgPopMenu01.getIndex();
					switch (m_index) {
					case 0:// 取下灵石
						if (m_equip_list != null) {
							final DWMessageBox mb = new DWMessageBox("取下灵石", "确定取下灵石？");
							mb.addListener(new DWListener() {

								@Override
								public void OnDoubleClick() {
								}

								@Override
								public void OnClick() {
									if (mb.getResult() == 1) {
										Tools.debugPrintln("取下灵石");
										Cell cell = (Cell) m_tgGrid04.m_data;
										DWGameManager.getInstance().getSendMessage()
												.sendDownGem(cell.m_item.m_guid, (byte) m_lsIndex02);
										DWControlsManager.getInstance().removeControl(mb);
									} else if (mb.getResult() == 2) {
										Tools.debugPrintln("返回");
										DWControlsManager.getInstance().removeControl(mb);
									}
								}
							});
							DWControlsManager.getInstance().addControl(mb);
						}
						break;
					default:
						break;
					}
					// The menu is taken off the frame after any choice, so the next hole click
					// builds a fresh one.
					m_tgFrame.removeControl(m_tgPopMenu01);
				}
			});
			m_tgFrame.addControl(m_tgPopMenu01);
		} else {
			String[] m_popmenu_name = new String[] { "镶嵌灵石" };
			m_tgPopMenu01 = new DWPopMenu(m_popmenu_name, m_tgBitmap02);
			m_tgPopMenu01.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					int m_index = m_tgPopMenu01.getIndex();
					switch (m_index) {
					case 0:
						// 镶嵌灵石
						Cell[] cells = getGemList(m_lsIndex02 + 2);
						if (cells != null) {
							lingshiList_Frame();
							listbox_LingShiList();
						} else {
							DWGameManager.getInstance().addSystemInfo(1, "灵石不足，商城中可以购买灵石");
						}

						break;
					default:
						break;
					}
					m_tgFrame.removeControl(m_tgPopMenu01);
				}
			});
			m_tgFrame.addControl(m_tgPopMenu01);
		}
	}

	/**
	 * 灵石列表窗口
	 */
	public void lingshiList_Frame() {
		// Creates a new picker frame on every call. listbox_LingShiList then fills its list for
		// the current hole.
		m_lsFrame = new DWFrame(300, 300);
		m_listbox_LingShiList = new DWListbox(260, 250);
		m_listbox_LingShiList.setNearAnchor(m_lsFrame, 20, 20, 10, 30);
		m_listbox_LingShiList.setLineSpacing(10);
		m_listbox_LingShiList.setTouchIndex(0);
		m_lsFrame.addControl(m_listbox_LingShiList);
		DWControlsManager.getInstance().addControl(m_lsFrame);
	}

	/**
	 * 灵石列表
	 */
	public void listbox_LingShiList() {
		// Lists the gems that fit hole m_lsIndex02. With m_lsIndex02 at -1 the lookup index is 1,
		// outside 2 to 5, so getGemList returns null and nothing is added.
		final Cell[] cells = getGemList(m_lsIndex02 + 2);
		if (cells != null) {
			DWListSubItem[] m_tgLSItem01 = new DWListSubItem[cells.length];
			// 灵石名字
			DWTextbox[] m_tgTextbox01 = new DWTextbox[cells.length];
			// 灵石数量
			DWTextbox[] m_tgTextbox02 = new DWTextbox[cells.length];
			for (int j = 0; j < cells.length; j++) {
				m_tgLSItem01[j] = new DWListSubItem();
				m_tgLSItem01[j].setAutoWideHigh(false);
				m_tgLSItem01[j].setShowWideHighUn(m_listbox_LingShiList.getShowWidth(), 30);
				m_tgTextbox01[j] = new DWTextbox("<mark c=" + UIBag.getNameColor(cells[j].m_item.m_quality) + ">" + cells[j].m_item.m_name + "</mark>");
				m_tgTextbox01[j].setNearAnchor(m_tgLSItem01[j], 20, 20, 20, 0);
				m_tgTextbox02[j] = new DWTextbox(cells[j].m_item.m_num + "");
				m_tgTextbox02[j].setNearAnchor(m_tgTextbox01[j], 20, 20, 170, 0);

				if (m_listbox_LingShiList != null) {
					m_listbox_LingShiList.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							int index = m_listbox_LingShiList.getTouchIndex();
							m_lsIndex01 = index;
							if (cells[m_lsIndex01].m_item != null && cells[m_lsIndex01].m_item instanceof ItemGem) {
								final ItemGem gem = (ItemGem) cells[m_lsIndex01].m_item;
								// The fit is checked again on the chosen gem, and a hole that
								// already holds a gem is refused with a message.
								if (gem.m_attrindex - 2 == m_lsIndex02) {
									if (m_tgGrid04.m_data != null && m_tgGrid04.m_data instanceof Cell) {
										final Cell cell = (Cell) m_tgGrid04.m_data;
										if (cell.m_item != null && cell.m_item instanceof ItemEquipment) {
											final ItemEquipment equip = (ItemEquipment) cell.m_item;
											StringBuilder buff = new StringBuilder();
											if (equip.m_hasGem[m_lsIndex02] != 1) {
												buff.append("是否镶嵌“");
												buff.append("<mark c=");
												buff.append(UIBag.getNameColor(gem.m_quality));
												buff.append(">");
												buff.append(gem.m_name + "</mark>");
												buff.append("”？");
												String infoString = buff.toString();
												final DWMessageBox mb = new DWMessageBox("镶嵌提示", infoString);
												mb.addListener(new DWListener() {

													@Override
													public void OnDoubleClick() {
													}

													@Override
													public void OnClick() {
														if (mb.getResult() == 1) {
															Tools.debugPrintln("镶嵌灵石");
															// The picker is closed before the request goes out.
															// The reply arrives in recvSetGem.
															DWControlsManager.getInstance().removeControl(m_lsFrame);
															DWGameManager.getInstance().getSendMessage().sendSetGemCommand(gem.m_guid, equip.m_guid);
															DWControlsManager.getInstance().removeControl(mb);
														} else if (mb.getResult() == 2) {
															Tools.debugPrintln("返回");
															DWControlsManager.getInstance().removeControl(mb);
														}
													}
												});
												DWControlsManager.getInstance().addControl(mb);
											} else {
												DWGameManager.getInstance().addSystemInfo(1, "请先取下宝石");
											}
										}
									}
								} else {
									DWGameManager.getInstance().addSystemInfo(1, "当前宝石槽和操作宝石类型不对应");
								}
							}
						}
					});
				}

				m_tgLSItem01[j].addControls(m_tgTextbox01[j]);
				m_tgLSItem01[j].addControls(m_tgTextbox02[j]);
				if (m_listbox_LingShiList != null) {
					m_listbox_LingShiList.addSubItem(m_tgLSItem01[j]);
				}
			}
		}
	}

	/**
	 * 强化 相关变化 数值
	 * 
	 * @param jinghun
	 *            消耗精魂
	 */
	public void PatternChange(int jinghun) {
		// Returns quietly when there is no list or the selected row has no item.
		if (m_equip_list == null || m_equip_list[m_tgIndex02] == null || m_equip_list[m_tgIndex02].m_item == null) {
			return;
		}
		StringBuilder buff = new StringBuilder();
		ItemEquipment equip = (ItemEquipment) m_equip_list[m_tgIndex02].m_item;
		int[] attrValue = equip.m_attrValue;
		int[] attrAddValue = equip.m_attrAddValue;
		buff.append(equip.m_product_order);
		String temp = buff.toString();
		// 当前强化
		m_tgTextbox09.setText(equip.getProductOrder(equip.m_strengthenLevel) + "");
		buff.delete(0, temp.length());
		// Each of attributes 7 to 10 with a base above 0 gets a line of the form base + bonus. For
		// example, base 100 and bonus 20 give 物攻100 + 20, with the bonus coloured. The first three
		// lines end with a backquote separator.
		if (attrValue[7] > 0) {
			buff.append("物攻");
			buff.append(attrValue[7]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(attrAddValue[7]);
			buff.append("</mark>");
			buff.append('`');
		}
		if (attrValue[8] > 0) {
			buff.append("魔攻");
			buff.append(attrValue[8]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(attrAddValue[8]);
			buff.append("</mark>");
			buff.append('`');
		}
		if (attrValue[9] > 0) {
			buff.append("物防");
			buff.append(attrValue[9]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(attrAddValue[9]);
			buff.append("</mark>");
			buff.append('`');
		}
		if (attrValue[10] > 0) {
			buff.append("法防");
			buff.append(attrValue[10]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(attrAddValue[10]);
			buff.append("</mark>");
		}
		temp = buff.toString();
		m_qh_tgTextbox31[0].setText(temp);
		buff.delete(0, temp.length());
		// 下级强化
		buff.append(equip.getProductOrder((short) (equip.m_strengthenLevel + 1)));
		temp = buff.toString();
		// The next-level header is cleared here, and recvStrengthenNextLevelValues sets it after
		// this call returns.
		m_tgTextbox10.setText(null);
		buff.delete(0, temp.length());
		if (attrValue[7] > 0) {
			buff.append("物攻");
			buff.append(attrValue[7]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(m_nextStrengthenAttrAddValue[7]);
			buff.append("</mark>");
			buff.append('`');
		}
		if (attrValue[8] > 0) {
			buff.append("魔攻");
			buff.append(attrValue[8]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(m_nextStrengthenAttrAddValue[8]);
			buff.append("</mark>");
			buff.append('`');
		}
		if (attrValue[9] > 0) {
			buff.append("物防");
			buff.append(attrValue[9]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(m_nextStrengthenAttrAddValue[9]);
			buff.append("</mark>");
			buff.append('`');
		}
		if (attrValue[10] > 0) {
			buff.append("法防");
			buff.append(attrValue[10]);
			buff.append(" + ");
			buff.append("<mark c=00ffff>");
			buff.append(m_nextStrengthenAttrAddValue[10]);
			buff.append("</mark>");
		}
		temp = buff.toString();
		m_qh_tgTextbox31[4].setText(temp);
		buff.delete(0, temp.length());
		// Cost line built from the argument. The list click passes 0, and the server reply passes
		// the real cost.
		buff.append("消耗精魂：");
		buff.append(jinghun);
		buff.append("点");
		temp = buff.toString();
		m_tgTextbox15.setText(temp);
		buff.delete(0, temp.length());

	}

	/**
	 * Opens a separate 300 by 300 frame holding an empty list box.
	 */
	public void baoshi() {
		m_bsFrame = new DWFrame(300, 300);
		m_bsListbox01 = new DWListbox(0, 0);
		m_bsFrame.addControl(m_bsListbox01);
		DWControlsManager.getInstance().addControl(m_bsFrame);
	}

	/**
	 * Order matters: data first, then controls, then lists built from that data, then texts that
	 * need the controls. The initial lists all come from the page-0 equipment snapshot.
	 */
	public void open(byte param) {
		tiangong_open_state = 0;
		updata();
		tiangong();
		listbox_RongLian();
		listbox_QiangHua();
		listbox_XiangQian();
		listbox_HeCheng();
		refreshText();
		listbox_LingShiList();

	}

	/**
	 * delCacheList runs while the cache still exists, so cached cells get m_selected reset before
	 * the arrays are dropped. After this, anything that reads m_equip_cache_list, such as
	 * getCacheListIndex, needs updata to run first.
	 */
	public void close(byte param) {
		delCacheList();
		repairGemList();
		refreshListbox_RongLian();
		refreshListbox_QiangHua();
		refreshListbox_XiangQian();
		refreshListbox_HeCheng();
		m_equip_cache_list = null;
		m_equip_list = null;
		m_gem_list = null;
		m_gem_num = null;
		DWControlsManager.getInstance().removeControl(m_tgFrame);
	}

	public void dispose() {
	}

	public void logic() {
	}

	/**
	 * 将灵石放入到格子里
	 * 
	 * @param selectIndex
	 *            格子的内部下标Cell.m_index
	 * @param cell
	 */
	public void putGemInCell(int selectIndex, Cell cell) {
		// Takes one gem from the per-stack counter. When the count reaches 0 the cell is marked
		// selected. For example, a count of 1 becomes 0 and the cell is marked.
		if (cell != null && cell.m_item != null) {
			if (m_gem_num != null) {
				if (m_gem_num[selectIndex] > 0) {
					m_gem_num[selectIndex]--;
					if (m_gem_num[selectIndex] < 1) {
						cell.m_selected = true;
					}
				}
			}
		}
	}

	/**
	 * 将灵石取回到格子
	 * 
	 * @param index
	 *            代表是该窗口的下标，而非格子的内部下标
	 * @param cell
	 *            返回的格子
	 */
	public void outGemToCell(int index, Cell cell) {
		// Returns one gem to the counter at the window index and clears the cell's selected flag.
		// An index of -1 is ignored.
		if (cell != null && cell.m_item != null) {
			if (m_gem_num != null && index != -1) {
				m_gem_num[index]++;
				cell.m_selected = false;
			}
		}
	}

	/**
	 * 添加到底部格子列表
	 * 
	 * @param cell
	 */
	private void addCache(Cell cell) {
		// Only items with m_type 1 are cached. A selected cell is appended once, so a second check
		// does not duplicate it.
		if (cell != null && cell.m_item != null && cell.m_item.m_type == 1) {
			Vector<Cell> object = m_equip_cache_list;
			Tools.debugPrintln("cell.m_item.m_name" + cell.m_item.m_name + ";cell.m_selected=" + cell.m_selected);
			if (cell.m_selected) {
				if (!object.contains(cell)) {
					object.add(cell);
				}
			} else {
				if (object.contains(cell)) {
					object.remove(cell);
					// On removal, all grids are cleared and then refilled from the remaining cache
					// in order, so later items shift left. For example, removing B from [A, B, C]
					// leaves grid 0 with A and grid 1 with C.
					for (int i = 0; i < m_tgGrid_RL01.length; i++) {
						m_tgGrid_RL01[i].m_data = null;
						m_tgGrid_RL01[i].setImage(null);
					}
					for (int i = 0; i < object.size() && i < m_tgGrid_RL01.length; i++) {
						if (m_tgGrid_RL01[i] != null) {
							m_tgGrid_RL01[i].setImage(m_tgBitmap11);
							m_tgGrid_RL01[i].m_data = object.elementAt(i).m_item;
						}
					}
				}
			}
			int size = object.size();
			Tools.debugPrintln("addCache size=" + size);
			for (Cell c : object) {
				Tools.debugPrintln("addCache c name=" + c.m_item.m_name);
			}
			if (m_tgListbox_HuanCunCao != null) {
				m_tgListbox_HuanCunCao.removeAllSubItem();
				if (object != null) {
					DWListSubItem[] m_tgLSItem01 = new DWListSubItem[size];
					// 装备名字
					DWTextbox[] m_tgTextbox01 = new DWTextbox[size];
					for (int j = 0; j < size; j++) {
						m_tgLSItem01[j] = new DWListSubItem();
						m_tgLSItem01[j].setAutoWideHigh(false);
						m_tgLSItem01[j].setShowWideHighUn(m_tgListbox_HuanCunCao.getShowWidth(), 30);
						m_tgTextbox01[j] = new DWTextbox(object.elementAt(j).m_item.m_name);
						m_tgTextbox01[j].setNearAnchor(m_tgLSItem01[j], 20, 20, 10, 0);
						m_tgLSItem01[j].addControls(m_tgTextbox01[j]);
						m_tgListbox_HuanCunCao.addSubItem(m_tgLSItem01[j]);
					}

					// After an addition, the grid at position size - 1 receives the newest entry.
					// For example, a third item goes to grid 2. From the sixth item on, no grid is
					// filled, but the name list still shows every entry.
					if (size == 1) {
						if (m_tgGrid_RL01[0] != null) {
							m_tgGrid_RL01[0].setImage(m_tgBitmap11);
							m_tgGrid_RL01[0].m_data = object.elementAt(0).m_item;
						}
					}
					if (size == 2) {
						if (m_tgGrid_RL01[1] != null) {
							m_tgGrid_RL01[1].setImage(m_tgBitmap11);
							m_tgGrid_RL01[1].m_data = object.elementAt(1).m_item;
						}
					}
					if (size == 3) {
						if (m_tgGrid_RL01[2] != null) {
							m_tgGrid_RL01[2].setImage(m_tgBitmap11);
							m_tgGrid_RL01[2].m_data = object.elementAt(2).m_item;
						}
					}
					if (size == 4) {
						if (m_tgGrid_RL01[3] != null) {
							m_tgGrid_RL01[3].setImage(m_tgBitmap11);
							m_tgGrid_RL01[3].m_data = object.elementAt(3).m_item;
						}
					}
					if (size == 5) {
						if (m_tgGrid_RL01[4] != null) {
							m_tgGrid_RL01[4].setImage(m_tgBitmap11);
							m_tgGrid_RL01[4].m_data = object.elementAt(4).m_item;
						}
					}

					m_tgLSItem01 = null;
				}
			}
		}
	}

	/**
	 * 根据guid，判断是否在缓存中，
	 * 
	 * @param guid
	 * @return
	 */
	public int getCacheListIndex(long guid) {
		// Linear search by item guid. It returns -1 when the guid is 0 or less, the cache is empty
		// or nothing matches. It requires m_equip_cache_list to be non-null.
		int index = -1;
		Vector<Cell> vc = m_equip_cache_list;
		int size = vc.size();
		if (guid > 0 && size > 0) {
			for (int i = 0; i < size; i++) {
				Cell cell = vc.elementAt(i);
				if (cell != null && cell.m_item != null && cell.m_item.m_guid == guid) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * 清空缓存列表
	 */
	private void delCacheList() {
		// Unmarks every cached cell before clearing, so rebuilt smelting rows start unchecked. It
		// needs the cache name list whenever the cache exists.
		Tools.debugPrintln("delCacheList");
		Vector<Cell> object = m_equip_cache_list;
		if (object != null) {
			for (Cell cell : object) {
				cell.m_selected = false;
			}
			object.clear();
			m_tgListbox_HuanCunCao.removeAllSubItem();
		}
	}

	/**
	 * 整理灵石列表
	 * 
	 */
	private void repairGemList() {
		// Resets the selected flag of every gem cell that putGemInCell may have set.
		if (m_gem_list != null) {
			for (Cell c : m_gem_list) {
				c.m_selected = false;
			}
		}
	}

	/**
	 * Finds the first gem cell with the given column type and index and returns its clone with the
	 * item count set to num. It returns null when nothing matches or no gems are loaded.
	 */
	public Cell getNewItemGem(byte type, int index, int num) {
		Cell c = null;
		if (m_gem_list != null) {
			for (Cell cell : m_gem_list) {
				if (cell.m_column_type == type && cell.m_index == index) {
					c = cell.Clone();
					c.m_item.m_num = num;
					return c;
				}
			}
		}
		return c;
	}

	/**
	 * 刷新灵石列表
	 * 
	 */
	public void refreshGemList() {
		// Collects the ItemGem cells from getCells(0) in order, with m_gem_num holding each
		// stack's count. No gems leaves m_gem_list null.
		CopyOnWriteArrayList<Cell> gems = new CopyOnWriteArrayList<Cell>();
		Cell cell[] = DWGameManager.getInstance().m_role.getCells(0);
		if (cell != null) {
			for (Cell c : cell) {
				if (c != null && c.m_item != null) {
					if (c.m_item instanceof ItemGem) {
						gems.add(c);
					}
				}
			}
		}
		m_gem_list = null;
		int size = gems.size();
		if (size > 0) {
			m_gem_list = new Cell[size];
			m_gem_num = new int[size];
			for (int i = 0; i < size; i++) {
				Cell c = gems.get(i);
				m_gem_list[i] = c;
				m_gem_num[i] = c.m_item.m_num;
			}
		}
	}

	/**
	 * 根据index获取该类型的灵石 @return
	 */
	public Cell[] getGemList(int index) {
		// Only indexes 2 to 5 are accepted, which are the hole numbers plus 2. It returns the gems
		// with that m_attrindex, or null when there are none or the index is outside that range.
		Cell[] gems = null;
		if (m_gem_list != null && index >= 2 && index <= 5) {
			CopyOnWriteArrayList<Cell> array = new CopyOnWriteArrayList<Cell>();
			for (Cell cell : m_gem_list) {
				ItemGem gem = (ItemGem) cell.m_item;
				if (gem != null && gem.m_attrindex == index) {
					array.add(cell);
				}
			}
			gems = null;
			int size = array.size();
			if (size > 0) {
				gems = new Cell[size];
				for (int i = 0; i < size; i++) {
					gems[i] = array.get(i);
				}
			}
		}
		return gems;
	}

	/**
	 * 根据页面选项卡，来刷新装备列表
	 * 
	 * @param TabIndex
	 *            选项卡
	 */
	public void refreshEquipList(int TabIndex) {
		// Page 0 keeps equipment from getCells(0) passing isOperate(16). Page 1 keeps equipment
		// passing isOperate(8), taking getCells(1) before getCells(0). Page 2 keeps equipment with
		// at least one gem hole, in the same order. Any other page leaves m_equip_list null.
		CopyOnWriteArrayList<Cell> array = new CopyOnWriteArrayList<Cell>();
		Cell[] cell;
		switch (TabIndex) {
		case 0:
			cell = DWGameManager.getInstance().m_role.getCells(0);
			if (cell != null) {
				for (Cell c : cell) {
					if (c != null && c.m_item != null) {
						Tools.debugPrintln("c.m_item.isOperate(ItemConstants.可分解)=" + c.m_item.isOperate((byte) 16) + ";name=" + c.m_item.m_name);
						if (c.m_item instanceof ItemEquipment) {
							if (c.m_item.isOperate((byte) 16)) {
								array.add(c);
							}
						}
					}
				}
			}
			break;
		case 1:
			cell = DWGameManager.getInstance().m_role.getCells(1);
			if (cell != null) {
				for (Cell c : cell) {
					if (c != null && c.m_item != null && c.m_item instanceof ItemEquipment) {
						if (c.m_item.isOperate((byte) 8)) {
							array.add(c);
						}
					}
				}
			}
			cell = DWGameManager.getInstance().m_role.getCells(0);
			if (cell != null) {
				for (Cell c : cell) {
					if (c != null && c.m_item != null && c.m_item instanceof ItemEquipment) {
						if (c.m_item.isOperate((byte) 8)) {
							array.add(c);
						}
					}
				}
			}
			break;
		case 2:
			cell = DWGameManager.getInstance().m_role.getCells(1);
			if (cell != null) {
				for (Cell c : cell) {
					if (c != null && c.m_item != null && c.m_item instanceof ItemEquipment) {
						ItemEquipment equip = (ItemEquipment) c.m_item;
						if (equip.m_equipGemsSize > 0) {
							array.add(c);
						}
					}
				}
			}
			cell = DWGameManager.getInstance().m_role.getCells(0);
			if (cell != null) {
				for (Cell c : cell) {
					if (c != null && c.m_item != null && c.m_item instanceof ItemEquipment) {
						ItemEquipment equip = (ItemEquipment) c.m_item;
						if (equip.m_equipGemsSize > 0) {
							array.add(c);
						}
					}
				}
			}
			break;
		default:
			break;
		}
		m_equip_list = null;
		int size = array.size();
		if (size > 0) {
			m_equip_list = new Cell[size];
			for (int i = 0; i < size; i++) {
				m_equip_list[i] = array.get(i);
				Tools.debugPrintln("m_equip_list[i] name=" + m_equip_list[i].m_item.m_name);
			}
		}
	}

	/**
	 * 服务端响应：接收熔炼装备信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void recvSmeltingEquip(DataInputStream dis) throws IOException {
		// Every reply handler here except recvStrengthenNextLevelValues calls unlockNetwork(1007)
		// before reading.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		final byte state = dis.readByte();
		if (state == 0) {

		} else if (state == 2) {
			DWGameManager.getInstance().addSystemInfo(1, "装备不符合要求,无法熔炼");
		} else if (state == 1) {
			// The preview names the items in grids 0 and 1, which addCache fills once the cache
			// has one and two entries. Those grids hold Item objects, hence the casts.
			final int num = dis.readInt();
			if (m_equip_cache_list != null) {
				if (m_equip_cache_list.size() > 1) {
					final DWMessageBox mb = new DWMessageBox("提示", "熔炼“<mark c=" + UIBag.getNameColor(((Item) m_tgGrid_RL01[0].m_data).m_quality) + ">"
							+ ((Item) m_tgGrid_RL01[0].m_data).m_name + "</mark>”、“<mark c=" + UIBag.getNameColor(((Item) m_tgGrid_RL01[1].m_data).m_quality) + ">"
							+ ((Item) m_tgGrid_RL01[1].m_data).m_name + "</mark>”等可得到<mark c=FF0000>" + num + "</mark>点精魂，是否继续？");
					mb.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							if (mb.getResult() == 1) {
								Tools.debugPrintln("熔炼惊魂");
								if (m_equip_cache_list != null) {
									// The confirmation carries no list, so the items smelted are
									// the ones sent with sendSmeltingEquip.
									DWGameManager.getInstance().getSendMessage().sendSureToSmelting();
								}
								DWControlsManager.getInstance().removeControl(mb);
							} else if (mb.getResult() == 2) {
								Tools.debugPrintln("返回");
								DWControlsManager.getInstance().removeControl(mb);
							}
						}
					});
					DWControlsManager.getInstance().addControl(mb);
				} else {
					final DWMessageBox mb = new DWMessageBox("提示", "熔炼“<mark c=" + UIBag.getNameColor(((Item) m_tgGrid_RL01[0].m_data).m_quality) + ">"
							+ ((Item) m_tgGrid_RL01[0].m_data).m_name + "</mark>”可得到<mark c=FF0000>" + num + "</mark>点精魂，是否继续？");
					mb.addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {
						}

						@Override
						public void OnClick() {
							if (mb.getResult() == 1) {
								Tools.debugPrintln("熔炼惊魂");
								if (m_equip_cache_list != null) {
									DWGameManager.getInstance().getSendMessage().sendSureToSmelting();
								}
								DWControlsManager.getInstance().removeControl(mb);
							} else if (mb.getResult() == 2) {
								Tools.debugPrintln("返回");
								DWControlsManager.getInstance().removeControl(mb);
							}
						}
					});
					DWControlsManager.getInstance().addControl(mb);
				}
			}
		}
	}

	/**
	 * 服务端响应：确认熔炼
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void recvSureToSmelting(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		final byte state = dis.readByte();
		if (state == 0) {

		} else if (state == 1) {
			// The amount read here is only logged, and the displayed total comes from the role.
			// The list is rebuilt while m_flag_ronglian is true, and the cache is emptied
			// afterwards.
			int num = dis.readInt();
			Tools.debugPrintln("num=" + num);
			refreshText();
			refreshEquipList(m_tabindex);
			refreshListbox_RongLian();
			listbox_RongLian();
			delCacheList();
			m_tgTextbox04.setText("当前精魂:<mark c=FF0000>" + DWGameManager.getInstance().m_role.m_jinghun + "</mark>");
			int size = m_equip_cache_list.size();
			Tools.debugPrintln("recvSureToSmelting size=" + size);
		}
	}

	/**
	 * 接收抽取精魂数 服务端响应：服务器抽取精魂信息
	 */
	public void recvExtractionSpiritNum(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		// All three fields are read before the state is checked, so the whole record is consumed
		// whatever the state is. States other than 0 and 1 are ignored.
		final byte state = dis.readByte();
		final long jinghun_num = dis.readLong();
		final long gold_num = dis.readLong();
		switch (state) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(1, "未知错误");
			break;
		case 1:
			if (jinghun_num > 0) {
				final DWMessageBox mb = new DWMessageBox("提示", "自装备“<mark c=" + UIBag.getNameColor(m_equip_list[m_tgIndex02].m_item.m_quality) + ">"
						+ m_equip_list[m_tgIndex02].m_item.m_name + "</mark>”可抽取<mark c=FF0000>" + jinghun_num + "</mark>点精魂，消耗金钱<mark c=FF0000>"
						+ gold_num + "</mark>点，同时强化效果将消失，是否继续？");
				mb.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						if (mb.getResult() == 1) {
							Tools.debugPrintln("确定");
							// The guid is read from m_tgIndex02 when Yes is pressed, not when the
							// box was opened.
							DWGameManager.getInstance().getSendMessage().sendExtractionSpirit(m_equip_list[m_tgIndex02].m_item.m_guid);
							DWControlsManager.getInstance().removeControl(mb);
						} else if (mb.getResult() == 2) {
							Tools.debugPrintln("返回");
							DWControlsManager.getInstance().removeControl(mb);
						}
					}
				});
				DWControlsManager.getInstance().addControl(mb);
			} else {
				DWGameManager.getInstance().addSystemInfo(1, "装备无精魂，无法抽取");
			}
			break;
		}
	}

	/**
	 * 接收抽取精魂 服务端响应：服务器抽取精魂
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void recvExtractionSpirit(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		final byte state = dis.readByte();
		// On success the strengthen list is rebuilt with the current page filter and the stats
		// panel is emptied. The trailing long is read in every branch.
		if (state == 1) {
			// 更新数据
			if (m_tgListbox_QiangHua != null) {
				m_tgListbox_QiangHua.removeAllSubItem();
			}
			refreshEquipList(m_tabindex);
			refreshText();
			listbox_QiangHua();
			m_tgTextbox09.setText(null);
			m_tgTextbox10.setText(null);
			m_tgTextbox15.setText(null);
			m_qh_tgTextbox31[0].setText(null);
			m_qh_tgTextbox31[4].setText(null);
			m_tgTextbox07.setText("当前精魂:<mark c=FF0000>" + DWGameManager.getInstance().m_role.m_jinghun + "</mark>");
		} else if (state == 2) {
			DWGameManager.getInstance().addSystemInfo(1, "游戏币不足");
		} else if (state == 3) {
			DWGameManager.getInstance().addSystemInfo(1, "装备无精魂,无法抽取");
		}
		dis.readLong();

	}

	/**
	 * 服务端响应：服务器取下灵石信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void recvDownGem(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		byte state = dis.readByte();
		// After a removal, the gems and equipment are reloaded before the list and the holes are
		// redrawn, so the freed hole shows as empty.
		if (state == 1) {
			// 取下宝石成功界面刷新
			refreshGemList();
			refreshEquipList(m_tabindex);
			listbox_XiangQian();
			refreshListbox_XiangQianBaoShi();
		} else if (state == 2) {
			DWGameManager.getInstance().addSystemInfo(1, "背包已满,请清理背包后取下灵石");
		} else if (state == 3) {
			DWGameManager.getInstance().addSystemInfo(1, "游戏币不足");
		}
	}

	/**
	 * 服务端响应：服务器强化信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void recvStrengThen(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		byte state = dis.readByte();
		if (state == 1) {
			// 强化成功界面刷新
			if (m_tgListbox_QiangHua != null) {
				m_tgListbox_QiangHua.removeAllSubItem();
			}

			refreshEquipList(m_tabindex);
			listbox_QiangHua();
			refreshText();
			// The selection is looked up again after the rebuild, which assumes the item keeps its
			// row. Below the top level, new next-level values are requested so the panel updates.
			final Cell cell = m_equip_list[m_tgIndex02];
			ItemEquipment equip = (ItemEquipment) cell.m_item;
			if (equip.m_strengthenLevel >= equip.m_maxStrengthenLevel) {
				refreshListbox_QiangHua();
				m_tgGrid03.setImage(m_tgBitmap11);
				m_tgGrid03.m_data = cell;
				m_tgTextbox_MAXLEVEL.setShow(true);
				DWGameManager.getInstance().addSystemInfo(1, "当前已强化到最大等级");
			} else {
				DWGameManager.getInstance().getSendMessage()
						.sendStrengthenNextLevelValues((byte) m_equip_list[m_tgIndex02].m_column_type, m_equip_list[m_tgIndex02].m_index);
			}
		} else if (state == 2) {
			DWGameManager.getInstance().addSystemInfo(1, "此装备无法强化");
		} else if (state == 3) {
			DWGameManager.getInstance().addSystemInfo(1, "精魂不足，熔炼装备可获得精魂");
		}
	}

	/**
	 * 接收是否合成灵石成功信息 服务端响应：服务器合成灵石信息
	 */
	public void recvSynthesisGem(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		byte state = dis.readByte();
		if (state == 1) {
			// 刷新灵石列表
			if (m_tgListbox_HeCheng != null) {
				m_tgListbox_HeCheng.removeAllSubItem();
			}
			refreshGemList();

			listbox_HeCheng();
			refreshListbox_HeCheng();
			for (int i = 0; i < 3; i++) {
				m_tgGrid10[i].m_data = null;
			}

			// These three fields are only read on success. They pick the gem cell whose clone,
			// with count num, appears in the result grid after the frame loop ends.
			byte type = dis.readByte();
			int index = dis.readShort();
			int num = dis.readShort();
			for (int j = 0; j < 5; j++) {
				for (int i = 0; i < 1000000; i++) {
					m_tgImageBox_DH_HC.setImage(m_tgBitmap_DH[j]);
					m_tgImageBox_DH_HC.setShow(true);
					if (i == 999999 && j == 4) {
						m_tgImageBox_DH_HC.setShow(false);
						m_tgGrid09.m_data = getNewItemGem(type, index, num);
					}
				}
			}
		} else if (state == 2) { // 背包已满,请清理背包后合成
			DWGameManager.getInstance().addSystemInfo(1, "背包已满,请清理背包后合成");
		} else if (state == 3) { // 已是最高等级宝石，无法继续合成
			DWGameManager.getInstance().addSystemInfo(1, "宝石已是最高等级,无法继续合成");
		}
	}

	/**
	 * 接收装备镶嵌宝石 服务端响应：服务器装备镶嵌信息
	 */
	public void recvSetGem(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		byte state = dis.readByte();
		if (state == 1) {
			// 宝石镶嵌成功界面刷新
			refreshListbox_XiangQianBaoShi();
			refreshEquipList(m_tabindex);
			listbox_LingShiList();
			listbox_XiangQian();

		}
	}

	/**
	 * 服务端响应：服务器下一级强化属性信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void recvStrengthenNextLevelValues(DataInputStream dis) throws IOException {
		// Reads the cost, then a count of (attribute index, bonus) pairs. For example, a count of
		// 2 with (7, 15) and (9, 8) sets slots 7 and 9. PatternChange then redraws the panel with
		// the new cost.
		final int jinghun = dis.readInt();// 消耗精魂
		byte size = dis.readByte();
		for (int i = 0; i < size; i++) {
			int attrIndex = dis.readShort();
			int attrValue = dis.readInt();
			m_nextStrengthenAttrAddValue[attrIndex] = attrValue;
		}
		PatternChange(jinghun);
		m_jinghun_num = jinghun;
		m_tgTextbox10.setText(((ItemEquipment) m_equip_list[m_tgIndex02].m_item).getProductOrder((short) (((ItemEquipment) m_equip_list[m_tgIndex02].m_item).m_strengthenLevel + 1)));
		m_tgTextbox_maxLevel.setText("<mark c=" + UIBag.getNameColor(m_equip_list[m_tgIndex02].m_item.m_quality) + ">" + m_equip_list[m_tgIndex02].m_item.m_name + "</mark>最高可强至"
				+ ((ItemEquipment) m_equip_list[m_tgIndex02].m_item).getProductOrder(((ItemEquipment) m_equip_list[m_tgIndex02].m_item).m_maxStrengthenLevel));
	}

	/**
	 * 服务端响应：合成后得到的下一级灵石
	 */
	public void recvSeeNextLevelGem(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1007);
		byte state = dis.readByte();
		if (state == 1) {
			// The preview grid and text must exist before hecheng_QueRen runs, because it anchors
			// and adds them. Each reply also adds another listener to the result grid.
			final ItemGem item = (ItemGem) Item.recvItemFormServer(dis);
			m_tgQRGtid01 = new DWGrid(m_tgBitmap11);
			m_tgQRGtid01.m_data = item;
			m_tgQRTextbox04 = new DWTextbox("<mark c=" + UIBag.getNameColor(item.m_quality) + ">" + item.m_name + "</mark>`" + Attribute.ATTRIBUTE_NAME[item.m_attrindex] + ": +"
					+ item.m_attrvalue);
			m_tgQRGtid01.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					UIWindows.getInstance().m_bag.showItemMessage(item);
				}
			});

			hecheng_QueRen();

			m_tgGrid09.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					if (m_tgGrid09.m_data != null) {
						UIWindows.getInstance().m_bag.showItemMessage(item);
					}
				}
			});
		}
	}

	/**
	 * 靠GUID获取装备列表条目
	 * 
	 * @param index
	 *            选项卡
	 * @param guid
	 *            guid
	 * @return
	 */
	public DWListSubItem getListSubItem(int index, long guid) {
		// Finds the row for a guid on the given page: pages 0 to 2 search m_equip_list and page 3
		// searches m_gem_list. It returns null for an unknown page, a missing list or an unmatched
		// guid.
		DWListSubItem item = null;
		DWListbox box = null;
		Cell[] list = null;
		switch (index) {
		case 0:
			box = m_tgListbox_RongLianCao;
			list = m_equip_list;
			break;
		case 1:
			box = m_tgListbox_QiangHua;
			list = m_equip_list;
			break;
		case 2:
			box = m_tgListbox_XiangQian;
			list = m_equip_list;
			break;
		case 3:
			box = m_tgListbox_HeCheng;
			list = m_gem_list;
			break;
		}
		if (box != null && list != null) {
			int size = list.length;
			int subIndex = -1;
			for (int i = 0; i < size; i++) {
				Item item1 = list[i].m_item;
				if (item1 != null && item1.m_guid == guid) {
					subIndex = i;
					break;
				}
			}
			// The match is used only if the list box has that many rows, because both are built in
			// the same order.
			if (subIndex != -1 && subIndex <= box.getSubItemSize() - 1) {
				list = null;
				item = box.getListSubItem(subIndex);
			}
		}
		return item;
	}

}
