/*
 * Shows a full-width dialog pinned to the bottom of the window, whose five buttons each dismiss it
 * and then share the ShareInfo. onClick finds the Activity behind the dialog's context and passes
 * it, the info and the clicked id to the static share. share picks the QQ, QQ zone or WeChat
 * sharer from the id. The cancel id matches no branch, so it only closes the dialog. Other code
 * can also call share directly with a share_* id.
 */
package com.rentalix.mianju.home.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.common.share.ShareContent;
import com.rentalix.mianju.common.share.impl.QZoneShare;
import com.rentalix.mianju.common.share.impl.QqShare;
import com.rentalix.mianju.common.share.impl.WechatShare;
import com.rentalix.mianju.common.share.interfaces.IShareCallBack;
import com.rentalix.mianju.common.share.interfaces.ShareType;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.rentalix.mianju.utils.ToastUtil;

/** A sheet at the bottom of the screen that shares a link to QQ, QQ zone, WeChat or moments. */
public class BottomShareDialog extends Dialog implements View.OnClickListener {
    private final ShareInfo share;

    public BottomShareDialog(Context context, ShareInfo share) {
        super(context);
        this.share = share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_bottom);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after the content: full screen width, and only as tall as its buttons.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // All five ids must exist in dialog_share_bottom, since each lookup is used without a null
        // check.
        for (int id : new int[]{R.id.share_qq, R.id.share_qzone, R.id.share_wechat, R.id.share_moments, R.id.share_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so cancel and every share target close the sheet the same way.
        dismiss();
        share(findActivity(getContext()), share, v.getId());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around the Activity, until an
        // Activity is reached; the dialog must be created from an Activity context.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Shares to the target of the button with the given id (a share_* id); cancel does nothing. */
    public static void share(final Activity activity, ShareInfo share, int id) {
        // Only errors are reported, as a toast of the exception message; completion and cancel are
        // silent.
        IShareCallBack callBack = new IShareCallBack() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showShortToastCenter(activity, e.getMessage());
            }

            @Override
            public void onCancel() {
            }
        };
        // QQ and QQ zone both pass 0 to ShareContent.of with the QQ app id; WeChat uses the WeChat
        // app id, with WECHAT for a chat and WECHAT_FRIENDS for moments.
        if (id == R.id.share_qq) {
            new QqShare(activity, TLSConfiguration.QQ_APP_ID).share(ShareContent.of(share, 0), callBack);
        } else if (id == R.id.share_qzone) {
            new QZoneShare(activity, TLSConfiguration.QQ_APP_ID).share(ShareContent.of(share, 0), callBack);
        } else if (id == R.id.share_wechat) {
            new WechatShare(activity, TLSConfiguration.WX_APP_ID).share(ShareContent.of(share, ShareType.WECHAT), callBack);
        } else if (id == R.id.share_moments) {
            new WechatShare(activity, TLSConfiguration.WX_APP_ID).share(ShareContent.of(share, ShareType.WECHAT_FRIENDS), callBack);
        }
    }
}
