/*
 * Shows a list of feedback option strings, one per row, each drawn with the item_walbill_feedback
 * layout.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;

/**
 * 运单反馈选项适配器
 */
public class WaybillFeedbackListAdapter extends BaseListAdapter<String> {

	public WaybillFeedbackListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_walbill_feedback;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 vh) {
        // Puts the option string at this position into tv_item and returns the same row view.
        TextView tvItem = (TextView) vh.findView(convertView, R.id.tv_item);
        tvItem.setText(getItem(position));
		return convertView;
	}

}
