/*
 * Plain data holder of public fields: a name, id, IP and port, plus count and state bytes.
 */
package com.zalvetor.android.game;

public class Function {

	public String m_name=null;
	public int    m_id =0;
	public String m_ip =null;
	public int    m_port =0;
	public byte   m_role_amount =0;
	public byte   m_State =0;
	public int    m_instruct =0;
	public String m_id_utf =null;

}
