/*
 * Sends requests built by MichatOkHttpUtils to a JDK HttpServer on the loopback address. It checks
 * that answers and errors both reach the callback on the main thread, and that forms are
 * URL-encoded with null values left out. It also checks that a non-2xx status or a closed port is
 * an error, and that adding files switches the body to multipart. Each test gets a new server on a
 * free port. run executes a call and pumps the main looper until the callback fires, because
 * results are posted to the main thread and would otherwise never run under Robolectric.
 */
package com.rentalix.mianju.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.common.http.request.RequestCall;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RequestCallTest {

    /**
     * Both fields are recreated before each test and the server is stopped after it, so tests
     * never share a port.
     */
    private HttpServer server;
    private String base;

    /** What a callback got, and on which thread. */
    private static class Answer extends StringCallback {
        String body;
        Exception error;
        boolean onMainThread;

        @Override
        public void onError(Call call, Exception e, long id) {
            // Robolectric's main looper is idled from the test thread, so a callback that reaches
            // the main thread sees the main looper as its own.
            error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response, long id) {
            body = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Done once either callback has set its field. An empty response body still counts,
         * because it is non-null.
         */
        boolean done() {
            return body != null || error != null;
        }
    }

    @Before
    public void startServer() throws Exception {
        // A plain local socket that echoes the form body, and answers 500 on /fail.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves every path: reads the whole request body and answers "echo:" plus that body, with
        // status 500 for /fail and 200 for anything else.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = exchange.getRequestBody().read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] out = ("echo:" + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // The length passed is the exact byte count, so the client reads a fixed-length body
            // instead of a chunked one.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Port 0 asked the system for a free port, so the real one is read back from the bound
        // address.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * execute returns at once. The loop sleeps 20 ms, then idles the main looper so any posted
     * callback runs. After 10 s it stops waiting and returns an Answer with neither field set,
     * which the caller's assertions then reject.
     */
    private static Answer run(RequestCall call) throws InterruptedException {
        Answer answer = new Answer();
        call.execute(answer);
        long until = System.currentTimeMillis() + 10_000;
        while (!answer.done() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void answerReachesTheMainThreadWithTheFormSent() throws Exception {
        // The null-valued "gone" must be left out of the form entirely, and the space in "x y"
        // must be sent as %20, not "+".
        Answer answer = run(MichatOkHttpUtils.post().url(base + "/echo.php")
                .addParams("a", "1").addParams("b", "x y").addParams("gone", null).build());
        assertEquals("echo:a=1&b=x%20y", answer.body);
        assertTrue(answer.onMainThread);
    }

    @Test
    public void non2xxAndUnreachableHostsAreErrorsOnTheMainThread() throws Exception {
        // A 500 from /fail counts as an error even though the server did answer.
        Answer failed = run(MichatOkHttpUtils.post().url(base + "/fail").build());
        assertNotNull(failed.error);
        assertTrue(failed.onMainThread);

        // A port is bound and then closed so that nothing is listening on it; connTimeOut keeps
        // the wait short if the connection hangs instead of being refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        Answer unreachable = run(MichatOkHttpUtils.post().url("http://127.0.0.1:" + port + "/x.php").build().connTimeOut(2000));
        assertNotNull(unreachable.error);
        assertTrue(unreachable.onMainThread);
    }

    @Test
    public void filesMakeAMultipartFormAndPicturesShareTheirField() throws Exception {
        // a is written with three bytes and b stays empty; the test only counts parts and reads
        // their headers.
        File a = File.createTempFile("pic-a", ".jpg");
        File b = File.createTempFile("pic-b", ".jpg");
        try (FileOutputStream out = new FileOutputStream(a)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<File> pictures = new ArrayList<>();
        pictures.add(a);
        pictures.add(b);
        Request request = MichatOkHttpUtils.post().url(base + "/x.php").addParams("islock", "N")
                .addPictures("attachment[]", pictures).build().generateRequest();
        MultipartBody body = (MultipartBody) request.body();
        assertEquals("multipart", body.contentType().type());
        // Three parts: the islock field first, then one part per picture.
        assertEquals(3, body.parts().size());
        // Both pictures go under the same field name, attachment[], instead of getting numbered
        // names.
        assertTrue(body.part(1).headers().get("Content-Disposition").contains("name=\"attachment[]\""));
        assertTrue(body.part(2).headers().get("Content-Disposition").contains("name=\"attachment[]\""));

        Request plain = MichatOkHttpUtils.post().url(base + "/x.php").addParams("k", "v").build().generateRequest();
        // Without files, the same builder produces a plain URL-encoded FormBody.
        assertTrue(plain.body() instanceof FormBody);
    }
}
