/*
 * Runs FileDownloader against a local HTTP server with one path that returns a body and one that
 * returns 404, and checks what it writes and reports. The callbacks append to events, so a single
 * string records the outcome, and download() waits for it by idling the main looper in turns. The
 * test clears events between the two downloads.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private HttpServer server;
    /**
     * Holds text such as "complete" plus the save path, or "failed 404".
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            byte[] body = "video-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/v/gone.mp4", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void download(String path, File target) throws Exception {
        FileDownloader downloader = new FileDownloader("http://127.0.0.1:" + server.getAddress().getPort() + path,
                new FileDownloader.DownloaderCallback() {
                    @Override
                    public void downloading(int precent) {
                    }

                    @Override
                    public void downloadFailed(int errorcode) {
                        events.append("failed ").append(errorcode);
                    }

                    @Override
                    public void downloadComplete(String savePath) {
                        events.append("complete ").append(savePath);
                    }
                }, true);
        // The save path is set before downFile is called.
        downloader.setSavePath(target.getPath());
        downloader.downFile();
        // The answer comes on the main thread.
        for (int i = 0; i < 500 && events.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savesTheFileOrReportsTheHttpStatus() throws Exception {
        File dir = Files.createTempDirectory("video").toFile();
        // The sub directory does not exist yet, so a pass shows that the downloader creates
        // missing parent directories.
        File clip = new File(dir, "sub/clip.mp4");
        download("/v/clip.mp4", clip);
        assertEquals("complete " + clip.getPath(), events.toString());
        assertEquals("video-bytes", new String(Files.readAllBytes(clip.toPath()), StandardCharsets.UTF_8));

        events.setLength(0);
        File gone = new File(dir, "gone.mp4");
        download("/v/gone.mp4", gone);
        // The HTTP status is passed on as the error code, and no file is left at the target.
        assertEquals("failed 404", events.toString());
        assertFalse(gone.exists());
    }
}
