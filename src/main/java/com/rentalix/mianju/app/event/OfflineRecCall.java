package com.rentalix.mianju.app.event;

/**
 * 离线状态下，接收来电的相关参数
 */
public class OfflineRecCall {

    /**
     * Values are in milliseconds; these are static, shared process-wide state.
     */
    public static int recvCallWaitTime = 2000;     //接听来电等待时间(如果在这个时间内没完成数据库的初始化(initFlag to be true), 则不接收这通来电)
    public static int appLunchTime = 8000;     //启动时间
    public static boolean initFlag = false;    //数据库初始化成功, 代表App已完成启动流程，可以处理来电,否则不处理
    public static boolean recEndCallFlag = false;    //收到了通话结束信号，收到这个信号后说明之前发的来电应该丢失

}
