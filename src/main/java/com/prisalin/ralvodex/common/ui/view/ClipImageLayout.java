/*
 * Stacks a ClipZoomImageView and a ClipImageBorderView, both at full size. It gives both the same
 * pixel padding and passes bitmap loading and clipping through to the zoom view.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 图片剪切外框
 */

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView clipView; // 用来显示图片和让图片缩放移动
    private int horizontalPadding = 5;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        clipView = new ClipZoomImageView(context);
        ClipImageBorderView clipBorderView = new ClipImageBorderView(context);
        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 缩放图片
        this.addView(clipView, lp);
        // 显示边框
        this.addView(clipBorderView, lp);

        // The 5 dp default is converted to pixels once and handed to both children.
        horizontalPadding =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding,
                        getResources().getDisplayMetrics());
        clipView.setHorizontalPadding(horizontalPadding);
        clipBorderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * Only the field changes. The children keep the padding they were given in the constructor.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * 裁切图片
     */
    public Bitmap clip() {
        return clipView.clip();
    }

    /**
     * 设置要裁切的图片
     */
    public void setBitmap(Bitmap bitmap) {
        clipView.setImageBitmap(bitmap);
    }

}
