package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.rentalix.mianju.R;

/**
 * Bottom sheet of a short video: a video or a voice call with its author.
 */
public class SvVideoDialog extends Dialog implements View.OnClickListener {

    public interface SvVideoClickLisenter {
        void voiceClick();

        void videoClick();
    }

    private final SvVideoClickLisenter clickLisenter;

    public SvVideoDialog(Context context, SvVideoClickLisenter clickLisenter) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.clickLisenter = clickLisenter;
    }

    /** Puts in the choices; DialogUtil calls it once the window is placed. */
    public void setContent() {
        setContentView(R.layout.dialog_select_call);
        findViewById(R.id.tv_video).setOnClickListener(this);
        findViewById(R.id.tv_voice).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_video) {
            clickLisenter.videoClick();
        } else if (v.getId() == R.id.tv_voice) {
            clickLisenter.voiceClick();
        }
    }
}
