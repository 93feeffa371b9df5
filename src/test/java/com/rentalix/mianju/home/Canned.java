/*
 * Runs a local HTTP server that answers any path with 200 and the current body, and points the
 * app's HOST at it.
 */
package com.rentalix.mianju.home;

import com.rentalix.mianju.app.MiChatApplication;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A server that answers every request with the body set last, for answers the stand-in never gives. */
public final class Canned {
    private final HttpServer http;
    /**
     * Volatile because the handler reads it on the server's thread while tests set it on their
     * own.
     */
    public volatile String body = "{}";

    public Canned() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for HOST.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // The content length counts UTF-8 bytes, not characters.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        MiChatApplication.HOST = "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }
}
