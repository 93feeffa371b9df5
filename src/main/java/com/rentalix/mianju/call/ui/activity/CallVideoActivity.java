/*
 * Runs a video call screen on top of CallScreenActivity. initView wires the layout's views and
 * picks the dialling or ringing bar by isCall. initData hands the video root view to
 * ILVCallManager and the shared CallControl to the bar. onEstablished then switches to the talking
 * layout. The bar's taps reach onControl, which handles Packup itself and passes every other
 * operation to the base class, and onDestroy releases the SDK's state before the base class tears
 * down.
 */
package com.rentalix.mianju.call.ui.activity;

import android.view.View;

import com.rentalix.mianju.R;
import com.rentalix.mianju.call.entity.OperationType;
import com.rentalix.mianju.call.ui.widget.CallVideoBottomView;
import com.tencent.callsdk.ILVCallManager;

/**
 * A 1-to-1 video call, dialled (isCall 1) or ringing in (isCall 0). Once it connects the peer
 * fills the screen; the control bar can be folded away and comes back with a tap.
 */
public class CallVideoActivity extends CallScreenActivity {

    private CallVideoBottomView bottomView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    @Override
    protected void initView() {
        avRootView = findViewById(R.id.av_root_view);
        centerView = findViewById(R.id.callVideoCenterView);
        bottomView = findViewById(R.id.callVideoBottomView);
        bottomView.setOnControlListener(this);
        // A tap anywhere on the video brings back a bar that Packup folded away; this handler only
        // ever shows the bar and never hides it.
        avRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.setVisibility(View.VISIBLE);
            }
        });
        if (isCall == 1) {
            bottomView.showCallingView();
        } else {
            bottomView.showAcceptingView();
            centerView.setCallStatus(getResourceString(R.string.call_video_invitation));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ILVCallManager.getInstance().initAvView(avRootView);
        bottomView.setCallControl(callControl);
    }

    @Override
    public void onControl(OperationType operationType) {
        if (operationType == OperationType.Packup) {
            bottomView.setVisibility(View.GONE);
        } else {
            // Every operation except Packup, such as accept, reject or hang-up, is left to the
            // base screen.
            super.onControl(operationType);
        }
    }

    @Override
    protected void onEstablished() {
        super.onEstablished();
        centerView.setVisibility(View.GONE);
        bottomView.showCalledView();
        // Swaps the views in slots 0 and 1 of the root view once the call is up.
        avRootView.swapVideoView(0, 1);
    }

    @Override
    protected void onDestroy() {
        ILVCallManager.getInstance().onDestory();
        super.onDestroy();
    }
}
