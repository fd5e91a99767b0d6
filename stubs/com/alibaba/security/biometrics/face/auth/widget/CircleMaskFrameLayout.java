// Stand-in for the Alibaba face liveness SDK's round preview frame: a plain FrameLayout.
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleMaskFrameLayout extends FrameLayout {

    public CircleMaskFrameLayout(Context context) {
        super(context);
    }

    public CircleMaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
