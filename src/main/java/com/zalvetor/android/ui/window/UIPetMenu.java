/*
 * Builds two panels for the pet selected in UIPet (UIPet.pets[UIPet.index]): a details panel with
 * its animation, type, experience, level, current and next-level attribute lists and rename/deploy
 * buttons, and a rename dialog with an input box. open(0) and open(1) build fresh controls and
 * register their frame with DWControlsManager, and close(0) and close(1) remove them. init must
 * run first so the button and background bitmaps exist. Deploy, recall and rename requests go out
 * through the game's send-message object, and recvChangeName applies the server's rename reply to
 * the pet and the labels.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.item.Pet;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 宠物菜单窗口
 */
public class UIPetMenu implements IUIWindows
{
	public static boolean flag = false;
	//--------- 宠物菜单   
	private DWFrame m_menu_frame = null;//-------------宠物选择
	/**
	 * Public and static so other windows can reach the deploy/recall button; isNewButton hands it
	 * out only while the details frame is registered.
	 */
	public static DWButton m_menu_button02 = null;//-----------出站、收回、替换 按钮
	private DWBackground m_menu_background = null;//-----------宠物选择背景
	private DWImageBox m_menu_xingxiang = null;//-----------宠物形象
	/**
	 * Indexed by the m_bm_* bytes below; init loads the button image into slot 1 and the panel
	 * background into slot 2.
	 */
	private Bitmap[] m_menu_bm = new Bitmap[4];//-----------图片定义
	private DWAnimationBox m_menu_ab = null;
	private DWListbox listBox = null;//--------------当前信息
	private DWTextbox m_text_next = null;//---------------下一等级
	private DWListbox m_listBox_next = null; //--------------下一等级信息
	private DWButton m_menu_button01 = null;//-----------改名
	private Bitmap m_bm_anxia = null;
	/**
	 * Indexed by the m_text_* bytes below; petMenu creates only the type label (0) and type value
	 * (4), and recvChangeName later writes the new name into slot 4.
	 */
	private DWTextbox[] m_menu_text = new DWTextbox[14];//-----------文本信息
	private DWTextbox m_menu_level = null;	
	private DWTextbox m_menu_exp = null;
	// 图片的索引值
	private byte m_bm_xingxiang = 0;
	private byte m_bm_button = 1;
	private byte m_bm_background01 = 2;
	private byte m_bm_background02 = 3;
	//---------文本信息的索引值	
	private byte m_text_leixing = 0;
	private byte m_text_dengji = 1;
	private byte m_text_jingyan = 2;
	private byte m_text_liliang = 3;
	private byte m_text_leixingzhi = 4;
	private byte m_text_dengjizhi = 5;
	private byte m_text_jingyanzhi = 6;
	private byte m_text_liliangzhi = 7;
	private byte m_text_zhili = 8;
	private byte m_text_zhilizhi = 9;
	private byte m_text_jiqiao = 10;
	private byte m_text_jiqiaozhi = 11;
	private byte m_text_minjie = 12;
	private byte m_text_minjiezhi = 13;
	
	//-------------实现宠物改名功能 
	private DWFrame m_name_frame = null ;
	private DWTitle m_name_title = null;
	private DWBackground m_name_background = null;	
	private DWTextbox m_textBox_tishi = null;
	private DWInputBox m_name_inputBox = null; // 输入框
	private DWTextbox m_textBox_money = null;	
	private DWButton m_button_ok = null;// 确定
	private DWButton m_button_back = null;// 返回
	private Bitmap m_bm_up = null;// 没按下
	private Bitmap m_bm_down = null;// 按下
	
	public UIPetMenu()
	{
	}
	
	private boolean flag_menu =false;
	/**
	 * Rebuilds every control of the details panel from the selected pet on each call, so shown
	 * values are the pet's state at open time.
	 */
	private void petMenu()
	{	
		m_menu_frame = new DWFrame(400, 300);//---------宠物选择框
		m_menu_frame.setClickClose(true);
		// Anchored to UIPet's frame, so UIPet must have built m_pet_frame before this runs.
		m_menu_frame.setNearAnchor(UIPet.m_pet_frame, 3, 3, 0, 10);
		
		m_menu_background = new DWBackground(m_menu_bm[m_bm_background01], 400, 300);
		m_menu_background.setNearAnchor(m_menu_frame, 20, 20, 0, 0);
				
		m_menu_ab = new DWAnimationBox(UIPet.m_pet_actor);//------------当前宠物动画
		m_menu_ab.setNearAnchor(m_menu_frame, 20, 20,  50, 10);
		
		m_menu_button01 = new DWButton("改名", m_menu_bm[m_bm_button]);//-----------改名 按钮
		m_menu_button01.setDownImage(m_bm_anxia);//----------按下去的图片 
		m_menu_button01.setNearAnchor(m_menu_frame, 3, 3, 0, 120);

		m_menu_button02 = new DWButton("", m_menu_bm[m_bm_button]);//--------出站、收回 按钮
		m_menu_button02.setDownImage(m_bm_anxia);
		// The label depends only on the selected pet: recall if it is deployed, otherwise deploy;
		// if pets is empty the loop never runs and the label stays empty.
		for(int i = 0; i<UIPet.pets.length; i++)
		{
			if (UIPet.pets[UIPet.index].isChuZhan)
			{
				m_menu_button02.setName("收回");
				break;
			}
			else
			{
				m_menu_button02.setName("出战");
			}
		}

		m_menu_button02.setNearAnchor(m_menu_button01, 24, 24, 100, 0);
						
		//------------类型
		m_menu_text[m_text_leixing] = new DWTextbox("类型:");
		m_menu_text[m_text_leixing].setNearAnchor(m_menu_frame, 20, 20, 200, 10);
		
		//------------类型值
		m_menu_text[m_text_leixingzhi] = new DWTextbox(UIPet.UIPETMENU_LEIXING);	
		m_menu_text[m_text_leixingzhi].setNearAnchor(
				m_menu_text[m_text_leixing], 20, 24, 0, 0);
		
		m_menu_exp = new DWTextbox("经验为：" + UIPet.UIPETMENU_JINGYAN + "/"+ UIPet.UIPETMENU_ZUIDAJINGYAN);	
		m_menu_exp.setNearAnchor(m_menu_frame, 20, 20, 200, 40);
		
		m_menu_level = new DWTextbox("等级为："+UIPet.UIPETMENU_DENGJI);	
		m_menu_level.setNearAnchor(m_menu_frame, 20, 20, 200, 70);

		//-------------当前 等级信息
		listBox = new DWListbox(200, 120);
		listBox.setNearAnchor(m_menu_frame, 20, 20, 200,  100);
		
		// Each AttributeS row is {type, value}, with type indexing Pet.ATTRIBUTE_NAME; type 0 gets
		// a percent sign, so row {0, 15} shows "name:15%" while {2, 30} shows "name:30".
		for (int j = 0;j<UIPet.pets[UIPet.index].AttributeS.length;j++)
		{
			int type = UIPet.pets[UIPet.index].AttributeS[j][0];
			DWListSubItem lsi = new DWListSubItem();
			DWTextbox textBox = new DWTextbox(Pet.ATTRIBUTE_NAME[type] 
              + ":" + UIPet.pets[UIPet.index].AttributeS[j][1]);
			if(type ==0){
				textBox.setText(Pet.ATTRIBUTE_NAME[type] 
			               + ":" + UIPet.pets[UIPet.index].AttributeS[j][1] + "%");
			}
			lsi.addControls(textBox);
			textBox.setNearAnchor(lsi, 20, 20, 0, 0);
			listBox.addSubItem(lsi);
		}	
		
		//-------------下一等级说明
		m_text_next = new DWTextbox("下一等级:");		
		m_text_next.setNearAnchor(m_menu_ab, 20, 36, 0, 10);
		
		//----------下一等级 属性 
		m_listBox_next = new DWListbox(200, 120);
		m_listBox_next.setNearAnchor(m_text_next, 20, 36, 0, 10);
		// Same {type, value} rows for the next level, with the same percent rule for type 0.
		for(int j =0;j<UIPet.pets[UIPet.index].NextAttributeS.length;j++){
					int type = UIPet.pets[UIPet.index].NextAttributeS[j][0];
					DWListSubItem lsi = new DWListSubItem();									
					DWTextbox textBox = new DWTextbox(Pet.ATTRIBUTE_NAME[type] 
				              + ":" + UIPet.pets[UIPet.index].NextAttributeS[j][1]);
					if(type == 0){
						textBox.setText(Pet.ATTRIBUTE_NAME[type] 
					               + ":" + UIPet.pets[UIPet.index].NextAttributeS[j][1]+ "%");
					}
					lsi.addControls(textBox);
					textBox.setNearAnchor(lsi, 20, 20, 0, 0);
					m_listBox_next.addSubItem(lsi);
		}
		
		m_menu_frame.addControl(m_menu_background);
		m_menu_frame.addControl(m_menu_ab);		
		m_menu_frame.addControl(m_menu_exp);
		m_menu_frame.addControl(m_menu_level);
		m_menu_frame.addControl(m_menu_button01);
		m_menu_frame.addControl(m_menu_button02);
		m_menu_frame.addControl(listBox);
		m_menu_frame.addControl(m_text_next);
		m_menu_frame.addControl(m_listBox_next);
		m_menu_frame.addControl(m_menu_text[m_text_leixing]);
		m_menu_frame.addControl(m_menu_text[m_text_leixingzhi]);
		// Registering the frame is what makes it visible; close(0) removes this same reference.
		DWControlsManager.getInstance().addControl(m_menu_frame);
			
		m_menu_button01.addListener(new DWListener(){
			@Override
			public void OnClick() {
				
				// Confirmation box; a result of 1 opens the rename dialog, and the box is removed
				// from the frame whichever way it is answered.
				DWMessageBox m_message = new DWMessageBox("改名提示","你确定花费20元宝改名？");
				m_menu_frame.addControl(m_message);	
				m_message.addListener(new DWListener(){
					@Override
					public void OnClick() {
					   if(m_message.getResult()==1){
						   UIWindows.getInstance().m_petMenu.open((byte)1);
						   m_menu_frame.removeControl(m_message );
					   }
						else {
							m_menu_frame.removeControl(m_message );
						}
					};
					@Override
					public void OnDoubleClick() {
						
					}
			});
			};
			@Override
			public void OnDoubleClick() {
				
			}
		});
		
		m_menu_button02.addListener(new DWListener(){
			@Override
			public void OnClick() {				
				// Sends 0 to recall a deployed pet or 1 to deploy it, keyed by guid, then closes
				// the panel; isChuZhan is not changed here, so the label only reflects the
				// server's answer once the panel is reopened.
				if (UIPet.pets[UIPet.index].isChuZhan){					
					Long guid = UIPet.pets[UIPet.index].guid;
					DWGameManager.getInstance().getSendMessage().sendChongWuChuZhan((byte)0, guid);
					UIWindows.getInstance().m_petMenu.close((byte)0);
				}
				else{
					Long guid = UIPet.pets[UIPet.index].guid;
					Tools.debugPrintln("--------now  chu zhan-----"+UIPet.index);
					DWGameManager.getInstance().getSendMessage().sendChongWuChuZhan((byte)1, guid);
					UIWindows.getInstance().m_petMenu.close((byte)0);
				}
			};	
			@Override
			public void OnDoubleClick() {
				
			}
		});
		}

	/**
	 * Must be called before open, because the buttons and background are constructed from these
	 * bitmaps.
	 */
	public void init()
	{		
		//---------按钮图片定义
		m_menu_bm[m_bm_button] = UIWindows.createImage("/img/newui/anniu_2.gnp");
		m_bm_anxia = UIWindows.createImage("/img/newui/anniu_2ax.gnp");
		
		m_bm_up = UIWindows.createImage("/img/newui/anniu_6.gnp"); // 没按下去的图片
		m_bm_down = UIWindows.createImage("/img/newui/anniu_6ax.gnp"); // 按下去的图片
		//---------框图片定义
		m_menu_bm[m_bm_background01] = UIWindows.createImage("/img/newui/beibaobj_2.gnp");
	}
	
	private void changeName(){
		// The rename dialog is half the screen in each dimension and is rebuilt on every open(1).
		m_name_frame = new DWFrame(DWGameManager.Screen_Width / 2, DWGameManager.Screen_Height / 2);		
		m_name_title = new DWTitle("宠物改名", m_name_frame);		
		m_name_background = new DWBackground( 
				DWGameManager.Screen_Width / 2 - 20, DWGameManager.Screen_Height / 2 - m_name_title.getShowHeight() + 20);
		m_name_background.setFill(true);
		m_name_background.setNearAnchor(m_name_frame, 17, 17, 0, 10);
		m_name_frame.addControl(m_name_background);		
		
		m_textBox_tishi = new DWTextbox("请输入宠物名称(6字符以为)");	
		m_textBox_tishi.setNearAnchor(m_name_title, 20, 20, 100, 50);
			
		m_name_inputBox = new DWInputBox(200, m_textBox_tishi.getShowHeight(), 
				m_name_frame);//输入框
		m_name_inputBox.setNearAnchor(m_textBox_tishi, 20, 36, 50, 10); 
		
		m_textBox_money = new DWTextbox("改名需要花费20元宝。");		
		m_textBox_money.setNearAnchor(m_name_inputBox, 20, 36, -50, 10);
		
		m_button_ok = new DWButton("确定", m_bm_up);
		m_button_ok.setDownImage(m_bm_down);
		m_button_ok.addListener(m_name_ok);
		m_button_ok.setNearAnchor(m_name_frame, 36, 36, 10, -10); 
		
		m_button_back = new DWButton("取消", m_bm_up);// 返回按钮
		m_button_back.setDownImage(m_bm_down);
		m_button_back.addListener(m_name_back);
		m_button_back.setNearAnchor(m_name_frame, 40, 40, -10, -10 ); 
		
		m_name_frame.addControl(m_name_background);
		m_name_frame.addControl(m_name_title);
		m_name_frame.addControl(m_textBox_tishi);		
		m_name_frame.addControl(m_name_inputBox);	
		m_name_frame.addControl(m_textBox_money);
		m_name_frame.addControl(m_button_back);
		m_name_frame.addControl(m_button_ok);		
		DWControlsManager.getInstance().addControl(m_name_frame);
	}
	
	private DWListener m_name_ok = new DWListener()
	{
		@Override
		public void OnClick()
		{	
			// Empty or null text gets a prompt; otherwise the length must be 2 to 6 UTF-16 chars,
			// so "ab" is sent but a 7-char name is rejected with a toast.
			if (m_name_inputBox.getText() == null || m_name_inputBox.getText().toString().equals(""))
			{
				DWGameManager.getInstance().showToast("请输入一个昵称", 1);
			}		
			else
			{
				if (m_name_inputBox.getText().toString().length() > 6||m_name_inputBox.getText().toString().length()<2)
				{
					DWGameManager.getInstance().showToast("请输入2到6个字符", 1);
				}
				else
				{
					DWGameManager.getInstance().getSendMessage().sendChangePetName(UIPet.pets[UIPet.index].guid, m_name_inputBox.getText().toString());					
				}
			}	
			// The dialog closes in every branch, including rejected input, so the player must
			// reopen it to try again.
			UIWindows.getInstance().m_petMenu.close((byte)1);
		}

		@Override
		public void OnDoubleClick() {			
		}
	};

	private DWListener m_name_back = new DWListener()
	{
		@Override
		public void OnClick()
		{	      
			UIWindows.getInstance().m_petMenu.close((byte)1);	
		}

		@Override
		public void OnDoubleClick() {			
		}
	};

	@Override
	public void logic() {
		
	}

	@Override
	public void open(byte index) {
		// Index 0 builds the details panel and 1 the rename dialog; other values do nothing.
		// Calling open(0) twice without close(0) overwrites m_menu_frame, so close(0) then removes
		// only the newest frame.
		if(index == 0){
			petMenu();
		} 
		else if(index == 1) {
			changeName();
		}	
	}

	@Override
	public void close(byte index) {
		// Index 0 removes the details frame and 1 the rename dialog, matching open.
		if(index == 0){
			DWControlsManager.getInstance().removeControl(m_menu_frame);
		}
		else if(index ==1){
			DWControlsManager.getInstance().removeControl(m_name_frame);
		}
	}

	@Override
	public void dispose() {
		
	}
	//------------获取替换按钮
	public DWButton isNewButton()
	{if (DWControlsManager.getInstance().contains(m_menu_frame))  return m_menu_button02;
	 // Null whenever the details frame is not registered, so callers must check before using the
	 // button.
	 return null;
	}	

	//返回改名的信息
	public void recvChangeName(DataInputStream dis) throws IOException
	{
		// Network lock 1011 is released before parsing, so it is freed even if reading the reply
		// fails.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1011);
		try
		{			
		   // State 0 means the player lacked the yuanbao for the rename; any other value carries a
		   // long, skipped here, and then the new name.
		   byte buf_state = dis.readByte();		  
		   if(buf_state == 0){
			   DWGameManager.getInstance().addSystemInfo(2,"元宝不足");   
		   }
		   else
		   {
			   dis.readLong();	
			   String NAME = dis.readUTF();
			   UIPet.pets[UIPet.index].name = NAME;
			   // Needs the details panel to have been built; if slot 4 is still null the exception
			   // is caught below and passed to Tools.debug.
			   m_menu_text[m_text_leixingzhi].setText(NAME);			   
			   // UIPet's name label is only updated when the renamed pet is the deployed one.
			   if (UIPet.pets[UIPet.index].isChuZhan){
				   UIPet m_pet = UIWindows.getInstance().m_pet;
				   UIPet.m_pet_leixing.setText("名字："+NAME);
			   }
			 }
		}
		catch (Exception e)
		{
			Tools.debug(e);
		}
	}
}
