/*
 * Stand-in for com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner of the Webank face
 * SDK (a service that can't run here): the outcome of the SDK sign-in.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
