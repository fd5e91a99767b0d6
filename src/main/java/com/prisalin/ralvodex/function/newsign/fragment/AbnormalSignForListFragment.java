/*
 * Shows a refreshable, paged list of abnormal sign records, filtered by a time range, an abnormal
 * type code and product, value-added and delivery tag codes. The filter state lives in this
 * fragment's fields. Every filter change ends in changeType or onRefresh, which pass the full
 * current set, plus the shared view model's keyword and selected type, to
 * GetAbSignDataManager.refreshData. The manager answers through getDataSuccess or getDataFail, and
 * both run showData, which reads the static SignDataList.abSignList and switches between the list
 * and the empty view. Each CommonPopWindow calls back into getChildView, which wires that popup's
 * controls to update the filters and refresh.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.download.activity.DownloadAbsignTypeActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.AbnormalDetailActivity;
import com.prisalin.ralvodex.function.newsign.adapter.AbnormalSignForListAdapter;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.PopAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetAbSignDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.PopShowManager;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for its own clicks, popup content, data callbacks, refresh and load-more
 * gestures, and calendar results, so all filter state stays in this one instance.
 */
public class AbnormalSignForListFragment extends BaseVisibilityFragment implements View.OnClickListener,
        CommonPopWindow.ViewClickListener, GetAbSignDataManager.GetAbSignData, OnRefreshLoadMoreListener,
        SignCalendarDialogFragment.SignCalendarBack {
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_time, tv_type, tv_all, tv_none;
    private SignSearchViewModel signSearchViewModel;
    private AbnormalSignForListAdapter adapter;
    private ArrayList<String> timeList;
    /**
     * The three tag codes stay null until the filter popup's confirm or reset button sets them,
     * and an empty string means no filter. beginTime and endTime get their default range in
     * initData.
     */
    private String productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, beginTime, endTime;
    /**
     * This default label must match the range initData sets, because tv_time shows selectTime
     * after the first choice.
     */
    private String selectTime = "近三天";
    private GetAbSignDataManager getAbSignDataManager;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    /**
     * The last dates picked in the calendar, empty until the first pick. They are passed back to
     * the dialog as arguments so it reopens on the previous range.
     */
    private String mStarTime = "", mEndTime = "";//日历选择
    private SignCalendarDialogFragment calendarDialogFragment;
    private RecyclerView rv_all;
    private ArrayList<String> signType;
    private String mSelType;
    /**
     * The type label currently highlighted in the abnormal type popup, so the next click can
     * un-highlight it. Inside initView and getChildView, parameters of the same name hide this
     * field.
     */
    private TextView view;
    /**
     * Abnormal type code sent with every query. Empty means all types, and a label click fills it
     * through signTypeListService.
     */
    private String anoTypeNo = "";
    /**
     * Makes sure the automatic refresh happens only on the first time the fragment becomes
     * visible.
     */
    private boolean first = true;
    private SignTypeListService signTypeListService;
    public static AbnormalSignForListFragment newInstance() {
        return new AbnormalSignForListFragment();
    }

    @Override
    protected int layoutId() {
        // The helpers are built here instead of in initView because initView calls
        // getAbSignDataManager.setRefreshView right away, so they must exist first.
        signTypeListService = new SignTypeListService();
        getAbSignDataManager = new GetAbSignDataManager(getActivity(), this);
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        return R.layout.fragment_has_sign_list;
    }

    @Override
    protected void initView(final View view) {
        // The view model is scoped to the host activity, so the keyword, selected type,
        // startSearch and change2NormalState are shared with whatever else that activity hosts.
        // The cast assumes the activity is a ViewModelStoreOwner.
        signSearchViewModel = new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);
        smartRefreshLayout = view.findViewById(R.id.sr_view);
        tv_none = view.findViewById(R.id.tv_none);
        getAbSignDataManager.setRefreshView(smartRefreshLayout);
        tv_time = view.findViewById(R.id.tv_time);
        tv_all = view.findViewById(R.id.tv_all);
        tv_type = view.findViewById(R.id.tv_type);
        tv_type.setText("异常类型");
        tv_time.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_all.setOnClickListener(v -> {
            CommonPopWindow showPopWindow = CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_sign_choose)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(AbnormalSignForListFragment.this)
                    .setOutsideTouchable(true)
                    .build(context);
            showPopWindow.showAsDown(tv_all);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rv_all = view.findViewById(R.id.rv_all);
        CommonLinearLayoutManager layoutManager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(layoutManager);
        // The adapter starts on the static SignDataList.abSignList, the same list showData later
        // gives back to it through setNewData.
        adapter = new AbnormalSignForListAdapter(SignDataList.abSignList);
        rv_all.setAdapter(adapter);
        // When another screen sets startSearch to true, the flag is reset to false before
        // querying, so the same true value is not handled again if the observer gets it a second
        // time. postValue applies the reset later on the main thread, not at once.
        signSearchViewModel.getStartSearch().observe(this, start -> {
            if (start) {
                signSearchViewModel.getStartSearch().postValue(false);
                getAbSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, anoTypeNo, signSearchViewModel.getSelectedType());
            }
        });
        rv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls of more than 50 pixels in one callback count, and only while
                // change2NormalState holds false. For example, dy of 30 does nothing, and dy of
                // -80 posts true through clearFocus, after which further scrolls are ignored until
                // something sets the state back to false.
                if (signSearchViewModel != null
                        && signSearchViewModel.getChange2NormalState().getValue() != null
                        && Math.abs(dy) > 50
                        && !signSearchViewModel.getChange2NormalState().getValue()) {
                    //手动滚动时，置为初始状态
                    clearFocus();
                }
            }
        });
    }

    @Override
    protected void initData(Context context) {
        initTimeList();
        // The default range runs from getStartTime(2) at midnight to the end of the current date.
        // It is the same range the "近三天" case builds in the time popup, which keeps it consistent
        // with the default selectTime.
        beginTime = DateFormatUtils.getStartTime(2) + " 00:00:00";
        endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click that arrives for a position outside the current data, for
                // example right after the list was replaced by a shorter one.
                if (adapter.getData() == null || adapter.getData().isEmpty() || position >= adapter.getData().size()) {
                    return;
                }
                AbSignDataRes.Response.DataBean.ContentBean abSignDetail = (AbSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), AbnormalDetailActivity.class);
                intent.putExtra("AbSignDetail", abSignDetail);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The call button passes the virtual number, waybill, fast-express value and
                // mobile to CallMsgAndVoiceManager. The SMS button builds a one-item list for
                // RhCheckBalanceManager, using an empty number when the mobile is not notNull.
                AbSignDataRes.Response.DataBean.ContentBean contentBean = (AbSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                if (R.id.iv_call == view.getId()) {
                    callMsgVoiceManager.doCall(context, contentBean.getVirtualNo(), contentBean.getWaybillNo(), contentBean.getFastExp(), contentBean.getMobile());
                }
                if (R.id.iv_sms == view.getId()) {
                    ArrayList<MsgInfoListBean> msgList = new ArrayList<>();
                    MsgInfoListBean msgInfo = new MsgInfoListBean();
                    msgInfo.setMailNo(contentBean.getWaybillNo());
                    msgInfo.setNumber(CommonUtil.notNull(contentBean.getMobile()) ? contentBean.getMobile() : "");
                    msgList.add(msgInfo);
                    RhCheckBalanceManager manager = new RhCheckBalanceManager(context);
                    manager.check(true, msgList);
                }
            }
        });

        // Loads the stored sign types with status 2, which marks them as abnormal, and keeps only
        // their names. These names become the labels in the abnormal type popup.
        List<SignTypeListModel> signTypeListModel = signTypeListService.getSignTypeListByStatus(2);//2：异常
        signType = new ArrayList<>();
        for(SignTypeListModel model : signTypeListModel){
            signType.add(model.getSignType());
        }


    }

    /**
     * Time labels come from a string array resource, and their order is the position used in the
     * time popup. The calendar dialog is created only once and reused, while its callback is set
     * again on each call.
     */
    private void initTimeList() {
        timeList = new ArrayList<>();
        timeList.addAll(Arrays.asList(getResources().getStringArray(R.array.sign_time_interface)));
        tv_time.setOnClickListener(this);
        if (calendarDialogFragment == null) {
            calendarDialogFragment = new SignCalendarDialogFragment();
        }
        calendarDialogFragment.setSignCalendarBack(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // first is cleared only after the refresh layout exists. If a visibility event comes
            // before initView, the next visible event tries again.
            if(first){
                if(smartRefreshLayout!=null){
                    smartRefreshLayout.autoRefresh();
                    first = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AbnormalSignForListFragment.class);
        // Both filter buttons post true to change2NormalState before opening their popup. The
        // popup's contents are built in getChildView, chosen by the layout id passed to setView.
        if (R.id.tv_time == v.getId()) {
            signSearchViewModel.getChange2NormalState().postValue(true);
            CommonPopWindow showPopWindow = CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_type_select_list)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(AbnormalSignForListFragment.this)
                    .setOutsideTouchable(true)
                    .build(context);
            showPopWindow.showAsDown(tv_time);
        } else if (R.id.tv_type == v.getId()) {
            signSearchViewModel.getChange2NormalState().postValue(true);
            CommonPopWindow showPopWindow = CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_sign_abnormal_type)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(AbnormalSignForListFragment.this)
                    .setOutsideTouchable(true)
                    .build(context);
            showPopWindow.showAsDown(tv_all);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses the same argument list as onRefresh and the startSearch observer. A new filter must be
     * added to all three calls.
     */
    private void changeType(){
        getAbSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, anoTypeNo,signSearchViewModel.getSelectedType());
    }

    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        // Called by CommonPopWindow with the inflated layout. The layout id decides which controls
        // are wired, and each branch also lets the dim "view" area close the popup.
        switch (layoutResId) {
            case R.layout.pop_type_select_list:
                RecyclerView rv_adapter = view.findViewById(R.id.rv_adapter);
                view.findViewById(R.id.view).setOnClickListener(v -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // The popup builds a new PopAdapter on timeList and marks as selected the entry
                // equal to tv_time's current text.
                PopAdapter adapter = new PopAdapter(timeList);
                rv_adapter.setAdapter(adapter);
                rv_adapter.setLayoutManager(new LinearLayoutManager(context));
                adapter.setValue(tv_time.getText().toString());
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selectTime = timeList.get(position);
                        // The date-query entry opens the calendar, pre-filled with the last picked
                        // dates, and returns without a query. The query happens later in
                        // calendarBack, once dates are chosen.
                        if ("按日期查询".equals(selectTime)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sTime", mStarTime);
                            bundle.putString("eTime", mEndTime);
                            calendarDialogFragment.setArguments(bundle);
                            calendarDialogFragment.show(getActivity().getSupportFragmentManager(), "calendar");
                            popupWindow.dismiss();
                            return;
                        }
                        // Each fixed label sets whole days. For example, "昨天" gives
                        // getStartTime(1) 00:00:00 to getStartTime(1) 23:59:59. A label not listed
                        // here keeps the previous range but still refreshes and updates the text.
                        switch (selectTime) {
                            case "今天":
                                beginTime = DateFormatUtils.getStartTime(0) + " 00:00:00";
                                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                                break;
                            case "前天":
                                beginTime = DateFormatUtils.getStartTime(2) + " 00:00:00";
                                endTime = DateFormatUtils.getStartTime(2) + " 23:59:59";
                                break;
                            case "昨天":
                                beginTime = DateFormatUtils.getStartTime(1) + " 00:00:00";
                                endTime = DateFormatUtils.getStartTime(1) + " 23:59:59";
                                break;
                            case "近三天":
                                beginTime = DateFormatUtils.getStartTime(2) + " 00:00:00";
                                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                                break;
                        }
                        changeType();
                        tv_time.setText(selectTime);
                        tv_time.setTextColor(Color.parseColor("#FD8904"));
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.layout.pop_sign_choose:
                // PopShowManager fills the filter popup's option groups, with 2 passed as its
                // mode, and those choices are kept in the preference map read below.
                PopShowManager.showSelectPop(view, context, 2);
                view.findViewById(R.id.view).setOnClickListener(v -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                Button btn_ensure = view.findViewById(R.id.btn_ensure);
                Button btn_restart = view.findViewById(R.id.btn_restart);
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, AbnormalSignForListFragment.class);
                        // Reads the selection map saved under "hashMapSelect_sign_ab". Its
                        // "product", "increment" and "dispatch" keys give the three tag codes, and
                        // a missing key clears that code. The label turns orange if anything is
                        // selected and grey if not.
                        HashMap<String, Object> hashMapSelect = SPController.getInstance().getHasMapObject("hashMapSelect_sign_ab");
                        if (hashMapSelect.size() > 0) {
                            if (hashMapSelect.containsKey("product")) {
                                productTypeTagCode = (String) hashMapSelect.get("product");
                            } else {
                                productTypeTagCode = "";
                            }
                            if (hashMapSelect.containsKey("increment")) {
                                valueAddedTagCode = (String) hashMapSelect.get("increment");
                            } else {
                                valueAddedTagCode = "";
                            }
                            if (hashMapSelect.containsKey("dispatch")) {
                                deliveryRequireTagCode = (String) hashMapSelect.get("dispatch");
                            } else {
                                deliveryRequireTagCode = "";
                            }
                            tv_all.setTextColor(Color.parseColor("#FD8904"));
                        } else {
                            productTypeTagCode = "";
                            valueAddedTagCode = "";
                            deliveryRequireTagCode = "";
                            tv_all.setTextColor(Color.parseColor("#999999"));
                        }
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                btn_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, AbnormalSignForListFragment.class);
                        // Reset clears the three codes, the static checked indexes in
                        // PopShowManager and the saved map, then queries again. The popup
                        // therefore reopens with nothing checked.
                        productTypeTagCode = "";
                        valueAddedTagCode = "";
                        deliveryRequireTagCode = "";
                        PopShowManager.checkedSelect_ab = -1;
                        PopShowManager.checkedDateSelect_ab = -1;
                        PopShowManager.checkedTypeSelect_ab = -1;
                        SPController.getInstance().saveHasMapObject("hashMapSelect_sign_ab", null);
                        tv_all.setTextColor(Color.parseColor("#999999"));
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.layout.pop_sign_abnormal_type:
                view.findViewById(R.id.view).setOnClickListener(v -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                TextView tv_type_all = view.findViewById(R.id.tv_type_all);
                // The "all" entry clears both the type name and its code and puts the button back
                // to its placeholder text and grey color before querying.
                tv_type_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, AbnormalSignForListFragment.class);
                        mSelType = "";
                        anoTypeNo = "";
                        changeType();
                        tv_type.setText("异常类型");
                        tv_type.setTextColor(Color.parseColor("#999999"));
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // "All" is drawn as selected only when no type name is chosen, which mirrors how
                // getLabel highlights the chosen type.
                if (CommonUtil.notNull(mSelType)) {
                    tv_type_all.setBackgroundResource(R.drawable.btn_bg_white);
                    tv_type_all.setTextSize(13);
                    tv_type_all.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_type_all.setTextColor(Color.parseColor("#FD8A07"));
                    tv_type_all.setBackgroundResource(R.drawable.btn_bg_orange_abnormal);
                }
                BGAFlowLayout fl_sign_scan_stream = view.findViewById(R.id.fl_sign_scan_stream);
                // The type labels are rebuilt from signType each time the popup opens, because
                // every popup inflates a new view.
                initStreamFlowLayout(fl_sign_scan_stream, signType, popupWindow);
                break;
        }
    }

    private void initStreamFlowLayout(BGAFlowLayout stream, List<String> typelist, PopupWindow popupWindow) {
        // With no abnormal types stored, no labels are added. Instead, the download screen is
        // started for a result and the user is asked to download the type data.
        if (!ListUtils.isEmpty(typelist)) {
            for (int i = 0, len = typelist.size(); i < len; i++) { // 为流式布局添加子控件
                // Each label is inserted just before the layout's current last child. That child
                // stays at the end, and the labels keep the list order.
                stream.addView(getLabel(typelist.get(i), popupWindow), stream.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            }
        } else {
            startActivityForResult(new Intent(context, DownloadAbsignTypeActivity.class).putExtra("flag", "flag"), 324);
            UIUtils.showToastSafe("请下载类型信息!");
        }
    }

    /**
     * Builds one selectable type label. The previous selection is held in the view field, so at
     * most one label is highlighted at a time.
     */
    private TextView getLabel(final String text, final PopupWindow popupWindow) {
        final TextView label = new TextView(context);
        label.setBackgroundResource(R.drawable.btn_bg_white);
        label.setTextColor(Color.parseColor("#333333"));
        label.setGravity(Gravity.CENTER);
        label.setTextSize(13);
        label.setSingleLine(true);
        label.setHeight(BGAFlowLayout.dp2px(context, 27));
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setPadding(BGAFlowLayout.dp2px(context, 8), BGAFlowLayout.dp2px(context, 4), BGAFlowLayout.dp2px(context, 8), BGAFlowLayout.dp2px(context, 4));
        label.setText(text);
        // When this label matches the chosen type, it is highlighted and stored in view, so that
        // the next click on another label can un-highlight it.
        if (CommonUtil.notNull(mSelType) && mSelType.equals(text)) {
            label.setTextColor(Color.parseColor("#FD8A07"));
            label.setBackgroundResource(R.drawable.btn_bg_orange_abnormal);
            view = label;
        }
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-selection: the previously highlighted label is reset to the white style
                // before this one is highlighted.
                if (view != null) {
                    view.setBackgroundResource(R.drawable.btn_bg_white);
                    view.setTextColor(Color.parseColor("#333333"));
                }
                label.setTextColor(Color.parseColor("#FD8A07"));
                label.setBackgroundResource(R.drawable.btn_bg_orange_abnormal);
                view = label;
                mSelType = text;
                // Looks up the code of the chosen name among status 2 types. That code, not the
                // display name, is what the query uses.
                anoTypeNo = signTypeListService.getCodeByStatusAndType(2,mSelType).getSignCode();
                tv_type.setTextColor(Color.parseColor("#FD8904"));
                tv_type.setText(mSelType);
                popupWindow.dismiss();
                changeType();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return label;
    }

    @Override
    public void getDataSuccess() {
        showData();
    }

    @Override
    public void getDataFail() {
        showData();
    }

    private void showData() {
        // Visibility is changed only when it differs from what is wanted. The null checks cover a
        // callback that arrives before the views are bound.
        if (ListUtils.isEmpty(SignDataList.abSignList)) {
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
                // The same static list is handed to setNewData, so the adapter shows the list's
                // current contents.
                adapter.setNewData(SignDataList.abSignList);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No filters are passed. Paging depends on whatever the manager kept from the last
        // refreshData.
        getAbSignDataManager.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Before the query, the shared state is returned to normal through change2NormalState, the
        // same as a large manual scroll does.
        clearFocus();
        getAbSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, anoTypeNo,signSearchViewModel.getSelectedType());
    }

    @Override
    public void calendarBack(String startDate, String endDate) {
        mStarTime = startDate;
        mEndTime = endDate;
        beginTime = mStarTime + " 00:00:00";
        endTime = mEndTime + " 23:59:59";
        tv_time.setText(selectTime);
        tv_time.setTextColor(Color.parseColor("#FD8904"));
        changeType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 324) {
            // Reloads the abnormal type names after returning from the download screen.
            List<SignTypeListModel> signTypeListModel = signTypeListService.getSignTypeListByStatus(2);//2：异常
            signType = new ArrayList<>();
            for (SignTypeListModel model : signTypeListModel) {
                signType.add(model.getSignType());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static checked indexes and the saved filter map, so a new instance of this
        // fragment starts with no filter selected. It matches the reset button but does not query.
        super.onDestroy();
        //重置选中状态
        PopShowManager.checkedSelect_ab = -1;
        PopShowManager.checkedDateSelect_ab = -1;
        PopShowManager.checkedTypeSelect_ab = -1;
        SPController.getInstance().saveHasMapObject("hashMapSelect_sign_ab", null);
    }

    /**
     * Posts true to change2NormalState for any observers of the shared view model. The scroll
     * listener acts only while that value is false.
     */
    private void clearFocus() {
        signSearchViewModel.getChange2NormalState().postValue(true);
    }
}
