/*
 * Row holding a single description text, inflated from the given layout, which must contain
 * desc_textView.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.delivery.R;

/**
 * 描述
 */
public class DividerDescItemViewHolder extends BaseViewHolder {
    private TextView descTextView;

    public DividerDescItemViewHolder(Context context, ViewGroup parent, int viewResId) {
        super(context, parent, viewResId);
        descTextView = (TextView) findViewById(R.id.desc_textView);
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }
}
