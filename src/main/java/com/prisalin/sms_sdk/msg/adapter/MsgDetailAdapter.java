/*
 * Lists SMS detail records, showing each record's send time and content, read from mList by
 * position, in the row view the base class supplies.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;

public class MsgDetailAdapter extends MyBaseAdapter<SmsDetailRes.Response.DataBean> {
    /**
     * These hold only the views of the row bound most recently. getView looks them up again for
     * every row, so they carry no per-row state.
     */
    private TextView tv_feedback_time;
    private TextView tv_feedback_msg;

    public MsgDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_msg_detail;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        SmsDetailRes.Response.DataBean item = mList.get(position);

        tv_feedback_time = convertView.findViewById(R.id.tv_feedback_time);
        tv_feedback_msg = convertView.findViewById(R.id.tv_feedback_msg);

        // TextView shows a null value as empty text, so missing fields give blank lines rather
        // than errors.
        tv_feedback_time.setText(item.getSendTime());
        tv_feedback_msg.setText(item.getContent());


        return convertView;
    }
}
