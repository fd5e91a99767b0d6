package gm.prisalin.com.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 提示框：标题、内容或自定义布局，加确定/取消按钮；按钮点击交给调用方，是否关闭由调用方决定
 */
public class MaterialDialog {

    private final AlertDialog mDialog;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
    }

    public void setTitle(CharSequence title) {
        mDialog.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        mDialog.setMessage(message);
    }

    public void setContentView(View view) {
        mDialog.setView(view);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveListener = listener;
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeListener = listener;
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
    }

    public void show() {
        mDialog.show();
        // 按钮在显示后才创建，此时换成调用方的点击处理
        bindButton(DialogInterface.BUTTON_POSITIVE, mPositiveListener);
        bindButton(DialogInterface.BUTTON_NEGATIVE, mNegativeListener);
    }

    private void bindButton(int which, View.OnClickListener listener) {
        Button button = mDialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
