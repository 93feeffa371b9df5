package com.rentalix.mianju.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.mm.framework.klog.KLog;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.CallIntentManager;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.chat.entity.CallCheck;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.activity.AlphaWebActivity;
import com.rentalix.mianju.common.activity.FastPayWebActivity2;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.common.share.ShareContent;
import com.rentalix.mianju.common.share.impl.QZoneShare;
import com.rentalix.mianju.common.share.impl.QqShare;
import com.rentalix.mianju.common.share.impl.WechatShare;
import com.rentalix.mianju.common.share.interfaces.ContentType;
import com.rentalix.mianju.common.share.interfaces.IShareCallBack;
import com.rentalix.mianju.common.share.interfaces.ShareType;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.douyin.AddSpringSVActivity;
import com.rentalix.mianju.douyin.ShortVedioActivity;
import com.rentalix.mianju.golden_house.ManGHouseListActivity;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.entity.RandSendUserBean;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.activity.ConcubinageActivity;
import com.rentalix.mianju.home.ui.activity.ManHonorsActivity;
import com.rentalix.mianju.home.ui.activity.MyselfUserInfoActivity;
import com.rentalix.mianju.home.ui.activity.OtherUserHonorsActivity;
import com.rentalix.mianju.home.ui.activity.RecyclerActivity;
import com.rentalix.mianju.home.ui.activity.ReflectHistoryActivity;
import com.rentalix.mianju.home.ui.activity.ReflectMessageActivity;
import com.rentalix.mianju.home.ui.activity.TanTanActivity;
import com.rentalix.mianju.home.ui.fragment.MainFragment;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.entity.AuthStatusBean;
import com.rentalix.mianju.personal.entity.InterfaceVisitBean;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.BoyReadySpeedActivity;
import com.rentalix.mianju.speed_call.GirlReadSpeed2Activity;
import com.rentalix.mianju.speed_call.GirlReadySpeedActivity;
import com.rentalix.mianju.speed_call.entity.SpeedShow;
import com.rentalix.mianju.utils.AppUtil;
import com.rentalix.mianju.utils.CheckValidUtil;
import com.rentalix.mianju.utils.EncodeUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.IntentUtil;
import com.rentalix.mianju.utils.JsonParse;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StartPowerUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.tencent.qalsdk.service.QalService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members and is used without an instance; every entry point needs a Context,
 * and several paths cast it to Activity or AppCompatActivity, so callers must pass an activity for
 * those links.
 */
public class PaseJsonData {
    /**
     * Share handlers kept in static fields between the channel check and the share call inside
     * in(); each share branch sets these to null once it has used them.
     */
    static QqShare qqShare = null;
    static QZoneShare qzoneShare = null;
    static WechatShare wechatShare = null;
    /**
     * Single shared service used only by the failure paths of the video and voice call checks to
     * query the user's auth status.
     */
    private static UserService userService = new UserService();

    public static Boolean parseWebViewTag(String urlContent, Context m_context) {
        Log.i("asdsadasd",urlContent);
        String content = "";
        // An empty or null link is rejected before any prefix test.
        if (StringUtil.isEmpty(urlContent)) {
            return false;
        } else if (urlContent.startsWith("in://")) {

            return in(urlContent, m_context);
        } else if (urlContent.startsWith("goto://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            String url = "";
            // replace strips every occurrence of the prefix, not only the leading one.
            url = urlContent.replace("goto://", "");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            m_context.startActivity(intent);
        } else if (urlContent.startsWith("web://")) {
            String url = "";
            Bundle bundle = new Bundle();
            // The query is only probed for being there; when it is, the wx_pay extra is added so
            // the web screen treats the page as an H5 payment.
            if (urlContent.contains("?")) {
                url = urlContent.substring(0, urlContent.indexOf("?"));
                // the query is not read here; the pay flag is always passed on
                content = "isH5Pay=isH5Pay";
                if (content.startsWith("isH5Pay")) {
                    bundle.putString("wx_pay", content);
                }
            }

            Intent intent = new Intent();
            // Implicit intent: the action is the app's package name plus a fixed suffix, so the
            // web screen must declare a matching intent filter or startActivity fails.
            intent.setAction(MiChatApplication.getContext().getPackageName() + ".intent.action.webActivity");
            // The whole link, scheme and query included, is passed on; the web screen gets the raw
            // string, not the stripped url.
            bundle.putString("URI", urlContent);
            intent.putExtras(bundle);
            m_context.startActivity(intent);
        } else if (urlContent.startsWith("alpha_web://")) {
            String url = "";
            Bundle bundle = new Bundle();
            if (urlContent.contains("?")) {
                url = urlContent.substring(0, urlContent.indexOf("?"));
                content = urlContent.substring(urlContent.indexOf("?") + 1, urlContent.length());
                if (content.startsWith("isH5Pay")) {
                    bundle.putString("wx_pay", content);
                }
            }

            Intent intent = new Intent(m_context, AlphaWebActivity.class);
            bundle.putString("URI", urlContent);
            intent.putExtras(bundle);
            m_context.startActivity(intent);
        }
        // These later checks are separate if statements rather than else-if, but each tests a
        // prefix that none of the earlier branches accepted, so a link still reaches only one
        // handler.
        if (urlContent.startsWith("mqqwpa://")) {
            // Opens the QQ link only when the QQ package is installed; otherwise the user sees a
            // toast saying QQ is missing.
            if (AppUtil.isInstallApp(m_context, "com.tencent.mobileqq")) {
                m_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlContent)));
            } else {
                ToastUtil.showShortToastCenter(MiChatApplication.getContext().getString(R.string.no_install_qq));
            }
        }
        // Asks the server what to do with the link: the response either names another link to
        // route or carries a toast text.
        if (urlContent.startsWith("interface://")) {
            urlContent = urlContent.replace("interface://", "");
            // Asynchronous; the method returns false before the server answers, and any navigation
            // happens in the callback.
            new UserService().interfaceVisit(urlContent, new ReqCallback<InterfaceVisitBean>() {
                @Override
                public void onSuccess(InterfaceVisitBean data) {
                    if (data != null) {
                        if (!StringUtil.isEmpty(data.url)) {//是个url进行客户端跳转
                            parseWebViewTag(data.url, m_context);
                        } else {
                            // The toast is shown only when the response has no tips and does have
                            // a toast text; a response with both shows nothing.
                            if (StringUtil.isEmpty(data.tips) && !StringUtil.isEmpty(data.toast)) {//仅提示信息
                                ToastUtil.showShortToastCenter(data.toast);
                            }
                        }
                    }
                }

                // Request failures are ignored: no toast and no navigation.
                @Override
                public void onFail(int error, String message) {

                }
            });
        }
        if (urlContent.startsWith("chat://")) {
            String userId = CheckValidUtil.getCustomerServiceOnline(urlContent);
            OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = userId;
            GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
            // The cast requires the caller's Context to be an Activity; any other Context throws
            // ClassCastException here.
            ChatIntentManager.navToMiChatActivity((Activity) m_context, infoReqparam);
        }
        return false;
    }

    private static boolean in(String urlContent, Context m_context) {
        String url = "";
        String content = "";

        if (urlContent.contains("?")) {
            url = urlContent.substring(0, urlContent.indexOf("?"));
            content = urlContent.substring(urlContent.indexOf("?") + 1, urlContent.length());
        } else {
            url = urlContent;
        }

        if (url.contains("in://fastpay")) {
            paseFastInfo(m_context, content, 1);
        } else if (url.equals("in://tantan")) {
            Intent intent = new Intent(m_context, TanTanActivity.class);
            m_context.startActivity(intent);
        } else if (url.equals("in://livingcheck")) {
            UserIntentManager.navToFaceAuthActivity(m_context, AppConstants.SELF_HEAD_URL);
        } else if (url.contains("in://fastvip")) {
            // Checked after fastpay, so a path containing both strings goes down the pay branch.
            paseFastInfo(m_context, content, 0);
        } else if (url.equals("in://list")) {
            Intent i = new Intent(m_context, RecyclerActivity.class);
            // The raw query string is handed to the list screen unparsed under the parameters
            // extra.
            i.putExtra("parameters", content);
            m_context.startActivity(i);
        } else if (url.equals("in://sendmsg")) {//聊天
            // Expects the query to be only userid=<id>; replace removes that text wherever it
            // occurs, so userid=42 gives 42 while any extra parameter would stay in the id.
            String userid = content.replace("userid=", "");
            // Opens the chat straight away when the user is already in the local database;
            // otherwise the profile is fetched from the server first.
            final OtherUserInfoReqParam otherUserInfoReqParam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (otherUserInfoReqParam!=null){
                ChatIntentManager.navToMiChatActivity((Activity) m_context, otherUserInfoReqParam);
            }else {
                // Request parameter carrying just the user id; the server's reply, not this
                // object, is what the chat screen receives.
                OtherUserInfoReqParam otherUserInfoReqParam1 = new OtherUserInfoReqParam();
                otherUserInfoReqParam1.userid = userid;
                UserService userService = new UserService();
                userService.getUserinfo(otherUserInfoReqParam1, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam data) {
                        ChatIntentManager.navToMiChatActivity((Activity) m_context, data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // A failed profile fetch shows a generic network error toast and opens no
                        // chat.
                        ToastUtil.showShortToastCenter((Activity) m_context, m_context.getResources().getString(R.string.net_error));
                        KLog.d(message);
                    }
                });
            }
        } else if (url.equals("in://mytrends")) { // 我的个人动态
            Intent i = new Intent(m_context, MyselfUserInfoActivity.class);
            i.putExtra("action", "action_trend");
            i.putExtra("userid", UserSession.getUserid());
            m_context.startActivity(i);
        } else if (url.equals("in://short_video")) { // 小视频
            Intent i = new Intent(m_context, MyselfUserInfoActivity.class);
            i.putExtra("action", "action_video");
            i.putExtra("userid", UserSession.getUserid());
            m_context.startActivity(i);
        } else if (url.equals("in://short_video_list")) {
            //进入短视频列表页
            ShortVedioActivity.Companion.start(m_context);
        } else if (url.equals("in://gold_house")) {
            ManGHouseListActivity.Companion.start(m_context);
        } else if (url.equals("in://giftanimation")) { // 礼物特效
            // Parses the full link, not the split url, so the img query parameter can be read;
            // with no img parameter nothing is shown.
            Uri uri = Uri.parse(urlContent);
            String img = uri.getQueryParameter("img");
            if (img != null) {
                // The cast requires an AppCompatActivity, whose support fragment manager hosts the
                // animation.
                GiftsService.getInstance().sendGiftAnimation(((AppCompatActivity) m_context).getSupportFragmentManager(),
                        img, null, null, null, null);
            }
        }else if (url.equals("in://speed")) { // 速配
            // SELF_SEX of "1" goes straight to the male speed-match screen; any other value takes
            // the server path below.
            if (AppConstants.SELF_SEX.equals("1")){//男
                BoyReadySpeedActivity.Companion.start(m_context);
            }else {
                // Fetches the current user's speed-match show state before choosing which female
                // screen to open.
                UserService.getInstance().getShow("3", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                    @Override
                    public void onSuccess(SpeedShow data) {
                        // errno 0 means the request succeeded; any other value shows the server's
                        // content text as a toast.
                        if (data.getErrno()==0){
                            // Both auth_status and status must be "1" to open the preview screen,
                            // which receives the first image URL of the list, so that list must
                            // hold at least one entry; any other combination opens the plain ready
                            // screen.
                            if (data.getAuth_status().equals("1") && data.getData().getStatus().equals("1")) {//有预览图,直接准备精灵界面
                                GirlReadSpeed2Activity.Companion.start(m_context,data.getData().getList().getImg_url().get(0));
                            }else {//未认证和审核中,消息界面
                                GirlReadySpeedActivity.Companion.start(m_context);
                            }
                        }else {
                            ToastUtil.showShortToastCenter(data.getContent());
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showShortToastCenter(message);
                    }
                });
            }
        }else if (url.equals("in://video_new_year")) {
            // Same single-parameter rule as userid: sort=3 gives 3.
            String sort = content.replace("sort=", "");
            AddSpringSVActivity.Companion.start(m_context,sort);
        }else if (url.equals("in://charm_matching")) {
            FriendshipService friendshipService = new FriendshipService();
            // Fetches a random list of users and opens the matching screen only when the list
            // holds at least one entry; an empty list or a failed request does nothing.
            friendshipService.getRandSendUserList(new ReqCallback<RandSendUserBean>() {
                @Override
                public void onSuccess(RandSendUserBean data) {
                    if (data!=null&&data.getData()!=null&&data.getData().size()>=1){
                        HomeIntentManager.navToRandSendUser(m_context,data);
                    }
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        } else if (url.equals("in://myphotos")) { // 我的相册界面 写真
            Intent i = new Intent(m_context, MyselfUserInfoActivity.class);
            i.putExtra("action", "action_photo");
            i.putExtra("userid", UserSession.getUserid());
            m_context.startActivity(i);
        } else if (url.equals("in://reflect_history")) { // 反射历史
            Intent i = new Intent(m_context, ReflectHistoryActivity.class);
            m_context.startActivity(i);
        } else if (url.equals("in://medal")) { // 我的荣耀
            Intent intent = new Intent(m_context, OtherUserHonorsActivity.class);
            // Honors screens for the current user are keyed by AppConstants.SELF_ID, while the
            // profile screens above use UserSession.getUserid().
            intent.putExtra("userid", AppConstants.SELF_ID);
            m_context.startActivity(intent);
        } else if (url.equals("in://harem")) {//我的后宫 男用户
            Intent intent = new Intent(m_context, ManHonorsActivity.class);
            intent.putExtra("userid", AppConstants.SELF_ID);
            m_context.startActivity(intent);
        } else if (url.equals("in://pick_concubine")) {//选妃
            m_context.startActivity(new Intent(m_context, ConcubinageActivity.class));
        } else if (url.equals("in://feedback")) { // 意见反馈
            UserIntentManager.navToFeedBackActivit(m_context);
        } else if (url.equals("in://visitorrecord")) { // 访客记录
            UserIntentManager.navToAccessActivit(m_context);
        } else if (url.equals("in://trendlist")) { // 最新动态
            // The home screen is opened on a tab index: 1 here, 2 for the rank list, 0 for main
            // and 3 for messages further down.
            HomeIntentManager.navToHomeActivity(m_context, 1);
        } else if (url.equals("in://ranklist")) { // 排行榜
            HomeIntentManager.navToHomeActivity(m_context, 2);
        } else if (url.equals("in://usertrend")) { // 他人个人动态
            // Same single-parameter rule as sendmsg: the query must be only userid=<id>.
            String userid = content.replace("userid=", "");
            HomeIntentManager.navToOtherUserInfoThends(m_context, userid);
        } else if (url.equals("in://vip_pay")) { // vip支付
            UserIntentManager.navToVipActivity(m_context);
        } else if (url.equals("in://money_pay")) { // 充值
            UserIntentManager.navToPayMoneyActivity(m_context);
        } else if (url.equals("in://addtrend")) { // 发表动态
            UserIntentManager.navToAddTrendsActivity((Activity) m_context, 1);
        } else if (url.equals("in://addphoto")) { // 发表写真
            UserIntentManager.navToMyPhotoActivity(m_context);
        } else if (url.equals("in://sendgift")) { // 送礼物
            // Opens the gift shop in store mode for the given user; the three trailing empty
            // strings leave the remaining parameters unset.
            String userid = content.replace("userid=", "");
            HomeIntentManager.navtoGiftShopActivity(m_context, AppConstants.GIFTMODE_TYPE_STORE,
                    AppConstants.IMMODE_TYPE_GIFT_SHOP,
                    userid, "", "", "");
        } else if (url.equals("in://payment")) { // 充值
            UserIntentManager.navToPayMoneyActivity(m_context);
        } else if (url.equals("in://share")) { // 分享
            // Collects title, body, image and url from the query, prepares the handler for the
            // requested channel, then shares through it.
            ShareInfo shareinfo = new ShareInfo();
            String sharecp = "";
            Uri uri = Uri.parse(urlContent);
            // The chunnels parameter picks the channel by prefix: wxfriend and wxgroup for WeChat,
            // qqgroup and qqzone for QQ; a missing value becomes empty and matches neither.
            sharecp = uri.getQueryParameter("chunnels");
            if (sharecp == null) {
                sharecp = "";
            }
            String appids = uri.getQueryParameter("appids");
            String appkey = uri.getQueryParameter("appkey");

            // Only the handler for the requested platform is created, and that choice decides
            // which share branch below runs.
            if (sharecp.startsWith("wxfriend") || sharecp.startsWith("wxgroup")) {
                if (appids != null) {
                    shareinfo.wx_shareappid = appids;
                }
                if (appkey != null) {
                    shareinfo.wx_shareapp_key = appkey;
                }
                // Both WeChat channels share one handler built with the fixed app id from
                // TLSConfiguration; the appids query value goes only into shareinfo.
                wechatShare = new WechatShare((Activity) m_context, TLSConfiguration.WX_APP_ID);
            } else if (sharecp.startsWith("qqgroup") || sharecp.startsWith("qqzone")) {
                if (appids != null) {
                    shareinfo.qq_shareappid = appids;
                }
                if (appkey != null) {
                    shareinfo.qq_shareapp_key = appkey;
                }
                // QQ group and QZone need different handlers, so both are created even though only
                // one channel is used per link.
                qqShare = new QqShare((Activity) m_context, TLSConfiguration.QQ_APP_ID);
                qzoneShare = new QZoneShare((Activity) m_context, TLSConfiguration.QQ_APP_ID);
            }
            String parameter_title = uri.getQueryParameter("title");
            String parameter_body = uri.getQueryParameter("body");
            String parameter_img = uri.getQueryParameter("img");
            String parameter_url = uri.getQueryParameter("url");
            if (parameter_title != null) {

                shareinfo.title = parameter_title;
            }
            if (parameter_body != null) {

                shareinfo.body = parameter_body;
            }
            if (parameter_img != null) {

                shareinfo.imgurl = parameter_img;
            }
            if (parameter_url != null) {

                shareinfo.url = parameter_url;
            }
            // Defaults to webpage; any other value, such as image, is shared as a picture.
            String content_type = uri.getQueryParameter("content_type");
            if (content_type == null) {
                content_type = "webpage";
            }
            // The QQ path is taken only when both QQ handlers are set, which the qq branch above
            // does; otherwise the WeChat handler is tried.
            if (qqShare != null && qzoneShare != null) {
                ShareContent shareContent = new ShareContent();
                shareContent.content = shareinfo.body;
                shareContent.title = shareinfo.title;
                shareContent.url = shareinfo.url;
                shareContent.imageUrl = shareinfo.imgurl;
                shareContent.contentType = "webpage".equals(content_type) ? ContentType.WEBPAG : ContentType.PICTURE;
                //share
                if (sharecp.startsWith("qqgroup")) {
                    // Each share callback reports completion, error or cancel to the user as a
                    // short toast.
                    qqShare.share(shareContent, new IShareCallBack() {
                        @Override
                        public void onComplete(Object o) {
                            Toast.makeText(m_context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(m_context, "onError--->" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(m_context, "onCancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Only the handler that was used is cleared; the QZone handler stays in its
                    // static field until the next qq link replaces it.
                    qqShare = null;
                }
                if (sharecp.startsWith("qqzone")) {
                    // Reuses the same shareContent built above; only the handler differs from the
                    // group case.
                    qzoneShare.share(shareContent, new IShareCallBack() {
                        @Override
                        public void onComplete(Object o) {
                            Toast.makeText(m_context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(m_context, "onError--->" + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(m_context, "onCancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Clears the QZone handler after use, leaving qqShare as it was.
                    qzoneShare = null;
                }
            } else if (wechatShare != null) {
                // wxgroup posts with ShareType.WECHAT and wxfriend with ShareType.WECHAT_FRIENDS;
                // each builds its own ShareContent because the share type is set on the content.
                if (sharecp.startsWith("wxgroup")) {
                    ShareContent wxshareContent = new ShareContent();
                    wxshareContent.content = shareinfo.body;
                    wxshareContent.title = shareinfo.title;
                    wxshareContent.url = shareinfo.url;
                    wxshareContent.imageUrl = shareinfo.imgurl;
                    wxshareContent.contentType = "webpage".equals(content_type) ? ContentType.WEBPAG : ContentType.PICTURE;
                    // The share type is what tells the WeChat handler which target to post to.
                    wxshareContent.shareType = ShareType.WECHAT;
                    wechatShare.share(wxshareContent, new IShareCallBack() {
                        @Override
                        public void onComplete(Object o) {
                            Toast.makeText(m_context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(m_context, "onError--->" + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(m_context, "onCancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                if (sharecp.startsWith("wxfriend")) {
                    ShareContent wxfriendsshareContent = new ShareContent();
                    wxfriendsshareContent.content = shareinfo.body;
                    wxfriendsshareContent.title = shareinfo.title;
                    wxfriendsshareContent.url = shareinfo.url;
                    wxfriendsshareContent.imageUrl = shareinfo.imgurl;
                    wxfriendsshareContent.contentType = "webpage".equals(content_type) ? ContentType.WEBPAG : ContentType.PICTURE;
                    // Same fields as the group share; only this share type differs.
                    wxfriendsshareContent.shareType = ShareType.WECHAT_FRIENDS;
                    wechatShare.share(wxfriendsshareContent, new IShareCallBack() {
                        @Override
                        public void onComplete(Object o) {
                            Toast.makeText(m_context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(m_context, "onError--->" + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(m_context, "onCancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Cleared after either WeChat channel, so the next share link must create a new
                // handler.
                wechatShare = null;
            }
        }

        if (url.equals("in://settings")) { // 设置
            UserIntentManager.navToSystemSetting(m_context);
        } else {
            // Separate ifs rather than an else-if chain; only one can match because they compare
            // against different strings.
            if (url.equals("in://main")) {
                HomeIntentManager.navToHomeActivity(m_context, 0);
            }

            if (url.equals("in://message")) {
                HomeIntentManager.navToHomeActivity(m_context, 3);
            }

            if (url.equals("in://video")) {
                // Final so the callbacks can read it; the query must be only userid=<id>.
                final String userid = content.replace("userid=", "");
                UserService userS = new UserService();
                // Checks with the server whether a call may start; the fifth argument is "Y" for
                // video here and "N" for the voice check below.
                userS.getBeforCallCheck("", AppConstants.SELF_ID, userid, "message", "Y", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.i("PASEJSONDATA", " remote getBeforCallCheck data = " + data);
                        // The success body is parsed into a CallCheck; when parsing yields null,
                        // the call still starts with MiChatActivity.MAX_CALL_TIME as its limit.
                        CallCheck callCheck = JsonParse.jsonParseCallCheck(data);
                        if (callCheck != null) {
                            KLog.i("PASEJSONDATA", " remote max_call_time = " + callCheck.getMaxCallTime());
                        }
                        // The callee's cached profile JSON is passed to the call screen; an empty
                        // string is used when the user is not in the local database.
                        String userInfo = "";
                        if (OtherUserInfoDB.queryOtherUserInfo(userid) != null) {
                            userInfo = OtherUserInfoDB.queryOtherUserInfo(userid).json;
                        }
                        if ("".equals(userInfo)) {
                            Log.e("--------", "onSuccess: ");
                        }
                        // The trailing 2 is passed to makeCallVideo on both paths, which differ
                        // only in the call time limit.
                        if (callCheck != null) {
                            CallIntentManager.makeCallVideo(m_context, userid, userInfo, callCheck.getMaxCallTime(), 2);
                        } else {
                            CallIntentManager.makeCallVideo(m_context, userid, userInfo, MiChatActivity.MAX_CALL_TIME, 2);
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        KLog.d(message);
                        // A 404 for a user whose SELF_SEX is "2" triggers an auth status query
                        // instead of reading the error body.
                        if (error == 404 && AppConstants.SELF_SEX.equals("2")) {
                            userService.getAuthStatus(new ReqCallback<AuthStatusBean>() {
                                @Override
                                public void onSuccess(AuthStatusBean data) {
                                    // Only status 2 opens the fast pay web screen, with the URL
                                    // from the response and an empty title; other statuses do
                                    // nothing.
                                    if (data.getStatus() == 2) {
                                        Intent intent = new Intent(m_context, FastPayWebActivity2.class);
                                        intent.putExtra("URI", data.getUrl());
                                        intent.putExtra("title", "");
                                        m_context.startActivity(intent);

                                    }
                                }

                                @Override
                                public void onFail(int error, String message) {

                                }
                            });
                        } else {
                            // Any other failure carries a CallCheck in its message: with no button
                            // name its content is shown as a long toast, otherwise its quick-pay
                            // data goes to SendGiftUtil.
                            CallCheck callCheck = JsonParse.jsonParseCallCheck(message);
                            if (callCheck != null) {
                                if (callCheck.getbuttonname() == null) {
                                    ToastUtil.showLongToastCenter((Activity) m_context, callCheck.getContent());
                                } else {
                                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                                    // Uses QalService.context rather than the caller's context to
                                    // build the gift payment prompt.
                                    sendGiftUtil.analysisGiftData(QalService.context, callCheck.getQuick_pay(), 2);
                                }
                            }
                        }
                    }
                });
            }
            if (url.equals("in://voice")) {
                final String userid = content.replace("userid=", "");
                UserService userS = new UserService();
                // Same check as the video call but with "N", and it ends in an audio call with no
                // extra mode argument.
                userS.getBeforCallCheck("", AppConstants.SELF_ID, userid, "message", "N", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.i("PASEJSONDATA", " remote getBeforCallCheck data = " + data);
                        CallCheck callCheck = JsonParse.jsonParseCallCheck(data);
                        if (callCheck != null) {
                            KLog.i("PASEJSONDATA", " remote max_call_time = " + callCheck.getMaxCallTime());
                        }
                        String userInfo = "";
                        if (OtherUserInfoDB.queryOtherUserInfo(userid) != null) {
                            userInfo = OtherUserInfoDB.queryOtherUserInfo(userid).json;
                        }
                        // The call time limit comes from the server when its reply parses;
                        // otherwise the MiChatActivity default applies.
                        if (callCheck != null) {
                            CallIntentManager.makeCallAudio(m_context, userid, userInfo, callCheck.getMaxCallTime());
                        } else {
                            CallIntentManager.makeCallAudio(m_context, userid, userInfo, MiChatActivity.MAX_CALL_TIME);
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        KLog.d(message);
                        // Failure handling is the same as for video: an auth status check for
                        // SELF_SEX "2" on a 404, the parsed CallCheck otherwise.
                        if (error == 404 && AppConstants.SELF_SEX.equals("2")) {
                            userService.getAuthStatus(new ReqCallback<AuthStatusBean>() {
                                @Override
                                public void onSuccess(AuthStatusBean data) {
                                    if (data.getStatus() == 2) {
                                        Intent intent = new Intent(m_context, FastPayWebActivity2.class);
                                        intent.putExtra("URI", data.getUrl());
                                        intent.putExtra("title", "");
                                        m_context.startActivity(intent);

                                    }
                                }

                                @Override
                                public void onFail(int error, String message) {

                                }
                            });
                        } else {
                            // Parses the error message itself as a CallCheck; a message that does
                            // not parse yields null and nothing is shown.
                            CallCheck callCheck = JsonParse.jsonParseCallCheck(message);
                            if (callCheck != null) {
                                if (callCheck.getbuttonname() == null) {
                                    ToastUtil.showLongToastCenter((Activity) m_context, callCheck.getContent());
                                } else {
                                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                                    sendGiftUtil.analysisGiftData(QalService.context, callCheck.getQuick_pay(), 2);
                                }
                            }
                        }
                    }
                });
            }
            if (url.equals("in://userinfo")) {
                // Opens another user's profile; the query must be only userid=<id>.
                String userid = content.replace("userid=", "");
                HomeIntentManager.navToOtherUserInfoActivity(m_context, userid);
            }
            if (url.equals("in://setmyinfo")) {//设置资料
                UserIntentManager.navToSetUserInfo(m_context, true);
            } else if (url.equals("in://power")) {//设置权限
                // The type value picks the settings page, as in type=notice for the notification
                // settings; an unknown type does nothing.
                String type = content.replace("type=", "");
                if ("notice".equals(type)) {
                    IntentUtil.notificationManagerSettingIntent(m_context);//通知栏
                } else if ("sound".equals(type)) {
                    IntentUtil.recordingSettingIntent(m_context);//录音
                } else if ("window".equals(type)) {
                    IntentUtil.floatWindowSettingIntent(m_context);//后台弹框
                }else if ("camera".equals(type)){//打开相机
                    IntentUtil.recordingSettingIntent(m_context);//录音
                }else if ("start".equals(type)){//填写开机自启动
                    StartPowerUtil.start(m_context);
                }else if ("closeStartHint".equals(type)){
                    // Stores 1 under close_start in its own preference file and clears the static
                    // MainFragment flag so the hint is not shown for the rest of this run, then
                    // closes the caller, which must be an Activity.
                    new SPUtil("close_start").put("close_start",1);
                    MainFragment.showStartHint = false;
                    ((Activity)m_context).finish();
                }
            }
        }

        return true;
    }

    /**
     * Opens the message screen for a product and returns its result to the caller under
     * requestCode.
     */
    public static void reflectMessage(String url, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ReflectMessageActivity.class);
        // Expects url to be just product_id=<id>; product_id=7 gives 7.
        String product_id = url.replace("product_id=", "");
        intent.putExtra("product_id", product_id);
        // Started for result, so the caller's onActivityResult receives the outcome with the same
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Parses a query like title=Top&mtitle=Sub&data=... and opens the fast screen with the JSON
     * payload and both titles; moretype is 1 for fast pay links and 0 for fast VIP links.
     */
    public static void paseFastInfo(Context m_context, String content, int moretype) {
        String jsonData = "";
        String title = "";
        String subTitle = "";
        // An empty query means no screen is opened at all.
        if (!StringUtil.isEmpty(content)) {
            // Splits on each ampersand; values are not decoded here, so an encoded ampersand
            // inside a value does not split it.
            String temp[] = content.split("&");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < temp.length; i++) {
                // Pieces without an equals sign are skipped instead of failing.
                if (temp[i].indexOf("=") < 0) {
                    continue;
                }
                // Splits at the first equals sign only, so a=b=c gives key a and value b=c; a
                // repeated key keeps its last value.
                String key = temp[i].substring(0, temp[i].indexOf("="));
                String value = temp[i].substring(temp[i].indexOf("=") + 1, temp[i].length());
                map.put(key, value);
            }

            // The data value is URL-decoded, so data=%7B%7D gives {}.
            if (map.containsKey("data")) {
                jsonData = map.get("data");
                jsonData = EncodeUtil.urlDecode(jsonData);
            }
            // Checked after data, so productList wins when both are present, and its value is used
            // as sent, without decoding.
            if (map.containsKey("productList")) {
                jsonData = map.get("productList");
            }
            if (map.containsKey("title")) {
                title = map.get("title");
            }
            if (map.containsKey("mtitle")) {
                subTitle = map.get("mtitle");
            }

            // Missing keys leave their values empty strings rather than null.
            HomeIntentManager.navToFastActivity(m_context, jsonData, title, subTitle, moretype);
        }
    }

}
