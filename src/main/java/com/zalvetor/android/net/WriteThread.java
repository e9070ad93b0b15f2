/*
 * Writer loop for a SocketConnection, started by its constructor. While connected, it blocks in
 * takePacket, then writes and flushes each packet in queue order. A write failure clears
 * connected. If the loop ends without a close under way, it reports event 4081.
 */
package com.zalvetor.android.net;

import com.zalvetor.android.pay.Logger;

final class WriteThread implements Runnable {

	WriteThread(SocketConnection socketconnection) {
		this.owner = socketconnection;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		try {
			while (owner.connected) {
				byte[] out = owner.takePacket();
				if (out == null || out == null) {
					continue;
				}

				try {
					owner.output.write(out);
					owner.output.flush();
				} catch (Exception e) {
					e.printStackTrace();
					owner.connected = false;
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
