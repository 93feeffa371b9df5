/*
 * Requests the user named by "userid" through UserService when data is set up. On success it
 * writes the nickname, number, memo text, follow label and big head image, and keeps the reply in
 * info. The more, message and follow clicks all read info, so they act only after a successful
 * load. Follow sends a follow or cancel request through FriendshipService and flips isFollower
 * when that succeeds. doubt shows a dialog of rating_bar_doubt that its close button dismisses.
 */
package com.rentalix.mianju.home.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.fragment.SetMemoNameDialog;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import butterknife.BindView;
import butterknife.OnClick;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * An earlier version of another user's profile (the app opens douyin.OtherUserInfoActivity): it
 * loads the user of the extra "userid" and offers follow, chat, a memo name and the rating note.
 */
public class OtherUserInfoActivity4 extends MichatBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.otheruerifo_name)
    TextView tvNickname;
    @BindView(R.id.otheruerifo_voice_btn)
    ImageView mVoiceSignature;
    @BindView(R.id.self_voice_layout)
    LinearLayout mVoiceSignatureLayout;
    @BindView(R.id.otheruerifo_voice_price)
    TextView mVoicePrice;
    @BindView(R.id.otheruerifo_video_price)
    TextView mVideoPrice;
    @BindView(R.id.otheruerifo_price_layout)
    LinearLayout mPriceLayout;
    @BindView(R.id.otheruerifo_charm1)
    TextView mOtherCharm1;
    @BindView(R.id.otheruerifo_charm2)
    TextView mOtherCharm2;
    /**
     * Shows the id_name string followed by usernum, set in onSuccess.
     */
    @BindView(R.id.otheruerifo_id)
    TextView rbID;
    @BindView(R.id.otheruerifo_gift_layout)
    LinearLayout mGiftLayout;
    @BindView(R.id.otheruerifo_sex)
    ImageView mOtherSex;
    @BindView(R.id.otheruerifo_small_left_head)
    CircleImageView mLeftHead;
    @BindView(R.id.otheruerifo_left_grade)
    TextView tvOtherfriendtitle;
    @BindView(R.id.otheruerifo_left_number)
    TextView tvOtherfriendtitlenext;
    @BindView(R.id.otheruerifo_big_head)
    ImageView mBigHeadImage;
    @BindView(R.id.otheruerifo_small_right_layout)
    FrameLayout mRelationLayout;
    @BindView(R.id.otheruerifo_right_grade)
    TextView tvSelftitle;
    @BindView(R.id.otheruerifo_right_number)
    TextView tvFriendtitlenext;
    @BindView(R.id.otheruerifo_end)
    TextView mEndText;
    @BindView(R.id.otheruerifo_online)
    TextView mOnlineText;
    @BindView(R.id.otheruerifo_follow)
    TextView mFollowText;
    @BindView(R.id.otheruerifo_small_right_head)
    CircleImageView mRightHead;
    @BindView(R.id.otheruerifo_concubinage)
    ImageView mConcubinageImage;
    @BindView(R.id.otheruerifo_concubinage_text)
    TextView mConcubinageText;
    @BindView(R.id.otheruerifo_concubinage_layout)
    LinearLayout mConcubinageLayout;
    @BindView(R.id.otheruerifo_gift)
    ImageView mGiftImage;
    @BindView(R.id.otheruerifo_gift_text)
    TextView mGiftText;
    @BindView(R.id.otheruerifo_message)
    ImageView mMessageImage;
    @BindView(R.id.otheruerifo_message_text)
    TextView mMessageText;
    @BindView(R.id.otheruerifo_voice)
    ImageView mVoiceImage;
    @BindView(R.id.otheruerifo_voice_text)
    TextView mVoiceText;
    @BindView(R.id.otheruerifo_video)
    ImageView mVideoImage;
    @BindView(R.id.otheruerifo_video_text)
    TextView mVideoText;
    /**
     * Filled from the reply's memotext.
     */
    @BindView(R.id.otheruerifo_signature)
    TextView mSignatureText;
    @BindView(R.id.otheruerifo_signature_layout)
    LinearLayout mSignatureLayout;
    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mTabLayout;
    @BindView(R.id.otheruerifo_and_other_layout)
    ConstraintLayout mAndOtherLayout;
    @BindView(R.id.otheruerifo_and_self_layout)
    ConstraintLayout mAndSelfLayout;
    @BindView(R.id.otheruerifo_out)
    TextView mOutText;
    @BindView(R.id.otheruerifo_vip_layout)
    LinearLayout mVipLayout;
    @BindView(R.id.otheruerifo_small_left_my_head)
    CircleImageView mLeftMyHead;
    @BindView(R.id.otheruerifo_small_right_my_head)
    CircleImageView mRightMyHead;
    @BindView(R.id.iv_tarenzhuye_juba)
    ImageView tarenzhuyeJuba;
    /**
     * Bound as a plain View, with no cast.
     */
    @BindView(R.id.ratingbar_wrap)
    View ratingbarWrap;
    @BindView(R.id.ratingbar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.ll_otheruerifo_voice)
    LinearLayout llOtheruserifoVoice;
    @BindView(R.id.ll_otheruerifo_video)
    LinearLayout llOtheruserifoVideo;

    /**
     * Null until getUserinfo succeeds. Each click that needs the user checks it, so those clicks
     * are ignored before then or after a failed load.
     */
    private OtherUserInfoReqParam info;
    /**
     * Local follow state, set from isfollow at load and flipped after each successful follow or
     * unfollow without asking the server again.
     */
    private boolean isFollower;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo4;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        // A missing "userid" extra leaves the param's userid null, and it is sent as it is.
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = getIntent().getStringExtra("userid");
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // A reply arriving while the activity is finishing is dropped, so no view of a
                // closing screen is written.
                if (isFinishing()) {
                    return;
                }
                info = data;
                tvNickname.setText(data.nickname);
                // Joins the id_name text and the number, e.g. a prefix of "ID:" and usernum 10086
                // give "ID:10086".
                rbID.setText(getResourceString(R.string.id_name) + data.usernum);
                mSignatureText.setText(data.memotext);
                // Only the exact string "Y" counts as following; null or any other value shows the
                // follow label.
                isFollower = "Y".equals(data.isfollow);
                mFollowText.setText(isFollower ? R.string.unfollow : R.string.follow);
                GlideLoadUtil.getInstance().glideLoadBigHead(data.sex, OtherUserInfoActivity4.this, data.midleheadpho, mBigHeadImage);
            }

            @Override
            public void onFail(int error, String message) {
                // Only a toast: info stays null, so the buttons that need it do nothing.
                ToastUtil.showShortToastCenter(OtherUserInfoActivity4.this, message);
            }
        });
    }

    /**
     * The message icon and its caption share one action; each other id has its own case.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.otheruerifo_follow, R.id.otheruerifo_message, R.id.otheruerifo_message_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                if (info != null) {
                    // The memo dialog gets the loaded user's id, head photo and nickname, and this
                    // activity.
                    new SetMemoNameDialog(info.userid, info.headpho, info.nickname, this).show(getSupportFragmentManager());
                }
                break;
            case R.id.otheruerifo_message:
            case R.id.otheruerifo_message_text:
                if (info != null) {
                    ChatIntentManager.navToMiChatActivity(this, info);
                }
                break;
            case R.id.otheruerifo_follow:
                if (info != null) {
                    follow();
                }
                break;
        }
    }

    /**
     * Chooses the request from the current isFollower and uses one callback for both, since either
     * success means the state has flipped.
     */
    private void follow() {
        ReqCallback<String> callback = new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Toggled rather than set, so the label shows the opposite of the request that
                // just succeeded: after a follow it reads unfollow.
                isFollower = !isFollower;
                mFollowText.setText(isFollower ? R.string.unfollow : R.string.follow);
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(OtherUserInfoActivity4.this, message);
            }
        };
        if (isFollower) {
            new FriendshipService().cancelFollowUser(info.userid, callback);
        } else {
            new FriendshipService().followUser(info.userid, callback);
        }
    }

    /**
     * Bound by ButterKnife to the doubt view; the dialog shows the rating_bar_doubt layout in the
     * DoubtDialog style.
     */
    @OnClick(R.id.doubt)
    public void doubt() {
        // Inflated without a parent, so the root's layout params are dropped and AlertDialog
        // places the view itself.
        View view = getLayoutInflater().inflate(R.layout.rating_bar_doubt, null);
        // Declared final so the close button's listener can reach the dialog it dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DoubtDialog).setView(view).create();
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
