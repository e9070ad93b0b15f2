/*
 * Reader loop for a SocketConnection, started by its own constructor. While connected, it polls
 * available() every 10 ms, then reads a 10-byte header and its body and queues them as a Message
 * for the dispatch thread. A read or header failure clears connected unless a close is under way.
 * Ending without closing reports event 4081.
 */
package com.zalvetor.android.net;

import com.zalvetor.android.pay.Logger;

final class ReadThread implements Runnable {

	ReadThread(SocketConnection socketconnection) {
		this.owner = socketconnection;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		try {
			while (owner.connected) {
				if (!owner.hasAvailable()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				try {
					// readFully blocks until every byte arrives; the polling above only decides
					// when to start a frame.
					byte[] header = SocketConnection.readFully(owner.input, 10);
					boolean ok = owner.parseHeader(header);
					if (ok) {
						// Reads the statics that parseHeader has just set, before the next header
						// can overwrite them.
						byte[] data = SocketConnection.readFully(owner.input, NetworkConnection.bodyLength);
						Message message = new Message(owner, NetworkConnection.headerIndex, data);
						owner.enqueueMessage(message);
					} else {
						throw new Exception();
					}
				} catch (Exception e) {
					Logger.logException(e);
					if (!owner.closing) {
						owner.connected = false;
					}
				}
			}

			if (!owner.closing) {
				owner.listener.onEvent(4081, null);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	final SocketConnection owner;
}
