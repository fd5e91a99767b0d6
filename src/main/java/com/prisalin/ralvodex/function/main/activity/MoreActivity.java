/*
 * Hosts the tool-center page, which shows a reorderable head grid of at most 9 shortcuts above
 * three section grids the user can add shortcuts from. initAdapter builds the head list from the
 * cached JSON under "moreIconData" (or from defaults on a first visit) and derives each section's
 * list through AdapterDataManager. logic then binds the four grids and wires the listeners. The
 * right title label switches between browsing, where a tap opens a tool, and editing, where taps
 * move items between the head and the sections. On finish the head list is saved back as JSON and
 * an EventBus event is posted.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.adapter.RebuildApplyAdapter;
import com.prisalin.ralvodex.function.main.adapter.RebuildApplyHeadAdapter;
import com.prisalin.ralvodex.function.main.callback.DefaultItemCallback;
import com.prisalin.ralvodex.function.main.callback.DefaultItemTouchHelper;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多页面
 */
public class MoreActivity extends BaseActivity {


    private RecyclerView rvHead;//首页常用
    private RecyclerView rvAssist;//辅助业务
    private RecyclerView rvFind;//搜索查询
    private RecyclerView rvOther;//其他功能

    /**
     * Backs the head grid; in edit mode the section handlers append section item objects to its
     * list and headItemClick removes them.
     */
    private RebuildApplyHeadAdapter commonAdapter;//首页常用
    private RebuildApplyAdapter assistAdapter;//辅助业务
    private RebuildApplyAdapter findAdapter;//搜索查询
    private RebuildApplyAdapter otherAdapter;//其他功能

    private TextView tvHint;//提示
    /**
     * Opens the detail screen for a tapped tool outside edit mode.
     */
    private ItemClickManager itemClickManager;


    /**
     * Provides default, assist, find and other item data; it is released in onDestroy.
     */
    private AdapterDataManager adapterDataManager;
    /**
     * Drag-reorder helper for the head grid: it is attached to rvHead while editing and detached
     * with null when editing ends.
     */
    private DefaultItemTouchHelper helper;


    /**
     * Second hint line, shown only while editing, like tvHint.
     */
    private TextView tv_hint1;
    private ImageView iv_left;
    /**
     * Cancel label that replaces iv_left while editing.
     */
    private TextView tv_left;

    /**
     * The managers are created here because initAdapter, reached from initView, already needs
     * adapterDataManager.
     */
    @Override
    protected void init() {
        super.init();
        itemClickManager = new ItemClickManager();
        adapterDataManager = new AdapterDataManager(this);
        setContentView(R.layout.home_more_activity);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Same colour as the ll_bg background set in initView, so the bar blends with the page.
        setThemeColor(Color.parseColor("#F2F2F2"));
        setTopTitleAndLeftAndRight("工具中心");
        // This label also acts as the mode flag: the item click handlers compare its text with
        // "编辑" to tell browsing from editing.
        setTopRightText("编辑");

    }

    @Override
    protected void initView() {
        rvHead = findViewById(R.id.rv_head);
        rvAssist = findViewById(R.id.rv_assist);
        rvFind = findViewById(R.id.rv_find);
        rvOther = findViewById(R.id.rv_other);
        tvHint = findViewById(R.id.tv_hint);
        tv_hint1 = findViewById(R.id.tv_hint1);
        iv_left = findViewById(R.id.iv_left);
        tv_left = findViewById(R.id.tv_left);
        LinearLayout ll_bg = findViewById(R.id.ll_bg);
        ll_bg.setBackgroundColor(Color.parseColor("#F2F2F2"));

        tv_left.setOnClickListener(v -> {
            //取消编辑时恢复已保存的首页图标
            List<RebuildApplyTable> data = getRebuildApplyTables();
            // The head list is reloaded as initAdapter builds it, and each section list is rebuilt
            // from it so item states match the restored head grid.
            if (SPController.getInstance().getBooleanValue("initAdapter", true) && ListUtils.isEmpty(data)) {
                data = adapterDataManager.getDefaultData();
            }
            commonAdapter.setNewData(data);
            assistAdapter.setNewData(adapterDataManager.getAdapterData(data, adapterDataManager.getAssistData()));
            findAdapter.setNewData(adapterDataManager.getAdapterData(data, adapterDataManager.getFindData()));
            otherAdapter.setNewData(adapterDataManager.getAdapterData(data, adapterDataManager.getOtherData()));
            switchView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // initAdapter must run before logic, because logic binds the grids and listeners to the
        // adapters it creates.
        initAdapter();
        logic();
    }

    /**
     * Leaves edit mode by restoring the browsing UI; both the cancel path and the finish path of
     * rightClick use it.
     */
    private void switchView() {
        tv_left.setVisibility(View.GONE);
        iv_left.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        tv_hint1.setVisibility(View.GONE);
        // Passing null detaches the helper, so head icons can no longer be dragged outside edit
        // mode.
        helper.attachToRecyclerView(null);
        // The flags are toggled rather than set, so the four adapters stay in step only if they
        // were in step before the call.
        commonAdapter.setEdit(!commonAdapter.isEdit());
        assistAdapter.setEdit(!assistAdapter.isEdit());
        findAdapter.setEdit(!findAdapter.isEdit());
        otherAdapter.setEdit(!otherAdapter.isEdit());
        mTopRightText.setText("编辑");
        mTopRightText.setTextSize(16);
        mTopRightText.setBackground(null);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        List<RebuildApplyTable> data = getRebuildApplyTables();
        // Defaults to true; rightClick sets it to false once the user saves an empty head list, so
        // defaults are not refilled later.
        boolean initAdapter = SPController.getInstance().getBooleanValue("initAdapter", true);//是否初始化默认数据

        /**
         * 缓存数据为空并且是第一次进入
         */
        if (initAdapter && ListUtils.isEmpty(data)) {
            // Defaults are used only when both conditions hold, so a deliberately emptied head
            // list stays empty on later visits.
            data = adapterDataManager.getDefaultData();
        }

        // Each section list is built from the head data plus that section's own item set.
        List<RebuildApplyTable> applyTableList = adapterDataManager.getAdapterData(data, adapterDataManager.getAssistData());//辅助业务
        List<RebuildApplyTable> findData = adapterDataManager.getAdapterData(data, adapterDataManager.getFindData());//搜索查询
        List<RebuildApplyTable> data1 = adapterDataManager.getAdapterData(data, adapterDataManager.getOtherData());//其他功能

        // The head adapter receives the same list instance that came from the cache or the
        // defaults.
        commonAdapter = new RebuildApplyHeadAdapter(data, this);
        assistAdapter = new RebuildApplyAdapter(applyTableList, this);
        findAdapter = new RebuildApplyAdapter(findData, this);
        otherAdapter = new RebuildApplyAdapter(data1, this);


        // The callback works on commonAdapter, so drags reorder the head list itself.
        DefaultItemCallback callback = new DefaultItemCallback(commonAdapter);
        helper = new DefaultItemTouchHelper(callback);

        // Attached only when the head adapter's edit flag is false, matching the state rightClick
        // treats as editing.
        if (!commonAdapter.isEdit()) {
            helper.attachToRecyclerView(rvHead);//关联RecyclerView移动事件
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();

        // Redrawn on each resume; the same call is repeated at the end of this method.
        commonAdapter.notifyDataSetChanged();

        //打印、请假标记为1时刷新辅助业务
        String hadFengChaoPrint = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), "had_feng_chao_print", "0");
        String hasLeave = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), "has_click_leave", "0");
        if (assistAdapter != null && (("1").equals(hadFengChaoPrint) || ("1").equals(hasLeave))) {
            assistAdapter.notifyDataSetChanged();
        }

        commonAdapter.notifyDataSetChanged();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * 根据spkey值获取缓存的首页图标
     */
    private List<RebuildApplyTable> getRebuildApplyTables() {
        String cacheData = SPController.getInstance().getValue("moreIconData", "");
        List<RebuildApplyTable> data;
        // An empty string means nothing was ever saved, which yields a new empty list rather than
        // calling the parser.
        if ("".equals(cacheData)) {
            data = new ArrayList<>();
        } else {
            // TypeToken keeps the generic element type, so Gson builds RebuildApplyTable objects
            // instead of maps.
            data = new Gson().fromJson(cacheData, new TypeToken<List<RebuildApplyTable>>() {
            }.getType());
        }
        return data;
    }

    /**
     * Binding comes first so the grids have adapters; the listener setup that follows needs all
     * four adapters to be non-null.
     */
    public void logic() {

        setRecyclerView();

        rightClick();

        headItemClick();

        assistItemClick();

        findItemClick();

        otherItemClick();

    }

    /**
     * 其他功能item 事件监听
     */
    private void otherItemClick() {
        otherAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.rl_add == view.getId()) {

                // Outside edit mode a tap just opens the tool and changes no data.
                if ("编辑".equals(mTopRightText.getText().toString())) {
                    enterDetails((RebuildApplyTable) adapter.getData().get(position));
                    return;
                }

                List<RebuildApplyTable> adapterData = otherAdapter.getData();//按钮数据
                // In these handlers state 2 marks an item that can be added, and 1 marks one
                // already on the head grid.
                int state = adapterData.get(position).getState();
                List<RebuildApplyTable> tables = commonAdapter.getData();


                if (2 == state) {
                    // With 9 head items, the check 9 <= 9 shows the toast and nothing changes;
                    // with 8 items the tapped item becomes the ninth.
                    if (9 <= tables.size()) {
                        UIUtils.showToastSafe("首页工具最多允许添加9个工具");
                        return;
                    }
                    // The same object goes into both lists, so a later state change on it shows in
                    // the section and on the head grid.
                    adapterData.get(position).setState(1);
                    tables.add(adapterData.get(position));//首页数据
                }

                // Both adapters are refreshed even when the state was not 2 and nothing changed.
                otherAdapter.setNewData(adapterData);
                commonAdapter.setNewData(tables);

            }
        });
    }

    /**
     * 搜索查询item 事件监听
     */
    private void findItemClick() {
        findAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.rl_add == view.getId()) {

                if ("编辑".equals(mTopRightText.getText().toString())) {
                    enterDetails((RebuildApplyTable) adapter.getData().get(position));
                    return;
                }

                List<RebuildApplyTable> adapterData = findAdapter.getData();//按钮数据
                int state = adapterData.get(position).getState();
                List<RebuildApplyTable> tables = commonAdapter.getData();

                // Same add rule as otherItemClick: only state 2 items are added, and the head list
                // is capped at 9.
                if (2 == state) {
                    if (9 <= tables.size()) {
                        UIUtils.showToastSafe("首页工具最多允许添加9个工具");
                        return;
                    }
                    adapterData.get(position).setState(1);

                    tables.add(adapterData.get(position));//首页数据
                }

                findAdapter.setNewData(adapterData);
                commonAdapter.setNewData(tables);

            }
        });
    }

    /**
     * 辅助业务item事件监听
     */
    private void assistItemClick() {
        assistAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.rl_add == view.getId()) {

                if ("编辑".equals(mTopRightText.getText().toString())) {
                    enterDetails((RebuildApplyTable) adapter.getData().get(position));
                    return;
                }

                List<RebuildApplyTable> adapterData = assistAdapter.getData();//按钮数据
                int state = adapterData.get(position).getState();
                List<RebuildApplyTable> tables = commonAdapter.getData();

                // Same add rule as the other sections: the state becomes 1 and the item is
                // appended while the head list holds fewer than 9.
                if (2 == state) {
                    if (9 <= tables.size()) {
                        UIUtils.showToastSafe("首页工具最多允许添加9个工具");
                        return;
                    }
                    adapterData.get(position).setState(1);
                    tables.add(adapterData.get(position));//首页数据
                }

                assistAdapter.setNewData(adapterData);
                commonAdapter.setNewData(tables);

            }
        });
    }

    /**
     * 首页常用item事件监听
     */
    private void headItemClick() {
        commonAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.rl_add == view.getId()) {

                // Outside edit mode a head icon opens its tool instead of being removed.
                if ("编辑".equals(mTopRightText.getText().toString())) {
                    enterDetails((RebuildApplyTable) adapter.getData().get(position));
                    return;
                }

                List<RebuildApplyTable> headData = commonAdapter.getData();//首页

                List<RebuildApplyTable> assistData = assistAdapter.getData();//辅助业务
                List<RebuildApplyTable> findData = findAdapter.getData();//搜索查询
                List<RebuildApplyTable> otherData = otherAdapter.getData();//其他功能


                // The ids are collected so the head item can be matched to its section entry by id
                // rather than by object identity.
                List assistIds = new ArrayList<String>();
                List findIds = new ArrayList<String>();
                List otherIds = new ArrayList<String>();


                for (int i = 0; i < assistData.size(); i++) {
                    assistIds.add(assistData.get(i).getId());
                }
                for (int i = 0; i < findData.size(); i++) {
                    findIds.add(findData.get(i).getId());
                }

                for (int i = 0; i < otherData.size(); i++) {
                    otherIds.add(otherData.get(i).getId());
                }

                // Sections are checked in the order assist, find, other, and the first match wins;
                // the matched entry gets state 2 so it can be added again. A head item found in no
                // section is simply removed.
                if (assistIds.contains(headData.get(position).getId())) {
                    assistData.get(assistIds.indexOf(headData.get(position).getId())).setState(2);
                    assistAdapter.setNewData(assistData);
                } else if (findIds.contains(headData.get(position).getId())) {
                    findData.get(findIds.indexOf(headData.get(position).getId())).setState(2);
                    findAdapter.setNewData(findData);
                } else if (otherIds.contains(headData.get(position).getId())) {
                    otherData.get(otherIds.indexOf(headData.get(position).getId())).setState(2);
                    otherAdapter.setNewData(otherData);
                }

                // remove(Object) drops the first element equal to the tapped item, not necessarily
                // the element at position.
                headData.remove(headData.get(position));

                commonAdapter.setNewData(headData);
            }

        });
    }

    /**
     * 编辑完成点击事件监听
     */
    private void rightClick() {
        mTopRightText.setOnClickListener(view -> {

            // The branch taken when the head adapter's edit flag is true enters edit mode and
            // flips all four flags; the else branch finishes editing.
            if (commonAdapter.isEdit()) {
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText("取消");
                tv_left.setTextColor(Color.parseColor("#222222"));
                iv_left.setVisibility(View.GONE);
                mTopRightText.setText("完成");
                mTopRightText.setTextSize(14);
                mTopRightText.setBackgroundResource(R.drawable.bg_shape_more_solid);
                commonAdapter.setEdit(!commonAdapter.isEdit());
                assistAdapter.setEdit(!assistAdapter.isEdit());
                findAdapter.setEdit(!findAdapter.isEdit());
                otherAdapter.setEdit(!otherAdapter.isEdit());
                tvHint.setVisibility(View.VISIBLE);
                tv_hint1.setVisibility(View.VISIBLE);
                // Enables drag reorder of head icons only while editing.
                helper.attachToRecyclerView(rvHead);//关联RecyclerView移动事件
            } else {
                switchView();
                UIUtils.showToastSafe("编辑完成");
                List<RebuildApplyTable> data = commonAdapter.getData();
                String json = new Gson().toJson(data);

                // For example, removing every head icon and tapping finish gives "[]", so
                // initAdapter becomes false and the next visit shows an empty head grid instead of
                // defaults.
                if ("[]".equals(json)) {
                    SPController.getInstance().setBooleanValue("initAdapter", false);
                }
                // The saved JSON is what getRebuildApplyTables reads on the next visit and what
                // the cancel button restores.
                SPController.getInstance().setValue("moreIconData", json);
                // Posted after saving, so subscribers elsewhere can react to the changed head
                // shortcuts.
                MessageEvent<String> messageEvent = new MessageEvent<>("MoreActivity", "MoreActivity");
                EventBus.getDefault().post(messageEvent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
    }

    /**
     * 设置RecyclerView布局及适配器
     */
    private void setRecyclerView() {
        // All four grids use five columns and vertical scrolling, each with its own layout
        // manager, since a manager cannot be shared between RecyclerViews.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 5);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 5);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

        GridLayoutManager layoutManager4 = new GridLayoutManager(this, 5);
        layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);

        rvHead.setLayoutManager(layoutManager);
        rvAssist.setLayoutManager(layoutManager2);


        rvFind.setLayoutManager(layoutManager3);

        rvOther.setLayoutManager(layoutManager4);

        // Each grid gets a transparent vertical decoration with spacing 10.
        if (getResources() != null) {
            rvHead.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.transparent), 10));
            rvAssist.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.transparent), 10));
            rvFind.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.transparent), 10));
            rvOther.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.transparent), 10));
        }


        // The adapters created in initAdapter are bound here, so this must run after initAdapter.
        rvHead.setAdapter(commonAdapter);
        rvAssist.setAdapter(assistAdapter);

        rvFind.setAdapter(findAdapter);

        rvOther.setAdapter(otherAdapter);
    }

    /**
     * 链接到各详情页
     */
    private void enterDetails(RebuildApplyTable rebuildApplyTable) {
        // Navigation is delegated entirely to ItemClickManager, based on the tapped item's data.
        itemClickManager.itemClick(this, rebuildApplyTable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the data manager free what it holds once the page is destroyed.
        adapterDataManager.release();
    }
}
