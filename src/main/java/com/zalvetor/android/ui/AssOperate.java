/*
 * Plain record for one operation: key, texts, function type, condition, parameter list and state.
 */
package com.zalvetor.android.ui;

public class AssOperate
{
	public String m_key;
	public String m_title;
	public String m_description;
	public byte m_funcType;//操作类型
	public String m_condition;//操作条件
	public String[] m_parameter ;//操作参数
	public byte m_state;//状态
}
