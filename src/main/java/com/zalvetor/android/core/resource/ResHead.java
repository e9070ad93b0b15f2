/*
 * Identifies one resource by type byte, relative url and version, and serves as the key in
 * Resource's table and the element of ResourceList.
 */
package com.zalvetor.android.core.resource;

/**
 *资源头
 * 
 */
public class ResHead
{

	public static final int BASE_VERSION = 1;
	public byte m_type;
	public String m_url;
	public int m_version;


	public ResHead()
	{
		m_version = 1;
	}


	public ResHead(int type, String url, int version)
	{
		m_version = 1;
		m_type = (byte) type;
		m_url = url;
		m_version = version;
	}

	@Override
	public int hashCode()
	{
		int PRIME=31;
		int result = 1;
		result = PRIME*result + m_type ;
		result = PRIME*result + ((m_url == null) ? 0 : m_url.hashCode());
		return result;
	}


	/**
	 * Equality and hashCode use only type and url. Two heads that differ only in version are the
	 * same key, so a newer version does not replace an entry that is already loaded.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass() )
			return false;
		ResHead other = (ResHead) obj;
		if ( m_type != other.m_type )
			return false;
		if ( m_url == null )
		{
			if ( other.m_url != null )
				return false;
		}
		else if ( !m_url.equals(other.m_url) )
			return false;
		return true;
	}


	@Override
	public String toString()
	{
		return "ResHead [m_type=" + ResHead.this.m_type + ", m_url=" + m_url + "]";
	}

	public void dispose()
	{
		m_url = null;
	}
}
