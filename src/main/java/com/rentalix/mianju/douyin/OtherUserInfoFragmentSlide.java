/*
 * Shows another user's header on one scrolling page. newInstance stores the user id in the
 * arguments, initView copies it into userInfo, and lazyFetchData asks UserService for the profile
 * and fills the name, ID, sex icon and big head from the reply. A successful reply then replaces
 * userInfo, so later clicks in onViewClicked pass the loaded profile to the chat or profile
 * screens. Before any reply arrives those clicks still work, carrying only the userid.
 */
package com.rentalix.mianju.douyin;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import com.rentalix.mianju.personal.service.UserService;

/**
 * Another user's profile as one scrolling page (its views come from
 * OtherUserInfoFragmentSlide_ViewBinding): the header with name, number, sex and big head. Back
 * closes the screen, the message buttons open the chat, and the other actions open the full
 * profile (OtherUserInfoActivity), where they live.
 */
public class OtherUserInfoFragmentSlide extends MichatBaseFragment {
    TextView tvNickname;
    TextView rbID;
    LinearLayout mGiftLayout;
    ImageView mOtherSex;
    ImageView mBigHeadImage;
    TextView mFollowText;
    ImageView mConcubinageImage;
    TextView mConcubinageText;
    LinearLayout mConcubinageLayout;
    ImageView mGiftImage;
    TextView mGiftText;
    ImageView mMessageImage;
    TextView mMessageText;
    ImageView mVoiceImage;
    TextView mVoiceText;
    ImageView mVideoImage;
    TextView mVideoText;
    ScaleTabLayout mTabLayout;
    LinearLayout mVipLayout;
    ImageView tarenzhuyeJuba;
    FrameLayout otheruerifo_fragment;
    LinearLayout llOtheruserifoVoice;
    LinearLayout llOtheruserifoVideo;
    NestedScrollView nestedScrollView;

    /**
     * Starts empty so that a click made before the reply still has an object to hand on; initView
     * sets its userid, and a successful reply replaces the whole object.
     */
    private OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();

    public static OtherUserInfoFragmentSlide newInstance(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        OtherUserInfoFragmentSlide fragment = new OtherUserInfoFragmentSlide();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_user_info_slide;
    }

    @Override
    protected void initView() {
        // With no arguments the userid stays null, which lazyFetchData reads as nothing to load.
        userInfo.userid = getArguments() == null ? null : getArguments().getString("userid");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
        // A null id sends no request, so the header keeps its layout defaults; an empty id is
        // still sent.
        if (userInfo.userid == null) {
            return;
        }
        new UserService().getUserinfo(userInfo, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // A null tvNickname means there are no views to fill, and a null reply carries
                // nothing, so in either case userInfo keeps its old value.
                if (tvNickname == null || data == null) {
                    return;
                }
                userInfo = data;
                tvNickname.setText(data.nickname);
                rbID.setText("ID:" + data.usernum);
                // Only the string "1" picks the boy icon; "2", any other value or null shows the
                // girl icon.
                mOtherSex.setImageResource("1".equals(data.sex) ? R.mipmap.boy : R.mipmap.girl);
                GlideUtils.loadImageView(OtherUserInfoFragmentSlide.this, data.headpho, mBigHeadImage);
            }

            @Override
            public void onFail(int error, String message) {
                // A failed request only shows the message; the header and userInfo stay as they
                // were.
                showShortToast(message);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.otheruerifo_message:
            case R.id.otheruerifo_message_text:
                ChatIntentManager.navToMiChatActivity(getActivity(), userInfo);
                break;
            default:
                // Every view id routed here without its own case, not just the action buttons,
                // opens the full profile by userid.
                HomeIntentManager.navToOtherUserInfoActivity(getActivity(), userInfo.userid);
                break;
        }
    }
}
