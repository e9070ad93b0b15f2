/*
 * Pins down the wire and image rules the game relies on. The first test sends a versions message
 * through the shared DWGameManager to a loopback ServerSocket and reads back, field by field, the
 * ten-byte header (version, destination, message id, body length) and then the body. The second
 * feeds hand-built headers of the same layout to unpackageMessage. The third cuts a real PNG down
 * to the .gnp layout and reads it with DWBitmap. close() shuts the connection after every test.
 */
package com.zalvetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalvetor.android.core.graphics.DWBitmap;
import com.zalvetor.android.core.net.BaseConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/** The rules every job rests on: the packet framing both ways, and the .gnp image format. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreRulesTest {
    /**
     * The manager is a singleton, so a connection left open would carry over into the next test.
     */
    @After
    public void close() {
        DWGameManager.getInstance().closeConnection();
    }

    @Test
    public void sendWritesTheTenByteHeaderThenTheBody() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
        // client.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            DWGameManager.getInstance().setConnectionServiceInfo("127.0.0.1", server.getLocalPort());
            DWGameManager.getInstance().openConnection();
            try (Socket s = server.accept()) {
                DWGameManager.getInstance().getSendMessage().sendCurrentVersions("1.0.1.0", 3106);
                DataInputStream in = new DataInputStream(s.getInputStream());
                assertEquals(1, in.readByte());      // version
                assertEquals(3, in.readByte());      // destination: gateway
                assertEquals(157, in.readInt());     // message id
                assertEquals(2 + 7 + 4, in.readInt());
                assertEquals("1.0.1.0", in.readUTF());
                assertEquals(3106, in.readInt());
            }
        }
    }

    @Test
    public void receivedHeaderIsReadAndOnlyTheClientDestinationAccepted() throws Exception {
        // Port 1 is never opened here; the object only serves for unpackageMessage, which is given
        // header bytes in memory.
        BaseConnection connection = BaseConnection.createConnection(BaseConnection.CONNECTION_TYPE_TCP, "127.0.0.1", 1, null);
        assertTrue(connection.unpackageMessage(header(1, 30005, 7)));
        assertEquals(30005, BaseConnection.s_recvOrderID);
        assertEquals(7, BaseConnection.s_bodyLength);
        // The header has the same layout but names DEST_WORLD as its destination, so it is
        // rejected.
        assertFalse(connection.unpackageMessage(header(BaseConnection.DEST_WORLD, 30005, 7)));
    }

    private static byte[] header(int destination, int id, int length) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeByte(destination);
        out.writeInt(id);
        out.writeInt(length);
        return bytes.toByteArray();
    }

    @Test
    public void gnpWithoutPngSignatureAndTrailerIsRead() throws Exception {
        Bitmap src = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] full = png.toByteArray();
        // Dropping the first 8 bytes removes the PNG signature, and dropping the last 12 removes
        // the IEND chunk (length, type, CRC); what is left is the .gnp layout that this test
        // reads.
        byte[] gnp = Arrays.copyOfRange(full, 8, full.length - 12);

        DWBitmap bitmap = new DWBitmap();
        bitmap.read(null, new DataInputStream(new ByteArrayInputStream(gnp)));
        assertNotNull(bitmap.getImage());
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getImage().getPixel(1, 1));
    }
}
