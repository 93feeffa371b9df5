package com.rentalix.mianju.common.http;

import android.os.Handler;
import android.os.Looper;

import com.rentalix.mianju.common.http.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry of the HTTP layer: one shared OkHttpClient, form POST builders, and the main-thread
 * handler that the answers are delivered on.
 */
public class MichatOkHttpUtils {

    /**
     * Ten seconds each for connect, read and write on the shared client. RequestCall can override
     * any of them per request.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;

    /**
     * volatile lets the double-checked creation below hand other threads a fully built client.
     */
    private static volatile OkHttpClient okHttpClient;
    private static volatile Handler mainHandler;

    public static PostFormBuilder post() {
        // A new builder on each call, so fields never carry over from one request to the next.
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (MichatOkHttpUtils.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Runs the callback on the main thread, where the services' callers touch their views.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (MichatOkHttpUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // post queues the runnable even when called on the main thread, so the callback never runs
        // inside the caller's own call.
        mainHandler.post(runnable);
    }
}
