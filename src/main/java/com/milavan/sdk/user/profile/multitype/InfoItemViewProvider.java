/*
 * Renders InfoItem rows for a multitype RecyclerView adapter. The provider inflates the row layout
 * and gives one shared click listener to each view holder. The holder attaches that listener to
 * the value text and both action buttons. On each bind it stores the item as the tag of whichever
 * of those controls is shown, so the listener can tell which item was clicked.
 */
package com.milavan.sdk.user.profile.multitype;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.user.R;

import me.drakeet.multitype.ItemViewProvider;

/**
 * @Description: viewProvider for {@link InfoItem} data
 */
public class InfoItemViewProvider extends ItemViewProvider<InfoItem, InfoItemViewProvider.ViewHolder> {
    /**
     * A single instance is shared by every row this provider creates.
     */
    private View.OnClickListener actionListener;

    public InfoItemViewProvider(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cn_person_info_fragment_item, parent, false);
        return new ViewHolder(root, actionListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InfoItem item) {
        holder.setInfoItem(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView value;
        private View valueLayout;
        private TextView tips;
        private Button exclusiveAction;
        private Button action;
        private View divider;
        private View gap;
        private View arrow;


        /**
         * The listeners are attached once, when the holder is created; binds only change the tags
         * that the listener reads.
         */
        ViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            divider = findViewById(R.id.cn_person_info_fragment_item_divider);
            gap = findViewById(R.id.cn_person_info_fragment_item_gap);
            title = findViewById(R.id.cn_person_info_fragment_item_title);
            valueLayout = findViewById(R.id.action_layout);
            value = findViewById(R.id.cn_person_info_fragment_item_value);
            tips = findViewById(R.id.cn_persion_info_tips);
            exclusiveAction = findViewById(R.id.exclusive_action);
            action = findViewById(R.id.action);
            arrow = findViewById(R.id.arrow);

            value.setOnClickListener(listener);
            action.setOnClickListener(listener);
            exclusiveAction.setOnClickListener(listener);
        }

        public void setInfoItem(InfoItem item) {
            title.setText(item.getTitle());

            String valueStr = item.getValue();
            // An empty value hides the whole value layout, and the value text and tag from the
            // previous bind are left as they were.
            if (StringUtil.isEmpty(valueStr)) {
                valueLayout.setVisibility(View.GONE);
            } else {
                valueLayout.setVisibility(View.VISIBLE);
                value.setText(valueStr);
                value.setTag(item);
            }

            // A valueTextColor of -1 means "use R.color.text_primary". The else branch resets the
            // colour because a recycled row would otherwise keep the last item's colour.
            if (item.valueTextColor != -1) {
                value.setTextColor(item.valueTextColor);
            } else {
                value.setTextColor(ContextCompat.getColor(value.getContext(), R.color.text_primary));
            }

            // The gap and the divider exclude each other: an item that shows a gap hides its
            // divider.
            gap.setVisibility(item.isShowGap() ? View.VISIBLE : View.GONE);
            divider.setVisibility(item.isShowGap() ? View.GONE : View.VISIBLE);

            if (StringUtil.isEmpty(item.getTips())) {
                tips.setVisibility(View.GONE);
            } else {
                tips.setVisibility(View.VISIBLE);
                tips.setText(item.getTips());
            }

            // Each optional part is set to either VISIBLE or GONE on every bind, so recycled rows
            // never keep state from an earlier item.
            if (item.showAction) {
                action.setVisibility(View.VISIBLE);
                action.setText(item.actionName);
                action.setTag(item);
            } else {
                action.setVisibility(View.GONE);
            }

            if (item.showExclusiveAction) {
                exclusiveAction.setTag(item);
                exclusiveAction.setVisibility(View.VISIBLE);
                exclusiveAction.setText(item.exclusiveActionName);
            } else {
                exclusiveAction.setVisibility(View.GONE);
            }

            if (item.showArrow) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        }

        /**
         * The unchecked generic cast lets fields be assigned without explicit casts. A mismatched
         * view type fails with ClassCastException at the assignment.
         */
        private <T> T findViewById(@IdRes int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
