/*
 * Stand-in for com.webank.facelight.ui.FaceVerifyStatus of the Webank face SDK (a service that
 * can't run here): the kind of liveness check asked for.
 */
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        /** Action liveness: blink, turn and nod. */
        ACT
    }
}
