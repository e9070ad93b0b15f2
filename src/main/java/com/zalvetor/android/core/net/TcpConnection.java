/*
 * Carries messages over one TCP socket using three threads that share the inherited queues and
 * flags. sendMessage only packs a 10-byte header plus body and queues it; a writer thread takes
 * the packets in order and writes them. A reader thread polls for bytes, reads a header and then
 * its body, and queues a Body; the dispatch thread, running run, hands each body to the handler
 * through perseBody. m_alive ends the read and write loops, and m_isClosing tells a requested
 * close apart from a drop, which alone is reported to the handler.
 */
package com.zalvetor.android.core.net;

import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpConnection extends BaseConnection
{

	private ReaderThread m_rthread;
	private WriterThread m_wthread;
	private boolean m_isClosing;
	private volatile Thread m_dispatchThread;

	/**
	 * TCP connection.
	 * 
	 * @param server
	 *            server host name.
	 * @param port
	 *            port of the server.
	 * @param recver
	 *            Network connection handler.
	 */
	public TcpConnection(String server, int port, IConnectionHandler recver)
	{
		this.m_handler = recver;
		setServiceInfo(server, port);
		m_alive = false;
	}

	@Override
	public void setServiceInfo(String serverName, int server_port)
	{
		m_server = serverName;
		m_port = server_port;
		StringBuffer sname = new StringBuffer();
		sname.append(m_server);
		sname.append(':');
		sname.append(m_port);
		this.m_url = sname.toString();
	}

	/**
	 * open a TCP connection.
	 */
	@Override
	public void open()
	{
		// 初始化会话
		if (!m_alive)
		{
			super.open();
			m_isClosing = false;
			if (openSocket())
			{
				m_alive = true;
				// 连接建立
				m_handler.recvMessage(4080, null);
				// The handler is told about the new connection before the reader, writer and
				// dispatch threads exist; each worker starts its thread in its constructor.
				m_rthread = new ReaderThread();
				m_wthread = new WriterThread();
				// The new dispatch thread is stored before the old one is interrupted, so the old
				// thread, woken from its wait, no longer matches m_dispatchThread and leaves its
				// loop.
				Thread previous = m_dispatchThread;
				m_dispatchThread = new Thread(this);
				if (previous != null)
				{
					previous.interrupt();
				}
				m_dispatchThread.start();
			}
		}
	}

	/**
	 * Close the connection.
	 */
	@Override
	public void close()
	{
		// Set before super.close clears m_alive, so the loops that then end skip the
		// broken-connection notice.
		m_isClosing = true;
		m_rthread = null;
		m_wthread = null;
		super.close();
	}

	/**
	 * keep the connection alive with TCP.
	 */
	@Override
	public void keepAlive()
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(os);
		try
		{
			dos.writeLong(System.currentTimeMillis());
			// The body is the current time as an 8-byte long, so with the header the packet is 18
			// bytes.
			sendMessage(BaseConnection.DEST_GATEWAY, 0, 103, os.toByteArray());

			// Finalize
			dos.close();
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Send message to the connection.
	 * 
	 * @param destId
	 *            Destination Id.
	 * @param type
	 *            RequestType.
	 * @param msgid
	 *            Message Id.
	 * @param message
	 *            Message content.
	 */
	@Override
	public boolean sendMessage(int destId, int type, int msgid, byte[] message)
	{
		// Returns true once the packet is queued; a write error shows up later only as m_alive
		// turning false in the writer thread.
		byte[] data = packageMessage(destId, type, msgid, message);
		addRequest(data);
		return true;
	}

	/**
	 * Send message to the world server.
	 * 
	 * @param type
	 *            RequestType.
	 * @param msgid
	 *            Message Id.
	 * @param message
	 *            Message content.
	 */
	@Override
	public boolean sendMessage(int type, int msgid, byte[] message)
	{
		byte[] data = packageMessage(BaseConnection.DEST_WORLD, type, msgid,
				message);
		addRequest(data);
		return true;
	}

	/**
	 * Read and process all the received message.
	 */
	@Override
	public void run()
	{
		// 消息循环
		Thread self = Thread.currentThread();
		// Runs until close or until open installs a newer dispatch thread; an interrupt during
		// getReceive lands in the catch below before this check runs again.
		while (!m_isClosing && self == m_dispatchThread)
		{
			try
			{
				Body body = getReceive();// 等待并取出消息体
				if (body != null)
				{
					// 从服务器发送过来的消息
					s_perseOrderID = body.mId;
					// s_perseOrderID is set first so code reached through perseBody sees the order
					// number of the body being handled.
					perseBody(body.mData);
					body.dispose();
				}
			}
			catch (Exception e)
			{
				Tools.debug(e);
			}
		}
	}

	/**
	 * Open the socket connection.
	 * 
	 * @return True, if open socket succeed; false, otherwise.
	 */
	private boolean openSocket()
	{
		boolean opened = false;
		try
		{
			m_socket = new Socket(m_server, m_port);
			m_socket.setReceiveBufferSize(1024000);
			m_socket.setSendBufferSize(102400);
			m_is = new DataInputStream(m_socket.getInputStream());
			m_os = new DataOutputStream(m_socket.getOutputStream());
			opened = true;
		}
		catch (UnknownHostException uhe)
		{
			// Each failure path calls close, which also sets m_isClosing and empties both queues,
			// and leaves m_alive false so open can run again.
			close();
			Tools.debug(uhe);
		}
		catch (IOException ioe)
		{
			close();
			Tools.debug(ioe);
		}
		catch (Exception e)
		{
			close();
			Tools.debug(e);
		}
		return opened;
	}

	private void reading()
	{
		while (m_alive)
		{
			if (!canRead())
			{
				// available() is polled every 10 ms instead of blocking in read, so the loop sees
				// m_alive turn false within about one sleep.
				snooze(10);
			}
			else
			{
				issueRead();
			}
		}
		if (!m_isClosing)
		{
			// 连接断开
			m_handler.recvMessage(4081, null);
		}
	}

	private void sending() throws InterruptedException
	{
		while (m_alive)
		{
			// getRequest blocks while the queue is empty, so m_alive is checked again only after a
			// packet has been taken.
			byte[] msg = getRequest();
			if (msg != null)
			{
				issueWrite(msg);
			}
		}
		if (!m_isClosing)
		{
			// 连接断开
			m_handler.recvMessage(4081, null);
		}
	}

	private void stopReadForException(Exception e)
	{
		// 如果是服务器主动断开连接，也要结束线程.
		m_alive = false;
	}

	private void stopSendForException(Exception e)
	{
		// 如果是服务器主动断开连接，也要结束线程.
		this.m_alive = false;
	}

	private boolean canRead()
	{
		boolean readable = false;
		try
		{
			int availSize = m_is.available();
			if (availSize > 0)
			{
				readable = true;
			}
		}
		catch (IOException ioe)
		{
			Tools.debug(ioe);
			// An I/O error here clears the shared m_alive, which ends both the read and the write
			// loop.
			stopReadForException(ioe);
		}
		return readable;
	}

	private boolean canSend()
	{
		return true;
	}

	/**
	 * read head and body
	 */
	private void issueRead()
	{
		byte[] header = null;
		byte[] body = null;
		try
		{
			// 头
			header = readInputStream(m_is, PACKAGE_HEADER_LENGTH);
			// 目的地不是客户端则视为异常
			if (!unpackageMessage(header))
			{
				// unpackageMessage stores the body length and order number in static fields, so it
				// must run before the body read that uses s_bodyLength; a destination other than
				// DEST_CLIENT fails here.
				throw new Exception();
			}
			// 体
			body = readInputStream(m_is, s_bodyLength);
			addReceive(new Body(s_recvOrderID, body));
			body = null;
			header = null;
		}
		catch (Exception e)
		{
			Tools.debug(e);
			// 如果没有关闭，则说明服务端断开连接
			if (!m_isClosing)
			{
				stopReadForException(e);
			}
		}
	}

	/**
	 * read data
	 * 
	 * @param is
	 *            The InputStream.
	 * @return Received data.
	 * @throws IOException
	 */
	private byte[] readInputStream(InputStream is, int bodyLength)
			throws IOException
	{
		if (bodyLength < 0)
		{
			throw new IOException("invalid length: " + bodyLength);
		}
		// Reads exactly bodyLength bytes in pieces of at most 8192: for 20000 bytes the requests
		// are 8192, 8192 and 3616, with more rounds after short reads. A length of 0 returns an
		// empty array, and end of stream before the count throws EOFException.
		int chunkSize = Math.min(bodyLength, 8192);
		ByteArrayOutputStream packbuf = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int len = 0;
		while (len < bodyLength)
		{
			int b = is.read(chunk, 0, Math.min(chunk.length, bodyLength - len));
			if (b < 0)
			{
				throw new EOFException();
			}
			packbuf.write(chunk, 0, b);
			len += b;
		}
		return packbuf.toByteArray();
	}

	private void issueWrite(byte[] msg)
	{
		if (msg != null)
		{
			try
			{
				m_os.write(msg);
				m_os.flush();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A write error clears the shared m_alive, which also ends the reader's loop.
				stopSendForException(e);
			}
		}
	}

	private void snooze(int ms)
	{
		if (ms > 0)
		{
			try
			{
				Thread.sleep(ms);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Reader thread.
	 */
	private class ReaderThread implements Runnable
	{
		ReaderThread()
		{
			Thread rthread = new Thread(this);
			rthread.start();
		}

		public void run()
		{
			try
			{
				reading();
			}
			catch (Exception ex)
			{
				Tools.debug(ex);
			}
		}
	}

	/**
	 * Writer thread.
	 */
	private class WriterThread implements Runnable
	{
		WriterThread()
		{
			Thread wthread = new Thread(this);
			wthread.start();
		}

		public void run()
		{
			try
			{
				sending();
			}
			catch (Exception ex)
			{
				Tools.debug(ex);
			}
		}
	}
}
