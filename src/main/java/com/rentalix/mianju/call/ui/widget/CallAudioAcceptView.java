/*
 * Draws the answer bar of a ringing incoming voice call and turns each of its four button taps
 * into an OperationType for the OnControlListener. The speaker icon is redrawn from the
 * CallControl right after the listener has handled the tap. A listener must be set for any tap to
 * do anything, and setCallControl must be called before the first speaker tap.
 */
package com.rentalix.mianju.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.call.entity.CallControl;
import com.rentalix.mianju.call.entity.OperationType;

/**
 * The bar of a ringing incoming voice call: speaker, quick reply, reject and answer.
 */
public class CallAudioAcceptView extends FrameLayout implements View.OnClickListener {

    public ImageView iv_loudspeaker;
    private CallControl callControl;
    private OnControlListener onControlListener;

    public CallAudioAcceptView(Context context) {
        this(context, null);
    }

    public CallAudioAcceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_call_audio_accept, this);
        iv_loudspeaker = findViewById(R.id.iv_loudspeaker);
        iv_loudspeaker.setOnClickListener(this);
        findViewById(R.id.iv_quickreply).setOnClickListener(this);
        findViewById(R.id.iv_reject).setOnClickListener(this);
        findViewById(R.id.iv_answer).setOnClickListener(this);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored, including the icon change.
        if (onControlListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_loudspeaker) {
            onControlListener.onControl(OperationType.LoudSpeaker);
            // The state is read after the listener has run, so the icon shows the setting that
            // results from the tap: the _s icon while the speaker is on, the _n icon otherwise.
            iv_loudspeaker.setImageResource(callControl.isSpeaker() ? R.drawable.ya_loudspeaker_icon_s : R.drawable.ya_loudspeaker_icon_n);
        } else if (id == R.id.iv_quickreply) {
            onControlListener.onControl(OperationType.QuickReply);
        } else if (id == R.id.iv_reject) {
            onControlListener.onControl(OperationType.Reject);
        } else if (id == R.id.iv_answer) {
            onControlListener.onControl(OperationType.Accept);
        }
    }
}
