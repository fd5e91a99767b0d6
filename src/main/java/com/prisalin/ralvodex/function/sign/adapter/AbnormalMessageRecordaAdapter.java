/*
 * Lists plain strings for abnormal message records, binding each string into the tv_item text view
 * of item_abnormal_message through MyBaseAdapter's view-holder lookup.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;

public class AbnormalMessageRecordaAdapter extends MyBaseAdapter<String> {
    public AbnormalMessageRecordaAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int pos, View v, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tvItem = (TextView) holder.findView(v, R.id.tv_item);
        tvItem.setText(getItem(pos));
        return v;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_abnormal_message;
    }
}
