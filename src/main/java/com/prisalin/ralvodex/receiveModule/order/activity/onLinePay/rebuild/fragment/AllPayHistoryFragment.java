/*
 * Shows a page of payment-history rows for a date range, lets the user select up to 10 orders, and
 * sends them for offline collection or for a batch pay code. Refresh and load-more go to
 * PayHistoryManager, which answers through payHistoryResult or payFail. A calendar dialog sends a
 * new range back over EventBus as a "timeSelect" event, which triggers a reload. Selection is held
 * in two places that must stay in step: the select flag on each row bean, and mChooseDataList of
 * order ids. Every result, failure and resume clears that id list.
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
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter.AllPayHistoryAdapter;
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
 * 全部的
 */
public class AllPayHistoryFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, PayHistoryManager.OnResultListener, AllPayHistoryAdapter.OnItemClickLister, View.OnClickListener {
    private Context mContext;
    private SmartRefreshLayout sr_all_pay_history_fragment;
    private RecyclerView rv_all_pay_history;
    private LoadingLayout loading_all_pay_history_fragment;
    private RelativeLayout ll_date_select;
    private PayHistoryManager payHistoryManager;
    private AllPayHistoryAdapter allPayHistoryAdapter;
    /**
     * True until the first visible pass fills in the default range. The
     * CHANGE_PAY_HISTORY_FRAGMENT event sets it back to true, so the next visibility restores the
     * default range.
     */
    private boolean first = true;
    /**
     * Range bounds are kept with '-' separators for the query and shown with '/' separators. Both
     * are empty until the first visible pass or a "timeSelect" event sets them.
     */
    private String mEndTime = "";
    private String mStarTime = "";
    private TextView tv_start_time, tv_end_time, tv_check_all_num, tv_out_line_pay, tv_pay_code;
    private ReceiveModel receiveModel;
    private String singleMailNo;
    /**
     * The page currently shown. A non-empty result replaces it by reference, and row select flags
     * live on these beans.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList = new ArrayList<>();
    /**
     * Order ids of the selected rows, capped at 10 by onSingleClick and the check-all loop.
     */
    private List<String> mChooseDataList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.rebuild_all_pay_history;
    }

    @Override
    protected void initView(View rootView) {
        sr_all_pay_history_fragment = rootView.findViewById(R.id.sr_all_pay_history_fragment);
        rv_all_pay_history = rootView.findViewById(R.id.rv_all_pay_history);
        loading_all_pay_history_fragment = rootView.findViewById(R.id.loading_all_pay_history_fragment);
        ll_date_select = rootView.findViewById(R.id.ll_date_select);
        tv_start_time = rootView.findViewById(R.id.tv_start_time);
        tv_end_time = rootView.findViewById(R.id.tv_end_time);
        tv_check_all_num = rootView.findViewById(R.id.tv_check_all_num);
        tv_out_line_pay = rootView.findViewById(R.id.tv_out_line_pay);
        tv_pay_code = rootView.findViewById(R.id.tv_pay_code);
        iv_check_all = rootView.findViewById(R.id.iv_check_all);
        // The empty view stays up until the first non-empty result arrives.
        loading_all_pay_history_fragment.showEmpty();
    }

    /**
     * Assigned in initView together with the other views.
     */
    private ImageView iv_check_all;

    @Override
    protected void initData(Context context) {
        mContext = getActivity();
        // Needed for getEventBus to receive events; onDestroy balances it with unregister.
        EventBus.getDefault().register(this);
        payHistoryManager = new PayHistoryManager(mContext, this);
        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this);
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all_pay_history.setLayoutManager(manager);
        allPayHistoryAdapter = new AllPayHistoryAdapter(mContext);
        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this);
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);
        rv_all_pay_history.setAdapter(allPayHistoryAdapter);
        allPayHistoryAdapter.setOnItemClickLister(this);
        tv_pay_code.setOnClickListener(this);
        tv_out_line_pay.setOnClickListener(this);
        ll_date_select.setOnClickListener(this);
        iv_check_all.setOnClickListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Every time the page becomes visible it reloads, which goes through onRefresh.
        if (visible) {
            if (sr_all_pay_history_fragment != null) {
                sr_all_pay_history_fragment.autoRefresh();
            }
        }
        if (visible && first) {
            // Default range runs from DateFormatUtils.getStartTime(29) to the current date. Only
            // the TextViews get the '/' form.
            mStarTime = DateFormatUtils.getStartTime(29);
            mEndTime = DateFormatUtils.getCurrentDate();
            tv_start_time.setText(mStarTime.replace("-", "/"));
            tv_end_time.setText(mEndTime.replace("-", "/"));
            first = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        payHistoryManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always asks for page 1 with the shared search text and status "-1". Padding the days to
        // 00:00:00 and 23:59:59 makes both end days fully included.
        payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "-1", mStarTime + " 00:00:00", mEndTime + " 23:59:59");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // Null events are ignored.
        if (!CommonUtil.notNull(eventCenter)) {
            return;
        }
        String eventCode = eventCenter.getEventCode();
        if (StringUtils.equals("timeSelect", eventCode)) {
            String scanResultOrder = (String) eventCenter.getData();
            // The payload must have the form "start至end". For "A至B", the text before 至 becomes the
            // start and the text after it becomes the end. Without 至, indexOf returns -1 and
            // substring throws.
            mStarTime = scanResultOrder.substring(0, scanResultOrder.indexOf("至"));
            mEndTime = scanResultOrder.substring(scanResultOrder.indexOf("至") + 1, scanResultOrder.length());
            tv_start_time.setText(mStarTime.replace("-", "/"));
            tv_end_time.setText(mEndTime.replace("-", "/"));
            payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "-1", mStarTime + " 00:00:00", mEndTime + " 23:59:59");
        }
        if (StringUtils.equals("CHANGE_PAY_HISTORY_FRAGMENT", eventCode)) {
            // Only sets the flag; the range is reset on the next visible pass.
            first = true;
        }
    }

    @Override
    public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList) {
        // A new result drops every selected id, so the counter restarts at zero.
        mChooseDataList.clear();
        if (ListUtils.isEmpty(mDataBeanXList)) {
            // An empty result keeps the previous list reference and only switches to the empty
            // view.
            loading_all_pay_history_fragment.showEmpty();
        } else {
            this.mDataBeanXList = mDataBeanXList;
            loading_all_pay_history_fragment.showContent();
            allPayHistoryAdapter.setData(this.mDataBeanXList);
        }
        // Resets check-all to unchecked and redraws the counter as "已选(0/n)".
        isAllSelect(false, R.drawable.common_check_normal);

    }

    @Override
    public void payFail() {
        mChooseDataList.clear();
        // UI work is skipped when the fragment has no activity or the activity is finishing.
        // Drawable errors are swallowed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                iv_check_all.setSelected(false);
                iv_check_all.setBackground(getActivity().getResources().getDrawable(R.drawable.common_check_normal));
            } catch (Exception e) {
            }
        }
        // On failure the counter is forced to 0/0, whatever list is still held.
        tv_check_all_num.setText("已选(" + "0" + "/" + "0" + ")");
        loading_all_pay_history_fragment.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        loading_all_pay_history_fragment.setErrorImage(
                R.drawable.rebuild_server_lose_icon);
        loading_all_pay_history_fragment.showError();
        // Tapping the error view retries through autoRefresh and so through onRefresh.
        loading_all_pay_history_fragment.setOnClickListener(v -> {
            MethodInfo.onClickEventEnter(v, AllPayHistoryFragment.class);
            sr_all_pay_history_fragment.autoRefresh();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void payOutLine() {
        // Reloads the list; the reload also clears the selection through payHistoryResult.
        sr_all_pay_history_fragment.autoRefresh();
    }

    @Override
    public void onClickItem(int position) {
        Intent intent = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
        // Passes the tapped row bean and its index to the detail screen. Any putExtra overload
        // used here requires the bean to be Serializable or Parcelable.
        intent.putExtra("content", mDataBeanXList.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onSingleClick(int position, PaymentHistoryRes.PaymentHistoryResponse.DataBean entity) {
        // Toggles the row. Deselecting removes its order id. Selecting is refused with a toast
        // once 10 ids are already held.
        if (entity.isSelect()) {
            mDataBeanXList.get(position).setSelect(false);
            mChooseDataList.remove(entity.getOrderId());
            allPayHistoryAdapter.setData(mDataBeanXList);
        } else {
            if (mChooseDataList.size() >= 10) {
                UIUtils.showToastSafe("最多选择10条");
                return;
            }
            mDataBeanXList.get(position).setSelect(true);
            mChooseDataList.add(entity.getOrderId());
            allPayHistoryAdapter.setData(mDataBeanXList);
        }
        // The counter shows selected over rows on the page, for example "已选(3/20)".
        tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mDataBeanXList.size() + ")");
        // receiveModel is built from the bean of the one selected id only when exactly one id is
        // selected; otherwise it is null. It goes to getBatchPayUrl with the ids.
        if (mChooseDataList.size() == 1) {
            for (PaymentHistoryRes.PaymentHistoryResponse.DataBean item : mDataBeanXList) {
                if (StringUtils.equals(mChooseDataList.get(0), item.getOrderId())) {
                    entity = item;
                    break;
                }
            }
            receiveModel = toReceiveModel(entity);
        } else {
            receiveModel = null;
        }
        // Check-all lights up when every row is chosen or the cap is reached. With 15 rows and 10
        // chosen it is highlighted; with 15 rows and 9 chosen it is not.
        if (mChooseDataList.size() == mDataBeanXList.size() || mChooseDataList.size() == 10) {
            isAllSelect(true, R.drawable.common_check_highlight);
        } else {
            isAllSelect(false, R.drawable.common_check_normal);
        }
    }

    /**
     * Sets the check-all icon's selected state and background, and rewrites the counter from the
     * current list sizes.
     */
    private void isAllSelect(boolean checked, int background) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            iv_check_all.setSelected(checked);
            iv_check_all.setBackground(getActivity().getResources().getDrawable(background));
            tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mDataBeanXList.size() + ")");
        } catch (Exception e) {
        }
    }

    private ReceiveModel toReceiveModel(PaymentHistoryRes.PaymentHistoryResponse.DataBean entity) {
        ReceiveModel model = new ReceiveModel();
        model.setMailNo(entity.getMailNo());
        model.setOrderId(entity.getOrderId());
        model.setReceiveOrderId(entity.getOrderId());
        model.setWeight(String.valueOf(entity.getWeight()));
        model.setCreateTime(entity.getPayCreateTime());
        model.setSenderCity(entity.getSenderCity());
        model.setReceiverCity(entity.getReceiverCity());
        model.setMonthClearId("");
        return model;
    }

    /**
     * Public hook that reloads through the same autoRefresh path.
     */
    public void refresh() {
        sr_all_pay_history_fragment.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Click tracking opens here and is closed after the switch, so every branch, including the
        // early breaks, reaches the end calls.
        MethodInfo.onClickEventEnter(v, AllPayHistoryFragment.class);
        switch (v.getId()) {
            case R.id.iv_check_all:
                // If check-all is already selected, a tap clears every id and row flag.
                if (iv_check_all.isSelected()) {
                    mChooseDataList.clear();
                    isAllSelect(false, R.drawable.common_check_normal);
                    for (int i = 0; i < mDataBeanXList.size(); i++) {
                        mDataBeanXList.get(i).setSelect(false);
                    }
                } else {
                    // Otherwise it adds unselected rows whose payStatus is "0" until 10 ids are
                    // held. Example: 12 rows, 3 already chosen, all others status "0": rows are
                    // added until the count reaches 10, and the last 2 stay unselected.
                    for (int i = 0; i < mDataBeanXList.size(); i++) {
                        if (!mDataBeanXList.get(i).isSelect() && StringUtils.equals("0", mDataBeanXList.get(i).getPayStatus()) && mChooseDataList.size() < 10) {
                            mDataBeanXList.get(i).setSelect(true);
                            mChooseDataList.add(mDataBeanXList.get(i).getOrderId());
                        }
                    }
                    receiveModel = null;
                    for (int i = 0; i < mDataBeanXList.size(); i++) {
                        if (mChooseDataList.size() == 1 && StringUtils.equals(mChooseDataList.get(0), mDataBeanXList.get(i).getOrderId())) {
                            receiveModel = toReceiveModel(mDataBeanXList.get(i));
                        }
                    }
                    isAllSelect(true, R.drawable.common_check_highlight);

                }
                // The adapter is rebound so it shows the changed select flags.
                allPayHistoryAdapter.setData(mDataBeanXList);
                break;
            case R.id.ll_date_select:
                final CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                Bundle arguments = new Bundle();
                // The dialog opens on the current range. getEventBus handles the "timeSelect"
                // event that carries a new range.
                arguments.putString("sTime", mStarTime);
                arguments.putString("eTime", mEndTime);
                calendarDialogFragment.setArguments(arguments);
                calendarDialogFragment.show(getActivity().getSupportFragmentManager(), "calendar");

                break;
            case R.id.tv_out_line_pay: //线下收款
                // Nothing is sent when no order is selected.
                if (ListUtils.isEmpty(mChooseDataList)) {
                    UIUtils.showToastSafe("请先选择运单！");
                    break;
                }
                // Only the confirm button sends the selected ids to freightMeasureHttp; the cancel
                // listener is null.
                DialogUtils.createDialog(mContext, "确定线下收款？", "请确认客户未进行线上支付，避免重复收款！", "确定", "取消", v1 -> {
                    MethodInfo.onClickEventEnter(v1, AllPayHistoryFragment.class);
                    payHistoryManager.freightMeasureHttp(mChooseDataList);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                }, null).show();
                break;
            case R.id.tv_pay_code:
                if (ListUtils.isEmpty(mChooseDataList)) {
                    UIUtils.showToastSafe("请先选择！");
                    break;
                }
                // receiveModel is non-null only when exactly one order is selected.
                payHistoryManager.getBatchPayUrl(mChooseDataList, receiveModel);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selected ids are cleared on every resume. The check-all background is reset and the
        // counter shows 0 over the page size, and the row select flags are cleared as well.
        mChooseDataList.clear();
        for (int i = 0; i < mDataBeanXList.size(); i++) {
            mDataBeanXList.get(i).setSelect(false);
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            allPayHistoryAdapter.setData(mDataBeanXList);
            iv_check_all.setSelected(false);
            iv_check_all.setBackground(getActivity().getResources().getDrawable(R.drawable.common_check_normal));
            tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mDataBeanXList.size() + ")");
        } catch (Exception e) {
        }
    }
}
