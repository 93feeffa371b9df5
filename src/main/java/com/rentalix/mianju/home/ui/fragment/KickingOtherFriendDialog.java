package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.entity.FriendInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ToastUtil;

/** Shows a man his intimacy with a user and lets him end it (sets it to 0). */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends HomeConfirmDialog {
    private String userid;
    private OtherUserInfoReqParam info;

    public KickingOtherFriendDialog() {
    }

    public KickingOtherFriendDialog(String userid, OtherUserInfoReqParam info, Context context) {
        this.userid = userid;
        this.info = info;
    }

    @Override
    protected CharSequence message() {
        FriendInfo friend = info.friendInfo;
        // info and its friendInfo must be set. The text shows the nickname, the friend title and
        // the intimacy.
        return getString(R.string.kicking_friend_ask, info.nickname, friend.friendtitle, friend.friendly);
    }

    @Override
    protected void onConfirm() {
        // "0" sets the intimacy to zero. The request is asynchronous and the dialog closes right
        // after onConfirm, so the callbacks only toast.
        new UserService().setUserFriendly(userid, "0", new ReqCallback<FriendInfo>() {
            @Override
            public void onSuccess(FriendInfo data) {
                ToastUtil.showShortToastCenter("已解除");
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }
}
