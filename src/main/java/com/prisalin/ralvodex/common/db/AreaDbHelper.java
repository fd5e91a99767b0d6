package com.prisalin.ralvodex.common.db;

import android.content.Context;

/**
 * 区域数据库：与 AddressDatabase 为同一个库，供以此名引用的调用方使用
 */
public class AreaDbHelper {

    public static AddressDatabase getInstance(Context context) {
        return AddressDatabase.getInstance(context);
    }
}
