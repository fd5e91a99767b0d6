/*
 * Defines a home-screen widget whose whole layout is one click target. On every update it reads
 * the login_in_home flag from SPController. When the flag is set it logs an analytics event and
 * targets TransparentActivity, tagged with comeFrom; otherwise it targets LoginActivity. The
 * PendingIntent is built between PushAutoTrackHelper calls that take the same arguments, and the
 * chosen target stays in place until the next update.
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
import com.prisalin.sms_sdk.msg.activity.TransparentActivity;

public class CallPhoneWidgetProvider extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // 获取AppWidget对应的视图
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.call_phone_widget_provider);
        Intent intent;
        PendingIntent pi;
        // The default of false sends the click to login when the flag was never written.
        boolean isHomeLogin = SPController.getInstance().getBooleanValue("login_in_home", false);
        if (isHomeLogin) {
            MobclickAgent.onEvent(context, "q-ddh");
            intent = new Intent(context, TransparentActivity.class);
            intent.putExtra("comeFrom", "CallPhoneWidgetProvider");
            PushAutoTrackHelper.hookIntentGetActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Here the request code is the widget id, so each instance gets its own PendingIntent.
            // The login branch below uses 0 for all of them.
            pi = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = new Intent(context, LoginActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            pi = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, 0, intent, 0);
        }
        views.setOnClickPendingIntent(R.id.rl_appwidget, pi);
        // 更新AppWidget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 更新本Provider的所有Widget
        ComponentName componentName = new ComponentName(context, CallPhoneWidgetProvider.class);
        // The ids passed in are replaced with every id of this provider, so all instances refresh
        // even when the system names only some of them.
        appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // 第一个Widget被创建时调用
    }

    @Override
    public void onDisabled(Context context) {
        // 当最后一个该Widget被删除时调用
    }

}
