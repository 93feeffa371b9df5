package com.rentalix.mianju.call.entity;

import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

/**
 * The local switches of one call: speaker, microphone and camera side. The screens read them to
 * route the audio and to draw their buttons.
 */
public class CallControl {

    private final AVRootView avRootView;
    private boolean speaker;
    private boolean micEnable = true;
    private boolean backCamera;

    public CallControl(AVRootView avRootView) {
        this.avRootView = avRootView;
    }

    public boolean isSpeaker() {
        return speaker;
    }

    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
    }

    /** Mutes the microphone, or turns it back on. */
    public void changeMic() {
        micEnable = !micEnable;
        ILiveRoomManager.getInstance().enableMic(micEnable);
    }

    public boolean isMicEnalbe() {
        return micEnable;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    /** Swaps front and back camera; only the front camera's own preview is mirrored. */
    public void switchCamera() {
        backCamera = !backCamera;
        ILiveRoomManager.getInstance().switchCamera(
                backCamera ? ILiveConstants.BACK_CAMERA : ILiveConstants.FRONT_CAMERA);
        if (avRootView == null) {
            return;
        }
        String me = ILiveLoginManager.getInstance().getMyUserId();
        for (int i = 0; i < AVRootView.MAX_VIEW; i++) {
            AVVideoView view = avRootView.getViewByIndex(i);
            if (me != null && me.equals(view.getIdentifier())) {
                view.setMirror(!backCamera);
            }
        }
    }
}
