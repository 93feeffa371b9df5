/*
 * Carries a 1-to-1 call from its extras to its end. getIntentData sets the audio mode and parses
 * the peer's card. initData creates the CallControl, picks the speaker and, on the calling side,
 * dials. After that, EventBus events drive the screen. A status 3 starts a one-second tick that
 * counts the talk time and the seconds since the last heartbeat, status 4 closes the screen, and
 * status 6 hangs up. onDestroy stops the tick and unregisters the screen.
 */
package com.rentalix.mianju.call.ui.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.ILiveSDKManager;
import com.rentalix.mianju.call.entity.CallControl;
import com.rentalix.mianju.call.entity.OperationType;
import com.rentalix.mianju.call.entity.SendCallCustomParam;
import com.rentalix.mianju.call.event.CallHeartEvent;
import com.rentalix.mianju.call.event.TIMCallStateEvent;
import com.rentalix.mianju.call.ui.widget.CallAudioCenterView;
import com.rentalix.mianju.call.ui.widget.OnControlListener;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.sendCustomCallRecordUtils;
import com.google.gson.Gson;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * What the 1-to-1 call screens (voice, video, speed voice) share: dialling out (isCall 1) through
 * ILiveSDKManager, answering, rejecting and hanging up, the speaker and the microphone, and the
 * talk time once the call connects. A call ends at its maximum time, or when no heartbeat came
 * for HEART_TIMEOUT seconds.
 */
public abstract class CallScreenActivity extends CallBaseActivity implements OnControlListener {

    /**
     * Counted in ticks, and ticks run only after the call connects, so ringing is never timed out
     * here.
     */
    static final int HEART_TIMEOUT = 45;

    protected AudioManager audioManager;
    protected CallAudioCenterView centerView;
    /** The video slots of a video call; null for a voice call. */
    protected AVRootView avRootView;
    protected SendCallCustomParam peer;
    /**
     * Guards against a repeated status 3 starting a second tick loop.
     */
    protected boolean established;
    protected int seconds;
    /**
     * Reset by each good heartbeat and raised by each tick.
     */
    private int secondsSinceHeart;
    protected final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The int product seconds * 1000 stays in range for calls under about 24 days. At 3600
            // seconds the hours format takes over.
            seconds++;
            secondsSinceHeart++;
            // The talk time is kept where the call record reads it, as the speed screens do.
            sendCustomCallRecordUtils.timeStr = seconds >= 3600 ? StringUtil.ms2HMS(seconds * 1000) : StringUtil.ms2MS(seconds * 1000);
            centerView.setCallStatus(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
            // A maxCallTime of 0 means no limit; with 600, the call hangs up on the 600th tick.
            // Without heartbeats, it hangs up on the 45th tick after the last one.
            if ((maxCallTime > 0 && seconds >= maxCallTime) || secondsSinceHeart >= HEART_TIMEOUT) {
                hangup();
                // Returning without reposting ends the loop.
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void getIntentData() {
        super.getIntentData();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Set before any call audio is routed.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // The caller's card is used when present, otherwise the callee's.
        String info = StringUtil.isEmpty(MakeUserInfo) ? AcceptUserInfo : MakeUserInfo;
        try {
            // Gson returns null for null input, and malformed JSON throws a RuntimeException, so
            // peer is null in both cases.
            peer = new Gson().fromJson(info, SendCallCustomParam.class);
        } catch (RuntimeException e) {
            peer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /** Shows the peer and the state; dials when this side calls. */
    @Override
    protected void initData() {
        callControl = new CallControl(avRootView);
        // The speaker is on by default unless a wired headset is plugged in.
        callControl.setSpeaker(!audioManager.isWiredHeadsetOn());
        ILiveSDKManager.getInstance().setSpeakerMode(audioManager, callControl.isSpeaker(), false);
        centerView.bindData(peer);
        if (isCall == 1) {
            centerView.setCallStatus(getResourceString(R.string.message_waiting));
            // The first listed number is dialled; without any numbers, the peer id is used.
            String to = callNumbers.isEmpty() ? FriendID : callNumbers.get(0);
            mCallId = ILiveSDKManager.getInstance().makeCall(audioManager, to, mCallType, 0, 0);
            // A result of -1 means the call could not be placed, so the screen closes.
            if (mCallId == -1) {
                finish();
            }
        }
    }

    @Override
    public void onControl(OperationType operationType) {
        switch (operationType) {
            case LoudSpeaker:
                callControl.setSpeaker(!callControl.isSpeaker());
                // Passing established lets the audio route match whether the call has connected
                // yet.
                ILiveSDKManager.getInstance().setSpeakerMode(audioManager, callControl.isSpeaker(), established);
                break;
            case Muted:
                callControl.changeMic();
                break;
            case ChangeCamera:
                callControl.switchCamera();
                break;
            case Accept:
                accept();
                break;
            case Reject:
            case Reject2:
                reject();
                break;
            case Hangup:
                hangup();
                break;
            default:
                break;
        }
    }

    protected void accept() {
        // The screen stays open; the status 3 event that follows turns it to talking, and status 6
        // hangs up.
        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, 0, 0);
    }

    protected void reject() {
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        finish();
    }

    protected void hangup() {
        // finish leads to onDestroy, which stops the tick and resets call_status.
        ILiveSDKManager.getInstance().endCall(mCallId);
        finish();
    }

    /** The call connected: the screen turns to talking. */
    protected void onEstablished() {
        established = true;
        // The heartbeat timeout is counted from the moment of connection.
        secondsSinceHeart = 0;
        ILiveSDKManager.getInstance().setSpeakerMode(audioManager, callControl.isSpeaker(), true);
        handler.postDelayed(tick, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent event) {
        // The id from the event replaces the one returned when dialling.
        if (event.status == 3 && !established) {
            mCallId = event.callid;
            onEstablished();
        } else if (event.status == 4) {
            finish();
        } else if (event.status == 6) {
            hangup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent event) {
        // A failed heartbeat leaves the counter running toward the timeout.
        if (event.isOK()) {
            secondsSinceHeart = 0;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes a pending tick, so no hangup can fire after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        MiChatApplication.call_status = 0;
        super.onDestroy();
    }
}
