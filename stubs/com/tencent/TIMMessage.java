/*
 * Stand-in for com.tencent.TIMMessage of the Tencent IM SDK (a service that can't run here): one
 * IM message; the app only passes lists of them around.
 */
package com.tencent;

public class TIMMessage {
}
