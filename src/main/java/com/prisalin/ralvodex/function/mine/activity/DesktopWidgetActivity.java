/*
 * Lets the user view and configure the entries shown in two home-screen widget rows. initView
 * binds the views, styles the header tabs and builds one grid per row. onResume then reloads both
 * entry lists from preferences, falls back to defaults when none are saved, and hands them to the
 * adapters. Tapping a row opens CommonShortcutSetActivity with that row's current list and a size
 * limit, and the reload on the next resume shows whatever was saved there. The first header tab
 * switches to ExclusiveAppShortcutActivity, and the add button opens a web page.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.view.ParentInterceptLinearLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;
import com.prisalin.ralvodex.function.mine.adapter.WidgetAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 桌面小部件
 */
public class DesktopWidgetActivity extends BaseActivity {
    /**
     * Hidden in initView; the two tab titles take its place in the top bar.
     */
    private TextView tv_title;                                      //标题
    private TextView tv_title_one;                                  //个人专属应用小部件
    private TextView tv_title_two;                                  //我的应用小部件
    private LinearLayout ll_add_widget;

    private ParentInterceptLinearLayout ll_setting_one;             //第一行设置
    private ParentInterceptLinearLayout ll_setting_two;             //第二行设置
    private RecyclerView rv_setting_one;                            //第一行入口设置列表
    private RecyclerView rv_setting_two;                            //第二行入口设置列表

    /**
     * Null until the first onResume, and replaced rather than mutated on every resume, so each row
     * click sends the most recently loaded list.
     */
    private ArrayList<RebuildApplyTable> mOneList;                  //第一行集合列表
    private ArrayList<RebuildApplyTable> mTwoList;                  //第二行集合列表
    private WidgetAdapter mWidgetAdapter;
    private WidgetAdapter mWidgetAdapter2;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_desktop_widget);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = findViewById(R.id.tv_title);
        tv_title_one = findViewById(R.id.tv_title_one);
        tv_title_two = findViewById(R.id.tv_title_two);
        ll_add_widget = findViewById(R.id.ll_add_widget);

        ll_setting_one = findViewById(R.id.ll_setting_one);
        ll_setting_two = findViewById(R.id.ll_setting_two);
        rv_setting_one = findViewById(R.id.rv_setting_one);
        rv_setting_two = findViewById(R.id.rv_setting_two);

        tv_title.setVisibility(View.GONE);

        initTopBarViews();
        initData();

    }

    /**
     * 头部Title
     */
    private void initTopBarViews() {
        tv_title_one.setVisibility(View.VISIBLE);
        tv_title_two.setVisibility(View.VISIBLE);
        // Gray for the other tab and darker for this one, which marks the widget tab as current;
        // only tab one gets a click handler.
        tv_title_one.setTextColor(getResources().getColor(R.color.BBBBBB));
        tv_title_two.setTextColor(getResources().getColor(R.color.color_22));

        tv_title_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DesktopWidgetActivity.class);
                Intent intent = new Intent(DesktopWidgetActivity.this, ExclusiveAppShortcutActivity.class);
                startActivity(intent);
                // Finishing here means the two pages replace each other instead of stacking up on
                // the back stack.
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {

        mWidgetAdapter = new WidgetAdapter(mContext);
        // Row one lays out four entries per line, so its limit of eight fills two lines; row two
        // uses two per line, so its limit of four also fills two lines.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_setting_one.addItemDecoration(CommItemDecoration.createVertical(mContext, mContext.getResources().getColor(R.color.transparent), 10));
        rv_setting_one.setLayoutManager(gridLayoutManager);
        rv_setting_one.setAdapter(mWidgetAdapter);

        mWidgetAdapter2 = new WidgetAdapter(mContext);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 2);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        rv_setting_two.addItemDecoration(CommItemDecoration.createVertical(mContext, mContext.getResources().getColor(R.color.transparent), 10));
        rv_setting_two.setLayoutManager(gridLayoutManager2);
        rv_setting_two.setAdapter(mWidgetAdapter2);

        // The listeners read mOneList and mTwoList only at click time, so they can be bound before
        // the lists are loaded.
        initItemClick();
    }


    private void getData() {
        // When the key is missing or its text does not parse, parseData returns an empty list and
        // the row falls back to the defaults from AdapterDataManager. The defaults are not written
        // back, so they are rebuilt on each resume until a list is saved.
        mOneList = parseData(SPController.getInstance().getValue("WidgetSelectedOneList", ""));
        if (ListUtils.isEmpty(mOneList)) {
            mOneList = new AdapterDataManager(mContext).getWidgetDataOne();
        }

        mTwoList = parseData(SPController.getInstance().getValue("WidgetSelectedTwoList", ""));
        if (ListUtils.isEmpty(mTwoList)) {
            mTwoList = new AdapterDataManager(mContext).getWidgetDataTwo();
        }
    }

    /**
     * 添加与设置
     */
    private void initItemClick() {
        ll_add_widget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DesktopWidgetActivity.class);
                // Passes the three strings through unchanged; nothing here reads a result back or
                // reloads the rows.
                CommonUtil.GoH5("ybx-projects-h5", "from", "appWidget");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //第一行设置
        ll_setting_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DesktopWidgetActivity.class);
                // 8 is the maximum number of entries the settings page may select for row one; the
                // row-two handler below passes 4.
                toCommonShortcutSetActivity(8, mOneList);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //第二行设置
        ll_setting_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DesktopWidgetActivity.class);
                toCommonShortcutSetActivity(4, mTwoList);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void toCommonShortcutSetActivity(int maxSize, ArrayList<RebuildApplyTable> list) {
        Intent intent = new Intent(this, CommonShortcutSetActivity.class);
        intent.putExtra("maxSize", maxSize);
        // Sent as a parcelable list under "selectedWidget", so RebuildApplyTable must implement
        // Parcelable.
        intent.putParcelableArrayListExtra("selectedWidget", list);
        startActivity(intent);

    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Reloading here rather than in initView is what refreshes both grids after returning from
        // the settings page. It assumes initData has already created both adapters.
        getData();
        mWidgetAdapter.setList(mOneList);
        mWidgetAdapter2.setList(mTwoList);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Converts a JSON array of objects into RebuildApplyTable items with Gson, one element at a
     * time. Any exception stops the loop and is only logged, which leaves just the entries parsed
     * before it. Input that is not a JSON array yields an empty list.
     */
    private ArrayList<RebuildApplyTable> parseData(String widgetJson) {
        ArrayList<RebuildApplyTable> applyEntityArrayList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(widgetJson);
            Gson gson = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);

                // Each element is turned back into a JSON string so Gson can map it from text into
                // a RebuildApplyTable.
                applyEntityArrayList.add(gson.fromJson(!(object instanceof JSONObject) ? object.toString()
                        : JSONObjectInstrumentation.toString(object), RebuildApplyTable.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyEntityArrayList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
