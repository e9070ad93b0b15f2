/*
 * Runs the client's dungeon (副本) screens: a dungeon list with one action button per row and an
 * energy bar, a drop preview for one dungeon, a victory window with three reward chests, and a
 * popup that lists what an opened chest gave. Server replies arrive through the recv methods,
 * which read a DataInputStream, store the results in fields or in the role's m_game_carbon list,
 * and then open or refresh a window. Button listeners send requests back through the game
 * manager's message sender. init must load the bitmaps before any window is built, and open picks
 * a window by index. Each call to logic advances a frame counter that animates the unopened chests
 * while the victory frame is shown. Several reply handlers index arrays that GameCarbonWindow or
 * GameCarbonWin created, so those windows must be built first.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.GameCarbon;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every window built here reads bitmaps that only init loads, so init has to run once before open
 * or any recv handler that builds controls.
 */
public class UIGameCarbonWindow implements IUIWindows
{
	/** 图片资源 */
	Bitmap m_cr_tc = null;
	
	/**
	 * Normal face of the row buttons. Its height also sets the height of the bottom bar in
	 * GameCarbonWindow, and recvGameCarbonUpdate puts it back on rows whose status is 0, 1 or 2.
	 */
	Bitmap m_cr_but = null;
	
	/**
	 * Pressed face of the row buttons. It is also the face of rows that cannot be entered, both
	 * when a row is first built and when recvGameCarbonUpdate sees status 5.
	 */
	Bitmap m_cr_but_1 = null;
	
	Bitmap m_cr_grid_ima = null;
	
	Bitmap m_cr_tongguan_tit = null;
	
	Bitmap m_cr_buy = null;
	
	Bitmap m_cr_buy_1 = null;
	
	Bitmap m_cr_tit = null;
	
	/**
	 * Plain background of dungeon rows and drop cells. m_cr_xxbj_xz is the matching highlighted
	 * image, which marks the row or cell the player last tapped.
	 */
	Bitmap m_cr_xxbj = null;
	
	Bitmap m_cr_xxbj_xz = null;
	
	Bitmap m_cr_down = null;
	
	DWFrame m_fuben_frame = null;
	
	DWTitle m_fuben_tit;
	
	DWImageBox m_tit_ima;
	
	DWImageBox m_tuichu_ima;
	
	DWImageBox m_tuichu_ima_1;
	
	DWBackground m_xiamian_bg;
	
	DWBackground m_xbj_bg;
	
	/**
	 * Listbox of dungeon rows. Each sub-item holds two dungeons side by side.
	 */
	DWListbox m_listbox;
	
	/**
	 * One button per entry of the role's dungeon list, at the same index. recvGameCarbonUpdate
	 * relabels these buttons in place instead of rebuilding the window.
	 */
	DWButton m_carbon_but[];
	
	DWButton m_goumai_but;
	
	DWTextbox m_jl_tb;
	
	/**
	 * Shows the remaining energy as a decimal string. The click handlers parse this text rather
	 * than read the role field, so it has to stay numeric, and Update_data is what brings it in
	 * line with the role.
	 */
	public DWTextbox m_jingli_textbox;
	
	/**
	 * Per-row backgrounds, indexed like the role's dungeon list. A row is highlighted when its
	 * text is tapped, and recvGameCarbonRewardDetails sets every row back to plain.
	 */
	DWBackground[] m_xxbj_bg;
	
	/**
	 * Per-row description text. Tapping it requests that dungeon's drop preview.
	 */
	DWTextbox m_textbox[];
	
	DWPopMenu m_fuben_pm = null;
	
	/**
	 * Dungeon behind the row button clicked last. List reads its name, so the auto-team reply only
	 * makes sense after such a click.
	 */
	public GameCarbon m_gcb = null;
	
	DWFrame m_pm_zudui_frame = null;
	
	DWPopMenu m_carbon_pm = null;
	
	/**
	 * Sub-item being filled while GameCarbonWindow builds rows. Each one holds two dungeon cells.
	 */
	DWListSubItem m_lsi_1 = null;
	
	/**
	 * Sub-item being filled while Lose builds the drop list, two cells per sub-item.
	 */
	DWListSubItem m_lsi = null;
	
	DWFrame m_lose_frame = null;
	
	Bitmap m_cr_tit_ima = null;
	
	/**
	 * Back image of the dungeon list. It removes only the frame; the row arrays stay in their
	 * fields until the next GameCarbonWindow call replaces them.
	 */
	private DWListener m_tuichu_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
		}
		
		@Override
		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_fuben_frame);
		}
	}
	;
	
	DWBackground m_win_xbj_down_bg;
	
	DWBackground m_win_xbj_up_bg;
	
	DWTitle m_win_tit;
	
	DWImageBox m_tit_ima_tongguan;
	
	DWImageBox m_tc_ima;
	
	DWImageBox m_win_ima;
	
	DWLabel m_box_text_1;
	
	DWLabel m_box_text_2;
	
	DWLabel m_box_text_3;
	
	DWImageBox m_box_1;
	
	DWImageBox m_box_2;
	
	DWImageBox m_box_3;
	
	DWLabel m_box_1_text;
	
	DWLabel m_box_2_text;
	
	DWLabel m_box_3_text;
	
	/** 副本信息 */
	String GameCarbonName;
	
	String GameCarbonKey;
	
	int GameCarbonTime;// 完成时间(单位秒)
	
	int GameCarbonExp;// 经验
	
	int GameCarbonMoney;// 金钱
	
	String GameCarbonBox1;// 青铜宝箱
	
	String GameCarbonBox2;// 白银宝箱
	
	/**
	 * Price of the silver chest. It is compared with the role's m_gold before the open request is
	 * sent.
	 */
	int GameCarbonBox2_money;
	
	String GameCarbonBox3;// 黄金宝箱
	
	/**
	 * Price of the gold chest. It is compared with the role's m_rmb, and a shortfall leads to the
	 * recharge prompt.
	 */
	int GameCarbonBox3_money;
	
	/**
	 * Number of closed-chest animation frames per chest, which are columns 0 to 3 of m_dh.
	 */
	private final int m_arc1_all = 4;
	
	/**
	 * Number of logic calls that each animation frame stays on screen.
	 */
	private final int m_arc1_speed = 2;
	
	/**
	 * Counter that logic increments on every call. It picks the animation frame and wraps to zero
	 * after passing one million.
	 */
	private int m_timer = 0;
	
	DWFrame m_win_frame = null;
	
	Bitmap m_cr_win = null;
	
	/**
	 * Chest images by chest and frame. Row 0 is used by m_box_1, row 1 by m_box_2 and row 2 by
	 * m_box_3. Columns 0 to 3 are the closed animation loaded by init, and column 4 is the opened
	 * image.
	 */
	Bitmap m_dh[][] = new Bitmap[3][5];
	
	/**
	 * True while chest 1 can still be opened. It is cleared when the server reports the chest
	 * opened and set again by GameCarbonWin. m_flag_2 and m_flag_3 do the same for chests 2 and 3,
	 * and m_tc_lis reads all three.
	 */
	Boolean m_flag_1 = true;
	
	Boolean m_flag_2 = true;
	
	Boolean m_flag_3 = true;
	
	/**
	 * Whether logic keeps animating each chest. It is set and cleared together with m_flag_1,
	 * m_flag_2 and m_flag_3.
	 */
	Boolean[] m_xz = {true, true, true};
	
	boolean m_flag_4 = true;
	
	// 掉落界面
	byte size1, size2, size3;
	
	/**
	 * Per-cell controls of the drop preview built by Lose. Every one of these arrays is sized to
	 * the combined drop count and indexed the same way.
	 */
	DWImageBox m_lose_ima[];
	
	DWImageBox m_lose_ima_dibu[];
	
	DWBackground m_ima_bg[];
	
	DWTextbox m_lose_textbox[];
	
	DWListbox m_lose_listbox;
	
	/**
	 * Loop counter of Lose kept as a field. Each cell listener captures a final copy because the
	 * field keeps changing after the listener is made.
	 */
	int m_lsi_index;
	
	/**
	 * Items from the last chest opened. Chakan looks up keys by index here, so this array pairs
	 * with m_ima.
	 */
	Item[] items;
	
	/**
	 * Drop previews in the order the reply sends them: itemsJ, then itemsY, then itemsT, with
	 * counts size1, size2 and size3. The preview labels them 金箱子, 银箱子 and 铜箱子 in that order.
	 */
	Item[] itemsJ;
	
	Item[] itemsY;
	
	Item[] itemsT;
	
	Item m_final_item_1;
	
	Item m_final_item_2;
	
	Item m_final_item_3;
	
	/**
	 * Dungeon whose row text was tapped last. Lose shows its name, so the tap must come before the
	 * drop reply.
	 */
	GameCarbon m_gcb_1;
	
	/** 宝箱相关 */
	DWFrame m_box_frame = null;
	
	/**
	 * Row whose background Lose sets back to plain. The row listeners in GameCarbonWindow use a
	 * local variable of the same name instead of this field.
	 */
	int m_gamecarbon_index_1;
	
	/**
	 * Icon boxes of the last chest popup, parallel to items.
	 */
	DWImageBox[] m_ima;
	
	/**
	 * Back image of the victory window. Both branches ask for confirmation and send the quit
	 * request on result 1; only the warning text differs, depending on whether any chest is still
	 * unopened. The second if is the negation of the first, so exactly one dialog appears per
	 * click.
	 */
	private DWListener m_tc_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
		}
		
		@Override
		public void OnClick() {
			
			if (m_flag_1 == false && m_flag_2 == false
			        && m_flag_3 == false) {
				
				DWMessageBox m_mb = new DWMessageBox("温馨提示",
				        "您确定退出副本？", "确定", "返回");
				m_mb.addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {
					}
					
					@Override
					public void OnClick() {
						// The first button (确定) yields result 1 and the second (返回) yields result
						// 2. Any other result leaves the dialog up.
						if (m_mb.getResult() == 1) {
							DWGameManager.getInstance()
							        .getSendMessage()
							        .sendGameCarbonQuit();
							DWControlsManager.getInstance().removeControl(
							        m_mb);
							return;
						}
						else if (m_mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(
							        m_mb);
							return;
						}
						
					}
					
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			if (m_flag_1 == true || m_flag_2 == true
			        || m_flag_3 == true) {
				
				DWMessageBox m_mb = new DWMessageBox("温馨提示",
				        "通关副本奖励还有宝箱未开启，您确定退出？", "确定", "返回");
				m_mb.addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {
					}
					
					@Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							DWGameManager.getInstance()
							        .getSendMessage()
							        .sendGameCarbonQuit();
							DWControlsManager.getInstance().removeControl(
							        m_mb);
							return;
						}
						else if (m_mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(
							        m_mb);
							return;
						}
						
					}
					
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			
		}
	}
	;
	
	/**
	 * The bronze chest has no price, so a click sends the open request at once. An already opened
	 * chest only gets a system message, and the server reply is what clears m_flag_1.
	 */
	private DWListener m_box_1_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
		}
		
		@Override
		public void OnClick() {
			if (m_flag_1 == false) {
				DWGameManager.getInstance().addSystemInfo(
				        1,
				        "这个宝箱您已经开启，不能重复开启。");
				return;
			}
			else {
				DWGameManager.getInstance().getSendMessage()
				        .sendGameCarbonOpenBox((byte) 1);
			}
			
		}
	}
	;
	
	/**
	 * The silver chest asks for confirmation first and then checks gold locally, so a player who
	 * cannot pay never sends a request.
	 */
	private DWListener m_box_2_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
		}
		
		@Override
		public void OnClick() {
			if (m_flag_2 == false) {
				DWGameManager.getInstance().addSystemInfo(
				        1,
				        "这个宝箱您已经开启，不能重复开启。");
				return;
			}
			else {
				DWMessageBox m_mb = new DWMessageBox("温馨提示", "打开银宝箱，您"
				        + GameCarbonBox2 + "确定开启此宝箱？", null, "确定");
				m_mb.addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {
					}
					
					@Override
					public void OnClick() {
						// The first button label is null, which makes 确定 the second button and
						// result 2.
						if (m_mb.getResult() == 2) {
							// The check is strict. With 150 gold and a price of 150 the request is
							// sent; with 149 gold it is refused locally.
							if (DWGameManager.getInstance().m_role.m_gold < GameCarbonBox2_money) {
								DWControlsManager.getInstance().removeControl(
								        m_mb);
								DWGameManager
								        .getInstance()
								        .addSystemInfo(
								                1,
								                "抱歉，您的金币不足，不能开启此宝箱。");
							}
							else {
								DWGameManager.getInstance().getSendMessage()
								        .sendGameCarbonOpenBox((byte) 2);
								DWControlsManager.getInstance().removeControl(
								        m_mb);
							}
						}
					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
		}
	}
	;
	
	/**
	 * The gold chest is paid in m_rmb. When the balance is short, the confirmation closes and a
	 * second dialog offers to recharge.
	 */
	private DWListener m_box_3_lis = new DWListener() {
		
		@Override
		public void OnDoubleClick() {
		}
		
		@Override
		public void OnClick() {
			if (m_flag_3 == false) {
				DWGameManager.getInstance().addSystemInfo(
				        1,
				        "这个宝箱您已经开启，不能重复开启。");
				return;
			}
			else {
				DWMessageBox m_mb = new DWMessageBox("温馨提示", "打开金宝箱，您"
				        + GameCarbonBox3 + "确定开启此宝箱？", "确定", "返回");
				m_mb.addListener(new DWListener() {

                    @Override
                    public void OnDoubleClick() {
                    }

                    @Override
					public void OnClick() {
						if (m_mb.getResult() == 1) {
							if (DWGameManager.getInstance().m_role.m_rmb < GameCarbonBox3_money) {
								DWControlsManager.getInstance().removeControl(
								        m_mb);
								// The first dialog is removed before the recharge prompt is added,
								// so only one of them is on screen at a time.
								DWMessageBox m_mb1 = new DWMessageBox(
										"温馨提示", 
										"抱歉，您的元宝不足，是否现在充值？",
								        "确定", "取消");
								DWControlsManager.getInstance().addControl(m_mb1);
								m_mb1.addListener(new DWListener() {
                                    @Override
                                    public void OnDoubleClick() {
                                    }

                                    @Override
                                    public void OnClick() {
                                        if (m_mb1.getResult() == 1) {
                                            // Recharge goes either through the channel SDK or to
                                            // the in-game recharge window at page 0, depending on
                                            // the ChannelOperation flag.
                                            if(ChannelOperation.isChanneSdkChongZhi)//接入平台充值
                                            {
                                                ChannelOperation.sdkPay();
                                            }
                                            else
                                            {
                                                UIWindows.getInstance().m_recharge.open((byte) 0);
                                            }
                                        }
                                        // The prompt closes whichever button was pressed.
                                        DWControlsManager.getInstance().removeControl(m_mb1);
                                    }
                                });
								
							}
							else {
								DWGameManager.getInstance().getSendMessage()
								        .sendGameCarbonOpenBox((byte) 3);
								DWControlsManager.getInstance().removeControl(
								        m_mb);
							}
						}
						else if (m_mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(m_mb);
						}
						
					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
		}
	}
	;
	
	// 进入副本
	public final void recvGameCarbonOpen(DataInputStream dis) throws IOException
	{
		// The reply handlers that call unlockNetwork all pass the same code, 1010, before they
		// read the body.
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		byte size = dis.readByte();
		// A count of zero or less leaves the role's list as it was and opens no window.
		if (size > 0) {
			ArrayList<GameCarbon> gcl = DWGameManager.getInstance().m_role.m_game_carbon;
			// The list is cleared and refilled so it matches this reply exactly. Each
			// GameCarbon.read call consumes one entry's bytes from the stream, in order.
			gcl.clear();
			for (byte i = 0; i < size; i++)
			{
				GameCarbon gc = new GameCarbon();
				gc.read(dis);
				DWGameManager.getInstance().m_role.m_game_carbon.add(gc);
			}
			// The list window sizes its row arrays from the refilled list, which is why it opens
			// only after the loop.
			UIWindows.getInstance().m_fuben.open((byte) 0);
			
		}
		return;
	}
	
	// 通关副本
	public void recvGameCarbonFinish(DataInputStream dis) throws IOException
	{
		String gcName = dis.readUTF();
		String gcReward = dis.readUTF();
		// Name and reward are two UTF strings read in that order and shown in one message box.
		DWMessageBox m_mb = new DWMessageBox("胜利", "恭喜您完成" + gcName + "!`"
		        + "获得" + gcReward + "!");
		m_mb.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				int index = m_mb.getResult();
				// Result 1 or 2 closes the box.
				if (index == 1 || index == 2) {
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			}
			
		});
		DWControlsManager.getInstance().addControl(m_mb);
	}
	
	// 检测副本
	public void recvGameCarbonCheck(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		// The status byte is only logged; entering the dungeon is not handled here.
		byte status = dis.readByte();
		Tools.debugPrintln("副本进入检测" + " : " + status);
	}
	
	// 自动组队副本
	public void recvGameCarbonAuto(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		// The byte and the string are read only to move past them in the stream. The confirmation
		// that follows uses m_gcb, the dungeon of the last clicked row button.
		dis.readByte();
		dis.readUTF();
		open((byte) 1);
	}
	
	// 增次请求
	public void recvGameCarbonAdd(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		// The byte is consumed and nothing is shown.
		dis.readByte();
	}

	// 副本掉落界面
	public void recvGameCarbonRewardDetails(DataInputStream dis)
	        throws IOException
	{
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		// Two ints lead the reply and are skipped.
		dis.readInt();
		dis.readInt();
		
		// Each list is a signed byte count followed by that many entries of key, name and icon id.
		// A count of zero gives an empty array and no cells.
		size1 = dis.readByte();
		itemsJ = new Item[size1];
		for (int i = 0; i < size1; i++)
		{
			Item item = new Item();
			item.m_key = dis.readUTF();
			item.m_name = dis.readUTF();
			item.m_iconId = dis.readShort();
			itemsJ[i] = item;
			Tools.debugPrintln("金箱子" + "第" + i + "个道具：" + itemsJ[i].m_name);
		}
		// 银箱子
		size2 = dis.readByte();
		itemsY = new Item[size2];
		for (int i = 0; i < size2; i++)
		{
			Item item = new Item();
			item.m_key = dis.readUTF();
			item.m_name = dis.readUTF();
			item.m_iconId = dis.readShort();
			itemsY[i] = item;
			Tools.debugPrintln("银箱子" + "第" + i + "个道具：" + itemsY[i].m_name);
		}
		// 铜箱子
		size3 = dis.readByte();
		itemsT = new Item[size3];
		for (int i = 0; i < size3; i++)
		{
			Item item = new Item();
			item.m_key = dis.readUTF();
			item.m_name = dis.readUTF();
			item.m_iconId = dis.readShort();
			itemsT[i] = item;
			Tools.debugPrintln("铜箱子" + "第" + i + "个道具：" + itemsT[i].m_name);
		}
		
		Tools.debugPrintln("size1:" + size1 + "," + size2 + "," + size3);
		
		// Sets every dungeon row back to the plain background, undoing the highlight from the text
		// tap. This assumes m_xxbj_bg was built by GameCarbonWindow for a list of the same size.
		for (int i = 0; i < DWGameManager.getInstance().m_role.m_game_carbon
		        .size(); i++)
		{
			m_xxbj_bg[i].setBackground(m_cr_xxbj);
		}
		
		// The preview reads itemsJ, itemsY, itemsT and the three sizes stored above, so it has to
		// come after all three lists are parsed.
		Lose();// 掉落界面
	}
	
	// 掉落界面
	public void Lose()
	{
		// A preview still on screen is removed before the new one is built, so only one preview
		// frame exists at a time.
		if (DWControlsManager.getInstance().contains(m_lose_frame)
		        && m_lose_frame != null)
		{
			DWControlsManager.getInstance().removeControl(m_lose_frame);
		}
		
		m_xxbj_bg[m_gamecarbon_index_1].setBackground(m_cr_xxbj);
		m_lose_frame = new DWFrame((byte) 3, true);
		m_lose_frame.setClickClose(false);
		DWControlsManager.getInstance().addControl(m_lose_frame);
		
		DWTitle m_lose_tit = new DWTitle("", m_lose_frame);
		m_lose_frame.addControl(m_lose_tit);
		
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit_ima);
		m_tit_ima.setNearAnchor(m_lose_tit, 3, 3, 0, 0);
		m_lose_frame.addControl(m_tit_ima);
		
		DWImageBox m_tuichu_ima_1 = new DWImageBox(m_cr_tc);
		m_tuichu_ima_1.setNearAnchorUn(m_lose_tit, 10, 10, 0, 0);
		m_lose_frame.addControl(m_tuichu_ima_1);
		m_tuichu_ima_1.setTouchZoomIn(40, 40);
		m_tuichu_ima_1.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_lose_frame);
			}
			
		});
		// The inner panel is 20 px narrower than the frame and as tall as the frame minus the
		// title overlap minus 20. For a frame 500 high with a 60 px title, that is 500 - 40 - 20 =
		// 440.
		DWBackground m_xbj = new DWBackground(m_lose_frame.getShowWidth() - 20,
		        m_lose_frame.getShowHeight()
		                - (m_lose_tit.getShowHeight() - 20) - 20);
		// It starts 10 px in from the left and 10 px below the part of the title that overlaps the
		// frame.
		m_xbj.setNearAnchor(m_lose_frame, 20, 20, 10,
		        m_lose_tit.getShowHeight() - 20 + 10);
		m_lose_frame.addControl(m_xbj);
		
		DWBackground m_name_bg = new DWBackground(m_cr_xxbj,
		        m_xbj.getShowWidth() - 10, 50);
		m_name_bg.setNearAnchor(m_xbj, 20, 20, 5, 5);
		m_lose_frame.addControl(m_name_bg);
		
		/** 副本名称 */
		DWTextbox m_carbon_name = new DWTextbox(m_gcb_1.getName());
		m_carbon_name.setNearAnchor(m_name_bg, 3, 3, 0, 0);
		m_lose_frame.addControl(m_carbon_name);
		
		// On a frame that was just created this finds nothing to remove; the listbox is recreated
		// below either way.
		if (m_lose_frame.contains(m_lose_listbox))
		{
			m_lose_frame.removeControl(m_lose_listbox);
		}
		
		// The list fills the panel under the name bar, less 10 px. With a 440 px panel and a 50 px
		// bar it is 380 px tall.
		m_lose_listbox = new DWListbox(m_name_bg.getShowWidth(),
		        m_xbj.getShowHeight() - m_name_bg.getShowHeight() - 10);
		
		m_lose_listbox.setNearAnchor(m_name_bg, 20, 36, 0, 0);
		m_lose_listbox.setLineSpacing(10);
		m_lose_listbox.setShowBackgroundRect(false);
		m_lose_frame.addControl(m_lose_listbox);
		
		// All four arrays share one index, i, running over every drop item in every chest.
		m_ima_bg = new DWBackground[itemsJ.length + itemsY.length
		        + itemsT.length];
		m_lose_ima_dibu = new DWImageBox[itemsJ.length + itemsY.length
		        + itemsT.length];
		m_lose_ima = new DWImageBox[itemsJ.length + itemsY.length
		        + itemsT.length];
		m_lose_textbox = new DWTextbox[itemsJ.length + itemsY.length
		        + itemsT.length];
		
		for (m_lsi_index = 0; m_lsi_index < itemsJ.length + itemsY.length
		        + itemsT.length; m_lsi_index++)
		{
			
			// Each cell is half the list width less 5 and a third of its height less 20. A 610 by
			// 380 list gives cells of 300 by 120.
			m_ima_bg[m_lsi_index] = new DWBackground(
			        m_cr_xxbj,
			        (m_lose_listbox.getShowWidth() - 10) / 2,
			        (m_lose_listbox.getShowHeight() - 20) / 3);
			IconManger m_losr_icon = new IconManger();
			m_lose_ima_dibu[m_lsi_index] = new DWImageBox(m_cr_grid_ima);
			m_lose_ima[m_lsi_index] = new DWImageBox(m_cr_grid_ima);
			
			// Both image boxes start from the grid-slot bitmap and are centred vertically in the
			// cell. The first stays as the slot frame, and the second is given the item icon
			// below.
			m_lose_ima_dibu[m_lsi_index].setNearAnchor(m_ima_bg[m_lsi_index],
			        20, 20, 5, (m_ima_bg[m_lsi_index].getShowHeight() - m_lose_ima_dibu[m_lsi_index]
			                .getShowHeight()) / 2);
			m_lose_ima[m_lsi_index].setNearAnchor(m_ima_bg[m_lsi_index], 20, 20,
			        5, (m_ima_bg[m_lsi_index].getShowHeight() - m_lose_ima[m_lsi_index]
			                .getShowHeight()) / 2);
			// m_index freezes this cell's position for its listener, since m_lsi_index keeps
			// advancing.
			final int m_index = m_lsi_index;
			m_lose_ima[m_lsi_index].setTouchZoomIn(30, 30);
			m_lose_ima[m_lsi_index].addListener(new DWListener() {
				
				@Override
				public void OnDoubleClick() {
				}
				
				@Override
				public void OnClick() {
					Tools.debugPrintln("m_index:" + m_index);
					// The combined index maps back to one list. With sizes 2, 1 and 3, index 1 is
					// itemsJ[1], index 2 is itemsY[0] and index 4 is itemsT[4 - 2 - 1] =
					// itemsT[1]. The third test passes only after the first two fail, so in effect
					// it covers indexes from size1 + size2 upward.
					if (m_index < size1) {
						m_final_item_1 = itemsJ[m_index];
						DiaoLuo(m_final_item_1.m_key);
					}
					else if ((m_index + 1) > size1
					        && m_index < (size1 + size2))
					{
						m_final_item_2 = itemsY[m_index - size1];
						DiaoLuo(m_final_item_2.m_key);
					}
					else if ((m_index + 1) > (size1 + size2 - 1)
					        && (m_index) < size1 + size2 + size3)
					{
						m_final_item_3 = itemsT[m_index - size1 - size2];
						DiaoLuo(m_final_item_3.m_key);
					}
					
					// Every cell's highlight is cleared first, leaving only the tapped cell
					// marked.
					for (int i = 0; i < size1 + size2 + size3; i++)
					{
						m_ima_bg[i].setBackground(m_cr_xxbj);
						m_lose_ima[i].setSelect(false);
					}
					m_ima_bg[m_index].setBackground(m_cr_xxbj_xz);
					m_lose_ima[m_index].setSelect(true);
				}
			});
			
			// textbox
			m_lose_textbox[m_lsi_index] = new DWTextbox("", m_ima_bg[m_lsi_index]
			        .getShowWidth() - m_lose_ima[m_lsi_index].getShowWidth() - 5);
			m_lose_textbox[m_lsi_index].setNearAnchor(m_lose_ima[m_lsi_index],
			        6, 10, 0, 0);
			
			// The icon and label use the same ranges as the click mapping, tagged by chest.
			if (m_lsi_index < itemsJ.length)
			{
				m_lose_ima[m_lsi_index].setImage(m_losr_icon
				        .getIcon(itemsJ[m_lsi_index].m_iconId));
				m_lose_textbox[m_lsi_index].setText(itemsJ[m_lsi_index].m_name
				        + '`' + "(" + "金箱子" + ")");
			}
			else if (m_lsi_index > (itemsJ.length - 1)
			        && m_lsi_index < (itemsJ.length + itemsY.length))
			{
				m_lose_ima[m_lsi_index].setImage(m_losr_icon
				        .getIcon(itemsY[m_lsi_index - itemsJ.length].m_iconId));
				m_lose_textbox[m_lsi_index]
				        .setText(itemsY[m_lsi_index - itemsJ.length].m_name
				                + '`' + "(" + "银箱子" + ")");
			}
			else
			{
				int num = m_lsi_index - itemsJ.length - itemsY.length;
				m_lose_ima[m_lsi_index].setImage(m_losr_icon
				        .getIcon(itemsT[num].m_iconId));
				m_lose_textbox[m_lsi_index].setText(itemsT[num].m_name + '`'
				        + "(" + "铜箱子" + ")");
			}
			// Even indexes start a new sub-item, and odd indexes join it and add it to the list.
			// Five items therefore give rows {0,1}, {2,3} and {4}.
			if (m_lsi_index % 2 == 0) {
				m_lsi = new DWListSubItem();
				m_ima_bg[m_lsi_index].setNearAnchor(m_lsi, 20, 20, 0, 0);
				
				m_lsi.addControls(m_ima_bg[m_lsi_index]);
				m_lsi.addControls(m_lose_ima_dibu[m_lsi_index]);
				m_lsi.addControls(m_lose_ima[m_lsi_index]);
				m_lsi.addControls(m_lose_textbox[m_lsi_index]);
				// When the total is odd, the last even cell has no partner and its row is added
				// here.
				if (m_lsi_index == itemsJ.length + itemsY.length + itemsT.length
				        - 1)
				{
					m_lose_listbox.addSubItem(m_lsi);
				}
			}
			else
			{
				// The right-hand cell sits beside its partner with a 10 px gap.
				m_ima_bg[m_lsi_index].setNearAnchor(m_ima_bg[m_lsi_index - 1],
				        20, 24, 10, 0);
				
				m_lsi.addControls(m_ima_bg[m_lsi_index]);
				m_lsi.addControls(m_lose_ima_dibu[m_lsi_index]);
				m_lsi.addControls(m_lose_ima[m_lsi_index]);
				m_lsi.addControls(m_lose_textbox[m_lsi_index]);
				m_lose_listbox.addSubItem(m_lsi);
			}
		}
	}
	
	// 副本掉落信息请求
	public void DiaoLuo(String key)
	{
		// The info request sends 0 as the id together with the item key.
		DWGameManager.getInstance().getSendMessage()
		        .sendSeeItemInfos(0L, key);
	}
	
	// 更新副本状态
	public void recvGameCarbonUpdate(DataInputStream dis) throws IOException
	{
		// Each entry is a key and a status byte. Every dungeon with that key is updated, and keys
		// not in the list are skipped.
		byte size = dis.readByte();
		if (size > 0)
		{
			ArrayList<GameCarbon> gcl = DWGameManager.getInstance().m_role.m_game_carbon;
			
			for (byte i = 0; i < size; i++)
			{
				String key = dis.readUTF();
				byte status = dis.readByte();
				for (int j = 0; j < gcl.size(); j++)
				{
					GameCarbon gc = gcl.get(j);
					if (gc.getKey().equals(key))
					{
						gc.updateStatus(status);
					}
				}
			}
			
		}
		// The row controls are indexed by list position, so this relies on GameCarbonWindow having
		// built them from the same list. Statuses other than 0, 1, 2 and 5 leave the button and
		// text unchanged.
		for (int i = 0; i < DWGameManager.getInstance().m_role.m_game_carbon
		        .size(); i++) {
			GameCarbon m_carbon_copy = DWGameManager.getInstance().m_role.m_game_carbon
			        .get(i);
			if (m_carbon_copy.getStatus() == 0) {
				m_carbon_but[i].setName("进入");
				// Statuses 0 to 2 restore the normal face and make the button touchable; status 5
				// uses the pressed face and turns touch off.
				m_carbon_but[i].setBackground(m_cr_but, false);
				m_carbon_but[i].setTouch(true);
				m_textbox[i].setText("   " + m_carbon_copy.getName() + " ("
				        + m_carbon_copy.getLv() + ")``" + "   "
				        + "精力" + "：" + m_carbon_copy.getM_vim()
				        + "/次" + "``" + "   " + "状态"
				        + "："
				        + GameCarbon.STATUS_DESCRIBE[m_carbon_copy.getStatus()]);
			}
			else if (m_carbon_copy.getStatus() == 1)
			{
				m_carbon_but[i].setName("取消排队");
				m_carbon_but[i].setBackground(m_cr_but, false);
				m_carbon_but[i].setTouch(true);
				m_textbox[i].setText("   " + m_carbon_copy.getName() + " ("
				        + m_carbon_copy.getLv() + ")``" + "   "
				        + "精力" + "：" + m_carbon_copy.getM_vim()
				        + "/次" + "``" + "   " + "状态"
				        + "："
				        + GameCarbon.STATUS_DESCRIBE[m_carbon_copy.getStatus()]);
			}
			else if (m_carbon_copy.getStatus() == 2)
			{
				m_carbon_but[i].setName("增加次数");
				m_carbon_but[i].setBackground(m_cr_but, false);
				m_carbon_but[i].setTouch(true);
				m_textbox[i].setText("   " + m_carbon_copy.getName() + " ("
				        + m_carbon_copy.getLv() + ")``" + "   "
				        + "精力" + "：" + m_carbon_copy.getM_vim()
				        + "/次" + "``" + "   " + "状态"
				        + "："
				        + GameCarbon.STATUS_DESCRIBE[m_carbon_copy.getStatus()]);
			} else if (m_carbon_copy.getStatus() == 5) {
				m_carbon_but[i].setName("不可进入");
				m_carbon_but[i].setBackground(m_cr_but_1, false);
				m_carbon_but[i].setTouch(false);
				m_textbox[i].setText("   " + m_carbon_copy.getName() + " ("
				        + m_carbon_copy.getLv() + ")``" + "   "
				        + "精力" + "：" + m_carbon_copy.getM_vim()
				        + "/次" + "``" + "   " + "状态"
				        + "："
				        + GameCarbon.STATUS_DESCRIBE[m_carbon_copy.getStatus()]);
			}
		}
		return;
	}
	
	// 副本结束奖励
	public void recvGameCarbonOverReward(DataInputStream dis)
	        throws IOException
	{
		// Field order is fixed: name, key, time in seconds, experience, money and the bronze chest
		// text. For chests 2 and 3 the price comes before the text.
		GameCarbonName = dis.readUTF();
		GameCarbonKey = dis.readUTF();
		GameCarbonTime = dis.readInt();
		GameCarbonExp = dis.readInt();
		GameCarbonMoney = dis.readInt();
		GameCarbonBox1 = dis.readUTF();
		
		GameCarbonBox2_money = dis.readInt();
		GameCarbonBox2 = dis.readUTF();
		
		GameCarbonBox3_money = dis.readInt();
		GameCarbonBox3 = dis.readUTF();
		
		// The world map and the hook frame are closed first if they are showing, and then the
		// victory window opens.
		if (DWControlsManager.getInstance().contains(UIWindows.getInstance().m_map.m_world_map))
		{
			DWControlsManager.getInstance().removeControl(UIWindows.getInstance().m_map.m_world_map);
		}
		
		if (DWControlsManager.getInstance().contains(UIWindows.getInstance().m_hook.m_hook_frame)) {
			DWControlsManager.getInstance().removeControl(
			        UIWindows.getInstance().m_hook.m_hook_frame);
		}
		open((byte) 2);
		
		return;
	}
	
	// 开启宝箱
	public void recvGameCarbonOpenBox(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		byte box_index = dis.readByte();// 第几个宝箱
		// State 0 means failure, 1 means success followed by the item list, and 2 means not enough
		// money. Any other state does nothing.
		byte state = dis.readByte();
		switch (state) {
			case 0: {
				DWGameManager.getInstance().addSystemInfo(
				        1, "开启宝箱失败。");
				break;
			}
			case 1: {
				// Each chest item also carries a count, m_num, after its icon id.
				byte size = dis.readByte();
				items = new Item[size];
				for (int i = 0; i < size; i++)
				{
					Item item = new Item();
					item.m_key = dis.readUTF();
					item.m_name = dis.readUTF();
					item.m_iconId = dis.readShort();
					item.m_num = dis.readInt();
					items[i] = item;
				}
				
				// Opening a chest shows its opened image and clears its flags, which stops logic
				// from animating it and makes later clicks report it as already opened. Other
				// indexes change no chest but still show the item popup.
				if (box_index == 1) {
					m_box_1.setImage(m_dh[0][4]);
					m_flag_1 = false;
					m_xz[0] = false;
				}
				else if (box_index == 2) {
					m_box_2.setImage(m_dh[1][4]);
					m_flag_2 = false;
					m_xz[1] = false;
				}
				else if (box_index == 3) {
					m_box_3.setImage(m_dh[2][4]);
					m_flag_3 = false;
					m_xz[2] = false;
				}
				
				/* 显示信息 */
				if (m_box_frame != null)
				{
					DWControlsManager.getInstance().removeControl(m_box_frame);
				}
				// Any earlier item popup was removed just above, and a new 400 by 250 frame takes
				// its place.
				m_box_frame = new DWFrame(400, 250);
				m_box_frame.setTouchZoomIn(0, 0);
				DWControlsManager.getInstance().addControl(m_box_frame);
				
				// The list is 40 px narrower and 30 px shorter than the popup.
				DWListbox m_listbox_xq = new DWListbox(
				        m_box_frame.getShowWidth() - 40,
				        m_box_frame.getShowHeight() - 30);
				m_listbox_xq.setNearAnchor(m_box_frame, 3, 3, 0, 0);
				m_listbox_xq.setLineSpacing(10);
				m_box_frame.addControl(m_listbox_xq);
				
				m_ima = new DWImageBox[size];
			
				for (int i = 0; i < size; i++) {
					IconManger m_icon = new IconManger();
					DWListSubItem m_lsi = new DWListSubItem();
					m_ima[i] = new DWImageBox(m_icon.getIcon(items[i].m_iconId));
					DWImageBox m_ima_2 = new DWImageBox(m_cr_grid_ima);
					m_ima_2.setNearAnchor(m_lsi, 20, 20, 0, 0);
					m_ima[i].setNearAnchor(m_lsi, 20, 20, 0, 0);
					// Each icon's listener passes its own index to Chakan.
					final int m_index_ima = i;
					m_ima[i].addListener(new DWListener() {

                        @Override
						public void OnDoubleClick() {
						}

                        @Override
						public void OnClick() {
							Chakan(m_index_ima);
						}
					});

					/* textbox */
					final DWTextbox m_textbox = new DWTextbox(
					        "获得" + items[i].m_name + "×"
					                + items[i].m_num, m_listbox_xq
					                .getShowWidth()
					                - 30 - m_ima[i].getShowWidth());
					// The local m_textbox shadows the row-text field. Its width is the list width
					// less 30 less the icon width, and it sits 30 px right of the icon.
					m_textbox.setNearAnchor(m_ima[i], 36, 40, 30, 0);
					m_lsi.addControls(m_ima[i]);
					m_lsi.addControls(m_textbox);
					m_listbox_xq.addSubItem(m_lsi);
				}
				break;
			}
			case 2: {
				DWGameManager.getInstance().addSystemInfo(
				        1, "您的金钱不足。");
				break;
			}
		}
	}
	
	// 查看信息
	public void Chakan(int i)
	{
		// i must index both m_ima and items from the last chest popup. The icon is marked and the
		// item's details are requested by key.
		m_ima[i].setSelect(true);
		DWGameManager.getInstance().getSendMessage()
		        .sendSeeItemInfos(0L, items[i].m_key);
	}
	
	// 购买精力
	public void recvGameCarbonGVim(DataInputStream dis) throws IOException
	{
		DWGameManager.getInstance().getSendMessage()
		        .unlockNetwork(1010);
		// State 0 means failure, 1 means success and 2 means not enough 元宝.
		byte state = dis.readByte();
		switch (state) {
			case 0: {
				DWGameManager.getInstance().addSystemInfo(
				        1, "购买失败。");
				break;
			}
			case 1: {
				// On success the energy text is reread from m_jinglizhi_shengyu.
				Update_data();
				DWGameManager.getInstance().addSystemInfo(
				        1, "恭喜您，购买精力成功。");
				break;
			}
			case 2: {
				DWGameManager.getInstance().addSystemInfo(
				        1, "抱歉，元宝不足。");
				break;
			}
		}
	}
	
	/** 副本窗口 */
	public void GameCarbonWindow() {
		// Each call rebuilds the whole list frame and replaces the previous one along with all row
		// arrays.
		if (m_fuben_frame != null)
		{
			DWControlsManager.getInstance().removeControl(m_fuben_frame);
		}
		
		m_fuben_frame = new DWFrame((byte) 0, true);
		m_fuben_frame.setClickClose(false);
		m_fuben_frame.setThrough(true);
		
		m_fuben_tit = new DWTitle("", m_fuben_frame);
		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_fuben_tit, 3, 3, 0, 0);
		m_tuichu_ima = new DWImageBox(m_cr_tc);
		m_tuichu_ima.setNearAnchorUn(m_fuben_tit, 10, 10, 0, 0);
		m_tuichu_ima.addListener(m_tuichu_lis);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		/** 下面的背景蓝条 */
		m_xiamian_bg = new DWBackground(m_cr_down,
		        m_fuben_frame.getShowWidth() - 60,
		        m_cr_but.getHeight() + 6);
		// The panel height is the frame height minus the title overlap, the bottom bar and two 10
		// px gaps. For a 500 px frame, a 60 px title and a 60 px bar, that is 500 - 40 - 10 - 60 -
		// 10 = 380.
		m_xbj_bg = new DWBackground(m_fuben_frame.getShowWidth() - 40,
		        m_fuben_frame.getShowHeight() - (m_fuben_tit.getShowHeight() - 20) - 10
		                - m_xiamian_bg.getShowHeight() - 10);
		m_xbj_bg.setNearAnchor(m_fuben_frame, 20, 20, 20,
		        m_fuben_tit.getShowHeight() - 20 + 10);
		/** 下面背景 */
		
		m_xiamian_bg.setNearAnchor(m_xbj_bg, 20, 36, 10, 0);
		
		m_listbox = new DWListbox(m_xbj_bg.getShowWidth() - 20,
		        m_xbj_bg.getShowHeight() - 20);
		m_listbox.setNearAnchor(m_xbj_bg, 20, 20, 10, 10);
		m_listbox.setLineSpacing(10);
		m_listbox.setShowBackgroundRect(false);
		
		/** 副本列表 */
		if (m_listbox != null)
		{
			m_listbox.removeAllSubItem();
		}
		Tools.debugPrintln("副本长度：" + DWGameManager.getInstance().m_role.m_game_carbon.size());
		// Rows, the energy label and the energy value are built only when the role has at least
		// one dungeon.
		if (DWGameManager.getInstance().m_role.m_game_carbon != null
		        && DWGameManager.getInstance().m_role.m_game_carbon
		                .size() != 0)
		{
			m_textbox = new DWTextbox[DWGameManager.getInstance().m_role.m_game_carbon
			        .size()];
			GameCarbon m_carbon;
			int m_carbon_count = 0;
			m_carbon_but = new DWButton[DWGameManager.getInstance().m_role.m_game_carbon
			        .size()];
			m_xxbj_bg = new DWBackground[DWGameManager.getInstance().m_role.m_game_carbon
			        .size()];
			
			m_jl_tb = new DWTextbox("当前精力：");
			DWLabel m_l = new DWLabel("当前精力：");
			// The energy label takes a third of the bottom bar's width.
			m_jl_tb.setShowWideHigh(
			        m_xiamian_bg.getShowWidth() / 3,
			        m_xiamian_bg.getShowHeight() - 20);
			m_jl_tb.setNearAnchor(m_xiamian_bg, 20, 20, 10, 10);
			m_jingli_textbox = new DWTextbox(
			        Integer.toString(DWGameManager.getInstance().m_role.m_jinglizhi_shengyu));
			
			// The value is shifted right by the width of a label with the same text, so it starts
			// just after 当前精力：.
			m_jingli_textbox.setNearAnchor(m_jl_tb, 20, 20, m_l.getShowWidth(), 0);
			for (m_carbon_count = 0; m_carbon_count < DWGameManager.getInstance().m_role.m_game_carbon
			        .size(); m_carbon_count++)
			{
				// Each row cell is half the list width less 15 and half its height less 5. A 600
				// by 300 list gives 285 by 145 cells, two columns across.
				m_xxbj_bg[m_carbon_count] = new DWBackground(
				        m_cr_xxbj,
				        (m_listbox.getShowWidth() - 30) / 2,
				        (m_listbox.getShowHeight() - 10) / 2);
				m_carbon = DWGameManager.getInstance().m_role.m_game_carbon
				        .get(m_carbon_count);
				
				// The text holds three lines: name with level, energy cost per run, and the status
				// description from GameCarbon.STATUS_DESCRIBE.
				m_textbox[m_carbon_count] = new DWTextbox("   " + m_carbon.getName()
				        + " (" + m_carbon.getLv() + "级)``   " + "精力"
				        + "：" + m_carbon.getM_vim() + "点/次``   "
				        + "状态"
				        + "："
				        + GameCarbon.STATUS_DESCRIBE[m_carbon.getStatus()], m_xxbj_bg[m_carbon_count]
				        .getShowWidth() - 40,
				        m_xxbj_bg[m_carbon_count].getShowHeight() - 14);
				m_textbox[m_carbon_count].setNearAnchor(m_xxbj_bg[m_carbon_count],
				        20, 20, 15, 7);
				
				// Status 0 gets 进入, 1 gets 取消排队 and 2 gets 增加次数. Every other status gets a 不可进入
				// button drawn with the pressed face and no separate down image.
				if (m_carbon.getStatus() == 0)
				{
					m_carbon_but[m_carbon_count] = new DWButton("进入", m_cr_but);
					m_carbon_but[m_carbon_count].setDownImage(m_cr_but_1);
					m_carbon_but[m_carbon_count].setNearAnchor(
					        m_xxbj_bg[m_carbon_count],
					        40, 40, -5, -5);
				}
				else if (m_carbon.getStatus() == 1)
				{
					m_carbon_but[m_carbon_count] = new DWButton("取消排队", m_cr_but);
					m_carbon_but[m_carbon_count].setDownImage(m_cr_but_1);
					m_carbon_but[m_carbon_count].setNearAnchor(
					        m_xxbj_bg[m_carbon_count],
					        40, 40, -5, -5);
				}
				else if (m_carbon.getStatus() == 2)
				{
					m_carbon_but[m_carbon_count] = new DWButton("增加次数", m_cr_but);
					m_carbon_but[m_carbon_count].setDownImage(m_cr_but_1);
					m_carbon_but[m_carbon_count].setNearAnchor(
					        m_xxbj_bg[m_carbon_count],
					        40, 40, -5, -5);
				} else {
					m_carbon_but[m_carbon_count] = new DWButton("不可进入", m_cr_but_1);
					m_carbon_but[m_carbon_count].setNearAnchor(
					        m_xxbj_bg[m_carbon_count],
					        40, 40, -5, -5);
				}
				
				// Rows pair up as in Lose: an even index opens a sub-item, an odd index joins it
				// and adds it, and an odd-sized list adds its last cell alone.
				if (m_carbon_count % 2 == 0) {
					m_lsi_1 = new DWListSubItem();
					
					m_xxbj_bg[m_carbon_count].setNearAnchor(m_lsi_1, 20, 20, 0, 0);
					m_lsi_1.addControls(m_xxbj_bg[m_carbon_count]);
					m_lsi_1.addControls(m_textbox[m_carbon_count]);
					m_lsi_1.addControls(m_carbon_but[m_carbon_count]);
					if (m_carbon_count == DWGameManager.getInstance().m_role.m_game_carbon
					        .size() - 1) {
						m_listbox.addSubItem(m_lsi_1);
					}
				}
				else {
					// The second cell of a row sits 30 px right of the first.
					m_xxbj_bg[m_carbon_count].setNearAnchor(
					        m_xxbj_bg[m_carbon_count - 1], 20, 24, 30, 0);
					m_lsi_1.addControls(m_xxbj_bg[m_carbon_count]);
					m_lsi_1.addControls(m_textbox[m_carbon_count]);
					m_lsi_1.addControls(m_carbon_but[m_carbon_count]);
					m_listbox.addSubItem(m_lsi_1);
				}
				
				// This local copy of the loop index is what both listeners below capture for their
				// row.
				final int m_gamecarbon_index_1 = m_carbon_count;
				m_carbon_but[m_carbon_count].addListener(new DWListener() {

                    @Override
					public void OnDoubleClick() {
					}

                    @Override
					public void OnClick() {
						Tools.debugPrintln("m_gamecarbon_index_1"
						        + m_gamecarbon_index_1);
						// The hook is closed before any dungeon action is taken.
						UIHook.closeHook();
						m_gcb = DWGameManager.getInstance().m_role.m_game_carbon
						        .get(m_gamecarbon_index_1);
						
						// Statuses 0, 1 and 2 act on a click. The status is read fresh from the
						// role list at click time, so a row changed by recvGameCarbonUpdate acts
						// on its new status even if its label is stale.
						if (m_gcb.getStatus() == 0)
						{
							// 等级不足
							if (m_gcb.getLv() > DWGameManager.getInstance().m_role.m_lv)
							{
								// The dungeon level must not exceed the role level; equal levels
								// may enter.
								DWGameManager
								        .getInstance()
								        .showToast(
								                "对不起，您的等级不够进入此副本，继续加油！",
								                1000);
							}
							// 精力不足
							else if (m_gcb.getM_vim() > Integer
							        .parseInt(m_jingli_textbox.getText()))
							{
								// Energy is compared with the displayed value, and a cost equal to
								// the remaining energy is allowed. Only a larger cost leads to the
								// purchase offer.
								final DWMessageBox m_jingli_mb = new DWMessageBox(
								        "温馨提示",
								        "您现在的精力不足够进入此副本，挑战副本需要充沛的精力。`购买20精力，需要花费20元宝。",
								        "购买", "取消");
								DWControlsManager.getInstance().addControl(
								        m_jingli_mb);
								m_jingli_mb.addListener(new DWListener() {

                                    @Override
									public void OnDoubleClick() {
									}

                                    @Override
									public void OnClick() {
										if (m_jingli_mb.getResult() == 1)
										{
											// Result 1 buys 20 energy. The dialog closes on either
											// button.
											DWGameManager.getInstance()
											        .getSendMessage()
											        .sendGameCarbonGVim(20);// 购买精力
										}
										DWControlsManager.getInstance()
										        .removeControl(m_jingli_mb);
									}
								});
							}
							else
							{
								// With enough level and energy, the player still chooses between
								// auto-team and direct entry in a pop menu.
								gameCarbonJoin(m_gcb.getKey());
							}
						}
						else if (m_gcb.getStatus() == 1)
						{ // 取消排队
							
							gameCarbonLineUp(m_gcb.getKey());
							
						}
						else if (m_gcb.getStatus() == 2)
						{ // 增加次数
							gameCarbonAdd(m_gcb.getKey());
						}
						
					}
				});
				
				m_textbox[m_carbon_count].addListener(new DWListener() {

                    @Override
					public void OnDoubleClick() {
					}

                    @Override
					public void OnClick() {
						// Tapping a row's text remembers that dungeon for Lose, highlights the row
						// and asks the server for its drops. The reply builds the preview.
						m_gcb_1 = DWGameManager.getInstance().m_role.m_game_carbon
						        .get(m_gamecarbon_index_1);
						m_xxbj_bg[m_gamecarbon_index_1]
						        .setBackground(m_cr_xxbj_xz);
						GameCarbonRewardDetails(m_gcb_1.getKey());
					}
				});
				
			}
		}
		
		m_goumai_but = new DWButton("购买精力", m_cr_buy);
		m_goumai_but.setDownImage(m_cr_buy_1);
		m_goumai_but.setNearAnchor(m_xiamian_bg, 40, 40, -10, -3);
		m_goumai_but.addListener(new DWListener() {

            @Override
			public void OnDoubleClick() {
			}

            @Override
			public void OnClick() {
				// Energy counts as full when the displayed value equals m_jinglizhi_zonggong, and
				// then no purchase is offered.
				if (Integer.parseInt(UIWindows.getInstance().m_fuben.m_jingli_textbox.getText()) == DWGameManager.getInstance().m_role.m_jinglizhi_zonggong) {
					DWGameManager
					        .getInstance()
					        .addSystemInfo(
					                1,
					                "您现在精力已满，不能购买。");
					
				}
				else {
					final DWMessageBox m_jingli_mb = new DWMessageBox(
					        "温馨提示",
					        "挑战副本需要充沛的精力。`购买20精力，需要花费20元宝。", "购买",
					        "取消");
					DWControlsManager.getInstance().addControl(
					        m_jingli_mb);
					m_jingli_mb.addListener(new DWListener() {

                        @Override
						public void OnDoubleClick() {
						}

                        @Override
						public void OnClick() {
							if (m_jingli_mb.getResult() == 1) {
								DWGameManager
								        .getInstance()
								        .getSendMessage()
								        .sendGameCarbonGVim(20);// 购买精力
							}
							DWControlsManager.getInstance().removeControl(
							        m_jingli_mb);
						}
					});
				}
			}
		});
		
	
		// The hint sits right after the energy label in the bottom bar, also a third of the bar
		// wide.
		DWTextbox m_textbox_xiamian = new DWTextbox("     "
		        + "点击副本查看掉落详情", m_xiamian_bg.getShowWidth() / 3,
		        m_xiamian_bg.getShowHeight() - 20);
		m_textbox_xiamian.setNearAnchor(m_jl_tb, 20, 24, 0, 0);
		
		m_fuben_frame.addControl(m_fuben_tit);
		m_fuben_frame.addControl(m_tit_ima);
		m_fuben_frame.addControl(m_tuichu_ima);
		m_fuben_frame.addControl(m_xbj_bg);
		m_fuben_frame.addControl(m_listbox);
		m_fuben_frame.addControl(m_xiamian_bg);
		m_fuben_frame.addControl(m_goumai_but);
		m_fuben_frame.addControl(m_jl_tb);
		m_fuben_frame.addControl(m_jingli_textbox);
		m_fuben_frame.addControl(m_textbox_xiamian);
		
		DWControlsManager.getInstance().addControl(m_fuben_frame);
		
	}
	
	@Override
	public void init()
	{
		// Both the row buttons and the purchase button and pop menu load the same two button
		// images.
		m_cr_tit = UIWindows.createImage("/img/newui/fuben_1.gnp");
		m_cr_tit_ima = UIWindows.createImage("/img/newui/fubendiaoluo_1.gnp");
		m_cr_xxbj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		m_cr_xxbj_xz = UIWindows.createImage("/img/newui/xiaobeijing_1.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		
		m_cr_tongguan_tit = UIWindows.createImage("/img/newui/fubentongguan_1.gnp");
		m_cr_buy = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_buy_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		
		m_cr_tc = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		
		m_cr_down = UIWindows.createImage("/img/newui/zhujiemianltk_1.gnp");
		m_cr_win = UIWindows.createImage("/img/newui/fubensl_1.gnp");
		
		m_cr_grid_ima = UIWindows.createImage("/img/newui/wupinlan.gnp");
		
		// Chest animation frames, four per chest, one chest per row of m_dh.
		m_dh[0][0] = UIWindows.createImage("/img/newui/fubentxz_1.gnp");
		m_dh[0][1] = UIWindows.createImage("/img/newui/fubentxz_2.gnp");
		m_dh[0][2] = UIWindows.createImage("/img/newui/fubentxz_3.gnp");
		m_dh[0][3] = UIWindows.createImage("/img/newui/fubentxz_4.gnp");
		
		m_dh[1][0] = UIWindows.createImage("/img/newui/fubenyxz_1.gnp");
		m_dh[1][1] = UIWindows.createImage("/img/newui/fubenyxz_2.gnp");
		m_dh[1][2] = UIWindows.createImage("/img/newui/fubenyxz_3.gnp");
		m_dh[1][3] = UIWindows.createImage("/img/newui/fubenyxz_4.gnp");
		
		m_dh[2][0] = UIWindows.createImage("/img/newui/fubenjxz_1.gnp");
		m_dh[2][1] = UIWindows.createImage("/img/newui/fubenjxz_2.gnp");
		m_dh[2][2] = UIWindows.createImage("/img/newui/fubenjxz_3.gnp");
		m_dh[2][3] = UIWindows.createImage("/img/newui/fubenjxz_4.gnp");
		
		// Opened images go in column 4 of each row.
		m_dh[0][4] = UIWindows.createImage("/img/newui/fubentxzdk_1.gnp");
		m_dh[1][4] = UIWindows.createImage("/img/newui/fubenyxzdk_1.gnp");
		m_dh[2][4] = UIWindows.createImage("/img/newui/fubenjxzdk_1.gnp");
	}
	
	@Override
	public void open(byte index)
	{
		// Index 0 opens the dungeon list, 1 the auto-team notice, 2 the victory window and 3
		// refreshes the energy text. Other values do nothing.
		switch (index) {
			case 0: {
				GameCarbonWindow();
				break;
			}
			case 1: {
				List();
				break;
			}
			case 2: {
				GameCarbonWin();
				break;
			}
			case 3: {
				Update_data();
				break;
			}
		}
	}
	
	@Override
	public void close(byte index)
	{
		
	}
	
	@Override
	public void dispose()
	{
		
	}
	
	@Override
	public void logic()
	{
		// way cycles 0, 0, 1, 1, 2, 2, 3, 3. For example, m_timer 5 gives 5 % 8 = 5 and 5 / 2 = 2,
		// so frame 2 is shown.
		int way = (m_timer % (m_arc1_all * m_arc1_speed)) / m_arc1_speed;
		// Chests are updated only while the victory frame is on screen; the counter advances
		// either way.
		if (DWControlsManager.getInstance().contains(m_win_frame)
		        && m_win_frame != null)
		{
			if (m_xz[0])
			{
				m_box_1.setImage(m_dh[0][way]);
			}
			else
			{
				m_box_1.setImage(m_dh[0][4]);
			}
			
			if (m_xz[1])
			{
				m_box_2.setImage(m_dh[1][way]);
			}
			else
			{
				m_box_2.setImage(m_dh[1][4]);
			}
			
			if (m_xz[2])
			{
				m_box_3.setImage(m_dh[2][way]);
			}
			else
			{
				m_box_3.setImage(m_dh[2][4]);
			}
		}
		
		// Past one million the counter restarts at zero, so way stays within 0 to 3.
		m_timer++;
		if (m_timer > 1000000)
		{
			m_timer = 0;
		}
	}
	
	/**
	 * The notice names m_gcb, so a row button must have been clicked before this runs.
	 */
	public void List()
	{
		DWMessageBox m_mb = new DWMessageBox("温馨提示", "您已成功参加了"
		        + m_gcb.getName() + "的自动组队,组队成功时将被自动传入副本。", null, "确定");
		m_mb.addListener(new DWListener() {

            @Override
			public void OnDoubleClick() {
			}

            @Override
			public void OnClick() {
				// The first label is null, so the single 确定 button yields result 2.
				if (m_mb.getResult() == 2) {
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			}
		});
		DWControlsManager.getInstance().addControl(m_mb);
	}
	
	/** 副本 */
	private void gameCarbonJoin(final String key) {
		// Pop menu index 0 asks for auto-team and index 1 sends the entry check, both with the
		// dungeon key. The menu closes after any choice.
		m_carbon_pm = new DWPopMenu(new String[] {"自动组队", "进入副本"}, m_cr_buy);
		m_carbon_pm.setDownImage(m_cr_buy_1);
		m_carbon_pm.addListener(new DWListener() {

            @Override
			public void OnDoubleClick() {
			}

            @Override
			public void OnClick() {
				int m_index = m_carbon_pm.getIndex();
				if (m_index == 0)
				{
					DWGameManager.getInstance().getSendMessage()
					        .sendGameCarbonAuto(key);
				}
				else if (m_index == 1)
				{
					DWGameManager.getInstance().getSendMessage()
					        .sendGameCarbonCheck(key);
				}
				DWControlsManager.getInstance().removeControl(m_carbon_pm);
			}
		});
		DWControlsManager.getInstance().addControl(m_carbon_pm);
	}
	
	/** 增次 */
	private void gameCarbonAdd(final String key) {
		// Result 1 sends the add-runs request for this key. The dialog closes either way.
		final DWMessageBox mb = new DWMessageBox("温馨提示",
		        "额外进入副本需要消耗一张[秘境地图],是否增次?", "确定", "返回");
		mb.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				if (mb.getResult() == 1)
				{
					DWGameManager.getInstance().getSendMessage()
					        .sendGameCarbonAdd(key);
				}
				DWControlsManager.getInstance().removeControl(mb);
			}
		});
		DWControlsManager.getInstance().addControl(mb);
	}
	
	/** 取消排队 */
	private void gameCarbonLineUp(final String key) {
		// Result 1 closes the dialog and sends the exit request for this key; result 2 only closes
		// it.
		DWMessageBox m_mb = new DWMessageBox("温馨提示", "确定取消排队？",
		        "确定", "返回");
		m_mb.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
			}
			
			@Override
			public void OnClick() {
				if (m_mb.getResult() == 1)
				{
					DWControlsManager.getInstance().removeControl(m_mb);
					
					DWGameManager.getInstance().getSendMessage()
					        .sendGameCarbonExit(key);
				}
				else if (m_mb.getResult() == 2)
				{
					DWControlsManager.getInstance().removeControl(m_mb);
					return;
				}
			}
		});
		DWControlsManager.getInstance().addControl(m_mb);
	}
	
	/** 胜利窗口 */
	public void GameCarbonWin()
	{
		// Any previous victory frame is removed, so only one exists at a time.
		if (m_win_frame != null) {
			DWControlsManager.getInstance().removeControl(m_win_frame);
		}
		
		// Flags are reset so that a new victory starts with every chest closed, animating and
		// clickable.
		m_flag_1 = true;
		m_flag_2 = true;
		m_flag_3 = true;
		m_xz[0] = true;
		m_xz[1] = true;
		m_xz[2] = true;
		
		m_win_frame = new DWFrame((byte) 3, true);
		m_win_frame.setClickClose(false);
		m_win_frame.setThrough(true);
		
		m_win_tit = new DWTitle("", m_win_frame);
		m_win_frame.addControl(m_win_tit);
		m_tit_ima_tongguan = new DWImageBox(m_cr_tongguan_tit);
		m_tit_ima_tongguan.setNearAnchor(m_win_tit, 3, 3, 0, 0);
		m_win_frame.addControl(m_tit_ima_tongguan);
		
		m_tc_ima = new DWImageBox(m_cr_tc);
		m_tc_ima.setNearAnchorUn(m_win_tit, 10, 10, 0, 0);
		m_win_frame.addControl(m_tc_ima);
		m_tc_ima.addListener(m_tc_lis);
		m_tc_ima.setTouchZoomIn(40, 40);
		m_win_xbj_up_bg = new DWBackground(m_win_frame.getShowWidth() - 20,
		        m_cr_win.getHeight() + 20);
		m_win_xbj_up_bg.setNearAnchor(m_win_frame, 20, 20, 10,
		        m_win_tit.getShowHeight() - 20 + 5);
		m_win_frame.addControl(m_win_xbj_up_bg);
		
		m_win_xbj_down_bg = new DWBackground(m_win_xbj_up_bg.getShowWidth(),
		        (m_win_frame.getShowHeight() - (m_win_tit.getShowHeight() - 20)
		                - m_win_xbj_up_bg.getShowHeight() - 5 - 5 - 5));
		m_win_xbj_down_bg.setNearAnchor(m_win_xbj_up_bg, 20, 36, 0, 5);
		m_win_frame.addControl(m_win_xbj_down_bg);
		// 时间的通关转化显示
		int m_win_time_1 = GameCarbonTime / 3600;
		// Time is split into hours, minutes and seconds. 3725 s gives 3725 / 3600 = 1 hour, 125 /
		// 60 = 2 minutes and 125 % 60 = 5 seconds.
		int m_win_time_2 = GameCarbonTime % 3600 / 60;
		int m_win_time_3 = GameCarbonTime % 3600 % 60;
		
		// Each value sits in a mark tag whose c attribute comes from getcolor.
		DWTextbox m_win_name = new DWTextbox("<mark c="
		        + getcolor(5) + ">" + GameCarbonName
		        + "</mark>`完成时间：`" + "<mark c="
		        + getcolor(2) + ">" + m_win_time_1
		        + "</mark>小时<mark c=" + getcolor(2)
		        + ">" + m_win_time_2 + "</mark>分<mark c="
		        + getcolor(2) + ">" + m_win_time_3
		        + "</mark>秒`经验：<mark c="
		        + getcolor(3) + ">" + GameCarbonExp
		        + "</mark>`金钱：<mark c="
		        + getcolor(5) + ">"
		        + GameCarbonMoney + "金</mark>",
		        m_win_xbj_up_bg.getShowWidth() - 40,
		        m_win_xbj_up_bg.getShowHeight() - 14);
		m_win_name.setNearAnchor(m_win_xbj_up_bg, 20, 20, 20, 7);
		m_win_frame.addControl(m_win_name);
		
		m_win_ima = new DWImageBox(m_cr_win);
		m_win_ima.setNearAnchor(m_win_name, 10, 10, 0, 0);
		m_win_frame.addControl(m_win_ima);
		
		DWTextbox m_win_text = new DWTextbox("<mark c="
		        + getcolor(3)
		        + ">请选择您的奖励：</mark>");
		m_win_text.setNearAnchor(m_win_xbj_down_bg, 20, 20, 20, 10);
		m_win_frame.addControl(m_win_text);
		
		m_box_text_1 = new DWLabel("青铜宝箱");
		
		// Labels use the opened-chest width so that each caption lines up with the chest image
		// under it.
		m_box_text_1.setBackgroundColor(0x123456);
		m_box_text_1.setShowWideHigh(m_dh[0][4].getWidth(),
		        m_box_text_1.getShowHeight());
		m_box_text_1.setNearAnchor(m_win_text, 20, 36, 0, 8);
		m_win_frame.addControl(m_box_text_1);
		
		m_box_text_2 = new DWLabel("白银宝箱");
		m_box_text_2.setBackgroundColor(0x123456);
		m_box_text_2.setTextColor(0xff999999);
		m_box_text_2.setShowWideHigh(m_dh[0][4].getWidth(),
		        m_box_text_2.getShowHeight());
		// The gap between chests is a third of the space left after three chest widths and 20 px.
		// A 600 px panel with 150 px chests gives (600 - 20 - 450) / 3 = 43.
		m_box_text_2.setNearAnchor(m_box_text_1, 20, 24,
		        (m_win_xbj_down_bg.getShowWidth() - 20 - m_dh[0][4].getWidth()
		        - m_dh[0][4].getWidth() - m_dh[0][4].getWidth()) / 3, 0);
		m_win_frame.addControl(m_box_text_2);
		
		m_box_text_3 = new DWLabel("黄金宝箱");
		m_box_text_3.setBackgroundColor(0x123456);
		m_box_text_3.setTextColor(0xffffbb11);
		m_box_text_3.setShowWideHigh(
		        m_dh[0][4].getWidth(),
		        m_box_text_3.getShowHeight());
		m_box_text_3.setNearAnchor(m_box_text_2, 20, 24,
		        (m_win_xbj_down_bg.getShowWidth() - 20 - m_dh[0][4].getWidth()
		        - m_dh[0][4].getWidth() - m_dh[0][4].getWidth()) / 3, 0);
		m_win_frame.addControl(m_box_text_3);
		
		// All three boxes start with m_dh[0][4]; logic replaces each chest's image with its own
		// row on the next call.
		m_box_1 = new DWImageBox(m_dh[0][4]);
		m_box_1.setNearAnchor(m_box_text_1, 20, 36, 0, 2);
		m_win_frame.addControl(m_box_1);
		Tools.debugPrintln("第一个箱子的高度：" + m_box_1.getShowHeight());
		
		m_box_2 = new DWImageBox(m_dh[0][4]);
		m_box_2.setNearAnchor(m_box_text_2, 20, 36, 0, 2);
		m_win_frame.addControl(m_box_2);
		Tools.debugPrintln("第二个箱子的高度：" + m_box_2.getShowHeight());
		
		m_box_3 = new DWImageBox(m_dh[0][4]);
		m_box_3.setNearAnchor(m_box_text_3, 20, 36, 0, 2);
		m_win_frame.addControl(m_box_3);
		Tools.debugPrintln("第三个箱子的高度：" + m_box_3.getShowHeight());
		
		m_box_1_text = new DWLabel(GameCarbonBox1);
		// Each description label is three default font lines tall and as wide as a chest.
		m_box_1_text.setShowWideHigh(m_dh[0][4].getWidth(),
		        DWFont.getDefaultFont().getHeight() * 3);
		m_box_1_text.setBackgroundColor(0x123456);
		m_box_1_text.setNearAnchor(m_box_1, 20, 36, 0, 2);
		m_win_frame.addControl(m_box_1_text);
		
		m_box_2_text = new DWLabel(GameCarbonBox2);
		m_box_2_text.setShowWideHigh(m_dh[0][4].getWidth(),
		        DWFont.getDefaultFont().getHeight() * 3);
		
		m_box_2_text.setBackgroundColor(0x123456);
		m_box_2_text.setTextColor(0xff999999);
		m_box_2_text.setNearAnchor(m_box_2, 20, 36, 0, 2);
		m_win_frame.addControl(m_box_2_text);
		
		m_box_3_text = new DWLabel(GameCarbonBox3);
		m_box_3_text.setShowWideHigh(m_dh[0][4].getWidth(),
		        DWFont.getDefaultFont().getHeight() * 3);
		
		m_box_3_text.setBackgroundColor(0x123456);
		m_box_3_text.setTextColor(0xffffbb11);
		
		m_box_3_text.setNearAnchor(m_box_3, 20, 36, 0, 2);
		m_win_frame.addControl(m_box_3_text);
		
		// Listeners are attached last. Each chest's listener reads its flag at click time, not
		// when it is attached.
		m_box_1.addListener(m_box_1_lis);
		m_box_2.addListener(m_box_2_lis);
		m_box_3.addListener(m_box_3_lis);
		
		DWControlsManager.getInstance().addControl(m_win_frame);
	}
	
	/** 副本掉落界面请求 */
	public void GameCarbonRewardDetails(String key)
	{
		// The reply arrives in recvGameCarbonRewardDetails, which builds the preview.
		DWGameManager.getInstance().getSendMessage()
		        .sendGameCarbonReward_DetailS(key);
	}
	
	/** 更新精力 */
	public void Update_data()
	{
		// The text is updated only while the list frame is shown and still holds the energy
		// textbox; otherwise nothing changes.
		if (DWControlsManager.getInstance().contains(m_fuben_frame)
		        && m_jingli_textbox != null
		        && m_fuben_frame.contains(m_jingli_textbox))
		{
			m_jingli_textbox
			        .setText(Integer
			                .toString(DWGameManager.getInstance().m_role.m_jinglizhi_shengyu));
		}
	}
	
	/** 颜色方法 */
	public static String getcolor(int index)
	{
		// Returns six hex digits for indexes 0 to 6, for use in mark c attributes. Any other index
		// gives an empty string.
		String color = "";
		switch (index)
		{
			case 0: {
				color = "999999";
				break;
			}
			case 1: {
				color = "ffffff";
				break;
			}
			case 2: {
				color = "00BBFF";
				break;
			}
			case 3: {
				color = "55FF00";
				break;
			}
			case 4: {
				color = "9900FF";
				break;
			}
			case 5: {
				color = "FFBB11";
				break;
			}
			case 6: {
				color = "FF3300";
				break;
			}
		
		}
		return color;
	}
}
