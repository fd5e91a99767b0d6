/*
 * Gathers static helpers around the push SDK's PushManager: showing and clearing the offline
 * payload text that DemoIntentService stores, stopping the push service, and binding or unbinding
 * an alias typed into a dialog. It also reads the SDK version and client id, and checks whether a
 * network is active. All helpers are static. None of the instance fields are read by the methods
 * shown.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.utils.LogUtils;

/**
 * 个推管理器
 */
public class GetuiManager {
    private Context context;
    private boolean isServiceRunning = true;
    private String appkey = "";
    private String appsecret = "";
    private String appid = "";
    private final static String MASTERSECRET = "YOUR_MASTER_SECRET";

    /**
     * 显示收到的消息
     *
     * @param offlineView
     */
    public static void showOffLineInfo(TextView offlineView) {
        // The payload buffer is appended as it is, with no separator between earlier and new text.
        if (DemoIntentService.payloadData != null) {
            offlineView.append(DemoIntentService.payloadData);
        }
    }

    /**
     * 清空离线消息
     */
    public static void clearOffLineInfo() {
        LogUtils.d("GetuiSdkDemo", "onDestroy()");
        // This empties the shared buffer in place rather than replacing it, so any holder of the
        // same object sees it cleared. It assumes payloadData is not null, unlike showOffLineInfo.
        DemoIntentService.payloadData.delete(0, DemoIntentService.payloadData.length());
    }

    /**
     * 关闭个推推送服务
     *
     * @param context 上下文环境
     */
    public static void stopGetuiSdk(Context context) {
        LogUtils.d("GetuiSdkDemo", "stopping sdk...");
        // The application context is used so stopping does not depend on the lifetime of the
        // calling screen.
        PushManager.getInstance().stopService(context.getApplicationContext());
    }

    /**
     * 绑定别名
     *
     * @param mContext 上下文环境
     */
    public static void bindGetuiAlias(final Context mContext) {
        final EditText editText = new EditText(mContext);
        new AlertDialog.Builder(mContext)
                .setTitle("绑定别名")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK with blank input only records the dialog click and binds
                        // nothing.
                        if (editText.getEditableText() != null) {
                            String alias = editText.getEditableText().toString();
                            if (alias == null || alias.length() <= 0) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                return;
                            }
                            // The trimmed-or-not text is sent as typed. Leading or trailing spaces
                            // become part of the alias.
                            PushManager.getInstance().bindAlias(mContext, alias);
                            System.out.println("bind alias:" + editText.getEditableText().toString());
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 解除别名绑定
     *
     * @param mContext 上下文环境
     */
    public static void unbindGetuiAlias(final Context mContext) {
        final EditText editText = new EditText(mContext);
        new AlertDialog.Builder(mContext)
                .setTitle("解除别名绑定")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Unlike the bind dialog, there is no null check on the editable text
                        // before it is read.
                        String alias = editText.getEditableText().toString();
                        if (alias == null || alias.length() <= 0) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            return;
                        }
                        // The alias must match the one bound earlier. The third argument is passed
                        // as true.
                        PushManager.getInstance().unBindAlias(mContext, alias, true);
                        System.out.println("unbind alias:" + editText.getEditableText().toString());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 获取个推版本型号
     *
     * @param context 上下文环境
     * @return 返回个推版本号型号
     */
    public static String getGetuiVersion(Context context) {
        // The value comes straight from the SDK with no fallback.
        return PushManager.getInstance().getVersion(context);
    }


    /**
     * 获取clientID
     *
     * @param context 上下文环境
     * @return 返回客户端的RegistrationID
     */
    public static String getClientid(Context context) {
        // The default of "" is what callers get when the SDK call throws.
        String clientid = "";

        try {
            clientid = PushManager.getInstance().getClientid(context);
            return clientid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientid;
    }

    /**
     * 判断网络是否连接
     *
     * @param context 上下文环境
     * @return 返回网络连接是否成功
     */
    public static boolean isNetworkConnected(Context context) {
        //获取手机的连接服务管理器，这里是连接管理器类
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is true only when an active network exists and reports itself connected.
        // Example: airplane mode gives null here, so the method returns false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
