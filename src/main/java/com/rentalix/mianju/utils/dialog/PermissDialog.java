package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.rentalix.mianju.CustomDialog;
import com.rentalix.mianju.utils.IntentUtil;

/**
 * Asks for the floating-window permission that incoming calls need: confirm opens the system
 * page for it, cancel hands over to mClose.
 */
public class PermissDialog extends CustomDialog {

    public interface PermissClose {
        void close();
    }

    public PermissDialog(final Context context, final PermissClose mClose) {
        super(context, 0, "为了及时接听来电，请开启悬浮窗权限", new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    IntentUtil.floatWindowSettingIntent(context);
                } else {
                    mClose.close();
                }
            }
        });
        setPositiveButton("去开启");
    }
}
