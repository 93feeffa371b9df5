package com.rentalix.mianju.home.event;

/** A memo name was set for another user; profile screens show it in place of the nickname. */
public class RefreshNicknameEvent {
    private final String nickname;

    /**
     * Passed on unchecked, so receivers must allow for a null or empty memo name.
     */
    public RefreshNicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
