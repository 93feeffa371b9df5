package com.rentalix.mianju.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonParser;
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
                UserSession.setUserid(info.getData().getUserid());
                UserSession.setUsersig(info.getData().getUsersig());
                UserSession.setUserSex(info.getData().getSex());
                UserSession.saveSession();
                UserSession.initSession();
                openHome();
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(SplashActivity.this, getString(R.string.core_sign_in_failed, reason(message)));
            }
        });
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
    private static String reason(String message) {
        try {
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
