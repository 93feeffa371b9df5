package com.rentalix.mianju.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.rentalix.mianju.call.entity.CallHeart;
import com.rentalix.mianju.call.event.CallHeartEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The heartbeat of a connected call (extra CALLHEART, a CallHeart). Both ends of a call run on
 * this machine here, so each beat is answered at once: every HEART_INTERVAL ms the service posts
 * a CallHeartEvent, from which the call screen knows the call is alive. It runs from the call's
 * connection until ILiveSDKManager stops it at the end.
 */
public class CallHeartService extends Service {

    public static final String CALLHEART = "callheart";
    static final long HEART_INTERVAL = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallHeart callHeart;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // The beat reports alive only when a CallHeart arrived with a positive AVRoomID. A
            // missing extra reports false.
            EventBus.getDefault().post(new CallHeartEvent(callHeart != null && callHeart.AVRoomID > 0));
            // The runnable reposts itself, so the chain only ends through removeCallbacks.
            handler.postDelayed(this, HEART_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent keeps the CallHeart from the previous start.
        if (intent != null) {
            callHeart = (CallHeart) intent.getSerializableExtra(CALLHEART);
        }
        // Removing first means a second start cannot run two beat chains at once. The first beat
        // of the new chain goes out immediately.
        handler.removeCallbacks(beat);
        handler.post(beat);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beat);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
