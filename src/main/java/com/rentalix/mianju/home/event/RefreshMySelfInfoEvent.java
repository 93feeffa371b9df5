package com.rentalix.mianju.home.event;

/** The signed-in user's profile changed; the own profile and the "me" tab reload it. */
public class RefreshMySelfInfoEvent {
}
