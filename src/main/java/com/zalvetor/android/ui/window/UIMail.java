/*
 * Builds and runs the in-game mail window: a framed tab control with an inbox page, a compose page
 * and a page that writes to GM, plus a detail frame for one mail and a small dialog for choosing
 * how many of a dragged item to attach. Server replies come in through recvRequestNewMails and the
 * other recv methods, which keep the mails on the role's m_recvMails list. UpdataMail turns that
 * list, either whole or only state-1 mails, into listbox rows, and copies each row's mail into
 * m_present so that a touched row index finds its mail. Checkbox and select-all actions gather
 * mails in m_recive by id, and the delete button sends and removes them. init must load the
 * bitmaps before open(0) builds the window, because the layout reads their sizes.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.Cell;
import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.game.item.MailItem;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWCharsDetection;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWDragListener;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.DWLongListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWGrid;
import com.zalvetor.android.uicontrols.controls.DWGrids;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWRadioButton;
import com.zalvetor.android.uicontrols.controls.DWTabControl;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Window object driven through IUIWindows: init loads the images, open(0) builds the frame, and
 * close clears every selection. dispose and logic do nothing.
 */
public class UIMail implements IUIWindows
{
	Bitmap m_cr_tab_1 = null;
	Bitmap m_cr_tab_2 = null;
	Bitmap m_cr_tuichu = null;
	Bitmap m_cr_choose_ture = null;//被选中的
	Bitmap m_cr_choose_false = null;//没被选中的
	Bitmap m_cr_mail_1 = null;
	Bitmap m_cr_mail_2 = null;
	Bitmap m_cr_del_1=null;
	Bitmap m_cr_del_2=null;
	Bitmap m_cr_grid = null;
	Bitmap m_cr_but1 = null;
	Bitmap m_cr_but12 = null;
	Bitmap m_cr_fy_1 = null;
	Bitmap m_cr_fy_2 = null;
	Bitmap m_cr_tit = null;
	Bitmap m_cr_tit_shouxin = null;
	Bitmap m_cr_gm_but = null;
	Bitmap m_cr_gm_but_anxia = null;

	/**
	 * The loops in Mail declare a local variable with this same name, so this field is never
	 * changed by them.
	 */
	int m_label_index;


	DWListbox m_listbox;
	/**
	 * Static, so every UIMail instance shares one frame. Mail removes the frame already in the
	 * controls manager before it builds a new one.
	 */
	static DWFrame m_mail_Frame = null;
	DWTitle m_mail_tit;
	DWImageBox m_tit_ima_mail;
	DWImageBox m_tuichu_ima;
	DWBackground m_xbj_bg;
	DWTabControl m_tabcontrol = null;
	/**
	 * Tab page names. m_tp is sized from this array, and the index of each name decides which
	 * layout Mail builds: 0 the inbox list, 1 the compose form, 2 the GM form.
	 */
	String[] m_stringname = new String[] { "收信", "发信", "客服"};

	/**
	 * Column headers over the inbox list. The same length (3) sets how many labels each row gets
	 * in UpdataMail and the one-third split of the row width.
	 */
	String[] m_stringlab = new String[] { "标题", "姓名", "日期" };

	String[] m_string_choose_name = new String[] { "全部", "未读" };

	DWTabPage[] m_tp = new DWTabPage[m_stringname.length];
	
	DWTextbox[] m_biaoti_tb = new DWTextbox[10];
	DWTextbox[] m_name_tb = new DWTextbox[10];
	DWTextbox[] m_shijian_tb = new DWTextbox[3];
	DWLabel[] m_textbox;
	DWTextbox[] m_label = new DWTextbox[m_stringlab.length];
	DWTextbox[] m_choose_textbox = new DWTextbox[m_string_choose_name.length];
	DWListSubItem[] m_lsi;
	
	DWImageBox m_mail_1;//附件
	DWImageBox m_mail_2;//已读未读
	/**
	 * Unread icon per row index, or null for rows whose mail is not in state 1. m_textbox_lis uses
	 * it to take the icon off a row once the row is opened.
	 */
	DWImageBox[] m_mail_2_row;//每行的未读图标
	
	DWCheckbox[] m_checkbox;
	Boolean m_flag;//用于切换全选和取消
	DWButton m_all_del_but_2;
	DWButton m_del_1;
	
	DWRadioButton m_chooseRadioButton;//单选按钮接收全部和未读
	/********************************发信发信发信***********************************/
	DWLabel m_send_tit_lb;
	DWTextbox m_send_tit_tb ;
	DWInputBox m_send_tit_ib ;//标题
	
	DWLabel m_send_recv_lb ;
	DWTextbox m_send_recv_tb ;
	DWInputBox m_send_recv_ib ;//接收人
	
	
	DWLabel m_send_content_lb ;
	DWTextbox m_send_content_tb ;
	DWInputBox m_send_content_ib ;//内容
	
	
	DWLabel m_send_item_lb;
	DWTextbox m_send_item_tb;
	DWGrid m_send_item_grid;
	DWButton m_add_but;
	
	DWTextbox m_item_text;
	
	DWLabel m_send_money_lb ;
	DWTextbox m_send_money_tb ;
	DWInputBox m_send_money_ib ;//金钱
	
	DWButton m_send_but ;
	
	Cell m_cell;
	Cell m_item_cell;
	
	Boolean m_grid_flag;//附件格长按状态
	/**
	 * Mails now shown as rows, in the same order as the listbox rows, so m_listbox.getTouchIndex()
	 * indexes straight into it. It is rebuilt together with the rows and is null when the filtered
	 * list is empty.
	 */
	protected MailItem[] m_present ;
	/**
	 * Filter passed to refreshes that are not started by the radio button. In this class only
	 * Updata assigns it, to 0.
	 */
	protected byte m_type;
	public String m_friend_name;
	/********************************发信发信发信***********************************/
	
	
	/********************************客服-消息***********************************/
	DWLabel m_send_GM_tit_lb;
	DWInputBox m_send_GM_tit_ib ;//标题
	
	DWLabel m_send_GM_recv_lb ;
	DWLabel m_send_GM_recv_ib ;//接收人
	
	
	DWLabel m_send_GM_content_lb ;
	DWInputBox m_send_GM_content_ib ;//内容
	
	DWButton m_send_GM_but;//客服发信按钮
	/*********************************客服-消息************************************/
	
	
	/*******************************信件信件信件****************************/
	DWLabel m_biaoti_lb;//标题
	DWLabel m_name_lb;//姓名
	DWLabel m_shijian_lb;//时间
	/*******************************信件信件信件****************************/

	
	/*******************************详情详情详情****************************/
	DWFrame m_information_Frame=null;
	DWImageBox m_tit_shouxin_ima;//收信标.
	Bitmap m_cr_but_3 =null;
	Bitmap m_cr_but_4 =null;

	DWBackground m_xq_xbj;//下背景
	
	DWLabel m_xq_title_lb;
	DWTextbox m_xq_title_tb;
	
	DWLabel m_xq_sendname_lb;
	DWTextbox m_xq_sendname_tb;
	
	DWLabel m_xq_text_lb;
	DWTextbox m_xq_text_tb;
	
	DWLabel m_xq_money_lb;
	
	DWLabel m_xq_item_lb;
	DWGrid m_xq_item_grid;
	DWTextbox m_item_information_text;
	DWTextbox m_xq_money_tb;
	
	/**
	 * Detail-frame button captions. The loop in MailInformation gives each index its own listener:
	 * 0 collects the attachment, 1 replies and 2 deletes.
	 */
	String[] m_but_name = new String[]{ "收取附件", "回复信件", "删除邮件",};
	
	
	/*!---
	 * 详情界面按钮.
	 *  
	 *------------------------*/
	DWButton [] m_xq_but;
	/*!---
	 *  选择个数窗口.
	 * 
	 *------------------------*/
	DWFrame m_choose_frame=null;
	DWInputBox m_choose_ib;
	
/*******************************详情详情详情****************************/
	



	
	
	String m_reply_name=null;
	/**
	 * Width of one full-width glyph. Label backgrounds are sized to twice or three times this, to
	 * fit the two- and three-character captions laid over them.
	 */
	float wide=DWFont.getDefaultFont().stringWidth("国");
	
	/**
	 * A separate IconManger instance. recvMail resolves icons through the shared
	 * IconManger.getInstance() instead.
	 */
	IconManger m_iconmanger = new IconManger();
	
	public UIMail()
	{

	}
	
	/**
	 * Rebuilds the whole mail window from scratch and registers it with the controls manager. init
	 * must already have run, because almost every size below comes from the loaded bitmaps. The
	 * role's mail list must be non-null, because page 0 calls UpdataMail, which reads its size.
	 */
	public void Mail()
	{
		if ((DWControlsManager.getInstance().contains(m_mail_Frame)) && (m_mail_Frame != null)){
	        DWControlsManager.getInstance().removeControl(m_mail_Frame);
	     }
		// The frame is made first because the title, background and tab sizes below are all
		// measured from its show width and height.
		m_mail_Frame = new DWFrame((byte)(1), true);
		m_mail_Frame.setClickClose(false);
		
		m_mail_tit = new DWTitle("", m_mail_Frame);
		m_mail_Frame.addControl(m_mail_tit);

		
		m_tit_ima_mail = new DWImageBox(m_cr_tit);//邮件标..
		m_tit_ima_mail.setNearAnchor(m_mail_tit, 3, 3, 0, 0);
		m_mail_Frame.addControl(m_tit_ima_mail);
		
		
		//fram框高度  =  标题高度  +  下背景   +  标签高度
		
		m_xbj_bg = new DWBackground(m_mail_Frame.getShowWidth() - 30,//下背景
				m_mail_Frame.getShowHeight() - (m_mail_tit.getShowHeight() - 20) - (m_cr_tab_2.getHeight())-20);
		// The background above is the frame height minus (title height - 20), minus one tab image
		// height, minus 20. With a 480-high frame, a 60-high title and a 40-high tab image that
		// gives 480 - 40 - 40 - 20 = 380. The anchor then moves it down by the tab height plus
		// that title remainder, which leaves room for the tab strip above it.
		m_xbj_bg.setNearAnchor(m_mail_Frame, 20, 20, 15, (m_cr_tab_2.getHeight())+(m_mail_tit.getShowHeight() - 20));
		m_xbj_bg.setFill(false);
		m_mail_Frame.addControl(m_xbj_bg);
		
		// The tab control is 10 narrower than the background and taller by the tab height less 10.
		// With a 380-high background and a 40-high tab that makes 410. The negative tab-height
		// offset on the next anchor lifts it so its tab strip sits over the background's top edge.
		m_tabcontrol = new DWTabControl(// 当前标签背景图
				m_cr_tab_1, // 非当前标签背景图
				m_cr_tab_2,
				(//当前标签宽度
				m_xbj_bg.getShowWidth() - (10)),
				(//当前标签高度
				m_xbj_bg.getShowHeight() + (m_cr_tab_2.getHeight())-10));
		m_tabcontrol.setNearAnchor(m_xbj_bg, 20, 20, 10,
				-(m_cr_tab_2.getHeight()));
		m_mail_Frame.addControl(m_tabcontrol);
		
		
		// Close image on the title bar. setTouchZoomIn widens its touch area to 40 by 40.
		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.setNearAnchorUn(m_mail_tit, 10, 10, 0, 0);
		m_tuichu_ima.addListener(m_tuichu_lis);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_mail_Frame.addControl(m_tuichu_ima);
		

		// One iteration per tab page. Each branch lays out its own controls, adds them to the
		// page, and only then adds the page to the tab control.
		for (int m_tp_index = 0; m_tp_index < m_stringname.length; m_tp_index++)
		{
			m_tp[m_tp_index] = new DWTabPage();
			m_tp[m_tp_index].setName(m_stringname[m_tp_index]);
			
			// Checkbox used only to measure a checkbox's width for the header spacing. It is never
			// added to any page.
			DWCheckbox m_ch=new DWCheckbox();
			
			if (m_tp_index == 0){
				for (int m_label_index = 0; m_label_index < m_stringlab.length; m_label_index++){
					m_label[m_label_index] = new DWTextbox("<mark c=FFBB11>" + m_stringlab[m_label_index] +"</mark>");
					// The headers share the leftover width in four equal gaps: (tab width -
					// checkbox - three header widths - both icon widths) / 4. With 600, 30, three
					// 40-wide headers and two 40-wide icons, that is (600 - 30 - 120 - 80) / 4 =
					// 92. The first header also starts after the checkbox width, at 30 + 92.
					if(m_label_index==0)
					m_label[m_label_index].setNearAnchor(m_tp[m_tp_index], 20,
							20,m_ch.getShowWidth()+(m_tabcontrol.getShowWidth()
							-m_ch.getShowWidth()-m_label[m_label_index].getShowWidth()*3-
							m_cr_mail_1.getWidth()-m_cr_mail_2.getWidth())/4, 10);
					else 
					m_label[m_label_index].setNearAnchor(m_label[m_label_index - 1], 20,
							24, 
							(m_tabcontrol.getShowWidth()-m_ch.getShowWidth()
							-m_cr_mail_1.getWidth()-m_cr_mail_2.getWidth()-
							m_label[m_label_index].getShowWidth()*3)/4, 0);
					m_tp[m_tp_index].addControls(m_label[m_label_index]);
				}
				// The listbox gets the tab control's height minus the tab strip, the header row,
				// the radio image height and 25, so the radio row and buttons fit below it.
				m_listbox = new DWListbox(
						(m_tabcontrol.getShowWidth()),
						(m_tabcontrol.getShowHeight()-(m_cr_tab_2.getHeight())-
								m_label[0].getShowHeight()-m_cr_choose_ture.getHeight()-25));
				m_listbox.setNearAnchor(m_tp[m_tp_index], 20, 20, 0,
						m_label[0].getShowHeight()+10);
				m_listbox.setLineSpacing(10);
				

				// The listbox must exist before this call, because UpdataMail fills it. The radio
				// button is created afterwards, which works because UpdataMail does not read it.
				UpdataMail((byte)(0));
				
				DWTextbox m_text = new DWTextbox("全部");
				
				String[] m_tpname = new String[] { "全部", "未读" };
				// Two options in one row. Each cell is as wide as the selected image plus the
				// width of the text "全部" plus 5, and as tall as that image.
				m_chooseRadioButton = new DWRadioButton(
						m_tpname,
						2, 
						((m_cr_choose_ture.getWidth())+(m_text.getShowWidth()))+5,
						0+(m_cr_choose_ture.getHeight()),
						m_cr_choose_false,
						m_cr_choose_ture);
				
				m_chooseRadioButton.setNearAnchor(m_tp[m_tp_index], 36, 36, 
						5, -5);
				m_tp[m_tp_index].addControls(m_chooseRadioButton);
				m_chooseRadioButton.addListener(m_chooseRadioButton_lis);
				
				m_del_1=new DWButton("删除",m_cr_but_3);
				
				m_del_1.setDownImage(m_cr_but_4);
				
				// The two buttons and the radio share (tab width - radio width - two button
				// widths) / 3 as their gap. For example, with widths 600, 180 and 100 the gap is
				// (600 - 180 - 200) / 3 = 73.
				m_del_1.setNearAnchor(m_chooseRadioButton, 20,
						24, 
						(m_tabcontrol.getShowWidth()-m_chooseRadioButton.getShowWidth()-m_cr_but_3.getWidth()*2)/3, 0);
				m_del_1.addListener(m_del_1_lis);
				
				// True means the next click on the select-all button checks every row. False means
				// it clears them.
				m_flag=true;
				
				m_all_del_but_2=new DWButton("全选",m_cr_but_3);
				
				m_all_del_but_2.setDownImage(m_cr_but_4);
				
				m_all_del_but_2.setNearAnchor(m_del_1, 20,
						24,
						(m_tabcontrol.getShowWidth()-m_chooseRadioButton.getShowWidth()-m_cr_but_3.getWidth()*2)/3, 0);
				m_all_del_but_2.addListener(m_all_del_but_2_lis);
				
				
				m_tp[m_tp_index].addControls(m_listbox);
				m_tp[m_tp_index].addControls(m_del_1);
				m_tp[m_tp_index].addControls(m_all_del_but_2);
				m_tabcontrol.addTabPage(m_tp[m_tp_index]);
			}
			else if (m_tp_index == 1){
				
				/********************************发信发信发信***********************************/
				m_send_tit_lb = new DWLabel("");//发信标题
				m_send_tit_lb.setBackgroundColor(0x123456);
				// Background block sized to two glyph widths, which fits the two-character caption
				// textbox anchored on top of it.
				m_send_tit_lb.setShowWideHigh((int)wide*2,30);
				m_send_tit_lb.setNearAnchor(m_tp[m_tabcontrol.getPageIndex()], 20, 20, 10, 10);
				
				m_send_tit_tb = new DWTextbox("<mark c=ffc001>标题</mark>");//标题
				m_send_tit_tb.setNearAnchor(m_send_tit_lb, 3, 3, 0, 0);
				
				
				m_send_tit_ib = new DWInputBox(230,m_send_tit_lb.getShowHeight() ,m_mail_Frame);
				m_send_tit_ib.setNearAnchor(m_send_tit_lb, 20, 24, 5, 0);
				
				
				m_send_recv_lb = new DWLabel("");//接收人
				m_send_recv_lb.setBackgroundColor(0x123456);
				m_send_recv_lb.setShowWideHigh((int)wide*3,30);
				m_send_recv_lb.setNearAnchor(m_send_tit_lb, 20, 36, 0, 10);
				
				m_send_recv_tb = new DWTextbox("<mark c=ffc001>收件人</mark>");
				m_send_recv_tb.setNearAnchor(m_send_recv_lb, 3, 3, 0, 0);
				
				
				m_send_recv_ib = new DWInputBox(160,m_send_recv_lb.getShowHeight() ,m_mail_Frame);
				m_send_recv_ib.setNearAnchor(m_send_recv_lb, 20, 24, 5, 0);
				
				
				m_send_content_lb = new DWLabel("");//内容
				m_send_content_lb.setBackgroundColor(0x123456);
				m_send_content_lb.setShowWideHigh((int)wide*2,30);
				m_send_content_lb.setNearAnchor(m_send_recv_lb, 20, 36, 0, 10);
				
				m_send_content_tb = new DWTextbox("<mark c=ffc001>内容</mark>");
				m_send_content_tb.setNearAnchor(m_send_content_lb, 3, 3, 0, 0);
				
				
				// The content box spans the page width less 20, at one fifth of the tab control's
				// height.
				m_send_content_ib = new DWInputBox(m_tabcontrol.getShowWidth()-20,m_tabcontrol.getShowHeight()/5,
						m_mail_Frame);
				m_send_content_ib.setNearAnchor(m_send_content_lb, 20, 36, 0, 2);
				
				
				m_send_item_lb = new DWLabel("");//附件
				m_send_item_lb.setBackgroundColor(0x123456);
				m_send_item_lb.setShowWideHigh((int)wide*2,30);
				
				m_send_item_tb = new DWTextbox("<mark c=ffc001>附件</mark>");
				m_send_item_tb.setNearAnchor(m_send_item_lb, 3, 3, 0, 0);
				
				m_send_item_grid = new DWGrid(m_cr_grid);
				// The label's vertical offset adds the grid height minus the label height plus 10,
				// which makes room for the taller grid placed beside it.
				m_send_item_lb.setNearAnchor(m_send_content_ib, 20, 36, 0, m_send_item_grid.getShowHeight()-m_send_item_lb.getShowHeight()+10);
				m_send_item_grid.setNearAnchor(m_send_item_lb, 36, 40, 5, 0);
				
				m_send_item_grid.addListener(m_grid_lis);
					
				// Dropping a filled cell from another grid onto the attachment slot clones that
				// cell and runs Choose. Choose puts the item in the slot and, for stacks of two or
				// more, opens the count dialog.
				m_send_item_grid.addDragListener(new DWDragListener() {
					public void OnDrag(DWControl control) {
						if(control instanceof DWGrids){
							if(((DWGrids)control).getTouchGrid().m_data!=null){//拖入的格子有物品时才处理
								m_item_cell = ((Cell)(((DWGrids)control).getTouchGrid().m_data)).Clone();
								if(m_item_cell!=null){
									Choose();
								}
								// If the slot is still empty after Choose, the cloned cell is
								// dropped so no stale item stays in m_item_cell.
								if(m_send_item_grid.m_data==null){
									m_item_cell=null;
								}
							}
						}
					}
				});
				
				// Stores the long-press state of the attachment slot in m_grid_flag: true when
				// part is true, false otherwise.
				m_send_item_grid.addLongListener(new DWLongListener() {
					public void OnLong(boolean part) {
					
						if (part){
							m_grid_flag = true;
						}else if(!part){
							m_grid_flag = false;
						}
					}
				});
				
				// Text beside the attachment slot that shows the chosen item as "name × count".
				// Choose, the count dialog and a successful send update it.
				m_item_text=new DWTextbox("",200);
				m_item_text.setNearAnchor(m_send_item_grid, 36, 40, 5, 0);
				
				m_send_money_lb = new DWLabel("");
				m_send_money_lb.setBackgroundColor(0x123456);//金钱
				m_send_money_lb.setShowWideHigh((int)wide*2,30);
				
				m_send_money_lb.setNearAnchor(m_send_item_lb, 20, 36, 0, 15);
				
				m_send_money_tb = new DWTextbox("<mark c=ffc001>金钱</mark>");
				m_send_money_tb.setNearAnchor(m_send_money_lb, 3, 3, 0, 0);//金钱框
				
				
				m_send_money_ib = new DWInputBox(180,m_send_money_lb.getShowHeight() ,m_mail_Frame);
				m_send_money_ib.setNearAnchor(m_send_money_lb, 20, 24, 5, 0);//钱框输入
				
				// Opens the friend list so a friend can be picked as the recipient. It is placed
				// to the right of the recipient input.
				m_add_but = new DWButton("添好友", m_cr_but_3);
				m_add_but.setDownImage(m_cr_but_4);
				m_add_but.setNearAnchor(m_send_recv_ib,
						36, 
						40,
						5,
						0);
				m_add_but.addListener(m_add_but_lis);
				
				m_send_but = new DWButton("发送", m_cr_but_3);
				m_send_but.setDownImage(m_cr_but_4);
				m_send_but.setNearAnchor(m_send_money_ib,
						36, 
						40,
						5,
						0);
				m_send_but.addListener(m_send_but_lis);
				
				
				
				/*******************************发信发信发信****************************/
				m_tp[m_tp_index].addControls(m_send_tit_lb);
				m_tp[m_tp_index].addControls(m_send_tit_ib);//标题框输入
				
				m_tp[m_tp_index].addControls(m_send_recv_lb);
				m_tp[m_tp_index].addControls(m_send_recv_ib);
				
				
				m_tp[m_tp_index].addControls(m_send_content_lb);
				m_tp[m_tp_index].addControls(m_send_content_ib);
				
				
				m_tp[m_tp_index].addControls(m_send_item_lb);
				m_tp[m_tp_index].addControls(m_send_item_grid);
				m_tp[m_tp_index].addControls(m_item_text);
				
				m_tp[m_tp_index].addControls(m_send_money_lb);
				m_tp[m_tp_index].addControls(m_send_money_ib);
				m_tp[m_tp_index].addControls(m_add_but);
				
				m_tp[m_tp_index].addControls(m_send_but);

				
				/*********************************发信标签栏*****************************************/
				m_tp[m_tp_index].addControls(m_send_tit_tb);// 标题
				
				m_tp[m_tp_index].addControls(m_send_recv_tb);// 接收人
				
				m_tp[m_tp_index].addControls(m_send_content_tb);// 内容
				
				m_tp[m_tp_index].addControls(m_send_item_tb);// 附件
				
				m_tp[m_tp_index].addControls(m_send_money_tb);// 金钱
				/*********************************发信标签栏*****************************************/
				
				m_tabcontrol.addTabPage(m_tp[m_tp_index]);
			}
			else if (m_tp_index == 2)
			{
				
				/********************************客服-消息***********************************/
				m_send_GM_tit_lb = new DWLabel("");//客服发信标题
				m_send_GM_tit_lb.setBackgroundColor(0x123456);
				m_send_GM_tit_lb.setShowWideHigh((int)wide*2,30);
				// Anchored to the page at the tab control's current page index rather than to
				// m_tp_index.
				m_send_GM_tit_lb.setNearAnchor(m_tp[m_tabcontrol.getPageIndex()], 20, 20, 10, 30);
				
				DWTextbox m_send_GM_tit_tb = new DWTextbox("<mark c=ffc001>标题</mark>");//标题
				m_send_GM_tit_tb.setNearAnchor(m_send_GM_tit_lb, 3, 3, 0, 0);
				
				m_send_GM_tit_ib = new DWInputBox(180,m_send_GM_tit_lb.getShowHeight(),m_mail_Frame);
				m_send_GM_tit_ib.setNearAnchor(m_send_GM_tit_lb, 20, 24, 5, 0);
				
				m_send_GM_recv_lb = new DWLabel("");//接收人
				m_send_GM_recv_lb.setBackgroundColor(0x123456);
				m_send_GM_recv_lb.setShowWideHigh((int)wide*3,30);
				m_send_GM_recv_lb.setNearAnchor(m_send_GM_tit_lb, 20, 36, 0, 15);
				
				DWTextbox m_send_GM_recv_tb = new DWTextbox("<mark c=ffc001>收件人</mark>");
				m_send_GM_recv_tb.setNearAnchor(m_send_GM_recv_lb, 3, 3, 0, 0);
				
				// A fixed "GM" label stands in place of a recipient input. The send listener reads
				// the recipient from this label's name.
				m_send_GM_recv_ib = new DWLabel("GM");
				m_send_GM_recv_ib.setNearAnchor(m_send_GM_recv_lb, 6, 10, 5, 0);
				
				
				m_send_GM_content_lb = new DWLabel("");//内容
				m_send_GM_content_lb.setBackgroundColor(0x123456);
				m_send_GM_content_lb.setShowWideHigh((int)wide*2,30);
				m_send_GM_content_lb.setNearAnchor(m_send_GM_recv_lb, 20, 36, 0, 15);
				
				DWTextbox m_send_GM_content_tb = new DWTextbox("<mark c=ffc001>内容</mark>");
				m_send_GM_content_tb.setNearAnchor(m_send_GM_content_lb, 3, 3, 0, 0);
				// The GM content box is one third of the tab control's height after the tab image
				// height is taken off.
				m_send_GM_content_ib = new DWInputBox(m_tabcontrol.getShowWidth()-20,
						(m_tabcontrol.getShowHeight()-(m_cr_tab_1.getHeight()))/3,
						m_mail_Frame);
				m_send_GM_content_ib.setNearAnchor(m_send_GM_content_lb, 20, 36, 0, 2);
				
				m_send_GM_but = new DWButton("发送", m_cr_gm_but);
				m_send_GM_but.setDownImage(m_cr_gm_but_anxia);
				m_send_GM_but.setNearAnchor(m_send_GM_content_ib,
						24, 
						40,
						-15,
						5);
				m_send_GM_but.addListener(m_send_GM_but_lis);
				
				
				m_tp[m_tp_index].addControls(m_send_GM_tit_lb);
				m_tp[m_tp_index].addControls(m_send_GM_tit_ib);//标题框输入
				
				m_tp[m_tp_index].addControls(m_send_GM_recv_lb);
				m_tp[m_tp_index].addControls(m_send_GM_recv_ib);
				
				
				m_tp[m_tp_index].addControls(m_send_GM_content_lb);
				m_tp[m_tp_index].addControls(m_send_GM_content_ib);
				
		
				m_tp[m_tp_index].addControls(m_send_GM_but);
				
				
				/*********************************客服标签栏*****************************************/
				m_tp[m_tp_index].addControls(m_send_GM_tit_tb);// 标题
				
				m_tp[m_tp_index].addControls(m_send_GM_recv_tb);// 接收人
				
				m_tp[m_tp_index].addControls(m_send_GM_content_tb);// 内容
				/*********************************客服标签栏*****************************************/
				
				
				
				m_tabcontrol.addTabPage(m_tp[m_tp_index]);

			}
		}
		DWControlsManager.getInstance().addControl(m_mail_Frame);
	}
	
	/**
	 * Sends a mail to GM through the shared m_sendMail draft. The title must be non-empty and at
	 * most 9 characters. Content is sent as typed.
	 */
	private DWListener m_send_GM_but_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		@Override
		public void OnClick() {
			if (m_send_GM_tit_ib.getText() != null
					&& !m_send_GM_tit_ib.getText().equals("")) {
				// The length is counted in Java chars, so a title of ten characters is refused
				// with a system message and nothing is sent.
				if (m_send_GM_tit_ib.getText().toString().length()>9) {
					DWGameManager.getInstance().addSystemInfo(
							1, "标题内容的长度不能大于9。");
					return;
				}
				m_sendMail.m_title = m_send_GM_tit_ib.getText();
				// Only title, recipient and content are set here. Money and item keep whatever
				// values the draft already holds.
				m_sendMail.m_recvName=m_send_GM_recv_ib.getName();
				m_sendMail.m_content = m_send_GM_content_ib.getText();
				
				DWGameManager.getInstance().getSendMessage().sendMail(m_sendMail);
			}else {
				DWGameManager.getInstance().showToast("标题不能为空。", 1000);
			}
		}
	};
	
	/**
	 * Closes the mail frame and, if the social window frame is open, closes that window too.
	 */
	private DWListener m_tuichu_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			DWControlsManager.getInstance().removeControl(m_mail_Frame);
			if(DWControlsManager.getInstance().contains(UIWindows.getInstance().m_social.m_si_fram))
			{
				UIWindows.getInstance().m_social.close((byte)0);
			}
		}
	};
	
	/**
	 * Closes only the detail frame and leaves the mail list open.
	 */
	private DWListener m_xq_tuichu_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			DWControlsManager.getInstance().removeControl(m_information_Frame);
		}
	};
	
	/**
	 * Builds the detail frame for the mail at the listbox's touched row. That row index must be
	 * valid in m_present, and Mail must already have run, because the layout below measures
	 * m_mail_tit.
	 */
	public void MailInformation()
	{
		//详情
		if ((DWControlsManager.getInstance().contains(m_information_Frame)) && (m_information_Frame != null)){
	        DWControlsManager.getInstance().removeControl(m_information_Frame);
	     }
		
		// A frame already in the manager is removed above, so opening another mail replaces the
		// detail view instead of stacking a second one.
		m_information_Frame = new DWFrame((byte)(2), true);  
		m_information_Frame.setClickClose(false);
		DWTitle m_xq_tit = new DWTitle("", m_information_Frame);//标题
		
		m_tit_shouxin_ima = new DWImageBox(m_cr_tit_shouxin);//收信标
		m_tit_shouxin_ima.setNearAnchor(m_xq_tit, 3, 3, 0, 0);
		

		DWImageBox m_xq_tuichu_ima = new DWImageBox(m_cr_tuichu);//退出按钮
		m_xq_tuichu_ima.setNearAnchorUn(m_xq_tit, 10, 10, 0, 0);
		m_xq_tuichu_ima.addListener(m_xq_tuichu_lis);
		m_xq_tuichu_ima.setTouchZoomIn(40, 40);
		
		// The detail background is 20 narrower than its frame and 40 shorter after the inbox title
		// remainder is taken off, then moved down by that same remainder plus 20.
		m_xq_xbj = new DWBackground(m_information_Frame.getShowWidth() - 20,
				m_information_Frame.getShowHeight() - (m_mail_tit.getShowHeight() - 20)-40);
		m_xq_xbj.setNearAnchor(m_information_Frame, 20, 20, 10, (m_mail_tit.getShowHeight() - 20) + 20);
		
		
		m_xq_title_lb = new DWLabel("标题");
		m_xq_title_lb.setShowWideHigh(m_xq_title_lb.getShowWidth(),30);
		m_xq_title_lb.setNearAnchor(m_xq_xbj, 20, 20, 15, 10);
		
		// Title, sender and content all come from m_present at the touched index, so the list must
		// not be rebuilt between the touch and this call.
		m_xq_title_tb= new DWTextbox(m_present[m_listbox.getTouchIndex()].m_title,280);
		m_xq_title_tb.setNearAnchor(m_xq_title_lb, 20, 24, 10, 0);
		
		
		m_xq_sendname_lb= new DWLabel("发件人");
		m_xq_sendname_lb.setShowWideHigh(m_xq_sendname_lb.getShowWidth(),30);
		
		m_xq_sendname_lb.setNearAnchor(m_xq_title_lb, 20, 36, 0, 10);
		
		m_xq_sendname_tb= new DWTextbox(m_present[m_listbox.getTouchIndex()].m_sendName,180);
		m_xq_sendname_tb.setNearAnchor(m_xq_sendname_lb, 20, 24, 10, 0);
		
		
		m_xq_text_lb = new DWLabel("内容");
		m_xq_text_lb.setShowWideHigh(m_xq_text_lb.getShowWidth(),30);
		m_xq_text_lb.setNearAnchor(m_xq_sendname_lb, 20, 36, 0, 10);
		
		m_xq_text_tb = new DWTextbox(m_present[m_listbox.getTouchIndex()].m_content, m_xq_xbj.getShowWidth()-30,m_xq_xbj.getShowHeight()/5);
		m_xq_text_tb.setNearAnchor(m_xq_text_lb, 20, 36, 0, 5);
		
		m_xq_item_lb = new DWLabel("附件");
		m_xq_item_lb.setShowWideHigh(m_xq_item_lb.getShowWidth(),30);
		
		m_xq_item_grid = new DWGrid(m_cr_grid);
		
		// The item goes into the grid only when the mail carries one, so an empty grid (m_data
		// null) later means "no item to collect".
		if(m_present[m_listbox.getTouchIndex()].m_item!=null){
			m_xq_item_grid.addObject(m_present[m_listbox.getTouchIndex()].m_item);
		}
		
		m_xq_item_lb.setNearAnchor(m_xq_text_tb, 20, 36, 0, m_xq_item_grid.getShowHeight()-m_xq_item_lb.getShowHeight()+5);
		m_xq_item_grid.setNearAnchor(m_xq_item_lb, 36, 40, 10, 0);
		// A click on the item grid asks the server for details of the item by its guid. It casts
		// m_data to Item.
		m_xq_item_grid.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {
				
			}
			
			@Override
			public void OnClick() {
				DWGameManager.getInstance().getSendMessage().sendSeeItemInfos(((Item)m_xq_item_grid.m_data).m_guid,"");
			}
		});
		
		DWLabel m_item_l=new DWLabel("道具");
		
		// Shows "name × count" when the grid holds an item, or empty text of the same size when it
		// does not.
		if (m_xq_item_grid.m_data!=null) {
			m_item_information_text=new DWTextbox(((Item)m_xq_item_grid.m_data).m_name+" × "+
					((Item)m_xq_item_grid.m_data).m_num, 200,m_item_l.getShowHeight()*2);
		}else {
			m_item_information_text=new DWTextbox("", 200,m_item_l.getShowHeight()*2);
		}
		m_item_information_text.setNearAnchor(m_xq_item_grid, 36, 40, 5, 0);
		
		m_xq_money_lb = new DWLabel("金钱");
		// Takes its width from the compose page's money label, so the compose page must already be
		// built.
		m_xq_money_lb.setShowWideHigh(m_send_money_lb.getShowWidth(),30);
		m_xq_money_lb.setNearAnchor(m_xq_item_lb, 20, 36, 0, 10);
		
		// A money amount of 0 is shown as empty text. m_xq_but_0_lis reads an empty text as "no
		// money to collect".
		if(m_present[m_listbox.getTouchIndex()].m_money!=0){
			m_xq_money_tb=new DWTextbox(Long.toString(m_present[m_listbox.getTouchIndex()].m_money),200);
		}else {
			m_xq_money_tb=new DWTextbox("",200);
		}
		m_xq_money_tb.setNearAnchor(m_xq_money_lb, 20, 24,10, 0);
		
		m_information_Frame.addControl(m_xq_tit);
		m_information_Frame.addControl(m_tit_shouxin_ima);
		m_information_Frame.addControl(m_xq_tuichu_ima);
		m_information_Frame.addControl(m_xq_xbj);
		
		m_information_Frame.addControl(m_xq_title_lb);
		m_information_Frame.addControl(m_xq_title_tb);
		
		
		m_information_Frame.addControl(m_xq_sendname_lb);
		m_information_Frame.addControl(m_xq_sendname_tb);
		
		
		m_information_Frame.addControl(m_xq_text_lb);
		m_information_Frame.addControl(m_xq_text_tb);
		
		
		m_information_Frame.addControl(m_xq_item_lb);
		m_information_Frame.addControl(m_xq_item_grid);
		m_information_Frame.addControl(m_item_information_text);
		
		m_information_Frame.addControl(m_xq_money_lb);
		m_information_Frame.addControl(m_xq_money_tb);
		
		// The three buttons sit along the bottom of the background with equal gaps: (background
		// width - 3 button widths) / 4. With 440 and 120 the gap is (440 - 360) / 4 = 20.
		m_xq_but = new DWButton[m_but_name.length];
		for (int m_but_index = 0; m_but_index < m_but_name.length; m_but_index++ ){
			m_xq_but[m_but_index] = new DWButton(m_but_name[m_but_index], m_cr_but1);
			m_xq_but[m_but_index].setDownImage(m_cr_but12);
			if (m_but_index == 0){
				m_xq_but[m_but_index].setNearAnchor(m_xq_xbj, 36, 36, (m_xq_xbj.getShowWidth()-
						(m_xq_but[m_but_index].getShowWidth()*3))/4, -10);
				m_xq_but[m_but_index].addListener(m_xq_but_0_lis);
			}else if (m_but_index == 1){
				m_xq_but[m_but_index].setNearAnchor(m_xq_but[m_but_index - 1], 36, 40, (m_xq_xbj.getShowWidth()-
						(m_xq_but[m_but_index].getShowWidth()*3))/4, 0);
				m_xq_but[m_but_index].addListener(m_xq_but_1_lis);
			}else{
				m_xq_but[m_but_index].setNearAnchor(m_xq_but[m_but_index - 1], 36, 40, (m_xq_xbj.getShowWidth()-
						(m_xq_but[m_but_index].getShowWidth()*3))/4, 0);
				m_xq_but[m_but_index].addListener(m_xq_but_2_lis);
			}
			m_information_Frame.addControl(m_xq_but[m_but_index]);
		}
		DWControlsManager.getInstance().addControl(m_information_Frame);
	}
	
	private DWListener m_xq_but_0_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			// Only when the item grid is empty and the money text is empty does it report that
			// nothing is attached. Otherwise it asks the server to release the attachment of the
			// touched mail by mail id, and recvGetMailAnnex handles the reply.
			if (m_xq_item_grid.m_data == null && (m_xq_money_tb.getText().equals("") || m_xq_money_tb.getText() == null)){
				DWGameManager.getInstance().addSystemInfo(1, "抱歉，您没有可收取的附件。");
			}else{
				DWGameManager.getInstance().getSendMessage().sendRequestGetAnnex(m_present[m_listbox.getTouchIndex()].m_id);
			}
		}
	};
	
	private DWListener m_xq_but_1_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			// Switches to the compose page, closes the detail view and fills the recipient with
			// the sender of the touched mail. The title and content inputs are left as they were.
			m_tabcontrol.setSelectPage(1);
			DWControlsManager.getInstance().removeControl(m_information_Frame);
			m_send_recv_ib.setText(m_present[m_listbox.getTouchIndex()].m_sendName);
		}
	};
	
	private DWListener m_xq_but_2_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			// A delete request is sent for the mail, which is then removed from the local list, and
			// the list is rebuilt with the radio filter.
			DWControlsManager.getInstance().removeControl(m_information_Frame);
			CopyOnWriteArrayList<MailItem> del = new CopyOnWriteArrayList<MailItem>();
			del.add(m_present[m_listbox.getTouchIndex()]);
			DWGameManager.getInstance().getSendMessage().sendRequestDeleteMails(del);
			DeleteMail(m_present[m_listbox.getTouchIndex()]);
			// DeleteMail already refreshed with m_type. This second refresh applies the radio
			// button's filter, so the list matches the selected option.
			UpdataMail((byte)m_chooseRadioButton.getSelectIndex());
		}
	};
	
	/**
	 * Loads every bitmap the window uses. It must run before Mail or MailInformation, because
	 * their layout divides and offsets by these images' widths and heights.
	 */
	@Override
	public void init()
	{	
		m_cr_tit = UIWindows.createImage("/img/newui/youjian_1.gnp");
		m_cr_tit_shouxin = UIWindows.createImage("/img/newui/youjian_1.gnp");
		m_cr_tab_1 = UIWindows.createImage("/img/newui/biaoqianye_1.gnp");
		m_cr_tab_2 = UIWindows.createImage("/img/newui/biaoqianye_2.gnp");
		m_cr_tuichu = UIWindows.createImage("/img/newui/fanhuianniu_1.gnp"); 
		m_cr_choose_ture = UIWindows.createImage("/img/newui/xuanzhonganniu_1.gnp");
		m_cr_choose_false = UIWindows.createImage("/img/newui/xuanzhonganniu_2.gnp");
		m_cr_mail_1 = UIWindows.createImage("/img/newui/xiaoliwu_1.gnp");
		m_cr_mail_2 = UIWindows.createImage("/img/newui/mail_2.gnp");
		m_cr_but_3=UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_cr_but_4=UIWindows.createImage("/img/newui/anniu_2ax.gnp");
		m_cr_grid = UIWindows.createImage("/img/newui/wupinlan.gnp");
		m_cr_but1 = UIWindows.createImage("/img/newui/anniu_5.gnp");
		m_cr_but12 = UIWindows.createImage("/img/newui/anniu_5ax.gnp");
		m_cr_fy_1 = UIWindows.createImage("/img/newui/haoyoufyan_2.gnp");
		m_cr_fy_2 = UIWindows.createImage("/img/newui/haoyoufyan_1.gnp");
		m_cr_gm_but = UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_cr_gm_but_anxia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
	}
	
	/**
	 * Resets the filter to 0 and clears the send draft. A missing draft is only logged.
	 */
	public void Updata()
	{
		m_type = (byte)0;
		if (m_sendMail == null){
			Tools.debugPrintln("m_sendMail=NULL");
		}else{
			m_sendMail.clear(null);
		}
	}
	
	/**
	 * Only index 0 builds the window. Any other index does nothing.
	 */
	@Override
	public void open(byte index)
	{
		switch(index)
		{
			case 0 :
				Mail();
				break;
			default:
				break;
		}
	}

	/**
	 * Clears the selection state of every stored mail whatever index is passed.
	 */
	@Override
	public void close(byte index) 
	{
		AllCancleSelect((byte)0);	
	}

	@Override
	public void dispose() 
	{
	}
	
	@Override
	public void logic()
	{	
	}


	/**
	 * A single draft reused for every send from both compose pages. Fields not set by a send
	 * handler keep their earlier values until the draft is cleared.
	 */
	protected MailItem m_sendMail = new MailItem();
	
	/**
	 * Mails chosen for batch deletion, keyed by mail id, so each mail is held at most once.
	 * DeleteMail() empties it of the deleted ids.
	 */
	protected Hashtable<Long,MailItem> m_recive = new Hashtable<Long,MailItem>();//存储已选的邮件.用于批量删除.
	
	///////////////////////////////////////////////////////////////////////////////////////
	//接收到邮件的状态和详细信息
	public static MailItem recvMail(DataInputStream dis)throws IOException{
		// Reads one mail in a fixed wire order: long id, byte state, UTF title, long time, UTF
		// sender, UTF content, long money, and a byte item count. The stream must match this order
		// exactly, or every later field and mail is read wrongly.
		MailItem mail = new MailItem();
		mail.m_id = dis.readLong();
		mail.m_state = dis.readByte();
		mail.m_title = dis.readUTF();
		mail.m_time = MailItem.getData(dis.readLong());
		mail.m_sendName = dis.readUTF();
		mail.m_content = dis.readUTF();
		mail.m_money = dis.readLong();
		byte itemSize=dis.readByte();
		Tools.debugPrintln("itemSize="+itemSize);
		// When the count is positive, one item record follows: long guid, UTF name, int count,
		// short icon id, byte quality. Its icon is looked up from the icon id.
		if(itemSize>0){
			long itemId=dis.readLong();
			Tools.debugPrintln("itemId="+itemId);
			String name=dis.readUTF();
			int num=dis.readInt();
			short iconID=dis.readShort();
			byte Quality=dis.readByte();
			mail.m_item = new Item();
			mail.m_item.m_guid = itemId;
			mail.m_item.m_name = name;
			mail.m_item.m_num = num;
			mail.m_item.m_iconId=iconID;
			mail.m_item.m_quality = Quality;
			mail.m_item.m_icon = IconManger.getInstance().getIcon(iconID);
		}
		return mail;
	}
	
	/**
	 * Handles a new-mail packet: it unlocks the network, reads a short count of mails, and puts
	 * them ahead of the mails already stored on the role.
	 */
	public static void recvRequestNewMails(DataInputStream dis)throws IOException{
		//有新邮件进入
		Tools.debugPrintln("进入新邮件的接收方法。");
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1001);
		short size=dis.readShort();
		Tools.debugPrintln("recvRequestNewMails size="+size);
		CopyOnWriteArrayList<MailItem> array=new CopyOnWriteArrayList<MailItem>();
		for(int i=0;i<size;i++){
			MailItem mail=recvMail(dis);
			if(mail!=null){
				array.add(mail);
			}
		}
		/************这里默认复制了邮件的引用.********************/
		if(DWGameManager.getInstance().m_role.m_recvMails!=null){
			Tools.debugPrintln("m_recvMails size ="+DWGameManager.getInstance().m_role.m_recvMails.size());
			// Stored mails are appended after the new ones, so new mails come first. The old list
			// is then emptied and the combined list takes its place on the role.
			for(int i=0;i<DWGameManager.getInstance().m_role.m_recvMails.size();i++){
				MailItem item=DWGameManager.getInstance().m_role.m_recvMails.get(i);
				array.add(item);
			}
			DWGameManager.getInstance().m_role.m_recvMails.clear();
		}else {
			Tools.debugPrintln("NULL");
		}
		/*********************************/
		DWGameManager.getInstance().m_role.m_recvMails=array;
		Tools.debugPrintln("recvRequestNewMails array.size="+array.size());
		// Every new-mail packet also turns off the new-mail indicator, resets the draft and
		// rebuilds the mail window through open(0).
		UIWindows.getInstance().m_main.showNewMial(false);
		UIWindows.getInstance().m_mail.Updata();
		UIWindows.getInstance().m_mail.open((byte)0);
		Tools.debugPrintln("进入邮件界面完成");
	}
	
	/**
	 * Handles the reply to a collect-attachment request. Only state 1 is acted on, and the first
	 * stored mail with a matching id loses its item and money.
	 */
	public void recvGetMailAnnex(DataInputStream dis)throws IOException{
		//附件收取结果
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1001);
		byte state=dis.readByte();
		Tools.debugPrintln("state:"+state);
		// State 1 means success. The mail id and then the item guid follow. Item and money are
		// cleared on the cached mail when it has no item or its item guid matches the one received.
		if(state==1){//1成功
			long maiid=dis.readLong();
			long id=dis.readLong();//道具id
			Tools.debugPrintln("id="+id);
			CopyOnWriteArrayList<MailItem> array=GetMails();
			for(MailItem mail:array){
				if(mail.m_id==maiid){//邮件ID
					// With mail id 7 and item guid 42, mail 7 is cleared if it has no item or if
					// its item's guid is 42. A mail with a different guid is left as it is.
					if(mail.m_item==null || mail.m_item.m_guid==id){
						mail.m_item=null;//删除道具
						mail.m_money=0;//删除金钱
						break;
					}
				}
			}
			Tools.debugPrintln("获取附件成功。");
			//成功后，刷新本地数据
			if(m_present[m_listbox.getTouchIndex()].m_id==maiid){//邮件ID
				m_xq_item_grid.m_data=null;
				m_item_information_text.setText("");
				m_xq_money_tb.setText("");
			}
			UpdataMail(m_type);
		}
	}
	
	/**
	 * Handles the send reply. Any nonzero state resets the draft and empties the title, content,
	 * item and money fields on both compose pages; the recipient input is left filled.
	 */
	public void recvSendMail(DataInputStream dis)throws IOException{
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1001);
		byte state = dis.readByte();
		if (state != 0){
			m_sendMail.clear(null);
			m_send_tit_ib.setText("");
			m_send_content_ib.setText("");
			m_item_text.setText("");
			m_send_item_grid.m_data = null;
			m_send_money_ib.setText("");
			m_send_GM_tit_ib.setText("");
			m_send_GM_content_ib.setText("");
			DWGameManager.getInstance().showToast("恭喜您，邮件已经发送成功！", 1000);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//					收件箱邮件界面
	
	///////////////////////////////////////////////////////////////////////////////////////
	public CopyOnWriteArrayList<MailItem> GetMails(){
		// Returns the role's list itself, not a copy, so removals made through it change the
		// role's stored mails.
		return DWGameManager.getInstance().m_role.m_recvMails;
	}
	
	/**
	 * Removes the first stored mail equal to the given one and refreshes with m_type. It only
	 * changes the local list; callers send the delete request themselves.
	 */
	public void DeleteMail(MailItem mail){
		CopyOnWriteArrayList<MailItem> array=GetMails();
		for(MailItem m:array){
			if(m.equals(mail)){
				array.remove(m);
				break;
			}
		}
		UpdataMail(m_type);
	}
	
	/**
	 * Deletes every stored mail whose id is in m_recive. Removing from the list inside the loop
	 * does not throw, because a CopyOnWriteArrayList iterator walks a snapshot. The gathered mails
	 * are sent in one delete request, and then the list is refreshed.
	 */
	public void DeleteMail(){
		CopyOnWriteArrayList<MailItem> array=GetMails();
		if(array!=null){
			CopyOnWriteArrayList<MailItem> del = new CopyOnWriteArrayList<MailItem>();
			for(MailItem mail:array){
				Long key=mail.m_id;
				if(m_recive.containsKey(key)){
					m_recive.remove(key);
					del.add(mail);
					array.remove(mail);
				}
			}
			DWGameManager.getInstance().getSendMessage().sendRequestDeleteMails(del);
			del.clear();
			UpdataMail(m_type);
		}
	}
	
	/**
	 * Adds to m_recive every mail (type 0) or only state-1 mails (type 1). It does not set
	 * m_select; the caller checks the boxes itself.
	 */
	public void AllSelectAddToRecive(byte type){
		CopyOnWriteArrayList<MailItem> array=GetMails();
		
		if(type==1)//未读
		{
			
			for(MailItem mail:array){
				if(mail.m_state==1){
					AddRecive(mail);
				}
			}
		}else{//全部
			
			for(MailItem mail:array){
				AddRecive(mail);
			}
		}
	}
	
	public void SelectMail(MailItem mail){
		mail.m_select=true;
		AddRecive(mail);
	}
	
	/**
	 * Clears the mail's select flag and drops it from m_recive. A mail that was not recorded is
	 * left as it is.
	 */
	public void CancelSelectMail(MailItem mail){
		mail.m_select=false;
		DelRecive(mail);
	}

	/**
	 * The type argument is ignored. Every stored mail is unselected, which empties m_recive of all
	 * stored ids.
	 */
	public void AllCancleSelect(byte type){
		
		CopyOnWriteArrayList<MailItem> array=GetMails();
		
		for(MailItem mail:array){
			CancelSelectMail(mail);
		}
	}
	
	/**
	 * The first mail stored under an id is kept. A later one with the same id is ignored.
	 */
	public void AddRecive(MailItem mail){
		Long key=mail.m_id;
		if(m_recive.containsKey(key)==false){
			m_recive.put(key, mail);
		}
	}
	public void DelRecive(MailItem mail){
		Long key=mail.m_id;
		if(m_recive.containsKey(key)){
			m_recive.remove(key);
		}
	}
	
	/**
	 * Rebuilds the inbox rows from the role's list: type 1 keeps only state-1 mails, and any other
	 * value keeps all of them. The list must be non-null, because its size is read before any
	 * check.
	 */
	public void UpdataMail(byte type){
		CopyOnWriteArrayList<MailItem> array=GetMails();
		
		Tools.debugPrintln("UpdataMail array.size="+array.size());
		CopyOnWriteArrayList<MailItem> recv=new CopyOnWriteArrayList<MailItem>();
		if(type==1)//未读
		{
			for(MailItem item:array){
				if(item.m_state==1){
					recv.add(item);
				}
			}
		}else{//全部
			// For "all" the rows use the role's list itself, not a copy.
			recv=array;
		}
		
		Tools.debugPrintln("recv size="+recv.size());
		
		// m_present, m_lsi, m_checkbox and m_mail_2_row are all replaced at the new size, so every
		// index stays aligned with the listbox rows.
		if(recv!=null && recv.size()>0)
		{
			int size=recv.size();
			m_present = null;
			m_lsi = null;
			m_present = new MailItem[size];
			m_lsi = new DWListSubItem[size];
			m_listbox.removeAllSubItem();
			
			m_checkbox=new DWCheckbox[size];
			m_mail_2_row=new DWImageBox[size];

			for(int i = 0 ; i < size ;i++)
			{		
					m_present[i] = recv.get(i);
					
					m_lsi[i] = new DWListSubItem();
					m_lsi[i].setAutoWideHigh(false);
					// Each row is as wide as the listbox and three times as tall as the m_l label.
					m_lsi[i].setShowWideHigh(m_listbox.getShowWidth(),m_l.getShowHeight()*3);
										
					
					m_checkbox[i]=new DWCheckbox();
					
					// Every rebuild starts with all boxes unchecked. m_recive is not cleared here,
					// so earlier selections stay recorded even though their boxes show unchecked.
					m_checkbox[i].setChecked(false);
					
					m_checkbox[i].setNearAnchor(m_lsi[i], 6, 6, 0, 0);
					m_checkbox[i].addListener(m_checkbox_lis);
					m_lsi[i].addControls(m_checkbox[i]);
					
			
					if(m_present[i].m_state == 1)//是否未读
					{
						m_mail_2 = new DWImageBox(m_cr_mail_2);
						// The unread icon is placed one attachment-icon width in from the same
						// corner, so it sits beside where the attachment icon goes.
						m_mail_2.setNearAnchor(m_lsi[i], 10, 10,
								-m_cr_mail_1.getWidth(), 0);
						m_lsi[i].addControls(m_mail_2);
						m_mail_2_row[i]=m_mail_2;
					}
				    
					// An attachment icon shows when the mail has an item or a money amount above
					// 0.
					if(m_present[i].m_item!=null || m_present[i].m_money>0){//是否带有附件
						m_mail_1 = new DWImageBox(m_cr_mail_1);
						m_mail_1.setNearAnchor(m_lsi[i], 10, 10,
							0,
							0);
						m_lsi[i].addControls(m_mail_1);
					}
				
					
					m_textbox = new DWLabel[m_stringlab.length];
					
					
					for(int m_tb_size_1 = 0 ; m_tb_size_1 < m_textbox.length ;m_tb_size_1++){
						
						if(m_tb_size_1==0){
							/****************标题*/
							m_textbox[m_tb_size_1] = new DWLabel(m_present[i].m_title);
							m_textbox[m_tb_size_1].setNearAnchor(m_checkbox[i], 6, 10, 0, 0);
						}else if(m_tb_size_1==1){
							/****************姓名*/
							m_textbox[m_tb_size_1] =new DWLabel(m_present[i].m_sendName);
							m_textbox[m_tb_size_1].setNearAnchor(m_textbox[m_tb_size_1-1], 20, 24, 0, 0);
						}else{
							/****************日期*/
							m_textbox[m_tb_size_1] =new DWLabel(m_present[i].m_time);
							m_textbox[m_tb_size_1].setNearAnchor(m_textbox[m_tb_size_1-1], 20, 24, 0, 0);
						}
						// The three labels split the width left after both icons and the checkbox.
						// With 600, 40, 40 and 30 each label is (600 - 110) / 3 = 163 wide.
						m_textbox[m_tb_size_1].setShowWideHigh((m_listbox.getShowWidth()-
								m_cr_mail_1.getWidth()-m_cr_mail_2.getWidth()-m_checkbox[i].getShowWidth())/3,
								m_l.getShowHeight()*3);
						m_textbox[m_tb_size_1].setBackgroundColor(0x123456);
						m_textbox[m_tb_size_1].addListener(m_textbox_lis);
						m_lsi[i].addControls(m_textbox[m_tb_size_1]);
						m_textbox[m_tb_size_1].setFont(DWFont.getFont(16));
						m_textbox[m_tb_size_1].nameToContents();
					}

				m_listbox.addSubItem(m_lsi[i]);
			}
		}
		else
		{
			// With nothing to show, the rows are removed and m_present becomes null. The checkbox
			// and icon arrays keep their old contents.
			m_present = null;
			m_listbox.removeAllSubItem();
		}
	}
	
	/**
	 * Reads the checkbox on the touched row after the click and records or drops that row's mail
	 * to match it.
	 */
	private DWListener m_checkbox_lis = new DWListener() {//勾选的监听.

		public void OnDoubleClick() 
		{
			
		}

		public void OnClick() 
		{
			if(m_checkbox[m_listbox.getTouchIndex()].getChecked()==true){ 
				SelectMail(m_present[m_listbox.getTouchIndex()]);
			}
			else if(m_checkbox[m_listbox.getTouchIndex()].getChecked()==false){
				CancelSelectMail(m_present[m_listbox.getTouchIndex()]);
			}
		}	
	};
	
	private DWListener m_textbox_lis = new DWListener() {			
		public void OnDoubleClick() {
			
		}
		
		public void OnClick() {	
				// Removes the touched row's unread icon from the row, if the row holds
				// it.
				if(m_mail_2_row[m_listbox.getTouchIndex()]!=null && m_lsi[m_listbox.getTouchIndex()].contains(m_mail_2_row[m_listbox.getTouchIndex()]))
					{
						m_lsi[m_listbox.getTouchIndex()].removeControl(m_mail_2_row[m_listbox.getTouchIndex()]);
						
					}
				// The detail frame is built before the state changes, and the list is not rebuilt,
				// so under the unread filter the row stays until the next refresh. The server is
				// told of the new state by mail id.
				MailInformation();
				m_present[m_listbox.getTouchIndex()].m_state=2;//改为已读
				DWGameManager.getInstance().getSendMessage().sendChangeMailState(m_present[m_listbox.getTouchIndex()].m_id);
		}
	};
	
	private DWListener m_chooseRadioButton_lis = new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		public void OnClick() {
			// Index 0 shows all mails and index 1 shows only unread ones. Any open detail frame is
			// closed first, because its touched index would no longer match the rebuilt rows.
			if (m_chooseRadioButton.getSelectIndex() == 0){
				if (DWControlsManager.getInstance().contains(m_information_Frame)){
					DWControlsManager.getInstance().removeControl(m_information_Frame);	
				}
				UpdataMail((byte)(0));
			}else if (m_chooseRadioButton.getSelectIndex() == 1){
				if (DWControlsManager.getInstance().contains(m_information_Frame)){
					DWControlsManager.getInstance().removeControl(m_information_Frame);	
				}
				UpdataMail((byte)(1));
			}
			
		}
	};
	

	//删除按钮监听.
	private DWListener m_del_1_lis = new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		public void OnClick()
		{
			// Deletes the recorded mails, closes the detail view, and rebuilds with the radio
			// filter so the rows match the selected option.
			DeleteMail();//删除
			if (DWControlsManager.getInstance().contains(m_information_Frame)){
				DWControlsManager.getInstance().removeControl(m_information_Frame);	
			}
			UpdataMail((byte)(m_chooseRadioButton.getSelectIndex()));
		}
	};
	
	
	//全选按钮监听.
	private DWListener m_all_del_but_2_lis = new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		public void OnClick() {
			
			// The button toggles between checking every shown row and clearing them. Checking
			// records mails by the radio filter; clearing unselects every stored mail. The caption
			// and m_flag swap each time.
			if(m_flag==true)
			{	
				for (int m_setchecked_true = 0; m_present != null && m_setchecked_true < m_present.length; m_setchecked_true++)
				{
					m_checkbox[m_setchecked_true].setChecked(true);
				}
				AllSelectAddToRecive((byte)m_chooseRadioButton.getSelectIndex());//全选时将邮件加入已选列表.
				
				m_all_del_but_2.setName("取消");
				m_flag=false;

			}else{

				for (int m_setchecked_false = 0; m_present != null && m_setchecked_false < m_present.length; m_setchecked_false++)
				{
					m_checkbox[m_setchecked_false].setChecked(false);
				}
				
				AllCancleSelect(m_type);//取消全选时会清理选中的邮件.
				
				m_all_del_but_2.setName("全选");
				m_flag = true;
			}	
		}
	};
	
	

	//附件点击监听
	private DWListener m_grid_lis = new DWListener() 
	{
		public void OnDoubleClick() 
		{
			
		}

		// A click on the attachment slot opens the bag window with index 2.
		public void OnClick() {
			UIWindows.getInstance().m_bag.open((byte)(2));
		}	
	};
	
	
	/**
	 * Sends the compose form. The title must be non-empty and at most 9 characters, and the
	 * recipient must be non-empty. Money is optional.
	 */
	private DWListener m_send_but_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			if (m_send_tit_ib.getText() != null
					&& !m_send_tit_ib.getText().equals(""))
			{
				if(m_send_tit_ib.getText().toString().length()>9){
					DWGameManager.getInstance().addSystemInfo(
							1, "标题内容的长度不能大于9。");
					return;
				}
				if (m_send_recv_ib.getText() != null
						&& !m_send_recv_ib.getText().equals(""))
				{
					if (m_send_money_ib.getText() != null
							&& !m_send_money_ib.getText().equals(""))
					{
						// Money, when given, must pass the digit check and must not exceed the
						// role's gold. A 500 entry with 300 gold is refused with a toast before
						// the draft is touched.
						if (!DWCharsDetection.detectionNumbers(m_send_money_ib.getText())){
							DWGameManager.getInstance().showToast("抱歉，只允许输入数字。", 1000);
							return;
						}
						
						if(DWGameManager.getInstance().m_role.m_gold<Long.parseLong(m_send_money_ib.getText())){
							DWGameManager.getInstance().showToast("对不起，您的金币不足，请在您的金钱范围内输入金钱数。", 1000);
							return;
						}
						//发信标题
						m_sendMail.m_title = m_send_tit_ib.getText();
						//收信人
						m_sendMail.m_recvName=m_send_recv_ib.getText();
						//发信内容
						m_sendMail.m_content = m_send_content_ib.getText();
						
						// The amount parsed here is stored on the draft, and the slot item, with
						// any count chosen in the dialog, is attached if present.
						m_sendMail.m_money = Long.parseLong(m_send_money_ib.getText());
						
						if(m_send_item_grid.m_data!=null){
							m_sendMail.m_item = (Item)(m_send_item_grid.m_data);
						}

						
						DWGameManager.getInstance().getSendMessage().sendMail(m_sendMail);
					}
					else
					{	
						//发信标题
						m_sendMail.m_title = m_send_tit_ib.getText();
						//收信人
						m_sendMail.m_recvName=m_send_recv_ib.getText();
						//发信内容
						m_sendMail.m_content = m_send_content_ib.getText();
						
						// Without money the draft's m_money is not set, and without an item m_item
						// is not set, so both keep their earlier values.
						if(m_send_item_grid.m_data!=null){
							m_sendMail.m_item = (Item)(m_send_item_grid.m_data);
						}
						
						
						DWGameManager.getInstance().getSendMessage().sendMail(m_sendMail);
					}
				}
				else
				{
					DWGameManager.getInstance().showToast("收件人不能为空。", 1000);
				}
			}
			else
			{
				DWGameManager.getInstance().showToast("标题不能为空。", 1000);
			}
		}
	};

	
	private DWListener m_add_but_lis = new DWListener()
	{
		public void OnDoubleClick()
		{
			
		}
		
		public void OnClick()
		{
			UISocial.openUISocialFriendToMail();
		}
	};
	
	/**
	 * Label used only as a height reference: each inbox row and its labels are three times its
	 * height.
	 */
	DWLabel m_l = new DWLabel("测试");
	/**
	 * Puts the dragged item in the attachment slot. A stack of fewer than two is shown as "× 1" at
	 * once. A larger stack opens the count dialog, which starts at the full count.
	 */
	public void Choose() {
		if(m_item_cell!=null){
			
			m_send_item_grid.addObject((m_item_cell.m_item));
			if(m_item_cell.m_item.m_num<2){
				m_item_text.setText(""+((Item)(m_send_item_grid.m_data)).m_name+" × 1");
			}else{

				m_choose_frame=new DWFrame(300,150);
				m_choose_frame.setCentre();
				m_choose_frame.setClickClose(false);
				
				/*****************************************************************************title*/
				DWTitle m_choose_tit=new DWTitle("选择个数", m_choose_frame);
				
				
				DWImageBox m_tuichu_ima_1 = new DWImageBox(m_cr_tuichu);
				m_tuichu_ima_1.setNearAnchorUn(m_choose_tit, 10, 10, 0, 0);
				// This exit image shares the return button's listener.
				m_tuichu_ima_1.addListener(m_but_2_lis);
				m_tuichu_ima_1.setTouchZoomIn(40, 40);
				

				
				/****************************************************************************变化框*/
				
				m_choose_ib=new DWInputBox(150,32,m_choose_frame);

				// Centres the input between the title and the buttons: (150 - title - (input +
				// button + 10)) / 2. With a 40 title, a 32 input and a 40 button that is (150 - 40
				// - 82) / 2 = 14.
				m_choose_ib.setNearAnchor(m_choose_tit, 17, 33, 0, ((m_choose_frame.getShowHeight()-
						(m_choose_tit.getShowHeight())-(m_choose_ib.getShowHeight()+m_cr_but1.getHeight()+10))/2));
				
				// The dialog starts at the item's full count; the arrows and the confirm button
				// then change it.
				m_choose_ib.setText(Integer.toString(((Item)(m_send_item_grid.m_data)).m_num));
				
				
				
				DWImageBox m_choose_ima_left=new DWImageBox(m_cr_fy_1);
				
				m_choose_ima_left.setNearAnchor(m_choose_ib, 10, 6, -5, 0);
				m_choose_ima_left.addListener(m_left_lis);
				
				
				DWImageBox m_choose_ima_right=new DWImageBox(m_cr_fy_2);
				m_choose_ima_right.setNearAnchor(m_choose_ib, 6, 10, 5, 0);
				m_choose_ima_right.addListener(m_right_lis);
				
				/****************************************************************************选择按钮*/
				
				DWButton m_choose_but_1=new DWButton("确定", m_cr_but1);
					
				DWButton m_choose_but_2=new DWButton("返回", m_cr_but1);
				
				
				m_choose_but_1.setDownImage(m_cr_but12);
				
				// Confirm and return sit at equal thirds from each side: (300 - 2 button widths) /
				// 3. With 100-wide buttons that is 33.
				m_choose_but_1.setNearAnchor(m_choose_frame, 36, 36, (m_choose_frame.getShowWidth()-
						(m_cr_but1.getWidth()*2))/3, -10);
				
				m_choose_but_1.addListener(m_but_1_lis);
				
				m_choose_but_2.setDownImage(m_cr_but12);
			
	
				m_choose_but_2.setNearAnchor(m_choose_frame, 40, 40, -(m_choose_frame.getShowWidth()-
						(m_cr_but1.getWidth()*2))/3, -10);
				
				
				m_choose_but_2.addListener(m_but_2_lis);
				
				m_choose_frame.addControl(m_choose_tit);
				m_choose_frame.addControl(m_choose_ib);
				m_choose_frame.addControl(m_choose_ima_left);
				m_choose_frame.addControl(m_choose_ima_right);
				m_choose_frame.addControl(m_choose_but_1);
				m_choose_frame.addControl(m_choose_but_2);
				DWControlsManager.getInstance().addControl(m_choose_frame);
			}
		}
	}
	
	
	
	//选择单个个数时箭头向左按钮监听
	private DWListener m_left_lis=new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		public void OnClick() {

				// Input that is empty or not all digits is ignored. Decrementing below 0 wraps
				// to the full stack count.
				if(m_choose_ib.getText()==null||m_choose_ib.getText().equals("")||!DWCharsDetection.detectionNumbers(m_choose_ib.getText())){
					return;
				}
				int m_choose_left=Integer.parseInt(m_choose_ib.getText());
				if(m_choose_left>0){
					m_choose_left=m_choose_left-1;
					m_choose_ib.setText(m_choose_left+"");
				}else{
					// At 0 the value wraps back to the stack count, so for a stack of 5 the values
					// run 2, 1, 0, then 5.
					m_choose_ib.setText(Integer.toString(((Item)(m_send_item_grid.m_data)).m_num));
				}
			}
	};
	
	
	//选择单个个数时箭头向右按钮监听
	private DWListener m_right_lis=new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		// Steps the count up by one and wraps back to 0 at or above the stack size, so for a stack
		// of 5 the values run 4, 5, then 0.
		public void OnClick() {
			if(m_choose_ib.getText()==null||m_choose_ib.getText().equals("")||!DWCharsDetection.detectionNumbers(m_choose_ib.getText())){
				return;
			}
			int m_choose_right=Integer.parseInt(m_choose_ib.getText());
			if(m_choose_right>=((Item)(m_send_item_grid.m_data)).m_num){
				m_choose_ib.setText("0");
			}else{
				m_choose_right=m_choose_right+1;
				m_choose_ib.setText(m_choose_right+"");
			}
		}
	};
		
	//选择个数界面,确定按钮监听
	private DWListener m_but_1_lis=new DWListener() {
		
		public void OnDoubleClick() {
			
		}
		
		// Applies the count typed or stepped in the dialog to the item in the slot. Empty input is
		// ignored, and any input that fails the digit check shows a toast.
		public void OnClick() {
			if(m_choose_ib.getText()==null||m_choose_ib.getText().equals("")){
				return;
			}
			if(!DWCharsDetection.detectionNumbers(m_choose_ib.getText())){
				DWGameManager.getInstance().showToast("抱歉，只允许输入数字。", 1000);
				return;
			}
			Item item=((Item)(m_send_item_grid.m_data));
			if(item!=null){
				// A value above the stack resets the input to 0 and keeps the dialog open. A value
				// of 0 removes the attachment and closes it.
				if(Integer.parseInt(m_choose_ib.getText())>item.m_num){
					m_choose_ib.setText("0");
				}else if(Integer.parseInt(m_choose_ib.getText())==0){
					m_item_text.setText("");
					m_send_item_grid.m_data=null;
					DWControlsManager.getInstance().removeControl(m_choose_frame);
				}else if(Integer.parseInt(m_choose_ib.getText())<0){
					DWGameManager.getInstance().showToast("输入的数量不能小于0。", 1000);
				}else{
					// Overwrites the slot item's count with the chosen amount, so the send handler
					// mails that amount. With 3 chosen from 5 the text shows "name × 3".
					item.m_num=Integer.parseInt(m_choose_ib.getText());
					DWControlsManager.getInstance().removeControl(m_choose_frame);
					m_item_text.setText(""+item.m_name+" × "+m_choose_ib.getText());
				}
			}
		}
	};
	
	//选择个数界面,返回按钮监听
	private DWListener m_but_2_lis=new DWListener() {
		
		public void OnDoubleClick() {
		}
		
		// Closes the count dialog and empties the attachment slot, so backing out drops the
		// dragged item.
		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_choose_frame);
			m_send_item_grid.m_data=null;

		}
	};
 
}
