/*
 * Defines a home-screen widget that shows a list. updateAppWidget binds the list to
 * WidgetOneService and sets a broadcast template that routes item clicks back to this provider
 * with the action COMM_ONE_WIDGET_PROVIDER. onReceive rebuilds a RebuildApplyTable from the
 * Apply_Table_* extras and picks a screen: shortcut setup, one of two TransparentActivity modes,
 * TransparentAppActivity, or ItemClickManager. Users who are not logged in go to LoginActivity
 * instead. Every broadcast then refreshes all instances.
 */
package com.prisalin.ralvodex.function.mine.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.mine.activity.CommonShortcutSetActivity;
import com.prisalin.ralvodex.function.mine.activity.TransparentAppActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.sms_sdk.msg.activity.TransparentActivity;

public class CommOneWidgetProvider extends AppWidgetProvider {
    private final ItemClickManager itemClickManager = new ItemClickManager();

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // 获取AppWidget对应的视图
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.comm_one_widget_provider);
        //通过Intent绑定适配器服务
        Intent intent = new Intent(context, WidgetOneService.class);
        // The widget id travels as an extra, and the service can read it to know which instance it
        // serves.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("ComeFrom", "CommOneWidgetProvider");
        // Intent matching ignores extras, so writing the intent into its own data URI gives each
        // widget id a distinct intent and keeps instances from sharing one adapter binding.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        //通过RemoteViews为列表控件设置适配器
        views.setRemoteAdapter(R.id.rv_setting_one, intent);
        //列表项点击广播模板
        final Intent intentItemClick = new Intent(context, CommOneWidgetProvider.class);
        // onReceive checks for this action to tell item clicks apart from system broadcasts.
        intentItemClick.setAction("COMM_ONE_WIDGET_PROVIDER");
        intentItemClick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The data URI is derived the same way as for the service intent, so each widget id gets
        // its own broadcast template.
        intentItemClick.setData(Uri.parse(intentItemClick.toUri(Intent.URI_INTENT_SCHEME)));
        PushAutoTrackHelper.hookIntentGetBroadcast(context, appWidgetId, intentItemClick, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of keeping stale ones.
        PendingIntent pendingIntenttemp = PendingIntent.getBroadcast(context, appWidgetId, intentItemClick, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntenttemp, context, appWidgetId, intentItemClick, PendingIntent.FLAG_UPDATE_CURRENT);
        // A click on a list item merges that item's fill-in intent into this template. onReceive
        // therefore expects the Apply_Table_* values as extras.
        views.setPendingIntentTemplate(R.id.rv_setting_one, pendingIntenttemp);
        // 更新AppWidget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This event is logged for every broadcast this receiver gets, not only for item clicks.
        MobclickAgent.onEvent(context, "q-zmxzj");
        if ("COMM_ONE_WIDGET_PROVIDER".equals(intent.getAction())) {
            boolean isHomeLogin = SPController.getInstance().getBooleanValue("login_in_home", false);
            if (isHomeLogin) {
                RebuildApplyTable rebuildApplyTable = new RebuildApplyTable();
                // String extras that are absent come back null and int extras fall back to 0.
                rebuildApplyTable.setId(intent.getStringExtra("Apply_Table_id"));
                rebuildApplyTable.setName(intent.getStringExtra("Apply_Table_name"));
                rebuildApplyTable.setIndex(intent.getIntExtra("Apply_Table_index", 0));
                rebuildApplyTable.setImgRes(intent.getStringExtra("Apply_Table_imgRes"));
                rebuildApplyTable.setState(intent.getIntExtra("Apply_Table_state", 0));
                rebuildApplyTable.setType(intent.getIntExtra("Apply_Table_type", 0));
                // The match on the display name is tested first, so it wins over any id check
                // below.
                if ("点击自定义".equals(rebuildApplyTable.getName())) {
                    Intent intent1 = new Intent(context, CommonShortcutSetActivity.class);
                    // The shortcut screen is opened with a limit of 8 and no preselected list.
                    intent1.putExtra("maxSize", 8);
                    intent1.putParcelableArrayListExtra("selectedWidget", null);
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("1001".equals(rebuildApplyTable.getId())) {
                    Intent intent1 = new Intent(context, TransparentActivity.class);
                    intent1.putExtra("comeFrom", "CallPhoneWidgetProvider");
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("1002".equals(rebuildApplyTable.getId())) {
                    Intent intent1 = new Intent(context, TransparentActivity.class);
                    intent1.putExtra("comeFrom", "SendSmsWidgetProvider");
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("5006".equals(rebuildApplyTable.getId())) {
                    //运单轨迹查询
                    Intent intent1 = new Intent(context, TransparentAppActivity.class);
                    intent1.putExtra("comeFrom", "MailnoWidgetProvider");
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // Any id not matched above is passed on to ItemClickManager together with the
                    // rebuilt table.
                    itemClickManager.itemClick(context, rebuildApplyTable);
                }
            } else {
                Intent intent1 = new Intent(context, LoginActivity.class);
                context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // onUpdate replaces its id array itself, so passing null is accepted. super.onReceive then
        // passes the standard widget actions on to onUpdate and the other callbacks, so an
        // APPWIDGET_UPDATE broadcast refreshes the instances twice.
        onUpdate(context, AppWidgetManager.getInstance(context), null);
        super.onReceive(context, intent);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 更新本Provider的所有Widget
        ComponentName componentName = new ComponentName(context, CommOneWidgetProvider.class);
        // The ids passed in are replaced with every id of this provider, so all instances refresh.
        appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // After a resize or other options change only the affected instance is rebound.
        updateAppWidget(context, appWidgetManager, appWidgetId);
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
