/*
 * Builds and drives a game settings window in one of two layouts, chosen by the index passed to
 * open: state 0 is a full-screen page with system on/off pairs and a button that returns to the
 * login flow, and state 1 is a tabbed window with service, system and graphics pages. init must
 * load the shared bitmaps first, because setup hands them to every control it builds. open stores
 * the state, rebuilds the frame through setup, then sets each on/off pair from DWGameManager's
 * current settings. Each pair writes one power-of-two flag through DWGameManager's setters and
 * swaps its two bitmaps, and a confirmed save dialog calls writeSettingToProperties.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.Loading;
import com.zalvetor.android.game.Login;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWSlider;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Implements the window contract through open, close, dispose and logic. Every control is a public
 * field that setup replaces on each rebuild, so the listeners act on whatever layout was built
 * last.
 */
public class UISetup implements IUIWindows {
	/**
	 * The one frame this window registers with DWControlsManager. setup and close both remove the
	 * frame through this reference, so reassigning it without removing the old one would leave the
	 * old frame registered.
	 */
	public DWFrame m_stFrame = null;
	public DWTitle m_stTitle01 = null;
	public DWTitle m_stTitle02 = null;
	
	/**
	 * Shared bitmaps loaded by init. In every on/off pair the chosen button gets m_stBitmap02 and
	 * the other gets m_stBitmap03. Action buttons use m_stBitmap04 when up and m_stBitmap05 when
	 * pressed.
	 */
	public Bitmap  m_stBitmap01 = null;
	public Bitmap  m_stBitmap02 = null;
	public Bitmap  m_stBitmap03 = null;
	public Bitmap  m_stBitmap04 = null;
	public Bitmap  m_stBitmap05= null;
	public Bitmap  m_stBitmap_bj = null;
	public Bitmap  m_stBitmap_BT = null;
	
	public DWTabPage m_stTabPage02 = null;
	/**
	 * Tab names, in the order the state-1 loop builds the pages: service, system, graphics.
	 */
	public String m_stString01 = "服务";
	public String m_stString02 = "系统";
	public String m_stString03 = "画面";
	public DWImageBox m_stImageBox01 = null;
	public DWImageBox m_stImageBox_BT = null;
	public DWImageBox m_stImageBox_BT01 = null;
	public DWTextbox m_stLabel01 = null;
	public DWTextbox m_stLabel02 = null;
	public DWTextbox m_stLabel03 = null;
	public DWTextbox m_stLabel04 = null;
	public DWTextbox m_stLabel05 = null;
	public DWTextbox m_stLabel06 = null;
	public DWTextbox m_stLabel07 = null;
	public DWTabControl m_stTabControl01 = null;
	public DWTabControl m_stTabControl02 = null;
	public Bitmap  m_stBitmapTab01 = null;
	public Bitmap  m_stBitmapTab02= null;
	public DWButton m_stButton01 = null;
	public DWButton m_stButton02 = null;
	public DWButton m_stButton03 = null;
	public DWButton m_stButton04 = null;
	public DWButton m_stButton05 = null;
	public DWButton m_stButton06 = null;
	public DWButton m_stButton07 = null;
	public DWButton m_stButton08 = null;
	public DWButton m_stButton09 = null;
	public DWButton m_stButton10 = null;
	public DWButton m_stButton12 = null;
	public DWButton m_stButton13 = null;
	public DWButton m_stButton14 = null;
	public DWButton m_stButton15 = null;
	public DWButton m_stButton16 = null;
	public DWButton m_stButton18 = null;
	public DWButton m_stButton21 = null;
	public DWButton m_stButton22 = null;
	public DWButton m_stButton23 = null;
	public DWButton m_stButton24 = null;
	public DWButton m_stButton25 = null;
	public DWButton m_stButton26 = null;
	public DWButton m_stButton_sdk = null;
	public DWButton m_stButtonBack = null;
	public DWBackground m_stBackground01 = null;
	public DWBackground m_stBackground02 = null;
	
	/**
	 * Written only by open before it calls setup. setup builds one layout for 0 and another for 1,
	 * and any other value builds no frame.
	 */
	public int state = 0; // 0 login 1 setup.
	
	public DWTabPage m_stTabPage03 = null;
	public DWTabPage m_stTabPage04 = null;
	public DWTabPage m_stTabPage05 = null;
	public DWTextbox m_hmTextbox01 = null;
	public DWTextbox m_hmTextbox02 = null;
	public DWTextbox m_hmTextbox03 = null;
	public DWTextbox m_hmTextbox04 = null;
	public DWTextbox m_hmTextbox05 = null;
	public DWSlider m_stSlider = null;
	public Bitmap  m_stBitmap_Slider_L = null;
	public Bitmap  m_stBitmap_Slider_S = null;
	public DWButton m_hmButton01 = null;
	public DWButton m_hmButton02 = null;
	public DWButton m_hmButton03 = null;
	public DWButton m_hmButton04 = null;
	public DWButton m_hmButton05 = null;
	public DWButton m_hmButton06 = null;
	public DWButton m_hmButton07 = null;
	public DWButton m_hmButton08 = null;
	public DWButton m_hmButton09 = null;
	public DWButton m_hmButton10 = null;
	public DWButton m_hmButton11 = null;
	/**
	 * Set to true when the state-1 layout is built; nothing in this class reads it.
	 */
	public Boolean m_flag_setup;
	
	/**
	 * Loads every bitmap that setup and the listeners use. It must run before the first open, or
	 * the controls are built with null images.
	 */
	public void init() {
		m_stBitmap01 = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_stBitmap02 = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_stBitmap03 = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
		m_stBitmap04 = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_stBitmap05 = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_stBitmap_bj = UIWindows.createImage("/img/newui/denglubjt_1.gnp");
		m_stBitmap_Slider_L = UIWindows.createImage("/img/newui/huadongtiaod_1.gnp");
		m_stBitmap_Slider_S = UIWindows.createImage("/img/newui/huadongtiaok_1.gnp");
		m_stBitmap_BT = UIWindows.createImage("/img/newui/youxishezhi_1.gnp");
		m_stBitmapTab01 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_stBitmapTab02 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
	}

	/**
	 * Rebuilds the whole control tree for the current state and registers the new frame. Every
	 * control field is replaced by a new instance, so listeners reach the controls of the latest
	 * build. open depends on this having run, because it sets backgrounds on the buttons built
	 * here.
	 */
	public void setup() {
		// Removes the frame from the previous open before it is replaced, so repeated opens do not
		// leave stale frames registered with the manager.
		if (m_stFrame != null) DWControlsManager.getInstance().removeControl(m_stFrame);
		switch (state) {
		case 0:
			// State 0 uses a frame the size of the screen. The inner background is sized from it,
			// 50 narrower and 100 shorter.
			m_stFrame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
			// The full-frame bitmap background spans the frame's whole shown area, from 0,0 to its
			// shown width and height.
			m_stBackground02 = new DWBackground(m_stBitmap_bj, 0, 0,m_stFrame.getShowWidth(), m_stFrame.getShowHeight());
			m_stBackground01 = new DWBackground(m_stFrame.getShowWidth() - 50, m_stFrame.getShowHeight() - 100);
			m_stBackground01.setNearAnchor(m_stFrame, 3, 3, 0, 0);
			
			m_stTitle01 = new DWTitle(null, m_stFrame);
			// The title is anchored to the inner background and given that background's width with
			// a height of 31. The tab control below is anchored to this title.
			m_stTitle01.setNearAnchor(m_stBackground01, 20, 20, 0, -32);
			m_stTitle01.setShowWideHigh(m_stBackground01.getShowWidth(), 31);
			m_stImageBox_BT01 = new DWImageBox(m_stBitmap_BT);
			m_stImageBox_BT01.setNearAnchor(m_stTitle01, 17, 17);
			
			// Returns to login through m_back_lis. It is anchored to the frame itself, not to the
			// tab page.
			m_stButtonBack = new DWButton("返回登录",m_stBitmap04);
			m_stButtonBack.setDownImage(m_stBitmap05);
			m_stButtonBack.addListener(m_back_lis);
			m_stButtonBack.setNearAnchor(m_stFrame, 36, 36, 30, -30);
			
			// The tab control is sized from the inner background, 30 narrower and 40 shorter, so
			// it has to be created after m_stBackground01.
			m_stTabControl01 = new DWTabControl(m_stBitmapTab01, m_stBitmapTab02, m_stBackground01.getShowWidth() - 30, m_stBackground01.getShowHeight() - 40);
			m_stTabControl01.setNearAnchor(m_stTitle01, 17, 17, 0, 30);
			
			// State 0 has only the system page, so its tab control holds a single page.
			m_stTabPage02 = new DWTabPage();
			m_stTabPage02.setName(m_stString02); //系统
			// Seven setting labels in two columns. The left four differ only in the last argument
			// (30, 90, 150, 210, a step of 60), and the right three use 30, 90 and 150.
			m_stLabel01 = new DWTextbox("世界频道");
			m_stLabel01.setNearAnchor(m_stTabPage02, 17, 17, -300, 30);
			m_stLabel02 = new DWTextbox("家族频道");
			m_stLabel02.setNearAnchor(m_stTabPage02, 17, 17, -300, 90);
			m_stLabel03 = new DWTextbox("队伍频道");
			m_stLabel03.setNearAnchor(m_stTabPage02, 17, 17, -300, 150);
			m_stLabel04 = new DWTextbox("私聊频道");
			m_stLabel04.setNearAnchor(m_stTabPage02, 17, 17, -300, 210);
			
			m_stLabel05 = new DWTextbox("阵营频道");
			m_stLabel05.setNearAnchor(m_stTabPage02, 17, 17, 20, 30);
			m_stLabel06 = new DWTextbox("游戏音乐");
			m_stLabel06.setNearAnchor(m_stTabPage02, 17, 17, 20, 90);
			m_stLabel07 = new DWTextbox("游戏音效");
			m_stLabel07.setNearAnchor(m_stTabPage02, 17, 17, 20, 150);
			
			// Seven on/off pairs: odd buttons say 开启 and start with the chosen bitmap, even
			// buttons say 关闭. There is no m_stButton11, so the last two pairs are 12/13 and 14/15.
			m_stButton01 = new DWButton("开启", m_stBitmap02);
			m_stButton02 = new DWButton("关闭", m_stBitmap03);
			m_stButton03 = new DWButton("开启", m_stBitmap02);
			m_stButton04 = new DWButton("关闭", m_stBitmap03);
			m_stButton05 = new DWButton("开启", m_stBitmap02);
			m_stButton06 = new DWButton("关闭", m_stBitmap03);
			m_stButton07 = new DWButton("开启", m_stBitmap02);
			m_stButton08 = new DWButton("关闭", m_stBitmap03);
			m_stButton09 = new DWButton("开启", m_stBitmap02);
			m_stButton10 = new DWButton("关闭", m_stBitmap03);
			m_stButton12 = new DWButton("开启", m_stBitmap02);
			m_stButton13 = new DWButton("关闭", m_stBitmap03);
			m_stButton14 = new DWButton("开启", m_stBitmap02);
			m_stButton15 = new DWButton("关闭", m_stBitmap03);

			// Each pair is anchored to its own label, with the on button offset 105 and the off
			// button 200 from that label.
			m_stButton01.setNearAnchor(m_stLabel01, 17, 17, 105, 0);
			m_stButton02.setNearAnchor(m_stLabel01, 17, 17, 200, 0);
			m_stButton03.setNearAnchor(m_stLabel02, 17, 17, 105, 0);
			m_stButton04.setNearAnchor(m_stLabel02, 17, 17, 200, 0);
			m_stButton05.setNearAnchor(m_stLabel03, 17, 17, 105, 0);
			m_stButton06.setNearAnchor(m_stLabel03, 17, 17, 200, 0);
			m_stButton07.setNearAnchor(m_stLabel04, 17, 17, 105, 0);
			m_stButton08.setNearAnchor(m_stLabel04, 17, 17, 200, 0);
			
			m_stButton09.setNearAnchor(m_stLabel05, 17, 17, 105, 0);
			m_stButton10.setNearAnchor(m_stLabel05, 17, 17, 200, 0);
			m_stButton12.setNearAnchor(m_stLabel06, 17, 17, 105, 0);
			m_stButton13.setNearAnchor(m_stLabel06, 17, 17, 200, 0);
			m_stButton14.setNearAnchor(m_stLabel07, 17, 17, 105, 0);
			m_stButton15.setNearAnchor(m_stLabel07, 17, 17, 200, 0);
			
			// State 1 attaches the same listener fields, so one listener always sets the same flag
			// and restyles whichever button instances the latest setup created.
			m_stButton01.addListener(m_stBp01);
			m_stButton02.addListener(m_stBp02);
			m_stButton03.addListener(m_stBp03);
			m_stButton04.addListener(m_stBp04);
			m_stButton05.addListener(m_stBp05);
			m_stButton06.addListener(m_stBp06);
			m_stButton07.addListener(m_stBp07);
			m_stButton08.addListener(m_stBp08);
			m_stButton09.addListener(m_stBp09);
			m_stButton10.addListener(m_stBp10);
			m_stButton12.addListener(m_stBp12);
			m_stButton13.addListener(m_stBp13);
			m_stButton14.addListener(m_stBp14);
			m_stButton15.addListener(m_stBp15);
			
			
			// In state 0 the save button uses m_stBp16_01, which opens tishi02. The same button
			// built for state 1 uses m_stBp16 and tishi01.
			m_stButton16 = new DWButton("保存修改", m_stBitmap04);
			m_stButton16.setDownImage(m_stBitmap05);
			m_stButton16.setNearAnchor(m_stTabPage02, 40, 40, -40, -20);
			m_stButton16.addListener(m_stBp16_01);
			
			// Opens the repair confirmation in xiufuyouxi.
			m_stButton18 = new DWButton("修复游戏", m_stBitmap04);
			m_stButton18.setDownImage(m_stBitmap05);
			m_stButton18.setNearAnchor(m_stTabPage02, 40, 40, -230, -20);
			m_stButton18.addListener(m_stBp18);
			
			// The frame-level controls go in first. The tab control is added before its page is
			// filled, and the page is attached to it last.
			m_stFrame.addControl(m_stBackground02);
			m_stFrame.addControl(m_stBackground01);
			m_stFrame.addControl(m_stTitle01);
			m_stFrame.addControl(m_stImageBox_BT01);
			m_stFrame.addControl(m_stButtonBack);
			
			m_stFrame.addControl(m_stTabControl01);
			
			m_stTabPage02.addControls(m_stLabel01);
			m_stTabPage02.addControls(m_stLabel02);
			m_stTabPage02.addControls(m_stLabel03);
			m_stTabPage02.addControls(m_stLabel04);
			m_stTabPage02.addControls(m_stLabel05);
			m_stTabPage02.addControls(m_stLabel06);
			m_stTabPage02.addControls(m_stLabel07);
			m_stTabPage02.addControls(m_stButton01);
			m_stTabPage02.addControls(m_stButton02);
			m_stTabPage02.addControls(m_stButton03);
			m_stTabPage02.addControls(m_stButton04);
			m_stTabPage02.addControls(m_stButton05);
			m_stTabPage02.addControls(m_stButton06);
			m_stTabPage02.addControls(m_stButton07);
			m_stTabPage02.addControls(m_stButton08);
			m_stTabPage02.addControls(m_stButton09);
			m_stTabPage02.addControls(m_stButton10);
			m_stTabPage02.addControls(m_stButton12);
			m_stTabPage02.addControls(m_stButton13);
			m_stTabPage02.addControls(m_stButton14);
			m_stTabPage02.addControls(m_stButton15);
			m_stTabPage02.addControls(m_stButton16);
			m_stTabPage02.addControls(m_stButton18);
			
			// Attaching the page after its controls are added means it joins the tab control fully
			// populated.
			m_stTabControl01.addTabPage(m_stTabPage02);
			
			break;
		case 1:
			// State 1 builds its frame from a byte and a flag instead of screen dimensions. The
			// later sizes are taken from this frame's shown width and height.
			m_stFrame = new DWFrame((byte)0 ,true);

			m_stTitle02 = new DWTitle(null, m_stFrame);
			// Marks that the state-1 layout has been built.
			m_flag_setup = true;
			
			m_stImageBox_BT= new DWImageBox(m_stBitmap_BT);
			m_stImageBox_BT.setNearAnchor(m_stTitle02, 17, 17);
			
			// The background here is 20 narrower and 60 shorter than the frame, and it is anchored
			// 47 down from the frame's anchor point.
			m_stBackground01 = new DWBackground(m_stFrame.getShowWidth() - 20, m_stFrame.getShowHeight() - 60);
			m_stBackground01.setNearAnchor(m_stFrame, 17, 17, 0, 47);
			
			m_stImageBox01 = new DWImageBox(m_stBitmap01);
			// Clicking this image calls close, which removes the frame. The index passed is
			// ignored by close.
			m_stImageBox01.addListener(new DWListener(){

				public void OnClick() {
					close((byte)0);
				}

				public void OnDoubleClick() {
				}
				
			});
			m_stImageBox01.setNearAnchor(m_stTitle02, 10, 10);
			m_stImageBox01.setTouchZoomIn(20, 20);
		
			// The tab control is sized from the frame (30 narrower and 40 shorter), unlike state
			// 0, where it is sized from the inner background.
			m_stTabControl02 = new DWTabControl(m_stBitmapTab01, m_stBitmapTab02, m_stFrame.getShowWidth() - 30, m_stFrame.getShowHeight() - 40);
			m_stTabControl02.setNearAnchor(m_stFrame, 17, 17, 0, 10);
			// Runs when the tab control is clicked. It logs the selected page and, for the system
			// or graphics page, calls that page's getters for each flag (1 to 64, or 1 to 8 plus
			// brightness).
			m_stTabControl02.addListener(new DWListener() {
				
				public void OnDoubleClick() {
				}
				public void OnClick() {
					// The page index follows the order the loop below adds the pages: 0 service, 1
					// system, 2 graphics.
					int index = m_stTabControl02.getPageIndex();
					switch(index){
						case 0:
							Tools.debugPrintln("-------->服务");
							break;
						case 1:
							Tools.debugPrintln("-------->系统");
							DWGameManager.getSetting_system((byte)1);
							DWGameManager.getSetting_system((byte)2);
							DWGameManager.getSetting_system((byte)4);
							DWGameManager.getSetting_system((byte)8);
							DWGameManager.getSetting_system((byte)16);
							DWGameManager.getSetting_system((byte)32);
							DWGameManager.getSetting_system((byte)64);
							break;
						case 2:
							Tools.debugPrintln("-------->画面");
							DWGameManager.getSetting_graphics((byte)1);
							DWGameManager.getSetting_graphics((byte)2);
							DWGameManager.getSetting_graphics((byte)4);
							DWGameManager.getSetting_graphics((byte)8);
							DWGameManager.getSetting_light();
							break;
						default:
							break;
					}
				}
			});

			 // Builds the three pages in index order, so each page's position in the tab control
			 // matches the cases in the tab listener above.
			 for (int i = 0;i<3;i++){
				 
					switch(i){
						case 0:
						
							m_stTabPage03 = new DWTabPage();
							m_stTabPage03.setName(m_stString01); //服务
							
							m_stButton21 = new DWButton("脱离卡死",m_stBitmap04);					
							m_stButton22 = new DWButton("游戏帮助",m_stBitmap04);						
							m_stButton23 = new DWButton("游戏公告",m_stBitmap04);		
							m_stButton24 = new DWButton("切换角色",m_stBitmap04);		
							m_stButton25 = new DWButton("退出游戏",m_stBitmap04);		
							m_stButton26 = new DWButton("联系客服",m_stBitmap04);		
							
							// ChannelOperation adds more controls to the service page, using the
							// same up and down bitmaps as the six buttons here.
							ChannelOperation.addButtonSheQu(m_stTabPage03, m_stBitmap04, m_stBitmap05);
							
							m_stButton21.setDownImage(m_stBitmap05);
							m_stButton22.setDownImage(m_stBitmap05);
							m_stButton23.setDownImage(m_stBitmap05);
							m_stButton24.setDownImage(m_stBitmap05);
							m_stButton25.setDownImage(m_stBitmap05);
							m_stButton26.setDownImage(m_stBitmap05);
							
							// The six service buttons sit in two rows anchored to the page: 21, 22
							// and 23 with a last argument of 100, and 26, 24 and 25 with -100.
							m_stButton21.setNearAnchor(m_stTabPage03, 20, 20, 100, 100);
							m_stButton22.setNearAnchor(m_stTabPage03, 17, 17, 0, 100);
							m_stButton23.setNearAnchor(m_stTabPage03, 24, 24, -100, 100);
							m_stButton26.setNearAnchor(m_stTabPage03, 36, 36, 100, -100);
							m_stButton24.setNearAnchor(m_stTabPage03, 33, 33, 0, -100);
							m_stButton25.setNearAnchor(m_stTabPage03, 40, 40, -100, -100);
							
							// m_stBp21 to m_stBp26 each map to one service action. m_stBp26 opens
							// the mail window, even though it is created after m_stBp25.
							m_stButton21.addListener(m_stBp21);
							m_stButton22.addListener(m_stBp22);
							m_stButton23.addListener(m_stBp23);
							m_stButton24.addListener(m_stBp24);
							m_stButton25.addListener(m_stBp25);
							m_stButton26.addListener(m_stBp26);
							
							m_stTabPage03.addControls(m_stButton21);
							m_stTabPage03.addControls(m_stButton22);
							m_stTabPage03.addControls(m_stButton23);
							m_stTabPage03.addControls(m_stButton24);
							m_stTabPage03.addControls(m_stButton25);
							m_stTabPage03.addControls(m_stButton26);
							
							m_stTabControl02.addTabPage(m_stTabPage03);
							break;
						case 1:
							
							// The system page matches the state-0 page control for control, except
							// for its save button.
							m_stTabPage04 = new DWTabPage();
							m_stTabPage04.setName(m_stString02); //系统
							m_stLabel01 = new DWTextbox("世界频道");
							m_stLabel01.setNearAnchor(m_stTabPage04, 17, 17, -300, 30);
							m_stLabel02 = new DWTextbox("家族频道");
							m_stLabel02.setNearAnchor(m_stTabPage04, 17, 17, -300, 90);
							m_stLabel03 = new DWTextbox("队伍频道");
							m_stLabel03.setNearAnchor(m_stTabPage04, 17, 17, -300, 150);
							m_stLabel04 = new DWTextbox("私聊频道");
							m_stLabel04.setNearAnchor(m_stTabPage04, 17, 17, -300, 210);
							
							m_stLabel05 = new DWTextbox("阵营频道");
							m_stLabel05.setNearAnchor(m_stTabPage04, 17, 17, 20, 30);
							m_stLabel06 = new DWTextbox("游戏音乐");
							m_stLabel06.setNearAnchor(m_stTabPage04, 17, 17, 20, 90);
							m_stLabel07 = new DWTextbox("游戏音效");
							m_stLabel07.setNearAnchor(m_stTabPage04, 17, 17, 20, 150);
							
							m_stButton01 = new DWButton("开启", m_stBitmap02);
							m_stButton02 = new DWButton("关闭", m_stBitmap03);
							m_stButton03 = new DWButton("开启", m_stBitmap02);
							m_stButton04 = new DWButton("关闭", m_stBitmap03);
							m_stButton05 = new DWButton("开启", m_stBitmap02);
							m_stButton06 = new DWButton("关闭", m_stBitmap03);
							m_stButton07 = new DWButton("开启", m_stBitmap02);
							m_stButton08 = new DWButton("关闭", m_stBitmap03);
							m_stButton09 = new DWButton("开启", m_stBitmap02);
							m_stButton10 = new DWButton("关闭", m_stBitmap03);
							m_stButton12 = new DWButton("开启", m_stBitmap02);
							m_stButton13 = new DWButton("关闭", m_stBitmap03);
							m_stButton14 = new DWButton("开启", m_stBitmap02);
							m_stButton15 = new DWButton("关闭", m_stBitmap03);

							m_stButton01.setNearAnchor(m_stLabel01, 17, 17, 105, 0);
							m_stButton02.setNearAnchor(m_stLabel01, 17, 17, 200, 0);
							m_stButton03.setNearAnchor(m_stLabel02, 17, 17, 105, 0);
							m_stButton04.setNearAnchor(m_stLabel02, 17, 17, 200, 0);
							m_stButton05.setNearAnchor(m_stLabel03, 17, 17, 105, 0);
							m_stButton06.setNearAnchor(m_stLabel03, 17, 17, 200, 0);
							m_stButton07.setNearAnchor(m_stLabel04, 17, 17, 105, 0);
							m_stButton08.setNearAnchor(m_stLabel04, 17, 17, 200, 0);
							
							m_stButton09.setNearAnchor(m_stLabel05, 17, 17, 105, 0);
							m_stButton10.setNearAnchor(m_stLabel05, 17, 17, 200, 0);
							m_stButton12.setNearAnchor(m_stLabel06, 17, 17, 105, 0);
							m_stButton13.setNearAnchor(m_stLabel06, 17, 17, 200, 0);
							m_stButton14.setNearAnchor(m_stLabel07, 17, 17, 105, 0);
							m_stButton15.setNearAnchor(m_stLabel07, 17, 17, 200, 0);
							
							m_stButton01.addListener(m_stBp01);
							m_stButton02.addListener(m_stBp02);
							m_stButton03.addListener(m_stBp03);
							m_stButton04.addListener(m_stBp04);
							m_stButton05.addListener(m_stBp05);
							m_stButton06.addListener(m_stBp06);
							m_stButton07.addListener(m_stBp07);
							m_stButton08.addListener(m_stBp08);
							m_stButton09.addListener(m_stBp09);
							m_stButton10.addListener(m_stBp10);
							m_stButton12.addListener(m_stBp12);
							m_stButton13.addListener(m_stBp13);
							m_stButton14.addListener(m_stBp14);
							m_stButton15.addListener(m_stBp15);
							
							
							// Here the save button uses m_stBp16 (tishi01) and is anchored -40 on
							// its last argument, not -20 as in state 0.
							m_stButton16 = new DWButton("保存修改", m_stBitmap04);
							m_stButton16.setDownImage(m_stBitmap05);
							m_stButton16.setNearAnchor(m_stTabPage04, 40, 40, -40, -40);
							m_stButton16.addListener(m_stBp16);
							
							m_stTabPage04.addControls(m_stLabel01);
							m_stTabPage04.addControls(m_stLabel02);
							m_stTabPage04.addControls(m_stLabel03);
							m_stTabPage04.addControls(m_stLabel04);
							m_stTabPage04.addControls(m_stLabel05);
							m_stTabPage04.addControls(m_stLabel06);
							m_stTabPage04.addControls(m_stLabel07);
							m_stTabPage04.addControls(m_stButton01);
							m_stTabPage04.addControls(m_stButton02);
							m_stTabPage04.addControls(m_stButton03);
							m_stTabPage04.addControls(m_stButton04);
							m_stTabPage04.addControls(m_stButton05);
							m_stTabPage04.addControls(m_stButton06);
							m_stTabPage04.addControls(m_stButton07);
							m_stTabPage04.addControls(m_stButton08);
							m_stTabPage04.addControls(m_stButton09);
							m_stTabPage04.addControls(m_stButton10);
							m_stTabPage04.addControls(m_stButton12);
							m_stTabPage04.addControls(m_stButton13);
							m_stTabPage04.addControls(m_stButton14);
							m_stTabPage04.addControls(m_stButton15);
							m_stTabPage04.addControls(m_stButton16);
							
							m_stTabControl02.addTabPage(m_stTabPage04);
							break;
						case 2:

							// The graphics page has four on/off pairs for flags 1, 2, 4 and 8, a
							// brightness slider, and its own save button.
							m_stTabPage05 = new DWTabPage();
							m_stTabPage05.setName(m_stString03); //画面
							m_hmTextbox01 = new DWTextbox("显示友方玩家（省流量）");
							m_hmTextbox02 = new DWTextbox("显示敌方玩家（省流量）");
							m_hmTextbox03 = new DWTextbox("其他玩家名称");
							m_hmTextbox04 = new DWTextbox("其他玩家战斗特效");
							// The slider takes the two slider bitmaps and 80. open later sets its
							// value to the stored brightness minus 20.
							m_stSlider = new DWSlider(m_stBitmap_Slider_L, m_stBitmap_Slider_S, 80);
							// The label shows the raw slider value at build time, and open
							// replaces this text in the halved form the slider listener also uses.
							m_hmTextbox05 = new DWTextbox("屏幕亮度："+(int)m_stSlider.getCurrentValue());
							// The slider is anchored to the brightness label, offset 255, the same
							// offset the on buttons use from their labels.
							m_stSlider.setNearAnchor(m_hmTextbox05, 6, 6, 255, 0);
							// Runs on each slider interaction: it stores the brightness and
							// refreshes the label.
							m_stSlider.addListener(new DWListener(){

								public void OnClick() {
									// Stored brightness is the slider value plus 20, and open
									// subtracts the 20 again. For example, slider 50 stores 70,
									// and reopening sets the slider back to 70 - 20 = 50.
									DWGameManager.setSetting_light((int)m_stSlider.getCurrentValue()+20);
									// The cast applies before the division, so the label shows the
									// truncated value halved. Slider 51 shows 25, which matches
									// open's 71/2 - 10 = 25 for the stored 71.
									m_hmTextbox05.setText("屏幕亮度："+(int)(m_stSlider.getCurrentValue())/2);
								}

								public void OnDoubleClick() {
								}
								
							});
							// Same pattern as the system pairs, but the odd buttons say 显示.
							// m_hmButton09 and m_hmButton10 are never created.
							m_hmButton01 = new DWButton("显示", m_stBitmap02);
							m_hmButton02 = new DWButton("关闭", m_stBitmap03);
							m_hmButton03 = new DWButton("显示", m_stBitmap02);
							m_hmButton04 = new DWButton("关闭", m_stBitmap03);
							m_hmButton05 = new DWButton("显示", m_stBitmap02);
							m_hmButton06 = new DWButton("关闭", m_stBitmap03);
							m_hmButton07 = new DWButton("显示", m_stBitmap02);
							m_hmButton08 = new DWButton("关闭", m_stBitmap03);
							m_hmButton11 = new DWButton("保存修改", m_stBitmap04);
							m_hmButton11.setDownImage(m_stBitmap05);
							// The four setting labels chain down from the page, each anchored to
							// the one above with 60 in the last argument, and the brightness label
							// ends the chain.
							m_hmTextbox01.setNearAnchor(m_stTabPage05, 20, 20, 50, 50);
							m_hmTextbox02.setNearAnchor(m_hmTextbox01, 20, 20, 0, 60);
							m_hmTextbox03.setNearAnchor(m_hmTextbox02, 20, 20, 0, 60);
							m_hmTextbox04.setNearAnchor(m_hmTextbox03, 20, 20, 0, 60);
							m_hmTextbox05.setNearAnchor(m_hmTextbox04, 20, 20, 0, 60);
							// On buttons sit 255 and off buttons 350 from their label, wider than
							// the system page's 105 and 200.
							m_hmButton01.setNearAnchor(m_hmTextbox01, 20, 20, 255, 0);
							m_hmButton02.setNearAnchor(m_hmTextbox01, 20, 20, 350, 0);
							m_hmButton03.setNearAnchor(m_hmTextbox02, 20, 20, 255, 0);
							m_hmButton04.setNearAnchor(m_hmTextbox02, 20, 20, 350, 0);
							m_hmButton05.setNearAnchor(m_hmTextbox03, 20, 20, 255, 0);
							m_hmButton06.setNearAnchor(m_hmTextbox03, 20, 20, 350, 0);
							m_hmButton07.setNearAnchor(m_hmTextbox04, 20, 20, 255, 0);
							m_hmButton08.setNearAnchor(m_hmTextbox04, 20, 20, 350, 0);
							m_hmButton11.setNearAnchor(m_stTabPage05, 40, 40, -40, -40);
							
							m_hmButton01.addListener(m_hmBp01);
							m_hmButton02.addListener(m_hmBp02);
							m_hmButton03.addListener(m_hmBp03);
							m_hmButton04.addListener(m_hmBp04);
							m_hmButton05.addListener(m_hmBp05);
							m_hmButton06.addListener(m_hmBp06);
							m_hmButton07.addListener(m_hmBp07);
							m_hmButton08.addListener(m_hmBp08);
							// This save button shares m_stBp16 with the system page's save button,
							// so both open the same confirmation.
							m_hmButton11.addListener(m_stBp16);
							m_stTabPage05.addControls(m_hmTextbox01);
							m_stTabPage05.addControls(m_hmTextbox02);
							m_stTabPage05.addControls(m_hmTextbox03);
							m_stTabPage05.addControls(m_hmTextbox04);
							m_stTabPage05.addControls(m_hmTextbox05);
							m_stTabPage05.addControls(m_hmButton01);
							m_stTabPage05.addControls(m_hmButton02);
							m_stTabPage05.addControls(m_hmButton03);
							m_stTabPage05.addControls(m_hmButton04);
							m_stTabPage05.addControls(m_hmButton05);
							m_stTabPage05.addControls(m_hmButton06);
							m_stTabPage05.addControls(m_hmButton07);
							m_stTabPage05.addControls(m_hmButton08);
							m_stTabPage05.addControls(m_stSlider);
							m_stTabPage05.addControls(m_hmButton11);
							
							
							m_stTabControl02.addTabPage(m_stTabPage05);
							break;
					} 
				// These adds sit inside the loop body, after the switch, so they run on each of
				// the three passes.
				m_stFrame.addControl(m_stTitle02);
				m_stFrame.addControl(m_stImageBox_BT);
				m_stFrame.addControl(m_stBackground01);
				m_stFrame.addControl(m_stImageBox01);
				m_stFrame.addControl(m_stTabControl02);
			}
			
			break;
			
		}
		// Registers the new frame. If the state was neither 0 nor 1, m_stFrame still holds the
		// previous frame, which was removed above.
		DWControlsManager.getInstance().addControl(m_stFrame);
	}
	
	//设置页面，系统页
	private DWListener m_stBp01 = new DWListener() {
		public void OnDoubleClick() {
		}
		// Turning on system flag 1 stores true and gives the on button the chosen bitmap and the
		// off button the other. The listeners up to m_stBp15 repeat this for flags 2, 4, 8, 16, 32
		// and 64.
		public void OnClick() {
			DWGameManager.setSetting_system((byte)1,true);
			m_stButton01.setBackground(m_stBitmap02,false);
			m_stButton02.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp02 = new DWListener() {
		public void OnDoubleClick() {
		}
		// The off half of a pair stores false and swaps the bitmaps, so the off button shows
		// m_stBitmap02.
		public void OnClick() {
			DWGameManager.setSetting_system((byte)1,false);
			m_stButton01.setBackground(m_stBitmap03,false);
			m_stButton02.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_stBp03 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)2,true);
			m_stButton03.setBackground(m_stBitmap02,false);
			m_stButton04.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp04 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)2,false);
			m_stButton03.setBackground(m_stBitmap03,false);
			m_stButton04.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_stBp05 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)4,true);
			m_stButton05.setBackground(m_stBitmap02,false);
			m_stButton06.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp06 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)4,false);
			m_stButton05.setBackground(m_stBitmap03,false);
			m_stButton06.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_stBp07 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)8,true);
			m_stButton07.setBackground(m_stBitmap02,false);
			m_stButton08.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp08 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)8,false);
			m_stButton07.setBackground(m_stBitmap03,false);
			m_stButton08.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_stBp09 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			// Flag 16 belongs to the first right-column label; flags 32 and 64 follow it as the
			// next two.
			DWGameManager.setSetting_system((byte)16,true);
			m_stButton09.setBackground(m_stBitmap02,false);
			m_stButton10.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp10 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)16,false);
			m_stButton09.setBackground(m_stBitmap03,false);
			m_stButton10.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_stBp12 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)32,true);
			m_stButton12.setBackground(m_stBitmap02,false);
			m_stButton13.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp13 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)32,false);
			m_stButton12.setBackground(m_stBitmap03,false);
			m_stButton13.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_stBp14 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)64,true);
			m_stButton14.setBackground(m_stBitmap02,false);
			m_stButton15.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_stBp15 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_system((byte)64,false);
			m_stButton14.setBackground(m_stBitmap03,false);
			m_stButton15.setBackground(m_stBitmap02,false);
		}
	};
	
	/**
	 * Save handler for the state-1 system and graphics pages.
	 */
	private DWListener m_stBp16 = new DWListener() {
		public void OnDoubleClick() {
		}

		public void OnClick() {
			tishi01();
		}
	};
	
	/**
	 * Save handler for the state-0 page.
	 */
	private DWListener m_stBp16_01 = new DWListener() {
		public void OnDoubleClick() {
		}

		public void OnClick() {
			tishi02();
		}
	};
	
	/**
	 * Repair handler for the state-0 page.
	 */
	private DWListener m_stBp18 = new DWListener() {
		public void OnDoubleClick() {
		}

		public void OnClick() {
			xiufuyouxi();
		}
	};
	
	/**
	 * Shows a save confirmation on the current frame. The message box is final so the listener can
	 * read its result and remove it.
	 */
	public void tishi01() {			
		final DWMessageBox mb = new DWMessageBox("提示","您已经进行的修改保存吗？");
		mb.addListener(new DWListener() {

			public void OnClick() {
				// Result 1 is the confirm button and 2 is the cancel button. Any other result
				// leaves the box on screen.
				if (mb.getResult() == 1) {
					m_stFrame.removeControl(mb);
					Tools.debugPrintln("确定");
					// Saving happens here, after confirmation. The on/off listeners only call the
					// setters, and the write goes to the path given.
					DWGameManager.writeSettingToProperties("data/data/com.zalvetor.android/files");
					DWGameManager.getInstance().showToast("您的修改已经保存。", 0);	
				} else if (mb.getResult() == 2) {
					m_stFrame.removeControl(mb);
					Tools.debugPrintln("返回");
				}
			}
			public void OnDoubleClick() {
			}
		});
		m_stFrame.addControl(mb);
	}
	
	/**
	 * Works the same way as tishi01: result 1 writes the settings and shows the toast, and result
	 * 2 only closes the box.
	 */
	public void tishi02() {			
		final DWMessageBox mb = new DWMessageBox("提示","您已经进行的修改保存吗？");
		mb.addListener(new DWListener() {

			public void OnClick() {
				if (mb.getResult() == 1) {
					m_stFrame.removeControl(mb);
					Tools.debugPrintln("确定");
					DWGameManager.writeSettingToProperties("data/data/com.zalvetor.android/files");
					DWGameManager.getInstance().showToast("您的修改已经保存。", 0);	
				} else if (mb.getResult() == 2) {
					m_stFrame.removeControl(mb);
					Tools.debugPrintln("返回");
				}
			}
			public void OnDoubleClick() {
			}
		});
		m_stFrame.addControl(mb);
	}
	
	/**
	 * Repair confirmation. Either answer removes the box from the frame and logs it, and no other
	 * step is taken on either answer.
	 */
	public void xiufuyouxi() {	
		final DWMessageBox mb = new DWMessageBox("游戏设置","是否确定要修复游戏？");
		mb.addListener(new DWListener() {

			public void OnClick() {
				if (mb.getResult() == 1) {
					m_stFrame.removeControl(mb);
					Tools.debugPrintln("确定");
				} else if (mb.getResult() == 2) {
					m_stFrame.removeControl(mb);
					Tools.debugPrintln("返回");
				}
			}
			public void OnDoubleClick() {
			}
		});
		m_stFrame.addControl(mb);
	}
	//设置页面，画面页
	private DWListener m_hmBp01 = new DWListener() {
		public void OnDoubleClick() {
		}
		// Graphics flag 1 on. m_hmBp02 to m_hmBp08 follow the system pattern for graphics flags 1,
		// 2, 4 and 8, calling setSetting_graphics and restyling the m_hmButton pair.
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)1,true);
			m_hmButton01.setBackground(m_stBitmap02,false);
			m_hmButton02.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_hmBp02 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)1,false);
			m_hmButton01.setBackground(m_stBitmap03,false);
			m_hmButton02.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_hmBp03 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)2,true);
			m_hmButton03.setBackground(m_stBitmap02,false);
			m_hmButton04.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_hmBp04 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)2,false);
			m_hmButton03.setBackground(m_stBitmap03,false);
			m_hmButton04.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_hmBp05 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)4,true);
			m_hmButton05.setBackground(m_stBitmap02,false);
			m_hmButton06.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_hmBp06 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)4,false);
			m_hmButton05.setBackground(m_stBitmap03,false);
			m_hmButton06.setBackground(m_stBitmap02,false);
		}
	};
	
	private DWListener m_hmBp07 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)8,true);
			m_hmButton07.setBackground(m_stBitmap02,false);
			m_hmButton08.setBackground(m_stBitmap03,false);
		}
	};
	
	private DWListener m_hmBp08 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.setSetting_graphics((byte)8,false);
			m_hmButton07.setBackground(m_stBitmap03,false);
			m_hmButton08.setBackground(m_stBitmap02,false);
		}
	};
	/**
	 * Back-to-login handler, used only by the state-0 layout.
	 */
	private DWListener m_back_lis = new DWListener() {
		public void OnDoubleClick() {
		}
		
		public void OnClick() {
			// Clears every registered control first, then hands control to a new Login with next
			// status 0 and resets the loading progress before switching the game state to
			// GS_LOGIN.
			DWControlsManager.getInstance().removeAllControl();
			Login login = new Login();
			login.setNextStatus(0);
			Loading.s_progress = 0;
			DWGameManager.getInstance().setGameHandler(login);
			DWGameManager.getInstance().setGameState(DWGameManager.GS_LOGIN);
			// close then asks the manager to remove m_stFrame, after removeAllControl has already
			// cleared everything.
			close((byte)0);
		}
	};
	/**
	 * Sends a request through the game's message sender and leaves the settings window open.
	 */
	private DWListener m_stBp21 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.getInstance().getSendMessage().sendUserTuoli();
		}
	};
	
	/**
	 * Opens an information box on the controls manager, not on the frame, so it does not depend on
	 * the settings frame staying registered.
	 */
	private DWListener m_stBp22 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {	
			final DWMessageBox mb = new DWMessageBox("游戏帮助","想了解更多的详情，请直接登陆我们的官网`地址：www.game.example`联系电话：000-000-0000");
			mb.addListener(new DWListener() {

				public void OnClick() {
					// Either button removes the box. The two branches differ only in the log text.
					if (mb.getResult() == 1) {
						Tools.debugPrintln("确定");
						DWControlsManager.getInstance().removeControl(mb);
					} else if (mb.getResult() == 2) {
						Tools.debugPrintln("返回");
						DWControlsManager.getInstance().removeControl(mb);
					}
				}
				public void OnDoubleClick() {
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		}
	};
	
	/**
	 * Sends the announcement request and removes the settings frame, so the window closes without
	 * calling close.
	 */
	private DWListener m_stBp23 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.getInstance().getSendMessage().sendAnnouncement();
			DWControlsManager.getInstance().removeControl(m_stFrame);
		}
	};
	
	/**
	 * Sends the request through the message sender. The window is left in place here, and
	 * recvChangeRole later clears all controls when the reply arrives.
	 */
	private DWListener m_stBp24 = new DWListener() {
		public void OnDoubleClick() {
		}
		public void OnClick() {
			DWGameManager.getInstance().getSendMessage().sendReSel();
		}
	};
	
	/**
	 * Quit confirmation, registered directly with the controls manager.
	 */
	private DWListener m_stBp25 = new DWListener() {
		public void OnDoubleClick() {
		}

		public void OnClick() {
			final DWMessageBox mb = new DWMessageBox("提示","您确定要退出?");
			mb.addListener(new DWListener() {

				public void OnClick() {
					if (mb.getResult() == 1) {
						Tools.debugPrintln("确定");
						DWControlsManager.getInstance().removeControl(mb);
						// The box is removed before destroy is called on the game manager.
						DWGameManager.getInstance().destroy();
					} else if (mb.getResult() == 2) {
						Tools.debugPrintln("返回");
						DWControlsManager.getInstance().removeControl(mb);
					}
				}
				
				public void OnDoubleClick() {
				}
			});
			DWControlsManager.getInstance().addControl(mb);
		}
	};
	
	/**
	 * Opens the mail window, selects its page index 2, and then removes this settings frame.
	 */
	private DWListener m_stBp26 = new DWListener() {
		public void OnDoubleClick() {
		}

		public void OnClick() {
			UIWindows.getInstance().m_mail.open((byte)0);
			UIWindows.getInstance().m_mail.m_tabcontrol.setSelectPage(2);
			DWControlsManager.getInstance().removeControl(m_stFrame);
		}
	};
	/**
	 * Stores the index as the state, rebuilds the frame, then sets every on/off pair from the
	 * stored settings. The setup call has to come first, because before it the button fields are
	 * null or belong to the previous build.
	 */
	public void open(byte index) {
		state = index;
		setup();
		switch(state){
			case 0:
				// For each system flag, true gives the on button m_stBitmap02 and the off button
				// m_stBitmap03, and false reverses them, the same styling the click listeners
				// produce.
				boolean sjpd = DWGameManager.getSetting_system((byte)1);
				if(sjpd){
					m_stButton01.setBackground(m_stBitmap02,false);
					m_stButton02.setBackground(m_stBitmap03,false);
				}else{
					m_stButton01.setBackground(m_stBitmap03,false);
					m_stButton02.setBackground(m_stBitmap02,false);
				}
				boolean jzpd = DWGameManager.getSetting_system((byte)2);
				if(jzpd){
					m_stButton03.setBackground(m_stBitmap02,false);
					m_stButton04.setBackground(m_stBitmap03,false);
				}else{
					m_stButton03.setBackground(m_stBitmap03,false);
					m_stButton04.setBackground(m_stBitmap02,false);
				}
				boolean dwpd = DWGameManager.getSetting_system((byte)4);
				if(dwpd){
					m_stButton05.setBackground(m_stBitmap02,false);
					m_stButton06.setBackground(m_stBitmap03,false);
				}else{
					m_stButton05.setBackground(m_stBitmap03,false);
					m_stButton06.setBackground(m_stBitmap02,false);
				}
				boolean slpd = DWGameManager.getSetting_system((byte)8);
				if(slpd){
					m_stButton07.setBackground(m_stBitmap02,false);
					m_stButton08.setBackground(m_stBitmap03,false);
				}else{
					m_stButton07.setBackground(m_stBitmap03,false);
					m_stButton08.setBackground(m_stBitmap02,false);
				}
				
				boolean zypd = DWGameManager.getSetting_system((byte)16);
				if(zypd){
					m_stButton09.setBackground(m_stBitmap02,false);
					m_stButton10.setBackground(m_stBitmap03,false);
				}else{
					m_stButton09.setBackground(m_stBitmap03,false);
					m_stButton10.setBackground(m_stBitmap02,false);
				}
				
				boolean yxyy = DWGameManager.getSetting_system((byte)32);
				if(yxyy){
					m_stButton12.setBackground(m_stBitmap02,false);
					m_stButton13.setBackground(m_stBitmap03,false);
				}else{
					m_stButton12.setBackground(m_stBitmap03,false);
					m_stButton13.setBackground(m_stBitmap02,false);
				}
				boolean yxyx = DWGameManager.getSetting_system((byte)64);
				if(yxyx){
					m_stButton14.setBackground(m_stBitmap02,false);
					m_stButton15.setBackground(m_stBitmap03,false);
				}else{
					m_stButton14.setBackground(m_stBitmap03,false);
					m_stButton15.setBackground(m_stBitmap02,false);
				}
				break;
				
			// State 1 repeats the system pass for the same seven flags, then styles the graphics
			// pairs and the brightness controls, which exist only in this layout.
			case 1:
				
				boolean sjpd02= DWGameManager.getSetting_system((byte)1);
				if(sjpd02){
					m_stButton01.setBackground(m_stBitmap02,false);
					m_stButton02.setBackground(m_stBitmap03,false);
				}else{
					m_stButton01.setBackground(m_stBitmap03,false);
					m_stButton02.setBackground(m_stBitmap02,false);
				}
				boolean jzpd02 = DWGameManager.getSetting_system((byte)2);
				if(jzpd02){
					m_stButton03.setBackground(m_stBitmap02,false);
					m_stButton04.setBackground(m_stBitmap03,false);
				}else{
					m_stButton03.setBackground(m_stBitmap03,false);
					m_stButton04.setBackground(m_stBitmap02,false);
				}
				boolean dwpd02 = DWGameManager.getSetting_system((byte)4);
				if(dwpd02){
					m_stButton05.setBackground(m_stBitmap02,false);
					m_stButton06.setBackground(m_stBitmap03,false);
				}else{
					m_stButton05.setBackground(m_stBitmap03,false);
					m_stButton06.setBackground(m_stBitmap02,false);
				}
				boolean slpd02 = DWGameManager.getSetting_system((byte)8);
				if(slpd02){
					m_stButton07.setBackground(m_stBitmap02,false);
					m_stButton08.setBackground(m_stBitmap03,false);
				}else{
					m_stButton07.setBackground(m_stBitmap03,false);
					m_stButton08.setBackground(m_stBitmap02,false);
				}
				
				boolean zypd02 = DWGameManager.getSetting_system((byte)16);
				if(zypd02){
					m_stButton09.setBackground(m_stBitmap02,false);
					m_stButton10.setBackground(m_stBitmap03,false);
				}else{
					m_stButton09.setBackground(m_stBitmap03,false);
					m_stButton10.setBackground(m_stBitmap02,false);
				}
				
				boolean tqxg02 = DWGameManager.getSetting_system((byte)32);
				if(tqxg02){
					m_stButton12.setBackground(m_stBitmap02,false);
					m_stButton13.setBackground(m_stBitmap03,false);
				}else{
					m_stButton12.setBackground(m_stBitmap03,false);
					m_stButton13.setBackground(m_stBitmap02,false);
				}
				
				boolean yxsy02 = DWGameManager.getSetting_system((byte)64);
				if(yxsy02){
					m_stButton14.setBackground(m_stBitmap02,false);
					m_stButton15.setBackground(m_stBitmap03,false);
				}else{
					m_stButton14.setBackground(m_stBitmap03,false);
					m_stButton15.setBackground(m_stBitmap02,false);
				}
				//-------------画面系统部分---------------
				boolean dfwj02 = DWGameManager.getSetting_graphics((byte)1);
				// Graphics flags 1, 2, 4 and 8 map to m_hmButton pairs 01/02, 03/04, 05/06 and
				// 07/08.
				if(dfwj02){
					m_hmButton01.setBackground(m_stBitmap02,false);
					m_hmButton02.setBackground(m_stBitmap03,false);
				}else{
					m_hmButton01.setBackground(m_stBitmap03,false);
					m_hmButton02.setBackground(m_stBitmap02,false);
				}
				
				boolean yfwj02 = DWGameManager.getSetting_graphics((byte)2);
				if(yfwj02){
					m_hmButton03.setBackground(m_stBitmap02,false);
					m_hmButton04.setBackground(m_stBitmap03,false);
				}else{
					m_hmButton03.setBackground(m_stBitmap03,false);
					m_hmButton04.setBackground(m_stBitmap02,false);
				}
				
				boolean qtwjmc02 = DWGameManager.getSetting_graphics((byte)4);
				if(qtwjmc02){
					m_hmButton05.setBackground(m_stBitmap02,false);
					m_hmButton06.setBackground(m_stBitmap03,false);
				}else{
					m_hmButton05.setBackground(m_stBitmap03,false);
					m_hmButton06.setBackground(m_stBitmap02,false);
				}
				
				boolean qtwjtx02= DWGameManager.getSetting_graphics((byte)8);
				if(qtwjtx02){
					m_hmButton07.setBackground(m_stBitmap02,false);
					m_hmButton08.setBackground(m_stBitmap03,false);
				}else{
					m_hmButton07.setBackground(m_stBitmap03,false);
					m_hmButton08.setBackground(m_stBitmap02,false);
				}
				// Reverses the slider listener's plus-20 offset and then halves. A stored
				// brightness of 70 shows 70/2 - 10 = 25, the same as slider 50 halved.
				m_hmTextbox05.setText("屏幕亮度："+(DWGameManager.getSetting_light()/2-10));	
				// The slider gets the stored value minus 20, the inverse of the listener's plus
				// 20.
				m_stSlider.setCurrentValue((DWGameManager.getSetting_light()-20));				
				break;
		}
	}

	/**
	 * The index is ignored; closing only removes the current frame from the controls manager.
	 */
	public void close(byte idx) {	
		DWControlsManager.getInstance().removeControl(m_stFrame);
	}

	/**
	 * Does nothing. The bitmaps and controls remain referenced by the fields.
	 */
	public void dispose() {
	}

	/**
	 * This window does no per-frame work.
	 */
	public void logic() {
	}
	
	// 更换角色
	public void recvChangeRole(DataInputStream dis) throws IOException {
		// Handles the change-role reply without reading the stream. It clears every control,
		// points a new Login at next status 1, sets the change-role flag, resets the loading
		// progress and switches to GS_LOGIN.
		DWControlsManager.getInstance().removeAllControl();
		Login login = new Login();
		login.setNextStatus(1);
		
		login.setNextStatus(1);
		DWGameManager.s_change_role = true;
		Loading.s_progress = 0;
		DWGameManager.getInstance().setGameHandler(login);
		DWGameManager.getInstance().setGameState(DWGameManager.GS_LOGIN);
	}
}
