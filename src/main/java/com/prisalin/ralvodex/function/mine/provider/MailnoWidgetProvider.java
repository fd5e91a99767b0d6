/*
 * Builds a single-tap widget. For a logged-in user, a tap opens TransparentAppActivity tagged with
 * comeFrom "MailnoWidgetProvider"; otherwise it opens LoginActivity. Login state and the analytics
 * event are handled while the views are built, so the tap target stays fixed until the next
 * update, which onUpdate applies to every bound instance.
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
import com.prisalin.ralvodex.function.mine.activity.TransparentAppActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

/**
 * 类的用途：单号查询
 */
public class MailnoWidgetProvider extends AppWidgetProvider {
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mailno_widget_provider);
        Intent intent;
        PendingIntent pendingIntent;
        if (SPController.getInstance().getBooleanValue("login_in_home", false)) {
            MobclickAgent.onEvent(context, "q-ewm");
            intent = new Intent(context, TransparentAppActivity.class);
            // CommTwoWidgetProvider sends the same tag for id 5006, so both entry points start the
            // same flow in TransparentAppActivity.
            intent.putExtra("comeFrom", "MailnoWidgetProvider");
            PushAutoTrackHelper.hookIntentGetActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The widget id as request code gives each instance its own PendingIntent, and
            // FLAG_CANCEL_CURRENT discards any existing one so the new intent is used.
            pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            intent = new Intent(context, LoginActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            // The logged-out branch uses request code 0 and no flags, so an equal login intent
            // returns the existing PendingIntent.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        }
        views.setOnClickPendingIntent(R.id.rl_appwidget, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName cn = new ComponentName(context, MailnoWidgetProvider.class);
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
