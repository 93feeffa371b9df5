/*
 * Keeps one broadcast receiver per application context, registered for connectivity changes, and
 * remembers the last network type NetworkUtil reported. On each broadcast it reads the type again.
 * It calls the listeners only when the type differs from the remembered one, passing NetworkUtil's
 * three type constants together with the old and the new type. Listeners are added once each and
 * may remove themselves while being called.
 */
package com.rentalix.mianju;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcasts and tells the listeners when the kind of network (none,
 * Wi-Fi, mobile) changes, with the old and the new one.
 */
public class NetworkChange extends BroadcastReceiver {

    /**
     * The first three arguments are always NetworkUtil's WIFI, MOBILE and NONE constants, so a
     * listener can compare oldStatus and newStatus against them.
     */
    public interface OnNetWorkChange {
        void onChange(int NETWORK_WIFI, int NETWORK_MOBILE, int NETWORK_NONE, int oldStatus, int newStatus);
    }

    private static NetworkChange instance;

    private final Context context;
    private final List<OnNetWorkChange> listeners = new ArrayList<>();
    private int status;

    private NetworkChange(Context context) {
        this.context = context;
        // The type is read before registering. Registering for the sticky CONNECTIVITY_ACTION
        // delivers the last broadcast at once, and because that broadcast finds an equal type, it
        // calls no listener.
        status = NetworkUtil.getNetworkType();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The watcher of the running application, registered on first use. */
    public static synchronized NetworkChange getInstance() {
        // The instance is rebuilt when the application context is no longer the one it registered
        // with; the check compares identity.
        if (instance == null || instance.context != MiChatApplication.getContext()) {
            instance = new NetworkChange(MiChatApplication.getContext());
        }
        return instance;
    }

    public void setOnNetWorkChange(OnNetWorkChange listener) {
        // A listener that is equal to one already registered is ignored, so it is never called
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void delOnNetWorkChange(OnNetWorkChange listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int oldStatus = status;
        status = NetworkUtil.getNetworkType();
        // For example, a Wi-Fi reconnect that reports Wi-Fi again ends here.
        if (oldStatus == status) {
            return;
        }
        // The loop runs over a copy, so a listener that removes itself inside onChange causes no
        // ConcurrentModificationException.
        for (OnNetWorkChange listener : new ArrayList<>(listeners)) {
            listener.onChange(NetworkUtil.NETWORK_WIFI, NetworkUtil.NETWORK_MOBILE, NetworkUtil.NETWORK_NONE, oldStatus, status);
        }
    }
}
