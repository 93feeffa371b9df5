package com.rentalix.mianju.home.ui.activity;

import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.fragment.HomeConfirmDialog;

/** Tells how to have the account locked (by customer service); it only closes. */
public class LockSelfAccountDialog extends HomeConfirmDialog {
    @Override
    protected CharSequence message() {
        return getString(R.string.lock_self_hint);
    }

    /**
     * Left empty: confirming adds nothing beyond what HomeConfirmDialog itself does.
     */
    @Override
    protected void onConfirm() {
    }
}
