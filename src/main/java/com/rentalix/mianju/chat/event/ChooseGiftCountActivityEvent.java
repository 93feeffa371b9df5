package com.rentalix.mianju.chat.event;

/**
 * Asks an open gift-count chooser to close.
 */
public class ChooseGiftCountActivityEvent {
}
