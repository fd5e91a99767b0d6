/*
 * Fills one list row for each ReceiveModel in a search result of orders not yet received, showing
 * sender, phone, recipient, address, mail number and a time span. The time span is the distance
 * between the order's send end time and the current clock, computed with DateFormatUtils each time
 * a row is bound. MyBaseAdapter holds mList and the ViewHolder lookup, and is handed the row
 * layout by setLayoutRes.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;

/**
 * 搜索未接单适配器类
 */
public class SearchNotReceiveAdapter extends MyBaseAdapter<ReceiveModel> {

    public SearchNotReceiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tv_send_name = holder.findView(convertView, R.id.tv_send_name);
        TextView tv_send_phone = holder.findView(convertView, R.id.tv_send_phone);
        TextView tv_receive_name = holder.findView(convertView, R.id.tv_receive_name);
        TextView tv_address = holder.findView(convertView, R.id.tv_address);
        TextView tv_mail_no = holder.findView(convertView, R.id.tv_mail_no);
        TextView tv_time = holder.findView(convertView, R.id.tv_time);
        ReceiveModel receiveModel = mList.get(position);
        // A null entry returns the recycled row untouched, so its texts stay those of the previous
        // row bound to that view.
        if (receiveModel == null) {
            return convertView;
        }
        tv_send_name.setText(StringUtils.isEmpty(receiveModel.getRealName()) ? receiveModel.getSenderName() : receiveModel.getRealName());
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile ()));
        tv_receive_name.setText(receiveModel.getReceiverName());
        tv_address.setText(receiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(receiveModel.getReceiverCity(), receiveModel.getReceiverAddress()));
        tv_mail_no.setText(receiveModel.getMailNo());
        // Read on every bind, so a row shows a fresh distance only when the list is redrawn, not
        // as the clock advances.
        String systemTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        // The time text is set only when both times are non-empty; otherwise tv_time is
        // cleared.
        if (CommonUtil.notNull(receiveModel) && !StringUtils.isEmpty(receiveModel.getSendEndTime()) && !StringUtils.isEmpty(systemTime)) {
            long times = DateFormatUtils.getDistanceTimes(receiveModel.getSendEndTime(), systemTime);
            // Both branches pass the same value to formatDuring2, since a zero distance is
            // formatted as 0L.
            if (0 != times) {
                tv_time.setText(DateFormatUtils.formatDuring2(times));
            } else {
                tv_time.setText(DateFormatUtils.formatDuring2(0L));
            }
        } else {
            tv_time.setText("");
        }
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_rearch_not_receive;
    }
}
