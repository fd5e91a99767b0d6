/*
 * Hosts the not-signed parcel screen: a header with time, display-type and tag-filter controls
 * sits above a container that shows one of four child fragments. initData reads the saved default
 * display type and one-shot flags from SPController, wires the header buttons and, at most once
 * per day, asks the server for yesterday's unsigned count. Every popup is built through
 * CommonPopWindow with this fragment as its ViewClickListener, so getChildView fills each popup
 * layout. Filter choices live in fields exposed by getters, in PopShowManager's static selections
 * and in the saved "hashMapSelect_sign" map, and changes are announced over EventBus with keys
 * such as CHANGE_NOT_SIGN_TYPE and CHANGE_SHOW.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.main.net.CountDeliveryNumRes;
import com.prisalin.ralvodex.function.main.net.NotCallNumReq;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.GroupManagementActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.SelectAddressShowActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.NotSignPopChooseTypeAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.PopAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.PopShowManager;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the time and type headers, and as the ViewClickListener that
 * fills each popup layout after CommonPopWindow inflates it.
 */
public class NotSignRebuildFragment extends BaseVisibilityFragment implements CommonPopWindow.ViewClickListener, View.OnClickListener {

    private UserInfo userInfo;
    private TextView tv_type;
    private TextView tv_all;
    private TextView tv_time;
    private FragmentManager childFragmentManager;
    /**
     * Cached so the display-type popup is built once and reused on every later tap; the time and
     * filter popups are rebuilt on each tap.
     */
    private CommonPopWindow commonPopWindowListType;
    private String currentDate;

    /**
     * Replaced by the chosen entry of timeList in the time popup and read back through
     * getSelectTime.
     */
    private String selectTime = "近三天";
    private int type = 0;//0 表示 按时间   1表示 按单号 标签等
    private ArrayList<String> timeList;
    private ArrayList<String> fragmentTypeList;
    private NotSignListRebuildFragment notSignListFragment;
    private NotSignGroupAddressFragment notSignGroupAddressFragment;
    private NotSignGroupOrFrequencyFragment notSignFrequencyFragment;
    private NotSignGroupOrFrequencyFragment notSignGroupFragment;
    /**
     * Index into fragmentTypeList and the case number used by initFragment: 0 list, 1 frequency, 2
     * group, 3 address group.
     */
    private int listTypePosition = 0;
    private TextView tv_more_show;
    private LinearLayout ll_show;
    private TextView tv_regroup;
    private TextView tv_group_management;
    //产品类型
    private String productTypeTagCode;
    //增值类型
    private String valueAddedTagCode;
    //派送需求
    private String deliveryRequireTagCode;
    //移动合规
    private String mobileComplianceStatus;

    /**
     * Holds "" after the ensure button finds no mobileCompliance entry or after a reset, and holds
     * null until one of those or the initData preset runs.
     */
    public String getMobileComplianceStatus() {
        return mobileComplianceStatus;
    }

    public String getProductTypeTagCode() {
        return productTypeTagCode;
    }

    public String getValueAddedTagCode() {
        return valueAddedTagCode;
    }

    public String getDeliveryRequireTagCode() {
        return deliveryRequireTagCode;
    }

    /**
     * Takes no arguments, so every instance starts from the same preferences-driven state.
     */
    public static NotSignRebuildFragment newInstance() {
        NotSignRebuildFragment fragment = new NotSignRebuildFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        // Cached once and used by initFragment for every child swap.
        childFragmentManager = getChildFragmentManager();
        userInfo = CommonUtil.getCurrentUser();

    }

    @Override
    protected void initView(View view) {
        tv_time = view.findViewById(R.id.tv_time);
        tv_type = view.findViewById(R.id.tv_type);
        tv_all = view.findViewById(R.id.tv_all);
        tv_more_show = view.findViewById(R.id.tv_more_show);
        tv_regroup = view.findViewById(R.id.tv_regroup);
        tv_group_management = view.findViewById(R.id.tv_group_management);
        ll_show = view.findViewById(R.id.ll_show);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_not_sign;
    }

    @Override
    protected void initData(Context context) {
        // Loaded before initFragmentType, which clamps it to the bounds of the type list.
        listTypePosition = SPController.getInstance().getValueint("user_use_set_no_sign_type", 0);
        initTimeList();
        initFragmentType();
        initMarkType();
        // When the value stored for the current user's mobile under the HomeFragment key equals
        // "HomeFragment", the delivery-require and mobile-compliance filters are preset.
        // PopShowManager.checkedMobileSelect is set so the filter popup shows that choice, and
        // tv_all is highlighted to show that a filter is active.
        if (StringUtils.equals("HomeFragment", ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.HomeFragment, ""))) {
            deliveryRequireTagCode = "1604";
            mobileComplianceStatus = "0";
            PopShowManager.checkedMobileSelect = 1;
            tv_all.setTextColor(Color.parseColor("#FD8904"));
        }

        // One-shot flag: when set, the frequency view (case 1) opens instead of the saved default,
        // and the flag is cleared so the next visit uses the default again.
        if (SPController.getInstance().getBooleanValue("push_frequency", false)) {
            initFragment(1);
            tv_type.setText("频次显示");
            tv_type.setTextColor(Color.parseColor("#FD8904"));
            SPController.getInstance().setBooleanValue("push_frequency", false);
        } else {
            initFragment(listTypePosition);
        }


        tv_more_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotSignRebuildFragment.class);
                Intent intent = new Intent(context, SelectAddressShowActivity.class);
                // Request code 77 is matched in onActivityResult to update the show-mode label.
                startActivityForResult(intent, 77);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_regroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotSignRebuildFragment.class);
                // The label doubles as state. On "完成" the fragment posts regroup/complete and
                // leaves regroup mode. Otherwise it enters regroup mode, forcing CHANGE_SHOW "20"
                // before posting regroup/regroup.
                if (StringUtils.equals("完成", tv_regroup.getText().toString())) {
                    EventBus.getDefault().post(new MessageEvent<>("regroup", "complete"));
                    tv_regroup.setBackground(null);
                    tv_regroup.setText("重分组");
                } else {
                    tv_regroup.setBackgroundResource(R.drawable.label_stroke_10);
                    tv_regroup.setText("完成");
                    UIUtils.showToastSafeCenter("勾选单号，可以移入列表中分组，也可移入组管理中的分组");
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_SHOW", "20"));
                    EventBus.getDefault().post(new MessageEvent<>("regroup", "regroup"));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_group_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotSignRebuildFragment.class);
                Intent intent = new Intent(context, GroupManagementActivity.class);
                // Reads selectedList from the address-group fragment; the result comes back with
                // request code 78 and is forwarded to the children in onActivityResult.
                intent.putExtra("selectedList", (Serializable) notSignGroupAddressFragment.selectedList);
                startActivityForResult(intent, 78);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Holds the date on which the prompt was last handled. The request is sent only when that
        // stored value is missing or differs from today's date in the same format. Every callback
        // of getCountDeliveryNumTask writes today's date, so success, server failure and network
        // error all count as done for the day.
        String ymd = SPController.getInstance().getValue("not_sign_ymd", "");
        currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
        //如果今天还没有提示过，就请求接口
        if (CommonUtil.notNull(ymd) && ymd.equals(currentDate)) {
        } else {
            getCountDeliveryNum();
        }
    }

    private void initFragmentType() {
        // Filled from a resource array, so the order of that array must match the case numbers in
        // initFragment.
        fragmentTypeList = new ArrayList<>();
        fragmentTypeList.addAll(Arrays.asList(getResources().getStringArray(R.array.sign_fragmentTypeList)));
        tv_type.setOnClickListener(this);

        // A stale saved index is reset to the first entry: for example, a saved 5 with four
        // entries becomes 0.
        if (listTypePosition < 0 || listTypePosition >= fragmentTypeList.size()) {
            listTypePosition = 0;
        }
        tv_type.setText(fragmentTypeList.get(listTypePosition));
        tv_type.setTextColor(Color.parseColor("#FD8904"));
    }

    private void initTimeList() {
        timeList = new ArrayList<>();
        timeList.addAll(Arrays.asList(getResources().getStringArray(R.array.sign_time)));
        tv_time.setOnClickListener(this);
    }

    private void initMarkType() {
        // Opens the tag-filter popup under tv_all; getChildView's pop_sign_choose case fills it.
        tv_all.setOnClickListener(view -> {
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_sign_choose)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(true)
                    .build(context)
                    .showAsDown(tv_all);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initFragment(int position) {
        // Uses replace, so fl_container holds only one child at a time. Instances are cached in
        // fields, so switching back reuses the same fragment object. ll_show, the show-mode and
        // group bar, is visible only for the address-group view. A position outside 0 to 3 matches
        // no case and commits an empty transaction.
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        switch (position) {
            case 0://列表显示
                if (null == notSignListFragment) {
                    notSignListFragment = new NotSignListRebuildFragment();
                }
                ll_show.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_container, notSignListFragment);
                break;
            case 1://频次显示
                if (null == notSignFrequencyFragment) {
                    notSignFrequencyFragment = NotSignGroupOrFrequencyFragment.newInstance("3");
                }
                ll_show.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_container, notSignFrequencyFragment);
                break;
            case 2://分组显示
                if (null == notSignGroupFragment) {
                    notSignGroupFragment = NotSignGroupOrFrequencyFragment.newInstance("2");
                }
                ll_show.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_container, notSignGroupFragment);
                break;
            case 3://地址组显示
                if (null == notSignGroupAddressFragment) {
                    notSignGroupAddressFragment = new NotSignGroupAddressFragment();
                }
                ll_show.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.fl_container, notSignGroupAddressFragment);
                break;
        }
        // commitNowAllowingStateLoss does not throw when called after the host state is saved, but
        // such a change can be lost if the state is restored. It swaps the child at once, so the
        // CHANGE_NOT_SIGN_TYPE posted after a switch no longer reaches the child being replaced,
        // whose reload would add its parcels to the shared list a second time.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * 查询昨日未签收的数量
     */
    HttpTask getCountDeliveryNumTask = new HttpTask<NotCallNumReq, CountDeliveryNumRes>(context) {
        @Override
        public void onTrueMsg(NotCallNumReq requestType, CountDeliveryNumRes response) {
            SPController.getInstance().setValue("not_sign_ymd", currentDate);
            // The toast appears only when the response is successful, the body result is true,
            // data is present and the count is above zero. For a count of 3, it reads
            // "您昨日还有3件没有签收".
            if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                if (CommonUtil.notNull(response.getBody().getData()) && CommonUtil.notNull(response.getBody().getData()
                ) && response.getBody().getData().getDeliveryCount() > 0)
                    UIUtils.showToastSafe(String.format("您昨日还有%d件没有签收", response.getBody().getData().getDeliveryCount()));
            }
        }

        @Override
        public void onFalseMsg(NotCallNumReq requestType, CountDeliveryNumRes data) {
            super.onFalseMsg(requestType, data);
            SPController.getInstance().setValue("not_sign_ymd", currentDate);
        }

        @Override
        public void onErrorMsg(NotCallNumReq requestType) {
            super.onErrorMsg(requestType);
            SPController.getInstance().setValue("not_sign_ymd", currentDate);
        }


        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 获取出未签收的数量
     */
    public void getCountDeliveryNum() {
        // The request is built from the userInfo cached in onCreate and posted asynchronously; the
        // reply is handled by getCountDeliveryNumTask.
        NotCallNumReq request = new NotCallNumReq();
        NotCallNumReq.Request body = new NotCallNumReq.Request();
        body.setCompanyNo(userInfo.getCompany());
        body.setDeviceNo(userInfo.getDev1());
        body.setMobile(userInfo.getMobile());
        body.setPassword(userInfo.getPass());
        body.setUserNo(userInfo.getEmpid());
        body.setDateType("5");
        body.setVersion("1.0");
        request.setData(body);
        getCountDeliveryNumTask.sendPostJsonAsyncRequest("C418", request, true);
    }


    public String getSelectTime() {
        return selectTime;
    }

    /**
     * Tells subscribers that the filters or time range changed; they can read the new values
     * through the public getters.
     */
    private void changeType() {
        EventBus.getDefault().post(new MessageEvent<>("CHANGE_NOT_SIGN_TYPE", "CHANGE_NOT_SIGN_TYPE"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps the result extra from SelectAddressShowActivity to a header label and a CHANGE_SHOW
        // value: 10, 20, 1 or 2. For any other string the label and mode are left alone, but the
        // arrow and highlight below are still applied.
        if (77 == requestCode && null != data) {
            String type = data.getStringExtra("SelectAddressShowActivity");
            switch (type) {
                case "tv_one_retract":
                    tv_more_show.setText("按组收起");
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_SHOW", "10"));
                    break;
                case "tv_two_retract":
                    tv_more_show.setText("按包裹堆收起");
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_SHOW", "20"));
                    break;
                case "tv_one_open":
                    tv_more_show.setText("按组展开");
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_SHOW", "1"));
                    break;
                case "tv_two_open":
                    tv_more_show.setText("按包裹堆展开");
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_SHOW", "2"));
                    break;
            }
            Drawable drawable = getResources().getDrawable(R.drawable.img_express_right_h);
            // setCompoundDrawables draws using the drawable's own bounds, so a 14 by 14 box is set
            // first.
            drawable.setBounds(0, 0, 14, 14);
            tv_more_show.setCompoundDrawables(null, null, drawable, null);
            tv_more_show.setTextColor(Color.parseColor("#FD8904"));
        }

        // Every result, including codes 77 and 78, is forwarded to all child fragments so they can
        // act on results of activities started from this header.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_type_select_list:
                RecyclerView rv_adapter = (RecyclerView) view.findViewById(R.id.rv_adapter);
                view.findViewById(R.id.view).setOnClickListener(view1 -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
                // The adapter is created fresh each time over timeList, and setValue marks the
                // entry matching the current header text.
                PopAdapter popAdapter = new PopAdapter(timeList);
                rv_adapter.setAdapter(popAdapter);
                rv_adapter.setLayoutManager(new LinearLayoutManager(context));

                popAdapter.setValue(tv_time.getText().toString());
                popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // selectTime is assigned before changeType, so a subscriber that reads
                        // getSelectTime during the event sees the new range.
                        selectTime = timeList.get(i);
                        changeType();
                        tv_time.setText(selectTime);
                        tv_time.setTextColor(Color.parseColor("#FD8904"));
                        popupWindow.dismiss();
                    }
                });

                break;
            case R.layout.pop_sign_choose:
                // PopShowManager builds the filter option groups in the popup; its static checked
                // fields decide which options appear selected.
                PopShowManager.showSelectPop(view, context, 0);
                view.findViewById(R.id.view).setOnClickListener(view1 -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
                Button btnEnsure = view.findViewById(R.id.btn_ensure);
                Button btnRestart = view.findViewById(R.id.btn_restart);

                btnEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, NotSignRebuildFragment.class);
                        // The map is the one the filter popup saves its choices into. An empty map
                        // clears all four codes and greys tv_all. Otherwise each missing key
                        // becomes "".
                        HashMap<String, Object> hasMapObject = SPController.getInstance().getHasMapObject("hashMapSelect_sign");
                        if (hasMapObject.size() > 0) {
                            //选择了产品类型
                            if (hasMapObject.containsKey("product")) {
                                productTypeTagCode = (String) hasMapObject.get("product");
                            } else {
                                productTypeTagCode = "";
                            }

                            //选择了增值类型
                            if (hasMapObject.containsKey("increment")) {
                                valueAddedTagCode = (String) hasMapObject.get("increment");
                            } else {
                                valueAddedTagCode = "";
                            }

                            //选择了派送需求
                            if (hasMapObject.containsKey("dispatch")) {
                                deliveryRequireTagCode = (String) hasMapObject.get("dispatch");
                            } else {
                                deliveryRequireTagCode = "";
                            }

                            //选择了移动合规
                            if (hasMapObject.containsKey("mobileCompliance")) {
                                deliveryRequireTagCode = "1604";
                                mobileComplianceStatus = (String) hasMapObject.get("mobileCompliance");
                            } else {
                                mobileComplianceStatus = "";
                            }
                            tv_all.setTextColor(Color.parseColor("#FD8904"));
                        } else {
                            productTypeTagCode = "";
                            valueAddedTagCode = "";
                            deliveryRequireTagCode = "";
                            mobileComplianceStatus = "";
                            tv_all.setTextColor(Color.parseColor("#999999"));
                        }
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                btnRestart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, NotSignRebuildFragment.class);
                        // Clears the fields, PopShowManager's static selections and the saved map
                        // together, so reopening the popup shows nothing selected.
                        productTypeTagCode = "";
                        valueAddedTagCode = "";
                        deliveryRequireTagCode = "";
                        mobileComplianceStatus = "";

                        //清除选择的数据
                        PopShowManager.checkedSelect = -1;
                        PopShowManager.checkedDateSelect = -1;
                        PopShowManager.checkedTypeSelect = -1;
                        PopShowManager.checkedMobileSelect = -1;
                        SPController.getInstance().saveHasMapObject("hashMapSelect_sign", null);

                        tv_all.setTextColor(Color.parseColor("#999999"));
                        changeType();
                        popupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case R.layout.pop_not_sign_type_select_list:
                View dismissView = view.findViewById(R.id.view);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_adapter);
                TextView typeSetting = (TextView) view.findViewById(R.id.tv_setting);
                dismissView.setOnClickListener(view1 -> {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
                NotSignPopChooseTypeAdapter popAdapter2 = new NotSignPopChooseTypeAdapter(fragmentTypeList);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                //设置默认显示
                popAdapter2.setSelectedPosition(SPController.getInstance().getValueint("user_use_set_no_sign_type", 0));
                recyclerView.setAdapter(popAdapter2);
                popAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // In setting mode a tap only saves the tapped index as the default. The
                        // early return skips the view switch, the header update and the dismissal,
                        // so the popup stays open.
                        if (popAdapter2.getShowSetting()) {//是否在设置默认显示状态
                            popAdapter2.setSelectedPosition(i);
                            popAdapter2.setShowSetting(false);
                            popAdapter2.notifyDataSetChanged();
                            UIUtils.showToastSafe("已完成默认显示设置");
                            typeSetting.setText("设置默认显示列表");
                            SPController.getInstance().setValueint("user_use_set_no_sign_type", i);
                            return;
                        } else {
                            // Every view except the address group (index 3) first posts
                            // CHANGE_FRAGMENT, swaps the child and then posts
                            // CHANGE_NOT_SIGN_TYPE. The address group is only swapped in.
                            if (i != 3) {
                                LogUtils.d("currentListType:" + fragmentTypeList.get(i));
                                EventBus.getDefault().post(new MessageEvent<>("CHANGE_FRAGMENT", "CHANGE_FRAGMENT"));
                                initFragment(i);
                                changeType();
                            } else {
                                initFragment(i);
                            }
                        }
                        popAdapter2.setNormalSelectPosition(i);
                        popAdapter2.notifyDataSetChanged();
                        tv_type.setText(fragmentTypeList.get(i));//头部文本刷新
                        tv_type.setTextColor(Color.parseColor("#FD8904"));
                        popupWindow.dismiss();
                    }
                });
                // Toggles setting mode, and the label shows a highlighted cancel prompt while the
                // mode is on.
                typeSetting.setOnClickListener(view12 -> {
                    popAdapter2.setShowSetting(!popAdapter2.getShowSetting());
                    if (popAdapter2.getShowSetting()) {
                        typeSetting.setText(Html.fromHtml("<font color='#FD8904'>取消</font>设置默认显示列表"));
                    } else {
                        typeSetting.setText("设置默认显示列表");
                    }
                    popAdapter2.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view12);
                });
                break;

        }
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, NotSignRebuildFragment.class);
        if (R.id.tv_time == view.getId()) {
            type = 0;
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_type_select_list)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(true)
                    .build(context)
                    .showAsDown(tv_time);
        } else if (R.id.tv_type == view.getId()) {
            type = 1;
            if (null == commonPopWindowListType) {
                commonPopWindowListType = CommonPopWindow.newBuilder()
                        .setView(R.layout.pop_not_sign_type_select_list)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(this)
                        .setOutsideTouchable(true)
                        .build(context);
            }
            commonPopWindowListType.showAsDown(tv_type);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        // Resets the static selections and the saved filter map so the next instance, or another
        // screen using PopShowManager, starts with no filter chosen.
        super.onDestroy();
        PopShowManager.checkedSelect = -1;
        PopShowManager.checkedDateSelect = -1;
        PopShowManager.checkedTypeSelect = -1;
        PopShowManager.checkedMobileSelect = -1;
        SPController.getInstance().saveHasMapObject("hashMapSelect_sign", null);
    }
}
