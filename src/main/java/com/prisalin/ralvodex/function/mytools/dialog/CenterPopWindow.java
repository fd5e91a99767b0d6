package com.prisalin.ralvodex.function.mytools.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.prisalin.ralvodex.R;

/**
 * 屏幕居中的弹窗：布局由调用方给出，clickIds 中的控件点击时回调监听器，由监听器决定是否关闭
 */
public class CenterPopWindow extends Dialog implements View.OnClickListener {
    private int layoutId; // 布局ID
    private int[] clickIds; // 可点击控件的Ids
    private Context context;
    private OnCenterItemClickListener centerItemListener;

    public CenterPopWindow(Context context, int layoutId, int[] clickIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        if (context instanceof Activity) {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            p.width = d.getWidth() * 4 / 5; // 宽度为屏幕的0.8
        }
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        for (int id : clickIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener centerItemListener) {
        this.centerItemListener = centerItemListener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterPopWindow dialog, View view);
    }

    @Override
    public void onClick(View v) {
        if (centerItemListener != null) {
            centerItemListener.OnCenterItemClick(this, v);
        }
    }
}
