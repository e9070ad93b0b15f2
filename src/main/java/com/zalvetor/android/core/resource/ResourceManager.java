/*
 * Singleton that turns resource heads into loaded objects. It reads bytes from the app's assets
 * under the resource directory, falls back to the external resource directory through IORWFile,
 * and passes the bytes to DWSerializableFactory.convert before storing the result in a Resource.
 * updateResource brings a Resource in line with a received list, then sets m_load_percent to 100.
 */
package com.zalvetor.android.core.resource;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResourceManager
{
	private static ResourceManager sInstance = null;
	public IORWFile mRW;


	/**
	 * mRW is attached when the instance is first created, so the reader is ready by the time
	 * getInstance returns.
	 */
	public static ResourceManager getInstance()
	{
		if ( sInstance == null )
		{
			sInstance = new ResourceManager();
			sInstance.mRW = new IORWFile();
		}
		return sInstance;
	}

	private String m_resDir;
	public int m_load_percent = 0;


	private ResourceManager()
	{
		m_resDir = "res"; // 默认资源目录名
	}

	public DWSerializable getSerializeObject(Resource res,ResHead resHead)
	{
		DWSerializable result = null;
		byte []data = null;
		// Assets are tried first, and a null stream sends the read to the external file. In either
		// case null data produces a null result and nothing is converted.
		InputStream is = openStream(resHead.m_url);
		if(is == null){
			data = mRW.readResource(resHead);
			if(data == null) Tools.debugPrintln("欠缺资源，请修复游戏！！！！");
		}else{
			try{
				int size = is.available();
				ByteArrayOutputStream bos = new ByteArrayOutputStream(size);
				byte []buf = new byte[4096];
				int n;
				while((n = is.read(buf)) != -1) bos.write(buf, 0, n);
				data = bos.toByteArray();
			}catch(Exception e){
				data = null;
				Tools.debugPrintln("getSerializeObject异常："+resHead.m_url);
				Tools.debug(e);
			}finally{
				try{ is.close(); }catch(Exception e){}
			}
		}
		if(data != null){
			result = DWSerializableFactory.convert(res, resHead, data);
		}
		return result;
	}

	/**
	 * 载入拥有的资源
	 * 
	 * @param res
	 *            资源管理器
	 * @param list
	 *            已经获取的资源列表
	 */
	public Resource loadResource(Resource res, ResourceList list)
	{
		// Starts from the list's current cursor, so callers must reset the list for a full pass.
		// Heads already in res are not loaded again.
		while (list.hasMoreElements())
		{
			ResHead head = list.nextElement();
			loadResource(res,head);
		}
		return res;
	}

	/**
	 * 载入拥有的一个资源
	 * 
	 * @param res
	 *            资源管理器
	 * @param head
	 *            已经获取的资源
	 * @return 资源对象
	 */
	public DWSerializable loadResource(Resource res, ResHead head)
	{
		DWSerializable result = res.getResource(head);
		if ( result == null )
		{
			result = getSerializeObject(res,head);
			if ( result != null )
				res.put(head, result);
		}
		return result;
	}

	public DWSerializable loadResource(Resource res, ResHead head,byte []data)
	{
		DWSerializable result = res.getResource(head);
		if ( result == null )
		{
			result = DWSerializableFactory.convert(res, head, data);
			if ( result != null )
				res.put(head, result);
			else
				Tools.debugPrintln("欠缺资源，请修复游戏！！！");
		}
		return result;
	}

	/**
	 * 根据当前资源列表和新资源列表，更新本地需要的列表
	 * 
	 * @param res
	 *            资源管理器
	 * @param receiveList
	 *            新收到的数据包内容
	 */
	public void updateResource(Resource res, ResourceList receiveList)
	{
		// Both lists are computed before anything changes. With res holding {A,B} and a received
		// {B,C}, A is removed and disposed and C is loaded, while B stays as it is even if its
		// version differs.
		ResourceList freeList = res.rxor(receiveList);
		ResourceList needList = res.xor(receiveList);
		receiveList.reset();
		for ( ResHead head = null; freeList.hasMoreElements(); )
		{
			head = freeList.nextElement();
			res.remove(head);
		}
		int total = needList.size();
		int count = 0;
		while (needList.hasMoreElements())
		{
			ResHead head = needList.nextElement();
			loadResource(res,head);
			count++;
		}
		m_load_percent = 100;
	}


	public void removeResource(Resource res, ResHead head)
	{
		res.remove(head);
	}


	/**
	 * Continues from the list's current cursor, the same way the list form of loadResource does.
	 */
	public void removeResource(Resource res, ResourceList resourcelist)
	{
		while (resourcelist.hasMoreElements())
		{
			ResHead head = resourcelist.nextElement();
			res.remove(head);
		}
	}


	/**
	 * clean empties the table without calling dispose on the objects.
	 */
	public void removeAllResource(Resource res)
	{
		res.clean();
	}


	/**
	 * 设置资源目录
	 * 
	 * @param dir
	 *            目录名称
	 */
	public void setResDir(String dir)
	{
		m_resDir = dir;
	}


	/**
	 * 获取资源目录名称
	 * 
	 * @return 资源目录名称
	 */
	public String getResDir()
	{
		return m_resDir;
	}


	/**
	 * Joins the directory name and the url with no separator, because urls built by readHead begin
	 * with "/". For example, "res" and "/img/hero.gnp" give "res/img/hero.gnp". Open failures are
	 * swallowed and the method returns null.
	 */
	public InputStream openStream(String filePath)
	{
		StringBuffer buff = new StringBuffer(getResDir());
		buff.append(filePath);
		InputStream is = null;
		try{
			is = DWGameManager.getInstance().getCurrentActivity().getAssets().open(buff.toString());
		}catch(Exception e){

		}
		return is;
	}

}
