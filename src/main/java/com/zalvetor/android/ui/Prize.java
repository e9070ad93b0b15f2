/*
 * Reads a reward record from a stream, then counts its timer down in tenths. recvPrize must run
 * first, because it fills the fields in stream order and multiplies the timer by 10, which
 * countDown relies on.
 */
package com.zalvetor.android.ui;

import com.zalvetor.android.game.IconManger;
import com.zalvetor.android.game.item.Item;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

// 奖励
public class Prize 
{
	public String m_key = null;
	public String m_name = null;
	public String m_desc = null;
	public long m_timer = 0;
	//是否能领取
	public byte m_can_get = 0;
	public byte moneysize = 0;
	public byte[] m_money_type = null;
	public long[] m_money_value = null;
	public byte itemsize = 0;
	public Item[] m_item_list = null;
	
	public void recvPrize(DataInputStream dis) throws IOException
	{
		Tools.debugPrintln("领奖读取开始...");
		m_key = dis.readUTF();
		Tools.debugPrintln("key = "+m_key);
		m_name = dis.readUTF();
		Tools.debugPrintln("name = "+m_name);
		m_desc = dis.readUTF();
		Tools.debugPrintln("描述 = "+m_desc);
		m_timer = dis.readLong();
		Tools.debugPrintln("倒计时 = "+m_timer);
		// After scaling, each unit read lasts ten countDown calls: 5 becomes 50, the first call
		// returns 4 and the fiftieth returns 0.
		m_timer *= 10;
		m_can_get = dis.readByte();
		Tools.debugPrintln("是否能领取 = "+m_can_get);
		moneysize = dis.readByte();
		Tools.debugPrintln("金钱长度 = "+moneysize);
		byte i;
		// Counts are signed bytes, so a zero or negative count skips allocation and the arrays
		// keep their previous value, which is null on a new Prize.
		if(moneysize>0){
			m_money_type = new byte[moneysize];
			m_money_value = new long[moneysize];
			for(i=0;i<moneysize;i++){
				m_money_type[i] = dis.readByte();
				Tools.debugPrintln("金钱"+i+"类型  = "+m_money_type[i]);
				m_money_value[i] = dis.readLong();
				Tools.debugPrintln("金钱"+i+"数量 = "+m_money_value[i]);
			}
		}
		// The item count is read whatever the money count was, so the stream must always carry it.
		itemsize = dis.readByte();
		Tools.debugPrintln("道具长度 = "+itemsize);
		if(itemsize>0)
		{
			m_item_list = new Item[itemsize];
			
			for(i=0;i<itemsize;i++){
				Item item = new Item();
				item.m_key = dis.readUTF();
				Tools.debugPrintln("道具"+i+"key = "+item.m_key);
				item.m_name = dis.readUTF();
				Tools.debugPrintln("道具"+i+"name = "+item.m_name);
				item.m_iconId = dis.readShort();
				// The icon is resolved from its id right away through IconManger.
				item.m_icon = IconManger.getInstance().getIcon(item.m_iconId);
				Tools.debugPrintln("道具"+i+"icon = "+item.m_iconId);
				item.m_num = dis.readInt();
				Tools.debugPrintln("道具"+i+"num = "+item.m_num);
				m_item_list[i] = item;
			}
		}
		Tools.debugPrintln("领奖读取结束...");
	}
	/**
	 * Decrements before testing, so the timer keeps falling below zero on later calls while 0 is
	 * returned.
	 */
	public long countDown()
	{
		//计算倒计时
		if(--m_timer>0)
			return m_timer/10;
		else
			return 0;
	}
}
