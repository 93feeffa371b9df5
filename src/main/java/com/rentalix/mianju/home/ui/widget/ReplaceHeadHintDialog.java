/*
 * The hint text depends on the sex passed to getInstance, read back from the arguments when the
 * view is built; the single button writes the opt-out only when the box is ticked, then closes and
 * reports.
 */
package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentalix.mianju.R;

/**
 * Tells the user what a good head picture is before they pick one. "Don't show again" stores
 * upHint/isShow = false. The button closes the hint and calls the listener.
 */
public class ReplaceHeadHintDialog extends DialogFragment {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void OnClick();
    }

    /**
     * The flag goes into the fragment's arguments rather than a field, so onCreateView reads it
     * back; arguments are kept when the system recreates the fragment.
     */
    public static ReplaceHeadHintDialog getInstance(boolean isMale) {
        ReplaceHeadHintDialog dialog = new ReplaceHeadHintDialog();
        Bundle args = new Bundle();
        args.putBoolean("isMale", isMale);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_replace_head_hint, container, false);
        // With no arguments, or no "isMale" key, the male hint is shown.
        boolean isMale = getArguments() == null || getArguments().getBoolean("isMale", true);
        ((TextView) v.findViewById(R.id.tv_head_hint)).setText(isMale ? R.string.head_hint_male : R.string.head_hint_female);
        final CheckBox noMore = v.findViewById(R.id.cb_head_hint);
        v.findViewById(R.id.btn_head_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a ticked box writes; an unticked one leaves any stored value as it is.
                if (noMore.isChecked()) {
                    getActivity().getSharedPreferences("upHint", Context.MODE_PRIVATE).edit().putBoolean("isShow", false).apply();
                }
                // The dialog closes before the listener runs; with no listener set the tap only
                // closes it.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.OnClick();
                }
            }
        });
        return v;
    }
}
