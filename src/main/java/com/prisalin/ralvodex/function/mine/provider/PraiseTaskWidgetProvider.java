/*
 * Builds a single-tap widget that opens DailyTaskActy for a logged-in user and LoginActivity
 * otherwise. The choice and the analytics event both happen while the views are built. The tap
 * target therefore changes only on the next update, which onUpdate applies to every bound
 * instance.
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
import com.prisalin.ralvodex.function.user.activity.DailyTaskActy;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

/**
 * 类的用途：好评任务桌面
 */
public class PraiseTaskWidgetProvider extends AppWidgetProvider {
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.praise_task_widget_provider);
        Intent intent;
        // "login_in_home" is the flag every provider here checks, and when it is unset the default
        // of false means logged out.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            MobclickAgent.onEvent(context, "q-hprw");
            intent = new Intent(context, DailyTaskActy.class);
        }
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        // Request code 0 and no flags: an equal intent returns the existing PendingIntent
        // unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.rl_appwidget, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName cn = new ComponentName(context, PraiseTaskWidgetProvider.class);
        // Replaces the passed ids with all instances bound to this provider.
        appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(cn);
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
