/*
 * Home screen with the user's name and avatar and five tap areas. On every resume it starts the IM
 * event service and requests the user's profile to fill the header. Until the user accepts, it
 * also shows a dialog: close ends the process and ok stores the acceptance flag. All taps go
 * through one handler, which opens DebugPersonActivity or DebugListActivity with a type code.
 */
package com.rentalix.debug;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.ui.activity.ShareUtil;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.impush.IMEventService;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.utils.dialog.DialogUtil;
import com.rentalix.mianju.utils.dialog.HideDialog;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

public class DebugHomeActivity extends MichatBaseActivity {

    /**
     * These fields are assigned by DebugHomeActivity_ViewBinding, which also routes clicks on the
     * five areas to onViewClick.
     */
    @BindView(R.id.ll_msg_list)
    LinearLayout llMsgList;
    @BindView(cn.smssdk.gui.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.c_head)
    CircleImageView cHead;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_love)
    LinearLayout llLove;
    @BindView(R.id.ll_fol)
    LinearLayout llFol;
    @BindView(R.id.ll_set)
    LinearLayout llSet;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_home;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the service start and the profile request repeat whenever the
        // screen returns to the foreground.
        initSData();
        //有弹窗
        boolean isKnown = (Boolean) ShareUtil.get(getApplicationContext(), "isKnown", false);
        if (!isKnown){
            DialogUtil.ShowHideDialog(this, new HideDialog.HideClose() {
                @Override
                public void close() {
                    System.exit(0);
                }

                @Override
                public void ok() {
                    ShareUtil.put(DebugHomeActivity.this, "isKnown", true);
                }
            });
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.ll_msg_list, R.id.ll_msg, R.id.ll_love, R.id.ll_fol, R.id.ll_set})
    public void onViewClick(View view) {
        // Type codes passed as the extra: message area 0, love 1, message list 2, follow 3.
        switch (view.getId()) {
            case R.id.ll_set:
                Intent intent5 = new Intent(this, DebugPersonActivity.class);
                // Passes whatever the header shows at tap time, which is the fetched nickname only
                // after getMyPam has succeeded.
                intent5.putExtra("name", tvName.getText());
                startActivity(intent5);
                break;
            case R.id.ll_fol:
                Intent intent4 = new Intent(this, DebugListActivity.class);
                intent4.putExtra("type", 3);
                startActivity(intent4);
                break;
            case R.id.ll_love:
                Intent intent3 = new Intent(this, DebugListActivity.class);
                intent3.putExtra("type", 1);
                startActivity(intent3);
                break;
            case R.id.ll_msg:
                Intent intent2 = new Intent(this, DebugListActivity.class);
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            case R.id.ll_msg_list:
                Intent intent = new Intent(this, DebugListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    private void initSData() {
        //启动前台服务
        Intent intentService = new Intent(this, IMEventService.class);
        // From API 26 a service started from the app must use startForegroundService; earlier
        // versions use startService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
        SettingService pamService = new SettingService();
        pamService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                tvName.setText(result.nickname);
                GlideLoadUtil.getInstance().glideLoadHead(DebugHomeActivity.this, result.headpho, cHead);
            }

            // Failures are ignored and the header keeps its previous content.
            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }
}
