/*
 * Posts to the current activity's handler, so an Update and its version check are created on that
 * handler's thread; the download id stays at -2.
 */
package com.zalvetor.android.download;

import com.zalvetor.android.DWGameManager;

public class DWDownloadManager {
	private long m_download_id = -2;
	public DWDownloadManager()
	{
		
	}

	public void startDownload(final String url)
	{

		DWGameManager.getInstance().getCurrentActivity().mHandler.post(new Runnable()
		{
			public void run()
			{
				final String urls=url;
				Update update=new Update(DWGameManager.getInstance().getCurrentActivity(),urls);
			}
		});
	}

	public long getDownloadId()
	{
		return m_download_id;
	}
}
