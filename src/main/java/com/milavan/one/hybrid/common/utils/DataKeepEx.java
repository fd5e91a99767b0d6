package com.milavan.one.hybrid.common.utils;

import android.content.Context;

import com.litesuits.common.data.DataKeeper;

/**
 * 一个命名的键值存储
 */
public class DataKeepEx extends DataKeeper {

    public DataKeepEx(Context context, String fileName) {
        super(context, fileName);
    }
}
