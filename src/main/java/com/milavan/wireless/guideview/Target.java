package com.milavan.wireless.guideview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link GuideView} will bind its click event to each direct child declared as {@link Target}
 */
public class Target extends View {

    public Target(Context context) {
        super(context);
    }

    public Target(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A plain View used as a marker; GuideView only binds clicks when it is a direct child.
     */
    public Target(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Target(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
