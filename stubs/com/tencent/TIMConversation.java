/*
 * Stand-in for com.tencent.TIMConversation of the Tencent IM SDK (a service that can't run here):
 * a chat with one peer. Sending needs a user signed in on this machine (TIMManager); it stamps the
 * message and answers on the main thread. No message leaves the machine: one to the signed-in user
 * itself reaches the message listeners as its receiver sees it.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class TIMConversation {
    /** The IM error of a request made while nobody is signed in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    private static final AtomicLong SEQ = new AtomicLong();
    private static final Random RANDOM = new Random();

    private final String peer;
    private final Handler main = new Handler(Looper.getMainLooper());

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(user)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
                }
            });
            return;
        }
        long seq = SEQ.incrementAndGet();
        long rand = RANDOM.nextInt() & 0xffffffffL;
        long timestamp = System.currentTimeMillis() / 1000;
        msg.stamp(user, seq + "-" + timestamp + "-" + rand, rand, seq, timestamp);
        final TIMMessage received = user.equals(peer) ? msg.received() : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(msg);
                if (received != null) {
                    TIMManager.getInstance().deliver(Collections.singletonList(received));
                }
            }
        });
    }
}
