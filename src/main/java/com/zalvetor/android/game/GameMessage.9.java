package com.zalvetor.android.game;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each method builds one big-endian payload with DataOutputStream and passes it to the connection
 * under a fixed message id. The order of the write calls is the wire layout, so fields must not be
 * reordered or retyped without the receiver changing too.
 */
public class GameMessage {
	
	/**********************************竞技场活动************************************/
    public void sendARENAJOIN(byte type) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeByte(type);
			DWGameManager.getInstance().getConnection().sendMessage(0, 10401,baos.toByteArray());
			Tools.debugPrintln("发送活动排队：10401");
			// Closing comes after sending; toByteArray has already copied the bytes, so the sent
			// data does not depend on the close.
			dos.close();
			baos.close();
		} catch (IOException e) {
			Tools.debug(e);
		}
    }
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
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(id);
			// key must not be null; writeUTF throws NullPointerException, which this catch does
			// not handle.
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
			// Only the low 16 bits of guid are written; 70000 arrives as 4464.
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
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// Layout is state(1) type(1) id(8), 10 bytes in all.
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
        // Lock 1013 blocks a second request until it is released elsewhere. It is set only after a
        // send that did not throw, so a failed send can be retried at once.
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
			// The lock is set after sending, so an exception from sendMessage leaves the request
			// unlocked.
			lockNetwork(1013);
		} catch (IOException e) {
			Tools.debug(e);
		}
    }
    /**********************************#死亡后回城************************************/
    public void sendReliveRoleBackCity() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The payload is empty. The streams exist only to produce a zero-length array, and
			// closing them afterwards changes nothing already sent.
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
	    // With a null id or key the method returns without sending anything. The check sits before
	    // any write, so no partial payload exists.
	    if(activityID==null||cdkey==null){
	    	return;
	    }
	    try {
	    	// writeUTF prefixes a 2-byte length. A string whose encoded form exceeds 65535 bytes
	    	// throws UTFDataFormatException, which is only logged, and nothing is sent.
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
    	// Lock 1016 is shared with sendFixAll, so a pending repair of either kind blocks both.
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
    	// Lock 1016 is shared with sendFixEquips.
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
    	// Lock 1018 is set only after the message was handed to the connection.
    	if(isNetLocked(1018)){
    		return;
    	}
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    dos.writeByte(type);
		    dos.writeByte(type);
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
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		    // key must not be null, for the same reason as any writeUTF field. num is one signed
		    // byte, so counts above 127 arrive negative.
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
    	// Lock 1020 is shared with sendOpenVipLevel, so either request blocks the other while
    	// pending.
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
    	// Lock 1020 is shared with sendOpenVip.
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
    	// Lock 1019 is set only after the send returns without an exception.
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
    /**
     * The server receives the filtered list, which may have fewer entries than list holds.
     */
    public void sendTranActionComFirm(long roleID,Long silver,CopyOnWriteArrayList<Cell> list){
    	// A null list or null silver throws NullPointerException here, before anything is sent;
    	// silver is unboxed from Long.
    	int len=list.size();
    	// A negative silver amount is sent as 0.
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
	    	if(len>0){
	    		// Cells that are null, have no item or hold a count of 0 or less are dropped. Both
	    		// lists are filled in the same step, so index i pairs a guid with its own count.
	    		for(Cell cell:list){
	    			if(cell!=null&&cell.m_item!=null&&cell.m_item.m_num>0){
	    				lcuidlist.add(cell.m_item.m_guid);
			        	licountlist.add(cell.m_item.m_num);
	    			}
	    		}
                // The count is recomputed after filtering so the count byte matches the entries
                // actually written.
                len=lcuidlist.size();
	    	}
	        // The entry count is a single byte, so only the low 8 bits go on the wire; 256 entries
	        // would arrive as 0. Layout is roleID(8) silver(8) count(1) then guid(8) num(4) per
	        // entry; two items give 8+8+1+2*12 = 41 bytes.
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
    /**
     * Empty or fully filtered lists still send silver and a count of 0.
     */
    public void sendTranActionOwnList(Long silver,CopyOnWriteArrayList<Cell> list){
    	// A null list or null silver throws NullPointerException here; negative silver is sent as
    	// 0.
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
	    		// The same filter as the confirm message applies. The three lists grow together,
	    		// so index i links slot, guid and count of one cell.
	    		for(Cell cell:list){
	    			if(cell!=null&&cell.m_item!=null&&cell.m_item.m_num>0){
	    				bagslotindex.add((int)cell.m_index);
	    				lcuidlist.add(cell.m_item.m_guid);
			        	licountlist.add(cell.m_item.m_num);
	    			}
	    		}
                len=lcuidlist.size();
	    	}
	        // Layout is silver(8) count(1) then slot(4) guid(8) num(4) per entry; two items give
	        // 8+1+2*16 = 41 bytes. The count byte keeps only the low 8 bits.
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
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// desr must not be null. Its UTF-8 form is limited to 65535 bytes, or the IOException
			// is logged and no request is sent.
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
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// desr must not be null and must fit writeUTF's 65535-byte limit.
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
