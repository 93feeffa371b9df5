package com.rentalix.mianju.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.rentalix.mianju.call.ILiveSDKManager;
import com.rentalix.mianju.chat.bean.CallUserListBean;
import com.rentalix.mianju.chat.model.MissCallRecordBean;
import com.rentalix.mianju.login.entity.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: holds the backend host and the app-wide state the screens share, and
 * keeps track of the open activities.
 */
public class MiChatApplication extends Application {

    /**
     * host[:port] of the backend, from the system property mianju.host; tests and the start
     * command point it at the backend stand-in.
     */
    public static String HOST = System.getProperty("mianju.host", "localhost:8080");

    /** A man is in the video / voice speed-match queue. */
    public static boolean isOnSpeed;
    public static boolean isOnSpeedAudio;
    /** The home screen has signed in to IM. */
    public static boolean isLoginHomeActivity;
    /** An incoming call came while no screen of the app was started. */
    public static boolean needAutoStartPermission;
    /** The IM login has succeeded. */
    public static boolean isLoginOk;
    /** A speed call has been answered. */
    public static boolean isCall;
    /** No screen of the app is started. */
    public static boolean isBackground = true;
    /** 0 no call, 1 a voice call, 2 a video call. */
    public static int call_status;
    /** The number of started activities. */
    public static int mCount;
    /** The incoming calls of the current call session. */
    public static List<CallUserListBean> callUserListBean = new ArrayList<>();
    /** The ids of the users who hung up during the current call. */
    public static List<String> hadHungupUserList = new ArrayList<>();
    /** Calls missed while the app was away, one record per caller. */
    public static List<MissCallRecordBean> missCallRecordBeanList = new ArrayList<>();

    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static MiChatApplication instance;

    /** Objects handed from one screen to the next (getDate / setDate). */
    private final Map<String, Object> dates = new HashMap<>();
    /** The created activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    /** The video cache the short-video players read through. */
    private HttpProxyCacheServer proxy;

    public static MiChatApplication getContext() {
        return instance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        MiChatApplication app = (MiChatApplication) context.getApplicationContext();
        // Built on the first request and then reused for the whole process.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Counting of started activities begins from zero here.
        mCount = 0;
        UserSession.initSession();
        // Registered in onCreate, before any activity is created, so the first screen is counted
        // and listed too.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The call SDK and its incoming-call listener (no network here).
        ILiveSDKManager.getInstance();
    }

    public void setDate(String key, Object value) {
        dates.put(key, value);
    }

    /** The object kept under key; remove takes it out, so it is read once. */
    public Object getDate(String key, boolean remove) {
        // Returns null when nothing is kept under key; with remove false the object stays for
        // later reads.
        return remove ? dates.remove(key) : dates.get(key);
    }

    /** Finishes every open activity. */
    public void finishActivity() {
        // Goes over a copy, so the list may change while the activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    public void finishActivity(Activity activity) {
        // Skips null and activities already finishing, so finish is not called on them twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The activity just below the top one, or null when fewer than two are open. */
    public Activity getTop2Activity() {
        int size = activities.size();
        // The list is in creation order: with A, B and C created, B is returned.
        return size < 2 ? null : activities.get(size - 2);
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // mCount counts activities that have started and not yet stopped; going from 0 to 1
            // means the app came to the front, so the callback fires once per return.
            mCount++;
            isBackground = false;
            if (mCount == 1) {
                ILiveSDKManager.foregroundCallback.getForegroundCallback(true);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mCount--;
            // Back to 0: nothing of the app is visible, so the app counts as in the background.
            if (mCount == 0) {
                isBackground = true;
                ILiveSDKManager.foregroundCallback.getForegroundCallback(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroyed activities leave the list, so it never keeps one that is gone.
            activities.remove(activity);
        }
    }
}
