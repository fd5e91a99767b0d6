package com.prisalin.ralvodex.function.intercept.db;

import android.content.Context;

/**
 * 与 function.scan.db.ScanInfoDao 相同的扫描记录操作
 */
public class ScanInfoDao extends com.prisalin.ralvodex.function.scan.db.ScanInfoDao {

    public ScanInfoDao(Context context) {
        super(context);
    }
}
