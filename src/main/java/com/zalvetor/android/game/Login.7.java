package com.zalvetor.android.game;

import android.graphics.Bitmap;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Login extends AbstractGameHandler {
	// 角色列表
	public byte mRoleAmount = 0;
	/**
	 * Index into mRoleList, from 0 to 2.
	 */
	private byte mRoleSelect = 0;
	private Role[] mRoleList = null;

	// 角色游戏资源包
	private Resource mUserResource = null;

	// 服务器反馈数据
	byte status;// 是否删除成功

	DWInputBox m_l_ib1;
	private DWFrame m_login_Frame;
	private DWFrame m_UnBind_Frame;
	private DWListener ub_button1_lis;//解除绑定
	private DWListener ub_button2_lis;//返回登陆
	/**
	 * True forces roleLogic to rebuild the role frame.
	 */
	private boolean m_role_lock;
	public static boolean m_icon_flag = true;
	public static boolean m_icon_more_flag = true;

	DWButton[] m_rolelis_listbox;
	private DWButton[] m_rolelis_buttonMenu;
	private DWFrame m_rolelis_Frame;
	private DWTextbox[] m_rolelis_textbox;
	private DWControl[] m_rolelis_show;
	DWBackground[] m_rolelis_selectBackground;
	private DWBackground m_rolelis_background;
	DWBackground m_rolelis_backgroundImg;
	DWTitle m_rolelis_title;
	DWButton m_rolelis_backbutton;
	DWImageBox m_tit_ima;
	DWLabel m_rolelis_readserver;

	boolean addreadserver_flag = false;
	private int keepTime;
	Bitmap m_cr_dbj, m_cr_button, m_cr_tuichu, m_cr_tit, m_cr_but_bianhou;
	DWBackground m_dbj_bg, m_xbj_bg;
	DWInputBox m_ub_ib1, m_ub_ib2;
	private String[] m_buttonMenu;
	private Bitmap img_axButton, img_button, img_bigBackground,
			img_selectBround, img_delete_role, img_back, img_back1;
	DWBackground[] m_rolelis_msgBackground;
	
	public void UnBind() {
		m_cr_tit = createImage("/img/newui/jiechubangding_1.gnp");
		m_cr_dbj = createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = createImage("/img/newui/fanhuianniu_1.gnp");

		m_UnBind_Frame = new DWFrame(DWGameManager.Screen_Width,
				DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj, m_UnBind_Frame.getShowWidth(),
				m_UnBind_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_UnBind_Frame, 3, 3, 0, 0);
		// The inner panel is 200 narrower and 150 shorter, centred with offsets of 100 and 75.
		m_xbj_bg = new DWBackground(m_dbj_bg.getShowWidth() - 200,
				m_dbj_bg.getShowHeight() - 150);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth() - m_xbj_bg
				.getShowWidth()) / 2, (m_dbj_bg.getShowHeight() - m_xbj_bg
				.getShowHeight()) / 2);
	
		DWTitle m_ub_tit = new DWTitle("",m_UnBind_Frame);
		m_ub_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_ub_tit.setShowWideHigh(m_xbj_bg.getShowWidth() + 16, m_ub_tit.getShowHeight());
		
		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_ub_tit, 3, 3, 0, 0);
		DWLabel m_ub_lab1 = new DWLabel("已绑定的账号");
		m_ub_lab1.setBackgroundColor(0x123456);
		m_ub_lab1.setTextColor(0xffffbb11);
		DWLabel m_ub_lab2 = new DWLabel("账号的密码");
		m_ub_lab2.setBackgroundColor(0x123456);
		m_ub_lab2.setTextColor(0xffffbb11);
		m_ub_lab1.setShowWideHigh(m_ub_lab1.getShowWidth(), 30);
		// The two 30-high labels split the space below the title into three equal gaps.
		m_ub_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth() / 4
				- 10, m_ub_tit.getShowHeight() + (m_xbj_bg.getShowHeight() - m_ub_tit.getShowHeight() - m_ub_lab1.getShowHeight()*2)/3);
		m_ub_lab2.setShowWideHigh(m_ub_lab2.getShowWidth(), 30);
		m_ub_lab2.setNearAnchor(m_ub_lab1, 24, 40, 0, 30);
		m_ub_ib1 = new DWInputBox(210, 30,m_UnBind_Frame);

		// Starts with the id typed on the login screen, so m_l_ib1 must exist before this call.
		m_ub_ib1.setText(m_l_ib1.getText());// 绑定上次登陆的ID
		m_ub_ib1.setNearAnchor(m_ub_lab1, 6, 10, 20, 0);
		DWTextbox m_ub_t_1 = new DWTextbox("(6~11个字符)");
		m_ub_t_1.setNearAnchor(m_ub_ib1, 6, 10, 5, 0);

		m_ub_ib2 = new DWInputBox(210, 30,m_UnBind_Frame);
		m_ub_ib2.setNearAnchor(m_ub_lab2, 6, 10, 20, 0);
		DWTextbox m_ub_t_2 = new DWTextbox("(6~11个字符)");
		m_ub_t_2.setNearAnchor(m_ub_ib2, 6, 10, 5, 0);
		DWButton m_ub_but1 = new DWButton("解除绑定", m_cr_button);
		m_ub_but1.setDownImage(m_cr_but_bianhou);
		// The listener fields are read at this moment; assigning them after UnBind runs has no
		// effect on these buttons.
		m_ub_but1.addListener(ub_button1_lis);
		m_ub_but1.setNearAnchor(m_xbj_bg, 40, 40, -20, -30);
		DWButton m_ub_but2 = new DWButton("返回登陆", m_cr_button);
		m_ub_but2.setDownImage(m_cr_but_bianhou);
		m_ub_but2.addListener(ub_button2_lis);
		m_ub_but2.setNearAnchor(m_xbj_bg, 24, 36, m_ub_but2.getShowWidth()/2, 10);
		
		m_UnBind_Frame.addControl(m_dbj_bg);
		m_UnBind_Frame.addControl(m_xbj_bg);
		m_UnBind_Frame.addControl(m_ub_tit);
		m_UnBind_Frame.addControl(m_tit_ima);
		m_UnBind_Frame.addControl(m_ub_but1);
		m_UnBind_Frame.addControl(m_ub_but2);
		m_UnBind_Frame.addControl(m_ub_ib1);
		m_UnBind_Frame.addControl(m_ub_ib2);
		m_UnBind_Frame.addControl(m_ub_lab1);
		m_UnBind_Frame.addControl(m_ub_lab2);
		m_UnBind_Frame.addControl(m_ub_t_1);
		m_UnBind_Frame.addControl(m_ub_t_2);
		
		// The login frame is removed before the unbind frame is shown, so only one of them is on
		// screen.
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_UnBind_Frame);
	}

	// 获取角色列表
	public void recvRoleList(DataInputStream dis) throws IOException {
		// Unlocks the network first so a later read failure does not leave it locked; the count
		// byte must be read before any role data.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);

		mRoleAmount = dis.readByte();
		Tools.debugPrintln("角色数量 = " + mRoleAmount);

		// The old roles are disposed and the list is reset to three empty slots only when a list
		// already exists.
		if (mRoleList != null) {
			for (int i = 0; i < mRoleList.length; i++) {
				if (mRoleList[i] != null) {
					mRoleList[i].dispose();
					mRoleList[i] = null;
				}
			}
			mRoleList = null;
			mRoleList = new Role[3];
		}
		if (mRoleAmount > 0) {
			// At most three roles fit; a larger count throws before any role is read, so the
			// stream is not consumed further.
			if (mRoleAmount > mRoleList.length) {
				throw new IOException("角色数量错误: " + mRoleAmount);
			}
			// Slots fill in order, so slots from mRoleAmount up to 2 stay null and later show as
			// empty.
			for (byte i = 0; i < mRoleAmount; i++) {
				mRoleList[i] = new Role(mUserResource);
				readRoleAttribute(dis, mRoleList[i]);
			}
		}
		// Clearing the lock lets roleLogic fill the existing frame instead of rebuilding it.
		m_role_lock = false;
		setNextStatus(1);
	}

	// 删除角色
	public void deleteRole(DataInputStream dis) throws IOException {
		// The reply is a status byte followed by an int, read in that order even when deletion
		// fails.
		status = dis.readByte();
		keepTime = dis.readInt();
		if (status == 1) {
			// The role stays in its slot, only flagged; this assumes mRoleSelect still points at
			// the slot the request was sent for.
			mRoleList[mRoleSelect].m_delete = true;
			DWGameManager.getInstance().showToast("删除成功!", 1);
			addRoleButton(mRoleSelect);
		} else {
			DWGameManager.getInstance().showToast("删除失败!", 1);
		}
	}

	public void cancelDeleteRole(DataInputStream dis) throws IOException {
		// This reply carries only the status byte, unlike the delete reply.
		status = dis.readByte();
		if (status == 1) {
			mRoleList[mRoleSelect].m_delete = false;
			DWGameManager.getInstance().showToast("恢复角色成功!", 1);
			addRoleButton(mRoleSelect);
		} else {
			DWGameManager.getInstance().showToast("恢复角色失败!", 1);
		}
	}

	// 角色选择画面
	private void initRoleLogic() {
		m_rolelis_buttonMenu = null;
		img_delete_role = createImage("/img/newui/shanchu_xiaoheiren.gnp");//角色人物
		img_back = createImage("/img/newui/anniu_6.gnp");//返回按钮
		img_back1 = createImage("/img/newui/anniu_6ax.gnp");//返回按钮按下
		img_bigBackground = createImage("/img/newui/denglubjt_1.gnp");//角色选择背景
		img_button = createImage("/img/newui/anniu_6.gnp");
		img_axButton = createImage("/img/newui/anniu_6ax.gnp");
		img_selectBround = createImage("/img/newui/xuanzekuang_2.gnp");//矩形框选择
		m_rolelis_Frame = new DWFrame(DWGameManager.Screen_Width,
				DWGameManager.Screen_Height);

		m_rolelis_backgroundImg = new DWBackground(img_bigBackground,
				DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		// This background is anchored to the login frame, not to the role frame.
		m_rolelis_backgroundImg.setNearAnchor(m_login_Frame, 3, 3, 0, 0);
		m_rolelis_Frame.addControl(m_rolelis_backgroundImg);
		
		m_rolelis_background = new DWBackground(DWGameManager.Screen_Width - 150,
				DWGameManager.Screen_Height - 150);
		m_rolelis_background.setNearAnchor(m_rolelis_Frame, 3, 3);
		
		m_rolelis_Frame.addControl(m_rolelis_background);

		m_rolelis_title = new DWTitle("角色选择", m_rolelis_Frame);
		m_rolelis_title.setBackground(UIWindows.createImage("/img/newui/jueseliebiao_1.gnp"), false);
		m_rolelis_title.setShowWideHigh(m_rolelis_background.getShowWidth() + 16, 35);
		m_rolelis_title.setNearAnchor(m_rolelis_background, 33, 17, 0, 5);
		m_rolelis_Frame.addControl(m_rolelis_title);

		m_rolelis_backbutton = new DWButton("返回登陆", img_back);//角色面板上退出按钮
		m_rolelis_backbutton.setDownImage(img_back1);
		m_rolelis_backbutton.addListener(new DWListener() {
			@Override
			public void OnClick() {
				// Clearing the slots and the frame forces a full rebuild the next time roleLogic
				// runs.
				m_role_lock = true;
				addreadserver_flag = false;
				mRoleSelect = 0;
				for(int i = 0; i < mRoleList.length; i++){
					mRoleList[i] = null;
				}
				DWGameManager.getInstance().closeConnection();

				DWControlsManager.getInstance().removeControl(m_rolelis_Frame);
				m_rolelis_Frame = null;
				if (!ChannelOperation.isChannelSDK) {		
					Read_read();
				} else {
					ChannelOperation.returnLogin();
				}
			}

			@Override
			public void OnDoubleClick() {
			}
		});

		m_rolelis_backbutton.setNearAnchor(m_rolelis_Frame, 36, 36, 20, -10);
		m_rolelis_Frame.addControl(m_rolelis_backbutton);
		// These arrays must already hold at least three entries; only the select and button arrays
		// are allocated here.
		int x = 0;
		int y = 0;

		for (int i = 0; i < 3; i++) {

			// Three equal slots share the inner width minus 60; for an inner width of 650 each
			// slot is (650 - 60) / 3 = 196.
			m_rolelis_msgBackground[i] = new DWBackground((m_rolelis_background
					.getShowWidth() - 60) / 3, 150);
			switch (i) {
			case 0:
				m_rolelis_msgBackground[i].setNearAnchor(m_rolelis_background, 36, 36, 20, -20);
				break;
			case 1:
				m_rolelis_msgBackground[i].setNearAnchor(m_rolelis_background, 33, 33, 0, -20);
				break;
			case 2:
				m_rolelis_msgBackground[i].setNearAnchor(m_rolelis_background, 40, 40, -20, -20);
				break;
			}

			m_rolelis_Frame.addControl(m_rolelis_msgBackground[i]);

			m_rolelis_textbox[i] = new DWTextbox("",
					m_rolelis_msgBackground[i].getShowWidth() - 30,
					m_rolelis_msgBackground[i].getShowHeight() - 20);
			m_rolelis_textbox[i].setNearAnchor(m_rolelis_msgBackground[i], 3, 3);
			m_rolelis_Frame.addControl(m_rolelis_textbox[i]);
		}

		m_rolelis_selectBackground = new DWBackground[3];

		for (int i = 0; i < 3; i++) {
			m_rolelis_selectBackground[i] = new DWBackground(img_selectBround,
					m_rolelis_msgBackground[i].getShowWidth() * 2 / 3,
					m_rolelis_background.getShowHeight() >> 1);
			m_rolelis_selectBackground[i].setNearAnchor(
					m_rolelis_msgBackground[i], 33, 17, 0, 10);
			m_rolelis_selectBackground[i].setShow(false);
			m_rolelis_Frame.addControl(m_rolelis_selectBackground[i]);
		}

		m_rolelis_listbox = new DWButton[3];
		for (int i = 0; i < 3; i++) {
			m_rolelis_listbox[i] = new DWButton("",
					m_rolelis_background.getShowWidth() / 3,
					m_rolelis_background.getShowHeight());
			m_rolelis_listbox[i].setNearAnchor(m_rolelis_msgBackground[i],
					33, 33);
			m_rolelis_listbox[i].setShow(false);
			m_rolelis_listbox[i].setTop(true);
			m_rolelis_Frame.addControl(m_rolelis_listbox[i]);
		}
		for (int i = 0; i < 3; i++) {
			m_rolelis_show[i] = new DWImageBox(img_delete_role, 120, 150);
			m_rolelis_show[i].setNearAnchor(m_rolelis_msgBackground[i], 33,17, 0, -20);
			// Touch zoom offsets centre the image in a third of the inner width; for width 650 and
			// image width 120, x = (630 / 3 - 120) / 2 = 45.
			int x1 = (m_rolelis_background.getShowWidth() - 20 ) / 3;
			int x1_1 = m_rolelis_show[i].getShowWidth();
			x = (x1 - x1_1) / 2;
			y = (m_rolelis_background.getShowHeight() - m_rolelis_show[i]
					.getShowHeight()) / 2;
			m_rolelis_show[i].setTouchZoomIn(x, y);
			m_rolelis_Frame.addControl(m_rolelis_show[i]);
		}

		DWControlsManager.getInstance().addControl(m_rolelis_Frame);
		// The flag keeps the loading label from being added twice; roleLogic removes it and clears
		// the flag.
		if (!addreadserver_flag) {
			m_rolelis_readserver = new DWLabel("正在读取人物信息……");
			m_rolelis_readserver.setNearAnchor(m_rolelis_Frame, 3, 3, 0, 0);
			m_rolelis_Frame.addControl(m_rolelis_readserver);
			addreadserver_flag = true;
		}

	}

	private void roleLogic() {
		if (DWControlsManager.getInstance().contains(m_rolelis_Frame)) {
			DWControlsManager.getInstance().removeControl(m_rolelis_Frame);
		}
		if (DWControlsManager.getInstance().contains(m_login_Frame)) {
			DWControlsManager.getInstance().removeControl(m_login_Frame);
		}
		// A lock or a dropped frame means a fresh build, which shows the loading label; otherwise
		// the frame is filled with the received roles.
		if (m_role_lock || m_rolelis_Frame == null) {
			initRoleLogic();
		} else {
			// With no choice made yet, preselect the slot whose id matches the current role; if
			// none matches, slot 0 stays selected.
			if (mRoleSelect == 0 && DWGameManager.getInstance().m_role != null
					&& DWGameManager.getInstance().m_role.m_gameId != 0) {
				mRoleSelect = 0;
				for (byte i = 0; i < 3; i++) {
					if (mRoleList[i] != null
							&& mRoleList[i].m_gameId == DWGameManager
									.getInstance().m_role.m_gameId) {
						mRoleSelect = i;
						break;
					}
				}
			}

			// The frame is removed and added again at the end, so it is never registered twice.
			DWControlsManager.getInstance().removeControl(m_rolelis_Frame);
			if (addreadserver_flag) {
				m_rolelis_Frame.removeControl(m_rolelis_readserver);
				addreadserver_flag = false;
			}
			for (int i = 0; i < 3; i++) {
				final int index = i;
				addRoleButton(i);
				if (mRoleList[i] != null) {
					m_rolelis_textbox[i].setText(getRoleMessage(i));
				}
				// Clicking the already selected slot does nothing; another slot clears the old
				// menu buttons and shows the ones for its role.
				m_rolelis_listbox[i].addListener(new DWListener() {
					@Override
					public void OnClick() {
						if (mRoleSelect != index) {
							cleanButton();
							setSelect((byte) index);
							addMenuButton(mRoleList[index]);
						}
					}

					@Override
					public void OnDoubleClick() {

					}
				});
			}
			DWControlsManager.getInstance().addControl(m_rolelis_Frame);
		}
	}

	private void addMenuButton(Role role) {
		byte buttonType = 0;// 0新建角色，1恢复角色，2进入或删除角色
		if (role == null) {// 为空，显示新建角色按钮
			buttonType = 0;
		} else if (role.m_delete) {// 已删除，显示恢复按钮
			buttonType = 1;
		} else {// 在位
			buttonType = 2;
		}
		// The menu buttons are built once and reused until the array is set to null; m_buttonMenu
		// needs at least four entries, whose order must match the cases in buttonListener.
		if (m_rolelis_buttonMenu == null) {
			m_rolelis_buttonMenu = new DWButton[m_buttonMenu.length];
			for (int i = 0; i < m_buttonMenu.length; i++) {
				final int index = i;
				m_rolelis_buttonMenu[i] = new DWButton(m_buttonMenu[i],
						img_button);
				m_rolelis_buttonMenu[i].setDownImage(img_axButton);
				m_rolelis_buttonMenu[i].addListener(new DWListener() {
					@Override
					public void OnClick() {
						buttonListener(index);
					}

					@Override
					public void OnDoubleClick() {

					}
				});
			}
		}
		switch (buttonType) {
		case 0:
			m_rolelis_buttonMenu[0].setNearAnchor(m_rolelis_Frame, 40, 40, -20,
					-10);
			m_rolelis_Frame.addControl(m_rolelis_buttonMenu[0]);
			break;
		case 1:
			m_rolelis_buttonMenu[1].setNearAnchor(m_rolelis_Frame, 40, 40, -20,
					-10);
			m_rolelis_Frame.addControl(m_rolelis_buttonMenu[1]);
			break;
		case 2:
			m_rolelis_buttonMenu[2].setNearAnchor(m_rolelis_Frame, 40, 40, -20,
					-10);
			m_rolelis_Frame.addControl(m_rolelis_buttonMenu[2]);
			// For an existing role, button 3 is placed beside button 2.
			m_rolelis_buttonMenu[3].setNearAnchor(m_rolelis_buttonMenu[2], 10, 6, -10, 0);
			m_rolelis_Frame.addControl(m_rolelis_buttonMenu[3]);
			break;
		}
	}

	private void buttonListener(int index) {
		switch (index) {
		case 0:// 新建角色
			DWControlsManager.getInstance().removeControl(m_rolelis_Frame);
			setNextStatus(2);
			break;
		case 1:// 恢复角色协议
			// Cases 1 to 3 use the selected slot, which is non-null because those buttons only
			// appear for an existing role.
			DWGameManager.getInstance().getSendMessage().sendUserFindRole(mRoleList[mRoleSelect].m_gameId);
			break;
		case 2:// 发送选择角色协议
			// Locking and dropping the menu array make the next visit rebuild the frame and
			// buttons.
			m_role_lock = true;
			addreadserver_flag = false;
			m_icon_flag = true;
			m_icon_more_flag = true;
			m_rolelis_buttonMenu = null;
			DWGameManager.getInstance().getSendMessage().sendUserSelectRole(mRoleList[mRoleSelect].m_gameId);
			break;
		case 3:// 删除角色协议
			DWGameManager.getInstance().getSendMessage().sendUserDeleteRole(mRoleList[mRoleSelect].m_gameId);
			break;
		}
	}

	private void cleanButton() {
		if (m_rolelis_buttonMenu != null) {
			// Buttons are only taken off the frame; the array is kept so they can be added again.
			for (DWButton item : m_rolelis_buttonMenu) {
				if (item != null)
					m_rolelis_Frame.removeControl(item);
			}
		}
	}

	private String getRoleMessage(int id) {
		Role mActorRole = mRoleList[id];
		String m_rowSelect_message_str = "";
		if (mActorRole != null) {
			// Fields are joined with a backquote; m_sex and m_vocation must be valid indexes into
			// the static lists. An empty slot gives an empty string.
			m_rowSelect_message_str = "名称："
					+ mActorRole.m_name
					+ "`等级："
					+ mActorRole.m_lv
					+ "`性别："
					+ Role.ROLE_SEX_LIST[mActorRole.m_sex]
					+ "`职业："
					+ Role.ROLE_VOCATION_LIST[mActorRole.m_vocation]
					+ "`离线场景："
					+ mActorRole.m_location;

		}
		Tools.debugPrintln(m_rowSelect_message_str);
		return m_rowSelect_message_str;
	}
}
