/*
 * TCP implementation of NetworkConnection. connect opens the socket and starts three threads:
 * ReadThread queues incoming frames as Messages, WriteThread writes queued packets to the stream,
 * and a dispatch thread running run passes each Message to the listener. The connected flag keeps
 * the reader and writer looping. The closing flag, set by disconnect, stops the dispatch loop and
 * keeps the reader and writer from reporting event 4081.
 */
package com.zalvetor.android.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import com.zalvetor.android.pay.Logger;

public final class SocketConnection extends NetworkConnection {

	/**
	 * Only records the endpoint; nothing is opened until connect is called.
	 */
	public SocketConnection(String server, int port, ConnectionListener listener) {
		this.listener = listener;
		this.setEndpoint(server, port);
		this.connected = false;
	}

	/**
	 * Loops because read may return fewer bytes than asked. The buffer is capped at 8192 bytes, so
	 * a length of 20000 needs at least three reads: 8192, 8192 and 3616. A length of 0 returns an
	 * empty array, a negative length throws, and end of stream before length bytes throws
	 * EOFException.
	 */
	static byte[] readFully(InputStream input, int length) throws IOException {
		if (length < 0) {
			throw new IOException("invalid length: " + length);
		}
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream outData = new ByteArrayOutputStream(chunkSize);
		byte[] buffer = new byte[chunkSize];
		int offset = 0;
		while (offset < length) {
			int readLength = input.read(buffer, 0, Math.min(buffer.length, length - offset));
			if (readLength < 0) {
				throw new EOFException();
			}
			outData.write(buffer, 0, readLength);
			offset += readLength;
		}
		return outData.toByteArray();
	}

	private boolean openSocket() {
		boolean bet = false;

		try {
			this.socket = new Socket(this.host, this.port);
			this.socket.setReceiveBufferSize(1024 * 1000);
			this.socket.setSendBufferSize(1024 * 100);
			this.input = new DataInputStream(this.socket.getInputStream());
			this.output = new DataOutputStream(this.socket.getOutputStream());
			bet = true;
		} catch (UnknownHostException e) {
			// Each failure closes whatever was opened and returns false, so connect leaves
			// connected false.
			disconnect();
			Logger.logException(e);
		} catch (IOException e) {
			disconnect();
			Logger.logException(e);
		} catch (Exception e) {
			disconnect();
			Logger.logException(e);
		}

		return bet;
	}

	final boolean hasAvailable() {

		boolean bRet = false;
		try {
			int l = this.input.available();

			if (l > 0) {
				bRet = true;
			}
		} catch (IOException e) {
			Logger.logException(e);
			this.connected = false;
		}
		return bRet;
	}

	@Override
	public final void connect() {
		if (this.connected) {
			return;
		}

		super.connect();
		// Cleared before the threads start; otherwise a new dispatch loop would exit at once after
		// an earlier disconnect.
		this.closing = false;

		if (this.openSocket()) {
			this.connected = true;
			// The listener gets 4080 before the reader and writer threads exist.
			this.listener.onEvent(4080, null);

			this.readThread = new ReadThread(this);
			this.writeThread = new WriteThread(this);

			// The new thread replaces dispatchThread before the old one is interrupted. The old
			// loop then fails its identity check and exits, so only one dispatcher keeps running.
			Thread previous = this.dispatchThread;
			this.dispatchThread = new Thread(this);
			if (previous != null) {
				previous.interrupt();
			}
			this.dispatchThread.start();
		}
	}

	@Override
	public final void setEndpoint(String host, int port) {
		this.host = host;
		this.port = port;
		this.address = new StringBuffer().append(this.host).append(":").append(this.port).toString();
	}

	@Override
	public final boolean sendPacket(int compressType, int mId, byte[] data) {
		// Only queues the packet; it returns true whether or not the connection is up.
		this.enqueuePacket(buildPacket(compressType, mId, data));
		return true;
	}

	@Override
	public final boolean sendMessage(int mId, byte[] data) {
		// sendMessage always uses compression type 4.
		this.enqueuePacket(buildPacket(4, mId, data));
		return true;
	}

	@Override
	public final void disconnect() {
		// Set first so the reader and writer threads that stop do not report 4081.
		this.closing = true;
		this.readThread = null;
		this.writeThread = null;
		super.disconnect();
	}

	private ReadThread readThread;

	private WriteThread writeThread;

	private volatile Thread dispatchThread;

	@Override
	public final void sendKeepAlive() {
		ByteArrayOutputStream ous = new ByteArrayOutputStream();
		DataOutputStream dous = new DataOutputStream(ous);

		try {
			// The keep-alive body is the 8-byte current time, sent with compression type 3 and id
			// 103.
			dous.writeLong(System.currentTimeMillis());
			this.sendPacket(3, 103, ous.toByteArray());

			dous.close();
			ous.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		while (!this.closing && Thread.currentThread() == this.dispatchThread) {
			try {
				Message message = takeMessage();
				if (message != null) {
					NetworkConnection.lastMessageId = message.messageId;
					this.dispatch(message.data);
					// Drops the body reference once the listener has it.
					message.data = null;
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	boolean closing;
}
