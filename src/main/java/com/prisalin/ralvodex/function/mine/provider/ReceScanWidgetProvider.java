/*
 * Builds the click behaviour of a home-screen widget that opens the collect-scan screen. onUpdate
 * gathers every placed instance of this provider and passes each id to updateAppWidget. That
 * method inflates the layout, picks a target activity and binds it as a PendingIntent on the
 * rl_appwidget area. A logged-out user is sent to LoginActivity. A logged-in user with a stored
 * arrears_msg first goes through an employee and company status query before a target is chosen.
 */
package com.prisalin.ralvodex.function.mine.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

/**
 * 快速操作桌面部件
 */
public class ReceScanWidgetProvider extends AppWidgetProvider {

    /**
     * Shared by all calls and all instances. It is created lazily on the first logged-in update
     * with the Context that call received, then reused by later updates.
     */
    private static QueryEmpAndCompanyStatusManager queryEmpAndCompanyStatusManager;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //获取appWidgetManager
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, ReceScanWidgetProvider.class);
        //获取appWidgetIds数组。该数组包含了同一个类型的控件
        int[] appWidgetIds2 = appWidgetManager1.getAppWidgetIds(cn);
        // Iterates the ids the manager reports for this provider's component instead of the
        // appWidgetIds argument, so every placed copy is refreshed on each call; with no copies
        // placed the loop does nothing.
        for (int appWidgetId : appWidgetIds2) {
            //更新这个类型的部件，其中最重要的代码是通过RemoteViews来更新部件
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rece_scan_widget_provider);
        PendingIntent pendingIntent;
        // The flag defaults to false, so a missing preference is handled like a logged-out state
        // and the tap opens the login screen.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) { // 没有默认用户
            Intent intent = new Intent(context, LoginActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        } else {
            Intent intent = new Intent();
            //统计
            MobclickAgent.onEvent(context, "q-lssm");
            if (queryEmpAndCompanyStatusManager == null) {
                queryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(context);
            }
            String arrearsMsg = SPController.getInstance().getValue("arrears_msg", "");
            // An empty arrears_msg skips the status query and targets the scan screen directly.
            // Inside the callback, flag 0 sets RebuildCollectScanActivity as the target. Flags 1
            // and 2 show the arrears dialog with mode 1 or 0 and leave the intent without a target
            // class. Any other flag does nothing.
            if (CommonUtil.notNull(arrearsMsg) && CommonUtil.notNull(queryEmpAndCompanyStatusManager)) {
                queryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (flag, arrearsDesc) -> {
                    switch (flag) {
                        case 0:
                            intent.setClass(context, RebuildCollectScanActivity.class);
                            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
                            PendingIntent scanPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                            PushAutoTrackHelper.hookPendingIntentGetActivity(scanPendingIntent, context, 0, intent, 0);
                            views.setOnClickPendingIntent(R.id.rl_appwidget, scanPendingIntent);
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                            break;
                        case 1:
                            queryEmpAndCompanyStatusManager.showArrearsDialog(arrearsDesc, 1);
                            break;
                        case 2:
                            queryEmpAndCompanyStatusManager.showArrearsDialog(arrearsDesc, 0);
                            break;
                    }
                });
            } else {
                // 当点击了桌面的包裹扫描的部件的时候要跳转到的目标Activity,这里的含义是我要跳转到扫描页面
                intent.setClass(context, RebuildCollectScanActivity.class);
            }
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            // Request code 0 and flags 0 are the same for every instance, so all copies of this
            // widget resolve to one PendingIntent for an equal Intent.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        }
        views.setOnClickPendingIntent(R.id.rl_appwidget, pendingIntent);
        //最后，通过AppWidgetManager类来更新部件内容
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onEnabled(Context context) {
        //在窗口部件第一次安装的时候更新用户配置，即第一次创建部件的时候调用
    }

    @Override
    public void onDisabled(Context context) {
        //在窗口部件移除的时候更新用户配置，即移除掉部件的时候执行
    }

}
