/*
 * Lists payment-history rows like the paid list, but adds a selection check mark and a pay-code
 * action for entries still awaiting payment. setData supplies the list and redraws all rows. The
 * check mark only reports taps through OnItemClickLister.onSingleClick, so the host decides
 * selection, updates the bean's select flag and refreshes. Tapping the pay-code label either opens
 * a confirm dialog leading to toCallPhone, for one partner id while the status is still "0", or
 * sends a payment reminder through toPressMoney. The reminder is an async POST whose result is
 * shown as a toast.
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

public class NotPayHistoryAdapter extends RecyclerView.Adapter<NotPayHistoryAdapter.AllPayHistoryViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied, so the host can change a bean's select flag in place and then
     * refresh.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList;

    public NotPayHistoryAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public AllPayHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses a different row layout from the paid list, and that layout must contain
        // iv_single_check and tv_pay_code, which the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_pay_history, parent, false);
        return new AllPayHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllPayHistoryViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Only positions below getItemCount reach here, so the list is non-null.
        PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean = mDataBeanXList.get(position);

        // GONE removes the mail-number field from the layout, and the else branch restores it on
        // recycled holders.
        if (StringUtils.isEmpty(dataBean.getMailNo())) {
            holder.tv_mail_no.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no.setVisibility(View.VISIBLE);
            holder.tv_mail_no.setText(dataBean.getMailNo());
        }
        holder.tv_send_name.setText(StringUtils.isEmpty(dataBean.getSenderName()) ? "" : dataBean.getSenderName());
        String receiverCity = StringUtils.isEmpty(dataBean.getReceiverCity()) ? "" : dataBean.getReceiverCity();
        String receiverName = StringUtils.isEmpty(dataBean.getReceiverName()) ? "" : dataBean.getReceiverName();
        // Empty city or name become empty strings, so both missing leaves a single space.
        holder.tv_receive_info.setText(receiverCity + " " + receiverName);
        holder.tv_weight.setText(dataBean.getWeight() + "kg");

        holder.tv_time.setText(dataBean.getPayCreateTime());
        // Appending "" keeps a numeric amount away from the setText overload that takes a resource
        // id.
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
        // Every branch sets the check mark's visibility, so a recycled row never keeps an old one.
        // It shows only for status "0" and "2", and INVISIBLE keeps its space in the layout,
        // unlike GONE.
        if (StringUtils.equals("0",payStatus)) {
            holder.tv_status.setText("待收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
            holder.iv_single_check.setVisibility(View.VISIBLE);
        }else if (StringUtils.equals("1",payStatus)) {
            holder.tv_status.setText("已收款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        }else if (StringUtils.equals("2",payStatus)) {
            holder.tv_status.setText("支付失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            holder.iv_single_check.setVisibility(View.VISIBLE);
        }else if (StringUtils.equals("3",payStatus)) {
            holder.tv_status.setText("退款中");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        }else if (StringUtils.equals("4",payStatus)) {
            holder.tv_status.setText("已退款");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        }else if (StringUtils.equals("5",payStatus)) {
            holder.tv_status.setText("退款失败");
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_status.setText("");
            holder.iv_single_check.setVisibility(View.INVISIBLE);
        }

        // The check mark's selected state mirrors the bean's flag. The adapter never changes that
        // flag, so a tap shows no change until the listener updates the bean and the list is
        // redrawn.
        boolean select = dataBean.isSelect();
        holder.iv_single_check.setSelected(select);

        // The lister is read at tap time, so registering it after binding still works. The
        // position is the one captured at bind.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPayHistoryAdapter.class);
                if (lister != null) {
                    lister.onClickItem(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.iv_single_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPayHistoryAdapter.class);
                // Passes the bean along with the position, so the listener can change that bean's
                // select flag directly.
                if (CommonUtil.notNull(lister)) {
                    lister.onSingleClick(position,dataBean);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The pay-code label appears only while the status is "0". For every other status,
        // including null or unknown, it is GONE.
        if (StringUtils.equals("0",payStatus)) {
            holder.tv_pay_code.setVisibility(View.VISIBLE);
        }else {
            holder.tv_pay_code.setVisibility(View.GONE);
        }

        holder.tv_pay_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPayHistoryAdapter.class);
                // The status is read from the bean again at tap time, not taken from the bind.
                // When the partner id equals this literal and the status is "0", a dialog offering
                // a call replaces the reminder.
                if (StringUtils.equals("20119910029",dataBean.getPartnerId())
                        && StringUtils.equals("0",dataBean.getPayStatus())) {
                    MaterialDialogUtils creatDialog = RebuildDialogUtils.creatDialog(mContext, "温馨提示",
                            "快手逆向单，请电话提醒用户通过快手在线支付！切勿额外收款！", "打电话", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toCallPhone(dataBean);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            },null);
                    if (creatDialog!=null) {
                        creatDialog.show();
                    }
                }else {
                    // Every other case, including other partner ids, sends the reminder request.
                    toPressMoney(dataBean);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPayHistoryAdapter.class);
                toCallPhone(dataBean);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeanXList != null ? mDataBeanXList.size() :0;
    }

    public void setData(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanList) {
        mDataBeanXList = dataBeanList;
        notifyDataSetChanged();
    }

    public  class AllPayHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both its visibility and its selected state are reset on every bind.
         */
        private ImageView iv_single_check;
        private TextView tv_mail_no;
        private TextView tv_send_name;
        private TextView tv_receive_info;
        private TextView tv_weight;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_status;
        private TextView tv_pay_code;

        private LinearLayout ll_item;
        private ImageView iv_call;

        public AllPayHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_single_check = itemView.findViewById(R.id.iv_single_check);
            tv_mail_no = itemView.findViewById(R.id.tv_mail_no);
            tv_send_name = itemView.findViewById(R.id.tv_send_name);
            tv_receive_info = itemView.findViewById(R.id.tv_receive_info);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_pay_code = itemView.findViewById(R.id.tv_pay_code);
            iv_call = itemView.findViewById(R.id.iv_call);
        }
    }

    private OnItemClickLister lister;

    public interface OnItemClickLister {
        void onClickItem(int position);
        /**
         * Carries the bean itself so the host can mark it selected or not without looking it up by
         * position.
         */
        void onSingleClick(int position,PaymentHistoryRes.PaymentHistoryResponse.DataBean check);

    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * 打电话
     * @param dataBean
     */
    private void toCallPhone(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean) {

        // Uses the same throttle key, "iv_call_phone", as the paid list. A repeat within the 2500
        // window only shows a toast.
        if (CommonUtil.isFastDoubleClick(2500,"iv_call_phone")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        // The CallPhone result callbacks are empty, so the call's outcome changes nothing in the
        // list.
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

    /**
     * 提醒支付
     */
    private void toPressMoney(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataBean) {
        // Fills the request from the user returned by CommonUtil.getCurrentUser and from the row's
        // order code and order id. It expects a user to be returned, since it calls getters on it
        // without a check.
        ToPressMoneyReq req = new ToPressMoneyReq();
        ToPressMoneyReq.ToPressMoneyRequest data = new ToPressMoneyReq.ToPressMoneyRequest();

        UserInfo user = CommonUtil.getCurrentUser();
        data.setCompanyNo(user.getCompany());
        data.setUserNo(user.getEmpid());
        data.setMobile(user.getMobile());
        data.setDeviceNo(user.getDev1());
        data.setOrderCode(dataBean.getOrderCode());
        data.setOrderId(dataBean.getOrderId());

        req.setData(data);

        //请求网络数据
        new HttpTask<ToPressMoneyReq, ToPressMoneyRes>(mContext) {
            @Override
            public void onTrueMsg(ToPressMoneyReq req, ToPressMoneyRes res) {
                //请求成功
                if (CommonUtil.notNull(res)&&CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("催款失败");
                }
            }

            @Override
            public void onFalseMsg(ToPressMoneyReq req, ToPressMoneyRes res) {
                UIUtils.showToastSafe("催款失败");
            }

            @Override
            public void onErrorMsg(ToPressMoneyReq req) {
                UIUtils.showToastSafe("催款失败");
            }
        }.sendPostJsonAsyncRequest("C427", req, true);
    }

}
