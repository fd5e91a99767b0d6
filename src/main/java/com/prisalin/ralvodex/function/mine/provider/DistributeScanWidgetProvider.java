/*
 * Builds a single-tap widget whose whole area opens RebuildDistributeActy for a logged-in user and
 * LoginActivity otherwise. The login flag is read while the views are built, so the tap target
 * stays fixed until the next update. The analytics event is likewise sent during the update, not
 * on tap, and onUpdate repeats this for every bound instance.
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
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

/**
 * 类的用途：分配件扫描后台
 */
public class DistributeScanWidgetProvider extends AppWidgetProvider {
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.distribute_scan_widget_provider);
        Intent intent;
        if (SPController.getInstance().getBooleanValue("login_in_home", false)) {
            MobclickAgent.onEvent(context, "q-ffsm");
            intent = new Intent(context, RebuildDistributeActy.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // The tracking hooks on each side of getActivity receive the same arguments, so the SDK
        // sees the same intent and PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        // Request code 0 and no flags: a later call with an equal intent returns the existing
        // PendingIntent unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.rl_appwidget, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName cn = new ComponentName(context, DistributeScanWidgetProvider.class);
        // Replaces the passed ids with all instances bound to this provider, so every copy is
        // rebuilt.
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
