/*
 * Builds and runs two game windows and their detail popups: one frame for drawing new items from
 * five selectable slot buttons, and one frame for equipping, merging, unloading and buying bag
 * cells. init must load the bitmaps first. open(0) must run before open(1), because only open(0)
 * creates the two DWGrids (through newGrids) and the five slot buttons (through newShenkan).
 * Click, drag and confirmation listeners send requests through the game manager's message sender.
 * The recv* methods parse server replies from a DataInputStream into the role's arrays and this
 * class's static counts, then redraw through refreshGrid, refreshMingli and refreshShenkan.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.item.Tianming;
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
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One instance holds every control of both frames and all three popups in public fields. The
 * builder methods reassign those fields each time they run, so the fields point at the controls
 * built most recently.
 */
public class UIJiMingTai implements IUIWindows
{
	/**
	 * Filled by init with 11 bitmaps in file order 212 to 222. The array is static, so the images
	 * are shared by all instances and survive rebuilding the frames.
	 */
	public static Bitmap[] m_jmtBitmap03 = new Bitmap[11]; // 图片：大图标 212-222
	
	public DWFrame m_jmtFrame01 = null; // 窗体：祭命台
	public DWFrame m_jmtFrame02 = null; // 窗体：天命台
	public DWTitle m_jmtTitle01 = null; //
	public DWTitle m_jmtTitle02 = null; //
	public DWImageBox m_jmtImageBox01 = null; // 图片框：返回
	public DWImageBox m_jmtImageBox02 = null; // 图片框：返回
	public DWImageBox m_jmtImageBox_BT01 = null; // 图片框：标题
	public DWImageBox m_jmtImageBox_BT02 = null; // 图片框：标题
	public DWButton m_jmtButton03 = null; // 按钮：神坑
	public DWButton m_jmtButton04 = null; // 按钮：神坑
	public DWButton m_jmtButton05 = null; // 按钮：神坑
	public DWButton m_jmtButton06 = null; // 按钮：神坑
	public DWButton m_jmtButton07 = null; // 按钮：神坑
	public DWBackground m_jmtBackground01 = null; // 背景：天命台
	public DWBackground m_jmtBackground_jttBJ = null; // 祭命台：背景
	public DWButton m_jmtButton_jttBT01 = null; // 按钮：装备天命
	public DWButton m_jmtButton_jttBT02 = null; // 按钮：连续拜祭
	public DWButton m_jmtButton_jttBT03 = null; // 按钮：自动吞噬
	public DWButton m_jmtButton_jttBT04 = null; // 按钮：收取天命
	public DWButton m_jmtButton_tmtBT01 = null; // 按钮：返回
	public DWTextbox m_jmtTextbox01 = null; //
	public DWTextbox m_jmtTextbox02 = null; //
	public DWTextbox m_jmtTextbox06 = null; // 文本框：命力（祭命台）
	public DWTextbox m_jmtTextbox07 = null; // 文本框：金币（祭命台）
	public DWTextbox m_jmtTextbox08 = null; // 文本框：命力（天命台）
	public DWTextbox m_jmtTextbox09 = null; // 文本框：金币（天命台）
	public Bitmap m_jmtBitmap01 = null; // 图片：返回按钮
	public Bitmap m_jmtBitmap_BT01 = null; // 图片：祭命台标题
	public Bitmap m_jmtBitmap_BT02 = null; // 图片：天命台标题
	public Bitmap m_jmtBitmap_ZBTM = null; // 图片：装备天命
	public Bitmap m_jmtBitmap08 = null; // 图片：未开启格子
	/**
	 * Eight slot grids for the second frame, created fresh by each jimingtai02 call. The first
	 * zhubeikaiqiNum of them get the open image and drag listeners; the rest get the locked image
	 * and accept no drops.
	 */
	public DWGrid[] m_jmtGrid11 = new DWGrid[8]; // 格子：命格位
	public Bitmap m_jmtBitmap10 = null; // 图片：已开启格子
	public Bitmap[] m_jmtBitmap11 = new Bitmap[5]; // 图片：神坑（选中）
	public Bitmap[] m_jmtBitmap16 = new Bitmap[5]; // 图片：神坑（未选中）
	public Bitmap m_jmtBitmap21 = null; // 图片：按钮图片
	public Bitmap m_jmtBitmap22 = null; // 图片：按钮图片
	public Bitmap m_jmtBitmap21_xia = null; // 图片：按钮图片_下
	public Bitmap m_jmtBitmap22_xia = null; // 图片：按钮图片_下
	public DWTextbox m_jmtTextbox_TS = null; // 文本框：提示
	public DWTextbox m_tgTextbox_JBJG = null; // 文本框：连拜结果

	public DWGrids m_tGrids02 = null; // 格子：天命背包
	public DWGrids m_tGrids01 = null; // 格子：显示天命

	/**
	 * Loop counter for the drag-listener loop in jimingtai02. Because it is a field that keeps
	 * changing, each listener captures its own final copy named index.
	 */
	public byte j; // 命格位下标
	public int m_tianming_cell; // 天命所在格子
	public int bbsize01; // 天命背包数量
	/**
	 * Set by a click on a bag cell of m_tGrids02. The equip button in tanchuang01 later sends it
	 * as the source cell, so the popup acts on the cell clicked last.
	 */
	public int tianming_index01 = 0; // 天命下标
	public int tianming_index02 = 0; // 天命下标
	public int tianming_index03 = 0; // 天命下标
	public int tianmingBao_Num = 0; // 天命背包
	/**
	 * Written just before a confirmation in the equip and merge dialogs acts, from the bag grid's
	 * touch index at that moment.
	 */
	public int tuozhuai_index02 = 0; // 天命拖拽下标
	/**
	 * open_state and close_state only record the last index passed to open and close; the switch
	 * in each method reads them straight back.
	 */
	public int open_state = 0; //
	public int close_state = 0; //
	/**
	 * Set by open(1) and never cleared here. It gates the second half of refreshGrid, so server
	 * replies that arrive before the second frame was ever built do not touch m_jmtFrame02 or
	 * m_tGrids02.
	 */
	public boolean frist_open_state02 = false; //
	/**
	 * Static count of open equip slots, read from recvTianMingBug. It bounds the open images and
	 * drag listeners in jimingtai02, the empty-slot search of the equip button and the clearing
	 * loops in the receivers.
	 */
	private static byte zhubeikaiqiNum; // 已开启命格位数量
	/**
	 * Static count of open bag cells. It is set by recvTianMingBug and recvTianMingKuoBeiBao. Bag
	 * cells below it are selectable; a tap on a cell at or above it offers to buy cells instead.
	 * recvTianMingDaKai declares a local of the same name, which does not change this field.
	 */
	private static byte tianmingbagNum; // 天命背包大小值
	/**
	 * Static limit on the length of xianshiBag, read in recvTianMingDaKai. The five slot listeners
	 * and the continuous-draw dialog compare the bag length against it before sending anything.
	 */
	private static byte xianshiNum; // 显示天命数量上限
	/**
	 * Value received in recvTianMingData. It is shown in text boxes 06 and 08 when they are built,
	 * and again each time refreshMingli runs.
	 */
	private int m_tianming_mingli; // 命力
	/**
	 * Zero-based index of the selected slot button, stored by recvTianMingData as the server byte
	 * minus one. A server value of 3 becomes 2, so only m_bt13_lis and the third button's
	 * highlight react.
	 */
	private byte m_tianming_shengIndex; // 神坑下标

	/** 窗体：天命详细 */
	public DWFrame m_tcFrame01 = null;
	/** 天命详细：标题 */
	public DWTitle m_tcTitle01 = null;
	/** 天命详细：关闭按钮 */
	public DWImageBox m_tcImageBox01 = null;
	/** 天命详细：背景1 */
	public DWBackground m_tcBackground01 = null;
	/** 天命详细：背景2 */
	public DWBackground m_tcBackground02 = null;
	/** 天命详细：升级按钮 */
	public DWButton m_tcButton01 = null;
	/** 天命详细：装备按钮 */
	public DWButton m_tcButton02 = null;
	/** 天命详细：天命等级 */
	public DWTextbox m_tcTextbox01 = null;
	/** 天命详细：属性加成 */
	public DWTextbox m_tcTextbox02 = null;
	/** 天命详细：天命名称 */
	public DWTextbox m_tcTextbox05 = null;
	/** 天命详细：格子 */
	public DWGrid m_tcGrid01 = null;
	/** 窗体：天命详细(已装备) */
	public DWFrame m_tcFrame02 = null;
	/** 天命详细(已装备)：标题 */
	public DWTitle m_tcTitle02 = null;
	/** 天命详细(已装备)：关闭按钮 */
	public DWImageBox m_tcImageBox02 = null;
	/** 天命详细(已装备)：背景1 */
	public DWBackground m_tcBackground03 = null;
	/** 天命详细(已装备)：背景2 */
	public DWBackground m_tcBackground04 = null;
	/** 天命详细(已装备)：升级按钮 */
	public DWButton m_tcButton03 = null;
	/** 天命详细(已装备)：卸下按钮 */
	public DWButton m_tcButton04 = null;
	/** 天命详细(已装备)：天命等级 */
	public DWTextbox m_tcTextbox03 = null;
	/** 天命详细(已装备)：天命名称 */
	public DWTextbox m_tcTextbox04 = null;
	/** 天命详细(已装备)：属性加成 */
	public DWTextbox m_tcTextbox06 = null;
	/** 天命详细(已装备)：格子 */
	public DWGrid m_tcGrid02 = null;

	/** 窗体：天命详细(显示天命) */
	public DWFrame m_tcFrame_XS = null;
	/** ：标题 */
	public DWTitle m_tcTitle_XS = null;
	/** ：关闭按钮 */
	public DWImageBox m_tcImageBox_XS = null;
	/** ：背景 */
	public DWBackground m_tcBackground_XS = null;
	/** ：天命等级 */
	public DWTextbox m_tcTextbox_XS01 = null;
	/** ：属性加成 */
	public DWTextbox m_tcTextbox_XS02 = null;
	/** ：天命名称 */
	public DWTextbox m_tcTextbox_XS03 = null;
	/** ：格子 */
	public DWGrid m_tcGrid_XS = null;
	
	/**
	 * Wired to the back image of the first frame. It removes that frame and any popup through
	 * close(0).
	 */
	private DWListener m_back_lis01 = new DWListener()
	{// 祭命台返回
		public void OnDoubleClick()
		{
		}
		public void OnClick()
		{
			close((byte) 0);
		}

	};
	/**
	 * Wired to the back image of the second frame. It removes that frame and any popup through
	 * close(1).
	 */
	private DWListener m_back_lis02 = new DWListener()
	{// 天命台返回
		public void OnDoubleClick()
		{
		}
		public void OnClick()
		{
			close((byte) 1);
		}

	};
	/**
	 * Shared by the back images of tanchuang01 and tanchuang02. It removes all three popup frames,
	 * so one listener works whichever popup is showing.
	 */
	private DWListener m_back02_lis = new DWListener()
	{// 天命：背包天命详细窗体返回按钮
		public void OnDoubleClick()
		{
		}
		public void OnClick()
		{
			DWControlsManager.getInstance().removeControl(m_tcFrame01);
			DWControlsManager.getInstance().removeControl(m_tcFrame02);
			DWControlsManager.getInstance().removeControl(m_tcFrame_XS);
		}

	};
	/**
	 * Used by the read-only popup from tanchuang_XS. Its body matches m_back02_lis and removes all
	 * three popups.
	 */
	private DWListener m_back_XX_lis = new DWListener()
	{// 天命：显示天命详细窗体返回按钮
	    public void OnDoubleClick()
	    {
	    }
	    public void OnClick()
	    {
	    DWControlsManager.getInstance().removeControl(m_tcFrame01);
	    DWControlsManager.getInstance().removeControl(m_tcFrame02);
	    DWControlsManager.getInstance().removeControl(m_tcFrame_XS);
	    }
	
	};
	/**
	 * Five near-identical listeners are attached in order to the five slot buttons, and each acts
	 * only when m_tianming_shengIndex equals its own position. With index 2, only m_bt13_lis
	 * passes the first test. It then checks that xianshiBag is shorter than xianshiNum and that
	 * gold covers m_tianming_shengJBMoney[2]. Only then does it send the draw request, which
	 * carries no slot argument.
	 */
	private DWListener m_bt11_lis = new DWListener()
	{// 按钮11

		public void OnDoubleClick()
		{
		}

		public void OnClick()
		{
			if (m_tianming_shengIndex == 0)
			{
				// A full bag (length equal to or above the limit) shows the bag-full message
				// before gold is even looked at.
				if (DWGameManager.getInstance().m_role.xianshiBag.length < xianshiNum)
				{
					// The cost is read from the five-entry array that recvTianMingJiBaiMoney
					// fills, at this listener's own index.
					if (DWGameManager.getInstance().m_role.m_gold >= DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[0])
					{
						DWGameManager.getInstance().getSendMessage().sendTianMingJiBai();
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "金币不足");
					}
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "背包已满");
				}
			}
		}
	};

	/**
	 * Same checks as m_bt11_lis, but for selected index 1 and the cost at index 1.
	 */
	private DWListener m_bt12_lis = new DWListener()
	{// 按钮12

		public void OnDoubleClick()
		{
		}

		public void OnClick()
		{
			if (m_tianming_shengIndex == 1)
			{
				if (DWGameManager.getInstance().m_role.xianshiBag.length < xianshiNum)
				{
					if (DWGameManager.getInstance().m_role.m_gold >= DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[1])
					{
						DWGameManager.getInstance().getSendMessage().sendTianMingJiBai();
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "金币不足");
					}
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "背包已满");
				}
			}
		}
	};

	/**
	 * Same checks as m_bt11_lis, but for selected index 2 and the cost at index 2.
	 */
	private DWListener m_bt13_lis = new DWListener()
	{// 按钮13

		public void OnDoubleClick()
		{
		}

		public void OnClick()
		{
			if (m_tianming_shengIndex == 2)
			{
				if (DWGameManager.getInstance().m_role.xianshiBag.length < xianshiNum)
				{
					if (DWGameManager.getInstance().m_role.m_gold >= DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[2])
					{
						DWGameManager.getInstance().getSendMessage().sendTianMingJiBai();
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "金币不足");
					}
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "背包已满");
				}
			}
		}
	};

	/**
	 * Same checks as m_bt11_lis, but for selected index 3 and the cost at index 3.
	 */
	private DWListener m_bt14_lis = new DWListener()
	{// 按钮14

		public void OnDoubleClick()
		{
		}

		public void OnClick()
		{
			if (m_tianming_shengIndex == 3)
			{
				if (DWGameManager.getInstance().m_role.xianshiBag.length < xianshiNum)
				{
					if (DWGameManager.getInstance().m_role.m_gold >= DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[3])
					{
						DWGameManager.getInstance().getSendMessage().sendTianMingJiBai();
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "金币不足");
					}
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "背包已满");
				}
			}
		}
	};

	/**
	 * Same checks as m_bt11_lis, but for selected index 4 and the cost at index 4. The
	 * continuous-draw button also compares gold against this same cost.
	 */
	private DWListener m_bt15_lis = new DWListener()
	{// 按钮15

		public void OnDoubleClick()
		{
		}

		public void OnClick()
		{
			if (m_tianming_shengIndex == 4)
			{
				if (DWGameManager.getInstance().m_role.xianshiBag.length < xianshiNum)
				{
					if (DWGameManager.getInstance().m_role.m_gold >= DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[4])
					{
						DWGameManager.getInstance().getSendMessage().sendTianMingJiBai();
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "金币不足");
					}
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "背包已满");
				}
			}
		}
	};

	// 图片创建
	public void init()
	{
		// Loads every bitmap that the builders and newShenkan pass to controls. It must run before
		// open, or those controls are built with null images.
		m_jmtBitmap01 = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_jmtBitmap_BT01 = UIWindows.createImage("/img/newui/jitian.gnp");
		m_jmtBitmap_BT02 = UIWindows.createImage("/img/newui/tianming.gnp");
		// 大图标
		m_jmtBitmap03[0] = UIWindows.createImage("/img/icon/big_datubiao_212.gnp");
		m_jmtBitmap03[1] = UIWindows.createImage("/img/icon/big_datubiao_213.gnp");
		m_jmtBitmap03[2] = UIWindows.createImage("/img/icon/big_datubiao_214.gnp");
		m_jmtBitmap03[3] = UIWindows.createImage("/img/icon/big_datubiao_215.gnp");
		m_jmtBitmap03[4] = UIWindows.createImage("/img/icon/big_datubiao_216.gnp");
		m_jmtBitmap03[5] = UIWindows.createImage("/img/icon/big_datubiao_217.gnp");
		m_jmtBitmap03[6] = UIWindows.createImage("/img/icon/big_datubiao_218.gnp");
		m_jmtBitmap03[7] = UIWindows.createImage("/img/icon/big_datubiao_219.gnp");
		m_jmtBitmap03[8] = UIWindows.createImage("/img/icon/big_datubiao_220.gnp");
		m_jmtBitmap03[9] = UIWindows.createImage("/img/icon/big_datubiao_221.gnp");
		m_jmtBitmap03[10] = UIWindows.createImage("/img/icon/big_datubiao_222.gnp");
		// 已开启格子
		m_jmtBitmap10 = UIWindows.createImage("/img/newui/wupinlan.gnp");
		// 未开启格子
		m_jmtBitmap08 = UIWindows.createImage("/img/newui/beibaost_1.gnp");
		// 神坑
		m_jmtBitmap11[4] = UIWindows.createImage("/img/newui/jimingtaisxtd_1.gnp");
		// Slot images are stored from index 4 down to 0. Slot button k (0 for m_jmtButton03, 4 for
		// m_jmtButton07) uses entry 4 - k in both the highlighted and the plain arrays.
		m_jmtBitmap11[3] = UIWindows.createImage("/img/newui/jimingtaisxfx_1.gnp");
		m_jmtBitmap11[2] = UIWindows.createImage("/img/newui/jimingtaisxbdxj_1.gnp");
		m_jmtBitmap11[1] = UIWindows.createImage("/img/newui/jimingtaisxtslj_1.gnp");
		m_jmtBitmap11[0] = UIWindows.createImage("/img/newui/jimingtaisxyhdd_1.gnp");

		// Plain slot images, used by newShenkan and by every button that refreshShenkan does not
		// highlight.
		m_jmtBitmap16[4] = UIWindows.createImage("/img/newui/jimingtaisxtd_2.gnp");
		m_jmtBitmap16[3] = UIWindows.createImage("/img/newui/jimingtaisxfx_2.gnp");
		m_jmtBitmap16[2] = UIWindows.createImage("/img/newui/jimingtaisxbdxj_2.gnp");
		m_jmtBitmap16[1] = UIWindows.createImage("/img/newui/jimingtaisxtslj_2.gnp");
		m_jmtBitmap16[0] = UIWindows.createImage("/img/newui/jimingtaisxyhdd_2.gnp");
		// 装备天命
		m_jmtBitmap_ZBTM = UIWindows.createImage("/img/newui/zhuangbeitianming_1.gnp");
		// 按钮图片
		m_jmtBitmap21 = UIWindows.createImage("/img/newui/anniu_1.gnp");
		// The files ending in _xia are the pressed images set with setDownImage on the text
		// buttons.
		m_jmtBitmap21_xia = UIWindows.createImage("/img/newui/anniu_1ax.gnp");
		m_jmtBitmap22 = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_jmtBitmap22_xia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
	}

	// 祭命台界面
	public void jimingtai01()
	{
		// Builds the first frame from scratch on each call. It reuses m_tGrids01 and the five slot
		// buttons without creating them, so newGrids and newShenkan must have run first, as
		// open(0) arranges.
		m_jmtFrame01 = new DWFrame((byte) 0, true);
		m_jmtFrame01.setClickClose(false);
		m_jmtTitle01 = new DWTitle(null, m_jmtFrame01);// 标题

		m_jmtImageBox_BT01 = new DWImageBox(m_jmtBitmap_BT01);// 标题
		m_jmtImageBox_BT01.setNearAnchor(m_jmtTitle01, 17, 17);// 标题

		m_jmtImageBox01 = new DWImageBox(m_jmtBitmap01);// 返回按钮
		m_jmtImageBox01.addListener(m_back_lis01);
		m_jmtImageBox01.setNearAnchor(m_jmtTitle01, 10, 10);
		m_jmtImageBox01.setTouchZoomIn(20, 20);

		// The background is sized from the frame's shown size minus 20 horizontally and 30
		// vertically, then inset by 10 and 20.
		m_jmtBackground_jttBJ = new DWBackground(m_jmtFrame01.getShowWidth() - 20, m_jmtFrame01.getShowHeight()
		        - 30);// 祭命台背景
		m_jmtBackground_jttBJ.setNearAnchor(m_jmtFrame01, 20, 20, 10, 20);

		// Only the first slot button is placed against the frame. Each later button is placed 100
		// to the right of the one before, so moving m_jmtButton03 moves all five.
		m_jmtButton03.setNearAnchor(m_jmtFrame01, 20, 20, 50, 50);
		m_jmtButton04.setNearAnchor(m_jmtButton03, 24, 24, 100, 0);
		m_jmtButton05.setNearAnchor(m_jmtButton04, 24, 24, 100, 0);
		m_jmtButton06.setNearAnchor(m_jmtButton05, 24, 24, 100, 0);
		m_jmtButton07.setNearAnchor(m_jmtButton06, 24, 24, 100, 0);

		m_jmtButton03.addListener(m_bt11_lis);
		m_jmtButton04.addListener(m_bt12_lis);
		m_jmtButton05.addListener(m_bt13_lis);
		m_jmtButton06.addListener(m_bt14_lis);
		m_jmtButton07.addListener(m_bt15_lis);

		m_jmtButton_jttBT01 = new DWButton("", m_jmtBitmap_ZBTM);// 祭命台：装备天命
		// Switches windows: it closes this frame, then open(1) rebuilds the second frame from the
		// current role data.
		m_jmtButton_jttBT01.setNearAnchor(m_jmtFrame01, 24, 24, -60, 150);
		m_jmtButton_jttBT01.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}
			public void OnClick()
			{
				close((byte) 0);
				open((byte) 1);
			}
		});
		// Sends a collect-all request after two client-side checks. The first cell of m_tGrids01
		// must hold an item, and the item bag must have fewer entries than tianmingbagNum.
		m_jmtButton_jttBT04 = new DWButton("收取天命", m_jmtBitmap21);// 祭命台：收取天命
		m_jmtButton_jttBT04.setDownImage(m_jmtBitmap21_xia);
		m_jmtButton_jttBT04.setNearAnchor(m_jmtFrame01, 20, 20, 100, 230);
		m_jmtButton_jttBT04.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}

			public void OnClick()
			{
				// newTianming01 fills cells from index 0 with no gaps, so an empty cell 0 means
				// the draw bag is empty.
				if (m_tGrids01.m_grids.get(0).m_data != null)
				{
					if (DWGameManager.getInstance().m_role.m_tianming_bag.length < tianmingbagNum)
					{
						DWGameManager.getInstance().getSendMessage().sendTianMingShouQu();
						Tools.debugPrintln("-------------->全部收取");
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "天命背包已满，无法收取");
					}
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "当前没有天命，无法收取");
				}
			};
		});

		// The role level is read only when the frame is built. Below 40, the button shows its
		// pressed image as its normal image and only posts a message. Reaching level 40 takes
		// effect the next time the frame is opened.
		if (DWGameManager.getInstance().m_role.m_lv < 40)
		{
			m_jmtButton_jttBT02 = new DWButton("连续拜祭", m_jmtBitmap21_xia);// 祭命台：连续拜祭（40级开启）
			m_jmtButton_jttBT02.setNearAnchor(m_jmtButton_jttBT04, 20, 20, 150, 0);
			m_jmtButton_jttBT02.addListener(new DWListener()
			{
				public void OnDoubleClick()
				{
				}

				public void OnClick()
				{
					DWGameManager.getInstance().addSystemInfo(1, "40级开启");
				};
			});
		}
		else
		{
			m_jmtButton_jttBT02 = new DWButton("连续拜祭", m_jmtBitmap21);// 祭命台：连续拜祭（40级开启）
			m_jmtButton_jttBT02.setDownImage(m_jmtBitmap21_xia);
			m_jmtButton_jttBT02.setNearAnchor(m_jmtButton_jttBT04, 20, 20, 150, 0);
			m_jmtButton_jttBT02.addListener(new DWListener()
			{
				public void OnDoubleClick()
				{
				}

				public void OnClick()
				{
					// The gold check uses the cost of slot index 4, whatever slot is selected, and
					// happens before the confirmation box appears. The bag-limit check is made
					// only after the player confirms.
					if (DWGameManager.getInstance().m_role.m_gold >= DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[4])
					{
						final DWMessageBox mb = new DWMessageBox("提示", "将消耗金钱用于自动连续拜祭神明，是否继续？");
						mb.addListener(new DWListener()
						{
							public void OnDoubleClick()
							{
							}

							public void OnClick()
							{
								// Result 1 means confirm and result 2 means cancel. Cancel does
								// nothing beyond the removal below.
								if (mb.getResult() == 1)
								{
									if (DWGameManager.getInstance().m_role.xianshiBag.length < xianshiNum)
									{
										DWGameManager.getInstance().getSendMessage().sendTianMingAutoJB();
										Tools.debugPrintln("-------------->连续拜祭");
									}
									else
									{
										DWGameManager.getInstance().addSystemInfo(1, "天命位置已满，请收取天命");
									}

								}
								else if (mb.getResult() == 2)
								{

								}
								// The box is removed after any result, including values other than
								// 1 and 2.
								DWControlsManager.getInstance().removeControl(mb);
							}
						});
						DWControlsManager.getInstance().addControl(mb);
					}
					else
					{
						DWGameManager.getInstance().addSystemInfo(1, "您的金钱不足");
					}
				};
			});
		}

		// Created without text or position here. recvTianMingJiBaiJieGuo anchors it beside the
		// collect button and writes the draw result into it.
		m_tgTextbox_JBJG = new DWTextbox(null);// 连拜结果

		// Shows the value known at build time. open(0) calls refreshMingli right after building so
		// the text matches the stored value.
		m_jmtTextbox06 = new DWTextbox("命力:" + "<mark c=FF0000>" + m_tianming_mingli + "</mark>");// 祭命台命力
		m_jmtTextbox06.setNearAnchor(m_jmtFrame01, 24, 24, -50, 40);

		m_jmtTextbox07 = new DWTextbox("<mark c=FF0000>" + Tianming.getMoney(DWGameManager.getInstance().m_role.m_gold)
		        + "</mark>" + "金");// 祭命台金钱
		m_jmtTextbox07.setNearAnchor(m_jmtTextbox06, 24, 24, 0, 40);

		m_tGrids01.setNearAnchor(m_jmtFrame01, 36, 36, 30, -50);// 新背包位置
		m_tGrids01.setInterspace(4, 4);// 间隔

		m_jmtTextbox_TS = new DWTextbox("<mark c=FFBB11>装备获得的天命可以提升攻击、防御、暴击等战斗属性</mark>");// 祭命台说明
		m_jmtTextbox_TS.setNearAnchor(m_jmtFrame01, 33, 33, 0, -20);

		// Items are placed into the grid before the click listener is attached. The listener
		// relies on cell j matching xianshiBag[j].
		newTianming01();
		m_tGrids01.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}

			public void OnClick()
			{
				// 选择格子
				int index = m_tGrids01.getTouchIndex();
				// The touch index doubles as the index into xianshiBag, because newTianming01
				// placed bag entry j in cell j.
				tianming_index03 = index;
					if (m_tGrids01.m_grids.get(tianming_index03).m_data != null)
					{
						Tianming tianming = DWGameManager.getInstance().m_role.xianshiBag[tianming_index03];
						if (tianming != null)
						{
							tanchuang_XS(tianming);
							// The data is set after tanchuang_XS returns, because that call
							// replaces m_tcGrid_XS with a new grid; data set before the call would
							// land on the discarded one.
							m_tcGrid_XS.m_data = tianming;
						}
					}
			}
		});

		m_jmtFrame01.addControl(m_jmtTitle01);
		m_jmtFrame01.addControl(m_jmtImageBox_BT01);//标题
		m_jmtFrame01.addControl(m_jmtImageBox01);//返回按钮
		m_jmtFrame01.addControl(m_jmtBackground_jttBJ);// 祭命台背景
		m_jmtFrame01.addControl(m_jmtButton_jttBT01);// 装备天命
		m_jmtFrame01.addControl(m_jmtButton_jttBT02);// 连续拜祭
		m_jmtFrame01.addControl(m_jmtButton_jttBT04);// 收取天命
		m_jmtFrame01.addControl(m_tgTextbox_JBJG);// 连拜结果
		m_jmtFrame01.addControl(m_jmtButton03);// 神坑1
		m_jmtFrame01.addControl(m_jmtButton04);// 神坑2
		m_jmtFrame01.addControl(m_jmtButton05);// 神坑3
		m_jmtFrame01.addControl(m_jmtButton06);// 神坑4
		m_jmtFrame01.addControl(m_jmtButton07);// 神坑5
		m_jmtFrame01.addControl(m_jmtTextbox06);// 祭命台命力
		m_jmtFrame01.addControl(m_jmtTextbox07);// 祭命台金钱
		m_jmtFrame01.addControl(m_jmtTextbox_TS);// 祭命台说明
		m_jmtFrame01.addControl(m_tGrids01);// 新背包
		// The frame becomes visible only once it is added to the manager, after all its children
		// are attached.
		DWControlsManager.getInstance().addControl(m_jmtFrame01);
	}

	public void newTianming01()
	{
		// Copies xianshiBag into the first cells of m_tGrids01 by position. Nothing is placed when
		// the bag is null, and cells past the bag length keep their old data; refreshGrid clears
		// them before calling this.
		if (DWGameManager.getInstance().m_role.xianshiBag != null)
		{
			int bbsize = DWGameManager.getInstance().m_role.xianshiBag.length;
			for (int j = 0; j < bbsize; j++)
			{
				Tianming tianming = DWGameManager.getInstance().m_role.xianshiBag[j];
				m_tGrids01.m_grids.get(j).m_data = tianming;
			}
		}
	}

	// 天命台界面
	public void jimingtai02()
	{
		// Builds the second frame and its eight slot grids afresh. It anchors m_tGrids02, which
		// only newGrids creates, so open(0) must have run before the first open(1).
		m_jmtFrame02 = new DWFrame((byte) 0, true);
		m_jmtFrame02.setClickClose(false);
		m_jmtTitle02 = new DWTitle(null, m_jmtFrame02);// 标题

		m_jmtImageBox_BT02 = new DWImageBox(m_jmtBitmap_BT02);// 标题
		m_jmtImageBox_BT02.setNearAnchor(m_jmtTitle02, 17, 17);// 标题

		m_jmtBackground01 = new DWBackground(m_jmtFrame02.getShowWidth() - 20, m_jmtFrame02.getShowHeight() - 30);// 天命台背景
		m_jmtBackground01.setNearAnchor(m_jmtFrame02, 20, 20, 10, 20);

		m_jmtImageBox02 = new DWImageBox(m_jmtBitmap01);// 返回按钮
		m_jmtImageBox02.addListener(m_back_lis02);
		m_jmtImageBox02.setNearAnchor(m_jmtTitle02, 10, 10);
		m_jmtImageBox02.setTouchZoomIn(20, 20);

		// Instruction text telling the player to drag one item onto another to merge them; the bag
		// grid's drag listener below does the work.
		m_jmtTextbox02 = new DWTextbox("拖动天命至其它天命处即可互相吞噬");// 天命台说明
		m_jmtTextbox02.setNearAnchor(m_jmtFrame02, 20, 20, 250, 70);

		m_jmtTextbox08 = new DWTextbox("命力:" + "<mark c=FF0000>" + m_tianming_mingli + "</mark>");// 天命台命力
		m_jmtTextbox08.setNearAnchor(m_jmtFrame02, 24, 24, -50, 40);

		m_jmtTextbox09 = new DWTextbox("<mark c=FF0000>" + Tianming.getMoney(DWGameManager.getInstance().m_role.m_gold)
		        + "</mark>" + "金");// 天命台金钱
		m_jmtTextbox09.setNearAnchor(m_jmtTextbox08, 24, 24, 0, 40);

		// Going back closes this frame and runs open(0). That recreates both grids and the slot
		// buttons and requests fresh data from the server.
		m_jmtButton_tmtBT01 = new DWButton("返回", m_jmtBitmap21);// 天命台：返回
		m_jmtButton_tmtBT01.setDownImage(m_jmtBitmap21_xia);
		m_jmtButton_tmtBT01.setNearAnchor(m_jmtFrame02, 40, 40, -50, -50);
		m_jmtButton_tmtBT01.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}
			public void OnClick()
			{
				close((byte) 1);
				open((byte) 0);
			}
		});
		m_jmtButton_jttBT03 = new DWButton("自动吞噬", m_jmtBitmap21);// 天命台：自动吞噬
		m_jmtButton_jttBT03.setDownImage(m_jmtBitmap21_xia);
		m_jmtButton_jttBT03.setNearAnchor(m_jmtFrame02, 33, 33, -50, -50);
		m_jmtButton_jttBT03.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}

			public void OnClick()
			{
				// Auto-merge is offered only with at least two items in the bag. The request is
				// sent only on result 1 of the confirmation box.
				if (DWGameManager.getInstance().m_role.m_tianming_bag.length > 1)
				{
					final DWMessageBox mb = new DWMessageBox("提示", "高阶以下天命将自动吞噬，是否继续？");
					mb.addListener(new DWListener()
					{
						public void OnDoubleClick()
						{

						}
						public void OnClick()
						{
							if (mb.getResult() == 1)
							{
								DWGameManager.getInstance().getSendMessage().sendTianMingAutoHB();
								Tools.debugPrintln("-------------->自动吞噬");
								DWControlsManager.getInstance().removeControl(mb);
							}
							else if (mb.getResult() == 2)
							{
								DWControlsManager.getInstance().removeControl(mb);
							}
						}
					});
					DWControlsManager.getInstance().addControl(mb);
				}
				else
				{
					DWGameManager.getInstance().addSystemInfo(1, "天命数量不足，无法吞噬");
				}
			};
		});

		// Each grid's ID is its index. With zhubeikaiqiNum of 3, grids 0 to 2 get the open image
		// and grids 3 to 7 the locked one.
		for (int i = 0; i < m_jmtGrid11.length; i++)
		{
			if (i < zhubeikaiqiNum)
			{// 已开启格子
				m_jmtGrid11[i] = new DWGrid(m_jmtBitmap10);
			}
			else
			{
				m_jmtGrid11[i] = new DWGrid(m_jmtBitmap08);
			}
			m_jmtGrid11[i].setID(i);
		}

		// The level comes from m_tianming_nextNeedLevel, which recvTianMingJiBaiMoney fills.
		// Before that reply arrives, the role's stored value is shown.
		m_jmtTextbox01 = new DWTextbox((DWGameManager.getInstance().m_role.m_tianming_nextNeedLevel)
		        + "级开启新天命位", 100, 100);// 下个天命位开启等级
		m_jmtTextbox01.setNearAnchor(m_jmtFrame02, 20, 20, 110, 190);

		// Positions are fixed offsets. Grids 2, 4 and 7 are anchored to grids 1, 3 and 0, so they
		// move with those grids.
		m_jmtGrid11[0].setNearAnchor(m_jmtFrame02, 20, 20, 20, 150);
		m_jmtGrid11[1].setNearAnchor(m_jmtFrame02, 20, 20, 90, 70);
		m_jmtGrid11[2].setNearAnchor(m_jmtGrid11[1], 20, 20, 70, 0);
		m_jmtGrid11[3].setNearAnchor(m_jmtFrame02, 20, 20, 230, 150);
		m_jmtGrid11[4].setNearAnchor(m_jmtGrid11[3], 20, 20, 0, 70);
		m_jmtGrid11[5].setNearAnchor(m_jmtFrame02, 20, 20, 160, 300);
		m_jmtGrid11[6].setNearAnchor(m_jmtFrame02, 20, 20, 90, 300);
		m_jmtGrid11[7].setNearAnchor(m_jmtGrid11[0], 20, 20, 0, 70);

		m_jmtFrame02.addControl(m_jmtTitle02);
		m_jmtFrame02.addControl(m_jmtImageBox_BT02);
		m_jmtFrame02.addControl(m_jmtBackground01);
		m_jmtFrame02.addControl(m_jmtTextbox02);// 天命台说明
		m_jmtFrame02.addControl(m_jmtImageBox02);// 返回按钮
		m_jmtFrame02.addControl(m_jmtTextbox01);// 开启等级提示
		m_jmtFrame02.addControl(m_jmtButton_tmtBT01);// 天命台：返回
		m_jmtFrame02.addControl(m_jmtButton_jttBT03);// 天命台：自动吞噬
		for (int i = 0; i < m_jmtGrid11.length; i++)
		{
			m_jmtFrame02.addControl(m_jmtGrid11[i]);// 命格位8个
		}

		// Items are placed and drag listeners attached only when the equipped array exists. Only
		// the first zhubeikaiqiNum grids accept drops, so locked grids ignore drags.
		if (DWGameManager.getInstance().m_role.m_tianming_minggewei != null)
		{
			newGrid01();
			for (j = 0; j < zhubeikaiqiNum; j++)
			{
				// Each listener keeps its own slot index here, because the shared field j keeps
				// changing as the loop runs.
				final int index = j;
				m_jmtGrid11[j].addDragListener(new DWDragListener()
				{
					public void OnDrag(DWControl dragGrid)
					{
						// Only a drop that comes from a DWGrids, the bag grid, asks to equip. A
						// drop from another single grid does nothing.
						if (dragGrid instanceof DWGrids)
						{// 放入的是格子
							final DWMessageBox mb = new DWMessageBox("提示", "是否装备？");
							mb.addListener(new DWListener()
							{
								public void OnDoubleClick()
								{
								}

								public void OnClick()
								{
									{
										// The bag cell is taken from the bag grid's touch index
										// when the player answers, not when the drop happened.
										tuozhuai_index02 = m_tGrids02.getTouchIndex();
										if (mb.getResult() == 1)
										{
											// The equip request carries the bag cell and the slot
											// index, both cast to byte.
											DWGameManager
											        .getInstance()
											        .getSendMessage()
											        .sendTianMingZhuanbei((byte) m_tGrids02.getTouchIndex(), (byte) index);
											DWControlsManager.getInstance().removeControl(mb);
										}
										else if (mb.getResult() == 2)
										{
											DWControlsManager.getInstance().removeControl(mb);
										}

									}
								}
							});
							DWControlsManager.getInstance().addControl(mb);

						}
					}
				});
			}
		}

		// Open cells run from 0 to tianmingbagNum - 1 and locked cells from tianmingbagNum to 15.
		// A bag size of 6 leaves cells 0 to 5 open and 6 to 15 locked.
		m_tGrids02.setGridsImage(m_jmtBitmap10, 0, tianmingbagNum - 1);
		m_tGrids02.setGridsImage(m_jmtBitmap08, tianmingbagNum, 15);
		m_tGrids02.setNearAnchor(m_jmtFrame02, 20, 20, 320, 110);
		m_tGrids02.setInterspace(3, 3);

		// Without a bag array, neither the click listener nor the drag listener is attached, so
		// the bag grid stays inert until it is rebuilt.
		if (DWGameManager.getInstance().m_role.m_tianming_bag != null)
		{
			newTianming02();
			m_tGrids02.addListener(new DWListener()
			{
				public void OnDoubleClick()
				{
				}

				public void OnClick()
				{
					// 选择格子
					int index = m_tGrids02.getTouchIndex();
					tianming_index01 = index;
					// Bag order is not cell order, so the loop searches for the item whose cell
					// index equals the tapped cell. It then opens tanchuang01 and afterwards
					// places the item in the new popup grid.
					if (tianming_index01 < tianmingbagNum)
					{
						for (int i = 0; i < DWGameManager.getInstance().m_role.m_tianming_bag.length; i++)
						{
							Tianming tianming = DWGameManager.getInstance().m_role.m_tianming_bag[i];
							if (tianming_index01 == tianming.getCellIndex())
							{
								if (tianming != null)
								{
									tanchuang01(tianming);
									m_tcGrid01.m_data = tianming;
								}
							}
						}
					}
					else
					{
						// Taps on locked cells buy every cell up to the tapped one. With 6 open
						// cells, tapping index 8 asks for 8 - 6 + 1 = 3 cells, and the message
						// shows a cost of 10 per cell, so 30.
						tianmingBao_Num = index - tianmingbagNum + 1;
						final DWMessageBox mb = new DWMessageBox("提示", "开启" + tianmingBao_Num + "个天命背包需要消耗"
						        + (10 * tianmingBao_Num) + "元宝，是否开启？");
						mb.addListener(new DWListener()
						{
							public void OnDoubleClick()
							{
							}

							public void OnClick()
							{
								if (mb.getResult() == 1)
								{
									DWGameManager.getInstance().getSendMessage().sendTianMingKuoBeiBao((byte) tianmingBao_Num);
									DWControlsManager.getInstance().removeControl(mb);
								}
								else if (mb.getResult() == 2)
								{
									DWControlsManager.getInstance().removeControl(mb);
								}
							}
						});
						DWControlsManager.getInstance().addControl(mb);

					}

				}
			});

			// Handles two kinds of drop onto the bag: another bag cell, which asks to merge, or an
			// equipped slot grid, which asks to unload.
			m_tGrids02.addDragListener(new DWDragListener()
			{
				public void OnDrag(DWControl gridsdrag)
				{
					if (gridsdrag instanceof DWGrids)
					{// 进入冲突检测
						DWGrids grids = (DWGrids) gridsdrag;
						if (grids.getDragGird().m_data != null)
						{
							// tianming01 is the item at the bag grid's touch index and tianming02
							// the item at the drag index. The merge request always sends them in
							// that order.
							Tianming tianming01 = (Tianming) m_tGrids02.m_grids.get(m_tGrids02.getTouchIndex()).m_data;
							Tianming tianming02 = (Tianming) m_tGrids02.m_grids.get(grids.getDragIndex()).m_data;

							// A merge needs at least two bag items, two different cells and an
							// item at the touch index.
							if (DWGameManager.getInstance().m_role.m_tianming_bag.length > 1
							        && m_tGrids02.getTouchIndex() != grids.getDragIndex() && tianming01 != null)
							{

								// The four branches differ only in which name the message shows as
								// the one that absorbs the other. A higher qualityType wins. At
								// equal quality, the larger currntML wins and a tie favours
								// tianming01. Quality 3 against 2 names tianming01 first.
								if (tianming01.qualityType > tianming02.qualityType)
								{
									final DWMessageBox mb = new DWMessageBox("提示", "“<mark c="
									        + Tianming.getTianmingColor((tianming01.getQualityType())) + ">"
									        + tianming01.getName() + "</mark>”将吞噬“<mark c="
									        + Tianming.getTianmingColor((tianming02.getQualityType())) + ">"
									        + tianming02.getName() + "</mark>”，是否继续？");
									mb.addListener(new DWListener()
									{
										public void OnDoubleClick()
										{
										}

										public void OnClick()
										{
											{
												tuozhuai_index02 = m_tGrids02.getTouchIndex();
												if (mb.getResult() == 1)
												{
													DWGameManager.getInstance().getSendMessage()
													        .sendTianMingHebing((byte) m_tGrids02.getTouchIndex(), (byte) grids.getDragIndex());
													DWControlsManager.getInstance().removeControl(mb);
												}
												else if (mb.getResult() == 2)
												{
													DWControlsManager.getInstance().removeControl(mb);
												}

											}
										}
									});
									DWControlsManager.getInstance().addControl(mb);
								}
								else if (tianming01.qualityType == tianming02.qualityType)
								{
									// Equal quality and equal currntML, such as 50 against 50,
									// also land here, so the touched item is named as the
									// absorber.
									if (tianming01.currntML >= tianming02.currntML)
									{
										final DWMessageBox mb = new DWMessageBox("提示", "“<mark c="
										        + Tianming.getTianmingColor((tianming01.getQualityType())) + ">"
										        + tianming01.getName() + "</mark>”将吞噬“<mark c="
										        + Tianming.getTianmingColor((tianming02.getQualityType())) + ">"
										        + tianming02.getName() + "</mark>”，是否继续？");
										mb.addListener(new DWListener()
										{
											public void OnDoubleClick()
											{
											}

											public void OnClick()
											{
												{
													tuozhuai_index02 = m_tGrids02.getTouchIndex();
													if (mb.getResult() == 1)
													{
														DWGameManager
														        .getInstance()
														        .getSendMessage()
														        .sendTianMingHebing((byte) m_tGrids02.getTouchIndex(),
														                (byte) grids.getDragIndex());
														DWControlsManager.getInstance().removeControl(mb);
													}
													else if (mb.getResult() == 2)
													{
														DWControlsManager.getInstance().removeControl(mb);
													}

												}
											}
										});
										DWControlsManager.getInstance().addControl(mb);
									}
									else if (tianming01.currntML < tianming02.currntML)
									{
										// Equal quality with a smaller currntML at the touch index
										// names the dragged item as the absorber. The request is
										// unchanged.
										final DWMessageBox mb = new DWMessageBox("提示", "“<mark c="
										        + Tianming.getTianmingColor((tianming02.getQualityType())) + ">"
										        + tianming02.getName() + "</mark>”将吞噬“<mark c="
										        + Tianming.getTianmingColor((tianming01.getQualityType())) + ">"
										        + tianming01.getName() + "</mark>”，是否继续？");
										mb.addListener(new DWListener()
										{
											public void OnDoubleClick()
											{
											}

											public void OnClick()
											{
												{
													tuozhuai_index02 = m_tGrids02.getTouchIndex();
													if (mb.getResult() == 1)
													{
														DWGameManager
														        .getInstance()
														        .getSendMessage()
														        .sendTianMingHebing((byte) m_tGrids02.getTouchIndex(),
														                (byte) grids.getDragIndex());
														DWControlsManager.getInstance().removeControl(mb);
													}
													else if (mb.getResult() == 2)
													{
														DWControlsManager.getInstance().removeControl(mb);
													}

												}
											}
										});
										DWControlsManager.getInstance().addControl(mb);
									}

								}
								else if (tianming01.qualityType < tianming02.qualityType)
								{
									// Lower quality at the touch index names the dragged item
									// first. The indices sent are the same as in the other
									// branches.
									final DWMessageBox mb = new DWMessageBox("提示", "“<mark c="
									        + Tianming.getTianmingColor((tianming02.getQualityType())) + ">"
									        + tianming02.getName() + "</mark>”将吞噬“<mark c="
									        + Tianming.getTianmingColor((tianming01.getQualityType())) + ">"
									        + tianming01.getName() + "</mark>”，是否继续？");
									mb.addListener(new DWListener()
									{
										public void OnDoubleClick()
										{
										}
										public void OnClick()
										{
											{
												tuozhuai_index02 = m_tGrids02.getTouchIndex();
												if (mb.getResult() == 1)
												{
													DWGameManager
													        .getInstance()
													        .getSendMessage()
													        .sendTianMingHebing((byte) m_tGrids02.getTouchIndex(),
													                (byte) grids.getDragIndex());
													DWControlsManager.getInstance().removeControl(mb);
												}
												else if (mb.getResult() == 2)
												{
													DWControlsManager.getInstance().removeControl(mb);
												}
											}
										}
									});
									DWControlsManager.getInstance().addControl(mb);
								}

							}

						}

					}
					else if (gridsdrag instanceof DWGrid)
					{// 从命格位拖回背包
						// A drop from an equipped slot grid that holds an item asks to unload it.
						// The request names the item by its guid, not by a cell.
						DWGrid grid = (DWGrid) gridsdrag;
						if (grid.m_data != null)
						{
							final DWMessageBox mb = new DWMessageBox("提示", "是否卸载？");
							mb.addListener(new DWListener()
							{
								public void OnDoubleClick()
								{
								}
								public void OnClick()
								{
									if (mb.getResult() == 1)
									{
										// 卸载一次
										{
											Tianming tianming = (Tianming) grid.m_data;
											DWGameManager.getInstance().getSendMessage().sendTianMingUnLoad(tianming.m_guid);
											Tools.debugPrintln("卸载天命");
										}
										DWControlsManager.getInstance().removeControl(mb);
									}
									else if (mb.getResult() == 2)
									{
										DWControlsManager.getInstance().removeControl(mb);
									}
								}
							});
							DWControlsManager.getInstance().addControl(mb);
						}
					}
				}
			});
		}

		// These are added after the bag grid and listeners are set up, and the frame is registered
		// last.
		m_jmtFrame02.addControl(m_jmtTextbox08);// 天命台命力
		m_jmtFrame02.addControl(m_jmtTextbox09);// 天命台金钱

		m_jmtFrame02.addControl(m_tGrids02);// 天命背包
		DWControlsManager.getInstance().addControl(m_jmtFrame02);

	}

	/**
	 * Places each bag item at the cell given by getCellIndex rather than by array position, so
	 * gaps between items are possible. bbsize01 and m_tianming_cell keep the last count and the last cell
	 * used.
	 */
	public void newTianming02()
	{
		int bbsize = DWGameManager.getInstance().m_role.m_tianming_bag.length;
		bbsize01 = bbsize;
		for (int j = 0; j < bbsize01; j++)
		{
			Tianming tianming = DWGameManager.getInstance().m_role.m_tianming_bag[j];
			m_tianming_cell = tianming.getCellIndex();
			// Cells that no item names keep whatever data they held before. refreshGrid clears the
			// open cells before calling this.
			m_tGrids02.m_grids.get(m_tianming_cell).m_data = tianming;
		}
	}

	public void newGrid01()
	{
		// Puts each equipped item into the slot grid at the item's own cell index and gives that
		// grid a click listener that opens tanchuang02. open(1) calls this before jimingtai02
		// recreates the grids, and jimingtai02 calls it again once the new grids exist.
		final int size = DWGameManager.getInstance().m_role.m_tianming_minggewei.length;
		for (int i = 0; i < size; i++)
		{
			if (m_jmtGrid11[i] != null)
			{
				final Tianming tianming = DWGameManager.getInstance().m_role.m_tianming_minggewei[i];
				// 装备格子
				m_jmtGrid11[tianming.getCellIndex()].m_data = tianming;
				// A listener is added on each call, to whichever grid object is current at that
				// moment.
				m_jmtGrid11[tianming.getCellIndex()].addListener(new DWListener()
				{
					public void OnDoubleClick()
					{
					}
					public void OnClick()
					{
						// The listener works from the captured item, not from a touch index. It
						// opens tanchuang02 and then places the item into the m_tcGrid02 that
						// tanchuang02 just created.
						int index = tianming.getCellIndex();
						tianming_index02 = index;
						// 命格位天命（8格）
						if (tianming_index02 == tianming.getCellIndex())
						{
							if (tianming != null)
							{
								tanchuang02(tianming);
								m_tcGrid02.m_data = tianming;
							}
						}

					}
				});
			}
		}
	}

	// 天命背包中的天命详细
	public void tanchuang01(Tianming tianming)
	{
		// Builds a new popup for one bag item on each call and replaces the fields. The back
		// listener and close therefore remove the popup built most recently.
		m_tcFrame01 = new DWFrame();
		m_tcFrame01 = new DWFrame(3, 3, 400, 300);
		m_tcFrame01.setNearAnchor(m_jmtFrame01, 3, 3);

		m_tcTitle01 = new DWTitle("选项", m_tcFrame01);
		m_tcImageBox01 = new DWImageBox(m_jmtBitmap01);// 返回按钮
		m_tcImageBox01.addListener(m_back02_lis);
		m_tcImageBox01.setNearAnchor(m_tcTitle01, 10, 10);
		m_tcImageBox01.setTouchZoomIn(20, 20);
		m_tcBackground01 = new DWBackground(380, 270);
		m_tcBackground01.setNearAnchor(m_tcTitle01, 17, 17, 0, 40);
		m_tcBackground02 = new DWBackground(370, 250);
		m_tcBackground02.setNearAnchor(m_tcBackground01, 3, 3);

		m_tcButton01 = new DWButton("升级", m_jmtBitmap22);
		m_tcButton01.setDownImage(m_jmtBitmap22_xia);
		m_tcButton01.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}
			public void OnClick()
			{
				// Upgrade names the item by its guid, and the popup is removed at once without
				// waiting for the reply.
				DWGameManager.getInstance().getSendMessage().sendTianMingZhuRu(tianming.m_guid);
				Tools.debugPrintln("升级天命");
				DWControlsManager.getInstance().removeControl(m_tcFrame01);
			}
		});
		m_tcButton01.setNearAnchor(m_tcBackground02, 36, 36, 30, -30);

		m_tcButton02 = new DWButton("装备", m_jmtBitmap22);
		m_tcButton02.setDownImage(m_jmtBitmap22_xia);
		m_tcButton02.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}
			public void OnClick()
			{
				// Equip looks for the first empty open slot. With 4 open slots and slots 0 and 1
				// filled, it sends slot 2 with tianming_index01 as the source cell.
				int i = 0;
				for (; i < zhubeikaiqiNum; i++)
				{
					if (m_jmtGrid11[i].m_data == null)
					{
						break;
					}
				}
				// When all open slots are full, i reaches zhubeikaiqiNum and nothing is sent, but
				// the popup still closes below.
				if (i < zhubeikaiqiNum)
				{
					DWGameManager.getInstance().getSendMessage().sendTianMingZhuanbei((byte) tianming_index01, (byte) i);
					Tools.debugPrintln("装备天命");
				}
				DWControlsManager.getInstance().removeControl(m_tcFrame01);
			}
		});
		m_tcButton02.setNearAnchor(m_tcBackground02, 40, 40, -30, -30);

		// Level, name and bonus texts are built once from the item's values at the moment the
		// popup opens; they do not change while it is shown.
		m_tcTextbox01 = new DWTextbox(Tianming.getTianmingLevel(tianming.getQualityType()) + "`"
		        + ("级别：") + tianming.getLevel() + ("级"), 130, 75);// 天命等级
		m_tcTextbox05 = new DWTextbox("<mark c=" + Tianming.getTianmingColor((tianming.getQualityType())) + ">"
		        + tianming.getName() + "</mark>");// 天命名称
		m_tcTextbox02 = new DWTextbox(("增加“") + Tianming.getTianMType(tianming.getPropertyType()) + ("”")
		        + (tianming.getAddAttribute()) + ("点") + "`" + ("命力") + ":" + (tianming.currntML) + "/"
		        + (tianming.maxML), 250, 75);// 属性加成
		m_tcTextbox01.setNearAnchor(m_tcBackground02, 24, 24, -20, 20);
		m_tcTextbox02.setNearAnchor(m_tcBackground02, 3, 3, 0, 35);
		m_tcTextbox05.setNearAnchor(m_tcBackground02, 20, 20, 100, 40);

		m_tcGrid01 = new DWGrid(m_jmtBitmap10);
		m_tcGrid01.setNearAnchor(m_tcBackground02, 20, 20, 30, 30);

		m_tcFrame01.addControl(m_tcTitle01);
		m_tcFrame01.addControl(m_tcImageBox01);
		m_tcFrame01.addControl(m_tcBackground01);
		m_tcFrame01.addControl(m_tcGrid01);
		m_tcFrame01.addControl(m_tcTextbox01);
		m_tcFrame01.addControl(m_tcTextbox02);
		m_tcFrame01.addControl(m_tcTextbox05);
		m_tcFrame01.addControl(m_tcButton01);
		m_tcFrame01.addControl(m_tcButton02);
		DWControlsManager.getInstance().addControl(m_tcFrame01);
	}

	public DWButton button_open()
	{
		// Returns the equip button only while the bag-item popup is registered with the manager,
		// and null otherwise.
		if (!DWControlsManager.getInstance().contains(m_tcFrame01))
			return null;
		return m_tcButton02;
	}

	public DWGrid grids_open()
	{
		// Returns the first bag cell only while the second frame is registered with the manager,
		// and null otherwise.
		if (!DWControlsManager.getInstance().contains(m_jmtFrame02))
			return null;
		return m_tGrids02.m_grids.get(0);
	}

	// 已装备天命详细
	public void tanchuang02(Tianming tianming)
	{
		// Same layout as tanchuang01, anchored to the second frame, for an equipped item. It
		// offers upgrade and unload, and both name the item by guid.
		m_tcFrame02 = new DWFrame();
		m_tcFrame02 = new DWFrame(3, 3, 400, 300);
		m_tcFrame02.setNearAnchor(m_jmtFrame02, 3, 3);

		m_tcTitle02 = new DWTitle("选项", m_tcFrame02);
		m_tcImageBox02 = new DWImageBox(m_jmtBitmap01);// 返回按钮
		m_tcImageBox02.addListener(m_back02_lis);
		m_tcImageBox02.setNearAnchor(m_tcTitle02, 10, 10);
		m_tcImageBox02.setTouchZoomIn(20, 20);
		m_tcBackground03 = new DWBackground(380, 270);
		m_tcBackground03.setNearAnchor(m_tcTitle02, 17, 17, 0, 40);
		m_tcBackground04 = new DWBackground(370, 250);
		m_tcBackground04.setNearAnchor(m_tcBackground03, 3, 3);

		m_tcButton03 = new DWButton("升级", m_jmtBitmap22);
		m_tcButton03.setDownImage(m_jmtBitmap22_xia);
		m_tcButton03.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}
			public void OnClick()
			{
				// Sends the upgrade for this equipped item and removes the popup without waiting
				// for the reply.
				DWGameManager.getInstance().getSendMessage().sendTianMingZhuRu(tianming.m_guid);
				Tools.debugPrintln("升级天命");
				DWControlsManager.getInstance().removeControl(m_tcFrame02);
			}
		});
		m_tcButton03.setNearAnchor(m_tcBackground04, 36, 36, 30, -30);

		m_tcButton04 = new DWButton("卸下", m_jmtBitmap22);
		m_tcButton04.setDownImage(m_jmtBitmap22_xia);
		m_tcButton04.addListener(new DWListener()
		{
			public void OnDoubleClick()
			{
			}

			public void OnClick()
			{
				// Sends the unload for this equipped item. The slot grids are redrawn later, when
				// recvTianMingUnLoadTM reports success.
				DWGameManager.getInstance().getSendMessage().sendTianMingUnLoad(tianming.m_guid);
				Tools.debugPrintln("卸载天命");
				DWControlsManager.getInstance().removeControl(m_tcFrame02);
			}
		});
		m_tcButton04.setNearAnchor(m_tcBackground04, 40, 40, -30, -30);

		m_tcTextbox03 = new DWTextbox(Tianming.getTianmingLevel(tianming.getQualityType()) + "`"
		        + ("级别：") + tianming.getLevel() + ("级"), 130, 75);// 天命等级
		m_tcTextbox04 = new DWTextbox("<mark c=" + Tianming.getTianmingColor((tianming.getQualityType())) + ">"
		        + tianming.getName() + "</mark>");// 天命名称
		m_tcTextbox06 = new DWTextbox(("增加“") + Tianming.getTianMType(tianming.getPropertyType()) + ("”")
		        + (tianming.getAddAttribute()) + ("点") + "`" + ("命力") + ":" + (tianming.currntML) + "/"
		        + (tianming.maxML), 250, 75);// 属性加成
		m_tcTextbox03.setNearAnchor(m_tcBackground04, 24, 24, -20, 20);
		m_tcTextbox04.setNearAnchor(m_tcBackground04, 20, 20, 100, 40);
		m_tcTextbox06.setNearAnchor(m_tcBackground04, 3, 3, 0, 35);

		m_tcGrid02 = new DWGrid(m_jmtBitmap10);
		m_tcGrid02.setNearAnchor(m_tcBackground04, 20, 20, 30, 30);

		m_tcFrame02.addControl(m_tcTitle02);
		m_tcFrame02.addControl(m_tcImageBox02);
		m_tcFrame02.addControl(m_tcBackground03);
		m_tcFrame02.addControl(m_tcGrid02);
		m_tcFrame02.addControl(m_tcTextbox03);
		m_tcFrame02.addControl(m_tcTextbox04);
		m_tcFrame02.addControl(m_tcTextbox06);
		m_tcFrame02.addControl(m_tcButton03);
		m_tcFrame02.addControl(m_tcButton04);
		DWControlsManager.getInstance().addControl(m_tcFrame02);
	}

	// 显示天命详细
	public void tanchuang_XS(Tianming tianming)
	{
		// Read-only popup for an item from the draw bag. It has the same texts and grid as the
		// other popups but no action buttons.
		m_tcFrame_XS = new DWFrame();
		m_tcFrame_XS = new DWFrame(3, 3, 400, 300);
		m_tcFrame_XS.setNearAnchor(m_jmtFrame01, 3, 3);

		m_tcTitle_XS = new DWTitle("选项", m_tcFrame_XS);
		m_tcImageBox_XS = new DWImageBox(m_jmtBitmap01);// 返回按钮
		m_tcImageBox_XS.addListener(m_back_XX_lis);
		m_tcImageBox_XS.setNearAnchor(m_tcTitle_XS, 10, 10);
		m_tcImageBox_XS.setTouchZoomIn(20, 20);
		m_tcBackground_XS = new DWBackground(380, 270);
		m_tcBackground_XS.setNearAnchor(m_tcTitle_XS, 17, 17, 0, 40);

		m_tcTextbox_XS01 = new DWTextbox(Tianming.getTianmingLevel(tianming.getQualityType()) + "`"
		        + ("级别：") + tianming.getLevel() + ("级"), 130, 75);// 天命等级
		m_tcTextbox_XS03 = new DWTextbox("<mark c=" + Tianming.getTianmingColor((tianming.getQualityType())) + ">"
		        + tianming.getName() + "</mark>");// 天命名称
		m_tcTextbox_XS02 = new DWTextbox(("增加“") + Tianming.getTianMType(tianming.getPropertyType()) + ("”")
		        + (tianming.getAddAttribute()) + ("点") + "`" + ("命力") + ":" + (tianming.currntML) + "/"
		        + (tianming.maxML), 250, 75);// 属性加成
		m_tcTextbox_XS01.setNearAnchor(m_tcBackground_XS, 24, 24, -20, 20);
		m_tcTextbox_XS02.setNearAnchor(m_tcBackground_XS, 3, 3, 0, 35);
		m_tcTextbox_XS03.setNearAnchor(m_tcBackground_XS, 20, 20, 100, 40);

		// The grid is created empty; the caller in jimingtai01 places the item into it after this
		// method returns.
		m_tcGrid_XS = new DWGrid(m_jmtBitmap10);
		m_tcGrid_XS.setNearAnchor(m_tcBackground_XS, 20, 20, 30, 30);

		m_tcFrame_XS.addControl(m_tcTitle_XS);
		m_tcFrame_XS.addControl(m_tcImageBox_XS);
		m_tcFrame_XS.addControl(m_tcBackground_XS);
		m_tcFrame_XS.addControl(m_tcGrid_XS);
		m_tcFrame_XS.addControl(m_tcTextbox_XS01);
		m_tcFrame_XS.addControl(m_tcTextbox_XS02);
		m_tcFrame_XS.addControl(m_tcTextbox_XS03);
		DWControlsManager.getInstance().addControl(m_tcFrame_XS);
	}

	public void open(byte index)
	{
		// Index values other than 0 and 1 are recorded but build nothing.
		open_state = index;
		switch (open_state)
		{
			case 0:// 祭命台
				// Grids and slot buttons are created before jimingtai01, which anchors and adds
				// them without creating them.
				newGrids();
				newShenkan();
				// The request goes out before the frame exists. The reply handlers check for null
				// controls or rely on the grids created just above.
				DWGameManager.getInstance().getSendMessage().sendTianMingData();
				// Applies the last known slot index to the new buttons. The reply to the request
				// above refreshes it again.
				refreshShenkan();
				jimingtai01();
				// Runs after jimingtai01 so that text boxes 06 and 07 exist to receive the current
				// values.
				refreshMingli();
				break;
			case 1:// 天命台
				// Set before building, so that later server replies also rebuild the second
				// frame's grids in refreshGrid.
				frist_open_state02 = true;
				newGrid01();
				jimingtai02();
				refreshMingli();
				break;
		}
	}

	// 关闭窗体
	public void close(byte index)
	{
		// Both cases remove the main frame and all three popups, since a popup may be anchored to
		// either frame. Other index values remove nothing.
		close_state = index;
		switch (close_state)
		{
			case 0:
				DWControlsManager.getInstance().removeControl(m_jmtFrame01);
				DWControlsManager.getInstance().removeControl(m_tcFrame01);
				DWControlsManager.getInstance().removeControl(m_tcFrame02);
				DWControlsManager.getInstance().removeControl(m_tcFrame_XS);

				break;
			case 1:
				DWControlsManager.getInstance().removeControl(m_jmtFrame02);
				DWControlsManager.getInstance().removeControl(m_tcFrame01);
				DWControlsManager.getInstance().removeControl(m_tcFrame02);
				DWControlsManager.getInstance().removeControl(m_tcFrame_XS);
				break;

		}
	}

	public void logic()
	{
	}

	public void dispose()
	{
	}

	// 刷新显示命力，金额
	public void refreshMingli()
	{
		// Each text box is updated only if its frame has been built. Gold is formatted through
		// Tianming.getMoney from the role's current value.
		if (m_jmtTextbox06 != null)
		{
			m_jmtTextbox06.setText("命力:" + "<mark c=FF0000>" + m_tianming_mingli + "</mark>");// 祭命台命力
		}
		if (m_jmtTextbox08 != null)
		{
			m_jmtTextbox08.setText("命力:" + "<mark c=FF0000>" + m_tianming_mingli + "</mark>");// 天命台命力
		}
		if (m_jmtTextbox07 != null)
		{
			m_jmtTextbox07.setText("<mark c=FF0000>" + Tianming.getMoney(DWGameManager.getInstance().m_role.m_gold)
			        + "</mark>" + "金");// 祭命台金钱
		}
		if (m_jmtTextbox09 != null)
		{
			m_jmtTextbox09.setText("<mark c=FF0000>" + Tianming.getMoney(DWGameManager.getInstance().m_role.m_gold)
			        + "</mark>" + "金");// 天命台金钱

		}
	}

	// 创建格子
	public void newGrids()
	{
		// Replaces both grids, so listeners attached to the old ones are dropped. jimingtai01 and
		// jimingtai02 attach new ones when they run.
		m_tGrids01 = new DWGrids(64, 64, 10, 10, 1);// 祭命台显示天命格子
		m_tGrids02 = new DWGrids(m_jmtBitmap08, 15, 5, 3);// 天命台背包格子（空）
	}

	// 刷新格子
	public void refreshGrid()
	{
		// Rebuilds grid contents from the role arrays. The first part needs m_jmtFrame01, and the
		// second part runs only after open(1) has built the second frame.
		if (m_tGrids01 != null && m_tGrids02 != null)
		{
			{
				// The grid is detached from the frame, cleared and re-added, then refilled from
				// xianshiBag by newTianming01.
				m_jmtFrame01.removeControl(m_tGrids01);
				// Clears cells 0 to 9, the same count passed to the first DWGrids constructor in
				// newGrids.
				for (int i = 0; i < 10; i++)
				{
					if (m_tGrids01.m_grids.get(i).m_data != null)
					{
						m_tGrids01.m_grids.get(i).m_data = null;
					}
				}

				m_jmtFrame01.addControl(m_tGrids01);
				newTianming01();
			}
			// 重新判断天命位置
			if (frist_open_state02)
			{
				// The bag grid and the open slot grids are detached from the frame before their
				// data is cleared, then re-added.
				if (m_tGrids02 != null)
				{
					m_jmtFrame02.removeControl(m_tGrids02);
				}
				for (int i = 0; i < zhubeikaiqiNum; i++)
				{
					if (m_jmtGrid11[i] != null)
					{
						m_jmtFrame02.removeControl(m_jmtGrid11[i]);
					}
				}
				// Only open bag cells are cleared. Locked cells at tianmingbagNum and above keep
				// their data.
				for (int i = 0; i < tianmingbagNum; i++)
				{
					if (m_tGrids02.m_grids.get(i).m_data != null)
					{
						m_tGrids02.m_grids.get(i).m_data = null;
					}
				}
				// Only the first zhubeikaiqiNum slot grids are cleared and re-added; locked slot
				// grids are left as they are.
				for (int i = 0; i < zhubeikaiqiNum; i++)
				{
					m_jmtGrid11[i].m_data = null;
				}
				m_jmtFrame02.addControl(m_tGrids02);
				for (int i = 0; i < zhubeikaiqiNum; i++)
				{
					m_jmtFrame02.addControl(m_jmtGrid11[i]);
				}
				// Refills the bag by cell index, then the equipped slots, from the arrays that the
				// last receiver stored.
				newTianming02();// 加载新天命
				newGrid01();
			}
		}
	}

	// 创建神坑
	public void newShenkan()
	{
		// Button k gets plain image 4 - k, so m_jmtButton03 starts with entry 4 and m_jmtButton07
		// with entry 0.
		m_jmtButton03 = new DWButton(null, m_jmtBitmap16[4]);// 神坑1
		m_jmtButton04 = new DWButton(null, m_jmtBitmap16[3]);// 神坑2
		m_jmtButton05 = new DWButton(null, m_jmtBitmap16[2]);// 神坑3
		m_jmtButton06 = new DWButton(null, m_jmtBitmap16[1]);// 神坑4
		m_jmtButton07 = new DWButton(null, m_jmtBitmap16[0]);// 神坑5
	}

	// 刷新神坑选中状态
	public void refreshShenkan()
	{
		// Returns without change until newShenkan has created all five buttons.
		if (m_jmtButton03 == null || m_jmtButton04 == null || m_jmtButton05 == null || m_jmtButton06 == null
		        || m_jmtButton07 == null)
			return;
		// For index k from 0 to 4, button k gets highlighted image 4 - k and the others their
		// plain images. Any other value, such as -1, leaves the images as they are.
		switch (m_tianming_shengIndex)// 神坑下标
		{
			case 0:
				m_jmtButton03.setBackground(m_jmtBitmap11[4], false);
				m_jmtButton04.setBackground(m_jmtBitmap16[3], false);
				m_jmtButton05.setBackground(m_jmtBitmap16[2], false);
				m_jmtButton06.setBackground(m_jmtBitmap16[1], false);
				m_jmtButton07.setBackground(m_jmtBitmap16[0], false);
				break;
			case 1:
				m_jmtButton03.setBackground(m_jmtBitmap16[4], false);
				m_jmtButton04.setBackground(m_jmtBitmap11[3], false);
				m_jmtButton05.setBackground(m_jmtBitmap16[2], false);
				m_jmtButton06.setBackground(m_jmtBitmap16[1], false);
				m_jmtButton07.setBackground(m_jmtBitmap16[0], false);
				break;
			case 2:
				m_jmtButton03.setBackground(m_jmtBitmap16[4], false);
				m_jmtButton04.setBackground(m_jmtBitmap16[3], false);
				m_jmtButton05.setBackground(m_jmtBitmap11[2], false);
				m_jmtButton06.setBackground(m_jmtBitmap16[1], false);
				m_jmtButton07.setBackground(m_jmtBitmap16[0], false);
				break;
			case 3:
				m_jmtButton03.setBackground(m_jmtBitmap16[4], false);
				m_jmtButton04.setBackground(m_jmtBitmap16[3], false);
				m_jmtButton05.setBackground(m_jmtBitmap16[2], false);
				m_jmtButton06.setBackground(m_jmtBitmap11[1], false);
				m_jmtButton07.setBackground(m_jmtBitmap16[0], false);
				break;
			case 4:
				m_jmtButton03.setBackground(m_jmtBitmap16[4], false);
				m_jmtButton04.setBackground(m_jmtBitmap16[3], false);
				m_jmtButton05.setBackground(m_jmtBitmap16[2], false);
				m_jmtButton06.setBackground(m_jmtBitmap16[1], false);
				m_jmtButton07.setBackground(m_jmtBitmap11[0], false);
				break;
		}
	}
	// 接收天命装备背包数据
	public void recvTianMingBug(DataInputStream dis) throws IOException
	{
		// Releases the network lock with the id 1011 used by the other receivers, before parsing.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// The read order must match the sender: open-slot count, equipped count, equipped records,
		// bag size, bag count, bag records. Each record is long guid, byte level, UTF name, byte
		// quality, byte property, int bonus, byte cell, int current and int max.
		zhubeikaiqiNum = dis.readByte();
		byte zhubeiLSize = dis.readByte();
		// Counts are signed bytes. A count read as negative makes the array allocation throw
		// NegativeArraySizeException before anything is stored.
		Tianming[] zhuanbeiBag = new Tianming[zhubeiLSize];
		for (int i = 0; i < zhubeiLSize; i++)
		{
			Tianming tm = new Tianming();
			tm.setM_guid(dis.readLong());
			tm.setLevel(dis.readByte());
			tm.setName(dis.readUTF());
			tm.setQualityType(dis.readByte());
			tm.setPropertyType(dis.readByte());
			tm.setAddAttribute(dis.readInt());
			tm.setCellIndex(dis.readByte()); // 所在格子
			tm.currntML = dis.readInt();// 当前命力
			tm.maxML = dis.readInt();
			zhuanbeiBag[i] = tm;
		}

		// Becomes the new open bag size used by jimingtai02 and refreshGrid; it may differ from
		// the number of items that follow.
		tianmingbagNum = dis.readByte();
		byte tianmingbaghave = dis.readByte();
		Tianming[] baghave = new Tianming[tianmingbaghave];
		for (int i = 0; i < tianmingbaghave; i++)
		{
			Tianming tm = new Tianming();
			tm.setM_guid(dis.readLong());
			tm.setLevel(dis.readByte());
			tm.setName(dis.readUTF());
			tm.setQualityType(dis.readByte());
			tm.setPropertyType(dis.readByte());
			tm.setAddAttribute(dis.readInt());
			tm.setCellIndex(dis.readByte());// 所在格子
			tm.currntML = dis.readInt();// 当前命力
			tm.maxML = dis.readInt();
			baghave[i] = tm;
		}
		// The arrays are stored before newGrid01 and refreshGrid run, so both read the new data.
		DWGameManager.getInstance().m_role.m_tianming_minggewei = zhuanbeiBag;
		DWGameManager.getInstance().m_role.m_tianming_bag = baghave;
		newGrid01();
		// Clears and re-adds each open slot grid. The refreshGrid call below places the equipped
		// items again when the second frame has been opened.
		for (int i = 0; i < zhubeikaiqiNum; i++)
		{
			if (m_jmtGrid11[i] != null)
			{
				m_jmtFrame02.removeControl(m_jmtGrid11[i]);
				m_jmtGrid11[i].m_data = null;
				m_jmtFrame02.addControl(m_jmtGrid11[i]);
			}
		}
		refreshGrid();
		refreshMingli();
		refreshShenkan();
	}

	// 接收天命数据
	public void recvTianMingData(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// The server sends the slot number starting at 1. A value of 1 becomes index 0 and
		// highlights m_jmtButton03, while 0 becomes -1, which no listener or highlight matches.
		m_tianming_shengIndex = (byte) (dis.readByte() - 1); // 神坑下标
		m_tianming_mingli = dis.readInt();// 命力
		refreshMingli();
		refreshShenkan();
		refreshGrid();
	}

	// 接收天命祭拜消耗金币
	public void recvTianMingJiBaiMoney(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// Reads exactly five ints, one cost per slot index, into the role's array, then the level
		// that unlocks the next slot.
		for (int i = 0; i < 5; i++)
		{
			DWGameManager.getInstance().m_role.m_tianming_shengJBMoney[i] = dis.readInt();
		}
		DWGameManager.getInstance().m_role.m_tianming_nextNeedLevel = dis.readInt();
		// 重新判断天命位置
		for (int i = 0; i < zhubeikaiqiNum; i++)
		{
			// Clears and re-adds each open slot grid. Nothing here places the equipped items
			// again.
			if (m_jmtGrid11[i] != null)
			{
				m_jmtFrame02.removeControl(m_jmtGrid11[i]);
				m_jmtGrid11[i].m_data = null;
				m_jmtFrame02.addControl(m_jmtGrid11[i]);
			}
		}

	}
	// 接收天命操作结果
	public void recvTianMingState(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// A leading int is read and discarded before the state byte.
		dis.readInt();
		// Each state from 0 and 2 to 7 posts a message; state 1 and unknown values post nothing.
		byte state = dis.readByte();
		switch (state)
		{
			case 0:
				DWGameManager.getInstance().addSystemInfo(1, "失败！");
				break;
			case 2:
				DWGameManager.getInstance().addSystemInfo(1, "其他错误！");
				break;
			case 3:
				DWGameManager.getInstance().addSystemInfo(1, "等级不足！");
				break;
			case 4:
				DWGameManager.getInstance().addSystemInfo(1, "没有家族！");
				break;
			case 5:
				DWGameManager.getInstance().addSystemInfo(1, "元宝不足！");
				// 元宝不足提示
				break;
			case 6:
				DWGameManager.getInstance().addSystemInfo(1, "背包已满！");
				break;
			case 7:
				DWGameManager.getInstance().addSystemInfo(1, "金币不足！");
				break;
		}
	}

	// 接收卸下天命
	public void recvTianMingUnLoadTM(DataInputStream dis) throws IOException
	{
		// Only state 1 reads the guid that follows, discards it, and redraws. Other states read
		// nothing more.
		byte state = dis.readByte();
		switch (state)
		{
			case 1:
				dis.readLong();
				refreshGrid();
				refreshShenkan();
				refreshMingli();
				break;
		}

	}

	// 接收天命开启背包
	public void recvTianMingKuoBeiBao(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// Only state 1 carries a further byte, the new open bag size.
		byte state = dis.readByte();
		byte num;
		switch (state)
		{
			case 0:
				DWGameManager.getInstance().addSystemInfo(1, "失败！");
				break;
			case 1:
				// Recolors the bag cells from the new size. A size of 8 marks cells 0 to 7 open.
				num = dis.readByte();
				tianmingbagNum = num;
				m_tGrids02.setGridsImage(m_jmtBitmap10, 0, tianmingbagNum - 1);// 已开启格子
				m_tGrids02.setGridsImage(m_jmtBitmap08, tianmingbagNum, 10);
				break;
			case 2:
				DWGameManager.getInstance().addSystemInfo(1, "元宝不足！");
				// 提示开启背包元宝不足
				break;
		}
	}

	// 接收天命连拜结果
	public void recvTianMingJiBaiJieGuo(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// Reads the draw result as a quality byte followed by a UTF name.
		byte qualityType = dis.readByte();
		String name = dis.readUTF();
		// Runs 30 passes, with j from 45 down to 16, re-anchoring the result box beside the
		// collect button at vertical offset j.
		for (int j = 45; j > 15; j--)
		{
			m_tgTextbox_JBJG.setNearAnchor(m_jmtButton_jttBT04, 20, 20, 270, j);// 连拜结果
			// Quality 0 shows a fixed message that ignores the name. Qualities 1 to 4 pick a label
			// and color the name with getTianmingColor of that same number. Other values leave the
			// text unchanged.
			switch (qualityType)
			{
				case 0:
					m_tgTextbox_JBJG.setText("获得<mark c=FF0000>1</mark>点命力");
					break;
				case 1:
					m_tgTextbox_JBJG.setText("获得低阶天命" + "“<mark c=" + Tianming.getTianmingColor(1) + ">"
					        + name + "</mark>”");
					break;
				case 2:
					m_tgTextbox_JBJG.setText("获得中阶天命" + "“<mark c=" + Tianming.getTianmingColor(2) + ">"
					        + name + "</mark>”");
					break;
				case 3:
					m_tgTextbox_JBJG.setText("获得高阶天命" + "“<mark c=" + Tianming.getTianmingColor(3) + ">"
					        + name + "</mark>”");
					break;
				case 4:
					m_tgTextbox_JBJG.setText("获得神阶天命" + "“<mark c=" + Tianming.getTianmingColor(4) + ">"
					        + name + "</mark>”");
					break;
			}
			for (int i = 0; i < 2000000; i++)
			{
				if (i == 1999999)
				{
					m_tgTextbox_JBJG.setText(null);
				}
			}
		}

	}

	// 接收天命显示
	public void recvTianMingDaKai(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		// Reads the draw-bag limit, then the item count and the records. These records have no
		// cell byte, unlike those in recvTianMingBug.
		xianshiNum = dis.readByte();
		// This local shadows the static bag size, so the open bag size is not changed here.
		byte tianmingbagNum = dis.readByte();
		Tianming[] tianmingbag = new Tianming[tianmingbagNum];
		for (int i = 0; i < tianmingbagNum; i++)
		{
			Tianming tm = new Tianming();
			tm.setM_guid(dis.readLong());
			tm.setLevel(dis.readByte());
			tm.setName(dis.readUTF());
			tm.setQualityType(dis.readByte());
			tm.setPropertyType(dis.readByte());
			tm.setAddAttribute(dis.readInt());
			tm.currntML = dis.readInt();// 当前命力
			tm.maxML = dis.readInt();
			tianmingbag[i] = tm;
		}
		// Replaces xianshiBag before refreshGrid, so the first grid shows the new entries in array
		// order.
		DWGameManager.getInstance().m_role.xianshiBag = tianmingbag;

		refreshGrid();
		refreshShenkan();
		refreshMingli();

		// After the refresh, the open slot grids are cleared and re-added, and newGrid01 then
		// places the equipped items again.
		for (int i = 0; i < zhubeikaiqiNum; i++)
		{
			if (m_jmtGrid11[i] != null)
			{
				m_jmtFrame02.removeControl(m_jmtGrid11[i]);
				m_jmtGrid11[i].m_data = null;
				m_jmtFrame02.addControl(m_jmtGrid11[i]);
			}
		}
		newGrid01();
	}
}
