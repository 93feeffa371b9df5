/*
 * Offers camera, gallery and cancel entries in a dialog; the fragment itself handles all three
 * clicks, closing first and then calling openCamera or openGallery on the listener.
 */
package com.rentalix.mianju.home.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentalix.mianju.R;

/** Asks where a new head picture comes from: the camera or the gallery. */
public class SelectHeadPicDialog extends DialogFragment implements View.OnClickListener {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void openCamera();

        void openGallery();
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_select_head_pic, container, false);
        v.findViewById(R.id.tv_open_camera).setOnClickListener(this);
        v.findViewById(R.id.tv_open_gallery).setOnClickListener(this);
        v.findViewById(R.id.tv_select_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Closing happens for every entry, cancel included, before any callback.
        dismiss();
        if (onClickListener == null) {
            return;
        }
        // The cancel entry matches neither branch, so it ends here with the dialog closed; with no
        // listener set, no entry calls anything.
        if (v.getId() == R.id.tv_open_camera) {
            onClickListener.openCamera();
        } else if (v.getId() == R.id.tv_open_gallery) {
            onClickListener.openGallery();
        }
    }
}
