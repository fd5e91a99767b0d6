/*
 * Shows a list of plain strings, each in the tv_item view of an item_walbill_feedback row.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;

/**
 * 超快件类型
 */
public class WaybillFeedbackExpressAdapter extends MyBaseAdapter<String> {
    public WaybillFeedbackExpressAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Finds tv_item through the holder passed in by MyBaseAdapter, sets it to the string at
        // position and hands back the same convertView.
        TextView tvItem = (TextView) holder.findView(convertView, R.id.tv_item);
        tvItem.setText(getItem(position));
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_walbill_feedback;
    }
}
