/*
 * Holds a role's summary fields and no behaviour; the fields are public and assigned directly.
 * Unset fields keep the Java defaults, except m_isWatering, which starts at 1. Counters and ids
 * use int or long, while grades, faction, camp and position fit in a byte.
 */
package com.zalvetor.android.ui;

public class SimpleRole
{
	public String m_hasbadName;
	public String m_wifeName;
	public String m_name;
	public long m_gameID;
	public int m_grade;
	public byte m_jbp_grade;
	public String m_family;
	public int m_attack;
	public byte m_vocation;
	public long m_militaryexploits;
	public long m_money;
	//仇恨值
	public String m_HatredDegrees;
	public boolean m_online;
	public boolean m_is_Locked;
	//职位
	public byte m_position = 0;
	public byte m_isWatering = 1;
	public String m_location = null;
	public int m_kill;//击杀
	public byte m_faction = 0;//大阵营
	public int m_person;//个人贡献
	public long m_contrbution;//户主贡献
	public int m_maxperson;//族长个人贡献
	public long m_teamID = 0;
	public byte m_vocations;
	public int m_relationShip;//亲密关系点数
	public int m_popularity;//人气
	public String m_wantedTime;
	public String m_wantedMoney;
	public int m_vip; //特权等级
	public int m_teamMemberNum = 0;//组队人数
	public byte m_camp;
	public long m_hasbandID = 0;//结婚
	public long m_wifeID = 0;
	public int m_integral;//荣誉积分
}
