/*
 * Shows the TK list of unsigned parcels, which is held in the shared static SignDataList.tkList,
 * and lets the user refresh or page it, filter it by a time range, select items for a batch SMS,
 * call or text a single recipient, and open an item's details. GetNotSignDataManager loads the
 * data and reports back through getDataSuccess or getDataFail. Both callbacks go to showData,
 * which switches between the empty view and the list. EventBus messages can trigger a refresh,
 * re-arm the auto-refresh on visibility, or swap an edited model into both shared lists. Selection
 * is tracked twice: in each model's check flag and in selectedList, which holds mail numbers.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;
import com.prisalin.ralvodex.function.newsign.rebuild.INotSignListClickListener;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.NotSignListRebuildAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.PopAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetNotSignDataManager;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @class describe TK未签收Fragment
 */

public class TKNotSignListRebuildFragment extends BaseVisibilityFragment implements
        OnRefreshLoadMoreListener, IGetDataListener, INotSignListClickListener,
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, CommonPopWindow.ViewClickListener {
    /** 加载数据管理类 */
    private GetNotSignDataManager getNotSignDataManager;
    /** 适配器 */
    private NotSignListRebuildAdapter adapter;
    /** SmartRefreshLayout 布局 */
    private SmartRefreshLayout sr_view;
    /** 展示无数据的TextView */
    private TextView tv_none;
    /** 展示数据的RecyclerView */
    private RecyclerView rv_all;

    //--------------------批量————————————————————————————
    private CheckBox check_all;
    private TextView tk_call_sms;
    private TextView tv_all;
    /**
     * Mail numbers of the checked rows, kept free of duplicates by contains checks before each
     * add. Its size drives the selected-count label, and an empty list blocks the batch SMS.
     */
    public List<String> selectedList;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private TextView tv_time;
    /**
     * Labels taken from R.array.sign_time. A tapped popup position indexes into this list to set
     * selectedTime.
     */
    private ArrayList<String> timeList;
    public PopupUtils mSignPopupWindow;
    private LongClickManager manager;

    public static TKNotSignListRebuildFragment newInstance() {
        return new TKNotSignListRebuildFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives messages for the
        // whole life of the fragment, always on the main thread.
        EventBus.getDefault().register(this);
        // tkList is static and shared. Clearing it means a new fragment starts with no rows left
        // over from an earlier instance, until the first refresh fills it again.
        SignDataList.tkList.clear();
        mSignPopupWindow = new PopupUtils(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_new_list_tk;
    }

    @Override
    protected void initView(View view) {
        // The fragment is passed in as the IGetDataListener, so every load or load-more finishes
        // in getDataSuccess or getDataFail.
        getNotSignDataManager = new GetNotSignDataManager(getActivity(), this, false, true);
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        manager = new LongClickManager(context);
        timeList = new ArrayList<>();
        selectedList = new ArrayList<>();
        sr_view = (SmartRefreshLayout) view.findViewById(R.id.sr_view);
        tv_none = (TextView) view.findViewById(R.id.tv_none);
        rv_all = (RecyclerView) view.findViewById(R.id.rv_all);
        check_all = (CheckBox) view.findViewById(R.id.check_all);
        tk_call_sms = (TextView) view.findViewById(R.id.tk_call_sms);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        initTimeList();
        CommonLinearLayoutManager layoutManager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(layoutManager);
        adapter = new NotSignListRebuildAdapter(getActivity(), null);
        // The adapter is pointed at SignDataList.tkList. This is the same list that showData tests
        // and that onActivityResult and onEvent change before they call notifyDataSetChanged.
        adapter.setDistributeModels(SignDataList.tkList);
        rv_all.setAdapter(adapter);
        sr_view.setOnRefreshLoadMoreListener(this);
        getNotSignDataManager.setRefreshView(sr_view);
        // onCheckedChanged acts only on user presses. The setChecked calls in notifySelectCount
        // therefore update the box without starting another select-all pass.
        check_all.setOnCheckedChangeListener(this);
        adapter.setClickListener(this);
        tk_call_sms.setOnClickListener(this);

    }

    @Override
    protected void initData(Context context) {

    }

    private void initTimeList() {
        timeList = new ArrayList<>();
        timeList.addAll(Arrays.asList(getResources().getStringArray(R.array.sign_time)));
        tv_time.setOnClickListener(this);
    }

    /**
     * While first is true, every visible callback starts a refresh. First visit: refresh, and
     * visibleCount goes from 0 to 1. Second visit: refresh, and first becomes false. After a
     * CHANGE_FRAGMENT event, visibleCount is still 1, so only the next visit refreshes.
     */
    private boolean first = true;
    private int visibleCount = 0;


    /**
     * Time range passed to refreshData. It starts at this default and is replaced by the label
     * chosen in the popup.
     */
    private String selectedTime = "近三天";
    /**
     * Fragment可见时的回调
     *
     * @param isVisibleToUser 当前Fragment是否可见
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }

        // The null check stops a refresh from running before initView has assigned sr_view.
        if (first && sr_view != null) {
            changeTypeOrFragment();
            if (visibleCount == 1) {
                first = false;
                return;
            } else {
                visibleCount++;
            }
        }
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout SmartRefreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getNotSignDataManager.loadMore();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout SmartRefreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads using the current selectedTime. Every other argument is a
        // fixed literal.
        getNotSignDataManager.refreshData("1", selectedTime, "", "0801", "", "", "", false);
    }

    @Override
    public void getDataSuccess() {
        showData();
    }

    @Override
    public void getDataFail() {
        // A failed load redraws too, so an empty tkList still shows the empty view instead of old
        // state.
        showData();
    }

    @Override
    public void onTao(boolean needJobId) {

    }

    /**
     * 数据加载完成后展现结果
     * <li>当前无数据时，展示无数据页面
     * <li>有数据时，展示列表
     */
    private void showData() {
        // The visibility checks only avoid setting a state that is already in place. The adapter
        // is notified only in the non-empty branch, because the list is hidden when it is empty.
        if (ListUtils.isEmpty(SignDataList.tkList)) {
            if (tv_none != null) {
                if (tv_none.getVisibility() != View.VISIBLE) {
                    tv_none.setVisibility(View.VISIBLE);
                }
            }
            if (rv_all != null) {

                if (rv_all.getVisibility() != View.GONE) {
                    rv_all.setVisibility(View.GONE);
                }
            }
        } else {
            if (tv_none != null) {
                if (tv_none.getVisibility() != View.GONE) {
                    tv_none.setVisibility(View.GONE);
                }
            }
            if (rv_all != null) {
                if (rv_all.getVisibility() != View.VISIBLE) {
                    rv_all.setVisibility(View.VISIBLE);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A null event is ignored before any title is compared.
        if (!CommonUtil.notNull(event)) {
            return;
        }
        if ("CHANGE_NOT_SIGN_TYPE".equals(event.getTitle())) {
            changeTypeOrFragment();
        } else if ("CHANGE_FRAGMENT".equals(event.getTitle())) {
            // Only re-arms the auto-refresh. The refresh itself happens the next time
            // onVisibilityChanged reports the fragment visible.
            first = true;
        } else if ("CHANGE_PHONE".equals(event.getTitle())) {
            // indexOf finds the entry equal to the new model in each shared list and replaces it
            // in place. Only a hit in tkList redraws this adapter; a hit in signList is just
            // updated.
            DistributeModel newModel = (DistributeModel) event.getContent();
            int signPosition = SignDataList.signList.indexOf(newModel);
            int tkPosition = SignDataList.tkList.indexOf(newModel);

            if (-1 != signPosition) {
                SignDataList.signList.set(signPosition, newModel);
            }
            if (-1 != tkPosition) {
                SignDataList.tkList.set(tkPosition, newModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void changeTypeOrFragment() {
        if (sr_view != null) {
            // autoRefresh makes the layout run its refresh callback, which is onRefresh here. Type
            // changes, time changes and first visibility all reload through this one path.
            sr_view.autoRefresh();
        }
    }

    @Override
    public void onItemClick(int position, DistributeModel distributeModel) {
        // 查看签收详情
        Intent intent = new Intent(context, RebuildSignDetailsActivity.class);
        intent.putExtra("DistributeModel", distributeModel);
        intent.putExtra("isFromTK", true);
        // Request code 21 is matched in onActivityResult, which also requires result code 22.
        startActivityForResult(intent, 21);
    }

    /**
     * @param position
     * @param distributeModel
     * @方法描述：点击checkBox
     */
    @Override
    public void checkClick(int position, DistributeModel distributeModel) {
        // Toggles the model's check flag and keeps selectedList in step by mail number, then
        // redraws only that row.
        if (distributeModel.isCheck()) {
            distributeModel.setCheck(false);
            selectedList.remove(distributeModel.getMailNo());
        } else {
            distributeModel.setCheck(true);
            if (!selectedList.contains(distributeModel.getMailNo())) {
                selectedList.add(distributeModel.getMailNo());
            }
        }
        adapter.notifyItemChanged(position);
        notifySelectCount();
    }

    private void notifySelectCount() {
        if (selectedList.size() > 0) {
            tv_all.setText("已选:" + selectedList.size());
            // hasSignNoUploadCount holds the rows that select-all skips. Example: 10 items, 2
            // skipped, 8 selected gives 8+2 == 10, so the box is checked; 7 selected leaves it
            // unchecked. The count is only set in selectOrCancleAll, so it is 0 until the first
            // select-all. If the sum goes above the item count, the box is left as it is.
            if ((selectedList.size() + hasSignNoUploadCount) < adapter.getItemCount()) {
                check_all.setChecked(false);
            } else if ((selectedList.size() + hasSignNoUploadCount) == adapter.getItemCount()) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText("已选:0");
            check_all.setChecked(false);
        }
    }

    /**
     * @param position
     * @方法描述：发送短信
     */
    @Override
    public void sendMsg(int position, DistributeModel distributeModel) {
        callMsgVoiceManager.doSms(context, distributeModel);
    }

    /*
     *@方法描述： 拨打号码
     */
    @Override
    public void callPhone(int position, DistributeModel distributeModel) {
        callMsgVoiceManager.doCall(context, distributeModel);
    }


    @Override
    public void checkExpress(DistributeModel distributeModel) {
        manager.doSearch(distributeModel.getMailNo());
    }

    private int hasSignNoUploadCount = 0;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed tells a user tap apart from a programmatic setChecked. With an empty tkList, a
        // tap changes no rows. Tracking runs in every case.
        if (buttonView.isPressed() && !ListUtils.isEmpty(SignDataList.tkList)) {
            if (isChecked) {
                selectAll();
            } else {
                cancelAll();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void cancelAll() {
        selectOrCancleAll(false);
    }

    private void selectAll() {
        selectOrCancleAll(true);
    }
    /**
     * 全选或者全不选
     */
    private void selectOrCancleAll(boolean isSelect) {
        // The counter is reset and rebuilt on every pass, so it reflects the current tkList at the
        // moment of selecting or clearing.
        hasSignNoUploadCount = 0;
        for (DistributeModel distributeModel : SignDataList.tkList) {
            if (!distributeModel.isHasSignNoUpload()) {
                distributeModel.setCheck(isSelect);
                if (isSelect) {
                    if (!selectedList.contains(distributeModel.getMailNo())) {
                        selectedList.add(distributeModel.getMailNo());
                    }
                } else {
                    // Clearing removes only the mail numbers of rows in tkList that are not
                    // skipped. Entries selected on rows that are skipped stay in selectedList.
                    selectedList.remove(distributeModel.getMailNo());
                }
            } else {
                hasSignNoUploadCount++;
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectCount();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (21 == requestCode) {
            if (22 == resultCode) {
                if (CommonUtil.notNull(data)) {
                    // A returned model means one item was signed in the details screen. A batch
                    // job id with no model means several items may have changed.
                    DistributeModel distributeModel = data.getParcelableExtra("RESULT_NOTSIGN_DETAIL");
                    boolean fromTK = data.getBooleanExtra("isFromTk", false);
                    String batchSignJobId = data.getStringExtra("BatchSignByUserId");
                    if (CommonUtil.notNull(distributeModel)) {
                        if (fromTK) {
                            // remove returns true only when an equal entry was present. The two
                            // count events are therefore posted once per item that was actually
                            // removed.
                            if (SignDataList.tkList.remove(distributeModel)) {
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new MessageEvent<String>("NO_SIGN_COUNT_REDUCE_TK", "NO_SIGN_COUNT_REDUCE_TK"));
                                EventBus.getDefault().post(new MessageEvent<String>("HAS_SIGN_COUNT", "HAS_SIGN_COUNT"));
                            }
                        }
                    } else if (CommonUtil.notNull(batchSignJobId)) {
                        // Which items the batch signed is not known here, so the whole list is
                        // reloaded instead of edited.
                        sr_view.autoRefresh();
                        EventBus.getDefault().post(new MessageEvent<String>("HAS_SIGN_COUNT", "HAS_SIGN_COUNT"));
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, TKNotSignListRebuildFragment.class);
        int id = v.getId();
        if (id == R.id.tk_call_sms) {
            sendMsgList();
        } else if (id == R.id.tv_time) {
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values. The popup spans the
            // width, opens below tv_time, and is filled by getChildView through this listener.
            CommonPopWindow.newBuilder().setView(R.layout.pop_type_select_list)
                    .setSize(-1, -2)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .build(context)
                    .showAsDown(tv_time);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendMsgList() {
        if (ListUtils.isEmpty(selectedList)) {
            UIUtils.showToastSafe("请选择您要发送短信的订单");
        } else {
            // selectedList is only used to check that something is chosen. The manager receives
            // the adapter's full model list.
            callMsgVoiceManager.doSmsBatch(activity, adapter.getDistributeModels());
        }
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_type_select_list) {
            // The element with id view acts as a backdrop: tapping it only closes the popup.
            View viewById = view.findViewById(R.id.view);
            viewById.setOnClickListener(v -> {
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_adapter);
            final PopAdapter popAdapter = new PopAdapter(timeList);
            rv.setAdapter(popAdapter);
            rv.setLayoutManager(new LinearLayoutManager(context));
            // Highlights the entry that matches the label currently shown.
            popAdapter.setValue(tv_time.getText().toString());
            popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // selectedTime is set before changeTypeOrFragment, so the refresh it starts
                    // already uses the newly chosen range.
                    selectedTime = timeList.get(position);
                    changeTypeOrFragment();
                    tv_time.setText(selectedTime);
                    tv_time.setTextColor(Color.parseColor("#FD8904"));
                    mPopupWindow.dismiss();
                }
            });
        }
    }
}
