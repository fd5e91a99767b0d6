package com.prisalin.ralvodex.receiveModule.utils.dialogutil;

import android.content.Context;

/**
 * 揽件模块的 Material 风格提示框，与 common.ui.view.MaterialDialog 相同
 */
public class MaterialDialog extends com.prisalin.ralvodex.common.ui.view.MaterialDialog {

    public MaterialDialog(Context context) {
        super(context);
    }
}
