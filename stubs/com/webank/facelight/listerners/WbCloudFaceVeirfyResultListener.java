/*
 * Stand-in for com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener of the Webank face
 * SDK (a service that can't run here): the outcome of the face check.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
