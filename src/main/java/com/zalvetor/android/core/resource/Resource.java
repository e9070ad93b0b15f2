/*
 * Holds the table of loaded resource objects keyed by ResHead, with set operations against a
 * ResourceList that ResourceManager uses to decide what to free and what to load. Each object is
 * told its key on put and is disposed when removed or by removeAll. clean only empties the table
 * and does not dispose anything.
 */
package com.zalvetor.android.core.resource;

import java.util.Enumeration;
import java.util.Hashtable;

public class Resource
{

	private Hashtable<ResHead, DWSerializable> m_res = new Hashtable<ResHead, DWSerializable>();


	public Resource()
	{
	}


	public void clean()
	{
		m_res.clear();
	}


	public DWSerializable getResource(ResHead head)
	{
		return (m_res.get(head));
	}


	public void put(ResHead resHead, DWSerializable resObj)
	{
		resObj.m_resHead = resHead;
		m_res.put(resHead, resObj);
	}


	public void remove(ResHead resHead)
	{
		DWSerializable obj = m_res.get(resHead);
		m_res.remove(resHead);
		if ( obj != null )
		{
			obj.dispose();
		}
	}


	public void removeAll()
	{
		for ( Enumeration<DWSerializable> iter = m_res.elements(); iter.hasMoreElements(); )
		{
			DWSerializable obj = iter.nextElement();
			if ( obj != null )
				obj.dispose();
		}
		m_res.clear();
	}


	public boolean exist(ResHead resHead)
	{
		return m_res.containsKey(resHead);
	}


	public boolean isUseing(ResHead head)
	{
		for ( Enumeration<DWSerializable> iter = m_res.elements(); iter.hasMoreElements(); )
		{
			DWSerializable obj = iter.nextElement();
			if ( obj != null && obj.isContainRefHead(head) )
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * and keeps list entries already loaded, xor keeps those not yet loaded, and rxor keeps the
	 * loaded keys missing from the list. With table {A,B} and list {B,C}: and gives {B}, xor gives
	 * {C}, rxor gives {A}. and and xor rewind the list's cursor and leave it exhausted.
	 */
	public ResourceList and(ResourceList list)
	{
		ResourceList result = new ResourceList();
		list.reset();
		for ( ResHead head = null; list.hasMoreElements(); )
		{
			head = list.nextElement();
			if ( exist(head) )
			{
				result.put(head);
			}
		}
		return result;
	}


	public ResourceList xor(ResourceList list)
	{
		ResourceList result = new ResourceList();
		list.reset();
		for ( ResHead head = null; list.hasMoreElements(); )
		{
			head = list.nextElement();
			if ( !exist(head) )
			{
				result.put(head);
			}
		}
		return result;
	}


	public ResourceList rxor(ResourceList list)
	{
		ResourceList result = new ResourceList();
		ResHead head = null;
		for ( Enumeration<ResHead> iter = m_res.keys(); iter.hasMoreElements(); )
		{
			head = iter.nextElement();
			if ( !list.exist(head) )
				result.put(head);
		}
		return result;
	}


	/**
	 * Offers the newly available key and object to every loaded object, and each one decides
	 * through updateComponent whether it references that key.
	 */
	public void updateResource(ResHead key, DWSerializable resDW)
	{
		for ( Enumeration<DWSerializable> iter = m_res.elements(); iter.hasMoreElements(); )
		{
			DWSerializable obj = iter.nextElement();
			obj.updateComponent(key, resDW);
		}
	}


	/**
	 * Skipping the caller lets an object ask whether any other object still references a head it
	 * is about to release.
	 */
	public boolean isUseing(DWSerializable caller, ResHead head)
	{
		for ( Enumeration<DWSerializable> iter = m_res.elements(); iter.hasMoreElements(); )
		{
			DWSerializable obj = iter.nextElement();
			if ( obj != null && obj != caller && obj.isContainHeader(head) )
			{
				return true;
			}
		}
		return false;
	}
}
