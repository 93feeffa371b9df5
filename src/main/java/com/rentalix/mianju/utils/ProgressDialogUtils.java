package com.rentalix.mianju.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide progress dialog: a new one replaces the one showing.
 */
public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;

    /** A dialog the user can't close (uploads). */
    public static void showProgressDialog(Context context, String msg) {
        show(context, msg, false);
    }

    /** A dialog that back closes. */
    public static void showProgressDialog2(Context context, String msg) {
        show(context, msg, true);
    }

    public static void showProgressDialog2(Context context, String msg, boolean cancelable) {
        show(context, msg, cancelable);
    }

    private static void show(Context context, String msg, boolean cancelable) {
        // A dialog on a finishing activity couldn't attach its window, so the request is dropped.
        if (context == null || (context instanceof Activity && LifeCycleUtil.isFinishing((Activity) context))) {
            return;
        }
        // Only one dialog is tracked, so the old one must go before the field is overwritten.
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        // Touching outside never closes it, even when back may.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window went with a finished activity.
            }
            progressDialog = null;
        }
    }
}
