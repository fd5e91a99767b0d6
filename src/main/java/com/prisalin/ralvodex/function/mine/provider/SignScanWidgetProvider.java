/*
 * Sets up a widget that opens the sign-for scan screen for a logged-in user, or the login screen
 * otherwise. onUpdate reads every placed instance of this provider from the manager and passes
 * each id to updateAppWidget. That method picks the activity class, builds one PendingIntent with
 * request code 0 and attaches it to rl_appwidget before publishing the views.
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
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

/**
 * 快速操作桌面部件
 */
public class SignScanWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //获取appWidgetManager
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, SignScanWidgetProvider.class);
        //获取appWidgetIds数组。该数组包含了同一个类型的控件
        int[] appWidgetIds2 = appWidgetManager1.getAppWidgetIds(cn);
        // The passed appWidgetIds are not used; every copy found for this component is updated,
        // and none found means no update.
        for (int appWidgetId : appWidgetIds2) {
            //更新这个类型的部件，其中最重要的代码是通过RemoteViews来更新部件
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sign_scan_widget_provider);
        Intent intent;
        // login_in_home falls back to false, so a missing value is handled as logged out.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) { // 没有默认用户
            intent = new Intent(context, LoginActivity.class);
        } else {
            // The analytics event fires whenever the views are rebuilt while logged in, not on a
            // tap.
            MobclickAgent.onEvent(context, "q-qssm");
            // 当点击了桌面的包裹签收部件的时候要跳转到的目标Activity,这里的含义是我要跳转到扫描页面
            intent = new Intent(context, RebuildSignScanActivity.class);
        }

        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        // Both branches share this call. Request code 0 and flags 0 make all copies of this widget
        // use one PendingIntent per target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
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
