/*
 * Serves a generated PNG from a JDK HttpServer on loopback and checks that ImageLoader.loadBitmap
 * returns a Bitmap of the same size.
 */
package com.bririvan.cc.common.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.tornenor.tech.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Test
    public void loadBitmapDecodesAnImageFromTheServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Unequal sizes of 37 by 21 make a swapped width and height, or a default size, fail the
        // assertions below.
        ImageIO.write(new BufferedImage(37, 21, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", ex -> {
            // The exact length is sent up front, so the client reads just the PNG bytes.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        final AtomicReference<Bitmap> got = new AtomicReference<>();
        try {
            ImageLoader.loadBitmap(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png", got::set);
            // Fresco fetches and decodes on its own threads, then posts the result to the main looper.
            AppRun.await(() -> got.get() != null);
        } finally {
            // Stopping in finally frees the port even when the wait throws; a delay of 0 stops at
            // once.
            server.stop(0);
        }
        // await returns false instead of failing, so this check is what fails the test when no
        // bitmap arrived.
        assertNotNull(got.get());
        assertEquals(37, got.get().getWidth());
        assertEquals(21, got.get().getHeight());
    }
}
