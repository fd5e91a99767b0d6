// Stand-in for the call SDK's log report client (com.common.log): would upload the CRLog files to
// the vendor's log server, which is not here. It keeps who is reporting and logs that nothing
// was sent.
package com.common.log;

import android.content.Context;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();

    private String tag = "LogReport";
    private int productNum;
    private String nickName;

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String tag) {
        this.tag = tag;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void startReportLog() {
        CRLog.i(tag, "log report for product " + productNum + " user " + nickName + ": no log server, nothing sent");
    }

    /** The same report, asked to run after delayMs. */
    public void startReportLog(int delayMs) {
        startReportLog();
    }
}
