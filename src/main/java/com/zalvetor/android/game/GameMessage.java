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

/**
 * Builds and sends the client's request messages, and keeps a per-type network lock so the same
 * kind of request cannot be resent while one is pending.
 */
public class GameMessage
{
	public static final int NET_LOCK_SHOW_TIME = 15;
	
	/**防止刷屏系统锁定网络*/
	public Hashtable<Integer, Long> 	m_operate_lock = new Hashtable<Integer, Long>();
	
	/**
	 * Every login, role and world request in this class uses this same lock, so one pending
	 * request blocks all the others until it is unlocked or times out.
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
	 * 锁_天命 and 锁_宠物 share 1011, so locking either one blocks requests under both names.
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
		if(operate_type != null)
		{
			// An existing lock keeps its first timestamp. Locking again does not restart the 15
			// second window.
			if(!m_operate_lock.containsKey(operate_type))
			{
				Long time = System.currentTimeMillis();
				m_operate_lock.put(operate_type, time);
			}
		}
	}
	public boolean isNetLocked(Integer operate_type)
	{
		boolean	locked = false;
		
		// operate_type must not be null, because Hashtable.containsKey(null) throws
		// NullPointerException.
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
		m_operate_lock.remove(operate_type);
	}

	/**
	 * Returns true when no lock is held, despite the name; networkTimeLogic relies on this to skip
	 * the scan when the map is empty.
	 */
	public boolean ishaveNetLocked()
	{
		return m_operate_lock.isEmpty();
	}
	public void networkTimeLogic()
	{
		if(ishaveNetLocked())
		{
			return;
		}
		long 	curtime;
		long 	recordtime;
		curtime = System.currentTimeMillis();
		Enumeration<Integer> en = m_operate_lock.keys();
		// Removing entries while walking a Hashtable key Enumeration does not throw
		// ConcurrentModificationException, because Hashtable enumerations are not fail-fast.
		while(en.hasMoreElements())
		{
			Integer it = en.nextElement();
			recordtime = m_operate_lock.get(it);
			// Integer division drops the milliseconds, so 14999 ms gives 14 and the lock stays,
			// while 15000 ms gives 15 and the lock is released.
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
			// Field order and widths form the message layout and must match what the server reads.
			// writeUTF throws on a null string and on text over 65535 encoded bytes. The second
			// case is an IOException, so nothing is sent.
			dos.writeUTF(content);		
			dos.writeInt(cannal);
			dos.writeUTF(m_imei);
			dos.writeUTF(m_imsi);
			dos.writeUTF(m_model);
			dos.writeUTF(m_number);
			// The Byte is unboxed here, so a null m_phoneType throws NullPointerException. That is
			// not an IOException and is not caught below.
			dos.writeByte(m_phoneType);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 162, baos.toByteArray());
			
			Tools.debugPrintln("发送注册账号 : "+162
					+ ",渠道ID : "+cannal +",手机唯一码 : " + m_imei + ",手机型号 : "
					+ m_model + ",手机号码 : " + m_number+"信号类型："+m_phoneType);
			// toByteArray has already copied the bytes, and closing a ByteArrayOutputStream has no
			// effect. Skipping these closes when an exception is thrown loses nothing.
			dos.close();
			baos.close();
			// The lock is only taken after sendMessage returns. If writing or sending throws
			// IOException, nothing is locked and the request can be retried at once.
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}
	public void sendUserLoginUC(String content)
	{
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
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// Nulls become empty strings because writeUTF cannot write null.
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
			// Only the low 8 bits of isFast are written.
			dos.writeByte(isFast);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 101, baos.toByteArray());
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
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeUTF(name);
			// The session id is written as an 8-byte long after the name.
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
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// The body is empty, so a zero-length payload is sent.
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
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// The body is empty, so a zero-length payload is sent.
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
		// This request neither checks nor takes a lock, so it can be sent while a default-lock
		// request is still pending.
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
		
		final int Trench=3106;
		try {
			dos.writeUTF(name);
			dos.writeByte(sex);
			dos.writeByte(job);
			dos.writeByte(realm);
			// Here 3106 is written as a 2-byte short, while the login and register messages write
			// it as a 4-byte int.
			dos.writeShort(Trench);
			DWGameManager.getInstance().getConnection().sendMessage(
					3, 0, 105, baos.toByteArray());
			// This runs after the message is sent. A sex outside 1..2 or a job outside 1..3 throws
			// ArrayIndexOutOfBoundsException, which is not caught, so the message goes out but no
			// lock is taken.
			debugPrintRole(name, sex, job);
			Tools.debugPrintln("创建角色 : " + 105);
			dos.close();
			baos.close();
			this.lockNetwork(锁_默认);
		} catch (IOException e) {
			Tools.debug(e);
		}
	}

	private void debugPrintRole(String name, byte sex, byte job) {
		// Indexes are 1-based: sex 1 maps to 男 and job 3 maps to 道士.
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
		// This request neither checks nor takes a lock, and it uses the two-argument sendMessage
		// form.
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
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(id);
			// Uses the two-argument sendMessage form, unlike the login messages.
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
		if(isNetLocked(锁_默认))
			return;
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
			byte	m_phoneType	= DWGameActivity.instance.m_phoneType;
			
			// Writes the same value as cannal, which is what the log line reports.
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
		if(isNetLocked(锁_默认))
			return;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try 
		{
			// The world id is written as a 4-byte int.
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
}
