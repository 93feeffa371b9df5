/*
 * Reports whether the device has a connected active network and of what kind, as one of the
 * NETWORK_* codes. Every public method asks the ConnectivityManager afresh through
 * activeNetwork(), so each answer reflects the moment of the call and nothing is cached.
 */
package com.rentalix.mianju.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentalix.mianju.app.MiChatApplication;

public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * Returns null when the connectivity service is unavailable or no network is active; callers
     * treat both cases as not connected.
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MiChatApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** One of NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // A network that exists but isn't connected yet, such as one still connecting, also counts
        // as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any other connected type, such as Ethernet, falls here.
            default:
                return NETWORK_OTHER;
        }
    }
}
