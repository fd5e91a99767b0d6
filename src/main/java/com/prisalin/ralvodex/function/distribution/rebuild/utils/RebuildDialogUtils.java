/*
 * Builds MaterialDialogUtils confirmation dialogs and a contract notice window with a shared
 * setup: the dialogs cannot be closed by the back button or by touching outside, only by their
 * buttons. Each button wrapper first dismisses the dialog, then calls the caller's listener if it
 * is not null, then reports the click to the analytics helper. The creat methods return null for a
 * finishing Activity, and the returned dialogs are not shown, so callers must check for null and
 * call show themselves. showCodContractDialog, by contrast, shows its window right away.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;

/**
 * 重建dialog
 */


public class RebuildDialogUtils {
    /**
     * 构造方法
     */
    private RebuildDialogUtils() {
    }

    /**
     * A finishing Activity gets null. Any other context, including a non-Activity one, gets a
     * dialog, because the else-if condition is always true whenever it is reached.
     */
    public static MaterialDialogUtils creatDialog(Context context, String title, CharSequence msg, String okText, String cancelText,
                                                  final View.OnClickListener okOnClickListener, final View.OnClickListener cancelOnClickListener) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                return doCreate(context, title, msg, okText, cancelText, okOnClickListener, cancelOnClickListener);
            }
        } else if (!(context instanceof Activity)) {
            return doCreate(context, title, msg, okText, cancelText, okOnClickListener, cancelOnClickListener);
        }
        return null;
    }

    /**
     * 实现创建对话框的方法
     */
    private static MaterialDialogUtils doCreate(Context context, String title, CharSequence msg, String okText, String cancelText,
                                                final View.OnClickListener okOnClickListener, final View.OnClickListener cancelOnClickListener) {
        // The message is set as given, with no HTML parsing, unlike the single-button overload.
        final MaterialDialogUtils materialDialog = new MaterialDialogUtils(context);
        materialDialog.setTitle(title);
        materialDialog.setMessage(msg);
        // Together with the next line, this leaves the buttons, or the close icon, as the only way
        // to dismiss the dialog.
        materialDialog.setCancelable(false);
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setOnlyShowMiddleBtn(false);
        materialDialog.setOkBtn(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener means the dialog is already closed when
                // the caller's code runs, even if that code throws.
                materialDialog.dismiss();

                if (null != okOnClickListener) {
                    okOnClickListener.onClick(v);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        materialDialog.setCancelBtn(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();

                if (null != cancelOnClickListener) {
                    cancelOnClickListener.onClick(v);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        return materialDialog;
    }

    /**
     * 创建带关闭按钮的dialog
     */
    public static MaterialDialogUtils createDialogClose(final Context context, String title, CharSequence msg, String okText, String cancelText,
                                                        final View.OnClickListener okOnClickListener, final View.OnClickListener cancelOnClickListener) {
        // Has no isFinishing check, unlike creatDialog, so it builds a dialog for any context.
        final MaterialDialogUtils materialDialog = new MaterialDialogUtils(context);
        materialDialog.setTitle(title);
        materialDialog.setMessage(msg);
        materialDialog.setClose(true);
        // The close icon only dismisses the dialog; the cancel listener is not called, so the
        // caller cannot tell a close from nothing happening.
        materialDialog.setCancelImgListener(1, new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        materialDialog.setCancelable(false);
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setOnlyShowMiddleBtn(false);
        materialDialog.setOkBtn(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                if (null != okOnClickListener) {
                    okOnClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        materialDialog.setCancelBtn(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                if (null != cancelOnClickListener) {
                    cancelOnClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return materialDialog;
    }


    /**
     * 创建单按钮dialog
     */
    public static MaterialDialogUtils creatDialogOneBtn(Context context, String title, String msg, String okText,
                                                        final View.OnClickListener okOnClickListener) {
        // Same null rule as creatDialog. The five-argument call resolves to the single-button
        // doCreate overload.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                return doCreate(context, title, msg, okText, okOnClickListener);
            }
        } else if (!(context instanceof Activity)) {
            return doCreate(context, title, msg, okText, okOnClickListener);
        }
        return null;
    }

    /**
     * 实现创建单按钮对话框的方法，msg按Html解析
     */
    private static MaterialDialogUtils doCreate(Context context, String title, String msg, String okText,
                                                final View.OnClickListener okOnClickListener) {
        final MaterialDialogUtils materialDialog = new MaterialDialogUtils(context);
        materialDialog.setTitle(title);
        // Html.fromHtml parses the message, so tags in msg are rendered and a plain string shows
        // as text. A null msg is not guarded here.
        materialDialog.setMessage(Html.fromHtml(msg));
        materialDialog.setCancelable(false);
        materialDialog.setCanceledOnTouchOutside(false);
        // Switches the dialog to the single middle-button layout, which setOnlyMiddleBtn then
        // fills.
        materialDialog.setOnlyShowMiddleBtn(true);
        materialDialog.setOnlyMiddleBtn(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                if (null != okOnClickListener) {
                    okOnClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return materialDialog;
    }
    public static void showCodContractDialog(Activity activity,String okText,String cancelText,final CenterWindow.OnCenterItemClickListener listener) {
        // Builds the window from the contract layout, passing the cancel and ok view ids along
        // with it.
        final CenterWindow centerWindow = new CenterWindow(activity, R.layout.dialog_cod_contract,
                new int[]{R.id.tv_cancel, R.id.btn_ok});
        // The window is shown before its child views are looked up and filled in.
        centerWindow.show();
        TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_titles);
        WebView tv_content = (WebView) centerWindow.findViewById(R.id.tv_content);//通知内容
        TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.tv_cancel);//取消按钮
        TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);//我知道了按钮
        // The contract text comes from a bundled asset HTML page in the WebView. The load is also
        // reported to the analytics helper on the next line.
        tv_content.loadUrl("file:android_asset/CodContract.html");
        SensorsDataAutoTrackHelper.loadUrl2(tv_content, "file:android_asset/CodContract.html");
        tv_title.setText("代收货款服务使用电子合同");
        // Only an exact empty string hides the cancel button; null takes the visible branch and is
        // then set as the button text.
        if ("".equals(cancelText)){
            tv_cancel.setVisibility(View.GONE);
        }else {
            tv_cancel.setVisibility(View.VISIBLE);
        }
        btn_ok.setText(okText);
        tv_cancel.setText(cancelText);
        centerWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterWindow dialog, View view) {
                if (listener!=null) {
                    listener.OnCenterItemClick(dialog, view);
                }
                dialog.dismiss();
            }
        });
    }


}
