/*
 * Runs the marriage feature's client UI: a dialog for entering the name of the player to propose
 * to, a marriage tab page showing both spouses and the marriage stats, and handlers for the
 * server's marriage and divorce packets. Incoming packets are decoded in the recv methods, which
 * show system messages or confirmation boxes and send the player's reply back through the game's
 * message sender. The tab page is built by pageWindow from the current role and rebuilt by
 * refreshPage, and logic is polled to count down the role's marriage cooldown on that page. init
 * must run before either window is built, because both use the images it loads.
 */
package com.zalvetor.android.ui.window;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWFont;
import com.zalvetor.android.game.Role;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWTabPage;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;

public class UIMarriage implements IUIWindows {

	/**
	 * Holds the index last passed to open, and is reset to 0 by close.
	 */
	public byte m_state = 0;
	public static final byte NPCWINDOW = 1;
	public static final byte PAGEWINDOW = 2;
	/**
	 * Seconds of cooldown already counted down at the last label update; logic only redraws when
	 * the elapsed time moves past it.
	 */
	private long dissmiss_time = 0;
	public DWFrame input_Frame;
	public DWInputBox input_inputName;
	
	private Role role;//人物信息
	/**
	 * Proposal price received with the open-UI packet, shown in the name dialog when it is built.
	 */
	private long m_proposeMoney;
	
	public DWTabPage m_hunyin_mainPage;
	/**
	 * Index 0 shows the wife's name and index 1 the husband's.
	 */
	private DWTextbox m_hunyin_name[] = new DWTextbox[2];
	private String m_spouseName;//配偶名字
	private String m_wifeName,m_husbandName;
	private DWTextbox m_hunyin_tipsTextbox;
	private DWTextbox m_hunyin_msgTexbox;
	private DWButton m_hunyin_button;
	private DWLabel  m_hunyin_CDLable;
	private DWImageBox m_hunyin_taoxin;
	private DWImageBox m_hunyin_fuqi;
	
	private Bitmap img_button;
	private Bitmap img_anxia;
	private Bitmap img_yiyuan;
	private Bitmap img_yiyuanAX;
	private Bitmap img_taoxin;
	private Bitmap img_fuqi;
	
	private String msg = "<mark c=FFBB11>团队杀敌人或怪物，特定任务和特定道具可以提升恩爱值</mark>";
	
	@Override
	public void init() {
		img_button = UIWindows.createImage("/img/newui/anniu_6.gnp");
		img_anxia = UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		img_yiyuan = UIWindows.createImage("/img/newui/qianliyinyuan_1.gnp");
		img_yiyuanAX = UIWindows.createImage("/img/newui/qianliyinyuan_2.gnp");
		img_taoxin = UIWindows.createImage("/img/newui/fuqi_1.gnp");
		img_fuqi = UIWindows.createImage("/img/newui/fuqi_2.gnp");
	}

	@Override
	public void open(byte index) {
		// NPCWINDOW builds the name dialog only when none is on screen, so a repeated open does
		// not stack dialogs. PAGEWINDOW rebuilds the tab page with a zeroed countdown.
		m_state = index;
		switch (index) {
		case NPCWINDOW:
			if( input_Frame == null || !DWControlsManager.getInstance().contains(input_Frame) ){
				inputName();
			}
			break;
		case PAGEWINDOW:
			dissmiss_time = 0;
			pageWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void close(byte index) {
		m_state = 0;
		dissmiss_time = 0;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void logic() {
		long nowTime;
		//此处做倒计时刷新
		if ( role != null && role.m_marriage_CD > 0 && m_hunyin_mainPage != null ) {
			nowTime = System.currentTimeMillis() / 1000;
			long intervalTime= nowTime- role.m_marriage_CDStar;
			if( intervalTime - dissmiss_time > 0 ){
				Tools.debugPrintln("倒计时……");
				dissmiss_time = intervalTime;
				setCDLable( role.m_marriage_CD - dissmiss_time);
			}
		}
	}

	private void inputName() {
		input_Frame = new DWFrame(450, 350);
		input_Frame.setClickClose(false);
		
		DWTextbox creat_family_label = new DWTextbox("请输入求婚对象的名字  ");
		creat_family_label.setFont(DWFont.getFont(30));
		creat_family_label.setNearAnchor( input_Frame, 17, 17,0, 50);
		input_Frame.addControl(creat_family_label);
		
		input_inputName = new DWInputBox(200, 40, input_Frame);
		// The input box is shifted left by half the button width plus 10, which makes room for the
		// friend button anchored to its right. This needs img_button from init.
		input_inputName.setNearAnchor(creat_family_label, 17, 33, - (img_button.getWidth()+10)/2, 20);
		input_Frame.addControl(input_inputName);
		
		//添加好友按钮
		DWButton addName = new DWButton("好友", img_button);
		addName.setDownImage( img_anxia);
		addName.setNearAnchor(input_inputName, 6, 10, 10, 0);
		addName.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {}
			
			@Override
			public void OnClick() {
				UISocial m_social = UIWindows.getInstance().m_social;
				UISocial.openUISocialFriendToHunYin();
			}
		});
		input_Frame.addControl(addName);
		
		// The price is read from m_proposeMoney at build time, so recvMarriageOpenUI stores it
		// before it calls open.
		DWTextbox m_tips_lable = new DWTextbox("求婚需要花费" + m_proposeMoney + "元宝");
		m_tips_lable.setFont(DWFont.getFont(30));
		m_tips_lable.setNearAnchor( creat_family_label, 17, 33,0,100);
		input_Frame.addControl(m_tips_lable);
		
		DWButton creat_family_button1 = new DWButton("确定", img_button);
		creat_family_button1.setDownImage( img_anxia);
		creat_family_button1.setNearAnchor(input_Frame, 36, 36, 5, -5);
		creat_family_button1.addListener(new DWListener() {
			
			@Override
			public void OnDoubleClick() {}
			
			@Override
			public void OnClick() {
				String msg = input_inputName.getText();
				// Rejects null or empty names, then names shorter than 2 characters (for example
				// "A"). Only a longer name is sent as a proposal, remembered as m_spouseName and
				// closes the dialog.
				if( msg== null||msg.equals("") ){
					DWGameManager.getInstance().showToast("配偶名称不能为空", 0);
				}else{
					if(msg.length() < 2){
						DWGameManager.getInstance().showToast("输入过短!", 0);
					}else{
						DWGameManager.getInstance().getSendMessage().sendProposeApplication(msg);
						m_spouseName = msg;
						DWControlsManager.getInstance().removeControl(input_Frame );
					}
				}
			}
		});
		
		//取消按钮
		DWButton creat_family_button2 = new DWButton("取消", img_button);
		creat_family_button2.setDownImage( img_anxia);
		creat_family_button2.setNearAnchor(input_Frame, 40, 40, -5, -5);
		creat_family_button2.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {}

			@Override
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(input_Frame );
				UISocial m_social = UIWindows.getInstance().m_social;
				// The friend button may have opened the social window, so cancelling closes that
				// too when its frame is still shown.
				if( m_social.m_si_fram != null
						&& DWControlsManager.getInstance().contains(m_social.m_si_fram) ){
					UIWindows.getInstance().m_social.close((byte)0);
				}
			}

		});
		
		input_Frame.addControl(creat_family_button1);
		input_Frame.addControl(creat_family_button2);
		
		DWControlsManager.getInstance().addControl(input_Frame);
	}
	
	public DWTabPage pageWindow() {
		role = DWGameManager.getInstance().m_role;
		dissmiss_time = 0;
		// The page is cleared first, so the method returns null when the role has no spouse or the
		// social window's m_si_tc is not set; callers must handle null.
		m_hunyin_mainPage = null;
		if (role.m_spouseName != null
				&& !role.m_spouseName.equals("")
				&& UIWindows.getInstance().m_social.m_si_tc != null) {
			// A role with sex 1 is shown as the husband with the spouse as wife; any other value
			// shows the reverse.
			if( role.m_sex == 1 ){
				m_wifeName = role.m_spouseName;
				m_husbandName = role.m_name;
			}else{
				m_husbandName = role.m_spouseName;
				m_wifeName = role.m_name;
			}
			m_hunyin_mainPage = new DWTabPage();
			m_hunyin_mainPage.setName("婚姻");
			refreshPage();
		}
		return m_hunyin_mainPage;
	}

	public void refreshPage() {
		if (m_hunyin_mainPage == null) {
			return;
		}
		// Clears the old controls so that a repeated refresh does not stack duplicates. The heart
		// image is created first because the name boxes and the stats text are anchored to it.
		m_hunyin_mainPage.removeAllControl();
		{
			m_hunyin_taoxin = new DWImageBox(img_taoxin);
			m_hunyin_taoxin.setNearAnchor(m_hunyin_mainPage, 17, 17);
			m_hunyin_mainPage.addControls(m_hunyin_taoxin);
			
			m_hunyin_fuqi = new DWImageBox(img_fuqi);
			m_hunyin_fuqi.setNearAnchor(m_hunyin_mainPage, 6, 6 ,5, 0);
			m_hunyin_mainPage.addControls(m_hunyin_fuqi);
			
			m_hunyin_name[0] = new DWTextbox( m_wifeName );
			m_hunyin_name[0].setFont( DWFont.getFont(25) );
			m_hunyin_name[0].setNearAnchor( m_hunyin_taoxin,40 , 33,-15,-35);
			m_hunyin_mainPage.addControls(m_hunyin_name[0]);
			
			m_hunyin_name[1] = new DWTextbox( m_husbandName );
			m_hunyin_name[1].setFont( DWFont.getFont(25) );
			m_hunyin_name[1].setNearAnchor( m_hunyin_taoxin,36 , 33,15,-35);
			m_hunyin_mainPage.addControls(m_hunyin_name[1]);
			
			setMessage(); 
			
			m_hunyin_button = new DWButton("", img_yiyuan);
			m_hunyin_button.setDownImage(img_yiyuanAX);
			m_hunyin_button.setNearAnchor(m_hunyin_fuqi, 17, 33, 0, 5);
			m_hunyin_button.addListener(new DWListener() {

				@Override
				public void OnClick() {
					DWGameManager.getInstance().getSendMessage().sendDivorceTransfer();
				}

				@Override
				public void OnDoubleClick() {

				}
			});
			// The divorce-transfer button's failure time is set to Integer.MAX_VALUE when transfer
			// is not allowed or a cooldown is running. setCDLable sets it back to 0 once the
			// cooldown ends and transfer is allowed.
			if( !role.m_marriage_transfer ){
				m_hunyin_button.setFailureTime(Integer.MAX_VALUE);
			}
			if( role.m_marriage_CD > 0 ){
				m_hunyin_button.setFailureTime(Integer.MAX_VALUE);
			}
			m_hunyin_mainPage.addControls(m_hunyin_button);
			
			m_hunyin_tipsTextbox = new DWTextbox(msg,320);
			m_hunyin_tipsTextbox.setFont(DWFont.getFont(18));
			m_hunyin_tipsTextbox.setNearAnchor(m_hunyin_mainPage,33, 33);
			m_hunyin_mainPage.addControls(m_hunyin_tipsTextbox);
		}
	}

	private void setMessage() {
		if( m_hunyin_msgTexbox != null ){
			// Drops the previous stats box before adding a new one, so only one is ever on the
			// page.
			m_hunyin_mainPage.removeControl(m_hunyin_msgTexbox);
			m_hunyin_msgTexbox = null;
		}
		// Level, gift percentage and gold-drop percentage are cast to int for display, and the
		// parts are joined with backtick characters.
		String msg = "婚姻等级：" + (int) role.m_marriage_lv + "`恩爱值：" + role.m_marriage_exp + "/" + role.m_marriage_maxExp 
				+ "`充值元宝赠送：" + (int) role.m_marriage_yuanbao + "%`掉落金币：" + (int) role.m_marriage_jinbi + "%";
		m_hunyin_msgTexbox = new DWTextbox(msg);
		m_hunyin_msgTexbox.setNearAnchor(m_hunyin_taoxin, 20, 33, -20, -10);
		m_hunyin_mainPage.addControls(m_hunyin_msgTexbox);
	}

	private void setCDLable(long CDTime) {
		// Replaces any previous label; a positive time is formatted by UIBag.getTime in mode 2 and
		// anchored beside the divorce button.
		if( m_hunyin_CDLable != null ){
			m_hunyin_mainPage.removeControl(m_hunyin_CDLable);
			m_hunyin_CDLable = null;
		}
		if( CDTime > 0 ){
			m_hunyin_CDLable = new DWLabel("冷却："+UIBag.getTime(CDTime, (byte)2));
			m_hunyin_CDLable.setNearAnchor(m_hunyin_button, 6, 10, 20, 0);
			m_hunyin_CDLable.setBackgroundColor(0x123456);
			m_hunyin_mainPage.addControls(m_hunyin_CDLable);
		}else{
			// The cooldown has run out: clear it on the role, reset the counter and unlock the
			// button if transfer is allowed.
			role.m_marriage_CD = 0;
			dissmiss_time = 0;
			if( role.m_marriage_transfer ){
				m_hunyin_button.setFailureTime(0);
			}
		}
	}

	public void recvMarriageOpenUI(DataInputStream dis) {
		try {
			// State 1 is followed by the proposal price as a long, and only then is the name
			// dialog opened. Any other state shows a refusal message and reads nothing more.
			byte state = dis.readByte();
			if( state == 1 ){
				m_proposeMoney = dis.readLong();
				open( UIMarriage.NPCWINDOW );
			}else{
				DWGameManager.getInstance().addSystemInfo(1, "不能打开婚姻界面");
			}
		} catch (Exception e) {
			Tools.debug( e );
		}
	}

	public void recvMarriageConfirm(DataInputStream dis) {
		try {
			byte state = dis.readByte();
			if( state == 1 ){
				DWGameManager.getInstance().addSystemInfo(1, "操作成功");
			}else{
				DWGameManager.getInstance().addSystemInfo(1, "求婚申请已发出");
			}
		} catch (Exception e) {
			Tools.debug( e );
		}
	}

	public void recvMarriageRequest(DataInputStream dis) {
		try {
			// The sender's ID and the box are final so the click listener can use them. Result 1
			// replies with state 1 and any other result with 0, both tagged with that ID.
			final long ID = dis.readLong();
			final String name = dis.readUTF();
			final DWMessageBox msg = new DWMessageBox("提示",name+"深爱着你，愿意与您结尾终身的伴侣，生死相随！您是否同意？！","同意", "拒绝");
			msg.addListener( new DWListener() {
				
				@Override
				public void OnDoubleClick() {}
				
				@Override
				public void OnClick() {
					byte state = 0;
					if( msg.getResult() == 1 ){
						state = 1;
					}
					DWGameManager.getInstance().getSendMessage().sendProposeConfirm(state, ID);
					DWControlsManager.getInstance().removeControl(msg);
				}
			});
			DWControlsManager.getInstance().addControl(msg);
		} catch (Exception e) {
			Tools.debug( e );
		}
	}

	public void recvMarriageResult(DataInputStream dis) {
		try {
			// The leading byte is read and discarded so the stream reaches the message text.
			dis.readByte();
			String msg = dis.readUTF();
			DWGameManager.getInstance().addSystemInfo( 1,msg);
		} catch (Exception e) {
			Tools.debug( e );
		}
	}

	public void recvDivorceApplication(DataInputStream dis) {
		try {
			byte state = dis.readByte();
				// State 0 carries only a text message. State 1 carries the required item's name
				// and a short value that is skipped, then asks for confirmation. Other states read
				// nothing further.
				if( state == 0 ){
					//SystemInfo
					String msg = dis.readUTF();
					DWGameManager.getInstance().addSystemInfo( 1,msg);
				}else if( state == 1 ){
					String itemName = dis.readUTF();
					dis.readShort();
					final DWMessageBox msgbox = new DWMessageBox("提示","一日夫妻百日恩，确定解除夫妻关系？！`离婚需要花费"+itemName+"道具");
					msgbox.addListener(new DWListener() {
						
						@Override
						public void OnDoubleClick() {}
						@Override
						public void OnClick() {
							// The box is removed before the reply is sent; result 1 confirms the
							// divorce and anything else sends state 0.
							DWControlsManager.getInstance().removeControl(msgbox);
							byte state = 0;
							if( msgbox.getResult() == 1 ){
								//确定离婚
								state = 1;
							}
							DWGameManager.getInstance().getSendMessage().sendDivorceConfirm(state);
						}
					});
					DWControlsManager.getInstance().addControl(msgbox);
				}
		} catch (Exception e) {
			Tools.debug( e );
		}
	}

	public void recvDivorceResult(DataInputStream dis) {
		try {
			byte state = dis.readByte();
			if( state == 0 ){
				DWGameManager.getInstance().addSystemInfo( 1,"离婚失败");
			}else if( state == 1 ){
				// On success the role's spouse ID and name are cleared before the message is read.
				// The marriage page is not rebuilt here, so it keeps showing the old data until
				// pageWindow runs again.
				role = DWGameManager.getInstance().m_role;
				role.m_spouseID = 0;
				role.m_spouseName = "";
				String msg = dis.readUTF();
				DWGameManager.getInstance().addSystemInfo( 1,msg);
			}
		} catch (Exception e) {
			Tools.debug( e );
		}
	}
}
