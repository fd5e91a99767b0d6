/*
 * Defines a home-screen widget whose whole layout is one click target. On every update it reads
 * the login_in_home flag from SPController. When the flag is set it logs an analytics event and
 * points the click at RebuildProtocolAcctActivity; otherwise it points at LoginActivity. The
 * target is fixed when the widget updates, so a change in login state shows only after the next
 * update.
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
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;

public class AgreeOrderWidgetProvider extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.agree_order_widget_provider);
        Intent intent;
        // The default of false sends the click to login when the flag was never written.
        boolean isHomeLogin = SPController.getInstance().getBooleanValue("login_in_home", false);
        if (isHomeLogin) {
            MobclickAgent.onEvent(context, "q-xykh");
            intent = new Intent(context, RebuildProtocolAcctActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // The PushAutoTrackHelper calls before and after getActivity take exactly the same
        // arguments as that call.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        // Request code 0 and flags 0 are used for every widget id, and the intents match, so all
        // instances share one PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.rl_appwidget, pi);
        // 更新AppWidget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 更新本Provider的所有Widget
        ComponentName componentName = new ComponentName(context, AgreeOrderWidgetProvider.class);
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
