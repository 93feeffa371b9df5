/*
 * Stand-in for com.tencent.callsdk.ILVCallManager of the Tencent call SDK (a service that can't run
 * here). Calls are switched on this machine: makeCall rings the incoming-call listeners the app
 * registered, as the called peer's app would see it, and accepting, rejecting, answering busy,
 * hanging up or ringing out reach the registered call listeners. Events arrive on the main
 * thread. There is no audio or video. Another device on this machine (a test playing the other
 * user's app) can take calls to its user (setPeerDevice) and dial this app (makeCallFrom).
 */
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ILVCallManager {
    public static final String MODULE = "ILVCall";

    /** endResult values of ILVCallListener.onCallEnd. */
    public static final int END_SPONSOR_CANCEL = 1;
    public static final int END_SPONSOR_TIMEOUT = 2;
    public static final int END_RESPONDER_REFUSE = 3;
    public static final int END_HANGUP = 4;
    public static final int END_RESPONDER_LINEBUSY = 5;

    /** Error codes returned or passed to ILiveCallBack.onError. */
    public static final int ERR_NOT_LOGIN = 8001;
    public static final int ERR_INVALID_PARAM = 8002;
    public static final int ERR_NO_SUCH_CALL = 8003;

    private static final int RINGING = 1;
    private static final int ESTABLISHED = 2;

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ILVCallListener> callListeners = new ArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new ArrayList<>();
    /** The other devices' incoming listeners, by their signed-in user. */
    private final Map<String, ILVIncomingListener> peerDevices = new HashMap<>();
    private final SparseArray<Call> calls = new SparseArray<>();
    private ILVCallConfig config = new ILVCallConfig();
    private AVRootView avRootView;
    private int nextCallId = 1;

    private static final class Call {
        final int id;
        final String sponsorId;
        final String peerId;
        int state = RINGING;
        Runnable timeout;

        Call(int id, String sponsorId, String peerId) {
            this.id = id;
            this.sponsorId = sponsorId;
            this.peerId = peerId;
        }
    }

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public int init(ILVCallConfig config) {
        this.config = config;
        return 0;
    }

    public void addCallListener(ILVCallListener listener) {
        if (!callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        if (!incomingListeners.contains(listener)) {
            incomingListeners.add(listener);
        }
    }

    /**
     * Rings toUserId. Returns the new call id, or -1 when nobody is signed in or toUserId is empty
     * (callBack then gets onError). With auto busy on, a call made while another one is connected
     * is answered busy instead of ringing.
     */
    public int makeCall(String toUserId, ILVCallOption option, final ILiveCallBack callBack) {
        return place(ILiveLoginManager.getInstance().getMyUserId(), toUserId, option, callBack);
    }

    /**
     * The device of userId (not this app) takes the calls made to userId: they ring listener
     * instead of this app's incoming listeners. A null listener takes the device away.
     */
    public void setPeerDevice(String userId, ILVIncomingListener listener) {
        if (listener == null) {
            peerDevices.remove(userId);
        } else {
            peerDevices.put(userId, listener);
        }
    }

    /** The device of sponsorId dials toUserId: this app hears a call from sponsorId. */
    public int makeCallFrom(String sponsorId, String toUserId, ILVCallOption option) {
        return place(sponsorId, toUserId, option, null);
    }

    @SuppressWarnings("unchecked")
    private int place(final String myId, String toUserId, ILVCallOption option, final ILiveCallBack callBack) {
        if (TextUtils.isEmpty(myId) || TextUtils.isEmpty(toUserId)) {
            final boolean notLogin = TextUtils.isEmpty(myId);
            if (callBack != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(MODULE, notLogin ? ERR_NOT_LOGIN : ERR_INVALID_PARAM,
                                notLogin ? "not signed in" : "no user to call");
                    }
                });
            }
            return -1;
        }
        final Call call = new Call(nextCallId++, myId, toUserId);
        final boolean busy = config.isAutoBusy() && hasEstablishedCall();
        calls.put(call.id, call);
        final int callType = option.getCallType();
        final ILVIncomingNotification notification =
                new ILVIncomingNotification(myId, option.getCustomParam(), System.currentTimeMillis() / 1000L);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(call.id);
                }
                if (busy) {
                    end(call, END_RESPONDER_LINEBUSY, "line busy");
                    return;
                }
                ILVIncomingListener peer = peerDevices.get(call.peerId);
                List<ILVIncomingListener> ringing = peer != null
                        ? Collections.singletonList(peer) : new ArrayList<>(incomingListeners);
                for (ILVIncomingListener listener : ringing) {
                    if (calls.get(call.id) == call && call.state == RINGING) {
                        listener.onNewIncomingCall(call.id, callType, notification);
                    }
                }
            }
        });
        call.timeout = new Runnable() {
            @Override
            public void run() {
                if (calls.get(call.id) == call && call.state == RINGING) {
                    end(call, END_SPONSOR_TIMEOUT, "no answer");
                }
            }
        };
        main.postDelayed(call.timeout, config.getTimeOut() * 1000L);
        return call.id;
    }

    /** Connects a ringing call. Returns 0, or ERR_NO_SUCH_CALL when callId is not ringing. */
    public int acceptCall(int callId, ILVCallOption option) {
        final Call call = calls.get(callId);
        if (call == null || call.state != RINGING) {
            return ERR_NO_SUCH_CALL;
        }
        call.state = ESTABLISHED;
        main.removeCallbacks(call.timeout);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (calls.get(call.id) != call) {
                    return;
                }
                if (avRootView != null) {
                    String myId = ILiveLoginManager.getInstance().getMyUserId();
                    avRootView.bindCallMembers(myId, myId.equals(call.sponsorId) ? call.peerId : call.sponsorId);
                }
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEstablish(call.id);
                }
            }
        });
        return 0;
    }

    public int rejectCall(int callId) {
        return endRinging(callId, END_RESPONDER_REFUSE, "refused");
    }

    public int responseLineBusy(int callId) {
        return endRinging(callId, END_RESPONDER_LINEBUSY, "line busy");
    }

    /** Hangs up a connected call, or cancels one that still rings. */
    public int endCall(int callId) {
        Call call = calls.get(callId);
        if (call == null) {
            return ERR_NO_SUCH_CALL;
        }
        if (call.state == RINGING) {
            end(call, END_SPONSOR_CANCEL, "cancelled");
        } else {
            end(call, END_HANGUP, "hung up");
        }
        return 0;
    }

    public int initAvView(AVRootView view) {
        avRootView = view;
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        avRootView = null;
    }

    private int endRinging(int callId, int endResult, String endInfo) {
        Call call = calls.get(callId);
        if (call == null || call.state != RINGING) {
            return ERR_NO_SUCH_CALL;
        }
        end(call, endResult, endInfo);
        return 0;
    }

    private boolean hasEstablishedCall() {
        for (int i = 0; i < calls.size(); i++) {
            if (calls.valueAt(i).state == ESTABLISHED) {
                return true;
            }
        }
        return false;
    }

    /** Both ends of the call are on this machine, so each call listener hears the end once. */
    private void end(final Call call, final int endResult, final String endInfo) {
        calls.remove(call.id);
        main.removeCallbacks(call.timeout);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEnd(call.id, endResult, endInfo);
                }
            }
        });
    }
}
