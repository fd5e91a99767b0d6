/*
 * Lets the user choose among four ways of getting real-name data, OCR camera, QR code, plain
 * camera or a saved client entry, shown either as a popup below an image view or as an
 * AlertDialog. Each option forwards the tap to the listener installed for that form and then
 * dismisses the window. The popup form dims the host activity to 0.5 alpha and restores 1 on
 * dismiss, so its context must be a BaseActivity. The matching setter has to be called before any
 * option is tapped, since the handlers call the listener field directly.
 */
package com.prisalin.ralvodex.function.realname.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

// 选择ocr或二维码拍照
public class GetMethodChooser {

    /**
     * These four fields belong to each instance. Each call to showPopWindow or
     * showDialog rebinds them to the views it has just inflated.
     */
    private LinearLayout openOcrCameraLayout;  //打开OCR摄像头
    private LinearLayout getQrLayout;  //获取二维码
    private LinearLayout openCameraLayout;  //普通拍照
    private LinearLayout chooseClientLayout;  //选实名认证信息

    /**
     * Used only by the showPopWindow handlers; null until setOnOcrCameraClickLister is called.
     */
    private PopupClickListener popupListener = null;
    /**
     * Used only by the showDialog handlers; null until setOnDialogClickLister is called.
     */
    private DialogClickListener dialogListener = null;

    // 弹出的pop 窗口

    public void showPopWindow(final Context context, ImageView imageView) {
        // Inflated without a parent view, so the popup's own wrap-content size applies.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.choose_get_methed, null);

        // Focusable and outside-touchable with a background drawable lets a tap outside the popup
        // dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        openOcrCameraLayout = (LinearLayout) contentView.findViewById(R.id.open_ocr_camera);

        openCameraLayout = (LinearLayout) contentView.findViewById(R.id.open_camera);
        getQrLayout = (LinearLayout) contentView.findViewById(R.id.get_qr);
        // 点击按钮的时候，获取按钮所在组件的orignX和orignY
        int xoff;
        // Filled by getLocationOnScreen with the anchor's screen x and y; only x feeds the offset.
        int[] location = new int[2];
        // 获取在屏幕上的绝对坐标
        imageView.getLocationOnScreen(location);
        // 获得x轴的坐标
        int x = location[0];
        int width = getScreenWidth(context);
        // 获得popwindow的长度
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Reads the width produced by the measure call above; without that call it would be 0,
        // since the popup is not yet shown.
        int pwidth = popupWindow.getContentView().getMeasuredWidth();
        // 计算需要向左偏移的长度
        xoff = (width + pwidth - x)/2;

        chooseClientLayout = (LinearLayout) contentView.findViewById(R.id.ll_choose_client);

        // OCR拍照
        openOcrCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The listener receives the still-visible popup and runs before dismiss; the other
                // three options keep the same order.
                popupListener.openOcrCamera(view, popupWindow);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /** 普通拍照开关*/
        openCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                popupListener.openCamera(view, popupWindow);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /** 获取二维码*/
        getQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                popupListener.getQr(view, popupWindow);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        /** 选择实名认证信息*/
        chooseClientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                popupListener.chooseRealNameClientInfo(view, popupWindow);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 当前页面背景变暗的透明度
        ((BaseActivity) context).backgroundAlpha(0.5f);

        // Shifts the popup left by xoff = (screen width + popup width - anchor x) / 2 with integer
        // division; e.g. 1080, 400 and 900 give 580 / 2 = 290. The dim is applied just before
        // showing, and the dismiss listener set after it restores full opacity whether an option
        // or an outside tap closed the popup.
        popupWindow.showAsDropDown(imageView, -xoff, 0);

        //popupWindow消失时，页面背景变亮的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((BaseActivity) context).backgroundAlpha(1f);
            }
        });
    }

    // 点击的点击按钮时间的监听
    public interface PopupClickListener {
        /**
         * Each method gets the popup, which is dismissed right after the method returns.
         */
        void openOcrCamera(View view, PopupWindow popupWindow);
        void getQr(View view, PopupWindow popupWindow);
        void openCamera(View view, PopupWindow popupWindow);
        void chooseRealNameClientInfo(View view, PopupWindow popupWindow);
    }

    /**
     * @param listener 设置监听
     */
    public void setOnOcrCameraClickLister(PopupClickListener listener) {
        // Replaces any earlier listener; affects the popup form only.
        this.popupListener = listener;
    }

    // 获取屏幕的宽度
    private int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, used as the screen width in the offset.
        return manager.getDefaultDisplay().getWidth();
    }


    // 弹dialog
    public void showDialog(Context context) {
        // Uses layout choose_methed, which must contain the same four ids looked up below.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View alterLayout = LayoutInflater.from(context).inflate(R.layout.choose_methed,null);
        builder.setView(alterLayout);
        // show() builds and displays the dialog in one step; the handlers keep this reference to
        // dismiss it.
        final AlertDialog dialog = builder.show();
        openOcrCameraLayout = (LinearLayout) alterLayout.findViewById(R.id.open_ocr_camera);
        openCameraLayout = (LinearLayout) alterLayout.findViewById(R.id.open_camera);
        getQrLayout = (LinearLayout) alterLayout.findViewById(R.id.get_qr);
        chooseClientLayout = (LinearLayout) alterLayout.findViewById(R.id.ll_choose_client);
        // OCR拍照
        openOcrCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Calls the listener before dismissing; all four dialog options follow this order.
                dialogListener.openOcrCamera(view);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /** 普通拍照开关*/
        openCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialogListener.openCamera(view);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /** 获取二维码*/
        getQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialogListener.getQr(view);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        /** 选择实名认证信息*/
        chooseClientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialogListener.chooseRealNameClientInfo(view);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // dialog 里面的 条目点击事件
    public interface DialogClickListener {
        /**
         * Unlike PopupClickListener, these methods get only the tapped view, not the window.
         */
        void openOcrCamera(View view);
        void openCamera(View view);
        void getQr(View view);
        void chooseRealNameClientInfo(View view);
    }

    public void setOnDialogClickLister(DialogClickListener listener) {
        // Replaces any earlier listener; affects the dialog form only.
        this.dialogListener = listener;
    }
}
