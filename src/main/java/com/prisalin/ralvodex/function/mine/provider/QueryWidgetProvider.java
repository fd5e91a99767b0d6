/*
 * Builds a single-tap widget that opens ExpressInquiryActivity for a logged-in user and
 * LoginActivity otherwise, with no analytics event. The login flag is read while the views are
 * built, so the target changes only when onUpdate rebuilds every bound instance.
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
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

/**
 * 类的用途：查询桌面
 */
public class QueryWidgetProvider extends AppWidgetProvider {
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.query_widget_provider);
        Intent intent;
        // An unset flag defaults to false, which sends the tap to the login screen.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, ExpressInquiryActivity.class);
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
        ComponentName cn = new ComponentName(context, QueryWidgetProvider.class);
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
