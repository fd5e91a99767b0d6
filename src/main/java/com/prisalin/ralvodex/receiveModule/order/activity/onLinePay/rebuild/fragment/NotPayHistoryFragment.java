/*
 * Shows the unpaid online-payment records for a date range, lets the user pick up to 10 of them,
 * and then either records an offline collection or requests a batch payment link for the picked
 * orders. A pull or auto refresh goes to PayHistoryManager, which reports back through
 * payHistoryResult, payFail or payOutLine. Selection is kept in two places that must stay in step:
 * the select flag on each DataBean, and mChooseDataList, which holds the order ids. The date range
 * is set on the first visible pass and from EventBus "timeSelect" events, and both refresh paths
 * read it.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.PayHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity.RebuildPaymentHistoryActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter.NotPayHistoryAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.CalendarDialogFragment;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the listener for refresh and load-more, for the manager's results, for
 * the adapter's item events and for view clicks, so all of these callbacks share the fields below.
 */
public class NotPayHistoryFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, PayHistoryManager.OnResultListener, NotPayHistoryAdapter.OnItemClickLister, View.OnClickListener {
    private Context mContext;
    private SmartRefreshLayout sr_all_pay_history_fragment;//刷新控件
    private RecyclerView rv_all_pay_history;//支付记录列表
    private LoadingLayout loading_all_pay_history_fragment;// 正常为展示的页面
    private RelativeLayout ll_date_select;//时间选择器
    private PayHistoryManager payHistoryManager;//线上记录服务业务管理类
    private NotPayHistoryAdapter notPayHistoryAdapter;//线上记录列表适配器
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间
    private TextView tv_check_all_num;//选中个数
    private TextView tv_out_line_pay;//线下收款
    private ImageView iv_check_all;//全选
    /**
     * Built only when exactly one order is chosen in onSingleClick, and null otherwise. It is
     * passed as it stands to getBatchPayUrl.
     */
    private ReceiveModel receiveModel;
    /**
     * 操作对象：选中的业务单号集合
     */
    private List<String> mChooseDataList;
    /**
     * 操作对象：服务器请求的主数据
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList;
    /**
     * 时间筛选结束时间
     */
    private String mEndTime = "";
    /**
     * 时间筛选开始时间
     */
    private String mStarTime = "";
    /**
     * True until the default date range has been applied on a visible pass. A
     * CHANGE_PAY_HISTORY_FRAGMENT event sets it back, so the next visible pass resets the range to
     * the default.
     */
    private boolean first=true;
    private TextView tv_pay_code;

    /**
     * The lists are created here so that onResume and isAllSelect can read their sizes before any
     * result has arrived.
     */
    public NotPayHistoryFragment() {
        mDataBeanXList = new ArrayList<>();// 主数据
        mChooseDataList = new ArrayList<>();// 选中的业务单号
    }

    @Override
    protected int layoutId() {
        return R.layout.rebuild_not_pay_history;
    }

    @Override
    protected void initView(View view) {
        sr_all_pay_history_fragment = view.findViewById(R.id.sr_all_pay_history_fragment);
        rv_all_pay_history = view.findViewById(R.id.rv_all_pay_history);
        loading_all_pay_history_fragment = view.findViewById(R.id.loading_all_pay_history_fragment);
        ll_date_select = view.findViewById(R.id.ll_date_select);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        tv_check_all_num = view.findViewById(R.id.tv_check_all_num);
        tv_out_line_pay = view.findViewById(R.id.tv_out_line_pay);
        tv_pay_code = view.findViewById(R.id.tv_pay_code);
        iv_check_all = view.findViewById(R.id.iv_check_all);
        // Starts on the empty view, and stays there until payHistoryResult gets a non-empty list.
        loading_all_pay_history_fragment.showEmpty();
    }

    @Override
    protected void initData(Context context) {
        mContext = getActivity();
        // Paired with the unregister in onDestroy. Without it, getEventBus never receives the
        // date-range events.
        EventBus.getDefault().register(this);
        payHistoryManager = new PayHistoryManager(mContext, this);// 业务类
        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this);
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);
        CommonLinearLayoutManager linearLayoutManager = new CommonLinearLayoutManager(getActivity()); //初始化
        rv_all_pay_history.setLayoutManager(linearLayoutManager);
        notPayHistoryAdapter = new NotPayHistoryAdapter(mContext);
        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this);
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);
        rv_all_pay_history.setAdapter(notPayHistoryAdapter);
        notPayHistoryAdapter.setOnItemClickLister(this);
        tv_pay_code.setOnClickListener(this);
        tv_out_line_pay.setOnClickListener(this);
        ll_date_select.setOnClickListener(this);
        iv_check_all.setOnClickListener(this);
    }


    /**
     * 显示或者隐藏时会回调
     *
     * @param visible
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The null check skips the refresh if the view has not been bound yet. The refresh ends in
        // onRefresh, which reads mStarTime and mEndTime, and on the first pass these are filled in
        // by the block just below.
        if (visible && sr_all_pay_history_fragment != null) {
            sr_all_pay_history_fragment.autoRefresh();//刷新
        }
        if (visible && first){
            // The default window runs from DateFormatUtils.getStartTime(29) to the current date.
            // The stored strings keep their dashes for the request, and only the displayed text
            // swaps "-" for "/".
            mStarTime = DateFormatUtils.getStartTime(29);
            mEndTime =DateFormatUtils.getCurrentDate();
            tv_start_time.setText(mStarTime.replace("-","/"));
            tv_end_time.setText(mEndTime.replace("-","/"));
            first=false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        payHistoryManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "0", mStarTime + " " + "00:00:00", mEndTime + " " + "23:59:59");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        if (CommonUtil.notNull(eventCenter)) {
            String eventCode = eventCenter.getEventCode();
            if (StringUtils.equals("timeSelect", eventCode)) {
                String time = (String) eventCenter.getData();
                // The payload must be a String that contains "至". The text before it becomes the
                // start date and the text after it becomes the end date, so "A至B" gives "A" and
                // "B".
                mStarTime = time.substring(0, time.indexOf("至"));
                mEndTime = time.substring(time.indexOf("至") + 1, time.length());
                tv_start_time.setText(mStarTime.replace("-","/"));
                tv_end_time.setText(mEndTime.replace("-","/"));
                // Reloads page 1 directly, without running the refresh animation.
                payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "0", mStarTime + " " + "00:00:00", mEndTime + " " + "23:59:59");
            }
            if (StringUtils.equals("CHANGE_PAY_HISTORY_FRAGMENT", eventCode)){
                // Only re-arms the default range. Nothing is reloaded until the next time the
                // fragment becomes visible.
                first =true;
            }
        }
    }

    /**
     * 服务器返回的主体数据
     *
     * @param dataBeanXList
     */
    @Override
    public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanXList) {
        // A new result replaces the beans, so any order ids chosen earlier are dropped.
        mChooseDataList.clear();
        // On an empty result, mDataBeanXList and the adapter keep the previous list, and only the
        // empty view is shown over it.
        if (ListUtils.isEmpty(dataBeanXList)) {
            loading_all_pay_history_fragment.showEmpty();
        } else {
            mDataBeanXList = dataBeanXList;
            loading_all_pay_history_fragment.showContent();
            notPayHistoryAdapter.setData(mDataBeanXList);
        }
        // The check-all icon is reset and the counter shows none chosen. For example, 15 returned
        // records give "已选(0/15)".
        isAllSelect(false, R.drawable.common_check_normal);
    }

    /**
     * 请求失败回调
     */
    @Override
    public void payFail() {
        // On failure the chosen ids are cleared and the check-all icon is reset. Any exception
        // from the resource lookup is swallowed inside the guard.
        mChooseDataList.clear();
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                iv_check_all.setSelected(false);
                iv_check_all.setBackground(getActivity().getResources().getDrawable(R.drawable.common_check_normal));
            } catch (Exception e) {
            }
        }
        // The counter is set to 0/0 whatever the current list size is.
        tv_check_all_num.setText("已选(0/0)");
        loading_all_pay_history_fragment.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        loading_all_pay_history_fragment.setErrorImage(R.drawable.rebuild_server_lose_icon);
        loading_all_pay_history_fragment.showError();
        // Tapping the error layout starts the same auto refresh as a pull-down.
        loading_all_pay_history_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPayHistoryFragment.class);
                //点击错误页，刷新
                sr_all_pay_history_fragment.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void payOutLine() {
        //收款成功刷新
        sr_all_pay_history_fragment.autoRefresh();
    }

    /**
     * 点击进入详情
     *
     * @param position
     */
    @Override
    public void onClickItem(int position) {
        // The position indexes mDataBeanXList, which is the same list handed to the adapter, so
        // the bean sent along matches the tapped row.
        Intent intent = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
        intent.putExtra("content", mDataBeanXList.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 单条记录选中或取消选中
     *
     * @param position 列表点击的item位置
     * @param bean     运单数据实体
     */
    @Override
    public void onSingleClick(int position, PaymentHistoryRes.PaymentHistoryResponse.DataBean bean) {
        // Deselecting is always allowed. Selecting is refused once 10 ids are already chosen.
        if (bean.isSelect()) {//单条记录已经选中状态
            mDataBeanXList.get(position).setSelect(false);
            mChooseDataList.remove(bean.getOrderId());// 选择集合移除该条业务单号
            notPayHistoryAdapter.setData(mDataBeanXList);
        } else { //未选中状态
            // The limit is 10 chosen orders. This cap is shared with the check-all branch in
            // onClick.
            if (mChooseDataList.size() >= 10) {
                UIUtils.showToastSafe("最多选择10条");
                return;
            }
            mDataBeanXList.get(position).setSelect(true);//标记选中
            mChooseDataList.add(bean.getOrderId());//加入选中集合
            notPayHistoryAdapter.setData(mDataBeanXList);//重新赋值adapter
        }
        // For example, 3 chosen out of 20 loaded records shows "已选(3/20)".
        tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mDataBeanXList.size() + ")");
        // The single-order model is built from the bean of the one chosen order id. It fills in
        // waybill, order id, weight, cities and create time, with an empty month-clear id.
        if (mChooseDataList.size() == 1) {
            for (PaymentHistoryRes.PaymentHistoryResponse.DataBean item : mDataBeanXList) {
                if (StringUtils.equals(mChooseDataList.get(0), item.getOrderId())) {
                    bean = item;
                    break;
                }
            }
            receiveModel = toReceiveModel(bean);
        } else {
            receiveModel = null;
        }
        // The check-all icon lights up when every loaded record is chosen or when the cap is
        // reached. With 12 records and 10 chosen it is highlighted.
        if (mChooseDataList.size() == mDataBeanXList.size() || mChooseDataList.size() == 10) { // 全选状态
            isAllSelect(true, R.drawable.common_check_highlight);
        } else {//非全选状态
            isAllSelect(false, R.drawable.common_check_normal);
        }
    }

    private ReceiveModel toReceiveModel(PaymentHistoryRes.PaymentHistoryResponse.DataBean entity) {
        ReceiveModel model = new ReceiveModel();
        model.setMailNo(entity.getMailNo()); //运单号
        model.setOrderId(entity.getOrderId());//业务单号
        model.setReceiveOrderId(entity.getOrderId());//线上支付接口定义的orderId 业务单号
        model.setWeight(String.valueOf(entity.getWeight()));//重量
        model.setCreateTime(entity.getPayCreateTime());
        model.setSenderCity(entity.getSenderCity());// 寄件城市
        model.setReceiverCity(entity.getReceiverCity());// 目的地
        model.setMonthClearId("");
        return model;
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Public entry point for the host screen. It starts the same auto refresh, which ends in
        // onRefresh.
        sr_all_pay_history_fragment.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, for example on return from the detail screen
        // opened by onClickItem. It clears the chosen ids and the select flags, and resets the
        // icon state and background and the counter.
        mChooseDataList.clear();
        receiveModel = null;
        for (int i = 0; i < mDataBeanXList.size(); i++) {
            mDataBeanXList.get(i).setSelect(false);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                notPayHistoryAdapter.setData(mDataBeanXList);
                iv_check_all.setSelected(false);
                iv_check_all.setBackground(getActivity().getResources().getDrawable(R.drawable.common_check_normal));
                tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mDataBeanXList.size() + ")");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The enter call here and the end and tracking calls after the switch wrap every branch.
        // Each case therefore ends in a break rather than a return.
        MethodInfo.onClickEventEnter(view, NotPayHistoryFragment.class);
        switch (view.getId()) {
            case R.id.iv_check_all:
                // The icon's selected state decides what a tap does: a selected icon means
                // deselect everything, and an unselected one means select.
                if (iv_check_all.isSelected()) { // 当前处于选中状态
                    mChooseDataList.clear();
                    isAllSelect(false, R.drawable.common_check_normal);
                    for (int i = 0; i < mDataBeanXList.size(); i++) {
                        mDataBeanXList.get(i).setSelect(false);
                    }
                } else {//当前未处于全选状态
                    for (int i = 0; i < mDataBeanXList.size(); i++) {
                        // Only records that are not yet selected and whose pay status is "0" are
                        // picked, and picking stops at 10 ids. For example, 25 eligible records
                        // with none selected gives the first 10.
                        if (!mDataBeanXList.get(i).isSelect() && StringUtils.equals("0", mDataBeanXList.get(i).getPayStatus()) && mChooseDataList.size() < 10) {
                            mDataBeanXList.get(i).setSelect(true);//选中的运单添加到选中运单集合中
                            mChooseDataList.add(mDataBeanXList.get(i).getOrderId());
                        }
                    }
                    receiveModel = null;
                    for (int i = 0; i < mDataBeanXList.size(); i++) {
                        if (mChooseDataList.size() == 1 && StringUtils.equals(mChooseDataList.get(0), mDataBeanXList.get(i).getOrderId())) {
                            receiveModel = toReceiveModel(mDataBeanXList.get(i));
                        }
                    }
                    // The icon is highlighted even if fewer records than the total were eligible.
                    isAllSelect(true, R.drawable.common_check_highlight);
                }
                notPayHistoryAdapter.setData(mDataBeanXList);
                break;
            case R.id.ll_date_select:
                //弹出日期选择器
                CalendarDialogFragment calendarDialog = new CalendarDialogFragment();
                Bundle cBundle = new Bundle();
                cBundle.putString("sTime", mStarTime);
                cBundle.putString("eTime", mEndTime);
                calendarDialog.setArguments(cBundle);
                // The current range is passed in as sTime and eTime. The new range is applied only
                // when a "timeSelect" event reaches getEventBus.
                calendarDialog.show(getActivity().getSupportFragmentManager(), "calendar");
                break;
            case R.id.tv_out_line_pay://线下收款
                if (ListUtils.isEmpty(mChooseDataList)) {
                    UIUtils.showToastSafe("请先选择运单！");
                } else {
                    // A confirm dialog guards against charging an order twice. Only the confirm
                    // button sends the chosen ids to freightMeasureHttp, and cancel has no
                    // listener.
                    DialogUtils.createDialog(mContext, "确定线下收款？", "请确认客户未进行线上支付，避免重复收款！", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, NotPayHistoryFragment.class);
                            //确定
                            payHistoryManager.freightMeasureHttp(mChooseDataList);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, null).show();
                }
                break;
            case R.id.tv_pay_code:
                if (ListUtils.isEmpty(mChooseDataList)) {
                    UIUtils.showToastSafe("请先选择！");
                } else {
                    // receiveModel is non-null here only when exactly one order is chosen.
                    payHistoryManager.getBatchPayUrl(mChooseDataList, receiveModel);
                }
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置全选按钮状态及已选个数
     *
     * @param regionIsAllSelect
     * @param color
     */
    private void isAllSelect(boolean regionIsAllSelect, int color) {
        // The guard skips the update when the fragment has no activity or the activity is
        // finishing. The color parameter is used as a drawable resource id, and any exception
        // thrown while setting the views is swallowed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                iv_check_all.setSelected(regionIsAllSelect);
                iv_check_all.setBackground(getActivity().getResources().getDrawable(color));
                tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mDataBeanXList.size() + ")");
            } catch (Exception e) {
            }
        }
    }
}
