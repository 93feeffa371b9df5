/*
 * A confirm dialog for ending a man's intimacy with a user. The constructor stores the user id and
 * profile in the argument bundle, and onCreate reads them back, so the no-argument constructor
 * used when the system rebuilds the dialog gets the same values. message() fills the question from
 * the profile's nickname and its friendInfo title and value. onConfirm sends "0" for the user and
 * toasts either the done text or the server's message.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.entity.FriendInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ToastUtil;

/**
 * Shows a man his intimacy with a user and lets him end it (sets it to 0). The user is kept in the
 * arguments, so a dialog rebuilt after a rotation still has it.
 */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends HomeConfirmDialog {
    private String userid;
    private OtherUserInfoReqParam info;

    public KickingOtherFriendDialog() {
    }

    public KickingOtherFriendDialog(String userid, OtherUserInfoReqParam info, Context context) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putParcelable("info", info);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields stay null until onCreate runs, and message() and onConfirm() both read them.
        userid = getArguments().getString("userid");
        info = getArguments().getParcelable("info");
    }

    @Override
    protected CharSequence message() {
        // info.friendInfo must be set, or this line throws NullPointerException.
        FriendInfo friend = info.friendInfo;
        return getString(R.string.kicking_friend_ask, info.nickname, friend.friendtitle, friend.friendly);
    }

    @Override
    protected void onConfirm() {
        // The FriendInfo returned on success is not read; only the toast reports the result.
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
