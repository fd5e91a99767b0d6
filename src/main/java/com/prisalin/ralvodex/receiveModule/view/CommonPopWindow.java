package com.prisalin.ralvodex.receiveModule.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹出窗：用 Builder 设置布局、大小、背景变暗等，布局填充后交给 ViewClickListener 绑定
 */
public class CommonPopWindow {
    private final Builder builder;
    private final PopupWindow mPopupWindow;
    private final Context mContext;

    private CommonPopWindow(Context context, Builder builder) {
        this.mContext = context;
        this.builder = builder;
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        mPopupWindow.setFocusable(builder.focusable);
        mPopupWindow.setClippingEnabled(builder.clippingEnabled);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        if (builder.listener != null) {
            builder.listener.getChildView(mPopupWindow, contentView, builder.layoutResId);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void setWindowAlpha(float alpha) {
        if (!builder.backgroundDarkEnable || !(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * 显示在锚点控件下方
     */
    public CommonPopWindow showAsDown(View anchor) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return this;
        }
        setWindowAlpha(builder.backgroundAlpha);
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static class Builder {
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDarkEnable;
        private float backgroundAlpha = 0.5f;
        private boolean outsideTouchable = true;
        private boolean focusable = true;
        private boolean clippingEnabled = true;
        private ViewClickListener listener;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean enable) {
            this.backgroundDarkEnable = enable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setClippingEnabled(boolean enabled) {
            this.clippingEnabled = enabled;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(context, this);
        }
    }
}
