/*
 * A debug settings screen whose rows open another screen, open web pages, show a self-lock dialog,
 * or end the session. Clicks from all seven rows reach one handler that switches on the view id.
 * Two paths end the session: a direct logout, and an account deletion request that runs the same
 * logout routine when it succeeds. exitLogin holds that single sequence of clearing login state
 * and returning to the login screen.
 */
package com.rentalix.debug;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.entity.FriendshipInfo;
import com.rentalix.mianju.chat.entity.GroupInfo;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.base.ResponseResult;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.ui.activity.LockSelfAccountDialog;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.entity.UserInfo;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ToastUtil;

public class DebugSetActivity extends MichatBaseActivity {
    /**
     * ButterKnife binds these fields to the rows in activity_debug_set2. The click handler works
     * from the view id it is given, not from these fields.
     */
    @BindView(R.id.iv_back)
    FrameLayout back;
    @BindView(R.id.rl_msg)
    RelativeLayout msg;
    @BindView(R.id.rl_exit)
    RelativeLayout exit;
    @BindView(R.id.rl_delete)
    RelativeLayout delete;
    @BindView(R.id.rl_xy)
    RelativeLayout xy;
    @BindView(R.id.rl_zc)
    RelativeLayout zc;
    @BindView(R.id.rl_exit2)
    RelativeLayout exit2;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_set2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @OnClick({R.id.rl_msg, R.id.rl_xy, R.id.rl_zc,R.id.rl_exit,R.id.rl_delete, R.id.iv_back,R.id.rl_exit2})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_msg:
                // Opens the settings activity with the same simple name in the com.rentalix.mianju
                // package, not this class.
                Intent intent = new Intent(this, com.rentalix.mianju.DebugSetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_xy:
                // Both document rows use the same title and differ only in the HttpApi address
                // they load.
                UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_INTRODUCTION, this);
                break;
            case R.id.rl_zc:
                UserIntentManager.navToWebViewActivity(null, "User Agreement", HttpApi.USER_POLICY, this);
                break;
            case R.id.rl_exit:// 退出登陆
                exitLogin();
                break;
            case R.id.rl_exit2:
                LockSelfAccountDialog dialog=new LockSelfAccountDialog();
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.rl_delete:// 注销
                UserService service=new UserService();
                // On success the server's content is shown and then the user is logged out. On
                // failure only the server message is shown and the session stays.
                service.exitDelete(new ReqCallback<ResponseResult>() {
                    @Override
                    public void onSuccess(final ResponseResult data) {
                        // The toast and navigation are posted to the UI thread, so they run there
                        // whichever thread delivers the callback.
                        DebugSetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("00000000000","00000000000");
                                ToastUtil.showShortToastCenter(data.getContent());
                                DebugSetActivity.this.exitLogin();
                            }
                        });
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showShortToastCenter(message);
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Order matters here. The logout call reads the user id before it is cleared. The friend and
     * group caches are then dropped so the next account starts empty. finish removes this screen
     * after the login screen is started.
     */
    private void exitLogin() {
        TlsBusiness.logout(UserInfo.getInstance().getId());
        UserInfo.getInstance().setId(null);
        FriendshipInfo.getInstance().clear();
        GroupInfo.getInstance().clear();
        HomeIntentManager.navToLoginActivity(this, "", "");
        finish();
    }
}
