package com.zalvetor.android.game;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.core.net.DWConnectionCreator;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Login extends AbstractGameHandler {

	// 快速登录时使用的账号与密码
	public static String m_back_l_ib1;
	/**
	 * Static, so the quick-login account is shared by every Login instance.
	 */
	public static String m_back_l_ib2;

	private DWConnectionCreator m_connectionCreator;

	// 状态: 0 登陆界面, 1 选择角色, 2 创建人物, 3 服务器列表, 4 注册, 5 绑定, 6 解除绑定,
	// 7 修改密码, 8 找回密码, 9 设置, 11 重新认证, 12 连接服务器, 13 快速登陆
	private int m_status = -1;
	/**
	 * Starting at 12 makes the first tick open the connection.
	 */
	private int m_next_status = 12;

	// 登录
	DWInputBox m_l_ib1;
	DWInputBox m_l_ib2;
	DWCheckbox m_l_cb;
	// 注册
	DWInputBox m_r_ib1;
	DWInputBox m_r_ib2;
	DWInputBox m_r_ib3;
	// 绑定
	DWInputBox m_bind_ib1;
	DWInputBox m_bind_ib2;
	DWInputBox m_bind_ib3;
	DWInputBox m_bind_ib4;
	// 修改密码
	DWInputBox m_u_ib1;
	DWInputBox m_u_ib2;
	DWInputBox m_u_ib3;
	DWInputBox m_u_ib4;
	// 找回密码
	DWInputBox m_rt_ib1;
	DWInputBox m_rt_ib2;
	// 解绑
	DWInputBox m_ub_ib1;
	DWInputBox m_ub_ib2;

	private DWFrame m_fwqFrame; // 服务器列表

	private boolean m_Auth_state = false;// 重新认证状态

	// 加载的buffer
	Bitmap m_cr_dbj; // 背景
	Bitmap m_cr_logo; // logo

	// 对话框
	private DWFrame m_login_Frame;// 窗口
	private DWFrame m_Register_Frame; // 注册
	private DWFrame m_Bind_Frame; // 绑定
	private DWFrame m_Update_Frame; // 修改密码
	private DWFrame m_Retrieve_Frame; // 找回密码
	private DWFrame m_UnBind_Frame;// 解绑

	/**
	 * Takes effect on the next logic tick; a later call in the same tick overwrites this one.
	 */
	public void setNextStatus(int status) {
		m_next_status = status;
	}

	@Override
	public void paint(DWGraphics g) {
		StringBuffer dotNum = new StringBuffer();
		dotNum.append(" .");
		// One dot, plus one more per 8 frames after the first 8; frame 16 gives 2 dots and frame
		// 79 gives 9 before the counter wraps.
		for (int i = 1; i < currentFrameIndex / 8; i++) {
			dotNum.append(" .");
		}
		if (currentFrameIndex == 79) {
			currentFrameIndex = 0;
		}
		// 画背景
		if (m_status == 12) {
			// 画背景
			g.setClip(0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height);
			g.drawBitmap(m_cr_dbj, 0, 0, DWGameManager.Screen_Width, DWGameManager.Screen_Height, 20);
			g.drawBitmap(m_cr_logo, DWGameManager.Screen_Width / 2, 50, 17);
			DWControlsManager.getInstance().paintMessageBox(g);
		} else {
			DWControlsManager.getInstance().paint(g);
		}
		UIWindows.getInstance().drawBaGua(g);
		if (m_status == 12 || m_status == 13 || m_status == 11) {
			if (m_connectionCreator == null) {
				if (m_status == 12) {
					g.drawShadowString("联网中 ,请稍候 " + dotNum.toString(), 0xff000000, 0xffffffff, 20, DWGameManager.Screen_Height - 80, 36);
				} else if (m_status == 13) {
					g.drawShadowString("快速进入中 ,请稍候 " + dotNum.toString(), 0xff000000, 0xffffffff, 20, DWGameManager.Screen_Height - 80, 36);
				} else if (m_status == 11) {
					g.drawShadowString("重新认证中 ,请稍候 " + dotNum.toString(), 0xff000000, 0xffffffff, 20, DWGameManager.Screen_Height - 80, 36);
				}
			} else {
				// With a creator pending, the wait text appears only once its live time passes 10.
				if (m_connectionCreator.getLiveTime() > 10) {
					g.drawShadowString("联网中 ,请稍候 " + dotNum.toString(), 0xff000000, 0xffffffff, 20, DWGameManager.Screen_Height - 80, 36);
				}
			}
		}
		currentFrameIndex++;
	}

	@Override
	public boolean recvMessage(int type, DataInputStream dis) throws Exception {
		// The order id comes from the connection, not from type.
		int order = BaseConnection.s_perseOrderID;
		Tools.debugPrintln("Login 接收到指令号 : " + order);
		try {
			// Every reply releases the network lock before dispatch.
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
			switch (order) {
			// Authentication and login replies share one handler.
			case 302: // 认证成功
			case 110: // 登录成功
				recvUserAuthMessage(dis);
				break;
			case 304: // 角色列表
				recvRoleList(dis);
				break;
			case 305: // 创建角色
				createRole(dis);
				break;
			case 366: // 注册
				recvRegistration(dis);
				break;
			case 367: // 自动注册
				recvAutoRegister(dis);
				break;
			case 381: // 修改密码
				Tools.debugPrintln("修改密码：381");
				recvChangePassword(dis);
				break;
			case 382: // 账号绑定
				Tools.debugPrintln("账号绑定：382");
				recvAccountBinding(dis);
				break;
			case 383:// 解除绑定
				Tools.debugPrintln("账号解除绑定：383");
				recvAccountUnbind(dis);
				break;
			case 388:// 找回密码
				Tools.debugPrintln("找回密码：388");
				recvRetrievePassword(dis);
				break;
			case 307: // 选择角色
				recvSelectRoleMessage(dis);
				break;
			case 379: // 选择世界
				recvSelectWorldMessage(dis);
				break;
			case 317: // 删除人物返回
				deleteRole(dis);
				break;
			case 318: // 解除删除人物返回
				cancelDeleteRole(dis);
				break;
			case 306: // 获取服务器列表
				recvServerListMessage(dis);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Tools.debug(e);
		}

		return false;
	}

	/**
	 * 接收到服务器列表
	 * 
	 * @throws IOException
	 */
	public void recvServerListMessage(DataInputStream dis) throws IOException {
		m_server_session = dis.readLong(); // 读出对话标识
		// A signed byte; a count above 127 reads as negative and the loop adds nothing, leaving
		// the list empty.
		byte serverAmount = dis.readByte(); // 读出服务器数量

		Tools.debugPrintln("对话标识 : " + m_server_session);
		Tools.debugPrintln("服务器数量 : " + serverAmount);

		// Cleared before reading, so the list always holds only the newest reply.
		m_server_list.clear();

		for (byte i = 0; i < serverAmount; i++) {
			Function func = new Function();
			// Fields are read in wire order: name, ip, port, role count, state.
			func.m_name = dis.readUTF(); // 读出服务器名字
			Tools.debugPrintln("服务器名字 : " + func.m_name);
			func.m_ip = dis.readUTF(); // 读出服务器IP
			Tools.debugPrintln("服务器IP : " + func.m_ip);
			func.m_port = dis.readShort(); // 读出服务器port
			Tools.debugPrintln("服务器port : " + func.m_port);
			func.m_role_amount = dis.readByte(); // 读出服务器角色数量
			Tools.debugPrintln("服务器角色数量 : " + func.m_role_amount);
			func.m_State = dis.readByte(); // 读出服务器状态
			Tools.debugPrintln("服务器状态 : " + func.m_State);

			m_server_list.add(func);
		}

		// 设置服务器列表数据
		fuwuqiList();
	}

	private void recvSelectRoleMessage(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		Tools.debugPrintln("选择人物返回信息!");
		byte state = dis.readByte();
		Tools.debugPrintln("状态 : " + state);
		// State 1 reads and drops the game id, then asks for world 0; any other state returns to
		// role selection.
		if (state == 1) {
			@SuppressWarnings("unused")
			long gameIuD = dis.readLong();
			DWGameManager.getInstance().getSendMessage().sendUserSelectWorld(0);
		} else {
			DWControlsManager.getInstance().removeControl(m_login_Frame);
			DWControlsManager.getInstance().removeControl(m_fwqFrame);
			DWGameManager.getInstance().getSendMessage().sendUserActorList();
			setNextStatus(1); // 选择角色
			Tools.debugPrintln("选择人物返回状态 : " + state);
		}
	}

	private void readRoleAttribute(DataInputStream dis, Role role) {
		try {
			Tools.debugPrintln("读取一个角色!");
			role.m_gameId = dis.readLong(); // 游戏ID
			Tools.debugPrintln("ID : " + role.m_gameId);
			role.m_name = dis.readUTF(); // 名称
			Tools.debugPrintln("名称 : " + role.m_name);
			role.m_lv = dis.readInt(); // 等级
			Tools.debugPrintln("等级 : " + role.m_lv);
			role.m_sex = dis.readByte(); // 性别
			Tools.debugPrintln("性别 : " + role.m_sex);
			role.m_vocation = dis.readByte(); // 职业
			Tools.debugPrintln("职业 : " + role.m_vocation);
			int size = dis.readByte(); // 资源数量
			String[] urls = new String[size];
			for (int i = 0; i < size; i++) {
				urls[i] = role.getFigureName(i, dis.readUTF());
				Tools.debugPrintln("资源地址 : " + i + urls[i]);
			}
			role.m_location = dis.readUTF(); // 下线场景
			Tools.debugPrintln("下线场景 : " + role.m_location);
			role.m_delete = dis.readByte() == 0 ? false : true; // 是否被删除;

			Tools.debugPrintln("是否被删除 : " + role.m_delete);
			// Remaining days are on the wire only for deleted roles, so this read must stay
			// conditional.
			if (role.m_delete) {
				role.m_keepDay = dis.readInt();
				Tools.debugPrintln("保留剩余天数 : " + role.m_keepDay);
			}
			initRoleRes(role, urls);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接到选择世界返回信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recvSelectWorldMessage(DataInputStream dis) throws IOException {
		byte state = dis.readByte();
		if (state == 1) {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
			// Game id is read only on success; a fresh Role replaces the current one before
			// loading begins.
			DWGameManager.getInstance().m_role = new Role(DWGameManager.getInstance().m_resourceDynamic);
			DWGameManager.getInstance().m_role.m_gameId = dis.readLong();
			Tools.debugPrintln("角色ID : " + DWGameManager.getInstance().m_role.m_gameId);
			DWControlsManager.getInstance().removeAllControl();
			Loading loading = new Loading();
			DWGameManager.getInstance().setGameHandler(loading);
			DWGameManager.getInstance().setGameState(1); // 加载中
			Tools.debugPrintln("游戏主状态：" + DWGameManager.getInstance().getGameState());
		} else {
			DWGameManager.getInstance().addSystemInfo(0, "进入世界失败!");
		}
	}

	private Role[] mRoleList;// 角色列表

	private Resource mUserResource; // 用户界面资源

	public void initRoleRes(Role role, String[] urls) {
		// Null or empty urls leave the role's animations untouched.
		if (urls == null || urls.length == 0)
			return;
		role.m_anims = new Animation[urls.length];
		role.m_refsResHead = new ResHead[urls.length];
		for (int i = 0; i < urls.length; i++) {
			if (urls[i] != null && urls[i].length() != 0) {
				role.m_refsResHead[i] = new ResHead();
				role.m_refsResHead[i].m_type = 2; // 动画资源
				// A name "x" becomes "/anim/x.anim".
				role.m_refsResHead[i].m_url = new StringBuffer().append("/anim/").append(urls[i]).append(".anim").toString();
				role.m_refsResHead[i].m_version = 1;
				role.m_anims[i] = (Animation) ResourceManager.getInstance().loadResource(mUserResource, role.m_refsResHead[i]);
			} else {
				role.m_refsResHead[i] = null;
				role.m_anims[i] = null;
			}
		}
		// Needs at least four entries in urls, since slot 3 becomes the shown animation; an empty
		// slot 3 leaves m_anim null.
		role.m_anim = role.m_anims[3];

		role.setActionFrame(2, 0);
	}

	/**
	 * Consumes these fields in order without keeping them.
	 */
	public void enterInto(DataInputStream dis) throws IOException {
		dis.readShort(); // 地图ID
		dis.readLine(); // 下线场景
		dis.readLine(); // 名称
		dis.readShort(); // 人物方向
		dis.readShort(); // 人物ID
		dis.readByte(); // 状态
	}

	/**
	 * Synchronized, so two callers cannot release the role list and UI resources at the same time.
	 */
	public synchronized void dispose() {
		DWControlsManager.getInstance().removeAllControl();
		if (mRoleList != null) {
			for (int i = 0; i < mRoleList.length; i++) {
				if (mRoleList[i] != null) {
					mRoleList[i].dispose();
					mRoleList[i] = null;
				}
			}
			mRoleList = null;
		}

		if (mUserResource != null) {// 释放用户界面资源
			mUserResource.removeAll();
		}
	}

	/**
	 * Toggles the soft keyboard, so calling it while the keyboard is up hides it.
	 */
	public void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) DWGameManager.getInstance().getCurrentActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// 调用系统键盘
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public String m_input_box_1 = "";// 用户名
	public String m_input_box_2 = "";// 密码
	public boolean m_check_box_flag = true;
	public ArrayList<Function> m_server_list = new ArrayList<Function>();// 服务器列表
	public long m_server_session = 0;

	@Override
	public void logic() {
		// A pending status of -1 means nothing to apply; a status set by setNextStatus takes
		// effect on the next tick.
		if (m_next_status > -1) {
			m_status = m_next_status;
			switch (m_status) {
			case 0: // 登陆界面
				if (m_login_Frame == null) {
					dl_login(); // 登录
				} else {
					if (!DWControlsManager.getInstance().contains(m_login_Frame)) {
						DWControlsManager.getInstance().addControl(m_login_Frame);
					}
				}
				m_l_ib1.setText(m_input_box_1);
				m_l_ib2.setText(m_input_box_2);
				m_l_cb.setChecked(m_check_box_flag);
				break;
			case 12: // 连接服务器
				if (m_login_Frame == null) {
					dl_login(); // 登录
				} else {
					if (!DWControlsManager.getInstance().contains(m_login_Frame)) {
						DWControlsManager.getInstance().addControl(m_login_Frame);
					}
				}
				openConnection();
				break;
			case 1: // 选择角色
				DWControlsManager.getInstance().removeAllControl();
				roleLogic();
				break;
			case 2: // 创建人物
				DWControlsManager.getInstance().removeAllControl();
				createPeople();
				break;
			case 3: // 服务器列表
				if (!DWControlsManager.getInstance().contains(m_fwqFrame)) {
					if (m_fwqFrame != null) {
						DWControlsManager.getInstance().addControl(m_fwqFrame);
					} else {
						fuwuqi();
						fuwuqiList();
					}
				} else {
					// Returns before m_next_status is reset and before the controls' logic runs,
					// when the server list frame is already showing.
					return;
				}
				break;
			case 4: // 注册
				DWControlsManager.getInstance().removeAllControl();
				// After removeAllControl the frame is never contained, so an existing frame is
				// re-added and a missing one is built.
				if (m_Register_Frame != null && !DWControlsManager.getInstance().contains(m_Register_Frame)) {
					DWControlsManager.getInstance().addControl(m_Register_Frame);
				} else {
					register();
				}
				m_r_ib1.setText("");
				m_r_ib2.setText("");
				m_r_ib3.setText("");
				break;
			case 5: // 绑定
				DWControlsManager.getInstance().removeAllControl();
				if (m_Bind_Frame != null && !DWControlsManager.getInstance().contains(m_Bind_Frame)) {
					DWControlsManager.getInstance().addControl(m_Bind_Frame);
				} else {
					Bind_on_Account();
				}
				// Bind, unbind and password change prefill the account from the login box, so the
				// login frame must have been built.
				m_bind_ib1.setText(m_l_ib1.getText());
			
				m_bind_ib2.setText("");
				m_bind_ib3.setText("");
				m_bind_ib4.setText("");

				break;
			case 6: // 解除绑定
				DWControlsManager.getInstance().removeAllControl();
				if (m_UnBind_Frame != null && !DWControlsManager.getInstance().contains(m_UnBind_Frame)) {
					DWControlsManager.getInstance().addControl(m_UnBind_Frame);
				} else {
					UnBind();
				}
				m_ub_ib1.setText(m_l_ib1.getText());
				m_ub_ib2.setText("");
				break;
			case 7: // 修改密码
				DWControlsManager.getInstance().removeAllControl();
				if (m_Update_Frame != null && !DWControlsManager.getInstance().contains(m_Update_Frame)) {
					DWControlsManager.getInstance().addControl(m_Update_Frame);
				} else {
					Updatepassword();
				}
				m_u_ib1.setText(m_l_ib1.getText());
				m_u_ib2.setText("");
				m_u_ib3.setText("");
				m_u_ib4.setText("");
				break;
			case 8: // 找回密码
				DWControlsManager.getInstance().removeAllControl();
				if (m_Retrieve_Frame != null && !DWControlsManager.getInstance().contains(m_Retrieve_Frame)) {
					DWControlsManager.getInstance().addControl(m_Retrieve_Frame);
				} else {
					Retrieve();
				}
				m_rt_ib1.setText("");
				m_rt_ib2.setText("");
				break;
			case 9: // 设置
				DWControlsManager.getInstance().removeAllControl();
				if (!DWControlsManager.getInstance().contains(UIWindows.getInstance().m_setup.m_stFrame)) {
					if (UIWindows.getInstance().m_setup.m_stFrame != null) {

						DWControlsManager.getInstance().addControl(UIWindows.getInstance().m_setup.m_stFrame);
					} else {
						UIWindows.getInstance().m_setup.open(((byte) 0));
					}
				} else {
					// Same early return as the server list case, when the settings frame is
					// already showing.
					return;
				}
				break;
			default:
				break;
			}
			// Cleared here, so setNextStatus calls below queue the following tick's status.
			m_next_status = -1;
			// If the connection is already alive, skip the wait and go straight to login, or to
			// the server list when a channel SDK is in use.
			if (m_status == 12 && DWGameManager.getInstance().connectionIsAlive()) {
				if (ChannelOperation.isChannelSDK) {
					setNextStatus(3); // 服务器列表
					ChannelOperation.login();
				} else {
					setNextStatus(0); // 登录
				}
			}
		}

		// Polls the pending connection each tick; the creator is nulled after success, failure or
		// timeout, so each outcome is handled once.
		if (m_status == 12 || m_status == 13 || m_status == 11) {
			if (m_connectionCreator != null) {
				if (m_connectionCreator.getState() == 1) {// 连接成功
					if (m_status == 12) {
						if (ChannelOperation.isChannelSDK) {
							setNextStatus(3); // 服务器列表
							ChannelOperation.login();
						} else {
							setNextStatus(0); // 登录
						}
					} else if (m_status == 13) {
						// The stored quick-login account is used only when both values are set;
						// otherwise the login boxes are sent, and the last argument is 1 or 0 to
						// match.
						if (m_back_l_ib1 != null && m_back_l_ib2 != null) {
							DWGameManager.getInstance().getSendMessage().sendUserAuth(m_back_l_ib1, m_back_l_ib2, "1.0.1.0", 3106, 1);
						} else {
							DWGameManager.getInstance().getSendMessage().sendUserAuth(m_l_ib1.getText(), m_l_ib2.getText(), "1.0.1.0", 3106, 0);
						}
						setNextStatus(0); // 登录
					} else if (m_status == 11) {
						// 重新认证
						DWGameManager.getInstance().getSendMessage().sendUserReauth(DWGameManager.getInstance().m_rolename, m_server_session);
						// Server list entry after reauthentication uses the session read in
						// recvServerListMessage.
						m_Auth_state = true;
						setNextStatus(3); // 服务器列表
					}
					m_connectionCreator = null;

				} else if (m_connectionCreator.getState() == 2) {// 连接失败
					// A failed reauthentication falls back to the server list; other statuses show
					// a retry dialog and return to login.
					if (m_status == 11) {
						setNextStatus(3); // 服务器列表
						dealForConnectionException();
					} else {
						DWGameManager.dealForConnectionException("连接失败", "无法连接到服务器,请检查网络设置以及状态!", "重试", "退出游戏");
						setNextStatus(0);
					}
					m_connectionCreator = null;
				} else if (m_connectionCreator.getLiveTime() > 10000) {// 连接超时
					if (m_status == 11) {
						setNextStatus(3); // 服务器列表
						dealForConnectionException();
					} else {
						DWGameManager.dealForConnectionException("连接超时", "连接到服务器超时,请检查网络设置以及状态!", "重试", "退出游戏");
						setNextStatus(0);
					}
					m_connectionCreator = null;
				}
			}
		}
		DWControlsManager.getInstance().logic();
		UIWindows.getInstance().logic();
	}

	private int currentFrameIndex;

}
