/*
 * Shows payment-history rows from a separate item layout that has no checkbox or reminder button.
 * Each DataBean's fields are shown as text, and the payStatus code picks the status label and
 * colour. The host receives row taps through OnItemClickLister and supplies data through setData,
 * which redraws the whole list. A phone icon on every row dials the sender through toCallPhone,
 * which turns away rapid repeat taps.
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
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.List;

public class HasBackPayHistoryAdapter extends RecyclerView.Adapter<HasBackPayHistoryAdapter.AllPayHistoryViewHolder> {

    @Override
    public HasBackPayHistoryAdapter.AllPayHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's params while RecyclerView
        // attaches the row; the holder looks up only the text fields, the row container and the
        // phone icon.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_has_pay_history, parent, false);
        return new HasBackPayHistoryAdapter.AllPayHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HasBackPayHistoryAdapter.AllPayHistoryViewHolder holder, final int position) {
        // A bind only happens for positions below getItemCount, which is 0 while the list is null,
        // so get never runs on a null list.
        final PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean = mDataBeanXList.get(position);
        // An empty mail number is hidden with GONE so it takes no space; the VISIBLE branch
        // restores holders reused from a row that hid it.
        if (StringUtils.isEmpty(dataBean.getMailNo())) {
            holder.tv_mail_no.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no.setVisibility(View.VISIBLE);
            holder.tv_mail_no.setText(dataBean.getMailNo());
        }

        // Missing names fall back to an empty string, so the row shows a blank instead of whatever
        // the bean holds.
        String senderName = StringUtils.isEmpty(dataBean.getSenderName()) ? "" : dataBean.getSenderName();
        holder.tv_send_name.setText(senderName);
        String receiverCity = StringUtils.isEmpty(dataBean.getReceiverCity()) ? "" : dataBean.getReceiverCity();
        String receiverName = StringUtils.isEmpty(dataBean.getReceiverName()) ? "" : dataBean.getReceiverName();
        // Joined by one space, e.g. city "A" with no name gives "A ", and both missing leave a
        // single space.
        holder.tv_receive_info.setText(receiverCity + " " + receiverName);
        // A weight of 3 shows as "3kg"; the amount is converted by concatenation with no number
        // formatting.
        holder.tv_weight.setText(dataBean.getWeight() + "kg");
        holder.tv_time.setText(dataBean.getPayCreateTime());
        holder.tv_price.setText(dataBean.getAmount() + "");

        // Same codes and labels as the all-history list, without any control toggling: "0" and "3"
        // use bg_orange, "1" and "4" text_color_66, "2" and "5" bg_red. Any other code only blanks
        // the label.
        String s = dataBean.getPayStatus();
        if (StringUtils.equals("0", s)) {
            holder.tv_status.setText("待收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        } else if (StringUtils.equals("1", s)) {
            holder.tv_status.setText("已收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
        } else if (StringUtils.equals("2", s)) {
            holder.tv_status.setText("支付失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        } else if (StringUtils.equals("3", s)) {
            holder.tv_status.setText("退款中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        } else if (StringUtils.equals("4", s)) {
            holder.tv_status.setText("已退款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
        } else if (StringUtils.equals("5", s)) {
            holder.tv_status.setText("退款失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        } else {
            holder.tv_status.setText("");
        }

        // Hands the host the position captured at bind time; with no listener set the tap does
        // nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click bodies run between the monitoring agent's enter and end calls and are then
                // reported to analytics; keep new logic inside that pair.
                MethodInfo.onClickEventEnter(view, HasBackPayHistoryAdapter.class);
                if (lister != null) {
                    lister.onClickItem(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasBackPayHistoryAdapter.class);
                // Dials the sender for every status, since this list has no status-specific
                // actions.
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

    /**
     * Shares its simple name with the other adapter's holder but is a distinct nested type, so the
     * two cannot be swapped.
     */
    public class AllPayHistoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_mail_no;
        private TextView tv_send_name;
        private TextView tv_receive_info;
        private TextView tv_weight;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_status;
        private ImageView iv_call;

        public AllPayHistoryViewHolder(View view) {
            super(view);
            tv_mail_no = (TextView) view.findViewById(R.id.tv_mail_no);
            tv_send_name = (TextView) view.findViewById(R.id.tv_send_name);
            tv_receive_info = (TextView) view.findViewById(R.id.tv_receive_info);
            tv_weight = (TextView) view.findViewById(R.id.tv_weight);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
        }
    }


    /**
     * Holds the list given to setData by reference; the context is used for colour lookups and for
     * placing calls.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList;
    private Context mContext;
    private OnItemClickLister lister;

    public HasBackPayHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row; null results in an empty list because
     * getItemCount returns 0.
     */
    public void setData(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanList) {
        mDataBeanXList = dataBeanList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * Only row taps are reported, because this list has no selection to forward.
     */
    public interface OnItemClickLister {
        void onClickItem(int position);
    }

    /**
     * 打电话
     *
     * @param dataBean
     */
    private void toCallPhone(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean) {
        // 防止快速点击出现重复弹窗现象
        if (CommonUtil.isFastDoubleClick(2500, "iv_call_phone")) {
            // A repeat call inside the 2500 ms window keyed by "iv_call_phone" only shows a toast
            // and returns.
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        // Dials the sender's phone with the order id and mail number. The success and failure
        // callbacks are empty, so the row does not change afterwards.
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
