/*
 * Fills one list row for each ReceiveModel in a search result of orders not yet printed, showing
 * sender, sender phone, recipient, address and a real-name badge. MyBaseAdapter supplies mList and
 * the ViewHolder lookup, and is handed the row layout by setLayoutRes; getView only binds data
 * into the views it finds.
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
 * 搜索未打印运单适配器
 */
public class SearchNotPrintOrderAdapter extends MyBaseAdapter<ReceiveModel> {

    /**
     * Kept so getView can load the badge drawables and text colors from resources.
     */
    private Context mContext;

    public SearchNotPrintOrderAdapter (Context context) {
        super (context);
        mContext = context;
    }

    @Override
    protected View getView (int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tv_send_name      = holder.findView (convertView, R.id.tv_send_name);
        TextView tv_send_phone     = holder.findView (convertView, R.id.tv_send_phone);
        TextView tv_is_real_name   = holder.findView (convertView, R.id.tv_is_real_name);
        TextView tv_receive_name   = holder.findView (convertView, R.id.tv_receive_name);
        TextView tv_address        = holder.findView (convertView, R.id.tv_address);
        ReceiveModel receiveModel  = mList.get (position);
        // A null entry returns the recycled row untouched, so it can still show the texts of
        // whatever row used that view before.
        if (receiveModel == null) {
            return convertView;
        }
        // The real name wins whenever it is non-empty; otherwise the sender name as entered is
        // shown.
        tv_send_name.setText (StringUtils.isEmpty (receiveModel.getRealName ()) ? receiveModel.getSenderName () : receiveModel.getRealName ());
        tv_send_phone.setText (StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile ()));
        tv_receive_name.setText (receiveModel.getReceiverName ());
        // The city is written first, followed by the address as returned by removerRepeatAddress
        // given that same city.
        tv_address.setText (receiveModel.getReceiverCity () + StringUtils.removerRepeatAddress(receiveModel.getReceiverCity (),receiveModel.getReceiverAddress ()));
        // Only the exact string "1" selects the first badge style; any other value, empty
        // included, falls to the second, and a null status throws because equals is called on it.
        if(receiveModel.getRealnameStatues().equals("1")){
            tv_is_real_name.setText("\u5df2\u5b9e\u540d");
            tv_is_real_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_background));
            tv_is_real_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }else {
            tv_is_real_name.setText("\u672a\u5b9e\u540d");
            tv_is_real_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_real_name_bg));
            tv_is_real_name.setTextColor(mContext.getResources().getColor(R.color.adapter_real_name));
        }
        return convertView;
    }

    @Override
    protected int setLayoutRes () {
        return R.layout.item_rearch_not_print;
    }
}
