package com.rentalix.mianju.chat.event;

import android.graphics.Bitmap;

/**
 * Events of the gift panels.
 */
public class SendGiftsEvent {

    /** A gift was sent: play its animation (the gift's picture as a bitmap). */
    public static class GiftsAnimation {
        private final String giftUrl;
        /**
         * The count is kept as text, just as it was given. It is never parsed here.
         */
        private final String count;
        /**
         * The bitmap is kept by reference, so recycling it before the animation plays leaves the
         * animation without a picture.
         */
        private final Bitmap bitmap;
        private final int animType;

        public GiftsAnimation(String giftUrl, String count, Bitmap bitmap, int animType) {
            this.giftUrl = giftUrl;
            this.count = count;
            this.bitmap = bitmap;
            this.animType = animType;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getCount() {
            return count;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getAnimType() {
            return animType;
        }
    }

    /** Stops the gift animations of the user with this id ("-1": all). */
    public static class StopEvent {
        /**
         * "-1" is a string value, not a number. Any other value names a single user.
         */
        public String userId;

        public StopEvent(String userId) {
            this.userId = userId;
        }
    }
}
