package com.milavan.one.hybrid.common.utils;

import android.content.Context;

import com.litesuits.common.a.a_2;

/**
 * 一个命名的键值存储
 */
public class DataKeepEx extends a_2 {

    public DataKeepEx(Context context, String fileName) {
        super(context, fileName);
    }
}
