/*
 * Holds one daily entry's fields and no behaviour; the byte constants TYPE_OPEN (0) and TYPE_NPC
 * (1) sit beside m_type, whose default of 0 equals TYPE_OPEN.
 */
package com.zalvetor.android.ui;

public class AssEveryday
{
	//名字
	public String m_name=null;
	//key 关键字
	public String m_key=null;
	
	//描述
	public String m_describe=null;
	/*
	 * 奖励
	 */
	public String m_reward=null;
	
	//限制条件
	public String m_restrict=null;
	
	//类型
	public byte m_type=0;
	public static final byte TYPE_OPEN=0;
	public static final byte TYPE_NPC=1;
	public String m_type_key=null;
	public String m_type_subkey=null;
	/*
	 * 状态
	 */
	public byte m_state=0;
}
