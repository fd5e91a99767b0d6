/*
 * Gives a home-screen widget whose tap opens the SMS-sending flow through TransparentActivity, or
 * the login screen when nobody is logged in. onUpdate enumerates all placed instances of this
 * provider and calls updateAppWidget for each id. That method builds the views, chooses the intent
 * and binds it to rl_appwidget. Unlike the sibling providers, the logged-in branch uses the widget
 * id as the PendingIntent request code.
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

/**
 * 快速操作桌面部件
 */
public class SendSmsWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //获取appWidgetManager
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, SendSmsWidgetProvider.class);
        //获取appWidgetIds数组。该数组包含了同一个类型的控件
        int[] appWidgetIds2 = appWidgetManager1.getAppWidgetIds(cn);
        // Refreshes every instance found for this component; the appWidgetIds argument is not
        // used.
        for (int appWidgetId : appWidgetIds2) {
            //更新这个类型的部件，其中最重要的代码是通过RemoteViews来更新部件
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.send_sms_widget_provider);
        PendingIntent pendingIntent;
        // The flag defaults to false, so an unset value routes the tap to LoginActivity with the
        // shared request code 0.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) { // 没有默认用户
            Intent intent = new Intent(context, LoginActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        } else {
            MobclickAgent.onEvent(context, "q-fxx");
            Intent intent = new Intent(context, TransparentActivity.class);
            // comeFrom carries this provider's class name as a literal string.
            intent.putExtra("comeFrom", "SendSmsWidgetProvider");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PushAutoTrackHelper.hookIntentGetActivity(context, appWidgetId, intent, 0);
            // Using appWidgetId as the request code gives each instance its own PendingIntent. For
            // example, widgets 5 and 9 get request codes 5 and 9, so they stay separate entries
            // instead of resolving to one shared PendingIntent.
            pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, appWidgetId, intent, 0);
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
