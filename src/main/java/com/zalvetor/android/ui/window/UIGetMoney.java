/*
 * Builds and refreshes the window for the tree feature, which is watered a set number of times and
 * then harvested for the 元宝 currency; friends can help water it. init loads the bitmaps.
 * recvYaoQianShu stores the tree state read from the server and calls open, which builds the frame
 * through yaoqian. yaoqian calls refreshTree for the tree-dependent controls, and refreshTree
 * calls refreshLost for the friend rows and pager. Later server replies (recvWarteing,
 * recvReapYQS, recvYQSFriendList) update the shared m_yqs_* fields and rebuild the affected parts,
 * while the listeners send watering, harvest, shop and paging requests.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.SimpleRole;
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
import com.zalvetor.android.uicontrols.controls.DWPaging;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UIGetMoney implements IUIWindows {

	private DWFrame m_gm_frame = null;
	private DWTitle m_gm_title = null;
	private DWImageBox m_imageBox_title = null;
	private Bitmap m_bm_title = null;

	/**
	 * Length of the bitmap array m_gm_bt and of the image-box and sub-item arrays; only the slots
	 * named by the byte index fields below are filled.
	 */
	private final int NUM = 16;
	private Bitmap[] m_gm_bt = new Bitmap[NUM];
	private DWBackground m_gm_bg = null, m_background_left=null,m_background_right=null,m_background_zhong=null;
	private DWListbox m_gm_listBox = null;
	/**
	 * Indexed by the same slot numbers as m_gm_bt; slots nobody assigns stay null.
	 */
	public DWImageBox[] m_gm_ib = new DWImageBox[NUM];
	private DWTextbox[] m_gm_tb = new DWTextbox[2];
	private DWLabel[] m_gm_label = new DWLabel[4];
	private DWButton m_gm_bn01 = null;
	public DWButton m_gm_bn02 = null;
	private Bitmap  m_anxia01=null,m_anxia02=null;
	private DWListbox m_gm_lb = null;
	private DWListSubItem[] m_gm_lsi = new DWListSubItem[NUM];
	/**
	 * Display strings, indexed by the m_chuan_* constants; refreshTree rebuilds them all from the
	 * current tree fields on every call.
	 */
	private String[] m_gm_chuan = new String[10];
	private DWTextbox m_jinggao_text=null,m_shouhuo_tishi=null;
	
	
	/**
	 * Friend rows per page: it sizes the per-row arrays below and is sent as the page size in
	 * friend-list requests.
	 */
	public static int  num=5;
	/**
	 * One row per friend on the current page; columns 0, 1 and 2 hold the name, grade and vocation
	 * text boxes.
	 */
	private DWTextbox[][] m_haoyou_jiaoshui=new DWTextbox[num][3];
	private DWListSubItem[] m_haoyou_item=new DWListSubItem[num];
	private DWImageBox[]m_haoyou_tubian=new DWImageBox[num];
	/**
	 * Friend list for the current page, filled by recvYQSFriendList with at most num entries; null
	 * until a page arrives and cleared again by recvYaoQianShu.
	 */
	private SimpleRole[]  m_yqs_xyjsFriend ;
	
	private String str02=null;
	private DWPaging m_gm_pg = null;
	
	/**
	 * Slot numbers into m_gm_chuan, m_gm_label and m_gm_tb, so each array entry has a fixed role.
	 */
	private byte	m_chuan_tishi	= 0, m_chuan_haoyou	= 1, m_chuan_jinggao=2,  m_chuan_haoyoutishi=3,
			        m_chuan_friend01=4, m_chuan_friend02=5, m_chuan_friend03=6, m_chuan_friend04=7, m_chuan_yuanbao=8,m_chuan_shuliang=9;
	private byte	m_label_tishi = 0, m_label_haoyou = 1,m_label_jinggao = 2, m_label_haiyoubiaoti=3;
	private byte    m_text_yuanbao=0,m_text_shuliang=1;
	
//			关闭按钮和边框、摇钱树
	public byte		m_gm_close = 0;
	/**
	 * Slot numbers into m_gm_bt and m_gm_ib; init fills only the close, tree, two drop and two
	 * button-image slots.
	 */
	private byte	m_gm_beijing01 = 1,m_gm_beijing02 = 2, m_gm_yaoqianshu=5,
	         		m_gm_mingshuidi=6,m_gm_anshuidi=7,m_gm_shiyong=8,m_gm_jiaoshui=9;
	
//			左，右
	private DWImageBox m_ib_left = null, m_ib_right = null;
	private Bitmap m_bm_left = null, m_bm_right = null;
	
	private DWTextbox m_text_str=null;
	private String m_str=null;
	
	private DWMessageBox m_gm_messageBox = null;
	private String m_messageBox_str = null;
	
	/**
	 * Harvest amount shown in the label and sent back with the harvest request.
	 */
	Short m_yqs_getMoney;
	/**
	 * 1 means watering is in progress, 2 means it can be harvested, 3 means it has been harvested;
	 * refreshTree picks the button text from it.
	 */
	byte m_yqs_status;
	byte m_yqs_level;
	
	/**
	 * Total drops needed and drops already given; refreshTree draws m_yqs_maxSD drop icons and
	 * lights the first m_yqs_haveSD of them.
	 */
	byte m_yqs_maxSD,m_yqs_haveSD;
	long m_yqs_id;
	
	/**
	 * True while the player may still water their own tree; with status 1 it makes the second
	 * button send a watering request, and it is set false once the server confirms the player's
	 * own watering.
	 */
	boolean m_yqs_isWarteing;
	
	/**
	 * Names shown in the left list box; must be set by recvYaoQianShu before the window is built,
	 * because refreshTree reads its length.
	 */
	private String[] m_yqs_bmFriend;

	/**
	 * True once yaoqian has built the frame; close resets it, so the next open builds the whole
	 * window again.
	 */
	private boolean flag=false;

	/**
	 * Friend row last tapped; recvWarteing uses it to mark that friend as watered when the reply
	 * names another player.
	 */
	private int index = 0;

	@Override
	public void dispose() {

	}

	/**
	 * Loads the bitmaps into their m_gm_bt slots; it must run before open, since yaoqian and
	 * refreshTree create image boxes and buttons from these bitmaps.
	 */
	@Override
	public void init() {
		m_gm_bt[m_gm_close] = UIWindows
				.createImage("/img/newui/fanhuianniu_1.gnp");
		m_bm_title= UIWindows.createImage("/img/newui/yaoqianshu_1.gnp");
		m_gm_bt[m_gm_yaoqianshu] =  UIWindows
				.createImage("/img/newui/yaoqianshuyqs_1.gnp");
		m_gm_bt[m_gm_mingshuidi] =  UIWindows
				.createImage("/img/newui/yaoqianshugg_1.gnp");
		m_gm_bt[m_gm_anshuidi] =  UIWindows
				.createImage("/img/newui/yaoqianshugg_2.gnp");
		m_gm_bt[m_gm_shiyong] =  UIWindows
				.createImage("/img/newui/anniu_10.gnp");
		m_gm_bt[m_gm_jiaoshui] =  UIWindows
				.createImage("/img/newui/anniu_10ax.gnp");
		m_anxia01 = UIWindows
				.createImage("/img/newui/anniu_1ax.gnp");
		m_anxia02 = UIWindows
				.createImage("/img/newui/anniu_1ax.gnp");
		m_bm_left = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_bm_right = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
	}

	public UIGetMoney() {

	}

	/**
	 * Creates the frame, title, close button and the backgrounds that later controls are anchored
	 * to, then calls refreshTree. The backgrounds must exist first because refreshTree anchors its
	 * labels, lists and pager to them.
	 */
	private void yaoqian() {
		m_gm_frame = new DWFrame((byte) 0, true);
		m_gm_frame.setClickClose(false);
		m_gm_title = new DWTitle("", m_gm_frame);
		
		m_imageBox_title=new DWImageBox(m_bm_title);
		m_imageBox_title.setNearAnchor(m_gm_title, 3, 3, 0, 0);
		
		m_gm_ib[m_gm_close] = new DWImageBox(m_gm_bt[m_gm_close]);
		m_gm_ib[m_gm_close].setNearAnchor(m_gm_title, 24, 24, 0, 0);

		m_gm_bg = new DWBackground(750, 380);
		 m_gm_bg.setShow(false);
		m_gm_bg.setNearAnchor(m_gm_frame, 3, 3, 0, 0);
		 
		m_background_left = new DWBackground(400, 370);
		m_background_left.setFill(false);
		m_background_left.setNearAnchor(m_gm_frame, 20, 20, 20, 40);
		
		m_background_right = new DWBackground(320,340);
		m_background_right.setFill(false);
		m_background_right.setNearAnchor(m_gm_frame, 20, 20, 425 , 40);
		
		m_background_zhong = new DWBackground(180,225);
		m_background_zhong.setFill(true);
		m_background_zhong.setNearAnchor(m_gm_frame, 20, 20, 40, 80);
		// Builds everything that depends on the tree and friend data, including m_gm_listBox, the
		// drop icons and m_gm_lb used just below.
		refreshTree();
		

		// Several of these controls were already added by refreshTree, so the frame can hold them
		// twice; refreshTree removes them in loops for this reason.
		m_gm_frame.addControl(m_gm_bg);
		m_gm_frame.addControl(m_background_left);
		m_gm_frame.addControl(m_background_right);
		m_gm_frame.addControl(m_background_zhong);
		m_gm_frame.addControl(m_gm_title);
		m_gm_frame.addControl(m_gm_listBox);
		m_gm_frame.addControl(m_gm_lb);
		m_gm_frame.addControl(m_gm_bn01);
		m_gm_frame.addControl(m_gm_bn02);
		m_gm_frame.addControl(m_shouhuo_tishi);
		for (int i = 0; i < 2; i++) {
			m_gm_frame.addControl(m_gm_tb[i]);
		}
		for (int i = 0; i < NUM; i++) {
			m_gm_frame.addControl(m_gm_ib[i]);
		}
		// m_gm_imageBox was sized to m_yqs_maxSD inside refreshTree, so this loop covers exactly
		// the drops it created.
		for (int i = 0; i < m_yqs_maxSD; i++) {
			m_gm_frame.addControl(m_gm_imageBox[i]);
		}

		m_gm_frame.addControl(m_gm_label[m_label_haoyou]);
		m_gm_frame.addControl(m_gm_label[m_label_haiyoubiaoti]);
		m_gm_frame.addControl(m_gm_label[m_label_tishi]);
		m_gm_frame.addControl(m_jinggao_text);
		m_gm_frame.addControl(m_imageBox_title);
		
		// Showing the frame means registering it with the global control manager; isNewImageBox
		// and isNewButton test this registration.
		DWControlsManager.getInstance().addControl(m_gm_frame);

		// Goes through the shared window instance so the close path is the same as the one used by
		// the shop button.
		m_gm_ib[m_gm_close].addListener(new DWListener() {
			@Override
			public void OnClick() {
				UIWindows.getInstance().m_getMoney.close((byte) 0);
			}

			@Override
			public void OnDoubleClick() {

			}

		});

	}

	/**
	 * Unregisters the frame and clears flag, so the next open rebuilds the window from the latest
	 * data rather than reusing these controls.
	 */
	@Override
	public void close(byte index) {
		flag=false;
		DWControlsManager.getInstance().removeControl(m_gm_frame);
	}

	/**
	 * Removes, discards and recreates the tree-dependent controls from the current m_yqs_* fields,
	 * then calls refreshLost for the friend rows and pager. The while loops remove every copy of a
	 * control, because yaoqian may add one a second time.
	 */
	private void refreshTree() {
		while (m_gm_frame.contains(m_gm_label[m_label_tishi])) m_gm_frame.removeControl(m_gm_label[m_label_tishi]);
		while (m_gm_frame.contains(m_gm_label[m_label_haoyou])) m_gm_frame.removeControl(m_gm_label[m_label_haoyou]);
		
		while (m_gm_frame.contains(m_gm_ib[m_gm_yaoqianshu])) m_gm_frame.removeControl(m_gm_ib[m_gm_yaoqianshu]);
		while (m_gm_frame.contains(m_gm_bn01)) m_gm_frame.removeControl(m_gm_bn01);
		while (m_gm_frame.contains(m_gm_bn02)) m_gm_frame.removeControl(m_gm_bn02);
		while (m_gm_frame.contains(m_jinggao_text)) m_gm_frame.removeControl(m_jinggao_text);
		while (m_gm_frame.contains(m_shouhuo_tishi)) m_gm_frame.removeControl(m_shouhuo_tishi);
		
		while (m_gm_frame.contains(m_gm_tb[m_text_yuanbao])) m_gm_frame.removeControl(m_gm_tb[m_text_yuanbao]);
		while (m_gm_frame.contains(m_gm_tb[m_text_shuliang])) m_gm_frame.removeControl(m_gm_tb[m_text_shuliang]);
		
		while (m_gm_frame.contains(m_gm_lb)) m_gm_frame.removeControl(m_gm_lb);

		// The pager controls are dropped here and recreated by refreshLost at the end of this
		// method.
		m_gm_frame.removeControl(m_ib_left);
		m_gm_frame.removeControl(m_text_str);
		m_gm_frame.removeControl(m_ib_right);
		
		m_gm_chuan[m_chuan_tishi]=null;
		m_gm_chuan[m_chuan_haoyou]=null;
		
		m_gm_chuan[m_chuan_jinggao]=null;
		m_gm_chuan[m_chuan_haoyoutishi]=null;
		
		m_gm_chuan[m_chuan_friend01]=null;
		m_gm_chuan[m_chuan_friend02]=null;
		m_gm_chuan[m_chuan_friend03]=null;
		m_gm_chuan[m_chuan_friend04]=null;
		
		m_gm_chuan[m_chuan_yuanbao]=null;
		m_gm_chuan[m_chuan_shuliang]=null;
		

		m_gm_label[m_label_tishi] = null;
		m_gm_label[m_label_haoyou] = null;
		m_gm_ib[m_gm_yaoqianshu] = null;
		m_gm_bn01=null;
		m_jinggao_text=null;
		m_shouhuo_tishi=null;
		m_gm_tb[m_text_yuanbao]=null;
		m_gm_tb[m_text_shuliang]=null;
		m_gm_lb = null;
		m_ib_left = null;
		m_str = null;
		m_text_str = null;
		m_ib_right = null;

		// Example: level 2, m_yqs_maxSD 5 and m_yqs_getMoney 100 give "2级摇钱树，需要浇灌5次,能收获100元宝".
		m_gm_chuan[m_chuan_tishi] = m_yqs_level + "级摇钱树，需要浇灌"+m_yqs_maxSD+"次,能收获"+m_yqs_getMoney+"元宝";
		m_gm_chuan[m_chuan_haoyou] = "今日协助浇水好友";
		m_gm_chuan[m_chuan_jinggao] = "<mark c=FF0000>明天才能再次浇灌 </mark>";	
		m_gm_chuan[m_chuan_haoyoutishi] ="  好友            等级      职业   浇灌";
		m_gm_chuan[m_chuan_friend01] = "小一";
		m_gm_chuan[m_chuan_friend02] = "小二";
		m_gm_chuan[m_chuan_friend03] = "小三";
		m_gm_chuan[m_chuan_friend04] = "小四";
		m_gm_chuan[m_chuan_yuanbao] = "当前元宝";
		m_gm_chuan[m_chuan_shuliang] = "20";
		
		m_gm_label[m_label_tishi] = new DWLabel(m_gm_chuan[m_chuan_tishi]);
		m_gm_label[m_label_tishi].setTextColor(0xff00ff00);
		m_gm_label[m_label_tishi].setBackgroundColor(0x123456);
		
		m_gm_label[m_label_tishi].setNearAnchor(m_background_left, 20, 20, 10, 10);
		m_gm_label[m_label_haoyou] = new DWLabel(m_gm_chuan[m_chuan_haoyou]);
		m_gm_label[m_label_haoyou].setTextColor(0xffffff00);
		m_gm_label[m_label_haoyou].setBackgroundColor(0x123456);
		m_gm_label[m_label_haoyou].setNearAnchor(m_gm_title, 20, 20, 230, 100);

		
		m_gm_ib[m_gm_yaoqianshu] = new DWImageBox(m_gm_bt[m_gm_yaoqianshu]);
		m_gm_ib[m_gm_yaoqianshu].setNearAnchor(m_background_left, 20, 20, 20,50);
		
		// Opens the shop; its listener m_shiyong closes this window first.
		m_gm_bn01 = new DWButton("使用元宝",m_gm_bt[m_gm_shiyong]);
		m_gm_bn01.setDownImage(m_gm_bt[m_gm_jiaoshui]);
		m_gm_bn01.setDownImage(m_anxia01);
		m_gm_bn01.addListener(m_shiyong);
		m_gm_bn01.setNearAnchor(m_gm_ib[m_gm_yaoqianshu],40,40,60,105);
		
		m_gm_bn02 = new DWButton("浇灌",m_gm_bt[m_gm_shiyong]);
		m_gm_bn02.setDownImage(m_gm_bt[m_gm_jiaoshui]);
		m_gm_bn02.addListener(m_jiaoguan);
		m_gm_bn02.setNearAnchor(m_gm_bn01,20,24,10,0);
		
		m_jinggao_text=new DWTextbox("");
		m_jinggao_text.setNearAnchor(m_background_zhong, 36, 36, 0, 20);
		m_shouhuo_tishi=new DWTextbox("");
		m_shouhuo_tishi.setNearAnchor(m_gm_ib[m_gm_yaoqianshu], 20, 20, 50, 50);

		// Status decides the text of the second button. A status other than 1, 2 or 3 leaves the
		// name given in the constructor and no warning text.
		if (m_yqs_status == 1) {
			if (this.m_yqs_isWarteing == true) {
				m_gm_bn02.setName("浇灌");
			} else {
				m_gm_bn02.setName("已浇灌");
			}
		} else if (m_yqs_status == 2) {
			m_gm_bn02.setName("可以收获");
			m_jinggao_text.setText(m_gm_chuan[m_chuan_jinggao]);
		} else if (m_yqs_status == 3) {
			m_gm_bn02.setName("已收获");
			m_jinggao_text.setText(m_gm_chuan[m_chuan_jinggao]);
 		}
		
		
		// Left list of helper names from m_yqs_bmFriend, one label per name.
		m_gm_listBox = new DWListbox( 140, 180);
		m_gm_listBox.removeAllSubItem();
		m_gm_listBox.setNearAnchor(m_gm_label[m_label_haoyou], 20, 36, 10, 10);
		m_gm_subItem = new DWListSubItem[m_yqs_bmFriend.length];
		m_gm_Label = new DWLabel[m_yqs_bmFriend.length];
		for (int i = 0; i < this.m_yqs_bmFriend.length; i++) {
			m_gm_subItem[i] = new DWListSubItem();	
			m_gm_Label[i]=new DWLabel("");
			m_gm_Label[i].setName(m_yqs_bmFriend[i]);
			m_gm_Label[i].resetWideHigh();
			m_gm_Label[i].setShowBackground(false);
			
			m_gm_Label[i].setTextColor(0xffffffff);
			m_gm_Label[i].setNearAnchor(m_gm_subItem[i], 20, 20, 0, 0);
			
			m_gm_subItem[i].addControls(m_gm_Label[i]);
			
			m_gm_listBox.addSubItem(m_gm_subItem[i]);
		}	
		
		m_gm_tb[m_text_yuanbao]=new DWTextbox(m_gm_chuan[m_chuan_yuanbao]+":");
		m_gm_tb[m_text_yuanbao].setNearAnchor(m_gm_ib[m_gm_yaoqianshu], 36, 36, 0, 100);
		// Shows the player's current amount read from the role at build time; it is only refreshed
		// when refreshTree runs again.
		m_gm_tb[m_text_shuliang]=new DWTextbox(""+DWGameManager.getInstance().m_role.m_rmb);
		m_gm_tb[m_text_shuliang].setNearAnchor(m_gm_tb[m_text_yuanbao], 20, 24, 0, 0);

//		摇钱树上的水滴
		if (m_gm_imageBox != null) {
			for (int i = 0; i < m_gm_imageBox.length; i++) {
				while (m_gm_frame.contains(m_gm_imageBox[i])) m_gm_frame.removeControl(m_gm_imageBox[i]);
			}
		}
		// A new array is made on each call because m_yqs_maxSD can change between server replies;
		// the old icons were removed from the frame just above.
		m_gm_imageBox = new DWImageBox[m_yqs_maxSD];
		

		// Up to 7 drops sit in one row, 20 apart starting at 30, relative to the tree image. Extra
		// drops go in a second row anchored to drop 0. Example: m_yqs_maxSD 10 puts drops 0 to 6
		// at x offsets 30 to 150, and drops 7 to 9 at offsets 0, 20 and 40 from drop 0.
		if(m_yqs_maxSD<=7){
			for (int i = 0; i < m_yqs_maxSD; i++) {
				m_gm_imageBox[i] = new DWImageBox(m_gm_bt[m_gm_anshuidi]);
				m_gm_imageBox[i].setNearAnchor(m_gm_ib[m_gm_yaoqianshu], 20, 36, 30 + i * 20, 10);
			}
			}else{
				for (int i = 0; i < 7; i++) {
					m_gm_imageBox[i] = new DWImageBox(m_gm_bt[m_gm_anshuidi]);
					m_gm_imageBox[i].setNearAnchor(m_gm_ib[m_gm_yaoqianshu], 20, 36, 30 + i * 20, 10);
					}
				for (int i = 7; i < m_yqs_maxSD; i++) {
					m_gm_imageBox[i] = new DWImageBox(m_gm_bt[m_gm_anshuidi]);
					m_gm_imageBox[i].setNearAnchor(m_gm_imageBox[0], 20, 36, (i-7) * 20 , 5);
					}
			}
		
		// Relies on m_yqs_haveSD not exceeding m_yqs_maxSD, since the array has m_yqs_maxSD slots.
		// The first m_yqs_haveSD drops get the lit image and the rest keep the dim one; removing
		// before adding keeps each icon in the frame once.
		for (int i = 0; i < this.m_yqs_haveSD; i++) {
			m_gm_frame.removeControl(m_gm_imageBox[i]);
			m_gm_frame.addControl(m_gm_imageBox[i]);
			m_gm_imageBox[i].setImage(m_gm_bt[m_gm_mingshuidi]);
		}
		for (int i = m_yqs_haveSD; i < m_yqs_maxSD; i++) {
			m_gm_frame.removeControl(m_gm_imageBox[i]);
			m_gm_frame.addControl(m_gm_imageBox[i]);
		}
		m_gm_label[m_label_haiyoubiaoti] = new DWLabel(m_gm_chuan[m_chuan_haoyoutishi]);
		m_gm_label[m_label_haiyoubiaoti].setTextColor(0xffffffff);
		m_gm_label[m_label_haiyoubiaoti].setShowBackground(false);
		m_gm_label[m_label_haiyoubiaoti].setNearAnchor(m_background_right, 20, 20, 10, 20);
		
		// m_gm_lb must be non-null before refreshLost runs, or refreshLost would call yaoqian and
		// build the whole window again.
		m_gm_lb = null;
		m_gm_lb = new DWListbox(290,270);
		m_gm_lb.addListener(m_listBox_jiaoshui);
		m_gm_lb.setShowBackgroundRect(true);
		m_gm_lb.setLineSpacing(10);
		m_gm_lb.setNearAnchor(m_background_right, 20, 20, 10, 43);
		
		refreshLost();
		
		m_gm_frame.addControl(m_gm_label[m_label_tishi]);
		m_gm_frame.addControl(m_gm_label[m_label_haoyou]);
		m_gm_frame.addControl(m_gm_ib[m_gm_yaoqianshu]);
		m_gm_frame.addControl(m_gm_bn01);
		m_gm_frame.addControl(m_gm_bn02);
		m_gm_frame.addControl(m_jinggao_text);
		m_gm_frame.addControl(m_shouhuo_tishi);
		m_gm_frame.addControl(m_gm_tb[m_text_yuanbao]);
		m_gm_frame.addControl(m_gm_tb[m_text_shuliang]);
		m_gm_frame.addControl(m_gm_lb);
		
	}

	/**
	 * Tapping a friend row asks the server to water that friend's tree, unless the row's data
	 * shows the friend was already watered. The reply comes back through recvWarteing.
	 */
	private DWListener m_listBox_jiaoshui = new DWListener() {

		@Override
		public void OnClick() {

			// Stored in the field so recvWarteing can find the same row after the server answers.
			index = m_gm_lb.getTouchIndex();
			if (m_yqs_xyjsFriend == null) {
				return;
			}
			if (m_yqs_xyjsFriend[index].m_isWatering == 1) {
				DWGameManager.getInstance().addSystemInfo(1, "已经不能浇水了");
			} else {
				DWGameManager.getInstance().getSendMessage()
						.sendwatering(
								m_yqs_xyjsFriend[index].m_gameID);
			}

		}

		@Override
		public void OnDoubleClick() {

		}
	};
	
	/**
	 * Closes this window before asking the server to open the shop.
	 */
	private  DWListener m_shiyong = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}
		@Override
		public void OnClick() {
			UIWindows.getInstance().m_getMoney.close((byte) 0);
			DWGameManager.getInstance().getSendMessage().sendOpenVipShop((byte) 1, (byte) 0);
		}
	};
	/**
	 * With status 1 it waters the player's own tree, but only while m_yqs_isWarteing allows it;
	 * with status 2 it sends the harvest request with the expected amount. Status 3 does nothing.
	 */
	private  DWListener m_jiaoguan = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}
		@Override
		public void OnClick() {
			if(m_yqs_status == 1) {
				if(m_yqs_isWarteing == true){
					DWGameManager.getInstance().getSendMessage().sendwatering(DWGameManager.getInstance().m_role.m_gameId);
				}
			} else if(m_yqs_status == 2) {
				DWGameManager.getInstance().getSendMessage().sendYQSReap(m_yqs_getMoney);
			}			
		}
	};
	
	private int m_friend_currentPage;
	/**
	 * Requests the previous page of the friend list (list type 0, num per page); the page itself
	 * is redrawn by recvYQSFriendList.
	 */
	private DWListener m_left = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}
		@Override
		public void OnClick() {
			if (m_friend_currentPage == 0){
				DWGameManager.getInstance().addSystemInfo(1, "当前是最小页");
			} else {
				DWGameManager.getInstance().getSendMessage().sendYQSFriendList((byte) 0,
						m_friend_currentPage - 1, num);
			}
		}
	};
	/**
	 * Page numbers start at 0, so the last page is m_friend_totalPage - 1. Example: total 3 stops
	 * at page 2.
	 */
	private DWListener m_right = new DWListener() {
		@Override
		public void OnDoubleClick() {
		}
		@Override
		public void OnClick() {
			if (m_friend_currentPage + 1 == m_friend_totalPage){
				DWGameManager.getInstance().addSystemInfo(1, "当前是最大页");
			} else {
				DWGameManager.getInstance().getSendMessage().sendYQSFriendList((byte) 0,
						m_friend_currentPage + 1, num);
			}
		}
	};
	
	
	/**
	 * Rebuilds the friend rows of m_gm_lb from m_yqs_xyjsFriend and recreates the pager arrows and
	 * page text. If the list box does not exist yet, it builds the whole window through yaoqian
	 * instead.
	 */
	private void refreshLost() {
		if (m_gm_lb == null) {
			yaoqian();
		} else {
			m_gm_lb.removeAllSubItem();
			
			if(m_yqs_xyjsFriend != null){
			m_gm_frame.removeControl(m_text_str);
			m_gm_frame.removeControl(m_ib_left);
			m_gm_frame.removeControl(m_ib_right);

			
			
			m_ib_left = null;
			m_ib_right = null;
			m_text_str = null;
			m_str = null;

			// Bounded by both lengths, so no more than num rows are built even if a longer array
			// was stored.
			for (int i = 0; i < m_yqs_xyjsFriend.length && i < m_haoyou_item.length; i++) {
				m_haoyou_item[i] = new DWListSubItem();
				// A friend already watered gets a hidden dim drop; otherwise the lit drop stays
				// visible as a cue that this row can be tapped. Offline friends show a grey name
				// and "---" because grade and vocation are only read for online entries.
				if (m_yqs_xyjsFriend[i].m_isWatering == 1) {
					if (m_yqs_xyjsFriend[i].m_online == true) {
					m_haoyou_jiaoshui[i][0] = new DWTextbox(
							m_yqs_xyjsFriend[i].m_name, 120);
					m_haoyou_jiaoshui[i][1] = new DWTextbox(
							"" +m_yqs_xyjsFriend[i].m_grade,60);
						m_haoyou_jiaoshui[i][2] = new DWTextbox(""+m_yqs_xyjsFriend[i].m_vocation,60);
					if(m_yqs_xyjsFriend[i].m_vocation == 1){
				          m_haoyou_jiaoshui[i][2].setText("剑客");
				           }else if (m_yqs_xyjsFriend[i].m_vocation == 2) {
				        	   m_haoyou_jiaoshui[i][2].setText("武者");
				           }else if (m_yqs_xyjsFriend[i].m_vocation == 3) {
				        	   m_haoyou_jiaoshui[i][2].setText("道士");
				           }
					}
					else{
						
						m_haoyou_jiaoshui[i][0] = new DWTextbox(
								"<mark c=818080>" + m_yqs_xyjsFriend[i].m_name + "</mark>", 120);
						m_haoyou_jiaoshui[i][1] = new DWTextbox(
								"<mark c=818080>" + "---" + "</mark>",60);
						m_haoyou_jiaoshui[i][2] = new DWTextbox("<mark c=818080>---</mark>",60);
					}

					
				  m_haoyou_tubian[i] = new DWImageBox(
						m_gm_bt[m_gm_anshuidi]);
				  m_haoyou_tubian[i].setShow(false);
				  
					
				} else {
					if (m_yqs_xyjsFriend[i].m_online == true) {
					m_haoyou_jiaoshui[i][0] = new DWTextbox(
							m_yqs_xyjsFriend[i].m_name, 120);
					m_haoyou_jiaoshui[i][1] = new DWTextbox(
							"" +m_yqs_xyjsFriend[i].m_grade,60);
					m_haoyou_jiaoshui[i][2] = new DWTextbox(""+m_yqs_xyjsFriend[i].m_vocation,60);
					if(m_yqs_xyjsFriend[i].m_vocation == 1){
				          m_haoyou_jiaoshui[i][2].setText("剑客");
				           }else if (m_yqs_xyjsFriend[i].m_vocation == 2) {
				        	   m_haoyou_jiaoshui[i][2].setText("武者");
				           }else if (m_yqs_xyjsFriend[i].m_vocation == 3) {
				        	   m_haoyou_jiaoshui[i][2].setText("道士");
				           }
					}
					else{
						m_haoyou_jiaoshui[i][0] = new DWTextbox("<mark c=818080>" + m_yqs_xyjsFriend[i].m_name + "</mark>", 120);
						m_haoyou_jiaoshui[i][1] = new DWTextbox("<mark c=818080>" + "---"+ "</mark>",60);
						m_haoyou_jiaoshui[i][2] = new DWTextbox("<mark c=818080>" +"---" + "</mark>",60);
					}
					
					m_haoyou_tubian[i] = new DWImageBox(
							m_gm_bt[m_gm_mingshuidi]);
				}
				
				// Each column is anchored to the one before it, so the name, grade, vocation and
				// drop sit left to right about 70 apart.
				m_haoyou_jiaoshui[i][0].setNearAnchor(m_haoyou_item[i], 20, 20,
						0, 0);
				m_haoyou_jiaoshui[i][1].setNearAnchor(m_haoyou_jiaoshui[i][0], 24,
						24, 70, 0);
				m_haoyou_jiaoshui[i][2].setNearAnchor(m_haoyou_jiaoshui[i][1], 24,
						24, 70, 0);
				m_haoyou_tubian[i].setNearAnchor(m_haoyou_jiaoshui[i][2], 24,
						24, 20,  0);
				
				

				m_haoyou_item[i].addControls(m_haoyou_jiaoshui[i][0]);
				m_haoyou_item[i].addControls(m_haoyou_jiaoshui[i][1]);
				m_haoyou_item[i].addControls(m_haoyou_jiaoshui[i][2]);
				m_haoyou_item[i].addControls(m_haoyou_tubian[i]);
				m_gm_lb.addSubItem(m_haoyou_item[i]);
					
			}
			}
			
			// The pager is recreated even when there is no friend list, so page 1/1 shows before
			// any page arrives.
			m_ib_left = new DWImageBox(m_bm_left);
			m_ib_left.addListener(m_left);
			m_ib_left.setNearAnchor(m_background_right, 36, 36, 80, 40);
			
			// Keeps the text from reading "1/0" when the server reported no pages.
			if (m_friend_totalPage == 0){
				m_friend_totalPage = 1;
			}
			
			// Displayed pages start at 1. Example: m_friend_currentPage 0 with 3 pages gives
			// "1/3".
			m_str = (m_friend_currentPage + 1) + "/" + m_friend_totalPage;
			m_text_str = new DWTextbox(m_str, 80);
			m_text_str.setNearAnchor(m_ib_left, 6, 10,  10, 0);
			
			m_ib_right = new DWImageBox(m_bm_right);
			m_ib_right.addListener(m_right);
			m_ib_right.setNearAnchor(m_ib_left, 20, 20, 100, 0);

			m_gm_frame.addControl(m_ib_left);
			m_gm_frame.addControl(m_text_str);
			m_gm_frame.addControl(m_ib_right);
			
		}
	}

	/**
	 * The first open after construction or close builds the frame; a repeated open without close
	 * only registers the existing frame again.
	 */
	@Override
	public void open(byte index) {
		
		if(!flag){
		yaoqian();
		flag = true;
		}
		else{
			if(m_gm_frame != null)
			DWControlsManager.getInstance().addControl(m_gm_frame);
		}
	}

	private int m_friend_totalPage = 1;

	@Override
	public void logic() {

	}

	/**
	 * Reply to the tree request. State 0 only shows a notice. State 1 reads the tree fields, then
	 * a byte count followed by that many UTF names, resets the friend paging and opens the window.
	 * The read order must follow the server's field order.
	 */
	public void recvYaoQianShu(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1003);
		byte state = dis.readByte();
		if(state == 0){
			DWGameManager.getInstance().addSystemInfo(1, "摇钱树未开启");
		} else 
		if(state == 1){
		m_yqs_id = dis.readLong();
		m_yqs_status = dis.readByte();
		m_yqs_level = dis.readByte();
		m_yqs_getMoney = dis.readShort();
		m_yqs_maxSD = dis.readByte();
		m_yqs_haveSD = dis.readByte();
		// Any nonzero byte means the player can still water.
		m_yqs_isWarteing = dis.readByte() != 0 ? true : false;
		byte bmSize = dis.readByte();
		m_yqs_bmFriend = new String[bmSize];
		for (int i = 0; i < bmSize; i++) {
			m_yqs_bmFriend[i] = dis.readUTF();
		}
		// Drops the friend page of any earlier tree, so the rows stay empty until
		// recvYQSFriendList delivers a new page.
		m_yqs_xyjsFriend = null;
		m_friend_currentPage = 0;
		m_friend_totalPage = 1;
		UIWindows.getInstance().m_getMoney.open((byte) 0);
		}
	}

	/**
	 * Harvest reply. State 1 carries the amount gained and the tree's new level and harvest
	 * amount; other states only show a system message.
	 */
	public void recvReapYQS(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1003);
		byte state = dis.readByte();
		switch (state) {
		case 0:
			DWGameManager.getInstance().addSystemInfo(2, "未知错误");
			break;
		case 1:
			int yuanbaoNum = dis.readInt();
			m_yqs_level = dis.readByte();
			m_yqs_getMoney = dis.readShort();
			// Marks the tree harvested so the second button's listener no longer sends a harvest
			// request.
			m_yqs_status=3;
			Tools.debugPrintln("----------------in----------");
			// Uses the button built by refreshTree, so the window must have been built before this
			// reply arrives.
			m_gm_bn02.setName("已经收获");
			this.m_gm_messageBox = new DWMessageBox("元宝提示","你获得元宝数量：` "+yuanbaoNum);
			m_gm_frame.addControl(m_gm_messageBox);
			m_gm_messageBox.addListener(new DWListener() 
			{
				@Override
				public void OnDoubleClick() {
				}
				@Override
				public void OnClick() {
						if(m_gm_messageBox.getResult() == 1) {
							m_gm_frame.removeControl(m_gm_messageBox);
							return;
						} else if(m_gm_messageBox.getResult() == 2) {
							m_gm_frame.removeControl(m_gm_messageBox);
							return;
						}
				}
			});
			break;
			
		case 2:
			DWGameManager.getInstance().addSystemInfo(2, "状态错误");
			break;
		case 4:
			DWGameManager.getInstance().addSystemInfo(2, "数量验证错误");
			break;
		}
		
	}

	/**
	 * Watering reply. States 1 and 2 carry the new status, the drop count and the id of the player
	 * who watered; the id is read in state 2 only to keep the stream aligned.
	 */
	public void recvWarteing(DataInputStream dis) throws IOException {
		byte state = dis.readByte();
		
		switch (state) {
		case 0:
			
			DWGameManager.getInstance().addSystemInfo(2, "浇灌失败");
			break;
			
		case 1:
			
			m_yqs_status = dis.readByte();
			m_yqs_haveSD = dis.readByte();
			long id = dis.readLong();
			Tools.debugPrintln("--"+m_yqs_status+"--"+m_yqs_haveSD+"--"+id);
			// When the id is the player's own, the whole tree view is rebuilt so the new drop
			// count is drawn.
			if(DWGameManager.getInstance().m_role.m_gameId == id){
				
				m_yqs_isWarteing = false;
				refreshTree();
				// Set after refreshTree because refreshTree creates a new button and would
				// otherwise pick its name from the status alone.
				m_gm_bn02.setName("已浇灌");
				
			}
			else{
				// A friend was watered: the row at the last tapped index is marked so that a
				// further tap only shows the notice, and its drop icon is hidden.
				if (m_yqs_xyjsFriend != null && index < m_yqs_xyjsFriend.length) {
					m_yqs_xyjsFriend[index].m_isWatering = 1;
				}
				m_haoyou_tubian[index].setBackground(m_gm_bt[m_gm_anshuidi] , false);
				m_haoyou_tubian[index].setShow(false);
			}
			break;
			
		case 2:
			
			m_yqs_status = dis.readByte();
			m_yqs_haveSD = dis.readByte();
			dis.readLong();
			refreshTree();
			break;
			
		case 3:
			
			DWGameManager.getInstance().addSystemInfo(1, "今天已经浇过水");
			break;

		}
	}
	
	/**
	 * Friend page reply. It clears the current list first, so a failed or empty reply leaves no
	 * friends shown. For each entry it reads online, id and name; grade and vocation only for
	 * online players, faction only for list type 1, and the watering flag only for list type 0.
	 */
	public void recvYQSFriendList(DataInputStream dis) throws IOException {
		m_yqs_xyjsFriend = null;
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1002);
		byte state = dis.readByte();
		Tools.debugPrintln("social list state = " + state);
		switch (state) {
			case 1 :
			byte listType = dis.readByte();
			int currentPage;
			Tools.debugPrintln("type = " + listType);
			// -1 for the page means no list data follows.
			if ((currentPage = dis.readInt()) != -1) {
				Tools.debugPrintln("currentPage = " + currentPage);
				int sumPag = dis.readInt(), listCount;
				listCount = dis.readInt();
				Tools.debugPrintln("社交列表添加数量 : " + listCount);
				// Keeps at most num entries (m_haoyou_item.length), and none for a negative count.
				SimpleRole[] m_social_list = new SimpleRole[Math.max(0, Math.min(listCount, m_haoyou_item.length))];
				// Reads all listCount entries even beyond the kept ones, so the stream stays
				// aligned with the server's data.
				for (int i = 0; i < listCount; i ++) {
					SimpleRole role = new SimpleRole();
					// A 0 byte means online.
					role.m_online = dis.readByte() == 0 ? true : false;
					role.m_gameID = dis.readLong();
					role.m_name = dis.readUTF();
					Tools.debugPrintln("online = " + role.m_online);
					Tools.debugPrintln("id = " + role.m_gameID);
					Tools.debugPrintln("name = " + role.m_name);
					if (role.m_online) {
						role.m_grade = dis.readInt();
						role.m_vocation = dis.readByte();	// 职业
						Tools.debugPrintln("grade = " + role.m_grade);
						Tools.debugPrintln("vocation = " + role.m_vocation);
						if (listType == 1) {
							role.m_faction = dis.readByte(); 	// 阵营
							Tools.debugPrintln("m_faction = " + role.m_faction);
						}
					}
					if(listType == 0)
						role.m_isWatering = dis.readByte();
					if (i < m_social_list.length)
						m_social_list[i] = role;
				}
				switch (listType) {
				case 0:
						m_yqs_xyjsFriend = m_social_list;
					m_friend_currentPage = currentPage;
					// The list and page are always kept for type 0, but rows are only redrawn when
					// the server reports at least one page.
					if(sumPag > 0){m_friend_totalPage = sumPag;	
							Tools.debugPrintln("m_friend_totalPage = "+m_friend_totalPage);
							refreshLost();
					} 
					break;

				}
			}
			break;
		}
	}

	/**
	 * Returns the close button only while the frame is registered with the control manager, and
	 * null otherwise.
	 */
	public DWImageBox isNewImageBox() {
		if (!DWControlsManager.getInstance().contains(m_gm_frame))
			return null;
		return m_gm_ib[m_gm_close];
		}
	/**
	 * Returns the second button only while the frame is shown, and null otherwise.
	 */
	public DWButton isNewButton() {
			if (!DWControlsManager.getInstance().contains(m_gm_frame))
				return null;
			return m_gm_bn02;
		}
	/**
	 * Per-name labels and sub-items of the left list, and the drop icons; all are reallocated by
	 * refreshTree from the current data.
	 */
	private DWLabel[] m_gm_Label; 
	private DWImageBox []m_gm_imageBox;
	private DWListSubItem []m_gm_subItem;
}
