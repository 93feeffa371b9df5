package com.rentalix.mianju.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** A test-account dialog: shows a text with the user's id and face score. */
public class DebugDialog extends Dialog {
    /**
     * The parts are joined one per line; a null argument shows as "null".
     */
    public DebugDialog(Context context, int theme, String text, String userid, String faceValue) {
        super(context, theme);
        TextView view = new TextView(context);
        // The padding is in pixels, not dp.
        view.setPadding(40, 40, 40, 40);
        view.setText(text + "\nuserid: " + userid + "\nface_value: " + faceValue);
        setContentView(view);
    }
}
