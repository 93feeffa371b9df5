/*
 * Gives subclasses a centred dialog fragment that wraps its content. A subclass supplies a layout
 * id and a binding hook, onCreateView inflates and binds the layout, and onStart then styles the
 * dialog window. The window is styled in onStart because by then the dialog and its window have
 * been created.
 */
package com.rentalix.mianju.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the middle of the screen over a dimmed background, drawn by its own layout
 * (getLayoutRes); bindView gets the layout once it is inflated.
 */
public abstract class BaseCenterDialog extends DialogFragment {

    private static final String TAG = "base_center_dialog";
    private static final float DIM_AMOUNT = 0.5f;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no title bar and theme 0, which keeps the default dialog theme; this has to run
        // before the dialog is created to take effect.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself;
        // bindView runs before the view is returned, so subclasses can look up their child views
        // there.
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to style.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own shape show, while the 0.5 dim
        // darkens only what lies behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = DIM_AMOUNT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void show(FragmentManager fm) {
        show(fm, TAG);
    }
}
