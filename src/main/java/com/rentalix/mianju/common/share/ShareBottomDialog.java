package com.rentalix.mianju.common.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.home.ui.widget.BottomShareDialog;

/**
 * The share sheet as a dialog fragment, for screens that show it through a FragmentManager. The
 * share is kept in the arguments, so a sheet rebuilt after a rotation still has it.
 */
@SuppressLint("ValidFragment")
public class ShareBottomDialog extends DialogFragment {

    public ShareBottomDialog() {
    }

    public ShareBottomDialog(Context context, ShareInfo share) {
        Bundle args = new Bundle();
        args.putParcelable("share", share);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomShareDialog(getActivity(), (ShareInfo) getArguments().getParcelable("share"));
    }

    public void show(FragmentManager manager) {
        show(manager, "ShareBottomDialog");
    }
}
