/*
 * Fills rows of the item_rearch_not_receive layout with already-received ReceiveModel search
 * results. The time and print-type fields are always hidden. The sender name falls back from real
 * name to sender name to a placeholder, and a missing receiver name also shows a placeholder. Rows
 * have no click handling.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

/**
 * Description:搜索已揽件结果adapter
 */
public class SearchHasReceiveAdapter extends MyBaseAdapter<ReceiveModel> {

    private Context mContext;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SearchHasReceiveAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View getView(int position, View view, ViewGroup viewGroup, ViewHolder viewHolder) {
        TextView tv_send_name = viewHolder.findView(view, R.id.tv_send_name);
        TextView tv_send_phone = viewHolder.findView(view, R.id.tv_send_phone);
        TextView tv_receive_name = viewHolder.findView(view, R.id.tv_receive_name);
        TextView tv_address = viewHolder.findView(view, R.id.tv_address);
        TextView tv_mail_no = viewHolder.findView(view, R.id.tv_mail_no);
        TextView tv_time = viewHolder.findView(view, R.id.tv_time);
        TextView tv_print_type = viewHolder.findView(view, R.id.tv_print_type);
        // Hidden before the null check, so even a null entry's row has both fields hidden.
        tv_time.setVisibility(View.GONE);
        tv_print_type.setVisibility(View.GONE);
        final ReceiveModel receiveModel = mList.get(position);
        if (receiveModel == null) {
            return view;
        }
        // Real name wins; if both names are empty, the 寄件人信息带录入 placeholder is shown.
        String realName = receiveModel.getRealName();
        if (!StringUtils.isEmpty(realName)) {
            tv_send_name.setText(realName);
        } else {
            String senderName = receiveModel.getSenderName();
            if (!StringUtils.isEmpty(senderName)) {
                tv_send_name.setText(senderName);
            } else {
                tv_send_name.setText("寄件人信息带录入");
            }
        }
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile()));
        // An empty receiver name shows the 收件人信息带录入 placeholder.
        tv_receive_name.setText(StringUtils.isEmpty(receiveModel.getReceiverName()) ? "收件人信息带录入" : receiveModel.getReceiverName());
        // City and address both go to removerRepeatAddress, and the city is prefixed to its
        // result.
        tv_address.setText(receiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(receiveModel.getReceiverCity(), receiveModel.getReceiverAddress()));
        tv_mail_no.setText(receiveModel.getMailNo());
        return view;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_rearch_not_receive;
    }
}
