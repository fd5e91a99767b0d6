/*
 * Row for one group, showing its name, an order count chosen by tab, an optional free-chest count
 * and a check mark. Tapping the check area flips the model's checked flag and notifies every
 * registered GroupSelectListener with the group id. Tapping elsewhere on the row opens the locker
 * list for that group. Both handlers read the model that setData stores.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.GroupItemModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GroupItemViewHolder extends BaseViewHolder {
    private LinearLayout check_state_ll;
    private ImageView check_state;
    private TextView group_item_tv;
    private TextView tv_order_num;
    private TextView chest_count;
    private GroupItemModel mGroupItemModel;
    /**
     * Listeners accumulate, so adding the same listener twice notifies it twice.
     */
    private List<GroupSelectListener> mGroupSelectListenerList = new ArrayList<>();
    private TextView free_chest;

    /**
     * Values for the state argument of setData, restricted through the TabState annotation.
     */
    public static final int TO_DISPATCH_TAB = 0;
    public static final int COMPLETE_TAB = 1;

    @IntDef({TO_DISPATCH_TAB, COMPLETE_TAB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabState {}

    public GroupItemViewHolder(Context context, ViewGroup parent, int viewResId) {
        super(context, parent, viewResId);
        setupViews();
    }

    private void setupViews() {
        check_state_ll = (LinearLayout) findViewById(R.id.check_state_ll);
        group_item_tv = (TextView) findViewById(R.id.group_item_tv);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        chest_count = (TextView) findViewById(R.id.chest_count);
        check_state = (ImageView) findViewById(R.id.check_state);
        free_chest = (TextView) findViewById(R.id.free_chest);
        check_state_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mGroupItemModel != null) {
                    // The icon is set to the new state first; a checked group notifies cancel, and
                    // an unchecked group notifies select.
                    if (mGroupItemModel.checked) {
                        check_state.setImageResource(R.drawable.cn_icon_unchecked);
                        for (GroupSelectListener listener : mGroupSelectListenerList) {
                            listener.onCancelGroupSelect(mGroupItemModel.groupId);
                        }
                    } else {
                        check_state.setImageResource(R.drawable.cn_icon_checked);
                        for (GroupSelectListener listener : mGroupSelectListenerList) {
                            listener.onGroupSelect(mGroupItemModel.groupId);

                        }
                    }
                    // The flag flips after the listeners run, so during the callbacks the model
                    // still holds the old value.
                    mGroupItemModel.setChecked(!mGroupItemModel.checked);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the delivery_locker_list route with the group id and group name as query
                // parameters.
                Phoenix.navigation(getContext(), "delivery_locker_list")
                        .appendQueryParameter("group_id", mGroupItemModel.groupId)
                        .appendQueryParameter("group_name", mGroupItemModel.groupName)
                        .start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public void setData(GroupItemModel groupItemModel, @TabState int state) {
        this.mGroupItemModel = groupItemModel;
        group_item_tv.setText(groupItemModel.groupName);
        // TO_DISPATCH_TAB shows toDispatchCount and chest info, while any other state shows
        // completeCount and hides the chest views.
        if (state == TO_DISPATCH_TAB) {
            tv_order_num.setText(getContext().getString(R.string.map_content_count, String.valueOf(groupItemModel
                    .toDispatchCount)));
            // freeChestNumber -1 shows "-" and -2 hides both chest views; any other value, for
            // example 3, is shown as "3".
            if (groupItemModel.freeChestNumber == -1) {
                showChest("-");
            } else if (groupItemModel.freeChestNumber == -2) {
                hideChest();
            } else {
                showChest(String.valueOf(groupItemModel.freeChestNumber));
            }
        } else {
            tv_order_num.setText(getContext().getString(R.string.map_content_count, String.valueOf(groupItemModel
                    .completeCount)));
            hideChest();
        }
        // The icon is re-read from the model on every bind, since one holder may show a different
        // group after each setData call.
        if (groupItemModel.checked) {
            check_state.setImageResource(R.drawable.cn_icon_checked);
        } else {
            check_state.setImageResource(R.drawable.cn_icon_unchecked);
        }

    }

    /**
     * The label and the count are always shown or hidden together.
     */
    private void showChest(String text) {
        chest_count.setVisibility(View.VISIBLE);
        free_chest.setVisibility(View.VISIBLE);
        chest_count.setText(text);
    }

    private void hideChest() {
        chest_count.setVisibility(View.GONE);
        free_chest.setVisibility(View.GONE);
    }

    public void addGroupSelectListener(GroupSelectListener listener) {
        mGroupSelectListenerList.add(listener);
    }
}
