package com.zalvetor.android.game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One dungeon entry, read from the server or built from a list index.
 */
public class GameCarbon{
	
	/** 状态描述 1：立即参加 2：排队中 3：增加次数 4：次数耗尽 5：队长控制 6：不可进入 */
    public static final String STATUS_DESCRIBE[] 	= {"立即参加","排队中","增加次数","次数耗尽","队长控制","不可进入"};
    
    private String m_info;
    /** 名字 */
    private String m_name = null;
    /** 副本id */
	private String m_key = null;
	/** 等级 */
	private int m_lv = 0;
	/** 次数 */
    private int m_vim = 0;
    /** 状态 */
    private byte m_status = 0;
    

    /**
     * Each status value indexes STATUS_DESCRIBE directly; for example, STATUS_NO_INTO 5 is the
     * sixth entry.
     */
    public final byte STATUS_JOIN 		= 0X0;
    public final byte STATUS_LINE_UP 	= 0X1;
    public final byte STATUS_ADD 		= 0X2;
    public final byte STATUS_NO_INTO 	= 0X5;
    

	public GameCarbon() {
		
		
	}
	
	/**
	 * Field order must match the stream: key, name, level, count, status.
	 */
	public void read(DataInputStream dis) throws IOException {
		m_key = dis.readUTF();
		m_name = dis.readUTF();
		m_lv = dis.readInt();
		m_vim = dis.readInt();
		m_status = dis.readByte();
		
	}
	/**
	 * 更新状态
	 * @param status
	 */
	public void updateStatus(byte status) {
		m_status = status;
	}
	
	/** 获取状态 1：立即参加 2：排队中 3：增加次数 4：次数耗尽,5:队长控制 */
	public byte getStatus() {
		return m_status;
	}
	
	/** 获取Key */
	public String getKey() {
		return m_key;
	}
	
	/** 获取名字 */
	public String getName() {
		return m_name;
	}
	
	/** 获取等级 */
	public int getLv() {
		return m_lv;
	}

	/** 获取剩余次数 */
	public int getM_vim() {
		return m_vim;
	}
	
	/**
	 * @功能: 初始化副本项数据
	 * @param index 副本在列表中的索引
	 */
	public void read(int index) {
		// Index 0 gives name suffix 1 and level 20. The byte cast wraps from index 108 on, which
		// yields -128.
		m_name = "万宝阁" + (index + 1);
		m_lv = (byte)(index + 20);
	}
}
