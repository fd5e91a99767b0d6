package com.dortanex.core;

import java.util.ArrayList;

/**
 * 本地通话记录查询结果（主线程回调）
 */
public interface LocalCallLogCallback {
    void onGetLocalCallLog(ArrayList<LocalCallLog> callLogs);
}
