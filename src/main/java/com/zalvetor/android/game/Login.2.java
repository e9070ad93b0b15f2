package com.zalvetor.android.game;
import android.graphics.Bitmap;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWCharsDetection;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWBackground;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWControl;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWImageBox;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWLabel;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.uicontrols.controls.DWPopMenu;
import com.zalvetor.android.uicontrols.controls.DWTextbox;
import com.zalvetor.android.uicontrols.controls.DWTitle;
import com.zalvetor.android.utils.Tools;

/**
 * This handler drives the login screen. It covers login, fast entry, registration and account
 * maintenance, the role list and role creation, switching between screens through setNextStatus
 * codes.
 */
public class Login extends AbstractGameHandler {
	public String m_input_box_1 = "";
	public String m_input_box_2 = "";
	public boolean m_check_box_flag = true;
	/**
	 * These are static and are read by the fast-entry listener as the account and password to
	 * authenticate with.
	 */
	public static String m_back_l_ib1;// 跳转到快速进入之后
	public static String m_back_l_ib2;// 跳转到快速进入之后
	public static boolean m_ckecked_fag = true;
	/**
	 * Creating a role sends these three codes. They are static and start at 1, so a role created
	 * without touching a button uses sex 1, vocation 1 and camp 1. A later Login instance sees the
	 * last choice made.
	 */
	public static byte ROLE_SEX = 1;
	public static byte ROLE_VOCATION = 1;
	public static byte ROLE_CAMP = 1;

	/**
	 * 角色最大数，最多有三个角色
	 */
	private final byte ROLE_LIST_SIZE = 3;
	/**
	 * 所拥有的角色
	 */
	private Role mRoleList[] = new Role[ROLE_LIST_SIZE];
	/**
	 * This counts the roles actually held and is at most ROLE_LIST_SIZE, because mRoleList has
	 * only that many slots.
	 */
	public byte mRoleAmount = 0;
	/**
	 * 选择的角色索引
	 */
	private byte mRoleSelect = 0;

	private Resource mUserResource = new Resource();
	private String mServerName = null;

	// register
	public String m_register_name = null;
	public String m_register_password1 = null;
	boolean m_flag_rg_write = true;
	
	public String name = "";
	public String password = "";

	// 主界面
	DWBackground m_dbj_bg = null;
	Bitmap m_cr_dbj = null;
	Bitmap m_cr_logo = null;
	Bitmap m_cr_button = null;
	Bitmap m_cr_but_bianhou = null;
	Bitmap m_cr_tuichu = null;
	DWInputBox m_l_ib1 = null;
	DWInputBox m_l_ib2 = null;
	DWPopMenu m_pm;

	boolean m_flag = true;
	// 界面
	private DWFrame m_login_Frame = null;// 登陆列表
	private DWFrame m_Register_Frame = null;// 注册列表
	private DWFrame m_Bind_Frame = null;// 绑定列表
	private DWFrame m_Update_Frame = null;// 修改列表
	private DWFrame m_Retrieve_Frame = null;// 找回密码列表
	private DWFrame m_UnBind_Frame = null;// 解绑列表

	private DWListener m_kuzc_lis = new DWListener() {// 快速注册
		public void OnDoubleClick() {
		}

		public void OnClick() {
			// Quick register sends the request without reading any input box.
			DWGameManager.getInstance().getSendMessage().sendUserAutoRegister();
		}
	};
	private DWListener m_kujr_lis = new DWListener() {// 快速进入
		public void OnDoubleClick() {

		}
		public void OnClick() {
			// On success, index 0 holds the host and index 1 the port. Null means the saved
			// content did not match and triggers the fallback below.
			String[] temp = getPastInto();
			if (temp != null) {
				Tools.debugPrintln("快速进入 内容符合");
				String ip = temp[0];
				// temp[1] must hold a decimal port number; trim removes surrounding spaces before
				// parsing, and any other text throws here before a connection is touched.
				int post = Integer.valueOf(temp[1].trim());

				// The client reconnects when there is no connection at all, or when the saved host
				// or port differs from the current server. Otherwise the existing connection is
				// reused.
				if (DWGameManager.getInstance().getConnection() == null
						|| !ip.equals(DWGameManager.SERVER_URL)
						|| post != DWGameManager.SERVER_PORT) {
					// 不是当前连接的地址，断开后连接新地址再登录
					Tools.debugPrintln("快速进入 断网从链接");
					// The order matters: close the old link, store the new address, then open, so
					// that openConnection uses ip and post rather than the previous server. Auth
					// is not sent on this path; it is left to status 13.
					DWGameManager.getInstance().closeConnection();
					DWGameManager.getInstance().setConnectionServiceInfo(ip, post);
					openConnection();
					setNextStatus(13);
				} else {
					Tools.debugPrintln("快速进入符合，不需要重连,直接进入");
					// Every sendUserAuth call in this class is preceded by unlockNetwork(1000).
					DWGameManager.getInstance().getSendMessage().unlockNetwork(1000);
					DWGameManager.getInstance()
							.getSendMessage()
							.sendUserAuth(m_back_l_ib1, m_back_l_ib2, "1.0.1.0", 3106,
									1);
				}
			} else {
				// When getPastInto returns null, the current box texts are sent directly, without
				// the empty, character and length checks that the login button applies.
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
			final DWMessageBox mb = new DWMessageBox("提示", "您确定要退出?");
			DWControlsManager.getInstance().addControl(mb);
			mb.addListener(new DWListener() {
				public void OnDoubleClick() {
				}
				public void OnClick() {
					// Result 1 destroys the game manager and result 2 only closes the box. Any
					// other result leaves the box on screen.
					if (mb.getResult() == 1) {
						DWControlsManager.getInstance().removeControl(mb);
						// 退出游戏
						DWGameManager.getInstance().destroy();
					} else if (mb.getResult() == 2) {
						DWControlsManager.getInstance().removeControl(mb);
					}
				}
			});
			// The pending registration name and password are cleared as soon as the exit box
			// opens, whether or not the user confirms.
			m_register_name = null;
			m_register_password1 = null;
		}
	};
	private DWListener m_button3_lis = new DWListener() {// 登陆
		public void OnDoubleClick() {

		}
		public void OnClick() {
			// Checks run in a fixed order and only the first failure is shown. The account is
			// checked for empty, letters and digits only, then length 6 to 11; the password then
			// goes through the same steps. For example, "abc12" fails on length and the password
			// is never examined.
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

	DWCheckbox m_l_cb;
	private DWListener m_cb_lis = new DWListener() {// 记住密码
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// m_ckecked_fag is static, so the remember-password choice outlives this Login
			// instance and is shared by all instances.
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
			setNextStatus(4);
		}
	};

	// 注册界面
	DWInputBox m_r_ib1 = null;
	DWInputBox m_r_ib2 = null;
	DWInputBox m_r_ib3 = null;
	Bitmap m_cr_tit = null;
	private DWListener r_button1_lis = new DWListener() {// 确认注册
		public void OnDoubleClick() {

		}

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
												// The confirm box must match the password exactly.
												// An empty confirm box is reported before any
												// mismatch.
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
			// Every cancel handler removes its own frame and then returns to status 0.
			DWControlsManager.getInstance().removeControl(m_Register_Frame);
		    setNextStatus(0);
		}
	};
	private DWListener m_button5_lis = new DWListener() {// 功能按钮
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// Any earlier popup is removed first, so repeated clicks leave at most one menu in the
			// login frame.
			if (m_pm != null) {
				DWControlsManager.getInstance().removeControl(m_pm);
			}
			String m_pm_string[] = { "修改密码", "账号绑定", "找回密码", "解除绑定" };
			m_pm = new DWPopMenu(m_pm_string, m_cr_button);
			m_pm.setDownImage(m_cr_but_bianhou);
			m_pm.addListener(m_pm_lis);
			m_login_Frame.addControl(m_pm);
			// The account, password and checkbox state are snapshotted each time the menu opens.
			// They are not taken when the popup item is clicked.
			m_input_box_1 = m_l_ib1.getText();// 记录当前账户密码输入
			m_input_box_2 = m_l_ib2.getText();
			m_check_box_flag = m_l_cb.getChecked();// 记录当前状态
		}
	};
	private DWListener m_pm_lis = new DWListener() {// 功能按钮监听事件
		public void OnDoubleClick() {

		}

		public void OnClick() {
			// The indices follow m_pm_string: 0 goes to status 7, 1 to status 5 and 2 to status 8.
			// Index 3, or any other value, falls through to status 6. The popup is removed before
			// each status change.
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

	// 修改密码界面
	DWInputBox m_u_ib1;
	DWInputBox m_u_ib2;
	DWInputBox m_u_ib3;
	DWInputBox m_u_ib4;
	private DWListener update_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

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
									// The current password here accepts 4 to 11 characters, while
									// the login and register forms require 6 to 11.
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
															// The new password must differ from the current one
															// and be typed identically in the confirm box before
															// the request is sent.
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
			DWControlsManager.getInstance().removeControl(m_Update_Frame);
			setNextStatus(0);
		}
	};

	// 绑定界面
	DWInputBox m_bind_ib1;
	DWInputBox m_bind_ib2;
	DWInputBox m_bind_ib3;
	DWInputBox m_bind_ib4;
	private DWListener Bind_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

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
												// Binding requires the phone number to contain
												// digits only and checks no length. Retrieval
												// further below requires exactly 11 digits.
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

	// 找回密码界面
	DWInputBox m_rt_ib1;
	DWInputBox m_rt_ib2;
	private DWListener rt_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

		public void OnClick() {
			if (m_rt_ib1.getText() == null || m_rt_ib1.getText().equals("")) {
				DWGameManager.getInstance().showToast("已绑定的手机号不能为空!", 1);
			} else {
				if (!DWCharsDetection.detectionNumbers(m_rt_ib1.getText())) {
					DWGameManager.getInstance().showToast("已绑定的手机号必须全是数字格式!", 1);
				} else {
					// Both the digit check and the length check must pass. For example,
					// "1381234567" has 10 digits and is rejected.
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

	// 解除绑定界面
	DWInputBox m_ub_ib1;
	DWInputBox m_ub_ib2;
	private DWListener ub_button1_lis = new DWListener() {// 确认
		public void OnDoubleClick() {

		}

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
									// The unbind password also accepts 4 to 11 characters, not 6
									// to 11.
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
	/**
	 * 角色列表是否被选中，即锁定。
	 */
	private boolean m_role_lock = true;
	private DWFrame m_rolelis_Frame = null;
	private DWTextbox[] m_rolelis_textbox = new DWTextbox[ROLE_LIST_SIZE];
	private DWControl[] m_rolelis_show = new DWControl[ROLE_LIST_SIZE];
	boolean addreadserver_flag = false;

	/**
	 * 是否要从没有角色直接跳到创建角色
	 */
	boolean m_rolelis_isFirst = true;// 直接进入创建
	DWBackground[] m_rolelis_msgBackground = new DWBackground[ROLE_LIST_SIZE];
	private Bitmap img_delete_role = null;
	private Bitmap img_back = null;
	private Bitmap img_back1 = null;
	private Bitmap img_bigBackground = null;
	private String[] m_buttonMenu = { "创建角色", "找回角色", "进入游戏", "删除角色" };// 角色列表存在的按钮

	private DWButton m_cr_bt_ok = null;
	private DWButton m_cr_bt_back = null;
	// 创建角色按钮
	private DWButton m_bt_lingyin = null;// 灵隐
	private DWButton m_bt_tianji = null;// 天机
	private DWButton m_bt_jianke = null;// 剑客
	private DWButton m_bt_wuze = null;// 武者
	private DWButton m_bt_daoshi = null;// 道士
	private DWButton m_bt_xian = null;// 仙
	private DWButton m_bt_yao = null;// 妖
	private DWButton m_bt_ren = null;// 人
	private DWButton m_bt_gui = null;// 鬼
	private DWButton m_bt_nan = null;// 男
	private DWButton m_bt_nv = null;// 女
	private DWButton m_bt_nicheng = null;

	// 创建角色 结构
	private DWFrame m_cr_Frame = null;
	private DWTitle m_cr_title = null;
	private DWLabel m_cr_lb = null;
	private DWImageBox m_cr_camp = null;// 阵营控件
	private DWImageBox m_cr_zhiye = null;// 职业控件
	private DWTextbox m_cr_zhongzu = null;// 种族控件
	private DWImageBox m_cr_xingbie = null;// 性别控件
	private DWImageBox m_cr_nicheng = null;// 昵称控件
	private Bitmap m_bm_zhenying = null;// 阵营
	private Bitmap m_bm_zhiye = null;// 职业
	private Bitmap m_bm_xingbie = null;// 性别
	private Bitmap m_bm_nicheng = null;// 昵称
	private DWTextbox m_zhenying = null;
	private DWTextbox m_zhiye = null;
	private DWTextbox m_xingbie = null;
	private DWTextbox m_cr_zhiyejieshao = null;
	private DWTextbox m_cr_jeishaoneirong = null;
	private DWInputBox m_ib_nicheng = null;// 昵称输入

	private DWBackground m_frame_background = null;
	private DWBackground m_frame_minbeijing = null;
	private DWBackground m_title_beijing = null;

	private Bitmap m_bt_background = null;
	private Bitmap m_bt_fanhui = null;

	private Bitmap m_bp_open = null;
	private Bitmap m_bp_close = null;
	private Bitmap m_bp_title = null;
	// 创建角色用的数据结构

	private Role m_cr_role = new Role();

	public Login() {
		// m_bm holds seven pairs of button images. The 01 index of each pair is shown on the
		// chosen button and the 02 index on the others. For example, choosing 剑客 sets m_bm[4] on
		// it and m_bm[7] and m_bm[9] on the other two.
		m_button = new DWButton[14];
		m_bm = new Bitmap[14];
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
		// There are six portrait slots, indexed 0 to 5 by the six constants below.
		m_bm_touxiang = new Bitmap[6];// 头像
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

			public void OnClick() {
				// The create frame is removed before switching to status 1, so the role list is
				// not drawn over it.
				DWControlsManager.getInstance().removeControl(m_cr_Frame);
				setNextStatus(1);
			}

			public void OnDoubleClick() {

			}
		};
		m_cr_chuanjian = new DWListener() {// 创建角色

			public void OnClick() {
				// The nickname must be non-empty and 2 to 6 characters long by String.length, so a
				// 7-character name is rejected. Only then is the create request sent with the
				// current ROLE_SEX, ROLE_VOCATION and ROLE_CAMP.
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
				m_cr_jeishaoneirong.setText(VOCATION_JIANKE);
				m_zhiye.setText("<mark c=FFBB11>剑客</mark>");
				// Vocation codes are 1 for 剑客, 2 for 武者 and 3 for 道士. Each handler resets all
				// three button images so that exactly one shows the selected image.
				ROLE_VOCATION = 1;
				m_bt_jianke.setBackground(m_bm[m_jianke01], false);
				m_bt_wuze.setBackground(m_bm[m_wuzhe02], false);
				m_bt_daoshi.setBackground(m_bm[m_daoshi02], false);
				// Vocation and sex changes refresh the portrait through touXiang. Camp changes do
				// not.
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
				// Sex codes are 1 for 男 and 2 for 女.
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
				// Camp codes set here are 1 for 灵隐 and 2 for 天机.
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
				setNextStatus(9);
			}
		};
	}
}
