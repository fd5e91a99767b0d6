/*
 * Binds a list of strings to item_walbill_feedback rows, writing each string into the row's
 * tv_item view.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;

/**
 * 其他反馈
 */
public class WaybillFeedbackOtherAdapter extends MyBaseAdapter<String> {

    public WaybillFeedbackOtherAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // The row view is not created here: it reuses convertView, fills its tv_item with the
        // string at position and returns it.
        TextView tvItem = (TextView) holder.findView(convertView, R.id.tv_item);
        tvItem.setText(getItem(position));
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_walbill_feedback;
    }
}
