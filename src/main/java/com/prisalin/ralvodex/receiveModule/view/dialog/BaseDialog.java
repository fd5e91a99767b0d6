package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 揽件模块弹窗的基类：子类给出布局 id，并在 convertView 里绑定控件；可设左右边距、是否底部弹出、点外部是否取消
 */
public abstract class BaseDialog extends DialogFragment {
    private int margin;
    private boolean showBottom;
    private boolean outCancel = true;

    public abstract int setUpLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setUpLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, dm);
        lp.width = dm.widthPixels - 2 * marginPx;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(lp);
    }

    /**
     * 左右边距，单位 dp
     */
    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    /**
     * 所在 FragmentManager 已不存在或已保存状态时为 true，此时不能再关闭弹窗
     */
    public boolean getManagerState() {
        FragmentManager fm = getFragmentManager();
        return fm == null || fm.isStateSaved();
    }
}
