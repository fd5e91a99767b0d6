package com.prisalin.ralvodex.common.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 生成模糊背景：execute 截取当前页面并模糊（缩小后放大），getBlurDrawable 取出带透明度与滤色的图片
 */
public class BlurDrawableBuilder {

    private static final int SCALE = 8;
    private static BlurDrawableBuilder instance;
    private Bitmap blurBitmap;
    private int alpha = 255;
    private int filterColor = 0;

    public static synchronized BlurDrawableBuilder getInstance() {
        if (instance == null) {
            instance = new BlurDrawableBuilder();
        }
        return instance;
    }

    /**
     * 截取页面并模糊，完成后回调
     */
    public void execute(Context context, BlurCallback callback) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(screen));
                Bitmap small = Bitmap.createScaledBitmap(screen, Math.max(1, screen.getWidth() / SCALE),
                        Math.max(1, screen.getHeight() / SCALE), true);
                blurBitmap = Bitmap.createScaledBitmap(small, screen.getWidth(), screen.getHeight(), true);
                screen.recycle();
                small.recycle();
            }
        }
        if (callback != null) {
            callback.onBlurComplete();
        }
    }

    public BlurDrawableBuilder withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurDrawableBuilder withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    /**
     * 上次 execute 得到的模糊图片，没有时为 null
     */
    public BitmapDrawable getBlurDrawable(Context context) {
        if (blurBitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurBitmap);
        drawable.setAlpha(alpha);
        if (filterColor != 0) {
            drawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }
}
