/*
 * Shows the outcome of a face authentication attempt, chosen by the boolean extra isAuthOK that
 * getIntentData reads before initView uses it. On failure it shows the failure image and texts,
 * the retry and cancel buttons, and rbLianxikefu when a system user id is cached. It also fills a
 * three-column grid from the cached system parameters, and tapping an entry copies it to the
 * clipboard. onClick either reopens face authentication, posts a CancelAuthFace event, or opens an
 * in-app message to the system user, and each of the button paths it handles ends by finishing the
 * activity.
 */
package com.rentalix.mianju.common.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.event.CancelAuthFace;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceAuthResultActivity extends MichatBaseActivity {
    ImageView img_result;
    TextView txt_result1;
    TextView txt_result2;
    TextView txt_result3;
    RoundButton btn_1;
    RoundButton btn_2, rbLianxikefu;

    /**
     * Defaults to false, so a launch without the extra is shown as a failed attempt.
     */
    boolean isAuthOK = false;

    /**
     * Read once in initView; it decides whether rbLianxikefu is shown and is the user id used by
     * that button's message link.
     */
    String systemUser;

    @Override
    protected int getLayoutResId() {
        return R.layout.face_auth_result;
    }

    @Override
    protected void getIntentData() {
        isAuthOK = getIntent().getBooleanExtra("isAuthOK", false);
    }

    @Override
    protected String getBarTitle() {
        return getResourceString(R.string.verify_result);
    }

    @Override
    protected void initView() {
        systemUser = new SPUtil("sys_setting").getString("systemuser", "");

        setImmersive(getResources().getColor(R.color.title_bg), true);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.setTitleBarCall(this);
        img_result = (ImageView) findViewById(R.id.img_result);
        txt_result1 = (TextView) findViewById(R.id.txt_result1);
        txt_result2 = (TextView) findViewById(R.id.txt_result2);
        txt_result3 = (TextView) findViewById(R.id.txt_result3);
        btn_1 = (RoundButton) findViewById(R.id.btn_1);
        btn_2 = (RoundButton) findViewById(R.id.btn_2);
        rbLianxikefu = (RoundButton) findViewById(R.id.rb_lianxikefu);


        // In the success branch only the image and rbLianxikefu are changed, so the texts, btn_1
        // and btn_2 keep whatever the layout gives them.
        if (isAuthOK == false) {
            img_result.setImageDrawable(getResources().getDrawable(R.drawable.face_auth__failed));
            txt_result1.setText(getResourceString(R.string.verify_failed));
            txt_result2.setText(getResourceString(R.string.verify_not_identify));
            txt_result3.setText(getResourceString(R.string.verify_guide));
            btn_1.setText(getResourceString(R.string.reverify));
            btn_2.setVisibility(View.VISIBLE);
            btn_2.setText(getResourceString(R.string.cancel));
            // An empty value from preferences, including the empty default when the key is absent,
            // hides the button, so the link built in onClick is reachable from this screen only
            // with a non-empty id.
            if (!StringUtil.isEmpty(systemUser)) {
                rbLianxikefu.setVisibility(View.VISIBLE);
            } else {
                rbLianxikefu.setVisibility(View.GONE);
            }
        } else {
            img_result.setImageDrawable(getResources().getDrawable(R.drawable.face_auth_ok));
            rbLianxikefu.setVisibility(View.GONE);
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.face_auth_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The cached parameters are a JSON string from preferences, empty when nothing was stored;
        // if parsing yields null no adapter is set and the grid stays empty.
        String syspamCache = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(syspamCache);
        if (sysParamBean != null) {
            // Each string in the config's customer_service_wx list becomes one grid cell; with
            // three columns, five entries fill one full row and two cells of a second.
            final AboutAdapter adapter = new AboutAdapter(sysParamBean.config.customer_service_wx);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text",
                            (String) adapter.getData().get(position));
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(FaceAuthResultActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_lianxikefu:
                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, FaceAuthResultActivity.this);
                break;
            case R.id.btn_1:
                // After success the first button only closes the screen.
                if (isAuthOK) {
                    finish();
                } else {
                    // Starts face authentication again with the head photo held in
                    // FaceAuthActivity's static field, then finishes so this result screen is not
                    // left underneath.
                    UserIntentManager.navToFaceAuthActivity(this, FaceAuthActivity.temp_midleheadpho);
                    finish();
                }
                break;
            case R.id.btn_2:
                // The event is how other screens learn the user gave up, since this activity
                // returns no result.
                EventBus.getDefault().post(new CancelAuthFace());
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each string to the item_wx_text view of an item_wx row.
     */
    public class AboutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AboutAdapter(List<String> data) {
            super(R.layout.item_wx, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_wx_text, item);
        }
    }
}
