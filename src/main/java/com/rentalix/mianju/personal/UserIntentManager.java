package com.rentalix.mianju.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rentalix.mianju.common.activity.WebActivity;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.personal.ui.activity.AccessActivity;
import com.rentalix.mianju.personal.ui.activity.AddTrendsActivity;
import com.rentalix.mianju.personal.ui.activity.FeedBackActivity;
import com.rentalix.mianju.personal.ui.activity.MyPhotoActivity;
import com.rentalix.mianju.personal.ui.activity.PayMoneyActivity;
import com.rentalix.mianju.personal.ui.activity.SetUserInfoActivity;
import com.rentalix.mianju.personal.ui.activity.SingleHeadphoPreviewActivity;
import com.rentalix.mianju.personal.ui.activity.SystemSettingActivity;
import com.rentalix.mianju.personal.ui.activity.TrendPhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes to the "me" area's screens. Screens that come into the build with other parts (the
 * video player, face verification, the VIP page) are named by class name.
 */
public class UserIntentManager {
    private static final String PKG = "com.rentalix.mianju.";

    private static Intent named(Context context, String cls) {
        return new Intent().setClassName(context, PKG + cls);
    }

    /** Opens an in-app link (in://, web://, chat:// ...) through the app's link router. */
    public static void openLink(Context context, String url) {
        // The router (common.base.PaseJsonData) comes into the build with the core set.
        try {
            Class.forName(PKG + "common.base.PaseJsonData")
                    .getMethod("parseWebViewTag", String.class, Context.class).invoke(null, url, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navToWebViewActivity(String rightTitle, String title, String url, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI", url);
        intent.putExtra("title", title);
        intent.putExtra("righttitle", rightTitle);
        context.startActivity(intent);
    }

    /** In-app links (isIntermal) go to the router, other links to the web screen. */
    public static void navToIntermalActivity(Context context, boolean isIntermal, String url, String title, String rightTitle, String rightUrl) {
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
        Intent intent = named(context, "common.activity.VideoPlayer2");
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    public static void navToTrendPhoPrevierActivity(Context context, List<TrendsModel.PicturesBean> pictures, int position, boolean isSelf) {
        Intent intent = new Intent(context, TrendPhotoPreviewActivity.class);
        intent.putParcelableArrayListExtra("pictures", new ArrayList<>(pictures));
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
        activity.startActivityForResult(new Intent(activity, AddTrendsActivity.class), requestCode);
    }

    public static void navToSetUserInfo(Context context, boolean isSelf) {
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }

    public static void navToFaceAuthActivity(Context context, String headpho) {
        Intent intent = named(context, "common.activity.FaceAuthActivity");
        intent.putExtra("upload_headpho_url", headpho);
        context.startActivity(intent);
    }

    public static void navToVipActivity(Context context) {
        context.startActivity(named(context, "personal.ui.activity.VipActivity"));
    }

    public static void navToPayMoneyActivity(Context context) {
        context.startActivity(new Intent(context, PayMoneyActivity.class));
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
        context.startActivity(new Intent(context, SystemSettingActivity.class));
    }
}
