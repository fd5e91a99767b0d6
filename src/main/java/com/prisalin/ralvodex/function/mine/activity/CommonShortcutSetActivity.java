/*
 * Lets the user choose which shortcut entries appear in one of two home-screen widgets. The
 * maxSize extra picks the widget: 8 means the first widget, and any other value is treated as the
 * second widget with a cap of 4. The starting selection comes from the intent, or else from JSON
 * stored under that widget's key. One custom entry is taken out of the editable selection and is
 * appended again when saving, if a slot is free. Tapping an entry moves it between the selected
 * and unselected lists within the cap. Every onPause writes both lists as JSON under the widget's
 * keys and tells the matching widget provider to reload its list.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;
import com.prisalin.ralvodex.function.mine.adapter.SelectWidgetAdapter;
import com.prisalin.ralvodex.function.mine.provider.CommOneWidgetProvider;
import com.prisalin.ralvodex.function.mine.provider.CommTwoWidgetProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小组件快捷功能设置
 */
public class CommonShortcutSetActivity extends BaseActivity {

    private TextView tv_title_selected;
    private RecyclerView rv_selected_data, rv_other;
    private AdapterDataManager adapterDataManager;
    /**
     * Entries shown in the upper list. The custom entry is kept out of this list while editing and
     * is only added back in the copy that savaData writes.
     */
    private ArrayList<RebuildApplyTable> mSelectedWidget = new ArrayList<>();
    private ArrayList<RebuildApplyTable> mNotSelectedWidget = new ArrayList<>();
    /**
     * Also picks the widget being edited. 8 selects the first widget's storage keys and provider,
     * and any other value selects the second widget's.
     */
    private int maxSize;//选择上限

    private SelectWidgetAdapter mWidgetAdapter;//已选择展示Adapter
    private SelectWidgetAdapter mWidgetNotSelAdapter;//未选择Adapter
    /**
     * The custom entry. It is taken from the stored selection when present there, otherwise it is
     * a default from AdapterDataManager.
     */
    private RebuildApplyTable widgetCustom;//自定义控件

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_common_shortcut_set);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        adapterDataManager = new AdapterDataManager(mContext);
        Intent intent = getIntent();
        maxSize = intent.getIntExtra("maxSize", 8);

        // A list passed in by the caller wins. The stored JSON for the widget is read only when
        // that extra is missing or empty.
        mSelectedWidget = intent.getParcelableArrayListExtra("selectedWidget");
        if (ListUtils.isEmpty(mSelectedWidget)) {
            if (8 == maxSize) {
                mSelectedWidget = parseData(SPController.getInstance().getValue("WidgetSelectedOneList", ""));
            } else if (4 == maxSize) {
                mSelectedWidget = parseData(SPController.getInstance().getValue("WidgetSelectedTwoList", ""));
            }
        }
        // Takes the custom entry out of the selection, so it can't be deselected and doesn't count
        // against the cap. remove() matches the entry by equals.
        widgetCustom = adapterDataManager.getWidgetCustom(mSelectedWidget);
        if (CommonUtil.notNull(widgetCustom)) {
            mSelectedWidget.remove(widgetCustom);
        }

        // The stored selection held no custom entry, so a default one is used, which savaData can
        // then append.
        if (!CommonUtil.notNull(widgetCustom)) {
            widgetCustom = adapterDataManager.getWidgetCustom();
        }

        setTopTitleAndLeft(8 == maxSize ? "常用工具1快捷功能设置" : "常用工具2快捷功能设置");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_selected = (TextView) findViewById(R.id.tv_title_selected);
        rv_selected_data = (RecyclerView) findViewById(R.id.rv_selected_data);
        rv_other = (RecyclerView) findViewById(R.id.rv_other);
        rv_other.setNestedScrollingEnabled(false);
        initData();
    }

    private void initData() {
        /**已选择模块数据*/
        tv_title_selected.setText(8 == maxSize ? "已选择快捷功能(最多8个)" : "已选择快捷功能(最多4个)");
        // Hides the selected section when the starting selection is empty.
        isShowSelectedItem();
        // The adapter receives the mSelectedWidget list itself. The click handlers edit that list
        // and pass it back through setNewData.
        mWidgetAdapter = new SelectWidgetAdapter(mSelectedWidget, mContext, false);
        final LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(mContext);
        selectedLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_selected_data.addItemDecoration(CommItemDecoration.createVertical(mContext, mContext.getResources().getColor(R.color.transparent), 10));
        rv_selected_data.setLayoutManager(selectedLayoutManager);
        rv_selected_data.setAdapter(mWidgetAdapter);

        /**其它项目数据*/
        if (8 == maxSize) {
            // Unselected entries come from this widget's stored JSON. When nothing usable is
            // stored, parseData returns an empty list and AdapterDataManager's defaults are used.
            mNotSelectedWidget = parseData(SPController.getInstance().getValue("WidgetNoSelectedOneList", ""));
            if (ListUtils.isEmpty(mNotSelectedWidget)) {
                mNotSelectedWidget = adapterDataManager.getWidgetNotSeleDataOne();
            }
        } else {
            mNotSelectedWidget = parseData(SPController.getInstance().getValue("WidgetNoSelectedTwoList", ""));
            if (ListUtils.isEmpty(mNotSelectedWidget)) {
                mNotSelectedWidget = adapterDataManager.getWidgetNotSeleDataTwo();
            }

        }
        mWidgetNotSelAdapter = new SelectWidgetAdapter(mNotSelectedWidget, mContext, true);
        final LinearLayoutManager otherLayoutManager = new LinearLayoutManager(mContext);
        otherLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_other.addItemDecoration(CommItemDecoration.createVertical(mContext, mContext.getResources().getColor(R.color.transparent), 10));
        rv_other.setLayoutManager(otherLayoutManager);
        rv_other.setAdapter(mWidgetNotSelAdapter);
        initItemClick();
    }

    private void initItemClick() {
        //已选择项目点击
        mWidgetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped entry from the selected list to the unselected list. Both
                // adapters are then reloaded, and the selected section hides if it is now empty.
                if (!ListUtils.isEmpty(mSelectedWidget)) {
                    RebuildApplyTable changeBuildApplyTable = (RebuildApplyTable) adapter.getData().get(position);
                    mSelectedWidget.remove(changeBuildApplyTable);
                    mNotSelectedWidget.add(changeBuildApplyTable);
                    mWidgetAdapter.setNewData(mSelectedWidget);
                    mWidgetNotSelAdapter.setNewData(mNotSelectedWidget);

                    isShowSelectedItem();
                }
            }
        });

        //未选择项目点击
        mWidgetNotSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cap counts only the entries the user chose, because the custom entry sits
                // outside mSelectedWidget. For example, with maxSize 8 and 8 entries already
                // chosen, the tap is rejected with a toast.
                if (8 == maxSize) {
                    if (mSelectedWidget.size() >= 8) {
                        UIUtils.showToastSafe("最多选择8个");
                        return;
                    }
                } else {
                    if (mSelectedWidget.size() >= 4) {
                        UIUtils.showToastSafe("最多选择4个");
                        return;
                    }
                }
                // Moves the tapped entry the other way, adding it to the end of the selected list.
                if (!ListUtils.isEmpty(mNotSelectedWidget)) {
                    RebuildApplyTable changeBuildApplyTable = (RebuildApplyTable) adapter.getData().get(position);
                    mSelectedWidget.add(changeBuildApplyTable);
                    mNotSelectedWidget.remove(changeBuildApplyTable);
                    mWidgetAdapter.setNewData(mSelectedWidget);
                    mWidgetNotSelAdapter.setNewData(mNotSelectedWidget);
                    isShowSelectedItem();
                }
            }
        });
    }

    /**
     * 根据已选择项目数量,是否展示已选择数据
     */
    private void isShowSelectedItem() {
        if (ListUtils.isEmpty(mSelectedWidget)) {
            tv_title_selected.setVisibility(View.GONE);
            rv_selected_data.setVisibility(View.GONE);
        } else {
            tv_title_selected.setVisibility(View.VISIBLE);
            rv_selected_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存数据
     */
    private void savaData() {
        // Runs on every onPause, so each time the screen is left both lists are written for the
        // current widget and that widget is refreshed.
        Gson gson = new Gson();
        // 保存用副本，避免多次 onPause 时重复追加自定义控件
        ArrayList<RebuildApplyTable> selectedToSave = new ArrayList<>(mSelectedWidget);
        if (8 == maxSize) {
            // The custom entry is appended only when a slot is free. With maxSize 8 and 7 chosen,
            // it is saved as the 8th entry; with 8 chosen, it is left out of the saved list. When
            // maxSize is neither 8 nor 4, it is never appended.
            if (selectedToSave.size() < 8) {
                if (CommonUtil.notNull(widgetCustom)) {
                    selectedToSave.add(widgetCustom);
                }
            }
        } else if (4 == maxSize) {
            if (selectedToSave.size() < 4) {
                if (CommonUtil.notNull(widgetCustom)) {
                    selectedToSave.add(widgetCustom);
                }
            }
        }

        // Both lists are serialized with Gson under the widget's own keys. initActionBar and
        // initData read them back through parseData.
        String selectedJson = gson.toJson(selectedToSave);
        String noSelectedJson = gson.toJson(mNotSelectedWidget);
        if (8 == maxSize) {
            SPController.getInstance().setValue("WidgetSelectedOneList", selectedJson);
            SPController.getInstance().setValue("WidgetNoSelectedOneList", noSelectedJson);
        } else {
            SPController.getInstance().setValue("WidgetSelectedTwoList", selectedJson);
            SPController.getInstance().setValue("WidgetNoSelectedTwoList", noSelectedJson);
        }
        // The refresh runs after the writes, so the widgets read the new lists.
        updateWidget();
    }

    private void updateWidget() {
        // notifyAppWidgetViewDataChanged makes every placed instance of the matching provider
        // reload the collection view with the given id. When no instance is placed, the id array
        // is empty and nothing reloads.
        if (8 == maxSize) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, CommOneWidgetProvider.class));
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.rv_setting_one);
        } else {
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(this);
            int[] appWidgetIds2 = appWidgetManager2.getAppWidgetIds(new ComponentName(this, CommTwoWidgetProvider.class));
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.rv_setting_two);
        }
    }

    /**
     * 数据解析
     */
    private ArrayList<RebuildApplyTable> parseData(String json) {
        // Returns an empty or partial list rather than throwing. Text that isn't a JSON array, or
        // any error inside the loop, ends parsing and keeps the entries already read.
        ArrayList<RebuildApplyTable> temp = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Each array element is turned back into JSON text and handed to Gson, which
                // builds a RebuildApplyTable from it.
                RebuildApplyTable changeBuildApplyTable = gson.fromJson((!(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object)), RebuildApplyTable.class);
                temp.add(changeBuildApplyTable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    protected void onPause() {
        // Saving happens on every pause, including when another screen covers this one. It runs
        // between the paired pause tracking calls.
        ActivityInfo.pauseActivity(CommonShortcutSetActivity.this.getClass().getName());
        super.onPause();
        savaData();
        ActivityInfo.endPauseActivity(CommonShortcutSetActivity.this.getClass().getName());
    }
}
