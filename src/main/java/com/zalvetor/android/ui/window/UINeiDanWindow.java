/*
 * Runs a window in which the player spends merit (战功) to consume pills of four kinds, each of
 * which raises one attribute. init loads the bitmaps whose sizes the layout depends on.
 * recvNeiDanOpenWin parses per-kind, per-level tables from the server and calls NeiDan, which
 * shows attribute totals on the left and one tab of slot rows per kind on the right. Clicking a
 * slot stores the selected tab and level, and the confirm button sends them as an eat request.
 * recvNeiDanEat reads the reply, updates the same tables and labels in place, and arms a frame
 * animation that logic advances on each tick.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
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
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class UINeiDanWindow implements IUIWindows {
	/**
	 * Number of per-kind blocks recvNeiDanOpenWin reads from the stream; each block carries its
	 * own kind byte, so blocks may arrive in any order.
	 */
	public byte neiDanTypeNum = 4;
	
	/**
	 * Per kind: the YES array holds pills already eaten at each unlocked level and has one entry
	 * per unlocked level; the NOE and GongXiao arrays hold slot capacity and per-pill gain for
	 * every level up to maxLevel; the ZhangGong array holds the merit cost of each unlocked level.
	 */
	private byte[] mNeiDanLiYES,mNeiDanLiNOE,mNeiDanLiGongXiao= null;
	private byte[] mNeiDanZhiYES,mNeiDanZhiNOE,mNeiDanZhiGongXiao = null;
	private byte[] mNeiDanJiYES,mNeiDanJiNOE,mNeiDanJiGongXiao = null;
	private byte[] mNeiDanMinYES,mNeiDanMinNOE,mNeiDanMinGongXiao = null;
	private int[] mNeiDanLiZhangGong,mNeiDanZhiZhangGong,mNeiDanJiZhangGong,mNeiDanMinZhangGong = null;
	byte maxLevel;
	/**
	 * Kind codes as read from the stream; they also serve as tab indexes and as indexes into the
	 * name arrays and m_cr_dan.
	 */
	private static final byte mNeiDanLi = 0;
	private static final byte mNeiDanZhi = 1;
	private static final byte mNeiDanJi = 2;
	private static final byte mNeiDanMin = 3;
	Bitmap m_cr_tab_1=null;
	Bitmap m_cr_tab_2=null;
	Bitmap m_cr_noeat=null;
	Bitmap m_cr_tc=null;
	Bitmap m_cr_xxbj=null;
	/**
	 * One filled-slot image per kind, indexed by tab.
	 */
	Bitmap[] m_cr_dan=new Bitmap[4];
	Bitmap m_cr_dan_2=null;
	Bitmap m_cr_xiamian=null;
	DWFrame m_neidan_Frame=null;
	public DWTabControl m_tabcontrol=null;
	DWListbox []m_listbox_data=null;
	DWTextbox[] m_textbox=new DWTextbox[4];
	/**
	 * Coloured backing label and text for each kind's attribute total on the left panel, indexed
	 * by kind.
	 */
	DWLabel[] m_textbox_data=new DWLabel[4];
	DWTextbox[] m_text_data_text=new DWTextbox[4];
	long m_sum_1,m_sum_2,m_sum_3,m_sum_4;
	long [] m_sum;
	/**
	 * Tab captions, attribute labels and one-character kind names, each indexed by kind code 0 to
	 * 3.
	 */
	String[] m_stringname={"力丹","智丹","技丹","敏丹"};
	String[] m_name={"力量: ","智力: ","技巧: ","敏捷: "};
	String[] m_name_1={"力","智","技","敏"};
	/**
	 * One tab page per caption, rebuilt on every NeiDan call.
	 */
	DWTabPage[] m_tp=new DWTabPage[m_stringname.length];
	byte [] m_list_1=null;
	byte [] m_list_2=null;
	byte [] m_list_3=null;
	DWLabel m_lv_label;
	/**
	 * Tab index captured when a slot is clicked; the confirm listener and recvNeiDanEat both read
	 * it, so switching tabs between the click and the reply does not change which kind is
	 * requested.
	 */
	byte m_save_biaoqian_index=0;
	Bitmap m_cr_tit=null;
	DWFrame m_tishi_Frame=null;
	Bitmap m_cr_but_1=null;
	Bitmap m_cr_but_2=null;
	byte[] m_list=null;
	/**
	 * False while the eat animation is playing; logic animates only while it is false.
	 */
	boolean m_flag_eat=true;
	DWImageBox m_donghua_ima=null;
	/**
	 * Holds the same value as m_save_biaoqian_index as an int; it selects the kind's tables in the
	 * click handler and in recvNeiDanEat.
	 */
	int m_change_save_biaoqian_index=0;
	int[] m_zhangong_xiaohao=null;
	byte[] m_lev=null;
	Bitmap m_cr_duihuan_tit=null;
	DWListSubItem[][] m_lsi;
	DWTitle m_neidan_tit;
	DWImageBox m_tit_ima;
	DWBackground m_xbj_bg;
	DWBackground m_zuo_bg;
	DWBackground m_you_bg;
	DWBackground m_zuo_xiamian_bg;
	DWLabel m_zuo_textbox;
	DWBackground m_you_xiamian_bg;
	DWLabel m_you_textbox;
	DWLabel m_label;
	DWImageBox[] m_dan_qian;
	DWImageBox m_tc_ima;
	DWBackground m_tishi_xbj_bg;
	DWButton m_but;
	DWTextbox m_tb;
	DWListSubItem m_listsubitem1;
	DWListSubItem m_listsubitem2;
	/**
	 * Shared by every slot image on every tab. It learns nothing about the exact slot clicked,
	 * only the selected tab and the listbox's touched row, so any slot in a row asks for that
	 * row's level.
	 */
	private DWListener m_dan_qian_lis=new DWListener() {
		
		public void OnDoubleClick() {
		}
		
		public void OnClick() {
			if(DWControlsManager.getInstance().contains(m_tishi_Frame)&&m_tishi_Frame!=null)
			{
				DWControlsManager.getInstance().removeControl(m_tishi_Frame);
			}
			// A fresh dialog is built on each click after any earlier one is removed, so
			// m_tishi_Frame tracks only one dialog.
			m_tishi_Frame=new DWFrame(350,300);
			m_tishi_Frame.setCentre();
			DWTitle m_tishi_tit=new DWTitle("",m_tishi_Frame);
	        DWImageBox m_duihuan_tit_ima=new DWImageBox(m_cr_duihuan_tit);
	        m_duihuan_tit_ima.setNearAnchor(m_tishi_tit, 3, 3, 0, 0);
	        m_tishi_xbj_bg=new DWBackground(m_tishi_Frame.getShowWidth()-50,m_tishi_Frame.getShowHeight()-(m_tishi_tit.getShowHeight()-20)-30);
			m_tishi_xbj_bg.setNearAnchor(m_tishi_Frame, 3, 3, 0, 0);
			DWImageBox m_tishi_tuichu=new DWImageBox(m_cr_tc);
			m_tishi_tuichu.setNearAnchor(m_tishi_tit, 10, 10, 0, 0);
			m_tishi_tuichu.setTouchZoomIn(40, 40);
			m_tishi_tuichu.addListener(m_tishi_tuichu_lis);
			// The selected tab and the touched row become the kind and zero-based level of the
			// request.
			m_save_biaoqian_index=(byte)m_tabcontrol.getPageIndex();
			m_save_listbox_item_dengji_index=(byte)m_listbox_data[m_tabcontrol.getPageIndex()].getTouchIndex();
			Tools.debugPrintln("m_save_listbox_item_dengji_index="+m_save_listbox_item_dengji_index);
			m_change_save_biaoqian_index=m_save_biaoqian_index;
			// Picks the kind's eaten-count array, whose length is the number of unlocked levels,
			// together with its cost array.
			if(m_change_save_biaoqian_index==mNeiDanLi)
			{
				m_lev=mNeiDanLiYES;
			    m_zhangong_xiaohao=mNeiDanLiZhangGong;
			}else if(m_change_save_biaoqian_index==mNeiDanZhi)
			{
				m_lev=mNeiDanZhiYES;
				m_zhangong_xiaohao=mNeiDanZhiZhangGong;
			}else if(m_change_save_biaoqian_index==mNeiDanJi)
			{
				m_lev=mNeiDanJiYES;
				m_zhangong_xiaohao=mNeiDanJiZhangGong;
			}
			else if(m_change_save_biaoqian_index==mNeiDanMin)
			{
				m_lev=mNeiDanMinYES;
				m_zhangong_xiaohao=mNeiDanMinZhangGong;
			}
			// A row can be eaten only when its zero-based index is below the unlocked count. With
			// 2 unlocked levels, index 2 (level 3) shows a toast instead, and the dialog built
			// above is never added to the manager.
			if(m_lev.length<m_save_listbox_item_dengji_index+1)
	    	{
	    		DWGameManager.getInstance().showToast("您当前的级别还不能吃该等级的"+m_stringname[m_save_biaoqian_index]+",希望您可以继续加油哦！^=^",1000);
	    	}else{
	    	     Tools.debugPrintln("m_save_listbox_item_dengji_index="+m_save_listbox_item_dengji_index);
	    		 // The cost comes from the level's ZhangGong entry, and the level is shown
	    		 // one-based.
	    		 DWLabel m_tishi_textbox=new DWLabel("消耗"+m_zhangong_xiaohao[m_save_listbox_item_dengji_index]+"战功可凝练一颗"+(m_save_listbox_item_dengji_index+1)+"级"+m_name_1[m_save_biaoqian_index]+"之内丹，是否继续？");
		    	 m_tishi_textbox.setBackgroundColor(0x123456);
		    	 m_tishi_textbox.setShowWideHigh(m_tishi_xbj_bg.getShowWidth()-20,m_tishi_xbj_bg.getShowHeight()-m_cr_but_1.getHeight()-25);
		         m_tishi_textbox.setNearAnchor(m_tishi_xbj_bg, 20, 20, 10, 10);
			    DWButton m_tishi_but_queding=new DWButton("是",m_cr_but_1);
				m_tishi_but_queding.setDownImage(m_cr_but_2);
				// The two buttons sit symmetrically, each offset by a third of the width left
				// after two button widths; a 300-wide background with 80-wide buttons gives
				// (300-160)/3=46.
				m_tishi_but_queding.setNearAnchor(m_tishi_xbj_bg, 36, 36, (m_tishi_xbj_bg.getShowWidth()-m_cr_but_1.getWidth()*2)/3, -10);
				m_tishi_but_queding.addListener(m_tishi_queding_lis);
		    	DWButton m_tishi_but_quxiao=new DWButton("否",m_cr_but_1);
				m_tishi_but_quxiao.setDownImage(m_cr_but_2);
				m_tishi_but_quxiao.setNearAnchor(m_tishi_xbj_bg, 40, 40, -(m_tishi_xbj_bg.getShowWidth()-m_cr_but_1.getWidth()*2)/3, -10);
		        m_tishi_but_quxiao.addListener(new DWListener() {
					
					public void OnDoubleClick() {
						
					}
					
					public void OnClick() {
						DWControlsManager.getInstance().removeControl(m_tishi_Frame);
					}
				});
		    	m_tishi_Frame.addControl(m_tishi_xbj_bg);
		    	m_tishi_Frame.addControl(m_tishi_tit);
		    	m_tishi_Frame.addControl(m_duihuan_tit_ima);
		    	m_tishi_Frame.addControl(m_tishi_tuichu);
		    	m_tishi_Frame.addControl(m_tishi_textbox);
		    	m_tishi_Frame.addControl(m_tishi_but_queding);
		    	m_tishi_Frame.addControl(m_tishi_but_quxiao);
		    	DWControlsManager.getInstance().addControl(m_tishi_Frame);
	    	}
		}
	};
	/**
	 * Zero-based level of the clicked row; the confirm listener and recvNeiDanEat read it again
	 * later.
	 */
	byte m_save_listbox_item_dengji_index;
	DWListSubItem m_save_lsi;
	private DWListener m_tishi_queding_lis=new DWListener() {
		
		public void OnDoubleClick() {
		}
		
		// Closes the dialog and sends the kind with the level converted back to one-based, so row
		// index 0 goes out as level 1.
		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_tishi_Frame);
			DWGameManager.getInstance().getSendMessage().sendNeiDangEat(m_save_biaoqian_index, (byte)(m_save_listbox_item_dengji_index+1));
		}
	};
	private DWListener m_tishi_tuichu_lis=new DWListener() {
		
		public void OnDoubleClick() {
		}
		
		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_tishi_Frame);
		}
	};
	private DWListener m_tc_lis=new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		// The back button removes the whole window.
		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_neidan_Frame);
		}
	};
	/**
	 * Eaten count of the row being animated after a successful eat. It is also the control index
	 * of the newest filled slot, because each row's label was added before its slot images.
	 */
	int m_length;
	/**
	 * Stream layout: a maxLevel byte, then neiDanTypeNum blocks, each a kind byte and an
	 * unlocked-level byte followed by maxLevel entries. An entry starts with an int cost and a
	 * byte eaten count only when its index is below the unlocked level, and always ends with a
	 * capacity byte and a gain byte. With maxLevel 3 and 2 unlocked levels, a block takes
	 * 2+2*5+3*2=18 bytes.
	 */
	public void recvNeiDanOpenWin(DataInputStream dis)  throws IOException{
		// Called before any parsing, with the same code used in recvNeiDanEat, so it runs even if
		// a later read throws.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1008);
		maxLevel=dis.readByte();
		for(int j=0;j<neiDanTypeNum;j++){
			byte neiDan_type=dis.readByte();
			byte level=dis.readByte();
			// The kind's arrays are reallocated on every call, replacing the tables from any
			// earlier open.
			if(neiDan_type==mNeiDanLi){
				mNeiDanLiYES=new byte[level];
				mNeiDanLiNOE=new byte[maxLevel];
				mNeiDanLiGongXiao = new byte[maxLevel];
				mNeiDanLiZhangGong=new int[level];
				for(int i=0;i<maxLevel;i++){
					if(i<level){
						mNeiDanLiZhangGong[i] = dis.readInt();
						mNeiDanLiYES[i] = dis.readByte();
					}	
					mNeiDanLiNOE[i] = dis.readByte();    //可吃个数
					mNeiDanLiGongXiao[i] = dis.readByte();//一个多少属性
				}	
			}else if(neiDan_type==mNeiDanZhi){
				mNeiDanZhiYES=new byte[level];
				mNeiDanZhiNOE=new byte[maxLevel];
				mNeiDanZhiGongXiao = new byte[maxLevel];
				mNeiDanZhiZhangGong=new int[level];
				for(int i=0;i<maxLevel;i++){
					if(i<level){
						mNeiDanZhiZhangGong[i] = dis.readInt();
						mNeiDanZhiYES[i] = dis.readByte();
					}
					mNeiDanZhiNOE[i] = dis.readByte();
					mNeiDanZhiGongXiao[i] = dis.readByte();
				}
			}else if(neiDan_type==mNeiDanJi){
				mNeiDanJiYES=new byte[level];
				mNeiDanJiNOE=new byte[maxLevel];
				mNeiDanJiGongXiao = new byte[maxLevel];
				mNeiDanJiZhangGong=new int[level];
				for(int i=0;i<maxLevel;i++){
					if(i<level){
						mNeiDanJiZhangGong[i] = dis.readInt();
						mNeiDanJiYES[i] = dis.readByte();
					}
					mNeiDanJiNOE[i] = dis.readByte();
					mNeiDanJiGongXiao[i] = dis.readByte();					
					}
			}else if(neiDan_type==mNeiDanMin){
				mNeiDanMinYES=new byte[level];
				mNeiDanMinNOE=new byte[maxLevel];
				mNeiDanMinGongXiao = new byte[maxLevel];
				mNeiDanMinZhangGong=new int[level];
				for(int i=0;i<maxLevel;i++){
					if(i<level){
						mNeiDanMinZhangGong[i] = dis.readInt();
						mNeiDanMinYES[i] = dis.readByte();
					}
					mNeiDanMinNOE[i] = dis.readByte();
					mNeiDanMinGongXiao[i] = dis.readByte();					
				}
			}

		}
		// Rebuilds the window from the tables just read.
		NeiDan();
	}
	/**
	 * Requires all four eaten-count arrays, because the total loops below read them without a null
	 * check, and requires init's bitmaps for sizing. Any window already shown is removed first, so
	 * calling this again rebuilds from current data.
	 */
	public void NeiDan()
	{
		if(DWControlsManager.getInstance().contains(m_neidan_Frame)&&m_neidan_Frame!=null)
		{
			DWControlsManager.getInstance().removeControl(m_neidan_Frame);
		}
		// Totals are recomputed from scratch on each build.
		m_sum_1=0;
		m_sum_2=0;
		m_sum_3=0;
		m_sum_4=0;
		m_neidan_Frame=new DWFrame((byte)0, true);
		m_neidan_Frame.setClickClose(false);
		m_neidan_tit=new DWTitle("",m_neidan_Frame);
		m_neidan_Frame.addControl(m_neidan_tit);
		m_tit_ima=new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_neidan_tit, 3, 3, 0, 0);
	    m_neidan_Frame.addControl(m_tit_ima);
		// The inner background takes the frame size minus side margins, the part of the title
		// above the frame and the tab-strip height.
		m_xbj_bg=new DWBackground(m_neidan_Frame.getShowWidth()-40,m_neidan_Frame.getShowHeight()-(m_neidan_tit.getShowHeight()-20)-m_cr_tab_2.getHeight()-20);
		m_xbj_bg.setNearAnchor(m_neidan_Frame, 20, 20, (m_neidan_Frame.getShowWidth()-m_xbj_bg.getShowWidth())/2, m_neidan_tit.getShowHeight()-20+m_cr_tab_2.getHeight());
		m_neidan_Frame.addControl(m_xbj_bg);
		//创建左边背景框
		m_zuo_bg=new DWBackground(m_cr_xxbj,(m_xbj_bg.getShowWidth()-60)*2/7,m_xbj_bg.getShowHeight()-20);
		m_zuo_bg.setFill(false);
		//创建右边背景框
		m_you_bg=new DWBackground(m_cr_xxbj,(m_xbj_bg.getShowWidth()-60)*5/7,m_xbj_bg.getShowHeight()-20);
		m_you_bg.setFill(false);
		m_zuo_bg.setNearAnchor(m_xbj_bg, 20, 20, (m_xbj_bg.getShowWidth()-(m_zuo_bg.getShowWidth()+20+m_you_bg.getShowWidth()))/2,(m_xbj_bg.getShowHeight()-m_zuo_bg.getShowHeight())/2);
		m_neidan_Frame.addControl(m_zuo_bg);
		m_you_bg.setNearAnchor(m_zuo_bg, 20, 24, 20, 0);
		m_neidan_Frame.addControl(m_you_bg);
		m_zuo_xiamian_bg=new DWBackground(m_cr_xiamian,m_zuo_bg.getShowWidth()-10,30);
		m_zuo_xiamian_bg.setNearAnchor(m_zuo_bg, 36, 36, 5,-10);
		m_neidan_Frame.addControl(m_zuo_xiamian_bg);
		
		// Merit is read from the role at build time; recvNeiDanEat refreshes this label after a
		// successful eat.
		m_zuo_textbox=new DWLabel("  战功: "+DWGameManager.getInstance().m_role.m_zhangong);
		m_zuo_textbox.setBackgroundColor(0x123456);
		m_zuo_textbox.setShowWideHigh(m_zuo_xiamian_bg.getShowWidth(),m_zuo_textbox.getShowHeight());
		m_zuo_textbox.setNearAnchor(m_zuo_xiamian_bg, 3, 3, 0, 0);
		m_neidan_Frame.addControl(m_zuo_textbox);
		
		m_you_xiamian_bg=new DWBackground(m_cr_xiamian,m_you_bg.getShowWidth()-10,30);
		m_you_xiamian_bg.setNearAnchor(m_you_bg, 40, 40,0-5,-10);
		m_neidan_Frame.addControl(m_you_xiamian_bg);
		m_you_textbox=new DWLabel("点击空位兑换内丹增加属性");
		m_you_textbox.setNearAnchor(m_you_xiamian_bg, 3, 3, 0, 0);
		m_you_textbox.setBackgroundColor(0x123456);
		m_neidan_Frame.addControl(m_you_textbox);
		m_label=new DWLabel("战斗属性");
		m_label.setFont(DWFont.getFont(30));
		m_label.resetWideHigh();
		m_label.setNearAnchor(m_zuo_bg, 20, 20, (m_zuo_bg.getShowWidth()-m_label.getShowWidth())/2, 40);
		m_label.setBackgroundColor(0x123456);
		m_neidan_Frame.addControl(m_label);
		 // Each kind's total sums, over unlocked levels, pills eaten times gain per pill; eaten
		 // {3,1} with gains {5,10} gives 3*5+1*10=25.
		 for(int l=0;l<mNeiDanLiYES.length;l++)
		  {
			  m_sum_1+=mNeiDanLiYES[l]*mNeiDanLiGongXiao[l];
		  }
		  for(int l=0;l<mNeiDanZhiYES.length;l++)
		  {
			  m_sum_2+=mNeiDanZhiYES[l]*mNeiDanZhiGongXiao[l];
		  }
		  for(int l=0;l<mNeiDanJiYES.length;l++)
		  {
			  m_sum_3+=mNeiDanJiYES[l]*mNeiDanJiGongXiao[l];
		  }
		  for(int l=0;l<mNeiDanMinYES.length;l++)
		  {
			  m_sum_4+=mNeiDanMinYES[l]*mNeiDanMinGongXiao[l];
		  }
		  // Kept as an array so recvNeiDanEat can add one pill's gain to the right kind by index.
		  m_sum=new long[]{m_sum_1,m_sum_2,m_sum_3,m_sum_4};
		for(int n=0;n<m_sum.length;n++)
		{
			m_textbox_data[n]=new DWLabel("");
			m_textbox_data[n].setShowWideHigh(m_label.getShowWidth()+40,m_textbox_data[n].getShowHeight());
			// The first total hangs below the heading, and each later one hangs below the previous
			// total.
			if(n==0)
			{
				m_textbox_data[n].setNearAnchor(m_label, 20, 36, -20,30);
			}else{
				m_textbox_data[n].setNearAnchor(m_textbox_data[n-1], 20, 36, 0,15);
			}
			if(n==0)
			{
				m_textbox_data[n].setBackgroundColor(-2924448);
			}else if(n==1)
			{
				m_textbox_data[n].setBackgroundColor(-2246314);
			}else if(n==2)
			{
				m_textbox_data[n].setBackgroundColor(-10459693);
			}else if(n==3)
			{
				m_textbox_data[n].setBackgroundColor(-10431533);
			}
			m_neidan_Frame.addControl(m_textbox_data[n]);
			// Each total is formatted through Tools.getMoney before display.
			m_text_data_text[n]=new DWTextbox("   "+m_name[n]+Tools.getMoney(m_sum[n]),m_label.getShowWidth()+40);
			m_text_data_text[n].setNearAnchor(m_textbox_data[n],3, 3, 0, 0);
			m_neidan_Frame.addControl(m_text_data_text[n]);
		}
		// 创建标签页
		m_tabcontrol=new DWTabControl(m_cr_tab_1,m_cr_tab_2,((m_zuo_bg.getShowWidth()-18)+20+m_you_bg.getShowWidth()),m_zuo_bg.getShowHeight()+m_cr_tab_2.getHeight());
		m_tabcontrol.setNearAnchor(m_xbj_bg, 20, 20, ((m_xbj_bg.getShowWidth()-(m_zuo_bg.getShowWidth()+20+m_you_bg.getShowWidth()))/2)+15, -m_cr_tab_2.getHeight());
		m_tabcontrol.setSelectPage(0);
		m_tabcontrol.addListener(new DWListener() {
			
			public void OnDoubleClick() {
			}
			
			public void OnClick() {
				// Scrolls the page selected after the click back to the top.
				m_listbox_data[m_tabcontrol.getPageIndex()].setScrollbar(0);
			}
		});
		m_neidan_Frame.addControl(m_tabcontrol);
		m_listbox_data=new DWListbox[m_stringname.length];
		// One row per level up to maxLevel; rows are created only for kinds whose capacity table
		// arrived.
		m_lsi=new DWListSubItem[m_stringname.length][maxLevel];
		for(int tabIndex=0;tabIndex<m_stringname.length;tabIndex++)//分页
		{
			// Points the three working arrays at the current kind's eaten, capacity and gain
			// tables.
			if(tabIndex==0)
			{
				 m_list_1=mNeiDanLiYES;
				 m_list_2=mNeiDanLiNOE;
				 m_list_3=mNeiDanLiGongXiao;
			}else if(tabIndex==1)
			{
				 m_list_1=mNeiDanZhiYES;
				 m_list_2=mNeiDanZhiNOE;
				 m_list_3=mNeiDanZhiGongXiao;
			}else if(tabIndex==2)
			{
				 m_list_1=mNeiDanJiYES;
				 m_list_2=mNeiDanJiNOE;
				 m_list_3=mNeiDanJiGongXiao;
			}else{
				 m_list_1=mNeiDanMinYES;
				 m_list_2=mNeiDanMinNOE;
				 m_list_3=mNeiDanMinGongXiao;
			}
			m_tp[tabIndex]=new DWTabPage();
			m_tp[tabIndex].setName(m_stringname[tabIndex]);
			m_listbox_data[tabIndex]=new DWListbox(m_you_bg.getShowWidth()-30,m_you_bg.getShowHeight()-30-m_you_xiamian_bg.getShowHeight()-5);
			m_listbox_data[tabIndex].setNearAnchor(m_tp[tabIndex], 24, 24, -(m_you_bg.getShowWidth()-m_listbox_data[tabIndex].getShowWidth())/2, (m_xbj_bg.getShowHeight()-m_zuo_bg.getShowHeight())/2+10);
			m_listbox_data[tabIndex].setLineSpacing(10);
			m_listbox_data[tabIndex].setShowBackgroundRect(false);
			// A kind that never appeared in the stream keeps a null capacity table and gets an
			// empty page.
			if(m_list_2!=null){
				// The width of one CJK glyph, used as the label height.
				float wide=DWFont.getDefaultFont().stringWidth("国");
				for(int levelIndex=0;levelIndex<m_list_2.length;levelIndex++){
					m_lsi[tabIndex][levelIndex]=new DWListSubItem();
					m_lv_label=new DWLabel(""+(levelIndex+1)+"级("+m_list_3[levelIndex]+m_name_1[tabIndex]+")");
					m_lv_label.setShowWideHigh(100, (int)wide);
					m_lv_label.setNearAnchor(m_lsi[tabIndex][levelIndex], 20, 20, 0, (40-DWFont.getDefaultFont().getHeight())/2);
					m_lv_label.setBackgroundColor(0x123456);
					m_lsi[tabIndex][levelIndex].addControls(m_lv_label);
					// How many slot images fit on a line after the label, plus the leftover width.
					// A 470-wide listbox with a 100-wide label and 40-wide images gives 365/55=6
					// per line with 35 left over.
					int m_number_1=(m_listbox_data[tabIndex].getShowWidth()-m_lv_label.getShowWidth()-5)/(m_cr_dan[0].getWidth()+15);
					int m_number_2=(m_listbox_data[tabIndex].getShowWidth()-m_lv_label.getShowWidth()-5)%(m_cr_dan[0].getWidth()+15);
					m_dan_qian=new DWImageBox[m_list_2[levelIndex]];
					for(int danIndex=0;danIndex<m_list_2[levelIndex];danIndex++)
					{
						m_dan_qian[danIndex]=new DWImageBox(m_cr_noeat);
						if(danIndex==0)
						{
							m_dan_qian[danIndex].setNearAnchor(m_lv_label, 6, 10, 5, 0);
						}else{
							m_dan_qian[danIndex].setNearAnchor(m_dan_qian[danIndex-1], 6, 10, 15, 0);
							// If the leftover is narrower than one slot image, lines wrap every
							// m_number_1 slots, otherwise every m_number_1+1. A wrapping slot is
							// anchored below the first slot of the line above, so in the example
							// slot 6 goes under slot 0.
							if(m_number_2<m_cr_dan_2.getWidth())
							{
								if(danIndex%m_number_1==0)
								{
									m_dan_qian[danIndex].setNearAnchor(m_dan_qian[danIndex-m_number_1], 17, 33, 0, 15);
								}else{
									m_dan_qian[danIndex].setNearAnchor(m_dan_qian[danIndex-1], 6, 10, 15, 0);
								}
							}else{
								if(danIndex%(m_number_1+1)==0)
								{
									m_dan_qian[danIndex].setNearAnchor(m_dan_qian[danIndex-(m_number_1+1)], 17, 33, 0, 15);
								}else{
									m_dan_qian[danIndex].setNearAnchor(m_dan_qian[danIndex-1], 6, 10, 15, 0);
								}
							}
						}
						m_dan_qian[danIndex].addListener(m_dan_qian_lis);
						m_lsi[tabIndex][levelIndex].addControls(m_dan_qian[danIndex]);
					}
					// In unlocked levels every slot first shows the available image, then the
					// first eaten-count slots show the kind's filled image. Locked levels keep the
					// image each slot was created with.
					if(levelIndex<m_list_1.length)
					{
						for(int m=0;m<m_list_2[levelIndex];m++)
						{
							m_dan_qian[m].setImage(m_cr_dan_2);
						}
						if(m_list_1[levelIndex]>0)
						{
							for(int fillIndex=0;fillIndex<m_list_1[levelIndex];fillIndex++)
							{
								m_dan_qian[fillIndex].setImage(m_cr_dan[tabIndex]);
							}
						}
					}
					// Rows are added in level order, so the row index equals the zero-based level,
					// which the click handler and recvNeiDanEat rely on.
					m_listbox_data[tabIndex].addSubItem(m_lsi[tabIndex][levelIndex]);
				}
			}
			m_tp[tabIndex].addControls(m_listbox_data[tabIndex]);
			m_tp[tabIndex].addControls(m_textbox[tabIndex]);
			m_tabcontrol.addTabPage(m_tp[tabIndex]);
		}
		//返回按钮
		m_tc_ima=new DWImageBox(m_cr_tc);
		m_tc_ima.addListener(m_tc_lis);
		m_tc_ima.setTouchZoomIn(40, 40);
		m_tc_ima.setNearAnchor(m_neidan_tit, 10, 10, 0, 0);
		m_neidan_Frame.addControl(m_tc_ima);
		DWControlsManager.getInstance().addControl(m_neidan_Frame);
	}
	/**
	 * Nine animation frames; one cycle spans m_arc1_all = 10 steps, and the last step ends the
	 * animation.
	 */
	Bitmap[] m_dh=new Bitmap[9];
	private final int m_arc1_all = m_dh.length + 1; 
	private final int m_arc1_speed = 2;
	private int m_timer = 0;
	/**
	 * Handles the reply to an eat request. The first byte is a status code; codes 0 to 4 each show
	 * a toast naming the level saved at click time, shown one-based, and other codes do nothing
	 * after the unlock call.
	 */
	public void recvNeiDanEat(DataInputStream dis)throws IOException
	{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1008);
		byte state=dis.readByte();
		int m_jibie_shu=m_save_listbox_item_dengji_index+1;
		switch(state)
		{
		case 0:
			//吃丹成功
			DWGameManager.getInstance().showToast("您成功吃了1个"+m_jibie_shu+"级的"+m_stringname[m_tabcontrol.getPageIndex()],1000);
			// On success, the saved kind's eaten count for this level grows by one in the shared
			// table, so the total, the slot images and any later rebuild all see it.
			int m_dengji=m_save_listbox_item_dengji_index;
			byte[] m_liang_data;
			byte[] m_gongxiao_data;
			if(m_change_save_biaoqian_index==mNeiDanLi)
			{
				m_liang_data=mNeiDanLiYES;
				m_gongxiao_data=mNeiDanLiGongXiao;
			}else if(m_change_save_biaoqian_index==mNeiDanZhi)
			{
				m_liang_data=mNeiDanZhiYES;
				m_gongxiao_data=mNeiDanZhiGongXiao;
			}else if(m_change_save_biaoqian_index==mNeiDanJi)
			{
				m_liang_data=mNeiDanJiYES;
				m_gongxiao_data=mNeiDanJiGongXiao;
				
			}else{
				m_liang_data=mNeiDanMinYES;
				m_gongxiao_data=mNeiDanMinGongXiao;
			}
			m_liang_data[m_dengji]=(byte)(m_liang_data[m_dengji]+1);
			m_length=m_liang_data[m_dengji];
			m_save_lsi=m_listbox_data[m_save_biaoqian_index].getListSubItem(m_dengji);
			// Slots are repainted from control index 1 because control 0 of each row is the level
			// label; going from 2 to 3 eaten repaints controls 1 to 3.
			for(byte i=0;i<m_length;i++)
			{
				((DWImageBox)m_save_lsi.getControl(i+1)).setImage(m_cr_dan[m_tabcontrol.getPageIndex()]);
			}
			// An overlay box is placed on the newest slot, and clearing the flag and the timer
			// starts playback in logic.
			m_donghua_ima=new DWImageBox(m_dh[0]);
			m_donghua_ima.setNearAnchor((DWImageBox)m_save_lsi.getControl(m_length), 3, 3, 0, 0);
			m_save_lsi.addControls(m_donghua_ima);
			m_flag_eat=false;
			m_timer=0;
			// Adds one pill's gain to the kind's total; a total of 25 with a gain of 10 becomes
			// 35.
			m_sum[m_change_save_biaoqian_index]+=m_gongxiao_data[m_dengji];
			m_text_data_text[m_save_biaoqian_index].setText("   "+m_name[m_change_save_biaoqian_index]+Tools.getMoney(m_sum[m_change_save_biaoqian_index]));
			m_zuo_textbox.setName("战功："+DWGameManager.getInstance().m_role.m_zhangong);
			break;
		case 1:
			//吃丹失败
			DWGameManager.getInstance().showToast("您服用"+m_jibie_shu+"级的"+m_stringname[m_tabcontrol.getPageIndex()]+"失败。",1000);
			break;
		case 2:
			//已满
			DWGameManager.getInstance().showToast("您服用的"+m_jibie_shu+"级的"+m_stringname[m_tabcontrol.getPageIndex()]+"已满。",1000);
			break;
		case 3:
			//战功不足
			DWGameManager.getInstance().showToast("战功不足，参与个人竞技、家族竞技、阵营战场可获得战功",1000);
			break;
		case 4:
			//等级不够
			DWGameManager.getInstance().showToast("您的等级不够服用"+m_jibie_shu+"级的"+m_stringname[m_tabcontrol.getPageIndex()]+"。",1000);
			break;
		}
	}
	/**
	 * Loads every bitmap; it must run before NeiDan, which reads their sizes to lay out the
	 * window.
	 */
	@Override
	public void init() {
		m_cr_tab_1=UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tab_2=UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_tc=UIWindows.createImage("/img/newui/fanhuianniu_1.gnp");
		m_cr_dan[0]=UIWindows.createImage("/img/newui/lidan_1.gnp");
		m_cr_dan[1]=UIWindows.createImage("/img/newui/zhidan_1.gnp");
		m_cr_dan[2]=UIWindows.createImage("/img/newui/jidan_1.gnp");
		m_cr_dan[3]=UIWindows.createImage("/img/newui/mindan_1.gnp");
		m_cr_dan_2=UIWindows.createImage("/img/newui/neidanndtb_1.gnp");
		m_cr_xiamian=UIWindows.createImage("/img/newui/jinengtf_1.gnp");
		//取消和确定的按钮
		m_cr_but_1=UIWindows.createImage("/img/newui/anniu_5.gnp");
		m_cr_but_2=UIWindows.createImage("/img/newui/anniu_5ax.gnp");
		//背景
		m_cr_xxbj=UIWindows.createImage("/img/newui/beibaobj_1.gnp");
		//标题
		m_cr_tit=UIWindows.createImage("/img/newui/neidan_1.gnp");
		m_cr_noeat=UIWindows.createImage("/img/newui/neidanndtb_2.gnp");
		m_cr_duihuan_tit=UIWindows.createImage("/img/newui/ninglian_1.gnp");
		m_dh[0]=UIWindows.createImage("/img/newui/neidanfg_1.gnp");
		m_dh[1]=UIWindows.createImage("/img/newui/neidanfg_2.gnp");
		m_dh[2]=UIWindows.createImage("/img/newui/neidanfg_3.gnp");
		m_dh[3]=UIWindows.createImage("/img/newui/neidanfg_4.gnp");
		m_dh[4]=UIWindows.createImage("/img/newui/neidanfg_5.gnp");
		m_dh[5]=UIWindows.createImage("/img/newui/neidanfg_6.gnp");
		m_dh[6]=UIWindows.createImage("/img/newui/neidanfg_7.gnp");
		m_dh[7]=UIWindows.createImage("/img/newui/neidanfg_8.gnp");
		m_dh[8]=UIWindows.createImage("/img/newui/neidanfg_9.gnp");
	}

	@Override
	public void open(byte args) {
		NeiDan();
	}

	@Override
	public void close(byte args) {
	}

	@Override
	public void dispose() {
	}
	/**
	 * Called each tick; while the window is shown and an eat animation is armed, the timer picks
	 * the frame.
	 */
	@Override
	public void logic() {
		if(DWControlsManager.getInstance().contains(m_neidan_Frame)&&m_neidan_Frame!=null)
		{
			if(m_flag_eat==false){
				// Each frame is held for two ticks: ticks 0 to 17 give frames 0 to 8, and tick 18
				// gives 9, which equals the frame count and ends the animation.
				int way = (m_timer % (m_arc1_all * 2)) / 2;
				if(way >= 0 && way < m_dh.length){
					((DWImageBox)m_save_lsi.getControl(m_length)).setImage(m_dh[way]);
				}else if(way == m_dh.length){
					((DWImageBox)m_save_lsi.getControl(m_length)).setImage(m_cr_dan[m_tabcontrol.getPageIndex()]);
					// The newest slot has just been given the kind's filled image back; the
					// overlay is removed, and the flag and timer are reset for the next eat.
					m_save_lsi.removeControl(m_donghua_ima);
					m_flag_eat=true;
					m_timer=0;
				}
				Tools.debugPrintln("way:"+way);
			}
		}
		// The timer runs even when no animation is armed; wrapping at one million keeps it far
		// below the int limit.
		m_timer++;
		if(m_timer > 1000000){
			m_timer = 0;
		}
	}

	/**
	 * Returns null while the window is not shown, so callers can test for visibility.
	 */
	public DWTabControl tabcontrol() {
		if (!DWControlsManager.getInstance().contains(m_neidan_Frame)) {
			return null;
		} else {
			return m_tabcontrol;
		}
	}
	/**
	 * Returns the first-level row of tab 0 only while the window is shown and that tab is
	 * selected, and null otherwise.
	 */
	public DWListSubItem getLiDanSubItem()
	{
		if(!DWControlsManager.getInstance().contains(m_neidan_Frame))
		{
			return null;
		}
		if(m_tabcontrol.getPageIndex()==0)
		{
			if(m_lsi!=null)
			{
				return m_lsi[0][0];
			}
		}
		return null;
	}
	/**
	 * Same rule as the tab 0 getter, applied to tab 1.
	 */
	public DWListSubItem getZhiDanSubItem()
	{
		if(!DWControlsManager.getInstance().contains(m_neidan_Frame))
		{
			return null;
		}
		if(m_tabcontrol.getPageIndex()==1)
		{
			if(m_lsi!=null)
			{
				return m_lsi[1][0];
			}
		}
		return null;
	}
	/**
	 * Same rule as the tab 0 getter, applied to tab 2.
	 */
	public DWListSubItem getJiDanSubItem()
	{
		if(!DWControlsManager.getInstance().contains(m_neidan_Frame))
		{
			return null;
		}
		if(m_tabcontrol.getPageIndex()==2)
		{
			if(m_lsi!=null)
			{
				return m_lsi[2][0];
			}
		}
		return null;
	}
	/**
	 * Same rule as the tab 0 getter, applied to tab 3.
	 */
	public DWListSubItem getMinDanSubItem()
	{
		if(!DWControlsManager.getInstance().contains(m_neidan_Frame))
		{
			return null;
		}
		if(m_tabcontrol.getPageIndex()==3)
		{
			if(m_lsi!=null)
			{
				return m_lsi[3][0];
			}
		}
		return null;
	}
}
