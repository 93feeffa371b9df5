/*
 * A settings screen with switches for new-message sound, new-message vibration and do-not-disturb,
 * plus rows for the policy page, leaving the app and logging out. Sound and vibration are kept in
 * local system settings through SPUtil and read when the view is built. Do-not-disturb is loaded
 * from and written to the server through one UserService. The switches are first set without
 * firing events, and only then get this activity as their change listener, so setting up the
 * screen sends no writes and shows no toasts.
 */
package com.rentalix.mianju;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SwitchButton;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.login.ui.activity.LoginActivity;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.entity.UserConfigInfo;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class DebugSetActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.friends_return)
    RelativeLayout friendsReturn;
    @BindView(R.id.friends_title)
    TextView friendsTitle;
    @BindView(R.id.set_mian)
    LinearLayout setMian;
    @BindView(R.id.set_notify)
    LinearLayout setNotify;
    @BindView(R.id.set_zhendong)
    LinearLayout setZhendong;
    @BindView(R.id.set_top)
    LinearLayout setTop;
    @BindView(R.id.sb_newmsgvoice)
    SwitchButton sbNewmsgvoice;
    @BindView(R.id.yinsixieyi)
    LinearLayout yinsixieyi;
    @BindView(R.id.exit_app)
    TextView exitApp;
    @BindView(R.id.sb_newmsgshake)
    SwitchButton sbNewmsgshake;
    /**
     * The preferences file ziya is opened in initView. The logout row writes its flag through the
     * editor kept here.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Gates the success toast for do-not-disturb changes. Both request callbacks set it back to
     * false.
     */
    boolean getUserConfigOK = false;
    @BindView(R.id.disturbenable)
    SwitchButton disturbenable;

    /**
     * One service instance is shared by the config load in initView and every do-not-disturb
     * update.
     */
    UserService service=new UserService();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_set;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        sharedPreferences = getSharedPreferences("ziya", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A stored value of 1 means on and any other value means off. The NoEvent setter keeps
        // this initial sync from writing back or showing a toast.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(false);
        }
        // The server reply can arrive after the listeners below are attached, so it updates the
        // switch with setCheckedNoEvent to avoid sending the loaded value straight back. For
        // example, follow_disturb "1" checks the switch whatever not_disturb_enable holds.
        // Otherwise not_disturb_enable "1" checks it and any other value clears it. Nothing
        // changes when newlistparam is null.
        service.getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                if(data.newlistparam !=null){
                    if(data.follow_disturb.equals("1")){
                        disturbenable.setCheckedNoEvent(true);

                    }else{
                        if(data.not_disturb_enable.equals("1")){
                            disturbenable.setCheckedNoEvent(true);
                        }else{
                            disturbenable.setCheckedNoEvent(false);
                        }

                    }

                }
            }
            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
            }
        });

        disturbenable.setOnCheckedChangeListener(this);
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.friends_return, R.id.yinsixieyi, R.id.exit_app,R.id.exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.friends_return:
                finish();
                break;

            case R.id.yinsixieyi:

                UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_POLICY, this);

                break;

            // Hands off to the application object. This screen does not finish itself here.
            case R.id.exit_app:
                MiChatApplication.getContext().finishActivity();

                break;
            // The flag is committed synchronously before navigation. The IM logout runs with empty
            // callbacks, and the login screen starts at once without waiting for its result. This
            // activity is not finished.
            case R.id.exit_login:
                Intent intent = new Intent(this, LoginActivity.class);
                editor.putBoolean("flag",true);
                editor.commit();
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });

                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.sb_newmsgvoice:
                // Writes 1 or 0 to the same keys that initView reads, then confirms the change
                // with a toast.
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 1);
                    ToastUtil.showShortToastCenter(this, getResourceString(R.string.enable_sound));
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE, 0);
                    ToastUtil.showShortToastCenter(this, getResourceString(R.string.disable_sound));
                }
                break;
            case R.id.sb_newmsgshake:
                if (isChecked) {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 1);
                    ToastUtil.showShortToastCenter(this, getResourceString(R.string.enable_vibrate));
                } else {
                    SPUtil.writeSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR, 0);
                    ToastUtil.showShortToastCenter(this, getResourceString(R.string.disable_vibrate));
                }
                break;

            case R.id.disturbenable:
                // Sends "1" or "0" as not_disturb_enable. s and isChecked are effectively final,
                // so the callback can capture them.
                String s = isChecked ? "1" : "0";
                service.setUserConfig("not_disturb_enable", s, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A toast with the server reply appended is shown only when the flag is
                        // false and the switch was turned on. In every case the reply is logged.
                        if(!getUserConfigOK)
                        if (s.equals("1")) {
                            if (s.equals("1")) {
                                ToastUtil.showShortToastCenter(DebugSetActivity.this,getResourceString(R.string.enable_not_disturb) + data);
                            } else {
                                ToastUtil.showShortToastCenter(DebugSetActivity.this,getResourceString(R.string.disable_not_disturb) + data);
                            }
                        }

                        KLog.d(data);

                        getUserConfigOK = false;
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // Reverting without an event puts the switch back to its previous state
                        // without starting a second request.
                        disturbenable.setCheckedNoEvent(!isChecked);
                        getUserConfigOK = false;
                    }
                });
                break;
        }


    }
}
