package com.zalvetor.android.game;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

// This file shows one part of the GameMessage class. This part holds methods that build and send
// network messages for skills, activities, rankings, market purchases and resource requests.
// Members used here but declared elsewhere in the class:
//   public void lockNetwork(Integer key)
//   public boolean isNetLocked(Integer key)
public class GameMessage {
	/**
	 * Lock key 1000 is shared with skill detail, the activity screens, market purchase and
	 * recharge requests. While any of them holds it, this call returns without sending anything.
	 */
	public void sendWantedRecv(long guid) {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeLong(guid);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 40020, bos.toByteArray());

			Tools.debugPrintln("发送技能信息 : 40020");
			dos.close();
			bos.close();
			// The lock is taken only after sendMessage returns. If writing or sending throws, key
			// 1000 stays free and the caller can retry at once.
			lockNetwork(1000);
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendCombatSkillList() {
		// Nothing is written to the stream, so toByteArray() yields a zero-length body. The same
		// holds for the other body-less requests here.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5200, bos.toByteArray());
			Tools.debugPrintln("发送技能信息 : 5200");
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendLearnCombatSkill(String id) {
		if (isNetLocked(1012))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// writeUTF writes a 2-byte length prefix and throws UTFDataFormatException if id
			// encodes to more than 65535 bytes. In that case nothing is sent and 1012 stays
			// unlocked.
			dos.writeUTF(id);
			DWGameManager
					.getInstance()
					.getConnection()
					.sendMessage(0, 5201, bos.toByteArray());

			Tools.debugPrintln("发送学习技能指令:5201 -- 技能Id:" + id);
			dos.close();
			bos.close();
			lockNetwork(1012);
		} catch (IOException e1) {
			Tools.debug(e1);
		}

	}

	public void sendActiveCombatSkill(String id, int index) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Only the low 8 bits of index are sent, so 256 arrives as 0. The server reads index
			// first, then the skill id.
			dos.writeByte(index);
			dos.writeUTF(id);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5202, bos.toByteArray());
			Tools.debugPrintln("发送激活技能技能指令:5202 -- 技能Id:"
					+ id);
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}

	}

	public void sendCastSkill(String skillid, long targetID) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {

			dos.writeUTF(skillid);
			dos.writeLong(targetID);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5204, bos.toByteArray());

			Tools.debugPrintln("发送5204指令! 施放技能" + skillid);

			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendSingSkill(String id, long targetId) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(id);
			dos.writeLong(targetId);
			// s_worldTimeDelay is appended as a third 8-byte field after the target id.
			dos.writeLong(DWGameManager.s_worldTimeDelay);

			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5207, bos.toByteArray());

			Tools.debugPrintln("吟唱" + id + "--发送指令：5207");

			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendCastSkillMove(short id_skill, long id_target, int x, int y) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// The body is a fixed 18 bytes: 2 + 8 + 4 + 4. The skill id is a short here but a
			// string in 5204 and 5207.
			dos.writeShort(id_skill);
			dos.writeLong(id_target);
			dos.writeInt(x);
			dos.writeInt(y);

			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5220, bos.toByteArray());

			Tools.debugPrintln("发送5220指令!"
					+ id_skill);
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}

	}

	public void sendSingInterrupt() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {

			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5208, bos.toByteArray());

			Tools.debugPrintln("发送吟唱中断指令！ 5208 ");

			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);

		}
	}

	public void sendSkillDetail(short sid) {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeShort(sid);
			DWGameManager
					.getInstance()
					.getConnection()
					.sendMessage(0, 5214, bos.toByteArray());

			Tools.debugPrintln("发送5214指令!");

			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendControlSpell(byte m_switch) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(m_switch);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 6500, bos.toByteArray());
			Tools.debugPrintln("发送指令730");
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendRequestResource(Map<String, ResHead> resourceHeads) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// The count goes out as a short, so sizes above 65535 wrap (65536 becomes 0) while
			// every entry is still written after it. An empty map sends just two zero bytes.
			int length = resourceHeads.size();
			dos.writeShort(length);
			// Entries go out in the map's iteration order, and only type and url are sent, never
			// the map keys.
			for (ResHead rh : resourceHeads.values()) {
				dos.writeByte(rh.m_type);
				dos.writeUTF(rh.m_url);
				Tools.debugPrintln("请求资源url:" + rh.m_url);
			}
			DWGameManager.getInstance().getConnection()
					.sendMessage(8, 0, 901, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}

	}

	public void sendCurrentVersions(String versions, int m_channelId) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(versions);
			// The channel id follows the version string as a 4-byte big-endian int.
			dos.writeInt(m_channelId);
			DWGameManager.getInstance().getConnection()
					.sendMessage(3, 0, 157, bos.toByteArray());
			Tools.debugPrintln("发送当前客户端版本: 157");
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendCurrentResourceVersions(String versions) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(versions);
			DWGameManager.getInstance().getConnection()
					.sendMessage(8, 0, 902, bos.toByteArray());
			Tools.debugPrintln("发送当前资源版本： 902");
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendResourceRequestZip(String zipKey,int num) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(zipKey);
			dos.writeInt(num);
			DWGameManager.getInstance().getConnection()
					.sendMessage(8, 0, 903, bos.toByteArray());
			Tools.debugPrintln("发送当前 zip： 903");
			dos.close();
			bos.close();
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}
	// ============================================================================
	/**
	 * 拾取道具
	 */
	public void sendPickUpItem(long id) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 5215, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	// ============================================================================
	/**
	 * 剧情动画结束
	 */
	public void sendEndTrailer() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 559, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送位置坐标
	 */
	public void sendSetPosition(int x, int y) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// writeShort keeps only the low 16 bits. x = 70000 goes out as 4464, and 40000 reads
			// back as -25536 on a signed-short reader.
			dos.writeShort(x);
			dos.writeShort(y);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 570, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 切换场景
	 */
	public void sendSwitchScene(String key, int x, int y) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(key);
			// Coordinates are truncated to 16 bits here too, after the length-prefixed scene key.
			dos.writeShort(x);
			dos.writeShort(y);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 571, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送脱离指令
	 */
	public void sendUserTuoli() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Any exception here, runtime ones included, is dropped without logging, unlike the
			// other senders. The finally block closes both streams whether or not the send
			// succeeded.
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 513, bos.toByteArray());
		} catch (Exception ex) {

		} finally {
			try {
				dos.close();
			} catch (IOException ex1) {
			}
			try {
				bos.close();
			} catch (IOException ex1) {
			}
		}
	}

	/**
	 * 打开活动界面
	 */
	public void sendOpenActivity() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 572, bos.toByteArray());
			Tools.debugPrintln("发送指令572");
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 打开副本活动界面
	 */
	public void sendOpenFBActivity() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 999111, bos.toByteArray());
			Tools.debugPrintln("发送指令999111");
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 玩家接收今日必做
	 */
	public void sendMustJion() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 999333, bos.toByteArray());
			Tools.debugPrintln("发送指令999333");
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 任务直接完成
	 */
	public void sendActivityCompleteTask() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 573, bos.toByteArray());
			Tools.debugPrintln("发送指令573");
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 任务完成确认
	 */
	public void sendActivityCompleteTaskOk(byte type) {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// write(int) emits the low byte of type, which gives the same bytes as writeByte.
			dos.write(type);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 575, bos.toByteArray());
			Tools.debugPrintln("发送指令575");
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 购买任务直接完成
	 */
	public void sendActivityBuyTask() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 574, bos.toByteArray());

			Tools.debugPrintln("发送指令574");

			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 购买任务完成确认
	 */
	public void sendActivityBuyTaskOk(byte type) {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(type);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 576, bos.toByteArray());

			Tools.debugPrintln("发送指令576");

			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	// ============排行榜========================================
	/**
	 * 发送请求排行榜指令
	 */
	public void sendRankingList(byte m_type, short kaishi, short fanhui_num) {

		// Key 1014 is used only by ranking requests, so a pending 1000 lock does not block them.
		if (isNetLocked(1014))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// The body is the same for every m_type, so it is written before the command is
			// picked. Order is start index, then count.
			dos.writeShort(kaishi);
			dos.writeShort(fanhui_num);

			int command = -1;

			switch (m_type) {
			case 0:
				command = 40035;
				Tools.debugPrintln("发送等级" + command + "排行榜成功");
				break;
			case 1:
				command = 40093;
				Tools.debugPrintln("发送家族" + command + "排行榜成功");
				break;
			case 2:
				command = 40053;
				Tools.debugPrintln("发送财富" + command + "排行榜成功");
				break;
			case 3:
				command = 40061;
				Tools.debugPrintln("发送击杀" + command + "排行榜成功");
				break;
			case 4:
				command = 40054;
				Tools.debugPrintln("发送贡献" + command + "排行榜成功");
				break;
			case 5:
				command = 40055;
				Tools.debugPrintln("发送战功" + command + "排行榜成功");
				break;
			case 6:
				command = 40062;
				Tools.debugPrintln("发送社交" + command + "排行榜成功");
				break;
			case 7:
				command = 40082;
				Tools.debugPrintln("发送个人竞技" + command + "排行榜成功");
				break;
			case 8:
				command = 40091;
				Tools.debugPrintln("发送家族竞技" + command + "排行榜成功");
				break;
			case 9:
				command = 40095;
				Tools.debugPrintln("发送婚姻" + command + "排行榜成功");
				break;

			}

			// For an m_type outside 0 to 9, command stays -1 and no message is sent.
			if (command != -1) {
				DWGameManager
						.getInstance()
						.getConnection()
						.sendMessage(5, 0, command,
								bos.toByteArray());
			}

			dos.close();
			bos.close();
			lockNetwork(1014);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 发送购买物品命令，多项价格形式
	 */
	public void sendBuyItemInMulMoney(String actoritemKey, byte type_money,
			long price, int mBuyNum) {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// The field order is key, currency type, 8-byte price, then 4-byte count. It must
			// match the order the server reads.
			dos.writeUTF(actoritemKey);
			dos.writeByte(type_money);
			dos.writeLong(price);
			dos.writeInt(mBuyNum);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 20001, bos.toByteArray());
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送赠送物品给他人命令，多项价格形式
	 */
	public void sendItemToSbInMulMoney(String itemKey, byte type_money,
			long price_rmb, int mBuyNum, long id, String mNameRecver) {

		// Gifting uses its own key 1006, so a pending purchase on key 1000 does not block it.
		if (isNetLocked(1006))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(itemKey);
			dos.writeByte(type_money);
			dos.writeLong(price_rmb);
			dos.writeInt(mBuyNum);
			dos.writeLong(id);
			// The length-prefixed recipient name comes last, after the 8-byte recipient id.
			dos.writeUTF(mNameRecver);

			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 20002, bos.toByteArray());
			dos.close();
			bos.close();
			lockNetwork(1006);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送用货币购买功能的指令
	 */
	public void sendBuyFunWithMoney(byte type_money, long price, int operType) {
		// No lock is checked or taken here, so repeated calls each send a request.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(type_money);
			dos.writeLong(price);
			dos.writeInt(operType);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 20004, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 打开商城发送 指令
	 */
	public void sendOpenMarket() {
		// No lock is used here, so every call sends 20000.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 20000, bos.toByteArray());
			dos.close();
			bos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 打开充值界面
	 */
	public void sendOpenChongzhi() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 21000, bos.toByteArray());
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 充值面尔接口
	 */
	public void sendChongzhiMianer() {
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 21001, bos.toByteArray());
			dos.close();
			bos.close();
			lockNetwork(1000);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

}
