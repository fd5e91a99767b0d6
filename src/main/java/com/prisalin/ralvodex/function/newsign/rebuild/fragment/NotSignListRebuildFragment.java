/*
 * Shows the courier's unsigned parcels in a pull-to-refresh list and runs single or batch actions
 * on the checked rows: normal sign, proxy (collect) sign, SMS, smart voice calls and handover
 * sheets, all reached from a popup menu. GetNotSignDataManager fills the shared
 * SignDataList.signList and calls back getDataSuccess or getDataFail, which both go to showData.
 * Selection is held twice, as the check flag on each DistributeModel and as mail numbers in
 * selectedList, and notifySelectCount keeps the counter text and select-all box in step with both.
 * List filters are read from the parent NotSignRebuildFragment in changeTypeOrFragment, and
 * EventBus messages trigger reloads, phone updates and post-call compliance checks. Batch signing
 * runs normalSign or collectSign, then a view-model confirmation dialog, then doBatchSign, whose
 * callback clears all selection and collect state and reloads.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.prisalin.ralvodex.common.ui.view.BubblePopupWindow;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mytools.net.SignRemindInfoRes;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;
import com.prisalin.ralvodex.function.newsign.rebuild.INotSignListClickListener;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.NotSignListRebuildAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetNotSignDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.SignCheckDataManager;
import com.prisalin.ralvodex.function.newsign.rebuild.vm.BatchSignViewModel;
import com.prisalin.ralvodex.function.sign.CheckSignInfoManager;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeNewActivity;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.ui.HandoverSheetListActivity;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未签收列表
 */
public class NotSignListRebuildFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, IGetDataListener, CompoundButton.OnCheckedChangeListener, INotSignListClickListener, View.OnClickListener {
    /**
     * Also serves as the "view is built" marker: onVisibilityChanged, onEvent and
     * changeTypeOrFragment check it for null before loading.
     */
    private SmartRefreshLayout sr_view;
    private NotSignListRebuildAdapter adapter;
    private TextView tv_none;
    private RecyclerView rv_all;
    private FrameLayout btn_more_select;
    private TextView tv_all;
    private CheckBox check_all;
    /*** 功能菜单 **/
    public PopupUtils mSignPopupWindow;
    private View pop_sign_list;
    // 签收
    public TextView btn_sign;
    // 代收
    public TextView btn_collect;
    // 短信
    public TextView btn_message;
    // 电话
    public TextView btn_call;
    // 交接单
    public TextView btn_handover;
    // 是否淘
    private TextView tv_is_tao;
    private GetNotSignDataManager getNotSignDataManager;
    /**
     * Stays true until the first visible load; a CHANGE_FRAGMENT event sets it back to true so the
     * next time the page becomes visible it loads again.
     */
    private boolean first = true;
    /**
     * collectType, collectCode and collectName are filled only from the GetCollectCodeNewActivity
     * result and passed to doSign; an empty collectCode is how doBatchSign tells a normal sign
     * from a proxy sign.
     */
    private String collectType = "";
    private String collectCode = "";
    private String collectName = "";
    /**
     * Default time filter, replaced by the parent fragment's choice in changeTypeOrFragment and
     * passed to refreshData on every pull-to-refresh.
     */
    private String selectedTime = "近三天";
    private String productTypeTagCode = "";
    private String valueAddedTagCode = "";
    private String deliveryRequireTagCode = "";
    private String mobileComplianceStatus = "";
    /**
     * 筛选时，隐私面单里面有签收未上传的运单数量
     **/
    private int hasSignNoUploadCount = 0;
    /**
     * Kept from collectSign until the request-10 result arrives: first holds every checked row,
     * second only the checked rows whose batch-sign flag is set.
     */
    Pair<List<DistributeModel>, List<DistributeModel>> collectPairData = null;
    private TextView btn_eye;
    /**
     * 多选或者为多选到批量签收页面的列表
     **/
    public List<String> selectedList;
    /**
     * 批量或者多选的不能取消的列表
     **/
    private List<DistributeModel> bacthSignList;
    private SignCheckDataManager signCheckDataManager;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    //监听长按操作
    private LongClickManager manager;
    /**
     * 联网验证数据
     */
    private CheckSignInfoManager checkSignInfoManager;
    private SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;
    private BatchSignViewModel batchSignViewModel;
    //数据库帮助类
    private ScanNewDao scanNewDao;
    private DistributeModelNewDao distributeModelNewDao;
    private List<HandoverSheet> handoverSheets;
    /**
     * Highest number of mail numbers one handover sheet request may carry, read from preferences
     * under signHandoverListSize with 260 as the fallback.
     */
    private int size;
    private UserInfo userInfo;
    private UploadDataRealNew uploadDataRealNew;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so events reach this fragment for
        // its whole created lifetime, even while hidden.
        EventBus.getDefault().register(this);
        selectedList = new ArrayList<>();
        bacthSignList = new ArrayList<>();
        handoverSheets = new ArrayList<>();
        // Empties the shared static list so a new fragment instance starts without rows left over
        // from a previous one; initView then hands this same list to the adapter.
        SignDataList.signList.clear();
        //数据获取
        getNotSignDataManager = new GetNotSignDataManager(getActivity(), this);
        //弹窗
        mSignPopupWindow = new PopupUtils(getActivity());
        //功能管理类 扩展
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        //签收管理类
        signCheckDataManager = new SignCheckDataManager();
        //表结构
        distributeModelNewDao = new DistributeModelNewDao();
        manager = new LongClickManager(context);
        //已扫描
        scanNewDao = new ScanNewDao();
        //交接单数量-默认260
        size = SPController.getInstance().getValueint("signHandoverListSize", 260);
        // The user captured here is passed to every doSign call, so a later change of login is not
        // seen by this fragment.
        userInfo = CommonUtil.getCurrentUser();
        checkSignInfoManager = new CheckSignInfoManager(context);
        uploadDataRealNew = new UploadDataRealNew();
        //短信/语音自动批量
        smsAutoSendStatusViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);
        //批量签收前窗口
        batchSignViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(BatchSignViewModel.class);
    }

    //显示隐私面单 气泡
    public void showBubble(TextView view) {
        // Builds a one-off bubble with a fixed text and shows it below the given view; showData
        // calls it on every non-empty load while the guide preference is true.
        BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(context);
        View bubbleView = UIUtils.inflate(context, R.layout.layout_bubble_view);
        TextView titleText = bubbleView.findViewById(R.id.content);
        titleText.setText("查隐私面单");
        bubblePopupWindow.setBubbleView(bubbleView);
        bubblePopupWindow.show(view, Gravity.BOTTOM);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        tv_is_tao = rootView.findViewById(R.id.tv_is_tao);
        btn_eye = rootView.findViewById(R.id.tv_eye);
        sr_view = rootView.findViewById(R.id.sr_view);
        tv_none = rootView.findViewById(R.id.tv_none);
        rv_all = rootView.findViewById(R.id.rv_all);
        btn_more_select = rootView.findViewById(R.id.btn_more_select);
        tv_all = rootView.findViewById(R.id.tv_all);
        check_all = rootView.findViewById(R.id.check_all);
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(manager);
        adapter = new NotSignListRebuildAdapter(getActivity(), null);
        // The adapter works on the shared list itself, so rows change only when
        // SignDataList.signList is changed and notifyDataSetChanged or notifyItemChanged is then
        // called.
        adapter.setDistributeModels(SignDataList.signList);
        Log.d("NotSignAdapter==1", SignDataList.signList.size() + "");
        rv_all.setAdapter(adapter);
        sr_view.setOnRefreshLoadMoreListener(this);
        btn_more_select.setOnClickListener(this);
        check_all.setOnCheckedChangeListener(this);
        adapter.setClickListener(this);
        initPop();
    }

    /**
     * 弹框初始化
     */
    private void initPop() {
        // Inflates the popup menu once and wires all five buttons to onClick; onClick rebuilds the
        // popup window if it has gone.
        pop_sign_list = UIUtils.inflate(getActivity(), R.layout.pop_sign_list);
        btn_call = pop_sign_list.findViewById(R.id.btn_call);
        btn_message = pop_sign_list.findViewById(R.id.btn_message);
        btn_sign = pop_sign_list.findViewById(R.id.btn_sign);
        btn_collect = pop_sign_list.findViewById(R.id.btn_collect);
        btn_handover = pop_sign_list.findViewById(R.id.btn_handover);
        // The handover button is shown only when the deliverySignState preference is true; it is
        // read once here, so a later change needs a new view.
        boolean deliverySignState = SPController.getInstance().getBooleanValue("deliverySignState", false);
        btn_handover.setVisibility(deliverySignState ? View.VISIBLE : View.GONE);
        btn_sign.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        btn_handover.setOnClickListener(this);
        mSignPopupWindow.initSignPopWindow(pop_sign_list);
    }

    //fragment的显示与隐藏
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Loads only on the first visible pass after the view exists; sr_view is null before
            // initView, and first blocks repeat loads when switching back and forth.
            if (first && sr_view != null) {
                changeTypeOrFragment();
                first = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped in MethodInfo enter/end and the SensorsData tracking call; the
        // early returns in the handover case call both end hooks themselves so the pair stays
        // balanced.
        MethodInfo.onClickEventEnter(v, NotSignListRebuildFragment.class);
        switch (v.getId()) {
            case R.id.btn_more_select:
                if (mSignPopupWindow.getPopupWindow() == null) {
                    mSignPopupWindow.initSignPopWindow(pop_sign_list);
                }
                mSignPopupWindow.showAtLeftTop(btn_more_select);
                break;
            case R.id.btn_sign:
                mSignPopupWindow.disMiss();
                normalSign();
                break;
            case R.id.btn_collect:
                mSignPopupWindow.disMiss();
                collectSign();
                break;
            case R.id.btn_message:
                mSignPopupWindow.disMiss();
                sendMsgList();
                break;
            case R.id.btn_call:
                mSignPopupWindow.disMiss();
                voiceNotification();
                break;
            case R.id.btn_handover:
                // The sheet list is rebuilt from selectedList on each tap. Example: 3 selected
                // mail numbers give 3 sheets numbered 1 to 3; with no selection a toast asks to
                // check orders, and above the size limit a toast shows that limit. The popup stays
                // open on both error paths.
                handoverSheets.clear();
                checkToSign(selectedList);
                if (ListUtils.isEmpty(handoverSheets)) {
                    UIUtils.showToastSafe("请先勾选订单");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (handoverSheets.size() > size) {
                    UIUtils.showToastSafe(String.format("最多勾选订单%d条", size));
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(activity, HandoverSheetListActivity.class);
                // The cast holds because handoverSheets is created as an ArrayList in onCreate.
                intent.putParcelableArrayListExtra("HandoverSheetList", (ArrayList<? extends Parcelable>) handoverSheets);
                startActivity(intent);
                mSignPopupWindow.disMiss();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_list_rebuild;
    }

    //加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Paging is left to the data manager, which reports back through getDataSuccess or
        // getDataFail.
        getNotSignDataManager.loadMore();
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always asks for page "1" with the current time and tag filters, then drops the
        // selection because the rows are reloaded; notifySelectCount resets the counter to 0 and
        // unticks select-all.
        getNotSignDataManager.setRefreshView(sr_view);
        getNotSignDataManager.refreshData("1", selectedTime, "",
                productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, mobileComplianceStatus, true);
        selectedList.clear();
        notifySelectCount();
    }

    //成功
    @Override
    public void getDataSuccess() {
        // Success and failure both go through showData, so the empty hint and the list always
        // match whatever the shared list holds afterwards.
        showData();
    }

    //失败
    @Override
    public void getDataFail() {
        showData();
    }

    /**
     * Switches between the empty hint and the list, changing visibility only when it differs; the
     * list is refreshed and the guide bubble shown only when rows exist.
     */
    private void showData() {
        if (ListUtils.isEmpty(SignDataList.signList)) {
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE)
                tv_none.setVisibility(View.VISIBLE);
            if (rv_all != null && rv_all.getVisibility() != View.GONE)
                rv_all.setVisibility(View.GONE);
        } else {
            if (tv_none != null && tv_none.getVisibility() != View.GONE)
                tv_none.setVisibility(View.GONE);
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE)
                rv_all.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                Log.d("NotSignAdapter==2", SignDataList.signList.size() + "");
            }
            // The guide flag defaults to true and is not cleared here, so the bubble appears after
            // every non-empty load until other code sets it false.
            boolean isSignGuide = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.IS_SIGN_GUIDE, true);
            if (isSignGuide) {
                showBubble(btn_eye);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed limits this to real taps: notifySelectCount also calls setChecked, and without
        // the guard, unticking the box after one row is unchecked would cancel every selection.
        if (buttonView.isPressed() && !ListUtils.isEmpty(SignDataList.signList)) {
            if (isChecked) {
                selectAll();
            } else {
                cancelAll();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * cancelAll and selectAll both go through selectOrCancleAll, which also recounts the rows that
     * cannot be selected.
     */
    private void cancelAll() {
        selectOrCancleAll(false);
    }

    private void selectAll() {
        selectOrCancleAll(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            // Events arrive on the main thread; each title picks one action, and unknown titles or
            // a null event are ignored.
            if ("CHANGE_NOT_SIGN_TYPE".equals(event.getTitle())) {
                changeTypeOrFragment();
            } else if ("CHANGE_FRAGMENT".equals(event.getTitle())) {
                //只有重新清空未签收集合后， 才能再去加载
                first = true;
            } else if ("CHANGE_PHONE".equals(event.getTitle())) {
                // indexOf matches the changed model to its old entry by equals, then replaces it
                // in the sign list and the tk list; only a sign-list hit refreshes the adapter.
                DistributeModel model = (DistributeModel) event.getContent();
                int dataPosition = SignDataList.signList.indexOf(model);
                int tkDataPosition = SignDataList.tkList.indexOf(model);
                if (-1 != dataPosition) {
                    SignDataList.signList.set(dataPosition, model);
                    adapter.notifyDataSetChanged();
                    Log.d("NotSignAdapter==3", SignDataList.signList.size() + "");
                }
                if (-1 != tkDataPosition) {
                    SignDataList.tkList.set(tkDataPosition, model);
                }
            } else if ("HandoverSheetSucceededActivity".equals(event.getTitle())) {
                // A completed handover sheet triggers a full reload through onRefresh when the
                // view exists.
                if (sr_view != null)
                    sr_view.autoRefresh();
            } else if ("CallFinishBroadcastReceiver".equals(event.getTitle())) {
                String mailNo = (String) event.getContent();
                // After a call ends, waits 1000 ms, then runs an online check of that mail number.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkSignInfoManager.checkIsDistribute(mailNo, false);
                        checkSignInfoManager.setOnCheckSignInfoManagerLister(new CheckSignInfoManager.OnResultSignCheck() {
                            @Override
                            public void resultSignCheck(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String msg, boolean distribute, DistributeModel localData, boolean isFromDb) {
                                // When the result's dlhg is "1", every row belonging to the same
                                // user id that has a TagPQDL tag is marked with compliance status
                                // "1"; rows without that tag are left as they are.
                                if (CommonUtil.notNull(dataBean) && StringUtils.equals("1", dataBean.getDlhg())) {//手机号合规
                                    DistributeModel model = distributeModelNewDao.findByMailNoAndUser(mailNo);
                                    if (CommonUtil.notNull(model)) {
                                        List<DistributeModel> listByUserId = SignDataList.getSignListByUserId(model.getUserId());
                                        if (!ListUtils.isEmpty(listByUserId)) {
                                            for (DistributeModel item : listByUserId) {
                                                if (!StringUtils.isEmpty(item.getTagPQDL())) {
                                                    item.setMobileComplianceStatus("1");
                                                }
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        Log.d("NotSignAdapter==4", SignDataList.signList.size() + "");
                                    }
                                }
                            }

                            @Override
                            public void resultSignCheck(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean, String msg) {
                            }
                        });
                    }
                }, 1000);
            }
        }
    }

    /**
     * Copies the filters from the parent fragment when it is a NotSignRebuildFragment, resets the
     * selection state, then starts a refresh, which reaches onRefresh and loads with the new
     * filters; under any other parent only the refresh runs, with the previous filters.
     */
    private void changeTypeOrFragment() {
        Fragment notSignRebuildFragment = getParentFragment();
        if (notSignRebuildFragment instanceof NotSignRebuildFragment) {
            NotSignRebuildFragment fragment = (NotSignRebuildFragment) notSignRebuildFragment;
            String time = fragment.getSelectTime();
            String productTypeTagCode = fragment.getProductTypeTagCode();
            String valueAddedTagCode = fragment.getValueAddedTagCode();
            String deliveryRequireTagCode = fragment.getDeliveryRequireTagCode();
            String mobileComplianceStatus = fragment.getMobileComplianceStatus();
            this.productTypeTagCode = productTypeTagCode;
            this.valueAddedTagCode = valueAddedTagCode;
            this.deliveryRequireTagCode = deliveryRequireTagCode;
            this.mobileComplianceStatus = mobileComplianceStatus;
            selectedTime = time;
            // Resetting this count keeps notifySelectCount from adding rows from the previous
            // filter to the new list's totals.
            hasSignNoUploadCount = 0;
            selectedList.clear();
            notifySelectCount();
            check_all.setChecked(false);
        }
        if (sr_view != null)
            sr_view.autoRefresh();
    }

    @Override
    public void onItemClick(int position, DistributeModel model) {
        Intent intent = new Intent(context, RebuildSignDetailsActivity.class);
        intent.putExtra("DistributeModel", model);
        // Request code 21 is answered in onActivityResult only when the result code is 22.
        startActivityForResult(intent, 21);
    }

    @Override
    public void checkClick(final int position, final DistributeModel model) {
        // Toggles the row's flag and its mail number together; the contains check keeps
        // selectedList free of duplicates, which checkToSign relies on for its numbering.
        if (model.isCheck()) {
            model.setCheck(false);
            selectedList.remove(model.getMailNo());
        } else {
            model.setCheck(true);
            if (!selectedList.contains(model.getMailNo()))
                selectedList.add(model.getMailNo());
        }
        // Only the tapped row is redrawn before the counter and select-all box are updated.
        adapter.notifyItemChanged(position);
        Log.d("NotSignAdapter==5", SignDataList.signList.size() + "");
        notifySelectCount();
    }

    @Override
    public void sendMsg(int position, DistributeModel model) {
        callMsgVoiceManager.doSms(context, model);
    }

    @Override
    public void callPhone(int position, DistributeModel model) {
        callMsgVoiceManager.doCall(context, model);
    }

    @Override
    public void onTao(boolean isTao) {
        // The data manager calls this to show or hide the tv_is_tao label.
        tv_is_tao.setVisibility(isTao ? View.VISIBLE : View.GONE);
    }

    //查询运单
    @Override
    public void checkExpress(DistributeModel model) {
        // Looks up the waybill by its mail number through LongClickManager.
        manager.doSearch(model.getMailNo());
    }

    /**
     * Recounts from zero on each call. Rows already signed but not uploaded are never checked or
     * unchecked here; they are only counted, and the adapter is refreshed once at the end.
     */
    private void selectOrCancleAll(boolean isSelect) {
        hasSignNoUploadCount = 0;
        if (!ListUtils.isEmpty(SignDataList.signList)) {
            for (DistributeModel model : SignDataList.signList) {
                // Example: 10 rows with 2 of them signed but not uploaded leaves 8 mail numbers in
                // selectedList and a count of 2.
                if (model.isHasSignNoUpload()) {
                    hasSignNoUploadCount++;
                } else {
                    model.setCheck(isSelect);
                    if (isSelect) {
                        if (!selectedList.contains(model.getMailNo()))
                            selectedList.add(model.getMailNo());
                    } else {
                        selectedList.remove(model.getMailNo());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            Log.d("NotSignAdapter==6", SignDataList.signList.size() + "");
            notifySelectCount();
        }
    }

    /**
     * Shows the selected count and derives the select-all box from selectedList plus the rows that
     * cannot be selected, compared with the adapter's item count.
     */
    private void notifySelectCount() {
        if (selectedList.size() > 0) {
            tv_all.setText("已选:" + selectedList.size());
            // Example: 8 selected plus 2 unselectable against 10 items ticks the box, and 7 plus 2
            // unticks it; if the sum ever exceeds the item count, neither branch runs and the box
            // keeps its state.
            if (selectedList.size() + hasSignNoUploadCount < adapter.getItemCount()) {
                check_all.setChecked(false);
            } else if (selectedList.size() + hasSignNoUploadCount == adapter.getItemCount()) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText("已选:0");
            check_all.setChecked(false);
        }
    }

    private void voiceNotification() {
        // Passes the adapter's full row list, not selectedList, to the voice manager.
        callMsgVoiceManager.callSmartVoice(adapter.getDistributeModels(), activity);
    }

    private void sendMsgList() {
        // A non-empty selection is required, but the batch SMS call still receives the adapter's
        // full row list.
        if (ListUtils.isEmpty(selectedList)) {
            UIUtils.showToastSafe("请选择您要发送短信的订单");
        } else {
            callMsgVoiceManager.doSmsBatch(activity, adapter.getDistributeModels());
        }
    }

    /**
     * Signs the checked rows normally when the is_batch_sign preference is on. Example: 5 checked
     * and 3 batch-signable opens showNormal, and only those 3 go into bacthSignList; if all 5 are
     * signable, showNormalOne gets the count 5.
     */
    private void normalSign() {
        boolean valueBoolean = SPController.getInstance().getBooleanValue("is_batch_sign", false);
        bacthSignList.clear();
        Pair<List<DistributeModel>, List<DistributeModel>> pair = batchSignPerCheck(valueBoolean);
        // With the preference off, batchSignPerCheck shows its own toast and returns empty lists,
        // so this "select a waybill" toast follows it as well.
        if (pair.first.isEmpty()) {
            UIUtils.showToastSafe("请选择您要签收的运单");
        } else if (pair.first.size() == pair.second.size()) {
            bacthSignList.addAll(pair.second);
            if (!ListUtils.isEmpty(bacthSignList) && context != null)
                batchSignViewModel.showNormalOne(bacthSignList.size(), context, () -> {
                    doBatchSign(1);
                    return null;
                });
        } else if (pair.second.isEmpty()) {
            // Every checked row lacks the batch-sign flag, so nothing can be signed in one step.
            UIUtils.showToastSafe("所选标签件不能批量签收，详见派件指南");
        } else if (pair.first.size() > pair.second.size()) {
            bacthSignList.addAll(pair.second);
            if (context != null)
                batchSignViewModel.showNormal(pair, context, () -> {
                    doBatchSign(1);
                    return null;
                });
        }
    }

    private void collectSign() {
        // Same checks as normalSign under the batch_proxy_sign preference, but the collect code
        // screen is opened first; bacthSignList is filled only when its result returns.
        boolean sign = SPController.getInstance().getBooleanValue("batch_proxy_sign", false);
        //清空集合
        bacthSignList.clear();
        //勾选的运单，以及其中可批量签收的运单
        collectPairData = batchSignPerCheck(sign);
        // The result pair is kept in collectPairData because onActivityResult needs it once the
        // collect code screen closes.
        if (collectPairData.first.isEmpty()) {
            UIUtils.showToastSafe("请选择您要签收的运单");
        } else if (collectPairData.first.size() == collectPairData.second.size()) {
            Intent intent = new Intent(activity, GetCollectCodeNewActivity.class);
            startActivityForResult(intent, 10);
        } else if (collectPairData.second.isEmpty()) {
            UIUtils.showToastSafe("所选标签件不能批量签收，详见派件指南");
        } else if (collectPairData.first.size() > collectPairData.second.size()) {
            Intent intent = new Intent(activity, GetCollectCodeNewActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    //批量签收开关关闭时返回空列表
    private Pair<List<DistributeModel>, List<DistributeModel>> batchSignPerCheck(boolean sign) {
        // An empty pair stands for "batch sign switched off", and the callers treat it the same as
        // having nothing checked.
        Pair<List<DistributeModel>, List<DistributeModel>> checkPair;
        if (!sign) {
            UIUtils.showToastSafe("您的批量签收功能已被关闭，请联系网点公司");
            checkPair = new Pair<List<DistributeModel>, List<DistributeModel>>(new ArrayList<>(), new ArrayList<>());
        } else {
            checkPair = checkHasMailToSign(adapter.getDistributeModels());
        }
        return checkPair;
    }

    //选择所有需要签收的运单号-- 该运单是否是可签收状态
    private Pair<List<DistributeModel>, List<DistributeModel>> checkHasMailToSign(List<DistributeModel> list) {
        // second is always a subset of first, so its size never exceeds first's; that is why the
        // callers' chains of equal, empty and greater cover every case.
        List<DistributeModel> bacthSignList = new ArrayList<>();
        List<DistributeModel> canBatchSignList = new ArrayList<>();
        for (DistributeModel model : list) {
            if (model.isCheck()) {
                bacthSignList.add(model);
                if (model.isBatchSignFlag()) {
                    canBatchSignList.add(model);
                }
            }
        }
        return new Pair<>(bacthSignList, canBatchSignList);
    }

    /**
     * Makes one sheet per selected mail number in selection order; serial numbers start at 1.
     */
    private void checkToSign(List<String> selectedList) {
        for (String item : selectedList) {
            HandoverSheet check = new HandoverSheet();
            check.setMailNo(item);
            // indexOf gives each item its own position because selectedList holds no duplicates.
            // Example: ["A","B"] gives serials "1" and "2".
            check.setSerialNumber(selectedList.indexOf(item) + 1 + "");
            handoverSheets.add(check);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A collect code result stores the collect info, then asks for confirmation:
        // showCollectOne with just the count when every checked row is signable, otherwise
        // showCollect with both lists.
        if (requestCode == 10 && resultCode == 19 && CommonUtil.notNull(data)) {
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");
            List<DistributeModel> items = collectPairData.first;
            List<DistributeModel> selectList = collectPairData.second;
            // collectSign launches the collect screen only when at least one checked row is
            // signable, so this pair is not empty here.
            if (items.size() == selectList.size()) {
                bacthSignList.addAll(selectList);
                if (context != null)
                    batchSignViewModel.showCollectOne(bacthSignList.size(), context, collectName, (it) -> {
                        if (it == 1) {
                            doBatchSign(2);
                        } else {
                            collectCode = "";
                            collectType = "";
                            collectName = "";
                        }
                        return null;
                    });
            } else {
                if (items.size() > 0 && items.size() > selectList.size()) {
                    bacthSignList.addAll(selectList);
                }
                // In both dialogs, a reply of 1 starts a proxy batch sign, and any other reply
                // clears the collect fields so a later normal sign is not taken for a proxy sign.
                batchSignViewModel.showCollect(items, selectList, context, collectName, (it) -> {
                    if (it == 1) {
                        doBatchSign(2);
                    } else {
                        collectCode = "";
                        collectType = "";
                        collectName = "";
                    }
                    return null;
                });
            }
        } else if (21 == requestCode && 22 == resultCode && CommonUtil.notNull(data)) {
            // Result of a single sign from the details screen. The signed model is removed from
            // the shared list by equals, unless it came from the tk list, and the count events are
            // posted only when a row was actually removed.
            DistributeModel distributeModel = data.getParcelableExtra("RESULT_NOTSIGN_DETAIL");
            boolean isFromTaoKa = data.getBooleanExtra("isFromTk", false);
            String syncId = data.getStringExtra("BatchSignByUserId");
            if (CommonUtil.notNull(distributeModel)) {
                if (!isFromTaoKa && SignDataList.signList.remove(distributeModel)) {
                    adapter.notifyDataSetChanged();
                    Log.d("NotSignAdapter==7", SignDataList.signList.size() + "");
                    EventBus.getDefault().post(new MessageEvent("NO_SIGN_COUNT_REDUCE", "NO_SIGN_COUNT_REDUCE"));
                    EventBus.getDefault().post(new MessageEvent("HAS_SIGN_COUNT", "HAS_SIGN_COUNT"));
                }
                // The upload is started whenever a model comes back, including tk-list results
                // that removed nothing.
                uploadDataRealNew.doUpload(0);
            } else if (CommonUtil.notNull(syncId)) {
                sr_view.autoRefresh();
                //发消息通知刷新是否有合单
                EventBus.getDefault().post(new MessageEvent("HAS_SIGN_COUNT", "HAS_SIGN_COUNT"));
            }
        }
    }

    /**
     * 开始 批量 正常 代理签收
     *
     * @param type 1 正常签收，2 代收签收
     */
    private void doBatchSign(final int type) {
        // A second call within 1500 ms under the "sign" key is dropped, so a double tap on a
        // dialog cannot sign the same list twice.
        boolean isFastDbClick = CommonUtil.isFastDoubleClick(1500, "sign");
        if (isFastDbClick) {
            return;
        }

        if (!ListUtils.isEmpty(bacthSignList)) {
            // The callback picks auto SMS and voice settings: with no collect code it uses the
            // normal-sign settings and batch type 1, otherwise the per-code settings with "2" and
            // batch type 0. Without the view model, nothing is sent automatically.
            signCheckDataManager.doSign(bacthSignList, collectCode, collectType, distributeModelNewDao, scanNewDao, userInfo, () -> {
                // 批量签收回调 开始调用短信/语音
                boolean hasSmsAuto = false, hasVoiceAuto = false;
                int batchType;
                if (smsAutoSendStatusViewModel != null) {
                    if (TextUtils.isEmpty(collectCode)) {
                        hasSmsAuto = smsAutoSendStatusViewModel.queryNormalSmsHasOpen();
                        hasVoiceAuto = smsAutoSendStatusViewModel.queryNormalVoiceHasOpen();
                        batchType = 1;
                    } else {
                        hasSmsAuto = smsAutoSendStatusViewModel.querySmsStatusByMDCode(collectCode, "2");
                        hasVoiceAuto = smsAutoSendStatusViewModel.queryVoiceStatusByMDCode(collectCode, "2");
                        batchType = 0;
                    }
                } else {
                    batchType = 0;
                }
                //自动发送短信并且状态为开
                if (hasSmsAuto)
                    callMsgVoiceManager.doSmsAuto(activity, bacthSignList, batchType, collectName, false);
                //自动发送语音并且状态为开
                if (hasVoiceAuto)
                    callMsgVoiceManager.doVoiceAuto(activity, bacthSignList, batchType, collectName, false);
                //签收完成后的提醒
                UIUtils.showToastSafe("本次批量签收共: " + bacthSignList.size() + " 单");
                // The success toast reads the list size before this clear, so the order matters.
                // Clearing the list, the collect fields and the selection, then refreshing, leaves
                // the page as it is after a fresh load.
                bacthSignList.clear();
                collectCode = "";
                collectType = "";
                collectName = "";
                selectedList.clear();
                notifySelectCount();
                check_all.setChecked(false);
                // 刷新未签收
                sr_view.autoRefresh();
                //发消息通知刷新是否有合单
                EventBus.getDefault().post(new MessageEvent("HAS_SIGN_COUNT", "HAS_SIGN_COUNT"));
            });
        }
    }
}
