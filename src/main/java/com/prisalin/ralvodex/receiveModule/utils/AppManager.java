package com.prisalin.ralvodex.receiveModule.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 揽件模块的应用级操作，目前为复制运单号到剪贴板
 */
public class AppManager {
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 把运单号放进系统剪贴板
     */
    public void paste(Context context, String mailNo) {
        if (TextUtils.isEmpty(mailNo)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("mailNo", mailNo));
        UIUtils.showToastSafe("运单号复制成功");
    }
}
