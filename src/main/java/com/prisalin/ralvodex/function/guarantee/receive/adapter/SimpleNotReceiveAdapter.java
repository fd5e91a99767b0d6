/*
 * Binds orders into item_not_receive with the call button hidden. Every row is labeled as bound in
 * gray whatever the order's isPrinted value, and shows the order id, sender company and an address
 * built from city and address.
 */
package com.prisalin.ralvodex.function.guarantee.receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;

public class SimpleNotReceiveAdapter extends BaseListAdapter<PolicyReceiveModel> {
    private Context mContext;

    public SimpleNotReceiveAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_not_receive;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
        TextView tvOrderNo = holder.findView(convertView, R.id.tv_order_no);
        TextView tvIsPrintOrder = holder.findView(convertView, R.id.tv_is_print_order);
        TextView tvOrderName = holder.findView(convertView, R.id.tv_order_name);
        TextView tvOrderAddress = holder.findView(convertView, R.id.tv_order_address);
        //拨打电话
        TextView tvCall = holder.findView(convertView, R.id.tv_call);

        // The call button is hidden on every bind because this layout is shared with adapters that
        // show it.
        tvCall.setVisibility(View.GONE);

        PolicyReceiveModel mData = getItem(position);
        tvOrderNo.setText(mData.getOrderID());
        // Unlike NotReceiveAdapter, isPrinted is not read, so an order with any value still shows
        // "已绑单".
        tvIsPrintOrder.setText("已绑单");
        tvIsPrintOrder.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        tvOrderName.setText(mData.getSender_company());
        tvOrderAddress.setText(StringUtils2.removerRepeatAddress(mData.getSender_city(), mData.getSender_address()));
        return convertView;
    }



}
