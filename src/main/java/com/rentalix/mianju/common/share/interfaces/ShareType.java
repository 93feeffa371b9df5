package com.rentalix.mianju.common.share.interfaces;

/** Where a WeChat share goes: a chat (WECHAT) or the moments feed (WECHAT_FRIENDS). */
public class ShareType {
    /**
     * Meaningful only for WeChat targets; WECHAT is ShareContent's default.
     */
    public static final int WECHAT = 1;
    public static final int WECHAT_FRIENDS = 2;
}
