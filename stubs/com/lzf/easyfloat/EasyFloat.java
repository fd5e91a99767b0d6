// Stand-in for EasyFloat: one app-wide floating window (a WindowManager overlay) built from a
// layout, draggable, snapped to a side, shown or hidden as the app's activities come and go.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.Arrays;
import java.util.List;

public final class EasyFloat {

    private static Builder appFloat;
    private static int startedActivities;

    private EasyFloat() {
    }

    /** Follows the activities so that the float honours its show pattern and filter. */
    public static void init(Application application, boolean isDebug) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (appFloat != null) {
                    appFloat.setVisible(!appFloat.filter.contains(activity.getClass()));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (appFloat != null && startedActivities <= 0 && appFloat.showPattern == ShowPattern.FOREGROUND) {
                    appFloat.setVisible(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismissAppFloat() {
        if (appFloat != null) {
            appFloat.dismiss();
        }
    }

    public static boolean appFloatIsShow() {
        return appFloat != null && appFloat.root != null && appFloat.root.getVisibility() == View.VISIBLE;
    }

    public static class Builder {
        private final Context context;
        private final WindowManager windowManager;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.FOREGROUND;
        private SidePattern sidePattern;
        private boolean dragEnable = true;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private Animator animator;
        private List<Class<?>> filter = Arrays.asList();
        private OnFloatCallbacks callbacks;
        private FrameLayout root;
        private WindowManager.LayoutParams params;

        Builder(Context context) {
            this.context = context.getApplicationContext();
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** Played on the float's view when it is shown; null shows it at once. */
        public Builder setAnimator(Animator animator) {
            this.animator = animator;
            return this;
        }

        /** Activities on which the float is hidden. */
        public Builder setFilter(Class<?>... activities) {
            this.filter = Arrays.asList(activities);
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Replaces any earlier app float; needs the overlay permission. */
        public void show() {
            if (appFloat == this && root != null) {
                setVisible(true);
                return;
            }
            if (!PermissionUtils.checkPermission(context)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "No permission exception. You need to turn on overlay permissions.", null);
                }
                return;
            }
            dismissAppFloat();
            appFloat = this;
            root = new DragLayout(context);
            final View content = LayoutInflater.from(context).inflate(layoutId, root, true);
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Rect position = new Rect();
            Gravity.apply(gravity, root.getMeasuredWidth(), root.getMeasuredHeight(),
                    new Rect(0, 0, dm.widthPixels, dm.heightPixels), offsetX, offsetY, position);
            params.x = position.left;
            params.y = position.top;
            if (invokeView != null) {
                invokeView.invoke(content);
            }
            windowManager.addView(root, params);
            if (animator != null) {
                animator.setTarget(root);
                animator.start();
            }
            if (callbacks != null) {
                callbacks.createdResult(true, null, root);
                callbacks.show(root);
            }
        }

        void setVisible(boolean visible) {
            if (root == null || (root.getVisibility() == View.VISIBLE) == visible) {
                return;
            }
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (callbacks != null) {
                if (visible) {
                    callbacks.show(root);
                } else {
                    callbacks.hide(root);
                }
            }
        }

        void dismiss() {
            if (root != null) {
                windowManager.removeView(root);
                root = null;
                if (callbacks != null) {
                    callbacks.dismiss();
                }
            }
            if (appFloat == this) {
                appFloat = null;
            }
        }

        /** Takes a touch over from the layout's children once it moves further than a tap. */
        private class DragLayout extends FrameLayout {
            private final int touchSlop;
            private float downX;
            private float downY;
            private int startX;
            private int startY;

            DragLayout(Context context) {
                super(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    return false;
                }
                return dragEnable && event.getActionMasked() == MotionEvent.ACTION_MOVE
                        && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (callbacks != null) {
                    callbacks.touchEvent(this, event);
                }
                if (!dragEnable) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        onInterceptTouchEvent(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        params.x = startX + Math.round(event.getRawX() - downX);
                        params.y = startY + Math.round(event.getRawY() - downY);
                        windowManager.updateViewLayout(this, params);
                        if (callbacks != null) {
                            callbacks.drag(this, event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                            params.x = params.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                            windowManager.updateViewLayout(this, params);
                        }
                        if (callbacks != null) {
                            callbacks.dragEnd(this);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
    }
}
