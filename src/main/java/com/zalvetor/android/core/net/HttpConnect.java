/*
 * Asks a status page over HTTP POST whether the game should go on to login or show a notice.
 * connect builds the URL from HOST and SERVER and expects a reply of exactly three comma-separated
 * fields. It then calls success, which may store a new address and port and moves the resource
 * verifier on, or failure, which shows a message box that can stop the game. run wraps connect so
 * that protocol, I/O and number-format errors all fall back to success with no address.
 */
package com.zalvetor.android.core.net;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.core.object.IGameHandler;
import com.zalvetor.android.core.resource.ResourceVerifier;
import com.zalvetor.android.uicontrols.DWControlsManager;
import com.zalvetor.android.uicontrols.DWListener;
import com.zalvetor.android.uicontrols.controls.DWMessageBox;
import com.zalvetor.android.utils.Tools;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求
 */
public class HttpConnect implements Runnable
{

	/** 服务器端文件名 **/
	public String SERVER;
	/** 主机地址 **/
	public String HOST;

	/**
	 * Holds the split reply from the latest connect and is reset to null before each request; null
	 * or any length other than three leads to success(null, null).
	 */
	private String[] m_url;

	public String m_title = "提示";
	/** 按钮 右 **/
	public String m_right = "退出";
	/** 状态值 **/
	public int m_index;

	/** 注意： 返回的内容是状态值，例如 0未开服,1更新中,2维护中 ... **/
	public String[] m_info =
	{ "游戏将于11月12号10点30分盛世公测!", "服务器更新中，暂时无法连接!", "游戏维护中，全新资料片即将开启!" };

	/**
	 * 构造
	 * 
	 * @param server
	 *            服务器文件名
	 * @param host
	 *            主机地址
	 */
	public HttpConnect(String server, String host)
	{
		this.SERVER = server;
		this.HOST = host;
		m_url = null;
	}

	/**
	 * 获取 http （post）访问
	 * 
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public void connect() throws ClientProtocolException, IOException
	{
		// 生成URL
		String url = "http://" + HOST + "/" + SERVER;
		// 去除空格和回车
		url = url.trim();

		m_url = null;
		// 设置POST请求
		HttpPost httpRequest = new HttpPost(url);
		// 声明一个临时定义参数的类，与后面的一个超时等待的属性有关
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5 * 1000);
		// 设置通讯超时
		HttpConnectionParams.setSoTimeout(httpParameters, 6 * 1000);
		// 设置参数
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try
		{
		// 执行请求返回相应
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		// 若状态码为200 ok
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
		{
			// 取出回应字串
			String strResult = EntityUtils.toString(httpResponse.getEntity());

			Tools.debugPrintln("strResult=" + strResult);
			m_url = Tools.splitString(strResult, ',');
			// 校验状态值和地址
			if ((m_url == null) || (m_url.length != 3))
			{
				success(null, null);
				return;
			}

			// The first field is the status: 10000 passes fields two and three on as address and
			// port, 0 to m_info.length - 1 (0 to 2 here) shows that notice, and any other value
			// proceeds as if no status came back. A non-numeric field throws
			// NumberFormatException, which run turns into success(null, null).
			m_index = Integer.parseInt(m_url[0].trim());
			Tools.debugPrintln("HTTP index=" + m_index);
			if (m_index == 10000)
			{
				success(m_url[1], m_url[2]);
			}
			else if ((m_index >= 0) && m_index <= m_info.length - 1)
			{
				failure(m_index);
			}
			else
			// 超出返回值，则登陆
			{
				success(null, null);
			}
		}
		else
		{
			// 直接登陆
			success(null, null);
			Tools.debugPrintln("HTTP 状态失败");
		}
		}
		finally
		{
			// Runs after the callbacks and also when execute or reading the reply throws,
			// releasing the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 等待服务器开启 http 请求成功
	 */
	public void failure(int index)
	{
		// 显示提示框
		final DWMessageBox box = new DWMessageBox(m_title, m_info[index], null,
				m_right);
		DWControlsManager.getInstance().addControl(box);
		box.addListener(new DWListener()
		{

			@Override
			public void OnDoubleClick()
			{

			}

			@Override
			public void OnClick()
			{
				// 处理 *http 返回值在 允许内
				if (box.getResult() == 2)
				{
					// A result of 2 stops both the game handler and the manager; any other result
					// does nothing here.
					DWGameManager.getInstance().getGameHandler()
							.setRunning(false);
					DWGameManager.getInstance().setRunning(false);
				}
			}

		});

	}

	/**
	 * httpConnection 成功 处理
	 */
	public void success(String server, String post)
	{
		// 设置服务器地址
		setServerPost(server, post);

		// 状态转换
		IGameHandler hanler = DWGameManager.getInstance().getGameHandler();
		// Only a ResourceVerifier handler has its state changed; for any other handler, or none,
		// just a debug line is printed, though the address set above still stays.
		if ((hanler != null) && (hanler instanceof ResourceVerifier))
		{
			((ResourceVerifier) hanler).setState((byte) 6);
		}
		else
		{
			Tools.debugPrintln("success Handler 对象不合法");
		}
	}

	/**
	 * 设置服务器连接地址 和 端口
	 * 
	 * 
	 */
	public void setServerPost(String server, String post)
	{
		// 设置连接服务器的地址
		if ((server != null) && (server.length() >= 1) && (post != null)
				&& (post.length() >= 1))
		{
			// The address is replaced only when both strings are non-empty; the port is trimmed
			// before parsing, so " 8080" gives 8080, while a non-numeric port throws out of
			// success.
			DWGameManager.getInstance().setConnectionServiceInfo(server,
					Integer.parseInt(post.trim()));
		}
		Tools.debugPrintln("SERVER_URL=" + DWGameManager.SERVER_URL
				+ "; SERVER_PORT=" + DWGameManager.SERVER_PORT);
	}

	@Override
	public void run()
	{
		try
		{
			Tools.debugPrintln("准备HTTP请求服务器列表信息");
			connect();

		}
		catch (ClientProtocolException e)
		{
			Tools.debugPrintln("ClientProtocolException");
			// Every failure path falls back to success(null, null), so the game moves on without
			// changing the configured address.
			success(null, null);
			Tools.debug(e);
		}
		catch (IOException e)
		{
			Tools.debugPrintln("IOException");
			success(null, null);
			Tools.debug(e);
		}
		catch (NumberFormatException e)
		{
			Tools.debugPrintln("NumberFormatException");
			success(null, null);
			Tools.debug(e);
		}
	}

}
