/*
 * Base of the yes/no dialogs: a subclass supplies the text through message() and the action
 * through onConfirm(), and bindView wires both buttons to them.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.widget.BaseCenterDialog;

/** A centred dialog with a message, a confirm and a cancel button; confirm runs onConfirm and closes it. */
public abstract class HomeConfirmDialog extends BaseCenterDialog {
    /**
     * Read once, when bindView fills the message view.
     */
    protected abstract CharSequence message();

    protected abstract void onConfirm();

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_home_confirm;
    }

    @Override
    public void bindView(View v) {
        ((TextView) v.findViewById(R.id.tv_confirm_msg)).setText(message());
        v.findViewById(R.id.tv_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onConfirm runs before dismiss, while the dialog is still attached, so it can
                // still use getActivity().
                onConfirm();
                dismiss();
            }
        });
        v.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
