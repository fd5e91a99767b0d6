/*
 * Shows payment-history records in a RecyclerView, one row per DataBean, with a status label,
 * colour and checkbox chosen from the payStatus code. The host supplies the list through setData
 * and gets row and checkbox taps through OnItemClickLister. The check mark only reads each bean's
 * isSelect flag, so the host must change the bean and refresh for it to move. Rows with status "0"
 * get a button that either posts a payment reminder or, for one partner id, opens a dialog
 * offering to phone the sender. Every row's phone icon dials the sender, with repeated taps
 * blocked.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.receiveModule.order.request.ToPressMoneyReq;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.order.response.ToPressMoneyRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.List;

public class AllPayHistoryAdapter extends RecyclerView.Adapter<AllPayHistoryAdapter.AllPayHistoryViewHolder> {

    @Override
    public AllPayHistoryAdapter.AllPayHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the item layout's params while leaving
        // RecyclerView to attach the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_pay_history, parent, false);
        return new AllPayHistoryAdapter.AllPayHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AllPayHistoryAdapter.AllPayHistoryViewHolder holder, final int position) {
        // The list is never null here: getItemCount returns 0 while it is null, so no bind can run
        // before setData supplies a list.
        final PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean = mDataBeanXList.get(position);
        // GONE makes an empty mail number take no space; the VISIBLE branch is needed because a
        // reused holder may still have the field hidden from an earlier row.
        if (StringUtils.isEmpty(dataBean.getMailNo())) {
            holder.tv_mail_no.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no.setVisibility(View.VISIBLE);
            holder.tv_mail_no.setText(dataBean.getMailNo());
        }

        // Each optional name falls back to an empty string, so the row shows a blank rather than
        // whatever the bean holds for a missing value.
        String senderName = StringUtils.isEmpty(dataBean.getSenderName()) ? "" : dataBean.getSenderName();
        holder.tv_send_name.setText(senderName);
        String receiverCity = StringUtils.isEmpty(dataBean.getReceiverCity()) ? "" : dataBean.getReceiverCity();
        String receiverName = StringUtils.isEmpty(dataBean.getReceiverName()) ? "" : dataBean.getReceiverName();
        // City and name are joined by one space, e.g. city "A" with no name gives "A ", and both
        // missing leave a lone space.
        holder.tv_receive_info.setText(receiverCity + " " + receiverName);
        // Weight gets a "kg" suffix by plain concatenation, e.g. 2.5 becomes "2.5kg"; the amount
        // is also turned into text without any number formatting.
        holder.tv_weight.setText(dataBean.getWeight() + "kg");
        holder.tv_time.setText(dataBean.getPayCreateTime());
        holder.tv_price.setText(dataBean.getAmount() + "");

        // The status codes map to these labels: "0" awaiting payment, "1" paid, "2" payment
        // failed, "3" refunding, "4" refunded, "5" refund failed. Only "0" and "2" show the
        // checkbox. Other codes hide it with INVISIBLE, which keeps its space so the row does not
        // shift. Any unlisted code blanks the label.
        String s = dataBean.getPayStatus();
        if (StringUtils.equals("0", s)) {
            holder.tv_status.setText("待收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
            // 催款按钮和单选框都显示
            holder.iv_single_check.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("1", s)) {
            holder.tv_status.setText("已收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
            //  都不显示
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        } else if (StringUtils.equals("2", s)) {
            holder.tv_status.setText("支付失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            // 单选框显示
            holder.iv_single_check.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("3", s)) {
            holder.tv_status.setText("退款中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
            //  都不显示
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        } else if (StringUtils.equals("4", s)) {
            holder.tv_status.setText("已退款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
            //  都不显示
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        } else if (StringUtils.equals("5", s)) {
            holder.tv_status.setText("退款失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            //  都不显示
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_status.setText("");
            //  都不显示
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        }
        // Set on every bind so a reused holder never keeps the previous row's check state; only
        // the bean's flag decides it.
        holder.iv_single_check.setSelected(dataBean.isSelect());

        // The reminder button appears only for status "0", the same state that shows the checkbox
        // above.
        if (StringUtils.equals("0", s)) {
            holder.tv_pay_code.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pay_code.setVisibility(View.GONE);
        }

        // Hands the host the position captured at bind time; the listener is optional and the tap
        // does nothing when none is set.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click body here runs between the monitoring agent's enter and end calls
                // and is then reported to analytics; new click logic belongs inside that pair.
                MethodInfo.onClickEventEnter(view, AllPayHistoryAdapter.class);
                if (lister != null) {
                    lister.onClickItem(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.iv_single_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AllPayHistoryAdapter.class);
                if (CommonUtil.notNull(lister)) {
                    // The bean goes to the host along with its position; this adapter never
                    // changes isSelect itself, so the check mark changes only after the host
                    // updates the bean and refreshes.
                    lister.onSingleClick(position, dataBean);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.tv_pay_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AllPayHistoryAdapter.class);
                // One fixed partner id with status still "0" gets no reminder request. A dialog
                // instead warns against collecting extra money, and its call button routes to
                // toCallPhone. Every other record goes straight to toPressMoney.
                if (StringUtils.equals("20119910029", dataBean.getPartnerId()) && StringUtils.equals("0", dataBean.getPayStatus())) {
                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext,
                            "温馨提示",
                            "快手逆向单，请电话提醒用户通过快手在线支付！切勿额外收款！",
                            "打电话", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View dialogView) {
                                    toCallPhone(dataBean);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(dialogView);
                                }
                            }, null);
                    // creatDialog can return null, and then the tap shows nothing.
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    toPressMoney(dataBean);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AllPayHistoryAdapter.class);
                // Unlike the reminder button, the phone icon dials for every status.
                toCallPhone(dataBean);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeanXList != null ? mDataBeanXList.size() : 0;
    }

    public class AllPayHistoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_mail_no;
        private TextView tv_send_name;
        private TextView tv_receive_info;
        private TextView tv_weight;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_status;
        private TextView tv_pay_code;
        private ImageView iv_single_check;
        private ImageView iv_call;

        public AllPayHistoryViewHolder(View view) {
            super(view);
            iv_single_check = (ImageView) view.findViewById(R.id.iv_single_check);
            tv_mail_no = (TextView) view.findViewById(R.id.tv_mail_no);
            tv_send_name = (TextView) view.findViewById(R.id.tv_send_name);
            tv_receive_info = (TextView) view.findViewById(R.id.tv_receive_info);
            tv_weight = (TextView) view.findViewById(R.id.tv_weight);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_pay_code = (TextView) view.findViewById(R.id.tv_pay_code);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
        }
    }


    /**
     * The list passed to setData is kept by reference, not copied. The context serves colour
     * lookups, dialogs, the HTTP task and phone calls.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList;
    private Context mContext;
    /**
     * Optional host callback; null is allowed and is checked before each use.
     */
    private OnItemClickLister lister;

    public AllPayHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps in the whole list and redraws every row; passing null leaves an empty list because
     * getItemCount then returns 0.
     */
    public void setData(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanList) {
        mDataBeanXList = dataBeanList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * Row taps report only the position, while checkbox taps also pass the bean so the host can
     * flip its isSelect flag.
     */
    public interface OnItemClickLister {
        void onClickItem(int position);

        void onSingleClick(int position, PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean);
    }

    /**
     * 催款
     *
     * @param dataBean
     */
    private void toPressMoney(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean) {
        // Fills the reminder request from the logged-in user's company, employee id, mobile and
        // device, plus the row's order code and order id. It then posts the request as JSON
        // asynchronously. On success the server's remark is toasted, or a fixed failure text if
        // the response or its body is null. A rejected call toasts the remark, and a request error
        // toasts the failure text.
        ToPressMoneyReq req = new ToPressMoneyReq();
        ToPressMoneyReq.ToPressMoneyRequest request = new ToPressMoneyReq.ToPressMoneyRequest();
        UserInfo userInfo = CommonUtil.getCurrentUser();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());
        request.setDeviceNo(userInfo.getDev1());
        request.setOrderCode(dataBean.getOrderCode());
        request.setOrderId(dataBean.getOrderId());
        req.setData(request);
        new HttpTask<ToPressMoneyReq, ToPressMoneyRes>(mContext) {

            @Override
            public void onTrueMsg(ToPressMoneyReq toPressMoneyReq, ToPressMoneyRes res) {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())){
                    UIUtils.showToastSafe(res.getBody().getRemark());
                }else{
                    UIUtils.showToastSafe("催款失败");
                }
            }

            @Override
            public void onFalseMsg(ToPressMoneyReq toPressMoneyReq, ToPressMoneyRes res) {
                UIUtils.showToastSafe(res.getBody().getRemark());
            }

            @Override
            public void onErrorMsg(ToPressMoneyReq toPressMoneyReq) {
                UIUtils.showToastSafe("催款失败");
            }
        }.sendPostJsonAsyncRequest("C427", req, true);
    }

    /**
     * 打电话
     * @param dataBean
     */
    private void toCallPhone(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean) {
        // 防止快速点击出现重复弹窗现象
        if (CommonUtil.isFastDoubleClick(2500, "iv_call_phone")) {
            // A repeat call inside the 2500 ms window keyed by "iv_call_phone" only toasts and
            // returns. This covers both the phone icon and the dialog button, since both route
            // here.
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        // Dials the sender's phone, passing the order id and mail number along. Both callbacks are
        // empty, so nothing in the row changes after a call succeeds or fails.
        CallPhone.callPhone(mContext, "", dataBean.getOrderId(), dataBean.getMailNo(), dataBean.getSenderPhone(), "1", "1", new CallPhone.PhoneStateListener() {
            @Override
            public void callSuccess() {
            }

            @Override
            public void callFailed() {
            }
        });
    }
}
