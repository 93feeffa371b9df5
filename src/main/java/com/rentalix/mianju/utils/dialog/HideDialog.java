/*
 * Shows a non-cancelable agreement prompt. Agreeing dismisses the dialog and calls ok(); declining
 * calls close() and leaves the dialog showing.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;

/**
 * The first-start notice: agreeing (ok) goes on, declining (close) is the caller's to handle.
 */
public class HideDialog extends CustomDialog {

    public interface HideClose {
        void close();

        void ok();
    }

    public HideDialog(Context context, final HideClose mClose) {
        super(context, 0, "请阅读并同意《用户协议》和《隐私政策》后再使用本应用。", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    mClose.ok();
                } else {
                    // The dialog is not dismissed on decline; close() decides what happens to it
                    // and to the screen.
                    mClose.close();
                }
            }
        });
        setPositiveButton("同意");
        setNegativeButton("不同意");
        // Back presses and outside touches can't dismiss it, so the user has to press one of the
        // two buttons.
        setCancelable(false);
    }
}
