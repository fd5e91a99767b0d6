/*
 * Runs a list-style home-screen widget. Its rows come from DesktopViewsFactory through
 * WidgetOneService, and taps on those rows come back here as broadcasts. updateAppWidget binds the
 * list adapter and one broadcast template per widget id, and each row's fill-in intent adds the
 * row's id and name. onReceive looks that pair up in the saved "WidgetSelectedTwoList" JSON to
 * decide which screen to start. The login flag is read at tap time, so a logged-out user goes to
 * LoginActivity whichever row was tapped.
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
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.mine.activity.CommonShortcutSetActivity;
import com.prisalin.ralvodex.function.mine.activity.TransparentAppActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.sms_sdk.msg.activity.TransparentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommTwoWidgetProvider extends AppWidgetProvider {

    /**
     * Shared by every tap this provider instance handles; it opens the screen for any item that
     * none of the special cases below claims.
     */
    private final ItemClickManager itemClickManager = new ItemClickManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base class dispatch the standard widget broadcasts to onUpdate and the other
        // callbacks before the custom action is checked.
        super.onReceive(context, intent);
        if ("COMM_ONE_WIDGET_PROVIDER".equals(intent.getAction())) {
            if (SPController.getInstance().getBooleanValue("login_in_home", false)) {
                // Id and name arrive through the tapped row's fill-in intent, merged into the
                // template set in updateAppWidget; both must match one saved entry.
                RebuildApplyTable model = findWidgetItem(
                        SPController.getInstance().getValue("WidgetSelectedTwoList", ""),
                        intent.getStringExtra("Apply_Table_id"),
                        intent.getStringExtra("Apply_Table_name"));
                // A missing, empty or unparsable saved list, or a row no longer in it, ends here
                // without starting anything.
                if (model == null) {
                    return;
                }
                if ("点击自定义".equals(model.getName())) {
                    // The row named 点击自定义 opens the shortcut picker with room for four entries and
                    // no preselected list.
                    Intent intent1 = new Intent(context, CommonShortcutSetActivity.class);
                    intent1.putExtra("maxSize", 4);
                    intent1.putParcelableArrayListExtra("selectedWidget", null);
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("1001".equals(model.getId())) {
                    Intent intent1 = new Intent(context, TransparentActivity.class);
                    intent1.putExtra("comeFrom", "CallPhoneWidgetProvider");
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("1002".equals(model.getId())) {
                    Intent intent1 = new Intent(context, TransparentActivity.class);
                    intent1.putExtra("comeFrom", "SendSmsWidgetProvider");
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("5006".equals(model.getId())) {
                    Intent intent1 = new Intent(context, TransparentAppActivity.class);
                    intent1.putExtra("comeFrom", "MailnoWidgetProvider");
                    context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    itemClickManager.itemClick(context, model);
                }
            } else {
                Intent intent1 = new Intent(context, LoginActivity.class);
                context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName cn = new ComponentName(context, CommTwoWidgetProvider.class);
        // The ids passed in are replaced by every instance bound to this provider, so one update
        // refreshes all of them.
        appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(cn);
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Returns the first entry whose id and name both equal the given values, using
     * TextUtils.equals so two nulls count as equal. Null array elements are skipped. Any parse
     * failure, such as an empty string, is logged and yields null, which onReceive treats as no
     * item.
     */
    private static RebuildApplyTable findWidgetItem(String json, String id, String name) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                RebuildApplyTable item = gson.fromJson(object.toString(), RebuildApplyTable.class);
                if (item != null && TextUtils.equals(item.getId(), id) && TextUtils.equals(item.getName(), name)) {
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Rebuilds the views so the list adapter and tap template stay bound after a resize.
        updateAppWidget(context, appWidgetManager, appWidgetId);
    }

    static void updateAppWidget(final Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.comm_two_widget_provider);
        //给ListView设置adapter
        Intent Intent = new Intent(context, WidgetOneService.class);
        // The widget id and source tag let DesktopViewsFactory pick the "WidgetSelectedTwoList"
        // preference.
        Intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        Intent.putExtra("ComeFrom", "CommTwoWidgetProvider");
        // Putting the whole intent into its data URI makes it differ per widget under
        // Intent.filterEquals, which ignores extras, so each widget gets its own adapter binding.
        Intent.setData(Uri.parse(Intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.rv_setting_two, Intent);

        Intent dclintent = new Intent(context, CommTwoWidgetProvider.class);
        dclintent.setAction("COMM_ONE_WIDGET_PROVIDER");
        dclintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Same reason: the data URI plus the widget id as request code give each widget its own
        // broadcast PendingIntent.
        dclintent.setData(Uri.parse(dclintent.toUri(Intent.URI_INTENT_SCHEME)));
        PushAutoTrackHelper.hookIntentGetBroadcast(context, appWidgetId, dclintent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with these.
        PendingIntent dclPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, dclintent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(dclPendingIntent, context, appWidgetId, dclintent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Rows in a collection view cannot carry their own PendingIntent; each only supplies a
        // fill-in intent whose extras are merged into this broadcast.
        views.setPendingIntentTemplate(R.id.rv_setting_two, dclPendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
