package com.rentalix.mianju.home.params;

/**
 * The part of a cached user profile that lists show: name and head photo.
 */
public class OtherUserInfoEx {
    /**
     * Both stay null until filled, so lists must allow for a missing name or photo.
     */
    public String nickname;
    public String headpho;
}
