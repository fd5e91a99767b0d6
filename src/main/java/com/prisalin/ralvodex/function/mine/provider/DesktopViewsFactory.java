/*
 * Supplies the rows of both list widgets. The source tag in the creating intent chooses the
 * "WidgetSelectedOneList" or "WidgetSelectedTwoList" preference, whose JSON is parsed into
 * RebuildApplyTable items. When the saved list is empty it falls back to AdapterDataManager
 * defaults and saves them, so the provider's tap lookup later finds the same entries. getViewAt
 * turns each item into an icon-and-label row with a fill-in intent that carries the item's fields
 * into the provider's broadcast template.
 */
package com.prisalin.ralvodex.function.mine.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DesktopViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    // 上下文对象
    private Context mContext;

    private int mAppWidgetId;
    private String mComeFrom;
    /**
     * Starts empty, so getCount returns 0 before onCreate runs or when the source tag matches
     * neither widget.
     */
    private List<RebuildApplyTable> mOneList = new ArrayList<>();


    public DesktopViewsFactory(Context context, Intent intent) {
        this.mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // CommTwoWidgetProvider sets this to "CommTwoWidgetProvider"; any value other than the two
        // checked in onCreate leaves the list unchanged.
        mComeFrom = intent.getStringExtra("ComeFrom");
    }

    /**
     * 创建调用
     */
    @Override
    public void onCreate() {
        Gson gson = new Gson();
        if ("CommOneWidgetProvider".equals(this.mComeFrom)) {
            //获取数据
            mOneList = parseData(SPController.getInstance().getValue("WidgetSelectedOneList", ""));
            // An unset preference reads as an empty string, which fails to parse and gives an
            // empty list, so the first load always seeds the defaults.
            if (ListUtils.isEmpty(mOneList)) {
                AdapterDataManager manager = new AdapterDataManager(mContext);
                mOneList = manager.getWidgetDataOne();
                // Saving the defaults as JSON keeps the stored list in step with what the widget
                // shows, which findWidgetItem relies on.
                SPController.getInstance().setValue("WidgetSelectedOneList", gson.toJson(mOneList));
            }
        } else if ("CommTwoWidgetProvider".equals(this.mComeFrom)) {
            //获取数据
            mOneList = parseData(SPController.getInstance().getValue("WidgetSelectedTwoList", ""));
            if (ListUtils.isEmpty(mOneList)) {
                AdapterDataManager manager = new AdapterDataManager(mContext);
                mOneList = manager.getWidgetDataTwo();
                SPController.getInstance().setValue("WidgetSelectedTwoList", gson.toJson(mOneList));
            }
        }
    }

    /**
     * 数据改变时调用这个方法
     */
    @Override
    public void onDataSetChanged() {
        // Reloads from preferences exactly as the first load does, picking up a changed selection.
        onCreate();
    }

    /**
     * 获取数据数目
     *
     * @return 数据数量
     */
    @Override
    public int getCount() {
        return mOneList.size();
    }

    /**
     * 绑定视图ITEM
     *
     * @return RemoteViews
     */
    @Override
    public RemoteViews getViewAt(int i) {
        // Rejects positions outside the current list, whose size can change when a reload replaces
        // it.
        if (i < 0 || i >= mOneList.size()) {
            return null;
        }

        RebuildApplyTable model = mOneList.get(i);
        RemoteViews view = new RemoteViews(mContext.getPackageName(), R.layout.home_item_home_adapter);
        //对item中view的处理
        int resId = mContext.getResources().getIdentifier(model.getImgRes(), "mipmap", mContext.getPackageName());
        if (resId != 0) {
            view.setImageViewResource(R.id.iv_home_icon, resId);
        }
        view.setTextViewText(R.id.tv_home_text, model.getName());

        // On tap, these extras are merged into the provider's template broadcast; onReceive
        // matches on id and name only, and the other fields travel along.
        Intent fillInIntent2 = new Intent();
        fillInIntent2.putExtra("Apply_Table_id", model.getId());
        fillInIntent2.putExtra("Apply_Table_name", model.getName());
        fillInIntent2.putExtra("Apply_Table_index", model.getIndex());
        fillInIntent2.putExtra("Apply_Table_imgRes", model.getImgRes());
        fillInIntent2.putExtra("Apply_Table_state", model.getState());
        fillInIntent2.putExtra("Apply_Table_type", model.getType());

        view.setOnClickFillInIntent(R.id.rl_item, fillInIntent2);
        return view;
    }

    /**
     * 获取正在加载的视图
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * 视图类型数量
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 视图的id
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 通常为true
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 移除的时候调用方法
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Converts each array element with Gson. On a parse error the exception is logged and the
     * items converted so far are returned, so the result is never null.
     */
    private ArrayList<RebuildApplyTable> parseData(String json) {
        final ArrayList<RebuildApplyTable> dataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            final Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                dataList.add(gson.fromJson(!(object instanceof JSONObject) ? object.toString()
                        : JSONObjectInstrumentation.toString(object), RebuildApplyTable.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
