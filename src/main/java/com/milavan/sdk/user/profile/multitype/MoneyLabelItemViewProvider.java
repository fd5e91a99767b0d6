/*
 * Reuses LabelItemViewProvider's binding and click handling with a different row layout. That
 * layout must contain the view ids the parent ViewHolder looks up, including item_value, whose
 * text colours the constructor reads.
 */
package com.milavan.sdk.user.profile.multitype;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.user.R;

public class MoneyLabelItemViewProvider extends LabelItemViewProvider {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View view = inflater.inflate(R.layout.cn_item_money_label, parent, false);
        return new ViewHolder(view);
    }
}
