package com.rentalix.mianju.utils;

/**
 * Sending of chat voice messages: the code kept on a stored voice message whose upload failed
 * (VoiceUploadFailedUtils).
 */
public class SendMessageVoiceUtils {
    /**
     * Kept apart from the video failure code, 6001, so the two kinds of failed message stay
     * distinct.
     */
    public static final int uploadVoiceFailedErrorCode = 6002;
}
