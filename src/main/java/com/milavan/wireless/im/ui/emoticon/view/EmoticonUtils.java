/*
 * Unit conversion and page-indicator drawing helpers for the emoticon panel: dp and sp values
 * become pixels for the display density, and drawNavigator paints a horizontal row of dots into a
 * new bitmap with one dot marked active.
 */
package com.milavan.wireless.im.ui.emoticon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmoticonUtils {
    /**
     * 将sp值转换为px值
     * 
     * @param context
     * @param spValue
     */
    public static int sp2px(Context context, int spValue) {
        // applyDimension returns a float, which the cast truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 绘制当前页的导航图
     * 
     * @param ctx
     *            Context
     * @param pageIdx
     *            页面index[1,pageSize]
     * @param pageSize
     *            页面次数
     * @param inactiveImgId
     *            未激活状态图
     * @param activeImgId
     *            激活状态图
     */
    public static Bitmap drawNavigator(Context ctx, int pageSize, int pageIdx, int inactiveImgId, int activeImgId) {
        int dp6 = dp2px(ctx, 6);
        return drawNavigator(ctx, pageSize, pageIdx, inactiveImgId, activeImgId, dp6);
    }

    /**
     * pageSize comes before pageIdx here, and pageIdx is 1-based. Each slot is icon width plus
     * splitline: with 12 px icons, splitline 12, 3 pages and pageIdx 2, the bitmap is 72 px wide,
     * inactive dots sit at x = 0, 24 and 48, and the active icon covers x = 24 to 36 over the
     * second one, leaving a trailing gap after the last dot.
     */
    public static Bitmap drawNavigator(Context ctx, int pageSize, int pageIdx, int inactiveImgId, int activeImgId,
            int splitline) {

        // Zero or negative page counts still get one dot's worth of bitmap.
        if (pageSize <= 0) {
            pageSize = 1;
        }

        final Drawable nvtActivationIcon = ctx.getResources().getDrawable(activeImgId);
        int navigatorIndicateImgWidth = nvtActivationIcon.getIntrinsicWidth();
        // Bitmap size comes from the active drawable's intrinsic size; the inactive image is drawn
        // at its decoded size and is not scaled to match.
        int navigatorIndicateImgHeight = nvtActivationIcon.getIntrinsicHeight();

        // canvasSize & contentSize
        int canvasWidth = pageSize * (navigatorIndicateImgWidth + splitline);
        int canvasHeight = navigatorIndicateImgHeight;
        Bitmap bm = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);

        // draw background
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ctx.getResources(), inactiveImgId);
        for (int i = 0; i < pageSize; i++) {
            float left = (navigatorIndicateImgWidth + splitline) * i;
            float top = 0;
            canvas.drawBitmap(bitmap, left, top, null);
        }

        // draw active icon
        nvtActivationIcon.setBounds((navigatorIndicateImgWidth + splitline) * (pageIdx - 1), 0,
                (navigatorIndicateImgWidth + splitline) * pageIdx - splitline, navigatorIndicateImgHeight);
        nvtActivationIcon.draw(canvas);
        return bm;
    }
}
