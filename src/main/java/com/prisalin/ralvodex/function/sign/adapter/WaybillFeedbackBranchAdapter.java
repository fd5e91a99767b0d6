/*
 * Fills a list of plain strings, one per item_walbill_feedback row, showing each string in the
 * row's tv_item view.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;

/**
 * 反馈分公司
 */
public class WaybillFeedbackBranchAdapter extends MyBaseAdapter<String> {
    public WaybillFeedbackBranchAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Looks tv_item up through the base-class holder and returns the same convertView it was
        // given, now showing the string at position.
        TextView tvItem = (TextView) holder.findView(convertView, R.id.tv_item);
        tvItem.setText(getItem(position));
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_walbill_feedback;
    }
}
