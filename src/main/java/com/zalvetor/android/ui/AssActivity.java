package com.zalvetor.android.ui;

/**
 * Data holder for one activity. Every field starts at zero or null until it is assigned.
 */
public class AssActivity
{
	/*
	 * 类型
	 */
	public byte m_type = 0;
	/*
	 * 子类型
	 */
	public String m_subtype=null;
	
	//活动名字
	public String m_name=null;
	/*
	 * 活动图标
	 */
	public short m_icon=0;
	//状态
	public byte m_status=0;
	
	//描述
	public String m_description=null;
	
	//活动倒计时
	public int m_count_donw=0;
}
