/*
 * Stand-in for com.tencent.TIMMessageListener of the Tencent IM SDK (a service that can't run
 * here): told of new messages; answering true keeps them from the listeners added after it.
 */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
