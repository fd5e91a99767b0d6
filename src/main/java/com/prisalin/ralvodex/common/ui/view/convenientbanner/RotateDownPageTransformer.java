package com.prisalin.ralvodex.common.ui.view.convenientbanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时以底边中点为轴旋转
 */
public class RotateDownPageTransformer implements ViewPager.PageTransformer {

    private static final float ROT_MAX = 20.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setRotation(0);
        } else {
            view.setPivotX(view.getMeasuredWidth() * 0.5f);
            view.setPivotY(view.getMeasuredHeight());
            view.setRotation(ROT_MAX * position);
        }
    }
}
