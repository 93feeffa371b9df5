package com.rentalix.mianju.app;

import android.app.Application;

/**
 * The app's Application: holds the backend host and the app-wide state the screens share.
 */
public class MiChatApplication extends Application {

    /**
     * host[:port] of the backend, from the system property mianju.host; tests and the start
     * command point it at the backend stand-in.
     */
    public static String HOST = System.getProperty("mianju.host", "localhost:8080");

    private static MiChatApplication instance;

    public static MiChatApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
