/*
 * Shows the courier's unsigned parcels as expandable groups, built either by
 * SignDataList.grouping() when listType is "2" or by SignDataList.packageFrequencyData()
 * otherwise, and runs batch actions on the ticked parcels. A load starts when the fragment first
 * becomes visible or on a CHANGE_NOT_SIGN_TYPE event: changeTypeOrFragment copies the filters from
 * the parent NotSignRebuildFragment and calls autoRefresh, which leads to onRefresh and
 * GetNotSignDataManager.refreshData. The manager calls back getDataSuccess or getDataFail, and
 * showData then rebuilds mGridSigns, the list the adapter also holds. Selection lives in two
 * places that each handler keeps in step: the mail numbers in selectedList and each
 * DistributeModel's check flag. The popup actions read those to call, message, sign, proxy-sign or
 * build handover sheets.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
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
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeNewActivity;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.ui.HandoverSheetListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未签收列表（分组或频次）
 */
public class NotSignGroupOrFrequencyFragment extends BaseVisibilityFragment implements IGetDataListener,
        View.OnClickListener, OnRefreshLoadMoreListener,
        BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<GridSignRebuild, DistributeModel>,
        CompoundButton.OnCheckedChangeListener,
        INotSignGroupClickListener {
    /**
     * Stays true until the first visible load actually starts; a CHANGE_FRAGMENT event sets it
     * back so the next time the fragment becomes visible it reloads.
     */
    private boolean first = true;//首次加载数据
    /**
     * collectType, collectCode and collectName are filled only from the proxy-point result in
     * onActivityResult and are reset to "" after a sign or a cancel; doBatchSign treats an empty
     * collectCode as ordinary signing.
     */
    private String collectType = "";// 签收类型
    private String collectCode = "";// 代签收点代码
    private String collectName = "";// 代签收点名称
    private TextView tv_none;
    private TextView tv_all;
    private SmartRefreshLayout sr_view;
    private RecyclerView rv_all;

    private NotSignGroupListRebuildAdapter adapter;
    public TextView btn_call;
    public TextView btn_sign;
    public TextView btn_message;
    public TextView btn_collect;
    public TextView btn_handover;
    private FrameLayout btn_more_select;// 更多操作
    /**
     * Time filter passed to refreshData; it keeps this default until changeTypeOrFragment copies
     * the parent's value in.
     */
    private String selectedTime = "近三天";    //选择的日期
    // 选中的运单号
    public List<String> selectedList;
    // 所有的分组数据
    private List<GridSignRebuild> mGridSigns = new ArrayList<>();
    /**
     * Fills the shared SignDataList.signList and reports back through getDataSuccess or
     * getDataFail on this fragment.
     */
    private GetNotSignDataManager getNotSignDataManager; // 获取末签收列表
    public PopupUtils mSignPopupWindow;//popupWindow工具类
    private CheckBox check_all;// 全选
    private View pop_sign_list;//popupwindow 视图
    private TextView tv_is_tao;
    private ScanNewDao scanNewDao;
    private LongClickManager manager;

    /**
     * The four tag and status filters are copied from the parent fragment in changeTypeOrFragment
     * and sent unchanged with every refresh.
     */
    private String productTypeTagCode = "";
    private String valueAddedTagCode = "";
    private String deliveryRequireTagCode = "";
    private String mobileComplianceStatus = "";

    /**
     * "2" builds groups with SignDataList.grouping(); any other value uses the frequency
     * packaging. It is also handed to the adapter and to refreshData.
     */
    private String listType = "2";

    /**
     * Upper limit on handover sheets per jump, read in onCreate from the "signHandoverListSize"
     * setting with 500 as the default.
     */
    private int size; //最大勾选交接快递数
    /**
     * Holds the parcels that passed batchSignPerCheck. It must survive the round trip to the
     * proxy-point page, because the warning dialog shows its size and doBatchSign signs exactly
     * these items.
     */
    private List<DistributeModel> bacthSignList;//批量签收列表
    private List<HandoverSheet> handoverSheets; //交接单列表
    private DistributeModelNewDao distributeModelNewDao;
    private SignCheckDataManager signCheckDataManager;//包含批量签收检测 包括具体的签收Task

    private CallMsgAndVoiceManager callMsgVoiceManager;//短信和语音通知

    private SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;

    /**
     * Stores the list type under "list_type"; onCreate reads it back and falls back to "2" when it
     * is absent.
     */
    public static NotSignGroupOrFrequencyFragment newInstance(String listType) {
        NotSignGroupOrFrequencyFragment fragment = new NotSignGroupOrFrequencyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("list_type", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getString("list_type", "2");
        }
        // Registration is paired with the unregister in onDestroy, so events keep arriving while
        // the fragment is off screen but still alive.
        EventBus.getDefault().register(this);
        selectedList = new ArrayList<>();
        bacthSignList = new ArrayList<>();
        handoverSheets = new ArrayList<>();
        mGridSigns = new ArrayList<>();
        // signList is a static shared list, so it is emptied here; otherwise showData could render
        // parcels left over from an earlier instance.
        SignDataList.signList.clear();
        getNotSignDataManager = new GetNotSignDataManager(getActivity(), this);

        mSignPopupWindow = new PopupUtils(getActivity());
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        signCheckDataManager = new SignCheckDataManager();
        distributeModelNewDao = new DistributeModelNewDao();
        scanNewDao = new ScanNewDao();
        manager = new LongClickManager(context);

        //最大可选交接单的 个数
        size = SPController.getInstance().getValueint("signHandoverListSize", 500);

        // The view model is scoped to this fragment and built with the application-level factory.
        // doBatchSign uses it to decide whether automatic SMS or voice messages follow a sign.
        smsAutoSendStatusViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_new_list;
    }

    @Override
    protected void initView(View contentView) {
        tv_is_tao = contentView.findViewById(R.id.tv_is_tao);
        btn_more_select = contentView.findViewById(R.id.btn_more_select);
        btn_more_select.setOnClickListener(this);
        // 展示折叠列表的RecyclerView
        rv_all = contentView.findViewById(R.id.rv_all);
        // 下拉刷新控件
        sr_view = contentView.findViewById(R.id.sr_view);

        // 全选
        check_all = contentView.findViewById(R.id.check_all);

        // 已选：0
        tv_all = contentView.findViewById(R.id.tv_all);
        // 暂无数据
        tv_none = contentView.findViewById(R.id.tv_none);

    }

    @Override
    protected void initData(Context context) {

        // The adapter receives the same list object that groupingData clears and refills in place,
        // so assigning a new list to mGridSigns after this would leave the adapter showing stale
        // data.
        adapter = new NotSignGroupListRebuildAdapter(getActivity(), mGridSigns, null, listType);

        CommonLinearLayoutManager layoutManager = new CommonLinearLayoutManager(getActivity());
        rv_all.setLayoutManager(layoutManager);
        rv_all.setAdapter(adapter);

        // 下拉刷新与加载更多
        sr_view.setOnRefreshLoadMoreListener(this);
        btn_more_select.setOnClickListener(this);
        getNotSignDataManager.setRefreshView(sr_view);

        adapter.setListener(this);
        adapter.setClickListener(this);
        check_all.setOnCheckedChangeListener(this);

        // The popup is built once here; onClick rebuilds it only if PopupUtils reports no window.
        initPop();

    }

    /**
     * 初始化更多操作页面
     */
    private void initPop() {
        // Inflates the batch-action menu and routes every button to onClick, so all popup actions
        // go through the same switch.
        pop_sign_list = UIUtils.inflate(getActivity(), R.layout.pop_sign_list);
        btn_call = pop_sign_list.findViewById(R.id.btn_call);
        btn_message = pop_sign_list.findViewById(R.id.btn_message);
        btn_sign = pop_sign_list.findViewById(R.id.btn_sign);
        btn_collect = pop_sign_list.findViewById(R.id.btn_collect);
        btn_handover = pop_sign_list.findViewById(R.id.btn_handover);

        boolean deliverySignState = SPController.getInstance().getBooleanValue("deliverySignState", false);
        // The handover button shows only when the "deliverySignState" setting is stored as true.
        btn_handover.setVisibility(deliverySignState ? View.VISIBLE : View.GONE);

        btn_sign.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_collect.setOnClickListener(this);

        btn_call.setOnClickListener(this);
        btn_handover.setOnClickListener(this);

        mSignPopupWindow.initSignPopWindow(pop_sign_list); // 弹窗
    }

    /**
     * fragment 可见状态变化回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // The sr_view check prevents a load before initView has run; first stays true in that
        // case, so the next visibility change tries again.
        if (isVisibleToUser && this.first) {
            if (sr_view != null) {
                changeTypeOrFragment();
                first = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // CHANGE_NOT_SIGN_TYPE reloads right away with the parent's current filters, while
        // CHANGE_FRAGMENT only arms a reload for the next time the fragment becomes visible.
        if (!CommonUtil.notNull(event)) return;
        if ("CHANGE_NOT_SIGN_TYPE".equals(event.getTitle())){
            changeTypeOrFragment();
        } else if ("CHANGE_FRAGMENT".equals(event.getTitle())) {
            first = true;
        }
    }

    /**
     * tab 切换 内部类型切换
     */
    private void changeTypeOrFragment() {
        Fragment parentFragment = getParentFragment();
        // Filters come only from a NotSignRebuildFragment parent; under any other parent nothing
        // is reset or refreshed.
        if (parentFragment instanceof NotSignRebuildFragment) {
            NotSignRebuildFragment fragment = (NotSignRebuildFragment) parentFragment;
            String selectTime = fragment.getSelectTime();
            String productTypeTagCode = fragment.getProductTypeTagCode();
            String valueAddedTagCode = fragment.getValueAddedTagCode();
            String deliveryRequireTagCode = fragment.getDeliveryRequireTagCode();
            String mobileComplianceStatus = fragment.getMobileComplianceStatus();

            this.productTypeTagCode = productTypeTagCode;
            this.valueAddedTagCode = valueAddedTagCode;
            this.deliveryRequireTagCode = deliveryRequireTagCode;
            this.mobileComplianceStatus = mobileComplianceStatus;

            //勾选信息清空
            selectedTime = selectTime;
            // The selection is dropped before reloading, because the refreshed groups hold new
            // DistributeModel objects whose check flags no longer match selectedList.
            selectedList.clear();
            notifySelectCount();
            // This set is done in code, not by a press, so onCheckedChanged ignores it and does
            // not run cancelAll.
            check_all.setChecked(false);
            // autoRefresh makes the refresh layout call onRefresh, which does the actual request.
            if (sr_view != null) sr_view.autoRefresh(); //触发数据刷新
        }
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging is left entirely to the manager; the new rows arrive through the same
        // getDataSuccess or getDataFail path.
        getNotSignDataManager.loadMore();
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getNotSignDataManager.setRefreshView(sr_view);
        // The empty string is passed unchanged in the third slot, and the final true is passed on
        // every pull-to-refresh.
        getNotSignDataManager.refreshData(listType, selectedTime,"",
                productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode, mobileComplianceStatus, true);
        // Clearing here as well covers refreshes started by a manual pull, which skip
        // changeTypeOrFragment.
        selectedList.clear();
        notifySelectCount();
    }

    @Override
    public void getDataSuccess() {
        // Success and failure both re-render from whatever signList now holds, so a failed load
        // still settles the empty-state view.
        showData();
    }

    @Override
    public void getDataFail() {
        showData();
    }

    private void showData() {
        // An empty list shows the "no data" text, hides the list and empties mGridSigns, so no
        // old parcels stay behind while hidden.
        if (ListUtils.isEmpty(SignDataList.signList)) {
            mGridSigns.clear();
            adapter.notifyDataSetChanged();
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE)
                tv_none.setVisibility(View.VISIBLE);
            if (rv_all != null && rv_all.getVisibility() != View.GONE)
                rv_all.setVisibility(View.GONE);
        } else {
            if (tv_none != null && tv_none.getVisibility() != View.GONE)
                tv_none.setVisibility(View.GONE);
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE)
                rv_all.setVisibility(View.VISIBLE);
            groupingData();
        }
    }


    // 查询数据，并按照一定规则分组
    private void groupingData() {
        // The list is emptied at once. On the frequency path it is refilled only when the
        // subscriber receives the packaged list, and the adapter is notified at that point.
        mGridSigns.clear();
        if ("2".equals(listType)) {
            mGridSigns.addAll(SignDataList.grouping());
            adapter.notifyDataSetChanged();
            // Recounting after regrouping keeps the "已选" label and select-all box in line with the
            // rebuilt groups.
            notifySelectCount();
        } else {
            SignDataList.packageFrequencyData().subscribe((list) -> {
                mGridSigns.addAll(list);
                adapter.notifyDataSetChanged();
                notifySelectCount();
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_select: //批量操作弹出框
                // Rebuilds the popup from the same inflated view if PopupUtils reports no window.
                if (mSignPopupWindow.getPopupWindow() == null) {
                    mSignPopupWindow.initSignPopWindow(pop_sign_list);
                }
                mSignPopupWindow.showAtLeftTop(btn_more_select);
                break;
            case R.id.btn_sign:
                mSignPopupWindow.disMiss();
                normalSign();
                break;
            case R.id.btn_call:
                mSignPopupWindow.disMiss();
                voiceNotification();
                break;
            case R.id.btn_message:
                mSignPopupWindow.disMiss();
                sendMsgList();
                break;
            case R.id.btn_collect:
                mSignPopupWindow.disMiss();
                collectSign();
                break;
            case R.id.btn_handover: // 交接单
                // Sheets are rebuilt from scratch on each press, so earlier presses leave nothing
                // behind.
                handoverSheets.clear();
                checkToSign(selectedList);
                if (ListUtils.isEmpty(handoverSheets)) {
                    UIUtils.showToastSafe("请先勾选订单");
                    return;
                }
                // With the default limit of 500, selecting 501 parcels shows the limit toast and
                // does not open the handover page.
                if (handoverSheets.size() > size) {
                    UIUtils.showToastSafe(String.format("最多勾选订单%d条", size));
                    return;
                }
                // 跳转页面
                Intent handoverIntent = new Intent(activity, HandoverSheetListActivity.class);
                // The cast holds because handoverSheets is created as an ArrayList in onCreate.
                handoverIntent.putParcelableArrayListExtra("HandoverSheetList", (ArrayList<? extends Parcelable>) handoverSheets);
                startActivity(handoverIntent);
                mSignPopupWindow.disMiss();
                break;
            default:
                break;
        }
    }

    /**
     * Turns each selected mail number into a HandoverSheet in selection order.
     */
    private void checkToSign(List<String> selectedList) {
        for (String mailNo : selectedList) {
            HandoverSheet sheet = new HandoverSheet();
            sheet.setMailNo(mailNo);
            // Serial numbers are 1-based positions from indexOf: with selections A, B, C, sheet C
            // gets "3".
            sheet.setSerialNumber(selectedList.indexOf(mailNo) + 1 + "");
            handoverSheets.add(sheet);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a real press by the user selects or clears all; the setChecked calls in
        // notifySelectCount and elsewhere are ignored here, so they do not start selectAll or
        // cancelAll.
        if (buttonView.isPressed()) {
            // With no data, a press changes only the box's own state and leaves every item
            // untouched.
            if (!ListUtils.isEmpty(SignDataList.signList)) {
                if (isChecked) {
                    selectAll();
                } else {
                    cancelAll();
                }
            }
        }
    }


    /**
     * 批量取消勾选
     *
     */
    private void cancelAll() {
        // Unticks every child, including uploaded-but-unsigned ones, and every group, then empties
        // selectedList so both records of the selection agree.
        List<GridSignRebuild> signMailList = adapter.getmGridSigns();
        selectedList.clear();
        for (int i = 0, len = signMailList.size(); i < len; i++) {
            int itemCount = signMailList.get(i).getChildrenCount();
            signMailList.get(i).setSelected(false);
            for (int j = 0; j < itemCount; j++) {
                signMailList.get(i).getExpresses().get(j).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
        notifySelectCount();
    }


    /**
     * 批量全选
     *
     */
    private void selectAll() {
        // Ticks every child except those flagged hasSignNoUpload; special parcels are ticked too,
        // and batchSignPerCheck filters them out later.
        List<GridSignRebuild> signMailList = adapter.getmGridSigns();
        selectedList.clear();
        for (int i = 0, len = signMailList.size(); i < len; i++) {
            int itemCount = signMailList.get(i).getChildrenCount();

            for (int j = 0; j < itemCount; j++) {
                DistributeModel distributeModel = signMailList.get(i).getExpresses().get(j);
                if (distributeModel.isHasSignNoUpload()){//已上传未签收不可勾选
                } else {
                    distributeModel.setCheck(true);
                    selectedList.add(distributeModel.getMailNo());
                }
            }
            //组内有非特殊件时勾选该组
            if (itemCount - signMailList.get(i).getSpecialChildCount() > 0)
                signMailList.get(i).setSelected(true);
        }
        adapter.notifyDataSetChanged();
        notifySelectCount();
    }


    /**
     * 点击条目,进入未签收详情页
     *
     * @param responseBean
     * @param expressesBean
     */
    @Override
    public void onChildClicked(GridSignRebuild responseBean, DistributeModel expressesBean) {
        Intent i = new Intent(context, RebuildSignDetailsActivity.class);
        i.putExtra("DistributeModel", expressesBean);
        // Request code 21 has no branch of its own in onActivityResult; only a result code of 22
        // with data triggers a reload.
        startActivityForResult(i, 21);
    }

    /**
     * 签收页列表父条目 复选框点击时回调
     *
     * @param position
     * @param rowDataBean
     */
    @Override
    public void onGroupCheckClick(int position, GridSignRebuild rowDataBean) {
        // changeChecked flips the group flag first; the loop then copies the new value to each
        // child and adds or removes its mail number.
        rowDataBean.changeChecked();
        int count = rowDataBean.getExpresses().size();
        boolean isSelected = rowDataBean.isSelected();


        for (int i = 0; i < count; i++) {
            // Uploaded-but-unsigned parcels are always forced to unchecked and never enter
            // selectedList, whichever way the group flips.
            if (rowDataBean.getExpresses().get(i).isHasSignNoUpload()){
                //已上传未签收的件不可勾选
                rowDataBean.getExpresses().get(i).setCheck(false);
            } else {
                //将当前条的选中状态复制给子目录
                rowDataBean.getExpresses().get(i).setCheck(isSelected);
                if (isSelected) {
                    //当前条目为选中状态时，判断 List 中是否包含当前item
                    if (!selectedList.contains(rowDataBean.getExpresses().get(i).getMailNo())) {
                        selectedList.add(rowDataBean.getExpresses().get(i).getMailNo());
                    }
                } else {
                    //移除当前条目
                    selectedList.remove(rowDataBean.getExpresses().get(i).getMailNo());
                }
            }
        }
        notifySelectCount();
        // The adapter is told which group changed before the full refresh.
        adapter.setNowGroup(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 签收页列表子条目 复选框点击时回调
     *
     * @param parent 父条目索引值
     * @param group  父条目
     * @param child  子条目索引值
     */
    @Override
    public void onChildCheckClick(int parent, GridSignRebuild group, int child) {
        // Flips one child's check flag and keeps selectedList matching it, then recomputes the
        // parent group's flag.
        List<DistributeModel> childs = group.getExpresses();

        if (childs.get(child).isCheck()) {
            //取消选中状态，并且移除 List 中对应数据
            childs.get(child).setCheck(false);
            selectedList.remove(childs.get(child).getMailNo());
        } else {
            //更改当前item选中状态为选中，判断 List 中是否包含当前item 不包含应当添加至 List
            childs.get(child).setCheck(true);
            if (!selectedList.contains(childs.get(child).getMailNo())) {
                selectedList.add(childs.get(child).getMailNo());
            }
        }

        //获取子目录中选中条目的总个数，false 未全选 ，等于同目录下条目总个数为true 全选
        int j = 0;
        // Counts the checked children so the group flag can follow them.
        for (int i = 0; i < childs.size(); i++) {
            if (group.getExpresses().get(i).isCheck())
                j++;
        }
        // Example: with 3 children, ticking the third makes j = 3, so the group shows as selected;
        // unticking any one drops it back to false.
        adapter.getmGridSigns().get(parent).setSelected(j == group.getChildCount() ? true : false);
        notifySelectCount();
        adapter.setNowGroup(parent);
        adapter.notifyDataSetChanged();
    }

    // 短信
    @Override
    public void sendMsg(DistributeModel item) {
        // The SMS and call actions on a single row are passed straight to CallMsgAndVoiceManager
        // with this fragment's context.
        callMsgVoiceManager.doSms(context,item);
    }

    // 电话呼叫
    @Override
    public void callPhone(DistributeModel item) {
        callMsgVoiceManager.doCall(context,item);
    }

    // 查询运单
    @Override
    public void checkExpress(DistributeModel item) {
        // Looks the waybill up by its mail number through LongClickManager.
        manager.doSearch(item.getMailNo());
    }

    /**
     * Moving a waybill does nothing in this list.
     */
    @Override
    public void moveWaybill(GridSignRebuild item) {

    }

    @Override
    public void onTao(boolean state) {
        // Shows or hides tv_is_tao as the adapter reports the state.
        tv_is_tao.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGroupClicked(GridSignRebuild group) {

    }

    @Override
    public boolean onInterceptGroupExpandEvent(GridSignRebuild group, boolean isExpand) {
        return false;
    }

    @Override
    public boolean onGroupLongClicked(GridSignRebuild group) {
        return false;
    }

    /*
     * popupWindow 更多操作处，修改点击监听后 选定信息条数 随之发生改变
     */
    private void notifySelectCount() {
        // Updates the "已选" label and sets the select-all box without a press, so onCheckedChanged
        // ignores the change.
        int notSignNoUpload = 0;//已上传未签收子条目数
        int childSize = 0;
        if (selectedList.size() > 0) {
            //当前fragment中 选中数
            tv_all.setText("已选:" + selectedList.size());
            for (GridSignRebuild group : adapter.getmGridSigns()) {
                for (DistributeModel express : group.getExpresses()) {
                    if (express.isHasSignNoUpload()) {
                        notSignNoUpload++;
                    }
                    childSize++;
                }
            }
            // Uploaded-but-unsigned parcels cannot be ticked, so they count toward "all". Example:
            // 10 children, 2 of them unticked-able, 8 selected gives 8 + 2 = 10 and the box is
            // ticked; 7 selected gives 9 and it is cleared. A larger sum matches neither branch
            // and the box keeps its state.
            if (selectedList.size() + notSignNoUpload < childSize) {
                check_all.setChecked(false);
            } else if (selectedList.size() + notSignNoUpload == childSize) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText("已选:"+"0");
            check_all.setChecked(false);
        }
    }

    //=================================== 通话,短信,签收操作 ========================================

    //语音通知
    private void voiceNotification() {
        // Collects parcels by their check flags rather than by selectedList, and includes special
        // parcels; it checks for an empty selection nowhere before calling the manager.
        List<GridSignRebuild> result = adapter.getmGridSigns();
        List<DistributeModel> list = new ArrayList<>();
        for (GridSignRebuild gridSign : result) {
            for (DistributeModel item : gridSign.getExpresses()) {
                if (item.isCheck()) {
                    list.add(item);
                }
            }
        }
        callMsgVoiceManager.callSmartVoice(list,activity);
    }

    //短信通知
    private void sendMsgList() {
        // Here an empty selectedList stops the action with a toast before any items are collected.
        if (ListUtils.isEmpty(selectedList)) {
            UIUtils.showToastSafe("请选择您要发送短信的订单");
        } else {
            List<GridSignRebuild> result = adapter.getmGridSigns();
            List<DistributeModel> list = new ArrayList<>();
            for (GridSignRebuild gridSign : result) {
                for (DistributeModel item : gridSign.getExpresses()) {
                    // Parcels whose special value is "1" are left out of batch SMS even when
                    // ticked.
                    if (!"1".equals(item.getSpecial()) && item.isCheck()) {
                        list.add(item);
                    }
                }
            }
            callMsgVoiceManager.doSmsBatch(activity,list);
        }
    }

    // 现场签收
    private void normalSign() {
        // Ordinary batch signing depends on the "is_batch_sign" setting; when it is off,
        // batchSignPerCheck shows the toast and returns nothing.
        boolean is_batch_sign = SPController.getInstance().getBooleanValue("is_batch_sign", false);

        bacthSignList.clear();
        bacthSignList.addAll(batchSignPerCheck(is_batch_sign)); //批量签收之前前置检测

        if (!ListUtils.isEmpty(bacthSignList)) {
            // Signing happens only through "继续签收", as doBatchSign(1); the other button has no
            // listener.
            DialogUtils.createDialog(context,
                            getString(R.string.tip), "请认真核对你将要签收的运单号,谨防发生虚假签收等情况!", "继续签收", "返回确认",
                            view -> {
                                doBatchSign(1);
                            },
                            null)
                    .show();
        }
    }

    //弹出框选择
    private void collectSign() {
        // Proxy signing is gated by the separate "batch_proxy_sign" setting, not by the ordinary
        // batch-sign one.
        boolean is_proxy_sign = SPController.getInstance().getBooleanValue("batch_proxy_sign", false);
        bacthSignList.clear();
        bacthSignList.addAll(batchSignPerCheck(is_proxy_sign));//批量签收之前前置检测

        if (!ListUtils.isEmpty(bacthSignList)) {
            Intent intent = new Intent(activity, GetCollectCodeNewActivity.class);
            // The chosen point returns with request code 10 and result code 19 and is handled in
            // onActivityResult.
            startActivityForResult(intent, 10); //跳转到代收点页面
        }
    }

    /**
     * Set by batchSignPerCheck to record whether any ticked parcel is special, which picks the
     * toast shown.
     */
    private boolean containsSpecial = false; //是否选中特殊标签件

    //批量签收前置检测
    private List<DistributeModel> batchSignPerCheck(boolean is_batch_sign) {
        // When the feature is off, the returned empty list stops both callers before any dialog or
        // page opens.
        if (!is_batch_sign) {
            UIUtils.showToastSafe("您的批量签收功能已被关闭，请联系网点公司");
            return new ArrayList<>();
        }

        containsSpecial = false; //统计勾选中是否包含特殊件
        List<GridSignRebuild> result = adapter.getmGridSigns(); //获取父项标签列表
        List<DistributeModel> list = new ArrayList<>();

        for (GridSignRebuild gridSign : result) {
            for (DistributeModel item : gridSign.getExpresses()) {
                // A ticked parcel whose special value is "1" only sets the flag and is never
                // added; every other ticked parcel is signable.
                if (item.isCheck() && "1".equals(item.getSpecial())) {
                    containsSpecial = true;
                }  else if (!"1".equals(item.getSpecial()) && item.isCheck()) {
                    list.add(item);
                }
            }
        }

        // Three toasts for three cases: nothing ticked, mixed (only the non-special ones are
        // signed) and only special ones (nothing to sign). When only ordinary parcels are ticked,
        // no toast is shown.
        if (ListUtils.isEmpty(list) && !containsSpecial) {
            UIUtils.showToastSafe("请选择您要签收的运单");
            return list;
        } else if (!ListUtils.isEmpty(list) && containsSpecial) {
            UIUtils.showToastSafe("选择的有标签件，此次仅会批量签收非标签件，标签件需要单票签收");
            return list;
        } else if (ListUtils.isEmpty(list) && containsSpecial) {
            UIUtils.showToastSafe("批量签收仅可签收非标签件,暂无可签收票件");
        }
        return list;
    }

    //代签收Intent回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a proxy-point result with data reaches the warning dialog; its count comes from
        // bacthSignList kept since collectSign.
        if (requestCode == 10 && resultCode == 19 && CommonUtil.notNull(data)) {
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");
            // The Html text shows the parcel count and the point name in red.
            String content = "已选择<font color='#FF0000'>" + bacthSignList.size() + "</font>个快件将在" + "<font color='#FF0000'>代收点名称—" + collectName + "</font>" + "进行代签收，请谨慎操作以免造成虚假签收投诉，是否继续批量代签收！";
            DialogUtils.createDialog(context, "", "", "继续签收", "取消",
                            view -> {
                                // Proxy signing runs as doBatchSign(2), using the collectCode just
                                // stored.
                                doBatchSign(2);
                            },
                            view -> {
                                //选择完代收点 未点击提示对话框 继续签收 代收点数据未重置归程数据出错
                                collectCode = "";
                                // Cancelling clears the stored point so a later ordinary sign does
                                // not inherit it, since doBatchSign decides proxy against normal
                                // from collectCode.
                                collectType = "";
                                collectName = "";
                            }
                    )
                    .setTitle(Html.fromHtml("<font color='#FF0000'>警告</font>"))
                    .setMessage(Html.fromHtml(content))
                    .show();
        } else if (22 == resultCode && CommonUtil.notNull(data)) {
            // Any result code of 22 with data, whatever the request code, reloads the list.
            if (sr_view != null) sr_view.autoRefresh();
        }
    }

    /**
     * 批量签收
     */
    private void doBatchSign(int signType) {
        // Returns early when CommonUtil.isFastDoubleClick reports a repeat for the "sign" key
        // within 1500 ms, so one batch is not submitted twice.
        if (CommonUtil.isFastDoubleClick(1500, "sign")) { //防止重复点击
            return;
        }

        if (!ListUtils.isEmpty(bacthSignList)) {
            final UserInfo currentUser = CommonUtil.getCurrentUser();
            // The lambda runs as doSign's completion callback; everything that follows reads
            // bacthSignList and collectCode, so neither may be cleared before it runs.
            signCheckDataManager.doSign(bacthSignList, collectCode, collectType,distributeModelNewDao,scanNewDao,currentUser,() -> {
                boolean normalSmsHasOpen = false;
                boolean normalVoiceHasOpen = false;
                int lastSignType = 0;//1 普通签收 0 代签收
                if (smsAutoSendStatusViewModel != null) {
                    // An empty collectCode means ordinary signing (type 1, global SMS and voice
                    // settings); otherwise proxy signing (type 0) queries settings for that point
                    // code with "2".
                    if (TextUtils.isEmpty(collectCode)) {
                        lastSignType = 1;
                        normalSmsHasOpen = smsAutoSendStatusViewModel.queryNormalSmsHasOpen();
                        normalVoiceHasOpen = smsAutoSendStatusViewModel.queryNormalVoiceHasOpen();
                    } else {
                        lastSignType = 0;
                        normalSmsHasOpen = smsAutoSendStatusViewModel.querySmsStatusByMDCode(collectCode, "2");
                        normalVoiceHasOpen = smsAutoSendStatusViewModel.queryVoiceStatusByMDCode(collectCode, "2");
                    }
                }
                if (normalSmsHasOpen) {
                    callMsgVoiceManager.doSmsAuto(activity, bacthSignList, lastSignType, collectName, false);
                }
                if (normalVoiceHasOpen) {
                    callMsgVoiceManager.doVoiceAuto(activity, bacthSignList, lastSignType,collectName, false);
                }
                UIUtils.showToastSafe("本次批量签收共: " + bacthSignList.size() + " 单");
                // The list, proxy-point fields and selection are all reset before the refresh, so
                // the next action starts clean and the reloaded rows match an empty selection.
                bacthSignList.clear();
                collectCode = "";
                collectType = "";
                collectName = "";
                selectedList.clear(); //代签收/签收后 清空选择信息
                notifySelectCount();
                check_all.setChecked(false);
                sr_view.autoRefresh();
            });
        }
    }


}
