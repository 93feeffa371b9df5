/*
 * Gathers device identifiers from the Android id, the build fields, telephony and Wi-Fi, reading
 * each through the application context on every call. getIMEI, getIMSI, getAndroidID and
 * getAdresseMAC never return null: a null value becomes "". The telephony and Wi-Fi reads also
 * turn any thrown exception into "", such as a SecurityException when the phone-state permission
 * is missing.
 */
package com.rentalix.mianju.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * Device identifiers sent at sign-in. Each is "" when the device does not give it (no
 * permission, no SIM, no Wi-Fi).
 */
public class PhoneUtil {

    private static Context context() {
        return MiChatApplication.getContext();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Keeps "" as the single "not available" value, so the Android id part of the getUUIDMD5 input
     * never becomes the text "null".
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The MD5 of the Android id and the build's fixed fields: stable for one device. */
    public static String getUUIDMD5() {
        // The order and the set of fields feed the hash, so changing either gives the same device
        // a different value.
        String id = getAndroidID() + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return MD5Utils.md5Hex(id);
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            // getDeviceId throws a SecurityException without the phone-state permission; the catch
            // maps that to "".
            return orEmpty(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            // Same handling as getIMEI: a missing permission or an absent SIM yields "".
            return orEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID() {
        return orEmpty(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAdresseMAC() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info == null ? "" : orEmpty(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }
}
