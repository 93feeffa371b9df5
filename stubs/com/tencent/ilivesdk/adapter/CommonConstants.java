/*
 * Stand-in for com.tencent.ilivesdk.adapter.CommonConstants of the Tencent iLive SDK (a service
 * that can't run here): the channel the SDK signs in through.
 */
package com.tencent.ilivesdk.adapter;

public class CommonConstants {
    public enum E_ChannelMode {
        E_ChannelIMSDK
    }
}
