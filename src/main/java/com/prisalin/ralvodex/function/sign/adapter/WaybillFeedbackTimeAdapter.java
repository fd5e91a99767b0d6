/*
 * Lists plain strings, one per item_walbill_feedback row, each written into that row's tv_item
 * view; the tapped row (getClickPosition, -1 before any tap) is drawn selected.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;

/**
 * 反馈时长
 */
public class WaybillFeedbackTimeAdapter extends MyBaseAdapter<String> {
    /**
     * 选中的时长位置，未选时为 -1
     */
    private int clickPosition = -1;

    public WaybillFeedbackTimeAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // Fetches tv_item through the holder, sets it to the string at position and returns the
        // unchanged convertView.
        TextView tvItem = (TextView) holder.findView(convertView, R.id.tv_item);
        tvItem.setText(getItem(position));
        tvItem.setSelected(position == clickPosition);
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_walbill_feedback;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }
}
