package com.zalvetor.android.core.net;

/**
 * Network connection handler interface.
 */
public interface IConnectionHandler
{

	/**
	 * Connection created for network connection.
	 */
	public void connectionCreated();

	/**
	 * Connection broken for network connection.
	 */
	public void connectionBroken();

	/**
	 * For network connection timeout.
	 */
	public void connectionTimeout();

	/**
	 * Receive message for network connection.
	 * 
	 * @param id
	 *            The message id.
	 * @param message
	 *            The message content.
	 * @return True, if the message has been handled; false, otherwise.
	 */
	public boolean recvMessage(int id, byte[] message);
}
