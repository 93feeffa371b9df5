package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;

/**
 * The assistant's hint with one action; the caller keeps the dialog to close it later.
 */
public class MsTipsDialog extends CustomDialog {

    public interface ClickLisener {
        void click();
    }

    public MsTipsDialog(Context context, final ClickLisener clickLisener) {
        super(context, 0, "小秘书提醒：完善资料可以获得更多关注", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm dismisses and acts; any other button is ignored here.
                if (confirm) {
                    dialog.dismiss();
                    clickLisener.click();
                }
            }
        });
        setPositiveButton("去完善");
    }
}
