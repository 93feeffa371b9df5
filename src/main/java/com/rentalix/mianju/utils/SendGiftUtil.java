package com.rentalix.mianju.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.service.QuickSendServer;
import com.rentalix.mianju.personal.UserIntentManager;

import org.json.JSONObject;

/**
 * Gift and payment replies: the server's recharge offer when coins run short, and the IM message
 * that tells the peer about a gift.
 */
public class SendGiftUtil {

    /** The extras of the gift message QuickSendServer sends (its constants of the same names). */
    public static final String QUICK_SEND_TYPE = "quick_send_type";
    public static final String QUICK_SEND_CUSTOM_GIFT_URL = "quick_send_custom_gift_url";
    public static final String QUICK_SEND_CUSTOM_GIFT_NUM = "quick_send_custom_gift_num";
    public static final String QUICK_SEND_CUSTOM_GIFT_ID = "quick_send_custom_gift_id";
    public static final String QUICK_SEND_CUSTOM_GIFT_NAME = "quick_send_custom_gift_name";
    public static final String QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE = "quick_send_custom_gift_animal_type";
    public static final String SERVICE_USER_ID = "service_user_id";

    /**
     * Shows the server's answer to a refused purchase: a recharge offer (quick_pay JSON with
     * title, content, buttonname and url) as a dialog whose button opens url (a closing screen
     * opens url at once), or else the text itself as a toast. mode tells which screen asked (0
     * recharge, 2 chat or call, 4 profile ...).
     */
    public void analysisGiftData(final Context context, String msg, int mode) {
        JSONObject offer;
        try {
            // Text that isn't JSON is a plain message and is shown as it is.
            offer = new JSONObject(msg);
        } catch (Exception e) {
            ToastUtil.showShortToastCenter(msg);
            return;
        }
        // optString gives an empty value for a missing url, so such an offer gets no button and no
        // link.
        final String url = offer.optString("url");
        // A dialog needs the window of a live activity; an application context or a finishing
        // activity can't show one.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // A screen that closes on the refusal (a speed call turned down for want of coins)
            // can't hold the offer: its recharge screen opens at once.
            if (context instanceof Activity && !url.isEmpty()) {
                UserIntentManager.openLink(context, url);
                return;
            }
            // A non-activity context, or a finishing screen with no url, gets the content as a
            // toast.
            ToastUtil.showShortToastCenter(offer.optString("content"));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(offer.optString("title"))
                .setMessage(offer.optString("content"))
                .setNegativeButton(R.string.cancel, null);
        if (!url.isEmpty()) {
            // The label falls back to the recharge string when buttonname is absent.
            builder.setPositiveButton(offer.optString("buttonname", context.getString(R.string.recharge)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserIntentManager.openLink(context, url);
                        }
                    });
        }
        builder.show();
    }

    /** Tells userId about a sent gift with a custom IM message (QuickSendServer). */
    public void serverSendCustomIM(Activity activity, String gifturl, int count, String giftid, String name,
                                   String userId, int type, String anim_type) {
        // Without an activity, the application context starts the service.
        Context context = activity != null ? activity : MiChatApplication.getContext();
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QUICK_SEND_TYPE, type);
        intent.putExtra(QUICK_SEND_CUSTOM_GIFT_URL, gifturl);
        intent.putExtra(QUICK_SEND_CUSTOM_GIFT_NUM, count);
        intent.putExtra(QUICK_SEND_CUSTOM_GIFT_ID, giftid);
        intent.putExtra(QUICK_SEND_CUSTOM_GIFT_NAME, name);
        intent.putExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, anim_type);
        intent.putExtra(SERVICE_USER_ID, userId);
        // The service does the sending, so this returns before the message goes out.
        context.startService(intent);
    }
}
