/*
 * Base type for every loadable resource object. Subclasses implement read to parse their bytes and
 * dispose to release them, and usually call readHead first to record the owning Resource and the
 * heads of other resources they depend on. The reference list is read in the same short-count,
 * byte-type, UTF-url, int-version format that ResourceList exchanges. Resource.isUseing scans that
 * list to decide whether a head is still needed, and Resource.updateResource calls updateComponent
 * on every loaded object.
 */
package com.zalvetor.android.core.resource;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class DWSerializable
{

	public Resource m_resource;
	public ResHead[] m_refsResHead;
	public ResHead m_resHead;
	public boolean m_loadFinished;

	public abstract void read(Resource res, DataInputStream inStream) throws IOException;

	public abstract void dispose();


	protected void readHead(Resource res, DataInputStream inStream) throws IOException
	{
		m_resource = res;
		short headNum = inStream.readShort();
		m_refsResHead = new ResHead[headNum];
		StringBuffer buffer = new StringBuffer();
		for ( int i = 0; i < headNum; ++i )
		{
			m_refsResHead[i] = new ResHead();
			m_refsResHead[i].m_type = inStream.readByte();
			String url = inStream.readUTF();
			m_refsResHead[i].m_version = inStream.readInt();
			// The buffer is reused across entries, so it is emptied before each path is built.
			buffer.delete(0, buffer.length());
			// The stored url becomes a relative path: a PNG head with url "hero" becomes
			// "/img/hero.gnp". Types with no case here, such as actor or NPC, store an empty path
			// and drop the url that was read.
			switch (m_refsResHead[i].m_type)
			{
			case DWSerializableFactory.RESOURCE_TYPE_PNG:
				buffer.append(DWSerializableFactory.DIR_IMG);
				buffer.append(url);
				buffer.append(DWSerializableFactory.EXTENSION_IMG);
				break;

			case DWSerializableFactory.RESOURCE_TYPE_ANIM:
				buffer.append(DWSerializableFactory.DIR_ANIM);
				buffer.append(url);
				buffer.append(DWSerializableFactory.EXTENSION_ANIM);
				break;

			case DWSerializableFactory.RESOURCE_TYPE_BG:
				buffer.append(DWSerializableFactory.DIR_BG);
				buffer.append(url);
				buffer.append(DWSerializableFactory.EXTENSION_BG);
				break;

			case DWSerializableFactory.RESOURCE_TYPE_SCENE:
				buffer.append(DWSerializableFactory.DIR_SCENE);
				buffer.append(url);
				buffer.append(DWSerializableFactory.EXTENSION_SCENE);
				break;

			default:
				break;
			}
			m_refsResHead[i].m_url = buffer.toString();
		}
	}


	/**
	 * 是否是被其它组建使用的资源
	 * 
	 * @param head
	 *            资源头
	 * @return true 如果是被使用了的资源，false 资源未被使用或者不存在。
	 */
	public boolean isContainRefHead(ResHead head)
	{
		// Matching uses ResHead.equals, so only type and url count and the version is ignored; a
		// null or empty list means nothing is referenced.
		if ( m_refsResHead == null || m_refsResHead.length == 0 )
		{
			return false;
		}
		for (int i = 0; i < m_refsResHead.length; ++i)
		{
			if ( m_refsResHead[i] != null && m_refsResHead[i].equals(head) )
			{
				return true;
			}
		}
		return false;
	}


	public abstract void updateComponent(ResHead key, DWSerializable resDW);


	public abstract void checkLoadFinished();


	/**
	 * 是否是需要的头文件
	 * 
	 * @param head
	 *            资源头
	 * @return true 是 false 否
	 */
	public boolean isContainHeader(ResHead head)
	{
		// Performs the same test as isContainRefHead; Resource.isUseing with a caller goes through
		// this method.
		if ( m_refsResHead == null || m_refsResHead.length == 0 )
		{
			return false;
		}
		for (int i = 0; i < m_refsResHead.length; ++i)
		{
			if ( m_refsResHead[i] != null && m_refsResHead[i].equals(head) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Leaves m_refsResHead null, which both lookup methods treat as referencing nothing.
	 */
	protected void disposeHead()
	{
		if ( m_refsResHead != null )
		{
			for (int i = 0; i < m_refsResHead.length; ++i)
			{
				m_refsResHead[i] = null;
			}
			m_refsResHead = (ResHead[]) null;
		}
	}

}
