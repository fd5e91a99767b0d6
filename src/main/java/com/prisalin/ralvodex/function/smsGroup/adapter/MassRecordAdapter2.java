/*
 * Binds each mass-SMS record to a row of item_mass_record_list, with the base list adapter
 * supplying the item and the holder that finds the row's views. The row shows the remark, or the
 * title when the remark is empty, followed by a delivered-over-total count, and then the send
 * time.
 */
package com.prisalin.ralvodex.function.smsGroup.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordRes;

/**
 * 类描述：群发短信记录list Adapter
 */
public class MassRecordAdapter2 extends BaseListAdapter<MassRecordRes.MassRecordResponse.DataBean.RowsBean> {
    public MassRecordAdapter2(Context context) {
        super(context);
    }

    @Override protected int getLayoutId() {
        return R.layout.item_mass_record_list;
    }

    @Override protected View bindView(int position, View view, final ViewGroup parent, ViewHolder2 holder) {

        TextView tvName = holder.findView(view, R.id.tv_name);
        TextView tvTime = holder.findView(view, R.id.tv_time);

        MassRecordRes.MassRecordResponse.DataBean.RowsBean item = getItem(position);

        int count = item.getCount();
        int failed_count = item.getFailed_count();
        if (TextUtils.isEmpty(item.getRemark())) {
            // Delivered is count minus failed_count and is wrapped in an orange font tag, so count
            // 10 with 3 failed renders as title(7/10) with the 7 in orange.
            tvName.setText(Html.fromHtml(item.getTitle()+"(<font color='#FC9026'>"+(count-failed_count)+"</font>/"+count+")"));
        } else {
            tvName.setText(Html.fromHtml(item.getRemark()+"(<font color='#FC9026'>"+(count-failed_count)+"</font>/"+count+")"));
        }

        tvTime.setText(item.getSend_time());

        return view;
    }
}
