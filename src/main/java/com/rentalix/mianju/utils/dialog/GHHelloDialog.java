/*
 * Asks the user to send a greeting card, shows the card image loaded from imgUrl, and calls
 * hello() when the user confirms.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;

/**
 * Shows a greeting card (imgUrl) to send into the house.
 */
public class GHHelloDialog extends CustomDialog {

    public interface GHHelloDialogLisenter {
        void hello();
    }

    public GHHelloDialog(Context context, final GHHelloDialogLisenter lisenter, String imgUrl) {
        super(context, 0, "送上这张问候卡片", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm dismisses the dialog before calling hello(); a non-confirm click takes
                // no action here.
                if (confirm) {
                    dialog.dismiss();
                    lisenter.hello();
                }
            }
        });
        setImage(imgUrl);
        setPositiveButton("问候");
    }
}
