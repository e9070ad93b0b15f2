/*
 * Shows a character stats window for either the local player or another player whose data arrives
 * from the server. open stores the mode and builds a fresh frame: a left panel of fourteen
 * equipment grids, which for another player can be swapped for eight 天命 slots, and a right tab
 * control whose two pages list base and combat values as text. For another player,
 * recvOtherRoleInfo parses the server reply into m_role, tianmingbag and m_bag_cell_equip before
 * calling open, because initDate only fetches data in the own-player mode. init must run before
 * open, since the layout reads the bitmaps it loads.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.game.Attribute;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.IIcon;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.game.item.Tianming;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UIRoleStatsWindow implements IUIWindows
{
	/**
	 * Number of 天命 slots built by addTianming; slots at or past m_tianming_Num get the locked
	 * image.
	 */
	private static final byte TIANMINGLENGTH = 8;
	/**
	 * Indexed by the role's m_faction through listValue, so a faction outside 0 to 2 prints an
	 * empty string.
	 */
	public static final String[] ROLE_FACTION_LIST = { "任意", "灵隐", "天机" };
	/**
	 * Left-column labels of the base page; getBaseMessage alternates them with m_rolestats_Lable2,
	 * so entry k of each list forms one pair of lines, and the ninth entry stands alone.
	 */
	private final String[] m_rolestats_Lable1 = { "名称：", "VIP等级：", "性别：",
			"家族：", "精力值：", "精魂值：", "荣誉点数：", "当前经验：","双倍经验：" };
	private final String[] m_rolestats_Lable2 = { "等级：", "职业：", "门派：","配偶：", "修为值：", "家族贡献：", "战功点数：", "下级经验：" };
	/**
	 * Passed to open as the id; setRoleImg, initDate and getBaseMessage compare m_role_state
	 * against the literals 0 and 1, so these values must stay 0 and 1.
	 */
	public final byte ROLE_STATE_OWN = 0;
	public final byte ROLE_STATE_OTHER = 1;
	// 装备格子序号 -> 界面格子位置
	private final int[] m_role_equip_index = new int[] { 0, 10, 11, 5, 6, 7,
			1, 3, 4, 12, 2, 13, 8, 9 };
	/**
	 * Tab names; its length also sizes m_rolestats_message, one text box per page.
	 */
	private String[] PAGENAME = { "基础", "战斗" };
	
	// 界面窗体
	private DWFrame m_rolestats_Frame;
	private DWTabControl m_rolestats_Control;
	// 标题
	private DWTitle m_rolestats_title;
	// 左边背景
	private DWBackground m_rolestats_leftbackground;
	// 右边背景
	private DWBackground m_rolestats_rightbackground;
	// 关闭按钮
	private DWImageBox m_rolestats_close;
	// 查看脸谱
	private DWAnimationBox m_rolestats_role;
	// 属性按钮
	private DWButton m_rolestats_statsButton;
	// 背包按钮
	private DWButton m_rolestats_bagButton;
	//血瓶
	private DWGrid m_RoleStats_medicament;
	/**
	 * Built lazily by addTianming and reset to null by recvOtherRoleInfo, so each newly viewed
	 * player gets fresh slots bound to their own 天命 list.
	 */
	private DWGrid m_tianming[];
	// 装备图标
	private DWGrid m_rolestats_equipimg[] = new DWGrid[m_role_equip_index.length];
	private DWTabPage m_rolestats_Pages[] = new DWTabPage[2];
	private DWTextbox[] m_rolestats_message = new DWTextbox[PAGENAME.length];

	/**
	 * Role the window shows: the game manager's own role in mode 0, or a Role built by
	 * recvOtherRoleInfo in mode 1; close clears it.
	 */
	private Role m_role = null;
	/**
	 * Holds Cell objects in mode 0 and SimpleItem objects in mode 1; setRoleImg casts by mode.
	 */
	private Object[] m_bag_cell_equip;
	private byte m_role_state = ROLE_STATE_OWN;
	/**
	 * True while the left panel shows equipment; the toggle listeners flip it before calling
	 * changLeft, which depends on the new value.
	 */
	private boolean m_select_equip = true;
	private byte m_tianming_Num;
	private Tianming[] tianmingbag;
	/**
	 * Grid position of the highlighted equipment grid, -1 when none; click listeners use it to
	 * clear the previous highlight.
	 */
	private int selectIndex = -1;
	/**
	 * Owns the resources loaded for another player's Role and animations; close cleans it.
	 */
	private Resource mUserResource = new Resource();

	@Override
	public void init()
	{
		// initFrame sizes controls from BUTTONIMG and EQUIPBACKGROUND, so these loads must happen
		// before open.
		EQUIPBACKGROUND = UIWindows.createImage("/img/newui/wupinlan.gnp");
		BUTTONIMG = UIWindows.createImage("/img/newui/anniu_1.gnp");
		ANXIAIMG = UIWindows.createImage("/img/newui/anniu_1ax.gnp");
		CLOSEWINDOW = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		tabSelectImg = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		tabUnSelectImg = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		titleImg = UIWindows.createImage("/img/newui/renwushuxing_1.gnp");

		equipBoximg = UIWindows.createImage("/img/newui/wupinlan.gnp");
		equipLockImg = UIWindows.createImage("/img/newui/beibaost_1.gnp");
		medicament = UIWindows.createImage("/img/newui/xuepingdi_1.gnp");
		
		// One placeholder per equipment slot, cell_equip_0 to cell_equip_13, shown on grids by
		// setRoleImg.
		for (int i = 0; i < cell_equip.length; i++)
			cell_equip[i] = UIWindows.createImage("/img/newui/cell_equip_" + i
					+ ".gnp");
	}
	private void initDate()
	{
		// Only mode 0 pulls data here; mode 1 keeps what recvOtherRoleInfo set just before open.
		// With no own role, the fields are left as they were.
		switch (m_role_state)
		{
		case 0: // own
			if (DWGameManager.getInstance().m_role == null)
				return;
			m_role = DWGameManager.getInstance().m_role;
			m_bag_cell_equip = DWGameManager.getInstance().m_role.m_column_equip;
			break;
		case 1: // other
		default:
			break;
		}
	}
	private void initFrame()
	{
		// Runs first because the animation box, equipment grids and message pages below all read
		// m_role and m_bag_cell_equip.
		initDate();
		m_rolestats_Frame = new DWFrame((byte) 0);
		m_rolestats_Frame.setClickClose(false);
		
		m_rolestats_title = new DWTitle("人物属性", m_rolestats_Frame);
		m_rolestats_title.setBackground(titleImg, false);
		m_rolestats_Frame.addControl(m_rolestats_title);
		
		m_rolestats_close = new DWImageBox(CLOSEWINDOW);
		m_rolestats_close.setNearAnchor(m_rolestats_title, 10, 10);
		m_rolestats_close.setTouchZoomIn(30, 30);
		m_rolestats_close.addListener(new DWListener()
		{
			@Override
			public void OnDoubleClick()
			{}
			
			@Override
			public void OnClick()
			{
				close((byte)0);
			}
		});
		m_rolestats_Frame.addControl(m_rolestats_close);
		
		// Half the frame width after an 80-pixel margin, and the frame height less 55 and one
		// button height, leaving room for the buttons underneath.
		m_rolestats_leftbackground = new DWBackground(
				(m_rolestats_Frame.getShowWidth() - 80) / 2,
				m_rolestats_Frame.getShowHeight() - 55 - BUTTONIMG.getHeight());
		m_rolestats_leftbackground.setNearAnchor(m_rolestats_Frame, 10,
				3, -10,  -BUTTONIMG.getHeight() / 4);
		m_rolestats_Frame.addControl(m_rolestats_leftbackground);
		
		if(m_role != null)
		{
			m_rolestats_role = new DWAnimationBox(m_role);
			m_rolestats_role.setNearAnchor(m_rolestats_leftbackground,
					3, 3);
			m_rolestats_Frame.addControl(m_rolestats_role);
		}
		
		// Five grids per row leave four gaps, four rows leave three. For a 300-wide panel and
		// 50-wide cells, moveX is (300 - 250 - 20) / 4 = 7.
		int moveX = (m_rolestats_leftbackground.getShowWidth()
				- (EQUIPBACKGROUND.getWidth() * 5) - 20) / 4;
		int moveY = (m_rolestats_leftbackground.getShowHeight()
				- (EQUIPBACKGROUND.getHeight() * 4) - 40) / 3;

		// Grids 0 and 5 are anchored to the panel; 1 to 4 and 6 to 9 follow the previous grid by
		// moveX; 10 and 12 sit moveY below grids 0 and 4; 11 and 13 sit moveY above grids 5 and 9.
		// Every anchor is a lower index, so it already exists when used.
		for (int i = 0; i < m_role_equip_index.length; i++)
		{
			m_rolestats_equipimg[i] = new DWGrid(EQUIPBACKGROUND);
			m_rolestats_equipimg[i].setNoDrag(true);
			switch (i)
			{
			case 0:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_leftbackground, 20, 20, 10, 20);
				break;
			case 5:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_leftbackground, 36,
						36,
						10, -20);
				break;
			case 10:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_equipimg[0], 17,
						33,
						0, moveY);
				break;
			case 12:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_equipimg[4], 17,
						33,
						0, moveY);
				break;
			case 11:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_equipimg[5],
						33,
						17, 
						 0, -moveY);
				break;
			case 13:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_equipimg[9],
						33,
						17, 
						 0, -moveY);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
				m_rolestats_equipimg[i].setNearAnchor(m_rolestats_equipimg[i - 1],
						6,
						10, moveX, 0);
				break;
			default:
				break;
			}
			m_rolestats_Frame.addControl(m_rolestats_equipimg[i]);
		}
		// Runs after all fourteen grids exist because it writes to grids by mapped position, not
		// loop order.
		setRoleImg();

		// Mode 0 adds a potion grid and a bag shortcut; mode 1 instead adds the two buttons that
		// toggle the left panel.
		if (m_role_state == ROLE_STATE_OWN)
		{
			m_RoleStats_medicament = new DWGrid(medicament);
			m_RoleStats_medicament.addObject((Cell) DWGameManager.getInstance().m_role.getShortcutObject(4));
			m_RoleStats_medicament.setNearAnchor(m_rolestats_equipimg[11],
					6,
					10, 5, 0);
			m_rolestats_Frame.addControl(m_RoleStats_medicament);
			
			m_rolestats_statsButton = new DWButton("属性", BUTTONIMG);
			m_rolestats_statsButton.setDownImage(ANXIAIMG);
			m_rolestats_statsButton.setNearAnchor(m_rolestats_leftbackground, 20, 36, 10, 5);
			m_rolestats_Frame.addControl(m_rolestats_statsButton);
			
			m_rolestats_bagButton = new DWButton("背包", BUTTONIMG);
			m_rolestats_bagButton.setDownImage(ANXIAIMG);
			m_rolestats_bagButton.addListener(new DWListener()
			{
				@Override
				public void OnDoubleClick()
				{}
				
				@Override
				public void OnClick()
				{
					// close clears m_role and cleans mUserResource before the bag window opens.
					close((byte)0);
					UIWindows.getInstance().m_bag.open((byte)0);
				}
			});
			m_rolestats_bagButton.setNearAnchor(m_rolestats_leftbackground, 17, 33, 0, 5);
			m_rolestats_Frame.addControl(m_rolestats_bagButton);
		}
		else if (m_role_state == ROLE_STATE_OTHER)
		{
			m_rolestats_statsButton = new DWButton("天命", BUTTONIMG);
			m_rolestats_statsButton.setDownImage(ANXIAIMG);
			m_rolestats_statsButton.setNearAnchor(m_rolestats_leftbackground, 20, 36, 10, 5);
			m_rolestats_statsButton.addListener(new DWListener()
			{
				@Override
				public void OnDoubleClick()
				{}
				
				@Override
				public void OnClick()
				{
					// Acts only while equipment is showing, so repeat clicks rebuild nothing; the
					// flag is flipped first because removeLeft reads it.
					if (m_select_equip)
					{
						m_select_equip = false;
						changLeft();
					}
				}
			});
			m_rolestats_Frame.addControl(m_rolestats_statsButton);

			m_rolestats_bagButton = new DWButton("装备", BUTTONIMG);
			m_rolestats_bagButton.setDownImage(ANXIAIMG);
			m_rolestats_bagButton.addListener(new DWListener()
			{
				@Override
				public void OnDoubleClick()
				{}
				
				@Override
				public void OnClick()
				{
					if (m_select_equip == false)
					{
						m_select_equip = true;
						changLeft();
					}
				}
			});
			m_rolestats_bagButton.setNearAnchor(m_rolestats_leftbackground, 17, 33, 0, 5);
			m_rolestats_Frame.addControl(m_rolestats_bagButton);
		}

		// Same width as the left panel; the tab control below is 37 pixels taller and anchored 37
		// pixels higher to hold its tabs.
		m_rolestats_rightbackground = new DWBackground(
				(m_rolestats_Frame.getShowWidth() - 80) / 2, 
				m_rolestats_Frame.getShowHeight() - 60 - 37 - 5 - BUTTONIMG.getHeight());
		m_rolestats_rightbackground.setNearAnchor(m_rolestats_Frame, 6,
				3, 10,  18);
		m_rolestats_Frame.addControl(m_rolestats_rightbackground);
		
		m_rolestats_Control = new DWTabControl(tabUnSelectImg,
				tabSelectImg, m_rolestats_rightbackground.getShowWidth() - 20,
				m_rolestats_rightbackground.getShowHeight() + 37 - 20);
		m_rolestats_Control.setNearAnchor(
				m_rolestats_rightbackground, 17, 17,
				0 ,-37);
		m_rolestats_Frame.addControl(m_rolestats_Control);
		
		// Both pages are filled once from m_role; nothing in this class rebuilds the text later,
		// as logic is empty.
		String m_msg = getBaseMessage();
		m_rolestats_Pages[0] = new DWTabPage();
		m_rolestats_Pages[0].setName(PAGENAME[0]);
		m_rolestats_message[0] = new DWTextbox(m_msg,
				m_rolestats_Control.getShowWidth() - 40,
				m_rolestats_Control.getShowHeight() - 20 - 37);
		m_rolestats_message[0].setNearAnchor(m_rolestats_Pages[0], 3, 3);
		m_rolestats_Pages[0].addControls(m_rolestats_message[0]);
		
		m_rolestats_Pages[1] = new DWTabPage();
		m_rolestats_Pages[1].setName(PAGENAME[1]);
		m_rolestats_message[1] = new DWTextbox(getZhandouMessage(),m_rolestats_Control.getShowWidth() - 40,
				m_rolestats_Control.getShowHeight() - 20 - 37);
		m_rolestats_message[1].setNearAnchor(m_rolestats_Pages[1], 3, 3);
		m_rolestats_Pages[1].addControls(m_rolestats_message[1]);
		m_rolestats_Control.addTabPages(m_rolestats_Pages);
	}

	/**
	 * Callers must set m_select_equip to the target view first, since removeLeft removes the view
	 * opposite that flag and the branch below adds the flagged one.
	 */
	private void changLeft()
	{

		removeLeft();
		if(m_select_equip)
		{
			for (DWGrid grid : m_rolestats_equipimg)
			{
				m_rolestats_Frame.addControl(grid);
			}
			m_rolestats_Frame.addControl(m_rolestats_role);
		}
		else
			addTianming();
			
	}
	
	/**
	 * True removes the 天命 grids, false removes the equipment grids and animation box; with the
	 * flag already flipped, this clears the view that was on screen.
	 */
	private void removeLeft()
	{
		if (m_select_equip)
		{
			for (DWGrid tianming : m_tianming)
			{
				m_rolestats_Frame.removeControl(tianming);
			}
		}
		else
		{
			for (DWGrid grid : m_rolestats_equipimg)
			{
				m_rolestats_Frame.removeControl(grid);
			}
			m_rolestats_Frame.removeControl(m_rolestats_role);
		}
	}
	
	/**
	 * Creates the eight grids once per viewed player, then adds them to the frame on every call.
	 * With m_tianming_Num 3, slots 0 to 2 get the open image and no drag, slots 3 to 7 the locked
	 * image.
	 */
	private void addTianming()
	{
		if(m_tianming == null)
		{
			m_tianming = new DWGrid[TIANMINGLENGTH];
			for (int i = 0; i < TIANMINGLENGTH; i++)
			{
				if(i < m_tianming_Num)
				{
					m_tianming[i] = new DWGrid(equipBoximg);
					m_tianming[i].setNoDrag(true);
				}
				else
					m_tianming[i] = new DWGrid(equipLockImg);
			}
			// Entries bind to slots by array position, so a list of ten binds only the first
			// eight, and locked slots also receive entries when the list is longer than
			// m_tianming_Num.
			if(tianmingbag != null)
				for (int i = 0; i < tianmingbag.length && i < m_tianming.length; i++)
				{
					if(m_tianming[i] != null)
					{
						final Tianming tianming = tianmingbag[i];
						m_tianming[i].m_data = tianming;
						m_tianming[i].addListener(new DWListener()
						{
							@Override
							public void OnDoubleClick()
							{
								
							}
							
							@Override
							public void OnClick()
							{
								if(tianming != null)
								{
									// The popup is built first because m_tcGrid_XS only exists
									// once tanchuang_XS returns.
									tanchuang_XS(tianming);
									m_tcGrid_XS.m_data = tianming;
								}
							}
						});
					}
				}
			// Fixed pixel offsets; slots 2, 4 and 7 are chained to slots 1, 3 and 0.
			m_tianming[0].setNearAnchor(m_rolestats_leftbackground, 20, 20, 20, 100);
			
			m_tianming[1].setNearAnchor(m_rolestats_leftbackground, 20, 20, 90, 20);
			m_tianming[2].setNearAnchor(m_tianming[1], 20, 20, 70, 0);
			
			m_tianming[3].setNearAnchor(m_rolestats_leftbackground, 20, 20, 230,100);
			m_tianming[4].setNearAnchor(m_tianming[3], 20, 20, 0, 70);
			
			m_tianming[5].setNearAnchor(m_rolestats_leftbackground, 20, 20, 160,250);
			m_tianming[6].setNearAnchor(m_rolestats_leftbackground, 20, 20, 90, 250);
			m_tianming[7].setNearAnchor(m_tianming[0], 20, 20, 0, 70);
		}
		for (DWGrid tianming : m_tianming)
		{
			m_rolestats_Frame.addControl(tianming);
		}
	}

	@Override
	public void open(byte id)
	{
		// Every call builds a new frame from the current data.
		m_role_state = id;
		initFrame();
		DWControlsManager.getInstance().addControl(m_rolestats_Frame);
		
	}

	@Override
	public void close(byte id)
	{
		//移除frame
		DWControlsManager.getInstance().removeControl(m_rolestats_Frame);
		// Runs in both modes, releasing any other player's animation resources.
		if (mUserResource != null)
			mUserResource.clean();
		//数据释放
		m_role = null;
		m_rolestats_Frame = null;
	}

	@Override
	public void dispose()
	{
		// Only drops the reference; unlike close, it does not detach the frame from the controls
		// manager.
		m_rolestats_Frame = null;
	}

	@Override
	public void logic()
	{
	}
	/**
	 * Puts placeholder i on grid m_role_equip_index[i], then places each entry on the grid mapped
	 * from its own m_index rather than from i: an entry with m_index 3 lands on grid 5, over that
	 * placeholder.
	 */
	private void setRoleImg()
	{
		if(m_bag_cell_equip != null)
			for (int i = 0; i < m_role_equip_index.length; i++)
			{
				m_rolestats_equipimg[m_role_equip_index[i]].setImage(cell_equip[i]);
				if (m_role_state == 0)
				{
					if(m_bag_cell_equip[i] != null)
					{
						// Mode 0 reads m_bag_cell_equip[i] for all fourteen i and uses m_index
						// unchecked, so it expects a full-length array with indices 0 to 13.
						final int num = m_role_equip_index[((Cell) m_bag_cell_equip[i]).m_index];
						m_rolestats_equipimg[num].addObject((Cell) m_bag_cell_equip[i]);
						// A slot holding an item swaps the placeholder for the plain box
						// background.
						if (((Cell) m_bag_cell_equip[i]).m_item != null)
							m_rolestats_equipimg[num].setImage(equipBoximg);
						m_rolestats_equipimg[num].addListener(new DWListener()
						{
							
							@Override
							public void OnDoubleClick()
							{}

							@Override
							public void OnClick()
							{
								// Keeps one highlighted grid at a time; selectIndex holds a grid
								// position, not a slot number.
								if (selectIndex > -1)
								{
									m_rolestats_equipimg[selectIndex].setSelect(false);
								}
								selectIndex = num;
								m_rolestats_equipimg[num].setSelect(true);
								if ((Cell) m_rolestats_equipimg[num].m_data != null) {
									UIWindows.getInstance().m_bag.showItemMessage(((Cell) m_rolestats_equipimg[num].m_data).m_item);
								}
								
							}
						});
					}
				}
				else if (m_role_state == 1)
				{
					// Entries failing the bounds or m_index range check keep their placeholder.
					if((i < m_bag_cell_equip.length) && m_bag_cell_equip[i] != null
							&& ((SimpleItem) m_bag_cell_equip[i]).m_index >= 0
							&& ((SimpleItem) m_bag_cell_equip[i]).m_index < m_role_equip_index.length)
					{
						final int num = m_role_equip_index[((SimpleItem) m_bag_cell_equip[i]).m_index];
						m_rolestats_equipimg[num].addObject((SimpleItem) m_bag_cell_equip[i]);
						m_rolestats_equipimg[num].setImage(equipBoximg);
						m_rolestats_equipimg[num].addListener(new DWListener()
						{
							@Override
							public void OnDoubleClick()
							{}
							@Override
							public void OnClick()
							{
								if (selectIndex > -1)
								{
									m_rolestats_equipimg[selectIndex].setSelect(false);
								}
								selectIndex = num;
								m_rolestats_equipimg[num].setSelect(true);
								// 发送查看装备信息请求
								DWGameManager.getInstance().getSendMessage().sendSeeItemInfos(
										((SimpleItem) m_rolestats_equipimg[num].m_data).m_guid,
										((SimpleItem) m_rolestats_equipimg[num].m_data).m_key);
							}
						});
					}
				}
			}
	}
	/**
	 * Joins label-value pairs with backquotes. An empty spouse name gives a fixed text; only mode
	 * 0 adds the energy, experience and point lines, and the double-experience line is a fixed
	 * zero time.
	 */
	private String getBaseMessage()
	{
		String msg = m_rolestats_Lable1[0] + m_role.m_name + "`";
		msg +=	m_rolestats_Lable2[0] + m_role.m_lv + "`";
		msg +=	m_rolestats_Lable1[1] + m_role.m_vip_lv + "`";
		msg +=	m_rolestats_Lable2[1] + listValue(Role.ROLE_VOCATION_LIST, m_role.m_vocation) + "`";
		msg +=	m_rolestats_Lable1[2] + listValue(Role.ROLE_SEX_LIST, m_role.m_sex) + "`";
		msg +=	m_rolestats_Lable2[2] + listValue(ROLE_FACTION_LIST, m_role.m_faction) + "`";
		msg +=	m_rolestats_Lable1[3] + m_role.m_family_name + "`";
		msg +=	m_rolestats_Lable2[3] + (m_role.m_spouseName.equals("")?"暂无配偶":m_role.m_spouseName) + "`";
		if(m_role_state == 0)
		{
			msg +=	m_rolestats_Lable1[4] + m_role.m_jinglizhi_shengyu + "/" + m_role.m_jinglizhi_zonggong + "`";
			msg +=	m_rolestats_Lable2[4] + m_role.m_xiuwei + "`";
			msg +=	m_rolestats_Lable1[5] + m_role.m_jinghun + "`";
			msg +=	m_rolestats_Lable2[5] + m_role.m_banggong + "`";
			msg +=	m_rolestats_Lable1[6] + m_role.m_rongyu + "`";
			msg +=	m_rolestats_Lable2[6] + m_role.m_zhangong + "`";
			msg +=	m_rolestats_Lable1[7] + m_role.m_exp + "`";
			msg +=	m_rolestats_Lable2[7] + m_role.m_maxExp + "`";
			msg +=	m_rolestats_Lable1[8] + "0时0分0秒";
		}
		return msg;
	}
	/**
	 * Index 5 in a three-entry list, or any negative index, gives an empty string.
	 */
	private static String listValue(String[] list, int index)
	{
		return (index >= 0 && index < list.length) ? list[index] : "";
	}
	 /**
	  * Stops at the shorter of the two arrays: 12 values and 10 names yield 10 lines.
	  */
	 private String getZhandouMessage()
	 {
		 int[] m_attributes = m_role.m_attributes;
		 String msg = "";
		 for (int i = 0; i < m_attributes.length && i < Attribute.ATTRIBUTE_NAME.length; i++)
		 {
			 msg += Attribute.ATTRIBUTE_NAME[i] + "：" + m_attributes[i]
					 + "`";
		 }
		 return msg;
		 
	 }
	 /**
	  * Field order below must match the server reply exactly. Status 1 carries the full player
	  * record; 2 and any other value only show a toast.
	  */
	 public void recvOtherRoleInfo(DataInputStream dis) throws IOException
	 {
		 DWGameManager.getInstance().getSendMessage().unlockNetwork(1013);
		 int states = dis.readByte();
		 Tools.debugPrintln("-------------------->"+states);
		 switch (states)
		 {
		 case 1:
			 m_role = new Role(mUserResource);
			 m_role.m_gameId = dis.readLong();
			 Tools.debugPrintln("gameId："+m_role.m_gameId);
			 String[] urls = new String[5];
			 for (int i = 0; i < urls.length; i++)
			 {
				 urls[i] = dis.readUTF();
				 Tools.debugPrintln("urls"+"["+i+"]"+urls[i]);
			 }
			 m_tianming_Num = dis.readByte();
			 Tools.debugPrintln("m_tianming_Num:"+m_tianming_Num);
			 int tianmingbagNum = dis.readByte();
			 Tools.debugPrintln("tianmingbagNum:"+tianmingbagNum);
			 // Counts are single signed bytes, so a negative count throws before any array is
			 // sized; m_role is already replaced by then.
			 if (tianmingbagNum < 0)
				 throw new IOException("invalid tianming count: " + tianmingbagNum);
			 tianmingbag = null;
			 tianmingbag = new Tianming[tianmingbagNum];
			 for (int i = 0; i < tianmingbagNum; i++)
			 {
				 // Each entry is read as level, name, quality, property type, added value, cell
				 // index, then current and maximum 命力.
				 Tianming tm = new Tianming();
				 tm.setLevel(dis.readByte());
				 tm.setName(dis.readUTF());
				 tm.setQualityType(dis.readByte());
				 tm.setPropertyType(dis.readByte());
				 tm.setAddAttribute(dis.readInt());
				 tm.setCellIndex(dis.readByte());
				 tm.currntML = dis.readInt();
				 tm.maxML = dis.readInt();
				 tianmingbag[i] = tm;
			 }
			 int size = dis.readByte();
			 if (size < 0)
				 throw new IOException("invalid equip count: " + size);
			 // The element type matches the SimpleItem casts setRoleImg makes in mode 1.
			 m_bag_cell_equip  = new SimpleItem[size];
			 for (int i = 0; i < size; i++) {
				 m_bag_cell_equip[i] = new SimpleItem();
				 ((SimpleItem) m_bag_cell_equip[i]).recvItemFormServer(dis);
			}
			 
			 m_role.m_name = dis.readUTF();
			 Tools.debugPrintln("名字 : " + m_role.m_name);
			 m_role.m_family_name = dis.readUTF();
			 Tools.debugPrintln("家族名称 : " + m_role.m_family_name);
			 m_role.m_sex = dis.readByte();
			 Tools.debugPrintln("性别 : " + m_role.m_sex);
			 m_role.m_vocation = dis.readByte();
			 Tools.debugPrintln("职业 : " + m_role.m_vocation);
			 m_role.m_faction = dis.readByte();
			 Tools.debugPrintln("阵营 : " + m_role.m_faction);
			 m_role.m_lv = dis.readInt();
			 Tools.debugPrintln("等级 : " + m_role.m_lv);
			 m_role.m_vip_lv = dis.readByte();
			 Tools.debugPrintln("VIP等级 : " + m_role.m_vip_lv);
			 m_role.m_status = dis.readByte();
			 Tools.debugPrintln("状态 : " + m_role.m_status);
			 m_role.m_action = dis.readInt();
			 Tools.debugPrintln("行为 : " + m_role.m_action);
			 m_role.m_hp = dis.readInt();
			 Tools.debugPrintln("当前HP : " + m_role.m_hp);
			 m_role.m_mp = dis.readInt();
			 Tools.debugPrintln("当前MP : " + m_role.m_mp);
			 // Experience arrives as a long and the int cast keeps only its low 32 bits.
			 m_role.m_exp = (int) dis.readLong();
			 Tools.debugPrintln("当前经验 : " + m_role.m_exp);
			 m_role.m_maxExp = (int) dis.readLong();
			 Tools.debugPrintln("当前总经验 : " + m_role.m_maxExp);
			 m_role.m_gold = dis.readLong();
			 Tools.debugPrintln("游戏金币 : " + m_role.m_gold);
			 m_role.m_zhangong = dis.readLong();
			 Tools.debugPrintln("游戏战功 : " + m_role.m_zhangong);
			 m_role.m_rmb = dis.readLong();
			 Tools.debugPrintln("游戏元宝 : " + m_role.m_rmb);
			 m_role.m_banggong = dis.readLong();
			 Tools.debugPrintln("游戏帮贡 : " + m_role.m_banggong);
			 m_role.m_xiuwei = dis.readLong();
			 Tools.debugPrintln("游戏修为 : " + m_role.m_xiuwei);
			 m_role.m_jinghun = dis.readLong();
			 Tools.debugPrintln("游戏精魂 : " + m_role.m_jinghun);
			 m_role.m_position = dis.readByte();
			 Tools.debugPrintln("家族职位 : " + m_role.m_position);
			 m_role.m_teamID = dis.readLong();
			 Tools.debugPrintln("队伍ID : " + m_role.m_teamID);
			 m_role.m_jinglizhi_zonggong = dis.readInt();
			 Tools.debugPrintln("总共精力值: " + m_role.m_jinglizhi_zonggong);
			 m_role.m_jinglizhi_shengyu = dis.readInt();
			 Tools.debugPrintln("剩余精力值: " + m_role.m_jinglizhi_shengyu);
			 int attributes_size = dis.readByte();
			 if (attributes_size < 0)
				 throw new IOException("invalid attribute count: " + attributes_size);
			 m_role.m_attributes = new int[attributes_size];
			 for (int i = 0; i < attributes_size; i++)
				 m_role.m_attributes[i] = dis.readInt();
			 // Max HP and MP come from attribute slots 0 and 1 rather than separate fields.
			 m_role.m_hpMax = m_role.getAttr(0);
			 Tools.debugPrintln("当前HP_MAX: " + m_role.m_hpMax);
			 m_role.m_mpMax = m_role.getAttr(1);
			 Tools.debugPrintln("当前MP_MAX: " + m_role.m_mpMax);
			 // Loads animations from the five URLs into mUserResource, which close cleans.
			 m_role.initRoleAnims(mUserResource,urls);
			 // Resetting these makes the new frame start on equipment and rebuild 天命 slots from
			 // the new list.
			 m_tianming = null;
			 m_select_equip = true;
			 open(ROLE_STATE_OTHER);
			break;
		case 2:
			DWGameManager.getInstance().showToast("角色不在线~", 0);
			break;
		default:
			DWGameManager.getInstance().showToast("查看失败~", 0);
			break;
		}
	 }
	/**
	 * Equipment entry for another player's slots, read from the reply and drawn as an icon with a
	 * quality overlay.
	 */
	class SimpleItem implements IIcon
	{
		/** 每个格子里的id */
		public String m_key;
		/** 每个格子里的id */
		public long m_guid = 0;
		/** 每个格子里的icon图片 */
		public Bitmap m_icon;
		/** 每个格子里的icon的id */
		public int m_iconId;
		/** 每个格子里的品质的id */
		public int m_quality;
		/** 每个格子里的品质图片 */
		public Bitmap m_pinzhi;
		/** 当前格子在容器中的索引 */
		public int m_index;
		
		/**
		 * Reads slot index, guid, key, icon id and quality, then resolves both bitmaps through
		 * IconManger.
		 */
		public void recvItemFormServer(DataInputStream dis) throws IOException
		{
			m_index = dis.readByte();
			m_guid = dis.readLong();
			m_key = dis.readUTF();
			m_iconId = dis.readShort();
			m_quality = dis.readByte();
			m_icon = IconManger.getInstance().getIcon(m_iconId);
			m_pinzhi = IconManger.getInstance().getPinzhi(m_quality);
		}
		
		/**
		 * The icon keeps its own size; the quality overlay is stretched to w by h.
		 */
		@Override
		public void drawIcon(DWGraphics g, int x, int y, int w, int h,
				int anchor)
		{
			if (m_icon != null)
				g.drawBitmap(m_icon, x, y, anchor);
			if (m_pinzhi != null)
				g.drawBitmap(m_pinzhi, x, y, w, h, anchor);
		}
		
		@Override
		public void drawIcon(DWGraphics g, int x, int y, int w, int h,
				float scaleX, float scaleY, int anchor)
		{}
	}
	private Bitmap BUTTONIMG;
	private Bitmap ANXIAIMG;
	private Bitmap CLOSEWINDOW;
	private Bitmap tabSelectImg;//标签背景
	private Bitmap tabUnSelectImg;
	private Bitmap titleImg;//标题
	//左侧背景
	private Bitmap EQUIPBACKGROUND;
	private Bitmap equipLockImg;//未开启装备
	private Bitmap medicament;// 显示血瓶的格子
	// 装备格子图标
	private Bitmap equipBoximg;
	/**
	 * Sized to the fourteen slots so index i matches slot i in setRoleImg.
	 */
	private Bitmap[] cell_equip = new Bitmap[m_role_equip_index.length];
	//消息选项卡====================开始========================
	public DWFrame m_tcFrame_XS = null;
	public DWTitle m_tcTitle_XS = null;
	public DWImageBox m_tcImageBox_XS = null;
	
	public DWBackground m_tcBackground_XS = null;
	public DWTextbox   m_tcTextbox_XS01 = null;
	public DWTextbox   m_tcTextbox_XS02 = null;
	public DWTextbox   m_tcTextbox_XS03 = null;
	
	/**
	 * The slot click listener sets its m_data right after tanchuang_XS returns.
	 */
	public DWGrid    m_tcGrid_XS = null;
	//======================================================
	public void tanchuang_XS(Tianming tianming)
	{
		// Builds a 400 by 300 popup anchored to the main frame describing one entry: quality level
		// and level, the name coloured by quality through a mark tag, and the added attribute with
		// current and maximum 命力. Each click adds a new popup; its close button removes only that
		// popup.
		m_tcFrame_XS =  new DWFrame();
		m_tcFrame_XS = new DWFrame(3, 3, 400, 300);		
	
		m_tcFrame_XS.setNearAnchor(m_rolestats_Frame, 3, 3);
		
		m_tcTitle_XS = new DWTitle("选项", m_tcFrame_XS);
		
		m_tcImageBox_XS = new DWImageBox(CLOSEWINDOW);
		m_tcImageBox_XS.setTouchZoomIn(30, 30);
		m_tcImageBox_XS.addListener(new DWListener()
		{
			
			@Override
			public void OnDoubleClick()
			{
				
			}
			
			@Override
			public void OnClick()
			{
				DWControlsManager.getInstance().removeControl(m_tcFrame_XS);
			}
		});
		m_tcImageBox_XS.setNearAnchor(m_tcTitle_XS, 10, 10);
		m_tcImageBox_XS.setTouchZoomIn(20, 20);
		
		//选项信息背景
		m_tcBackground_XS = new DWBackground(20 * 19, 20 * 13 + 10);
		// 380 by 270, placed 40 pixels below the title.
		m_tcBackground_XS.setNearAnchor(m_tcTitle_XS,
				17, 17, 
				0, 40);
		
		m_tcTextbox_XS01 = new DWTextbox(
				Tianming.getTianmingLevel(tianming.getQualityType())+'`'+"级别："+tianming.getLevel()+"级", 130, 75);
		m_tcTextbox_XS03 = new DWTextbox("<mark c="+Tianming.getTianmingColor(tianming.getQualityType())+">"+tianming.getName()+"</mark>");
		m_tcTextbox_XS02 = new DWTextbox("增加“"+Tianming.getTianMType(tianming.getPropertyType())+"”"+tianming.getAddAttribute()+"点"
				+"`命力:"+tianming.currntML+"/"+tianming.maxML,250, 75);
		
		m_tcTextbox_XS01.setNearAnchor(m_tcBackground_XS,
				24, 24, -20, 20);
		
		m_tcTextbox_XS02.setNearAnchor(m_tcBackground_XS, 3, 3, 0, 35);
		
		m_tcTextbox_XS03.setNearAnchor(m_tcBackground_XS, 
				20, 20, 100, 40);
		
		m_tcGrid_XS=new DWGrid(equipBoximg);
		m_tcGrid_XS.setNearAnchor(m_tcBackground_XS, 
				20, 20, 30, 30);
		
		
		m_tcFrame_XS.addControl(m_tcTitle_XS);
		m_tcFrame_XS.addControl(m_tcImageBox_XS);
		m_tcFrame_XS.addControl(m_tcBackground_XS);
		m_tcFrame_XS.addControl(m_tcGrid_XS);
		
		m_tcFrame_XS.addControl(m_tcTextbox_XS01);
		m_tcFrame_XS.addControl(m_tcTextbox_XS02);
		m_tcFrame_XS.addControl(m_tcTextbox_XS03);
		DWControlsManager.getInstance().addControl(m_tcFrame_XS);
	}
	//===========================结束========================
	
}
