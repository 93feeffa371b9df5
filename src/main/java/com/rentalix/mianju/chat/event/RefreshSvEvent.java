package com.rentalix.mianju.chat.event;

/**
 * Asks the short-video lists to load again.
 */
public class RefreshSvEvent {
}
