package com.zalvetor.android.game;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 游戏消息处理类，对应于客户端与服务端通讯协议。
 * 
 */
public class GameMessage {

	/**
	 * 用户修改密码。
	 * 
	 * @param Account
	 *            账号名称。
	 * @param oldPassWord
	 *            旧密码。
	 * @param newPassWord
	 *            新密码。
	 */
	public void sendUserChangePassword(String Account, String oldPassWord,
			String newPassWord) {
		// The request is skipped when isNetLocked reports key 1000. The same key gates binding,
		// unbinding, password retrieval, map change and wanted posting.
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// writeUTF throws NullPointerException on a null argument, and this catch does not
			// handle it. A string whose modified UTF-8 form exceeds 65535 bytes throws
			// UTFDataFormatException. That is an IOException, so it is logged here and nothing is
			// sent.
			dos.writeUTF(Account);
			dos.writeUTF(oldPassWord);
			dos.writeUTF(newPassWord);
			DWGameManager.getInstance().getConnection().sendMessage(3, 0, 137,
					baos.toByteArray());
			// Both passwords are masked in the log, and only the account name is printed in clear.
			Tools.debugPrintln("发送修改密码 : 137" + "!" + "账号 : "
					+ Account + ",旧密码: ******,新密码: ******");
			dos.close();
			baos.close();
			// The lock is set only after sendMessage has been called. A write that throws
			// therefore leaves key 1000 unlocked, so the user can retry at once.
			lockNetwork((int) 1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 用户账号绑定。
	 * 
	 * @param Phone
	 *            手机号码。
	 * @param Password
	 *            密码。
	 * @param Account
	 *            账号名称。
	 * @param Mail
	 *            邮箱。
	 */
	public void sendUserBinding(String Account, String Password, String Phone,
			String Mail) {
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// Fields are written as length-prefixed UTF strings in the order account, password,
			// phone, mail. This is the parameter order, not the javadoc order.
			dos.writeUTF(Account);
			dos.writeUTF(Password);
			dos.writeUTF(Phone);
			dos.writeUTF(Mail);
			DWGameManager.getInstance().getConnection().sendMessage(3, 0, 138,
					baos.toByteArray());
			Tools.debugPrintln("发送账号绑定 : 138"
					+ "!" + "账号 : " + Account + ",密码 : ******,手机 : "
					+ Phone + ",邮箱 : " + Mail);
			dos.close();
			baos.close();
			lockNetwork((int) 1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 解除账号绑定。
	 * 
	 * @param Account
	 *            账号。
	 * @param Password
	 *            密码。
	 */
	public void sendUserUnbind(String Account, String Password) {
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(Account);
			dos.writeUTF(Password);
			DWGameManager.getInstance().getConnection().sendMessage(3, 0, 139,
					baos.toByteArray());
			Tools.debugPrintln("发送解除绑定 : 139"
					+ "!" + "账号 : " + Account + ",密码 : ******");
			dos.close();
			baos.close();
			lockNetwork((int) 1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 用户找回密码。
	 * 
	 * @param Phone
	 *            用户手机号码。
	 * @param Mail
	 *            用户邮箱。
	 */
	public void sendUserRetrievePassword(String Phone, String Mail) {
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// Phone is written before mail. Both are length-prefixed UTF strings and must stay in
			// this order for the receiver.
			dos.writeUTF(Phone);
			dos.writeUTF(Mail);
			DWGameManager.getInstance().getConnection().sendMessage(3, 0, 143,
					baos.toByteArray());
			Tools.debugPrintln("发送找回密码 : 143"
					+ "!" + "电话 : " + Phone + ",邮箱 : " + Mail);
			dos.close();
			baos.close();
			lockNetwork((int) 1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 礼包兑换。
	 * 
	 * @param giftBagKey
	 *            礼包激活码。
	 * @param giftBagType
	 *            礼包类型。
	 */
	public void sendGiftBagExchange(String giftBagKey, String giftBagType) {

		// No network lock gates this request, so every call sends a message.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(giftBagKey);
			dos.writeUTF(giftBagType);
			// This call uses the three-argument sendMessage, unlike the account requests above,
			// which pass four arguments.
			DWGameManager.getInstance().getConnection().sendMessage(0, 514,
					baos.toByteArray());
			Tools.debugPrintln("发送兑换礼包 : 514 : " + giftBagKey
					+ "!" + "礼包种类:" + giftBagType);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	// ---==玩家操作消息==---
	/**
	 * 移动点集合。
	 * 
	 * @param p
	 *            移动点集合，每个点低16位为x，高16位为y。
	 */
	public void sendMove(ArrayList<Integer> p) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The point count is sent as one byte, so only the low 8 bits of the size reach the
			// wire. The list must hold at most 255 points for the count to match the pairs that
			// follow. An empty list sends just the count 0.
			dos.writeByte(p.size());
			for (int i = 0; i < p.size(); i++) {
				int info = p.get(i);
				// Each entry packs x in the low 16 bits and y in the high 16. For example,
				// 0x00C80064 gives x = 100 and y = 200, and each is then written as a 2-byte
				// short.
				int x = info & 0xffff;
				// The mask after the shift keeps y in 0..65535 even when the packed int is
				// negative, because >> copies the sign bit into the high bits.
				int y = (info >> 16) & 0xffff;
				dos.writeShort(x);
				dos.writeShort(y);
			}
			DWGameManager.getInstance().getConnection().sendMessage(0, 1000,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 请求换地图。
	 * 
	 * @param id
	 *            目标ID
	 */
	public void sendChange(long id) {
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The target id is sent as an 8-byte long, and the request is gated by key 1000 like
			// the account requests.
			dos.writeLong(id);
			Tools.debugPrintln("send change id -> " + id);
			DWGameManager.getInstance().getConnection().sendMessage(0, 3003,
					baos.toByteArray());
			dos.close();
			baos.close();
			lockNetwork((int) 1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 切换地图完毕。
	 */
	public void sendChangeFinished() {
		// Nothing is written to the stream, so the message carries an empty body.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0, 3004,
					baos.toByteArray());
			Tools.debugPrintln("发送切换场景完成 : 3004");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 请求战斗。
	 * 
	 * @param targetID
	 *            目标ID
	 * @param targetType
	 *            目标类型
	 * @param actionID
	 *            动作ID
	 * 
	 */
	public void sendBattleUpdate(int targetID, int targetType, int actionID) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(targetID);
			// targetType is written as one byte, so only its low 8 bits are sent. targetID and
			// actionID take 4 bytes each, for a 9-byte body.
			dos.writeByte(targetType);
			dos.writeInt(actionID);
			Tools.debugPrintln("send battle -> " + targetID + " : " + targetType
					+ " : " + actionID);
			DWGameManager.getInstance().getConnection().sendMessage(0, 5001,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/*****************************
	 * **********************************组队系统**********************************
	 * 
	 ****************************/

	/**
	 * 组队请求。
	 * 
	 * @param targetId
	 *            目标ID。
	 */
	public void sendTeamRequest(long targetId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// No lock gates team invitations, so repeated taps each send a request.
			dos.writeLong(targetId);
			Tools.debugPrintln("send request team -> " + targetId);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 442,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 回应组队请求，选择是否同意。
	 * 
	 * @param type
	 * 		是否同意。
	 * @param targetId
	 *            目标角色ID
	 * @param operateType
	 *            回复类型
	 */
	public void sendisAgree(byte type, long targetId, byte operateType) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The wire order is type, then operateType, then targetId. This differs from the
			// parameter order, and the receiver reads the fields in this order.
			dos.writeByte(type);
			dos.writeByte(operateType);
			Tools.debugPrintln("send isAgree team -> " + operateType);
			dos.writeLong(targetId);
			Tools.debugPrintln("send isAgree team -角色ID> " + targetId);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 443,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 退出队伍。
	 */
	public void sendQuitTeam() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			Tools.debugPrintln("send quit team -> ");
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 445,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 队长操作队员。
	 * 
	 * @param operateType
	 *            操作类型
	 * @param targetID
	 *            操作队员Id
	 * @param name
	 *            名称
	 */
	public void sendLeaderHandle(byte operateType, long targetID, String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The body is operateType (1 byte), targetID (8 bytes), then name as UTF. name must
			// not be null, or writeUTF throws outside this catch.
			dos.writeByte(operateType);
			dos.writeLong(targetID);
			dos.writeUTF(name);
			Tools.debugPrintln("send  leader handle-> " + operateType + " : "
					+ targetID);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 446,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 申请附近队伍列表。
	 */
	public void sendTeamNear() {
		// Key 1005 is shared by the nearby-team, auto-team and team-list requests.
		if (this.isNetLocked((int) 1005)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			Tools.debugPrintln("send teamNear-->");
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 462,
					baos.toByteArray());
			dos.close();
			baos.close();
			// The lock is set after the send, as in the other gated requests.
			lockNetwork((int) 1005);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 自动组队请求。
	 */
	public void sendTeamAutoCreate() {
		if (this.isNetLocked((int) 1005)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			Tools.debugPrintln("send teamAutoCreate-->");
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 447,
					baos.toByteArray());
			dos.close();
			baos.close();
			lockNetwork((int) 1005);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 申请加入队伍。
	 * 
	 * @param teamID
	 *            加入的队伍ID。
	 */
	public void sendTeamJoin(long teamID) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The join request is sent only while the role's m_teamID is 0. Otherwise the method
			// returns without sending or logging anything.
			if (DWGameManager.getInstance().m_role.m_teamID == 0L) {
				// 自己无队伍
				dos.writeLong(teamID);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 450,
						baos.toByteArray());
				dos.close();
				baos.close();
			}

		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 请求队伍列表。
	 */
	public void sendTeamAllMsg() {
		// This request uses key 1005, the same key as the nearby-team and auto-team requests.
		if (this.isNetLocked((int) 1005)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {

			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 444,
					baos.toByteArray());
			Tools.debugPrintln("发送队伍列表请求 : 444");
			dos.close();
			baos.close();
			lockNetwork((int) 1005);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 跟随队长。
	 * 
	 * @param moveType
	 *            类型。
	 * @param teamId
	 *            目标ID
	 */
	public void sendFollowLeader(byte moveType, int teamId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// moveType takes 1 byte and teamId 4 bytes, so the body is 5 bytes. teamId is an int
			// here, while other team ids in this class are longs.
			dos.writeByte(moveType);
			dos.writeInt(teamId);
			Tools.debugPrintln("send follow leader -> " + moveType + " : "
					+ teamId);
			DWGameManager.getInstance().getConnection().sendMessage(0, 5104,
					baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/****************************************************************************************************************************************************
	 * 队伍
	 ***************************************************************************************************************************************************/
	/** 请求队伍信息 */
	public void sendTeamFristLogin(long ops) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// ops is sent as an 8-byte long and is the whole body.
			dos.writeLong(ops);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40019,
					baos.toByteArray());
			Tools.debugPrintln("发送队伍信息!");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/****************************************************************************************************************************************************
	 * 坐骑
	 ***************************************************************************************************************************************************/
	/**
	 * 发送上坐骑请求。
	 * 
	 * @param rideType
	 *            类型。
	 * @param rideId
	 *            坐骑ID。
	 */
	public void sendRideStart(byte rideType, long rideId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// rideType takes 1 byte and rideId 8 bytes, so the body is 9 bytes.
			dos.writeByte(rideType);
			dos.writeLong(rideId);
			DWGameManager.getInstance().getConnection().sendMessage(0, 6021,
					baos.toByteArray());
			Tools.debugPrintln("发送上坐骑请求 : 6021"
					+ " : " + rideId);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/****************************************************************************************************************************************************
	 * 仇敌
	 ***************************************************************************************************************************************************/
	/**
	 * 发送仇敌列表请求。
	 * 
	 * @param start
	 *            页
	 * @param size
	 *            行数
	 */
	public void sendEnemyList(short start, short size) {
		// Key 1002 is shared with sendSocialList.
		if (this.isNetLocked((int) 1002)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// start and size are each sent as 2-byte shorts, giving a 4-byte body.
			dos.writeShort(start);
			dos.writeShort(size);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 452,
					baos.toByteArray());
			Tools.debugPrintln("发送仇敌列表请求 : 452");
			dos.close();
			baos.close();
			lockNetwork((int) 1002);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 仇敌信息请求。
	 * 
	 * @param id
	 *            仇敌ID。
	 * @param name
	 *            仇敌名字。
	 */
	public void sendEnemyInfo(long id, String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			dos.writeUTF(name);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 453,
					baos.toByteArray());
			Tools.debugPrintln("发送仇敌详细信息请求 : 453");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 仇敌具体位置请求。
	 * 
	 * @param id
	 *            仇敌ID。
	 */
	public void sendEnemyPosition(long id) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 454,
					baos.toByteArray());
			Tools.debugPrintln("发送仇敌具体位置请求 : 454");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 删除仇敌。
	 * 
	 * @param id
	 *            仇敌ID。
	 */
	public void sendEnemyDelete(long id) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 455,
					baos.toByteArray());
			Tools.debugPrintln("发送删除仇敌请求 : 455");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发布通缉令。
	 * 
	 * @param id
	 *            通缉对象ID。
	 * @param name
	 *            通缉对象名字。
	 * @param isBill
	 *            赏金类型。
	 * @param bill
	 *            赏金数目。
	 * @param billDescribe
	 *            通缉令描述。
	 */
	public void sendEnemyWanted(long id, String name, byte isBill, long bill,
			String billDescribe) {
		// Posting uses key 1000, the same key as the account and map-change requests.
		if (this.isNetLocked((int) 1000)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The body is id, name, isBill, bill and billDescribe, in that order. bill takes 8
			// bytes and isBill 1 byte. This message goes through sendMessage with first argument
			// 4, while the other enemy requests pass 5.
			dos.writeLong(id);
			dos.writeUTF(name);
			dos.writeByte(isBill);
			dos.writeLong(bill);
			dos.writeUTF(billDescribe);
			DWGameManager.getInstance().getConnection().sendMessage(4, 0, 551,
					baos.toByteArray());
			Tools.debugPrintln("发布通缉令请求 : 551");
			dos.close();
			baos.close();
			lockNetwork((int) 1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 锁定仇敌请求。
	 * 
	 * @param targetID
	 *            仇敌ID。
	 */
	public void sendEnemyLock(long targetID) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(targetID);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 457,
					baos.toByteArray());
			Tools.debugPrintln("发送锁定仇敌请求 : 457");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/****************************************************************************************************************************************************
	 * 好友
	 ***************************************************************************************************************************************************/
	/****************************************************************************************************************************************************
	 * 消息类型
	 * 
	 * 好友相关
	 * ----------------
	 * 
	 * 字段 类型 长度 说明 1 type Byte 1字节 列表类型 2
	 * page Int 4字节 页数 3 num Int 4字节 每页个数
	 ***************************************************************************************************************************************************/
	/**
	 * 发送社交面板列表请求。
	 * 
	 * @param type
	 *            列表类型。
	 * @param page
	 *            页数。
	 * @param num
	 *            每页个数。
	 */
	public void sendSocialList(byte type, int page, int num) {
		// This request uses key 1002, the same key as sendEnemyList.
		if (this.isNetLocked((int) 1002)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(type);
			dos.writeInt(page);
			dos.writeInt(num);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 429,
					baos.toByteArray());
			Tools.debugPrintln("发送社交列表请求 : 429"
					+ " : " + type);
			dos.close();
			baos.close();
			lockNetwork((int) 1002);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/****************************************************************************************************************************************************
	 * 好友添加请求
	 * ----------------
	 * 字段 类型 长度 说明
	 * 1 type Byte 1字节 类型
	 * 2 id Long 8字节 玩家ID
	 * 3 name UTF 玩家 名称
	 * 添加玩家。
	 * 
	 * @param type
	 *            类型。
	 * @param id
	 *            玩家ID。
	 * @param name
	 *            玩家姓名。
	 ***************************************************************************************************************************************************/
	public void sendSocialAdd(byte type, long id, String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The body is type (1 byte), id (8 bytes), then name as UTF, matching the table above.
			dos.writeByte(type);
			dos.writeLong(id);
			dos.writeUTF(name);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 420,
					baos.toByteArray());
			Tools.debugPrintln("发送添加玩家类型 : " + type + ", ID : " + id
					+ ", name : " + name + ", 指令号 : 420");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 以名称的方式添加。
	 * 
	 * @param type
	 * 		类型。
	 * @param name
	 * 		角色名称。
	 */
	 public void sendSocialAddForName(byte type, String name){
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				// type comes before name. There is no id field, unlike the add request by id.
				dos.writeByte(type);
				dos.writeUTF(name);
				DWGameManager.getInstance().getConnection().sendMessage(5, 0, 433,
						baos.toByteArray());
				Tools.debugPrintln("发送添加玩家类型 : " + type+  ", name : " + name
						+ ", 指令号 : 433");
				dos.close();
				baos.close();
			} catch (IOException e) {
				Tools.debug(e);
			}
	 }
	/****************************************************************************************************************************************************
	 * 删除玩家请求
	 * ----------------
	 * 字段 类型 长度 说明
	 * 1 type Byte 1字节 类型
	 * 2 id Long 8字节 玩家ID
	 * 删除玩家。
	 * 
	 * @param type
	 *            类型。
	 * @param id
	 *            玩家ID。
	 ***************************************************************************************************************************************************/
	public void sendSocialDelete(byte type, long id) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The body is 9 bytes: type, then an 8-byte id.
			dos.writeByte(type);
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 422,
					baos.toByteArray());
			Tools.debugPrintln("发送删除玩家 : " + type + " , " + id);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/****************************************************************************************************************************************************
	 * 添加好友请求回复
	 * ----------------
	 * 字段 类型 长度 说明
	 * 1 isTrue Byte 1字节 是否同意
	 * 2 id Long 8字节 玩家ID
	 * 发送添加好友确认信息。
	 * 
	 * @param isTrue
	 *            是否同意。
	 * @param id
	 *            玩家ID。
	 ***************************************************************************************************************************************************/
	public void sendSocialConfirmation(byte isTrue, long id) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// isTrue comes first, then the 8-byte id, matching the table above.
			dos.writeByte(isTrue);
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 421,
					baos.toByteArray());
			Tools.debugPrintln("发送添加好友确认信息 : " + isTrue + " , " + id);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**************************************************************
	 *********************************************************************************** 摇钱树
	 **************************************************************/
	/**
	 * 进摇钱树请求。
	 * 
	 * @param playerId
	 *            角色ID。
	 */
	public void sendYQSInto(long playerId) {
		// Key 1003 is shared with sendYQSReap.
		if (this.isNetLocked((int) 1003)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// playerId is an 8-byte long, and the lock below is set only after the send.
			dos.writeLong(playerId);
			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40002,
					baos.toByteArray());
			Tools.debugPrintln("进入摇钱树 : 40002");
			dos.close();
			baos.close();
			lockNetwork(1003);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 摇钱树收获。
	 * 
	 * @param isOne
	 *            收获次数。
	 */
	public void sendYQSReap(short isOne) {
		if (this.isNetLocked((int) 1003)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// isOne is sent as a 2-byte short, and it is the whole body.
			dos.writeShort(isOne);
			// This call uses the three-argument sendMessage, unlike the entry request, which
			// passes four arguments.
			DWGameManager.getInstance().getConnection().sendMessage(0, 17003,
					baos.toByteArray());
			Tools.debugPrintln("摇钱树收获  17003");
			dos.close();
			baos.close();
			lockNetwork((int) 1003);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
}
