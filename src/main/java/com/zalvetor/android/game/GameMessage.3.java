package com.zalvetor.android.game;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds each request as a big-endian DataOutputStream payload and passes it to the connection.
 * Guarded methods skip sending while isNetLocked reports their key, and set the key only after
 * sendMessage returns, so a write or send that throws IOException leaves it unset. Unguarded
 * methods send on every call.
 */
public class GameMessage {

	public void sendwatering(long id) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The payload is one 8-byte id. There is no lock check, so every call sends again.
			dos.writeLong(id);

			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40008, baos.toByteArray());
			Tools.debugPrintln("发送浇灌指令  ：40008");
			// toByteArray has already copied the bytes, and closing a ByteArrayOutputStream has no
			// effect, so the closes only release the wrapper.
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 发送社交列表请求 指令：40080
	 */
	public void sendYQSFriendList(byte type, int page, int num) {
		// The payload is 9 bytes: 1 for type, then 4 each for page and num. Key 1002 appears only
		// here.
		if (!isNetLocked(1002)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeByte(type);
				dos.writeInt(page);
				dos.writeInt(num);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40080, baos.toByteArray());
				Tools.debugPrintln("发送社交列表请求 : 40080 : " + type);
				dos.close();
				baos.close();
				lockNetwork(1002);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送NPC任务查看请求 指令：510
	 */
	public void sendNPCTaskView(String key) {
		// Seven task requests (view, role view, accept, finish, abort, role list, acceptable list)
		// share key 1009, so while it is held none of them send.
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				// writeUTF writes a 2-byte length and then modified UTF-8. A key over 65535
				// encoded bytes throws UTFDataFormatException, which is caught, so nothing is sent
				// and 1009 stays unset. A null key throws NullPointerException, which is not
				// caught here.
				dos.writeUTF(key);

				DWGameManager.getInstance().getConnection().sendMessage(0, 510, baos.toByteArray());
				Tools.debugPrintln("发送510信息!");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送角色查看请求 指令：506
	 */
	public void sendRoleTaskView(String key) {
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(key);

				DWGameManager.getInstance().getConnection().sendMessage(0, 506, baos.toByteArray());
				Tools.debugPrintln("发送506信息!");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送完成任务 指令：554
	 */
	public void sendTaskFinish(String key) {
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(key);

				DWGameManager.getInstance().getConnection().sendMessage(0, 554, baos.toByteArray());
				Tools.debugPrintln("发送554信息!");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送接任务 指令：552
	 */
	public void sendTaskBegin(String key) {
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(key);

				DWGameManager.getInstance().getConnection().sendMessage(0, 552, baos.toByteArray());
				Tools.debugPrintln("发送552信息!");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送放弃任务 指令：553
	 */
	public void sendTaskAbort(String key) {
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(key);

				DWGameManager.getInstance().getConnection().sendMessage(0, 553, baos.toByteArray());
				Tools.debugPrintln("发送8004信息!");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送角色任务列表请求 指令：555
	 */
	public void sendTaskRoleList() {
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The body is zero bytes. The stream is created only to be closed.
			try {

				DWGameManager.getInstance().getConnection().sendMessage(0, 555, baos.toByteArray());
				Tools.debugPrintln("发送8100信息!");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送可接任务请求 指令 558
	 */
	public void sendTaskacceptablyTaskList() {
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {

				DWGameManager.getInstance().getConnection().sendMessage(0, 558, baos.toByteArray());
				Tools.debugPrintln("发送可接任务信息!  558");
				dos.close();
				baos.close();
				lockNetwork(1009);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}
	
	/**
	 * 发送带数据ID的指令
	 * @param function 指令号
	 * @param id 数据ID
	 */
	public void sendFunction(int function, String id) {
		// There is no lock check, and the caller chooses the command number. The id goes out with
		// the same writeUTF length rules as the task keys.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(id);

			DWGameManager.getInstance().getConnection().sendMessage(0, function, baos.toByteArray());
			Tools.debugPrintln("发送" + function + "信息 Data ID : " + id);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	
	/**
	 * 发送不带数据的指令
	 * @param function 指令号
	 */
	public void sendReviveFunction(int function) {
		// This sends a zero-byte body for whatever command is given, with no lock check.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {

			DWGameManager.getInstance().getConnection().sendMessage(0, function, baos.toByteArray());
			Tools.debugPrintln("发送" + function + "信息!");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	
	// 复活
	public void sendReviveAgree() {
		// This sends an empty body under command 5226, with no lock check.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {

			DWGameManager.getInstance().getConnection().sendMessage(0, 5226, baos.toByteArray());
			Tools.debugPrintln("发送5226信息!");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送NPC列表请求 指令：509
	 */
	public void sendNPCList(long npcId) {
		// Key 1000 is shared with sendScenePathfinding and sendFamilyApplyAdd, so a pending NPC
		// list blocks both.
		if (!isNetLocked(1000)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				// The log line is printed before writing, so it appears even when the write fails.
				Tools.debugPrintln("发送NPC列表请求!" + npcId);
				dos.writeLong(npcId);

				DWGameManager.getInstance().getConnection().sendMessage(0, 509, baos.toByteArray());
				dos.close();
				baos.close();
				lockNetwork(1000);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送NPC互动结束 指令：511
	 */
	public void sendNPCInteractEnd(byte type) {
		// There is no lock check, so this can go out while key 1000 is held by sendNPCList.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(type);

			DWGameManager.getInstance().getConnection().sendMessage(0, 511, baos.toByteArray());
			Tools.debugPrintln("发送NPC互动结束511!");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送寻路指令 指令：3006
	 */
	public void sendScenePathfinding(String key) {
		if (!isNetLocked(1000)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(key);

				DWGameManager.getInstance().getConnection().sendMessage(0, 3006, baos.toByteArray());
				Tools.debugPrintln("发送寻路指令3006! key : " + key);
				dos.close();
				baos.close();
				lockNetwork(1000);
			} catch (IOException e) {
				Tools.debug(e);
			}
		}
	}

	/**
	 * 发送场景NPC缺失列表 指令 1006
	 * 
	 * @param npcList
	 *            缺失NPC队列
	 */
	public void sendSceneUpdateDeficiency(ArrayList<GameActor> npcList) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {

			// A null list sends an empty body with no count field, not a count of zero.
			if (npcList != null) {
				// 缺失总数
				dos.writeShort(npcList.size());
				// The count is written as a 16-bit short, so above 65535 it wraps (70000 becomes
				// 4464) while every entry is still written. Each entry is 9 bytes: 8 for the id
				// and 1 for the type. Three NPCs make 2 + 27 = 29 bytes.
				for (int i = 0; i < npcList.size(); i++) {

					GameActor gameNPC = npcList.get(i);

					// NPC_ID
					dos.writeLong(gameNPC.m_gameId);

					// 类型
					dos.writeByte(gameNPC.m_type);

					Tools.debugPrintln("请求NPC ID : " + gameNPC.m_gameId);
				}
			}

			DWGameManager.getInstance().getConnection().sendMessage(0, 1006, baos.toByteArray());
			Tools.debugPrintln("发送NPC缺失1006!");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送角色视野请求 指令 1007
	 * 
	 * @param roleSight 视野
	 */
	public void sendRoleSight(int roleSight) {
		// Only the low 16 bits of roleSight go out, so 40000 arrives as -25536 if read signed.
		// There is no lock check.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {

			// 视野
			dos.writeShort(roleSight);

			DWGameManager.getInstance().getConnection().sendMessage(0, 1007, baos.toByteArray());
			Tools.debugPrintln("发送角色视野1007!");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	// 帮会验证 指令：5501
	public void sendFamilyVerify() {
		// This log line is printed before the lock check, so it appears even when the request is
		// skipped.
		Tools.debugPrintln("发送指令?????5501");
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				DWGameManager.getInstance().getConnection().sendMessage(0, 5501, baos.toByteArray());
				Tools.debugPrintln("发送指令5501");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 创建帮会 指令：5502
	public void sendFamilyCreate(String name) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(name);
				DWGameManager.getInstance().getConnection().sendMessage(0, 5502, baos.toByteArray());
				Tools.debugPrintln("发送指令5502 : " + name);
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 按ID申请加入帮会 指令：473
	public void sendFamilyApplyAdd(long id) {
		// This uses key 1000 rather than 1004, so it can send while family requests hold 1004, and
		// is blocked while an NPC list or pathfinding request holds 1000.
		if (!this.isNetLocked(1000)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeLong(id);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 473, baos.toByteArray());
				Tools.debugPrintln("发送指令473");
				dos.close();
				baos.close();
				this.lockNetwork(1000);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}
	
	//申请加入帮会 
	public void sendFamilyApplyAddName(String name) {
		// Applies by name under command 40038 with key 1004, unlike the id form, which uses 1000.
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(name);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40038, baos.toByteArray());
				Tools.debugPrintln("发送指令40038");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 批准或拒绝玩家加入 指令:485
	public void sendFamilyRatifyAdd(byte grant, long playerID, byte unionType) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				// The payload is 10 bytes: grant, player id, then union type.
				dos.writeByte(grant);
				dos.writeLong(playerID);
				dos.writeByte(unionType);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 485, baos.toByteArray());
				Tools.debugPrintln("发送指令485");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 列表中 查看其他帮会 指令:472
	public void sendFamilyOtherMessage(long unionID) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeLong(unionID);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 472, baos.toByteArray());
				Tools.debugPrintln("发送指令472");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 列表中 查看本帮 指令:474
	public void sendFamilyOwnMessage() {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 474, baos.toByteArray());
				Tools.debugPrintln("发送指令474");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 修改 帮派宣言 指令：476
	public void sendFamilyModifyManifesto(String content) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(content);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 476, baos.toByteArray());
				Tools.debugPrintln("发送指令476");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 修改 帮派公告 指令：477
	public void sendFamilyModifyNotice(String content) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(content);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 477, baos.toByteArray());
				Tools.debugPrintln("发送指令477");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 申请列表 指令：478
	public void sendFamilyApplyList(short page, short pageNum) {
		// This checks 1004 but never sets it, so each page request is sent even before the
		// previous reply. sendFamilyMemberList does the same. page and pageNum take 2 bytes each.
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeShort(page);
				dos.writeShort(pageNum);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 478, baos.toByteArray());
				Tools.debugPrintln("发送指令478");
				dos.close();
				baos.close();
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 成员列表 指令：482
	public void sendFamilyMemberList(short page, short pageNum) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeShort(page);
				dos.writeShort(pageNum);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 482, baos.toByteArray());
				Tools.debugPrintln("发送指令482");
				dos.close();
				baos.close();
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 按名字邀请玩家 指令：479
	public void sendFamilyInviteAddName(String playerName) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeUTF(playerName);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 479, baos.toByteArray());
				Tools.debugPrintln("发送指令479");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 按ID邀请玩家 指令：481
	public void sendFamilyInviteAddID(long playerID) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeLong(playerID);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 481, baos.toByteArray());
				Tools.debugPrintln("发送指令481");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 自己退出帮会 指令：488
	public void sendFamilyConfirmLeave() {
		if (!this.isNetLocked(1004)) {
			// The key is set before the send as well as after, so it stays set even when the send
			// throws.
			this.lockNetwork(1004);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 488, baos.toByteArray());
				Tools.debugPrintln("发送指令488");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 踢出成员 指令：489
	public void sendFamilyExpel(long kickID) {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeLong(kickID);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 489, baos.toByteArray());
				Tools.debugPrintln("发送指令489");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 帮主解散帮派 指令：490
	public void sendFamilyDismiss() {
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 490, baos.toByteArray());
				Tools.debugPrintln("发送指令490");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 取消解散帮派 指令：491
	public void sendFamilyCancelDismiss() {
		if (!this.isNetLocked(1004)) {
			// As in sendFamilyConfirmLeave, the key is set before sending, so a failed send still
			// leaves 1004 set.
			this.lockNetwork(1004);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 491, baos.toByteArray());
				Tools.debugPrintln("发送指令491");
				dos.close();
				baos.close();
				this.lockNetwork(1004);
			} catch (IOException err) {
				Tools.debug(err);
			}
		}
	}

	// 加入帮派确认 指令：480
	public void sendFamilyInviteeAdd(byte contFlag, long playerID, long unionID) {
		// There is no lock check, so this answer goes out even while 1004 is held. The payload is
		// 17 bytes: flag, player id, union id.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(contFlag);
			dos.writeLong(playerID);
			dos.writeLong(unionID);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 480, baos.toByteArray());
			Tools.debugPrintln("发送指令480 : " + contFlag);
			dos.close();
			baos.close();
		} catch (IOException err) {
			Tools.debug(err);
		}
	}
}
