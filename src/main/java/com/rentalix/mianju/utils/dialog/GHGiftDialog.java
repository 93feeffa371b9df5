/*
 * Confirms sending a house gift in a CustomDialog whose message names the gift and its coin price
 * (name 玫瑰 and money 10 give 赠送玫瑰（10金币）) and shows the gift's picture from url.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;

/**
 * Offers a gift (its name, price in coins and picture) for the house.
 */
public class GHGiftDialog extends CustomDialog {

    public interface GHSendGiftLisenter {
        void sendGift();
    }

    public GHGiftDialog(Context context, String name, String money, String url, final GHSendGiftLisenter lisenter) {
        super(context, 0, "赠送" + name + "（" + money + "金币）", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm acts: the dialog is dismissed and then sendGift runs. A non-confirm
                // click takes no action here.
                if (confirm) {
                    dialog.dismiss();
                    lisenter.sendGift();
                }
            }
        });
        setImage(url);
        setPositiveButton("赠送");
    }
}
