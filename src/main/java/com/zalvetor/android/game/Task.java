/*
 * Holds one quest entry decoded from a server data stream and draws its name followed by a
 * bracketed status tag. readTask and readTaskByKey read the same first five fields in the same
 * order and differ only in the final string, which is stored as m_progress or m_npc_key, so the
 * caller must pick the reader that matches the message received.
 */
package com.zalvetor.android.game;

import com.zalvetor.android.core.graphics.DWGraphics;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

public class Task{

	public String m_name=null;//name
	public String m_key=null;//key
	/**
	 * drawContent uses this value directly as an index into TASK_STATUS, so only 0, 1 and 2 can be
	 * drawn; any other byte throws ArrayIndexOutOfBoundsException.
	 */
	public byte m_status=0;//任务状态（0未接，1未完，2完成）
	public int m_lv=0;//等级限制
	public byte m_difficulty=0;//难度
	public String m_depict=null;//描述
	public int m_exp=0;//经验值
	public long m_money=0;//金钱
	public byte m_detail_size=0;
	public String[] m_propID=null;//可能获得物品id集合
	public int[] m_propCount=null;//可能获得物品数目集合
	public String[] m_propName=null;//可能获得物品名集合
	public short[] m_propIcon=null;//可能获得物品图标
	public String[] m_renownID=null;//声望id
	public int[] m_renownCount=null;//声望 
	public String m_progress=null;//进度
	public String m_tooltip=null;//tips
	public boolean m_show_detail = false;
	public String m_npc_key=null; //任务的npckey
	
	public final String[] TASK_STATUS={"[未接]","[未完]","[完成]"};
	public final String[] TASK_NAME_COLOR_STR = {"FFF8EC89","FFE73F3F","FF2CB81E","FFAEAEAE" };

	public Task(){
		
	}
	
	public void drawContent(DWGraphics gm, int x, int y,int color) {
		gm.setColor(color);
		// String.valueOf prints a null name as "null" instead of failing; a task named A with
		// status 2 renders "A  " followed by the third tag.
		gm.drawString(new StringBuilder(String.valueOf(m_name)).append("  ").append(TASK_STATUS[m_status]).toString(),color, x, y, 20);
	}
	
	//任务列表 readTask 
	public void readTask(DataInputStream dis) throws IOException{
		
		// Reads must follow the stream's field order exactly, since swapping any two shifts every
		// later field.
		m_name=dis.readUTF();
		m_key=dis.readUTF();
		m_status=dis.readByte();
		
		m_lv=dis.readInt();
		m_difficulty=dis.readByte();
		
		m_progress=dis.readUTF();
		 
	}
	
	
	
	//读取单个任务信息 readTaskByKey
	public void readTaskByKey(DataInputStream dis) throws IOException{
		
		m_name=dis.readUTF();
		m_key=dis.readUTF();
		m_status=dis.readByte();
		m_lv=dis.readInt();
		m_difficulty=dis.readByte();
		// The sixth field is read as the NPC key instead of the progress text, and m_progress
		// keeps whatever value it had.
		m_npc_key=dis.readUTF();
		 Tools.debugPrintln("-------task 2-----------");
	}
	
}
