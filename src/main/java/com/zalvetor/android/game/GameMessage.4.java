package com.zalvetor.android.game;
import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.ui.UIWindows;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds and sends client requests. Each method writes its fields with DataOutputStream in a fixed
 * order that the receiver reads back, so reordering or retyping a field changes the wire format.
 * Some requests check a lock id with isNetLocked before sending and call lockNetwork with the same
 * id afterwards; others never check.
 */
public class GameMessage {

	//家族长重设
	public void sendFamilySetElder(byte SetKey,long RolGUID){
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			// Payload is 9 bytes: the byte key, then the 8-byte GUID.
			out.writeByte(SetKey);
			out.writeLong(RolGUID);
			DWGameManager.getInstance().getConnection().sendMessage(5,0,493,outByte.toByteArray());
			Tools.debugPrintln("发送指令493 : "+SetKey+" : "+RolGUID);
			out.close();
			outByte.close();
			// lockNetwork runs only after sendMessage returns, so if the send throws an
			// IOException no lock is set and the request can be retried at once.
			lockNetwork(1004);
		}catch(IOException e){Tools.debug(e);}
			
	}
	//家族禅让
	public void sendFamilyDemiseSheikh(long RolGUID){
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
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			// writeUTF writes a 2-byte length and then modified UTF-8. It throws
			// UTFDataFormatException above 65535 encoded bytes, and a null name raises a
			// NullPointerException that the IOException handler does not catch.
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
		// Donate checks lock id 1000, not the 1004 used by the other family requests in this file.
		if(isNetLocked(1000))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			out.writeShort(Amount);
			// The loop trusts Amount and never checks the array lengths, so both arrays need at
			// least Amount entries or an ArrayIndexOutOfBoundsException escapes (it is not an
			// IOException). A negative Amount writes no entries but still sends the negative
			// count. Example: Amount 2 with keys "ab" and "cd" gives 2 + 2 × (2 + 2 + 4) = 18
			// bytes.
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
		// Checks lock 1004 but never calls lockNetwork, so this method does not set that lock
		// itself.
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
		if(isNetLocked(1004))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			// Payload is 4 bytes, page index first, then page size.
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
		// Sent with no isNetLocked check and no lockNetwork call, so this goes out on every call.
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
		if(isNetLocked(1000))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			// Field order is key (UTF), attribute byte, then the 8-byte id.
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
		// All dungeon requests that take a lock here use lock id 1010.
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
		// Leaving sends with no lock check, so it goes out on every call.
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
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			// Payload is the single box byte.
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
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			DWGameManager.getInstance().getConnection().sendMessage(0,60015,outByte.toByteArray());
			Tools.debugPrintln("发送指令离开副本60015!");
			out.close();
			outByte.close();
			// The energy text box is refreshed only when the send did not throw. It shows the
			// role's m_jinglizhi_shengyu as it stands now, not any value the reply may carry.
			UIWindows.getInstance().m_fuben.m_jingli_textbox.setText(Integer.toString(DWGameManager.getInstance().m_role.m_jinglizhi_shengyu));
		}catch(IOException e){Tools.debug(e);}
	}
	//请求副本数据
	public void sendGameCarbonReward_DetailS(String key){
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
		
		if(isNetLocked(1010))return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
			// Payload is the 4-byte int, big-endian as DataOutputStream writes it.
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
	 * Uses the same command 60038 as sendDuelAnswering but sends one byte instead of two, so the
	 * payload length is the only difference between them.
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
		// Duel requests and replies send with no lock check, so every call goes out.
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
		// Closing happens in finally, so the streams are closed on both paths. Closing a
		// ByteArrayOutputStream has no effect, and toByteArray is taken before it.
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
		if(isNetLocked(1000))
			return;
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try{
		    out.writeLong(ID);
			// Unlike most calls here, this uses the four-argument sendMessage with a leading 3.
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
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try {
		    // The payload is always the single byte 1.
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
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		// Catches Exception, not just IOException, so runtime errors from getConnection or
		// sendMessage also end here.
		try {
			DWGameManager.getInstance().getConnection().sendMessage(0,13103,outByte.toByteArray());
		} catch (Exception e) {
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
		if (isNetLocked(1000)) {
			return;
		}
		ByteArrayOutputStream outByte=new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outByte);
		try {
			// Field order is style byte, product key (UTF), then the 4-byte count.
			out.writeByte(temp_processStyle);
			out.writeUTF(temp_produce_key);
			out.writeInt(lisufengeshu);
			DWGameManager.getInstance().getConnection().sendMessage(0,13001,outByte.toByteArray());
			out.close();
			outByte.close();
			lockNetwork( 1000 );
		}catch(IOException e){Tools.debug(e);}
	}
}
