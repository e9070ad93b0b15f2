/*
 * Drives the death and revive prompt. The recv methods read server packets from a DataInputStream,
 * store the revive type, gold cost or reviver name in fields, and then call open or close. open
 * replaces any shown DWMessageBox with one built for the requested state. Its click listeners send
 * revive requests or reopen another state, so every box shares the single m_relive_relive field.
 * recvRoleRliveStates ends the flow by closing the box and applying the new hp and status.
 */
package com.zalvetor.android.ui.window;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.IUIWindows;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 复活界面
 */

public class UIReliveWindow implements IUIWindows {

	private DWMessageBox m_relive_relive;

	private String title = "提示";
	/**
	 * Rows are indexed by m_relive_type, so only types 0 and 1 have buttons; within this class the
	 * normal box is opened only while the type is not 2.
	 */
	private String menus[][] = { 			 	// 复活操作
			{ "回城复活" },
			{ "原地复活", "回城复活"} }; 	
	
	
	/**
	 * Indexed by the state constants: 0 is the normal box text, 1 and 2 surround the gold cost,
	 * and 3 follows the reviver's name.
	 */
	private String message[] = { 	"您已经死亡！","原地满血复活需要",
									"元宝你确定?","复活了您，是否接受？"};
	// 0:普通复活，1:是否原地复活，3是否接受别人的复活
	private byte m_relive_state = 0;

	// 0为只有回城复活，1为原地复活和回城复活，2为不弹出复活框
	private byte m_relive_type = 0;

	// 原地复活需要的元宝
	private int m_relive_gold = 0;

	// 别人的名字
	private String m_relive_name;

	// 复活框状态
	private static final byte RELIVE_NORMAL = 0;

	private static final byte RELIVE_BUY = 1;

	/**
	 * The value is 3, not 2, because the state doubles as an index into message, and message[2] is
	 * the tail of the buy prompt.
	 */
	private static final byte RELIVE_OTHER = 3;

	@Override
	public void init() {
	}

	@Override
	public void logic() {


	}

	@Override
	public void open(byte index) {

		m_relive_state = index;

		// Any box still registered is removed first, so at most one prompt is held by the manager.
		if (DWControlsManager.getInstance().contains(m_relive_relive)) {
			DWControlsManager.getInstance().removeControl(m_relive_relive);
		}
		switch (m_relive_state) {
		case RELIVE_NORMAL: // 普通复活提示
			m_relive_relive = new DWMessageBox(
					title,
					message[m_relive_state],
					menus[m_relive_type][0],
					menus[m_relive_type].length > 1 ? menus[m_relive_type][1]
							: null);
			m_relive_relive.addListener(new DWListener() {
				@Override
				public void OnClick() {
					// getResult is 1-based, so button 1 maps to column 0 of the current menu row;
					// with type 1, button 2 is 回城复活.
					String str = menus[m_relive_type][m_relive_relive
							.getResult() - 1];
					if (str.equals("原地复活")) {
						open(RELIVE_BUY);
					} else if (str.equals("回城复活")) {
						DWGameManager.getInstance().getSendMessage()
								.sendReliveRoleBackCity();
					}
				}

				@Override
				public void OnDoubleClick() {
				}
			});
			break;

		case RELIVE_BUY:
			m_relive_relive = new DWMessageBox(title, message[m_relive_state]
					+ m_relive_gold + message[m_relive_state + 1], "确定", "取消");
			m_relive_relive.addListener(new DWListener() {
				@Override
				public void OnClick() {
					switch (m_relive_relive.getResult()) {
					case 1:
						// Gold is checked locally against m_rmb before any request is sent; on a
						// shortage the player is returned to the normal choice.
						if (DWGameManager.getInstance().m_role.m_rmb >= m_relive_gold)
							DWGameManager.getInstance().getSendMessage()
									.sendReliveRole();
						else {
							DWGameManager.getInstance().addSystemInfo(
									1, "元宝不足~");
							open(RELIVE_NORMAL);
						}
						break;
					case 2:
						open(RELIVE_NORMAL);
						break;
					}
				}

				@Override
				public void OnDoubleClick() {
				}
			});
			break;
		case RELIVE_OTHER:
			m_relive_relive = new DWMessageBox(title, m_relive_name + message[m_relive_state],
					"确定", "取消");
			m_relive_relive.addListener(new DWListener() {
				@Override
				public void OnClick() {
					switch (m_relive_relive.getResult()) {
					case 1:
						DWGameManager.getInstance().getSendMessage()
								.sendReliveRoleBackCity();
						break;
					case 2:
						// Declining while the type is 2 only closes the box, since that type has
						// no menu row for the normal box.
						if (m_relive_type != 2)
							open(RELIVE_NORMAL);
						else
							close((byte) 0);
						break;
					}
				}

				@Override
				public void OnDoubleClick() {
				}
			});
			break;

		}
		DWControlsManager.getInstance().addControl(m_relive_relive);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void close(byte index) {
		if (DWControlsManager.getInstance().contains(m_relive_relive)) {
			DWControlsManager.getInstance().removeControl(m_relive_relive);
		}
		m_relive_relive = null;
	}

	// 接收到角色死亡
	public void recvRoleDead(DataInputStream dis) throws IOException {
		try {
			DWGameManager.getInstance().m_role.m_status = 32;
			// Reads must follow packet order: a byte type, then an int gold cost. A failed read is
			// only logged, and fields set before the failure keep their new values.
			m_relive_type = dis.readByte();

			Tools.debugPrintln("死亡类型：" + m_relive_type);

			m_relive_gold = dis.readInt();

			Tools.debugPrintln("复活花费" + m_relive_gold);
			// 类型2不弹出复活框
			if (m_relive_type != 2) {
				open(RELIVE_NORMAL);
			}
		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	// 别人复活
	public void recvRoleOtherRelive(DataInputStream dis) throws IOException {
		try {
			m_relive_name = dis.readUTF();
			open(RELIVE_OTHER);

		} catch (Exception e) {
			Tools.debug(e);
		}
	}

	// 角色复活后的属性变化
	public void recvRoleRliveStates(DataInputStream dis) throws IOException {

		// The box is closed before anything is read, so the prompt goes away even if the packet
		// read fails.
		close((byte) 0);

		try {
			int states = dis.readShort();
			String message = dis.readUTF();

			DWGameManager.getInstance().m_role.m_hp = dis.readInt();

			if (UIWindows.getMain() != null) {
				UIWindows.getMain().updateMyHead();
			}

			// Only states equal to 1 clears the dead status; the hp is applied in either case.
			if (states == 1) {
				DWGameManager.getInstance().m_role.m_status = 0;
			}
			// 执行完成后，系统提示
			DWGameManager.getInstance().addSystemInfo(1, message);
		} catch (Exception e) {
			Tools.debug(e);
		}
	}
}
