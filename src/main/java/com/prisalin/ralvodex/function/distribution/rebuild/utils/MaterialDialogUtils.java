package com.prisalin.ralvodex.function.distribution.rebuild.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容，底部“取消/确定”两个按钮或只显示中间一个按钮，右上角可显示关闭
 */
public class MaterialDialogUtils extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView closeView;
    private final LinearLayout twoBtnLayout;
    private final TextView cancelBtn;
    private final TextView okBtn;
    private final TextView middleBtn;

    public MaterialDialogUtils(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(20), dp(20), dp(12));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#111111"));
        content.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setPadding(0, dp(12), 0, dp(16));
        content.addView(messageView);

        twoBtnLayout = new LinearLayout(context);
        twoBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = createButton(context, "#666666");
        okBtn = createButton(context, "#FD8904");
        twoBtnLayout.addView(cancelBtn, new LinearLayout.LayoutParams(0, dp(40), 1));
        twoBtnLayout.addView(okBtn, new LinearLayout.LayoutParams(0, dp(40), 1));
        content.addView(twoBtnLayout);

        middleBtn = createButton(context, "#FD8904");
        middleBtn.setVisibility(View.GONE);
        content.addView(middleBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeView.setPadding(dp(12), dp(4), dp(12), dp(4));
        closeView.setVisibility(View.GONE);
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createButton(Context context, String color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public MaterialDialogUtils setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * true：只显示中间按钮；false：显示取消和确定两个按钮
     */
    public void setOnlyShowMiddleBtn(boolean onlyMiddle) {
        middleBtn.setVisibility(onlyMiddle ? View.VISIBLE : View.GONE);
        twoBtnLayout.setVisibility(onlyMiddle ? View.GONE : View.VISIBLE);
    }

    public void setOnlyMiddleBtn(CharSequence text, View.OnClickListener listener) {
        setButton(middleBtn, text, listener);
    }

    public void setOkBtn(CharSequence text, View.OnClickListener listener) {
        setButton(okBtn, text, listener);
    }

    public void setCancelBtn(CharSequence text, View.OnClickListener listener) {
        setButton(cancelBtn, text, listener);
    }

    /**
     * 文字为空时隐藏该按钮
     */
    private void setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        if (button != middleBtn) {
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 是否显示右上角关闭
     */
    public void setClose(boolean close) {
        closeView.setVisibility(close ? View.VISIBLE : View.GONE);
    }

    /**
     * 关闭图标的点击监听，visible 为 1 时显示关闭图标
     */
    public void setCancelImgListener(int visible, View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
        if (visible == 1) {
            closeView.setVisibility(View.VISIBLE);
        }
    }
}
