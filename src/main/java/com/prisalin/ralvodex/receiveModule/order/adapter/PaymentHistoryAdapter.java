/*
 * Shows one payment-history record per row and offers a reminder action for records whose pay
 * status is 0. Status codes 0 to 5 map to fixed labels and colours, and any other value leaves the
 * label blank. Tapping the reminder does one of two things. For one fixed partner id it opens a
 * confirm dialog that phones the sender. Otherwise toPressMoney posts a request coded C427 through
 * HttpTask, built from the current user and the order, and shows the server's text or a failure
 * toast. Row taps go to an OnClickLister registered with setOnItemClickLister.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.receiveModule.order.request.ToPressMoneyReq;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.order.response.ToPressMoneyRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

public class PaymentHistoryAdapter extends MyBaseAdapter<PaymentHistoryRes.PaymentHistoryResponse.DataBean>{
    /** 我的信息 */
    private UserInfo currentUser;

    public PaymentHistoryAdapter(Context context, View emptyView) {
        super(context, emptyView);
        currentUser = CommonUtil.getCurrentUser();
    }

    /**
     * Loads the current user once; toPressMoney copies its company, employee id, mobile and device
     * fields into every reminder request.
     */
    public PaymentHistoryAdapter(Context context) {
        super(context);
        currentUser = CommonUtil.getCurrentUser();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_pay_histroy;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_sender_name = (TextView) holder.findView(convertView, R.id.tv_sender_name);
        TextView tv_mailno = (TextView) holder.findView(convertView, R.id.tv_mailno);
        TextView tv_sender_city = (TextView) holder.findView(convertView, R.id.tv_sender_city);
        TextView tv_weight = (TextView) holder.findView(convertView, R.id.tv_weight);
        TextView tv_receiver_city = (TextView) holder.findView(convertView, R.id.tv_receiver_city);
        TextView tv_time = (TextView) holder.findView(convertView, R.id.tv_time);
        TextView tv_money = (TextView) holder.findView(convertView, R.id.tv_money);
        TextView tv_status = (TextView) holder.findView(convertView, R.id.tv_status);
        TextView tv_press_money = (TextView) holder.findView(convertView, R.id.tv_press_money);
        LinearLayout ll_item = (LinearLayout) holder.findView(convertView, R.id.ll_item);


        PaymentHistoryRes.PaymentHistoryResponse.DataBean dataList = mList.get(position);
        tv_sender_name.setText(dataList.getSenderName());
        // A null waybill number is shown as an empty string; the other fields are passed to
        // setText as returned.
        tv_mailno.setText(CommonUtil.notNull(dataList.getMailNo()) ? dataList.getMailNo() : "");
        tv_sender_city.setText(dataList.getSenderCity());
        // Weight is concatenated with the unit, so a weight of 1.5 shows as 1.5kg.
        tv_weight.setText(dataList.getWeight() +"kg");
        tv_receiver_city.setText(dataList.getReceiverCity());
        tv_time.setText(dataList.getPayCreateTime());
        // String.valueOf turns the amount into text, so 12.5 is shown as 12.5.
        tv_money.setText(String.valueOf(dataList.getAmount()));
        // Status is compared as a string. Per the labels, 0 is awaiting payment, 1 paid, 2 payment
        // failed, 3 refunding, 4 refunded and 5 refund failed. Orange marks the two pending
        // states, red the failures and grey the finished ones.
        if(StringUtils.equals("0",dataList.getPayStatus())){
            tv_status.setText("待支付");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }else if(StringUtils.equals("1",dataList.getPayStatus())){
            tv_status.setText("支付成功");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
        }else if(StringUtils.equals("2",dataList.getPayStatus())){
            tv_status.setText("支付失败");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }else if(StringUtils.equals("3",dataList.getPayStatus())){
            tv_status.setText("退款中");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }else if(StringUtils.equals("4",dataList.getPayStatus())){
            tv_status.setText("已退款");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
        }else if(StringUtils.equals("5",dataList.getPayStatus())){
            tv_status.setText("退款失败");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }else{
            // Any other value clears the text but keeps the colour left from the last binding of
            // this recycled view.
            tv_status.setText("");
        }

        // The reminder button is visible only for status 0 and GONE otherwise, so the listener
        // below can only be tapped on unpaid rows.
        if(StringUtils. equals("0",dataList.getPayStatus())){
            tv_press_money.setText("去催款");
            tv_press_money.setVisibility(View.VISIBLE);
        }else{
            tv_press_money.setText("");
            tv_press_money.setVisibility(View.GONE);
        }

        //点击订单状态催款
        tv_press_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PaymentHistoryAdapter.class);
                // Unpaid rows from this one partner id open a dialog instead of sending a
                // reminder. The dialog text asks the courier to phone the user to pay online and
                // not to collect money separately.
                if(StringUtils.equals("20119910029",dataList.getPartnerId()) && StringUtils.equals("0", dataList.getPayStatus())){
                    //如果是快手逆向单的话，拨打电话
                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext, "温馨提示", "快手逆向单，请电话提醒用户通过快手在线支付！切勿额外收款！", "打电话", "取消", (View buttonView) -> {
                            toCallPhone(dataList);
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }, null);
                    // If creatDialog returns null, nothing is shown and no call is placed.
                    if (dialog != null) {
                        dialog.show();

                    }
                }else{
                    // All other taps send the remote reminder.
                    toPressMoney(position,dataList);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //点击item
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PaymentHistoryAdapter.class);
                // Row taps are dropped until setOnItemClickLister has been called.
                if (lister != null) {
                    lister.onClickItem(position,dataList);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    //调用电话功能
    private void toCallPhone(PaymentHistoryRes.PaymentHistoryResponse.DataBean dataList) {
        // A second tap within 2500 ms under the iv_call_phone key is rejected with a toast before
        // any call starts.
        if (CommonUtil.isFastDoubleClick(2500, "iv_call_phone")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }

            // Dials the sender phone and passes the order id and waybill number along. The empty
            // string and the two "1" arguments go to CallPhone as given. Both result callbacks are
            // empty, so this adapter does nothing with the outcome.
            CallPhone.callPhone(mContext, "", dataList.getOrderId(), dataList.getMailNo(), dataList.getSenderPhone(), "1", "1", new CallPhone.PhoneStateListener() {
                @Override
                public void callFailed() {

                }

                @Override
                public void callSuccess() {

                }
            });

    }

    public interface OnClickLister{
        void onClickItem(int pos,PaymentHistoryRes.PaymentHistoryResponse.DataBean item);
    }

    private OnClickLister lister;

    public void setOnItemClickLister(OnClickLister paramLister) {
        lister = paramLister;
    }

    /**
     * 去催款
     */
    private void toPressMoney(int position, PaymentHistoryRes.PaymentHistoryResponse.DataBean dataList) {
        // The request wraps a ToPressMoneyRequest filled from currentUser and from the row's order
        // code and order id; the position argument is not used.
        ToPressMoneyReq req = new ToPressMoneyReq();
        ToPressMoneyReq.ToPressMoneyRequest request = new ToPressMoneyReq.ToPressMoneyRequest();
        request.setCompanyNo(currentUser.getCompany());
        request.setUserNo(currentUser.getEmpid());
        request.setMobile(currentUser.getMobile());
        request.setDeviceNo(currentUser.getDev1());
        request.setOrderCode(dataList.getOrderCode());
        request.setOrderId(dataList.getOrderId());
        req.setData(request);
        // The response's data text is shown only when the response, its body and its data are all
        // non-null. A false reply, a request error or missing data all give the same failure
        // toast.
        new HttpTask<ToPressMoneyReq,ToPressMoneyRes>(mContext){
            @Override
            public void onTrueMsg(ToPressMoneyReq requests, ToPressMoneyRes response) {
                if(CommonUtil.notNull(response) && (CommonUtil.notNull(response.getBody())) && (CommonUtil.notNull(response.getBody().getData()))){
                    UIUtils.showToastSafe(response.getBody().getData());
                }else{
                    UIUtils.showToastSafe("催款失败");
                }
            }

            @Override
            public void onFalseMsg(ToPressMoneyReq requests, ToPressMoneyRes response) {
                UIUtils.showToastSafe("催款失败");
            }

            @Override
            public void onErrorMsg(ToPressMoneyReq requests) {
                UIUtils.showToastSafe("催款失败");
            }
        }.sendPostJsonAsyncRequest("C427",req,true);
    }
}
