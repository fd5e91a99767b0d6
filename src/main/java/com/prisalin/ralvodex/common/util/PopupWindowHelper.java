package com.prisalin.ralvodex.common.util;

import android.content.Context;

import com.prisalin.ralvodex.common.utils.PopupUtils;

/**
 * 与 common.utils.PopupUtils 为同一个弹出菜单工具，供以此名引用的调用方使用
 */
public class PopupWindowHelper extends PopupUtils {

    public PopupWindowHelper(Context context) {
        super(context);
    }
}
