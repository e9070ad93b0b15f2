/*
 * Serializes client requests into binary packets and hands them to the game server connection.
 * Each send method writes its arguments in a fixed order with a DataOutputStream into an in-memory
 * buffer. It then passes the buffer's bytes and a protocol number to the connection obtained from
 * DWGameManager, and most methods close both streams afterwards. Many methods first look up their
 * category in m_operate_lock and return without sending when that category is locked, and most of
 * those lock it again after a successful send. Locks are cleared only by unlockNetwork or by
 * networkTimeLogic once 15 seconds have passed, so networkTimeLogic must run regularly for stale
 * locks to lapse.
 */
package com.zalvetor.android.game;

import android.graphics.Bitmap;

import com.zalvetor.android.DWGameActivity;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ArrayList;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.game.item.MailItem;
import java.util.concurrent.CopyOnWriteArrayList;
import com.zalvetor.android.core.resource.ResHead;
import java.util.Map;
import com.zalvetor.android.game.item.Item;
import java.util.Vector;

public class GameMessage
{
	/**
	 * Lock lifetime in whole seconds. networkTimeLogic drops a lock once the elapsed milliseconds,
	 * divided by 1000 with integer division, reach this value.
	 */
	public static final int NET_LOCK_SHOW_TIME = 15;
	
	/**防止刷屏系统锁定网络*/
	public Hashtable<Integer, Long> 	m_operate_lock = new Hashtable<Integer, Long>();
	
	/**
	 * Lock category keys used by m_operate_lock. The send methods mostly pass the raw numbers
	 * rather than these names, for example 1000 for 锁_默认, 1005 for 锁_队伍 and 1011 for 锁_天命.
	 * Renumbering a constant here therefore has to be matched in every literal further down.
	 */
	public static final int			锁_默认		= 1000;
	public static final int			锁_社交		= 1002;
	public static final int			锁_摇钱树	= 1003;
	public static final int			锁_家族		= 1004;
	public static final int			锁_队伍		= 1005;
	public static final int			锁_邮件		= 1001;
	public static final int			锁_背包		= 1006;
	public static final int			锁_天工		= 1007;
	public static final int			锁_内丹		= 1008;	
	public static final int			锁_副本		= 1010;
	/**
	 * 锁_天命 and 锁_宠物 share the value 1011, so a pending request of either kind blocks the other
	 * until the shared entry is removed.
	 */
	public static final int			锁_天命		= 1011;//宠物，哪吒
	public static final int			锁_宠物		= 1011;
	public static final int			锁_技能		= 1012;
	public static final int			锁_人物信息	= 1013;//人物信息，心法信息
	public static final int			锁_排行		= 1014;
	public static final int			锁_公告		= 1015;	
	public static final int			锁_任务		= 1009;
	public static final int			锁_修理		= 1016;
	public static final int			锁_充值		= 1019;
	public static final int			锁_道具商城	= 1018;
	public static final int			锁_出售		= 1017;
	public static final int			锁_VIP特权	= 1020;
	public static final int			锁_领奖		= 1021;
	/**
	 * 增加网络锁定 <pre>
	 * 将要请求数据类 加入网络锁定队列，锁定逻辑为15秒内不能发访问数据的同类消息
	 * 收到回复后调用unlockNetwork解除锁定
	 * 发送消息后锁定服务器的时间由 主逻辑调用 networkTimeLogic() 来管理
	 * 
	 * @param	operate_type	锁定数据操作类型
	 * </pre>
	 */
	public void lockNetwork(Integer operate_type)
	{
		// A null category is ignored rather than stored, because Hashtable.put rejects null keys
		// with NullPointerException.
		if(operate_type != null)
		{
			// An existing entry is left untouched, so a repeated lock does not push the expiry
			// back. The 15-second window counts from the first lock until the entry is removed.
			if(!m_operate_lock.containsKey(operate_type))
			{
				Long time = System.currentTimeMillis();
				m_operate_lock.put(operate_type, time);
			}
		}
	}
	/**
	 * Reports whether the category has an entry in m_operate_lock, and logs a debug line when it
	 * does. A null argument makes Hashtable.containsKey throw NullPointerException, unlike
	 * lockNetwork, which skips null.
	 */
	public boolean isNetLocked(Integer operate_type)
	{
		boolean	locked = false;
		
		if(m_operate_lock.containsKey(operate_type))
		{
			Tools.debugPrintln("网络" + operate_type + "被锁定,无法发送信息!");
			locked = true;
		}
		return locked;
	}
	/**
	 * 解除网络锁定
	 * <pre>
	 * 接受服务器数据后，立刻解锁网络
	 * @param	operate_type	解锁数据操作类型
	 * </pre>
	 */
	public void unlockNetwork(Integer operate_type)
	{
		// Removing an absent key does nothing, so unlocking twice, or unlocking a category that
		// was never locked, has no effect.
		m_operate_lock.remove(operate_type);
	}

	/**
	 * Returns true when the table is empty, that is when no category is locked. networkTimeLogic
	 * uses this to skip the scan entirely.
	 */
	public boolean ishaveNetLocked()
	{
		return m_operate_lock.isEmpty();
	}
	/**
	 * Expires locks older than NET_LOCK_SHOW_TIME seconds. Elapsed time is truncated to whole
	 * seconds. A lock recorded at 10000 ms is kept at 24999 ms, since (24999 - 10000) / 1000 = 14,
	 * and is removed at 25000 ms, since the quotient reaches 15.
	 */
	public void networkTimeLogic()
	{
		if(ishaveNetLocked())
		{
			return;
		}
		long 	curtime;
		long 	recordtime;
		// One timestamp is taken for the whole pass, so every entry is measured against the same
		// instant.
		curtime = System.currentTimeMillis();
		Enumeration<Integer> en = m_operate_lock.keys();
		while(en.hasMoreElements())
		{
			Integer it = en.nextElement();
			recordtime = m_operate_lock.get(it);
			if(((curtime - recordtime)/1000) >= NET_LOCK_SHOW_TIME)
			{
				m_operate_lock.remove(it);
			}
		}
	}
	public void drawNetworkTime(DWGraphics g)
	{
	}
	public void drawNetworkIcon(DWGraphics g,Bitmap img,int x,int y,int index)
	{
	}
	/**
	 * 发送登录 162
	 * @param content 会话ID
	 */
	public void sendUserLoginJY(String content)
	{
		// Every login, registration and role-selection request checks lock 1000 (锁_默认). A pending
		// one therefore blocks the others until unlockNetwork or expiry removes the entry.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// Channel ID written as a 4-byte int. The same 3106 appears in every login and
		// registration packet, but sendUserCreateRole writes it as a 2-byte short.
		int cannal=3106;
		
		try {
			String m_imei 		= DWGameActivity.instance.m_imei;
			String m_imsi 		= DWGameActivity.instance.m_imsi;
			String m_model 		= DWGameActivity.instance.m_model;
			String m_number 	= DWGameActivity.instance.m_number;
			Byte	m_phoneType	= DWGameActivity.instance.m_phoneType;
			// The payload carries no field tags, so the order of these writes is the packet
			// format. Here that order is session content, channel, IMEI, IMSI, model, number, then
			// phone type. Inserting or reordering a write changes what the receiver reads at each
			// position.
			dos.writeUTF(content);		
			dos.writeInt(cannal);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			// writeByte keeps only the low 8 bits of the phone type value.
			dos.writeByte(m_phoneType);
			// toByteArray returns a copy of the buffer, so closing the streams afterwards does not
			// affect the bytes already handed to the connection.
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 162, baos.toByteArray());
			
			Tools.debugPrintln("发送注册账号 : "+162
					+ ",渠道ID : "+cannal +",手机唯一码 : " + m_imei + ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+"信号类型："+m_phoneType);
			dos.close();
			baos.close();
			// The lock is taken only after a successful send. If a write or the send throws
			// IOException, the catch logs it and the category stays unlocked, so the user can
			// retry at once.
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	public void sendUserLoginUC(String content)
	{
		// Same payload as sendUserLoginJY, sent as protocol 161 under the same default lock.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		int cannal=3106;
		
		try {
			String m_imei 		= DWGameActivity.instance.m_imei;
			String m_imsi 		= DWGameActivity.instance.m_imsi;
			String m_model 		= DWGameActivity.instance.m_model;
			String m_number 	= DWGameActivity.instance.m_number;
			Byte m_phoneType= DWGameActivity.instance.m_phoneType;
			dos.writeUTF(content);		
			dos.writeInt(cannal);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			dos.writeByte(m_phoneType);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 161, baos.toByteArray());
			
			Tools.debugPrintln("发送注册账号 : "+161
					+ ",渠道ID : "+cannal +",手机唯一码 : " + m_imei + ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+"信号类型："+m_phoneType);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}	
	public void sendUserLogin91(String name,String content)
	{
		// Like sendUserLoginJY, but the user name is written before the session content. Protocol
		// 160.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		int cannal=3106;
		
		try {
			String m_imei 		= DWGameActivity.instance.m_imei;
			String m_imsi 		= DWGameActivity.instance.m_imsi;
			String m_model 		= DWGameActivity.instance.m_model;
			String m_number 	= DWGameActivity.instance.m_number;
			Byte	m_phoneType	= DWGameActivity.instance.m_phoneType;
			// A null name or content makes writeUTF throw NullPointerException. The IOException
			// catch does not handle it, so it propagates to the caller.
			dos.writeUTF(name);	
			dos.writeUTF(content);		
			dos.writeInt(cannal);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			dos.writeByte(m_phoneType);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 160, baos.toByteArray());
			
			Tools.debugPrintln("发送注册账号 : "+160
					+"userName : "+name+ ",渠道ID : "+cannal + cannal +",手机唯一码 : " + m_imei + ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+"信号类型："+m_phoneType);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	public void sendUserLoginDL(String name)
	{
		// Sends the name where the other login variants send session content, followed by the same
		// channel and device fields. Protocol 159.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		int cannal=3106;
		
		try {
			String m_imei 		= DWGameActivity.instance.m_imei;
			String m_imsi 		= DWGameActivity.instance.m_imsi;
			String m_model 		= DWGameActivity.instance.m_model;
			String m_number 	= DWGameActivity.instance.m_number;
			Byte	m_phoneType	= DWGameActivity.instance.m_phoneType;
			dos.writeUTF(name);	
			dos.writeInt(cannal);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			dos.writeByte(m_phoneType);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 159, baos.toByteArray());
			
			Tools.debugPrintln("发送注册账号 : "+159
					+"userName : "+name+ ",渠道ID : "+cannal + cannal +",手机唯一码 : " + m_imei + ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+"信号类型："+m_phoneType);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	/**
	 * 第一次认证 101
	 */
	public void sendUserAuth(String m_userName, String m_password, String m_version, int m_trench, int isFast)// 账号，密码，版本号，渠道号
	{
		// Protocol 101 payload: user name, password and version as UTF strings, the channel as an
		// int, then the fast-login flag as one byte.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// Null strings are replaced by empty strings because writeUTF throws
			// NullPointerException on null.
			if (m_userName == null)
				m_userName = "";

			if (m_password == null)
				m_password = "";

			if (m_version == null)
				m_version = "";

			dos.writeUTF(m_userName);
			dos.writeUTF(m_password);
			dos.writeUTF(m_version);
			dos.writeInt(m_trench);
			// Only the low 8 bits of isFast are written, so 257 would go out as 1.
			dos.writeByte(isFast);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 101, baos.toByteArray());
			// The password is masked as *** in the debug line, while the user name and version are
			// logged in clear.
			Tools.debugPrintln("发送第一次认证 : " + 101 + 
					" : " + m_userName + " : ***" + " : " + m_version+ " : " + m_trench+";isFast="+isFast);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 重认证 110
	 * 
	 * @param name
	 * @param sessionID
	 */
	public void sendUserReauth(String name, long sessionID) {
		// The payload is the name followed by the 8-byte session ID. There is no null substitution
		// here, unlike sendUserAuth.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeUTF(name);
			dos.writeLong(sessionID);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 110, baos.toByteArray());
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送获取角色列表 104
	 */
	public void sendUserActorList() {
		// Sends an empty payload. The DataOutputStream is never written and exists only to be
		// closed.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 104, baos.toByteArray());
			Tools.debugPrintln("发送获取角色列表 : " + 104);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送获取服务器列表 107
	 */
	public void sendUserServerList() {
		// Server list request with an empty payload, gated and locked by the default category
		// 1000.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 107, baos.toByteArray());
			Tools.debugPrintln("发送获取服务器列表 : " + 107);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送切断其他连接 117
	 */
	public void sendUserDisconnectAnother() {
		// Unlike its neighbours, this request skips the lock check, so it can go out while lock
		// 1000 is held by a pending login.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 117,
					baos.toByteArray());
			Tools.debugPrintln("发送断开其他连接 : " + 117);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送角色创建 105
	 */
	public void sendUserCreateRole(String name, byte sex, byte job,byte realm) {
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// The channel is written with writeShort here, two bytes, whereas the login packets use a
		// four-byte int. 3106 fits in either.
		final int Trench=3106;
		try {
			// Payload is the name, then sex, job and realm as single bytes, then the channel
			// short.
			dos.writeUTF(name);
			dos.writeByte(sex);
			dos.writeByte(job);
			dos.writeByte(realm);
			dos.writeShort(Trench);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 105, baos.toByteArray());
			// debugPrintRole indexes by sex - 1 and job - 1, so sex must be 1 or 2 and job 1 to 3.
			// Any other value throws ArrayIndexOutOfBoundsException after the packet has been sent
			// and before the lock is set.
			debugPrintRole(name, sex, job);
			Tools.debugPrintln("创建角色 : " + 105);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * Maps the 1-based codes to labels for logging only. For example, sex 2 with job 3 prints the
	 * second sex entry and the third job entry.
	 */
	private void debugPrintRole(String name, byte sex, byte job) {
		final String[] sexs = { "男", "女" };
		final String[] jobs = { "剑客", "武者", "道士" };

		Tools.debugPrintln("玩家 : " + name + ", 性别 : " + sexs[sex - 1]
				+ ", 职业 : " + jobs[job - 1]);
	}

	/**
	 * 发送选择角色 111
	 * 
	 * @param id
	 */
	public void sendUserSelectRole(long id) {
		// Selecting a role sends its ID as an 8-byte long on protocol 111, under the default lock.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 111, baos.toByteArray());
			Tools.debugPrintln("发送选择角色 : " + 111);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送请求角色基本信息 504
	 * 
	 * @param id
	 */
	public void sendUserInformation(long id) {
		// Uses the three-argument sendMessage form and no lock, so every call sends a packet, even
		// when an identical request is already pending.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(
					0, 504, baos.toByteArray());
			Tools.debugPrintln("发送角色信息 : " + 504);
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送请求场景基本信息 505
	 * 
	 * @param id
	 */
	public void sendSceneInformation(long id) {
		// Same shape as sendUserInformation, but on protocol 505 and gated and locked by category
		// 1000.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(
					0, 505, baos.toByteArray());
			Tools.debugPrintln("发送场景信息 : " + 505);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送请求技能信息 507
	 * 
	 * @param id
	 */
	public void sendUserSkillInformation(long id) {
		// Skill information request for the given ID on protocol 507, under the default lock like
		// the scene request.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(
					0, 507, baos.toByteArray());
			Tools.debugPrintln("发送技能信息 : " + 507);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送删除角色 119
	 * 
	 * @param id
	 */
	public void sendUserDeleteRole(long id) {
		// Deletion request carrying the role ID on protocol 119. It shares the default lock with
		// the other role operations.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 119, baos.toByteArray());
			Tools.debugPrintln("发送删除角色 : " + 119);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送取消删除角色 121
	 * 
	 * @param id
	 */
	public void sendUserFindRole(long id) {
		// Sends the role ID on protocol 121, which the log line describes as cancelling a
		// deletion.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 121, baos.toByteArray());
			Tools.debugPrintln("发送取消删除角色 : " + 121);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送注册账号 125
	 * 
	 * @param account
	 * @param password
	 */
	public void sendUserRegister(String account, String password) {
		// Account and password come before the same channel and device fields that the login
		// packets send. Only the password is masked in the log line.
		if(isNetLocked(锁_默认))
			return;
		// Channel as a 4-byte int, matching the login packets.
		int  cannal=3106;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			String m_imei 		= DWGameActivity.instance.m_imei;
			String m_imsi 		= DWGameActivity.instance.m_imsi;
			String m_model 		= DWGameActivity.instance.m_model;
			String m_number 	= DWGameActivity.instance.m_number;
			Byte	m_phoneType	= DWGameActivity.instance.m_phoneType;
			dos.writeUTF(account);
			dos.writeUTF(password);
			dos.writeInt(cannal);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			dos.writeByte(m_phoneType);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 125, baos.toByteArray());
			Tools.debugPrintln("发送注册账号 : " + 125
					+ ",Account : " + account+ ",password : ***"+ ",渠道ID : "+cannal + cannal +",手机唯一码 : " + m_imei + ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+"信号类型："+m_phoneType);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 发送自动注册账号 127
	 */
	public void sendUserAutoRegister() {
		// Automatic registration has no account fields. The payload starts directly with channel
		// 3106, written as a literal int, followed by the device fields.
		if(isNetLocked(锁_默认))
			return;
		
		int cannal=3106;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			String m_imei 		= DWGameActivity.instance.m_imei;
			String m_imsi 		= DWGameActivity.instance.m_imsi;
			String m_model 		= DWGameActivity.instance.m_model;
			String m_number 	= DWGameActivity.instance.m_number;
			// The phone type is held in a primitive byte here, unlike the Byte locals in the other
			// login methods. The written value is the same.
			byte	m_phoneType	= DWGameActivity.instance.m_phoneType;
			
			dos.writeInt(3106);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			dos.writeByte(m_phoneType);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 127, baos.toByteArray());
			Tools.debugPrintln("发送自动注册账号 : " + "渠道ID : "+cannal+",IMEI: " + m_imei + ",IMSI: " +m_imsi+ ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+ ",信号类型："+(int)m_phoneType);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	
	/**
	 * 发送进入世界
	 * @param id
	 */
	public void sendUserSelectWorld(int id)
	{
		// The world ID is a 4-byte int, unlike the 8-byte role IDs. Protocol 131 under the default
		// lock.
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try 
		{
			dos.writeInt(id);
			Tools.debugPrintln("id="+id);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 131, baos.toByteArray());
			Tools.debugPrintln("发送进入世界 : "+131+"!");
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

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
		// 1000 is the value of 锁_默认, so password changes share the login lock. No null
		// substitution is done, so a null argument throws NullPointerException from writeUTF
		// instead of being sent as empty.
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(Account);
			dos.writeUTF(oldPassWord);
			dos.writeUTF(newPassWord);
			DWGameManager.getInstance().getConnection().sendMessage(3, 0, 137,
					baos.toByteArray());
			Tools.debugPrintln("发送修改密码 : 137" + "!" + "账号 : "
					+ Account + ",旧密码: ******,新密码: ******");
			dos.close();
			baos.close();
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
		// Fields are written in parameter order: account, password, phone, mail. The debug line
		// masks only the password.
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Two strings, account then password, on protocol 139 under the default lock.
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
		// Phone is written before mail. Both must be non-null for writeUTF.
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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

		// No lock check, so each call sends a new exchange packet on protocol 514, with the key
		// before the type.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(giftBagKey);
			dos.writeUTF(giftBagType);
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
			// The point count is a single byte, so only the low 8 bits of the size are written.
			// With 300 points the count would read 44, while all 300 coordinate pairs still
			// follow.
			dos.writeByte(p.size());
			for (int i = 0; i < p.size(); i++) {
				int info = p.get(i);
				// Unpacks one point. For info 0x00C80064 this gives x = 100 and y = 200. The mask
				// after >> discards sign-extended bits when the high half is 0x8000 or more. Each
				// coordinate is then written as a 2-byte short.
				int x = info & 0xffff;
				int y = (info >> 16) & 0xffff;
				dos.writeShort(x);
				dos.writeShort(y);
			}
			// Movement is sent without any lock, so every path update reaches the connection.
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
		// The map change is gated by lock 1000, so it is refused while a login or any other
		// default-category request is still pending.
		if (this.isNetLocked((int) 1000)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The target ID is an 8-byte long on protocol 3004's companion request 3003.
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
		// Acknowledges the finished scene switch with an empty payload and no lock.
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
		// Payload is the target ID (int), the target type (one byte) and the action ID (int), 9
		// bytes in all. No lock, so attacks are never throttled here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(targetID);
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
		// Team requests use the four-argument sendMessage form with a first argument of 5, and no
		// lock.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Wire order is type, operateType, then targetId, which differs from the parameter order.
		// The two debug lines are interleaved with the writes but do not affect the payload.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Leaving the team sends an empty payload on protocol 445 with no lock.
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
		// Operation byte, member ID, then name. A null name throws NullPointerException from
		// writeUTF.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// 1005 is 锁_队伍. The nearby-team, auto-create and team-list requests share it, so only one
		// of them can be pending at a time.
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
			lockNetwork((int) 1005);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * 自动组队请求。
	 */
	public void sendTeamAutoCreate() {
		// Auto-create sends an empty payload on protocol 447 under the same team lock.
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
			// A request is sent only when the role's team ID is 0. A role already in a team
			// produces no packet and no message.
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
		// Team list request with an empty payload, gated and locked by 1005.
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
		// Move type byte, then team ID as a 4-byte int, on protocol 5104.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Sends the given long on protocol 40019 with no lock check.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Ride type byte, then ride ID long. No lock, so repeated taps each send.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// 1002 is 锁_社交 and is shared with the social list requests, so a pending friend list also
		// blocks the enemy list. start and size go out as 2-byte shorts.
		if (this.isNetLocked((int) 1002)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// No lock. The enemy ID is written before the name.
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
		// Position request carrying only the enemy ID, with no lock.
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
		// Deletion carrying only the enemy ID, with no lock.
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
		// Wanted-notice payload: target ID, name, bounty type byte, bounty amount as a long, then
		// the description. The first sendMessage argument is 4 here, not the 5 used by the other
		// enemy requests.
		if (this.isNetLocked((int) 1000)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Sends protocol 457 carrying the target ID and does not touch m_operate_lock.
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
		// Same layout as sendYQSFriendList (type byte, page int, count int), but on protocol 429.
		// Both share lock 1002.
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
		// No lock is checked, so each call sends another add request, even for a player already
		// being added.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		 // Adds by name only, on protocol 433, without an ID field.
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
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
		// Type byte and player ID, 9 bytes, on protocol 422 with no lock.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// The agree flag byte comes before the requester's ID.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// 1003 is 锁_摇钱树. Entering the tree and reaping share it, so a pending entry blocks a reap.
		if (this.isNetLocked((int) 1003)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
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
		// Reaping uses the two-argument sendMessage form on protocol 17003, unlike the entry
		// request, but under the same lock.
		if (this.isNetLocked((int) 1003)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The harvest count is written as a 2-byte short.
			dos.writeShort(isOne);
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

	public void sendwatering(long id) {
		// Watering is not throttled by any lock, and carries only the target ID.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);

			DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40008, baos.toByteArray());
			Tools.debugPrintln("发送浇灌指令  ：40008");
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
		// Inverted guard: the whole body runs only when lock 1002 is free, otherwise the call does
		// nothing.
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
		// All task requests below share lock 1009 (锁_任务). Viewing, accepting, finishing or
		// abandoning a task is refused while any one of them is pending.
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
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
		// Same single-key payload as the NPC task view, on protocol 506.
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
		// Finishing a task sends its key on protocol 554 under the task lock.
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
		// Accepting a task sends its key on protocol 552 under the task lock.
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
		// Abandoning sends the key on protocol 553. The debug text prints a different number than
		// the protocol actually sent.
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
		// The task list request has an empty payload on protocol 555.
		if (!isNetLocked(1009)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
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
		// Acceptable-task list, empty payload on protocol 558, under the same task lock.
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
		// Generic sender: the caller chooses the protocol number, and the payload is only the UTF
		// id. There is no lock, so callers must do any throttling themselves.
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
		// Like sendFunction, but with an empty payload.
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
		// Sends protocol 5226 with no payload. sendReliveRoleBackCity sends the identical packet.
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
		// The NPC ID is a long on protocol 509, under the default lock.
		if (!isNetLocked(1000)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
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
		// A single type byte on protocol 511, with no lock.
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
		// Pathfinding sends only the destination key, under the default lock 1000.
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

			// A null list sends an empty payload with no count field at all, rather than a count
			// of zero.
			if (npcList != null) {
				// 缺失总数
				dos.writeShort(npcList.size());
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
		// The sight value is truncated to 16 bits by writeShort, so 70000 would go out as 4464.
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
		// This debug line runs on every call, even when the lock then blocks the send.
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
		// Family requests mostly use lock 1004 (锁_家族), so only one can be pending.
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
		// Uses lock 1000 rather than the family lock 1004, so a pending family request does not
		// block it, while a pending default request does.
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
		// Applying by name uses protocol 40038 and the family lock.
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
		// Grant byte, player ID, then union type byte.
		if (!this.isNetLocked(1004)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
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
		// Views another union by its ID under the family lock.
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
		// Requests the player's own union with an empty payload.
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
		// The manifesto text is written as a UTF string, so it is limited to what writeUTF accepts
		// (65535 encoded bytes).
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
		// Notice text on protocol 477 under the family lock, with the same writeUTF length limit.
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
		// Checks lock 1004 but never sets it, so the application list can be paged repeatedly
		// while no other family request is pending.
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
		// Like the application list, this checks lock 1004 without setting it.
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
		// Invitation by name, protocol 479.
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
		// Invitation by player ID, protocol 481.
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
		// The lock is set before sending, so even if the send throws, the family category stays
		// locked until unlock or expiry. The second lockNetwork call after the send changes
		// nothing because the entry already exists.
		if (!this.isNetLocked(1004)) {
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
		// Kick request carrying the member ID, locked after sending.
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
		// Dismissal sends an empty payload and locks only after success.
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
		// Same lock-before-send order as sendFamilyConfirmLeave, so a failed send still leaves
		// 1004 locked.
		if (!this.isNetLocked(1004)) {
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
		// The reply to an invitation has no lock, so pending family requests never block it.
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

	//家族长重设
	public void sendFamilySetElder(byte SetKey,long RolGUID){
		// Setting byte, then role GUID, on protocol 493.
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeByte(SetKey);
			out.writeLong(RolGUID);
			DWGameManager.getInstance().getConnection().sendMessage(5,0,493,outByte.toByteArray());
			Tools.debugPrintln("发送指令493 : "+SetKey+" : "+RolGUID);
			out.close();
			outByte.close();
			lockNetwork(1004);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//家族禅让
	public void sendFamilyDemiseSheikh(long RolGUID){
		// The transfer target's GUID on protocol 494, under the family lock.
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeLong(RolGUID);
			DWGameManager.getInstance().getConnection().sendMessage(5,0,494,outByte.toByteArray());
			Tools.debugPrintln("发送指令494 : "+RolGUID);
			out.close();
			outByte.close();
			lockNetwork(1004);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//同盟申请
	public void sendFamilyApplyMerge(String FamilyName){
		// Sent with the two-argument form on protocol 550, while still using the family lock.
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(FamilyName);
			DWGameManager.getInstance().getConnection().sendMessage(0,550,outByte.toByteArray());
			Tools.debugPrintln("发送指令550 : "+FamilyName);
			out.close();
			outByte.close();
			lockNetwork(1004);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//家族捐献
	public void sendFamilyDonate(short Amount,String[] temp_keyList,int[] temp_numList){
		// Uses the default lock 1000 rather than the family lock.
		if(isNetLocked(1000))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeShort(Amount);
			// Amount entries are read from both arrays, so each must hold at least Amount elements
			// or ArrayIndexOutOfBoundsException is thrown. With Amount 2, keys {a, b} and counts
			// {5, 1}, the payload is 2, a, 5, b, 1. A negative Amount writes its short but no
			// entries.
			for(int i=0;i<Amount;i++){
				out.writeUTF(temp_keyList[i]);
				out.writeInt(temp_numList[i]);
				Tools.debugPrintln("捐献物资第"+i+"个key : "+temp_keyList[i]+", num : "+temp_numList[i]);
			}
			DWGameManager.getInstance().getConnection().sendMessage(0,557,outByte.toByteArray());
			Tools.debugPrintln("发送指令557!");
			out.close();
			outByte.close();
			lockNetwork(1000);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//家族拜拜
	public void sendFamilyLuckyOpen(){
		// Checks lock 1004 without setting it, so repeated calls are not throttled by it.
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(5,0,40042,outByte.toByteArray());
			Tools.debugPrintln("发送指令40042!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
			
	}

	//家族世界
	public void sendFamilyLuckyResult(){
		// Empty payload on protocol 587, with the family lock set after sending.
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(0,587,outByte.toByteArray());
			Tools.debugPrintln("发送指令587!");
			out.close();
			outByte.close();
			lockNetwork(1004);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//查看家族列表
	public void sendFamilyList(short PageIndex,short PageSize){
		// Page index and page size as shorts on protocol 471.
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeShort(PageIndex);
			out.writeShort(PageSize);
			DWGameManager.getInstance().getConnection().sendMessage(5,0,471,outByte.toByteArray());
			Tools.debugPrintln("查看家族列表：471!");
			out.close();
			outByte.close();
			lockNetwork(1004);
		}catch(IOException e){Tools.debug(e);}
			
	}

	/**
	 * 世界地图切换的场景跳转功能
	 * @param SceneKey
	 */
	public void sendSceneTransfer(String SceneKey) {
		// No lock: the scene key alone on protocol 512.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(SceneKey);
			DWGameManager.getInstance().getConnection().sendMessage(0,512,outByte.toByteArray());
			Tools.debugPrintln("发送世界地图切换指令512, key : "+SceneKey);
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
		
	}

	//公会战-报名
	public void sendBattlefieldJoinQueue(String scenesKey,byte attribute,long sorceID){
		// Battlefield requests use 9 as the first sendMessage argument and the default lock 1000.
		if(isNetLocked(1000))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(scenesKey);
			out.writeByte(attribute);
			out.writeLong(sorceID);
			DWGameManager.getInstance().getConnection().sendMessage(9,0,18006,outByte.toByteArray());
			Tools.debugPrintln("发送指令18006!");
			out.close();
			outByte.close();
			lockNetwork(1000);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//公会战-进入
	public void sendBattlefieldInto(){
		// Entering the battlefield sends an empty payload under the default lock.
		if(isNetLocked(1000))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(9,0,18003,outByte.toByteArray());
			Tools.debugPrintln("发送指令18003!");
			out.close();
			outByte.close();
			lockNetwork(1000);
		}catch(IOException e){Tools.debug(e);}
			
	}

	//公会战-离开
	public void sendBattlefieldExit(){
		// Leaving the battlefield sends an empty payload under the default lock.
		if(isNetLocked(1000))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(9,0,18004,outByte.toByteArray());
			Tools.debugPrintln("发送指令18004!");
			out.close();
			outByte.close();
			lockNetwork(1000);
		}catch(IOException e){Tools.debug(e);}
			
	}

//========================以下为副本=============================//	
	//副本开启
	public void sendGameCarbonOpen(){
		// Dungeon requests use lock 1010 (锁_副本).
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(0,60008,outByte.toByteArray());
			Tools.debugPrintln("发送指令60008!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}		
	}

	//副本进入卷轴
	public void sendGameCarbonAuto(String key){
		// The scroll key on protocol 60009 under the dungeon lock.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(key);
			DWGameManager.getInstance().getConnection().sendMessage(0,60009,outByte.toByteArray());
			Tools.debugPrintln("发送指令60009!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
	}

	//进地图
	public void sendGameCarbonInto(String key){
		// The map key on protocol 60001 under the dungeon lock.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(key);
			DWGameManager.getInstance().getConnection().sendMessage(0,60001,outByte.toByteArray());
			Tools.debugPrintln("发送指令60001!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
	}

	//查看剧情
	public void sendGameCarbonCheck(String carbonKey){
		// The dungeon key on protocol 60002.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(carbonKey);
			DWGameManager.getInstance().getConnection().sendMessage(0,60002,outByte.toByteArray());
			Tools.debugPrintln("发送指令60002!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
	}

	//离开副本
	public void sendGameCarbonExit(String key){
		// Leaving skips the lock, so it is never refused while a dungeon request is pending.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(key);
			DWGameManager.getInstance().getConnection().sendMessage(0,60010,outByte.toByteArray());
			Tools.debugPrintln("发送指令60010!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
	}

	//发送添加副本指令
	public void sendGameCarbonAdd(String Key) {
		
		// The dungeon key on protocol 60011, gated and locked by 1010.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(Key);
			DWGameManager.getInstance().getConnection().sendMessage(0,60011,outByte.toByteArray());
			Tools.debugPrintln("发送指令60011!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
		
	}

	//开启宝箱
	public void sendGameCarbonOpenBox(byte boxPoint){
		// The box position is a single byte.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeByte(boxPoint);
			DWGameManager.getInstance().getConnection().sendMessage(0,60014,outByte.toByteArray());
			Tools.debugPrintln("发送指令60014!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
	}

	//退出副本
	public void sendGameCarbonQuit(){
		// Quitting also skips the dungeon lock.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(0,60015,outByte.toByteArray());
			Tools.debugPrintln("发送指令离开副本60015!");
			out.close();
			outByte.close();
			// Refreshes the dungeon window's energy text from the role after sending. If the send
			// throws, the text is not updated.
			UIWindows.getInstance().m_fuben.m_jingli_textbox.setText(Integer.toString(DWGameManager.getInstance().m_role.m_jinglizhi_shengyu));
		}catch(IOException e){Tools.debug(e);}
	}

	//请求副本数据
	public void sendGameCarbonReward_DetailS(String key){
		// Detail request carrying the dungeon key on protocol 60016.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeUTF(key);
			DWGameManager.getInstance().getConnection().sendMessage(0,60016,outByte.toByteArray());
			Tools.debugPrintln("发送指令副本详情：60016!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
	}

	//副本通关，购买精力
	public void sendGameCarbonGVim(int sweepCarbonVim) {
		
		// The energy amount is a 4-byte int on protocol 60020.
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeInt(sweepCarbonVim);
			DWGameManager.getInstance().getConnection().sendMessage(0,60020,outByte.toByteArray());
			Tools.debugPrintln("发送指令副本购买精力：60020!");
			out.close();
			outByte.close();
			lockNetwork(1010);
		}catch(IOException e){Tools.debug(e);}
	}

	//考试
	public void sendDuelAnswerGetinto(long topicID){
		// The topic ID is a long on protocol 60037, with no lock.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeLong(topicID);
			DWGameManager.getInstance().getConnection().sendMessage(0,60037,outByte.toByteArray());
			Tools.debugPrintln("发送指令60037!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
	}

	/**
	 * Protocol 60038 carrying one byte. sendDuelAnswering uses the same protocol with two bytes,
	 * so the two packets differ only in payload length.
	 */
	public void sendDuelAnswerGetinto2(byte Answer){
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeByte(Answer);
			DWGameManager.getInstance().getConnection().sendMessage(0,60038,outByte.toByteArray());
			Tools.debugPrintln("发送指令60038!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
	}

	/**
	 * Answer ID byte, then answer byte, on protocol 60038.
	 */
	public void sendDuelAnswering(byte answerID,byte Answer){
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeByte(answerID);
			out.writeByte(Answer);
			DWGameManager.getInstance().getConnection().sendMessage(0,60038,outByte.toByteArray());
			Tools.debugPrintln("发送指令60038!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
	}

//========================以上为副本=============================//
	//====================以下为决斗=================================//
	public void sendDuelRequest(long entityID){
		// The duel request carries the target entity ID on protocol 520, with no lock.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeLong(entityID);
			DWGameManager.getInstance().getConnection().sendMessage(0,520,outByte.toByteArray());
			Tools.debugPrintln("发送指令520!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
	}

	/**
	 * Entity ID followed by the result code byte on protocol 521.
	 */
	public void sendDuelConfirmation(long entityID,byte resultCode){
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeLong(entityID);
			out.writeByte(resultCode);
			DWGameManager.getInstance().getConnection().sendMessage(0,521,outByte.toByteArray());
			Tools.debugPrintln("发送指令521!");
			out.close();
			outByte.close();
		}catch(IOException e){Tools.debug(e);}
	}

//=====================以上为决斗===============================//
	//采集
	public void sendInteractId(String m_interactive_key) {
		// The streams are closed in finally, so they are closed even when the send fails. Errors
		// from close are ignored.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		try {
			out.writeUTF(m_interactive_key);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 556, baos.toByteArray());
		} catch (IOException e) {
			Tools.debug(e);
		}finally {
			try {
				out.close();
			} catch (IOException e) {
			}
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	// 采集技能:学习发送指令
	public void sendLearnCollectionInofs(String key) {
		// An IOException from the write or the send is swallowed without logging.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		try {
			out.writeUTF(key);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 50003, baos.toByteArray());
		} catch (IOException e) {
		}finally {
			try {
				out.close();
			} catch (IOException e) {
			}
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	// 采集技能:遗忘发送指令
	public void sendForgetCollectionInofs(String key) {
		// Same shape as the learn request but on protocol 50002, with errors likewise swallowed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		try {
			out.writeUTF(key);
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 50002, baos.toByteArray());
		} catch (IOException e) {
		}finally {
			try {
				out.close();
			} catch (IOException e) {
			}
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 发送获取觉醒属性指令
	 */
	public void sendAttInfos(long ID)
	{
		// The ID goes out on protocol 145 with the first argument 3, under the default lock.
		if(isNetLocked(1000))
			return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
		    out.writeLong(ID);
			DWGameManager.getInstance().getConnection().sendMessage(3,0,145,outByte.toByteArray());
			out.close();
			outByte.close();
			lockNetwork(1000);
		}catch(IOException e){Tools.debug(e);}
		
	}

	/**
	 * 修理装备（修理人物的全部装备）
	 */
	public void sendNpcFixAllEquip()
	{
		// Same packet as sendFixEquips (13102 carrying byte 1), but without lock 1016.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try {
		    out.writeByte(1);
			DWGameManager.getInstance().getConnection().sendMessage(0,13102,outByte.toByteArray());
		} catch (IOException e) {
			Tools.debug(e);
		}finally {
			try {
				out.close();
			} catch (IOException e) {
			}
			try {
				outByte.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 修理背包内所有装备
	 */
	public void sendNpcFixAllBag()
	{
		// Catches Exception, so runtime errors from the connection are logged as well. Same packet
		// as sendFixAll, but without its lock.
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0,13103,outByte.toByteArray());
		} catch (Exception e) {
			Tools.debug(e);
		}finally {
			try {
				out.close();
			} catch (IOException e) {
			}
			try {
				outByte.close();
			} catch (IOException e) {
			}
		}
	}

	/**NPC商店购买
	 */
	public void sendNpcShopBuy( byte temp_processStyle, String temp_produce_key ,int lisufengeshu)
	{
		// Process-style byte, product key and count int on protocol 13001. sendShopBuyItem sends
		// the same layout without a lock.
		if (isNetLocked(1000)) {
			return;
		}
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try {
			out.writeByte(temp_processStyle);
			out.writeUTF(temp_produce_key);
			out.writeInt(lisufengeshu);
			DWGameManager.getInstance().getConnection().sendMessage(0,13001,outByte.toByteArray());
			out.close();
			outByte.close();
			lockNetwork( 1000 );
		}catch(IOException e){Tools.debug(e);}
	}

    public void sendNpcShopSail(byte layer,int index,
            int num) {
        // 1017 is 锁_出售. Layer byte, slot index int and count int.
        if (!isNetLocked(1017)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index);
                dos.writeInt(num);
                DWGameManager.getInstance()
                        .getConnection()
                        .sendMessage(0, 13002,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1017);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * The layer byte alone on protocol 6000, under the default lock.
     */
    public void sendActorItemInfos(byte type) {
        if (!isNetLocked(1000)) {
            // 发送数据包
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6000,
                                baos.toByteArray());
                Tools.debugPrintln("发送某一层背包请求数据!");
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Layer byte and slot index, 5 bytes, on protocol 6002.
     */
    public void sendActorItemUse(byte type, int index_item) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                dos.writeInt(index_item);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6002,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemDestroy(byte layer, int index_item, int num) {
        // Checks lock 1000 but does not set it after sending.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_item);
                dos.writeInt(num);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6003,
                                baos.toByteArray());
            } catch (IOException ex) {
                Tools.debug(ex);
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
    }

    public void sendActorItemDisintegrate(byte layer, int index_item,
            int num) {
        // Layer, index and count, 9 bytes, on protocol 6004.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_item);
                dos.writeInt(num);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6004,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemMove(byte layer, int srcIndex,
            int destIndex) {
        // Source and destination slot indices follow the layer byte.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(srcIndex);
                dos.writeInt(destIndex);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6005,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemEquip(byte layer, int index_item) {
        // Layer byte and slot index on protocol 6006.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_item);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6006,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    public void sendActorItemUninstall(byte layer, int index_item) {
      // Logs both before and after the lock check, so a blocked uninstall is visible in the debug
      // output.
      Tools.debugPrintln("卸载道具 sendActorItemUninstall layer = " + layer +" index = " +index_item);
        if (isNetLocked(1000)) {
          Tools.debugPrintln("网络锁定，不能发出卸载道具信息");
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(layer);
            dos.writeInt(index_item);
            DWGameManager.getInstance().getConnection().sendMessage(
                    0, 6007,
                    baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException ex) {
            Tools.debug(ex);
        }
    }

    /**
     * Detail by item key goes to 6016. The overload below, which takes a GUID, goes to 6008.
     */
    public void sendActorItemDetail(String key) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeUTF(key);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6016,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Detail by GUID, an 8-byte long, on protocol 6008.
     */
    public void sendActorItemDetail(long guid) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6008,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * 请求其他人道具详细信息
     * roleId 其他人id
     * guid 道具id.
     */
    public void sendOtherRoleActorItemDetail(long roleId, long guid) {
        // Owner role ID, then item GUID, on protocol 146 with the first argument 3.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(roleId);
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        3, 0, 146,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Sorting a bag layer sends just the layer byte on protocol 6009.
     */
    public void sendActorItemTrim(byte layer) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6009,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Expanding a layer sends the layer byte on protocol 6010.
     */
    public void sendActorItemKuorong(byte layer) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6010,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Reads the GUID from cell.m_item, so a null cell or an empty cell throws
     * NullPointerException, which the IOException catch does not handle.
     */
    public void sendActorItemJieBang(Cell cell) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(cell.m_item.m_guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6119,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * 开启背包数量
     *
     * @param layer
     */
    public void sendActorItemNumOpen(byte layer) {
        // No lock, and write or send errors are silently dropped. The streams are closed in
        // finally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(layer);
            DWGameManager.getInstance().getConnection().sendMessage(
                    0, 6015,
                    baos.toByteArray());
            Tools.debugPrintln("发送背包开启数量!");
        } catch (IOException ex) {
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
     * Item index and count as ints on protocol 6011.
     */
    public void sendActorItemHecheng(int index_actor, int num) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeInt(index_actor);
                dos.writeInt(num);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6011,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Layer byte, jewel index, then target item index.
     */
    public void sendActorItemXiangqian(byte layer, int index_jewel,
            int index_good) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_jewel);
                dos.writeInt(index_good);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6013,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Layer, equipment index, colour byte and colour index on protocol 6014.
     */
    public void sendActorItemTiqu(byte layer, int index_equip,
            byte color, int colorIndex) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(layer);
                dos.writeInt(index_equip);
                dos.writeByte(color);
                dos.writeInt(colorIndex);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6014, baos
                                .toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * 普通拆除宝石
     *
     * @param layer
     * @param index_equip
     */
    public void sendActorItemNorTiqu(byte layer, int index_equip) {
        // Delegates with colour 0 and colour index 0, so the packet has the same shape as a full
        // extraction and the same lock.
        sendActorItemTiqu(layer, index_equip, (byte) 0, 0);
    }

    /**
     * Type byte and GUID on protocol 6018.
     */
    public void sendActorItemQianghua(byte type, long guid) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6018,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * The overload taking two GUIDs, destination first, goes to 6118.
     */
    public void sendActorItemQianghua(long id_dest, long id_src) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(id_dest);

                dos.writeLong(id_src);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6118,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * 请求强化升级信息
     *
     * @param type
     * @param guid
     */
    public void sendActorItemQianghuaInfo(byte type, long guid) {
        // Type byte and GUID on protocol 6020, under the default lock.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeByte(type);
                dos.writeLong(guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6020,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }

    }

    /**
     * 请求分解道具
     *
     * @param cell
     */
    public void sendActorItemResolve(Cell cell) {
        // Like sendActorItemJieBang, this needs a cell with a non-null item.
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(cell.m_item.m_guid);
                DWGameManager.getInstance().getConnection().sendMessage(
                        0, 6031,
                        baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // // 交易相关操作数据包
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void sendDealRequest(long id_B) {
        // A trade with oneself is stopped locally: a type-1 system message is added and nothing is
        // sent.
        if (id_B == DWGameManager.getInstance().m_role.m_gameId) {
            DWGameManager.getInstance().addSystemInfo(1,
                    "\u4E0D\u80FD\u548C\u81EA\u5DF1\u4EA4\u6613");
            return;
        }
        // 发送交易申请包
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(id_B);
            DWGameManager
                    .getInstance()
                    .getConnection()
                    .sendMessage(0, 6201,
                            baos.toByteArray());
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
     * Single response byte on protocol 6203, with no lock so a reply is never blocked.
     */
    public void sendDealResponse(byte response) {
        // 向另一玩家回复是否接受交易申请的包
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(response);
            DWGameManager
                    .getInstance()
                    .getConnection()
                    .sendMessage(0, 6203,
                            baos.toByteArray());
        } catch (IOException ex) {
            Tools.debug(ex);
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

    public void sendDealLayupGoods(int index) {
        // Slot index as an int on protocol 6205.
        if (!isNetLocked(1000)) {
            // 放物品（向服务器传消息）
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeInt(index);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6205,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Index within the trade window, protocol 6207.
     */
    public void sendDealLaydownGoods(int index_deal) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeInt(index_deal);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6207,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * The money amount is a long on protocol 6209.
     */
    public void sendDealLayupMoney(long money) {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeLong(money);
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6209,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (IOException ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Catches Exception, not just IOException, so runtime errors from the connection are logged
     * too.
     */
    public void sendDealConfig() {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6211,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (Exception ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * Cancelling uses the same default lock as the other trade steps, so it is refused while any
     * of them is pending.
     */
    public void sendDealCancel() {
        if (!isNetLocked(1000)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(0, 6213,
                                baos.toByteArray());
                dos.close();
                baos.close();
                lockNetwork(1000);
            } catch (Exception ex) {
                Tools.debug(ex);
            }
        }
    }

    /**
     * 请求角色的Mail
     */
    public void sendRequestRoleMails() {
        // Empty request on protocol 458, not throttled. The streams are closed in finally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {

            DWGameManager
                    .getInstance()
                    .getConnection()
                    .sendMessage(5, 0, 458,
                            baos.toByteArray());
        } catch (Exception ex) {
            Tools.debug(ex);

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
     * 请求读取新的Mail
     */
    public void sendRequestNewMails() {
        // Sets lock 1001 (锁_邮件) right after the send. The new-mail, attachment and send-mail
        // requests share it.
        if (!isNetLocked(1001)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                DWGameManager
                        .getInstance()
                        .getConnection()
                        .sendMessage(5, 0, 459,
                                baos.toByteArray());
                lockNetwork(1001);
            } catch (Exception ex) {
                Tools.debug(ex);
            } 
        }
    }

    /**********************************************************************
     * 标明该邮件已经被读
     **********************************************************************/
    /**
     * 标明该邮件已经被读
     *
     * @param id
     *            long
     */
    public void sendChangeMailState(long id) {
        // Protocol 40079 carries the mail ID, with no lock.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(id);
            int gameProtocolType = 40079;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
        } catch (Exception e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 删除邮件
     **********************************************************************/
    /**
     * 删除邮件
     *
     * @param array
     *            要删除的邮件
     */
    public void sendRequestDeleteMails(CopyOnWriteArrayList<MailItem> array) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MailItem item;
        try {
            // The count is cast to a short, so three mails make 2 + 3 * 8 = 26 bytes. A null list
            // throws NullPointerException here, which the Exception catch logs.
            short size = (short) array.size();
            dos.writeShort(size);
            for (int i = 0; i < size; i++) {
                item = array.get(i);
                dos.writeLong(item.m_id);
            }
            int gameProtocolType = 460;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
        } catch (Exception e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 获取附件
     **********************************************************************/
    /**
     * 获取附件
     *
     * @param id
     *            long
     */
    public void sendRequestGetAnnex(long id) {
        // The mail ID on protocol 7002, under the mail lock.
        if (isNetLocked(1001)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(id);
            int gameProtocolType = 7002;
            DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
            Tools.debugPrintln("发送指令：7002成功。");
            lockNetwork(1001);
        } catch (Exception e) {
            Tools.debug(e);
        }
    }

    /***********************************************************************
     * 写信
     **********************************************************************/
    /**
     * 写信
     *
     * @param mail
     *            MailItem
     */
    public void sendMail(MailItem mail) {
        if (isNetLocked(1001)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            String name;
            // Null name, title and content become empty strings so that writeUTF does not throw.
            if (mail.m_recvName == null) {
                name = "";
            } else {
                name = mail.m_recvName;
            }
            dos.writeUTF(name);
            String title;
            if (mail.m_title == null) {
                title = "";
            } else {
                title = mail.m_title;
            }
            dos.writeUTF(title);
            String content;
            if (mail.m_content == null) {
                content = "";
            } else {
                content = mail.m_content;
            }
            dos.writeUTF(content);
            dos.writeLong(mail.m_money);
            // Without an attachment, GUID 0 and count 0 are still written, so the attachment
            // fields are always present.
            if (mail.m_item == null) {
                dos.writeLong(0);
                dos.writeShort(0);
            } else {
                dos.writeLong(mail.m_item.m_guid);
                dos.writeShort(mail.m_item.m_num);
            }
            DWGameManager.getInstance().getConnection().sendMessage(0, 7001,
                    baos.toByteArray());
            Tools.debugPrintln("发送指令7001成功");
            dos.close();
            baos.close();
            lockNetwork(1001);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 重选请求
     **********************************************************************/
    /**
     * 重选人物（针对一账号多人物）
     */
    public void sendReSel() {
        // Role reselection sends an empty payload on protocol 124 under the default lock.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        int gameProtocolType = 124;
        try {
            DWGameManager.getInstance().getConnection().sendMessage(3, 0,
                    gameProtocolType, baos.toByteArray());
            Tools.debugPrintln("发送切换角色!");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (Exception e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 交易所搜索物品离开
     **********************************************************************/
    /**
     * 交易所搜索物品离开
     *
     */
    public void sendAuctionSearchClose() {
        // Closing the search sends an empty payload on protocol 483 with no lock.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        int gameProtocolType = 483;
        try {
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 交易所搜索物品
     **********************************************************************/
    /**
     * 刷新消息
     *
     */
    public void sendAuctionReSearch(byte page_current) {
        // Type 1 means a page search, so only the page byte follows the type. The other values,
        // including the two nulls, are never written.
        byte actorItemtype = 2, actorItemSubType = 2, rare = 2, num_page_server = 2;
        sendAuctionSearch((byte) 1, page_current, num_page_server, actorItemtype, actorItemSubType, rare,
                null, 0, 0, null);
    }

    /**
     * 交易所搜索请求，type_search为0时按条件搜索，为1时按页搜索
     *
     * @param type_search
     * @param page_current
     * @param num_page_server
     * @param actorItemtype
     * @param actorItemSubType
     * @param rare
     * @param sailer
     * @param level_min
     * @param level_max
     * @param itemName
     */
    public void sendAuctionSearch(byte type_search, byte page_current, byte num_page_server, byte actorItemtype, byte actorItemSubType,
                                  byte rare, String sailer, int level_min, int level_max, String itemName) {
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(type_search);
            // Type 1 writes only the page. Type 0 writes every filter and needs non-null sailer
            // and itemName for writeUTF. Any other type sends the type byte alone. For example,
            // type 1 with page 3 sends the two bytes 1, 3.
            switch (type_search) {
                case 1:
                    dos.writeByte(page_current);
                    break;
                case 0:
                    dos.writeByte(page_current);
                    dos.writeByte(num_page_server);
                    dos.writeByte(actorItemtype);
                    dos.writeByte(actorItemSubType);
                    dos.writeByte(rare);
                    dos.writeUTF(sailer);
                    dos.writeInt(level_min);
                    dos.writeInt(level_max);
                    dos.writeUTF(itemName);
                    break;
                default:
                    break;
            }
            int gameProtocolType = 470;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);

        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**********************************************************************
     * 交易所操作
     **********************************************************************/
    /**
     * 查看细节
     *
     * @param sailId
     */
    public void sendAuctionDetail(long sailId) {
        // The sale ID on protocol 469, under the default lock.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(sailId);
            int gameProtocolType = 469;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 贡献一口价
     *
     * @param sailId
     */
    public void sendAuctionYikou(long sailId) {
        // Buyout for the given sale ID on protocol 466.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(sailId);
            int gameProtocolType = 466;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 取消拍卖
     *
     * @param sailId
     */
    public void sendAuctionCancel(long sailId) {
        // Cancelling an auction sends the sale ID on protocol 468.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(sailId);
            int gameProtocolType = 468;
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 提交拍卖请求
     *
     * @param index
     *            物品在背包里的索引
     * @param num
     *            数目
     * @param jinpai
     *            竞拍值
     * @param yikou
     *            一口价
     */
    public void sendAuctionSail(int index, int num, long jinpai, long yikou) {
        // Index and count ints, then bid and buyout longs, 24 bytes, on protocol 5602 with the
        // two-argument form.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(index);
            dos.writeInt(num);
            dos.writeLong(jinpai);
            dos.writeLong(yikou);
            int gameProtocolType = 5602;
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    gameProtocolType, baos.toByteArray());
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 聊天频道操作：屏蔽。operation给0
     *
     * @param type
     */
    public void sendChatPingBi(byte type) {
        // Delegates with operation 0 to the shared channel packet.
        int operation_close = 0;
        sendChatPindaoOperation(operation_close, type);
    }

    /**********************************************************************
     * 聊天频道操作：开启。operation给1
     **********************************************************************/

    /**
     *
     * @param type
     */
    public void sendChatOpen(byte type) {
        // Delegates with operation 1.
        int operation_open = 1;
        sendChatPindaoOperation(operation_open, type);
    }

    /**
     *
     * @param operation_type
     * @param type
     */
    private void sendChatPindaoOperation(int operation_type, byte type) {
        // The operation is cast to a byte, which holds for 0 and 1, the only values the two
        // callers pass.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            byte operation = (byte) operation_type;
            dos.writeByte(operation);// 给1是打开该频道，给0是关闭该频道.
            dos.writeByte(type);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    432, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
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
        // This log line runs after the finally block, even when the send failed.
        Tools.debugPrintln("发送私聊信息。");
    }

    /**********************************************************************
     * 发送骂人消息
     **********************************************************************/
    /**
     * 发送骂人消息
     *
     * @param content
     */
    public void sendChatQu(String content) {
        // Write and send errors are dropped silently. The streams are closed in finally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    586, baos.toByteArray());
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

    /**********************************************************************
     * 发送帮派聊天消息
     **********************************************************************/
    /**
     * 发送帮派聊天消息
     *
     * @param content
     */
    public void sendChatFamily(String content) {
        // Family chat text on protocol 40027, with no lock.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40027, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 发送地图聊天消息
     **********************************************************************/
    /**
     * 发送地图聊天消息
     *
     * @param content
     */
    public void sendChatRealm(String content) {
        // Map chat text on protocol 40046.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40046, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 发送世界聊天消息
     **********************************************************************/
    /**
     * 发送世界聊天消息
     *
     * @param content
     */
    public void sendChatWorld(String content) {
        // World chat text on protocol 40047.
        Tools.debugPrintln("发送世界喊话");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0, 40047,
                    baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 发送世界聊天消息
     **********************************************************************/
    /**
     * 发送世界聊天消息
     *
     * @param id
     * @param content
     */
    public void sendChatWorldBySpeaker(long id, String content) {
        // Content comes before the ID here, the reverse of sendChatItemCommitPrivate.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            dos.writeLong(id);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    585, baos.toByteArray());
            Tools.debugPrintln("发送世界喊话585");
        } catch (IOException e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 发送队伍聊天消息
     **********************************************************************/
    /**
     * 发送队伍聊天消息
     *
     * @param content
     */
    public void sendChatTeam(String content) {
        // Team chat text on protocol 40028.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40028, baos.toByteArray());
        } catch (IOException e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 发送装备和物品悬浮聊天框内容
     **********************************************************************/
    /**
     * 发送装备和物品悬浮聊天框内容
     *
     * @param targedId
     * @param content
     */
    public void sendChatItemCommitPrivate(long targedId, String content) {

        // Target ID first, then the content string.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(targedId);
            dos.writeUTF(content);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    430, baos.toByteArray());

        } catch (IOException e) {
            Tools.debug(e);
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

    /**********************************************************************
     * 通缉榜
     **********************************************************************/
    /**
     * 查看细节
     *
     * @param guid
     */
    public void sendWantedSee(long guid) {
        // Detail request by GUID on protocol 40011, under the default lock.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(guid);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40011, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40011");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 添加冤敌
     *
     * @param guid
     * @param name
     */
    public void sendWantedAddEnemy(long guid, String name) {
        // GUID then name on protocol 40017.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(guid);
            dos.writeUTF(name);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40017, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40017");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 请求系统公告信息
     */
    public void sendAnnouncement() {
        // 1015 is 锁_公告. System and module notices share it.
        if (isNetLocked(1015)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    39, baos.toByteArray());
            Tools.debugPrintln("发送请求系统公告信息 : 39");
            dos.close();
            baos.close();
            lockNetwork(1015);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 请求单元公告信息
     *
     */
    public void sendGameNoticeInfo(byte moduleID) {
        // The module ID is a single byte.
        if (isNetLocked(1015)) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(moduleID);
            DWGameManager.getInstance().getConnection().sendMessage(0,
                    601, baos.toByteArray());
            Tools.debugPrintln("发送请求单元公告信息 : 601");
            dos.close();
            baos.close();
            lockNetwork(1015);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 查看坐标（这个只是请求一个"被查看人"坐标，不表示此人为自己的追捕目标）
     *
     * @param guid
     * @param name
     */
    public void sendChecTargetPosition(long guid, String name) {
        // GUID and name on protocol 40010, under the default lock.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeLong(guid);
            dos.writeUTF(name);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40010, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40010");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 翻页
     *
     * @param sortType
     * @param page
     * @param line
     */
    public void sendWantedFilp(byte sortType, short page, short line) {
        // Sort type byte, page short, line count short, on protocol 40013.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(sortType);
            dos.writeShort(page);
            dos.writeShort(line);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40013, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40013");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

    /**
     * 我的通缉令页面翻页
     *
     * @param page
     * @param line
     */
    public void sendWantedMyPublishFilp(short page, short line) {
        // Page and line as shorts on protocol 40012.
        if (isNetLocked(1000)) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeShort(page);
            dos.writeShort(line);
            DWGameManager.getInstance().getConnection().sendMessage(5, 0,
                    40012, baos.toByteArray());
            Tools.debugPrintln("发送技能信息 : 40012");
            dos.close();
            baos.close();
            lockNetwork(1000);
        } catch (IOException e) {
            Tools.debug(e);
        }
    }

	public void sendWantedRecv(long guid) {
		// GUID on protocol 40020 using the two-argument form.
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
			lockNetwork(1000);
		} catch (IOException e1) {
			Tools.debug(e1);
		}
	}

	public void sendCombatSkillList() {
		// Skill list request with an empty payload, not throttled.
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
		// 1012 is 锁_技能. The skill ID is sent as a UTF string.
		if (isNetLocked(1012))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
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
		// The slot index byte is written before the skill ID.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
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

	/**
	 * Skill ID string, then target long, with no lock so casts are never held back.
	 */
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

	/**
	 * Appends DWGameManager.s_worldTimeDelay as a long after the skill and target.
	 */
	public void sendSingSkill(String id, long targetId) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(id);
			dos.writeLong(targetId);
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

	/**
	 * Skill ID as a short, target as a long, then x and y as full ints, unlike the short
	 * coordinates of sendSetPosition.
	 */
	public void sendCastSkillMove(short id_skill, long id_target, int x, int y) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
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

	/**
	 * Interrupting a chant sends an empty payload on protocol 5208.
	 */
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

	/**
	 * The skill ID as a short on protocol 5214, under the default lock.
	 */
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

	/**
	 * A single switch byte on protocol 6500, with no lock.
	 */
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
			// A short count, then one type byte and URL per entry in the map's iteration order.
			// The map keys themselves are not sent.
			int length = resourceHeads.size();
			dos.writeShort(length);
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

	/**
	 * Version string, then channel ID int, on protocol 157 with the first argument 3.
	 */
	public void sendCurrentVersions(String versions, int m_channelId) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(versions);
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

	/**
	 * Resource version string on protocol 902 with the first argument 8.
	 */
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

	/**
	 * Zip key string and a count int on protocol 903.
	 */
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
		// Pickup request carrying the item ID on protocol 5215.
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
		// An empty payload signals the end of the cutscene on protocol 559.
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
		// Coordinates go out as shorts, so values outside -32768 to 32767 wrap.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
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
		// Scene key, then x and y as shorts.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeUTF(key);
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
		// Empty payload on protocol 513.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// Any exception here, runtime ones included, is logged. The finally block closes both
			// streams whether or not the send succeeded.
			DWGameManager.getInstance().getConnection()
					.sendMessage(0, 513, bos.toByteArray());
		} catch (Exception ex) {
			Tools.debug(ex);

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
		// Opening the activity window sends an empty payload under the default lock.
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
		// Empty payload on protocol 999111.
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
		// Empty payload on protocol 999333 under the default lock.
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
		// Empty payload on protocol 573.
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
			// write(int) emits the low 8 bits, the same single byte that writeByte would.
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
		// Checks lock 1000 but never sets it, so repeated purchases are not throttled by it.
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
		// Type byte on protocol 576, locked after sending.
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

		if (isNetLocked(1014))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// The start index and count are written before the board type is resolved, so every
			// board gets the same 4-byte payload.
			dos.writeShort(kaishi);
			dos.writeShort(fanhui_num);

			int command = -1;

			// Maps the board type to a protocol: 0 gives 40035 and 9 gives 40095. An unmapped type
			// leaves command at -1.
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

			// Nothing is sent for an unmapped type, yet lock 1014 is still set below.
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
		// Item key, currency byte, price long and count int on protocol 20001.
		if (isNetLocked(1000))
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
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

		// Gated by 1006 (锁_背包) rather than the market lock 1018. The recipient ID is written
		// before the recipient name.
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
		// Currency byte, price long and operation int, with no lock.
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
		// Opening the market sends an empty payload, not throttled.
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
		// Empty payload on protocol 21000 under the default lock.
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
		// Empty payload on protocol 21001.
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

	public void sendChongzhi(String yunyingshang, String mianer, String id, String pass, byte card) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {

			Tools.debugPrintln("进充值");
			// The leading byte 0 is followed by four strings and a card byte. sendChongzhiSDk
			// sends byte 1 alone on the same protocol 21002. No lock.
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
			// Only the marker byte 1 is sent, which distinguishes this request from the byte-0
			// form of sendChongzhi.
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

	/**
	 * 1019 is 锁_充值. It is shared with the consumption record request and sendOpenChongZhiJiLu.
	 */
	public void sendChongzhiRecord() {
		if (isNetLocked(1019)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			{
				DWGameManager.getInstance().getConnection().sendMessage(0, 21003, baos.toByteArray());

			}
			dos.close();
			baos.close();
			lockNetwork(1019);
		} catch (IOException e) {
			Tools.debug(e);
		}

	}

	/**
	 * Empty payload on protocol 21004 under the recharge lock.
	 */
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
	 * Write and send errors are discarded, and the streams are closed in finally.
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
		if (isNetLocked(1006)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		Item item = null;

		try {
			Role role = DWGameManager.getInstance().m_role;
			// Start types 0, 1 and 2 read from the bag, equipment and warehouse columns. Any other
			// type leaves item null, so the method returns without sending. An index outside the
			// chosen column throws ArrayIndexOutOfBoundsException.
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

			// An empty source cell is not sent. This method checks lock 1006 but never sets it.
			if (item == null) {
				Tools.debugPrintln("发送交换格子指令时 起始栏内道具为空");
				return;
			}

			dos.writeByte(start_type);
			// The indices go out as shorts even though the parameters are ints.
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
		// write failure is logged.
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// Gem key, then the count as a short, on protocol 16016.
			dos.writeUTF(key);
			dos.writeShort(num);
			int gameProtocolType = 16016;

			DWGameManager.getInstance().getConnection().sendMessage(0, gameProtocolType, baos.toByteArray());
			Tools.debugPrintln("发送合成宝石!");

			dos.close();
			baos.close();
			lockNetwork(1007);

		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/**
	 * GUID and equipment GUID on protocol 16017. Write errors are dropped without logging.
	 */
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
	 * Type byte on protocol 16011. The lock is set right after the send, inside the try.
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

		// Only the listed protocols are throttled: 16009, 16010, 16012, 16013 and 16014 check
		// 1006. Any other protocol number goes straight through.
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
			// Only 16015 takes a lock after sending. The 1006 protocols check it without setting
			// it.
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
		// 1008 is 锁_内丹. Empty payload on protocol 10301.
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
		// Type and level as single bytes on protocol 10303.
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
		// Reading the bag data is not throttled by any lock.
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
		// Tianming and pet requests share 1011, so any pending one blocks the rest.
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
		// Empty payload on protocol 10114.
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
		// Bag byte, then target byte, on protocol 10103.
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
		// Both bag indices as bytes on protocol 10104.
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
		// The overall data request on protocol 10105 has no lock.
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
		// GUID on protocol 10107.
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
		// GUID on protocol 10108.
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
		// Empty payload on protocol 10112.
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
		// Empty payload on protocol 10110.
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

	public void sendTianMingKuoBeiBao(byte num) {

		// A single count byte on protocol 10115, under lock 1011.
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
		// Opening the pet window uses the same 1011 lock as the tianming requests.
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
		// Pet ID, then new name, on protocol 10204.
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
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
		// State byte, then pet ID, on protocol 10202.
		if (isNetLocked(1011)) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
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
		// Empty payload on protocol 10203.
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
		// A null or empty list is rejected before the lock is consulted, so it neither sends nor
		// locks.
		if (list == null || list.size() < 1) {
			return;
		}

		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// Each cell becomes a column-type byte and a short index, so two cells make 2 + 2 * 3
			// = 8 bytes.
			short size = (short) list.size();
			dos.writeShort(size);
			for (int i = 0; i < size; i++) {
				Cell cell = list.get(i);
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
		// A null or empty key stops the call before the lock is checked.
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

	/**
	 * Confirming sends an empty payload on protocol 16023 under lock 1007.
	 */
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

	/**
	 * GUID on protocol 16036.
	 */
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

	/**
	 * GUID on protocol 16019.
	 */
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

	/**
	 * Equipment GUID, then the shifted slot byte, on protocol 16018.
	 */
	public void sendDownGem(long guid, byte index) {
		if (isNetLocked(1007)) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		// gem slot index on the wire is offset by 2
		byte potential_pos = (byte) (index + 2);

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
	 * Same payload and protocol as sendNpcShopBuy, without the default lock.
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

	/**********************************竞技场活动************************************/
    public void sendARENAJOIN(byte type) {
		// The activity type byte on protocol 10401, with no lock.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(type);
			DWGameManager.getInstance().getConnection().sendMessage(0, 10401,baos.toByteArray());
			Tools.debugPrintln("发送活动排队：10401");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    /**
     * The type byte on protocol 10406.
     */
    public void sendARENAcancel(byte type) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(type);
			DWGameManager.getInstance().getConnection().sendMessage(0, 10406,baos.toByteArray());
			Tools.debugPrintln("发送取消排队：：10406");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    /**********************************装备信息************************************/
    public void sendSeeItemInfos(long id,String key) {
		// ID long, then key string, on protocol 16021.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			dos.writeUTF(key);
			DWGameManager.getInstance().getConnection().sendMessage(0, 16021,baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    /********************************强化装备的下一等级的属性************************************/
    public void sendStrengthenNextLevelValues(byte type, int guid) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(type);
			// The int is narrowed to a short, so 70000 becomes 4464.
			dos.writeShort((short)guid);
			DWGameManager.getInstance().getConnection().sendMessage(0, 16022,baos.toByteArray());
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

    /**********************************进入竞技场活动************************************/
    public void sendARENREQUEST(byte state,byte type,long id) {
		// State byte, type byte and ID long on protocol 10403.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(state);
			dos.writeByte(type);
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(0, 10403,baos.toByteArray());
			Tools.debugPrintln("发送进入竞技场：：10403");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    public void sendSeeOtherRoleInfo(long id) {
        // 1013 is 锁_人物信息. The role ID is sent on protocol 610.
        if (isNetLocked(1013))
            return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			DWGameManager.getInstance().getConnection().sendMessage(0, 610,baos.toByteArray());
			Tools.debugPrintln("查看其它角色信息：：610");
			dos.close();
			baos.close();
			lockNetwork(1013);
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    /**********************************#死亡后回城************************************/
    public void sendReliveRoleBackCity() {
		// Same packet as sendReviveAgree: protocol 5226 with no payload.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0, 5226,baos.toByteArray());
			Tools.debugPrintln("回城复活：5226");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    /**********************************#死亡后原地复活************************************/
    public void sendReliveRole() {
		// Empty payload on protocol 5225.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0, 5225,baos.toByteArray());
			Tools.debugPrintln("原地复活：5225");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }

    /**********************************定时活动************************************/
    public void sendAssistantActivityOpen() {
	    // Empty payload on protocol 10501, with no lock.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    DWGameManager.getInstance().getConnection().sendMessage(0, 10501,baos.toByteArray());
	    Tools.debugPrintln("发送定时活动界面开启 : 10501");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************日常活动************************************/
    public void sendAssistantEverydayOpen() {
	    // Empty payload on protocol 10521.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    DWGameManager.getInstance().getConnection().sendMessage(0, 10521,baos.toByteArray());
	    Tools.debugPrintln("发送日常活动界面开启 : 10521");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************购买buff************************************/
    public void sendBuyBuff() {
	    // Empty payload on protocol 60032, not throttled.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    DWGameManager.getInstance().getConnection().sendMessage(0, 60032,baos.toByteArray());
	    Tools.debugPrintln("发送购买buff : 60032");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************运营活动************************************/
    public void sendAssistantOperateOpen() {
	    // Empty payload on protocol 10531.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    DWGameManager.getInstance().getConnection().sendMessage(0, 10531,baos.toByteArray());
	    Tools.debugPrintln("发送运营活动界面开启 : 10531");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************运营活动************************************/
    public void sendAssistantOperateSend(String activityID,byte indexID,String cdkey) {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    // A null activity ID or cdkey stops the call before anything is written.
	    if(activityID==null||cdkey==null){
	    	return;
	    }
	    try {
	    	dos.writeUTF(activityID);
	    	dos.writeByte(indexID);
	    	dos.writeUTF(cdkey);
	    DWGameManager.getInstance().getConnection().sendMessage(0, 10532,baos.toByteArray());
	    Tools.debugPrintln("发送运营活动选项 : 10532");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************修理装备栏装备************************************/
    public void sendFixEquips(){
    	// 1016 is 锁_修理, shared with sendFixAll.
    	if(isNetLocked(1016)){
    		return;
    	}
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    dos.writeByte(1);
		    DWGameManager.getInstance().getConnection().sendMessage(0,13102,baos.toByteArray());
		    Tools.debugPrintln("修理装备栏装备 : 13102");
		    dos.close();
		    baos.close();
		    lockNetwork(1016);
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************修理所有装备************************************/
    public void sendFixAll() {
    	// Empty payload on protocol 13103 under lock 1016.
    	if(isNetLocked(1016)){
    		return;
    	}
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            DWGameManager.getInstance().getConnection().sendMessage(0, 13103,baos.toByteArray());
            Tools.debugPrintln("修理所有装备 : 13103");
            dos.close();
            baos.close();
            lockNetwork(1016);
        } catch (IOException e) {
        	Tools.debug(e);
        }
    }

    /**********************************vip商城************************************/
    public void sendOpenVipShop(byte type,byte op){
    	// 1018 is 锁_道具商城. Type byte, then operation byte.
    	if(isNetLocked(1018)){
    		return;
    	}
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    dos.writeByte(type);
		    dos.writeByte(op);
		    DWGameManager.getInstance().getConnection().sendMessage(0,60023,baos.toByteArray());
		    Tools.debugPrintln("请求打开vip商城 : 60023");
		    dos.close();
		    baos.close();
		    lockNetwork(1018);
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************vip商城购买************************************/
    public void sendVipShopBuy(String key,byte num){
    	// No lock. The count is a single byte.
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    dos.writeUTF(key);
		    dos.writeByte(num);
		    DWGameManager.getInstance().getConnection().sendMessage(0,60024,baos.toByteArray());
		    Tools.debugPrintln("请求购买 : 60024");
		    dos.close();
		    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**********************************vip特权************************************/
    public void sendOpenVip(){
    	// 1020 is 锁_VIP特权. Empty payload on protocol 60035.
    	if(isNetLocked(1020)){
    		return;
    	}
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    DWGameManager.getInstance().getConnection().sendMessage(0,60035,baos.toByteArray());
		    Tools.debugPrintln("请求打开vip界面 : 60035");
		    dos.close();
		    baos.close();
		    lockNetwork(1020);
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /************************主动请求vip等级描述************************************/
    public void sendOpenVipLevel(byte sel) {
    	// The selection byte on protocol 60036 under the VIP lock.
    	if(isNetLocked(1020)){
    		return;
    	}
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(sel);
            DWGameManager.getInstance().getConnection().sendMessage(0, 60036,baos.toByteArray());
            Tools.debugPrintln("请求vip等级描述 : 60036");
            dos.close();
            baos.close();
            lockNetwork(1020);
        } catch (IOException e) {
        	Tools.debug(e);
        }
    }

    public void sendOpenChongZhiJiLu(){
    	// Shares 1019 with the recharge record requests.
    	if(isNetLocked(1019)){
    		return;
    	}
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    DWGameManager.getInstance().getConnection().sendMessage(0,60039,baos.toByteArray());
		    Tools.debugPrintln("请求查看充值记录 : 60039");
		    dos.close();
		    baos.close();
		    lockNetwork(1019);
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /***********************交易************************************/
    public void sendTranActionOpen(long id){
	    // The target ID on protocol 16025.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    	dos.writeLong(id);
	    DWGameManager.getInstance().getConnection().sendMessage(0, 16025,baos.toByteArray());
	    Tools.debugPrintln("请求打开交易界面 : 16025");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**
     * The lock flag byte on protocol 16029.
     */
    public void sendTranActionClockMine(byte lock){
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    	dos.writeByte(lock);
	    DWGameManager.getInstance().getConnection().sendMessage(0, 16029,baos.toByteArray());
	    Tools.debugPrintln("锁自己交易的物品 : 16029");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**
     * The role ID on protocol 16031.
     */
    public void sendTranActionGiveUp(long roleID){
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    	dos.writeLong(roleID);
	    DWGameManager.getInstance().getConnection().sendMessage(0, 16031,baos.toByteArray());
	    Tools.debugPrintln("放弃交易 : 16031");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    public void sendTranActionComFirm(long roleID,Long silver,CopyOnWriteArrayList<Cell> list){
    	// list.size() and the silver comparison run before the try, so a null list or a null
    	// silver throws NullPointerException out of the method.
    	int len=list.size();
    	if(silver<0)
    		silver=(long) 0;
    	if(len<0)
    		len=0;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    CopyOnWriteArrayList<Long> lcuidlist=new CopyOnWriteArrayList<Long>();
	    CopyOnWriteArrayList<Integer> licountlist=new CopyOnWriteArrayList<Integer>();
	    try {
	    	dos.writeLong(roleID);
	    	dos.writeLong(silver);
	    	// Null cells, empty cells and items with a count of 0 or less are skipped, and len
	    	// becomes the number kept. Three cells with one empty send 2.
	    	if(len>0){
	    		for(Cell cell:list){
	    			if(cell!=null&&cell.m_item!=null&&cell.m_item.m_num>0){
	    				lcuidlist.add(cell.m_item.m_guid);
			        	licountlist.add(cell.m_item.m_num);
	    			}
	    		}
                len=lcuidlist.size();
	    	}
	        // The item count is one byte, followed by a GUID long and a count int for each item.
	        dos.writeByte(len);
			for (int i = 0; i < len; i++) {
				long uid = lcuidlist.get(i);
	            int count = licountlist.get(i);
	            dos.writeLong(uid);//物品ID
	            dos.writeInt(count);//物品数量
			}
	    DWGameManager.getInstance().getConnection().sendMessage(0, 16034,baos.toByteArray());
	    Tools.debugPrintln("确定交易 : 16034");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    public void sendTranActionOwnList(Long silver,CopyOnWriteArrayList<Cell> list){
    	// Same filtering as sendTranActionComFirm, with the same null handling before the try.
    	int len=list.size();
    	if(silver<0)
    		silver=(long) 0;
    	if(len<0)
    		len=0;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    CopyOnWriteArrayList<Long> lcuidlist=new CopyOnWriteArrayList<Long>();
	    CopyOnWriteArrayList<Integer> licountlist=new CopyOnWriteArrayList<Integer>();
	    CopyOnWriteArrayList<Integer> bagslotindex=new CopyOnWriteArrayList<Integer>();
	    try {
	    	dos.writeLong(silver);
	    	if(len>0){
	    		for(Cell cell:list){
	    			if(cell!=null&&cell.m_item!=null&&cell.m_item.m_num>0){
	    				// Also records each cell's bag index, written as an int before the GUID
	    				// and count, so each entry is 4 + 8 + 4 = 16 bytes.
	    				bagslotindex.add((int)cell.m_index);
	    				lcuidlist.add(cell.m_item.m_guid);
			        	licountlist.add(cell.m_item.m_num);
	    			}
	    		}
                len=lcuidlist.size();
	    	}
	        dos.writeByte(len);
			for (int i = 0; i < len; i++) {
				long uid = lcuidlist.get(i);
	            int count = licountlist.get(i);
	            int index=bagslotindex.get(i);
	            dos.writeInt(index);
	            dos.writeLong(uid);//物品ID
	            dos.writeInt(count);//物品数量
			}
	    DWGameManager.getInstance().getConnection().sendMessage(0, 16032,baos.toByteArray());
	    Tools.debugPrintln("自己交易物品列表 : 16032");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /**
     * Role ID, then the result byte, on protocol 16028.
     */
    public void sendTranActionComFirmRequest(long roleID,byte ok){
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    	dos.writeLong(roleID);
	    	dos.writeByte(ok);
	    DWGameManager.getInstance().getConnection().sendMessage(0, 16028,baos.toByteArray());
	    Tools.debugPrintln("确认与自己请求交易的结果 : 16028");
	    dos.close();
	    baos.close();
	    } catch (IOException e) {
	    	Tools.debug(e);
	    }
    }

    /********************************求婚申请*************************************/
	public void sendProposeApplication(String desr) {
		// The description string on protocol 1022, with no lock.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(desr);
			DWGameManager.getInstance().getConnection().sendMessage(0, 1022,baos.toByteArray());
			Tools.debugPrintln("提交求婚申请: 1022");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************求婚确认*************************************/
	public void sendProposeConfirm(byte index, long guid) {
		// Index byte, then GUID, on protocol 1025.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(index);
			dos.writeLong(guid);
			DWGameManager.getInstance().getConnection().sendMessage(0, 1025,baos.toByteArray());
			Tools.debugPrintln("求婚确认 : 1025");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************离婚申请*************************************/
	public void sendDivorceApplication() {
		// Empty payload on protocol 1027.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0, 1027,baos.toByteArray());
			Tools.debugPrintln("离婚申请 : 1027");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************离婚确认*************************************/
	public void sendDivorceConfirm(byte index) {
		// The index byte on protocol 1029.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(index);
			DWGameManager.getInstance().getConnection().sendMessage(0, 1029,baos.toByteArray());
			Tools.debugPrintln("离婚确定 : 1029");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************夫妻传送*************************************/
	public void sendDivorceTransfer() {
		// Empty payload on protocol 1034.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0, 1034,baos.toByteArray());
			Tools.debugPrintln("夫妻传送 : 1034");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************领奖信息***********************************/
	public void sendPrizeMessage() {
		// Empty payload on protocol 1040. None of the prize requests use 锁_领奖.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0,1040,baos.toByteArray());
			Tools.debugPrintln("发送领奖信息 : 1040");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************领奖列表***********************************/
	public void sendPrizeList() {
		// Empty payload on protocol 1042.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0, 1042,baos.toByteArray());
			Tools.debugPrintln("发送领奖列表 : 1042");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	/********************************领奖***********************************/
	public void sendPrizeApply(String desr) {
		// The description string on protocol 1044.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(desr);
			DWGameManager.getInstance().getConnection().sendMessage(0, 1044,baos.toByteArray());
			Tools.debugPrintln("发送领奖 : 1044");
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
}
