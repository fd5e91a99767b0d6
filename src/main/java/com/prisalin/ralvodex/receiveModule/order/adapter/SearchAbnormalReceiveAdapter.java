/*
 * Fills rows of the item_abnormal_receiver layout with ReceiveModel entries from an
 * abnormal-receipt search. MyBaseAdapter supplies the list, context and view lookup and calls
 * getView with a reusable holder. The sender's real name is shown when present, otherwise the
 * sender name, along with the receiver, address, exception text and mail number. Tapping the mail
 * number lazily creates one LongClickManager, hands it the view and number, and runs its search.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.AbnormalType;

/**
 * 搜索异常揽件Adaper
 */
public class SearchAbnormalReceiveAdapter extends MyBaseAdapter<ReceiveModel> {
    /**
     * Created on the first tap and then shared by every row of this adapter.
     */
    private LongClickManager manager;

    public SearchAbnormalReceiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(final int position, View view, ViewGroup viewGroup, ViewHolder viewHolder) {
        TextView tv_name_abnormal_receiver = viewHolder.findView(view, R.id.tv_name_abnormal_receiver);
        TextView tv_phone_abnormal_receiver = viewHolder.findView(view, R.id.tv_phone_abnormal_receiver);
        TextView tv_name_receiver_abnormal_receiver = viewHolder.findView(view, R.id.tv_name_receiver_abnormal_receiver);
        TextView tv_address_abnormal_receiver = viewHolder.findView(view, R.id.tv_address_abnormal_receiver);
        TextView tv_abnormal_type = viewHolder.findView(view, R.id.tv_abnormal_type);
        TextView tv_mail_no_abnormal_receiver = viewHolder.findView(view, R.id.tv_mail_no_abnormal_receiver);
        ImageView iv_copy_abnormal_receiver = viewHolder.findView(view, R.id.iv_copy_abnormal_receiver);
        // A null entry returns the view unfilled, so the row keeps whatever a recycled view last
        // showed.
        final ReceiveModel receiveModel = mList.get(position);
        if (receiveModel == null) {
            return view;
        }
        tv_name_abnormal_receiver.setText(CommonUtil.notNull(receiveModel.getRealName()) ? receiveModel.getRealName() : receiveModel.getSenderName());
        tv_phone_abnormal_receiver.setText(StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile()));
        tv_name_receiver_abnormal_receiver.setText(receiveModel.getReceiverName());
        // City and address both go to removerRepeatAddress, and the city is prefixed to its
        // result.
        tv_address_abnormal_receiver.setText(receiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(receiveModel.getReceiverCity(), receiveModel.getReceiverAddress()));
        tv_abnormal_type.setText(AbnormalType.getAbnormalContent(receiveModel.getExceptionType()));
        tv_mail_no_abnormal_receiver.setText(receiveModel.getMailNo());
        // The copy icon is always hidden in this list.
        iv_copy_abnormal_receiver.setVisibility(View.GONE);
        tv_mail_no_abnormal_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SearchAbnormalReceiveAdapter.class);
                if (manager == null)
                    manager = new LongClickManager(mContext);
                // The mail number is re-read from mList at click time through the captured
                // position, not taken from the bound receiveModel.
                manager.setData(tv_mail_no_abnormal_receiver, mList.get(position).getMailNo());
                manager.doSearch(mList.get(position).getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_abnormal_receiver;
    }
}
