package com.prisalin.ralvodex.receiveModule.utils.dialogutil;

import android.content.Context;

/**
 * 加载框中旋转的进度圈，与 common.ui.view.spinview.SpinView 相同
 */
public class SpinView extends com.prisalin.ralvodex.common.ui.view.spinview.SpinView {

    public SpinView(Context context) {
        super(context);
    }
}
