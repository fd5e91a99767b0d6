/*
 * Binds orders with abnormal signing into rows from item_ins_abnormal_sign. Each
 * PolicyDeliveryModel shows its ship ID after a label, the recipient name and address, and its
 * abnormal content after a type label. Views come from the holder that BaseListAdapter supplies,
 * and the row data is read from getData by position.
 */
package com.prisalin.ralvodex.function.guarantee.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;

/**
 * Description   :签收异常订单列表Adapter
 */
public class InsAbnormalSignAdapter extends BaseListAdapter<PolicyDeliveryModel> {

    /**
     * These fields are reassigned on every bindView call, so they always point at the most
     * recently bound row.
     */
    private TextView orderIdView;//运单号
    private TextView nameView;//姓名
    private TextView addressView;//地址
    private TextView abnormalTypeView;//异常类型：

    public InsAbnormalSignAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_ins_abnormal_sign;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup viewGroup,
                            ViewHolder2 holder) {

        orderIdView = (TextView) holder.findView(convertView, R.id.tv_order_id);
        nameView = (TextView) holder.findView(convertView, R.id.tv_name);
        addressView = (TextView) holder.findView(convertView, R.id.tv_address);
        abnormalTypeView = (TextView) holder.findView(convertView, R.id.tv_abnormal_type);

        PolicyDeliveryModel policyDeliveryModel = getData().get(position);

        orderIdView.setText("运单号    " + policyDeliveryModel.getShipID());
        nameView.setText(policyDeliveryModel.getRecipientName());
        addressView.setText(policyDeliveryModel.getRecipientAddress());
        abnormalTypeView.setText("异常类型：" + policyDeliveryModel.getAbnormalContent());
        return convertView;
    }
}
