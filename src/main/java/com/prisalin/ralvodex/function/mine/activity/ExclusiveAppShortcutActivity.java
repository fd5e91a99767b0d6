/*
 * Lets the user choose and order the shortcut entries shown by the exclusive-app home-screen
 * widget, set its transparency, and switch the floating ball on or off. The lists come from two
 * JSON strings in SPController and are shown in two RecyclerViews. Tapping an item moves it to the
 * other list, and both lists are saved again right away. On pause, the lists are saved once more
 * and every CommOneWidgetProvider instance is told to reload its list. The seek bar stores a
 * transparency percentage that FloatBallView applies when the drag ends.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.FloatBallView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;
import com.prisalin.ralvodex.function.mine.adapter.SelectWidgetAdapter;
import com.prisalin.ralvodex.function.mine.provider.CommOneWidgetProvider;
import com.prisalin.ralvodex.receiveModule.view.RvItemDragCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 专属APP快捷方式 （一级菜单）
 */
public class ExclusiveAppShortcutActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    private RecyclerView rv_selected_data;
    private RecyclerView rv_other;
    private TextView tv_title;
    private TextView tv_title_one;
    //进入桌面小部件设置界面
    private TextView tv_title_two;
    /**
     * Its background drawable always mirrors mIsOpenExclusiveAppSelect, both at start-up and after
     * each tap.
     */
    private ImageView iv_other_sign;//专属APP开关
    private TextView tv_title_other;
    private SeekBar seek_bar;
    private TextView tv_seek_bar;
    private LinearLayout ll_seek_bar;


    //专属APP开关状态
    private boolean mIsOpenExclusiveAppSelect;

    /**
     * Working copies of the two lists. Each tap reassigns or mutates them and pushes them back
     * into the adapters with setNewData, so the adapters and these fields hold the same contents.
     */
    private ArrayList<RebuildApplyTable> mSelectedWidget = new ArrayList<>();
    private ArrayList<RebuildApplyTable> mNotSelectedWidget = new ArrayList<>();
    /**
     * mWidgetAdapter shows the selected entries and can be dragged to reorder them;
     * mWidgetNotSelAdapter shows the rest and is built with the flag set to true.
     */
    private SelectWidgetAdapter mWidgetAdapter, mWidgetNotSelAdapter;
    private AdapterDataManager adapterDataManager;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_exclusive_app_shortcut_set);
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

        rv_selected_data = (RecyclerView) findViewById(R.id.rv_selected_data);
        rv_other = (RecyclerView) findViewById(R.id.rv_other);
        rv_other.setNestedScrollingEnabled(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_one = (TextView) findViewById(R.id.tv_title_one);
        tv_title_two = (TextView) findViewById(R.id.tv_title_two);
        tv_title.setVisibility(View.GONE);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        tv_seek_bar = (TextView) findViewById(R.id.tv_seek_bar);
        tv_title_other = (TextView) findViewById(R.id.tv_title_other);
        iv_other_sign = (ImageView) findViewById(R.id.iv_other_sign);
        ll_seek_bar = (LinearLayout) findViewById(R.id.ll_seek_bar);

        // The listener is attached before initData calls setProgress, so the saved value also
        // refreshes the percentage label and writes itself back to preferences.
        seek_bar.setOnSeekBarChangeListener(this);
        seek_bar.setMax(100);
        // Defaults to on when nothing has been stored, and must be read before initTopBarViews picks
        // the switch drawable.
        mIsOpenExclusiveAppSelect = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.EXCLUSIVE_APP_SELECT, true);


        initTopBarViews();
        // initData builds both adapters; initTopBarViews only touches the title and switch views, so it
        // does not depend on them.
        initData();
        setSeekBarClick();
    }


    /**
     * Widens the touch target of the seek bar to its whole container row. A touch is forwarded
     * only if it falls horizontally within the bar's hit rectangle and vertically within 500 px
     * above or below it.
     */
    private void setSeekBarClick() {
        ll_seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //事件是横向还是纵向分发的，所以y可以和竖直方向偏多一些。
                Rect seekBarRect = new Rect();
                seek_bar.getHitRect(seekBarRect);
                int seekbarWidth = seek_bar.getWidth();
                int rectWidth = seekBarRect.width();
                float x1 = event.getX();
                int left = seekBarRect.left;
                if (event.getY() >= seekBarRect.top - 500 && event.getY() <= seekBarRect.bottom + 500) {
                    if (event.getX() >= seekBarRect.left && event.getX() <= seekBarRect.right) {
                        // The forwarded event is pinned to the bar's vertical centre, and x is
                        // shifted into the bar's own coordinates. For example, a touch at x=260 in
                        // the row with a hit rect starting at left=40 reaches the bar as x=220.
                        float y = seekBarRect.top + seekBarRect.height() / 2;
                        float x = event.getX() - seekBarRect.left;
                        MotionEvent fakeEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                        boolean handled = seek_bar.onTouchEvent(fakeEvent);
                        fakeEvent.recycle();
                        return handled;
                    }
                }
                // Touches outside the widened area are not consumed.
                return false;
            }
        });
    }

    private void initTopBarViews() {
        tv_title_one.setVisibility(View.VISIBLE);
        tv_title_two.setVisibility(View.VISIBLE);
        tv_title_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ExclusiveAppShortcutActivity.class);
                Intent intent = new Intent(ExclusiveAppShortcutActivity.this, DesktopWidgetActivity.class);
                startActivity(intent);
                // This screen is finished rather than kept on the back stack, so the widget
                // settings screen replaces it.
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_other_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ExclusiveAppShortcutActivity.class);
                // Flips the switch and persists the new value under EXCLUSIVE_APP_SELECT, then
                // updates the icon and shows or hides the floating ball to match.
                if (mIsOpenExclusiveAppSelect) {
                    mIsOpenExclusiveAppSelect = false;
                    SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.EXCLUSIVE_APP_SELECT, false);
                    iv_other_sign.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                    FloatBallView.getInstance(getApplicationContext()).hideFloatView();
                } else {
                    mIsOpenExclusiveAppSelect = true;
                    SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.EXCLUSIVE_APP_SELECT, true);
                    iv_other_sign.setBackgroundResource(R.drawable.exclusive_app_select);
                    FloatBallView.getInstance(getApplicationContext()).showFloatView();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (mIsOpenExclusiveAppSelect) {
            iv_other_sign.setBackgroundResource(R.drawable.exclusive_app_select);
        } else {
            iv_other_sign.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }

    }

    /**
     * hasSelect must run before notSelect and before the drag helper is built, because both use
     * mWidgetAdapter, which only hasSelect creates.
     */
    private void initData() {
        // With no stored value the bar starts at 60. Since setMax(100) has already run, the stored
        // value maps directly to the thumb position.
        int valueint = SPController.getInstance().getValueint("ExclusiveAppShortcutAlpha", 60);
        seek_bar.setProgress(valueint);
        adapterDataManager = new AdapterDataManager(mContext);
        hasSelect();
        notSelect();

        // Only the selected list supports drag reordering. The new order is stored by the next
        // savaData call, either from a tap or from onPause.
        RvItemDragCallback rvItemDragCallback = new RvItemDragCallback(mWidgetAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(rvItemDragCallback);
        itemTouchHelper.attachToRecyclerView(rv_selected_data);

    }


    /**
     * Sets up the list of entries not yet chosen. Tapping an entry appends it to the end of the
     * selected list. There is no lower limit here, so the last remaining entry can also be moved.
     */
    private void notSelect() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_other.addItemDecoration(CommItemDecoration.createVertical(mContext, mContext.getResources().getColor(R.color.transparent), 10));
        rv_other.setLayoutManager(linearLayoutManager);
        mWidgetNotSelAdapter = new SelectWidgetAdapter(mNotSelectedWidget, mContext, true);
        rv_other.setAdapter(mWidgetNotSelAdapter);
        mWidgetNotSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter.getData() is read before the removal, so position still points at the
                // tapped entry.
                if (!ListUtils.isEmpty(mNotSelectedWidget)) {
                    RebuildApplyTable translocal = (RebuildApplyTable) adapter.getData().get(position);
                    mSelectedWidget.add(translocal);
                    mNotSelectedWidget.remove(translocal);
                    mWidgetAdapter.setNewData(mSelectedWidget);
                    mWidgetNotSelAdapter.setNewData(mNotSelectedWidget);
                    savaData();
                    // Once every entry has been chosen, the heading and list for the other entries
                    // are hidden. hasSelect shows them again when an entry is moved back.
                    if (mNotSelectedWidget.size() <= 0) {
                        tv_title_other.setVisibility(View.GONE);
                        rv_other.setVisibility(View.GONE);
                    }

                }
            }
        });
        // An empty stored string or an empty stored list hides the section. Otherwise the parsed
        // list replaces the field, and the adapter is given the new list.
        String notSelectedData = SPController.getInstance().getValue("ExclusiveAppShortcutNotSelectedOneList", "");
        if (CommonUtil.notNull(notSelectedData) && !ListUtils.isEmpty(parseData(notSelectedData))) {
            mNotSelectedWidget = parseData(notSelectedData);
            mWidgetNotSelAdapter.setNewData(mNotSelectedWidget);
            tv_title_other.setVisibility(View.VISIBLE);
            rv_other.setVisibility(View.VISIBLE);
        } else {
            tv_title_other.setVisibility(View.GONE);
            rv_other.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the chosen entries. If the stored JSON is missing or unparseable, parseData returns an
     * empty list and the defaults from AdapterDataManager are used instead, so the list is never
     * empty when shown.
     */
    private void hasSelect() {
        String hasSelectData = SPController.getInstance().getValue("ExclusiveAppShortcutHasSelectedData", "");

        mSelectedWidget = parseData(hasSelectData);
        if (ListUtils.isEmpty(mSelectedWidget)) {
            mSelectedWidget = new AdapterDataManager(mContext).getExclusiveAppWidgetDataOne();
        }
        mWidgetAdapter = new SelectWidgetAdapter(mSelectedWidget, mContext, false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_selected_data.addItemDecoration(CommItemDecoration.createVertical(mContext, mContext.getResources().getColor(R.color.transparent), 10));
        rv_selected_data.setLayoutManager(manager);
        rv_selected_data.setAdapter(mWidgetAdapter);
        mWidgetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ListUtils.isEmpty(mSelectedWidget)) {
                    // At least one entry must stay selected. With a single entry left, the tap
                    // only shows a toast and nothing is moved or saved.
                    if (mSelectedWidget.size() == 1) {
                        UIUtils.showToastSafe("最少选择1个");
                        return;
                    }
                    // Makes the other-entries section visible again in case the last unselected
                    // entry had hidden it.
                    tv_title_other.setVisibility(View.VISIBLE);
                    rv_other.setVisibility(View.VISIBLE);
                    RebuildApplyTable selectLocal = (RebuildApplyTable) adapter.getData().get(position);
                    mSelectedWidget.remove(selectLocal);
                    mNotSelectedWidget.add(selectLocal);
                    mWidgetAdapter.setNewData(mSelectedWidget);
                    mWidgetNotSelAdapter.setNewData(mNotSelectedWidget);
                    savaData();
                }
            }
        });
    }

    /**
     * Writes both lists as Gson JSON under the same two keys that hasSelect and notSelect read, so
     * the order on screen, including drag reordering, is the order restored next time.
     */
    private void savaData() {
        Gson gson = new Gson();
        String selectedData = gson.toJson(mSelectedWidget);
        String notSelectedData = gson.toJson(mNotSelectedWidget);
        SPController.getInstance().setValue("ExclusiveAppShortcutHasSelectedData", selectedData);
        SPController.getInstance().setValue("ExclusiveAppShortcutNotSelectedOneList", notSelectedData);

    }


    /**
     * Finds every placed instance of CommOneWidgetProvider and marks the collection view
     * rv_setting_one as changed, so its factory reloads the data that was just saved. When no
     * widget is placed, the id array is empty.
     */
    private void updateWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName name = new ComponentName(this, CommOneWidgetProvider.class);
        int appWidgetIds[] = appWidgetManager.getAppWidgetIds(name);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.rv_setting_one);
    }


    /**
     * Turns a JSON array string into RebuildApplyTable objects one element at a time using Gson.
     * Any exception, including one from an empty or malformed string, is only printed, and
     * whatever was parsed up to that point is returned.
     */
    private ArrayList<RebuildApplyTable> parseData(String data) {
        ArrayList<RebuildApplyTable> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Each element is turned back into a JSON string and deserialised into
                // RebuildApplyTable.
                list.add(gson.fromJson(!(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object), RebuildApplyTable.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Leaving the screen in any way saves both lists and refreshes the widgets, which also covers
     * drag reorders that no tap has saved.
     */
    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        savaData();
        updateWidget();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is floored at 20 so the shortcut never becomes almost fully transparent.
        // Progress 5 stores 20 and shows "20%", while progress 73 stores 73 and shows "73%". The
        // value is saved on every change, not only when the drag ends.
        if (progress <= 20) {
            tv_seek_bar.setText("20%");
            SPController.getInstance().setValueint("ExclusiveAppShortcutAlpha", 20);
        } else {
            tv_seek_bar.setText(progress + "%");
            SPController.getInstance().setValueint("ExclusiveAppShortcutAlpha", progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The stored transparency is applied to the floating ball only once the drag ends, not on
        // each progress step.
        FloatBallView.getInstance(mContext).setBackAlpha();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

}
