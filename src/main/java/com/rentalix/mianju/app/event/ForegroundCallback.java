/*
 * Single-method interface that hands its implementer one boolean foreground flag.
 */
package com.rentalix.mianju.app.event;

/**
 * 自定义的一个回来实现接收应用程序前后台切换的回调
 */

public interface ForegroundCallback {

    public void getForegroundCallback(boolean isForeground);

}
