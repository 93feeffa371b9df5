package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;

/**
 * Asks to confirm a black-house step: type 1 lets a woman out of the black house, type 2 sends
 * her in (and the house goes). Only the confirm button calls back.
 */
public class GHTipsDialog extends CustomDialog {

    public interface TipsClickLisenter {
        void determine();
    }

    public GHTipsDialog(Context context, int type, final TipsClickLisenter tipsClickLisenter) {
        // Any type other than 1 asks about sending her in.
        super(context, 0, type == 1 ? "确定把她放出小黑屋吗？" : "打入小黑屋后金屋将被收回，确定吗？", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm dismisses and calls back; any other button is ignored here.
                if (confirm) {
                    dialog.dismiss();
                    tipsClickLisenter.determine();
                }
            }
        });
    }
}
