/*
 * Builds a three-tab assistant window for daily behaviours, timed activities and operation
 * activities, and fills each tab from server data read off a DataInputStream. Each list reader
 * parses a count-prefixed set of records into its array field, then calls open((byte)0) to rebuild
 * the whole frame, selects its tab and recreates that tab's rows. init must run before the frame
 * is built, because the layout sizes come from its bitmaps. logic() drives the countdown in DJS.
 * recvActivityLineup and recvActivityQuit change the button labels that Join reads to choose
 * between joining and cancelling. The icon update readers set type, icon and index slots and clear
 * flags in Login, which IconMore and the next timed or operate list use and then set back to true.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.ui.AssActivity;
import com.zalvetor.android.ui.AssEveryday;
import com.zalvetor.android.ui.AssOperate;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWGuideAttention;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UIAssistant implements IUIWindows{


	DWTitle m_ass_tit;
	DWImageBox m_ass_tit_ima;
	public short m_assistant_icon;
	
	
	/**
	 * These stay null until init loads them. Assistant reads the heights of m_cr_tp_2 and
	 * m_cr_but_richang, so init must run before any open.
	 */
	Bitmap m_cr_xxbj = null;
	Bitmap m_cr_but = null;
	Bitmap m_cr_anxia = null;
	Bitmap m_cr_tit = null;
	Bitmap m_cr_tp_1 = null;
	Bitmap m_cr_tp_2 = null;
	Bitmap m_cr_grid = null;
	Bitmap m_cr_tuichu = null;
	Bitmap m_cr_but_richang = null;
	Bitmap m_cr_but_richang_anxia = null;
	
	
	/**
	 * Every call to Assistant replaces this frame and first takes the previous one out of the
	 * control manager.
	 */
	DWFrame m_assistant_frame;
	DWBackground m_xbj;
	/**
	 * Card backgrounds for the timed tab, one per entry of m_activity_list and at the same index.
	 */
	DWBackground[] m_xxbj_bg;
	DWTabControl m_tabcontrol;
	
	DWImageBox m_tubiao_ima_2;
	
	/**
	 * Join reads the label text of these buttons as join state, and recvActivityLineup and
	 * recvActivityQuit change it.
	 */
	DWButton[] m_but;
	
	DWListbox m_listbox_0;
	DWListbox m_listbox_1;
	DWListbox m_listbox_2;
	
	/**
	 * Per-activity labels. DJS, recvActivityLineup and recvActivityQuit reach them by the
	 * activity's index.
	 */
	DWLabel[] m_data_text;
	DWTextbox[] m_textbox;
	DWTextbox m_text_richang;
	DWTextbox[] m_text_richang_list;
	/**
	 * The row being filled while timed cards are paired: an even index creates it, and the next
	 * odd index completes it.
	 */
	DWListSubItem m_lsi;
	DWListSubItem[] m_subitem;
	
	DWTextbox[] m_yunying_list;
	DWListSubItem[] m_yunying_subitem;
	DWTextbox m_text_yunying;
	DWBackground m_zuo_richang_bg;
	DWBackground m_you_richang_bg;
	DWBackground m_zuo_yunying_bg;
	DWBackground m_you_yunying_bg;
	DWButton m_but_richang;
	DWButton m_but_yunying;
	
	
	DWImageBox m_tuichu_ima;
	
	/**
	 * The order of the names sets the page index that Assistant and the tab click listener test: 0
	 * daily, 1 timed, 2 operate.
	 */
	DWTabPage[] m_tp;
	String[] m_tp_name = {"日常行为","定时活动","运营活动"};
	
	/**
	 * Type and subtype of the last queued activity, taken from recvActivityLineup.
	 */
	String m_subtype;
	byte m_type;
	
	int m_size1 = 1;
	int m_size2 = 1;
	int m_size3 = 1;
	
	/**
	 * Start time shared by all countdowns. recvActivityLineup resets it, and DJS sets it only if
	 * it is still 0. Elapsed whole seconds are subtracted from each stored count.
	 */
	private long m_djs_time = 0;
	
	/**
	 * Null until the matching list message arrives. The button listeners check for null before
	 * indexing.
	 */
	public AssEveryday[] m_everyday_list = null;
	public AssActivity[] m_activity_list = null;
	public AssOperate[] m_operate_list = null;
	/**
	 * Types below 2 fill slot 1, used for the timed tab and the activity icon. Other types fill
	 * slot 2, used for the operate tab and its icon.
	 */
	public byte m_assistant_type = 0;
	
	public byte m_assistant_type_1 = 0;
	public byte m_assistant_type_2 = 0;
	
	public short m_assistant_icon_1;
	public short m_assistant_icon_2;
	
	/**
	 * Entry indexes to scroll to. Slot 1 counts timed cards, which sit two to a row, so it is
	 * halved before use.
	 */
	public byte m_assistant_index_1;
	public byte m_assistant_index_2;
	
	int m_index;
	byte m_richang_size;
	/**
	 * Shared field read by the cancel confirmation listener. It holds the type that the latest
	 * cancel prompt stored.
	 */
	byte m_type_instead = 0;
	
	/**
	 * Rebuilds the whole window. Every call creates new list boxes, text boxes and buttons, so the
	 * fields point to empty controls afterwards, and callers refill them after open.
	 */
	public void Assistant(){
		
		// Removes the old frame before building a new one, so repeated opens do not stack frames
		// in the control manager.
		if(DWControlsManager.getInstance().contains(m_assistant_frame) && m_assistant_frame != null){
			DWControlsManager.getInstance().removeControl(m_assistant_frame);
		}
		m_assistant_frame = new DWFrame((byte) 0,true);
		m_assistant_frame.setClickClose(false);
		DWControlsManager.getInstance().addControl(m_assistant_frame);
		
		//标题
		m_ass_tit = new DWTitle("",m_assistant_frame);
		m_ass_tit_ima  = new DWImageBox(m_cr_tit);
		m_ass_tit_ima.setNearAnchor(m_ass_tit, 3, 3, 0, 0);
		
		m_assistant_frame.addControl(m_ass_tit);
		m_assistant_frame.addControl(m_ass_tit_ima);
		
		//退出
		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setNearAnchor(m_ass_tit, 10, 10, 0, 0);
		m_tuichu_ima.setTouchZoomIn(30, 30);
		m_assistant_frame.addControl(m_tuichu_ima);
		m_tuichu_ima.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {}
			
			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_assistant_frame);
			}
		});
		
		//背景
		m_xbj = new DWBackground(m_assistant_frame.getShowWidth()-30,
				m_assistant_frame.getShowHeight()-15-m_cr_tp_2.getHeight()-(m_ass_tit.getShowHeight()-20));
		// The background's height removes 15, the tab image height and the title height less 20.
		// With a frame 400 high, tab image 40 and title 60 it is 400-15-40-40 = 305, placed 40+40
		// = 80 down.
		m_xbj.setNearAnchor(m_assistant_frame, 20, 20, 15, m_ass_tit.getShowHeight()-20+m_cr_tp_2.getHeight());
		m_assistant_frame.addControl(m_xbj);
		
		m_tabcontrol = new DWTabControl(m_cr_tp_1,m_cr_tp_2,
				m_xbj.getShowWidth()-20, m_xbj.getShowHeight()+m_cr_tp_2.getHeight()-10);
		// The tab control is taller than the background by the tab image height less 10 (305+40-10
		// = 335) and is shifted up by that image height, so the tabs sit above the background.
		m_tabcontrol.setNearAnchor(m_xbj, 20, 20, 10, -m_cr_tp_2.getHeight());
		
		m_assistant_frame.addControl(m_tabcontrol);

		m_tabcontrol.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {}
			
			@Override
			public void OnClick() {
				// Sends the open request that matches the selected page: 0 daily, 1 timed, 2
				// operate.
				if(m_tabcontrol.getPageIndex() == 0){
					DWGameManager.getInstance().getSendMessage().sendAssistantEverydayOpen();//日常列表
				}else if(m_tabcontrol.getPageIndex() == 1){
					DWGameManager.getInstance().getSendMessage().sendAssistantActivityOpen();//定时活动
				}else if(m_tabcontrol.getPageIndex() == 2){
					DWGameManager.getInstance().getSendMessage().sendAssistantOperateOpen();//运营活动
				}
			}
		});
		
		
		m_tp = new DWTabPage[3];
		// Builds the pages in name order. Only indexes 0 to 2 have a layout branch, which matches
		// the three names.
		for(int m_tp_index = 0;m_tp_index < m_tp_name.length;m_tp_index++){
			m_tp[m_tp_index] = new DWTabPage();
			m_tp[m_tp_index].setName(m_tp_name[m_tp_index]);
			if(m_tp_index == 0){
				
				//左背景
				m_zuo_richang_bg = new DWBackground(m_cr_xxbj,
						(m_tabcontrol.getShowWidth()-20)/3,
						m_tabcontrol.getShowHeight()-m_cr_tp_2.getHeight()-10);
				// The left list panel takes a third of the tab width less 20. For a width of 620
				// that is 200, and the right panel below gets 620-20-200 = 400.
				m_zuo_richang_bg.setNearAnchor(m_tp[m_tp_index], 20, 20, 0, 0);
				m_tp[m_tp_index].addControls(m_zuo_richang_bg);
				
				m_listbox_0 = new DWListbox(m_zuo_richang_bg.getShowWidth()-10,m_zuo_richang_bg.getShowHeight()-10);
				m_listbox_0.setNearAnchor(m_zuo_richang_bg, 3, 3, 0, 0);
				m_listbox_0.setLineSpacing(10);
				m_tp[m_tp_index].addControls(m_listbox_0);
				
				//右背景
				m_you_richang_bg = new DWBackground(m_cr_xxbj,m_tabcontrol.getShowWidth()-20 - m_zuo_richang_bg.getShowWidth()
						,m_zuo_richang_bg.getShowHeight() - m_cr_but_richang.getHeight()-5);
				// The right panel is shorter than the left by the button image height plus 5,
				// which leaves room for the join button anchored under it.
				m_you_richang_bg.setNearAnchor(m_zuo_richang_bg, 20, 24, 20, 0);
				m_tp[m_tp_index].addControls(m_you_richang_bg);
				
				m_text_richang = new DWTextbox("",m_you_richang_bg.getShowWidth()-20,
						m_you_richang_bg.getShowHeight()-20);
				m_text_richang.setNearAnchor(m_you_richang_bg, 3, 3, 0, 0);
				m_tp[m_tp_index].addControls(m_text_richang);
				
				//参与按钮
				m_but_richang = new DWButton("参与", m_cr_but_richang);
				m_but_richang.setDownImage(m_cr_but_richang_anxia);
				m_but_richang.setNearAnchor(m_you_richang_bg, 24, 40, -10, 5);
				// Stays hidden and untouchable until recvEverydayList shows it.
				m_but_richang.setShow(false);
				m_but_richang.setTouch(false);
				m_but_richang.addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {}
					
					@Override
					public void OnClick() {
						
						
						// Uses the list box's touch index to pick the entry. Type 0 opens an
						// interface by key and subkey, and type 1 sends pathfinding with the key.
						// The frame is removed whatever the type.
						if(m_everyday_list != null){
							
							if(m_everyday_list[m_listbox_0.getTouchIndex()].m_type == 0){//打开界面
								DWGuideAttention.openInterface(m_everyday_list[m_listbox_0.getTouchIndex()].m_type_key, m_everyday_list[m_listbox_0.getTouchIndex()].m_type_subkey);
								Tools.debugPrintln("打开界面");
							}else if(m_everyday_list[m_listbox_0.getTouchIndex()].m_type == 1){//寻路
								DWGameManager.getInstance().getSendMessage().sendScenePathfinding(m_everyday_list[m_listbox_0.getTouchIndex()].m_type_key);
								Tools.debugPrintln("寻路");
							}
							
							
							DWControlsManager.getInstance().removeControl(m_assistant_frame);
						}
						
						
					}
				});
				m_tp[m_tp_index].addControls(m_but_richang);
				
			}else if(m_tp_index == 1){
				
				// The timed tab has no detail panel. One list box spans the page, and recvDingShi
				// fills it with paired cards.
				m_listbox_1 = new DWListbox(m_tabcontrol.getShowWidth()-30,m_tabcontrol.getShowHeight()-m_cr_tp_2.getHeight()-10);
				m_listbox_1.setNearAnchor(m_tp[m_tp_index], 20, 20, 15, 5);
				m_listbox_1.setLineSpacing(10);
				m_listbox_1.setShowBackgroundRect(false);
				m_tp[m_tp_index].addControls(m_listbox_1);
				
			}else if(m_tp_index == 2){
				
				//左背景
				m_zuo_yunying_bg = new DWBackground(m_cr_xxbj,
						(m_tabcontrol.getShowWidth()-20)/3,
						m_tabcontrol.getShowHeight()-m_cr_tp_2.getHeight()-10);
				m_zuo_yunying_bg.setNearAnchor(m_tp[m_tp_index], 20, 20, 0, 0);
				m_tp[m_tp_index].addControls(m_zuo_yunying_bg);
				
				m_listbox_2 = new DWListbox(m_zuo_yunying_bg.getShowWidth()-10,m_zuo_yunying_bg.getShowHeight()-10);
				m_listbox_2.setNearAnchor(m_zuo_yunying_bg, 3, 3, 0, 0);
				m_listbox_2.setLineSpacing(10);
				m_tp[m_tp_index].addControls(m_listbox_2);
				
				//右背景
				m_you_yunying_bg = new DWBackground(m_cr_xxbj,m_tabcontrol.getShowWidth()-20 - m_zuo_yunying_bg.getShowWidth()
						,m_zuo_yunying_bg.getShowHeight() - m_cr_but_richang.getHeight()-5);
				m_you_yunying_bg.setNearAnchor(m_zuo_yunying_bg, 20, 24, 20, 0);
				m_tp[m_tp_index].addControls(m_you_yunying_bg);
				
				m_text_yunying = new DWTextbox("",m_you_yunying_bg.getShowWidth()-20,
						m_you_yunying_bg.getShowHeight()-20);
				m_text_yunying.setNearAnchor(m_you_yunying_bg, 3, 3, 0, 0);
				m_tp[m_tp_index].addControls(m_text_yunying);
				
				
				
				//参与按钮
				m_but_yunying = new DWButton("参与", m_cr_but_richang);
				m_but_yunying.setDownImage(m_cr_but_richang_anxia);
				m_but_yunying.setNearAnchor(m_you_yunying_bg, 24, 40, -10, 5);
				m_but_yunying.setShow(false);
				m_but_yunying.setTouch(false);
				m_but_yunying.addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {}
					
					@Override
					public void OnClick() {
						
						// funcType 0 opens an interface from two parameters, and 1 sends
						// pathfinding with the first; both close the frame. Types 2 and 3 send the
						// key, type and first parameter and leave the window open.
						if(m_operate_list != null){
							
							if(m_operate_list[m_listbox_2.getTouchIndex()].m_funcType == 0){//打开界面
								DWGuideAttention.openInterface(m_operate_list[m_listbox_2.getTouchIndex()].m_parameter[0],m_operate_list[m_listbox_2.getTouchIndex()].m_parameter[1]);
								DWControlsManager.getInstance().removeControl(m_assistant_frame);
								Tools.debugPrintln("打开界面");
							}else if(m_operate_list[m_listbox_2.getTouchIndex()].m_funcType == 1){//寻路
								DWGameManager.getInstance().getSendMessage().sendScenePathfinding(m_operate_list[m_listbox_2.getTouchIndex()].m_parameter[0]);
								DWControlsManager.getInstance().removeControl(m_assistant_frame);
								Tools.debugPrintln("寻路");
							}else if(m_operate_list[m_listbox_2.getTouchIndex()].m_funcType == 2
									|| m_operate_list[m_listbox_2.getTouchIndex()].m_funcType == 3){
								DWGameManager.getInstance().getSendMessage().sendAssistantOperateSend
								(m_operate_list[m_listbox_2.getTouchIndex()].m_key, m_operate_list[m_listbox_2.getTouchIndex()].m_funcType, m_operate_list[m_listbox_2.getTouchIndex()].m_parameter[0]);
								Tools.debugPrintln("排队参加");
							}
							
						}
						
						
					}
				});
				m_tp[m_tp_index].addControls(m_but_yunying);
			}
			// Each page joins the tab control only after its own controls are added.
			m_tabcontrol.addTabPage(m_tp[m_tp_index]);
		}
	}
	

	/**
	 * Runs on each logic tick, and only while the frame is shown and the timed list is non-empty.
	 * The stored counts are never decremented. The remaining time is worked out again from the
	 * shared start time on each call.
	 */
	public void DJS(){
		if(!DWControlsManager.getInstance().contains(m_assistant_frame)){
			return;
		}
		if (m_activity_list == null || m_activity_list.length<=0) {
			return;
		}
		for (int m_djs_index = 0; m_djs_index < m_activity_list.length; m_djs_index++) {
			if (m_activity_list[m_djs_index] == null || m_activity_list[m_djs_index].m_count_donw <= 0) {
				continue;
			}else {
				if (m_djs_time == 0) {
				m_djs_time = System.currentTimeMillis();
				}
				long time = System.currentTimeMillis();
				// With a stored count of 60 and 15,700 ms elapsed, integer division gives 15
				// seconds, so 45 is shown. Past 60 seconds, max returns 0.
				int _time = (int)Math.max(0, m_activity_list[m_djs_index].m_count_donw - (time - m_djs_time)/1000);
				// Remaining time is clamped at zero, so a late tick still ends the row below and
				// this branch is not taken.
				if (_time < 0) {
					m_djs_time = 0;
				}else {
					if(_time == 0){
						// Zeroing the stored count makes the skip test above pass this row on
						// later ticks.
						m_activity_list[m_djs_index].m_count_donw = 0;
					}
					if(m_data_text[m_djs_index]!= null){
						m_data_text[m_djs_index].setName("倒计时：" + _time);
						m_data_text[m_djs_index].setTextColor(0xff55ff00);
					// While that other window's count frame is shown, the label goes back to the
					// description and the countdown for this row is zeroed, which overrides the
					// text set just above.
					if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_jingji.m_count_frame)){
						m_data_text[m_djs_index].setName(m_activity_list[m_djs_index].m_description);
						m_data_text[m_djs_index].setTextColor(-1);
						m_activity_list[m_djs_index].m_count_donw = 0;
						}
					}
				}
			}
		}
	}
	
	
	//////////////IUIWindows///////////////
	@Override
	public void init() {
		// Loads every bitmap the layout and cards use. It must run before open.
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_cr_xxbj = UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		m_cr_tit = UIWindows.createImage("/img/newui/zhushou_1.gnp");
		m_cr_tp_1 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tp_2 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_grid = UIWindows.createImage("/img/newui/wupinlan.gnp");
		m_cr_but = UIWindows.createImage("/img/newui/anniu_11.gnp");
		m_cr_anxia = UIWindows.createImage("/img/newui/anniu_11ax.gnp");
		m_cr_but_richang = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_but_richang_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
	}

	@Override
	public void open(byte index) {
		// Only index 0 builds the window. Other indexes do nothing.
		switch(index){
		case 0:
			Assistant();
			break;
		}
	}

	@Override
	public void close(byte index) {}

	@Override
	public void dispose() {}

	@Override
	public void logic() {
		// Advances the timed-activity countdowns once per frame tick.
		DJS();
	}
	
	
	
	//选择日常
	public void recvRiChang(DataInputStream dis)throws IOException{
		
	}
	//选择定时
	public void recvDingShi(DataInputStream dis)throws IOException{
		// Wire format is a byte count, then per entry: byte type, UTF name, UTF subtype, short
		// icon, byte status, UTF description.
		Tools.debugPrintln("读取定时活动开始!");
		// Drops the previous list before the new count is read.
		if(m_activity_list != null){
			for(int i=0;i<m_activity_list.length;i++){
				m_activity_list[i] = null;
			}
			m_activity_list = null;
		}
		
		byte size = dis.readByte();
		m_activity_list = new AssActivity[size];
		
		for(byte i=0;i<size;i++){
			AssActivity assa = new AssActivity();
			Tools.debugPrintln("读取第" + i + "个定时活动:");
			assa.m_type = dis.readByte();
			Tools.debugPrintln("类型 : " + assa.m_type);
			
			assa.m_name = dis.readUTF();
			Tools.debugPrintln("名称 : " + assa.m_name);
			
			assa.m_subtype = dis.readUTF();
			Tools.debugPrintln("子类型 : " + assa.m_subtype);
			
			assa.m_icon = dis.readShort();
			Tools.debugPrintln("图标 : " + assa.m_icon);
			
			assa.m_status = dis.readByte();
			Tools.debugPrintln("状态 : " + assa.m_status);
			
			
			assa.m_description = dis.readUTF();
			Tools.debugPrintln("描述 : " + assa.m_description);
			
			m_activity_list[i] = assa;
		}
		// Rebuilding the frame replaces m_listbox_1, so clearing it below acts on a new empty box.
		open((byte)0);
		m_tabcontrol.setSelectPage(1);
		if(m_listbox_1 != null){
			m_listbox_1.removeAllSubItem();
		}
		// These arrays match the activity list in length and index, and the countdown and queue
		// handlers depend on that.
		m_xxbj_bg = new DWBackground[m_activity_list.length];
		m_data_text = new DWLabel[m_activity_list.length];
		m_but = new DWButton[m_activity_list.length];
		m_textbox = new DWTextbox[m_activity_list.length];
		for (int m_data_index = 0; m_data_index < m_activity_list.length; m_data_index++) {
			
			// Each card is half the list box size less 20. A list box 590 wide gives cards
			// (590-20)/2 = 285 wide.
			m_xxbj_bg[m_data_index] = new DWBackground(
					m_cr_xxbj,(m_listbox_1.getShowWidth()-20)/2,(m_listbox_1.getShowHeight()-20)/2);
			
			IconManger m_icon = new IconManger();
			Bitmap m_ico = m_icon.getIcon(m_activity_list[m_data_index].m_icon);
			
			// The field is overwritten for each card. The row keeps each card's image.
			m_tubiao_ima_2 =new DWImageBox(m_ico);

			m_textbox[m_data_index] = new DWTextbox(m_activity_list[m_data_index].m_name);
			m_data_text[m_data_index] = new DWLabel(m_activity_list[m_data_index].m_description);
			m_data_text[m_data_index].setTextColor(-1);
			
			m_data_text[m_data_index].setBackgroundColor(0x123456);
			// Label width is the card width minus the icon, the button image and 30: 285-48-100-30
			// = 107 for a 48-wide icon and 100-wide button. Height leaves room for the name box
			// plus 35.
			m_data_text[m_data_index].setShowWideHigh(m_xxbj_bg[m_data_index].getShowWidth() - 
					m_tubiao_ima_2.getShowWidth() - m_cr_but.getWidth() - 30,m_xxbj_bg[m_data_index].getShowHeight() - 
					m_textbox[m_data_index].getShowHeight() - 15 - 20);
			
			
			// Status 1 highlights the name and gives an active join button with a listener. Status
			// 0 gives a grey "not open" button with no listener.
			if (m_activity_list[m_data_index].m_status == 1) {
				m_textbox[m_data_index].setText("<mark c=FFBB11>" +m_activity_list[m_data_index].m_name + "</mark>");
				
				m_but[m_data_index] = new DWButton("立即参加", m_cr_but);//只有开启的才有立即参加
				m_but[m_data_index].setDownImage(m_cr_anxia);
				
				// Captured per card so each listener acts on its own entry. The type passed to
				// Join is always 0.
				final int m_instead_index = m_data_index;
				final byte m_instead_type = 0;
				m_but[m_data_index].addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {}
					
					@Override
					public void OnClick() {
						// Closes the hook window and stops auto attack before acting on the
						// activity type.
						UIHook.closeHook();
						DWGameManager.getInstance().m_role.breakAutoAttack();
						// Types 1, 2 and 5 go through Join's join/cancel toggle. Type 3 asks for
						// confirmation before checking entry by subtype. Type 6 sends the role's
						// game id.
						if (m_activity_list[m_instead_index].m_type == 1 ||
								m_activity_list[m_instead_index].m_type == 2
								|| m_activity_list[m_instead_index].m_type == 5) {
							Join(m_instead_index, m_instead_type, m_activity_list[m_instead_index].m_type);
							
						}else if (m_activity_list[m_instead_index].m_type == 3) {
							final DWMessageBox m_mb = new DWMessageBox("温馨提示",
									"确定进入" + m_activity_list[m_instead_index].m_name + "？", "确定", "返回");
							DWControlsManager.getInstance().addControl(m_mb);
							m_mb.addListener(new DWListener() {
								
								@Override
								public void OnDoubleClick() {}
								
								@Override
								public void OnClick() {
									// Result 1 sends the entry check with the subtype, and result
									// 2 does nothing. The box is removed in both cases.
									if (m_mb.getResult() == 1) {
										DWGameManager.getInstance().getSendMessage().sendGameCarbonCheck(m_activity_list[m_instead_index].m_subtype);
									}else if (m_mb.getResult() == 2) {
										
									}
								DWControlsManager.getInstance().removeControl(m_mb);
								}
							});
							
						}else if (m_activity_list[m_instead_index].m_type == 6) {
							Tools.debugPrintln("发送指令m_role");
							DWGameManager.getInstance().getSendMessage().sendDuelAnswerGetinto(DWGameManager.getInstance().m_role.m_gameId);
						}
					}
				});
			}else if (m_activity_list[m_data_index].m_status == 0) {
				//灰掉(显示一个灰色按钮)
				m_but[m_data_index] = new DWButton("未开启",m_cr_anxia);
				
			}
				m_tubiao_ima_2.setNearAnchor(m_xxbj_bg[m_data_index], 6, 6, 10, 0);
				m_textbox[m_data_index].setNearAnchor(m_xxbj_bg[m_data_index], 17, 17, 0, 0);
				m_data_text[m_data_index].setNearAnchor(m_xxbj_bg[m_data_index], 20, 20, m_tubiao_ima_2.getShowWidth()+20, m_textbox[m_data_index].getShowHeight()+15);
				m_but[m_data_index].setNearAnchor(m_xxbj_bg[m_data_index], 10, 10, -5, 0);
				
				// Cards are paired into rows. An odd total leaves the last card alone, so it is
				// added as soon as it is created. With 5 cards the rows are {0,1}, {2,3}, {4}.
				if (m_data_index % 2 == 0) {
					m_lsi  = new DWListSubItem();
					m_xxbj_bg[m_data_index].setNearAnchor(m_lsi, 20, 20, 0, 0);
					m_lsi.addControls(m_xxbj_bg[m_data_index]);
					m_lsi.addControls(m_tubiao_ima_2);
					m_lsi.addControls(m_textbox[m_data_index]);
					m_lsi.addControls(m_data_text[m_data_index]);
					m_lsi.addControls(m_but[m_data_index]);
					if (m_data_index == m_activity_list.length-1) {
						m_listbox_1.addSubItem(m_lsi);
					}
				}else {
					m_xxbj_bg[m_data_index].setNearAnchor(m_xxbj_bg[m_data_index-1], 20, 24, 20, 0);
					m_lsi.addControls(m_xxbj_bg[m_data_index]);
					m_lsi.addControls(m_tubiao_ima_2);
					m_lsi.addControls(m_textbox[m_data_index]);
					m_lsi.addControls(m_data_text[m_data_index]);
					m_lsi.addControls(m_but[m_data_index]);
					m_listbox_1.addSubItem(m_lsi);
			}
		}
		
		// Scrolls only when an icon update has cleared one of the flags. Index 5 in slot 1 scrolls
		// to row 5/2 = 2.
		if(!Login.m_icon_flag){
			m_listbox_1.setScrollbar(m_assistant_index_1/2);
			Tools.debugPrintln("定时全服闪的滚动条："+ m_assistant_index_1/2);
		}else{
			if(!Login.m_icon_more_flag){
				m_listbox_1.setScrollbar(m_assistant_index_1/2);
				Tools.debugPrintln("定时滚动条："+ m_assistant_index_1/2);
			}
		}
		
		// Setting both flags back means later opens do not scroll to the flagged entry again.
		Login.m_icon_flag = true;
		Login.m_icon_more_flag = true;
		Tools.debugPrintln("读取定时活动成功!");
	}
	//运营活动列表
	public void recvYunYing(DataInputStream dis)throws IOException{
		
	}
	//全服的闪图标
	public void recvUpdateIcon(DataInputStream dis)throws IOException{
		Tools.debugPrintln("全服的闪更新主界面助手图标!");
		// Reads a type byte, then a short icon and a byte index into slot 1 when the type is below
		// 2, or into slot 2 otherwise.
		m_assistant_type = dis.readByte();
		if(m_assistant_type < 2){
			m_assistant_type_1 = m_assistant_type;
			m_assistant_icon_1 = dis.readShort();
			m_assistant_index_1 = dis.readByte();
		}else{
			m_assistant_type_2 = m_assistant_type;
			m_assistant_icon_2 = dis.readShort();
			m_assistant_index_2 = dis.readByte();
		}
		// Clearing this flag makes the next timed or operate list scroll to and select the flagged
		// index.
		Login.m_icon_flag = false;
		IconMore();
	}
	
	//闪
	public void recvUpdateIconMore(DataInputStream dis)throws IOException{
		// Same wire layout as recvUpdateIcon, but m_assistant_type is left unchanged.
		Tools.debugPrintln("玩家自己的闪更新主界面助手图标!");
		byte type = dis.readByte();
		if(type < 2){
			m_assistant_type_1 = type;
			m_assistant_icon_1 = dis.readShort();
			m_assistant_index_1 = dis.readByte();
			Tools.debugPrintln("定时活动第几个：" + m_assistant_index_1);
		}else{
			m_assistant_type_2 = type;
			m_assistant_icon_2 = dis.readShort();
			m_assistant_index_2 = dis.readByte();
			Tools.debugPrintln("运营活动第几个：" + m_assistant_index_2);
		}
		// Clears the player flag, which recvDingShi and recvOperateList test when the server-wide
		// flag is already set.
		Login.m_icon_more_flag = false;
		IconMore();
	}
	
	/**
	 * Updates the main screen icons only while the main frame is shown. Slot 1 is applied only
	 * when its type is 1, and slot 2 only when its type is 2.
	 */
	public void IconMore(){
		DWControlsManager m_middle = DWControlsManager.getInstance();
		UIMain m_main = UIWindows.getInstance().m_main;
		if(m_middle.contains(UIMain.m_Uimain_Frame)){
			//活动图标
			if(m_assistant_type_1 == 1){
				// Icon 0 restores the default activity image without selection. Any other id loads
				// that icon and marks it selected with style 3.
				if(m_assistant_icon_1 == 0){
					UIWindows.getInstance().m_main.m_imageBox_huodong.setImage(UIWindows.getInstance().m_main.m_bm_huodong);
					UIWindows.getInstance().m_main.m_imageBox_huodong.setSelect(false);
				}else{
					IconManger m_icon = new IconManger();
					Bitmap m_ico = m_icon.getIcon(m_assistant_icon_1);
					UIWindows.getInstance().m_main.m_imageBox_huodong.setImage(m_ico);
					UIWindows.getInstance().m_main.m_imageBox_huodong.setSelect(true);
					UIWindows.getInstance().m_main.m_imageBox_huodong.setSelectType((byte) 3);
				}
			}
			
			// Icon 0 hides the operate image and moves the neighbouring image to offset -48. A
			// non-zero icon shows the operate image and moves that neighbour to offset 10.
			if(m_assistant_type_2 == 2){
				if(m_assistant_icon_2 == 0){
					UIWindows.getInstance().m_main.m_imageBox_yunying.setShow(false);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setTouch(false);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setSelect(false);
					UIWindows.getInstance().m_main.m_imageBox_banjiang.setNearAnchor(UIWindows.getInstance().m_main.m_imageBox_yunying, 6, 10, -48, 0);
				}else{
					IconManger m_icon = new IconManger();
					Bitmap m_ico = m_icon.getIcon(m_assistant_icon_2);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setImage(m_ico);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setShow(true);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setTouch(true);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setSelect(true);
					UIWindows.getInstance().m_main.m_imageBox_yunying.setSelectType((byte) 3);
					// Clicking the operate icon hides it again and asks the server to open the
					// operate tab.
					UIWindows.getInstance().m_main.m_imageBox_yunying.addListener(new DWListener() {
						
						@Override
						public void OnDoubleClick() {}
						
						@Override
						public void OnClick() {
							UIWindows.getInstance().m_main.m_imageBox_yunying.setShow(false);
							UIWindows.getInstance().m_main.m_imageBox_yunying.setTouch(false);
							UIWindows.getInstance().m_main.m_imageBox_yunying.setSelect(false);
							UIWindows.getInstance().m_main.m_imageBox_banjiang.setNearAnchor(UIWindows.getInstance().m_main.m_imageBox_yunying, 6, 10, -48, 0);
							DWGameManager.getInstance().getSendMessage().sendAssistantOperateOpen();
						}
					});
					UIWindows.getInstance().m_main.m_imageBox_banjiang.setNearAnchor(UIWindows.getInstance().m_main.m_imageBox_yunying, 6, 10, 10, 0);
				}
			}
				
		}
	}
	
	//定时活动排队成功
	public void recvActivityLineup(DataInputStream dis)throws IOException{
		Tools.debugPrintln("定时活动排队成功!");
		// Wire format is byte type, int seconds, UTF subtype.
		byte type = dis.readByte();
		Tools.debugPrintln("类型 : " + type);
		int time = dis.readInt();
		Tools.debugPrintln("倒计时 : " + time);
		String subType = dis.readUTF();
		Tools.debugPrintln("子类型 : " + subType);
		
		m_type = type;
		m_subtype = subType;
		// Resetting the shared start time makes DJS measure every running countdown from this
		// message.
		m_djs_time = System.currentTimeMillis();
		int i;
		// Only the first entry that matches both type and subtype is updated. With no match, only
		// the stored type, subtype and time change.
		for(i = 0;i < m_activity_list.length; i++){
			if(m_activity_list[i].m_type == m_type && m_activity_list[i].m_subtype.equals(m_subtype)){
				m_activity_list[i].m_count_donw = time;
				// This label switches Join to its cancel branch.
				m_but[i].setName("取消报名");
				m_index = i;
				Tools.debugPrintln("i:" + i); 
				m_data_text[i].setName("倒计时：" + time);
				m_data_text[i].setTextColor(0xff55ff00);
				m_data_text[i].setDefaultNearAnchorUn();
				m_tp[1].refreshControl();
				break;
				}
		}
		
		}

	//定时活动取消排队
	
	public void recvActivityQuit(DataInputStream dis)throws IOException{
		Tools.debugPrintln("定时活动取消排队!");
		// Wire format is byte type, UTF description, UTF subtype, with the description before the
		// subtype, unlike the lineup message.
		byte type = dis.readByte();
		Tools.debugPrintln("类型 : " + type);
		String description = dis.readUTF();
		Tools.debugPrintln("描述 : " + description);
		String subType = dis.readUTF();
		Tools.debugPrintln("子类型 : " + subType);
		for(int i = 0; i < m_activity_list.length; i++){
			if (m_activity_list[i].m_type == type && m_activity_list[i].m_subtype.equals(subType)) {
				
				m_data_text[i].setName(description);
				m_data_text[i].setTextColor(-1);
				
				m_data_text[i].setDefaultNearAnchorUn();
				// A zero count makes DJS skip this row.
				m_activity_list[i].m_count_donw = 0;
				// Restores the label that Join treats as not joined.
				m_but[i].setName("立即参加");
				m_tp[1].refreshControl();
				break;
			}
		}
	
		}
	
	//日常行为列表
	public void recvEverydayList(DataInputStream dis)throws IOException{
		// Wire format is a byte count, then per entry: UTF name, key, description, reward and
		// restriction, byte type, byte state, UTF type key, plus a UTF subkey only when the type
		// is 0.
		Tools.debugPrintln("读取日常活动列表开始!");
		
		if(m_everyday_list != null){
			int len = m_everyday_list.length;
			
			for(int i=0;i < len;i++){
				m_everyday_list[i] = null;
			}
			m_everyday_list = null;
		}
		
		m_richang_size = dis.readByte();
		Tools.debugPrintln("日常活动列表长度 : " + m_richang_size);
		
		m_everyday_list = new AssEveryday[m_richang_size];
		
		for(byte i = 0;i < m_richang_size; i++){
			Tools.debugPrintln("第" + i + "个日常活动 : ");
			AssEveryday everyday = new AssEveryday();
			everyday.m_name = dis.readUTF();
			Tools.debugPrintln("名字 : " + everyday.m_name);
			everyday.m_key = dis.readUTF();
			Tools.debugPrintln("key : " + everyday.m_key);
			everyday.m_describe = dis.readUTF();
			Tools.debugPrintln("描述 : " + everyday.m_describe);
			everyday.m_reward = dis.readUTF();
			Tools.debugPrintln("奖励 : " + everyday.m_reward);
			everyday.m_restrict = dis.readUTF();
			Tools.debugPrintln("限制 : " + everyday.m_restrict);
			
			everyday.m_type = dis.readByte();
			Tools.debugPrintln("类型 : " + everyday.m_type);
			everyday.m_state = dis.readByte();
			Tools.debugPrintln("状态 : " + everyday.m_state);
			everyday.m_type_key = dis.readUTF();
			Tools.debugPrintln("类型key : " + everyday.m_type_key);
			// The subkey is on the wire only for type 0, which the daily button passes when
			// opening an interface.
			if (everyday.m_type == 0) {
				everyday.m_type_subkey = dis.readUTF();
				Tools.debugPrintln("类型二级key : " + everyday.m_type_subkey);
			}
			m_everyday_list[i] = everyday;

		}
        Tools.debugPrintln("读取日常活动列表结束!");
		// Rebuilds the window, so the list box, text box and button below are all new.
		open((byte) 0);
		m_tabcontrol.setSelectPage(0);
		if(m_listbox_0 != null){
			m_listbox_0.removeAllSubItem();
		}
		
		m_subitem = new DWListSubItem[m_richang_size];
		m_text_richang_list = new DWTextbox[m_richang_size];
		
		// A first entry with state 0 starts with the button greyed and disabled.
		if (m_richang_size > 0 && m_everyday_list[0].m_state == 0) {
			m_but_richang.setBackground(m_cr_but_richang_anxia, true);
			m_but_richang.setTouch(false);
		}
		
		// Each row's listener keeps its own index and calls Everyday to show that entry.
		for (int i = 0; i < m_richang_size; i++) {
			 m_subitem[i] = new DWListSubItem();
			m_text_richang_list[i] = new DWTextbox(m_everyday_list[i].m_name,m_listbox_0.getShowWidth());
			m_text_richang_list[i].setNearAnchor(m_subitem[i], 20, 20, 0, 0);
			
			final int m_index_richang = i;
			m_text_richang_list[i].addListener(new DWListener() {
				
				@Override
				public void OnDoubleClick() {}
				
				@Override
				public void OnClick() {
					
					Everyday(m_index_richang);
					
				}
			});
			m_subitem[i].addControls(m_text_richang_list[i]);
			m_listbox_0.addSubItem(m_subitem[i]);
			
		}
		// The first entry, if any, is preselected and its details shown.
		if (m_richang_size > 0) {
			m_listbox_0.setTouchIndex(0);
			m_text_richang.setText("功能规则：" + m_everyday_list[0].m_describe+ "``功能奖励：" + m_everyday_list[0].m_reward + "``参与条件：" + m_everyday_list[0].m_restrict);
		}
		m_but_richang.setShow(true);
		// Touch is enabled when the list is empty or the first entry's state is not 0, which
		// matches the grey setting above.
		m_but_richang.setTouch(m_richang_size == 0 || m_everyday_list[0].m_state != 0);
	}
	
	/**
	 * Shows rules, reward and conditions with "``" between them. State 0 greys and disables the
	 * button, state 1 restores it, and other states leave the button as it is.
	 */
	public void Everyday(int index){
			
			m_text_richang.setText("功能规则：" + m_everyday_list[index].m_describe+ "``功能奖励：" + m_everyday_list[index].m_reward + "``参与条件：" + m_everyday_list[index].m_restrict);
			if (m_everyday_list[index].m_state == 0) {
				m_but_richang.setBackground(m_cr_but_richang_anxia, true);
				m_but_richang.setTouch(false);
			}else if (m_everyday_list[index].m_state == 1) {
				m_but_richang.setBackground(m_cr_but_richang, true);
				m_but_richang.setDownImage(m_cr_but_richang_anxia);
				m_but_richang.setTouch(true);
			}
	}
	
	/**
	 * Works like Everyday for the operate tab, without a reward section.
	 */
	public void Oper(int index){
		
		m_text_yunying.setText("功能规则：" + m_operate_list[index].m_description + "``参与条件："
					+ m_operate_list[index].m_condition);
			if (m_operate_list[index].m_state == 0) {
				m_but_yunying.setBackground(m_cr_but_richang_anxia, true);
				m_but_yunying.setTouch(false);
			}else if (m_operate_list[index].m_state == 1) {
				m_but_yunying.setBackground(m_cr_but_richang, true);
				m_but_yunying.setDownImage(m_cr_but_richang_anxia);
				m_but_yunying.setTouch(true);
			}
	}
	
	/**
	 * Holds the most recently added daily entry.
	 */
	AssEveryday everyday;
	//添加一条日常行为
	public void recvEverydayAdd(DataInputStream dis)throws IOException{
		// This record has no state byte between the type and the type key, unlike entries in the
		// full list message.
		Tools.debugPrintln("添加日常活动开始!");
		
		everyday = new AssEveryday();
		everyday.m_name = dis.readUTF();
		Tools.debugPrintln("名字 : " + everyday.m_name);
		everyday.m_key = dis.readUTF();
		Tools.debugPrintln("key : " + everyday.m_key);
		everyday.m_describe = dis.readUTF();
		Tools.debugPrintln("描述 : " + everyday.m_describe);
		everyday.m_reward = dis.readUTF();
		Tools.debugPrintln("奖励 : " + everyday.m_reward);
		everyday.m_restrict = dis.readUTF();
		Tools.debugPrintln("限制 : " + everyday.m_restrict);
		everyday.m_type = dis.readByte();
		Tools.debugPrintln("类型 : " + everyday.m_type);
		everyday.m_type_key = dis.readUTF();
		Tools.debugPrintln("类型key : " + everyday.m_type_key);
		if (everyday.m_type == 0) {
			everyday.m_type_subkey = dis.readUTF();
			Tools.debugPrintln("类型二级key : " + everyday.m_type_subkey);
		}
		
			// Appends by copying into an array one longer. If no list exists yet, the row is still
			// shown below but the entry is not stored.
			if (m_everyday_list != null) {
				AssEveryday[] newEveryday = new AssEveryday[m_everyday_list.length+1];
				System.arraycopy(m_everyday_list, 0, newEveryday, 0, m_everyday_list.length);
				newEveryday[newEveryday.length-1] = everyday;
				m_everyday_list = newEveryday;
			}
		
		Tools.debugPrintln("读取日常活动详细信息结束!");
		final DWListSubItem m_sub = new DWListSubItem();
		final DWTextbox m_tb;
		// Uses the current m_listbox_0 and does not reopen the window, so the window must already
		// be built.
		m_tb = new DWTextbox(everyday.m_name,m_listbox_0.getShowWidth());
		m_tb.setNearAnchor(m_sub, 20, 20, 0, 0);
		m_sub.addControls(m_tb);
		m_listbox_0.addSubItem(m_sub);
		// 每个新增条目显示自己的内容，不随后续添加而改变
		final AssEveryday added = everyday;
		m_tb.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {}
			
			@Override
			public void OnClick() {
				// Unlike rows from the full list, this click updates only the text and leaves the
				// join button's state unchanged.
				m_text_richang.setText("功能规则：" + added.m_describe+ "``功能奖励：" + added.m_reward + "``参与条件：" + added.m_restrict);
			}
		});
		
	}
	
	
	//运营活动
	public void recvOperateList(DataInputStream dis)throws IOException{
		
		// Wire format is a byte count, then per entry: byte state, UTF title, key, description and
		// condition, byte funcType, then two UTF parameters for funcType 0 or one for any other
		// type. An exception is passed to Tools.debug and ends the read.
		try{
		byte size = dis.readByte();
		if(size > 0){
			// The old list is replaced only when the count is positive. A zero or negative count
			// takes the clearing path below instead.
			m_operate_list = null;
			m_operate_list = new AssOperate[size];
			for(int i = 0; i < size; i++){
				AssOperate obj = new AssOperate();
				obj.m_state = dis.readByte();
				obj.m_title = dis.readUTF();
				obj.m_key = dis.readUTF();
				obj.m_description = dis.readUTF();
				obj.m_condition = dis.readUTF();
				obj.m_funcType = dis.readByte();
				
				Tools.debugPrintln("第" + i + "个运营活动：");
				Tools.debugPrintln("state:" + obj.m_state);
				Tools.debugPrintln("m_title:" + obj.m_title);
				Tools.debugPrintln("m_key:" + obj.m_key);
				Tools.debugPrintln("m_description" + obj.m_description);
				Tools.debugPrintln("m_condition:" + obj.m_condition);
				Tools.debugPrintln("m_funcType:" + obj.m_funcType);
				
				switch(obj.m_funcType){
				case 0:
					obj.m_parameter = new String[2];
					obj.m_parameter[0] = dis.readUTF();
					obj.m_parameter[1] = dis.readUTF();
					break;
				case 1:
					obj.m_parameter = new String[1];
					obj.m_parameter[0] = dis.readUTF();
					break;
				case 2:
					obj.m_parameter = new String[1];
					obj.m_parameter[0] = dis.readUTF();
					break;
				case 3:
					obj.m_parameter = new String[1];
					obj.m_parameter[0] = dis.readUTF();
					break;
				default:
					obj.m_parameter = new String[1];
					obj.m_parameter[0] = dis.readUTF();
					break;
				}
				m_operate_list[i] = obj;
			}
			// Rebuilds the window and selects the operate page before the rows are made.
			open((byte)0);
			m_tabcontrol.setSelectPage(2);
			if(m_listbox_2 != null){
				m_listbox_2.removeAllSubItem();
			}
			m_yunying_subitem = new DWListSubItem[size];
			m_yunying_list = new DWTextbox[size];
			// The button is first greyed from entry 0's state. Setting touch to true below is then
			// changed again by the selection block.
			if (m_operate_list[0].m_state == 0) {
				m_but_yunying.setBackground(m_cr_but_richang_anxia, true);
				m_but_yunying.setTouch(false);
			}
			for (int i = 0; i < size; i++) {
				 m_yunying_subitem[i] = new DWListSubItem();
				m_yunying_list[i] = new DWTextbox(m_operate_list[i].m_title,m_listbox_2.getShowWidth());
				m_yunying_list[i].setNearAnchor(m_yunying_subitem[i], 20, 20, 0, 0);
				
				final int m_index_richang = i;
				m_yunying_list[i].addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {}
					
					@Override
					public void OnClick() {
						
						Oper(m_index_richang);
						
					}
				});
				m_yunying_subitem[i].addControls(m_yunying_list[i]);
				m_listbox_2.addSubItem(m_yunying_subitem[i]);
				
			}
			m_but_yunying.setShow(true);
			m_but_yunying.setTouch(true);
			
			// If either icon flag is cleared, the entry at slot 2's index is selected and shown.
			// Otherwise entry 0 is.
			if(!Login.m_icon_flag){
				m_listbox_2.setTouchIndex(m_assistant_index_2);
				
					m_text_yunying.setText("功能规则：" + m_operate_list[m_assistant_index_2].m_description + "``参与条件："
							+ m_operate_list[m_assistant_index_2].m_condition);
					if (m_operate_list[m_assistant_index_2].m_state == 0) {
						m_but_yunying.setBackground(m_cr_but_richang_anxia, true);
						m_but_yunying.setTouch(false);
					}else if (m_operate_list[m_assistant_index_2].m_state == 1) {
						m_but_yunying.setBackground(m_cr_but_richang, true);
						m_but_yunying.setDownImage(m_cr_but_richang_anxia);
						m_but_yunying.setTouch(true);
					}
			}else{
				if(!Login.m_icon_more_flag){
					m_listbox_2.setTouchIndex(m_assistant_index_2);
					
					m_text_yunying.setText("功能规则：" + m_operate_list[m_assistant_index_2].m_description + "``参与条件："
							+ m_operate_list[m_assistant_index_2].m_condition);
					if (m_operate_list[m_assistant_index_2].m_state == 0) {
						m_but_yunying.setBackground(m_cr_but_richang_anxia, true);
						m_but_yunying.setTouch(false);
					}else if (m_operate_list[m_assistant_index_2].m_state == 1) {
						m_but_yunying.setBackground(m_cr_but_richang, true);
						m_but_yunying.setDownImage(m_cr_but_richang_anxia);
						m_but_yunying.setTouch(true);
					}
					
				}else{
					// With both flags set, the first entry is selected and its details shown.
					m_listbox_2.setTouchIndex(0);
					
					m_text_yunying.setText("功能规则：" + m_operate_list[0].m_description + "``参与条件："
							+ m_operate_list[0].m_condition);
					

					if (m_operate_list[0].m_state == 0) {
						m_but_yunying.setBackground(m_cr_but_richang_anxia, true);
						m_but_yunying.setTouch(false);
					}else if (m_operate_list[0].m_state == 1) {
						m_but_yunying.setBackground(m_cr_but_richang, true);
						m_but_yunying.setDownImage(m_cr_but_richang_anxia);
						m_but_yunying.setTouch(true);
					}
				}
			}
			// Operate rows hold one entry each, so the scroll uses the index without halving it.
			if(!Login.m_icon_flag){
				m_listbox_2.setScrollbar(m_assistant_index_2);
				Tools.debugPrintln("运营全服闪的滚动条："+ m_assistant_index_2);
			}else{
				if(!Login.m_icon_more_flag){
					m_listbox_2.setScrollbar(m_assistant_index_2);
					Tools.debugPrintln("运营滚动条：" + m_assistant_index_2);
				}	
			}
			Login.m_icon_flag = true;
			Login.m_icon_more_flag = true;
			return;
		}
		// Empty list: the rows are cleared, the text is blanked and the button hidden, each only
		// if the current frame holds that control.
		if(m_listbox_2 != null){
			m_listbox_2.removeAllSubItem();
		}
		if(m_assistant_frame.contains(m_text_yunying)){
				m_text_yunying.setText("");
		}
		if(m_assistant_frame.contains(m_but_yunying)){
			m_but_yunying.setShow(false);
			m_but_yunying.setTouch(false);
		}
		}catch(Exception e){
			// Any read or layout exception ends up here, leaving whatever was already built.
			Tools.debug(e);
		}
	}
	
	
	/**
	 * Only index 0 is handled. The button label chooses the action, and it changes only when the
	 * lineup or quit message arrives, so a second click before then sends another join.
	 */
	public void Join(int i,int index,byte m_type){
		switch(index){
		case 0:
			if (m_but[i].getName().equals("立即参加")) {
				DWGameManager.getInstance().getSendMessage().sendARENAJOIN(m_type);
			}else if (m_but[i].getName().equals("取消报名")) {
				final DWMessageBox m_mb = new DWMessageBox("","确定取消" + m_activity_list[i].m_name + "的报名？", "确定", "返回");
				// The type is stored before the box is shown so the listener sends a cancel for
				// this activity's type.
				m_type_instead = m_type;
				m_mb.addListener(new DWListener() {
					
					@Override
					public void OnDoubleClick() {}
					
					@Override
					public void OnClick() {
						// Result 1 sends the cancel and result 2 only closes. The box is removed
						// in both cases.
						if (m_mb.getResult() == 1) {
							DWGameManager.getInstance().getSendMessage().sendARENAcancel(m_type_instead);
						
						DWControlsManager.getInstance().removeControl(m_mb);
						
						}else if (m_mb.getResult() == 2) {
							DWControlsManager.getInstance().removeControl(m_mb);
						}
					}
				});
				DWControlsManager.getInstance().addControl(m_mb);
			}
			break;
		}
	}
	
	

}
