/*
 * Shows a list of strings, one per row, using the item_abnormal_message layout. BaseListAdapter
 * supplies the items and the view holder used in bindView.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;

/**
 * 异常信息列表适配器
 */
public class AbnormalMessageAdapter extends BaseListAdapter<String> {
    public AbnormalMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_abnormal_message;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 viewHolder2) {
        TextView itemTextView = (TextView) viewHolder2.findView(convertView, R.id.tv_item);
        // Each row shows its string unchanged, with no formatting or null handling.
        itemTextView.setText(getItem(position));
        return convertView;
    }
}
