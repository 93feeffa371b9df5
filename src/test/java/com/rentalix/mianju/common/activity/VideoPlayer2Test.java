/*
 * Robolectric tests of the cache-or-download path of VideoPlayer2, and one test of VideoPlayer3,
 * against a local HttpServer. The server answers "video bytes" for paths starting with "/v/clip"
 * and 404 for every other path, so each test picks its outcome through the URL it opens. Each test
 * builds a fresh server and stops it afterwards.
 */
package com.rentalix.mianju.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayer2Test {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base reads back the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "video bytes".getBytes(StandardCharsets.UTF_8);
            // "/v/clip.mp4" and "/v/clip3.mp4" both match this prefix. "/v/gone.mp4" does not, so
            // that download fails.
            boolean found = exchange.getRequestURI().getPath().startsWith("/v/clip");
            // A length of -1 tells HttpServer that the 404 has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private VideoPlayer2 open(String url) {
        Intent intent = new Intent(MiChatApplication.getContext(), VideoPlayer2.class).putExtra("url", url);
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test uses them.
        return Robolectric.buildActivity(VideoPlayer2.class, intent).setup().get();
    }

    private static ShadowVideoView video(VideoPlayer2 player) {
        return shadowOf((VideoView) player.findViewById(R.id.videoview));
    }

    @Test
    public void aCachedVideoPlaysAndItsStartButtonReplaysIt() throws Exception {
        // The file is named after the URL's last segment, so the player finds it in the cache. One
        // byte is enough because the shadow view never decodes it.
        File cached = new File(FileUtil.VIDEO_PATH + "local.mp4");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        VideoPlayer2 player = open(base + "/v/local.mp4");
        ShadowVideoView video = video(player);
        // A cached file is handed to the view directly, with no request to the server.
        assertEquals(cached.getPath(), video.getVideoURIString());

        // The shadow view never prepares by itself, so the test calls the prepared listener to
        // make playback start.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_start).getVisibility());
        player.findViewById(R.id.iv_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After completion, tapping the start button resumes the video rather than starting it
        // fresh.
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
    }

    @Test
    public void aVideoThatIsNotCachedIsDownloadedThenPlayed() throws Exception {
        VideoPlayer2 player = open(base + "/v/clip.mp4");
        ShadowVideoView video = video(player);
        // Reporting a playback error is what makes VideoPlayer2 download the file.
        video.getOnErrorListener().onError(null, 1, 0);
        String local = FileUtil.VIDEO_PATH + "clip.mp4";
        // The download runs off the main thread, so the test polls until the view has been given
        // the cached path.
        Wait.until(() -> local.equals(video.getVideoPath()));
        assertEquals("video bytes", new String(Files.readAllBytes(new File(local).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadClosesThePlayerWithANetworkError() {
        VideoPlayer2 player = open(base + "/v/gone.mp4");
        video(player).getOnErrorListener().onError(null, 1, 0);
        // The 404 makes the screen finish, and no file is left under the cache name.
        Wait.until(player::isFinishing);
        assertEquals(player.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FileUtil.VIDEO_PATH + "gone.mp4").exists());
    }

    @Test
    public void theOtherPlayerLeftDuringItsDownloadDoesNotPlayIt() {
        Intent intent = new Intent(MiChatApplication.getContext(), VideoPlayer3.class).putExtra("url", base + "/v/clip3.mp4");
        ActivityController<VideoPlayer3> controller = Robolectric.buildActivity(VideoPlayer3.class, intent).setup();
        VideoPlayer3 player = controller.get();
        // No "clip3.mp4" is cached before this tap, so the tap starts a download.
        player.findViewById(R.id.start_preview).performClick();
        // The screen is destroyed while the download is still running.
        controller.pause().stop().destroy();
        Wait.until(() -> new File(FileUtil.VIDEO_PATH + "clip3.mp4").length() > 0);
        // The file having bytes does not mean downloadComplete has run yet, so the test idles
        // further before checking.
        Wait.idle(300);
        // The cover stays visible because play(), the only place that hides it, was skipped on the
        // destroyed screen.
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_bg).getVisibility());
    }
}
