/*
 * Builds MaterialDialog instances preset for common prompts: one- or two-button message dialogs, a
 * loading dialog with a spinner, and a dialog that wraps any view. The two-button variants start
 * from the titled one-button builder and then add a negative button. Every button handler runs the
 * caller's listener, which may be null, between MethodInfo enter and end calls, then reports the
 * click through SensorsDataAutoTrackHelper. None of these methods calls show, so the caller must
 * display the returned dialog.
 */
package com.prisalin.ralvodex.receiveModule.utils.dialogutil;

import android.content.Context;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DialogUtils {
    /**
     * The private constructor means the class only holds static builders and is never
     * instantiated.
     */
    private DialogUtils() {
    }

    /**
     * Untitled dialog with a single positive button; touches outside the dialog do not close it.
     */
    public static MaterialDialog createDialog(Context context, String msg, String btnName, View.OnClickListener onClickListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(btnName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                // Dismiss is requested before the caller's listener runs, so the listener does not
                // need to close the dialog itself.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }

    /**
     * Same as the untitled builder, plus a title.
     */
    public static MaterialDialog createDialog(Context context, String title, String msg, String btnName, View.OnClickListener onClickListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(btnName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }

    public static MaterialDialog createDialog(Context context, String title, String msg,
                                              String btnPositive, String btnNegative, View.OnClickListener onClickListener, final View.OnClickListener btnNegativeListener){
        // The positive button comes from the titled builder, so setting the title and message
        // again has no further effect; setCancelable(false) is added on top of the outside-touch
        // setting.
        MaterialDialog dialog = createDialog(context, title, msg, btnPositive, onClickListener);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setNegativeButton(btnNegative, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                // This negative button dismisses the dialog before calling its listener, unlike
                // the one in createExcelDialog.
                dialog.dismiss();
                if(btnNegativeListener != null){
                    btnNegativeListener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }

    // The negative button leaves the dialog open; closing it is up to the listener.
    public static MaterialDialog createExcelDialog(Context context, String title, String msg,
                                                   String btnPositive, String btnNegative, View.OnClickListener onClickListener, final View.OnClickListener btnNegativeListener){
        MaterialDialog dialog = createDialog(context, title, msg, btnPositive, onClickListener);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setNegativeButton(btnNegative, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DialogUtils.class);
                if(btnNegativeListener != null){
                    btnNegativeListener.onClick(view);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }

    /**
     * The SpinView is the content and msg is shown as the title; unlike the prompts, this dialog
     * stays cancelable, though outside touches still do not close it.
     */
    public static MaterialDialog loaddingDialog(Context context, String msg) {
        SpinView spinView = new SpinView(context);
        MaterialDialog dialog = customDialog(context, spinView);
        dialog.setTitle(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }


    /**
     * Only the content view is set; no buttons or cancel settings are applied, so MaterialDialog's
     * own defaults hold.
     */
    public static MaterialDialog customDialog(Context context,View dialogView) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setContentView(dialogView);

        return dialog;
    }

}
