package com.rentalix.mianju.utils;

/**
 * Sending of chat videos: the code kept on a stored video message whose upload failed
 * (VideoUploadFailedUtils).
 */
public class SendMessageVideoUtils {
    /**
     * Kept apart from the voice failure code, 6002, so the two kinds of failed message stay
     * distinct.
     */
    public static final int uploadVideoFailedErrorCode = 6001;
}
