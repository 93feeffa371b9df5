/*
 * Shows a plain alert with a title, the verification hint and one OK button; the button has no
 * listener, so a tap only closes the dialog and nothing is reported back.
 */
package com.rentalix.mianju.home.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.rentalix.mianju.R;

/** Explains the face verification before it starts. */
public class FaceAuthHintDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.face_auth_hint_title)
                .setMessage(R.string.face_auth_hint)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
