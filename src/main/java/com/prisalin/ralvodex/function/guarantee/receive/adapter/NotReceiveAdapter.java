/*
 * Binds pickup orders into the shared item_not_receive row layout, with the call button hidden and
 * the abnormal-type area shown. Each row shows the order id, a bound or unbound label, the sender
 * company, the abnormal type and an address built from the sender's city and address.
 */
package com.prisalin.ralvodex.function.guarantee.receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;

public class NotReceiveAdapter extends BaseListAdapter<PolicyReceiveModel> {

    public NotReceiveAdapter(Context context) {
        super(context);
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
        //异常类型
        LinearLayout llAbnormalType = holder.findView(convertView, R.id.ll_abnormal_type);
        TextView tvAbnormalType = holder.findView(convertView, R.id.tv_abnormal_type);
        // The layout is shared with other adapters and rows are recycled, so the visibility of
        // both parts is set on every bind.
        tvCall.setVisibility(View.GONE);
        llAbnormalType.setVisibility(View.VISIBLE);

        PolicyReceiveModel mData = getItem(position);
        tvOrderNo.setText(mData.getOrderID());
        // Calling equals on the literal means a null isPrinted takes the unbound, red branch
        // instead of throwing.
        if ("1".equals(mData.getIsPrinted())) {
            tvIsPrintOrder.setText("已绑单");
            tvIsPrintOrder.setTextColor(context.getResources().getColor(R.color.gray_text));
        } else {
            tvIsPrintOrder.setText("未绑单");
            tvIsPrintOrder.setTextColor(context.getResources().getColor(R.color.red));
        }
        tvOrderName.setText(mData.getSender_company());
        tvOrderNo.setText(mData.getOrderID());
        tvAbnormalType.setText(mData.getException_type());
        // The city and the address go through StringUtils2.removerRepeatAddress before display.
        tvOrderAddress.setText(StringUtils2.removerRepeatAddress(mData.getSender_city(), mData.getSender_address()));
        return convertView;
    }


}
