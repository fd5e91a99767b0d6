package gm.prisalin.com.utils;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载对话框中的转圈控件
 */
public class SpinView extends ProgressBar {

    public SpinView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
