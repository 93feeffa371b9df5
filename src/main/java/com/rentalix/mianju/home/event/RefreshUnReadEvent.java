package com.rentalix.mianju.home.event;

/** Refresh requests for screens that show unread or account state. */
public class RefreshUnReadEvent {
    /** The "me" tab reloads its header. */
    public static class RefreshPersonalFragment {
    }
}
