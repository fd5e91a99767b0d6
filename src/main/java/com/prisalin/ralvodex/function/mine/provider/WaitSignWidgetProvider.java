/*
 * Backs a widget that opens NewSignListActivity for a logged-in user, or LoginActivity otherwise.
 * onUpdate reads every placed instance of this provider and calls updateAppWidget for each. In the
 * logged-in branch, updateAppWidget also writes an empty HomeFragment preference for the current
 * user before building the intent. That preference write happens on every update, not on a tap.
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
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

public class WaitSignWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //获取appWidgetManager
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, WaitSignWidgetProvider.class);
        //获取appWidgetIds数组。该数组包含了同一个类型的控件
        int[] appWidgetIds2 = appWidgetManager1.getAppWidgetIds(cn);
        // The ids come from the manager for this component, not from the argument; with none
        // placed nothing is written.
        for (int appWidgetId : appWidgetIds2) {
            //更新这个类型的部件，其中最重要的代码是通过RemoteViews来更新部件
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wait_sign_widget_provider);
        Intent intent;
        // The flag defaults to false, so with no flag stored neither the analytics event nor the
        // preference write happens.
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) { // 没有默认用户
            intent = new Intent(context, LoginActivity.class);
        } else {
            MobclickAgent.onEvent(context, "q-dqs");
            // Writes an empty string under the HomeFragment key, passing the current user's mobile
            // as the first argument. This expects getCurrentUser to return a user whenever
            // login_in_home is true.
            ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),
                    SPController.PreferenceKeys.HomeFragment,
                    "");
            intent = new Intent(context, NewSignListActivity.class);
        }
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        // Request code 0 is shared by all copies.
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
