package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;

/**
 * Invites the woman to greet the man of her house for the day's reward (money).
 */
public class GHGreetingDialog extends CustomDialog {

    public interface GreetingClick {
        void greeting();
    }

    public GHGreetingDialog(Context context, final GreetingClick greetingClick, String money) {
        // money goes into the text as given, with no formatting.
        super(context, 0, "给他请安，每天可获得" + money + "元宝奖励", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm dismisses and greets; any other button is ignored here.
                if (confirm) {
                    dialog.dismiss();
                    greetingClick.greeting();
                }
            }
        });
        setPositiveButton("请安");
    }
}
