/*
 * Stand-in for com.tencent.TIMElem of the Tencent IM SDK (a service that can't run here): one part
 * of a message; the kinds the app sends are TIMTextElem and TIMCustomElem.
 */
package com.tencent;

public abstract class TIMElem {
}
