package com.rentalix.mianju.personal.event;

/** Events about trends (posts) and following from the trend lists. */
public class TrendEvent {
    /** The viewer followed (followed=true) or unfollowed a user. */
    public static class followEvent {
        public String userid;
        public boolean followed;

        public followEvent(String userid, boolean followed) {
            this.userid = userid;
            this.followed = followed;
        }
    }

    /** A trend was posted (success=true) or posting it failed. */
    public static class addTrendEvent {
        public boolean success;

        public addTrendEvent(boolean success) {
            this.success = success;
        }
    }
}
