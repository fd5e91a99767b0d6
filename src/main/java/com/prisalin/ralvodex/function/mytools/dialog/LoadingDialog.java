/*
 * Shows the loading layout in a centered dialog that outside touches do not close. Its width and
 * height are both 4/5 of the display width, so it is square. The context passed in must be an
 * Activity.
 */
package com.prisalin.ralvodex.function.mytools.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.prisalin.ralvodex.R;

/**
 * <p>
 * Description:处理加载页面<br>
 * <p>
 */
public class LoadingDialog extends Dialog {
    private Context context;    // 上下文

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_custom);

        this.context = context;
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
        this.setContentView(R.layout.loading_page_loading);

        //获取尺寸
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参值
        p.width = (d.getWidth() * 4 / 5); //宽度设置为屏幕宽度的0.8
        // Height is also taken from the width, so a 720-pixel-wide display gives a 576 by 576
        // dialog.
        p.height = (d.getWidth() * 4 / 5); //高度设置为屏幕宽度的0.8

        this.getWindow().setAttributes(p);  //设置生效
        this.setCanceledOnTouchOutside(false);
    }
}
