package com.zalvetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalvetor.android.core.graphics.DWBitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/** The rules every job rests on: the packet framing the server reads, and the .gnp image format. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreRulesTest {
    @After
    public void close() {
        DWGameManager.getInstance().closeConnection();
    }

    @Test
    public void sendWritesTheTenByteHeaderThenTheBody() throws Exception {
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
    public void gnpWithoutPngSignatureAndTrailerIsRead() throws Exception {
        Bitmap src = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] full = png.toByteArray();
        byte[] gnp = Arrays.copyOfRange(full, 8, full.length - 12);

        DWBitmap bitmap = new DWBitmap();
        bitmap.read(null, new DataInputStream(new ByteArrayInputStream(gnp)));
        assertNotNull(bitmap.getImage());
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getImage().getPixel(1, 1));
    }
}
