/*
 * Keeps an ordered list of resource heads with one shared cursor. It also handles the wire format
 * that parseReceivePkg reads and getSendPkg writes: a short count, then a byte type, UTF url and
 * int version for each head.
 */
package com.zalvetor.android.core.resource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ResourceList
{

	private Vector<ResHead> m_list;
	/**
	 * Iteration through hasMoreElements and nextElement only covers the whole list after reset.
	 * Once exhausted, the cursor stays exhausted until the next reset.
	 */
	private Enumeration<ResHead> m_enum;


	public ResourceList()
	{
		m_list = new Vector<ResHead>();
		m_enum = m_list.elements();
	}


	public void reset()
	{
		m_enum = m_list.elements();
	}


	public void put(ResHead head)
	{
		m_list.addElement(head);
	}


	/**
	 * Appends only heads not already present, compared by ResHead.equals, and rewinds both lists'
	 * cursors.
	 */
	public void merge(ResourceList addList)
	{
		reset();
		for ( addList.reset(); addList.hasMoreElements(); )
		{
			ResHead head = addList.nextElement();
			if ( !exist(head) )
				put(head);
		}
	}


	public boolean hasMoreElements()
	{
		return m_enum.hasMoreElements();
	}


	public ResHead nextElement()
	{
		return (m_enum.nextElement());
	}


	public boolean exist(ResHead head)
	{
		return m_list.contains(head);
	}


	public int size()
	{
		return m_list.size();
	}


	/**
	 * Clears the list first. If the stream ends early, the heads read so far stay in the list and
	 * false is returned; the cursor is not reset here.
	 */
	public boolean parseReceivePkg(DataInputStream inStream)
	{
		try
		{
			m_list.removeAllElements();
			int count = inStream.readShort();
			for ( int j = 0; j < count; ++j )
			{
				ResHead head = new ResHead();
				head.m_type = inStream.readByte();
				head.m_url = inStream.readUTF();
				head.m_version = inStream.readInt();
				m_list.addElement(head);
			}
			return true;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		return false;
	}


	public byte[] getSendPkg()
	{
		int size = m_list.size();
		try
		{
			short count = (short) size;
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bao);
			os.writeShort(count);
			ResHead head = null;
			for ( Enumeration<ResHead> iter = m_list.elements(); iter.hasMoreElements(); )
			{
				head = iter.nextElement();
				os.writeByte(head.m_type);
				os.writeUTF(head.m_url);
				os.writeInt(head.m_version);
			}
			byte[] res = bao.toByteArray();
			os.close();
			bao.close();
			return (res);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		return (null);
	}


	public void clean()
	{
		m_list.removeAllElements();
		reset();
	}


	public void dispose()
	{
		clean();
		m_list = null;
		m_enum = null;
	}
}
