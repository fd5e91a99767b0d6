/*
 * Shows a scrolling, paged list of third-party sign records and lets the user narrow it with three
 * popups: a tag filter, an outbound-status and date-range filter, and a "代收方" brand picker. Each
 * popup writes its choice into fields of this fragment. It then calls changeType, which passes all
 * current filters, plus the keyword and selected type from the shared SignSearchViewModel, to
 * GetThreeSignDataManager.refreshData. The manager answers through getDataSuccess or getDataFail,
 * and both redraw through showData from the static SignDataList.threeSignList. The first load
 * starts with autoRefresh the first time the fragment becomes visible.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.ThreeSignDetailActivity;
import com.prisalin.ralvodex.function.newsign.adapter.ThreeCommonTypeAdapter;
import com.prisalin.ralvodex.function.newsign.adapter.ThreeDeliveryTypeAdapter;
import com.prisalin.ralvodex.function.newsign.adapter.ThreeSignAdapter;
import com.prisalin.ralvodex.function.newsign.net.ThreeSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetThreeSignDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.PopShowManager;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the click handler, the popup builder callback, the calendar result
 * receiver, the pull-to-refresh and load-more listener, and the data-manager callback, so every
 * path ends up in the same filter fields.
 */
public class ThirdSignInterfaceFragment extends BaseVisibilityFragment implements View.OnClickListener, CommonPopWindow.ViewClickListener, SignCalendarDialogFragment.SignCalendarBack, OnRefreshLoadMoreListener, GetThreeSignDataManager.GetThreeSignData {
    private RecyclerView rv_all;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_time, tv_type, tv_none, tv_all;
    /**
     * An empty string means no filter on this tag. Only the tag popup's confirm button fills
     * these, from the saved selection map. Its reset button and an empty map set them back to
     * empty.
     */
    private String productTypeTagCode = "";//产品类型选择
    private String valueAddedTagCode = "";//增值服务选择
    private String deliveryRequireTagCode = "";//配送要求选择

    /**
     * Stays true until the first visible autoRefresh. It is cleared only once smartRefreshLayout
     * exists, so a visibility event that arrives before initView does not use up the initial load.
     */
    private boolean first = true;
    /**
     * Obtained with the host activity as ViewModelStoreOwner, so every caller that asks the same
     * activity for SignSearchViewModel shares this instance, including its keyword, selected type
     * and edit-state flags.
     */
    private SignSearchViewModel signSearchViewModel;

    public static ThirdSignInterfaceFragment newInstance() {
        return new ThirdSignInterfaceFragment();
    }

    /**
     * Created lazily in initData, and again in the calendar click handler if still null. This
     * fragment is registered as its callback, so a picked range arrives in calendarBack.
     */
    private SignCalendarDialogFragment calendarDialogFragment;
    /**
     * mStarTime and mEndTime hold date-only strings that are shown in the calendar entry and
     * passed to the dialog as "sTime"/"eTime". beginTime and endTime are the same dates with a
     * time of day appended, and only those two go into the request.
     */
    private String mStarTime;
    private String mEndTime;
    /**
     * "1" when tv_not_ex is chosen and "2" when tv_has_ex is chosen. The default "1" matches what
     * the status popup's reset button restores.
     */
    private String thirdSignFlag = "1";
    /**
     * Written only by the status popup's confirm and reset buttons and by calendarBack. It is read
     * only when the status popup is built, to preselect the matching option. A value outside 0 to
     * 4 would leave every date option unselected.
     */
    private int time = 0;//选择时间的下标  0为自定义时间   1为当日  2为近三日 3为六至三日前 4为三十至七日前
    private String beginTime;
    private String endTime;
    /**
     * Partner ids of the brands checked in the brand popup. Empty means no brand filter. The list
     * is cleared and refilled in place rather than replaced.
     */
    private List<String> thirdSiteBraNo = new ArrayList<>();


    /**
     * Builds the data manager, the brand DAO and the call helper before returning the layout.
     * initView and initData use all three, so they must exist before those run.
     */
    @Override
    protected int layoutId() {
        getThreeSignDataManager = new GetThreeSignDataManager(getActivity(), this);
        thridBrandDao = new ThridBrandDao();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        return R.layout.fragment_has_sign_list;
    }

    @Override
    protected void initView(View view) {
        // The factory is given the application instance because SignSearchViewModel is created
        // through AndroidViewModelFactory.
        signSearchViewModel = new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);
        tv_time = view.findViewById(R.id.tv_time);
        tv_all = view.findViewById(R.id.tv_all);
        tv_type = view.findViewById(R.id.tv_type);
        // Both tab labels are set in code, so the layout text for these views is always replaced.
        tv_type.setText("代收方");
        tv_time.setText("出库状态");
        tv_time.setOnClickListener(this);
        tv_type.setOnClickListener(this);

        // Posting true to getChange2NormalState before the popup opens is the same step clearFocus
        // performs. It ends any item edit state so the list is not left mid-edit behind the popup.
        // getChildView then wires the pop_sign_choose content.
        tv_all.setOnClickListener(v -> {
            signSearchViewModel.getChange2NormalState().postValue(true);
            // 点击全部
            CommonPopWindow commonPopWindow = CommonPopWindow.newBuilder().setView(R.layout.pop_sign_choose)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(ThirdSignInterfaceFragment.this)
                    .setOutsideTouchable(true)
                    .build(context);
            commonPopWindow.showAsDown(tv_all);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        smartRefreshLayout = view.findViewById(R.id.sr_view);
        tv_none = view.findViewById(R.id.tv_none);
        // The manager receives the refresh layout, while this fragment receives that layout's
        // refresh and load-more events and forwards them to the manager.
        getThreeSignDataManager.setRefreshView(smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rv_all = view.findViewById(R.id.rv_all);
        CommonLinearLayoutManager linearLayoutManager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(linearLayoutManager);
        // The adapter is built on the static SignDataList.threeSignList. showData reads that same
        // static list to choose between the empty text and the list, so both depend on it being
        // the list the adapter holds.
        adapter = new ThreeSignAdapter(SignDataList.threeSignList, thridBrandDao);
        rv_all.setAdapter(adapter);

        // Acts as a one-shot trigger. When true arrives, the flag is posted back to false and a
        // refresh runs with the current filters, so the observer's next delivery of false does
        // nothing.
        signSearchViewModel.getStartSearch().observe(this, isSearch -> {
            if (isSearch) {
                signSearchViewModel.getStartSearch().postValue(false);
                getThreeSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, thirdSignFlag, thirdSiteBraNo, signSearchViewModel.getSelectedType());
            }
        });

        // Ends item edit state once the user scrolls noticeably.
        rv_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//dy为滑动的距离
                super.onScrolled(recyclerView, dx, dy);
                // All three conditions must hold. For example, dy = 60 with the flag false calls
                // clearFocus, while dy = 30 does not, and a flag that is already true or still
                // null is left alone.
                if (signSearchViewModel != null && signSearchViewModel.getChange2NormalState().getValue() != null && Math.abs(dy) > 50 && !signSearchViewModel.getChange2NormalState().getValue()) {
                    clearFocus();
                }
            }
        });
    }


    private GetThreeSignDataManager getThreeSignDataManager;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private ThreeSignAdapter adapter;

    @Override
    protected void initData(Context context) {
        // Creates the calendar dialog and attaches the callback.
        if (calendarDialogFragment == null) {
            calendarDialogFragment = new SignCalendarDialogFragment();
        }
        calendarDialogFragment.setSignCalendarBack(this);
        // The default range runs from getStartTime(6) to today. The begin date is padded to
        // midnight and the end date to 23:59:59, so the whole current day is included. The status
        // popup's reset button restores exactly this range with time = 0.
        mStarTime = DateFormatUtils.getStartTime(6);
        mEndTime = DateFormatUtils.getCurrentDate();

        beginTime = mStarTime + " 00:00:00";
        endTime = mEndTime + " 23:59:59";

        // The bounds check skips clicks whose position no longer maps to an item. The clicked
        // record is passed whole to ThreeSignDetailActivity under the "ThirdSignModel" key.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= 0 && position < adapter.getData().size()) {
                    ThreeSignDataRes.Response.DataBean.ContentBean threeSignModel = (ThreeSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), ThreeSignDetailActivity.class);
                    intent.putExtra("ThirdSignModel", threeSignModel);
                    startActivity(intent);
                }
            }
        });

        // One listener handles both row buttons by comparing the clicked view id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ThreeSignDataRes.Response.DataBean.ContentBean threeSignModel = (ThreeSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                if (R.id.iv_call == view.getId()) {
                    // Passes the virtual number, waybill number, fastExp value and mobile number
                    // to doCall in that order.
                    callMsgVoiceManager.doCall(context,
                            threeSignModel.getVirtualNo(),
                            threeSignModel.getWaybillNo(),
                            threeSignModel.getFastExp(),
                            threeSignModel.getMobile());
                }
                if (R.id.iv_sms == view.getId()) {
                    // Builds a one-element list for the SMS balance check. A null mobile becomes
                    // an empty number, so the bean is always added even without a phone.
                    ArrayList<MsgInfoListBean> msgInfoListBeans = new ArrayList<>();
                    MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
                    msgInfoListBean.setMailNo(threeSignModel.getWaybillNo());
                    msgInfoListBean.setNumber(CommonUtil.notNull(threeSignModel.getMobile()) ? threeSignModel.getMobile() : "");
                    msgInfoListBeans.add(msgInfoListBean);
                    RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(context);
                    rhCheckBalanceManager.check(true, msgInfoListBeans);
                }
            }
        });
    }

    /**
     * Triggers the first load only, on the first time the fragment becomes visible.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (first) {
                if (null != smartRefreshLayout) {
                    // autoRefresh leads into onRefresh, so the first request takes the same path
                    // as a manual pull.
                    smartRefreshLayout.autoRefresh();
                    first = false;
                }
            }
        }
    }

    /**
     * Handles only the status and "代收方" tabs. tv_all has its own lambda, so it never reaches this
     * method.
     */
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, ThirdSignInterfaceFragment.class);
        if (R.id.tv_time == view.getId()) {
            // Like the tv_all handler, this ends item edit state before the popup covers the list.
            signSearchViewModel.getChange2NormalState().postValue(true);
            CommonPopWindow commonPopWindow = CommonPopWindow.newBuilder().setView(R.layout.pop_thrid_delivery_status)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(ThirdSignInterfaceFragment.this)
                    .setOutsideTouchable(true)
                    .build(context);
            commonPopWindow.showAsDown(tv_time);
        } else if (R.id.tv_type == view.getId()) {
            signSearchViewModel.getChange2NormalState().postValue(true);
            CommonPopWindow commonPopWindow = CommonPopWindow.newBuilder().setView(R.layout.pop_thrid_delivery_type)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(ThirdSignInterfaceFragment.this)
                    .setOutsideTouchable(true)
                    .build(context);
            commonPopWindow.showAsDown(tv_type);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wires the content of each popup when CommonPopWindow hands back its view and layout id. The
     * case is chosen by layout id, so each popup's controls are looked up fresh every time it
     * opens.
     */
    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_sign_choose: {
                PopShowManager.showSelectPop(view, context, 3);
                View view_bg = view.findViewById(R.id.view);
                // The dimmed background view closes the popup without applying anything.
                view_bg.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                Button btn_ensure = view.findViewById(R.id.btn_ensure);
                Button btn_restart = view.findViewById(R.id.btn_restart);
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, ThirdSignInterfaceFragment.class);
                        // Reads the tag choices saved under "hashMapSelect_sign_three". Each
                        // present key fills its code and each missing key clears it. For example,
                        // a map holding only "product" sets productTypeTagCode from it and leaves
                        // the other two codes empty. An empty map clears all three and greys the
                        // tab.
                        HashMap<String, Object> hasMapSelect = SPController.getInstance().getHasMapObject("hashMapSelect_sign_three");
                        if (hasMapSelect.size() > 0) {
                            if (hasMapSelect.containsKey("product")) {
                                productTypeTagCode = (String) hasMapSelect.get("product");
                            } else {
                                productTypeTagCode = "";
                            }
                            if (hasMapSelect.containsKey("increment")) {
                                valueAddedTagCode = (String) hasMapSelect.get("increment");
                            } else {
                                valueAddedTagCode = "";
                            }
                            if (hasMapSelect.containsKey("dispatch")) {
                                deliveryRequireTagCode = (String) hasMapSelect.get("dispatch");
                            } else {
                                deliveryRequireTagCode = "";
                            }
                            // The tab turns to the active color when at least one entry was saved,
                            // even if that entry's value is empty.
                            tv_all.setTextColor(Color.parseColor("#FD8904"));
                        } else {
                            productTypeTagCode = "";
                            valueAddedTagCode = "";
                            deliveryRequireTagCode = "";
                            tv_all.setTextColor(Color.parseColor("#999999"));
                        }
                        // The refresh runs before the popup is dismissed, so the request already
                        // carries the new codes.
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                btn_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, ThirdSignInterfaceFragment.class);
                        // Reset clears the codes, the static PopShowManager indices and the saved
                        // map together, so reopening the popup or confirming right away both start
                        // from nothing selected.
                        productTypeTagCode = "";
                        valueAddedTagCode = "";
                        deliveryRequireTagCode = "";
                        PopShowManager.checkedSelect_three = -1;
                        PopShowManager.checkedDateSelect_three = -1;
                        PopShowManager.checkedTypeSelect_three = -1;
                        SPController.getInstance().saveHasMapObject("hashMapSelect_sign_three", null);
                        tv_all.setTextColor(Color.parseColor("#999999"));
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            }
            case R.layout.pop_thrid_delivery_status: {
                View view_bg2 = view.findViewById(R.id.view);
                view_bg2.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                TextView tv_not_ex = view.findViewById(R.id.tv_not_ex);
                TextView tv_has_ex = view.findViewById(R.id.tv_has_ex);
                TextView tv_today = view.findViewById(R.id.tv_today);
                TextView tv_three_day = view.findViewById(R.id.tv_three_day);
                TextView tv_four_day = view.findViewById(R.id.tv_four_day);
                TextView tv_seven_day = view.findViewById(R.id.tv_seven_day);
                TextView tv_time_calendar = view.findViewById(R.id.tv_time_calendar);
                TextView btn_ensure = view.findViewById(R.id.btn_ensure);
                TextView btn_restart = view.findViewById(R.id.btn_restart);

                // Preselects the committed outbound status. Any value other than "1" selects
                // tv_has_ex.
                if (StringUtils.equals("1", thirdSignFlag)) {
                    tv_not_ex.setSelected(true);
                } else {
                    tv_has_ex.setSelected(true);
                }

                // Preselects the option matching the committed time index. Case 0 selects the
                // calendar entry, which then shows the custom or default range set further down.
                switch (time) {
                    case 0:
                        tv_time_calendar.setSelected(true);
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(false);
                        break;
                    case 1:
                        tv_today.setSelected(true);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(false);
                        tv_time_calendar.setSelected(false);
                        break;
                    case 2:
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(true);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(false);
                        tv_time_calendar.setSelected(false);
                        break;
                    case 3:
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(true);
                        tv_seven_day.setSelected(false);
                        tv_time_calendar.setSelected(false);
                        break;
                    case 4:
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(true);
                        tv_time_calendar.setSelected(false);
                        break;
                }

                // The two status options are kept mutually exclusive here. Nothing is committed
                // until confirm.
                tv_not_ex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_not_ex.setSelected(true);
                        tv_has_ex.setSelected(false);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_has_ex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_not_ex.setSelected(false);
                        tv_has_ex.setSelected(true);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Each quick range only moves the selection and previews its dates in the calendar
                // entry. The fragment's range fields change only when confirm is pressed.
                tv_today.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_today.setSelected(true);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(false);
                        tv_time_calendar.setSelected(false);
                        // getStartTime(0) paired with today shows a one-day range.
                        tv_time_calendar.setText(String.format("%s 至 %s", DateFormatUtils.getStartTime(0), DateFormatUtils.getCurrentDate()));
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_three_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(true);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(false);
                        tv_time_calendar.setSelected(false);
                        // getStartTime(2) through today gives three calendar days, today included.
                        tv_time_calendar.setText(String.format("%s 至 %s", DateFormatUtils.getStartTime(2), DateFormatUtils.getCurrentDate()));
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_four_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(true);
                        tv_seven_day.setSelected(false);
                        tv_time_calendar.setSelected(false);
                        // This range ends at getStartTime(3), not today, so it covers six to three
                        // days back.
                        tv_time_calendar.setText(String.format("%s 至 %s", DateFormatUtils.getStartTime(6), DateFormatUtils.getStartTime(3)));
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_seven_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(true);
                        tv_time_calendar.setSelected(false);
                        // This range runs from getStartTime(30) to getStartTime(7).
                        tv_time_calendar.setText(String.format("%s 至 %s", DateFormatUtils.getStartTime(30), DateFormatUtils.getStartTime(7)));
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Runs after the listeners are set, so each time the popup is built the entry
                // first shows the committed range. A previewed quick range that was never
                // confirmed is therefore not shown the next time the popup opens.
                String name = String.format("%s 至 %s", mStarTime, mEndTime);
                tv_time_calendar.setText(name);
                // Opening the calendar hands it the committed dates and closes this popup. The new
                // range is applied in calendarBack, not by this popup's confirm button.
                tv_time_calendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        if (null == calendarDialogFragment) {
                            calendarDialogFragment = new SignCalendarDialogFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("sTime", mStarTime);
                        bundle.putString("eTime", mEndTime);
                        // Arguments are replaced on every opening, since the same dialog instance
                        // is reused.
                        calendarDialogFragment.setArguments(bundle);
                        calendarDialogFragment.show(getActivity().getSupportFragmentManager(), "calendar");
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Commits the popup's state to the fragment fields and then refreshes.
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, ThirdSignInterfaceFragment.class);

                        // If neither status option is selected, thirdSignFlag keeps its previous
                        // value.
                        if (tv_not_ex.isSelected()) {
                            thirdSignFlag = "1";
                        }
                        if (tv_has_ex.isSelected()) {
                            thirdSignFlag = "2";
                        }

                        // Only one option can be selected, so at most one block below runs. If
                        // only the calendar entry is selected, none runs and the last custom or
                        // default range stays in effect.
                        if (tv_today.isSelected()) {
                            // Example: choosing today sets both dates to today, so the request
                            // spans today 00:00:00 to today 23:59:59, and time becomes 1.
                            mStarTime = DateFormatUtils.getStartTime(0);
                            mEndTime = DateFormatUtils.getCurrentDate();
                            beginTime = mStarTime + " 00:00:00";
                            endTime = mEndTime + " 23:59:59";
                            time = 1;
                        }
                        if (tv_three_day.isSelected()) {
                            mStarTime = DateFormatUtils.getStartTime(2);
                            mEndTime = DateFormatUtils.getCurrentDate();
                            beginTime = mStarTime + " 00:00:00";
                            endTime = mEndTime + " 23:59:59";
                            time = 2;
                        }
                        if (tv_four_day.isSelected()) {
                            mStarTime = DateFormatUtils.getStartTime(6);
                            mEndTime = DateFormatUtils.getStartTime(3);
                            // For this range and the next one, the end date is a past day
                            // rather than today.
                            beginTime = mStarTime + " 00:00:00";
                            endTime = mEndTime + " 23:59:59";
                            time = 3;
                        }
                        if (tv_seven_day.isSelected()) {
                            mStarTime = DateFormatUtils.getStartTime(30);
                            mEndTime = DateFormatUtils.getStartTime(7);
                            beginTime = mStarTime + " 00:00:00";
                            endTime = mEndTime + " 23:59:59";
                            time = 4;
                        }
                        // The tab is switched to the active color on every confirm, even when
                        // nothing changed.
                        tv_time.setTextColor(Color.parseColor("#FD8904"));
                        popupWindow.dismiss();
                        changeType();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Restores the defaults from initData: not-ex status, time index 0, and the range
                // from getStartTime(6) to today. It then greys the tab and refreshes right away,
                // without waiting for confirm.
                btn_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        time = 0;
                        thirdSignFlag = "1";
                        tv_not_ex.setSelected(true);
                        tv_time_calendar.setSelected(true);
                        tv_today.setSelected(false);
                        tv_three_day.setSelected(false);
                        tv_four_day.setSelected(false);
                        tv_seven_day.setSelected(false);

                        mStarTime = DateFormatUtils.getStartTime(6);
                        mEndTime = DateFormatUtils.getCurrentDate();
                        beginTime = mStarTime + " 00:00:00";
                        endTime = mEndTime + " 23:59:59";
                        tv_time.setTextColor(Color.parseColor("#999999"));
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }
            // Both lists are kept across openings, so checks survive closing the popup. They are
            // rebuilt from the DAO only when need or restart is set.
            case R.layout.pop_thrid_delivery_type: {
                if (need) {
                    // need rebuilds the common list from the brands stored with the common flag.
                    // setCommon may have flagged new brands after an earlier query.
                    commonList.clear();
                    thirdBrandModels = thridBrandDao.queryBrandAll();
                    for (ThirdBrandModel thirdBrandModel : thirdBrandModels) {
                        if (thirdBrandModel.isCommon()) {
                            commonList.add(thirdBrandModel);
                        }
                    }
                    need = false;
                }
                if (restart) {
                    // restart rebuilds the full list with every check cleared. Brands with no
                    // external name are left out of this grid.
                    list.clear();
                    // Whichever of the two blocks ran last decides what thirdBrandModels holds,
                    // and tv_clear iterates exactly that list.
                    thirdBrandModels = thridBrandDao.queryBrandAll();
                    for (ThirdBrandModel thirdBrandModel : thirdBrandModels) {
                        if (CommonUtil.notNull(thirdBrandModel.getExternalName())) {
                            thirdBrandModel.setCheck(false);
                            list.add(thirdBrandModel);
                        }
                    }
                    restart = false;
                }
                RelativeLayout rl_common = view.findViewById(R.id.rl_common);
                NestedScrollView ns_common = view.findViewById(R.id.ns_common);
                NestedScrollView ns_all = view.findViewById(R.id.ns_all);
                // 查询所有
                RecyclerView rv_type_all = view.findViewById(R.id.rv_all);
                // Both grids use two columns. New adapters are built on every opening, but they
                // wrap the same kept lists.
                rv_type_all.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                ThreeDeliveryTypeAdapter typeAdapter = new ThreeDeliveryTypeAdapter(list);
                rv_type_all.setAdapter(typeAdapter);
                // 查询常用
                RecyclerView rv_common = view.findViewById(R.id.rv_common);
                rv_common.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                ThreeCommonTypeAdapter threeCommonTypeAdapter = new ThreeCommonTypeAdapter(commonList);
                rv_common.setAdapter(threeCommonTypeAdapter);
                // A tap flips the brand's check flag in place. The full redraw shows the new
                // state.
                threeCommonTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ThirdBrandModel thirdBrandModel = (ThirdBrandModel) adapter.getData().get(position);
                        boolean check = thirdBrandModel.isCheck();
                        thirdBrandModel.setCheck(!check);
                        adapter.getData().set(position, thirdBrandModel);
                        adapter.notifyDataSetChanged();
                    }
                });

                View view_bg3 = view.findViewById(R.id.view);
                view_bg3.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                TextView tv_used = view.findViewById(R.id.tv_used);
                TextView tv_type_all = view.findViewById(R.id.tv_type_all);
                TextView tv_clear = view.findViewById(R.id.tv_clear);
                TextView tv_complete = view.findViewById(R.id.tv_complete);
                ImageView iv_used = view.findViewById(R.id.iv_used);
                ImageView iv_type_all = view.findViewById(R.id.iv_type_all);
                ImageView iv_delete_search = view.findViewById(R.id.iv_delete_search);

                // Removing a brand from the common grid also clears its flag in the DAO, so the
                // next need-driven rebuild leaves it out.
                threeCommonTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ThirdBrandModel thirdBrandModel = threeCommonTypeAdapter.getItem(position);
                        if (view.getId() == R.id.iv_delete) {
                            if (CommonUtil.notNull(thirdBrandModel)) {
                                thirdBrandModel.setCommon(false);
                                thridBrandDao.update(thirdBrandModel);
                                threeCommonTypeAdapter.getData().remove(thirdBrandModel);
                                threeCommonTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                // Enters edit mode. The adapter switches to pos 1, the delete icon is hidden, and
                // the clear and complete buttons appear.
                iv_delete_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        threeCommonTypeAdapter.setPos(1);
                        threeCommonTypeAdapter.notifyDataSetChanged();
                        iv_delete_search.setVisibility(View.GONE);
                        tv_clear.setVisibility(View.VISIBLE);
                        tv_complete.setVisibility(View.VISIBLE);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Leaves edit mode by setting pos to -1 and restoring the delete icon.
                tv_complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        threeCommonTypeAdapter.setPos(-1);
                        threeCommonTypeAdapter.notifyDataSetChanged();
                        iv_delete_search.setVisibility(View.VISIBLE);
                        tv_clear.setVisibility(View.GONE);
                        tv_complete.setVisibility(View.GONE);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Clears the common flag on every brand in thirdBrandModels, saves them in one
                // batch, then empties the common grid.
                tv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        for (ThirdBrandModel thirdBrandModel : thirdBrandModels) {
                            thirdBrandModel.setCommon(false);
                        }
                        thridBrandDao.createOrUpdateList(thirdBrandModels);
                        threeCommonTypeAdapter.getData().clear();
                        threeCommonTypeAdapter.notifyDataSetChanged();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Switches to the common tab. Later, confirm uses iv_used's visibility to tell
                // which tab is active.
                tv_used.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_used.setTextColor(Color.parseColor("#FD8904"));
                        tv_type_all.setTextColor(Color.parseColor("#222222"));
                        iv_used.setVisibility(View.VISIBLE);
                        iv_type_all.setVisibility(View.INVISIBLE);
                        ns_common.setVisibility(View.VISIBLE);
                        rl_common.setVisibility(View.VISIBLE);
                        ns_all.setVisibility(View.GONE);
                        threeCommonTypeAdapter.setNewData(threeCommonTypeAdapter.getData());
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Switches to the full tab. Hiding iv_used is what makes confirm read the full
                // list.
                tv_type_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        tv_used.setTextColor(Color.parseColor("#222222"));
                        tv_type_all.setTextColor(Color.parseColor("#FD8904"));
                        iv_used.setVisibility(View.INVISIBLE);
                        iv_type_all.setVisibility(View.VISIBLE);
                        ns_common.setVisibility(View.GONE);
                        rl_common.setVisibility(View.GONE);
                        ns_all.setVisibility(View.VISIBLE);
                        typeAdapter.setNewData(typeAdapter.getData());
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                Button btn_ensure2 = view.findViewById(R.id.btn_ensure);
                Button btn_restart2 = view.findViewById(R.id.btn_restart);
                // Collects partner ids only from the checked brands on the visible tab.
                btn_ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, ThirdSignInterfaceFragment.class);
                        thirdSiteBraNo.clear();
                        if (iv_used.getVisibility() == View.VISIBLE) {
                            for (ThirdBrandModel thrid : threeCommonTypeAdapter.getData()) {
                                if (thrid.isCheck()) {
                                    thirdSiteBraNo.add(thrid.getPartnerId());
                                }
                            }
                            // After picking from the common tab, restart is set so the full list
                            // comes back unchecked next time. After picking from the full tab,
                            // need is set so the common list reloads, because setCommon flags the
                            // picked brands once results arrive. For example, checking two brands
                            // on the full tab sends both ids and later marks both as common.
                            if (thirdSiteBraNo.size() > 0) {
                                restart = true;
                            }
                        } else {
                            for (ThirdBrandModel thrid : typeAdapter.getData()) {
                                if (thrid.isCheck()) {
                                    thirdSiteBraNo.add(thrid.getPartnerId());
                                }
                            }
                            if (thirdSiteBraNo.size() > 0) {
                                need = true;
                            }
                        }
                        // The tab gets the active color even when no brand was checked and the
                        // brand filter is empty.
                        tv_type.setTextColor(Color.parseColor("#FD8904"));
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Clears the brand filter and sets both rebuild flags, so the next opening starts
                // with fresh, unchecked lists. It refreshes before the popup is dismissed.
                btn_restart2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ThirdSignInterfaceFragment.class);
                        restart = true;
                        need = true;
                        thirdSiteBraNo.clear();
                        changeType();
                        tv_type.setTextColor(Color.parseColor("#999999"));
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }
        }
    }

    private List<ThirdBrandModel> thirdBrandModels;
    private List<ThirdBrandModel> list = new ArrayList<>();
    private List<ThirdBrandModel> commonList = new ArrayList<>();
    /**
     * Both flags start true, so the first opening of the brand popup builds both lists.
     */
    private boolean restart = true;
    private boolean need = true;

    private ThridBrandDao thridBrandDao;

    /**
     * The one request path shared by every popup and by calendarBack. It always sends the full
     * current filter set, so whatever one popup changes is combined with the others' last
     * committed values.
     */
    private void changeType() {
        getThreeSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, thirdSignFlag, thirdSiteBraNo, signSearchViewModel.getSelectedType());
    }

    /**
     * A calendar pick always counts as a custom range, time index 0. Like the default range, it
     * spans midnight of the start date to 23:59:59 of the end date.
     */
    @Override
    public void calendarBack(String stime, String etime) {
        time = 0;
        mStarTime = stime;
        mEndTime = etime;
        beginTime = stime + " 00:00:00";
        endTime = etime + " 23:59:59";
        changeType();
    }

    /**
     * Passes no filter values. Only the refreshData calls carry filters.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getThreeSignDataManager.loadMore();
    }

    /**
     * Clears item edit state first, then sends the same request as changeType.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        clearFocus();
        getThreeSignDataManager.refreshData(beginTime, endTime, signSearchViewModel.getSearchKeyWord(), productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, thirdSignFlag, thirdSiteBraNo, signSearchViewModel.getSelectedType());
    }

    /**
     * Success and failure both go through showData, so a failed request still redraws from
     * whatever the shared list holds.
     */
    @Override
    public void getDataSuccess() {
        showData();
    }

    @Override
    public void getDataFail() {
        showData();
    }

    /**
     * Redraws the adapter and then shows either the list or the empty text. The visibility checks
     * only skip calls that would change nothing.
     */
    private void showData() {
        adapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(SignDataList.threeSignList)) {
            if (null != tv_none && View.VISIBLE != tv_none.getVisibility()) {
                tv_none.setVisibility(View.VISIBLE);
            }
            if (null != rv_all && View.GONE != rv_all.getVisibility()) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            // Selected brands are marked common only when a result comes back non-empty.
            setCommon();
            if (null != tv_none && View.GONE != tv_none.getVisibility()) {
                tv_none.setVisibility(View.GONE);
            }
            if (null != rv_all && View.VISIBLE != rv_all.getVisibility()) {
                rv_all.setVisibility(View.VISIBLE);
            }
        }
    }

    //将代收方添加到常用
    public void setCommon() {
        // Runs on every non-empty result, so the same ids are updated again on later refreshes. An
        // id the DAO does not know is skipped. For example, with ids A and B where only A exists,
        // only A gets flagged.
        for (String partnerId : thirdSiteBraNo) {
            ThirdBrandModel thirdBrandModel = thridBrandDao.queryBrandByCode(partnerId);
            if (CommonUtil.notNull(thirdBrandModel)) {
                thirdBrandModel.setCommon(true);
                thridBrandDao.update(thirdBrandModel);
            }
        }
    }

    /**
     * Resets the static PopShowManager indices and the saved tag map, the same way the tag popup's
     * reset does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PopShowManager.checkedSelect_three = -1;
        PopShowManager.checkedDateSelect_three = -1;
        PopShowManager.checkedTypeSelect_three = -1;
        SPController.getInstance().saveHasMapObject("hashMapSelect_sign_three", null);
    }

    //清除处于编辑状态的item
    private void clearFocus() {
        // Posting true clears edit state. The scroll listener acts only while this value is false.
        signSearchViewModel.getChange2NormalState().postValue(true);
    }
}
