/*
 * Static helpers around the Getui PushManager singleton. Two methods show a text-input dialog and
 * then bind or unbind the alias that was typed. Others stop the push service or read its version
 * and client id. One checks device connectivity. Two display or empty the pass-through payload
 * text that DemoIntentService holds in the static field payloadData, which is the only state these
 * methods share.
 */
package com.prisalin.ralvodex.function.getui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.prisalin.ralvodex.common.util.LogUtils2;

/**
 * 个推工具类，包含添加个推别名 解绑个推别名等等
 */
public class GetuiUtils {

    private boolean enabled = true;
    private String clientId = "";
    private String alias = "";
    private String tag = "";

    /**
     * 添加个推别名
     */
    public static void bindGetuiAlias(final Context context) {
        // The input box is new on each call and captured by the listener, so its text is read when
        // OK is tapped, not when the dialog opens.
        final EditText editText = new EditText(context);
        new AlertDialog.Builder(context).setTitle("绑定别名").setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != editText.getEditableText()) {
                            String alias = editText.getEditableText().toString();
                            // Only a non-empty alias is sent, so tapping OK on a blank box does
                            // nothing; Cancel has a null listener and just closes the dialog.
                            if (null != alias && alias.length() > 0) {
                                PushManager.getInstance().bindAlias(context, alias);
                                System.out
                                        .println("bind alias:" + editText.getEditableText().toString());
                            }
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * 解绑个推别名
     */
    public static void unbindGetuiAlias(final Context context) {
        final EditText editText = new EditText(context);
        new AlertDialog.Builder(context).setTitle("解除别名绑定").setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the bind dialog, this reads getEditableText() without first
                        // checking it for null.
                        String alias = editText.getEditableText().toString();
                        if (null != alias && alias.length() > 0) {
                            PushManager.getInstance().unBindAlias(context, alias, true);
                            System.out
                                    .println("unbind alias:" + editText.getEditableText().toString());
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return true 表示已经连接上网络，false 表示没有连接上网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network, which the null
        // check on the return line covers.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Checks isConnected, so a network that is available but not yet connected returns false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 显示收到的透传消息
     */
    public static void showOffLineInfo(TextView tLogView) {
        // append adds to whatever the view already shows, so calling this twice shows the payload
        // twice.
        if (DemoIntentService.payloadData != null) {
            tLogView.append(DemoIntentService.payloadData);
        }
    }

    /**
     * 清除收到的透传消息
     */
    public static void clearOffLineInfo() {
        LogUtils2.d("GetuiSdkDemo", "onDestroy()");
        // The buffer is emptied in place with delete(0, length), so every holder of the same
        // reference sees it empty; payloadData is assumed non-null here.
        DemoIntentService.payloadData.delete(0, DemoIntentService.payloadData.length());
    }

    /**
     * 停止个推SDK
     */
    public static void stopGetuiSdk(Context context) {
        LogUtils2.d("GetuiSdkDemo", "stopping sdk...");
        // Passing the application context means the call does not depend on a particular Activity
        // still being alive.
        PushManager.getInstance().stopService(context.getApplicationContext());
    }

    /**
     * 获取个推版本
     */
    public static String getGetuiVersion(Context context) {
        return PushManager.getInstance().getVersion(context);
    }

    /**
     * 获取clientid
     */
    public static String getClientid(Context context) {
        return PushManager.getInstance().getClientid(context);
    }
}
