/*
 * Builds a single-tap widget that sends a logged-out user to LoginActivity and a logged-in user
 * toward RebuildPaperSheetActivity. When the "arrears_msg" preference is non-empty, the target is
 * not set directly. Instead, a status query through QueryEmpAndCompanyStatusManager decides in its
 * callback whether to set that target or show an arrears dialog. All of this runs while the views
 * are built, and onUpdate repeats it for every bound instance.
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
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildPaperSheetActivity;

/**
 * 类的用途：纸质面单录入
 */
public class PaperInputWidgetProvider extends AppWidgetProvider {

    /**
     * Created on the first update that needs it, with that call's context, and reused by every
     * later update.
     */
    private static QueryEmpAndCompanyStatusManager queryEmpAndCompanyStatusManager;

    static void updateAppWidget(final Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.paper_input_widget_provider);
        PendingIntent pendingIntent;
        if (!SPController.getInstance().getBooleanValue("login_in_home", false)) {
            Intent intent = new Intent(context, LoginActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        } else {
            // Starts without a component; only the branches below that call setClass give it a
            // target.
            final Intent intent = new Intent();
            if (CommonUtil.notNull(SPController.getInstance().getValue("arrears_msg", ""))) {
                // 派费欠费
                // 查询网点和用户状态
                if (null == queryEmpAndCompanyStatusManager) {
                    queryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(context);
                }
                // The callback writes to the intent object captured here. Result code 0 logs the
                // event and sets the target. Codes 1 and 2 show the arrears dialog with the
                // returned message and a second argument of 1 or 0, and any other code does
                // nothing.
                queryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (resultCode1, message) -> {
                    switch (resultCode1) {
                        case 0:
                            MobclickAgent.onEvent(context, "q-zzdlr");
                            intent.setClass(context, RebuildPaperSheetActivity.class);
                            views.setOnClickPendingIntent(R.id.rl_appwidget, PendingIntent.getActivity(context, 0, intent, 0));
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                            break;
                        case 1:
                            queryEmpAndCompanyStatusManager.showArrearsDialog(message, 1);
                            break;
                        case 2:
                            queryEmpAndCompanyStatusManager.showArrearsDialog(message, 0);
                            break;
                        default:
                            break;
                    }
                });
            } else {
                // With no arrears message, the event is logged and the target is set straight
                // away.
                MobclickAgent.onEvent(context, "q-zzdlr");
                intent.setClass(context, RebuildPaperSheetActivity.class);
            }
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
            // Request code 0 and no flags, as in the logged-out branch.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);

        }
        views.setOnClickPendingIntent(R.id.rl_appwidget, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName cn = new ComponentName(context, PaperInputWidgetProvider.class);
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
