/*
 * Builds one penalty row. The constructor inflates the row layout and finds its two text views,
 * bindData writes an entry's action and deducted score, and getView returns the root for the
 * caller to add to a parent.
 */
package com.milavan.sdk.taking.orderdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.taking.R;

public class PunishHistoryViewHolder {
    @NonNull
    private final View root;
    @NonNull
    private final TextView key;
    @NonNull
    private final TextView value;

    /**
     * Inflated without a parent, hence the lint suppression; the row gets its layout params from
     * whichever parent it is later added to.
     */
    @SuppressLint("InflateParams")
    public PunishHistoryViewHolder(@NonNull Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.cn_item_punish_history, null);
        key = (TextView) root.findViewById(R.id.key);
        value = (TextView) root.findViewById(R.id.value);
    }

    public void bindData(@NonNull OrderDetail.PunishListWrapper.PunishHistory his) {
        key.setText(his.action);
        // score is formatted with %d, so it must be an integer type.
        value.setText(String.format("扣 %d 分", his.score));
    }

    @NonNull
    public View getView() {
        return root;
    }
}
