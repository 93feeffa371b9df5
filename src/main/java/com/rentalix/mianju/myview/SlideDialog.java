package com.rentalix.mianju.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.rentalix.mianju.utils.ToastUtil;

/**
 * Slide the heart onto its target to close: SlideLayout decides the unlock, a miss asks again.
 */
public class SlideDialog extends Dialog {

    public SlideDialog(Context context) {
        super(context);
        // This must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SlideLayout slideLayout = new SlideLayout(context);
        slideLayout.setOnLockListener(new SlideLayout.onUnLockListener() {
            @Override
            public void onUnlock() {
                // Only a slide that SlideLayout accepts closes the dialog.
                dismiss();
            }

            @Override
            public void onFail() {
                // The toast asks the user to slide the heart onto the marked spot, and the dialog
                // stays open.
                ToastUtil.showShortToastCenter("请把爱心滑到指定位置");
            }
        });
        setContentView(slideLayout);
    }
}
