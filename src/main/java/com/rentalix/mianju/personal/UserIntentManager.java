/*
 * Starts the app's screens from other parts of the code. Each method builds an explicit Intent for
 * one activity, puts string-keyed extras on it and calls startActivity or startActivityForResult.
 * The extra keys, such as "URI", "title" and "righttitle", are the only contract with the target
 * screens, so renaming one here changes what that screen receives. Link handling is split:
 * openLink and navToIntermalActivity hand in-app links to PaseJsonData, while plain web pages go
 * to WebActivity.
 */
package com.rentalix.mianju.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rentalix.debug.DebugSetActivity;
import com.rentalix.mianju.common.activity.FaceAuthActivity;
import com.rentalix.mianju.common.activity.PayWebActivity;
import com.rentalix.mianju.common.activity.VideoPlayer2;
import com.rentalix.mianju.common.activity.WebActivity;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.personal.ui.activity.AccessActivity;
import com.rentalix.mianju.personal.ui.activity.AddTrendsActivity;
import com.rentalix.mianju.personal.ui.activity.FeedBackActivity;
import com.rentalix.mianju.personal.ui.activity.MyPhotoActivity;
import com.rentalix.mianju.personal.ui.activity.PayMoneyActivity;
import com.rentalix.mianju.personal.ui.activity.SetUserInfoActivity;
import com.rentalix.mianju.personal.ui.activity.SingleHeadphoPreviewActivity;
import com.rentalix.mianju.personal.ui.activity.TrendPhotoPreviewActivity;
import com.rentalix.mianju.personal.ui.activity.VipActivity;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes to the "me" area's screens.
 */
public class UserIntentManager {

    /** Opens an in-app link (in://, web://, chat:// ...) through the app's link router. */
    public static void openLink(Context context, String url) {
        // The link is passed on unchanged; PaseJsonData decides which screen opens, not this
        // class.
        PaseJsonData.parseWebViewTag(url, context);
    }

    /**
     * Uses the same extras as the web path of navToIntermalActivity, except that no "righturl" is
     * given.
     */
    public static void navToWebViewActivity(String rightTitle, String title, String url, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI", url);
        intent.putExtra("title", title);
        intent.putExtra("righttitle", rightTitle);
        context.startActivity(intent);
    }

    /** In-app links (isIntermal) go to the router, other links to the web screen. */
    public static void navToIntermalActivity(Context context, boolean isIntermal, String url, String title, String rightTitle, String rightUrl) {
        // For in-app links, title, rightTitle and rightUrl are ignored; only the url reaches the
        // router.
        if (isIntermal) {
            openLink(context, url);
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI", url);
        intent.putExtra("title", title);
        intent.putExtra("righttitle", rightTitle);
        intent.putExtra("righturl", rightUrl);
        context.startActivity(intent);
    }

    public static void navToVideoPlayerActivity(Context context, String url, String cover) {
        Intent intent = new Intent(context, VideoPlayer2.class);
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    public static void navToTrendPhoPrevierActivity(Context context, List<TrendsModel.PicturesBean> pictures, int position, boolean isSelf) {
        Intent intent = new Intent(context, TrendPhotoPreviewActivity.class);
        // The extra needs an ArrayList, so the given List is copied into one; the pictures type
        // must be Parcelable for this call to compile.
        intent.putParcelableArrayListExtra("pictures", new ArrayList<>(pictures));
        // position picks the picture shown first; isSelf is passed on as given.
        intent.putExtra("position", position);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }

    public static void navToSingleHeadphoPreviewActivity(Context context, String url) {
        Intent intent = new Intent(context, SingleHeadphoPreviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** The requestCode comes back to the caller's onActivityResult when the trend is posted. */
    public static void navToAddTrendsActivity(Activity activity, int requestCode) {
        // Takes an Activity rather than a Context because only an Activity can start another one
        // for a result.
        activity.startActivityForResult(new Intent(activity, AddTrendsActivity.class), requestCode);
    }

    public static void navToSetUserInfo(Context context, boolean isSelf) {
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }

    public static void navToFaceAuthActivity(Context context, String headpho) {
        Intent intent = new Intent(context, FaceAuthActivity.class);
        intent.putExtra("upload_headpho_url", headpho);
        context.startActivity(intent);
    }

    public static void navToVipActivity(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    public static void navToPayMoneyActivity(Context context) {
        context.startActivity(new Intent(context, PayMoneyActivity.class));
    }

    /** The coin recharge page on the web (the URL the "me" page keeps), else the recharge screen. */
    public static void navToPayMoneyActivityH5(Context context) {
        // Reads COIN_WEB_URL from the "sys_setting" preferences and falls back to an empty string
        // when none is saved.
        String url = new SPUtil("sys_setting").getString("COIN_WEB_URL", "");
        // When no URL is saved, the user goes to the native recharge screen instead of the web
        // page.
        if (StringUtil.isEmpty(url)) {
            navToPayMoneyActivity(context);
            return;
        }
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("URI", url);
        // The extra's value is passed on as the fixed text isH5Pay=isH5Pay.
        intent.putExtra("wx_pay", "isH5Pay=isH5Pay");
        context.startActivity(intent);
    }

    public static void navToMyPhotoActivity(Context context) {
        context.startActivity(new Intent(context, MyPhotoActivity.class));
    }

    public static void navToFeedBackActivit(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    public static void navToAccessActivit(Context context) {
        context.startActivity(new Intent(context, AccessActivity.class));
    }

    public static void navToSystemSetting(Context context) {
        // Opens DebugSetActivity; no system settings screen is involved.
        context.startActivity(new Intent(context, DebugSetActivity.class));
    }
}
