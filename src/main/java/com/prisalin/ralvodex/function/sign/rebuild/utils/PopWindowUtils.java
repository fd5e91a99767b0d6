/*
 * Shows a bitmap full-screen in a focusable popup over a dimmed backdrop. The popup is built once
 * from a layout in the constructor and reused for each preview. showPicPre anchors it to the
 * parent view given at construction. remove dismisses the popup and drops the activity and view
 * references, so showPicPre must not be called after remove.
 */
package com.prisalin.ralvodex.function.sign.rebuild.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

public class PopWindowUtils {
    private Activity context;
    private View parentView;
    private PopupWindow popupWindowImage;
    private ImageView  showImage;
    public PopWindowUtils(Activity context, View parentView){
        this.context = context;
        this.parentView = parentView;
        initPopupImage();
    }

    /***
     * 显示查看大图
     */
    private void initPopupImage() {
        View layout = context.getLayoutInflater().inflate(com.prisalin.ralvodex.R.layout.activity_sign_popwimage, null); // 获取自定义布局文件的视图
        // MATCH_PARENT in both directions plus focusable=true makes the popup cover the window and
        // take key input, such as back.
        popupWindowImage = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowImage.setFocusable(true);
        popupWindowImage.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowImage.setBackgroundDrawable(dw);
        showImage = (ImageView) layout.findViewById(R.id.showimage);
        Button cancel_b = (Button) layout.findViewById(R.id.class_bt);
        cancel_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowImage.dismiss();
                // The click is reported to the analytics helper after the popup is dismissed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 图片预览
     */
    public void showPicPre(Bitmap bitmap){
        showImage.setImageBitmap(bitmap);
        popupWindowImage.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 释放资源
     */
    public void remove(){
        if (popupWindowImage != null && popupWindowImage.isShowing())
            popupWindowImage.dismiss();
        if (context != null)
            context = null;
        if (parentView != null)
            parentView = null;

    }

}
