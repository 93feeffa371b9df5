/*
 * Five values live in static fields that start as empty strings. initSession fills them from the
 * user_session file and copies the id and sex into AppConstants. The video and voice flags are
 * written to the same file but never read here.
 */
package com.rentalix.mianju.login.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.constants.AppConstants;

/**
 * The signed-in user: held in memory, kept in SharedPreferences. The set* methods change the
 * memory only and saveSession writes it out; the save* methods write one value at once.
 * initSession reads the stored session back (the application does so at start).
 */
public class UserSession {

    private static final String SP_NAME = "user_session";
    private static final String KEY_USERID = "userid";
    private static final String KEY_USERSIG = "usersig";
    private static final String KEY_SEX = "sex";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_HEADPHO = "headpho";
    private static final String KEY_CANVIDEO = "canvideo";
    private static final String KEY_CANVOICE = "canvoice";

    private static String userid = "";
    private static String usersig = "";
    private static String userSex = "";
    private static String password = "";
    private static String selfHeadpho = "";

    /**
     * Opened through the application context on each call, so it does not depend on any activity.
     */
    private static SharedPreferences sp() {
        return MiChatApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void initSession() {
        SharedPreferences sp = sp();
        userid = sp.getString(KEY_USERID, "");
        usersig = sp.getString(KEY_USERSIG, "");
        userSex = sp.getString(KEY_SEX, "");
        password = sp.getString(KEY_PASSWORD, "");
        selfHeadpho = sp.getString(KEY_HEADPHO, "");
        // Only the id and sex are mirrored in AppConstants; the other values are reached through
        // the getters.
        AppConstants.SELF_ID = userid;
        AppConstants.SELF_SEX = userSex;
    }

    public static void saveSession() {
        // Writes all five in-memory values at once, empty ones included; apply updates the
        // preferences in memory at once and writes the file in the background.
        sp().edit()
                .putString(KEY_USERID, userid)
                .putString(KEY_USERSIG, usersig)
                .putString(KEY_SEX, userSex)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_HEADPHO, selfHeadpho)
                .apply();
    }

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String id) {
        userid = id;
    }

    public static String getUsersig() {
        return usersig;
    }

    public static void setUsersig(String sig) {
        usersig = sig;
    }

    public static String getUserSex() {
        return userSex;
    }

    public static void setUserSex(String sex) {
        userSex = sex;
    }

    public static String getPassword() {
        return password;
    }

    public static void savePassword(String pwd) {
        password = pwd;
        // Unlike the setters, this changes memory and file together.
        sp().edit().putString(KEY_PASSWORD, pwd).apply();
    }

    public static String getSelfHeadpho() {
        return selfHeadpho;
    }

    public static void setSelfHeadpho(String headpho) {
        selfHeadpho = headpho;
    }

    public static void saveSelfHeadpho(String headpho) {
        // Writes the file only, so getSelfHeadpho keeps returning the old value until
        // setSelfHeadpho or initSession runs.
        sp().edit().putString(KEY_HEADPHO, headpho).apply();
    }

    public static void saveCanVideo(String canvideo) {
        sp().edit().putString(KEY_CANVIDEO, canvideo).apply();
    }

    public static void saveCanVoice(String canvoice) {
        sp().edit().putString(KEY_CANVOICE, canvoice).apply();
    }
}
