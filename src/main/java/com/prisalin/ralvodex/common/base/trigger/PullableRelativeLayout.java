/*
 * A RelativeLayout for the pull-to-refresh widget that always allows pulling down to refresh and
 * never allows pulling up to load more, whatever its content or scroll position.
 */
package com.prisalin.ralvodex.common.base.trigger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.Pullable;

public class PullableRelativeLayout extends RelativeLayout implements Pullable {

    public PullableRelativeLayout(Context context) {
        super(context);
    }

    public PullableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
