package com.prisalin.clddst.common.ui.widget.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 加载更多的提示文字
 */
public class YDPClassicsFooter extends TextView {
    public static final String TEXT_LOADING = "正在加载...";
    public static final String TEXT_FINISH = "加载完成";

    public YDPClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(TEXT_FINISH);
    }

    public void onLoading(boolean loading) {
        setText(loading ? TEXT_LOADING : TEXT_FINISH);
    }
}
