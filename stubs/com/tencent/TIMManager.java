/*
 * Stand-in for com.tencent.TIMManager of the Tencent IM SDK (a service that can't run here): it
 * keeps who is signed in on this machine and the new-message listeners, and opens conversations.
 * Sign-in happens through ILiveLoginManager.iLiveLogin, as with the real SDK in IMSDK channel
 * mode; no message leaves the machine (see TIMConversation).
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private String loginUser = "";
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user id, or "" when nobody is signed in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Used by the iLive login stand-in. */
    public void setLoginUser(String userId) {
        loginUser = userId == null ? "" : userId;
    }

    public void logout(final TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands new messages to the listeners in the order they were added, until one answers true. */
    void deliver(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : listeners) {
            if (listener.onNewMessages(msgs)) {
                return;
            }
        }
    }
}
