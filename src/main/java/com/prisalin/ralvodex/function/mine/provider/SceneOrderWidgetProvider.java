/*
 * Provides a widget that opens the on-site order screen, or the login screen when nobody is logged
 * in. onUpdate collects every placed instance of this provider and calls updateAppWidget for each.
 * That method picks the target activity, wraps it in a PendingIntent with request code 0 and binds
 * it to rl_appwidget.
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
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;

/**
 * 快速操作桌面部件
 */
public class SceneOrderWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //获取appWidgetManager
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, SceneOrderWidgetProvider.class);
        //获取appWidgetIds数组。该数组包含了同一个类型的控件
        int[] appWidgetIds2 = appWidgetManager1.getAppWidgetIds(cn);
        // Ids come from the manager for this component, not from the argument, so every copy is
        // refreshed; with none placed nothing runs.
        for (int appWidgetId : appWidgetIds2) {
            //更新这个类型的部件，其中最重要的代码是通过RemoteViews来更新部件
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.scene_order_widget_provider);
        Intent intent;
        // Only the target class differs between the branches; the PendingIntent creation below is
        // shared by both.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) { // 没有默认用户
            intent = new Intent(context, LoginActivity.class);
        } else {
            // The event is recorded at update time in the logged-in case, not on each tap.
            MobclickAgent.onEvent(context, "q-xcdd");
            intent = new Intent(context, RebuildSceneOrderActivity.class);
        }
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        // Request code 0 with no flags means all instances share the PendingIntent for a given
        // target activity.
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
