/*
 * Runs a two-player exchange screen for items and gold. A server open reply or an accepted request
 * calls openExchang. It copies the role's bag into m_npc_bag, creates five empty offer cells per
 * side in m_npc_exchang and builds the frame. The player moves bag cells into their own offer row
 * by drag or through the detail popup, and sendOwnList reports those changes. The recv methods
 * fill in the partner's offer and both sides' lock flags, keeping the previous flags in the m_Old
 * arrays so the two update methods redraw only what changed. A result message or a confirmed
 * cancel ends in cleanDate, which nulls the shared arrays until openExchang runs again.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWDragListener;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWGrids;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.util.concurrent.CopyOnWriteArrayList;

//交易
public class UIExchangWindow implements IUIWindows {
	private Bitmap img_close;
	private Bitmap img_nameBackground;
	private Bitmap img_girdBakcground;
	private Bitmap img_lock;
	private Bitmap img_tabSelectImg;
	private Bitmap img_tabUnSelectImg;
	private Bitmap img_button;
	private Bitmap img_anxia;
	private Bitmap img_background;
	private Bitmap img_page_before;
	private Bitmap img_page_next;
	private Bitmap img_money;
	private Bitmap img_lockTarget;
	private Bitmap img_title;

	/**
	 * Partner name shown in the second name box; set by setActor before the frame is built.
	 */
	private String str_otherName = "";

	// 交易
	private DWFrame m_exchang_frame;

	/**
	 * The grid currently highlighted by setSelect; at most one grid is selected at a time.
	 */
	private DWGrid selectControl;

	private DWTitle m_exchang_title;// 标题

	private DWImageBox m_exchang_close;// 关闭按钮

	private DWBackground m_exchang_leftBackground; // 左ROOT容器

	private DWBackground m_exchang_rightBackground;// 右ROOT容器

	/**
	 * Index 0 (LOCKOWN) is the player's offer panel and index 1 (LOCKOTHER) the partner's; every
	 * two-element array below uses the same order.
	 */
	private DWBackground[] m_exchang_exchangBackground = new DWBackground[2];// 交易界面容器

	private DWBackground[] m_left_nameBackground = new DWBackground[2];
	private DWTextbox[] m_left_name = new DWTextbox[2];
	/**
	 * One row of five offer slots per side, each bound to the matching Cell in m_npc_exchang by
	 * creatLeft.
	 */
	private DWGrid[][] m_left_grid = new DWGrid[2][5];
	private DWInputBox[] m_left_money = new DWInputBox[2];
	private DWImageBox[] m_left_money_img = new DWImageBox[2];

	private DWTabControl m_exchang_bag;// 包裹

	private String[] m_bag_pagTitle = { "全部", "装备", "消耗", "宝石", "其他" };

	private DWTabPage[] m_exchang_bagPage = new DWTabPage[m_bag_pagTitle.length];

	/**
	 * One grid set per tab; tab i lists bag cells whose item m_type equals i, and tab 0 lists the
	 * whole bag.
	 */
	private DWGrids[] m_bag_grids = new DWGrids[m_bag_pagTitle.length];

	private DWTextbox m_exchang_money;// 金币

	private DWButton m_exchang_lock;// 锁定

	private DWButton m_exchang_unlock;// 取消锁定

	private DWButton m_exchang_exchang;// 交易按钮

	private long own_gameID;// 本人Id

	private long other_gameID;// 交易对象Id

	/**
	 * The window's own array of cloned bag cells; items taken into the offer row are removed here
	 * and put back by removeGoods.
	 */
	private Cell[] m_npc_bag;

	/**
	 * Offer cells as [side][slot]. The Cell objects are edited in place by copyCell, cleanCell and
	 * recvTranActionTargetList rather than replaced, so they stay the same objects the offer grids
	 * were given.
	 */
	private Cell[][] m_npc_exchang;// NPC物品列表

	private DWFrame m_choose_frame;// 对话数量框

	/**
	 * Last count accepted by the choiceNum popup, kept as text so the input listener can tell
	 * whether the typed value changed.
	 */
	String m_buy_num = "1";// 数量

	/**
	 * Popup modes for showItem: CLEAN takes an offered item back and ADD offers a bag item; CLEAN
	 * has the same value as LOCKOWN.
	 */
	private static final byte CLEAN = 0;

	private static final byte ADD = 1;

	/**
	 * Per-side lock flags from recvTranActionClock, indexed through getIndex(long).
	 */
	private boolean[] m_LockColumn;

	/**
	 * Values of m_LockColumn before the latest message; updataTransaction compares against them to
	 * act only on changes.
	 */
	private boolean[] m_OldLockColumn;

	/**
	 * Per-side confirm flags from recvTranActionTargetComFirm, with their previous values in
	 * m_OldLockTarget.
	 */
	private boolean[] m_LockTarget;

	private boolean[] m_OldLockTarget;

	private static final byte LOCKOWN = 0;

	private static final byte LOCKOTHER = 1;

	/**
	 * Lock icon and tinted overlay per side; created on the first lock and then reused.
	 */
	private DWImageBox[] m_img_Lock = new DWImageBox[2];

	private DWBackground[] m_img_LockBackground = new DWBackground[2];

	/**
	 * Failure time given to the exchange and cancel buttons in the states where the code does not
	 * set 0.
	 */
	private static final long LOCKTIME = Integer.MAX_VALUE;

	/**
	 * Loads every bitmap the window uses; initFrame reads their sizes, so this has to run before
	 * openExchang.
	 */
	@Override
	public void init() {
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		img_nameBackground = UIWindows.createImage("/img/newui/jiaoyimingzibeijing.gnp");
		img_girdBakcground = UIWindows.createImage("/img/newui/wupinlan.gnp");
		img_lock = UIWindows.createImage("/img/newui/jiaoyisuo.gnp");
		img_tabSelectImg = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		img_tabUnSelectImg = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		img_button = UIWindows.createImage("/img/newui/anniu_5.gnp");
		img_anxia = UIWindows.createImage("/img/newui/anniu_5ax.gnp");
		img_background = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		img_lock = UIWindows.createImage("/img/newui/jiaoyisuo.gnp");
		img_page_before = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		img_page_next = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		img_money = UIWindows.createImage("/img/newui/jinbi_1.gnp");
		img_lockTarget = UIWindows.createImage("/img/newui/jiaoyi_1.gnp");
		img_title = UIWindows.createImage("/img/newui/jiaoyi_2.gnp");
	}

	/**
	 * Builds the whole exchange frame from scratch. An earlier frame still registered with the
	 * control manager is removed first, so reopening does not stack two frames.
	 */
	private void initFrame() {
		if (DWControlsManager.getInstance().contains(m_exchang_frame)) {
			DWControlsManager.getInstance().removeControl(m_exchang_frame);
			m_exchang_frame = null;
		}

		// 框
		m_exchang_frame = new DWFrame((byte) 0);
		m_exchang_frame.setClickClose(false);

		// 标题
		m_exchang_title = new DWTitle("交易", m_exchang_frame);
		m_exchang_title.setBackground(img_title, false);
		m_exchang_frame.addControl(m_exchang_title);

		// 关闭按钮
		m_exchang_close = new DWImageBox(img_close);
		m_exchang_close
				.setNearAnchor(m_exchang_title, 24, 24);
		m_exchang_close.setTouchZoomIn(30, 30);
		m_exchang_close.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				close((byte) 0);
			}
		});
		m_exchang_frame.addControl(m_exchang_close);

		// Left column: with an 800-wide frame it is (800 - 80) / 2 = 360 wide, and its height
		// leaves room for one button row.
		m_exchang_leftBackground = new DWBackground(
				(m_exchang_frame.getShowWidth() - 80) / 2,
				m_exchang_frame.getShowHeight() - 55 - img_button.getHeight());
		m_exchang_leftBackground.setNearAnchor(m_exchang_frame, 10,
				3, -10, -img_button.getHeight() / 4);
		m_exchang_frame.addControl(m_exchang_leftBackground);

		m_exchang_lock = new DWButton("锁定", img_button);
		m_exchang_lock.setDownImage(img_anxia);
		m_exchang_lock.setNearAnchor(m_exchang_leftBackground,
				20, 36, 0, 5);
		// Lock sends the byte 1 and cancel sends 0. The server's answer arrives in
		// recvTranActionClock, and updataTransaction then swaps the two buttons on the frame.
		m_exchang_lock.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWGameManager.getInstance().getSendMessage().sendTranActionClockMine(
						(byte) LOCKOTHER);
			}
		});
		m_exchang_frame.addControl(m_exchang_lock);

		// The cancel button is not added to the frame here; updataTransaction adds it only once
		// the player's own side is locked.
		m_exchang_unlock = new DWButton("取消", img_button);
		m_exchang_unlock.setDownImage(img_anxia);
		m_exchang_unlock.setNearAnchor(m_exchang_leftBackground,
				20, 36, 0, 5);
		m_exchang_unlock.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWGameManager.getInstance().getSendMessage().sendTranActionClockMine(
						(byte) LOCKOWN);
			}
		});

		// 交易按钮
		m_exchang_exchang = new DWButton("交易", img_button);
		m_exchang_exchang.setDownImage(img_anxia);
		// Starts at LOCKTIME; updataTransaction sets 0 only when both sides are locked.
		m_exchang_exchang.setFailureTime(LOCKTIME);

		m_exchang_exchang.setNearAnchor(m_exchang_leftBackground,
				17, 33, 0, 5);

		m_exchang_exchang.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			// Sends the final confirmation (16034) only when both lock flags are set; otherwise
			// the click does nothing.
			@Override
			public void OnClick() {
				Tools.debugPrintln("m_LockColumn[LOCKOWN]="
						+ m_LockColumn[LOCKOWN] + "m_LockColumn[LOCKOTHER]="
						+ m_LockColumn[LOCKOTHER]);
				if (m_LockColumn[LOCKOWN] && m_LockColumn[LOCKOTHER]) {
					sendOwnList(16034);
				}
			}
		});

		m_exchang_frame.addControl(m_exchang_exchang);

		m_exchang_rightBackground = new DWBackground(
				(m_exchang_frame.getShowWidth() - 80) / 2,
				m_exchang_frame.getShowHeight() - 60 - 37 - 5
						- img_button.getHeight());
		m_exchang_rightBackground.setNearAnchor(m_exchang_frame,
				6, 3, 10, 18);
		m_exchang_frame.addControl(m_exchang_rightBackground);

		// Both offer panels have the same size: 10 px narrower than the left column and half its
		// height after 50 px are taken off.
		m_exchang_exchangBackground[LOCKOWN] = new DWBackground(img_background,
				m_exchang_leftBackground.getShowWidth() - 10,
				(m_exchang_leftBackground.getShowHeight() - 50) / 2);
		m_exchang_exchangBackground[LOCKOWN].setNearAnchor(
				m_exchang_leftBackground, 17, 17, 0,
				20);
		m_exchang_frame.addControl(m_exchang_exchangBackground[LOCKOWN]);

		m_exchang_exchangBackground[LOCKOTHER] = new DWBackground(img_background,
				m_exchang_exchangBackground[LOCKOWN].getShowWidth(),
				m_exchang_exchangBackground[LOCKOWN].getShowHeight());
		m_exchang_exchangBackground[LOCKOTHER].setNearAnchor(
				m_exchang_leftBackground, 33,
				33, 0, -20);
		m_exchang_frame.addControl(m_exchang_exchangBackground[LOCKOTHER]);

		// Gold text is read once from the role when the frame is built.
		m_exchang_money = new DWTextbox(DWGameManager.getInstance().m_role.m_gold
				+ "金");
		m_exchang_money.setNearAnchor(m_exchang_rightBackground,
				20, 33, 20, 5);
		m_exchang_frame.addControl(m_exchang_money);

		creatLeft();

		creatBag();
	}

	/**
	 * Builds both offer rows. The player's row gets drag and click handling, the partner's row
	 * only shows item details, and each side also gets a name label and a gold box.
	 */
	private void creatLeft() {
		for (int index = 0; index < 2; index++) {
			m_left_nameBackground[index] = new DWBackground(
					img_nameBackground,
					m_exchang_exchangBackground[index].getShowWidth() - 80,
					m_exchang_exchangBackground[index].getShowHeight()
							- (img_girdBakcground.getHeight() + 50));
			m_left_nameBackground[index].setNearAnchor(
					m_exchang_exchangBackground[index], 20,
					20, 0, 5);

			// Splits the spare width into six equal gaps around five grids. With a 350-wide panel
			// and 50-wide grids, integer division gives (350 - 250) / 6 = 16, so slot 2 sits at
			// (50 + 16) * 2 + 16 = 148.
			float moveX = (m_exchang_exchangBackground[index].getShowWidth() - img_girdBakcground
					.getWidth() * 5) / 6;
			for (int i = 0; i < 5; i++) {
				m_left_grid[index][i] = new DWGrid(img_girdBakcground);
				m_left_grid[index][i].setNearAnchor(
						m_left_nameBackground[index], 20,
						36,
						(int) ((img_girdBakcground.getWidth() + moveX) * i + moveX), 5);
				m_left_grid[index][i].addObject(m_npc_exchang[index][i]);
				final int j = i;
				if (index == LOCKOWN) {
					m_left_grid[index][i].addDragListener(new DWDragListener() {

						@Override
						public void OnDrag(DWControl startControl) {
							// A drop from a bag grid offers the whole stack in slot j, but only
							// when the item's binding state is not 1 and isOperate(4) allows it;
							// otherwise a system message is shown.
							if (startControl instanceof DWGrids) {// 物品列表中拖落物品
								DWGrids grids = (DWGrids) startControl;
								Cell m = (Cell) grids.getTouchGrid().m_data;
								if (m.m_item.m_bindingState != 1
										&& m.m_item.isOperate((byte) 4)) {
									addGoods(j, m, m.m_item.m_num);
								} else {
									DWGameManager.getInstance().addSystemInfo(
											1, "该物品不可交易");
								}

							} else if (startControl instanceof DWGrid) {
								// A drop from another single grid swaps the two cells' contents.
								// The partner's grids are set to no-drag, so in practice the
								// source is another slot in the player's own row.
								Cell lastCell = (Cell) ((DWGrid) startControl).m_data;
								Cell nowCell = m_npc_exchang[LOCKOWN][j];
								exchangGrid(lastCell, nowCell);
							}
						}
					});

					m_left_grid[index][i].addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {

						}

						@Override
						public void OnClick() {
							// Own-row popups are opened with type LOCKOWN, which equals CLEAN, so
							// the popup button takes the item back.
							setSelect(m_left_grid[LOCKOWN][j]);
							if (m_npc_exchang[LOCKOWN][j].m_item != null) {
								showItem(m_npc_exchang[LOCKOWN][j],
										(byte) LOCKOWN);
							}
						}
					});

				} else if (index == LOCKOTHER) {
					// Captured Cell is the same object recvTranActionTargetList refills, so the
					// click sees the partner's current item.
					final Cell m = m_npc_exchang[index][i];
					m_left_grid[index][i].addListener(new DWListener() {

						@Override
						public void OnDoubleClick() {

						}

						@Override
						public void OnClick() {
							setSelect(m_left_grid[LOCKOTHER][j]);
							if (m.m_item != null) {
								UIWindows.getInstance().m_bag
										.showItemMessage(m.m_item);
							}
						}
					});
					m_left_grid[index][i].setNoDrag(true);
				}
				m_exchang_frame.addControl(m_left_grid[index][i]);
			}

			m_left_nameBackground[index].setNearAnchor(
					m_exchang_exchangBackground[index], 17,
					17, 0, 5);
			m_exchang_frame.addControl(m_left_nameBackground[index]);

			String name = "";
			switch (index) {
			case LOCKOWN:
				name = DWGameManager.getInstance().m_role.m_name;
				break;
			case LOCKOTHER:
				name = str_otherName;
			default:

				break;
			}

			m_left_name[index] = new DWTextbox(name);
			m_left_name[index]
					.setNearAnchor(m_left_nameBackground[index], 3, 3);
			m_exchang_frame.addControl(m_left_name[index]);

			m_left_money[index] = new DWInputBox(130, 30, m_exchang_frame);
			if (index == LOCKOWN) {
				m_left_money[index].addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {
						// Checks the typed gold and resets it to "0" when it is not a number,
						// negative, too large for an int, or more than the role's gold. With 500
						// gold, typing 800 resets to 0. The amount is sent in every case.
						String str_money = m_left_money[LOCKOWN].getText();
						if (UINpcShopWindow.isNumber(str_money)) {
							int num;
							try {
								num = Integer.valueOf(str_money);
							} catch (NumberFormatException e) {
								num = -1;
							}
							if (num < 0) {
								DWGameManager.getInstance().addSystemInfo(1,
										"请输入正确的数据~");
								m_left_money[LOCKOWN].setText("0");
							} else if (num > DWGameManager.getInstance().m_role.m_gold) {
								DWGameManager.getInstance().addSystemInfo(1,
										"数字超过当前上限");
								m_left_money[LOCKOWN].setText("0");
							}
						} else {
							m_left_money[LOCKOWN].setText("0");
							DWGameManager.getInstance().addSystemInfo(1,
									"请输入数字~");
						}
						sendOwnList(16032);
					}

				});

			} else {
				// The partner's gold box is display only; recvTranActionTargetList writes its
				// value.
				m_left_money[index].setTouch(false);
			}
			m_left_money[index].setNearAnchor(
					m_exchang_exchangBackground[index], 40,
					40, -40, -5);
			m_left_money[index].setText("0");
			m_exchang_frame.addControl(m_left_money[index]);
			m_left_money_img[index] = new DWImageBox(img_money);
			m_left_money_img[index].setNearAnchor(m_left_money[index],
					6, 10, 6, 0);
			m_exchang_frame.addControl(m_left_money_img[index]);

		}

	}

	/**
	 * Item detail popup shared by both rows and the bag; showItem and cleanDate remove it while it
	 * is still registered.
	 */
	DWFrame item_Frame;

	/**
	 * 进行物品操作
	 * 
	 * @param cell
	 * @param type
	 */
	private void showItem(final Cell cell, final byte type) {
		// Only one detail popup is kept; a new click replaces the previous one.
		if (DWControlsManager.getInstance().contains(item_Frame)) {
			DWControlsManager.getInstance().removeControl(item_Frame);
		}

		// Popup is 3/8 of the screen wide and 7/9 high; on 800x480 that is 300 by 373.
		item_Frame = new DWFrame(DWGameManager.Screen_Width * 3 >> 3,
				DWGameManager.Screen_Height * 7 / 9);

		item_Frame.setClickClose(true);
		item_Frame.setTouchZoomIn(0, 0);

		DWBackground item_background = new DWBackground(
				item_Frame.getShowWidth(), item_Frame.getShowHeight());
		item_background.setNearAnchor(item_Frame, 20,
				20);
		item_Frame.addControl(item_background);

		DWListbox item_listbox = new DWListbox(item_Frame.getShowWidth() - 40,
				item_Frame.getShowHeight() - 70);
		item_listbox.setShowBackgroundRect(false);
		item_listbox.setNearAnchor(item_Frame, 17,
				17, 0, 20);
		item_Frame.addControl(item_listbox);

		DWListSubItem item_listsubitem = new DWListSubItem();

		UIWindows.getInstance().m_bag.fillItemDetails(item_listsubitem,
				item_listbox.getShowWidth(), cell.m_item);
		item_listsubitem.refreshControl();
		item_listbox.addSubItem(item_listsubitem);

		// The action button appears only for items with binding state 0 that pass isOperate(4),
		// and only while the player's own side is unlocked.
		if (cell.m_item.m_bindingState == 0) {
			if (cell.m_item.isOperate((byte) 4) && !m_LockColumn[LOCKOWN]) {
				String str_button = "";
				switch (type) {
				case CLEAN:
					str_button = "清除";
					break;
				case ADD:
					str_button = "添加";
					break;

				default:
					break;
				}
				DWButton m_item_button = new DWButton(str_button, img_button);
				m_item_button.setDownImage(img_anxia);
				m_item_button.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {

					}

					@Override
					public void OnClick() {
						DWControlsManager.getInstance().removeControl(item_Frame);
						switch (type) {
						case CLEAN:
							DWControlsManager.getInstance()
									.removeControl(item_Frame);
							removeGoods(cell);
							sendOwnList(16032);
							break;
						case ADD:
							// ADD puts the whole stack in the first empty own slot; with all five
							// slots filled it only shows the "trade row full" message.
							int index = getIndex();
							if (index < 0) {
								DWGameManager.getInstance()
										.addSystemInfo(1, "交易栏已满，清空出一格交易栏后又添加");
							} else {
								addGoods(index, cell,cell.m_item.m_num);
							}
							break;
						default:
							break;
						}
					}
				});
				m_item_button.setNearAnchor(item_listbox, 17,
						33, 0, 10);
				item_Frame.addControl(m_item_button);
			}
		}
		DWControlsManager.getInstance().addControl(item_Frame);
	}

	// 获取NPC一排容器的空位的编号,如果都满了，返回-1
	private int getIndex() {
		int index = -1;
		for (int i = 0; i < m_npc_exchang[LOCKOWN].length; i++) {
			if (m_npc_exchang[LOCKOWN][i].m_item == null) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Creates the tabbed bag. Each tab's grids are built first, then the current tab is filled,
	 * and clicking a tab refills the newly shown page.
	 */
	private void creatBag() {
		m_exchang_bag = new DWTabControl(img_tabUnSelectImg, img_tabSelectImg,
				m_exchang_rightBackground.getShowWidth() - 20,
				m_exchang_rightBackground.getShowHeight() + 37 - 10);
		m_exchang_bag.setNearAnchor(m_exchang_rightBackground, 17,
				17, 0, -37);

		for (int i = 0; i < m_bag_pagTitle.length; i++) {
			m_exchang_bagPage[i] = new DWTabPage();
			m_exchang_bagPage[i].setName(m_bag_pagTitle[i]);
			addGrids(i);
		}

		m_exchang_bag.addTabPages(m_exchang_bagPage);
		m_exchang_bag.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
				
			}

			@Override
			public void OnClick() {
				updateBag();
			}
		});
		updateBag();
		m_exchang_frame.addControl(m_exchang_bag);
	}

	/**
	 * 添加格子
	 * 
	 * @param num
	 *            存放位置
	 */
	private void addGrids(final int num) {
		// One grid per bag cell, laid out five across and four down per view.
		m_bag_grids[num] = new DWGrids(img_girdBakcground, m_npc_bag.length,
				5, 4);
		// Horizontal gap: with a 380-wide tab control and 60-wide grids, (380 - 300 - 20) / 5 = 12
		// px.
		int gridsX = (m_exchang_bag.getShowWidth() - img_girdBakcground
				.getWidth() * 5 - 20) / 5;
		int gridsY = (m_exchang_bag.getShowHeight() - img_girdBakcground
				.getWidth() * 4 - 10 - 37) / 4;

		m_bag_grids[num].setInterspace(gridsX, gridsY);
		m_bag_grids[num].setNearAnchor(m_exchang_bagPage[num], 20,
				20, 0, 10);
		m_bag_grids[num].addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
				
			}

			@Override
			public void OnClick() {
				// Selects the touched bag grid and opens the ADD popup only when the grid holds a
				// Cell with an item.
				setSelect(m_bag_grids[num].getTouchGrid());
				if (m_bag_grids[num].getTouchGrid().m_data != null
						&& ((Cell) m_bag_grids[num].getTouchGrid().m_data).m_item != null) {
					showItem(((Cell) m_bag_grids[num].getTouchGrid().m_data),
							ADD);
				}
			}
		});

		m_bag_grids[num].addDragListener(new DWDragListener() {

			@Override
			public void OnDrag(DWControl lastControl) {
				// Dropping an offer-row grid onto the bag returns that cell's item to the bag and
				// sends the updated own list.
				if (lastControl instanceof DWGrid) {
					DWGrid lastGrid = (DWGrid) lastControl;
					Cell lastCell = (Cell) lastGrid.m_data;
					removeGoods(lastCell);
					sendOwnList(16032);
				}
			}
		});
		m_exchang_bagPage[num].addControls(m_bag_grids[num]);
	}

	/**
	 * 更新背包
	 */
	private void updateBag() {
		// Refreshes only the visible tab; the other tabs are refilled when the player switches to
		// them.
		int index = m_exchang_bag.getPageIndex();
		setGrids(index, getBagDate(index));
	}

	/**
	 * 设置格子数据
	 * 
	 * @param index
	 * @param objects
	 */
	private void setGrids(int index, Cell[] objects) {
		// Returns without touching the grids when there is no data. Otherwise it clears every grid
		// and packs the given cells into the first slots, so filtered tabs have no gaps.
		if (objects == null || objects.length <= 0)
			return;
		for (int i = 0; i < m_npc_bag.length; i++) {
			m_bag_grids[index].m_grids.get(i).m_data = null;
		}

		for (int i = 0; i < objects.length; i++) {
			m_bag_grids[index].m_grids.get(i).addObject(objects[i]);
		}
	}

	/**
	 * Tab 0 returns m_npc_bag itself; any other tab collects the cells whose item m_type equals
	 * the tab index, for example items with m_type 2 for tab 2. It returns null when the bag has
	 * not been loaded.
	 */
	private Cell[] getBagDate(int m_cellType) {
		Cell[] m_eqi = null;
		if (m_npc_bag == null) {
			return m_eqi;
		}
		if (m_cellType == 0) {
			m_eqi = m_npc_bag;
		} else {
			int size = m_npc_bag.length;
			if (size > 0) {
				CopyOnWriteArrayList<Cell> list = new CopyOnWriteArrayList<Cell>();
				for (Cell m : m_npc_bag) {
					if (m.m_item != null && m.m_item.m_type == m_cellType) {
						list.add(m);
					}
				}
				size = list.size();
				m_eqi = new Cell[size];
				for (int i = 0; i < size; i++) {
					Cell m = list.get(i);
					m_eqi[i] = m;
					Tools.debugPrintln("m.name=" + m.m_item.m_name);
				}
			}
		}
		return m_eqi;
	}

	/**
	 * Count popup for offering part of a stack. The input and arrows keep the value between 1 and
	 * the stack size, and confirming calls addGoods with that count.
	 */
	private void choiceNum(final Cell fromCell, final int index) {
		m_buy_num = "1";
		if (fromCell == null) {
			return;
		}
		m_choose_frame = new DWFrame(300, 150);
		m_choose_frame.setCentre();
		m_choose_frame.setClickClose(false);

		DWTitle m_choose_tit = new DWTitle("选择个数", m_choose_frame);

		final DWInputBox m_choose_num = new DWInputBox(150, 32, m_choose_frame);
		m_choose_num.setText(fromCell.m_item.m_num + "");
		m_choose_num.setNearAnchor(m_choose_frame, 3, 3);
		m_choose_num.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				// Clamps a typed value: with a stack of 5, typing 9 becomes 5 and 0 becomes 1.
				// Non-numeric text is replaced by the last accepted value.
				if (!m_buy_num.equals(m_choose_num.getText())) {
					if (UINpcShopWindow.isNumber(m_choose_num.getText())) {
						int num = Integer.valueOf(m_choose_num.getText());
						if (num < 1) {
							num = 1;
						} else if (num > fromCell.m_item.m_num) {
							num = fromCell.m_item.m_num;
						}
						m_buy_num = num + "";
						m_choose_num.setText(m_buy_num);
					} else {
						m_choose_num.setText(m_buy_num);
					}
				}

			}
		});

		DWImageBox m_choose_ima_left = new DWImageBox(img_page_before);
		m_choose_ima_left.setNearAnchor(m_choose_num, 10,
				6, -10, 0);
		m_choose_ima_left.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				if (UINpcShopWindow.isNumber(m_choose_num.getText())) {
					int num = Integer.valueOf(m_choose_num.getText());
					// Left arrow counts down and wraps from 1 to the stack size, so with a stack
					// of 5 it goes 1 to 5.
					if (num > 1) {
						num -= 1;
					} else {
						num = fromCell.m_item.m_num;
					}
					m_choose_num.setText(m_buy_num = num + "");
					m_buy_num = num + "";
				}

			}
		});

		DWImageBox m_choose_ima_right = new DWImageBox(img_page_next);
		m_choose_ima_right.setNearAnchor(m_choose_num, 6,
				10, 10, 0);
		m_choose_ima_right.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				if (UINpcShopWindow.isNumber(m_choose_num.getText())) {
					int num = Integer.valueOf(m_choose_num.getText());
					// Right arrow counts up and wraps from the stack size back to 1.
					if (num < fromCell.m_item.m_num) {
						num += 1;
					} else {
						num = 1;
					}
					m_choose_num.setText(m_buy_num = num + "");
					m_buy_num = num + "";
				}
			}
		});

		DWButton m_choose_but_1 = new DWButton("确定", img_button);
		m_choose_but_1.setDownImage(img_anxia);
		m_choose_but_1
				.setNearAnchor(m_choose_frame, 36,
						36, 10, -10);
		m_choose_but_1.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_choose_frame);
				m_choose_frame = null;
				if (UINpcShopWindow.isNumber(m_choose_num.getText())) {
					int num = Integer.valueOf(m_choose_num.getText());
					addGoods(index, fromCell, num);
				}
			}
		});

		DWButton m_choose_but_2 = new DWButton("返回", img_button);
		m_choose_but_2.setDownImage(img_anxia);
		m_choose_but_2.setNearAnchor(m_choose_frame, 40,
				40, -10, -10);
		m_choose_but_2.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {

			}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_choose_frame);
				m_choose_frame = null;
			}
		});

		m_choose_frame.addControl(m_choose_tit);
		m_choose_frame.addControl(m_choose_num);
		m_choose_frame.addControl(m_choose_ima_left);
		m_choose_frame.addControl(m_choose_ima_right);
		m_choose_frame.addControl(m_choose_but_1);
		m_choose_frame.addControl(m_choose_but_2);

		DWControlsManager.getInstance().addControl(m_choose_frame);
	}

	/**
	 * 设置交易对象 void
	 */
	public void setActor(long gameID, String name) {
		this.other_gameID = gameID;
		this.str_otherName = name;
	}

	@Override
	public void open(byte Type) {
		// Only sends the open request; the window is built later, when recvTranActionOpen receives
		// state 0.
		DWGameManager.getInstance().getSendMessage().sendTranActionOpen(other_gameID);
	}

	/**
	 * Resets the lock and confirm flags and the selection, loads the bag copy, builds the frame,
	 * and replaces every other control with it. initBagDate runs before initFrame because
	 * creatLeft and addGrids read m_npc_exchang and m_npc_bag.
	 */
	public void openExchang() {
		own_gameID = DWGameManager.getInstance().m_role.m_gameId;
		m_LockColumn = new boolean[2];
		m_OldLockColumn = new boolean[2];
		m_LockTarget = new boolean[2];
		m_OldLockTarget = new boolean[2];
		selectControl = null;
		initBagDate();
		initFrame();
		DWControlsManager.getInstance().removeOtherControl();
		DWControlsManager.getInstance().addControl(m_exchang_frame);
	}

	/**
	 * Fills m_npc_bag from each role bag cell's Clone() and creates ten empty offer cells, five
	 * per side.
	 */
	private void initBagDate() {
		Cell[] npc_bag = DWGameManager.getInstance().m_role.m_column_bag;
		m_npc_bag = new Cell[npc_bag.length];
		for (int i = 0; i < npc_bag.length; i++) {
			m_npc_bag[i] = npc_bag[i].Clone();
		}
		m_npc_exchang = new Cell[2][5];
		for (int index = 0; index < 2; index++) {
			for (int i = 0; i < 5; i++) {
				m_npc_exchang[index][i] = new Cell();
			}

		}
	}

	/**
	 * 添加物品 void
	 */
	private void addGoods(int index, Cell fromCell, int num) {
		// Count below 1 or a null source does nothing.
		if (num < 1 || fromCell == null)// 没有添加个数
			return;
		// An occupied slot first sends its item back to the bag, so the slot is never overwritten
		// with an item lost from both places.
		if (m_npc_exchang[LOCKOWN][index].m_item != null) {
			removeGoods(m_npc_exchang[LOCKOWN][index]);
		}
		copyCell(m_npc_exchang[LOCKOWN][index], fromCell.Clone());

		// Splits the stack: offering 3 of 10 leaves the slot at 3 and the bag cell at 7. Offering
		// the exact stack clears the bag cell.
		if (num < fromCell.m_item.m_num) {
			m_npc_exchang[LOCKOWN][index].m_item.m_num = num;
			fromCell.m_item.m_num = fromCell.m_item.m_num - num;
		} else if (num == fromCell.m_item.m_num) {
			cleanCell(fromCell);
		}
		sendOwnList(16032);
	}

	/**
	 * 移除物品 void
	 */
	private void removeGoods(Cell fromCell) {
		if (fromCell == null) {
			return;
		}
		Cell newCell = m_npc_bag[fromCell.m_index];
		if (newCell.m_item == null) {
			copyCell(m_npc_bag[fromCell.m_index], fromCell);
		} else {
			m_npc_bag[fromCell.m_index].m_item.m_num += fromCell.m_item.m_num;
		}
		cleanCell(fromCell);
		updateBag();
	}

	/**
	 * Copies the four fields one by one; the item reference is shared, not copied.
	 */
	private void copyCell(Cell newCell, Cell oldCell) {
		newCell.m_column_type = oldCell.m_column_type;
		newCell.m_index = oldCell.m_index;
		newCell.m_item = oldCell.m_item;
		newCell.m_selected = oldCell.m_selected;
	}

	/**
	 * Swaps the contents of two cells through a temporary Cell, keeping both Cell objects in
	 * place.
	 */
	private void exchangGrid(Cell lastCell, Cell nowCell) {
		Cell cell = new Cell();
		copyCell(cell, lastCell);
		copyCell(lastCell, nowCell);
		copyCell(nowCell, cell);
	}

	private void cleanCell(Cell cell) {
		cell.m_column_type = 0;
		cell.m_index = 0;
		cell.m_item = null;
		cell.m_selected = false;
	}

	@Override
	public void close(byte resurt) {
		if (resurt == 0) {
			final DWMessageBox msg = new DWMessageBox("提示",
					"你确定要取消与对方的交易？");
			msg.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					DWControlsManager.getInstance().removeControl(msg);
					if (msg.getResult() == 1) {// 确定
						DWGameManager.getInstance().getSendMessage().sendTranActionGiveUp(
								other_gameID);
						cleanDate();
					}

				}
			});
			DWControlsManager.getInstance().addControl(msg);
		} else {
			cleanDate();
		}

	}

	/**
	 * Removes the popup and frame and nulls the session arrays; handlers that read them must not
	 * run again until openExchang rebuilds them.
	 */
	private void cleanDate() {
		if (DWControlsManager.getInstance().contains(item_Frame)) {
			DWControlsManager.getInstance().removeControl(item_Frame);
		}
		DWControlsManager.getInstance().removeControl(m_exchang_frame);
		m_exchang_frame = null;
		m_npc_bag = null;
		m_npc_exchang = null;
		m_LockColumn = null;
		m_OldLockColumn = null;
		m_LockTarget = null;
		m_OldLockTarget = null;
		selectControl = null;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void logic() {

	}

	/**
	 * Builds the own-offer payload: gold is parsed as a long when the text is numeric and is 0
	 * otherwise, and each non-empty slot is cloned with m_index set to its slot number (0 to 4).
	 */
	private void sendOwnList(int sendType) {
		long money = 0;
		String str_money = m_left_money[LOCKOWN].getText();
		if (UINpcShopWindow.isNumber(str_money))
			money = Long.parseLong(str_money);

		CopyOnWriteArrayList<Cell> list_own = new CopyOnWriteArrayList<Cell>();
		for (int i = 0; i < m_npc_exchang[LOCKOWN].length; i++) {
			if (m_npc_exchang[LOCKOWN][i] != null
					&& m_npc_exchang[LOCKOWN][i].m_item != null) {
				Cell cell = m_npc_exchang[LOCKOWN][i].Clone();
				cell.m_index = i;
				list_own.add(cell);
			}
		}

		switch (sendType) {
		case 16032:// 自己物品与金币改变
			DWGameManager.getInstance().getSendMessage().sendTranActionOwnList(money, list_own);
			break;
		case 16034:// 双方确定交易
			DWGameManager.getInstance().getSendMessage().sendTranActionComFirm(own_gameID,
					money, list_own);
			break;
		default:
			break;
		}

	}

	public void recvTranActionOpen(DataInputStream dis) {
		try {
			byte state = dis.readByte();
			// State 0 (matched through LOCKOWN) opens the window, 2 reports that the partner
			// refused, and any other value reports failure.
			switch (state) {
			case LOCKOWN:
				openExchang();
				break;
			case 2:
				DWGameManager.getInstance().addSystemInfo(1,
						"对方拒绝与你交易");
				break;
			default:
				DWGameManager.getInstance().addSystemInfo(1,
						"交易失败");
				break;
			}

		} catch (Exception e) {
			Tools.debug(e);
		}

	}

	/**
	 * 更新双方锁定状态的显示
	 */
	public void updataTransaction() {

		Tools.debugPrintln("m_LockColumn[LOCKOWN]=" + m_LockColumn[LOCKOWN]
				+ "m_LockColumn[LOCKOTHER]=" + m_LockColumn[LOCKOTHER]);

		for (int i = 0; i < 2; i++) {
			if (m_LockColumn[i] != m_OldLockColumn[i]
					|| m_LockTarget[i] != m_OldLockTarget[i]) {
				if (m_LockColumn[i]) {
					if (m_img_LockBackground[i] == null) {
						m_img_LockBackground[i] = new DWBackground(
								m_exchang_exchangBackground[i].getShowWidth(),
								m_exchang_exchangBackground[i]
										.getShowHeight());
						m_img_LockBackground[i].setFill(true);
						m_img_LockBackground[i].setFillColor(0x55039AAE);
						m_img_LockBackground[i].setNearAnchor(
								m_exchang_exchangBackground[i], 3,
								3);
					}

					if (!m_exchang_frame.contains(m_img_LockBackground[i])) {
						m_exchang_frame.addControl(m_img_LockBackground[i]);
					}

					if (m_img_Lock[i] == null) {
						m_img_Lock[i] = new DWImageBox(img_lock);
						m_img_Lock[i].setNearAnchor(
								m_exchang_exchangBackground[i], 24,
								24);
					} else {
						m_img_Lock[i].setImage(img_lock);
					}

					if (!m_exchang_frame.contains(m_img_Lock[i])) {
						m_exchang_frame.addControl(m_img_Lock[i]);
					}

					if (i == LOCKOWN) {
						for (DWGrid grid : m_left_grid[LOCKOWN]) {
							grid.setNoDrag(true);
						}
						m_left_money[LOCKOWN].setTouch(false);
						m_exchang_frame.removeControl(m_exchang_lock);
						m_exchang_frame.addControl(m_exchang_unlock);
					}
				} else {
					if (m_img_Lock[i] != null
							&& m_exchang_frame.contains(m_img_Lock[i])) {
						m_exchang_frame.removeControl(m_img_Lock[i]);
					}
					if (m_img_LockBackground[i] != null
							&& m_exchang_frame
									.contains(m_img_LockBackground[i])) {
						m_exchang_frame.removeControl(m_img_LockBackground[i]);
					}
					if (i == LOCKOWN) {
						for (DWGrid grid : m_left_grid[LOCKOWN]) {
							grid.setNoDrag(false);
						}
						m_left_money[LOCKOWN].setTouch(true);
						m_exchang_frame.removeControl(m_exchang_unlock);
						m_exchang_frame.addControl(m_exchang_lock);
					}
				}

			}

		}

		// The exchange button gets failure time 0 only while both sides are locked and LOCKTIME
		// otherwise, and only when a lock flag changed.
		if (m_LockColumn[LOCKOWN] != m_OldLockColumn[LOCKOWN]
				|| m_LockColumn[LOCKOTHER] != m_OldLockColumn[LOCKOTHER]) {
			if (m_LockColumn[LOCKOWN] && m_LockColumn[LOCKOTHER]) {
				m_exchang_exchang.setFailureTime(0);
			} else {
				m_exchang_exchang.setFailureTime(LOCKTIME);
			}
		}
	}

	/**
	 * 更新双方的锁定状态
	 */
	private void updataTargetLock() {
		for (int i = 0; i < 2; i++) {
			if (m_LockTarget[i] != m_OldLockTarget[i]) {
				if (m_LockTarget[i]) {
					if (m_img_Lock[i] != null
							&& m_exchang_frame.contains(m_img_Lock[i])) {
						m_img_Lock[i].setImage(img_lockTarget);
					}
					if (i == LOCKOWN) {
						m_exchang_unlock.setFailureTime(LOCKTIME);
						m_exchang_exchang.setFailureTime(LOCKTIME);
					}
				}
				if (i == LOCKOWN && !m_LockTarget[i]) {
					m_exchang_unlock.setFailureTime(0);
					m_exchang_exchang.setFailureTime(LOCKTIME);
				}

			}

		}

	}

	/**
	 * Reads two pairs of a game ID and a lock byte, where nonzero means locked. Each ID is mapped
	 * to its side by getIndex(long), and the old value is saved before the new one is written.
	 */
	public void recvTranActionClock(DataInputStream dis) {
		try {
			long gameID1 = dis.readLong();
			Tools.debugPrintln("gameID1=" + gameID1);
			byte clock1 = dis.readByte();
			Tools.debugPrintln("clock1=" + clock1);

			int index = getIndex(gameID1);
			m_OldLockColumn[index] = m_LockColumn[index];
			m_LockColumn[index] = clock1 != 0;

			long gameID2 = dis.readLong();
			Tools.debugPrintln("gameID2=" + gameID2);
			byte clock2 = dis.readByte();
			index = getIndex(gameID2);
			m_OldLockColumn[index] = m_LockColumn[index];
			m_LockColumn[index] = clock2 != 0;
			Tools.debugPrintln("clock2=" + clock2);

			updataTransaction();
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * Same two-pair layout as recvTranActionClock, but it fills m_LockTarget and then calls
	 * updataTargetLock.
	 */
	public void recvTranActionTargetComFirm(DataInputStream dis) {
		try {
			long gameID1 = dis.readLong();
			Tools.debugPrintln("Target gameID1=" + gameID1);
			byte clock1 = dis.readByte();
			Tools.debugPrintln("Target clock1=" + clock1);

			int index = getIndex(gameID1);
			m_OldLockTarget[index] = m_LockTarget[index];
			m_LockTarget[index] = clock1 != 0;

			long gameID2 = dis.readLong();
			Tools.debugPrintln("Target gameID2=" + gameID2);
			byte clock2 = dis.readByte();
			index = getIndex(gameID2);
			m_OldLockTarget[index] = m_LockTarget[index];
			Tools.debugPrintln("Target clock2=" + clock2);
			m_LockTarget[index] = clock2 != 0;

			updataTargetLock();

		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * Reads the partner's gold as a long, then empties all five partner slots before reading a
	 * count of slot index and item pairs. Slots missing from the message therefore end up empty.
	 */
	public void recvTranActionTargetList(DataInputStream dis) {
		try {
			long money = dis.readLong();
			m_left_money[LOCKOTHER].setText(money + "");
			for (int i = 0; i < m_npc_exchang[LOCKOTHER].length; i++) {
				m_npc_exchang[LOCKOTHER][i].m_index = i;
				m_npc_exchang[LOCKOTHER][i].m_item = null;
			}
			int size = dis.readInt();
			Tools.debugPrintln("size=" + size);
			for (int i = 0; i < size; i++) {
				int index = dis.readInt();

				m_npc_exchang[LOCKOTHER][index].m_index = index;
				m_npc_exchang[LOCKOTHER][index].m_item = Item
						.recvItemFormServer(dis);
				Tools.debugPrintln("index=" + index);
				Tools.debugPrintln("itemName="
						+ m_npc_exchang[LOCKOTHER][index].m_item.m_name);
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	/**
	 * Reads the requester's ID and name, records them with setActor and asks the player. The reply
	 * is sent either way, with state 1 after opening the window and 0 on refusal.
	 */
	public void recvTranActionTargetRequest(DataInputStream dis) {
		try {
			long gameID = dis.readLong();
			final String name = dis.readUTF();
			setActor(gameID, name);
			final DWMessageBox msg = new DWMessageBox("提示", name
					+ "请求与你交易，是否同意？", "同意", "拒绝");
			msg.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					byte state = 0;
					DWControlsManager.getInstance().removeControl(msg);
					if (msg.getResult() == 1) {// 确定
						openExchang();
						state = 1;
					}
					DWGameManager.getInstance().getSendMessage().sendTranActionComFirmRequest(
							other_gameID, state);
				}
			});
			DWControlsManager.getInstance().addControl(msg);
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	public void recvTranActionResult(DataInputStream dis) {
		// Closes with result 1, so no confirmation dialog appears, then reads one byte where 1
		// means success.
		close((byte) 1);
		try {
			byte type = dis.readByte();
			if (type == 1) {
				DWGameManager.getInstance().addSystemInfo(1,
						"交易成功！");
			} else {
				DWGameManager.getInstance().addSystemInfo(1,
						"交易失败！");
			}
		} catch (Exception e) {
			Tools.debug(e);
		}

	}

	/**
	 * Returns 0 for the player's ID, 1 for the partner's and -1 for any other ID.
	 */
	private byte getIndex(long gameID) {
		return (byte) (gameID == own_gameID ? 0 : (gameID == other_gameID ? 1
				: -1));
	}

	/**
	 * 设置容器选中
	 * 
	 * @param control
	 *            需要选中的
	 */
	private void setSelect(DWGrid control) {
		// Deselects the previous grid before selecting the new one; control must not be null.
		if (selectControl != null)
			selectControl.setSelect(false);

		selectControl = control;

		selectControl.setSelect(true);
	}
}
