/*
 * Stand-in for com.tencent.av.sdk.AVView of the Tencent AV SDK (a device that can't run here):
 * one requested video stream.
 */
package com.tencent.av.sdk;

public class AVView {
}
