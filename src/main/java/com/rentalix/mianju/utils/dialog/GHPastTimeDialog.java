package com.rentalix.mianju.utils.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.rentalix.mianju.CustomDialog;

/**
 * Tells that the house has run out (type 1: the man is asked to renew, else the woman to wait for
 * him). Confirm calls back; the cancel button cancels the dialog, whose cancel listener (set by
 * DialogUtil) closes the screen.
 */
public class GHPastTimeDialog extends CustomDialog {

    public interface DetermineLisenter {
        void determine();
    }

    public GHPastTimeDialog(Activity context, int type, final DetermineLisenter determineLisenter) {
        super(context, 0, type == 1 ? "金屋已过期，续费后才能继续使用" : "金屋已过期，等他续费后才能继续使用",
                new OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            determineLisenter.determine();
                        } else {
                            // cancel, not dismiss, so the cancel listener runs and the screen
                            // closes.
                            dialog.cancel();
                        }
                    }
                });
        // Type 1 offers renewal; any other type only acknowledges.
        setPositiveButton(type == 1 ? "去续费" : "知道了");
        setNegativeButton("离开");
    }
}
