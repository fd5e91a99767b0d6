package com.milavan.one.hybrid.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * H5 页面的标题栏：返回键和标题。页面参数 __webview_options__ 中 showTitleBar 为 false 时隐藏
 */
public class CourierH5TitleView extends FrameLayout implements H5TitleView {

    private final TextView titleView;

    public CourierH5TitleView(final Context context, String webviewOptions) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        TextView back = new TextView(context);
        back.setText("〈");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        addView(back, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(isTitleBarShown(webviewOptions) ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    private static boolean isTitleBarShown(String webviewOptions) {
        if (TextUtils.isEmpty(webviewOptions)) {
            return true;
        }
        try {
            JSONObject options = JSON.parseObject(webviewOptions);
            return options == null || !options.containsKey("showTitleBar") || options.getBooleanValue("showTitleBar");
        } catch (RuntimeException e) {
            return true;
        }
    }
}
