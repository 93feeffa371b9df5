/*
 * Lets the user pick how many of one gift to send, then sends it and reports the result. The
 * constructor supplies the gift, receiver, mode and requestCode. bindView shows the gift's
 * picture, name, price and hint and fills the count box with preset labels, and the send button
 * passes the box's text to sendGift. A success is posted on EventBus and closes the dialog, while
 * failures are handled by error code. While it exists, the dialog is registered on EventBus so
 * another screen can close it.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.event.ChooseGiftCountActivityEvent;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.common.widget.BaseCenterDialog;
import com.rentalix.mianju.home.entity.SendGiftBean;
import com.rentalix.mianju.home.event.RefreshOtherUserInfoEvent;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.widget.DropEditText;
import com.rentalix.mianju.utils.ClickUtil;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * How many of one gift to send to userid (from a gift panel in mode): the count comes from the
 * preset list or is typed; the gift goes through GiftsService. Not enough coins (104) hands the
 * answer to SendGiftUtil with requestCode, to come back after paying.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {

    /**
     * Count values for the eight labels built in bindView, in the same order; the last one, for
     * the "other" label, is empty.
     */
    private static final List<String> COUNTS = Arrays.asList("1", "10", "99", "100", "188", "520", "1314", "");

    private Activity mActivity;
    private Context mContext;
    private GiftsListsInfo.GiftBean gift;
    private String userid;
    private String mode;
    private int requestCode;
    /** The short video the gift goes with, if any. */
    public String videoId = "";
    private DropEditText dropEdit;

    public ChooseGiftCountDialog() {
    }

    /**
     * bindView reads gift and sendGift reads userid, mode and requestCode, so the dialog must be
     * made through this constructor; these values live only in the fields, not in the arguments.
     */
    public ChooseGiftCountDialog(Activity activity, Context context, GiftsListsInfo.GiftBean gift, String userid, String mode, int requestCode) {
        this.mActivity = activity;
        this.mContext = context;
        this.gift = gift;
        this.userid = userid;
        this.mode = mode;
        this.requestCode = requestCode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_choosegiftcount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventBus is delivered only while the
        // dialog exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void bindView(View v) {
        GlideUtils.loadImageView(v.getContext(), gift.url, (ImageView) v.findViewById(R.id.siv_giftpic));
        ((TextView) v.findViewById(R.id.tv_giftname)).setText(gift.name);
        ((TextView) v.findViewById(R.id.tv_giftprice)).setText(gift.price);
        TextView hint = v.findViewById(R.id.tv_gifthint);
        if (StringUtil.isEmpty(gift.hint)) {
            hint.setVisibility(View.GONE);
        } else {
            // The hint is HTML markup and is shown rendered.
            hint.setText(Html.fromHtml(gift.hint));
        }
        dropEdit = v.findViewById(R.id.drop_edit);
        // Starts from the gift's own default count, or 1 when it has none.
        dropEdit.setText(StringUtil.isEmpty(gift.defaultnum) ? "1" : gift.defaultnum);
        String[] labels = {getString(R.string.gift_1), getString(R.string.gift_10), getString(R.string.gift_99),
                getString(R.string.gift_100), getString(R.string.gift_188), getString(R.string.gift_520),
                getString(R.string.gift_1314), getString(R.string.gift_other)};
        dropEdit.setAdapter(new ArrayAdapter<>(v.getContext(), R.layout.item_choosegiftcount_forcount, labels), COUNTS);
        v.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.rb_commitsend).setOnClickListener(view -> {
            // Taps that ClickUtil counts as too fast are ignored and send nothing.
            if (!ClickUtil.isFastClick()) {
                sendGift(dropEdit.getText());
            }
        });
    }

    private void sendGift(String count) {
        // An empty box sends nothing and shows a toast asking for a count.
        if (StringUtil.isEmpty(count)) {
            ToastUtil.showShortToastCenter("请输入赠送数量");
            return;
        }
        // The count is sent as the typed text; videoId is whatever the caller set, empty by
        // default.
        GiftsService.getInstance().sendGift(userid, gift.id, count, mode, videoId, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                // Subscribers to RefreshOtherUserInfoEvent get the server's SendGiftBean so they
                // can update what they show.
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(data));
                if (getShowsDialog()) {
                    dismiss();
                }
            }

            @Override
            public void onFail(int error, String message) {
                // 104 means not enough coins: SendGiftUtil gets the server message and
                // requestCode, with the Activity as context when one was given and otherwise
                // mContext.
                if (error == 104) {
                    new SendGiftUtil().analysisGiftData(mActivity != null ? mActivity : mContext, message, requestCode);
                } else if (error == -1) {
                    // -1 shows the generic network error, read through mContext.
                    ToastUtil.showShortToastCenter(mContext.getString(R.string.net_error));
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /** Closed from outside (a call screen closing its gift panel). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChooseGiftCountActivityEvent event) {
        // Runs on the main thread, so dismiss is called there whichever thread posted the event.
        dismiss();
    }
}
