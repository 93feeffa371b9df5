package com.rentalix.mianju.chat.event;

import com.rentalix.mianju.chat.entity.ChatMessage;

/**
 * A chat message that has just arrived from a peer.
 */
public class ChatMessageEvent {

    private final ChatMessage chatMessage;

    /**
     * The event holds the given message object itself, not a copy.
     */
    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
