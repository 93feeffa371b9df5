/*
 * Serves a small byte array with a PNG-style header from a local HTTP server and checks that
 * DownLoadImageServiceUtils hands back a file holding exactly those bytes. Constructing the helper
 * alone starts the download, and the callback may arrive on another thread, so a latch joins the
 * two.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.event.ImageDownLoadCallBack;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadImageServiceUtilsTest {

    @Test
    public void theImageArrivesAsAFile() throws Exception {
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system pick a free port, which is read back from getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/head.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        // A one-element array lets the anonymous callback set the file.
        final File[] got = new File[1];
        final CountDownLatch done = new CountDownLatch(1);
        try {
            new DownLoadImageServiceUtils(MiChatApplication.getContext(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/head.png", new ImageDownLoadCallBack() {
                        @Override
                        public void onDownLoadSuccess(File file) {
                            got[0] = file;
                            done.countDown();
                        }

                        @Override
                        public void onDownLoadFailed() {
                            // Failure releases the latch too, so the wait ends at once and the
                            // test then fails at the byte comparison, with no file to read.
                            done.countDown();
                        }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertArrayEquals(image, Files.readAllBytes(got[0].toPath()));
    }
}
