package com.zalvetor.android.core.net;

import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * Base network connection.
 */
public abstract class BaseConnection implements Runnable
{
	static public final int CONNECTION_TYPE_TCP = 1;
	static public final int CONNECTION_TYPE_HTTP = 2;

	/**
	 * Header is 10 bytes: 1 version byte, 1 destination byte, a 4-byte message id and a 4-byte
	 * body length.
	 */
	public static final int PACKAGE_HEADER_LENGTH = 10;// 包头的长度
	public static final int PACKAGE_RECEIVE_HEADER_LENGTH = 10;// 消息头关于双方的协议

	public static final int DEST_CLIENT = 1;
	public static final int DEST_DISTRICT = 2;
	public static final int DEST_GATEWAY = 3;
	public static final int DEST_WORLD = 4;
	public static final int DEST_UNIVERSE = 5;
	public static final int DEST_PUB = 6;
	public static final int DEST_AUTH = 7;
	public static final int DEST_RES = 8;
	public static final int DEST_INS = 9;

	// 会话id
	public static int s_sessionID = -1;
	// 收到消息的包序号
	public static int s_recvOrderID = 0;
	// 服务器发送给客户端消息的包序号
	public static int s_perseOrderID = 0;
	public static byte s_version = 1;// 版本号
	public static int s_sendPackageId = 0;// 客户端和服务器双方都有效
	public static int s_recvPackageId = -1;// 包裹ID 客户端有效
	// 消息体的长度
	public static int s_bodyLength = 0;

	protected String m_url = null;
	protected String m_server = null;
	protected int m_port;
	protected String m_username;
	protected IConnectionHandler m_handler = null;
	protected Socket m_socket = null;
	protected DataInputStream m_is;
	protected DataOutputStream m_os;
	protected Vector<byte[]> m_requests = new Vector<byte[]>(5, 5);
	protected Vector<Body> m_receives = new Vector<Body>(5, 5);// 所有的报文数据
	protected int m_curPackType;
	protected int m_curPackLength;
	protected int m_sum;
	protected boolean m_idle;
	protected boolean m_alive;

	/**
	 * Empty arrays used only as monitors. lock1 wakes threads waiting for outgoing requests; lock2
	 * wakes threads waiting for received bodies.
	 */
	private byte[] lock1 = new byte[0];
	private byte[] lock2 = new byte[0];

	/**
	 * BaseConnection constructor.
	 */
	protected BaseConnection()
	{
		// empty
	}

	/**
	 * Factory method to create the proper BaseConnection.
	 */
	public static BaseConnection createConnection(int connectionType,
			String serverName, int server_port, IConnectionHandler receiver)
	{
		BaseConnection connection = null;
		// connectionType is not consulted; every call returns a new TcpConnection.
		connection = new TcpConnection(serverName, server_port, receiver);
		return connection;
	}

	/**
	 * Clear all buffer.
	 */
	public void clearBuf()
	{
		if (!m_requests.isEmpty())
		{
			m_requests.removeAllElements();
		}
		if (!m_receives.isEmpty())
		{
			m_receives.removeAllElements();
		}
	}

	/**
	 * override to set abstract iRecvHandler.
	 * 
	 * @param handler
	 *            The handler to add.
	 */
	public void setHanlder(IConnectionHandler handler)
	{
		this.m_handler = handler;
	}

	/**
	 * override to set up a connection.
	 */
	public void open()
	{
	}

	/**
	 * override to set the server address and port.
	 */
	public void setServiceInfo(String ip, int port)
	{
	}

	/**
	 * Close the InputStream, OutputStream and Socket.
	 */
	protected void closeStreams()
	{
		// Streams close before the socket. Both queues are emptied, so queued requests and unread
		// bodies are dropped.
		try
		{
			if (this.m_is != null)
			{
				this.m_is.close();
				this.m_is = null;
			}

			if (this.m_os != null)
			{
				this.m_os.close();
				this.m_os = null;
			}

			if (this.m_socket != null)
			{
				this.m_socket.close();
				this.m_socket = null;
			}

			if (this.m_receives != null)
			{
				this.m_receives.removeAllElements();
			}

			if (this.m_requests != null)
			{
				m_requests.removeAllElements();
			}
		}
		catch (Exception e)
		{
			Tools.debug(e);
		}
	}

	/**
	 * Clean up the objects.
	 */
	public void close()
	{
		closeStreams();
		this.m_alive = false;
	}

	public abstract boolean sendMessage(int type, int msgid, byte[] message);

	public abstract boolean sendMessage(int destid, int type, int msgid,
			byte[] message);

	public void setUsername(String name)
	{
		this.m_username = name;
	}

	/**
	 * override to keep the connection alive.
	 */
	public void keepAlive()
	{
	}

	/**
	 * Determines if the Connection was broken for some reason.
	 * 
	 * @return True, if the connection has been established; false, otherwise.
	 */
	public boolean isAlive()
	{
		return m_alive;
	}

	/**
	 * Add a request to the queue.
	 * 
	 * @param msg
	 *            The added request.
	 */
	protected void addRequest(byte[] msg)
	{
		// The element is added before notifying, so a woken waiter finds it when it re-checks the
		// queue.
		m_requests.addElement(msg);
		synchronized (lock1)
		{
			lock1.notifyAll();
		}
	}

	/**
	 * Remove a request from the queue.
	 * 
	 * @return The removed request.
	 */
	protected byte[] getRequest() throws InterruptedException
	{
		// Blocks until a request is queued. The check is made under the lock, so a notify cannot
		// fall between it and the wait. The loop re-checks after each wakeup, and notifyAll can
		// wake several waiters.
		synchronized (lock1)
		{
			while (m_requests.isEmpty())
			{
				lock1.wait();
			}
		}
		byte[] msg = null;
		// If another waiter took the element first, this logs and returns null; callers skip null.
		if (!m_requests.isEmpty())
		{
			msg = m_requests.elementAt(0);
			m_requests.removeElementAt(0);
		}
		else
		{
			Tools.debugPrintln("BaseConnection getRequest() error");
		}
		return msg;
	}

	/**
	 * Add a response to the queue.
	 * 
	 * @param body
	 *            The received body.
	 */
	protected void addReceive(Body body)
	{
		m_receives.addElement(body);
		// 如果有线程等待，则继续执行消息体
		synchronized (lock2)
		{
			lock2.notifyAll();
		}
	}

	/**
	 * Remove a response from the queue.
	 * 
	 * @return The removed response.
	 */
	protected Body getReceive() throws InterruptedException
	{
		// 等待消息
		synchronized (lock2)
		{
			// Waits on lock2 until addReceive queues a body.
			while (m_receives.isEmpty())
			{
				lock2.wait();
			}
		}

		Body body = null;
		if (!m_receives.isEmpty())
		{
			body = m_receives.elementAt(0);
			m_receives.removeElementAt(0);
		}
		else
		{
			Tools.debugPrintln("BaseConnection getReceive() error");
		}
		return body;
	}

	/**
	 * 校验和
	 * 
	 * @param buffer
	 * @return 校验和
	 */
	public static short checkSum(byte[] buffer)
	{
		short returnValue = 0;
		int value = 0;
		int sum = 0;
		if ((buffer == null) || (buffer.length == 0))
			return 0;

		// 用来将字节转换为二进制的流
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		// 读取基本数据类型的数据流
		DataInputStream dis = new DataInputStream(bais);

		try
		{
			// Sums the buffer as big-endian unsigned 16-bit words.
			for (int i = 0; i < (buffer.length / 2); i++)
			{
				value = dis.readUnsignedShort();
				sum += value & 0xffff;
			}
			// With an odd length, the last byte is added as a plain low-order value.
			if (2 * (buffer.length / 2) < buffer.length)
			{
				value = buffer[buffer.length - 1] & 0xff;
				sum += value;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				bais.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// Folds carries back into 16 bits, then takes the one's complement. For bytes {0,1,0,2}
		// the sum is 3, so the result is ~3 = (short) -4. Null or empty input returns 0 before
		// this point.
		sum = (sum >> 16) + (sum & 0xffff);
		sum += (sum >> 16);
		returnValue = (short) ~sum;

		return returnValue;
	}

	/**
	 * 报文打包 版本号 / 目的地ID / 命令ID / 消息体的长度
	 * 
	 * @param pDestID
	 * @param pSession
	 * @param pMsgID
	 * @param pContent
	 * @return
	 */
	public byte[] packageMessage(int pDestID, int pSession, int pMsgID,
			byte[] pContent)
	{
		byte[] pack = null;
		// 消息的总长度
		int msgLength = pContent.length + PACKAGE_HEADER_LENGTH;
		// Total size is the content plus the 10-byte header. For a 3-byte body the result is 13
		// bytes, with 3 in bytes 6 to 9.
		pack = new byte[msgLength];
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(os);
		try
		{
			// 版本号
			dos.writeByte(s_version);
			// 目的地ID
			dos.writeByte(pDestID);
			// 命令ID
			dos.writeInt(pMsgID);
			// 消息体的长度
			dos.writeInt(pContent.length);

			// 表头+消息体
			System.arraycopy(os.toByteArray(), 0, pack, 0,
					PACKAGE_HEADER_LENGTH);
			System.arraycopy(pContent, 0, pack, PACKAGE_HEADER_LENGTH,
					pContent.length);
			dos.close();
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return pack;
	}

	/**
	 * 解析消息头部 版本号 / 目的地ID / 包序号 / 消息体的长度
	 * 
	 * @param header
	 * @return
	 */
	public boolean unpackageMessage(byte[] header)
	{
		ByteArrayInputStream bis;
		DataInputStream dis;
		int length = 0;
		try
		{
			// Order id and body length go into static fields. issueRead reads s_bodyLength right
			// after this returns true.
			bis = new ByteArrayInputStream(header);
			dis = new DataInputStream(bis);
			// 版本号
			dis.readByte();
			// 目的地ID
			int pEestID = dis.readByte();
			// 包序号
			s_recvOrderID = dis.readInt();

			// 消息体的长度
			s_bodyLength = dis.readInt();

			// Any destination other than DEST_CLIENT returns false.
			if (pEestID == DEST_CLIENT)
			{
				// 总的报文
				m_curPackLength = length;
				return true;
			}
			else
			{
				throw new Exception();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Parse the body data.
	 * 
	 * @param mb
	 *            The body data.
	 */
	public void perseBody(byte[] mb)
	{
		if (m_handler != null)
		{
			// Every body reaches the handler with id 0.
			m_handler.recvMessage(0, mb);
		}
	}

	/**
	 * 验证收到的文件
	 * 
	 * @param buffer
	 * @param length
	 * @return
	 */
	boolean check(byte[] buffer, int length)
	{
		int mysum = checkSum(buffer);
		return m_sum == mysum;
	}

	/**
	 * Struct for network message body.
	 */
	class Body
	{
		// 进入消息的编号
		public int mId;
		public byte[] mData;

		/**
		 * Holds the order id from the header with the raw body bytes. dispose drops the array once
		 * the body is parsed.
		 */
		public Body(int id, byte[] data)
		{
			mId = id;
			mData = data;
		}

		@Override
		public String toString()
		{
			return "mId : " + mId;
		}

		public void dispose()
		{
			mData = null;
		}
	}
}
