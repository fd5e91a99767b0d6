/*
 * Fills each row of an abnormal-receipt list from a ReceiveModel. BaseListAdapter inflates the
 * layout named by getLayoutId and hands bindView a recycled view plus a holder used to look up
 * child views. bindView shows the sender and recipient names, the order ID and the sender address.
 * It then picks the exception text by translating the abnormal code, falling back to the record's
 * free-text description when the translation is the "other reasons" string. Every row is labelled
 * as upload completed.
 */
package com.prisalin.ralvodex.function.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.AbnormalReason;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

/**
 * <p>
 * Title: ReceiveOrderAdapter
 * </p>
 * <p>
 * Description: 展示异常收件的列表
 * </>
 */

public class ReceiveOrderAdapter extends BaseListAdapter<ReceiveModel> {

    private Context mContext;

    public ReceiveOrderAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_ab_receive;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 vh) {
        TextView tvOrderName = vh.findView(convertView, R.id.tv_order_name);
        TextView tvOrderNo = vh.findView(convertView, R.id.tv_order_no);
        TextView tvOrderAddress = vh.findView(convertView, R.id.tv_order_address);
        TextView tvException = vh.findView(convertView, R.id.tv_exception);
        TextView ivUpload = vh.findView(convertView, R.id.iv_upload);
        TextView tvAddresseeName = vh.findView(convertView, R.id.tv_addressee_name);

        ReceiveModel model = getItem(position);
        tvOrderName.setText(model.getSendName());
        tvAddresseeName.setText(model.getRecName());
        tvOrderNo.setText(model.getOrderID());
        // City and street are joined with no separator; for example, city "A" and street "B" show
        // as "AB".
        tvOrderAddress.setText(model.getSendCity() + model.getSendStreet());
        String reason = AbnormalReason.getDes(model.getAbnoramlCode());
        // String.equals only matches a String argument, so this holds only when getText returns a
        // plain String with exactly the same text as the translated reason.
        if (reason.equals(mContext.getResources().getText(R.string.other_reasons))) {
            tvException.setText(model.getAbnoramlDesc());
        } else {
            tvException.setText(reason);
        }
        // The label is set unconditionally, whatever state the model is in.
        ivUpload.setText(mContext.getResources().getText(R.string.upload_completed));
        return convertView;
    }
}
