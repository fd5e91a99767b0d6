package com.prisalin.ralvodex.common.validate;

import android.app.Activity;
import android.view.View;

import com.prisalin.ralvodex.common.helper.DragViewHelper;

/**
 * 与 common.helper.DragViewHelper 为同一个可拖动悬浮控件，供以此名引用的调用方使用
 */
public class DragViewBuilder extends DragViewHelper {

    protected DragViewBuilder(Activity activity, View view, int left, int top, int size, boolean needNearEdge) {
        super(activity, view, left, top, size, needNearEdge);
    }

    public static class Builder extends DragViewHelper.Builder<Builder> {
        @Override
        public DragViewBuilder build() {
            return new DragViewBuilder(activity, view, defaultLeft, defaultTop, size, needNearEdge);
        }
    }
}
