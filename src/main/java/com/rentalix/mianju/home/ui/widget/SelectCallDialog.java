/*
 * Shows a title-less dialog with video, voice and cancel entries; every tap closes it first and
 * then, if a listener is set, calls callVideo or callVoice for the matching entry.
 */
package com.rentalix.mianju.home.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentalix.mianju.R;

/**
 * Asks whether to call by video or by voice; the choice goes to the listener and the sheet
 * closes.
 */
public class SelectCallDialog extends DialogFragment implements View.OnClickListener {

    public interface OnClickListener {
        void callVideo();

        void callVoice();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_select_call, container, false);
        v.findViewById(R.id.tv_video).setOnClickListener(this);
        v.findViewById(R.id.tv_voice).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener a tap only closes the dialog.
        if (onClickListener == null) return;
        if (v.getId() == R.id.tv_video) {
            onClickListener.callVideo();
        } else if (v.getId() == R.id.tv_voice) {
            onClickListener.callVoice();
        }
    }
}
