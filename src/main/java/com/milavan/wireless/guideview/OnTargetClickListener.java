package com.milavan.wireless.guideview;

import android.view.View;

/**
 * 引导层上的目标被点击（引导层已隐藏）
 */
public interface OnTargetClickListener {
    void onClick(View view);
}
