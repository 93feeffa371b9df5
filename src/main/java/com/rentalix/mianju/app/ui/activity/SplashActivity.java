package com.rentalix.mianju.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.EquipmentInfo;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. A device without a stored session signs in (UserService.getUserid) and keeps the
 * session; then the system parameters are fetched (SettingService caches them for home) and home
 * opens. A failure shows its reason and the screen stays.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // An empty stored user id means no session yet, so it signs in first.
        if (StringUtil.isEmpty(UserSession.getUserid())) {
            signIn();
        } else {
            openHome();
        }
    }

    private void signIn() {
        UserService.getInstance().getUserid(new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo info) {
                keepSession(info.getData());
                openHome();
            }

            @Override
            public void onFail(int error, String message) {
                // The screen stays; nothing here retries.
                ToastUtil.showShortToastCenter(SplashActivity.this, getString(R.string.core_sign_in_failed, reason(message)));
            }
        });
    }

    /**
     * Keeps a signed-in account as the session, and among the accounts that ChooseIdActivity
     * offers (SPUtil "ids": "ids" comma-separated, "idms" id to password).
     */
    public static void keepSession(EquipmentInfo.DataBean account) {
        UserSession.setUserid(account.getUserid());
        UserSession.setUsersig(account.getUsersig());
        UserSession.setUserSex(account.getSex());
        UserSession.saveSession();
        UserSession.initSession();
        SPUtil stored = new SPUtil("ids");
        // For example, "" becomes "u1" and "u1" becomes "u1,u2". An id already in the list is not
        // added again.
        String ids = stored.getString("ids");
        if (!Arrays.asList(ids.split(",")).contains(account.getUserid())) {
            stored.put("ids", ids.isEmpty() ? account.getUserid() : ids + "," + account.getUserid());
        }
        // idms is a JSON map of id to password, "{}" when it is absent. Signing in again with the
        // same id replaces its password.
        Map<String, String> pwds = new Gson().fromJson(stored.getString("idms", "{}"),
                new TypeToken<HashMap<String, String>>() {}.getType());
        pwds.put(account.getUserid(), account.getPwd());
        stored.put("idms", new Gson().toJson(pwds));
    }

    /**
     * Home builds its tabs from the cached parameters: it opens once they are refreshed, or with
     * the ones kept from before; without any the failure shows and the screen stays.
     */
    private void openHome() {
        new SettingService().getSysParam(new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                HomeIntentManager.navToHomeActivity(SplashActivity.this, 0);
            }

            @Override
            public void onFail(int error, String message) {
                // Falls back to the parameters SettingService kept under the request's key; a
                // cache that parses to null counts as none.
                String cache = new SPUtil(SettingService.SP_NAME).getString(HttpApi.Setting.GET_SYS_PARAM, "");
                if (SysParamBean.paseSysPamData(cache) != null) {
                    HomeIntentManager.navToHomeActivity(SplashActivity.this, 0);
                } else {
                    ToastUtil.showShortToastCenter(SplashActivity.this, getString(R.string.core_start_failed, reason(message)));
                }
            }
        });
    }

    /** The server's own words ("content" of a refused answer), else the failure as it came. */
    public static String reason(String message) {
        try {
            // Any failure here falls back to the raw message: text that is not JSON, JSON that is
            // not an object, or an object without "content". For example, {"content":"Busy"} gives
            // "Busy".
            String content = new JsonParser().parse(message).getAsJsonObject().get("content").getAsString();
            if (!StringUtil.isEmpty(content)) {
                return content;
            }
        } catch (Exception e) {
            // not an answer of the server
        }
        return message;
    }
}
