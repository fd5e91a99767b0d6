/*
 * Gives a home-screen widget whose logged-in tap opens a hybrid web page carrying the user's
 * identity. onUpdate refreshes all placed instances through updateAppWidget. When login_in_home is
 * false, updateAppWidget targets LoginActivity. Otherwise it builds a parameter map from the
 * current user, the app version and the platform app id, wraps the map in SerializableMap under
 * the options extra, and binds the result to rl_appwidget. The label text is set only in the
 * logged-in branch, so a logged-out instance keeps whatever the layout defines.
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
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.utils.SerializableMap;

import java.util.HashMap;

/**
 * 快速操作桌面部件
 */
public class RobotWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 对于配置好了的每个部件循环更新
        //获取appWidgetManager
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, RobotWidgetProvider.class);
        //获取appWidgetIds数组。该数组包含了同一个类型的控件
        int[] appWidgetIds2 = appWidgetManager1.getAppWidgetIds(cn);
        // Uses the ids the manager reports for this component rather than the appWidgetIds
        // argument, so one call refreshes every copy; an empty array means no work.
        for (int appWidgetId : appWidgetIds2) {
            //更新这个类型的部件，其中最重要的代码是通过RemoteViews来更新部件
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        CharSequence widgetText = "小达服务台";
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.robot_widget_provider);
        PendingIntent pendingIntent;
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) { // 没有默认用户
            Intent intent = new Intent(context, LoginActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        } else {
            MobclickAgent.onEvent(context, "q-xdjqr");
            views.setTextViewText(R.id.appwidget_text, widgetText);
            // The current user supplies the token, employee code, company, name, mobile and device
            // number below. The map is rebuilt on every update, so it holds the values current at
            // update time, not at tap time.
            UserInfo currentUser = CommonUtil.getCurrentUser();

            HashMap<String, Object> mParam = new HashMap<>();
            mParam.put("token", currentUser.getToken());
            mParam.put("appver", AppInfoUtil.GetVersion(context));
            mParam.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
            mParam.put("empCode", currentUser.getEmpid());
            mParam.put("empCompanyCode", currentUser.getCompany());
            mParam.put("userName", currentUser.getName());
            mParam.put("mobile", currentUser.getMobile());
            mParam.put("deviceNo", currentUser.getDev1());
            // type is always sent as an empty string.
            mParam.put("type", "");

            Intent intent = new Intent(context, WebActivity.class);
            // h5Url names the page for WebActivity, and isAction is always true. The options extra
            // carries the parameter map wrapped in SerializableMap.
            intent.putExtra("h5Url", "ybx-h5-robot");
            intent.putExtra("isAction", true);
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(mParam);
            intent.putExtra("options", sMap);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 is the same for every instance of this widget.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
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
