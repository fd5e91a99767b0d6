/*
 * Presents a centered dialog from the given layout at 4/5 of the display width that closes on
 * outside touch. It registers itself as the click listener of each view id in clickIds. Any click
 * dismisses the dialog first, then reports the dialog and the view to OnCenterItemClickListener.
 * Construction needs an Activity context, the layout must contain every listed id, and a listener
 * must be set before a click arrives, since nothing checks these.
 */
package com.prisalin.ralvodex.function.mytools.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;

/**
 * <p>
 * Description:屏幕中央菜单<br>
 * <p>
 */
@NBSInstrumented
public class CenterPopupDialog extends Dialog implements View.OnClickListener {
    private int layoutId;   // 布局ID
    private int[] clickIds; // menu菜单的Ids
    private Context context;                        // 上下文
    private OnCenterItemClickListener centerItemListener;  // 菜单项的点击监听器

    public CenterPopupDialog(Context context, int layoutId, int[] clickIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    /**
     * 初始化弹框内容
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);//放置在屏幕中央
        this.setContentView(layoutId);

        //获取尺寸
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参值

         // Evaluated left to right, e.g. 720*4=2880, then /5 = 576 pixels; writing 4/5 first would
         // yield 0 in integer math.
         p.width = (d.getWidth() * 4 / 5); //宽度设置为屏幕的0.8
        this.getWindow().setAttributes(p);  //设置生效
        this.setCanceledOnTouchOutside(true);


        //列表
        for (int ids : clickIds) {
            this.findViewById(ids).setOnClickListener(this);
        }
    }


    /**
     * 设置菜单弹出框的点击监听器
     *
     * @param centerItemListener
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener centerItemListener) {
        this.centerItemListener = centerItemListener;
    }

    public interface OnCenterItemClickListener {
        public void OnCenterItemClick(CenterPopupDialog dialog, View view);
    }

    /**
     * 菜单项的点击事件处理
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        dismiss();

        // Runs after dismiss(), so the listener sees the dialog already closed.
        centerItemListener.OnCenterItemClick(CenterPopupDialog.this, v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
