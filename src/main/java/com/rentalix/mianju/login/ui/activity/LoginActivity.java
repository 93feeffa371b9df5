package com.rentalix.mianju.login.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.ui.activity.SplashActivity;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.login.LoginConfigUtils;
import com.rentalix.mianju.personal.model.EquipmentInfo;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;

/**
 * The sign-in screen (after a sign-out): an account id and password go through the app's sign-in
 * (UserService.getUserid with userOldID / oldPwd); the account then becomes the session and the
 * splash restarts the app as it, while a refusal shows the server's reason. With accounts kept on
 * this device, the account chooser is offered. The extras "hasbindmode" and "sex" are not read.
 */
public class LoginActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        final EditText id = findViewById(R.id.et_id);
        final EditText pwd = findViewById(R.id.et_pwd);
        // The id is trimmed but the password is sent exactly as typed, so spaces in it are kept.
        findViewById(R.id.btn_login).setOnClickListener(v -> signIn(id.getText().toString().trim(), pwd.getText().toString()));
        View choose = findViewById(R.id.tv_choose);
        // The chooser shows only when the "ids" preference holds a non-empty "ids" value, that is,
        // when accounts are kept on this device.
        choose.setVisibility(StringUtil.isEmpty(new SPUtil("ids").getString("ids")) ? View.GONE : View.VISIBLE);
        choose.setOnClickListener(v -> ChooseIdActivity.Companion.start(this));
    }

    private void signIn(String id, String pwd) {
        // getUserid signs in with these static fields, so they are set before the call.
        UserService.userOldID = id;
        UserService.oldPwd = pwd;
        UserService.getInstance().getUserid(new ReqCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo info) {
                // Clearing runs before keepSession, so the new account's session is what remains
                // afterwards.
                LoginConfigUtils.clearAllData();
                SplashActivity.keepSession(info.getData());
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                // NEW_TASK | CLEAR_TASK drops every screen of the old session, this one included.
                // The splash becomes the task's root and Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFail(int error, String message) {
                // The error code is not shown; only the server's message is shown, passed through
                // SplashActivity.reason.
                showShortToast(SplashActivity.reason(message));
            }
        });
    }
}
