/*
 * Shows and edits the user's own nickname and signature. initView starts IMEventService and loads
 * the own profile into personalInfo, filling the name, captions, edit fields and avatar. Tapping
 * the nickname or signature caption opens an editor for result. onActivityResult writes the
 * returned text into the views and, when personalInfo is loaded, into it before updata sends the
 * whole object to the server. tv_set opens DebugSetActivity.
 */
package com.rentalix.debug;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.event.RefreshMySelfInfoEvent;
import com.rentalix.mianju.impush.IMEventService;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.PersonalInfo;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.personal.ui.activity.SetMemotextActivity;
import com.rentalix.mianju.personal.ui.activity.SetNicknameActivity;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import org.greenrobot.eventbus.EventBus;

public class DebugPersonActivity extends MichatBaseActivity {


    @BindView(R.id.tv_back)
    FrameLayout tvBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.c_head)
    CircleImageView cHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.et_autograph)
    EditText etAuto;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    /**
     * Stays null until the profile request succeeds; onActivityResult writes into it and saves
     * only once it is set.
     */
    private PersonalInfo personalInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_person;
    }

    @Override
    protected void initView() {
        super.initView();
        initSData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.tv_back, R.id.tv_nickname, R.id.tv_autograph, R.id.tv_set})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_nickname: {
                Intent intentss = new Intent();
                intentss.setClass(this, SetNicknameActivity.class);
                if (StringUtil.isEmpty(etNickname.getText())) {
                    intentss.putExtra("nickname", "");
                } else {
                    intentss.putExtra("nickname", etNickname.getText());
                }
                // onActivityResult branches on the result code rather than this request code, so
                // the nickname path runs only when the editor returns result code 101.
                startActivityForResult(intentss, 101);
                break;
            }
            case R.id.tv_autograph: {
                Intent intents = new Intent();
                intents.setClass(this, SetMemotextActivity.class);
                if (StringUtil.isEmpty(etAuto.getText())) {
                    intents.putExtra("memotext", "");
                } else {
                    // Prefers the stored memoText over the field, because onActivityResult may
                    // have cut the field to 26 characters plus "...".
                    intents.putExtra("memotext", personalInfo != null && !StringUtil.isEmpty(personalInfo.memoText)
                            ? personalInfo.memoText : etAuto.getText());
                }
                // Likewise, the signature path runs only for result code 102.
                startActivityForResult(intents, 102);
                break;
            }
            case R.id.tv_set:
                Intent intent = new Intent(this, DebugSetActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void initSData() {
        Intent intentService = new Intent(this, IMEventService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
        UserService userService = new UserService();
        userService.getUserinfoByself(null, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo result) {
                if (result != null) {
                    personalInfo = result;
                    // An empty nickname leaves tvName and etNickname as they were and shows the
                    // add caption.
                    if (StringUtil.isEmpty(result.nickname)) {
                        tvNickname.setText("添加");
                    } else {
                        tvNickname.setText("修改");
                        tvName.setText(result.nickname);
                        etNickname.setText(result.nickname);
                    }
                    // "暂无" counts as no signature; it is the placeholder onActivityResult stores
                    // when saving a nickname without one.
                    if (StringUtil.isEmpty(result.memoText) || "暂无".equals(result.memoText)) {
                        tvAutograph.setText("添加");
                    } else {
                        tvAutograph.setText("修改");
                        etAuto.setText(result.memoText);
                    }
                    GlideLoadUtil.getInstance().glideLoadHead(DebugPersonActivity.this, result.headpho, cHead);

                }

            }

            @Override
            public void onFail(int errorcode, String msg) {

            }
        });
    }

    /**
     * Expects data with a "nickName" extra for result code 101 and a "memotext" extra for 102. A
     * nickname is shown even when empty, but only a non-empty one is saved; a signature is saved
     * unless it is empty or "暂无". Saving needs personalInfo, so results that arrive before the
     * profile loads update the views only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String memotext;
        String myName;
        if (resultCode == 101) {
            myName = data.getStringExtra("nickName");
            tvName.setText(myName);
            etNickname.setText(myName);
            if (StringUtil.isEmpty(myName)) {
                tvNickname.setText("添加");
            } else {
                tvNickname.setText("修改");
                if (personalInfo != null) {
                    personalInfo.nickname = myName;
                    if (StringUtil.isEmpty(personalInfo.memoText)) {
                        // Gives the saved profile a non-empty memoText when the user never set
                        // one.
                        personalInfo.memoText = "暂无";
                    }
                    updata();
                }
            }
        } else if (resultCode == 102) {
            memotext = data.getStringExtra("memotext");
            // For a 30-character signature etAuto shows the first 26 characters plus "...", 29 in
            // all; a 26-character one is shown whole, and personalInfo still gets the full text.
            if (memotext.length() > 26) {
                String ssmemo = memotext.substring(0, 26);
                etAuto.setText(ssmemo + "...");
            } else {
                etAuto.setText(memotext);
            }
            // Comes after the truncation, so for an empty or "暂无" signature it overwrites etAuto
            // with an empty string.
            if (StringUtil.isEmpty(memotext) || "暂无".equals(memotext)) {
                tvAutograph.setText("添加");
                etAuto.setText("");
            } else {
                tvAutograph.setText("修改");
                if (personalInfo != null) {
                    personalInfo.memoText = memotext;
                    updata();
                }
            }
        }
        // Reached for every result code; codes other than 101 and 102 change nothing here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the whole personalInfo, so saving a nickname also resends the current signature and
     * every other field. On success it copies headpho, canvideo and canvoice into UserSession,
     * writes the two SPUtil flags and posts RefreshMySelfInfoEvent for subscribers to reload. On
     * failure it shows the server message, and the loading dialog is dismissed on both paths.
     */
    private void updata() {
        UserService userService = new UserService();
        showLoading(getResourceString(com.chad.library.R.string.loading));
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String state) {
                dismissLoading();
                showShortToast(getResourceString(R.string.edit_user_succeed));
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                showShortToast(msg);
            }


        });

    }
}
