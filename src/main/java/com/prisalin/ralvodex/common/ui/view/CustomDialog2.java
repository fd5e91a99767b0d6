package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 与 MaterialDialog 为同一个通用对话框，供以此名引用的调用方使用；showing 表示是否正在显示
 */
public class CustomDialog2 extends MaterialDialog {

    public boolean showing = false;

    public CustomDialog2(Context context) {
        super(context);
    }

    public CustomDialog2(Context context, DialogInterface.OnKeyListener onKeyListener) {
        super(context);
        getDialog().setOnKeyListener(onKeyListener);
    }

    @Override
    protected void onDismissed() {
        showing = false;
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }

    @Override
    public CustomDialog2 setTitle(int resId) {
        super.setTitle(resId);
        return this;
    }

    @Override
    public CustomDialog2 setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CustomDialog2 setMessage(int resId) {
        super.setMessage(resId);
        return this;
    }

    @Override
    public CustomDialog2 setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public CustomDialog2 setPositiveButton(String text, View.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public CustomDialog2 setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public CustomDialog2 setContentView(View view) {
        super.setContentView(view);
        return this;
    }

    @Override
    public CustomDialog2 setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
