/*
 * Binds pickup orders into item_not_receive and makes the call button dial the sender. A tap is
 * refused with a toast when the order is cancelled or has no number. Otherwise the mobile number
 * is tried before the landline, and both paths first pass a 5000 throttle in isFastDoubleClick
 * under the key "tv_call". Because that key is the same for every row, a second tap on any row
 * within the window is refused. The call callbacks are empty, so the result of a call is not used
 * here.
 */
package com.prisalin.ralvodex.function.guarantee.receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;

public class NotReceiveCallAdapter extends BaseListAdapter<PolicyReceiveModel> {
    private Context mContext;

    public NotReceiveCallAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_not_receive;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
        final TextView tvOrderNo = holder.findView(convertView, R.id.tv_order_no);
        TextView tvIsPrintOrder = holder.findView(convertView, R.id.tv_is_print_order);
        TextView tvOrderName = holder.findView(convertView, R.id.tv_order_name);
        TextView tvOrderAddress = holder.findView(convertView, R.id.tv_order_address);
        //拨打电话
        TextView tvCall = holder.findView(convertView, R.id.tv_call);
        // Final so that the click listener reads the order of this bind; a recycled row gets a new
        // listener bound to its new order.
        final PolicyReceiveModel mData = getItem(position);
        tvOrderNo.setText(mData.getOrderID());
        if (StringUtils2.equals("1", mData.getIsPrinted())) {
            tvIsPrintOrder.setText("已绑单");
            tvIsPrintOrder.setTextColor(mContext.getResources().getColor(R.color.gray_text));

        } else {
            tvIsPrintOrder.setText("未绑单");
            tvIsPrintOrder.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        tvOrderName.setText(mData.getSender_company());
        tvOrderAddress.setText(StringUtils2.removerRepeatAddress(mData.getSender_city(), mData.getSender_address()));
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The cancellation check comes first, so a cancelled order is never dialed even
                // when it has numbers.
                if (StringUtils2.equals("1", mData.getIsDelete())) {
                    ToastUtils.showToastSafe("对不起,订单已取消，无法拨打联系人电话");
                    NBSEventTraceEngine.onClickEventExit();
                } else if (StringUtils2.isEmpty(mData.getSender_mobile()) && StringUtils2.isEmpty(mData.getSender_phone())) {
                    ToastUtils.showToastSafe("对不起,没有寄件人电话");
                    NBSEventTraceEngine.onClickEventExit();
                } else {

                    // The mobile number wins when both exist; for example, an empty mobile with a
                    // non-empty phone falls through to the landline branch.
                    if (!StringUtils2.isEmpty(mData.getSender_mobile())) {
                        //判断用户是否点击过快
                        if (CommonUtils2.isFastDoubleClick(5000, "tv_call")) {
                            ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                            NBSEventTraceEngine.onClickEventExit();
                            // The early return skips the shared onClickEventExit below, so the
                            // exit is called just above it.
                            return;
                        }
                        // The order id, the mail number, the chosen number and the two fixed tags
                        // "pick" and "kdpick" are passed to CallHelper unchanged.
                        CallHelper.callPhone(mContext, mData.getOrderID(), mData.getMailNo(), mData.getSender_mobile(), "pick", "kdpick", new CallHelper.CallCallback() {
                            @Override
                            public void callSuccess() {
                            }

                            @Override
                            public void callFailed() {
                            }
                        });
                    } else if (!StringUtils2.isEmpty(mData.getSender_phone())) {
                        //判断用户是否点击过快
                        if (CommonUtils2.isFastDoubleClick(5000, "tv_call")) {
                            ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        CallHelper.callPhone(mContext, mData.getOrderID(), mData.getMailNo(), mData.getSender_phone(), "pick", "kdpick", new CallHelper.CallCallback() {
                            @Override
                            public void callSuccess() {

                            }

                            @Override
                            public void callFailed() {

                            }
                        });

                    } else {
                        ToastUtils.showToastSafe("对不起,联系方式有误");
                    }
                    // Closes the trace for every path in this branch that did not already return.
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });
        return convertView;
    }
}
