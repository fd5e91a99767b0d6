/*
 * Shows one RecyclerView row per payment-history entry: mail number, sender, receiver city and
 * name, weight, time, amount and a colored status label. The host passes a list to setData, which
 * also redraws every row; until then getItemCount reports zero, so no row is bound. Each bound row
 * wires two taps. Tapping the row body reports its position to the registered OnItemClickLister.
 * Tapping the phone icon goes through toCallPhone, which ignores repeat taps before dialing the
 * sender.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.List;

public class HasPayHistoryAdapter extends RecyclerView.Adapter<HasPayHistoryAdapter.AllPayHistoryViewHolder> {

    private Context mContext;
    /**
     * Holds the list passed to setData by reference, without copying it, so later changes to that
     * list show only after another setData or notify call.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList;

    public HasPayHistoryAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public AllPayHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while passing
        // parent keeps the row root's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_has_pay_history, parent, false);
        return new AllPayHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllPayHistoryViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // RecyclerView only asks for positions below getItemCount, so the list is non-null here.
        PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean = mDataBeanXList.get(position);

        // A row without a mail number hides the field with GONE so it takes no space. The else
        // branch sets VISIBLE again because a recycled holder may come back hidden.
        if (StringUtils.isEmpty(dataBean.getMailNo())) {
            holder.tv_mail_no.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no.setVisibility(View.VISIBLE);
            holder.tv_mail_no.setText(dataBean.getMailNo());
        }
        holder.tv_send_name.setText(StringUtils.isEmpty(dataBean.getSenderName()) ? "" : dataBean.getSenderName());
        String receiverCity = StringUtils.isEmpty(dataBean.getReceiverCity()) ? "" : dataBean.getReceiverCity();
        String receiverName = StringUtils.isEmpty(dataBean.getReceiverName()) ? "" : dataBean.getReceiverName();
        // Missing parts become empty strings, so a city "X" with no name shows "X ", and both
        // missing shows a single space.
        holder.tv_receive_info.setText(receiverCity + " " + receiverName);
        holder.tv_weight.setText(dataBean.getWeight() + "kg");

        holder.tv_time.setText(dataBean.getPayCreateTime());
        // Appending "" turns the amount into text, so a numeric value never reaches the setText
        // overload that takes a resource id.
        holder.tv_price.setText(dataBean.getAmount()+"");

        /*
        待收款  0
        已收款  1
        支付失败 2
        退款中  3
        已退款  4
        退款失败 5
         */
        String payStatus = dataBean.getPayStatus();
        // The status code picks both the label and its color. Any value outside "0" to "5" falls
        // to the last branch, which only clears the text.
        if (StringUtils.equals("0",payStatus)) {
            holder.tv_status.setText("待收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }else if (StringUtils.equals("1",payStatus)) {
            holder.tv_status.setText("已收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
        }else if (StringUtils.equals("2",payStatus)) {
            holder.tv_status.setText("支付失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }else if (StringUtils.equals("3",payStatus)) {
            holder.tv_status.setText("退款中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }else if (StringUtils.equals("4",payStatus)) {
            holder.tv_status.setText("已退款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
        }else if (StringUtils.equals("5",payStatus)) {
            holder.tv_status.setText("退款失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }else {
            holder.tv_status.setText("");
        }

        // Every bind sets a new listener, replacing the one left by the holder's earlier item. The
        // captured position stays current because setData redraws every row.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasPayHistoryAdapter.class);
                if (lister != null) {
                    lister.onClickItem(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // Uses the bean captured in this bind, so the call always goes to this row's sender.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasPayHistoryAdapter.class);
                toCallPhone(dataBean);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before the first setData counts as empty instead of failing.
        return mDataBeanXList != null ? mDataBeanXList.size() :0;
    }

    public void setData(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanList) {
        mDataBeanXList = dataBeanList;
        notifyDataSetChanged();
    }

    public  class AllPayHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_mail_no;
        private TextView tv_send_name;
        private TextView tv_receive_info;
        private TextView tv_weight;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_status;

        private LinearLayout ll_item;
        private ImageView iv_call;

        public AllPayHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mail_no = itemView.findViewById(R.id.tv_mail_no);
            tv_send_name = itemView.findViewById(R.id.tv_send_name);
            tv_receive_info = itemView.findViewById(R.id.tv_receive_info);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_call = itemView.findViewById(R.id.iv_call);
        }
    }

    /**
     * Read when a row is tapped, not when it is bound, so it may be set before or after setData.
     * While it is null, row taps do nothing.
     */
    private OnItemClickLister lister;

    public interface OnItemClickLister {
        void onClickItem(int position);
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * 打电话
     * @param dataBean
     */
    private void toCallPhone(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean) {

        // When CommonUtil.isFastDoubleClick reports a repeat for the 2500 window and the key
        // "iv_call_phone", a toast is shown and no call is made. NotPayHistoryAdapter passes the
        // same key.
        if (CommonUtil.isFastDoubleClick(2500,"iv_call_phone")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }

        // Passes the order id, mail number and sender phone to CallPhone. Both result callbacks
        // are empty, so the call's outcome changes nothing here.
        CallPhone.callPhone(mContext,"",dataBean.getOrderId(),dataBean.getMailNo(),
                dataBean.getSenderPhone(),"1", "1", new CallPhone.PhoneStateListener(){

                    @Override
                    public void callFailed() {
                    }

                    @Override
                    public void callSuccess() {
                    }
                });

    }
}
