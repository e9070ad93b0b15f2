/*
 * Builds and rebuilds the bag window from Role's bag and equipment columns. init loads the images
 * and must run before open. open removes any earlier frame, asks for missing columns, and builds
 * the right panel, the equipment half in normal mode, and the five bag tabs. Drag and cell actions
 * only send requests through getSendMessage; the grids change when updateWindow is called. One
 * item popup, m_item_frame, is shared and replaced on each show. close nulls the frame, so
 * updateWindow and getGrid do nothing until the next open.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.net.GameProtocol;
import com.zalvetor.android.game.Attribute;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.game.item.ItemConstants;
import com.zalvetor.android.game.item.ItemConsume;
import com.zalvetor.android.game.item.ItemEquipment;
import com.zalvetor.android.game.item.ItemGem;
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
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 背包装备
 * <p>
 * open(0) shows the equipment column and the bag; open(1) and open(2) show only the bag, and the
 * item tapped goes into the chat input as an item link (1) or into the mail attachment slot (2).
 * Item actions are sent with the 16000-series bag requests; the replies change Role's columns,
 * and Role calls updateWindow.
 */
public class UIBag implements IUIWindows
{
	/**
	 * Values of open's tag, kept in m_bag_state; open, refreshBag and clickBag branch on them.
	 */
	private static final byte OPEN_NORMAL = 0;
	private static final byte OPEN_CHAT = 1;
	private static final byte OPEN_MAIL = 2;

	/** Page k > 0 holds the items whose m_type is k, as in Cell.INDEX_ROLEBAG_*. */
	private static final String[] PAGE_NAME = { "全部", "装备", "消耗", "宝石", "其他" };

	/** RRGGBB by quality: 灰 白 蓝 绿 紫 橙 红 (ItemConstants.稀有度_*). */
	private static final String[] QUALITY_COLOR = { "999999", "FFFFFF", "00BBFF", "00FF00", "9900FF", "FFBB11", "FF3300" };

	private byte m_bag_state = OPEN_NORMAL;

	private DWFrame m_bag_frame = null;
	private DWBackground m_bag_right = null;
	private DWTabControl m_bag_tabs = null;
	/**
	 * One grid set per page, indexed like PAGE_NAME and replaced in full by refreshBag. close does
	 * not clear it, so getGrid checks m_bag_frame first.
	 */
	private DWGrids[] m_bag_grids = new DWGrids[PAGE_NAME.length];
	private DWGrids m_bag_equip = null;
	private DWTextbox m_bag_money = null;

	/** 快捷药品 */
	public DWGrid m_shortcut_consume = null;
	/** 属性 */
	public DWButton m_bag_statsButton = null;
	/** 关闭 */
	public DWImageBox m_bag_closewindow = null;

	/** 物品信息 */
	private DWFrame m_item_frame = null;
	/** 物品信息的使用、装备或卸下按钮 */
	private DWButton m_item_use = null;

	/**
	 * Loaded only by init; open, refreshBag and the popups read them, so init must have run first.
	 */
	private Bitmap img_grid, img_lock, img_close, img_button, img_anxia, img_tab, img_tab_select;

	@Override
	public void init()
	{
		img_grid = UIWindows.createImage("/img/newui/wupinlan.gnp");
		img_lock = UIWindows.createImage("/img/newui/beibaost_1.gnp");
		img_close = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		img_button = UIWindows.createImage("/img/newui/anniu_2.gnp");
		img_anxia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
		img_tab = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		img_tab_select = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
	}

	@Override
	public void open(byte tag)
	{
		// Clears any earlier frame and popup, so reopening with another tag never stacks two bag
		// frames.
		close((byte) 0);
		m_bag_state = tag;
		Role role = DWGameManager.getInstance().m_role;
		// Columns that never arrived are asked for; their replies refresh the window.
		if (role.m_column_bag == null)
			DWGameManager.getInstance().getSendMessage().sendColumnCommand(Cell.TYPE_COLUMN_ROLEBAG);
		if (role.m_column_equip == null)
			DWGameManager.getInstance().getSendMessage().sendColumnCommand(Cell.TYPE_COLUMN_EQUIP);

		boolean normal = m_bag_state == OPEN_NORMAL;
		// Normal mode uses a full frame split in two halves; chat and mail modes use the right
		// half-frame and show only the bag.
		m_bag_frame = new DWFrame(normal ? DWFrame.FRAME_TYPE_FULL : DWFrame.FRAME_TYPE_HALF_RIGHT);
		m_bag_frame.setClickClose(false);
		DWTitle title = new DWTitle(normal ? "背包" : "选择物品", m_bag_frame);
		m_bag_frame.addControl(title);

		m_bag_closewindow = new DWImageBox(img_close);
		m_bag_closewindow.setNearAnchor(title, 10, 10);
		m_bag_closewindow.setTouchZoomIn(30, 30);
		m_bag_closewindow.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				close((byte) 0);
			}
		});
		m_bag_frame.addControl(m_bag_closewindow);

		// Right panel width: in normal mode half the frame less 15, so an 800-wide frame gives
		// 385; otherwise the frame width less 20.
		int w = normal ? m_bag_frame.getShowWidth() / 2 - 15 : m_bag_frame.getShowWidth() - 20;
		m_bag_right = new DWBackground(w, m_bag_frame.getShowHeight() - 40);
		// Anchors are ITrans sums: 24 is TOP | RIGHT, while the left panel in initEquip uses 20,
		// TOP | LEFT.
		m_bag_right.setNearAnchor(m_bag_frame, 24, 24, -10, 30);
		m_bag_frame.addControl(m_bag_right);
		// Only normal mode builds the equipment half; otherwise m_bag_equip and m_bag_money stay
		// null, which updateWindow and refreshMoney check.
		if (normal) {
			initEquip(role, w);
		}
		// Uses whatever bag column Role holds now; a null column gives zero opened cells, so page
		// 0 is all locked until a reply reaches updateWindow.
		refreshBag(role.m_column_bag);
		DWControlsManager.getInstance().addControl(m_bag_frame);
	}

	/** Left half: equipment grids, the quick-use slot, the 属性 button; bottom right: money, 整理. */
	private void initEquip(final Role role, int w)
	{
		DWBackground left = new DWBackground(w, m_bag_frame.getShowHeight() - 40);
		left.setNearAnchor(m_bag_frame, 20, 20, 10, 30);
		m_bag_frame.addControl(left);

		// At least the configured equipment size, or more if the server sent a longer column, so
		// every in-range m_index has a grid.
		int count = Math.max(Role.COLUMN_MAX_SIZE[Cell.TYPE_COLUMN_EQUIP], role.m_column_equip == null ? 0 : role.m_column_equip.length);
		m_bag_equip = new DWGrids(img_grid, count, 4, 4);
		m_bag_equip.setNearAnchor(left, 17, 17, 0, 10);
		m_bag_equip.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				Object data = m_bag_equip.getTouchGrid().m_data;
				if (data instanceof Cell && ((Cell) data).m_item != null)
					showCellMessage((Cell) data);
			}
		});
		// A bag equipment dropped here is put on.
		m_bag_equip.addDragListener(new DWDragListener() {
			public void OnDrag(DWControl control) {
				Cell from = getDragCell(control);
				// Only equipment coming from the bag column is put on; worn items and other item
				// types dropped here send nothing.
				if (from != null && from.m_column_type == Cell.TYPE_COLUMN_ROLEBAG && from.m_item.m_type == ItemConstants.道具类型_装备)
					sendCellCommand(GameProtocol.操作菜单_装备, from);
			}
		});
		m_bag_frame.addControl(m_bag_equip);
		refreshEquip(role.m_column_equip);

		m_shortcut_consume = new DWGrid(img_grid);
		m_shortcut_consume.setNoDrag(true);
		// Shows whatever Role holds for the consume shortcut; refreshBag and updateWindow never
		// rebuild this slot.
		m_shortcut_consume.addObject(role.getShortcutObject(Role.SHORTCUT_CONSUME));
		m_shortcut_consume.setNearAnchor(left, 36, 36, 10, -10);
		m_shortcut_consume.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				if (m_shortcut_consume.m_data instanceof Cell)
					showItemMessage(((Cell) m_shortcut_consume.m_data).m_item);
			}
		});
		// A consumable dropped here becomes shortcut 4; Role then refreshes this slot through
		// UIMain.updateSkillSet.
		m_shortcut_consume.addDragListener(new DWDragListener() {
			public void OnDrag(DWControl control) {
				Cell from = getDragCell(control);
				// Only ItemConsume items are accepted, and the shortcut is set by item key, not by
				// cell position.
				if (from != null && from.m_item instanceof ItemConsume)
					role.setShortcut(from.m_item.m_key, Role.SHORTCUT_CONSUME);
			}
		});
		m_bag_frame.addControl(m_shortcut_consume);

		DWTextbox shortcut = new DWTextbox("快捷药品");
		shortcut.setNearAnchor(m_shortcut_consume, 6, 10, 10, 0);
		m_bag_frame.addControl(shortcut);

		m_bag_statsButton = new DWButton("属性", img_button);
		m_bag_statsButton.setDownImage(img_anxia);
		m_bag_statsButton.setNearAnchor(left, 40, 40, -10, -10);
		m_bag_statsButton.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				// The bag frame is removed before the stats window opens, so the two are never
				// shown together.
				close((byte) 0);
				UIWindows.getInstance().m_rolestats.open((byte) 0);
			}
		});
		m_bag_frame.addControl(m_bag_statsButton);

		DWButton arrange = new DWButton("整理", img_button);
		arrange.setDownImage(img_anxia);
		arrange.setNearAnchor(m_bag_right, 40, 40, -10, -10);
		arrange.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				// Only the request is sent here; the sorted column comes back from the server and
				// reaches refreshBag through updateWindow.
				DWGameManager.getInstance().getSendMessage().sendArrangeMentColumnCommand(Cell.TYPE_COLUMN_ROLEBAG);
			}
		});
		m_bag_frame.addControl(arrange);

		m_bag_money = new DWTextbox("");
		m_bag_money.setNearAnchor(m_bag_right, 36, 36, 10, -10);
		m_bag_frame.addControl(m_bag_money);
		refreshMoney();
	}

	/**
	 * Rebuilds the five bag pages. On page 0 grid i is bag cell i, and the grids past the opened
	 * cells, up to the visible count, are locked; tapping one asks to open more cells.
	 */
	private void refreshBag(Cell[] bag)
	{
		// The old tab control's page index is read before it is removed, so the selected tab
		// survives every rebuild.
		int page = 0;
		if (m_bag_tabs != null) {
			page = m_bag_tabs.getPageIndex();
			m_bag_frame.removeControl(m_bag_tabs);
		}
		// open is how many cells the server sent; total is page 0's grid count, never below the
		// configured size. For example, 30 opened of 40 gives 40 grids, 10 of them locked.
		final int open = bag == null ? 0 : bag.length;
		int total = Math.max(open, Role.COLUMN_MAX_SIZE[Cell.TYPE_COLUMN_ROLEBAG]);
		// Normal mode leaves room under the tabs for the 整理 button and money line: one button
		// height plus 10.
		int bottom = m_bag_state == OPEN_NORMAL ? img_button.getHeight() + 10 : 0;
		m_bag_tabs = new DWTabControl(img_tab, img_tab_select, m_bag_right.getShowWidth() - 20, m_bag_right.getShowHeight() - 20 - bottom);
		m_bag_tabs.setNearAnchor(m_bag_right, 17, 17, 0, 10);
		DWTabPage[] pages = new DWTabPage[PAGE_NAME.length];
		// Spreads 5 grid columns across the tab width, never negative; for example, width 500 and
		// 80-pixel grids give (500 - 400 - 10) / 5 = 18.
		int gapW = Math.max(0, (m_bag_tabs.getShowWidth() - img_grid.getWidth() * 5 - 10) / 5);
		int gapH = Math.max(0, (m_bag_tabs.getShowHeight() - img_grid.getHeight() * 4 - 10 - 37) / 4);
		for (int i = 0; i < PAGE_NAME.length; i++) {
			final int num = i;
			pages[i] = new DWTabPage();
			pages[i].setName(PAGE_NAME[i]);
			// Page 0 has total grids; each type page gets open grids, and n fills them from the
			// front, so its items sit packed together.
			m_bag_grids[i] = new DWGrids(img_grid, i == 0 ? total : open, 5, 4);
			m_bag_grids[i].setInterspace(gapW, gapH);
			int n = 0;
			for (int j = 0; j < open; j++) {
				// Page 0 takes every cell, empty ones too, so grid j is bag cell j; page k takes
				// only items whose m_type is k. Pages 1 to 4 need non-null bag entries.
				if (i == 0 || (bag[j].m_item != null && bag[j].m_item.m_type == i))
					m_bag_grids[i].m_grids.get(n++).addObject(bag[j]);
			}
			// Locks page 0 grids from open to total - 1; the type pages have no locked grids.
			if (i == 0)
				m_bag_grids[i].setGridsImage(img_lock, open, total - 1);
			m_bag_grids[i].addListener(new DWListener() {
				public void OnDoubleClick() {}
				public void OnClick() {
					// A tap counts as locked only on page 0 at an index at or past the opened
					// count.
					clickBag(m_bag_grids[num], num == 0 && m_bag_grids[num].getTouchIndex() >= open);
				}
			});
			m_bag_grids[i].addDragListener(new DWDragListener() {
				public void OnDrag(DWControl control) {
					dropOnBag(m_bag_grids[num], num, control);
				}
			});
			m_bag_grids[i].setNearAnchor(pages[i], 20, 20);
			pages[i].addControls(m_bag_grids[i]);
		}
		m_bag_tabs.addTabPages(pages);
		// Restores the page read at the top, which is 0 on the first build.
		m_bag_tabs.setSelectPage(page);
		m_bag_frame.addControl(m_bag_tabs);
	}

	private void refreshEquip(Cell[] equip)
	{
		// Every grid is emptied first so removed items vanish. Cells are then placed by their own
		// m_index, not their array position, and out-of-range indexes are skipped.
		for (DWGrid grid : m_bag_equip.m_grids)
			grid.removeObject();
		if (equip == null)
			return;
		for (Cell cell : equip) {
			if (cell != null && cell.m_index >= 0 && cell.m_index < m_bag_equip.m_grids.size())
				m_bag_equip.m_grids.get(cell.m_index).addObject(cell);
		}
	}

	private void refreshMoney()
	{
		Role role = DWGameManager.getInstance().m_role;
		// Only normal mode has the money box; in chat or mail mode it is null and nothing is
		// written.
		if (m_bag_money != null)
			m_bag_money.setText("金币：" + splitMoney(role.m_gold) + "   元宝：" + role.m_rmb);
	}

	private void clickBag(DWGrids grids, boolean locked)
	{
		// Empty grids and cells without an item fall through to the locked check.
		Object data = grids.getTouchGrid().m_data;
		if (data instanceof Cell && ((Cell) data).m_item != null) {
			Cell cell = (Cell) data;
			switch (m_bag_state) {
			case OPEN_CHAT:
				// The link markup is what chat lines use; tapping it in chat asks 16021 for the key.
				UILiaoTianWindow chat = UIWindows.getInstance().m_liaotian;
				// getText may be null; it is treated as empty so the link is appended after
				// nothing rather than after "null".
				String text = chat.m_inputbox.getText() == null ? "" : chat.m_inputbox.getText();
				// For example, quality 2 produces c=00BBFF; the link text is the item name in
				// brackets.
				chat.m_inputbox.setText(text + "<mark c=" + getNameColor(cell.m_item.m_quality) + ",t=i,i="
						+ cell.m_item.m_key + ">[" + cell.m_item.m_name + "]</mark>");
				close((byte) 0);
				break;
			case OPEN_MAIL:
				UIMail mail = UIWindows.getInstance().m_mail;
				mail.m_item_cell = cell.Clone();
				mail.Choose();
				close((byte) 0);
				break;
			default:
				showCellMessage(cell);
				break;
			}
		} else if (locked && m_bag_state == OPEN_NORMAL) {
			// Read at tap time and captured for the Runnable, which runs only after the user
			// confirms.
			final int index = grids.getTouchIndex();
			confirm("确定扩充背包栏？", new Runnable() {
				public void run() {
					DWGameManager.getInstance().getSendMessage().sendOperaterCellMenuCommand(GameProtocol.操作菜单_扩充栏, Cell.TYPE_COLUMN_ROLEBAG, index);
				}
			});
		}
	}

	/**
	 * An equipped item dropped on the bag is taken off. On page 0 a bag item dropped on another
	 * opened cell is moved there (the server swaps the two cells).
	 */
	private void dropOnBag(DWGrids target, int page, DWControl control)
	{
		Cell from = getDragCell(control);
		if (from == null)
			return;
		// Equipment from the equip column dropped on any page is taken off; only the source cell
		// is sent, not the grid it landed on.
		if (from.m_column_type == Cell.TYPE_COLUMN_EQUIP) {
			sendCellCommand(GameProtocol.操作菜单_卸下, from);
		} else if (page == 0 && from.m_column_type == Cell.TYPE_COLUMN_ROLEBAG) {
			int to = target.getDragIndex();
			Cell[] bag = DWGameManager.getInstance().m_role.m_column_bag;
			// Dropping on the same grid, on a locked grid or with no bag column sends nothing. For
			// example, cell 3 dropped on grid 7 with 20 opened cells exchanges 3 and 7.
			if (to != from.m_index && bag != null && to < bag.length)
				DWGameManager.getInstance().getSendMessage().sendExchangeCellCommand(Cell.TYPE_COLUMN_ROLEBAG, from.m_index, Cell.TYPE_COLUMN_ROLEBAG, to);
		}
	}

	/** The cell being dragged, or null when it is not a cell holding an item. */
	private Cell getDragCell(DWControl control)
	{
		Object data = null;
		// The source may be a grid set, which reports the grid under the touch, or a single grid
		// such as the quick-use slot.
		if (control instanceof DWGrids)
			data = ((DWGrids) control).getTouchGrid().m_data;
		else if (control instanceof DWGrid)
			data = ((DWGrid) control).m_data;
		if (data instanceof Cell && ((Cell) data).m_item != null)
			return (Cell) data;
		return null;
	}

	private void sendCellCommand(int command, Cell cell)
	{
		// The column type is narrowed to a byte for the request; the cell index is sent unchanged.
		DWGameManager.getInstance().getSendMessage().sendOperaterCellMenuCommand(command, (byte) cell.m_column_type, cell.m_index);
	}

	private void confirm(String message, final Runnable ok)
	{
		// Any click removes the box; the action runs only when getResult() is 1.
		final DWMessageBox mb = new DWMessageBox("提示", message);
		DWControlsManager.getInstance().addControl(mb);
		mb.addListener(new DWListener() {
			public void OnDoubleClick() {}
			public void OnClick() {
				if (mb.getResult() == 1)
					ok.run();
				DWControlsManager.getInstance().removeControl(mb);
			}
		});
	}

	/**
	 * The detail popup of an own cell, with its actions: 卸下 for equipment worn, 装备 for
	 * equipment in the bag, 使用 for consumables and other items (a loudspeaker opens UITyfon),
	 * and 丢弃 for droppable bag items.
	 */
	private void showCellMessage(final Cell cell)
	{
		final Item item = cell.m_item;
		// createItemFrame closes any open popup first, so only one popup and one m_item_use exist
		// at a time.
		createItemFrame(item);
		String use = null;
		// The label here and the action below test the same conditions in the same order, so a
		// worn item always reads 卸下 even though it is equipment.
		if (cell.m_column_type == Cell.TYPE_COLUMN_EQUIP)
			use = "卸下";
		else if (item.m_type == ItemConstants.道具类型_装备)
			use = "装备";
		else if (item.m_type == ItemConstants.道具类型_消耗 || item.m_type == ItemConstants.道具类型_其他)
			use = "使用";
		// Items of other types get no action button; m_item_use then stays null from
		// closeItemFrame, and getUser returns null.
		if (use != null) {
			m_item_use = new DWButton(use, img_button);
			m_item_use.setDownImage(img_anxia);
			m_item_use.setNearAnchor(m_item_frame, 36, 36, 20, -10);
			m_item_use.addListener(new DWListener() {
				public void OnDoubleClick() {}
				public void OnClick() {
					// Every branch closes the popup first; the captured cell and item are still
					// used after that.
					closeItemFrame();
					if (cell.m_column_type == Cell.TYPE_COLUMN_EQUIP) {
						sendCellCommand(GameProtocol.操作菜单_卸下, cell);
					} else if (item.m_type == ItemConstants.道具类型_装备) {
						sendCellCommand(GameProtocol.操作菜单_装备, cell);
					} else if (item.m_type == ItemConstants.道具类型_消耗 && item.m_subtype == ItemConstants.消耗_喇叭) {
						UITyfon tyfon = UIWindows.getInstance().m_tyfon;
						tyfon.m_id = item.m_guid;
						tyfon.open((byte) 0);
					} else {
						sendCellCommand(GameProtocol.操作菜单_使用, cell);
					}
				}
			});
			m_item_frame.addControl(m_item_use);
		}
		// Dropping is offered only for items in the bag that carry the 可丢弃 flag, never for worn
		// ones.
		if (cell.m_column_type == Cell.TYPE_COLUMN_ROLEBAG && item.isOperate(ItemConstants.可丢弃)) {
			DWButton drop = new DWButton("丢弃", img_button);
			drop.setDownImage(img_anxia);
			drop.setNearAnchor(m_item_frame, 40, 40, -20, -10);
			drop.addListener(new DWListener() {
				public void OnDoubleClick() {}
				public void OnClick() {
					closeItemFrame();
					// The prompt names the item in its quality colour; the delete request is sent
					// only on confirm.
					confirm("确定丢弃“<mark c=" + getNameColor(item.m_quality) + ">" + item.m_name + "</mark>”？", new Runnable() {
						public void run() {
							sendCellCommand(GameProtocol.操作菜单_删除, cell);
						}
					});
				}
			});
			m_item_frame.addControl(drop);
		}
		DWControlsManager.getInstance().addControl(m_item_frame);
	}

	/** 物品信息 */
	public void showItemMessage(Item item)
	{
		// A null item shows nothing.
		if (item == null)
			return;
		createItemFrame(item);
		DWControlsManager.getInstance().addControl(m_item_frame);
	}

	private void createItemFrame(Item item)
	{
		closeItemFrame();
		// The popup is 3/8 of the logical width and 7/9 of the height; 960 x 540 gives 360 x 420,
		// since * binds before >>.
		m_item_frame = new DWFrame(DWGameManager.Screen_Width * 3 >> 3, DWGameManager.Screen_Height * 7 / 9);
		m_item_frame.setClickClose(true);
		m_item_frame.setTouchZoomIn(0, 0);
		DWBackground background = new DWBackground(m_item_frame.getShowWidth(), m_item_frame.getShowHeight());
		background.setNearAnchor(m_item_frame, 20, 20);
		m_item_frame.addControl(background);
		// The list leaves 40 pixels of the frame's width and 70 of its height around it.
		DWListbox list = new DWListbox(m_item_frame.getShowWidth() - 40, m_item_frame.getShowHeight() - 70);
		list.setShowBackgroundRect(false);
		list.setNearAnchor(m_item_frame, 17, 17, 0, 20);
		DWListSubItem sub = new DWListSubItem();
		fillItemDetails(sub, list.getShowWidth(), item);
		sub.refreshControl();
		list.addSubItem(sub);
		m_item_frame.addControl(list);
	}

	private void closeItemFrame()
	{
		// With no popup shown this only clears the fields; removeControl is called only for a
		// frame the manager holds.
		if (DWControlsManager.getInstance().contains(m_item_frame))
			DWControlsManager.getInstance().removeControl(m_item_frame);
		m_item_frame = null;
		m_item_use = null;
	}

	public void fillItemDetails(DWListSubItem sub, int width, Item item)
	{
		// This form places the icon at the sub item's top left, offset 0, 0.
		fillItemDetails(sub, 0, 0, width, item);
	}

	/**
	 * Fills sub with the item's icon, coloured name and one text of its details, starting x, y
	 * from the sub item's top left.
	 */
	public void fillItemDetails(DWListSubItem sub, int x, int y, int width, Item item)
	{
		DWGrid icon = new DWGrid(img_grid);
		icon.setNoDrag(true);
		icon.addObject(item);
		icon.setNearAnchor(sub, 20, 20, x, y);
		sub.addControls(icon);

		// A count is shown only for stacks above 1. The name box is at least 10 wide; for example,
		// width 300 with a 60-wide icon gives 230.
		DWTextbox name = new DWTextbox("<mark c=" + getNameColor(item.m_quality) + ">" + item.m_name + "</mark>"
				+ (item.m_num > 1 ? " ×" + item.m_num : ""), Math.max(width - icon.getShowWidth() - 10, 10));
		name.setNearAnchor(icon, 6, 10, 10, 0);
		sub.addControls(name);

		// All details go into one text, each later entry starting after a backquote, with labels
		// in FFBB11 colour markup.
		StringBuilder sb = new StringBuilder("<mark c=FFBB11>类别：</mark>");
		// The category name is 类型名称[m_type - 1][m_subtype]; out-of-range values leave just the
		// label, and type 1, subtype 0 reads [0][0].
		if (item.m_type > 0 && item.m_type <= UIShop.类型名称.length && item.m_subtype >= 0
				&& item.m_subtype < UIShop.类型名称[item.m_type - 1].length)
			sb.append(UIShop.类型名称[item.m_type - 1][item.m_subtype]);
		// A bound item says 已绑定; otherwise the binding type name is shown when its index is in
		// range.
		if (item.m_bindingState == ItemConstants.绑定状态_是)
			sb.append("  已绑定");
		else if (item.m_bindingType >= 0 && item.m_bindingType < UIShop.装备_绑定类型.length)
			sb.append("  ").append(UIShop.装备_绑定类型[item.m_bindingType]);
		// Either limit may appear alone; min 30 with max 0 gives only 30级以上.
		if (item.m_minLevelLimit > 0 || item.m_maxLevelLimit > 0) {
			sb.append("`<mark c=FFBB11>等级限制：</mark>");
			if (item.m_minLevelLimit > 0)
				sb.append(item.m_minLevelLimit).append("级以上");
			if (item.m_maxLevelLimit > 0)
				sb.append(item.m_maxLevelLimit).append("级以下");
		}
		// Job 0 or out-of-range values show no limit; the job name is red when m_isLimit is set
		// and white otherwise.
		if (item.m_jobLimit > 0 && item.m_jobLimit < Role.ROLE_VOCATION_LIST.length)
			sb.append("`<mark c=FFBB11>职业限制：</mark><mark c=").append(item.m_isLimit ? "FF3300" : "FFFFFF").append(">")
					.append(Role.ROLE_VOCATION_LIST[item.m_jobLimit]).append("</mark>");
		if (item instanceof ItemEquipment) {
			ItemEquipment equip = (ItemEquipment) item;
			if (equip.m_strengthenLevel > 0)
				sb.append("`<mark c=FFBB11>品阶：</mark>").append(equip.getProductOrder(equip.m_strengthenLevel));
			if (equip.m_gs > 0)
				sb.append("`<mark c=FFBB11>装备评分：</mark>").append(equip.m_gs);
			if (equip.m_maxDurable > 0)
				sb.append("`<mark c=FFBB11>耐久值：</mark>").append(equip.m_nowDurable).append("/").append(equip.m_maxDurable);
			// Only non-zero attributes are listed, up to Attribute.SIZE. A non-zero added value
			// follows in FFBB11; positive values get a plus sign and negative ones carry their own
			// minus.
			for (int i = 0; equip.m_attrValue != null && i < equip.m_attrValue.length && i < Attribute.SIZE; i++) {
				if (equip.m_attrValue[i] == 0)
					continue;
				sb.append("`<mark c=00FF00>").append(Attribute.ATTRIBUTE_NAME[i]).append("：").append(equip.m_attrValue[i]).append("</mark>");
				if (equip.m_attrAddValue != null && i < equip.m_attrAddValue.length && equip.m_attrAddValue[i] != 0)
					sb.append(" <mark c=FFBB11>").append(equip.m_attrAddValue[i] > 0 ? "+" : "").append(equip.m_attrAddValue[i]).append("</mark>");
			}
			// One line per gem slot up to m_equipGemsSize, with 未镶嵌 for an empty slot; the gem
			// arrays need at least that many entries.
			for (int i = 0; i < equip.m_equipGemsSize; i++) {
				sb.append("`<mark c=FFBB11>宝石：</mark>").append(equip.m_hasGem[i] == ItemConstants.含有宝石_是
						? equip.m_nameGem[i] + " " + equip.m_GemData[i] : "未镶嵌");
			}
		} else if (item instanceof ItemGem) {
			ItemGem gem = (ItemGem) item;
			// A gem shows its single attribute with a plus sign when its index is in range.
			if (gem.m_attrindex >= 0 && gem.m_attrindex < Attribute.SIZE)
				sb.append("`<mark c=00FF00>").append(Attribute.ATTRIBUTE_NAME[gem.m_attrindex]).append("：+").append(gem.m_attrvalue).append("</mark>");
		}
		if (item.m_descl != null && item.m_descl.length() > 0)
			sb.append("`").append(item.m_descl);
		// Remaining unbinds over the total; for example, 5 allowed and 2 used shows 3/5.
		if (item.m_maxUnbindingTimes > 0)
			sb.append("`<mark c=FFBB11>解绑次数：</mark>").append(item.m_maxUnbindingTimes - item.m_usedUnbindingTimes)
					.append("/").append(item.m_maxUnbindingTimes);
		// Formatted by getTime in unit form; for example, 3700 gives 1小时1分40秒.
		if (item.m_lifecycle > 0)
			sb.append("`<mark c=FFBB11>限制时间：</mark>").append(getTime(item.m_lifecycle, (byte) 0));
		// The sell price is always the last line, grouped by splitMoney.
		sb.append("`<mark c=FFBB11>出售价格：</mark>").append(splitMoney(item.m_goldPrice)).append("金");

		DWTextbox info = new DWTextbox(sb.toString(), width);
		info.setNearAnchor(icon, 20, 36, 0, 10);
		sub.addControls(info);
	}

	@Override
	public void close(byte tag)
	{
		// Removes the popup and the frame and nulls the fields, so updateWindow and getGrid do
		// nothing until open runs again.
		closeItemFrame();
		if (DWControlsManager.getInstance().contains(m_bag_frame))
			DWControlsManager.getInstance().removeControl(m_bag_frame);
		m_bag_frame = null;
		m_bag_tabs = null;
		m_bag_equip = null;
		m_bag_money = null;
	}

	@Override
	public void dispose()
	{
		// Images loaded by init are kept, so open can run again without another init.
		close((byte) 0);
	}

	@Override
	public void logic()
	{
	}

	/**
	 * Called by Role after the bag (column 0) or equipment (column 1) changed. Does nothing while
	 * the window is closed.
	 */
	public void updateWindow(Cell[] cells, byte column)
	{
		if (m_bag_frame == null)
			return;
		// A bag change rebuilds all tabs; an equipment change rebuilds only in normal mode, where
		// m_bag_equip exists. Money is refreshed on every call.
		if (column == Cell.TYPE_COLUMN_ROLEBAG)
			refreshBag(cells);
		else if (column == Cell.TYPE_COLUMN_EQUIP && m_bag_equip != null)
			refreshEquip(cells);
		refreshMoney();
	}

	/** 引导：全部页中物品 key (或 guid) 相同的格子 */
	public DWControl getGrid(String key)
	{
		// Only page 0 is searched, where every opened cell has its grid. key must be non-null, and
		// it also matches a guid's decimal text, so "123" matches guid 123.
		if (m_bag_frame == null || m_bag_grids[0] == null)
			return null;
		for (DWGrid grid : m_bag_grids[0].m_grids) {
			if (grid.m_data instanceof Cell && ((Cell) grid.m_data).m_item != null) {
				Item item = ((Cell) grid.m_data).m_item;
				if (key.equals(item.m_key) || key.equals(String.valueOf(item.m_guid)))
					return grid;
			}
		}
		return null;
	}

	/** 引导：物品信息中的使用按钮 */
	public DWControl getUser()
	{
		return m_item_use;
	}

	/**
	 * 3008 打开面板. Body: b column (Cell.TYPE_COLUMN_*). The column is asked for again with 16000
	 * and the bag opens.
	 */
	public void recvOpenPanel(DataInputStream dis) throws IOException
	{
		byte column = dis.readByte();
		DWGameManager.getInstance().getSendMessage().sendColumnCommand(column);
		// Opens in normal mode only when no bag is showing; an open chat or mail selection keeps
		// its mode.
		if (m_bag_frame == null)
			open(OPEN_NORMAL);
	}

	/**
	 * 16021 查看物品信息, the reply to sendSeeItemInfos. Body: b state (0 = no such item), then
	 * one Item record (Item.recvItemFormServer) when the state is not 0.
	 */
	public void recvSeeItemInfos(DataInputStream dis) throws IOException
	{
		// State 0 reads nothing more from the stream and only posts the system message.
		if (dis.readByte() == 0) {
			DWGameManager.getInstance().addSystemInfo(1, "物品信息不存在");
			return;
		}
		showItemMessage(Item.recvItemFormServer(dis));
	}

	/** RRGGBB text for &lt;mark c=..&gt; by item quality; white for an unknown quality. */
	public static String getNameColor(int quality)
	{
		// For example, quality 4 gives 9900FF, while -1 or 7 gives FFFFFF.
		return quality >= 0 && quality < QUALITY_COLOR.length ? QUALITY_COLOR[quality] : "FFFFFF";
	}

	/** The same colour as opaque ARGB. */
	public static int getQualityColor(byte quality)
	{
		// Parses the hex text and sets alpha to FF; 00BBFF becomes 0xFF00BBFF.
		return 0xFF000000 | Integer.parseInt(getNameColor(quality), 16);
	}

	/**
	 * Seconds as text. fmt 0 gives units, e.g. 90061 is "1天1小时1分1秒" (leading zero units are
	 * left out); any other fmt gives a clock, e.g. 3725 is "01:02:05".
	 */
	public static String getTime(long time, byte fmt)
	{
		// Negative input is treated as 0.
		time = Math.max(time, 0);
		long day = time / 86400, hour = time % 86400 / 3600, minute = time % 3600 / 60, second = time % 60;
		// The clock form puts all hours, days included, in the first field; 90061 gives 25:01:01.
		if (fmt != 0)
			return String.format("%02d:%02d:%02d", time / 3600, minute, second);
		StringBuilder sb = new StringBuilder();
		if (day > 0)
			sb.append(day).append("天");
		// Once a larger unit appears the smaller ones follow even at zero; 86405 gives 1天0小时0分5秒.
		if (day > 0 || hour > 0)
			sb.append(hour).append("小时");
		if (day > 0 || hour > 0 || minute > 0)
			sb.append(minute).append("分");
		// Seconds always appear, so 0 gives 0秒.
		return sb.append(second).append("秒").toString();
	}

	/** Money with its digits grouped by three, e.g. 1234567 is "1,234,567". */
	public static String splitMoney(long money)
	{
		// Works on the digits of the absolute value and restores the sign afterwards. Commas are
		// inserted from the right every three digits: "1234567" gets one at 4, then at 1, while
		// "123456" gets only the one at 3.
		StringBuilder sb = new StringBuilder(String.valueOf(Math.abs(money)));
		for (int i = sb.length() - 3; i > 0; i -= 3)
			sb.insert(i, ',');
		return (money < 0 ? "-" : "") + sb;
	}
}
