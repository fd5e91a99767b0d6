// Stand-in for the Alibaba Motu crash reporter: keeps the user nick (no crash is reported).
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private String userNick;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
