/*
 * Shows daily SMS send statistics. Each row has the statistics date and three counts (sent that
 * day, succeeded, failed), each drawn from HTML as a black label followed by a colored number.
 * Items come from MyBaseAdapter through getItem, and the base class supplies the inflated
 * convertView.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;

public class MonthStatisticsAdapter extends MyBaseAdapter<GetStatisticsRes.Response.DataBean> {

    public MonthStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_month_statistics;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GetStatisticsRes.Response.DataBean data = getItem(position);
        TextView tv_date = convertView.findViewById(R.id.tv_date);
        TextView tv_send_today = convertView.findViewById(R.id.tv_send_today);
        TextView tv_send_success = convertView.findViewById(R.id.tv_send_success);
        TextView tv_send_fail = convertView.findViewById(R.id.tv_send_fail);
        // A null date leaves the date TextView with whatever text it already has.
        if(data.getStatsDate()!=null){
            tv_date.setText(data.getStatsDate());
        }
        // Each count is joined into the markup by string concatenation. For example, a send total
        // of 12 shows the label in black and "12" in blue.
        tv_send_today.setText(Html.fromHtml("<font color='#000000'>当日发送</font><font color='#5077C7'>"+data.getSendTotal()+"</font>"));
        tv_send_success.setText(Html.fromHtml("<font color='#000000'>成功</font><font color='#4DB2BD'>"+data.getSendSuccessNum()+"</font>"));
        tv_send_fail.setText(Html.fromHtml("<font color='#000000'>失败</font><font color='#E0A25C'>"+data.getSendFailNum()+"</font>"));
        return convertView;
    }
}
