/*
 * Shows the signed-for parcel list in a pull-to-refresh RecyclerView. It filters the list by a
 * time range, by three tag codes chosen in a filter popup, and by the keyword and type held in a
 * SignSearchViewModel scoped to the activity. Every reload goes through
 * GetHasSignDataManager.refreshData or loadMore. The manager reports back through getDataSuccess
 * or getDataFail, and showData then reads the static SignDataList.hasSignList, the same list the
 * adapter was built on. The time-range and filter popups, the calendar dialog, the search LiveData
 * and the first visible moment of the fragment all end in the same refreshData call with the
 * current field values.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.HasSignDetailActivity;
import com.prisalin.ralvodex.function.newsign.adapter.HasSignForListAdapter;
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.PopAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetHasSignDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.PopShowManager;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 已签收列表
 */

public class HasSignForListFragment extends BaseVisibilityFragment implements View.OnClickListener, CommonPopWindow.ViewClickListener, GetHasSignDataManager.GetHasSignData, OnRefreshLoadMoreListener, SignCalendarDialogFragment.SignCalendarBack {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv_all;
    private TextView tv_none;
    private HasSignForListAdapter adapter;
    private GetHasSignDataManager getHasSignDataManager;
    /**
     * Label of the active time preset. It starts as "近三天" to match the default range set in
     * initData.
     */
    private String selectTime = "近三天";
    private TextView tv_time, tv_all;
    private ArrayList<String> timeList;
    private SignCalendarDialogFragment calendarDialogFragment;
    /**
     * Query bounds as "<date> 00:00:00" and "<date> 23:59:59" strings, so each range covers whole
     * days. They are rebuilt from a preset or from the calendar before every refresh.
     */
    private String beginTime;
    private String endTime;
    /**
     * An empty string means the filter is not applied. The ensure and restart buttons in the
     * filter popup reset these codes to "".
     */
    private String productTypeTagCode = "";//产品类型标签
    private String valueAddedTagCode = "";//增值服务标签
    private String deliveryRequireTagCode = "";//投递要求标签
    private CallMsgAndVoiceManager callMsgVoiceManager;
    /**
     * Last dates picked in the calendar, without the time part. They are passed back to the dialog
     * so it opens on the previous selection.
     */
    private String mStarTime = "", mEndTime = "";

    /**
     * Set to false after the first automatic refresh, so later visibility changes do not reload
     * the list.
     */
    private boolean first = true;
    private SignSearchViewModel signSearchViewModel;

    public static HasSignForListFragment newInstance() {
        return new HasSignForListFragment();
    }

    @Override
    protected int layoutId() {
        // The managers are created here rather than in initView, because initView calls
        // setRefreshView on getHasSignDataManager and so needs it to exist already.
        getHasSignDataManager = new GetHasSignDataManager(this.getActivity(), this);
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        return R.layout.fragment_has_sign_list;
    }

    @Override
    protected void initView(View view) {
        // The provider uses the hosting activity as its store owner, so every component of that
        // activity that asks for SignSearchViewModel gets this same instance. The keyword, the
        // selected type and the state flags are shared through it.
        signSearchViewModel = new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);


        smartRefreshLayout = view.findViewById(R.id.sr_view);
        tv_none = view.findViewById(R.id.tv_none);
        // The manager receives the refresh layout so it can end the refresh or load-more animation
        // once a request completes.
        getHasSignDataManager.setRefreshView(smartRefreshLayout);
        LinearLayout ll_type = view.findViewById(R.id.ll_type);
        ll_type.setVisibility(View.GONE);

        tv_time = view.findViewById(R.id.tv_time);
        tv_all = view.findViewById(R.id.tv_all);
        tv_time.setOnClickListener(this);
        tv_all.setOnClickListener(v -> {
            // Posting true to change2NormalState before the popup opens tells the shared view
            // model to leave its search state.
            signSearchViewModel.getChange2NormalState().postValue(true);
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_sign_choose)
                    .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(true)
                    .build(context)
                    .showAsDown(tv_all);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rv_all = view.findViewById(R.id.rv_all);
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(manager);
        // The adapter is built on the shared static list that GetHasSignDataManager fills.
        // showData later hands that same list to setNewData.
        adapter = new HasSignForListAdapter(SignDataList.hasSignList);
        rv_all.setAdapter(adapter);

        // startSearch works as a one-shot trigger. It is set back to false before the refresh so a
        // later true value, or a redelivery of the current value, starts exactly one query with
        // the view model's keyword and type.
        signSearchViewModel.getStartSearch().observe(this, search -> {
            if (search) {
                signSearchViewModel.getStartSearch().postValue(false);
                getHasSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, signSearchViewModel.getSelectedType());
            }
        });

        rv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both guards matter: getValue() is null until something has been posted. Only a
                // scroll of more than 50 pixels in one callback while the state is false posts
                // true. Small scrolls, and scrolls while the state is already true, post nothing.
                if (signSearchViewModel != null && signSearchViewModel.getChange2NormalState().getValue() != null) {
                    if (Math.abs(dy) > 50) {
                        if (!signSearchViewModel.getChange2NormalState().getValue()) {
                            clearFocus();
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void initData(Context context) {
        initTimeList();
        // The default range runs from getStartTime(2) at midnight to the end of the current date.
        // It is the same range the "近三天" preset sets.
        beginTime = DateFormatUtils.getStartTime(2) + " 00:00:00";
        endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";

        //点击列表中条目
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the adapter's current data, so a click arriving
                // while the list is being replaced does not index past its end.
                if (position < 0 || position >= adapter.getData().size()) return;
                HasSignDataRes.Response.DataBean.ContentBean detailBean = (HasSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), HasSignDetailActivity.class);
                // The whole content bean is passed as an extra. The detail screen reads it under
                // the key "HasSignDetail".
                intent.putExtra("HasSignDetail", detailBean);
                startActivity(intent);
            }
        });

        //列表条目中的打电话&发短信按钮
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the empty-list check and the upper-bound check return early. A negative
                // position is not rejected here.
                if (adapter.getData() == null || adapter.getData().size() <= 0) return;
                if (position >= adapter.getData().size()) return;
                HasSignDataRes.Response.DataBean.ContentBean bean = (HasSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                if (R.id.iv_call == view.getId()) {
                    // doCall receives the virtual number, the waybill number, the fast-express
                    // value and the mobile number, and chooses how to place the call itself.
                    callMsgVoiceManager.doCall(context, bean.getVirtualNo(), bean.getWaybillNo(), bean.getFastExp(), bean.getMobile());
                }
                if (R.id.iv_sms == view.getId()) {
                    ArrayList<MsgInfoListBean> msgInfoListBeans = new ArrayList<MsgInfoListBean>();
                    MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
                    msgInfoListBean.setMailNo(bean.getWaybillNo());
                    // A null or empty mobile becomes "", so the message bean always has a non-null
                    // number.
                    msgInfoListBean.setNumber(CommonUtil.notNull(bean.getMobile()) ? bean.getMobile() : "");

                    msgInfoListBeans.add(msgInfoListBean);
                    RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
                    // The one-item list, holding the waybill and number, is passed to
                    // RhCheckBalanceManager.check, which starts the SMS flow for this parcel.
                    rhCheckBalanceManager.check(true, msgInfoListBeans);
                }
            }
        });
    }


    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The first load runs only when the fragment first becomes visible. autoRefresh starts the
        // refresh animation and calls onRefresh. The flag is cleared only when the layout exists,
        // so a call made before initView is tried again on the next visibility change.
        if (isVisible && this.first) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
                this.first = false;
            }
        }
    }

    private void initTimeList() {
        timeList = new ArrayList<>();
        // The preset labels come from a string array resource. getChildView compares the chosen
        // entry with the literal labels in its switch, so the two must match exactly.
        timeList.addAll(Arrays.asList(getResources().getStringArray(R.array.sign_time_interface)));
        tv_time.setOnClickListener(this);
        if (calendarDialogFragment == null) {
            calendarDialogFragment = new SignCalendarDialogFragment();
        }
        // The callback is set again on every call, so calendarBack stays wired to this fragment
        // even when the dialog instance is reused.
        calendarDialogFragment.setSignCalendarBack(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, HasSignForListFragment.class);
        // Only the time label is handled here. The filter label tv_all has its own lambda listener
        // set in initView.
        if (R.id.tv_time == v.getId()) {
            signSearchViewModel.getChange2NormalState().postValue(true);
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_type_select_list)
                    .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(true)
                    .build(context)
                    .showAsDown(tv_time);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //弹框
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // CommonPopWindow calls this once its layout is inflated. The layout id tells which popup
        // it is: the tag filter (pop_sign_choose) or the time presets (pop_type_select_list).
        if (layoutResId == R.layout.pop_sign_choose) {
            // The last argument, 1, is passed on unchanged to PopShowManager.showSelectPop, which
            // builds the selectable tags inside the popup.
            PopShowManager.showSelectPop(view, context, 1);
            // The view with id "view" is the area outside the content. Tapping it closes the popup
            // without changing any filter.
            view.findViewById(R.id.view).setOnClickListener(v -> {
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            Button ensure = view.findViewById(R.id.btn_ensure);
            Button restart = view.findViewById(R.id.btn_restart);
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, HasSignForListFragment.class);
                    // The tag choices are read from the stored map under "hashMapSelect_sign_has"
                    // rather than from the popup views. Each of the keys "product", "increment"
                    // and "dispatch" sets its own tag code, and a missing key clears that code.
                    // For example, a map holding only "product" sets productTypeTagCode and leaves
                    // the other two as "".
                    HashMap<String, Object> map = SPController.getInstance().getHasMapObject("hashMapSelect_sign_has");
                    if (map.size() > 0) {
                        if (map.containsKey("product")) {
                            productTypeTagCode = (String) map.get("product");
                        } else {
                            productTypeTagCode = "";
                        }
                        if (map.containsKey("increment")) {
                            valueAddedTagCode = (String) map.get("increment");
                        } else {
                            valueAddedTagCode = "";
                        }
                        if (map.containsKey("dispatch")) {
                            deliveryRequireTagCode = (String) map.get("dispatch");
                        } else {
                            deliveryRequireTagCode = "";
                        }
                        // The filter label takes the accent color when any selection is stored,
                        // and the neutral color when the map is empty.
                        tv_all.setTextColor(Color.parseColor("#FD8904"));
                    } else {
                        productTypeTagCode = "";
                        valueAddedTagCode = "";
                        deliveryRequireTagCode = "";
                        tv_all.setTextColor(Color.parseColor("#999999"));
                    }

                    changeType();

                    mPopupWindow.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, HasSignForListFragment.class);
                    productTypeTagCode = "";
                    valueAddedTagCode = "";
                    deliveryRequireTagCode = "";

                    // Setting the static checked indexes to -1 clears the selection that
                    // PopShowManager shows the next time the popup opens. Storing null under the
                    // same key empties what the ensure button reads back.
                    PopShowManager.checkedSelect_has = -1;
                    PopShowManager.checkedDateSelect_has = -1;
                    PopShowManager.checkedTypeSelect_has = -1;

                    SPController.getInstance().saveHasMapObject("hashMapSelect_sign_has", null);

                    tv_all.setTextColor(Color.parseColor("#999999"));
                    changeType();

                    mPopupWindow.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        } else if (layoutResId == R.layout.pop_type_select_list) {
            RecyclerView recyclerView = view.findViewById(R.id.rv_adapter);
            view.findViewById(R.id.view).setOnClickListener(v -> {
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The preset list is rebuilt on every opening. setValue receives the label currently
            // shown, so the matching entry can be marked in the list.
            PopAdapter adapter_pop = new PopAdapter(timeList);
            recyclerView.setAdapter(adapter_pop);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter_pop.setValue(tv_time.getText().toString());
            adapter_pop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    selectTime = timeList.get(position);
                    // The date option opens the calendar with the last custom range and returns
                    // without refreshing. The reload happens later in calendarBack, once the user
                    // confirms the dates.
                    if ("按日期查询".equals(selectTime)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sTime", mStarTime);
                        bundle.putString("eTime", mEndTime);
                        calendarDialogFragment.setArguments(bundle);
                        calendarDialogFragment.show(getActivity().getSupportFragmentManager(), "calendar");
                        mPopupWindow.dismiss();
                        return;
                    }
                    // Each preset passes a day offset to DateFormatUtils.getStartTime: 0 for
                    // today, 1 for yesterday, 2 for the day before, and 2 for the start of "近三天"
                    // with the current date as its end. A label the switch does not know keeps the
                    // previous bounds, but the list is still refreshed and relabeled.
                    switch (selectTime) {
                        case "今天":
                            beginTime = DateFormatUtils.getStartTime(0) + " 00:00:00";
                            endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                            break;
                        case "昨天":
                            beginTime = DateFormatUtils.getStartTime(1) + " 00:00:00";
                            endTime = DateFormatUtils.getStartTime(1) + " 23:59:59";
                            break;
                        case "近三天":
                            beginTime = DateFormatUtils.getStartTime(2) + " 00:00:00";
                            endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                            break;
                        case "前天":
                            beginTime = DateFormatUtils.getStartTime(2) + " 00:00:00";
                            endTime = DateFormatUtils.getStartTime(2) + " 23:59:59";
                            break;
                        default:
                            break;
                    }

                    changeType();
                    tv_time.setText(selectTime);
                    tv_time.setTextColor(Color.parseColor("#FD8904"));
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 切换当前的时间类型
     */
    private void changeType() {
        // Every filter change comes here. It sends the current time bounds, the three tag codes,
        // and the keyword and type from the shared view model in one call.
        getHasSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, signSearchViewModel.getSelectedType());
    }

    //拉取数据
    @Override
    public void getDataSuccess() {
        // Success and failure both end in showData, so the empty hint and the list always reflect
        // whatever hasSignList holds after the request.
        showData();
    }

    @Override
    public void getDataFail() {
        showData();
    }


    private void showData() {
        // An empty shared list shows the tv_none hint and hides the RecyclerView. Each view is
        // changed only when its visibility differs from the target, and only when the view exists.
        if (ListUtils.isEmpty(SignDataList.hasSignList)) {
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE) {
                tv_none.setVisibility(View.VISIBLE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.GONE) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            if (tv_none != null && tv_none.getVisibility() != View.GONE) {
                tv_none.setVisibility(View.GONE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE) {
                rv_all.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                // The same static list instance is passed back in, so the adapter picks up
                // whatever the manager wrote into it.
                adapter.setNewData(SignDataList.hasSignList);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // loadMore takes no arguments, so it reuses the filters from the last refreshData call.
        getHasSignDataManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling to refresh also takes the shared search view model out of its search state
        // before reloading with the current filters.
        clearFocus();
        getHasSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, signSearchViewModel.getSelectedType());
    }

    @Override
    public void calendarBack(String sTime, String eTime) {
        // The raw dates are kept so the calendar reopens with this range, and the query bounds are
        // padded to cover the whole first and last day.
        mStarTime = sTime;
        mEndTime = eTime;
        beginTime = sTime + " 00:00:00";
        endTime = eTime + " 23:59:59";
        // selectTime still holds the date option chosen in the preset popup, so the label shows
        // that option rather than the dates themselves.
        tv_time.setText(selectTime);
        tv_time.setTextColor(Color.parseColor("#FD8904"));
        changeType();
    }

    private void clearFocus() {
        // The only effect is posting true to change2NormalState in the shared view model. The
        // scroll listener and onRefresh both rely on this.
        signSearchViewModel.getChange2NormalState().postValue(true);
    }
}
