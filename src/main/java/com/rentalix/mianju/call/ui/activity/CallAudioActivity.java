/*
 * Supplies the voice call layout and finds its centre and bottom views. The bottom bar shows the
 * dialling or answering controls and switches to the talking controls when CallScreenActivity
 * reports the connection.
 */
package com.rentalix.mianju.call.ui.activity;

import com.rentalix.mianju.R;
import com.rentalix.mianju.call.ui.widget.CallAudioBottomView;

/**
 * A 1-to-1 voice call, dialled (isCall 1) or ringing in (isCall 0).
 */
public class CallAudioActivity extends CallScreenActivity {

    private CallAudioBottomView bottomView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    @Override
    protected void initView() {
        // CallScreenActivity's initData and its tick write to centerView, so it has to be found
        // here.
        centerView = findViewById(R.id.callAudioCenterView);
        bottomView = findViewById(R.id.callAudioBottomView);
        bottomView.setOnControlListener(this);
        // Any value other than 1, including -1 when the extra is missing, shows the answering
        // view.
        if (isCall == 1) {
            bottomView.showCallingView();
        } else {
            bottomView.showAcceptingView();
            centerView.setCallStatus(getResourceString(R.string.call_audio_invitation));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // callControl exists only after super.initData creates it, so these two lines have to come
        // after it.
        bottomView.setCallControl(callControl);
        bottomView.callAcceptView.setCallControl(callControl);
    }

    @Override
    protected void onEstablished() {
        super.onEstablished();
        bottomView.showCalledView();
    }
}
