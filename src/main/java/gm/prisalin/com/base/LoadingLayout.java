package gm.prisalin.com.base;

import android.content.Context;

/**
 * 加载状态布局（LoadResult：加载结果），沿用主应用实现
 */
public abstract class LoadingLayout extends com.prisalin.ralvodex.common.base.LoadingLayout {

    public LoadingLayout(Context context) {
        super(context);
    }
}
