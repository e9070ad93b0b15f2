package com.zalvetor.android.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.AbstractGameHandler;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWButton;
import com.zalvetor.android.uicontrols.controls.DWCheckbox;
import com.zalvetor.android.uicontrols.controls.DWFrame;
import com.zalvetor.android.uicontrols.controls.DWInputBox;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.ChannelOperation;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Login extends AbstractGameHandler {

	byte status;
	byte state;

	/**
	 * 登陆Frame
	 */
	private DWFrame m_login_Frame;

	/**
	 * 注册Frame
	 */
	private DWFrame m_Register_Frame;

	/**
	 * 绑定Frame
	 */
	private DWFrame m_Bind_Frame;

	/**
	 * 修改Frame
	 */
	private DWFrame m_Update_Frame;

	/**
	 * 解绑Frame
	 */
	private DWFrame m_UnBind_Frame;

	/**
	 * 服务器列表Frame
	 */
	private DWFrame m_fwqFrame;

	/**
	 * 请更新权限定义
	 */
	private boolean m_Auth_state = false;

	/**
	 * 记住登陆时的 账号
	 */
	public String m_input_box_1 = "";

	/**
	 * 记住登陆时的 密码
	 */
	public String m_input_box_2 = "";

	/**
	 * 记住登陆时的{@link DWCheckbox} 默认选中
	 */
	public boolean m_check_box_flag = true;

	public static SharedPreferences m_sp1_rg, m_sp2_rg, m_sp3_rg;

	public static String m_login_password = "修改密码";

	DWCheckbox m_l_cb;

	/**
	 * 记住密码的选项是否被选中 默认选中
	 */
	public static boolean m_ckecked_fag = true;

	DWInputBox m_u_ib1;
	DWInputBox m_l_ib1, m_l_ib2;
	DWInputBox m_r_ib1, m_r_ib2;

	DWButton m_l_but7;

	/**
	 * 快速进入按钮的监听
	 */
	private DWListener m_kujr_lis;

	public String m_register_name, m_register_password1;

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
					if (m_mb.getResult() == 1) {
						// 手机短信找回密码尚未开放
						DWGameManager.getInstance().addSystemInfo(
								1,
								"手机短信找回密码尚未开放，请您去邮箱找回密码。");
						// 关闭窗口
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
}
