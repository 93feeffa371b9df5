/*
 * Holds two alternative bars in one frame: the control layout (speaker, mute, hang-up) for
 * dialling and talking, and a nested CallAudioAcceptView for ringing. Each show method leaves
 * exactly one of them visible. setOnControlListener gives the same listener to the nested bar, so
 * taps from both bars reach one handler. setCallControl stores the state only for this bar's
 * icons, and the nested bar gets its own through callAcceptView.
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
 * The control bars of a voice call: speaker, hang-up and mute while dialling or talking, and the
 * answer bar (callAcceptView) while an incoming call rings. Taps go to the OnControlListener; the
 * speaker and mute icons then follow the CallControl.
 */
public class CallAudioBottomView extends FrameLayout implements View.OnClickListener {

    public ImageView iv_loudspeaker;
    public ImageView iv_muted;
    public CallAudioAcceptView callAcceptView;
    private final View controlLayout;
    private CallControl callControl;
    private OnControlListener onControlListener;

    public CallAudioBottomView(Context context) {
        this(context, null);
    }

    public CallAudioBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_call_audio_bottom, this);
        controlLayout = findViewById(R.id.call_audio_control);
        callAcceptView = findViewById(R.id.call_audio_accept);
        iv_loudspeaker = findViewById(R.id.iv_loudspeaker);
        iv_muted = findViewById(R.id.iv_muted);
        iv_loudspeaker.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        findViewById(R.id.iv_hangup).setOnClickListener(this);
    }

    /** Dialling out. */
    public void showCallingView() {
        controlLayout.setVisibility(VISIBLE);
        // Hiding the accept bar keeps its answer and reject buttons out of reach while dialling.
        callAcceptView.setVisibility(GONE);
    }

    /** Talking. */
    public void showCalledView() {
        controlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /** An incoming call rings. */
    public void showAcceptingView() {
        // While ringing, speaker, mute and hang-up are hidden, and the accept bar's own speaker
        // and reject buttons take their place.
        controlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        // Setting a listener here replaces it in both bars at once.
        callAcceptView.setOnControlListener(onControlListener);
    }

    @Override
    public void onClick(View v) {
        // callControl is read only after this check, so once a listener exists it must be set
        // before the first speaker or mute tap.
        if (onControlListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_loudspeaker) {
            onControlListener.onControl(OperationType.LoudSpeaker);
            iv_loudspeaker.setImageResource(callControl.isSpeaker() ? R.drawable.ya_loudspeaker_icon_s : R.drawable.ya_loudspeaker_icon_n);
        } else if (id == R.id.iv_muted) {
            onControlListener.onControl(OperationType.Muted);
            // After the Muted operation the icon follows isMicEnalbe: the _s icon while the
            // microphone is enabled, the _n icon otherwise.
            iv_muted.setImageResource(callControl.isMicEnalbe() ? R.drawable.ya_muted_icon_s : R.drawable.ya_muted_icon_n);
        } else if (id == R.id.iv_hangup) {
            onControlListener.onControl(OperationType.Hangup);
        }
    }
}
