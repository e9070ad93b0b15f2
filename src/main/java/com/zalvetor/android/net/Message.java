/*
 * Carries one received frame's id, body bytes and owning connection from the reader to the
 * dispatch thread.
 */
package com.zalvetor.android.net;

final class Message {

    public Message(NetworkConnection owner, int id_, byte[] data_) {
        this.owner = owner;
        messageId = id_;
        data = data_;
    }

    @Override
    public final String toString() {
        return "mId : " + messageId;
    }

    final NetworkConnection owner;

    public int messageId;
    public byte[] data;
}
