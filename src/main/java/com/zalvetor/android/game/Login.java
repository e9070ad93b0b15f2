/*
 * Runs the client's pre-game flow: connecting, the login form and its account screens, the server
 * list, and role selection and creation, until a world is entered and Loading takes over.
 * Listeners and response handlers only call setNextStatus. logic() applies that pending status on
 * the next frame, building each frame on first use and re-adding it later. recvMessage routes each
 * server response by the order id in BaseConnection.s_perseOrderID to one recv method, which shows
 * a toast or a box and picks the next status. Stored credentials and fast-entry data sit in static
 * SharedPreferences handles. init() must run first: it fills those handles and sets the starting
 * status 12.
 */
package com.zalvetor.android.game;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.zalvetor.android.core.net.DWConnectionCreator;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.object.Actor;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWAnimationBox;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWListSubItem;
import com.zalvetor.android.uicontrols.controls.DWListbox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import java.util.ArrayList;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWCharsDetection;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.Tools;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.core.net.BaseConnection;
import com.zalvetor.android.core.object.Animation;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.ResourceManager;
import com.zalvetor.android.utils.ChannelOperation;
import java.io.DataInputStream;
import java.io.IOException;
import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.core.graphics.DWBitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import com.zalvetor.android.core.graphics.DWFont;

/**
 * Overrides the AbstractGameHandler callbacks init, logic, paint, recvMessage, quit and the touch
 * methods. recvSelectWorldMessage passes control on by giving a new Loading to
 * DWGameManager.setGameHandler.
 */
public class Login extends AbstractGameHandler {
	/**
	 * Screen states. The rest of the class passes the matching integer literals to setNextStatus
	 * and compares m_status against them. 11, 12 and 13 are the three connecting states, during
	 * which paint shows a waiting text and the gesture methods drop input.
	 */
	public final static int STATUS_MAIN = 0;
	public final static int STATUS_ROLES = 1;
	public final static int STATUS_CREATE = 2;
	public final static int STATUS_SERVER = 3;
	public final static int STATUS_REGISTER = 4;
	public final static int STATUS_BINDING = 5;
	public final static int STATUS_UNBIND = 6;
	public final static int STATUS_CHANGE_PASSWORD = 7;
	public final static int STATUS_FORGOT_PASSWORD = 8;
	public final static int STATUS_SETTING = 9;
	public final static int STATUS_SOUND = 10;
	public final static int STATUS_WAIT_SERVER = 11;
	public final static int STATUS_WAIT_LOGIN = 12;
	public final static int STATUS_WAIT_QUICK = 13;	
	/**
	 * Filled from the preferences by Read, Read_read and read. The two strings are null when no
	 * account was remembered, and the flag defaults to true. dl_login prefills the form from them
	 * and, when m_back_l_ib1 is set, turns the quick button into fast entry.
	 */
	public static boolean m_back_status = false;
	public static String m_back_l_ib1;
	public static String m_back_l_ib2;
	
	public static String m_login_name = "xxxxxx1";
	/**
	 * Overwritten by recvChangePassword with the new password the server returns. That value is
	 * then shown as a system message and copied into the login form cache when the account
	 * matches.
	 */
	public static String m_login_password = "修改密码";
	public static boolean m_icon_flag = true;
	public static boolean m_icon_more_flag = true;
	/**
	 * Mirrors the remember-password checkbox through m_cb_lis. It decides whether write_rg stores
	 * anything and whether a successful registration copies the new account into the login form
	 * and preferences.
	 */
	public static boolean m_ckecked_fag = true;
	/**
	 * All preference handles are static so the static writePastInto and Read can use them, and
	 * they stay null until wr or wr_rg runs. Each one opens the same store name, so they all read
	 * and write one store, told apart only by key: m_l_ib1, m_l_ib2, m_l_cb, SERVERIP, SERVERPOST
	 * and ROLEID.
	 */
	public static SharedPreferences m_sp1 = null;
	public static SharedPreferences m_sp1_rg = null;
	public static SharedPreferences m_sp2 = null;
	public static SharedPreferences m_sp2_rg = null;
	public static SharedPreferences m_sp3 = null;
	public static SharedPreferences m_sp3_rg = null;
	public static SharedPreferences m_fastIntoIP = null;
	public static SharedPreferences m_fastIntoPOST = null;
	public static SharedPreferences m_fastIntoROLEID = null;
	/**
	 * Current role-creation choices, sent as they are by m_cr_chuanjian: sex 1 (male) or 2
	 * (female), vocation 1 to 3, camp 1 or 2. createPeople seeds them at random and the option
	 * listeners overwrite them. touXiang reads sex and vocation to pick the preview.
	 */
	public static byte ROLE_SEX=1;  
	public static byte ROLE_RACE=1;
	public static byte ROLE_VOCATION = 1;
	public static byte ROLE_CAMP = 1;
	byte amount;
	byte state;
	boolean m_flag = true;	
	/*========================================== 登录 ==========================================*/
	// 登录界面
	DWBackground m_logo_bg;
	DWBackground m_xbj_bg;
	DWCheckbox m_l_cb;
	DWInputBox m_l_ib1;
	DWInputBox m_l_ib2;
	DWButton m_l_but7;
	DWImageBox m_logo_ima;
	DWImageBox m_tuichu_ima;
	DWImageBox m_tit_ima;
	DWPopMenu m_pm;
	/**
	 * Scratch holder for the result byte read by recvRegistration, the account handlers and
	 * deleteRole. Each handler reads it and acts on it at once, so no value matters between
	 * responses.
	 */
	byte status;
	private DWFrame m_login_Frame;
	/**
	 * Non-null only while a background connection attempt runs. openConnection creates it and
	 * starts its thread. logic polls getState (1 success, 2 failure) and getLiveTime (timeout
	 * above 10000), and sets it back to null after every outcome, which lets openConnection start
	 * a new attempt.
	 */
	private DWConnectionCreator m_connectionCreator;
	public int mWaitingCommandId = -1;
	/**
	 * Becomes true once a reauth request has been sent, either from a server-list click on the
	 * current server or after status 11 reconnects. recvUserAuthMessage then takes the reauth
	 * branch and goes to the role list. Nothing in the class sets it back to false.
	 */
	private boolean m_Auth_state = false;
	public int DLstate = 0;
	/**
	 * Default texts for the login inputs. dl_login replaces them with the remembered account and
	 * password when m_back_l_ib1 is set.
	 */
	public String name = "";
	public String password = "";
	/**
	 * Owner of every bitmap and animation this handler loads through ResourceManager: createImage,
	 * dl_login, initRoleRes and the role slots. dispose calls removeAll on it.
	 */
	private Resource mUserResource = new Resource();
	
	// 注册界面
	private DWFrame m_Register_Frame;
	Bitmap m_cr_logo;
	Bitmap m_cr_button;
	Bitmap m_cr_but_bianhou;	
	/**
	 * Filled by recvAutoRegister with the generated account and password, which its confirm box
	 * uses to log in. The exit listener clears both.
	 */
	public String m_register_name;
	public String m_register_password1;
	Bitmap m_cr_tuichu;
	
	DWInputBox m_r_ib1;
	DWInputBox m_r_ib2;
	DWInputBox m_r_ib3;
	Bitmap m_cr_tit;

	// 绑定界面
	private DWFrame m_Bind_Frame;
	DWInputBox m_bind_ib1;
	DWInputBox m_bind_ib2;
	DWInputBox m_bind_ib3;
	DWInputBox m_bind_ib4;

	// 修改密码界面
	private DWFrame m_Update_Frame;
	DWInputBox m_u_ib1;
	DWInputBox m_u_ib2;
	DWInputBox m_u_ib3;
	DWInputBox m_u_ib4;

	// 找回密码界面
	private DWFrame m_Retrieve_Frame;
	DWInputBox m_rt_ib1;
	DWInputBox m_rt_ib2;
	
	// 解除绑定界面
	private DWFrame m_UnBind_Frame;
	DWInputBox m_ub_ib1;
	DWInputBox m_ub_ib2;
	
	// 服务器
	public ArrayList<Function> m_server_list = new ArrayList<Function>();
	/**
	 * Cached login form contents. logic case 0 writes them back into m_l_ib1, m_l_ib2 and m_l_cb
	 * every time status 0 is applied. Any code that leaves the form and wants its text kept must
	 * store it here first, as m_button5_lis does.
	 */
	public String m_input_box_1 = "";
	public String m_input_box_2 = "";
	public boolean m_check_box_flag = true;
	/**
	 * Session id read first from the server list response. It is sent back with sendUserReauth
	 * when a server is picked.
	 */
	public long m_server_session = 0;
	String mSeverName;
	private String mServerName;

	DWBackground m_dbj_bg;
	Bitmap m_cr_dbj;

	/**
	 * m_status is the screen being shown and m_next_status the pending one, with -1 meaning
	 * nothing is pending. The pending value starts at 12, so the first logic() call opens the
	 * connection.
	 */
	private int m_status = -1;
	private int m_next_status = 12;

	/**
	 * Quick register: asks the server to create an account. The answer, order 367, is handled by
	 * recvAutoRegister, which gives this button the fast-entry images and listener.
	 */
	private DWListener m_kuzc_lis = new DWListener() {// 快速注册
		public void OnDoubleClick() {
		}

		public void OnClick() {
			DWGameManager.getInstance().getSendMessage().sendUserAutoRegister();
		}
	};
	/**
	 * Fast entry. getPastInto yields {ip, port, role id} only when all three were saved by
	 * writePastInto. If there is no connection, or the saved address differs from the current one,
	 * the connection is closed, retargeted and reopened under status 13, and logic sends the auth
	 * once connected. Otherwise the auth goes out at once. Without saved data it falls back to a
	 * plain login with the typed account.
	 */
	private DWListener m_kujr_lis = new DWListener() {// 快速进入
		public void OnDoubleClick() {

		}
		public void OnClick() {
			String[] temp = getPastInto();
			if (temp != null) {
				Tools.debugPrintln("快速进入 内容符合");
				String ip = temp[0];
				// writePastInto stores the port with String.valueOf, so this parse round-trips. A
				// stored value that is not a number would throw NumberFormatException out of the
				// click.
				int post = Integer.valueOf(temp[1].trim());

				if (DWGameManager.getInstance().getConnection() == null
						|| !ip.equals(DWGameManager.SERVER_URL)
						|| post != DWGameManager.SERVER_PORT) {
					// 不是当前连接的地址，断开后连接新地址再登录
					Tools.debugPrintln("快速进入 断网从链接");
					DWGameManager.getInstance().closeConnection();
					DWGameManager.getInstance().setConnectionServiceInfo(ip, post);
					openConnection();
					setNextStatus(13);
				} else {
					Tools.debugPrintln("快速进入符合，不需要重连,直接进入");
					DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
					// The remembered account and password take priority over the typed ones. The
					// last argument is 1 for them and 0 for typed input; the other arguments are
					// the same fixed values every auth call in this class sends.
					if (m_back_l_ib1 != null && m_back_l_ib2 != null) {
						DWGameManager.getInstance()
								.getSendMessage()
								.sendUserAuth(m_back_l_ib1, m_back_l_ib2, "1.0.1.0", 3106,
										1);
					} else {
						DWGameManager.getInstance()
								.getSendMessage()
								.sendUserAuth(m_l_ib1.getText(), m_l_ib2.getText(), "1.0.1.0", 3106,
										0);
					}
				}
			} else {
				Tools.debugPrintln("快速进入 内容不符合，走正常登陆逻辑");
				DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
				DWGameManager.getInstance()
						.getSendMessage()
						.sendUserAuth(m_l_ib1.getText(), m_l_ib2.getText(), "1.0.1.0", 3106,
								0);
			}
		}
	};
	private DWListener m_tuichu_lis = new DWListener() {// 退出
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// Asks for confirmation: result 1 destroys the game, result 2 only closes the box.
			final DWMessageBox mb = new DWMessageBox("提示", "您确定要退出?");
			DWControlsManager.getInstance().addControl(mb);
			mb.addListener(new DWListener() {
				public void OnDoubleClick() {
				}
				public void OnClick() {
					if (mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(mb);
						// 退出游戏
						DWGameManager.getInstance().destroy();
					} else if (mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(mb);
					}
				}
			});
			// Cleared as soon as the box is shown, before the player answers, so even a cancelled
			// exit forgets the auto-registered account.
			m_register_name = null;
			m_register_password1 = null;
		}
	};
	private DWListener m_button3_lis = new DWListener() {// 登陆
		public void OnDoubleClick() {

		}
		// Checks run in a fixed order and stop at the first failure with a toast: account
		// non-empty, letters and digits only, 6 to 11 characters, then the same three checks for
		// the password. For example "abc12" has 5 characters and gets the under-6 message, and
		// "abcdefghijkl" has 12 and gets the over-11 one. Only when every check passes is the auth
		// request sent.
		public void OnClick() {
			if (m_l_ib1.getText() == null || m_l_ib1.getText().equals("")) {
				DWGameManager.getInstance().showToast("账号不能为空!", 1);
			} else {
				Tools.debugPrintln("账号内容：" + m_l_ib1.getText());
				if (!DWCharsDetection.detectionLetterNumbers(m_l_ib1.getText())) {
					DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
				} else {
					if (m_l_ib1.getText().length() < 6) {
						DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
					} else {
						if (m_l_ib1.getText().length() > 11) {
							DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
						} else {
							if (m_l_ib2.getText() == null || m_l_ib2.getText().equals("")) {
								DWGameManager.getInstance().showToast("密码不能为空!", 1);
							} else {
								if (!DWCharsDetection.detectionLetterNumbers(m_l_ib2.getText())) {
									DWGameManager.getInstance().showToast("密码只允许输入数字与字母!", 1);
								} else {
									if (m_l_ib2.getText().length() < 6) {
										DWGameManager.getInstance().showToast("密码不能少于6个字符!", 1);
									} else {
										if (m_l_ib2.getText().length() > 11) {
											DWGameManager.getInstance().showToast("密码不能高于11个字符!", 1);
										} else {
											DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
											
											DWGameManager.getInstance().getSendMessage()
								            	.sendUserAuth(m_l_ib1.getText(), m_l_ib2.getText(), "1.0.1.0", 3106, 0);
											
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	private DWListener m_cb_lis = new DWListener() {// 记住密码
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// The static flag follows the checkbox after each click. write() reads the checkbox
			// itself, while write_rg and recvRegistration read this flag.
			if (!m_l_cb.getChecked()) {
				m_ckecked_fag = false;
			} else {
				m_ckecked_fag = true;
			}
		}
	};
	private DWListener m_button4_lis = new DWListener() {

		public void OnDoubleClick() {

		}

		public void OnClick() {
			// Status 4 opens the register screen on the next frame.
			setNextStatus(4);
		}
	};

	// 跳转“用户注册”
	boolean m_flag_rg_write = true;
	private DWListener r_button1_lis = new DWListener() {// 确认注册
		public void OnDoubleClick() {

		}

		// Same order of checks as the login button, plus a third field that must be non-empty and
		// equal to the password. An empty account is reported through addSystemInfo; every later
		// failure goes through a toast. The answer, order 366, is handled by recvRegistration.
		public void OnClick() {
			// 检测账号
			if (m_r_ib1.getText() == null || m_r_ib1.getText().equals("")) {
				DWGameManager.getInstance().addSystemInfo(1, "账号不能为空!");
			} else {
				if (!DWCharsDetection.detectionLetterNumbers(m_r_ib1.getText())) {
					DWGameManager.getInstance().showToast("账号只允许输入字母与数字!", 1);
				} else {
					if (m_r_ib1.getText().length() > 11) {
						DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
					} else {
						if (m_r_ib1.getText().length() < 6) {
							DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
						} else {
							if (m_r_ib2.getText() == null || m_r_ib2.getText().equals("")) {
								DWGameManager.getInstance().showToast("密码不能为空!", 1);
							} else {
								if (!DWCharsDetection.detectionLetterNumbers(m_r_ib2.getText())) {
									DWGameManager.getInstance().showToast("密码只允许输入字母与数字!", 1);
								} else {
									if (m_r_ib2.getText().length() < 6) {
										DWGameManager.getInstance().showToast("密码不能少于6个字符!", 1);
									} else {
										if (m_r_ib2.getText().length() > 11) {
											DWGameManager.getInstance().showToast("密码不能高于11个字符!", 1);
										} else {
											if (m_r_ib3.getText() == null || m_r_ib3.getText().equals("")) {
												DWGameManager.getInstance().showToast("确认密码不能为空!", 1);
											} else {
												if (!m_r_ib2.getText().equals(m_r_ib3.getText())) {
													DWGameManager.getInstance().showToast("确认密码输入错误!", 1);
												} else {
													DWGameManager.getInstance().getSendMessage().sendUserRegister(m_r_ib1.getText(), m_r_ib2.getText());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	private DWListener r_button2_lis = new DWListener() {// 取消
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// logic case 0 then re-adds the login frame and refills it from the cached form text.
			DWControlsManager.getInstance().removeControl(m_Register_Frame);
		    setNextStatus(0);
		}
	};
	private DWListener m_button5_lis = new DWListener() {// 功能按钮
		public void OnDoubleClick() {

		}

		// The popup is rebuilt on every click, dropping the previous one first so only one is ever
		// in the frame. The form contents are cached here because each account screen clears all
		// controls, and only the cache refills the form when status 0 returns.
		public void OnClick() {
			if (m_pm != null) {
				m_login_Frame.removeControl(m_pm);
			}
			String m_pm_string[] = { "修改密码", "账号绑定", "找回密码", "解除绑定" };
			m_pm = new DWPopMenu(m_pm_string, m_cr_button);
			m_pm.setDownImage(m_cr_but_bianhou);
			m_pm.addListener(m_pm_lis);
			m_login_Frame.addControl(m_pm);
			m_input_box_1 = m_l_ib1.getText();// 记录当前账户密码输入
			m_input_box_2 = m_l_ib2.getText();
			m_check_box_flag = m_l_cb.getChecked();// 记录当前状态
		}
	};
	private DWListener m_pm_lis = new DWListener() {// 功能按钮监听事件
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// Menu index maps to status: 0 change password (7), 1 bind (5), 2 retrieve (8),
			// anything else unbind (6). The popup is removed before each change so it is gone when
			// the login frame comes back.
			int index = m_pm.getIndex();
			if (index == 0) {
				m_login_Frame.removeControl(m_pm);
				setNextStatus(7);
			} else if (index == 1) {
				m_login_Frame.removeControl(m_pm);
				setNextStatus(5);
			} else if (index == 2) {
				m_login_Frame.removeControl(m_pm);
				setNextStatus(8);
			} else {
				m_login_Frame.removeControl(m_pm);
				setNextStatus(6);
			}
		}
	};
	
	// 跳转“修改密码”
	private DWListener update_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

		// Rules differ from login: account 6 to 11 characters, current and new password 4 to 11, a
		// new password different from the current one, and a fourth field equal to the new
		// password. For example, current "abcd" and new "abcd" pass the length checks but stop at
		// the same-password check. The answer, order 381, goes to recvChangePassword.
		public void OnClick() {
			if (m_u_ib1.getText().equals("") || m_u_ib1.getText() == null) {
				DWGameManager.getInstance().showToast("账号不能为空!", 1);
			} else {
				if (!DWCharsDetection.detectionLetterNumbers(m_u_ib1.getText())) {
					DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
				} else {
					if (m_u_ib1.getText().length() < 6) {
						DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
					} else {
						if (m_u_ib1.getText().length() > 11) {
							DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
						} else {
							if (m_u_ib2.getText() == null || m_u_ib2.getText().equals("")) {
								DWGameManager.getInstance().showToast("当前密码不能为空!", 1);
							} else {
								if (!DWCharsDetection.detectionLetterNumbers(m_u_ib2.getText())) {
									DWGameManager.getInstance().showToast("当前密码只允许输入数字与字母!", 1);
								} else {
									if (m_u_ib2.getText().length() < 4) {
										DWGameManager.getInstance().showToast("当前密码不能少于4个字符!", 1);
									} else {
										if (m_u_ib2.getText().length() > 11) {
											DWGameManager.getInstance().showToast("当前密码不能高于11个字符!", 1);
										} else {
											if (m_u_ib3.getText() == null || m_u_ib3.getText().equals("")) {
												DWGameManager.getInstance().showToast("新密码不能为空!", 1);
											} else {
												if (!DWCharsDetection.detectionLetterNumbers(m_u_ib3.getText())) {
													DWGameManager.getInstance().showToast("新密码只允许输入数字与字母!", 1);
												} else {
													if (m_u_ib3.getText().length() < 4) {
														DWGameManager.getInstance().showToast("新密码不能少于4个字符!", 1);
													} else {
														if (m_u_ib3.getText().length() > 11) {
															DWGameManager.getInstance().showToast("新密码不能高于11个字符!", 1);
														} else {
															if (m_u_ib3.getText().equals(m_u_ib2.getText())) {
																DWGameManager.getInstance().showToast("新密码不能和当前密码相同!", 1);
															} else {
																if (m_u_ib4.getText() == null || m_u_ib4.getText().equals("")) {
																	DWGameManager.getInstance().showToast("确认新密码不能为空!", 1);
																} else {
																	if (!m_u_ib4.getText().equals(m_u_ib3.getText())) {
																		DWGameManager.getInstance().showToast("确认新密码输入错误!", 1);
																	} else {
																		DWGameManager.getInstance().getSendMessage().sendUserChangePassword(m_u_ib1.getText(), m_u_ib2.getText(), m_u_ib3.getText());
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	private DWListener update_button2_lis = new DWListener() {// 取消
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// Each account screen's cancel removes its own frame and returns to status 0, where
			// logic re-adds the login frame and refills it from the cache.
			DWControlsManager.getInstance().removeControl(m_Update_Frame);
			setNextStatus(0);
		}
	};
	
	// 跳转“绑定界面”
	private DWListener Bind_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

		// Account and password both need 6 to 11 letters or digits. The phone field only has to be
		// all digits, with no length rule here, and the mail field must pass detectionMail. The
		// answer, order 382, goes to recvAccountBinding.
		public void OnClick() {
			if (m_bind_ib1.getText() == null || m_bind_ib1.getText().equals("")) {
				DWGameManager.getInstance().showToast("账号不能为空!", 1);
			} else {
				if (!DWCharsDetection.detectionLetterNumbers(m_bind_ib1.getText())) {
					DWGameManager.getInstance().showToast("账号只允许输入数字与字母!", 1);
				} else {
					if (m_bind_ib1.getText().length() < 6) {
						DWGameManager.getInstance().showToast("账号不能少于6个字符!", 1);
					} else {
						if (m_bind_ib1.getText().length() > 11) {
							DWGameManager.getInstance().showToast("账号不能高于11个字符!", 1);
						} else {
							if (m_bind_ib2.getText() == null || m_bind_ib2.getText().equals("")) {
								DWGameManager.getInstance().showToast("密码不能为空!", 1);
							} else {
								if (!DWCharsDetection.detectionLetterNumbers(m_bind_ib2.getText())) {
									DWGameManager.getInstance().showToast("密码只允许输入数字与字母!", 1);
								} else {
									if (m_bind_ib2.getText().length() < 6) {
										DWGameManager.getInstance().showToast("密码不能少于6个字符!", 1);
									} else {
										if (m_bind_ib2.getText().length() > 11) {
											DWGameManager.getInstance().showToast("密码不能高于11个字符!", 1);
										} else {
											if (m_bind_ib3.getText() == null || m_bind_ib3.getText().equals("")) {
												DWGameManager.getInstance().showToast("绑定的手机号不能为空!", 1);
											} else {
												if (!DWCharsDetection.detectionNumbers(m_bind_ib3.getText())) {
													DWGameManager.getInstance().showToast("绑定的手机号格式不对，必须全是数字!", 1);
												} else {
													if (m_bind_ib4.getText() == null || m_bind_ib4.getText().equals("")) {
														DWGameManager.getInstance().showToast("绑定的邮箱不能为空!", 1);
													} else {
														if (!DWCharsDetection.detectionMail(m_bind_ib4.getText())) {
															DWGameManager.getInstance().showToast("绑定的邮箱格式不对!", 1);
														} else {
															DWGameManager.getInstance().getSendMessage().sendUserBinding(m_bind_ib1.getText(), m_bind_ib2.getText(), m_bind_ib3.getText(), m_bind_ib4.getText());
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	private DWListener Bind_button2_lis = new DWListener() {// 取消
		public void OnDoubleClick() {

		}

		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_Bind_Frame);
			setNextStatus(0);
		}
	};

	// 跳转“找回密码”
	private DWListener rt_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

		// Unlike binding, the phone number must be exactly 11 characters, so a 10-digit
		// "1234567890" is rejected. The answer, order 388, goes to recvRetrievePassword.
		public void OnClick() {
			if (m_rt_ib1.getText() == null || m_rt_ib1.getText().equals("")) {
				DWGameManager.getInstance().showToast("已绑定的手机号不能为空!", 1);
			} else {
				if (!DWCharsDetection.detectionNumbers(m_rt_ib1.getText())) {
					DWGameManager.getInstance().showToast("已绑定的手机号必须全是数字格式!", 1);
				} else {
					if (m_rt_ib1.getText().length() != 11) {
						DWGameManager.getInstance().showToast("已绑定的手机号格式不对!", 1);
					} else {
						if (m_rt_ib2.getText() == null || m_rt_ib2.getText().equals("")) {
							DWGameManager.getInstance().showToast("已绑定的邮箱不能为空!", 1);
						} else {
							if (!DWCharsDetection.detectionMail(m_rt_ib2.getText())) {
								DWGameManager.getInstance().showToast("已绑定的邮箱格式不对!", 1);
							} else {
								DWGameManager.getInstance().getSendMessage().sendUserRetrievePassword(m_rt_ib1.getText(), m_rt_ib2.getText());
							}
						}
					}
				}
			}
		}
	};
	private DWListener rt_button2_lis = new DWListener() {// 取消
		public void OnDoubleClick() {

		}

		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_Retrieve_Frame);
			setNextStatus(0);
		}
	};
	
	// 跳转“解除绑定界面”
	private DWListener ub_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

		// Account 6 to 11 characters and password 4 to 11, both letters and digits only. The
		// answer, order 383, goes to recvAccountUnbind.
		public void OnClick() {
			if (m_ub_ib1.getText() == null || m_ub_ib1.getText().equals("")) {
				DWGameManager.getInstance().showToast("已绑定的账号不能为空!", 1);
			} else {
				if (!DWCharsDetection.detectionLetterNumbers(m_ub_ib1.getText())) {
					DWGameManager.getInstance().showToast("已绑定的账号只允许输入数字与字母!", 1);
				} else {
					if (m_ub_ib1.getText().length() < 6) {
						DWGameManager.getInstance().showToast("已绑定的账号不能少于6个字符!", 1);
					} else {
						if (m_ub_ib1.getText().length() > 11) {
							DWGameManager.getInstance().showToast("已绑定的账号不能高于11个字符!", 1);
						} else {
							if (m_ub_ib2.getText() == null || m_ub_ib2.getText().equals("")) {
								DWGameManager.getInstance().showToast("账号的密码不能为空!", 1);
							} else {
								if (!DWCharsDetection.detectionLetterNumbers(m_ub_ib2.getText())) {
									DWGameManager.getInstance().showToast("账号的密码只允许输入数字与字母!", 1);
								} else {
									if (m_ub_ib2.getText().length() < 4) {
										DWGameManager.getInstance().showToast("账号的密码不能少于4个字符!", 1);
									} else {
										if (m_ub_ib2.getText().length() > 11) {
											DWGameManager.getInstance().showToast("账号的密码不能高于11个字符!", 1);
										} else {
											DWGameManager.getInstance().getSendMessage().sendUserUnbind(m_ub_ib1.getText(), m_ub_ib2.getText());
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	private DWListener ub_button2_lis = new DWListener() {// 取消
		public void OnDoubleClick() {

		}

		public void OnClick() {
			DWControlsManager.getInstance().removeControl(m_UnBind_Frame);
			setNextStatus(0);
		}
	};
	
	/*==========================================================================================*/

	
	/*========================================== 选择人物 ==========================================*/

	// 角色选择状态.
	private boolean m_role_lock = true;
	// 判断用于记录是第一次进入"角色选择"界面.
	boolean m_rolelis_isFirst = true;// 直接进入创建
	// 角色选择界面.
	private DWFrame m_rolelis_Frame;
	private DWBackground m_rolelis_background;
	DWButton m_rolelis_backbutton;
	// 读取服务器的标题
	DWTitle m_rolelis_title;
	DWLabel m_rolelis_readserver;
	/**
	 * 角色最大数，最多有三个角色
	 */
	private final byte ROLE_LIST_SIZE = 3;
	/**
	 * The control and bitmap arrays declared here without an initializer stay null until they are allocated.
	 * Indexing them before allocation throws a NullPointerException.
	 */
	private DWTextbox[] m_rolelis_textbox = new DWTextbox[ROLE_LIST_SIZE];
	/**
	 * One display slot per role. initRoleLogic fills each with a placeholder image. addRoleButton
	 * swaps in an animation box for a live role or the deleted-role image for a deleted one.
	 */
	private DWControl[] m_rolelis_show = new DWControl[ROLE_LIST_SIZE];
	DWBackground m_rolelis_backgroundImg;
	DWBackground[] m_rolelis_msgBackground = new DWBackground[ROLE_LIST_SIZE];
	/**
	 * Highlight frames, one per slot. setSelect keeps only the one at mRoleSelect visible.
	 */
	DWBackground[] m_rolelis_selectBackground;
	// 控制加入进度条
	boolean addreadserver_flag = false;
	//菜单图片
	private Bitmap img_button;
	private Bitmap img_axButton;
	private Bitmap img_selectBround;
	private Bitmap img_delete_role;
	private Bitmap img_back;
	private Bitmap img_back1;
	//大背景
	private Bitmap img_bigBackground;
	/**
	 * Index order matters: buttonListener treats 0 as create, 1 as restore, 2 as enter and 3 as
	 * delete.
	 */
	private String[] m_buttonMenu = { "创建角色", "找回角色", "进入游戏", "删除角色" };// 角色列表存在的按钮
	/**
	 * Invisible top-most buttons laid over each slot. They take the taps that change the selection
	 * in roleLogic.
	 */
	DWButton[] m_rolelis_listbox;
	/**
	 * Built lazily by addMenuButton and shared by all slots. cleanButton only detaches them, and
	 * entering the game sets the array to null so the next role screen builds fresh ones.
	 */
	private DWButton[] m_rolelis_buttonMenu;//控制下三按钮
	//播放动画所需的值
	private int keepTime;
	/**
	 * Frame counter for the animated dots in paint. It wraps to 0 at 79.
	 */
	private int currentFrameIndex;
	private int a1;
	private int a2;
	private int a3;
	/**
	 * 所拥有的角色
	 */
	private Role mRoleList[] = new Role[ROLE_LIST_SIZE];
	/**
	 * Role count from the last role list. recvRoleList rejects counts above three.
	 */
	public byte mRoleAmount = 0;
	// 角色列表返回按钮.
	private DWButton m_cr_bt_back;
	// 角色操作类型
	private final static byte CREATROLE = 0;
	private final static byte DELELTROLE = 1;
	private final static byte SELCTROLE = 2;
	
	/**
	 * Selected slot, 0 to 2. Create, delete and restore responses all act on this slot, so it must
	 * still point at the slot the request was sent for when the answer arrives.
	 */
	private byte mRoleSelect = 0;	
	/*==========================================================================================*/

	/*========================================== 服务器 ==========================================*/
	//加入访问服务器后，进入游戏的状态保存
	private int m_server_select = 0;
	
	/**
	 * Per-row controls of the server list, reallocated on every fuwuqiList call with one entry per
	 * server.
	 */
	DWListSubItem[] m_ttLSItem;
	DWTextbox[] m_ttTextbox01;
	DWTextbox[] m_ttTextbox02;
	DWTextbox[] m_ttTextbox03;
	DWTextbox[] m_ttTextbox04;
	DWTextbox[] m_ttTextbox05;
	DWTextbox[] m_ttTextbox06;
	// 角色创建界面.
	private DWFrame m_cr_Frame; 
	private DWTitle m_cr_title;
	private DWLabel m_cr_lb;
	private DWImageBox m_cr_camp;
	private DWImageBox m_cr_zhiye;
	private DWTextbox m_cr_zhongzu;
	private DWImageBox m_cr_xingbie;
	private DWImageBox m_cr_nicheng;
	private Bitmap m_bm_zhenying;
	private Bitmap m_bm_zhiye;
	private Bitmap m_bm_xingbie;
	private Bitmap m_bm_nicheng;
	private DWTextbox m_zhenying;
	private DWTextbox m_zhiye;
	private DWTextbox m_xingbie;
	private DWTextbox m_cr_zhiyejieshao;
	private DWTextbox m_cr_jeishaoneirong;
	private DWInputBox m_ib_nicheng;
	private DWBackground m_frame_background;
	private DWBackground m_frame_minbeijing;
	private DWBackground m_title_beijing;
	private Bitmap m_bt_background;
	private Bitmap m_bt_fanhui;
	private Bitmap m_bp_open;
	private Bitmap m_bp_close;
	private Bitmap m_bp_title;
	// 创建角色用的数据结构

	private Role m_cr_role = new Role();
	/**
	 * Back button of the creation screen; it carries m_cr_back.
	 */
	private DWButton m_cr_bt_ok;
	private DWButton m_bt_lingyin;
	private DWButton m_bt_tianji;
	private DWButton m_bt_jianke;
	private DWButton m_bt_wuze;
	private DWButton m_bt_daoshi;
	private DWButton m_bt_xian;
	private DWButton m_bt_yao;
	private DWButton m_bt_ren;
	private DWButton m_bt_gui;
	private DWButton m_bt_nan;
	private DWButton m_bt_nv;
	private DWButton m_bt_nicheng;
	/**
	 * Fourteen option images, indexed by the byte fields below. Each option has a 01 image for
	 * chosen and a 02 image for not chosen. A listener gives its own button the 01 image and the
	 * other buttons in its group the 02 image.
	 */
	private DWButton[] m_button;
	private Bitmap[] m_bm;
	private byte m_lingyin01; 
	private byte m_lingyin02;
	private byte m_tianji01;
	private byte m_tianji02;
	private byte m_jianke01;
	private byte m_jianke02;
	private byte m_wuzhe01;
	private byte m_wuzhe02;
	private byte m_daoshi01;
	private byte m_daoshi02;
	private byte m_nan01;
	private byte m_nan02;
	private byte m_nv01;
	private byte m_nv02;
	private DWImageBox m_imageBox_touxiang;
	/**
	 * Six portraits, indexed by nanjianke to nvfashi (0 to 5) and chosen in touXiang from sex and
	 * vocation.
	 */
	private Bitmap[]  m_bm_touxiang;
	

	private byte nanjianke;
	private byte nandaoke;
	private byte nanfashi;
	private byte nvjianke;
	private byte nvdaoke;
	private byte nvfashi;
	private DWBackground m_background_touxiang;
	private DWBackground m_background_donghua;
	private Bitmap m_bm_background; 
	
	/**
	 * Random initial picks made in createPeople and copied into ROLE_SEX, ROLE_VOCATION and
	 * ROLE_CAMP, so a role can be created without touching any option.
	 */
	private int randomSex;
	private int randomVocation;
	private int randomCamp;
	/**
	 * Vocation descriptions shown in m_cr_jeishaoneirong; the constructor sets them.
	 */
	private String VOCATION_JIANKE;
	private String VOCATION_WUZHE;
	private String VOCATION_DAOSHI;
	
	
	// 进入游戏界面.
	private DWControl[] m_cr_show;
	private  Bitmap m_role_dh;
	/**
	 * Preview box on the creation screen. touXiang rebuilds m_cr_role's animations and hands the
	 * role to this box.
	 */
	private DWAnimationBox m_cr_abox;
	private Actor m_cr_actor;
	private String animation;
	
	/**
	 * Listeners of the creation screen, created in the constructor and attached to buttons in
	 * createPeople.
	 */
	private DWListener m_cr_back;
	private DWListener m_cr_chuanjian;
	private DWListener m_al_nan;
	private DWListener m_al_nv;
	private DWListener m_al_lingyin;
	private DWListener m_al_tianji;
	private DWListener m_al_jianke;
	private DWListener m_al_wuze;
	private DWListener m_al_daoshi;
	
	// 服务器列表界面
	private DWFrame m_fwqFrame;
//	主标题
	private DWTitle m_fwqTitle;
//	弹入的框
	private DWBackground m_fwqBackground01;
	private DWBackground m_fwqBackground02;
	private DWBackground m_fwqBackground03;
//	主标题背景
	private Bitmap m_fwqBitmap01;
	private Bitmap m_fwqBitmap02;
	private Bitmap m_fwqBitmap03;
	private Bitmap m_fwqBitmap04;
	private Bitmap m_fwqBitmap06;
	private DWImageBox m_fwqImageBox01;
//	服务器名称.
	private DWTextbox m_fwqTextbox01;
//	新服标志
	private DWTextbox m_fwqTextbox02;
//	服务器状态
	private DWTextbox m_fwqTextbox03;
//	PVP or PVE
	private DWTextbox m_fwqTextbox04;
//	经验
	private DWTextbox m_fwqTextbox05;
//	推荐
	private DWTextbox m_fwqTextbox06;
//	推荐信息
	private DWTextbox m_fwqTextbox_TS;
//  列表,类似数组	
	private DWListbox m_ttListbox;
	
	private DWListener m_help1_lis;
	
	/**
	 * Attached by dl_login to the settings button; it leads to status 9.
	 */
	private DWListener m_setup_lis;
	
	/*==========================================================================================*/
	

	public Login() {
		// Builds nothing visible. It only fixes the index layout of the option and portrait images
		// and creates the creation-screen, help and settings listeners; screens are built later by
		// logic() through the status machine.
		m_button = new DWButton[14];
		m_bm = new Bitmap[14];
		// Index layout for m_bm: each option takes two consecutive slots, chosen image first, so 0
		// to 13 cover the two camps, three vocations and two sexes.
		m_lingyin01 = 0;
		m_lingyin02 = 1;
		m_tianji01 = 2;
		m_tianji02 = 3;
		m_jianke01 = 4;
		m_jianke02 = 5;
		m_wuzhe01 = 6;
		m_wuzhe02 = 7;
		m_daoshi01 = 8;
		m_daoshi02 = 9;
		m_nan01 = 10;
		m_nan02 = 11;
		m_nv01 = 12;
		m_nv02 = 13;

		m_imageBox_touxiang = null;// 头像容器
		m_bm_touxiang = new Bitmap[6];// 头像
		// Portrait order is three male then three female, each group in vocation order 1 to 3,
		// matching the branches of touXiang.
		nanjianke = 0;
		nandaoke = 1;
		nanfashi = 2;
		nvjianke = 3;
		nvdaoke = 4;
		nvfashi = 5;

		m_background_touxiang = null;// 头像背景框
		m_background_donghua = null;// 动画背景框
		m_bm_background = null;

		a1 = 0;
		a2 = 0;
		a3 = 0;
		VOCATION_JIANKE = "能够制造物理和法术两种伤害，瞬间造成大量伤害。属于爆发输出型职业";
		VOCATION_WUZHE = "拥有稳定物理伤害，能防御很高的伤害。是攻守兼备型职业。";
		VOCATION_DAOSHI = "掌握法术的致命力量，擅长远距离杀伤敌人。掌控全局的远程职业。";
		m_cr_show = new DWControl[1];// 显示控制
		m_role_dh = null;
		m_cr_abox = null;
		m_cr_actor = null;// 角色动画控件
		animation = null;

		// 两个界面的共同执行监听
		m_cr_back = new DWListener() {// 返回

			// Returning from creation goes back to the role list with status 1, and roleLogic
			// fills it from mRoleList.
			public void OnClick() {
				DWControlsManager.getInstance().removeControl(m_cr_Frame);
				setNextStatus(1);
			}

			public void OnDoubleClick() {

			}
		};
		m_cr_chuanjian = new DWListener() {// 创建角色

			public void OnClick() {
				// After the non-empty check the nickname must be 2 to 6 characters: "ab" passes
				// and "abcdefg" (7) is refused. It is sent with the current ROLE_SEX,
				// ROLE_VOCATION and ROLE_CAMP, and the answer, order 305, goes to createRole.
				if (m_ib_nicheng.getText() == null || m_ib_nicheng.getText().toString().equals("")) {
						DWGameManager.getInstance().showToast("请输入一个昵称", 1);
					} else {
						if (m_ib_nicheng.getText().toString().length() > 6 ||  m_ib_nicheng.getText().toString().length() < 2){
							DWGameManager.getInstance().showToast("请输入2到6个字符", 1);
						} else {
							DWGameManager.getInstance().getSendMessage().sendUserCreateRole(m_ib_nicheng.getText().toString(), ROLE_SEX, ROLE_VOCATION, ROLE_CAMP);
					   }
					}
			}

			public void OnDoubleClick() {
			}
		};
		m_al_jianke = new DWListener() {// 剑客

			public void OnClick() {
				// The button images then show this vocation as chosen and the other two as not.
				// touXiang refreshes the portrait and preview animation, which depend on vocation;
				// the other two vocation listeners work the same way.
				m_cr_jeishaoneirong.setText(VOCATION_JIANKE);
				m_zhiye.setText("<mark c=FFBB11>剑客</mark>");
				ROLE_VOCATION = 1;
				m_bt_jianke.setBackground(m_bm[m_jianke01], false);
				m_bt_wuze.setBackground(m_bm[m_wuzhe02], false);
				m_bt_daoshi.setBackground(m_bm[m_daoshi02], false);
				touXiang();
			}

			public void OnDoubleClick() {

			}
		};
		m_al_wuze = new DWListener() {// 武者

			public void OnClick() {
				m_cr_jeishaoneirong.setText(VOCATION_WUZHE);
				m_zhiye.setText("<mark c=FFBB11>武者</mark>");
				ROLE_VOCATION = 2;
				m_bt_jianke.setBackground(m_bm[m_jianke02], false);
				m_bt_wuze.setBackground(m_bm[m_wuzhe01], false);
				m_bt_daoshi.setBackground(m_bm[m_daoshi02], false);
				touXiang();
			}

			public void OnDoubleClick() {

			}
		};
		m_al_daoshi = new DWListener() {// 道士

			public void OnClick() {
				m_cr_jeishaoneirong.setText(VOCATION_DAOSHI);
				m_zhiye.setText("<mark c=FFBB11>道士</mark>");
				ROLE_VOCATION = 3;
				m_bt_jianke.setBackground(m_bm[m_jianke02], false);
				m_bt_wuze.setBackground(m_bm[m_wuzhe02], false);
				m_bt_daoshi.setBackground(m_bm[m_daoshi01], false);
				touXiang();
			}

			public void OnDoubleClick() {

			}
		};
		m_al_nan = new DWListener() {// 男

			public void OnClick() {
				// Sex also changes the portrait and preview, so touXiang runs here as well.
				ROLE_SEX = 1;
				m_xingbie.setText("<mark c=FFBB11>男性</mark>");
				m_bt_nan.setBackground(m_bm[m_nan01], false);
				m_bt_nv.setBackground(m_bm[m_nv02], false);
				touXiang();
			}

			public void OnDoubleClick() {

			}
		};
		m_al_nv = new DWListener() {// 女

			public void OnClick() {
				ROLE_SEX = 2;
				m_xingbie.setText("<mark c=FFBB11>女性</mark>");
				m_bt_nan.setBackground(m_bm[m_nan02], false);
				m_bt_nv.setBackground(m_bm[m_nv01], false);
				touXiang();
			}

			public void OnDoubleClick() {

			}
		};
		m_al_lingyin = new DWListener() {// 灵隐

			public void OnClick() {
				// Camp changes only the text and button images. touXiang is not called because the
				// portrait and preview depend only on sex and vocation.
				ROLE_CAMP = 1;
				m_zhenying.setText("<mark c=FFBB11>灵隐</mark>");
				m_bt_lingyin.setBackground(m_bm[m_lingyin01], false);
				m_bt_tianji.setBackground(m_bm[m_tianji02], false);
			}

			public void OnDoubleClick() {

			}
		};
		m_al_tianji = new DWListener() {// 天机

			public void OnClick() {
				ROLE_CAMP = 2;
				m_zhenying.setText("<mark c=FFBB11>天机</mark>");
				m_bt_lingyin.setBackground(m_bm[m_lingyin02], false);
				m_bt_tianji.setBackground(m_bm[m_tianji01], false);
			}

			public void OnDoubleClick() {

			}
		};

		// 服务器列表Frame
		m_fwqFrame = null;
		m_fwqTitle = null;
		m_fwqTextbox01 = null;
		m_fwqTextbox02 = null;
		m_fwqTextbox03 = null;
		m_fwqTextbox04 = null;
		m_fwqTextbox05 = null;
		m_fwqTextbox06 = null;
		m_fwqBitmap01 = null;// 服务器背景关闭
		m_fwqBitmap02 = null;// 服务器背景打开
		m_fwqBitmap03 = null;// 服务器列表背景
		m_fwqBitmap04 = null;// 服务器详情背景
		m_fwqBitmap06 = null;// 头像底图
		m_fwqBackground01 = null;
		m_fwqBackground02 = null;
		m_fwqBackground03 = null;
		m_fwqImageBox01 = null;
		m_fwqTextbox_TS = null;
		m_ttListbox = null;

		// 帮助说明
		m_help1_lis = new DWListener() {
			public void OnDoubleClick() {

			}

			// Opens help page 0 through UIWindows.
			public void OnClick() {
				UIWindows.getInstance().m_help.open((byte) 0);
			}
		};

		m_setup_lis = new DWListener()
		{
			public void OnDoubleClick()
			{

			}

			public void OnClick()
			{
				// logic case 9 reuses UIWindows' settings frame or opens it.
				setNextStatus(9);
			}
		};
	}

	/**
	 * Only records the request; logic() applies it on its next run, and the last call before that
	 * wins. logic clears the pending value right after its switch, so a call made from code run
	 * inside that switch is lost, while one made after it, as in the connection checks, survives.
	 */
	public void setNextStatus(int status) {
		m_next_status = status;
	}

	/**
	 * Status 12 paints only the background, logo and message boxes, so the login frame stays
	 * hidden while connecting; other statuses paint all controls. The dot string has one " ." for
	 * currentFrameIndex 0 to 15 and one more for each further 8 frames. At 40, 40/8 = 5 and the
	 * loop adds 4, giving 5 dots; at 79 it reaches 9 before the counter wraps.
	 */
	@Override
	public void paint(DWGraphics g) {
		StringBuffer dotNum = new StringBuffer();
		dotNum.append(" .");
		for (int i = 1; i < currentFrameIndex / 8; i++) {
			dotNum.append(" .");
		}
		// Resetting at 79 and then incrementing at the end gives an 80-frame cycle of the dot
		// animation.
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
		// While no connection attempt is running, the text tells which waiting state is active.
		// While one runs, a text appears only after its getLiveTime passes 10.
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
				if (m_connectionCreator.getLiveTime() > 10) {
					g.drawShadowString("联网中 ,请稍候 " + dotNum.toString(), 0xff000000, 0xffffffff, 20, DWGameManager.Screen_Height - 80, 36);
				}
			}
		}
		currentFrameIndex++;
	}

	/**
	 * The order id comes from the static BaseConnection.s_perseOrderID rather than the type
	 * argument. Every exception from a handler is logged and swallowed, so a bad response only
	 * stops that handler. Unknown ids are ignored, and the method always returns false.
	 */
	@Override
	public boolean recvMessage(int type, DataInputStream dis) throws Exception {
		int order = BaseConnection.s_perseOrderID;
		Tools.debugPrintln("Login 接收到指令号 : " + order);
		try {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
			switch (order) {
			// 302 and 110 share one handler and are both read with the auth result layout of
			// recvUserAuthMessage.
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
		// Layout: session long, server count byte, then for each server a UTF name, UTF ip, short
		// port, byte role count and byte state. A negative count byte makes the loop run zero
		// times. readShort is signed, so a port above 32767 would come out negative.
		m_server_session = dis.readLong(); // 读出对话标识
		byte serverAmount = dis.readByte(); // 读出服务器数量

		Tools.debugPrintln("对话标识 : " + m_server_session);
		Tools.debugPrintln("服务器数量 : " + serverAmount);

		// Clearing first means the list always holds exactly the servers of the latest response.
		// The fuwuqiList call below reads m_fwqBackground01 and m_ttListbox, so it relies on
		// fuwuqi having built the server frame.
		m_server_list.clear();

		for (byte i = 0; i < serverAmount; i++) {
			Function func = new Function();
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

	/**
	 * A state of 1 means the role was accepted: its game id is read and dropped, and world 0 is
	 * requested, answered by order 379. Any other state returns to the role list by asking for
	 * roles again and setting status 1.
	 */
	private void recvSelectRoleMessage(DataInputStream dis) throws IOException {
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		Tools.debugPrintln("选择人物返回信息!");
		byte state = dis.readByte();
		Tools.debugPrintln("状态 : " + state);
		if (state == 1) {
			@SuppressWarnings("unused")
			long gameIuD = dis.readLong();
			DWGameManager.getInstance().getSendMessage().sendUserSelectWorld(0);
		} else {
			DWControlsManager.getInstance().removeControl(m_login_Frame);
			DWControlsManager.getInstance().removeControl(m_fwqFrame);
			// The answer, order 304, arrives in recvRoleList, which sets status 1 again once slots
			// are filled.
			DWGameManager.getInstance().getSendMessage().sendUserActorList();
			setNextStatus(1); // 选择角色
			Tools.debugPrintln("选择人物返回状态 : " + state);
		}
	}

	/**
	 * Reads one role record: long id, UTF name, int level, byte sex, byte vocation, then a byte
	 * count of UTF figure names turned into file names by getFigureName. After those come a UTF
	 * logout location, a deleted flag (any non-zero byte is true) and, only for deleted roles, an
	 * int of days kept. An IOException is printed and swallowed, so recvRoleList goes on to the
	 * next slot.
	 */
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
			// The count is a signed byte, so a negative value throws NegativeArraySizeException on
			// the next line. That is not an IOException, so it passes this catch and reaches
			// recvMessage.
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
			if (role.m_delete) {
				role.m_keepDay = dis.readInt();
				Tools.debugPrintln("保留剩余天数 : " + role.m_keepDay);
			}
			// Animations load last, so a record whose reading failed earlier never reaches
			// initRoleRes.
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
		// On state 1 the chosen role's game id becomes the manager's new m_role, every control is
		// removed, and Loading replaces this handler with the game state set to GS_LOADING. Any
		// other state only posts a system message and leaves the role screen as it is.
		byte state = dis.readByte();
		if (state == 1) {
			DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
			DWGameManager.getInstance().m_role = new Role(DWGameManager.getInstance().m_resourceDynamic);
			DWGameManager.getInstance().m_role.m_gameId = dis.readLong();
			Tools.debugPrintln("角色ID : " + DWGameManager.getInstance().m_role.m_gameId);
			// Removing every control before the handler swap keeps nothing from these screens on
			// display.
			DWControlsManager.getInstance().removeAllControl();
			Loading loading = new Loading();
			DWGameManager.getInstance().setGameHandler(loading);
			DWGameManager.getInstance().setGameState(DWGameManager.GS_LOADING); // 加载中
			Tools.debugPrintln("游戏主状态：" + DWGameManager.getInstance().getGameState());
		} else {
			DWGameManager.getInstance().addSystemInfo(0, "进入世界失败!");
		}
	}

	/**
	 * Each non-empty name becomes an animation resource of type 2 and version 1: "wu_jianke_2"
	 * loads "/anim/wu_jianke_2.anim". Null or empty names leave both slots null. A null or empty
	 * array returns without touching the role.
	 */
	public void initRoleRes(Role role, String[] urls) {
		if (urls == null || urls.length == 0)
			return;
		role.m_anims = new Animation[urls.length];
		role.m_refsResHead = new ResHead[urls.length];
		for (int i = 0; i < urls.length; i++) {
			if (urls[i] != null && urls[i].length() != 0) {
				role.m_refsResHead[i] = new ResHead();
				role.m_refsResHead[i].m_type = 2; // 动画资源
				role.m_refsResHead[i].m_url = new StringBuffer().append("/anim/").append(urls[i]).append(".anim").toString();
				role.m_refsResHead[i].m_version = 1;
				// Loaded through mUserResource, so dispose releases these with the rest.
				role.m_anims[i] = (Animation) ResourceManager.getInstance().loadResource(mUserResource, role.m_refsResHead[i]);
			} else {
				role.m_refsResHead[i] = null;
				role.m_anims[i] = null;
			}
		}
		// Entry 3 becomes the role's current animation, so urls needs at least four entries;
		// touXiang's seven-entry lists put their _tou name there.
		role.m_anim = role.m_anims[3];

		role.setActionFrame(2, 0);
	}

	/**
	 * Reads one record and keeps none of it: short, line, line, short, short, byte. readLine reads
	 * bytes up to a line end instead of the length-prefixed UTF form the other readers use.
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
	 * Synchronized, and leaves mRoleList null, so the role slots cannot be used again afterwards;
	 * quit calls it.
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
	 * toggleSoftInput flips the soft keyboard between shown and hidden, fetched through the
	 * current activity's context.
	 */
	public void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) DWGameManager.getInstance().getCurrentActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// 调用系统键盘
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Each frame has two phases. First a pending status becomes current and its screen is built or
	 * re-added. Then, during 11, 12 or 13, the running connection attempt is checked and its
	 * outcome chosen. Control and window logic run last on every frame.
	 */
	@Override
	public void logic() {
		if (m_next_status > -1) {
			m_status = m_next_status;
			switch (m_status) {
			// Builds the login frame once and afterwards only re-adds it. Either way the inputs
			// are refilled from the cache, which is why code leaving the form stores it first.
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
			// Same frame handling as status 0, then a connection attempt. openConnection does
			// nothing when a connection is already alive, a case the check after the switch
			// handles.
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
			// Both statuses clear every control, then roleLogic or createPeople builds the screen.
			case 1: // 选择角色
				DWControlsManager.getInstance().removeAllControl();
				roleLogic();
				break;
			case 2: // 创建人物
				DWControlsManager.getInstance().removeAllControl();
				createPeople();
				break;
			// The server frame is built once by fuwuqi and filled by fuwuqiList. Later it is only
			// re-added, keeping the rows from the last server list response.
			case 3: // 服务器列表
				if (!DWControlsManager.getInstance().contains(m_fwqFrame)) {
					if (m_fwqFrame != null) {
						DWControlsManager.getInstance().addControl(m_fwqFrame);
					} else {
						fuwuqi();
						fuwuqiList();
					}
				} else {
					// Nothing to add when the server list frame is already showing.
					break;
				}
				break;
			// An existing register frame is re-added instead of rebuilt, and its three inputs are
			// cleared either way. Statuses 5 to 8 follow the same pattern.
			case 4: // 注册
				DWControlsManager.getInstance().removeAllControl();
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
				// Bind, unbind and change password take the account from the login box and start
				// every other field empty.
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
			// Settings come from UIWindows.m_setup. Its frame is re-added when it exists and
			// opened with page 0 otherwise.
			case 9: // 设置
				DWControlsManager.getInstance().removeAllControl();
				if (!DWControlsManager.getInstance().contains(UIWindows.getInstance().m_setup.m_stFrame)) {
					if (UIWindows.getInstance().m_setup.m_stFrame != null) {

						DWControlsManager.getInstance().addControl(UIWindows.getInstance().m_setup.m_stFrame);
					} else {
						UIWindows.getInstance().m_setup.open(((byte) 0));
					}
				} else {
					return;
				}
				break;
			default:
				break;
			}
			// Clearing the pending status here, after the switch, makes each status apply once.
			m_next_status = -1;
			// When status 12 finds a connection already alive, openConnection started nothing, so
			// the next screen is picked here: the server list plus ChannelOperation.login under a
			// channel SDK, otherwise the login form.
			if (m_status == 12 && DWGameManager.getInstance().connectionIsAlive()) {
				if (ChannelOperation.isChannelSDK) {
					setNextStatus(3); // 服务器列表
					ChannelOperation.login();
				} else {
					setNextStatus(0); // 登录
				}
			}
		}

		// Outcome of a running attempt. On success, status 12 moves on as above, 13 sends the
		// fast-entry auth and returns to the login form, and 11 sends reauth with the stored role
		// name and session and returns to the server list. On failure, or a live time over 10000,
		// a dialog appears: 11 goes back to the server list through this class's
		// dealForConnectionException, the others go to the login form through DWGameManager's
		// static version.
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
						if (m_back_l_ib1 != null && m_back_l_ib2 != null) {
							DWGameManager.getInstance().getSendMessage().sendUserAuth(m_back_l_ib1, m_back_l_ib2, "1.0.1.0", 3106, 1);
						} else {
							DWGameManager.getInstance().getSendMessage().sendUserAuth(m_l_ib1.getText(), m_l_ib2.getText(), "1.0.1.0", 3106, 0);
						}
						setNextStatus(0); // 登录
					} else if (m_status == 11) {
						// 重新认证
						DWGameManager.getInstance().getSendMessage().sendUserReauth(DWGameManager.getInstance().m_rolename, m_server_session);
						// Marks the coming auth answer as a reauth, so recvUserAuthMessage sends
						// the player to the role list.
						m_Auth_state = true;
						setNextStatus(3); // 服务器列表
					}
					m_connectionCreator = null;

				} else if (m_connectionCreator.getState() == 2) {// 连接失败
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

	/**
	 * Reads a type byte, a state byte and the role name, which is stored on the manager for later
	 * reauths. State 1 offers to disconnect the other session, 2 is success, 3 to 7 are error
	 * toasts, and 8 asks for an update and offers to quit.
	 */
	@SuppressWarnings("unused")
	private void recvUserAuthMessage(DataInputStream inStream)
			throws IOException {
		// 解锁网络接收数据
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		final byte type = inStream.readByte();
		state = inStream.readByte();
		DWGameManager.getInstance().m_rolename = inStream.readUTF();
		Tools.debugPrintln("type=" + type + ";state = " + state);
		switch (state) {
		case 1:
			final DWMessageBox m_messageBox = new DWMessageBox("提示",
					"账号已经在线,是否将对方踢下线?");
			DWControlsManager.getInstance().addControl(m_messageBox);
			m_messageBox.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					if (m_messageBox.getResult() == 1) {
						// 把在线的对方踢下线
						DWGameManager.getInstance().getSendMessage()
								.sendUserDisconnectAnother();
					} else {
						int result = m_messageBox.getResult();
					}
					DWControlsManager.getInstance().removeControl(m_messageBox);
				}
			});
			Tools.debugPrintln("已经登录在线!");
			break;
		case 2:
			// With type 1 and a saved non-zero role id, the lists are skipped and that role is
			// selected at once. A stored id of 0 falls through to the normal path.
			if (type == 1) {
				// 如果已经存在角色，将直接进入
				long roleID = getPastIntoRoleID();
				Tools.debugPrintln("roleID =" + roleID);
				if (roleID != 0) {
					// 选择角色
					DWGameManager.getInstance().getSendMessage()
							.sendUserSelectRole(roleID);
					break;
				}
			}

			// First login: save the form to preferences (wr before write, so the handles exist),
			// switch the quick button to fast entry, request the server list and move to status 3.
			// Under a channel SDK the preference and button steps and the status change are
			// skipped. After a reauth the role list is requested instead and status 1 is set.
			if (!m_Auth_state) {
				DWGameManager.getInstance().showToast("登录成功!", 1);
				Tools.debugPrintln("登录成功!");
				if(!ChannelOperation.isChannelSDK){
					wr((DWGameActivity.instance));
					write();
					m_l_but7.setBackground(createImage("/img/newui/ksjr_0.gnp"),
							false);
					m_l_but7.setDownImage(createImage("/img/newui/kujr_1.gnp"));
					m_l_but7.addListener(m_kujr_lis);
				}
				// The answer, order 306, arrives in recvServerListMessage.
				DWGameManager.getInstance().getSendMessage()
						.sendUserServerList();
				if(!ChannelOperation.isChannelSDK){
					setNextStatus(3);
					DWControlsManager.getInstance()
							.removeControl(m_login_Frame);
				}
			} else {
				if(!ChannelOperation.isChannelSDK){
					m_l_but7.setBackground(createImage("/img/newui/ksjr_0.gnp"),
							false);
					m_l_but7.setDownImage(createImage("/img/newui/kujr_1.gnp"));
					m_l_but7.addListener(m_kujr_lis);
				}
				DWControlsManager.getInstance().removeControl(m_fwqFrame);
				// The answer, order 304, fills the slots in recvRoleList.
				DWGameManager.getInstance().getSendMessage().sendUserActorList();
				setNextStatus(1);
				return;
			}
			break;
		case 3:
			// 密码错误
			DWGameManager.getInstance().showToast("密码错误,若修改密码后未登陆游戏，密码未保存，请输入新密码!",
					1000);
			break;
		case 4:
			// 用户名错误
			DWGameManager.getInstance().showToast("用户名错误!", 1000);
			break;
		case 5:
			DWGameManager.getInstance().showToast("账号锁定!", 1000);
			break;
		case 6:
			DWGameManager.getInstance().showToast("账号冻结!", 1000);
			break;
		case 7:
			DWGameManager.getInstance().showToast("其他失败!", 1000);
			break;
		case 8:
			final DWMessageBox m_mb = new DWMessageBox("提示", "请更新客户端，是否退出游戏");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {

				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					if (m_mb.getResult() == 1) {
						DWGameManager.getInstance().destroy();
					} else {
						int result = m_mb.getResult();
					}
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 自动注册
	 * 
	 * @throws IOException
	 */
	public void recvAutoRegister(DataInputStream inStream) throws IOException {
		// 解锁网络接收数据
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		// Status 1 carries the generated account and password. They go into the cache and the
		// visible inputs, the quick button becomes fast entry, and a box offers to log in with
		// them at once. Status 0 only posts an error.
		byte status = inStream.readByte();
		Tools.debugPrintln("自动注册状态 : " + status);
		if (status == 0) {
			DWGameManager.getInstance().addSystemInfo(1, "其他错误");
		} else if (status == 1) {
			m_register_name = inStream.readUTF();
			m_register_password1 = inStream.readUTF();
			Tools.debugPrintln("自动注册账号 : " + m_register_name);
			Tools.debugPrintln("自动注册密码 : ******");
			// 记住登录时的账号和密码
			m_input_box_1 = m_register_name;
			// Caching means a later status 0 keeps the generated account in the form.
			m_input_box_2 = m_register_password1;
			m_check_box_flag = m_l_cb.getChecked();
			// 自动注册后与登录界面关联
			m_l_ib1.setText(m_register_name);
			m_l_ib2.setText(m_register_password1);

			m_l_but7.setBackground(createImage("/img/newui/ksjr_0.gnp"), false);
			m_l_but7.setDownImage(createImage("/img/newui/kujr_1.gnp"));
			m_l_but7.addListener(m_kujr_lis);
			
			final DWMessageBox m_mb = new DWMessageBox("注册成功", "账号："
					+ m_register_name + "`密码：" + m_register_password1
					+ "`是否进入游戏？", "是", "否");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					if (m_mb.getResult() == 1) {
						DWGameManager
								.getInstance()
								.getSendMessage()
								.sendUserAuth(m_register_name,
										m_register_password1,
										"1.0.1.0", 3106, 0);
					} else {
						int result = m_mb.getResult();
					}
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			});
		}
	}

	/**
	 * 共享数据
	 * 
	 * @param context
	 */
	private void wr_rg(Context context) {
		// Opens the same store as wr, under separate static handles; MODE_PRIVATE keeps it to this
		// app.
		if (m_sp1_rg == null) {
			m_sp1_rg = context.getSharedPreferences("com.zalvetor.android",
					Context.MODE_PRIVATE);
		}
		if (m_sp2_rg == null) {
			m_sp2_rg = context.getSharedPreferences("com.zalvetor.android",
					Context.MODE_PRIVATE);
		}
		if (m_sp3_rg == null) {
			m_sp3_rg = context.getSharedPreferences("com.zalvetor.android",
					Context.MODE_PRIVATE);
		}
	}

	private void write_rg() {

		// Registration inputs are stored under the login keys m_l_ib1 and m_l_ib2, so Read later
		// returns them as the remembered account. Nothing is stored while m_ckecked_fag is false.
		if (m_ckecked_fag) {
			if (m_r_ib1.getText() != null && m_r_ib2.getText() != null) {
				// 向数据文件中写入数据
				m_sp1_rg.edit().putString("m_l_ib1", m_r_ib1.getText())
						.commit();
				m_sp2_rg.edit().putString("m_l_ib2", m_r_ib2.getText())
						.commit();
			}
			// 记住密码是否被选中 默认选中
			m_sp3_rg.edit().putBoolean("m_l_cb", true).commit();
		}
	}

	/**
	 * 接收到注册信息
	 * 
	 * @throws IOException
	 */
	private void recvRegistration(DataInputStream inStream) throws IOException {
		// 解锁网络接收数据
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		// Result codes: 0 unknown error, 1 success, 2 illegal characters in the account, 3 bad
		// account length, 4 account taken, 5 illegal characters in the password, 6 too many
		// accounts. Other values are ignored.
		status = inStream.readByte();
		switch (status) {
		case 0:
			// 提示未知错误
			DWGameManager.getInstance().showToast("提示: 未知错误!", 1000);
			break;
		case 1:
			m_l_but7.setBackground(createImage("/img/newui/ksjr_0.gnp"), false);
			m_l_but7.setDownImage(createImage("/img/newui/kujr_1.gnp"));
			m_l_but7.addListener(m_kujr_lis);
			final DWMessageBox m_mb = new DWMessageBox("提示",
					"恭喜您,账号注册成功,是否进入游戏!");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					// Yes: with remember on, the new account is copied to the cache, the login
					// inputs and the preferences, then an auth is sent and the register frame
					// removed; the auth answer decides the next status. No: the frame goes, status
					// 0 returns, and the cache is filled whatever the checkbox says.
					if (m_mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(m_mb);
						// 注册成功后就将密码保存到登录界面
						if (m_ckecked_fag) {
							m_input_box_1 = m_r_ib1.getText();
							m_input_box_2 = m_r_ib2.getText();
							m_check_box_flag = m_l_cb.getChecked();
							m_l_ib1.setText(m_r_ib1.getText());
							m_l_ib2.setText(m_r_ib2.getText());
							
							write();
						}
						// 发送登录消息
						// 注册成功直接进入游戏
						DWGameManager
								.getInstance()
								.getSendMessage()
								.sendUserAuth(m_r_ib1.getText(),
										m_r_ib2.getText(), "1.0.1.0",
										3106, 0);
						// 点确定直接摧毁注册框
						DWControlsManager.getInstance().removeControl(
								m_Register_Frame);
					} else if (m_mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(m_mb);
						// 摧毁注册框
						if (DWControlsManager.getInstance().contains(
								m_Register_Frame))
							DWControlsManager.getInstance().removeControl(
									m_Register_Frame);
						setNextStatus(0);
						m_input_box_1 = m_r_ib1.getText();
						m_input_box_2 = m_r_ib2.getText();
						m_check_box_flag = m_l_cb.getChecked();
					}
				}
			});

			break;
		case 2:
			// 账号里存在非法字符
			DWGameManager.getInstance().showToast("提示: 账号里存在非法字符!", 1000);
			break;
		case 3:
			// 非法账号长度
			DWGameManager.getInstance().showToast("提示: 非法账号长度!", 1000);
			break;
		case 4:
			// 此账号已经存在,请重新输入一个新账号!
			DWGameManager.getInstance().showToast("提示: 此账号已经存在,请重新输入一个新账号!", 1000);
			break;
		case 5:
			// 输入的密码中存在非法字符!
			DWGameManager.getInstance().showToast("提示: 输入的密码中存在非法字符!", 1000);
			break;
		case 6:
			// 抱歉，您注册账号过多!
			DWGameManager.getInstance().showToast("提示: 抱歉，您注册账号过多!", 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * 接收到修改密码的信息
	 * 
	 * @param inStream
	 * @throws IOException
	 */
	private void recvChangePassword(DataInputStream inStream)
			throws IOException {
		// 解锁网络接收数据
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		// Status 1 carries the new password as UTF; 2 and 3 are account and password errors.
		status = inStream.readByte();
		switch (status) {
		case 0:
			// 提示未知错误
			DWGameManager.getInstance().showToast("提示: 未知错误!", 1000);
			break;
		case 1:
			m_login_password = inStream.readUTF();
			final DWMessageBox m_mb = new DWMessageBox("提示", "恭喜您,密码修改成功!");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {

				}

				// Only when the login form shows the same account is the cache given the new
				// password, so returning to status 0 displays it. Both answers then print the
				// account and new password as a system message.
				@Override
				public void OnClick() {
					// 如果登录界面的输入框和修改框的账号相同，将行新的密码赋给登录框
					if (m_l_ib1.getText().equals(m_u_ib1.getText())) {
						m_input_box_1 = m_l_ib1.getText();
						m_input_box_2 = m_login_password;
						m_check_box_flag = m_l_cb.getChecked();
					}
					if (m_mb.getResult() == 1) {
						// 将登录窗口重置
						setNextStatus(0);
						DWGameManager.getInstance().addSystemInfo(
								1,
								"账号: " + m_u_ib1.getText() + " 新密码: "
										+ m_login_password);
						if (DWControlsManager.getInstance().contains(
								m_Update_Frame)) {
							if (m_Update_Frame != null)
								DWControlsManager.getInstance().removeControl(
										m_Update_Frame);
						}
					} else if (m_mb.getResult() == 2) {
						DWGameManager.getInstance().addSystemInfo(
								1,
								"账号: " + m_u_ib1.getText() + " 新密码: "
										+ m_login_password);
					}
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			});

			break;
		case 2:
			// 账号错误
			DWGameManager.getInstance().showToast("提示: 账号错误!", 1000);
			break;
		case 3:
			// 密码错误
			DWGameManager.getInstance().showToast("提示: 密码错误!", 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * 账号绑定
	 * 
	 * @param inStream
	 * @throws IOException
	 */
	private void recvAccountBinding(DataInputStream inStream)
			throws IOException {
		// Unlike the other handlers, the status byte is read before unlockNetwork. Codes are 0
		// unknown, 1 bound, 2 account error, 3 password error, 4 already bound.
		status = inStream.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:
			// 未知错误
			DWGameManager.getInstance().showToast("提示：未知错误!", 1000);
			break;
		case 1:
			final DWMessageBox mb = new DWMessageBox("提示", "恭喜您,账号绑定成功!");
			DWControlsManager.getInstance().addControl(mb);
			mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					if (mb.getResult() == 1) {
						if (DWControlsManager.getInstance().contains(m_Bind_Frame)) {
							if (m_Bind_Frame != null)
								DWControlsManager.getInstance().removeControl(
										m_Bind_Frame);
						}
						setNextStatus(0);
					} else {
						int result = mb.getResult();
					}
					DWControlsManager.getInstance().removeControl(mb);
				}
			});
			break;
		case 2:
			// 账号错误提示
			DWGameManager.getInstance().showToast("提示：账号错误!", 1000);
			break;
		case 3:
			// 密码错误
			DWGameManager.getInstance().showToast("提示:密码错误!", 1000);
			break;
		case 4:
			// 此账号已经绑定
			DWGameManager.getInstance().showToast("提示:此账号已经绑定,无需再重复绑定!", 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * 接受账号解绑
	 * 
	 * @param inStream
	 * @throws IOException
	 */
	private void recvAccountUnbind(DataInputStream inStream) throws IOException {
		// Codes are 0 unknown, 1 unbound, 2 account error, 3 password error, 4 already unbound.
		status = inStream.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:
			// 未知错误
			DWGameManager.getInstance().showToast("提示：未知错误!", 1000);
			break;
		case 1:
			// 账号成功解除绑定
			final DWMessageBox m_mb = new DWMessageBox("提示", "账号成功解除绑定!");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {
				}

				@Override
				public void OnClick() {
					if (m_mb.getResult() == 1) {
						if (DWControlsManager.getInstance().contains(
								m_UnBind_Frame)) {
							if (m_UnBind_Frame != null)
								DWControlsManager.getInstance().removeControl(
										m_UnBind_Frame);
						}
						setNextStatus(0);
					} else {
						int result = m_mb.getResult();
					}
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			});
			break;
		case 2:
			// 账号错误
			DWGameManager.getInstance().showToast("提示：账号错误!", 1000);
			break;
		case 3:
			// 密码错误
			DWGameManager.getInstance().showToast("提示:密码错误!", 1000);
			break;
		case 4:
			// 此账号已经解除绑定
			DWGameManager.getInstance().showToast("提示:此账号已经解除绑定,不需要重复解除!", 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * 接受找回密码
	 * 
	 * @param inStream
	 * @throws IOException
	 */
	private void recvRetrievePassword(DataInputStream inStream)
			throws IOException {
		// Only codes 0, 1, 5 and 6 get a reaction; 5 and 6 report a phone or mail that does not
		// match the bound one.
		status = inStream.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		switch (status) {
		case 0:
			// 未知错误
			DWGameManager.getInstance().showToast("提示:未知错误!", 1000);
			break;
		case 1:
			final DWMessageBox m_mb = new DWMessageBox("提示", "成功找回密码!");
			DWControlsManager.getInstance().addControl(m_mb);
			m_mb.addListener(new DWListener() {
				@Override
				public void OnDoubleClick() {

				}

				@Override
				public void OnClick() {
					// On confirm, a system message points to mail recovery, the form closes and
					// status 0 returns.
					if (m_mb.getResult() == 1) {
						// 手机短信找回密码尚未开放
						DWGameManager.getInstance().addSystemInfo(
								1,
								"手机短信找回密码尚未开放，请您去邮箱找回密码。");
						// 关闭窗口
						if (DWControlsManager.getInstance().contains(
								m_Retrieve_Frame)) {
							if (m_Retrieve_Frame != null)
								DWControlsManager.getInstance().removeControl(
										m_Retrieve_Frame);
						}
						setNextStatus(0);
					} else {
						int result = m_mb.getResult();
					}
					DWControlsManager.getInstance().removeControl(m_mb);
				}
			});
			break;
		case 5:
			// 与绑定的手机号码不一致!
			DWGameManager.getInstance().showToast("提示: 与绑定的手机号码不一致!", 1000);
			break;
		case 6:
			// 与绑定的邮箱不一致!
			DWGameManager.getInstance().showToast("提示: 与绑定的邮箱不一致!", 1000);
			break;
		default:
			break;
		}
	}

	/********************************************************************************************************************************************************************
	 * 进入登录界面
	 *******************************************************************************************************************************************************************/
	private void dl_login()
	{
		// Loads the background through loadResource directly, so, unlike createImage, there is no
		// fallback image if it fails. An older login frame is removed before the new one is built.
		ResHead tempResHead = new ResHead();
		tempResHead.m_type = 1;
		tempResHead.m_url = "/img/newui/denglubjt_1.gnp";
		tempResHead.m_version = 1;
		m_cr_dbj = ((DWBitmap) ResourceManager.getInstance().loadResource(mUserResource, tempResHead)).getImage();
		m_cr_logo = createImage("/img/newui/denglulg_1.gnp");
		m_cr_button = createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = createImage("/img/newui/fanhuianniu_1.gnp");
		DWGameManager.getInstance().initResource();
		// 界面
		if (m_login_Frame != null)
			DWControlsManager.getInstance().removeControl(m_login_Frame);
		m_login_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);// 窗口
		// 登陆背景
		m_dbj_bg = new DWBackground(m_cr_dbj, m_login_Frame.getShowWidth(), m_login_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_login_Frame, 3, 3, 0, 0);
		// 登陆小背景
		m_xbj_bg = new DWBackground(m_dbj_bg.getShowWidth() - 120, m_dbj_bg.getShowHeight() - 80);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth() - m_xbj_bg.getShowWidth()) / 2, (m_dbj_bg.getShowHeight() - m_xbj_bg.getShowHeight()) / 2);
		// 返回按钮
		m_tuichu_ima = new DWImageBox(m_cr_tuichu);
		m_tuichu_ima.addListener(m_tuichu_lis);
		m_tuichu_ima.setTouchZoomIn(40, 40);
		m_tuichu_ima.setNearAnchor(m_dbj_bg, 24, 24, -20, 5);
		// 大logo
		m_logo_ima = new DWImageBox(m_cr_logo);
		m_logo_ima.setNearAnchor(m_xbj_bg, 3, 17, 0, 50);

		// 账号
		DWLabel m_l_lab1 = new DWLabel("账号");
		m_l_lab1.setShowBackground(false);
		m_l_lab1.setShowWideHigh(m_l_lab1.getShowWidth(), 30);
		m_l_lab1.setNearAnchor(m_logo_ima, 20, 36, 0, 18);
		// 密码
		DWLabel m_l_lab2 = new DWLabel("密码");
		m_l_lab2.setShowBackground(false);
		m_l_lab2.setShowWideHigh(m_l_lab2.getShowWidth(), 30);
		m_l_lab2.setNearAnchor(m_l_lab1, 20, 36, 0, 30);
		// 账号输入框背景条
		DWImageBox ib1 = new DWImageBox(createImage("/img/newui/tiao.gnp"));
		ib1.setNearAnchor(m_l_lab1, 6, 6, -20, 0);
		// 密码输入框背景条
		DWImageBox ib2 = new DWImageBox(createImage("/img/newui/tiao.gnp"));
		ib2.setNearAnchor(m_l_lab2, 6, 6, -20, 0);

		// The remembered account replaces name. The password replaces password only when an
		// account was remembered too.
		if (m_back_l_ib1 != null)
		{
			name = m_back_l_ib1;
		}
		// 账号输入框
		this.m_l_ib1 = new DWInputBox(210, 30, m_login_Frame);
		m_l_ib1.setText(name);
		m_l_ib1.setNearAnchor(m_l_lab1, 20, 24, 20, 0);
		// 账号输入框下 提示
		DWTextbox m_l_t_1 = new DWTextbox("(6~11个字符)");
		m_l_t_1.setNearAnchor(m_l_ib1, 6, 10, 10, 0);
		if (m_back_l_ib1 != null)
			password = m_back_l_ib2;
		// 密码输入框
		m_l_ib2 = new DWInputBox(210, 30, m_login_Frame);
		m_l_ib2.setPassword(true);
		m_l_ib2.setText(password);
		m_l_ib2.setNearAnchor(m_l_lab2, 20, 24, 20, 0);
		// 密码输入框下 提示
		DWTextbox m_l_t_2 = new DWTextbox("(6~11个字符)");
		m_l_t_2.setNearAnchor(m_l_ib2, 6, 10, 10, 0);
		// checkbox
		m_l_cb = new DWCheckbox();
		m_l_cb.addListener(m_cb_lis);
		m_l_cb.setNearAnchor(m_l_lab2, 24, 36, -5, 30);
		// The checkbox starts from the remembered flag, which is true when nothing was saved.
		m_l_cb.setChecked(m_back_status);
		// 记录登录密码textbox
		DWTextbox m_l_tb = new DWTextbox("<mark c=FFBB11>记录账号及密码</mark>");
		m_l_tb.setShowWideHigh(m_l_tb.getShowWidth(), m_xbj_bg.getShowHeight() / 16);
		m_l_tb.setNearAnchor(m_l_cb, 6, 10, 5, 0);
		// 游戏登录按钮
		DWButton m_l_but3 = new DWButton("登陆游戏", createImage("/img/newui/dlyx_0.gnp"));
		m_l_but3.setName(null);
		m_l_but3.setDownImage(createImage("/img/newui/dlyx_1.gnp"));
		// (panelWidth - 4 * buttonWidth) / 5 is the gap that spreads four buttons evenly: with a
		// 680 panel and 120 wide buttons, (680 - 480) / 5 = 40. The login button is shifted a
		// further half button width.
		m_l_but3.setNearAnchor(m_l_tb, 6, 10, ((m_xbj_bg.getShowWidth() - m_l_but3.getShowWidth() * 4) / 5 + m_l_but3.getShowWidth() / 2), 0);
		m_l_but3.addListener(m_button3_lis);
		// 快速进入
		m_l_but7 = new DWButton("", createImage("/img/newui/kuzc_0.gnp"));
		m_l_but7.setName(null);
		m_l_but7.setDownImage(createImage("/img/newui/kuzc_1.gnp"));
		m_l_but7.setNearAnchor(m_xbj_bg, 36, 36, (m_xbj_bg.getShowWidth() - m_l_but7.getShowWidth() * 4) / 5, -15);
		// With no remembered account the button asks the server for a generated account; otherwise
		// it gets the fast-entry images and listener.
		if (m_back_l_ib1 == null)
		{
			m_l_but7.addListener(m_kuzc_lis);
		}
		else if (m_back_l_ib1 != null)
		{
			m_l_but7.setBackground(createImage("/img/newui/ksjr_0.gnp"), false);
			m_l_but7.setDownImage(createImage("/img/newui/kujr_1.gnp"));
			m_l_but7.addListener(m_kujr_lis);
		}
		// 账号注册
		DWButton m_l_but4 = new DWButton("账号注册", createImage("/img/newui/zhzc_0.gnp"));
		m_l_but4.setName(null);
		m_l_but4.setDownImage(createImage("/img/newui/zhzc_1.gnp"));
		m_l_but4.setNearAnchor(m_l_but7, 6, 10, (m_xbj_bg.getShowWidth() - m_l_but4.getShowWidth() * 4) / 5, 0);
		m_l_but4.addListener(m_button4_lis);
		// 账号管理
		DWButton m_l_but5 = new DWButton("账号管理", createImage("/img/newui/zhgl_0.gnp"));
		m_l_but5.setName(null);
		m_l_but5.setDownImage(createImage("/img/newui/zhgl_1.gnp"));
		m_l_but5.setNearAnchor(m_l_but4, 6, 10, (m_xbj_bg.getShowWidth() - m_l_but4.getShowWidth() * 4) / 5, 0);
		m_l_but5.addListener(m_button5_lis);
		// 游戏设置
		DWButton m_l_but6 = new DWButton("游戏设置", createImage("/img/newui/yxsz_0.gnp"));
		m_l_but6.setName(null);
		m_l_but6.setDownImage(createImage("/img/newui/yxsz_1.gnp"));
		m_l_but6.setNearAnchor(m_l_but5, 6, 10, (m_xbj_bg.getShowWidth() - m_l_but4.getShowWidth() * 4) / 5, 0);
		m_l_but6.addListener(m_setup_lis);
		// 添加
		m_login_Frame.addControl(m_dbj_bg);
		m_login_Frame.addControl(m_xbj_bg);
		m_login_Frame.addControl(m_logo_ima);
		m_login_Frame.addControl(m_tuichu_ima);
		m_login_Frame.addControl(ib1);
		m_login_Frame.addControl(ib2);
		m_login_Frame.addControl(m_l_lab1);
		m_login_Frame.addControl(m_l_lab2);
		m_login_Frame.addControl(m_l_ib1);
		m_login_Frame.addControl(m_l_ib2);
		m_login_Frame.addControl(m_l_cb);
		m_login_Frame.addControl(m_l_tb);
		m_login_Frame.addControl(m_l_but3);
		m_login_Frame.addControl(m_l_but4);
		m_login_Frame.addControl(m_l_but5);
		m_login_Frame.addControl(m_l_but6);
		m_login_Frame.addControl(m_l_but7);
		m_login_Frame.addControl(m_l_t_1);
		m_login_Frame.addControl(m_l_t_2);
		// 整个界面　
		DWControlsManager.getInstance().addControl(m_login_Frame);
	}

	// 初始化各项共享存储
	private void wr(Context context)
	{
		// Each handle is opened only once, and all point at the same store; mode 0 is
		// MODE_PRIVATE. The handles are static, so they outlive this handler.
		if (m_sp1 == null)
		{
			m_sp1 = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_sp2 == null)
		{
			m_sp2 = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_sp3 == null)
		{
			m_sp3 = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_fastIntoIP == null)
		{
			m_fastIntoIP = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_fastIntoPOST == null)
		{
			m_fastIntoPOST = context.getSharedPreferences("com.zalvetor.android", 0);
		}
		if (m_fastIntoROLEID == null)
		{
			m_fastIntoROLEID = context.getSharedPreferences("com.zalvetor.android", 0);
		}
	}

	/**
	 * Static, and stores the current connection target; the role id is 0 when no role exists. Each
	 * value is committed on its own. Any exception, for example null handles before wr has run, is
	 * only logged.
	 */
	public static void writePastInto()
	{
		try
		{
			m_fastIntoIP.edit().putString("SERVERIP", DWGameManager.SERVER_URL).commit();
			m_fastIntoPOST.edit().putString("SERVERPOST", String.valueOf(DWGameManager.SERVER_PORT)).commit();
			long roleID = 0;
			if (DWGameManager.getInstance().m_role != null)
			{
				roleID = DWGameManager.getInstance().m_role.m_gameId;
			}
			m_fastIntoROLEID.edit().putString("ROLEID", String.valueOf(roleID)).commit();
			Tools.debugPrintln("m_fastIntoIP=" + DWGameManager.SERVER_URL);
			Tools.debugPrintln("m_fastIntoPOST=" + DWGameManager.SERVER_PORT);
			Tools.debugPrintln("m_fastIntoROLEID=" + roleID);
		}
		catch (Exception ex)
		{
			Tools.debug(ex);
		}
	}

	/**
	 * Returns null unless all three keys are present, which m_kujr_lis takes as no fast-entry
	 * data.
	 */
	public String[] getPastInto()
	{
		String[] temp = null;
		String m_fastIntoIP1, m_fastIntoPOST1, m_fastIntoROLEID1;
		m_fastIntoIP1 = m_fastIntoIP.getString("SERVERIP", null);
		m_fastIntoPOST1 = m_fastIntoPOST.getString("SERVERPOST", null);
		m_fastIntoROLEID1 = m_fastIntoROLEID.getString("ROLEID", null);
		if (m_fastIntoIP1 != null && m_fastIntoPOST1 != null && m_fastIntoROLEID1 != null)
		{
			temp = new String[] { m_fastIntoIP1, m_fastIntoPOST1, m_fastIntoROLEID1 };
		}
		return temp;
	}

	/**
	 * recvUserAuthMessage treats a result of 0 as no saved role.
	 */
	public long getPastIntoRoleID()
	{
		String m_fastIntoROLEID1;
		m_fastIntoROLEID1 = m_fastIntoROLEID.getString("ROLEID", null);
		return Tools.getLong(m_fastIntoROLEID1);
	}

	/**
	 * Account and password are stored only while the box is checked and both texts are non-null,
	 * but the box state is always stored. Unchecking therefore keeps earlier saved credentials and
	 * records false.
	 */
	private void write()
	{
		if (m_l_cb.getChecked())
		{
			if (m_l_ib1.getText() != null && m_l_ib2.getText() != null)
			{
				m_sp1.edit().putString("m_l_ib1", m_l_ib1.getText()).commit();
				m_sp2.edit().putString("m_l_ib2", m_l_ib2.getText()).commit();
			}
		}
		m_sp3.edit().putBoolean("m_l_cb", m_l_cb.getChecked()).commit();
	}

	/**
	 * Static variant: refreshes the three remembered values and nothing else. The handles must
	 * have been opened by wr first.
	 */
	public static void Read()
	{
		m_back_l_ib1 = m_sp1.getString("m_l_ib1", null);
		m_back_l_ib2 = m_sp2.getString("m_l_ib2", null);
		m_back_status = m_sp3.getBoolean("m_l_cb", true);
	}

	/**
	 * Used by the role screen's back button. It reloads the remembered values, caches them for the
	 * form only if both strings exist, and sets status 12 to reconnect.
	 */
	public void Read_read()
	{
		m_back_l_ib1 = m_sp1.getString("m_l_ib1", null);
		m_back_l_ib2 = m_sp2.getString("m_l_ib2", null);
		m_back_status = m_sp3.getBoolean("m_l_cb", true);
		if (m_back_l_ib1 != null && m_back_l_ib2 != null)
		{
			m_input_box_1 = m_back_l_ib1;
			m_input_box_2 = m_back_l_ib2;
			m_check_box_flag = m_back_status;
		}
		setNextStatus(12);
	}

	/**
	 * Called by init(); it does the same reload as Read_read. Setting status 12 before caching is
	 * harmless because logic applies it later.
	 */
	private void read()
	{
		m_back_l_ib1 = m_sp1.getString("m_l_ib1", null);
		m_back_l_ib2 = m_sp2.getString("m_l_ib2", null);
		m_back_status = m_sp3.getBoolean("m_l_cb", true);
		setNextStatus(12);
		if (m_back_l_ib1 != null && m_back_l_ib2 != null)
		{
			m_input_box_1 = m_back_l_ib1;
			m_input_box_2 = m_back_l_ib2;
			m_check_box_flag = m_back_status;
		}
	}

	/**
	 * The account screens share this layout: full background, an inner panel 200 narrower and 150
	 * lower and centred, and a title strip 16 wider than the panel. The first label sits at
	 * titleHeight + (panelHeight - titleHeight - 3 * labelHeight) / 4: with a 330 panel, a 35
	 * title and 30 labels that is 35 + 205 / 4 = 35 + 51 = 86.
	 */
	private void register()
	{
		m_cr_tit = createImage("/img/newui/zhucezhanghao_1.gnp");
		m_cr_dbj = createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button = createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou = createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu = createImage("/img/newui/fanhuianniu_1.gnp");
		// 界面
		m_Register_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);// 窗口
		// 登陆背景
		m_dbj_bg = new DWBackground(m_cr_dbj, m_Register_Frame.getShowWidth(), m_Register_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Register_Frame, 3, 3, 0, 0);
		// 登陆小背景
		m_xbj_bg = new DWBackground(m_dbj_bg.getShowWidth() - 200, m_dbj_bg.getShowHeight() - 150);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth() - m_xbj_bg.getShowWidth()) / 2, (m_dbj_bg.getShowHeight() - m_xbj_bg.getShowHeight()) / 2);

		// 标题
		DWTitle m_r_tit = new DWTitle("", m_Register_Frame);
		m_r_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_r_tit.setShowWideHigh(m_xbj_bg.getShowWidth() + 16, m_r_tit.getShowHeight());

		m_tit_ima = new DWImageBox(m_cr_tit);
		m_tit_ima.setNearAnchor(m_r_tit, 3, 3, 0, 0);
		// 账号
		DWLabel m_r_lab1 = new DWLabel("账号");
		m_r_lab1.setBackgroundColor(0x123456);
		m_r_lab1.setTextColor(0xffffbb11);
		// 密码
		DWLabel m_r_lab2 = new DWLabel("密码");
		m_r_lab2.setBackgroundColor(0x123456);
		m_r_lab2.setTextColor(0xffffbb11);
		// 确认密码
		DWLabel m_r_lab3 = new DWLabel("确认密码");
		m_r_lab3.setBackgroundColor(0x123456);
		m_r_lab3.setTextColor(0xffffbb11);
		// 均等间隔
		m_r_lab1.setShowWideHigh(m_r_lab1.getShowWidth(), 30);
		m_r_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth() / 4, m_r_tit.getShowHeight() + (m_xbj_bg.getShowHeight() - m_r_tit.getShowHeight() - m_r_lab1.getShowHeight()
				* 3) / 4);
		m_r_lab2.setShowWideHigh(m_r_lab2.getShowWidth(), 30);
		m_r_lab2.setNearAnchor(m_r_lab1, 20, 36, 0, 30);
		m_r_lab3.setShowWideHigh(m_r_lab3.getShowWidth(), 30);
		m_r_lab3.setNearAnchor(m_r_lab2, 24, 40, 0, 30);
		// 账号输入框
		m_r_ib1 = new DWInputBox(210, 30, m_Register_Frame);
		m_r_ib1.setNearAnchor(m_r_lab1, 6, 10, 20, 0);
		DWTextbox m_r_t_1 = new DWTextbox("(6~11个字符)");
		m_r_t_1.setNearAnchor(m_r_ib1, 6, 10, 5, 0);
		// 密码输入框
		m_r_ib2 = new DWInputBox(210, 30, m_Register_Frame);
		m_r_ib2.setNearAnchor(m_r_lab2, 6, 10, 20, 0);
		DWTextbox m_r_t_2 = new DWTextbox("(6~11个字符)");
		m_r_t_2.setNearAnchor(m_r_ib2, 6, 10, 5, 0);
		// 确认密码输入框
		m_r_ib3 = new DWInputBox(210, 30, m_Register_Frame);
		m_r_ib3.setNearAnchor(m_r_lab3, 6, 10, 20, 0);
		// 注册账号按钮
		DWButton m_r_but1 = new DWButton("注册账号", m_cr_button);
		m_r_but1.setDownImage(m_cr_but_bianhou);
		m_r_but1.addListener(r_button1_lis);
		m_r_but1.setNearAnchor(m_xbj_bg, 40, 40, -20, -30);
		// 返回登陆按钮
		DWButton m_r_but2 = new DWButton("返回登陆", m_cr_button);
		m_r_but2.setDownImage(m_cr_but_bianhou);
		m_r_but2.addListener(r_button2_lis);
		m_r_but2.setNearAnchor(m_xbj_bg, 24, 36, m_r_but2.getShowWidth() / 2, 10);
		// 添加
		m_Register_Frame.addControl(m_dbj_bg);
		m_Register_Frame.addControl(m_xbj_bg);
		m_Register_Frame.addControl(m_r_tit);
		m_Register_Frame.addControl(m_tit_ima);
		m_Register_Frame.addControl(m_r_lab1);
		m_Register_Frame.addControl(m_r_lab2);
		m_Register_Frame.addControl(m_r_lab3);
		m_Register_Frame.addControl(m_r_ib1);
		m_Register_Frame.addControl(m_r_ib2);
		m_Register_Frame.addControl(m_r_ib3);
		m_Register_Frame.addControl(m_r_but1);
		m_Register_Frame.addControl(m_r_but2);
		m_Register_Frame.addControl(m_r_t_1);
		m_Register_Frame.addControl(m_r_t_2);
		// 整个界面　
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_Register_Frame);
	}

	/**
	 * Four labels, so the first sits at titleHeight + (panelHeight - titleHeight - 4 *
	 * labelHeight) / 5. The colours 1193046 and -17647 are 0x123456 and 0xffffbb11, the same
	 * values the register screen writes in hex.
	 */
	public void Updatepassword() {

		m_cr_tit=createImage("/img/newui/xiugaimima_1.gnp");
		m_cr_dbj=createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button=createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu=createImage("/img/newui/fanhuianniu_1.gnp");
		/* 页面总控制 */
		m_Update_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj,m_Update_Frame.getShowWidth(),m_Update_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Update_Frame, 3, 3, 0, 0);
		
		m_xbj_bg=new DWBackground(m_dbj_bg.getShowWidth()-200,m_dbj_bg.getShowHeight()-150);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth()-m_xbj_bg.getShowWidth())/2, (m_dbj_bg.getShowHeight()-m_xbj_bg.getShowHeight())/2);
		DWTitle m_u_tit=new DWTitle("", m_Update_Frame);
		m_u_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_u_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_u_tit.getShowHeight());
		m_tit_ima=new DWImageBox(m_cr_tit);	
		m_tit_ima.setNearAnchor(m_u_tit, 3,	3, 0, 0);
		
		DWLabel m_u_lab1=new DWLabel("当前账号");
		m_u_lab1.setBackgroundColor(1193046);
		m_u_lab1.setTextColor(-17647);
		DWLabel m_u_lab2=new DWLabel("当前密码");
		m_u_lab2.setBackgroundColor(1193046);
		m_u_lab2.setTextColor(-17647);
		DWLabel m_u_lab3=new DWLabel("新密码");
		m_u_lab3.setBackgroundColor(1193046);
		m_u_lab3.setTextColor(-17647);
		DWLabel m_u_lab4=new DWLabel("确认新密码");
		m_u_lab4.setBackgroundColor(1193046);
		m_u_lab4.setTextColor(-17647);
		m_u_lab1.setShowWideHigh(m_u_lab1.getShowWidth(), 30);
		m_u_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/5, (m_u_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_u_tit.getShowHeight()-m_u_lab1.getShowHeight()*4)/5));
		m_u_lab2.setShowWideHigh(m_u_lab2.getShowWidth(), 30);
		m_u_lab2.setNearAnchor(m_u_lab1, 20, 36, 0, 30);
		m_u_lab3.setShowWideHigh(m_u_lab3.getShowWidth(), 30);
		m_u_lab3.setNearAnchor(m_u_lab2, 24, 40, 0, 30);
		m_u_lab4.setShowWideHigh(m_u_lab4.getShowWidth(), 30);
		m_u_lab4.setNearAnchor(m_u_lab3, 24, 40, 0, 30);
		m_u_ib1 = new DWInputBox(210, 30, m_Update_Frame);

		m_u_ib1.setNearAnchor(m_u_lab1, 6,
				10, 20, 0);

		// Prefilled here at build time and again in logic case 7 on each visit.
		m_u_ib1.setText(m_l_ib1.getText());
		DWTextbox m_u_t_1=new DWTextbox("(6~11个字符)");
		m_u_t_1.setNearAnchor(m_u_ib1, 6, 10, 5, 0);

		m_u_ib2 = new DWInputBox(210, 30, m_Update_Frame);

		m_u_ib2.setNearAnchor(m_u_lab2, 6,
				10, 20, 0);
		DWTextbox m_u_t_2=new DWTextbox("(6~11个字符)");
	    m_u_t_2.setNearAnchor(m_u_ib2, 6, 10, 5, 0);
		
		m_u_ib3 = new DWInputBox(210, 30, m_Update_Frame);
		m_u_ib3.setNearAnchor(m_u_lab3, 6,
				10, 20, 0);
		DWTextbox m_u_t_3=new DWTextbox("(6~11个字符)");
		m_u_t_3.setNearAnchor(m_u_ib3, 6, 10, 5, 0);
		
		m_u_ib4 = new DWInputBox(210, 30, m_Update_Frame);
		m_u_ib4.setNearAnchor(m_u_lab4, 6,
				10, 20, 0);
		DWButton m_u_but1 = new DWButton("修改密码", m_cr_button);
		m_u_but1.setDownImage(m_cr_but_bianhou);
		m_u_but1.addListener(update_button1_lis);
		m_u_but1.setNearAnchor(m_xbj_bg, 40, 40, -10, -20);
		DWButton m_u_but2 = new DWButton("返回登陆", m_cr_button);
		m_u_but2.setDownImage(m_cr_but_bianhou);
		m_u_but2.addListener(update_button2_lis);
		m_u_but2.setNearAnchor(m_xbj_bg, 24, 36, m_u_but2.getShowWidth()/2, 10);

		m_Update_Frame.addControl(m_dbj_bg);
		m_Update_Frame.addControl(m_xbj_bg);
		m_Update_Frame.addControl(m_u_tit);
		m_Update_Frame.addControl(m_tit_ima);
		m_Update_Frame.addControl(m_u_lab1);
		m_Update_Frame.addControl(m_u_lab2);
		m_Update_Frame.addControl(m_u_lab3);
		m_Update_Frame.addControl(m_u_lab4);
		m_Update_Frame.addControl(m_u_ib1);
		m_Update_Frame.addControl(m_u_ib2);
		m_Update_Frame.addControl(m_u_ib3);
		m_Update_Frame.addControl(m_u_ib4);
		m_Update_Frame.addControl(m_u_but1);
		m_Update_Frame.addControl(m_u_but2);
		m_Update_Frame.addControl(m_u_t_1);
		m_Update_Frame.addControl(m_u_t_2);
		m_Update_Frame.addControl(m_u_t_3);
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_Update_Frame);

	}

	/**
	 * The inner panel is 180 narrower and 130 lower and anchored without an offset, unlike the
	 * other account screens. The hint is as wide as an input plus a label plus 150, and its height
	 * enters the label spacing, divided over six gaps.
	 */
	public void Bind_on_Account() {
		m_cr_tit=createImage("/img/newui/zhanghaobangding_1.gnp");
		m_cr_dbj=createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button=createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu=createImage("/img/newui/fanhuianniu_1.gnp");
		/* 页面总控制 */
		m_Bind_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj,m_Bind_Frame.getShowWidth(),m_Bind_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Bind_Frame, 3, 3, 0, 0);
		
		m_xbj_bg=new DWBackground(m_dbj_bg.getShowWidth()-180,m_dbj_bg.getShowHeight()-130);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 3, 3, 0, 0);
		DWTitle m_bind_tit=new DWTitle("", m_Bind_Frame);
		m_bind_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_bind_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_bind_tit.getShowHeight());
		m_tit_ima=new DWImageBox(m_cr_tit);	
		m_tit_ima.setNearAnchor(m_bind_tit, 3,	3, 0, 0);	
		DWLabel m_bind_lab1=new DWLabel("账号");
		m_bind_lab1.setBackgroundColor(1193046);
		m_bind_lab1.setTextColor(-17647);
		m_bind_lab1.setShowWideHigh(m_bind_lab1.getShowWidth(), 30);
		DWLabel m_bind_lab2=new DWLabel("密码");
		m_bind_lab2.setBackgroundColor(1193046);
		m_bind_lab2.setTextColor(-17647);
		m_bind_lab2.setShowWideHigh(m_bind_lab2.getShowWidth(), 30);
		DWLabel m_bind_lab3=new DWLabel("绑定手机号");
		m_bind_lab3.setBackgroundColor(1193046);
		m_bind_lab3.setTextColor(-17647);
		m_bind_lab3.setShowWideHigh(m_bind_lab3.getShowWidth(), 30);
		DWLabel m_bind_lab4=new DWLabel("绑定邮箱");
		m_bind_lab4.setBackgroundColor(1193046);
		m_bind_lab4.setTextColor(-17647);
		m_bind_lab4.setShowWideHigh(m_bind_lab4.getShowWidth(), 30);
		m_bind_ib1 = new DWInputBox(210, 30, m_Bind_Frame);//账号
		m_bind_ib1.setText(m_l_ib1.getText());
		m_bind_ib2 = new DWInputBox(210, 30, m_Bind_Frame);
		m_bind_ib3 = new DWInputBox(210, 30, m_Bind_Frame);
		m_bind_ib4 = new DWInputBox(210, 30, m_Bind_Frame);
		DWTextbox m_bind_tb=new DWTextbox("<mark c=55FF00>绑定手机号方便您找回自己的账号密码,请仔细确认输入的手机号和邮箱的正确性。</mark>",m_bind_ib4.getShowWidth()+m_bind_lab4.getShowWidth()+150);
		
		m_bind_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/3-30, (m_bind_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_bind_tit.getShowHeight()-m_bind_lab1.getShowHeight()*4-m_bind_tb.getShowHeight())/6));
		m_bind_ib1.setNearAnchor(m_bind_lab1, 20,
				24, 20, 0);
		DWTextbox m_bind_t_1=new DWTextbox("(6~11个字符)");
		m_bind_t_1.setNearAnchor(m_bind_ib1, 6, 10, 5, 0);
		m_bind_lab2.setNearAnchor(m_bind_lab1, 20, 36, 0, 30);
		m_bind_ib2.setNearAnchor(m_bind_lab2, 20, 24, 20, 0);
		DWTextbox m_bind_t_2=new DWTextbox("(6~11个字符)");
		m_bind_t_2.setNearAnchor(m_bind_ib2, 6, 10, 5, 0);
		m_bind_lab3.setNearAnchor(m_bind_lab2, 24, 40, 0, 30);
		m_bind_ib3.setNearAnchor(m_bind_lab3, 20, 24, 20, 0);
		m_bind_lab4.setNearAnchor(m_bind_lab3, 24, 40, 0, 30);
		m_bind_ib4.setNearAnchor(m_bind_lab4, 20, 24, 20, 0);
		m_bind_tb.setNearAnchor(m_bind_lab4, 20, 36, -100, 10);
		DWButton m_bind_but1 = new DWButton("绑定账号", m_cr_button);
		m_bind_but1.setDownImage(m_cr_but_bianhou);
		m_bind_but1.addListener(Bind_button1_lis);
		m_bind_but1.setNearAnchor(m_xbj_bg, 40, 40, -10, -20);
		DWButton m_bind_but2 = new DWButton("返回登陆", m_cr_button);
		m_bind_but2.setDownImage(m_cr_but_bianhou);
		m_bind_but2.addListener(Bind_button2_lis);
		m_bind_but2.setNearAnchor(m_xbj_bg, 24, 36, m_bind_but2.getShowWidth()/2, 10);

		m_Bind_Frame.addControl(m_dbj_bg);
		m_Bind_Frame.addControl(m_xbj_bg);
		m_Bind_Frame.addControl(m_bind_tit);
		m_Bind_Frame.addControl(m_tit_ima);
		m_Bind_Frame.addControl(m_bind_lab1);
		m_Bind_Frame.addControl(m_bind_lab2);
		m_Bind_Frame.addControl(m_bind_lab3);
		m_Bind_Frame.addControl(m_bind_lab4);
		m_Bind_Frame.addControl(m_bind_ib1);
		m_Bind_Frame.addControl(m_bind_ib2);
		m_Bind_Frame.addControl(m_bind_ib3);
		m_Bind_Frame.addControl(m_bind_ib4);
		m_Bind_Frame.addControl(m_bind_but1);
		m_Bind_Frame.addControl(m_bind_but2);
		m_Bind_Frame.addControl(m_bind_tb);
		m_Bind_Frame.addControl(m_bind_t_1);
		m_Bind_Frame.addControl(m_bind_t_2);
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_Bind_Frame);

	}

	/**
	 * Two labels and the hint share the spacing: (panelHeight - titleHeight - 2 * labelHeight -
	 * hintHeight) / 4, added to the title height.
	 */
	public void Retrieve() {
		m_cr_tit=createImage("/img/newui/zhaohuizhanghao_1.gnp");
		m_cr_dbj=createImage("/img/newui/denglubjt_1.gnp");
		m_cr_button=createImage("/img/newui/anniu_6.gnp");
		m_cr_but_bianhou=createImage("/img/newui/anniu_6ax.gnp");
		m_cr_tuichu=createImage("/img/newui/fanhuianniu_1.gnp");
		/* 页面总控制 */
		m_Retrieve_Frame = new DWFrame(DWGameManager.Screen_Width,DWGameManager.Screen_Height);

		m_dbj_bg = new DWBackground(m_cr_dbj,m_Retrieve_Frame.getShowWidth(),m_Retrieve_Frame.getShowHeight());
		m_dbj_bg.setNearAnchor(m_Retrieve_Frame, 3, 3, 0, 0);
		
		m_xbj_bg=new DWBackground(m_dbj_bg.getShowWidth()-200,m_dbj_bg.getShowHeight()-150);
		m_xbj_bg.setNearAnchor(m_dbj_bg, 20, 20, (m_dbj_bg.getShowWidth()-m_xbj_bg.getShowWidth())/2, (m_dbj_bg.getShowHeight()-m_xbj_bg.getShowHeight())/2);
		DWTitle m_rt_tit=new DWTitle("", m_Retrieve_Frame);
		m_rt_tit.setNearAnchor(m_xbj_bg, 36, 20, -8, 0);
		m_rt_tit.setShowWideHigh(m_xbj_bg.getShowWidth()+16, m_rt_tit.getShowHeight());
		m_tit_ima=new DWImageBox(m_cr_tit);	
		m_tit_ima.setNearAnchor(m_rt_tit, 3,	3, 0, 0);			
		DWLabel m_rt_lab1=new DWLabel("已绑定的手机号");
		m_rt_lab1.setBackgroundColor(1193046);
		m_rt_lab1.setTextColor(-17647);
		m_rt_lab1.setShowWideHigh(m_rt_lab1.getShowWidth(), 30);
		DWLabel m_rt_lab2=new DWLabel("已绑定的邮箱");
		m_rt_lab2.setBackgroundColor(1193046);
		m_rt_lab2.setTextColor(-17647);
		m_rt_lab2.setShowWideHigh(m_rt_lab2.getShowWidth(), 30);
		m_rt_ib1 = new DWInputBox(210, 30, m_Retrieve_Frame);
		m_rt_ib2 = new DWInputBox(210, 30, m_Retrieve_Frame);
		
		DWTextbox m_rt_tb=new DWTextbox("<mark c=55FF00>输入绑定的手机号、绑定的邮箱，请您去邮箱查找密码。</mark>",m_rt_ib2.getShowWidth()+m_rt_lab2.getShowWidth()+130);
		
		m_rt_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth()/4, (m_rt_tit.getShowHeight()+(m_xbj_bg.getShowHeight()-m_rt_tit.getShowHeight()-m_rt_lab1.getShowHeight()*2-m_rt_tb.getShowHeight())/4));
		m_rt_lab2.setNearAnchor(m_rt_lab1, 24, 40, 0, 30);
		m_rt_tb.setNearAnchor(m_rt_lab2, 20, 36, -100, 30);
		
		m_rt_ib1.setNearAnchor(m_rt_lab1, 20,
				24, 20, 0);
		
		m_rt_ib2.setNearAnchor(m_rt_lab2, 20,
				24, 20, 0);
		DWButton m_rt_but1 = new DWButton("找回密码", m_cr_button);
		m_rt_but1.setDownImage(m_cr_but_bianhou);
		m_rt_but1.addListener(rt_button1_lis);
		m_rt_but1.setNearAnchor(m_xbj_bg, 40, 40, -20, -20);
		DWButton m_rt_but2 = new DWButton("返回登陆", m_cr_button);
		m_rt_but2.setDownImage(m_cr_but_bianhou);
		m_rt_but2.addListener(rt_button2_lis);
		m_rt_but2.setNearAnchor(m_xbj_bg, 24, 36, m_rt_but2.getShowWidth()/2, 10);

		m_Retrieve_Frame.addControl(m_dbj_bg);
		m_Retrieve_Frame.addControl(m_xbj_bg);
		m_Retrieve_Frame.addControl(m_rt_tit);
		m_Retrieve_Frame.addControl(m_tit_ima);
		m_Retrieve_Frame.addControl(m_rt_but1);
		m_Retrieve_Frame.addControl(m_rt_but2);
		m_Retrieve_Frame.addControl(m_rt_ib1);
		m_Retrieve_Frame.addControl(m_rt_ib2);
		m_Retrieve_Frame.addControl(m_rt_lab1);
		m_Retrieve_Frame.addControl(m_rt_lab2);
		m_Retrieve_Frame.addControl(m_rt_tb);
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		     
		DWControlsManager.getInstance().addControl(m_Retrieve_Frame);
	}

	/**
	 * The first label sits at titleHeight + (panelHeight - titleHeight - 2 * labelHeight) / 3 and
	 * 10 left of a quarter of the panel width.
	 */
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
		m_ub_lab1.setNearAnchor(m_xbj_bg, 20, 20, m_xbj_bg.getShowWidth() / 4
				- 10, m_ub_tit.getShowHeight() + (m_xbj_bg.getShowHeight() - m_ub_tit.getShowHeight() - m_ub_lab1.getShowHeight()*2)/3);
		m_ub_lab2.setShowWideHigh(m_ub_lab2.getShowWidth(), 30);
		m_ub_lab2.setNearAnchor(m_ub_lab1, 24, 40, 0, 30);
		m_ub_ib1 = new DWInputBox(210, 30,m_UnBind_Frame);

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
		
		DWControlsManager.getInstance().removeControl(m_login_Frame);
		DWControlsManager.getInstance().addControl(m_UnBind_Frame);
	}

	// 获取角色列表
	public void recvRoleList(DataInputStream dis) throws IOException {
		// Every old role is disposed and three fresh slots are allocated before the count is
		// checked. A count above three then throws, which recvMessage logs. Roles fill the slots
		// from 0 upward.
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);

		mRoleAmount = dis.readByte();
		Tools.debugPrintln("角色数量 = " + mRoleAmount);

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
			if (mRoleAmount > mRoleList.length) {
				throw new IOException("角色数量错误: " + mRoleAmount);
			}
			// The slot gets its Role on mUserResource before the record is read, so a record that
			// fails part way still leaves a Role in the slot.
			for (byte i = 0; i < mRoleAmount; i++) {
				mRoleList[i] = new Role(mUserResource);
				readRoleAttribute(dis, mRoleList[i]);
			}
		}
		// m_role_lock true forces roleLogic to build an empty frame. Clearing it lets status 1
		// fill the existing frame with these roles.
		m_role_lock = false;
		setNextStatus(1);
	}

	// 删除角色
	public void deleteRole(DataInputStream dis) throws IOException {
		// The int read after the status is kept in keepTime even on failure. On success the
		// selected slot is marked deleted and redrawn, which shows the deleted image and the
		// restore button.
		status = dis.readByte();
		keepTime = dis.readInt();
		if (status == 1) {
			mRoleList[mRoleSelect].m_delete = true;
			DWGameManager.getInstance().showToast("删除成功!", 1);
			addRoleButton(mRoleSelect);
		} else {
			DWGameManager.getInstance().showToast("删除失败!", 1);
		}
	}

	/**
	 * Undoes a delete for the selected slot: the role is live again, and addRoleButton swaps back
	 * to its animation and the enter and delete buttons.
	 */
	public void cancelDeleteRole(DataInputStream dis) throws IOException {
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
		// Builds the empty role screen shown while the list loads: panel, title, back button, and
		// three slot panels with text boxes, hidden highlights, hidden tap buttons and placeholder
		// images. A loading label is added once per visit through addreadserver_flag. roleLogic
		// fills in the roles later.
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
				// The back button resets the selection, clears every slot, closes the connection
				// and drops the frame, so the next visit rebuilds it. Without a channel SDK,
				// Read_read reloads the remembered login and status 12 reconnects.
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
		int x = 0;
		int y = 0;

		for (int i = 0; i < 3; i++) {

			// Slot panels split the panel width less 60 into thirds: a 650 wide panel gives 196
			// per slot, each with its own anchor.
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
			// Highlights are two thirds of the slot width and half the panel height: a 196 slot
			// and a 330 high panel give 130 by 165.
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
			// Tap buttons are a third of the panel wide and the full panel height.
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
			// The horizontal touch enlargement is ((panelWidth - 20) / 3 - imageWidth) / 2: with a
			// 650 panel and a 120 wide image, (210 - 120) / 2 = 45. The vertical one is
			// (panelHeight - imageHeight) / 2.
			int x1 = (m_rolelis_background.getShowWidth() - 20 ) / 3;
			int x1_1 = m_rolelis_show[i].getShowWidth();
			x = (x1 - x1_1) / 2;
			y = (m_rolelis_background.getShowHeight() - m_rolelis_show[i]
					.getShowHeight()) / 2;
			m_rolelis_show[i].setTouchZoomIn(x, y);
			m_rolelis_Frame.addControl(m_rolelis_show[i]);
		}

		DWControlsManager.getInstance().addControl(m_rolelis_Frame);
		if (!addreadserver_flag) {
			m_rolelis_readserver = new DWLabel("正在读取人物信息……");
			m_rolelis_readserver.setNearAnchor(m_rolelis_Frame, 3, 3, 0, 0);
			m_rolelis_Frame.addControl(m_rolelis_readserver);
			addreadserver_flag = true;
		}

	}

	/**
	 * With the lock set or no frame, an empty frame is built while the list is still awaited.
	 * Otherwise the selection is fixed, the loading label removed, and each slot refreshed with
	 * its image, its text and a tap listener before the frame is re-added.
	 */
	private void roleLogic() {
		if (DWControlsManager.getInstance().contains(m_rolelis_Frame)) {
			DWControlsManager.getInstance().removeControl(m_rolelis_Frame);
		}
		if (DWControlsManager.getInstance().contains(m_login_Frame)) {
			DWControlsManager.getInstance().removeControl(m_login_Frame);
		}
		if (m_role_lock || m_rolelis_Frame == null) {
			initRoleLogic();
		} else {
			// Only while the selection is still slot 0 is it moved to the slot holding the
			// manager's current role, and only if that role has a non-zero id that is found;
			// otherwise it stays 0.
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
				m_rolelis_listbox[i].addListener(new DWListener() {
					@Override
					public void OnClick() {
						// Tapping the selected slot again does nothing. Another slot clears the
						// menu buttons, moves the highlight and shows the buttons for that slot's
						// role or empty state.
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

	/**
	 * Chooses buttons from the slot's state: empty gives create, deleted gives restore, and live
	 * gives enter with delete beside it. It only adds, so callers remove the previous buttons
	 * first with cleanButton.
	 */
	private void addMenuButton(Role role) {
		byte buttonType = 0;// 0新建角色，1恢复角色，2进入或删除角色
		if (role == null) {// 为空，显示新建角色按钮
			buttonType = 0;
		} else if (role.m_delete) {// 已删除，显示恢复按钮
			buttonType = 1;
		} else {// 在位
			buttonType = 2;
		}
		if (m_rolelis_buttonMenu == null) {
			// Built once and reused; each button passes its own index to buttonListener.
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
			// Delete is anchored to the enter button, so the two always appear side by side.
			m_rolelis_buttonMenu[3].setNearAnchor(m_rolelis_buttonMenu[2], 10, 6, -10, 0);
			m_rolelis_Frame.addControl(m_rolelis_buttonMenu[3]);
			break;
		}
	}

	/**
	 * Restore, enter and delete use the role at mRoleSelect. Those buttons are only added for
	 * slots holding a role, so the role is non-null when they are clicked. Their answers arrive as
	 * orders 318, 307 and 317.
	 */
	private void buttonListener(int index) {
		switch (index) {
		case 0:// 新建角色
			DWControlsManager.getInstance().removeControl(m_rolelis_Frame);
			setNextStatus(2);
			break;
		case 1:// 恢复角色协议
			DWGameManager.getInstance().getSendMessage().sendUserFindRole(mRoleList[mRoleSelect].m_gameId);
			break;
		case 2:// 发送选择角色协议
			// Entering resets the role-screen state, so a later change of role starts from a fresh
			// build.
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

	/**
	 * Detaches the menu buttons from the frame but keeps the array for reuse.
	 */
	private void cleanButton() {
		if (m_rolelis_buttonMenu != null) {
			for (DWButton item : m_rolelis_buttonMenu) {
				if (item != null)
					m_rolelis_Frame.removeControl(item);
			}
		}
	}

	/**
	 * An empty slot gives an empty string. Sex and vocation index Role's name lists directly, so
	 * their values must be valid indexes there.
	 */
	private String getRoleMessage(int id) {
		Role mActorRole = mRoleList[id];
		String m_rowSelect_message_str = "";
		if (mActorRole != null) {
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

	/**
	 * Only the selected slot refreshes the menu buttons and highlight. A slot with a role gets a
	 * new display control, an animation box when live and the deleted image when deleted; an empty
	 * slot keeps its placeholder.
	 */
	private void addRoleButton(int buttonID) {
		int m_roleselete_flag = buttonID;

		if (mRoleSelect == m_roleselete_flag) {
			cleanButton();
			addMenuButton(mRoleList[mRoleSelect]);
			setSelect((byte) (m_roleselete_flag));
		}

		if (mRoleList[buttonID] != null) {

			m_rolelis_Frame.removeControl(m_rolelis_show[buttonID]);

			if (!mRoleList[buttonID].m_delete) {
				m_rolelis_show[buttonID] = new DWAnimationBox(mRoleList[buttonID]);
			} else {
				m_rolelis_show[buttonID] = new DWImageBox(img_delete_role, 120, 150);
			}

			m_rolelis_show[buttonID].setNearAnchor(m_rolelis_msgBackground[buttonID], 33, 17, 0, -20);
			m_rolelis_Frame.addControl(m_rolelis_show[buttonID]);
		}
	}

	/**
	 * select must be 0 to 2, the range of the highlight array, and mRoleSelect must already be in
	 * that range.
	 */
	private void setSelect(byte select) {
		// 取消原选中
		m_rolelis_selectBackground[mRoleSelect].setShow(false);
		// 新选择
		mRoleSelect = select;
		// 选中
		m_rolelis_selectBackground[mRoleSelect].setShow(true);
	}

	/**
	 * Loads every creation image and lays out the screen with offsets scaled to the screen size.
	 * Screen_Height * 5 / 48 between rows is 50 on a 480 high screen, and Screen_Width * 13 / 80
	 * before the first option is 130 on an 800 wide one. The choices are then seeded at random.
	 */
	private void createPeople() {
		
		// 设置创建角色
		m_bt_background = createImage("/img/newui/denglubjt_1.gnp");
		m_bt_fanhui = createImage("/img/newui/chuangjianjuese_1.gnp");
		m_bp_open = createImage("/img/newui/anniu_6.gnp");
		m_bm_background = createImage("/img/newui/beibaobj_1.gnp");
		m_bp_title = createImage("/img/newui/denglubtk_1.gnp");	
		m_bm_zhenying = createImage("/img/newui/dengluzy_1.gnp");
		m_bm_zhiye = createImage("/img/newui/dengluzhye_1.gnp");
		m_bm_xingbie = createImage("/img/newui/dengluxb_1.gnp");
		m_bm_nicheng = createImage("/img/newui/denglunc_1.gnp");
		m_bm[m_lingyin01] = createImage("/img/newui/lingyin_3.gnp");
		m_bm[m_lingyin02] = createImage("/img/newui/lingyin_2.gnp");
		m_bm[m_tianji01] = createImage("/img/newui/tianji_3.gnp");
		m_bm[m_tianji02] = createImage("/img/newui/tianji_2.gnp");
		m_bm[m_jianke01] = createImage("/img/newui/jianke_1.gnp");
		m_bm[m_jianke02] = createImage("/img/newui/jianke_2.gnp");
		m_bm[m_wuzhe01] = createImage("/img/newui/wuzhe_1.gnp");
		m_bm[m_wuzhe02] = createImage("/img/newui/wuzhe_2.gnp");
		m_bm[m_daoshi01] = createImage("/img/newui/daoshi_1.gnp");
		m_bm[m_daoshi02] = createImage("/img/newui/daoshi_2.gnp");
		m_bm[m_nan01] = createImage("/img/newui/anniunan_1.gnp");
		m_bm[m_nan02] = createImage("/img/newui/anniunan_2.gnp");
		m_bm[m_nv01] = createImage("/img/newui/anniunv_1.gnp");
		m_bm[m_nv02] = createImage("/img/newui/anniunv_2.gnp");
		m_bm_touxiang[nanjianke] = createImage("/img/newui/banshenxiang_nanjianke.gnp");
		m_bm_touxiang[nandaoke] = createImage("/img/newui/banshenxiang_nandaoke.gnp");
		m_bm_touxiang[nanfashi] = createImage("/img/newui/banshenxiang_nanfashi.gnp");
		m_bm_touxiang[nvjianke] = createImage("/img/newui/banshenxiang_nvjianke.gnp");
		m_bm_touxiang[nvdaoke] = createImage("/img/newui/banshenxiang_nvdaoke.gnp");
		m_bm_touxiang[nvfashi] = createImage("/img/newui/banshenxiang_nvfashi.gnp");
		// 创建Frame
		m_cr_Frame = new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		// 设置背景图片
		m_frame_background = new DWBackground(m_bt_background,DWGameManager.Screen_Width,DWGameManager.Screen_Height);
		m_frame_background.setNearAnchor(m_cr_Frame, 20, 20, 0, 0);
		m_cr_Frame.addControl(m_frame_background);
		// 返回按钮
		m_cr_bt_ok = new DWButton("返回", m_bp_open);
		m_cr_bt_ok.addListener(m_cr_back);
		m_cr_bt_ok.setNearAnchor(m_cr_Frame, 36, 36, 20, -10);
		// 设定界面上的 职业 标题 图片,阵营 标题 图片 ,性别 标题 图片 以及 昵称 标题 图片
		m_cr_camp = new DWImageBox(m_bm_zhenying);
		m_cr_camp.setNearAnchor(m_cr_Frame, 3, 3, 0, DWGameManager.Screen_Height / 16);
		m_cr_zhiye = new DWImageBox(m_bm_zhiye);
		m_cr_zhiye.setNearAnchor(m_cr_camp, 3, 3, 0, DWGameManager.Screen_Height * 5 / 48);
		m_cr_xingbie = new DWImageBox(m_bm_xingbie);
		m_cr_xingbie.setNearAnchor(m_cr_zhiye, 3, 3, 0, DWGameManager.Screen_Height * 5 / 48);
		m_cr_nicheng = new DWImageBox(m_bm_nicheng);
		m_cr_nicheng.setNearAnchor(m_cr_xingbie, 3, 3, 0, DWGameManager.Screen_Height * 5 / 48);
		// 设置阵营背景图以及监听
		// 灵隐
		m_bt_lingyin = new DWButton("", m_bm[m_lingyin02]);
		m_bt_lingyin.addListener(m_al_lingyin);
		m_bt_lingyin.setNearAnchor(m_cr_camp, 3, 3, DWGameManager.Screen_Width * 13 / 80, 0);
		// 天机
		m_bt_tianji = new DWButton("", m_bm[m_tianji02]);
		m_bt_tianji.addListener(m_al_tianji);
		m_bt_tianji.setNearAnchor(m_bt_lingyin, 3, 3, DWGameManager.Screen_Width * 3 / 20, 0);
		// 设置职业背景图以及监听
		// 剑客
		m_bt_jianke = new DWButton("", m_bm[m_jianke02]);
		m_bt_jianke.addListener(m_al_jianke);
		m_bt_jianke.setNearAnchor(m_cr_zhiye, 3, 3, DWGameManager.Screen_Width / 8, 0);
		// 武者
		m_bt_wuze = new DWButton("", m_bm[m_wuzhe02]);
		m_bt_wuze.addListener(m_al_wuze);
		m_bt_wuze.setNearAnchor(m_bt_jianke, 3, 3, DWGameManager.Screen_Width / 8, 0);
		// 道士
		m_bt_daoshi = new DWButton("", m_bm[m_daoshi02]);
		m_bt_daoshi.addListener(m_al_daoshi);
		m_bt_daoshi.setNearAnchor(m_bt_wuze, 3, 3, DWGameManager.Screen_Width / 8, 0);
		// 设置性别背景图以及监听
		// 男性
		m_bt_nan = new DWButton("", m_bm[m_nan02]);
		m_bt_nan.addListener(m_al_nan);
		m_bt_nan.setNearAnchor(m_cr_xingbie, 3, 3, DWGameManager.Screen_Width * 13 / 80, 0);
		// 女性
		m_bt_nv = new DWButton("", m_bm[m_nv02]);
		m_bt_nv.addListener(m_al_nv);
		m_bt_nv.setNearAnchor(m_bt_nan, 3, 3, DWGameManager.Screen_Width * 3 / 20, 0);
		// 设置输入框
		m_ib_nicheng = new DWInputBox(200, m_cr_nicheng.getShowHeight(), m_cr_Frame);
		// 扩大触摸有效区域
		m_ib_nicheng.setTouchZoomIn(0, 20);
		// 输入框摆放到指定位置
		m_ib_nicheng.setNearAnchor(m_cr_nicheng, 3, 3, DWGameManager.Screen_Width * 3 / 16, 0);
		// 创建角色按钮
		m_bt_nicheng = new DWButton("", m_bt_fanhui);
		m_bt_nicheng.addListener(m_cr_chuanjian);
		m_bt_nicheng.setNearAnchor(m_ib_nicheng, 3, 3, DWGameManager.Screen_Width / 5, 0);
		// 随机出角色的各属性
		randomSex = Tools.random(1, 2);
		randomVocation = Tools.random(1, 3);
		randomCamp = Tools.random(1, 2);
		// 设置一个专门写职业介绍的区域
		m_cr_zhiyejieshao = new DWTextbox("职业介绍：");
		m_cr_zhiyejieshao.setNearAnchor(m_cr_Frame, 17, 17, 300, 50);
		m_cr_jeishaoneirong = new DWTextbox("",150,150);
		m_cr_jeishaoneirong.setNearAnchor(m_cr_zhiyejieshao, 20, 20, 0, DWGameManager.Screen_Height / 16);
		m_background_donghua = new DWBackground(m_bm_background,200,180);
		m_background_donghua.setFill(false);
		m_background_donghua.setNearAnchor(m_cr_Frame, 17, 17, 125, DWGameManager.Screen_Height * 5 / 48);
		m_zhenying = new DWTextbox("", 65);
		m_zhenying.setNearAnchor(m_background_donghua, 20, 20,  0, 0);
		m_xingbie= new DWTextbox("", 65);
		m_xingbie.setNearAnchor(m_zhenying, 20, 24, 0, 0);
		m_zhiye= new DWTextbox("", 65);
		m_zhiye.setNearAnchor(m_xingbie, 20, 24, 0, 0);
		//创建角色的动画box
		m_cr_abox = new DWAnimationBox();
m_cr_abox.setNearAnchor(m_background_donghua, 3, 3, 0, 0);
		//创建背景图与图片
		m_imageBox_touxiang= new DWImageBox(m_bm_touxiang[nanjianke]);
		// Screen_Width * 433 / 1600 places the portrait 216 from its anchor on an 800 wide screen
		// (346400 / 1600).
		m_imageBox_touxiang.setNearAnchor(m_cr_Frame, 3, 6, DWGameManager.Screen_Width * 433 / 1600, 0);
		
		
		// Copied into the statics so that creating without touching any option sends these picks.
		ROLE_SEX = (byte) randomSex;
		ROLE_VOCATION = (byte) randomVocation;
		ROLE_CAMP = (byte) randomCamp;

		// Any sex other than 1 counts as female and any camp other than 1 as the second camp. A
		// vocation outside 1 to 3 leaves every vocation button unchosen.
		if (randomSex == 1) {
			// 男
			m_xingbie.setText("<mark c=FFBB11>男性</mark>");
			m_bt_nan.setBackground(m_bm[m_nan01], false);
		} else {
			// 女
			m_xingbie.setText("<mark c=FFBB11>女性</mark>");
			m_bt_nv.setBackground(m_bm[m_nv01], false);
		}
		if (randomVocation == 1) {
			// 剑客
			m_zhiye.setText("<mark c=FFBB11>剑客</mark>");
			m_bt_jianke.setBackground(m_bm[m_jianke01], false);
			m_cr_jeishaoneirong.setText(VOCATION_JIANKE);
		}else if(randomVocation == 2){
			// 武者
			m_zhiye.setText("<mark c=FFBB11>武者</mark>");
			m_bt_wuze.setBackground(m_bm[m_wuzhe01], false);
			m_cr_jeishaoneirong.setText(VOCATION_WUZHE);
		}else if(randomVocation == 3){
			// 道士
			m_zhiye.setText("<mark c=FFBB11>道士</mark>");
			m_bt_daoshi.setBackground(m_bm[m_daoshi01], false);
			m_cr_jeishaoneirong.setText(VOCATION_DAOSHI);
		}
		if (randomCamp == 1) {
			// 灵隐
			m_zhenying.setText("<mark c=FFBB11>灵隐</mark>");
			m_bt_lingyin.setBackground(m_bm[m_lingyin01], false);
		} else {
			// 天机
			m_zhenying.setText("<mark c=FFBB11>天机</mark>");
			m_bt_tianji.setBackground(m_bm[m_tianji01], false);
		}
		// Sets the portrait and preview for the random picks.
		touXiang();

		// ----------------------------------创建角色-----------------------

		// 渲染
		m_cr_Frame.addControl(m_imageBox_touxiang);
		m_cr_Frame.addControl(m_background_touxiang);
		m_cr_Frame.addControl(m_background_donghua);
		m_cr_Frame.addControl(m_cr_title);
		m_cr_Frame.addControl(m_cr_bt_ok);
		m_cr_Frame.addControl(m_cr_camp);
		m_cr_Frame.addControl(m_cr_zhiye);
		m_cr_Frame.addControl(m_cr_zhongzu);
		m_cr_Frame.addControl(m_cr_xingbie);
		m_cr_Frame.addControl(m_cr_nicheng);
		m_cr_Frame.addControl(m_bt_lingyin);
		m_cr_Frame.addControl(m_bt_tianji);
		m_cr_Frame.addControl(m_bt_jianke);
		m_cr_Frame.addControl(m_bt_wuze);
		m_cr_Frame.addControl(m_bt_daoshi);
		m_cr_Frame.addControl(m_bt_nan);
		m_cr_Frame.addControl(m_bt_nv);
		m_cr_Frame.addControl(m_ib_nicheng);
		m_cr_Frame.addControl(m_bt_nicheng);
		m_cr_Frame.addControl(m_cr_abox);
		m_cr_Frame.addControl(m_cr_zhiyejieshao);
		m_cr_Frame.addControl(m_cr_jeishaoneirong);
		m_cr_Frame.addControl(m_zhiye);
		m_cr_Frame.addControl(m_xingbie);
		m_cr_Frame.addControl(m_zhenying);

		DWControlsManager.getInstance().addControl(m_cr_Frame);
	}

	/**
	 * Each sex and vocation pair selects a portrait and a seven-entry animation list. initRoleRes
	 * takes entry 3 as the current animation, and the preview box is given m_cr_role again. A pair
	 * matching none of the six branches leaves the previous preview.
	 */
	private void touXiang() {
		// 剑客 男
		if (ROLE_SEX == 1 && ROLE_VOCATION == 1) {
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nanjianke], false);
			String m_cr_str[] = { "", "zhu_nan_jianke_2_ku", "zhu_nan_jianke_2_yi", "zhu_nan_jianke_2_tou",
					"wu_jianke_2", "", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 1 && ROLE_VOCATION == 2) {
			// 武者 男
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nandaoke], false);
			String m_cr_str[] = { "", "zhu_nan_daoke_2_ku", "zhu_nan_daoke_2_yi", "zhu_nan_daoke_2_tou", "wu_daoke_5",
					"", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 1 && ROLE_VOCATION == 3) {
			// 道士 男

			m_imageBox_touxiang.setBackground(m_bm_touxiang[nanfashi], false);
			String m_cr_str[] = { "", "zhu_nan_fashi_2_ku", "zhu_nan_fashi_2_yi", "zhu_nan_fashi_2_tou", "wu_fashi_2",
					"", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 2 && ROLE_VOCATION == 1) {
			// 剑客 女
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nvjianke], false);
			String m_cr_str[] = { "", "zhu_nv_jianke_2_ku", "zhu_nv_jianke_2_yi", "zhu_nv_jianke_2_tou", "wu_jianke_3",
					"", "" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 2 && ROLE_VOCATION == 2) {
			// 武者 女
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nvdaoke], false);
			String m_cr_str[] = { "", "zhu_nv_daoke_2_ku", "zhu_nv_daoke_2_yi", "zhu_nv_daoke_2_tou", "wu_daoke_5", "",
					"" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		} else if (ROLE_SEX == 2 && ROLE_VOCATION == 3) {
			// 道士 女
			m_imageBox_touxiang.setBackground(m_bm_touxiang[nvfashi], false);
			String m_cr_str[] = { "", "zhu_nv_fashi_2_ku", "zhu_nv_fashi_2_yi", "zhu_nv_fashi_2_tou", "wu_fashi_2", "",
					"" };
			initRoleRes(m_cr_role, m_cr_str);
			m_cr_abox.setAnimation(m_cr_role);
		}
	}

	/**
	 * Status 1 carries the new role's id and its animation names. The role goes into the slot at
	 * mRoleSelect, the one whose create button was pressed, with the typed nickname, the chosen
	 * sex and vocation, level 1 and a placeholder location; the screen then returns to the list.
	 * Statuses 2 and 3 report an illegal or duplicate nickname.
	 */
	public void createRole(DataInputStream dis) throws IOException {
		byte status = dis.readByte();
		DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
		if (status == 0) {
			// 未知错误
			DWGameManager.getInstance().showToast("未知错误！", 1);
		} else if (status == 1) {
			// 角色创建完成
			long id = dis.readLong();

			mRoleList[mRoleSelect] = new Role(mUserResource);
			mRoleList[mRoleSelect].m_gameId = id;
			mRoleList[mRoleSelect].m_name = m_ib_nicheng.getText();
			mRoleList[mRoleSelect].m_sex = ROLE_SEX;
			mRoleList[mRoleSelect].m_vocation = ROLE_VOCATION;
			mRoleList[mRoleSelect].m_lv = 1;
			mRoleList[mRoleSelect].m_location = "无";

			Tools.debugPrintln("创建角色 : " + mRoleList[mRoleSelect].m_name);

			// 接收动画数据
			int size = dis.readByte();
			// A negative count byte throws NegativeArraySizeException here, which recvMessage logs
			// before the slot is filled further.
			String[] urls = new String[size];

			for (int i = 0; i < size; i++) {
				urls[i] = mRoleList[mRoleSelect].getFigureName(i, dis.readUTF());
				Tools.debugPrintln("---url-----" + urls[i]);
			}

			initRoleRes(mRoleList[mRoleSelect], urls);

			DWControlsManager.getInstance().removeControl(m_cr_Frame);
			setNextStatus(1);
		} else if (status == 2) {
			// 角色违法字符被屏蔽
			DWGameManager.getInstance().addSystemInfo(1, "昵称存在非法字符！");
		} else if (status == 3) {
			// 角色名称重复
			DWGameManager.getInstance().addSystemInfo(1, "昵称重复！");
		}
	}

	/**
	 * Builds the server frame: full background, a panel 200 narrower and 150 lower, a title image,
	 * a list box and a header row. The header has three columns, each an empty text box a third of
	 * the panel wide with its label anchored inside; an 800 wide screen gives a 600 panel and 200
	 * wide columns.
	 */
	private void fuwuqi(){
		m_fwqBitmap01=UIWindows.createImage("/img/newui/denglubjt_1.gnp");//全屏背景
		m_fwqBitmap02=UIWindows.createImage("/img/newui/anniu_6.gnp");
		m_fwqBitmap03=UIWindows.createImage("/img/newui/fuwuqiliebiao_1.gnp");
		m_fwqBitmap04=UIWindows.createImage("/img/newui/anniu_6ax.gnp");
		m_fwqFrame=new DWFrame(DWGameManager.Screen_Width, DWGameManager.Screen_Height);
		m_fwqBackground01=new DWBackground(m_fwqFrame.getShowWidth()-200,m_fwqFrame.getShowHeight()-150); 
		m_fwqBackground01.setNearAnchor(m_fwqFrame,3, 3);

		m_fwqBackground02=new DWBackground(m_fwqBitmap01, 0, 0, m_fwqFrame.getShowWidth(),m_fwqFrame.getShowHeight());
		m_fwqBackground02.setNearAnchor(m_fwqFrame,3, 3);

		m_fwqTitle=new DWTitle(null,m_fwqFrame);
		m_fwqTitle.setNearAnchor(m_fwqBackground01,20, 20,0,-32);
		m_fwqTitle.setShowWideHigh(m_fwqBackground01.getShowWidth(),35);

		m_fwqImageBox01 = new DWImageBox(m_fwqBitmap03);
		m_fwqImageBox01.setNearAnchor(m_fwqTitle, 3, 3);
		m_fwqTextbox_TS=new DWTextbox("<mark c=FFBB11>点击服务器名称登录游戏</mark>");
		m_fwqTextbox_TS.setNearAnchor(m_fwqBackground01,33, 33,0,-5);

		m_ttListbox=new DWListbox(m_fwqBackground01.getShowWidth(),m_fwqBackground01.getShowHeight()-125);
		m_ttListbox.setNearAnchor(m_fwqTitle, 17, 17,0,95);
		m_ttListbox.setLineSpacing(20);
		m_ttListbox.setTouchIndex(0);

		m_fwqTextbox04=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
		m_fwqTextbox05=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
		m_fwqTextbox06=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
		m_fwqTextbox01=new DWTextbox("<mark c=FFBB11>服务器</mark>");
		m_fwqTextbox02=new DWTextbox("<mark c=FFBB11>角色</mark>");   
		m_fwqTextbox03=new DWTextbox("<mark c=FFBB11>状态</mark>");

		m_fwqBackground03=new DWBackground(m_fwqBitmap06, 0, 0, m_fwqBackground01.getShowWidth(),m_fwqTextbox01.getShowHeight()+10);
		m_fwqBackground03.setNearAnchor(m_fwqTitle, 17, 17,0,40);
		m_fwqTextbox01.setFont(DWFont.getFont(28));
		m_fwqTextbox02.setFont(DWFont.getFont(28));
		m_fwqTextbox03.setFont(DWFont.getFont(28));

		m_fwqTextbox04.setNearAnchor(m_fwqBackground03,6, 6);
		m_fwqTextbox05.setNearAnchor(m_fwqTextbox04,6, 10);
		m_fwqTextbox06.setNearAnchor(m_fwqTextbox05,6, 10);

		m_fwqTextbox01.setNearAnchor(m_fwqTextbox04,3, 3);
		m_fwqTextbox02.setNearAnchor(m_fwqTextbox05,3, 3);
		m_fwqTextbox03.setNearAnchor(m_fwqTextbox06,3, 3);
		
		



		m_fwqFrame.addControl(m_fwqBackground02);
		m_fwqFrame.addControl(m_fwqBackground01);
		m_fwqFrame.addControl(m_fwqTitle);
		m_fwqFrame.addControl(m_fwqImageBox01);
		m_fwqFrame.addControl(m_ttListbox);
		m_fwqFrame.addControl(m_fwqBackground03);
		m_fwqFrame.addControl(m_fwqTextbox04);
		m_fwqFrame.addControl(m_fwqTextbox05);
		m_fwqFrame.addControl(m_fwqTextbox06);
		m_fwqFrame.addControl(m_fwqTextbox01);
		m_fwqFrame.addControl(m_fwqTextbox02);
		m_fwqFrame.addControl(m_fwqTextbox03);
		m_fwqFrame.addControl(m_fwqTextbox_TS);



		DWControlsManager.getInstance().addControl(m_fwqFrame);}

	/**
	 * Each server gets a row 34 high with the same three column boxes as the header, holding the
	 * name, the role count and the coloured state. A list listener is added per row, and it reads
	 * the touch index to find the server.
	 */
	public void fuwuqiList(){
		if (m_server_list != null) {
			m_ttLSItem = new DWListSubItem[m_server_list.size()];
			m_ttTextbox01 = new DWTextbox[m_server_list.size()];
			m_ttTextbox02 = new DWTextbox[m_server_list.size()];
			m_ttTextbox03 = new DWTextbox[m_server_list.size()]; 
			m_ttTextbox04 = new DWTextbox[m_server_list.size()];
			m_ttTextbox05 = new DWTextbox[m_server_list.size()];
			m_ttTextbox06 = new DWTextbox[m_server_list.size()];
			for (int i = 0; i < m_server_list.size(); i++) {
				m_ttLSItem[i] = new DWListSubItem();
				m_ttLSItem[i].setAutoWideHigh(false);
				m_ttLSItem[i].setShowWideHighUn(m_fwqBackground01.getShowWidth(), 34);
				m_ttTextbox04[i]=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
				m_ttTextbox05[i]=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
				m_ttTextbox06[i]=new DWTextbox(null,m_fwqBackground01.getShowWidth()/3, 0);
				
				m_ttTextbox01[i] = new DWTextbox(m_server_list.get(i).m_name);
				// The role count is a byte cast to int, so it prints as a signed number.
				m_ttTextbox02[i] = new DWTextbox(""+(int) m_server_list.get(i).m_role_amount);
				m_ttTextbox03[i] = new DWTextbox("<mark c="+getServerListColor(m_server_list.get(i).m_State)+">"+getServerListState(m_server_list.get(i).m_State)+"</mark>"); 

				m_ttTextbox01[i].setFont(DWFont.getFont(28));
				m_ttTextbox02[i].setFont(DWFont.getFont(28));
				m_ttTextbox03[i].setFont(DWFont.getFont(28));
				
				m_ttTextbox04[i].setNearAnchor(m_ttLSItem[i],6, 6);
				m_ttTextbox05[i].setNearAnchor(m_ttTextbox04[i],6, 10);
				m_ttTextbox06[i].setNearAnchor(m_ttTextbox05[i],6, 10);
				
				m_ttTextbox01[i].setNearAnchor(m_ttTextbox04[i],3, 3);
				m_ttTextbox02[i].setNearAnchor(m_ttTextbox05[i],3, 3);
				m_ttTextbox03[i].setNearAnchor(m_ttTextbox06[i],3, 3);
			
				m_ttListbox.addListener(new DWListener() {

					@Override
					public void OnDoubleClick() {
					}

					@Override
					public void OnClick() {
						int index = m_ttListbox.getTouchIndex();
						// The same ip and port means the current connection can be reused, so only
						// reauth is sent. Otherwise the connection is retargeted and reopened
						// under status 11, and logic sends reauth after connecting.
						Function server = m_server_list.get(index);
						// 同一服务器则重新验证，否则切换连接
						if (DWGameManager.SERVER_PORT == server.m_port
								&& DWGameManager.SERVER_URL.equals(server.m_ip)) {
							DWGameManager.getInstance().getSendMessage().sendUserReauth
							(DWGameManager.getInstance().m_rolename,m_server_session);
							m_Auth_state=true;

						} else {
							DWGameManager.getInstance().closeConnection();
							DWGameManager.getInstance().setConnectionServiceInfo(server.m_ip,
									server.m_port);
							openConnection();
							setNextStatus(11);
						}
					}
					

				});
				
				m_ttLSItem[i].addControls(m_ttTextbox04[i]);
				m_ttLSItem[i].addControls(m_ttTextbox05[i]);
				m_ttLSItem[i].addControls(m_ttTextbox06[i]);
				
				
				m_ttLSItem[i].addControls(m_ttTextbox01[i]);
				m_ttLSItem[i].addControls(m_ttTextbox02[i]);
				m_ttLSItem[i].addControls(m_ttTextbox03[i]);
				m_ttListbox.addSubItem(m_ttLSItem[i]);
			} 
		}
	}

	/**
	 * Only 0 and 1 have texts; other states, negative ones included, give an empty string.
	 */
	public String getServerListState(int serverState) {
		String state = "";
		if (serverState >= 0) {
			switch (serverState) {
			case 0:
				state = "流畅";
				break;
			case 1:
				state = "火爆";
				break;
			}
		}

		return state;
	}

	/**
	 * Same mapping as getServerListState, giving the colour for the mark tag; unknown states give
	 * an empty colour.
	 */
	public String getServerListColor(int serverState) {
		String color = "";
		if (serverState >= 0) {
			switch (serverState) {
			case 0:
				color = "55FF00";
				break;
			case 1:
				color = "FF3300";
				break;
			}
		}

		return color;
	}

	/*
	 * 双击事件
	 */
	@Override
	public boolean doDoubleClick(PointF point) {
		// 状态 11、12、13 时忽略界面响应
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			// Gestures are dropped in statuses 11, 12 and 13, when paint shows only the waiting
			// screen. This method and the other gesture methods always return false, except
			// doClick and doScroll.
			DWControlsManager.getInstance().doDoubleClick(point);
		}
		return false;
	}

	/*
	 * 长按事件
	 */
	@Override
	public boolean doLongPress(PointF point) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doLongPress(point);
		}
		return false;
	}

	/*
	 * 拖动事件
	 */
	@Override
	public boolean doDrag(PointF oldpoint, PointF newpoint, float x, float y) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doDrag(oldpoint, newpoint, x, y);
		}
		return false;
	}

	/*
	 * 按下事件
	 */
	@Override
	public boolean doDown(PointF point) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doDown(point);
		}
		return false;
	}

	/*
	 * 慢抬事件
	 */
	@Override
	public boolean doLongScroll(PointF point, PointF newPoint, float x, float y) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doLongScroll(point, newPoint, x, y);
		}
		return false;
	}

	/*
	 * 点击事件
	 */
	@Override
	public boolean doClick(PointF point) {
		// Returns true only when the click was passed to the controls; doScroll follows the same
		// rule.
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			float x = point.x;
			float y = point.y;
			DWControlsManager.getInstance().doClick(x, y);
		} else {
			return false;
		}

		return true;
	}

	/*
	 * 快抬事件
	 */
	@Override
	public boolean doScroll(PointF oldpoint, PointF newpoint, float x, float y) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doScroll(oldpoint, newpoint, x, y);
		} else {
			return false;
		}

		return true;
	}

	/*
	 * 划动事件
	 */
	@Override
	public boolean doFling(PointF p1, PointF p2, float arg2, float arg3) {
		if (m_status != 12
				&& m_status != 13
				&& m_status != 11) {
			DWControlsManager.getInstance().doFling(p1, p2, arg2, arg3);
		}
		return false;
	}

	/**
	 * 初始化登录界面
	 */
	@Override
	public void init() {

		// After a role change request, the lists are reloaded without reconnecting: the lock
		// forces a rebuild, the role list is requested and the empty role screen is built.
		// Otherwise the UI windows are created and the preferences opened and read, which sets
		// status 12.
		if (DWGameManager.s_change_role) {// 如果为改变角色
			DWGameManager.s_change_role = false;
			//改变角色
			m_role_lock = true;
			// 请求角色列表
			DWGameManager.getInstance().getSendMessage().sendUserActorList();
			// 切换角色逻辑开始
			initRoleLogic();
		} else {
			UIWindows.createInstance();
			wr(DWGameActivity.instance);
			read();
		}
	}

	@Override
	public void quit() {
		// Releases the controls, roles and loaded resources through dispose.
		dispose();
	}

	/**
	 * Loads a bitmap as a type 1 resource through mUserResource. Any failure is logged and
	 * replaced by the standard button image; if that load fails too, its exception reaches the
	 * caller.
	 */
	public Bitmap createImage(String loadpath){
		Bitmap img;
		try {// 加载图片
			ResHead res = new ResHead();
			res.m_type = 1;
			res.m_url = loadpath;
			res.m_version = 1;
			DWBitmap image = (DWBitmap) ResourceManager.getInstance().loadResource(mUserResource, res);
			img = image.getImage();
		} catch (Exception e2) {
			// 加载图片错误时使用一张默认图
			Tools.debugPrintln("图片路径错误,加载图片失败 : " + loadpath);
			ResHead res = new ResHead();
			res.m_type = 1;
			res.m_url = "/img/newui/anniu_6.gnp";
			res.m_version = 1;
			DWBitmap image = (DWBitmap) ResourceManager.getInstance().loadResource(mUserResource, res);
			img = image.getImage();
		}
		return img;}

	/*
	 * 触屏事件
	 */
	@Override
	public boolean onTouch(MotionEvent event, PointF p) {
		// Raw touch events go to the controls in every status, unlike the gesture methods.
		boolean flag = false;
		if (DWControlsManager.getInstance() != null) {
			flag = DWControlsManager.getInstance().onTouch(event, p);
		}
		return flag;
	}

	/**
	 * 打开连接
	 */
	public void openConnection() {

		// Starts an attempt only when none is running and no live connection exists. The creator
		// runs on its own thread, and logic polls it.
		if (m_connectionCreator == null
				&& (DWGameManager.getInstance().getConnection() == null || !DWGameManager
				.getInstance().getConnection().isAlive())) {
			m_connectionCreator = new DWConnectionCreator();
			new Thread(m_connectionCreator).start();
		}
	}

	/**
	 * 连接异常时关闭连接并弹出提示框
	 */
	public void dealForConnectionException() {

		// Closes the connection before the box appears. Result 1 only closes the box; result 2
		// also destroys the game.
		String tip = "网络无法连接，请检查网络后重新进入游戏！";
		DWGameManager.getInstance().closeConnection();
		final DWMessageBox dwMB = new DWMessageBox("网络断开",
				tip, "确定", "退出");
		dwMB.addListener(new DWListener() {

			@Override
			public void OnDoubleClick() {
			}

			@Override
			public void OnClick() {
				if (1 == dwMB.getResult()) {
					DWControlsManager.getInstance().removeControl(dwMB);

				} else if (2 == dwMB.getResult()) {
					DWControlsManager.getInstance().removeControl(dwMB);
					DWGameManager.getInstance().destroy();
					return;
				}
			}
		});
		DWControlsManager.getInstance().addControl(dwMB);
	}
}
