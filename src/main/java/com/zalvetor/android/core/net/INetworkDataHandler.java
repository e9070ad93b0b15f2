package com.zalvetor.android.core.net;

import java.io.DataInputStream;

/**
 * Parse received network data to specified object.
 * 
 */
public interface INetworkDataHandler
{

    /**
     * Receive and parse data.
     * 
     * @param id
     *            Id of the object.
     * @param stream
     *            Data stream.
     * @return True: parse succeed; false: parse failed.
     * @throws Exception
     */
    public boolean recvMessage(int id, DataInputStream stream)
            throws Exception;
}
