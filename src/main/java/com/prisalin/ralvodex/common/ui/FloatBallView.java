package com.prisalin.ralvodex.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.prisalin.ralvodex.common.db.SPController;

/**
 * 悬浮球：显示在其他应用之上，可拖动，透明度取设置中的 ExclusiveAppShortcutAlpha（百分比，默认 60）
 */
public class FloatBallView {

    private static FloatBallView instance;

    private final Context context;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View ballView;
    private boolean showing = false;
    private View.OnClickListener clickListener;

    private FloatBallView(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatBallView getInstance(Context context) {
        if (instance == null) {
            instance = new FloatBallView(context);
        }
        return instance;
    }

    /**
     * 创建悬浮球（已创建时不重复创建）
     */
    @SuppressLint("ClickableViewAccessibility")
    public void createFloatView() {
        if (ballView != null) {
            return;
        }
        int size = (int) (50 * context.getResources().getDisplayMetrics().density);
        ballView = new View(context);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(255, 180, 0));
        ballView.setBackground(ball);
        params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        ballView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            moved = true;
                        }
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        if (showing) {
                            windowManager.updateViewLayout(ballView, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved && clickListener != null) {
                            clickListener.onClick(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        setBackAlpha();
    }

    public void showFloatView() {
        if (ballView != null && !showing) {
            windowManager.addView(ballView, params);
            showing = true;
        }
    }

    public void hideFloatView() {
        if (ballView != null && showing) {
            windowManager.removeView(ballView);
            showing = false;
        }
    }

    public void onFloatViewClick(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 按设置的透明度刷新悬浮球
     */
    public void setBackAlpha() {
        if (ballView != null) {
            int alpha = SPController.getInstance().getValueint("ExclusiveAppShortcutAlpha", 60);
            ballView.setAlpha(alpha / 100f);
        }
    }
}
