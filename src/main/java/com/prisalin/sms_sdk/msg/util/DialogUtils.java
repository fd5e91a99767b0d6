/*
 * Builds MaterialDialog instances in a few preset shapes: message dialogs with one or two buttons,
 * an update prompt that cannot be cancelled, and a spinner loading dialog built on customDialog.
 * Every button handler runs the same sequence: open a MethodInfo click span, dismiss the dialog,
 * call the caller's listener if it is non-null, close the span, then report the click through
 * SensorsDataAutoTrackHelper. None of these methods calls show; each returns a configured dialog.
 */
package com.prisalin.sms_sdk.msg.util;

import android.content.Context;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.SpinView;

/**
 * Dialog 工具类
 */
public class DialogUtils {

    /**
     * Private so the class is used only through its static factories.
     */
    private DialogUtils() {
    }

    /**
     * 自定义弹框
     *
     * @param context 上下文
     * @param message 消息
     * @param confirmText  确定按钮文字
     * @param listener 确定事件监听器
     */
    public static MaterialDialog createDialog(Context context, String message, String confirmText, final View.OnClickListener listener) {
        // Outside touches do not dismiss this dialog; the back key is left to MaterialDialog's
        // defaults.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the listener, so a listener that opens another dialog does
                // so after this one is dismissed. A null listener just closes the dialog. If the
                // listener throws, onClickEventEnd and the tracking call are not reached.
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }
/**
 *  加载数据框
 *  @param  context 上下文
 *  @param  text 消息
 * */
    public static MaterialDialog loadingDialog(Context context, String text) {
        // The SpinView becomes the whole content view and text goes in the title; back can cancel
        // it, outside touches cannot.
        MaterialDialog dialog = customDialog(context, new SpinView(context));
        dialog.setTitle(text);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 自定义弹窗
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param confirmText  确定按钮文字
     * @param listener 确定事件监听器
     * */
    public static MaterialDialog createDialog(Context context, String title, String content, String confirmText,
                                              final View.OnClickListener listener) {
        // Same wiring as the message-only overload, with a title added.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }

    /**
     * 更新弹框
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param confirmText  确定按钮文字
     * @param listener 确定事件监听器
     * */
    public static MaterialDialog updateDialog(Context context, String title, String content, String confirmText,
                                              final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        // Unlike createDialog, this turns cancel off instead of only outside touches, so the
        // positive button, which dismisses before calling listener, is the close path this code
        // provides.
        dialog.setCancelable(false);
        dialog.setPositiveButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }

    /**
     * 带两个按钮的弹框
     *
     * @param context  上下文
     * @param title    标题
     * @param content  内容
     * @param confirmText  确认按钮文字
     * @param negtiveText  取消按钮文字
     * @param listener 确认按钮监听器
     * @param negListener 取消按钮监听器
     */
    public static MaterialDialog createDialog(Context context, String title, String content, String confirmText, String negtiveText,
                                              View.OnClickListener listener, final View.OnClickListener negListener) {
        // Reuses the title/content overload, so the positive button, the outside-touch setting and
        // the click tracking come from there; title and message are then set again with the same
        // values.
        final MaterialDialog dialog = createDialog(context, title, content, confirmText, listener);
        dialog.setTitle(title);
        dialog.setMessage(content);
        // The negative button follows the same dismiss, call, then track order; a null negListener
        // only dismisses.
        dialog.setNegativeButton(negtiveText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                dialog.dismiss();
                if (negListener != null) {
                    negListener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }
/**
 * @param context 上下文
 * @param text 内容
 * 自定义旋转框 加载框使用
 * */
    public static MaterialDialog loaddingDialog(Context context, String text) {
        // Same body as loadingDialog: spinner content, text as title, back cancels, outside
        // touches do not.
        MaterialDialog dialog = customDialog(context, new SpinView(context));
        dialog.setTitle(text);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 自定定义弹框
     * @param context 上下文
     * @param contentView 自定义内容View
     * */
    public static MaterialDialog customDialog(Context context, View contentView) {
        // Only creates the dialog and sets the content view; title, buttons and cancel behavior
        // stay at MaterialDialog's defaults.
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setContentView(contentView);
        return dialog;
    }
}
