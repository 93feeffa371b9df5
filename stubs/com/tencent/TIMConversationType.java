/*
 * Stand-in for com.tencent.TIMConversationType of the Tencent IM SDK (a service that can't run
 * here): the kind of conversation; the app only holds one-to-one chats.
 */
package com.tencent;

public enum TIMConversationType {
    C2C
}
