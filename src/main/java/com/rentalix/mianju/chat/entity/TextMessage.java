/*
 * Carries a plain text message whose text is both its list summary and its stored content, saved
 * under MessageBigType.messageText.
 */
package com.rentalix.mianju.chat.entity;

import com.rentalix.mianju.new_message_db.MessageBigType;

/**
 * A plain text message.
 */
public class TextMessage extends ChatMessage {

    private final String text;

    /**
     * A null text gives a null summary and a null content.
     */
    public TextMessage(String text) {
        this.text = text;
    }

    @Override
    public String getSummary() {
        return text;
    }

    @Override
    public String getDesc() {
        return text;
    }

    @Override
    protected String getType() {
        return MessageBigType.messageText;
    }
}
