package com.rentalix.mianju.common.share.interfaces;

/** What a share carries: a web page link or a picture. */
public class ContentType {
    /**
     * WEBPAG is ShareContent's default; AppShare sends plain text for either kind.
     */
    public static final int WEBPAG = 1;
    public static final int PICTURE = 2;
}
