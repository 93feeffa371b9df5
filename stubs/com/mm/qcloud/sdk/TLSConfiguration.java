/*
 * Stand-in for com.mm.qcloud.sdk.TLSConfiguration from the maker's own Tencent-cloud library (not
 * served): the share and sign-in app ids. Sharing to WeChat and QQ is a service that can't run
 * here, so no app id is configured.
 */
package com.mm.qcloud.sdk;

public class TLSConfiguration {
    public static final String WX_APP_ID = "";
    public static final String QQ_APP_ID = "";
}
