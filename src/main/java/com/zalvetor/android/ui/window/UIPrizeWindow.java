/*
 * Runs a prize-claim window: a frame with a left list of prize names, a right panel showing the
 * selected prize's rules, currency rewards and item grid, a claim button and a countdown text.
 * Opening the window builds the controls and asks the server for the prize list. recvPrizeList
 * stores the parsed Prize entries in m_prize_list, fills the left list, preselects the entry whose
 * key matches the one from recvPrizeMessage (or the first), and calls Right_Listbox to rebuild the
 * right panel and reset the countdown. Each logic() tick runs Timer, which counts down inside the
 * window and enables the claim button at zero, and DJS, which counts down the label next to the
 * main-screen prize icon. A successful claim reply requests the list again, so the window
 * refreshes through the same path.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.Prize;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Used as an IUIWindows: init() loads bitmaps, open() rebuilds the frame, logic() ticks both
 * countdowns each frame, and close() and dispose() do nothing here, so the frame is only removed
 * by the exit listener or by the next Prize() call.
 */
public class UIPrizeWindow implements IUIWindows
{
	// ---------- 领奖 ----------
	DWFrame m_prize_frame = null;		// 主容器

	/**
	 * Loaded once in init() and reused by every Prize() call and every right-panel rebuild;
	 * m_cr_down sets the item cell size and m_cr_but's width and height feed the grid and layout
	 * arithmetic.
	 */
	Bitmap m_cr_tit = null;				// 标题栏
	Bitmap m_cr_tuichu = null;			// 退出
	Bitmap m_cr_but = null;				// 领取按钮
	Bitmap m_cr_but_1 = null;			// 领取按钮
	Bitmap m_cr_djs = null;				// 倒计时
	Bitmap m_cr_down = null;			// 奖励边框
	Bitmap m_cr_xxbj = null;			// 信息本框
	
	DWBackground m_xbj = null;			// 主背景
	DWImageBox m_tuichu = null;			// 退出
	
	/**
	 * Holds one sub-item per prize in m_prize_list order, so its touch index is also an index into
	 * m_prize_list.
	 */
	DWListbox m_zuo_listbox = null;		// 左listbox
	/**
	 * Emptied and refilled by Right_Listbox each time a prize is shown.
	 */
	DWListbox m_you_listbox = null;		// 右listbox
	
	DWTextbox m_djs_tb = null;			// 倒计时
	DWButton m_but = null;				// 领取按钮
	DWButton m_djs_but = null;
	
	public DWBackground m_zuo_xxbj = null;			// 左边
	public DWBackground m_you_xxbj = null;			// 右边
	
	/**
	 * Fresh arrays are made on each Update or Update_Money call for a prize with items; slot i of
	 * both arrays belongs to m_item_list[i] of that prize.
	 */
	public DWTextbox[] m_item_num;		// 物品数量
	public DWGrid[] m_item_up;			// 物品格子
	
	/**
	 * Copied from Prize.m_timer when a prize is shown; Timer() sets it to 0 when the count reaches
	 * zero, which stops further ticks until another prize with a timer is shown.
	 */
	private long timer;					// 领奖界面倒计时（秒）
	/**
	 * Milliseconds at which counting started; 0 means the next tick sets it to now. Timer() and
	 * the window code read and reset this field; DJS() uses m_djs_start_time.
	 */
	private long m_start_time = 0;		// 倒计时开始时间
	/**
	 * Start of the main-screen countdown in DJS(), kept the same way as m_start_time.
	 */
	private long m_djs_start_time = 0;
	
	// 退出监听
	private DWListener m_tuichu_lis = new DWListener()
	{
		@Override
		public void OnDoubleClick()
		{
		}

		@Override
		public void OnClick()
		{
			// Once the frame is removed, Timer() stops counting because it checks
			// contains(m_prize_frame), and recvPrizeList still stores new data but skips the UI.
			DWControlsManager.getInstance().removeControl(m_prize_frame);	// 关闭主容器
		}
	};
	
	// 领取按钮监听
	private DWListener m_but_lis = new DWListener()
	{
		@Override
		public void OnDoubleClick()
		{
		}

		@Override
		public void OnClick()
		{
			// m_flag picks which index names the current prize: selectedIndex from the last list
			// load, or the left list's touch index after a name was tapped. Only a prize with
			// m_can_get equal to 1 sends a claim; any other value makes the tap do nothing.
			if( m_flag == true )
			{
				// 可领取
				if( m_prize_list.get(selectedIndex).m_can_get == 1 )
				{	
					// The server's answer is handled in recvPrizeApply.
					DWGameManager.getInstance().getSendMessage().sendPrizeApply(m_prize_list.get(selectedIndex).m_key);	// 发个领取信息
				}
			}
			else
			{
				// 可领取
				if( m_flag == false )
				{	
					if( m_prize_list.get(m_zuo_listbox.getTouchIndex()).m_can_get == 1 )
					{	
						DWGameManager.getInstance().getSendMessage().sendPrizeApply(m_prize_list.get(m_zuo_listbox.getTouchIndex()).m_key);	// 发个领取信息
					}
				}
			}
		}
	};
	
	
	/*
	 * 初始化领奖
	 * 
	 */
	public void Prize()
	{
		// Any earlier frame is removed first, so reopening the window does not leave two frames
		// registered.
		if( DWControlsManager.getInstance().contains(m_prize_frame) == true && m_prize_frame != null )
		{
			DWControlsManager.getInstance().removeControl(m_prize_frame);
		}
		
		m_prize_frame = new DWFrame((byte) 0, true);			//主容器
		DWControlsManager.getInstance().addControl(m_prize_frame);
		
		// The title has empty text; the title image and the exit image are anchored to it, and its
		// height drives the background size below.
		DWTitle m_tit = new DWTitle("",m_prize_frame);						//标题
		m_prize_frame.addControl(m_tit);
		
		// 标题
		DWImageBox m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_tit, 3, 3, 0, 0);
		m_prize_frame.addControl(m_tit_ima);
		
		// 退出按钮
		m_tuichu = new DWImageBox(m_cr_tuichu);
		m_tuichu.setNearAnchor(m_tit, 10, 10, 0, 0);
		m_tuichu.setTouchZoomIn(40, 40);
		m_tuichu.addListener(m_tuichu_lis);
		m_prize_frame.addControl(m_tuichu);
		
		// 主背景
		m_xbj = new DWBackground(m_prize_frame.getShowWidth()-20,m_prize_frame.getShowHeight()-((m_tit.getShowHeight()-20)+20));
		m_xbj.setNearAnchor(m_prize_frame, 3, 3, 0, m_tit.getShowHeight()-20+10);
		m_prize_frame.addControl(m_xbj);
		
		// 左信息背景
		m_zuo_xxbj = new DWBackground(m_cr_xxbj,(m_xbj.getShowWidth()-30)/3,m_xbj.getShowHeight()-20);
		m_zuo_xxbj.setNearAnchor(m_xbj, 20, 20, 10, 10);
		m_prize_frame.addControl(m_zuo_xxbj);
		
		// 左listbox
		m_zuo_listbox = new DWListbox(m_zuo_xxbj.getShowWidth()-20,m_zuo_xxbj.getShowHeight()-20);
		m_zuo_listbox.setNearAnchor(m_zuo_xxbj, 20, 20, 10, 10);
		m_zuo_listbox.setLineSpacing(10);
		m_prize_frame.addControl(m_zuo_listbox);
		
		// 右信息背景
		m_you_xxbj = new DWBackground(m_cr_xxbj,m_xbj.getShowWidth()-30-m_zuo_xxbj.getShowWidth(),m_xbj.getShowHeight()-20);
		m_you_xxbj.setNearAnchor(m_zuo_xxbj, 20, 24, 10, 0);
		m_prize_frame.addControl(m_you_xxbj);
		
		// 右listbox
		m_you_listbox = new DWListbox(m_you_xxbj.getShowWidth()-20,m_you_xxbj.getShowHeight()-m_cr_but.getHeight()-15-15);
		m_you_listbox.setNearAnchor(m_you_xxbj, 20, 20, 10, 15);
		m_you_listbox.setShowBackgroundRect(false);
		m_prize_frame.addControl(m_you_listbox);
		
		// 领取按钮
		m_but = new DWButton("\u9886\u53d6",m_cr_but);
		m_but.setDownImage(m_cr_but_1);
		// Stays hidden until a prize with no countdown is shown or the countdown ends.
		m_but.setShow(false);
		m_but.setNearAnchor(m_you_xxbj, 40, 40, -10, -10);
		m_but.addListener(m_but_lis);
		m_prize_frame.addControl(m_but);
		
		// 倒计时
		m_djs_tb = new DWTextbox("<mark c=FFBB11>\u5012\u8ba1\u65f6\uff1a</mark>");
		// Hidden until a prize with a countdown is shown.
		m_djs_tb.setNearAnchor(m_you_xxbj, 36, 36, 10, -10);
		m_djs_tb.setShow(false);
		m_prize_frame.addControl(m_djs_tb);
		
		// The reply arrives in recvPrizeList, which fills the lists only while this frame is still
		// registered.
		DWGameManager.getInstance().getSendMessage().sendPrizeList();	// 发送领奖列表
	}
	
	/*
	 * 领奖
	 * 
	 */
	@Override
	public void init()
	{
		// Must run before open(), because Prize() reads m_cr_but's height and the Update methods
		// read m_cr_down and m_cr_but widths.
		m_cr_tit = UIWindows.createImage("/img/newui/banjiang_1.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_1 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_cr_djs = UIWindows.createImage("/img/newui/fubenshenglidmk_1.gnp");
		m_cr_down = UIWindows.createImage("/img/newui/wupinlan.gnp");
		m_cr_xxbj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
	}

	@Override
	public void open(byte type)
	{
		// The type argument is ignored; every open rebuilds the whole frame and requests a fresh
		// list.
		Prize();
	}
	
	@Override
	public void close(byte type)
	{
	}
	
	@Override
	public void dispose()
	{
	}
	
	@Override
	public void logic()
	{
		// Timer() drives the in-window countdown and DJS() the main-screen one; each keeps its own
		// start time, so either can run without the other.
		Timer();
		
		DJS();
	}
	// 计算时间
		public void Timer()
		{
			// Runs only while the window is open and a countdown is set. Elapsed time is whole
			// seconds since m_start_time; DJS() keeps its own start time for the main-screen
			// countdown.
			if( DWControlsManager.getInstance().contains(m_prize_frame) == true && timer > 0 )
			{
				if( m_start_time == 0 )
					m_start_time = System.currentTimeMillis();

				long currentTime = System.currentTimeMillis();
				// Partial seconds are dropped and Math.max keeps the value at zero or above, so an
				// overdue countdown lands on exactly 0; for example timer 3725 with 5400 ms
				// elapsed gives 3725 - 5 = 3720.
				int index = (int)Math.max(0, timer - (currentTime - m_start_time) / 1000);
				
				if( index < 0 )
				{
					m_start_time = 0;
				}
				else
				{
					// Splits seconds into hours, minutes and seconds without zero padding: 3720
					// gives 1, 2, 0 and is shown as "1:2:0", while 59 gives only "59".
					int index_1 = index/3600;
					int index_2 = (index%3600)/60;
					int index_3 = (index%3600)%60;

					if( index_1 != 0 )
						m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6: </mark><mark c=FF3300>"+index_1+"</mark>:<mark c=FF3300>"+index_2+"</mark>:<mark c=FF3300>"+index_3+"</mark>");
					else if( index_1 == 0 )
					{
						if( index_2 != 0 )
							m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6: </mark><mark c=FF3300>"+index_2+"</mark>:<mark c=FF3300>"+index_3+"</mark>");
						else
							m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6: </mark><mark c=FF3300>"+index_3+"</mark>");
					}
					m_djs_tb.setShow(true);
					
					// Reaching zero ends the countdown. Clearing timer stops further ticks,
					// and the claim button is shown and made touchable if the selected prize has a
					// timer.
					if( index == 0 )
					{
						m_start_time = 0;
						timer = 0;
						
						// Uses the same index rule as the claim listener, so the button is enabled
						// only when the prize now shown has a countdown of its own.
						if( m_flag == true )
						{
							if( m_prize_list.get(selectedIndex).m_timer > 0 )
							{
								m_djs_tb.setShow(false);
								m_but.setShow(true);
								m_but.setTouch(true);
								m_but.setBackground(m_cr_but, false);
								m_but.setDownImage(m_cr_but_1);
							}
						}
						else
						{
							if( m_flag == false )
							{
								if( m_prize_list.get(m_zuo_listbox.getTouchIndex()).m_timer > 0 )
								{
									m_djs_tb.setShow(false);
									m_but.setShow(true);
									m_but.setTouch(true);
									m_but.setBackground(m_cr_but, false);
									m_but.setDownImage(m_cr_but_1);
								}
							}
						}
					}
				}
			}
		}

	/*
	 * 领奖列表
	 * 
	 */
	public CopyOnWriteArrayList<Prize> m_prize_list = new CopyOnWriteArrayList<Prize>();	// 领奖列表
	
	// 物品信息查看
	public void Item_infomation(int index)
	{
		if( m_flag == true )
		{
			DWGameManager.getInstance().getSendMessage().sendSeeItemInfos(0L,m_prize_list.get(selectedIndex).m_item_list[index].m_key);
			Tools.debugPrintln("j:"+selectedIndex);
		}
		else if( m_flag == false )
		{
			DWGameManager.getInstance().getSendMessage().sendSeeItemInfos(0L,m_prize_list.get(m_zuo_listbox.getTouchIndex()).m_item_list[index].m_key);
			Tools.debugPrintln("m_zuo_listbox.getTouchIndex():"+m_zuo_listbox.getTouchIndex());
		}
	}
	// 更新右说明
	public DWTextbox m_data_tb;
	/**
	 * Becomes false on the first tap on a left-list name, and no code in this class sets it back
	 * to true, so from then on the claim button, item taps and Timer() all use the left list's
	 * touch index.
	 */
	public boolean m_flag = true;
	/**
	 * Builds right-list rows for a prize with currency rewards: row 0 is the rule text, rows 1 to
	 * moneysize hold one currency each, and when the prize has items one extra row holds the item
	 * grid; moneysize 2 with 3 items gives 4 rows.
	 */
	public void Update(int m_index)
	{
		if( m_prize_list.get(m_index).itemsize > 0 )
		{
			m_item_up = new DWGrid[m_prize_list.get(m_index).itemsize];	// 内容
			m_item_num = new DWTextbox[m_prize_list.get(m_index).itemsize];	// 数量
			// Usable width is the list width minus 20, and each cell is the grid image width plus
			// a 5-pixel gap; m_num_2 cells fit with m_num_1 pixels left over. The grid code
			// assumes at least one cell fits (m_num_2 > 0).
			int m_num_1 = (m_you_listbox.getShowWidth()-20)%(m_cr_down.getWidth()+5);
			int m_num_2 = (m_you_listbox.getShowWidth()-20)/(m_cr_down.getWidth()+5);
			// A leftover narrower than the button image keeps m_num_2 columns; otherwise the other
			// branch uses m_num_2 + 1. For example a 420 list with 60-wide cells gives 400 / 65 =
			// 6 remainder 10, so 6 columns when the button is wider than 10.
			if( m_num_1 < m_cr_but.getWidth() )
			{
				// listbox
				for( int m_you_index = 0; m_you_index < m_prize_list.get(m_index).moneysize+1+1; m_you_index++ )
				{
					DWListSubItem m_lsi =new DWListSubItem();
					if( m_you_index == 0 )
					{
						m_data_tb = new DWTextbox("<mark c=FFBB11>\u89c4\u5219\uff1a</mark>`"+m_prize_list.get(m_index).m_desc+"`<mark c=55FF00>\u5956\u52b1\uff1a</mark>",m_you_listbox.getShowWidth());			//字
						m_data_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
						m_lsi.addControls(m_data_tb);
					}
					else if( m_you_index > 0 && m_you_index < m_prize_list.get(m_index).moneysize+1 )
					{
						DWTextbox m_tb =new DWTextbox("<mark c=55FF00>\u5956\u52b1</mark>",m_you_listbox.getShowWidth());			//字
						m_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
						// Each currency type code from 0 to 6 sets a different label before the
						// value; any other code leaves the placeholder text given to the
						// constructor.
						if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 4 )
							m_tb.setText("<mark c=FFBB11>\u5e2e\u8d21\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 0 )
							m_tb.setText("<mark c=FFBB11>\u91d1\u5e01\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 1 )
							m_tb.setText("<mark c=FFBB11>\u60ca\u9b42\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 2 )
							m_tb.setText("<mark c=FFBB11>\u5143\u5b9d\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 6 )
							m_tb.setText("<mark c=FFBB11>\u8363\u8a89\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 5 )
							m_tb.setText("<mark c=FFBB11>\u4fee\u4e3a\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 3 )
							m_tb.setText("<mark c=FFBB11>\u6218\u529f\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						
						m_lsi.addControls(m_tb);
					}
					else
					{
						// 内容
						for( int index = 0; index < m_prize_list.get(m_index).itemsize; index++ )
						{
							// Each cell carries its item as m_data and gets a count textbox drawn
							// on it.
							m_item_up[index] = new DWGrid(m_cr_down);
							m_item_up[index].m_data = m_prize_list.get(m_index).m_item_list[index];
		
							m_item_num[index] = new DWTextbox(Integer.toString(m_prize_list.get(m_index).m_item_list[index].m_num));
							
							// A final copy of the index is captured so each cell's listener
							// reports its own item position.
							final int m_item_index = index;
							m_item_up[index].addListener(new DWListener()		// 图片监听
							{
								@Override
								public void OnDoubleClick()
								{
								}
	
								@Override
								public void OnClick()
								{
									Item_infomation(m_item_index);
								}
	
							});
							// A cell whose index is a multiple of the column count starts a new
							// row under the cell one row above; other cells sit right of the
							// previous one. With 6 columns, index 6 goes under index 0 and index 7
							// goes right of index 6.
							if( index % m_num_2 == 0 )
							{
								if( index == 0 )
									m_item_up[index].setNearAnchor(m_lsi, 20, 20, 10, 0);
								else
									m_item_up[index].setNearAnchor(m_item_up[index-m_num_2], 20, 36, 0, 5);
							}
							else
								m_item_up[index].setNearAnchor(m_item_up[index-1], 20, 24, 5, 0);
							
							m_item_num[index].setNearAnchor(m_item_up[index], 40, 40, 0, 0);
							// The count textbox is made untouchable, so only the grid cell under
							// it has the click listener.
							m_item_num[index].setTouch(false);
							
							m_lsi.addControls(m_item_up[index]);
							m_lsi.addControls(m_item_num[index]);
						}
					}
					// Each row is appended in build order, so the rule row always comes first.
					m_you_listbox.addSubItem(m_lsi);
				}
			}
			else
			{
				// listbox
				for( int m_you_index = 0; m_you_index < m_prize_list.get(m_index).moneysize+1+1; m_you_index++ )
				{
					DWListSubItem m_lsi =new DWListSubItem();
					if( m_you_index == 0 )
					{
						m_data_tb = new DWTextbox("<mark c=FFBB11>\u89c4\u5219\uff1a</mark>`"+m_prize_list.get(m_index).m_desc+"`<mark c=55FF00>\u5956\u52b1\uff1a</mark>",m_you_listbox.getShowWidth());			//字
						m_data_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
						m_lsi.addControls(m_data_tb);
					}
					else if( m_you_index > 0 && m_you_index < m_prize_list.get(m_index).moneysize+1 )
					{
						DWTextbox m_tb =new DWTextbox("<mark c=55FF00>\u5956\u52b1</mark>",m_you_listbox.getShowWidth());			//字
						m_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
						if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 4 )
							m_tb.setText("<mark c=FFBB11>\u5e2e\u8d21\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 0 )
							m_tb.setText("<mark c=FFBB11>\u91d1\u5e01\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 1 )
							m_tb.setText("<mark c=FFBB11>\u60ca\u9b42\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 2 )
							m_tb.setText("<mark c=FFBB11>\u5143\u5b9d\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 6 )
							m_tb.setText("<mark c=FFBB11>\u8363\u8a89\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 5 )
							m_tb.setText("<mark c=FFBB11>\u4fee\u4e3a\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						else if( m_prize_list.get(m_index).m_money_type[m_you_index-1] == 3 )
							m_tb.setText("<mark c=FFBB11>\u6218\u529f\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(m_you_index-1)]);
						
						m_lsi.addControls(m_tb);
					}
					else
					{
						// 内容
						for( int index = 0; index < m_prize_list.get(m_index).itemsize; index++ )
						{
							m_item_up[index] = new DWGrid(m_cr_down);
							m_item_up[index].m_data = m_prize_list.get(m_index).m_item_list[index];
		
							m_item_num[index] = new DWTextbox(Integer.toString(m_prize_list.get(m_index).m_item_list[index].m_num));
							
							final int m_item_index = index;
							m_item_up[index].addListener(new DWListener()		// 图片监听
							{
								@Override
								public void OnDoubleClick()
								{
								}
	
								@Override
								public void OnClick()
								{
									Item_infomation(m_item_index);
								}
	
							});
							// Same grid layout as above, but with m_num_2 + 1 columns because the
							// leftover width is at least the button image width.
							if( index % (m_num_2+1) == 0 )
							{
								if( index == 0 )
									m_item_up[index].setNearAnchor(m_lsi, 20, 20, 10, 0);
								else
									m_item_up[index].setNearAnchor(m_item_up[index-(m_num_2+1)], 20, 36, 0, 5);
							}
							else
								m_item_up[index].setNearAnchor(m_item_up[index-1], 20, 24, 5, 0);
							
							m_item_num[index].setNearAnchor(m_item_up[index], 40, 40, 0, 0);
							m_item_num[index].setTouch(false);
							
							m_lsi.addControls(m_item_up[index]);
							m_lsi.addControls(m_item_num[index]);
						}
					}
					m_you_listbox.addSubItem(m_lsi);
				}
			}
		}
		else
		{
			// With no items only moneysize + 1 rows are built: the rule row and one row per
			// currency.
			for( int i = 0; i < m_prize_list.get(m_index).moneysize+1; i++ )
			{
				// listbox
				DWListSubItem m_lsi =new DWListSubItem();
				if( i == 0 )
				{
					m_data_tb = new DWTextbox("<mark c=FFBB11>\u89c4\u5219\uff1a</mark>`"+m_prize_list.get(m_index).m_desc+"`<mark c=55FF00>\u5956\u52b1\uff1a</mark>",m_you_listbox.getShowWidth());			//字
					m_data_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
					m_lsi.addControls(m_data_tb);
				}
				else
				{
					DWTextbox m_tb =new DWTextbox("<mark c=55FF00>\u5956\u52b1</mark>",m_you_listbox.getShowWidth());			//字
					m_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
					if( m_prize_list.get(m_index).m_money_type[i-1] == 4 )
						m_tb.setText("<mark c=FFBB11>\u5e2e\u8d21\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					else if( m_prize_list.get(m_index).m_money_type[i-1] == 0 )
						m_tb.setText("<mark c=FFBB11>\u91d1\u5e01\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					else if( m_prize_list.get(m_index).m_money_type[i-1] == 1 )
						m_tb.setText("<mark c=FFBB11>\u60ca\u9b42\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					else if( m_prize_list.get(m_index).m_money_type[i-1] == 2 )
						m_tb.setText("<mark c=FFBB11>\u5143\u5b9d\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					else if( m_prize_list.get(m_index).m_money_type[i-1] == 6 )
						m_tb.setText("<mark c=FFBB11>\u8363\u8a89\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					else if( m_prize_list.get(m_index).m_money_type[i-1] == 5 )
						m_tb.setText("<mark c=FFBB11>\u4fee\u4e3a\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					else if( m_prize_list.get(m_index).m_money_type[i-1] == 3 )
						m_tb.setText("<mark c=FFBB11>\u6218\u529f\uff1a</mark>"+m_prize_list.get(m_index).m_money_value[(i-1)]);
					
					m_lsi.addControls(m_tb);
				}
				m_you_listbox.addSubItem(m_lsi);
			}
		}
	}
	// 更新右说明（无货币奖励）
	public void Update_Money(int m_index)
	{
		// Called when the prize has no currency rewards: a prize with items gets the rule row plus
		// one item-grid row, and a prize without items gets a single rule row.
		if( m_prize_list.get(m_index).itemsize > 0 )
		{
			m_item_up = new DWGrid[m_prize_list.get(m_index).itemsize];	// 内容
			m_item_num = new DWTextbox[m_prize_list.get(m_index).itemsize];	// 数量
			int m_num_1 = (m_you_listbox.getShowWidth()-20)%(m_cr_down.getWidth()+5);
			int m_num_2 = (m_you_listbox.getShowWidth()-20)/(m_cr_down.getWidth()+5);
			if( m_num_1 < m_cr_but.getWidth() )
			{
				// listbox
				for( int m_you_index = 0; m_you_index < 2; m_you_index++ )
				{
					DWListSubItem m_lsi =new DWListSubItem();
					if( m_you_index == 0 )
					{
						m_data_tb = new DWTextbox("<mark c=FFBB11>\u89c4\u5219\uff1a</mark>`"+m_prize_list.get(m_index).m_desc+"`<mark c=55FF00>\u5956\u52b1\uff1a</mark>",m_you_listbox.getShowWidth());			//字
						m_data_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
						m_lsi.addControls(m_data_tb);
					}
					else
					{
						// 内容
						for( int index = 0; index < m_prize_list.get(m_index).itemsize; index++ )
						{
							m_item_up[index] = new DWGrid(m_cr_down);
							m_item_up[index].m_data = m_prize_list.get(m_index).m_item_list[index];
		
							m_item_num[index] = new DWTextbox(Integer.toString(m_prize_list.get(m_index).m_item_list[index].m_num));
							
							final int m_item_index = index;
							m_item_up[index].addListener(new DWListener()		// 图片监听
							{
								@Override
								public void OnDoubleClick()
								{
								}
	
								@Override
								public void OnClick()
								{
									Item_infomation(m_item_index);
								}
	
							});
							// Same column rule as in Update: m_num_2 columns here, m_num_2 + 1 in
							// the branch below.
							if( index % m_num_2 == 0 )
							{
								if( index == 0 )
									m_item_up[index].setNearAnchor(m_lsi, 20, 20, 10, 0);
								else
									m_item_up[index].setNearAnchor(m_item_up[index-m_num_2], 20, 36, 0, 5);
							}
							else
								m_item_up[index].setNearAnchor(m_item_up[index-1], 20, 24, 5, 0);
							
							m_item_num[index].setNearAnchor(m_item_up[index], 40, 40, 0, 0);
							m_item_num[index].setTouch(false);
							
							m_lsi.addControls(m_item_up[index]);
							m_lsi.addControls(m_item_num[index]);
						}
					}
					m_you_listbox.addSubItem(m_lsi);
				}
			}
			else
			{
				// listbox
				for( int m_you_index = 0; m_you_index < 2; m_you_index++ )
				{
					DWListSubItem m_lsi =new DWListSubItem();
					if( m_you_index == 0 )
					{
						m_data_tb = new DWTextbox("<mark c=FFBB11>\u89c4\u5219\uff1a</mark>`"+m_prize_list.get(m_index).m_desc+"`<mark c=55FF00>\u5956\u52b1\uff1a</mark>",m_you_listbox.getShowWidth());			//字
						m_data_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
						m_lsi.addControls(m_data_tb);
					}
					else
					{
						// 内容
						for( int index = 0; index < m_prize_list.get(m_index).itemsize; index++ )
						{
							m_item_up[index] = new DWGrid(m_cr_down);
							m_item_up[index].m_data = m_prize_list.get(m_index).m_item_list[index];
		
							m_item_num[index] = new DWTextbox(Integer.toString(m_prize_list.get(m_index).m_item_list[index].m_num));
							
							final int m_item_index = index;
							m_item_up[index].addListener(new DWListener()		// 图片监听
							{
								@Override
								public void OnDoubleClick()
								{
								}
	
								@Override
								public void OnClick()
								{
									Item_infomation(m_item_index);
								}
	
							});
							if( index % (m_num_2+1) == 0 )
							{
								if( index == 0 )
									m_item_up[index].setNearAnchor(m_lsi, 20, 20, 10, 0);
								else
									m_item_up[index].setNearAnchor(m_item_up[index-(m_num_2+1)], 20, 36, 0, 5);
							}
							else
								m_item_up[index].setNearAnchor(m_item_up[index-1], 20, 24, 5, 0);
							
							m_item_num[index].setNearAnchor(m_item_up[index], 40, 40, 0, 0);
							m_item_num[index].setTouch(false);
							
							m_lsi.addControls(m_item_up[index]);
							m_lsi.addControls(m_item_num[index]);
						}
					}
					m_you_listbox.addSubItem(m_lsi);
				}
			}
		}
		else
		{
			// listbox
			DWListSubItem m_lsi =new DWListSubItem();
			// Unlike the other rule texts, this one has no trailing reward label because there is
			// nothing listed after it.
			m_data_tb = new DWTextbox("<mark c=FFBB11>\u89c4\u5219\uff1a</mark>`"+m_prize_list.get(m_index).m_desc,m_you_listbox.getShowWidth());			//字
			m_data_tb.setNearAnchor(m_lsi, 20, 20, 0, 0);
			m_lsi.addControls(m_data_tb);
			m_you_listbox.addSubItem(m_lsi);
		}
	}
	
	// 右边说明更新
	int selectedIndex = 0;	//被选择的索引
	/**
	 * Clears the right list, rebuilds it through Update when the prize has currency and
	 * Update_Money otherwise, then resets the countdown and claim button for that prize.
	 */
	public void Right_Listbox(int index)
	{
		if( m_you_listbox != null )
			m_you_listbox.removeAllSubItem();
		
		// A prize without a description still gets its rows built; the rule textbox text is then
		// replaced by just the reward label.
		if( m_prize_list.get(index).m_desc != null )
		{
			// 有货币
			if( m_prize_list.get(index).moneysize > 0  )
				Update(index);
			else
				// 无货币
				Update_Money(index);
		}
		else
		{
			// 有货币
			if( m_prize_list.get(index).moneysize > 0 )
			{
				Update(index);
				m_data_tb.setText("<mark c=55FF00>\u5956\u52b1:</mark>");
			}
			else
				// 无货币，有物品
				if( m_prize_list.get(index).m_item_list.length > 0 )
				{
					Update_Money(index);
					m_data_tb.setText("<mark c=55FF00>\u5956\u52b1:</mark>");
				}
				else
				{
					// A prize with no description, no currency and no items clears both lists and
					// posts a system message; the countdown step below still runs for it.
					if( m_zuo_listbox != null )
						m_zuo_listbox.removeAllSubItem();
					if( m_you_listbox != null )
						m_you_listbox.removeAllSubItem();
					DWGameManager.getInstance().addSystemInfo(1 ,"\u73b0\u5728\u65e0\u5956\u54c1\u53ef\u9886\u53d6\u3002");
				}
		}
		
		// Starts the in-window countdown from now and shows raw seconds until the next Timer()
		// tick reformats them. The button gets its pressed image and is made untouchable, but its
		// visibility is not changed, so a hidden button stays hidden.
		if( m_prize_list.get(index).m_timer > 0 )
		{
			timer = m_prize_list.get(index).m_timer;							// 时间
			m_start_time = System.currentTimeMillis();
			m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6\uff1a</mark><mark c=FF3300>"+m_prize_list.get(index).m_timer+"</mark>");
			m_djs_tb.setShow(true);
			m_but.setBackground(m_cr_but_1, false);
			m_but.setTouch(false);
		}
		else
		{
			// With no countdown the button is shown and touchable at once.
			m_djs_tb.setShow(false);
			m_but.setShow(true);
			m_but.setBackground(m_cr_but, false);
			m_but.setDownImage(m_cr_but_1);
			m_but.setTouch(true);
		}
	}
	
	// 接收领奖信息
	byte status;
	/**
	 * Seconds for the main-screen countdown from the last status-1 message; DJS() counts it down
	 * and sets it to 0 when done. key from the same message is matched in recvPrizeList to
	 * preselect that prize.
	 */
	long m_timer;
	String key;
	/**
	 * Reads a status byte: 0 hides the prize icon and its label, 1 reads a long count of seconds
	 * and a UTF key, and other values read nothing more.
	 */
	public void recvPrizeMessage(DataInputStream dis) throws IOException
	{
		status = dis.readByte();
		Tools.debugPrintln("status:"+status);
		if( status == 0 )
		{
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setShow(false);	// 奖励图标
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setTop(false);	// 奖励图标
			UIWindows.getInstance().m_main.m_label_banjiang.setShow(false);		// 倒计时
		}
		else if( status == 1 )
		{
			m_timer = dis.readLong();	// 倒计时
			key = dis.readUTF();
			Tools.debugPrintln("m_timer:"+m_timer);
			Tools.debugPrintln("key:"+key);
			// A positive count shows the label with raw seconds; DJS() reformats it on its next
			// tick.
			if( m_timer > 0 )
			{
				UIWindows.getInstance().m_main.m_label_banjiang.setShow(true);	// 倒计时
				UIWindows.getInstance().m_main.m_label_banjiang.setName(Long.toString(m_timer));
				// Restarts the main-screen countdown from now.
				m_djs_start_time = System.currentTimeMillis();
			}
			else
				UIWindows.getInstance().m_main.m_label_banjiang.setShow(false);	// 倒计时
			// The icon is shown, selected and touchable whenever status is 1, even when no
			// countdown is running.
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setShow(true);	// 奖励图标
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setSelect(true);
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setSelectType((byte) 3);
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setTouch(true);
		}
	}
	
	// 奖励主界面倒计时
	public void DJS()
	{
		// Runs in GS_GAME whether or not the prize window is open; a value of 0 for m_timer stops
		// it.
		if( DWGameManager.getInstance().getGameState() == DWGameManager.GS_GAME && m_timer > 0 )
		{
			if( m_djs_start_time == 0 )
				m_djs_start_time = System.currentTimeMillis();

			long currentTime = System.currentTimeMillis();
			// Nothing clamps here, so an overdue countdown goes negative and the label is hidden;
			// for example m_timer 90 with 30500 ms elapsed gives 60, which is shown as "1:0".
			int index = (int)(m_timer - (currentTime - m_djs_start_time) / 1000);
			
			if( index < 0 )
			{
				m_djs_start_time = 0;
				m_timer = 0;
				UIWindows.getInstance().m_main.m_label_banjiang.setShow(false);
			}
			else
			{
				int index_1 = index/3600;
				int index_2 = (index%3600)/60;
				int index_3 = (index%3600)%60;
				
				if( index_1 != 0 )
				{
					UIWindows.getInstance().m_main.m_label_banjiang.setText("<mark c=FF3300>"+index_1+"</mark>:<mark c=FF3300>"+index_2+"</mark>:<mark c=FF3300>"+index_3+"</mark>");
				}
				else if( index_2 != 0 )
				{
					UIWindows.getInstance().m_main.m_label_banjiang.setText("<mark c=FF3300>"+index_2+"</mark>:<mark c=FF3300>"+index_3+"</mark>");
				}
				else
					UIWindows.getInstance().m_main.m_label_banjiang.setText("<mark c=FF3300>"+index_3+"</mark>");
				
				UIWindows.getInstance().m_main.m_label_banjiang.setNearAnchor(UIWindows.getInstance().m_main.m_imageBox_banjiang, 17, 33, 0, 0);
				
				// Reaching exactly zero also hides the label and stops ticks at once.
				if( index == 0 )
				{
					m_djs_start_time = 0;
					m_timer = 0;
					UIWindows.getInstance().m_main.m_label_banjiang.setShow(false);
				}
			}
		}
	}
	/*
	 * 领奖列表
	 */
	public DWTextbox[] m_list_text = null;			//列表显示
	/**
	 * Status 1 replaces m_prize_list with a short count of Prize entries, each parsing its own
	 * fields from the stream in order; status 0 hides the main-screen icon and label and, while
	 * the window is open, empties it.
	 */
	public void recvPrizeList(DataInputStream dis) throws IOException
	{
		byte status = dis.readByte();//是否成功
		if( status == 1 )
		{
			m_prize_list.clear();
			short size = dis.readShort();
			Tools.debugPrintln("奖励长度："+size);
			if( size > 0 )
			{
				for( short i = 0; i < size; i++ )
				{
					Prize m_prize = new Prize();
					m_prize.recvPrize(dis);
					m_prize_list.add(m_prize);
				}
				// The list is kept even when the window is closed, but the controls are only
				// filled while the frame is registered.
				if( DWControlsManager.getInstance().contains(m_prize_frame) == false )
					return;
				
				if( m_zuo_listbox != null )
					m_zuo_listbox.removeAllSubItem();
				// One textbox per prize; tapping one switches m_flag to the touch-index mode and
				// rebuilds the right panel for that row.
				m_list_text = new DWTextbox[size];
				for( int m_list_index = 0; m_list_index < size; m_list_index++ )
				{
					// listbox
					DWListSubItem m_lsi =new DWListSubItem();
		
					m_list_text[m_list_index] = new DWTextbox(m_prize_list.get(m_list_index).m_name,m_zuo_listbox.getShowWidth());
					m_list_text[m_list_index].setNearAnchor(m_lsi, 20, 20, 0, 0);
					
					final int m_right_index = m_list_index;
					m_list_text[m_list_index].addListener(new DWListener()		// 列表监听
					{
						@Override
						public void OnDoubleClick()
						{
						}
						
						@Override
						public void OnClick()
						{
							m_flag = false;
							Right_Listbox(m_right_index);
						}
						
					});
					
					m_lsi.addControls(m_list_text[m_list_index]);
					m_zuo_listbox.addSubItem(m_lsi);
				}
				
				// 遍历出相等的
				for( selectedIndex = 0; selectedIndex < m_prize_list.size(); selectedIndex++ )
				{
					// Matches against the key from recvPrizeMessage; if nothing matches, the loop
					// ends with selectedIndex equal to the list size.
					if( m_prize_list.get(selectedIndex).m_key.equals(key) == true )
					{	
						m_zuo_listbox.setScrollbar(selectedIndex);
						m_zuo_listbox.setTouchIndex(selectedIndex);
						break;
					}
				}
				// 没有找到时选第一个
				if( selectedIndex >= m_prize_list.size() )
					selectedIndex = 0;
				
				// Right_Listbox already starts the countdown; the steps below repeat it so the
				// first text is already in h:m:s form instead of raw seconds, e.g. 125 seconds
				// shows as "2:5".
				Right_Listbox(selectedIndex);	//	刷新右
				
				if( m_prize_list.get(selectedIndex).m_timer > 0 )
				{
					timer = m_prize_list.get(selectedIndex).m_timer;							// 时间
					m_start_time = System.currentTimeMillis();

					long index_1 = m_prize_list.get(selectedIndex).m_timer/3600;
					long index_2 = (m_prize_list.get(selectedIndex).m_timer%3600)/60;
					long index_3 = (m_prize_list.get(selectedIndex).m_timer%3600)%60;	

					m_djs_tb.setShow(true);
					if( index_1 != 0 )
						m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6: </mark><mark c=FF3300>"+index_1+"</mark>:<mark c=FF3300>"+index_2+"</mark>:<mark c=FF3300>"+index_3+"</mark>");
					else if( index_1 == 0 )
					{
						if( index_2 != 0 )
							m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6: </mark><mark c=FF3300>"+index_2+"</mark>:<mark c=FF3300>"+index_3+"</mark>");
						else
							m_djs_tb.setText("<mark c=FFBB11>\u5012\u8ba1\u65f6: </mark><mark c=FF3300>"+index_3+"</mark>");
					}
					m_but.setBackground(m_cr_but_1, false);
					m_but.setTouch(false);
					
				}
				else
				{
					m_djs_tb.setShow(false);
					m_but.setShow(true);
					m_but.setBackground(m_cr_but, false);
					m_but.setDownImage(m_cr_but_1);
					m_but.setTouch(true);
				}
			}
		}
		else if( status == 0 )
		{
			// The icon is both hidden and made untouchable here; the window controls are emptied
			// and a message posted only if the frame is open.
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setShow(false);	// 奖励图标
			UIWindows.getInstance().m_main.m_imageBox_banjiang.setTouch(false);	// 奖励图标
			UIWindows.getInstance().m_main.m_label_banjiang.setShow(false);		// 倒计时
			if( DWControlsManager.getInstance().contains(m_prize_frame) == true )
			{
				if( m_zuo_listbox != null )
					m_zuo_listbox.removeAllSubItem();
				if( m_you_listbox != null )
					m_you_listbox.removeAllSubItem();
				
				m_djs_tb.setShow(false);
				m_but.setShow(false);
				m_but.setTouch(false);
				DWGameManager.getInstance().addSystemInfo(1 ,"\u73b0\u5728\u65e0\u5956\u54c1\u53ef\u4ee5\u9886\u53d6\u3002");
			}
		}
	}
	
	// 领奖回信息
	public void recvPrizeApply(DataInputStream dis) throws IOException
	{
		// On success a new list is requested, so recvPrizeList rebuilds the window with the
		// claimed prize's new state; on failure only a message is posted.
		byte status = dis.readByte();//是否成功
		Tools.debugPrintln("领取奖品成功或者失败，0失败，1成功:"+status);
		if( status == 1 )
		{
			DWGameManager.getInstance().addSystemInfo(1 ,"\u5956\u52b1\u9886\u53d6\u6210\u529f\u3002");
			DWGameManager.getInstance().getSendMessage().sendPrizeList();
		}
		else if( status == 0 )
		{
			DWGameManager.getInstance().addSystemInfo(1 ,"\u62b1\u6b49\uff0c\u5956\u52b1\u9886\u53d6\u5931\u8d25\u3002");
		}
	}
}
