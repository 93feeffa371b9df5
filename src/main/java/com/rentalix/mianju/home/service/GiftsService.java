/*
 * Posts gift requests to the backend and turns each answer into exactly one onSuccess or onFail on
 * the caller's ReqCallback. A network error always reports code -1 with the exception text.
 * sendGift and giftSayHello send a server-side failure through fail, which passes the quick_pay
 * value instead of the message when the failure's data carries one. getGiftsListByMode also caches
 * the raw answer per mode. sendGiftAnimation works without the network: it shows a DialogFragment
 * that scales the gift picture up and closes itself after SHOW_MILLIS or on a tap.
 */
package com.rentalix.mianju.home.service;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.home.entity.GiftFloatBean;
import com.rentalix.mianju.home.entity.SayHelloBean;
import com.rentalix.mianju.home.entity.SendGiftBean;
import com.rentalix.mianju.utils.SPUtil;

import okhttp3.Call;

/**
 * Gifts: the gift panel of a mode, sending a gift, the greeting gift and its animation, and the
 * floating gift entry. A failure whose data carries quick_pay (lack of coins) passes that recharge
 * data, which SendGiftUtil reads, instead of the content text.
 */
public class GiftsService extends BaseHttpService {

    /**
     * The shared instance, created on the first getInstance call and reused after that.
     */
    private static GiftsService instance;

    public static GiftsService getInstance() {
        if (instance == null) {
            instance = new GiftsService();
        }
        return instance;
    }

    /**
     * The gift panel of a mode (e.g. AppConstants.GIFTMODE_TYPE_CALL) for gifts to userid. The
     * answer is also cached in "michat_systemsetting" under GET_GIFTS_LIST_BYMODE + mode.
     */
    public void getGiftsListByMode(String type, final String mode, String userid, final ReqCallback<GiftsListsInfo> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Gift.GET_GIFTS_LIST_BYMODE)
                .addParams("type", type)
                .addParams("mode", mode)
                .addParams("to_user_id", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // PaseJsonData returns null when it cannot make a gift list from the
                        // answer; the generic parse then recovers errno and content so the failure
                        // still carries the server's code and message.
                        GiftsListsInfo info = GiftsListsInfo.PaseJsonData(response);
                        if (info == null) {
                            ResponseResult result = parseResponseResult(response);
                            callback.onFail(result.getErrno(), result.getContent());
                            return;
                        }
                        // The raw answer is cached only after it parsed into a list. The key is
                        // GET_GIFTS_LIST_BYMODE with the mode string appended, so each mode keeps
                        // its own entry and a later call for the same mode overwrites it.
                        new SPUtil("michat_systemsetting").put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, response);
                        callback.onSuccess(info);
                    }
                });
    }

    /**
     * Sends num of a gift to userid in a mode (where it was sent from, e.g. "recomm"); videoId
     * names the short video it was sent on, if any.
     */
    public void sendGift(String userid, String giftId, String num, String mode, String videoId, final ReqCallback<SendGiftBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Gift.SEND_GIFT)
                .addParams("to_user_id", userid)
                .addParams("gift_id", giftId)
                .addParams("num", num)
                .addParams("mode", mode)
                .addParams("video_id", videoId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (!result.isSuccess()) {
                            fail(result, callback);
                            return;
                        }
                        // When the success answer has no object data, onSuccess still gets an
                        // empty SendGiftBean, so callers never receive null here.
                        SendGiftBean bean = null;
                        if (result.getJsonData() != null && result.getJsonData().isJsonObject()) {
                            bean = gson.fromJson(result.getJsonData(), SendGiftBean.class);
                        }
                        callback.onSuccess(bean != null ? bean : new SendGiftBean());
                    }
                });
    }

    /**
     * Sends count of a gift on a short video (mode "short_video").
     */
    public void sendGift(String userid, String count, String videoId, String giftId, ReqCallback<SendGiftBean> callback) {
        // This overload takes count before videoId and giftId, then rearranges them into the
        // general sendGift's order with the mode fixed to "short_video".
        sendGift(userid, giftId, count, "short_video", videoId, callback);
    }

    /**
     * Greets userid with today's greeting gift; source says where ("index", "detail",
     * "dynamic"). The answer's data says which gift went and the greeting text.
     */
    public void giftSayHello(String userid, String source, final ReqCallback<SayHelloBean.DateBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Gift.SAY_HELLO)
                .addParams("to_user_id", userid)
                .addParams("source", source)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        if (!result.isSuccess()) {
                            fail(result, callback);
                            return;
                        }
                        // Unlike sendGift, a success without an object in data counts as a failure
                        // with code -1 and the answer's content.
                        if (result.getJsonData() == null || !result.getJsonData().isJsonObject()) {
                            callback.onFail(-1, result.getContent());
                            return;
                        }
                        callback.onSuccess(gson.fromJson(result.getJsonData(), SayHelloBean.DateBean.class));
                    }
                });
    }

    /**
     * The floating gift entry shown on the call screens.
     */
    public void giftFloatData(final ReqCallback<GiftFloatBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Gift.GIFT_FLOAT)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // A success only when the answer succeeded and data is an object;
                        // otherwise the server's errno and content go to onFail.
                        if (result.isSuccess() && result.getJsonData() != null && result.getJsonData().isJsonObject()) {
                            callback.onSuccess(gson.fromJson(result.getJsonData(), GiftFloatBean.class));
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Shows the sent gift (its picture, with the greeting or the gift's name) over the screen for
     * a few seconds. Without a fragment manager nothing is shown.
     */
    public void sendGiftAnimation(FragmentManager fragmentManager, String giftUrl, String sayMsg, String userid,
                                  String giftId, String giftName) {
        // Nothing is shown when there is no manager, no picture URL, or the manager has already
        // saved its state, because committing the dialog after state is saved makes show throw an
        // IllegalStateException.
        if (fragmentManager == null || fragmentManager.isStateSaved() || TextUtils.isEmpty(giftUrl)) {
            return;
        }
        GiftAnimationDialog dialog = new GiftAnimationDialog();
        Bundle args = new Bundle();
        args.putString(GiftAnimationDialog.GIFT_URL, giftUrl);
        // The greeting text wins; the gift's name is shown only when sayMsg is null or empty.
        args.putString(GiftAnimationDialog.TEXT, !TextUtils.isEmpty(sayMsg) ? sayMsg : giftName);
        dialog.setArguments(args);
        dialog.show(fragmentManager, GiftAnimationDialog.TAG);
    }

    /**
     * Turns a failed answer into onFail. If data is an object with a non-null quick_pay, that
     * value becomes the message: a primitive gives its string, an object or array gives its JSON
     * text, such as {"quick_pay":{"a":1}} giving {"a":1}. Otherwise the message is the answer's
     * content. The errno is passed on unchanged in both cases.
     */
    private static <T> void fail(ResponseResult result, ReqCallback<T> callback) {
        JsonElement data = result.getJsonData();
        JsonElement quickPay = data != null && data.isJsonObject() ? data.getAsJsonObject().get("quick_pay") : null;
        if (quickPay != null && !quickPay.isJsonNull()) {
            callback.onFail(result.getErrno(), quickPay.isJsonPrimitive() ? quickPay.getAsString() : quickPay.toString());
        } else {
            callback.onFail(result.getErrno(), result.getContent());
        }
    }

    /**
     * The gift shown over the screen; it closes itself after SHOW_MILLIS or on a tap.
     */
    public static class GiftAnimationDialog extends DialogFragment {
        /**
         * The tag the dialog is shown under, plus the argument keys shared by sendGiftAnimation
         * and onCreateView.
         */
        static final String TAG = "GiftAnimationDialog";
        static final String GIFT_URL = "gift_url";
        static final String TEXT = "text";
        /**
         * How long the dialog stays up, in milliseconds, unless it is tapped first.
         */
        static final long SHOW_MILLIS = 3000;

        /**
         * Bound to the main looper so the delayed close runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Checks isAdded because a tap may already have dismissed the dialog;
         * dismissAllowingStateLoss lets the close go ahead even after state was saved.
         */
        private final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        };

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // Falls back to an empty Bundle so the reads below do not need a null check when no
            // arguments were set.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            ImageView gift = new ImageView(inflater.getContext());
            // Converts 160 dp to pixels for a square picture, e.g. a density of 2.0 gives 320 ×
            // 320 px.
            int size = (int) (160 * inflater.getContext().getResources().getDisplayMetrics().density);
            root.addView(gift, new LinearLayout.LayoutParams(size, size));
            Glide.with(this).load(args.getString(GIFT_URL)).into(gift);
            String text = args.getString(TEXT);
            if (!TextUtils.isEmpty(text)) {
                TextView label = new TextView(inflater.getContext());
                label.setText(text);
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                root.addView(label);
            }
            // A tap anywhere on the layout closes the dialog at once.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            // The picture starts at 30% of its size and grows to full size over 500 ms.
            gift.setScaleX(0.3f);
            gift.setScaleY(0.3f);
            gift.animate().scaleX(1f).scaleY(1f).setDuration(500).start();
            // Schedules the automatic close each time the view is created.
            handler.postDelayed(close, SHOW_MILLIS);
            return root;
        }

        @Override
        public void onDestroyView() {
            // Cancels a close that is still pending so it cannot fire once the view is gone.
            handler.removeCallbacks(close);
            super.onDestroyView();
        }
    }
}
