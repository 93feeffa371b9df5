/*
 * Each start command first makes the service foreground on Android O and later, then signs in to
 * IM through ILIVELoginService and registers the service once as a TIMManager message listener.
 * Incoming batches are converted with ChatService.fromTIMMessage, and messages from others are
 * saved and posted on the default EventBus. The listener is removed in onDestroy, and onBind
 * returns no binder.
 */
package com.rentalix.mianju.impush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.event.ChatMessageEvent;
import com.rentalix.mianju.chat.service.ChatService;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Keeps the app receiving IM messages (as a foreground service from Android O): it signs the
 * session's user in to IM (both home routes start it), and each message a peer sends is kept in
 * the local store and posted as a ChatMessageEvent.
 */
public class IMEventService extends Service implements TIMMessageListener {

    private static final String CHANNEL = "im_event";
    /**
     * Guards against registering the same listener again when the service receives several start
     * commands.
     */
    private boolean listening;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every start; creating a channel whose id already exists does not add a
            // second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_MIN));
            Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .build();
            // Uses the same notification id 1 each time, so repeated starts update one
            // notification.
            startForeground(1, notification);
        }
        // Sign-in runs on every start command, not only the first.
        ILIVELoginService.getInstance().LogToILVE();
        if (!listening) {
            TIMManager.getInstance().addMessageListener(this);
            listening = true;
        }
        // Asks the system to recreate the service after it is killed, which runs onStartCommand
        // again.
        return START_STICKY;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            ChatMessage message = ChatService.fromTIMMessage(msg);
            // Messages the converter cannot turn into a ChatMessage, and messages the user sent,
            // are skipped.
            if (message == null || msg.isSelf()) {
                continue;
            }
            message.save(message.getSender(), false);
            EventBus.getDefault().post(new ChatMessageEvent(message));
        }
        return false;
    }

    @Override
    public void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
