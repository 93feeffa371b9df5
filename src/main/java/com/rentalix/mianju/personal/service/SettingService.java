package com.rentalix.mianju.personal.service;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.rentalix.mianju.BuildConfig;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.api.SettingApi;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.callback.StringCallback;
import com.rentalix.mianju.personal.entity.Upgrade;
import com.rentalix.mianju.personal.model.AllPopup;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;

import okhttp3.Call;

/**
 * App and "my page" settings: the my-page data, the system parameters, the greeting texts and the
 * upgrade check. Answers the app reads again later are cached whole in the SharedPreferences
 * "michat_systemsetting", keyed by the call's address.
 */
public class SettingService extends BaseHttpService {

    /**
     * Every cache write here uses this name. Readers must open the same name to find the answers.
     */
    public static final String SP_NAME = "michat_systemsetting";

    /**
     * The "my page" data (menus, counts, balances); cached under HttpApi.Setting.GET_MYPAM,
     * where the device sign-in reads the account number and password back.
     */
    public void getMyPam(final ReqCallback<PersonalListBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Setting.GET_MYPAM)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // The errno decides first. A success that PersonalListBean cannot read
                        // fails with -1 and the server's content.
                        if (!result.isSuccess()) {
                            callback.onFail(result.getErrno(), result.getContent());
                            return;
                        }
                        PersonalListBean bean = PersonalListBean.parseJsonData(response);
                        if (bean == null) {
                            callback.onFail(-1, result.getContent());
                            return;
                        }
                        // Cached only after parsing succeeded, so the stored text is one that
                        // parses. The raw answer is kept, not the bean.
                        new SPUtil(SP_NAME).put(HttpApi.Setting.GET_MYPAM, response);
                        // The cache is written before onSuccess, so the callback already sees the
                        // new entry.
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * The system parameters; cached under HttpApi.Setting.GET_SYS_PARAM, where the screens read
     * them with SysParamBean.paseSysPamData, and kept in AppConstants.sysParamBean.
     */
    public void getSysParam(final ReqCallback<SysParamBean> callback) {
        addCommonParams(MichatOkHttpUtils.post(), HttpApi.Setting.GET_SYS_PARAM)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // paseSysPamData checks success and shape. On failure the answer is parsed
                        // again only to get errno and content.
                        SysParamBean bean = SysParamBean.paseSysPamData(response);
                        if (bean == null) {
                            ResponseResult result = parseResponseResult(response);
                            callback.onFail(result.getErrno(), result.getContent());
                            return;
                        }
                        // Only an answer that parsed goes into the cache and into
                        // AppConstants.sysParamBean.
                        new SPUtil(SP_NAME).put(HttpApi.Setting.GET_SYS_PARAM, response);
                        // Set before onSuccess so code run from the callback reads the new values.
                        AppConstants.sysParamBean = bean;
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Refreshes the cached greeting texts (under SettingApi.GET_SAY_LIST); failures keep the
     * old ones.
     */
    public void getSayList() {
        // The cache key is the full address, HOST included, so a different HOST misses the earlier
        // entry.
        final String url = SettingApi.getInstance().GET_SAY_LIST(MiChatApplication.HOST);
        addCommonParams(MichatOkHttpUtils.post(), url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        // Only successful answers overwrite the cache. An error answer never
                        // replaces stored texts.
                        if (parseResponseResult(response).isSuccess()) {
                            new SPUtil(SP_NAME).put(url, response);
                        }
                    }
                });
    }

    /**
     * Asks whether a newer version than this one exists: onSuccess only with one; "none" comes
     * as onFail with the server's errno and content.
     */
    public void upGradeInfo(final ReqCallback<Upgrade> callback) {
        // The server receives this build's integer version code as a string.
        addCommonParams(MichatOkHttpUtils.post(), SettingApi.getInstance().UPGRADE_INFO(MiChatApplication.HOST))
                .addParams("versioncode", String.valueOf(BuildConfig.VERSION_CODE))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult result = parseResponseResult(response);
                        // A success whose data is absent or not an object counts as no upgrade and
                        // goes to onFail.
                        if (result.isSuccess() && result.getJsonData() != null && result.getJsonData().isJsonObject()) {
                            callback.onSuccess(gson.fromJson(result.getJsonData(), Upgrade.class));
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }
                });
    }

    /**
     * Reads a cached popup answer; null when there is none or it is unreadable.
     */
    public AllPopup.DataBean parseAllPopupBean(String response) {
        // Takes cached text only; nothing here calls the network.
        if (StringUtil.isEmpty(response)) {
            return null;
        }
        try {
            // Any Gson error, including text that is not JSON, gives null instead of throwing.
            AllPopup popup = new Gson().fromJson(response, AllPopup.class);
            return popup != null ? popup.getData() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the page at url in a popup over the activity; it closes on a tap outside, or after
     * time seconds when time is positive. May be called from any thread.
     */
    public static void showPopup(final Activity activity, final String url, final int time) {
        if (activity == null || StringUtil.isEmpty(url)) {
            return;
        }
        // Views must be built on the main thread, so the work is posted there. The finishing check
        // runs inside because the activity may finish before the post runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on a finishing activity can fail with a bad window token.
                if (activity.isFinishing()) {
                    return;
                }
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WebView webView = new WebView(activity);
                // A plain WebViewClient keeps link taps inside this WebView instead of passing
                // them to a browser.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                dialog.setContentView(webView);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // time 5 closes it after 5000 ms. 0 or less keeps it until a tap outside. The
                // product is taken in long, so large values do not overflow an int.
                if (time > 0) {
                    // The main looper makes the dismiss run on the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The user may already have closed it, or the activity may be
                            // finishing. Then the dismiss is skipped.
                            if (dialog.isShowing() && !activity.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }, time * 1000L);
                }
            }
        });
    }
}
