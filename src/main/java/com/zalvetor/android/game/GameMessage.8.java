package com.zalvetor.android.game;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Each method builds a fresh big-endian body with DataOutputStream and sends it under its protocol
 * number. Shared lock ids group requests, so one pending request blocks every other request that
 * checks the same id.
 */
public class GameMessage {

	public void sendChongzhi(String yunyingshang, String mianer, String id, String pass, byte card) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {

			Tools.debugPrintln("进充值");
			// A leading 0 selects the form with carrier, amount, card number, password and card
			// byte. sendChongzhiSDk sends the same protocol with only a leading 1. writeUTF throws
			// on null strings, and on any string over 65535 encoded bytes. Either way nothing is
			// sent.
			dos.writeByte(0);
			dos.writeUTF(yunyingshang);
			dos.writeUTF(mianer);
			dos.writeUTF(id);
			dos.writeUTF(pass);
			dos.writeByte(card);

			{
				Tools.debugPrintln("充值了=21002");
				DWGameManager.getInstance().getConnection().sendMessage(0, 21002, baos.toByteArray());

			}
			// toByteArray has already copied the buffer, so closing here does not alter what was
			// sent.
			dos.close();
			baos.close();

		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendChongzhiSDk() {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {

			Tools.debugPrintln("进充值");
			dos.writeByte(1);

			{
				Tools.debugPrintln("充值了=21002");
				DWGameManager.getInstance().getConnection().sendMessage(0, 21002, baos.toByteArray());

			}
			dos.close();
			baos.close();

		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendChongzhiRecord() {
		// Lock 1019 is shared with sendYuanbaoConsumeRecord, so either record request blocks the
		// other.
		if (isNetLocked(1019)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				// Nothing is written, so the body is zero bytes; the protocol number alone carries
				// the request.
				DWGameManager.getInstance().getConnection().sendMessage(0, 21003, baos.toByteArray());

			}
			dos.close();
			baos.close();
			// The lock is set only after the send returns. A failed write skips it and leaves the
			// request retryable.
			lockNetwork(1019);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	public void sendYuanbaoConsumeRecord() {
		if (isNetLocked(1019)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 21004, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1019);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * This never checks or sets a lock, so every call sends.
	 */
	public void sendColumnCommand(byte type) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(type);
			int gameProtocolType = 16000;
			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送创建栏请求数据!");

		} catch (IOException e) {

		} finally {
			try {
				dos.close();
			} catch (IOException e) {
			}
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 发送交换格子协议
	 * 
	 * @param start_type
	 * @param start_index
	 * @param target_type
	 * @param target_index
	 */
	public void sendExchangeCellCommand(byte start_type, int start_index, byte target_type, int target_index) {
		// This checks lock 1006 but does not set it, so repeated calls can each send.
		if (isNetLocked(1006)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		Item item = null;

		try {
			Role role = DWGameManager.getInstance().m_role;
			// A start_type other than 0, 1 or 2 leaves item null and sends nothing. A bad index or
			// a null cell throws a runtime exception, which the IOException handler does not
			// catch.
			switch (start_type) {
			case 0:
				item = role.m_column_bag[start_index].m_item;
				break;
			case 1:
				item = role.m_column_equip[start_index].m_item;
				break;
			case 2:
				item = role.m_column_warehouse[start_index].m_item;
				break;
			}

			if (item == null) {
				Tools.debugPrintln("发送交换格子指令时 起始栏内道具为空");
				return;
			}

			dos.writeByte(start_type);
			dos.writeShort(start_index);
			dos.writeByte(target_type);
			dos.writeShort(target_index);

			int gameProtocolType = 16001;
			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送交换格子请求数据!");
			dos.close();
			baos.close();

		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 合成宝石
	 * 
	 * @param key
	 * @param num
	 */
	public void sendSynthesisGemCommand(String key, short num) {
		// Lock 1007 covers all gem, smelting and extraction requests, and menu protocol 16015. A
		// write failure is swallowed without logging.
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The key goes out with a 2-byte length prefix followed by modified UTF-8 bytes.
			dos.writeUTF(key);
			dos.writeShort(num);
			int gameProtocolType = 16016;

			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送合成宝石!");

			dos.close();
			baos.close();
			lockNetwork(1007);

		} catch (IOException e) {
		}
	}

	public void sendSetGemCommand(long guid, long equip_guid) {
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(guid);
			dos.writeLong(equip_guid);
			int gameProtocolType = 16017;
			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送镶嵌宝石!");

			dos.close();
			baos.close();
			lockNetwork(1007);

		} catch (IOException e) {
		}
	}

	/**
	 * Shares lock 1006 with the cell-menu protocols 16009 to 16014. The lock is taken only if the
	 * send returns normally.
	 */
	public void sendArrangeMentColumnCommand(byte type) {
		if (isNetLocked(1006)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(type);
			int gameProtocolType = 16011;
			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送整理栏请求数据!");
			lockNetwork(1006);
		} catch (IOException e) {

		} finally {
			try {
				dos.close();
			} catch (IOException e) {
			}
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 格子内点击菜单指定指令
	 * 
	 * @param gameProtocolType
	 * @param type
	 * @param index
	 */
	public void sendOperaterCellMenuCommand(int gameProtocolType, byte type, int index) {

		// Only the listed protocols are gated by a lock; any other number is sent unchecked. Of
		// these, only 16015 sets its lock after sending.
		switch (gameProtocolType) {
		case 16009:
		case 16010:
		case 16012:
		case 16013:
		case 16014:
			if (isNetLocked(1006)) {
				return;
			}
			break;
		case 16015:
			if (isNetLocked(1007)) {
				return;
			}
			break;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(type);
			dos.writeShort(index);
			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送请求操作栏内菜单指定指令：" + gameProtocolType);

			dos.close();
			baos.close();
			switch (gameProtocolType) {
			case 16015:
				lockNetwork(1007);
				break;
			}
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送进入内丹协议
	 */
	public void sendNeiDangOpenWindow() {
		// Lock 1008 covers the inner-core window and eat requests only.
		if (isNetLocked(1008)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10301, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1008);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 发送吃内弹协议
	 * 
	 * @param type
	 */
	public void sendNeiDangEat(byte type, byte level) {
		if (isNetLocked(1008)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(type);
			dos.writeByte(level);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10303, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1008);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 天命系统数据
	 */
	public void sendTianMingGetBag() {
		// This never checks or sets a lock, unlike the other 1011 requests.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10101, baos.toByteArray());

			}
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 天命吉拜
	 */
	public void sendTianMingJiBai() {
		// Lock 1011 is shared by the TianMing and pet requests, so a pending pet request also
		// blocks these.
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10102, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 天命收取协议
	 */
	public void sendTianMingShouQu() {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10114, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 天命转背
	 * 
	 * @param bag
	 * @param zhuanbei
	 */
	public void sendTianMingZhuanbei(byte bag, byte zhuanbei) {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(bag);
			dos.writeByte(zhuanbei);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10103, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 发送天命背包合并命令
	 * 
	 * @param bagA
	 * @param bagB
	 */
	public void sendTianMingHebing(byte bagA, byte bagB) {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(bagA);
			dos.writeByte(bagB);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10104, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * 请求天命总体数据
	 */
	public void sendTianMingData() {
		// Sends unconditionally; no lock is checked or set.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10105, baos.toByteArray());

			}
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 天命注入
	 * 
	 * @param guid
	 */
	public void sendTianMingZhuRu(long guid) {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(guid);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10107, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 天命卸载
	 * 
	 * @param guid
	 */
	public void sendTianMingUnLoad(long guid) {
		if (isNetLocked(1011)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(guid);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10108, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 天命一键吉拜
	 */
	public void sendTianMingAutoJB() {
		if (isNetLocked(1011)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10112, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 天命一键合背
	 */
	public void sendTianMingAutoHB() {
		if (isNetLocked(1011)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10110, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * The count is written as one signed byte.
	 */
	public void sendTianMingKuoBeiBao(byte num) {

		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeByte(num);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10115, baos.toByteArray());

			}

			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 请求宠物界面
	 */
	public void sendChongWuOpenWin() {
		// Opening the pet window takes the same lock 1011 as the TianMing actions.
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10201, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendChangePetName(long id, String name) {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			// A name over 65535 encoded bytes throws, so nothing is sent and no lock is taken.
			dos.writeUTF(name);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10204, baos.toByteArray());

			}
			dos.close();
			baos.close();

			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 装备宠物
	 * 
	 * @param state
	 * @param id
	 */
	public void sendChongWuChuZhan(byte state, long id) {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// State goes first as one byte, followed by the 8-byte id.
			dos.writeByte(state);
			dos.writeLong(id);
			{

				DWGameManager.getInstance().getConnection().sendMessage(0, 10202, baos.toByteArray());
			}
			dos.close();
			baos.close();

			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 扩背包
	 * 
	 */
	public void sendChongWuKuoBeiBao() {
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 10203, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1011);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	public void sendSmeltingEquip(Vector<Cell> list) {
		// An empty or null list returns before the lock check, so no lock is taken.
		if (list == null || list.size() < 1) {
			return;
		}

		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// Body layout is a short count, then a byte column type and a short index per cell, 3
			// bytes each. Two cells make 2 + 6 = 8 bytes. Above 32767 cells the count wraps
			// negative, the loop writes nothing, and only the header is sent.
			short size = (short) list.size();
			dos.writeShort(size);
			for (int i = 0; i < size; i++) {
				Cell cell = list.get(i);
				// Types and indexes are narrowed to 8 and 16 bits with no range check, so
				// out-of-range values arrive truncated.
				byte type = (byte) cell.m_column_type;
				short index = (short) cell.m_index;

				dos.writeByte(type);
				dos.writeShort(index);
			}
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 16020, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1007);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendSeeNextLevelGem(String key) {
		// A null or empty key returns before the lock check, so nothing is locked.
		if (key == null || key.equals("")) {
			return;
		}

		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeUTF(key);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 16024, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1007);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendSureToSmelting() {
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 16023, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1007);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendExtractionSpiritNum(long guid) {
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(guid);
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 16036, baos.toByteArray());

			}

			dos.close();
			baos.close();

			lockNetwork(1007);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendExtractionSpirit(long guid) {
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(guid);

			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 16019, baos.toByteArray());

			}

			dos.close();
			baos.close();

			lockNetwork(1007);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	public void sendDownGem(long guid, byte index) {
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		// gem slot index on the wire is offset by 2
		byte potential_pos = (byte) (index + 2);

		// Slot 0 goes out as 2 and slot 3 as 5. An index above 125 wraps negative in the byte
		// cast, so 126 goes out as -128.
		try {
			dos.writeLong(guid);
			dos.writeByte(potential_pos);

			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 16018, baos.toByteArray());

			}

			dos.close();
			baos.close();

			lockNetwork(1007);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * Shop purchases use no lock. The body is a byte, a length-prefixed string, then a 4-byte
	 * count.
	 */
	public void sendShopBuyItem(byte bts, String str, int num) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			int gameProtocolType = 13001;
			dos.writeByte(bts);
			dos.writeUTF(str);
			dos.writeInt(num);

			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());

			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

}
