/*
 * Runs the manager's connection opening on its own thread and keeps the result in a volatile
 * state: WAIT at first, then SUCCESS or FAILED. A polling caller can read getState and compare
 * getLiveTime against TIME_OUT.
 */
package com.zalvetor.android.core.net;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

/**
 * Connector creator.
 */
public class DWConnectionCreator implements Runnable
{

	public static final int SUCCESS = 1;

	public static final int FAILED = 2;

	public static final int WAIT = 3;

	public static final int TIME_OUT = 10000;

	private volatile int m_state = WAIT;

	/**
	 * Set when the creator is built, not when run starts, so getLiveTime also counts any delay
	 * before the thread is started.
	 */
	private long m_startTime = System.currentTimeMillis();

	/**
	 * DWConnectionCreator constructor.
	 */
	public DWConnectionCreator()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		try
		{
			// 开启连接
			DWGameManager.getInstance().openConnection();

			if (DWGameManager.getInstance().getConnection().isAlive())
			{
				m_state = SUCCESS;
			}
			else
			{
				m_state = FAILED;
			}
		}
		catch (Exception e)
		{
			Tools.debug(e);
			m_state = FAILED;
		}
	}

	public int getState()
	{
		return m_state;
	}

	public long getLiveTime()
	{
		return System.currentTimeMillis() - m_startTime;
	}
}
