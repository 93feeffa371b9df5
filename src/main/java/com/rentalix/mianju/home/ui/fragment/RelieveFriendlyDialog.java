package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.entity.FriendInfo;
import com.rentalix.mianju.personal.entity.AllListInfo;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ToastUtil;

/**
 * Asks a woman whether to end her intimacy with a user; confirm sets it to 0. The user is kept in
 * the arguments, so a dialog rebuilt after a rotation still has it.
 */
@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends HomeConfirmDialog {
    private AllListInfo info;

    public RelieveFriendlyDialog() {
    }

    public RelieveFriendlyDialog(AllListInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (AllListInfo) getArguments().getSerializable("info");
    }

    @Override
    protected CharSequence message() {
        return getString(R.string.relieve_friendly_ask, info.nickname, info.friendtitle, info.goldcoin);
    }

    @Override
    protected void onConfirm() {
        new UserService().setUserFriendly(info.userid, "0", new ReqCallback<FriendInfo>() {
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
