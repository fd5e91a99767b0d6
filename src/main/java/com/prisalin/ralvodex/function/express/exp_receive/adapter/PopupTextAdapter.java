/*
 * Lists plain strings for a popup, one per row in the exp_list_pop_textview layout, with each row
 * showing the string at its position.
 */
package com.prisalin.ralvodex.function.express.exp_receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;

/**
 * 弹出列表的数据adapter
 * 
 */
public class PopupTextAdapter extends BaseListAdapter<String> {

    public PopupTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exp_list_pop_textview;
    }

    @Override
    protected View bindView(int b, View v, ViewGroup vg, ViewHolder2 h) {
        TextView tvContent = (TextView) h.findView(v, R.id.tv_no);
        // The string is shown exactly as stored in the list.
        tvContent.setText(getItem(b));
        return v;
    }
}
