/*
 * Base for a framed connection: each frame is a 10-byte header (version byte, compression byte,
 * int id, int body length) followed by the body. Outgoing frames wait in pendingPackets and
 * incoming Messages in pendingMessages. Each queue has a lock object whose notifyAll wakes the
 * thread blocked in the matching take method. parseHeader passes id and length out through static
 * fields shared by all instances, so a reader must use them right after the call. Subclasses
 * supply the transport, and create returns a SocketConnection.
 */
package com.zalvetor.android.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import com.zalvetor.android.pay.Logger;

public abstract class NetworkConnection implements Runnable {

    public static int noValue = -1;

    /**
     * Id from the latest parseHeader call.
     */
    public static int headerIndex = 0;

    /**
     * Set by the dispatch loop to the id of the message being delivered.
     */
    public static int lastMessageId = 0;

    /**
     * Written as the first header byte by buildPacket; parseHeader reads that byte and ignores it.
     */
    public static byte protocolVersion = 1;

    public static int counter = 0;

    public static int noLength = -1;

    /**
     * Body length from the latest parseHeader call; the reader uses it to size the body read.
     */
    public static int bodyLength = 0;

    protected ConnectionListener listener = null;

    protected DataInputStream input;

    protected DataOutputStream output;

    protected Socket socket = null;

    protected int port;

    protected String host = null;

    protected String address = null;

    protected Vector pendingPackets;

    protected Vector pendingMessages;

    protected int parseState;

    protected boolean connected;

    /**
     * Zero-length arrays used only as monitors for wait and notifyAll.
     */
    private byte[] packetLock;

    private byte[] messageLock;

    /**
     * No-op defaults; SocketConnection overrides this, connect and sendKeepAlive.
     */
    public void setEndpoint(String host, int port) {
    }

    public void connect() {
    }

    public void sendKeepAlive() {
    }

    /**
     * Each field is nulled after closing, so a repeated call skips it. An exception skips the
     * remaining steps, but connected is still cleared.
     */
    public void disconnect() {
        try {
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            if (this.pendingMessages != null) {
                this.pendingMessages.removeAllElements();
            }
            if (this.pendingPackets != null) {
                this.pendingPackets.removeAllElements();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        this.connected = false;
    }

    /**
     * Accepts only compression type 1; any other type, or an array shorter than 10 bytes, returns
     * false. headerIndex and bodyLength are set before the type check, so a rejected header still
     * overwrites them. Example: 01 01 00 00 00 07 00 00 00 20 gives id 7 and length 32.
     */
    public final boolean parseHeader(byte[] bytes) {
        boolean bRet = true;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);
            dis.readByte(); //ver

            byte compressType = dis.readByte();
            headerIndex = dis.readInt();
            bodyLength = dis.readInt();
            if (compressType != 1) {
                throw new Exception();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        this.parseState = 0;
        return bRet;
    }

    /**
     * Passes the body to the listener as event 0; with no listener the body is dropped.
     */
    public final void dispatch(byte[] data) {
        if (this.listener != null) {
            this.listener.onEvent(0, data);
        }
    }

    public final boolean isConnected() {
        return this.connected;
    }

    protected final void enqueueMessage(Message message) {

        // Added before the notify so a woken taker finds the element.
        this.pendingMessages.addElement(message);

        synchronized (this.messageLock) {
            this.messageLock.notifyAll();
        }
    }

    protected final void enqueuePacket(byte[] packet) {
        this.pendingPackets.addElement(packet);

        synchronized (this.packetLock) {
            this.packetLock.notifyAll();
        }
    }

    /**
     * Blocks the caller until a packet is queued, then removes and returns the oldest one (FIFO).
     * InterruptedException from wait reaches the caller.
     */
    protected final byte[] takePacket() throws InterruptedException {
        byte[] object = null;

        // Re-checks after every wake-up and only leaves once an element is present. The check is
        // made under the lock, so an enqueue's notify cannot fall between it and the wait.
        synchronized (packetLock) {
            while (this.pendingPackets.isEmpty()) {
                this.packetLock.wait();
            }
        }

        if (!this.pendingPackets.isEmpty()) {
            object = (byte[]) this.pendingPackets.elementAt(0);
            this.pendingPackets.removeElementAt(0);
        } else {
            Logger.debug();
        }

        return object;
    }

    /**
     * Same blocking FIFO take as takePacket, on the message queue and its own lock.
     */
    protected final Message takeMessage() throws InterruptedException {
        Message object = null;

        synchronized (messageLock) {
            while (this.pendingMessages.isEmpty()) {
                this.messageLock.wait();
            }
        }

        if (!this.pendingMessages.isEmpty()) {
            object = (Message) this.pendingMessages.elementAt(0);
            this.pendingMessages.removeElementAt(0);
        } else {
            Logger.debug();
        }
        return object;
    }

    /**
     * The header is 1 + 1 + 4 + 4 = 10 bytes, written big-endian by DataOutputStream, so a 5-byte
     * body gives a 15-byte packet with length field 5. A null data array throws
     * NullPointerException.
     */
    public static byte[] buildPacket(int compressType, int mId, byte[] data) {
        byte[] objPacket = new byte[10 + data.length];
        ByteArrayOutputStream ous = new ByteArrayOutputStream();
        DataOutputStream dous = new DataOutputStream(ous);

        try {
            dous.writeByte(protocolVersion);
            dous.writeByte(compressType);
            dous.writeInt(mId);
            dous.writeInt(data.length);

            byte[] headerBuff = ous.toByteArray();
            System.arraycopy(headerBuff, 0, objPacket, 0, headerBuff.length);
            System.arraycopy(data, 0, objPacket, headerBuff.length, data.length);

            dous.close();
            ous.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return objPacket;
    }

    public abstract boolean sendPacket(int compressType, int mId, byte[] data);

    public abstract boolean sendMessage(int mId, byte[] data);

    public static NetworkConnection create(String address, int port, ConnectionListener listener) {
        return new SocketConnection(address, port, listener);
    }

    protected NetworkConnection() {
        this.host = null;
        this.address = null;
        this.listener = null;
        this.socket = null;

        // Both vectors start with capacity 5 and grow by 5.
        this.pendingPackets = new Vector(5, 5);
        this.pendingMessages = new Vector(5, 5);
        this.packetLock = new byte[0];
        this.messageLock = new byte[0];
    }
}
