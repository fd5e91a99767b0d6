/*
 * Shows a static text label on each widget instance, with no click action attached. onUpdate loops
 * over the appWidgetIds it is given, and updateAppWidget sets appwidget_text from the
 * appwidget_text string resource before pushing the views.
 */
package com.prisalin.ralvodex.function.mine.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.prisalin.ralvodex.R;

public class WaitTodoWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Unlike the other providers, this uses only the ids the system passed in, so an empty
        // array updates nothing.
        for (int i = 0; i < appWidgetIds.length; i++) {
            updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }

    }

    /**
     * 更新部件的方法
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        CharSequence widgetText = context.getString(R.string.appwidget_text);
        // 通过 RemoteViews 加载自定义的 provider.xml 布局
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wait_todo_widget_provider);
        views.setTextViewText(R.id.appwidget_text, widgetText);
        // 通知appWidgetManager更新指定id的部件【关键】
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
