/*
 * Constants for a 320 by 240 display size, plus an auto-focus message ID with a 2000 ms focus
 * interval.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china;

public class UserAppConst {

    /**
     * 显示尺寸
     */
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;

    /**
     * 定时聚焦
     */
    public static final int MSG_ID_AUTO_FOCUS = 100;
    public static final int AUTO_FOCUS_TIME_MS = 2000;


}
