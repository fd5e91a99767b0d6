/*
 * Binds insurance orders into rows from item_ins_not_sign, with call controls that depend on the
 * tab passed in. Each bind first hides all ten gray and red task tips. It then queries that
 * order's tasks by ship ID and, for each known task, shows the gray tip when the status is "1" and
 * the red tip otherwise. Rows outside the hasSign tab also get a call button that dials the
 * recipient. The task query runs once for every row bound.
 */
package com.prisalin.ralvodex.function.guarantee.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListDao;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListModel;
import com.prisalin.ralvodex.function.sign.net.MobileCallReq;

import java.util.List;

/**
 * Description   : 未签收保险订单页面适配器
 */
public class InsNotSignAdapter extends BaseListAdapter<PolicyDeliveryModel> {

    /**
     * Only the value hasSign hides the call button and divider; any other value, null included,
     * shows them.
     */
    private String tab;
    /**
     * This and the view fields below are reassigned on each bindView call and point at the last
     * bound row; the click listener uses the captured order, not these fields.
     */
    private TextView orderIdView;//运单号
    private TextView callView;//去呼叫
    private TextView addressView;//地址
    private TextView nameView;//姓名
    private TextView grayPhotoTipView;//灰色保单照片提示框
    private TextView redPhotoTipView;//红色保单照片提示框
    private TextView grayIdcardTipView;//灰色身份证提示框
    private TextView redIdcardTipView;//红色身份证提示框
    private TextView grayTestTipView;//灰色车辆照片提示框
    private TextView redTestTipView;//红色车辆照片提示框
    private TextView grayCostTipView;//灰色保费收取提示框
    private TextView redCostTipView;//红色保费收取提示框
    private TextView grayFeedbackTipView;//灰色回单绑定提示框
    private TextView redFeedbackTipView;//红色回单绑定提示框

    private View lineView;

    /**
     * Created once per adapter and queried on every bind.
     */
    private PolicyTaskListDao taskListDao;

    private UserInfo currentUser;

    //tab标志
    public InsNotSignAdapter(Context context, String tab) {
        super(context);
        this.tab = "";
        taskListDao = new PolicyTaskListDao();
        currentUser = CommonUtils2.getCurrentUser();
        this.tab = tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_ins_not_sign;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup viewGroup,
                            ViewHolder2 holder) {

        lineView = holder.findView(convertView, R.id.view_line);
        orderIdView = (TextView) holder.findView(convertView, R.id.tv_order_id);
        callView = (TextView) holder.findView(convertView, R.id.tv_call);
        addressView = (TextView) holder.findView(convertView, R.id.tv_address);
        nameView = (TextView) holder.findView(convertView, R.id.tv_name);
        grayPhotoTipView = (TextView) holder.findView(convertView, R.id.tv_tips_gray_photo);
        redPhotoTipView = (TextView) holder.findView(convertView, R.id.tv_tips_red_photo);
        grayIdcardTipView = (TextView) holder.findView(convertView, R.id.tv_tips_gray_idcard);
        redIdcardTipView = (TextView) holder.findView(convertView, R.id.tv_tips_red_idcard);
        grayTestTipView = (TextView) holder.findView(convertView, R.id.tv_tips_gray_test);
        redTestTipView = (TextView) holder.findView(convertView, R.id.tv_tips_red_test);
        grayCostTipView = (TextView) holder.findView(convertView, R.id.tv_tips_gray_cost);
        redCostTipView = (TextView) holder.findView(convertView, R.id.tv_tips_red_cost);
        grayFeedbackTipView = (TextView) holder
                .findView(convertView, R.id.tv_tips_gray_feedback);
        redFeedbackTipView = (TextView) holder.findView(convertView, R.id.tv_tips_red_feedback);

        // Every tip is hidden first so that a row view reused for another order does not keep
        // earlier tips; a task missing from the list leaves both its tips hidden.
        grayIdcardTipView.setVisibility(View.GONE);
        grayPhotoTipView.setVisibility(View.GONE);
        grayTestTipView.setVisibility(View.GONE);
        grayCostTipView.setVisibility(View.GONE);
        grayFeedbackTipView.setVisibility(View.GONE);

        redIdcardTipView.setVisibility(View.GONE);
        redPhotoTipView.setVisibility(View.GONE);
        redTestTipView.setVisibility(View.GONE);
        redCostTipView.setVisibility(View.GONE);
        redFeedbackTipView.setVisibility(View.GONE);

        // Declared final so the click listener below captures this row's order.
        final PolicyDeliveryModel policyDeliveryModel = getData().get(position);

        if (TextUtils.equals(tab, "hasSign")) {
            callView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            callView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the one left from the view's previous
            // order.
            callView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    new MobileCallReq();
                    // Same split rule as the detail screen: "a|b" dials b, a lone number dials
                    // itself, and "a|b|c" dials a.
                    String[] phones = policyDeliveryModel.getRecipientPhone().split("\\|");
                    // Uses the tv_call key, separate from the detail screen's tv_call_phone key,
                    // with the same 5000 ms window; when it returns true a toast is shown and no
                    // call is placed.
                    if (CommonUtils2.isFastDoubleClick(5000, "tv_call")) {
                        ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    CallHelper.callPhone(context, policyDeliveryModel.getOrderNumber(),
                            policyDeliveryModel.getShipID(), phones.length == 2 ? phones[1] : phones[0], "pick",
                            "kdpick", new CallHelper.CallCallback() {

                                @Override
                                public void callSuccess() {

                                }

                                @Override
                                public void callFailed() {
                                }
                            });
                    // Pairs with the enter call on the normal path, as the early return does
                    // above.
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        orderIdView.setText("运单号    " + policyDeliveryModel.getShipID());
        addressView.setText(policyDeliveryModel.getRecipientAddress());
        nameView.setText(policyDeliveryModel.getRecipientName());

        // Tasks are read on every bind by ship ID and matched by the same five names as the detail
        // screen; unknown names fall to default and show no tip.
        List<PolicyTaskListModel> policyTaskList = taskListDao.getTaskListByOrder(policyDeliveryModel.getShipID());

        for (PolicyTaskListModel policyTaskListModel : policyTaskList) {

            switch (policyTaskListModel.getValue()) {
                case "身份证图片上传":
                    setTipVisibility(policyTaskListModel, grayIdcardTipView, redIdcardTipView);
                    break;
                case "保单图片上传":
                    setTipVisibility(policyTaskListModel, grayPhotoTipView, redPhotoTipView);
                    break;
                case "车辆图片上传":
                    setTipVisibility(policyTaskListModel, grayTestTipView, redTestTipView);
                    break;
                case "保费收取":
                    setTipVisibility(policyTaskListModel, grayCostTipView, redCostTipView);
                    break;
                case "回单绑定":
                    setTipVisibility(policyTaskListModel, grayFeedbackTipView, redFeedbackTipView);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * When the status is exactly "1", the first (gray) view shows and the second (red) view
     * becomes INVISIBLE, which still takes its space; any other status, null included, does the
     * reverse. Example: status "0" on the ID card task shows only the red ID card tip.
     */
    private void setTipVisibility(PolicyTaskListModel model, TextView view, TextView secondView) {
        if (TextUtils.equals(model.getStatus(), "1")) {
            view.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
            secondView.setVisibility(View.VISIBLE);
        }
    }
}
