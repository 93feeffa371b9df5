/*
 * Holds the fields of one share and builds it from a ShareInfo. A new object defaults to a
 * web-page share sent to a WeChat chat until the fields are changed.
 */
package com.rentalix.mianju.common.share;

import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.common.share.interfaces.ContentType;
import com.rentalix.mianju.common.share.interfaces.ShareType;

/** One share: its text, link, picture, kind (ContentType) and, for WeChat, its target (ShareType). */
public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public int contentType = ContentType.WEBPAG;
    public int shareType = ShareType.WECHAT;

    public static ShareContent of(ShareInfo info, int shareType) {
        ShareContent c = new ShareContent();
        // A null info leaves title, text, link and picture null but still sets shareType, so the
        // caller always gets an object back.
        if (info != null) {
            c.title = info.title;
            c.content = info.body;
            c.url = info.url;
            c.imageUrl = info.imgurl;
        }
        c.shareType = shareType;
        return c;
    }
}
