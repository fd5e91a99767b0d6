/*
 * Shows the not-yet-signed waybills grouped by address in an expandable list, and offers selection
 * plus batch call, SMS, signing, proxy signing, handover and move-to-group actions on them. A
 * pull, or autoRefresh, asks GetNotSignDataManager for data using filters copied from the parent
 * NotSignRebuildFragment. Its success or failure callback regroups the static
 * SignDataList.signList into mGridSigns, which the adapter draws. Selection is kept in two places
 * that every handler updates together: each DistributeModel's check flag and the selectedList of
 * mail numbers. notifySelectCount reconciles the counter and the select-all box after each change.
 * EventBus messages change the filters, the grouping mode and the adapter's move mode, so
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.adapter.BaseExpandableRecyclerViewAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;
import com.prisalin.ralvodex.function.newsign.rebuild.INotSignGroupClickListener;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.NotSignGroupListRebuildAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.bean.GridSignRebuild;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetNotSignDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.SignCheckDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.net.MoveWaybillReq;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneForMailRes;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeNewActivity;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.ui.HandoverSheetListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for data loading, clicks, refresh and load-more, expandable-list events,
 * the select-all checkbox and per-group actions, so every callback below runs on this one instance
 * and shares its fields.
 */
public class NotSignGroupAddressFragment extends BaseVisibilityFragment implements IGetDataListener,
        View.OnClickListener, OnRefreshLoadMoreListener, BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<GridSignRebuild, DistributeModel>,
        CompoundButton.OnCheckedChangeListener, INotSignGroupClickListener {

    // 是否第一次进来
    private boolean first = true;

    /**
     * 显示网格的 RecyclerView
     */
    private RecyclerView rv_all;
    /**
     * 上拉下拉刷新
     */
    private SmartRefreshLayout sr_view;

    /**
     * Built over mGridSigns in initData; the handlers read groups back through
     * adapter.getmGridSigns(), and groupingData refills mGridSigns in place before notifying.
     */
    private NotSignGroupListRebuildAdapter adapter;

    // 是否全选
    private CheckBox check_all;
    // 选中几个
    private TextView tv_all;
    // 选中的 expressBill
    public List<String> selectedList;
    // popwindow的布局
    private View pop_sign_list;
    // 弹出菜单的View
    public PopupUtils mSignPopupWindow;

    /**
     * 集单方式
     */
    private String collectType = "";
    /**
     * 代收点id
     */
    private String collectCode = "";
    /**
     * 代收点名称
     */
    private String collectName = "";
    // 选择的时间
    private String selectedTime = "近三天";
    // 派件数据分类之后的集合
    private List<GridSignRebuild> mGridSigns = new ArrayList<>();
    // 呼叫、短信连拨的管理类
    private CallMsgAndVoiceManager callMsgVoiceManager;
    /**
     * Both DAOs are handed to SignCheckDataManager.doSign during a batch sign.
     */
    private ScanNewDao scanNewDao;
    private DistributeModelNewDao distributeModelNewDao;
    // 右上角弹出菜单的item
    public TextView btn_call, btn_message, btn_collect, btn_sign;
    /**
     * Handover entry of the popup; whether it shows is decided once in initPop from a preference.
     */
    public TextView btn_handover;
    /**
     * Anchor for the popup menu opened in onClick.
     */
    private FrameLayout btn_more_select;
    /**
     * Performs the actual batch sign in doBatchSign and calls back when it has finished.
     */
    private SignCheckDataManager signCheckDataManager;
    /**
     * Built with this fragment as its IGetDataListener, so finished loads return through
     * getDataSuccess or getDataFail.
     */
    private GetNotSignDataManager getNotSignDataManager;
    /**
     * Queried after a batch sign to decide whether automatic SMS and voice notices go out.
     */
    private SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;
    // 批量签收
    private List<DistributeModel> bacthSignList;
    // 移交签收的list
    private List<HandoverSheet> handoverSheets;

    /**
     * No arguments are passed, so all filter state arrives later from the parent fragment or
     * through EventBus.
     */
    public static NotSignGroupAddressFragment newInstance() {
        return new NotSignGroupAddressFragment();
    }

    // 地址分组的类型
    private String addressGroupType = "1";
    // 标记是折叠还是展开
    private boolean expand = false;
    //产品类型 默认为全部
    private String productTypeTagCode = "";
    //增值服务 默认为全部
    private String valueAddedTagCode = "";
    //派件要求 默认全部
    private String deliveryRequireTagCode = "";
    //是否属性合规 默认全部
    private String mobileComplianceStatus = "";

    /**
     * Performs the waybill lookup for checkExpress.
     */
    private LongClickManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册 EventBus
        EventBus.getDefault().register(this);
        // Selection and batch lists are created before any view exists, so later code that clears
        // or reads them never meets null.
        selectedList = new ArrayList<>();
        bacthSignList = new ArrayList<>();
        handoverSheets = new ArrayList<>();
        mGridSigns = new ArrayList<>();
        // signList is static; it is cleared here so rows left by an earlier instance are not
        // grouped before the first refresh returns.
        SignDataList.signList.clear();
        getNotSignDataManager = new GetNotSignDataManager(getActivity(), NotSignGroupAddressFragment.this);
        mSignPopupWindow = new PopupUtils(getActivity());
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        signCheckDataManager = new SignCheckDataManager();
        distributeModelNewDao = new DistributeModelNewDao();
        scanNewDao = new ScanNewDao();
        manager = new LongClickManager(context);
        // Upper bound for one handover, read from preferences with 500 as the fallback and checked
        // in the btn_handover branch of onClick.
        size = SPController.getInstance().getValueint("signHandoverListSize", 500);
        // The cached user supplies the device, mobile, company and employee fields of the move
        // request.
        userInfo = CommonUtil.getCurrentUser();
        distributeInfoDao = new DistributeInfoDao();
        // Scoped to this fragment with an application-level factory; it is read inside
        // doBatchSign's completion callback.
        smsAutoSendStatusViewModel = new ViewModelProvider(NotSignGroupAddressFragment.this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);
    }

    /**
     * 注销 EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this unregistering, EventBus would keep delivering events to a destroyed
        // fragment and keep a reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化Fragment布局
     * @return 初始化布局
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_new_list;
    }

    @Override
    protected void initView(View rootView) {
        // tv_is_tao and tv_none are declared further down; onTao toggles the first and showData
        // toggles the second.
        tv_is_tao = rootView.findViewById(R.id.tv_is_tao);
        btn_more_select = rootView.findViewById(R.id.btn_more_select);
        btn_more_select.setOnClickListener(this);
        rv_all = rootView.findViewById(R.id.rv_all);
        sr_view = rootView.findViewById(R.id.sr_view);
        check_all = rootView.findViewById(R.id.check_all);
        tv_all = rootView.findViewById(R.id.tv_all);
        tv_none = rootView.findViewById(R.id.tv_none);
    }

    /**
     * 初始化数据
     * @param context 上下文环境
     */
    @Override
    protected void initData(Context context) {
        // The adapter receives mGridSigns itself, which is why groupingData refills that list
        // instead of assigning a new one.
        adapter = new NotSignGroupListRebuildAdapter(getActivity(), mGridSigns, null);
        CommonLinearLayoutManager layoutManager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(layoutManager);
        rv_all.setAdapter(adapter);
        sr_view.setOnRefreshLoadMoreListener(NotSignGroupAddressFragment.this);
        btn_more_select.setOnClickListener(this);
        // onRefresh hands the refresh view over again before each reload.
        getNotSignDataManager.setRefreshView(sr_view);
        adapter.setListener(this);
        adapter.setClickListener(this);
        // The box reacts only to presses by the user; see onCheckedChanged.
        check_all.setOnCheckedChangeListener(this);
        initPop();
    }

    /**
     * 初始化布局，设置菜单的子View
     */
    private void initPop() {
        // The layout is inflated once and kept, so onClick can rebuild the PopupWindow from it if
        // PopupUtils no longer holds one.
        pop_sign_list = UIUtils.inflate(getActivity(), R.layout.pop_sign_list);
        btn_call = pop_sign_list.findViewById(R.id.btn_call);
        btn_message = pop_sign_list.findViewById(R.id.btn_message);
        btn_sign = pop_sign_list.findViewById(R.id.btn_sign);
        btn_collect = pop_sign_list.findViewById(R.id.btn_collect);

        btn_handover = pop_sign_list.findViewById(R.id.btn_handover);
        // The handover entry shows only when the deliverySignState preference is true; it is read
        // once here, so a later change only applies when the view is built again.
        btn_handover.setVisibility(SPController.getInstance().getBooleanValue("deliverySignState", false) ? View.VISIBLE : View.GONE);
        btn_sign.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        btn_handover.setOnClickListener(this);
        mSignPopupWindow.initSignPopWindow(pop_sign_list); //初始化PopupWindow
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // 第一次显示
        if (visible && first && sr_view != null) {
            // Loads on the first visible transition after the views exist; sr_view stays null
            // until initView, which is why it is part of the guard. The CHANGE_FRAGMENT event sets
            // first back to true, so the next visible transition loads again.
            changeTypeOrFragment();
            first = false;
        }
    }

    /**
     * EventBus收到的事件
     * @param messageEvent EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Delivered on the main thread, so the branches can touch views directly.
        if (CommonUtil.notNull(messageEvent)) {
            if ("CHANGE_NOT_SIGN_TYPE".equals(messageEvent.getTitle())) {
                // type改变 刷新fragment数据
                changeTypeOrFragment();
            } else if ("CHANGE_FRAGMENT".equals(messageEvent.getTitle())) {
                // 切换界面，改变first值
                first = true;
            } else if ("CHANGE_SHOW".equals(messageEvent.getTitle())) {
                // 改变分组类型和展开状态
                changeShow((String) messageEvent.getContent());
            } else if (StringUtils.equals("regroup", messageEvent.getTitle())) {
                // The content of a "regroup" event is cast to String: "complete" turns the
                // adapter's move mode off with -1, and any other value turns it on with 1.
                String content = (String) messageEvent.getContent();
                if (StringUtils.equals(content, "complete")) {
                    adapter.setMove(-1);
                } else {
                    adapter.setMove(1);
                }
            }
        }
    }

    // 改变分组类型和展开状态
    private void changeShow(String content) {
        // Each content code pairs a grouping type with an expand flag. "1" and "2" select type 1
        // or 2 with every group expanded, and "10" and "20" select the same types folded. For
        // example, "20" sets addressGroupType to "2", starts a refresh and leaves expand false, so
        // showData folds every group. Any other value changes nothing.
        if (StringUtils.equals("1", content)) {
            addressGroupType = "1";
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
            expand = true;
        } else if (StringUtils.equals("2", content)) {
            addressGroupType = "2";
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
            expand = true;
        } else if (StringUtils.equals("10", content)) {
            addressGroupType = "1";
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
            expand = false;
        } else if (StringUtils.equals("20", content)) {
            addressGroupType = "2";
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
            expand = false;
        }
    }

    // 展开所有的 group
    private void expandAll() {
        // Used by showData when expand is true.
        List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
        for (GridSignRebuild group : gridSigns) {
            adapter.expandGroup(group);
        }
    }

    private void changeTypeOrFragment() {
        // 获取父Fragment
        Fragment parentFragment = getParentFragment();
        // Acts only when hosted inside NotSignRebuildFragment; under any other parent the previous
        // filters and selection stay as they are.
        if (parentFragment instanceof NotSignRebuildFragment) {
            // 强制类型转换，获取NotSignRebuildFragment中的筛选条件
            NotSignRebuildFragment newSignFragment = (NotSignRebuildFragment) parentFragment;
            String selectedTime = newSignFragment.getSelectTime();//获取选定时间
            String productTypeTagCode = newSignFragment.getProductTypeTagCode();
            String valueAddedTagCode = newSignFragment.getValueAddedTagCode();
            String deliveryRequireTagCode = newSignFragment.getDeliveryRequireTagCode();
            String mobileComplianceStatus = newSignFragment.getMobileComplianceStatus();
            // The filters are kept in fields because onRefresh passes them again on every later
            // pull, not only on this one.
            this.productTypeTagCode = productTypeTagCode;
            this.valueAddedTagCode = valueAddedTagCode;
            this.deliveryRequireTagCode = deliveryRequireTagCode;
            this.mobileComplianceStatus = mobileComplianceStatus;
            this.selectedTime = selectedTime;
            // Selection is dropped because the selected mail numbers may be absent from the newly
            // filtered list.
            selectedList.clear();
            notifySelectCount();
            // Unchecking programmatically does not run cancelAll, because onCheckedChanged ignores
            // changes that were not pressed.
            check_all.setChecked(false);
            // The null check covers an EventBus call that arrives before initView has run.
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // loadMore takes no filters, so the data manager pages with the state it already holds;
        // results return through getDataSuccess like a refresh.
        getNotSignDataManager.loadMore();
    }

    //刷新标记为4的
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getNotSignDataManager.setRefreshView(sr_view);
        // Every pull, autoRefresh and completed action ends up here, which makes this the single
        // reload path; it passes the copied filters and the current grouping type.
        getNotSignDataManager.refreshData("4", selectedTime, addressGroupType, productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, mobileComplianceStatus, true);
        // Selection is cleared when the reload starts, so the counter shows 0 while loading.
        selectedList.clear();
        notifySelectCount();
    }

    @Override
    public void getDataSuccess() {
        showData(addressGroupType);
    }

    @Override
    public void getDataFail() {
        // A failure redraws from whatever signList holds, exactly as a success does, so the
        // empty-state view tracks that list either way.
        showData(addressGroupType);
    }

    // 显示子布局，或者无数据的界面
    private void showData(String content) {
        // The check uses the raw shared list. When that list is empty, mGridSigns is cleared so
        // the adapter keeps no old groups behind tv_none.
        if (ListUtils.isEmpty(SignDataList.signList)) {
            mGridSigns.clear();
            adapter.notifyDataSetChanged();
            // 显示无数据，隐藏子布局
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE) {
                // Visibility is only written when it differs from the current value.
                tv_none.setVisibility(View.VISIBLE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.GONE) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            // 隐藏无数据的提示，显示子布局
            if (tv_none != null && tv_none.getVisibility() != View.GONE) {
                tv_none.setVisibility(View.GONE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE) {
                rv_all.setVisibility(View.VISIBLE);
            }
            // 按分组类型分组数据
            groupingData(content);
        }
        // The expand or fold choice made in changeShow is applied after every load, including an
        // empty one.
        if (expand) {
            expandAll();
        } else {
            adapter.foldAll();
        }
    }

    // 分组排序数据
    private void groupingData(String content) {
        mGridSigns.clear();
        // content is addressGroupType, so "1" or "2" decides how SignDataList groups the rows.
        List<GridSignRebuild> gridSigns = SignDataList.grouping(content);
        mGridSigns.addAll(gridSigns);
        adapter.notifyDataSetChanged();
        // The counter and select-all box are recomputed against the regrouped rows; with an empty
        // selection this shows 0.
        notifySelectCount();
    }

    @Override
    public void onClick(View v) {
        // Every click is bracketed by the MethodInfo enter and end calls and the Sensors tracking
        // call, so each early return below repeats the end calls before leaving.
        MethodInfo.onClickEventEnter(v, NotSignGroupAddressFragment.class);
        switch (v.getId()) {
            // 此处是WindowPopup的内部点击事件
            case R.id.btn_call:  // 语音
                // The popup is dismissed before each action so it does not stay over the dialog or
                // screen that follows.
                mSignPopupWindow.disMiss();
                voiceNotification();
                break;
            case R.id.btn_message:  // 短信
                mSignPopupWindow.disMiss();
                sendMsgList();
                break;
            case R.id.btn_sign:  // 签收
                mSignPopupWindow.disMiss();
                normalSign();
                break;
            case R.id.btn_collect:  // 代领
                mSignPopupWindow.disMiss();
                collectSign();
                break;
            case R.id.btn_handover:  // 移交
                // The handover list is rebuilt from selectedList on every press; without the
                // clear, repeated presses would append the same waybills again.
                handoverSheets.clear();
                checkToSign(selectedList);
                // With no selection the method stops with a toast and the popup stays open.
                if (ListUtils.isEmpty(handoverSheets)) {
                    UIUtils.showToastSafe("请先勾选订单");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With the fallback limit of 500, selecting 501 waybills shows the toast and opens
                // nothing.
                if (handoverSheets.size() > size) {
                    UIUtils.showToastSafe(String.format("最多勾选订单%d条", size));
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(activity, HandoverSheetListActivity.class);
                // HandoverSheet objects travel as Parcelables; the cast holds because onCreate
                // creates handoverSheets as an ArrayList.
                intent.putParcelableArrayListExtra("HandoverSheetList", (ArrayList<? extends Parcelable>) handoverSheets);
                startActivity(intent);
                mSignPopupWindow.disMiss();
                break;
            case R.id.btn_more_select://更多操作
                // PopupWindow 为空时重新初始化
                if (mSignPopupWindow.getPopupWindow() == null) {
                    mSignPopupWindow.initSignPopWindow(pop_sign_list); //初始化PopupWindow
                }
                mSignPopupWindow.showAtLeftTop(btn_more_select);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one HandoverSheet per selected mail number, in selection order. The serial is the
     * position found by indexOf plus one, so ["A","B","C"] gets "1", "2" and "3".
     */
    private void checkToSign(List<String> ids) {
        for (String id : ids) {
            HandoverSheet handoverSheet = new HandoverSheet();
            handoverSheet.setMailNo(id);
            handoverSheet.setSerialNumber(ids.indexOf(id) + 1 + "");
            handoverSheets.add(handoverSheet);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses by the user act. notifySelectCount calls setChecked itself, and without
        // this check every count change would select or clear everything.
        if (buttonView.isPressed()) {
            // With no data the box still toggles on screen, but nothing is selected.
            if (!ListUtils.isEmpty(SignDataList.signList)) {// 列表不为空
                if (isChecked) {
                    selectAll();
                } else {
                    cancelAll();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    // 取消全部选中
    private void cancelAll() {
        //获取最新的数据列表
        List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
        // Unchecks every row, including rows that were never selectable, and clears each group
        // flag before redrawing.
        selectedList.clear();
        int size = gridSigns.size();
        for (int i = 0; i < size; i++) {
            int childrenCount = gridSigns.get(i).getChildrenCount();
            gridSigns.get(i).setSelected(false);
            for (int j = 0; j < childrenCount; j++) {
                gridSigns.get(i).getExpresses().get(j).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectCount();
    }

    // 选中全部
    private void selectAll() {
        List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
        // Rows signed locally but not yet uploaded (isHasSignNoUpload) are skipped and never enter
        // selectedList, yet each group is still marked selected. For example, 10 rows with 2 such
        // rows give 8 selections, and notifySelectCount's 8 + 2 = 10 keeps select-all checked.
        selectedList.clear();
        int size = gridSigns.size();
        for (int i = 0; i < size; i++) {
            // 分组中的item数量
            int childrenCount = gridSigns.get(i).getChildrenCount();
            for (int j = 0; j < childrenCount; j++) {
                // 某一组的对象
                DistributeModel distributeModel = gridSigns.get(i).getExpresses().get(j);
                if (!distributeModel.isHasSignNoUpload()) {
                    distributeModel.setCheck(true);
                    selectedList.add(distributeModel.getMailNo());
                }
            }
            gridSigns.get(i).setSelected(true);
        }
        adapter.notifyDataSetChanged();
        notifySelectCount();
    }

    /**
     * 此方法控制item点击事件,点击调用详情页
     * @param group 一个DistributeModel分组
     * @param child 第二层item
     */
    @Override
    public void onChildClicked(GridSignRebuild group, DistributeModel child) {
        // Opens the detail screen with request code 21; a result code of 22 with data triggers a
        // refresh in onActivityResult.
        Intent intent_detail = new Intent(context, RebuildSignDetailsActivity.class);
        intent_detail.putExtra("DistributeModel", child);
        startActivityForResult(intent_detail, 21);
    }

    /**
     * Group taps do nothing here, and the two boolean group callbacks below return false.
     */
    @Override
    public void onGroupClicked(GridSignRebuild group) {

    }

    @Override
    public boolean onGroupLongClicked(GridSignRebuild group) {
        return false;
    }

    @Override
    public boolean onInterceptGroupExpandEvent(GridSignRebuild group, boolean isExpand) {
        return false;
    }

    /**
     * 组的勾选框点击
     * @param position 组位置
     * @param group 一组对象
     */
    @Override
    public void onGroupCheckClick(int position, GridSignRebuild group) {
        // The group flag is toggled first and then copied to each row, so it decides whether this
        // press selects or clears the rows.
        group.changeChecked();
        int size = group.getExpresses().size();
        boolean isSelected = group.isSelected();
        for (int i = 0; i < size; i++) {
            // 本地签收未上传的快件不可选中
            if (group.getExpresses().get(i).isHasSignNoUpload()) {
                // Rows signed locally but not uploaded are forced unchecked and kept out of
                // selectedList even while the group is selected.
                group.getExpresses().get(i).setCheck(false);
                continue;
            }
            group.getExpresses().get(i).setCheck(isSelected);
            if (isSelected) {
                // The contains check stops a mail number from being added twice when some rows
                // were already picked one by one.
                if (!selectedList.contains(group.getExpresses().get(i).getMailNo()))
                    // 选中列表中没有对应的mailNo，就添加进去
                    selectedList.add(group.getExpresses().get(i).getMailNo());
            } else {
                // 取消选中时移除对应的mailNo
                selectedList.remove(group.getExpresses().get(i).getMailNo());
            }
        }
        notifySelectCount();
        // setNowGroup tells the adapter which group changed before the full redraw.
        adapter.setNowGroup(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 子项勾选框点击
     * @param groupPosition 组位置
     * @param group 组对象
     * @param childPosition 子项位置
     */
    @Override
    public void onChildCheckClick(int groupPosition, GridSignRebuild group, int childPosition) {
        List<DistributeModel> childList = group.getExpresses();
        // Flips one row and mirrors the change into selectedList, guarding against duplicates when
        // adding.
        if (childList.get(childPosition).isCheck()) {
            childList.get(childPosition).setCheck(false);
            selectedList.remove(childList.get(childPosition).getMailNo());// 选择状态为true，点击后状态变为false，同时selectedList移除mailNo
        } else {
            childList.get(childPosition).setCheck(true);
            if (!selectedList.contains(childList.get(childPosition).getMailNo())) {
                selectedList.add(childList.get(childPosition).getMailNo());
            }
        }
        // Counts the checked rows so the group is marked selected only when all of them are: 3 of
        // 3 checked sets the flag, 2 of 3 clears it.
        int num = 0;
        for (int i = 0; i < childList.size(); i++) {
            if (group.getExpresses().get(i).isCheck()) {
                num += 1;
            }
        }
        adapter.getmGridSigns().get(groupPosition).setSelected(num == group.getChildCount());
        notifySelectCount();
        adapter.setNowGroup(groupPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendMsg(DistributeModel distributeModel) {
        // Single-row call and SMS go through CallMsgAndVoiceManager with this fragment's context.
        callMsgVoiceManager.doSms(context, distributeModel);
    }

    @Override
    public void callPhone(DistributeModel distributeModel) {
        callMsgVoiceManager.doCall(context, distributeModel);
    }

    @Override
    public void checkExpress(DistributeModel distributeModel) {
        // Looks up the tapped waybill by its mail number.
        manager.doSearch(distributeModel.getMailNo());
    }

    private TextView tv_is_tao;
    private TextView tv_none;

    @Override
    public void onTao(boolean isTao) {
        // Shows tv_is_tao when the listener reports true and hides it otherwise.
        tv_is_tao.setVisibility(isTao ? View.VISIBLE : View.GONE);
    }

    @Override
    public void moveWaybill(GridSignRebuild list) {
        // Moving needs at least one selected waybill. The request is sent only from the dialog's
        // OK button; cancel just dismisses.
        if (ListUtils.isEmpty(selectedList)) {
            UIUtils.showToastSafeCenter("请勾选需要移入的运单");
            return;
        }
        DialogUtils.showCenterDialog(context, "确定移入到该组中吗？", "确定", "取消", (dialog, v) ->{
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dialog.dismiss();
                    break;
                case R.id.btn_ok:
                    move(list);
                    dialog.dismiss();
                    break;
            }
        });
    }

    private UserInfo userInfo;
    private int size;
    private DistributeInfoDao distributeInfoDao;

    /**
     * The target group, region and collection point come from the first waybill already in the
     * destination group; an empty destination sends a request without these fields. Each selected
     * mail number is looked up in DistributeInfoDao, and numbers with no local record are left out
     * of the address list.
     */
    public void move(GridSignRebuild list) {
        MoveWaybillReq req = new MoveWaybillReq();
        MoveWaybillReq.Request request = new MoveWaybillReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        if (!ListUtils.isEmpty(list.getExpresses())) {
            request.setTargetGroupId(Integer.parseInt(list.getExpresses().get(0).getPrimaryGroupCode())); //一级网格码
            request.setTargetRegionId(Integer.parseInt(list.getExpresses().get(0).getSecondaryGroupCode())); //二级地址码
            request.setTargetGroupName(list.getExpresses().get(0).getPrimaryGroupName());
            request.setTargetRegionName(list.getExpresses().get(0).getSecondaryGroupName());
            request.setTargetCollectionPointCode(list.getExpresses().get(0).getRecommendCollectionPoint());
        }
        List<MoveWaybillReq.Request.AddressListBean> addressListBeans = new ArrayList<>();
        for (String mailNo : selectedList) {
            DistributeModel signInfo = distributeInfoDao.getSignInfo(mailNo, 0);
            if (CommonUtil.notNull(signInfo)) {
                MoveWaybillReq.Request.AddressListBean listBean = new MoveWaybillReq.Request.AddressListBean();
                listBean.setId(signInfo.getMailIndexId());
                listBean.setAddress(signInfo.getRecStreet());
                listBean.setMailNo(mailNo);
                // A missing secondary group code is sent as region 0.
                listBean.setOriginalRegionId(Integer.parseInt(CommonUtil.notNull(signInfo.getSecondaryGroupCode()) ? signInfo.getSecondaryGroupCode() : "0"));
                addressListBeans.add(listBean);
            }
        }
        request.setAddressList(addressListBeans);
        req.setData(request);
        HttpTask<MoveWaybillReq, UpdatePhoneForMailRes> task = new HttpTask<MoveWaybillReq, UpdatePhoneForMailRes>(context) {

            @Override
            public void onTrueMsg(MoveWaybillReq req, UpdatePhoneForMailRes obj) {
                // Only a successful response whose body result is true refreshes the list, and
                // that refresh also clears the selection through onRefresh. Any other response
                // with a body shows its remark, and one without a body shows nothing.
                if (obj != null && obj.isSuccess() && obj.getBody() != null && obj.getBody().isResult()) {
                    sr_view.autoRefresh();
                } else if (obj != null && obj.getBody() != null) {
                    UIUtils.showToastSafeCenter(obj.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(MoveWaybillReq req, UpdatePhoneForMailRes obj) {
                super.onFalseMsg(req, obj);
                // Both transport-level failure paths run the base handling first, then show the
                // same busy-server toast.
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(MoveWaybillReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        };
        // Sent asynchronously as a JSON POST; the callbacks above run when it completes.
        task.sendPostJsonAsyncRequest("C063", req, true);
    }

    // 设置已选订单的个数
    private void notifySelectCount() {
        // Select-all counts as complete when the selection plus the unselectable rows (signed
        // locally, not uploaded) covers every row. With 12 rows of which 3 are unselectable, 9
        // selected checks the box and 8 unchecks it. A sum above allSize leaves the box as it was.
        if (selectedList.size() > 0) {
            tv_all.setText("已选:" + selectedList.size());
            List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
            int signSize = 0;
            int allSize = 0;
            for (GridSignRebuild group : gridSigns) {
                for (DistributeModel distributeModel : group.getExpresses()) {
                    if (distributeModel.isHasSignNoUpload()) {
                        signSize++;
                    }
                    allSize++;
                }
            }
            if (selectedList.size() + signSize < allSize) {
                check_all.setChecked(false);
            } else if (selectedList.size() + signSize == allSize) {
                check_all.setChecked(true);
            }
        } else {
            // An empty selection always shows 0 and clears select-all.
            tv_all.setText("已选:" + 0);
            check_all.setChecked(false);
        }
    }

    // 批量语音
    private void voiceNotification() {
        // Rows are collected by their check flag, not by selectedList, so the voice batch follows
        // what is ticked on screen; an empty list is still passed to the manager.
        List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
        List<DistributeModel> mSigns = new ArrayList<>();
        for (GridSignRebuild group : gridSigns) {
            for (DistributeModel distributeModel : group.getExpresses()) {
                if (distributeModel.isCheck()) {
                    mSigns.add(distributeModel);
                }
            }
        }
        callMsgVoiceManager.callSmartVoice(mSigns, activity);
    }

    // 批量短信
    private void sendMsgList() {
        // An empty selection stops with a toast. Otherwise rows whose special value is "1" are
        // left out of the SMS batch.
        if (ListUtils.isEmpty(selectedList)) {
            UIUtils.showToastSafe("请选择您要发送短信的订单");
        } else {
            List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
            List<DistributeModel> distributeModels = new ArrayList<>();
            for (GridSignRebuild group : gridSigns) {
                for (DistributeModel distributeModel : group.getExpresses()) {
                    if (!"1".equals(distributeModel.getSpecial()) && distributeModel.isCheck()) {
                        distributeModels.add(distributeModel);
                    }
                }
            }
            callMsgVoiceManager.doSmsBatch(activity, distributeModels);
        }
    }

    private void normalSign() {
        // Normal batch signing is gated by the is_batch_sign preference. The confirm dialog's
        // continue button signs with type 1, and nothing opens when the filtered list is empty.
        boolean isOpen = SPController.getInstance().getBooleanValue("is_batch_sign", false);
        bacthSignList.clear();
        bacthSignList.addAll(batchSignPerCheck(isOpen));
        if (!ListUtils.isEmpty(bacthSignList)) {
            DialogUtils.createDialog(context, getString(R.string.tip),
                    "请认真核对你将要签收的运单号,谨防发生虚假签收等情况!", "继续签收", "返回确认",
                    (v) -> {
                        doBatchSign(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }, null).show();
        }
    }

    private void collectSign() {
        // Proxy signing is gated by batch_proxy_sign. When rows qualify, the collection-point
        // picker opens with request code 10 and signing continues in onActivityResult.
        boolean isOpen = SPController.getInstance().getBooleanValue("batch_proxy_sign", false);
        bacthSignList.clear();
        bacthSignList.addAll(batchSignPerCheck(isOpen));
        if (!ListUtils.isEmpty(bacthSignList)) {
            Intent intent_getCode = new Intent(activity,
                    GetCollectCodeNewActivity.class);
            startActivityForResult(intent_getCode, 10);
        }
    }

    /**
     * Set by batchSignPerCheck when any ticked row has special "1", to choose which toast is
     * shown.
     */
    private boolean containsSpecial = false;

    // 批量签收的校验方法
    private List<DistributeModel> batchSignPerCheck(boolean isOpen) {
        // Returns the ticked rows whose special is not "1", and callers treat an empty result as
        // stop. With the feature off it toasts and returns empty. Nothing ticked prompts for a
        // selection; special rows mixed with others warn and return the others; special rows alone
        // warn and return empty.
        if (!isOpen) {
            UIUtils.showToastSafe("您的批量签收功能已被关闭，请联系网点公司");
            return new ArrayList<>();
        }
        // Reset on each call so a flag from an earlier run does not change this run's toast.
        containsSpecial = false;
        List<GridSignRebuild> gridSigns = adapter.getmGridSigns();
        List<DistributeModel> signList = new ArrayList<>();
        for (GridSignRebuild group : gridSigns) {
            for (DistributeModel distributeModel : group.getExpresses()) {
                if (distributeModel.isCheck() && "1".equals(distributeModel.getSpecial())) {
                    containsSpecial = true;
                } else if (!"1".equals(distributeModel.getSpecial()) && distributeModel.isCheck()) {
                    signList.add(distributeModel);
                }
            }
        }
        if (ListUtils.isEmpty(signList) && !containsSpecial) {//未选中
            UIUtils.showToastSafe("请选择您要签收的运单");
            return signList;
        } else if (!ListUtils.isEmpty(signList) && containsSpecial) {//选中的有标签件
            UIUtils.showToastSafe("选择的有标签件，此次仅会批量签收非标签件，标签件需要单票签收");
        } else if (ListUtils.isEmpty(signList) && containsSpecial) {
            UIUtils.showToastSafe("批量签收仅可签收非标签件,暂无可签收票件");
            return signList;
        }
        return signList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 with result 19 carries the chosen collection point. It is stored in fields
        // because doBatchSign reads collectCode, collectType and collectName only after the user
        // confirms.
        if (requestCode == 10 && resultCode == 19 && CommonUtil.notNull(data)) {
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");

            // The warning shows the batch size and the collection-point name in red via Html.
            // Continue signs with type 2; cancel wipes the stored collection point so a later
            // normal sign is not treated as a proxy one.
            String msg = "已选择<font color='#FF0000'>" + bacthSignList.size() + "</font>个快件将在<font color='#FF0000'>代收点名称—" + collectName
                    + "</font>进行代签收，请谨慎操作以免造成虚假签收投诉，是否继续批量代签收！";

            DialogUtils.createDialog(context, "", "",
                    "继续签收", "取消", view -> {
                        doBatchSign(2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }, view -> {
                        collectCode = "";
                        collectType = "";
                        collectName = "";
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }).setTitle(Html.fromHtml("<font color='#FF0000'>警告</font>"))
                    .setMessage(Html.fromHtml(msg))
                    .show();
        } else if (22 == resultCode && CommonUtil.notNull(data)) {
            // Result code 22 with data refreshes whatever the request code, which covers the
            // detail screen opened with 21.
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
        }
        // Request 78 refreshes when the result carries a "move" extra that CommonUtil.notNull
        // accepts.
        if (requestCode == 78 && data != null && CommonUtil.notNull(data.getStringExtra("move"))) {
            if (sr_view != null) {
                sr_view.autoRefresh();
            }
        }
    }

    // 进行批量签收
    private void doBatchSign(final int signType) {
        // A second press within 1500 ms under the "sign" key is ignored, so the same batch is not
        // signed twice.
        if (CommonUtil.isFastDoubleClick(1500, "sign")) {
            return;
        }
        // Also stops when the batch was already emptied, for example by a completed sign.
        if (ListUtils.isEmpty(bacthSignList)) {
            return;
        }
        UserInfo userInfo = CommonUtil.getCurrentUser();
        signCheckDataManager.doSign(bacthSignList, collectCode, collectType, distributeModelNewDao,
                scanNewDao, userInfo, () -> {
                    boolean hasOpenNormalSms;
                    boolean hasOpenNormalVoice;
                    int smsAuthType;
                    if (smsAutoSendStatusViewModel != null) {
                        // An empty collectCode means a normal sign, so the global SMS and voice
                        // switches apply with auth type 1. Otherwise the switches for that
                        // collection point, queried with "2", apply with auth type 0.
                        if (TextUtils.isEmpty(collectCode)) {
                            hasOpenNormalSms =
                                    smsAutoSendStatusViewModel.queryNormalSmsHasOpen();
                            hasOpenNormalVoice =
                                    smsAutoSendStatusViewModel.queryNormalVoiceHasOpen();
                            smsAuthType = 1;
                        } else {
                            hasOpenNormalSms = smsAutoSendStatusViewModel.querySmsStatusByMDCode(collectCode, "2");
                            hasOpenNormalVoice = smsAutoSendStatusViewModel.queryVoiceStatusByMDCode(collectCode, "2");
                            smsAuthType = 0;
                        }
                    } else {
                        hasOpenNormalSms = false;
                        hasOpenNormalVoice = false;
                        smsAuthType = 0;
                    }
                    if (hasOpenNormalSms) {
                        callMsgVoiceManager.doSmsAuto(activity, bacthSignList,
                                smsAuthType, collectName, false);
                    }
                    if (hasOpenNormalVoice) {
                        callMsgVoiceManager.doVoiceAuto(activity, bacthSignList,
                                smsAuthType, collectName, false);
                    }
                    // The count is read before the clear on the next line, so the toast reports
                    // the size of the signed batch.
                    UIUtils.showToastSafe("本次批量签收共: " + bacthSignList.size() + " 单");
                    bacthSignList.clear();
                    // Clearing the collection point here keeps the next normal batch from going
                    // out with a leftover proxy code.
                    collectCode = "";
                    collectType = "";
                    collectName = "";
                    selectedList.clear();
                    notifySelectCount();
                    check_all.setChecked(false);
                    // Reloads through onRefresh with the current filters and grouping type.
                    sr_view.autoRefresh();
                });
    }

}
